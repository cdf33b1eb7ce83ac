/*
 * One kind of equipment in an RFID inventory: its ids, name, model and picture, the storage space
 * and part it belongs to, how many tags should be scanned and how many were, and the scanned tag
 * numbers.
 */
package com.valdario.common.bean;

import java.util.List;

/**
 * RFID盘点中的一种装备
 */
public class RfidEquipBean {
    private String equipId;
    private String equipTypeId;
    private String equipName;
    private String equipModel;
    private String equipPicture;
    private String spaceId;
    private String spacePartId;
    private int shouldCount;//应扫
    private int sweptCount;//已扫
    private List<String> deviceNoList;//已扫标签

    public String getEquipId() {
        return equipId;
    }

    public String getEquipTypeId() {
        return equipTypeId;
    }

    public String getEquipName() {
        return equipName;
    }

    public String getEquipModel() {
        return equipModel;
    }

    public String getEquipPicture() {
        return equipPicture;
    }

    public String getSpaceId() {
        return spaceId;
    }

    public String getSpacePartId() {
        return spacePartId;
    }

    public int getShouldCount() {
        return shouldCount;
    }

    public int getSweptCount() {
        return sweptCount;
    }

    /**
     * Only sweptCount has a setter. getDeviceNoList returns the stored list itself, so adding to
     * it changes this object without touching sweptCount.
     */
    public void setSweptCount(int sweptCount) {
        this.sweptCount = sweptCount;
    }

    public List<String> getDeviceNoList() {
        return deviceNoList;
    }
}
