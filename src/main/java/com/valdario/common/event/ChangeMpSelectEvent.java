package com.valdario.common.event;

/**
 * Asks the alarm screen to switch its pager to the page at item.
 */
public class ChangeMpSelectEvent {
    private int item;

    public ChangeMpSelectEvent(int item) {
        this.item = item;
    }

    public int getItem() {
        return item;
    }
}
