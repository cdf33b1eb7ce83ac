package com.valdario.common.event;

/**
 * Posted when the server reports the result of an inventory record.
 */
public class InventoryHasResultEvent {
    private String recordId;

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public String getRecordId() {
        return recordId;
    }
}
