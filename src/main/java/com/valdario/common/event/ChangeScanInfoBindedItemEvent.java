package com.valdario.common.event;

import java.util.List;

/**
 * Posted when bound items of a scan change elsewhere, so the lists showing them follow.
 * type: 1 the labels in ids were unbound, 2 the items in ids got the state statue,
 * 4 the label ids.get(0) was removed.
 */
public class ChangeScanInfoBindedItemEvent {
    private int type;
    private List<String> ids;
    private int statue;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<String> getIds() {
        return ids;
    }

    public void setIds(List<String> ids) {
        this.ids = ids;
    }

    public int getStatue() {
        return statue;
    }

    public void setStatue(int statue) {
        this.statue = statue;
    }
}
