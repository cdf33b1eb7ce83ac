package com.valdario.common.event;

/**
 * Posted when an alarm record arrives (or, with an empty id, to refresh the alarm screens).
 */
public class PoliceEvent {
    private String recordId;

    public String getRecordId() {
        return recordId;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }
}
