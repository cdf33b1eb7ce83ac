package com.valdario.common.event;

/**
 * A plain message between screens; its receiver reads what msg means (e.g. "hasSpace,name,id").
 */
public class CommonEvent {
    private String msg;

    public CommonEvent(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
