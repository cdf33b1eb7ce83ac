/*
 * Holds one piece of equipment with its space, part, model, counts and two selection flags, and
 * implements Serializable so it can go through Java serialization. Most getters return their field
 * as stored, but a few replace missing values: part and device ids fall back to an empty string,
 * the part name to a fixed placeholder label, and the label number to "1".
 */
package com.valdario.common.bean;

import java.io.Serializable;

public class EquipListBean implements Serializable {
    private int deviceStatus;
    private String equipName;
    private String equipId;
    private String spaceName;
    private String spaceId;
    private String partId;
    private String partName;
    private String equipModel;
    private String equipModelId;
    private String color;
    private String typeName;
    private String equipPicture;
    /**
     * Starts as an empty string, not null; getLabelNum passes an empty string through unchanged.
     */
    private String labelNum = "";
    /**
     * withCarnum, faultSum and borrowSum are plain ints, so an absent value reads as 0.
     */
    private int withCarnum;
    private int faultSum;
    private int borrowSum;
    private String bandId;
    private String deviceId;
    private int unInstallCount;
    private int count;
    private String firequId;

    public int getDeviceStatus() {
        return deviceStatus;
    }

    public void setDeviceStatus(int deviceStatus) {
        this.deviceStatus = deviceStatus;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /**
     * isSelect and isCheck are separate flags, both false until set; nothing here links one to the
     * other.
     */
    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    /**
     * Field initialisers run when the object is created, wherever they appear in the class body.
     */
    private boolean isSelect = false;
    private boolean isCheck = false;

    public String getFirequId() {
        return firequId;
    }

    public void setFirequId(String firequId) {
        this.firequId = firequId;
    }

    public String getEquipId() {
        return equipId;
    }

    public void setEquipId(String equipId) {
        this.equipId = equipId;
    }

    public String getEquipName() {
        return equipName;
    }

    public void setEquipName(String equipName) {
        this.equipName = equipName;
    }

    public String getPartId() {
        // Never returns null: a missing part id reads as an empty string.
        return partId == null ? "" : partId;
    }

    public void setPartId(String partId) {
        this.partId = partId;
    }

    public String getSpaceId() {
        return spaceId;
    }

    public void setSpaceId(String spaceId) {
        this.spaceId = spaceId;
    }

    public String getPartName() {
        // A null part name reads as a fixed placeholder label; an empty string is returned as is.
        return partName == null ? "未分区" : partName;
    }

    public void setPartName(String partName) {
        this.partName = partName;
    }

    public String getEquipModel() {
        return equipModel;
    }

    public void setEquipModel(String equipModel) {
        this.equipModel = equipModel;
    }

    public String getEquipModelId() {
        return equipModelId;
    }

    public void setEquipModelId(String equipModelId) {
        this.equipModelId = equipModelId;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getEquipPicture() {
        return equipPicture;
    }

    public void setEquipPicture(String equipPicture) {
        this.equipPicture = equipPicture;
    }

    public String getLabelNum() {
        // Maps null and "0" to "1" and returns anything else as stored: "0" gives "1", "5" gives
        // "5", and the default empty string gives an empty string.
        if (labelNum == null) {
            return "1";
        } else if (labelNum.equals("0")) {
            return "1";
        }
        return labelNum;
    }

    public void setLabelNum(String labelNum) {
        this.labelNum = labelNum;
    }

    public int getWithCarnum() {
        return withCarnum;
    }

    public void setWithCarnum(int withCarnum) {
        this.withCarnum = withCarnum;
    }

    public int getFaultSum() {
        return faultSum;
    }

    public void setFaultSum(int faultSum) {
        this.faultSum = faultSum;
    }

    public int getBorrowSum() {
        return borrowSum;
    }

    public void setBorrowSum(int borrowSum) {
        this.borrowSum = borrowSum;
    }

    public String getSpaceName() {
        return spaceName;
    }

    public void setSpaceName(String spaceName) {
        this.spaceName = spaceName;
    }

    public String getBandId() {
        return bandId;
    }

    public void setBandId(String bandId) {
        this.bandId = bandId;
    }

    public String getDeviceId() {
        // Never returns null: a missing device id reads as an empty string.
        return deviceId == null ? "" : deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public int getUnInstallCount() {
        return unInstallCount;
    }

    public void setUnInstallCount(int unInstallCount) {
        this.unInstallCount = unInstallCount;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }
}
