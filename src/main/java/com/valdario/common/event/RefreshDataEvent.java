package com.valdario.common.event;

/**
 * Asks the screen whose simple class name is aim to run its no-argument method methodName.
 */
public class RefreshDataEvent {
    private String aim;
    private String methodName;

    public RefreshDataEvent(String aim, String methodName) {
        this.aim = aim;
        this.methodName = methodName;
    }

    public String getAim() {
        return aim;
    }

    public String getMethodName() {
        return methodName;
    }
}
