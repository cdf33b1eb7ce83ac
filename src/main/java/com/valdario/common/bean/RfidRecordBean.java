/*
 * Holds one record of counts, status codes and text values, and has no logic beyond reading and
 * writing its fields. The int tallies come in pairs: a ...Count field and a ...TypeCount partner,
 * for normal, abnormal, abnormal equip, other, unscanned and checked-normal items, and for equip
 * overall. Three getters (partName, spacePicture, equipTypeName) return "" in place of null. Every
 * other getter returns its field unchanged. No method reads any field other than its own, so
 * setters can be called in any order and each one just overwrites its field.
 */
package com.valdario.common.bean;

import java.io.Serializable;

/**
 * Implements Serializable, so instances can go through Java object serialization, provided the
 * values stored in the Object-typed fields can be serialized too.
 */
public class RfidRecordBean implements Serializable {

    /**
     * Null until set. Read it through getPartName, which hides the null.
     */
    private String partName;
    private int abnormalCount;
    /**
     * Each ...TypeCount pairs with a ...Count field, but the class sets them independently and
     * never checks that one stays within the other.
     */
    private int abnormalEquipCount;
    private int abnormalEquipTypeCount;
    /**
     * Declared as Object, so whatever the caller stores comes back with the same runtime type.
     * Readers must know that type and cast to it.
     */
    private Object abnormalInfo;
    private int abnormalTypeCount;
    private String carNumber;
    private int checkNormalCount;
    private int checkNormalTypeCount;
    /**
     * Like every int here, it reads 0 when never set, so an unset value can't be told apart from a
     * real 0.
     */
    private int checkStatus;
    private String createBy;
    private String createTime;
    /**
     * Unlike createTime and middleTime this is Object rather than String, so check its runtime
     * type before treating it as text.
     */
    private Object endTime;
    private int equipCount;
    /**
     * Object-typed like abnormalInfo. No type or range is enforced, so a caller can store a
     * number, a string or null.
     */
    private Object equipCoverage;
    private int equipTypeCount;
    private String equipTypeName;
    private String id;
    private String middleTime;
    private String nickName;
    private int normalCount;
    private int normalTypeCount;
    private int notScanCount;
    private int notScanTypeCount;
    private int otherCount;
    private int otherTypeCount;
    /**
     * result, statisticType and status are plain int codes. The class gives no meaning to any
     * value and accepts any int, including negatives.
     */
    private int result;
    private String spaceId;
    private String spaceName;
    private String spacePicture;
    private int spaceType;
    private int statisticType;
    private int status;

    /**
     * Returns "" when the field is null, so callers can concatenate or measure the name without a
     * null check. The setter still stores null, so the field itself may be null.
     */
    public String getPartName() {
        return partName == null ? "" : partName;
    }

    public void setPartName(String partName) {
        this.partName = partName;
    }

    public int getNotScanTypeCount() {
        return notScanTypeCount;
    }

    public void setNotScanTypeCount(int notScanTypeCount) {
        this.notScanTypeCount = notScanTypeCount;
    }

    public int getNotScanCount() {
        return notScanCount;
    }

    public void setNotScanCount(int notScanCount) {
        this.notScanCount = notScanCount;
    }

    /**
     * Unlike getPartName, this getter and most of the other String getters return null when the
     * value was never set.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    /**
     * Same null-to-"" fallback as getPartName. An unset picture reads as an empty string, not
     * null.
     */
    public String getSpacePicture() {
        return spacePicture == null ? "" : spacePicture;
    }

    public void setSpacePicture(String spacePicture) {
        this.spacePicture = spacePicture;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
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

    public int getEquipTypeCount() {
        return equipTypeCount;
    }

    public void setEquipTypeCount(int equipTypeCount) {
        this.equipTypeCount = equipTypeCount;
    }

    public int getEquipCount() {
        return equipCount;
    }

    public void setEquipCount(int equipCount) {
        this.equipCount = equipCount;
    }

    public int getAbnormalEquipTypeCount() {
        return abnormalEquipTypeCount;
    }

    public void setAbnormalEquipTypeCount(int abnormalEquipTypeCount) {
        this.abnormalEquipTypeCount = abnormalEquipTypeCount;
    }

    public int getAbnormalEquipCount() {
        return abnormalEquipCount;
    }

    public void setAbnormalEquipCount(int abnormalEquipCount) {
        this.abnormalEquipCount = abnormalEquipCount;
    }

    /**
     * Third and last getter with the "" fallback.
     */
    public String getEquipTypeName() {
        return equipTypeName == null ? "" : equipTypeName;
    }

    public void setEquipTypeName(String equipTypeName) {
        this.equipTypeName = equipTypeName;
    }

    public String getCreateBy() {
        return createBy;
    }

    public void setCreateBy(String createBy) {
        this.createBy = createBy;
    }

    public int getSpaceType() {
        return spaceType;
    }

    public void setSpaceType(int spaceType) {
        this.spaceType = spaceType;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getMiddleTime() {
        return middleTime;
    }

    public void setMiddleTime(String middleTime) {
        this.middleTime = middleTime;
    }

    /**
     * Returns the stored object itself, so a caller holding a mutable value shares it with this
     * bean.
     */
    public Object getEndTime() {
        return endTime;
    }

    public void setEndTime(Object endTime) {
        this.endTime = endTime;
    }

    public Object getAbnormalInfo() {
        return abnormalInfo;
    }

    public void setAbnormalInfo(Object abnormalInfo) {
        this.abnormalInfo = abnormalInfo;
    }

    public Object getEquipCoverage() {
        return equipCoverage;
    }

    public void setEquipCoverage(Object equipCoverage) {
        this.equipCoverage = equipCoverage;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getCarNumber() {
        return carNumber;
    }

    public void setCarNumber(String carNumber) {
        this.carNumber = carNumber;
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

    /**
     * Stores any int without validation. A negative or inconsistent count is kept as given.
     */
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

}
