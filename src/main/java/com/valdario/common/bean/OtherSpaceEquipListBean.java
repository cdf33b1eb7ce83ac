/*
 * Holds one equipment row of a space's equipment list: device number, expected count, tag, model,
 * name, picture, space and partition. Every member is a plain accessor, and only getLabelNum
 * substitutes a value, "1" for null. The other getters may return null. Unlike the neighbouring
 * beans, the class is not Serializable.
 */
package com.valdario.common.bean;

/**
 * 空间设备列表信息
 */

public class OtherSpaceEquipListBean {
    private String deviceNo;
    /**
     * Primitive int, so 0 when the source omits it.
     */
    private int shouldCount;
    private String epc;
    private String equipModel;
    private String equipName;
    private String equipPicture;
    private String spaceName;
    private String spacePartName;

    public String getDeviceNo() {
        return deviceNo;
    }

    public void setDeviceNo(String deviceNo) {
        this.deviceNo = deviceNo;
    }

    public int getShouldCount() {
        return shouldCount;
    }

    public void setShouldCount(int shouldCount) {
        this.shouldCount = shouldCount;
    }

    public String getEpc() {
        return epc;
    }

    public void setEpc(String epc) {
        this.epc = epc;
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

    public String getEquipPicture() {
        return equipPicture;
    }

    public void setEquipPicture(String equipPicture) {
        this.equipPicture = equipPicture;
    }

    public String getSpaceName() {
        return spaceName;
    }

    public void setSpaceName(String spaceName) {
        this.spaceName = spaceName;
    }

    public String getSpacePartName() {
        return spacePartName;
    }

    public void setSpacePartName(String spacePartName) {
        this.spacePartName = spacePartName;
    }

    /**
     * Declared after the other accessors. Field order does not affect behaviour here.
     */
    private String labelNum;

    public String getLabelNum() {
        // A null label number reads as the string "1", the same fallback used in
        // LabelBindInfoBean.getLabelNum.
        if (labelNum == null) return "1";
        return labelNum;
    }

    public void setLabelNum(String labelNum) {
        this.labelNum = labelNum;
    }
}
