/*
 * Holds one label-to-equipment binding row: the equipment, its space and partition, the label and
 * whether it is bound and checked. Every member is a getter or setter over its own field, with no
 * shared state and no required call order. Several getters substitute display defaults for missing
 * values so callers need no null checks: spacePartName falls back to "未分区", labelNum to "1", and
 * spacePartId, equipTypeId, spaceName, labelCoding and model to "". The other getters return null
 * when their field was never set.
 */
package com.valdario.common.bean;

import java.io.Serializable;

public class LabelBindInfoBean implements Serializable {
    private String equipId;
    private String spaceId;
    private String spaceName;
    private String bindId;
    private String labelId;
    private String name;
    private String labelCoding;
    private String model;
    private String picture;
    private String labelNum;
    /**
     * Primitive, so false until setBind is called.
     */
    private boolean bind;
    private String firequId;
    /**
     * Primitive int, so 0 when the value is never supplied, which cannot be told apart from an
     * explicit 0.
     */
    private int status;//安装状态
    private String equipTypeId;
    private String spacePartName;//空间分区名称
    private String spacePartId;//空间分区ID
    private int spaceType;//空间类型

    /**
     * Accessors are isCheck/setCheck, so the bean property is named "check", not "isCheck". The
     * explicit false matches the primitive default.
     */
    private boolean isCheck = false;

    public int getSpaceType() {
        return spaceType;
    }

    public void setSpaceType(int spaceType) {
        this.spaceType = spaceType;
    }

    public String getSpacePartName() {
        // Null and empty string both collapse to the same fallback name, so every row without a
        // partition shows and groups under one label.
        if (spacePartName == null) return "未分区";
        if (spacePartName.equals("")) return "未分区";
        return spacePartName;
    }

    public void setSpacePartName(String spacePartName) {
        this.spacePartName = spacePartName;
    }

    public String getSpacePartId() {
        // Returns "" instead of null, so callers can call equals or isEmpty on the result
        // directly.
        if (spacePartId == null) return "";
        return spacePartId;
    }

    public void setSpacePartId(String spacePartId) {
        this.spacePartId = spacePartId;
    }

    public String getEquipTypeId() {
        if (equipTypeId == null) return "";
        return equipTypeId;
    }

    public void setEquipTypeId(String equipTypeId) {
        this.equipTypeId = equipTypeId;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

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

    public String getSpaceName() {
        // Null becomes "" so the name can be displayed without a check. An empty stored name
        // returns "" as well.
        if (spaceName == null) return "";
        return spaceName;
    }

    public void setSpaceName(String spaceName) {
        this.spaceName = spaceName;
    }

    public String getSpaceId() {
        return spaceId;
    }

    public void setSpaceId(String spaceId) {
        this.spaceId = spaceId;
    }

    public String getBindId() {
        return bindId;
    }

    public void setBindId(String bindId) {
        this.bindId = bindId;
    }

    public String getLabelId() {
        return labelId;
    }

    public void setLabelId(String labelId) {
        this.labelId = labelId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLabelCoding() {
        // Null becomes "", as in the other text getters. The stored field itself stays null.
        if (labelCoding == null) return "";
        return labelCoding;
    }

    public void setLabelCoding(String labelCoding) {
        this.labelCoding = labelCoding;
    }

    public String getModel() {
        if (model == null) return "";
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public String getLabelNum() {
        // A missing label number reads as the string "1", not an empty string, so a row with none
        // still shows a count of one.
        if (labelNum == null) return "1";
        return labelNum;
    }

    public void setLabelNum(String labelNum) {
        this.labelNum = labelNum;
    }

    public boolean isBind() {
        return bind;
    }

    public void setBind(boolean bind) {
        this.bind = bind;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
