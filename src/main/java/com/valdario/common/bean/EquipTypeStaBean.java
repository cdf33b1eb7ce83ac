/*
 * Holds statistics for one space: its id, an equipment coverage text, an equipment type count and
 * an equipment count, plus descriptive fields typed as Object. Getters and setters pass values
 * straight through with no defaults.
 */
package com.valdario.common.bean;

public class EquipTypeStaBean {

    private String id;
    /**
     * These six fields are typed Object, so callers must check the runtime type before casting.
     */
    private Object spaceName;
    private Object spaceType;
    private Object projectId;
    private Object spacePicture;
    private Object watermarkSet;
    private Object remark;
    /**
     * Coverage is kept as text, not a number, and is never parsed here.
     */
    private String equipCoverage;
    /**
     * Primitive int, so an absent type count reads as 0.
     */
    private int equipTypeCount;
    /**
     * Boxed Integer, so it stays null when unset; unboxing the result of getEquipCount into an int
     * then throws NullPointerException.
     */
    private Integer equipCount;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Object getSpaceName() {
        return spaceName;
    }

    public void setSpaceName(Object spaceName) {
        this.spaceName = spaceName;
    }

    public Object getSpaceType() {
        return spaceType;
    }

    public void setSpaceType(Object spaceType) {
        this.spaceType = spaceType;
    }

    public Object getProjectId() {
        return projectId;
    }

    public void setProjectId(Object projectId) {
        this.projectId = projectId;
    }

    public Object getSpacePicture() {
        return spacePicture;
    }

    public void setSpacePicture(Object spacePicture) {
        this.spacePicture = spacePicture;
    }

    public Object getWatermarkSet() {
        return watermarkSet;
    }

    public void setWatermarkSet(Object watermarkSet) {
        this.watermarkSet = watermarkSet;
    }

    public Object getRemark() {
        return remark;
    }

    public void setRemark(Object remark) {
        this.remark = remark;
    }

    public String getEquipCoverage() {
        return equipCoverage;
    }

    public void setEquipCoverage(String equipCoverage) {
        this.equipCoverage = equipCoverage;
    }

    public int getEquipTypeCount() {
        return equipTypeCount;
    }

    public void setEquipTypeCount(int equipTypeCount) {
        this.equipTypeCount = equipTypeCount;
    }

    public Integer getEquipCount() {
        return equipCount;
    }

    public void setEquipCount(Integer equipCount) {
        this.equipCount = equipCount;
    }
}
