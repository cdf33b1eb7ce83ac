package com.valdario.common.event;

/**
 * Posted with the number of unread messages, shown as the badge of the message tab.
 */
public class HomeMsgCountEvent {
    private int count;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
