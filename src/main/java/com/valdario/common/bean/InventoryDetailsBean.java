/*
 * Holds one inventory record for a space: who created it and when, the space's id, name, type and
 * picture, several int status codes, and a set of equipment totals. Totals come in pairs, an item
 * count and a type count, for the normal, abnormal, other, check-normal and abnormal-equipment
 * groups, alongside the overall equipCount and equipTypeCount. Every getter returns its field as
 * stored, so unset strings are null and unset numbers are 0. Nothing here enforces a sum or any
 * consistency between the totals.
 */
package com.valdario.common.bean;

public class InventoryDetailsBean {

    private String createBy;
    /**
     * Times are kept as strings and never parsed here, so their format is whatever the setter
     * received.
     */
    private String createTime;
    private int equipCount;
    /**
     * Coverage is text rather than a number, unlike the integer totals around it.
     */
    private String equipCoverage;
    private int equipTypeCount;
    private String id;
    private String middleTime;
    /**
     * result, status and statisticType are bare int codes with no named values in this class, and
     * 0 is also what an unset field reads as.
     */
    private int result;
    private String spaceId;
    /**
     * spaceType is an int here, whereas EquipTypeStaBean keeps its spaceType as Object.
     */
    private int spaceType;
    private String spaceName;
    private String spacePicture;
    private int statisticType;
    private int status;
    /**
     * The abnormalEquip pair is distinct from the abnormalCount and abnormalTypeCount pair below;
     * the two pairs are stored and read independently.
     */
    private int abnormalEquipCount;
    private int abnormalEquipTypeCount;
    /**
     * checkStatus is a bare int code like status; unset, it reads as 0.
     */
    private int checkStatus;
    /**
     * Each count field has a matching typeCount field. For example, normalCount and
     * normalTypeCount are set and read separately, and nothing checks that a type count does not
     * exceed its item count.
     */
    private int checkNormalCount;
    private int checkNormalTypeCount;
    private int normalCount;
    private int normalTypeCount;
    private int otherCount;
    private int otherTypeCount;
    private int abnormalCount;
    private int abnormalTypeCount;

    /**
     * The accessors follow no field order; each getter and setter touches only its own field.
     */
    public int getSpaceType() {
        return spaceType;
    }

    public void setSpaceType(int spaceType) {
        this.spaceType = spaceType;
    }

    public int getAbnormalTypeCount() {
        return abnormalTypeCount;
    }

    public void setAbnormalTypeCount(int abnormalTypeCount) {
        this.abnormalTypeCount = abnormalTypeCount;
    }

    public int getAbnormalCount() {
        return abnormalCount;
    }

    public void setAbnormalCount(int abnormalCount) {
        this.abnormalCount = abnormalCount;
    }

    public int getOtherTypeCount() {
        return otherTypeCount;
    }

    public void setOtherTypeCount(int otherTypeCount) {
        this.otherTypeCount = otherTypeCount;
    }

    public int getOtherCount() {
        return otherCount;
    }

    public void setOtherCount(int otherCount) {
        this.otherCount = otherCount;
    }

    public int getNormalTypeCount() {
        return normalTypeCount;
    }

    public void setNormalTypeCount(int normalTypeCount) {
        this.normalTypeCount = normalTypeCount;
    }

    public int getNormalCount() {
        return normalCount;
    }

    public void setNormalCount(int normalCount) {
        this.normalCount = normalCount;
    }

    public int getCheckNormalTypeCount() {
        return checkNormalTypeCount;
    }

    public void setCheckNormalTypeCount(int checkNormalTypeCount) {
        this.checkNormalTypeCount = checkNormalTypeCount;
    }

    public int getCheckNormalCount() {
        return checkNormalCount;
    }

    public void setCheckNormalCount(int checkNormalCount) {
        this.checkNormalCount = checkNormalCount;
    }

    public int getCheckStatus() {
        return checkStatus;
    }

    public void setCheckStatus(int checkStatus) {
        this.checkStatus = checkStatus;
    }

    public int getAbnormalEquipCount() {
        return abnormalEquipCount;
    }

    public void setAbnormalEquipCount(int abnormalEquipCount) {
        this.abnormalEquipCount = abnormalEquipCount;
    }

    public int getAbnormalEquipTypeCount() {
        return abnormalEquipTypeCount;
    }

    public void setAbnormalEquipTypeCount(int abnormalEquipTypeCount) {
        this.abnormalEquipTypeCount = abnormalEquipTypeCount;
    }

    public String getCreateBy() {
        return createBy;
    }

    public void setCreateBy(String createBy) {
        this.createBy = createBy;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getEquipCount() {
        return equipCount;
    }

    public void setEquipCount(int equipCount) {
        this.equipCount = equipCount;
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

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMiddleTime() {
        return middleTime;
    }

    public void setMiddleTime(String middleTime) {
        this.middleTime = middleTime;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public String getSpaceId() {
        return spaceId;
    }

    public void setSpaceId(String spaceId) {
        this.spaceId = spaceId;
    }

    public String getSpaceName() {
        return spaceName;
    }

    public void setSpaceName(String spaceName) {
        this.spaceName = spaceName;
    }

    public int getStatisticType() {
        return statisticType;
    }

    public void setStatisticType(int statisticType) {
        this.statisticType = statisticType;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getSpacePicture() {
        return spacePicture;
    }

    public void setSpacePicture(String spacePicture) {
        this.spacePicture = spacePicture;
    }
}
