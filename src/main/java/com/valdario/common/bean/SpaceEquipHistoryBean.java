/*
 * One entry in a space's equipment history: the kind of operation, its text, who did it and when.
 * All values are strings as received.
 */
package com.valdario.common.bean;

public class SpaceEquipHistoryBean {
    private String recordType;//操作：入库、调拨、出库...
    private String content;
    private String userName;//操作人
    private String createTime;

    public String getRecordType() {
        return recordType;
    }

    public String getContent() {
        return content;
    }

    public String getUserName() {
        return userName;
    }

    public String getCreateTime() {
        return createTime;
    }
}
