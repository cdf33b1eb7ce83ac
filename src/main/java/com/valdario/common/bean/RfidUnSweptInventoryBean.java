/*
 * Holds one inventory entry with a set of numeric ids, a label number, a type code and several
 * descriptive strings. It has only getters and setters and no shared state or call order.
 */
package com.valdario.common.bean;

import java.io.Serializable;

/**
 * Serializable like RfidRecordBean, so entries can be written with Java object serialization.
 */
public class RfidUnSweptInventoryBean implements Serializable {

    /**
     * Every id here is a primitive long, so an unset id reads as 0 rather than null. This differs
     * from RfidRecordBean, whose id and spaceId are String.
     */
    private long id;
    private String equipPicture;
    private long recordId;
    private long spaceId;
    private long equipId;
    private long bandId;
    /**
     * Defaults to 0 when unset. Any int is accepted.
     */
    private int labelNum;
    private String deviceNo;
    private String equipModel;
    private String equipName;
    /**
     * Plain int code with no range check. 0 is both the default and a storable value.
     */
    private int type;

    /**
     * Returns null when unset. There is no "" fallback here, unlike the picture getter in
     * RfidRecordBean.
     */
    public String getEquipPicture() {
        return equipPicture;
    }

    public void setEquipPicture(String equipPicture) {
        this.equipPicture = equipPicture;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getRecordId() {
        return recordId;
    }

    public void setRecordId(long recordId) {
        this.recordId = recordId;
    }

    public long getSpaceId() {
        return spaceId;
    }

    public void setSpaceId(long spaceId) {
        this.spaceId = spaceId;
    }

    public long getEquipId() {
        return equipId;
    }

    public void setEquipId(long equipId) {
        this.equipId = equipId;
    }

    public long getBandId() {
        return bandId;
    }

    public void setBandId(long bandId) {
        this.bandId = bandId;
    }

    public int getLabelNum() {
        return labelNum;
    }

    public void setLabelNum(int labelNum) {
        this.labelNum = labelNum;
    }

    public String getDeviceNo() {
        return deviceNo;
    }

    public void setDeviceNo(String deviceNo) {
        this.deviceNo = deviceNo;
    }

    public String getEquipModel() {
        return equipModel;
    }

    public void setEquipModel(String equipModel) {
        this.equipModel = equipModel;
    }

    public String getEquipName() {
        return equipName;
    }

    public void setEquipName(String equipName) {
        this.equipName = equipName;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
