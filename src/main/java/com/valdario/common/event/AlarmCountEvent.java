package com.valdario.common.event;

/**
 * Posted with the number of unanswered alarms, shown as the badge of the alarm tab.
 */
public class AlarmCountEvent {
    private int count;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
