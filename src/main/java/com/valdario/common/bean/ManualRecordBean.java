/*
 * Holds one manual inspection record for a space: creator, submitter and confirmer, timing, and
 * totals of equipment, equipment types and check items, split into normal and abnormal. The result
 * and status fields are boxed Integers that can be null until set, while every count is a
 * primitive int that defaults to 0. The getters for confirmNickName, spacePicture, carNumber,
 * createNickName and submitNickName return "" for null. The other getters return raw values.
 */
package com.valdario.common.bean;

import java.io.Serializable;

public class ManualRecordBean implements Serializable {
    /**
     * Primitive long, so an unset id reads as 0.
     */
    private long id;
    private String spaceId; //空间ID
    private String spaceName;    //空间名称
    private int spaceType; //空间类型
    /**
     * Null while the server has no result yet (the lists show 暂无 then).
     */
    private Integer result; //空间结果
    private String createBy; //创建者用户ID
    private String createNickName; //创建者用户昵称
    private String createTime; //创建时间
    private String submitBy; //提交人用户ID
    private String submitNickName; //提交人用户昵称
    private String confirmNickName; //确认人用户昵称
    private String endTime; //结束时间
    /**
     * Boxed like result, so it is null until setStatus is first called.
     */
    private Integer status; //状态
    private int equipTypeCount;//设备类型总数
    private int equipCount;//设备总数
    private int abnormalEquipTypeCount;//异常设备类型数
    private int abnormalEquipCount;//异常设备数量
    private String carNumber;
    /**
     * Primitive int, 0 when absent.
     */
    private int principal;
    private String spacePicture;
    private int normalEquipCount;//需要巡检的设备数量
    /**
     * Spelled this way in the field and in both accessors, so the bean property name is
     * normalEequipTypeCount. Renaming only one of them breaks the getter/setter pairing.
     */
    private int normalEequipTypeCount;//需要巡检的设备类型
    private int abnormalCheckCount;//有异常的巡检项数量
    private int abnormalCheckTypeCount;//有异常的巡检项类型数量
    private int normalStatus;//需要巡检的数量
    private int abnormalStatus;//已巡检的数量
    private String spacePartId;//空间分区ID
    private String equipTypeId;//设备型号ID
    /**
     * Kept as text with no null default, unlike the nickname getters.
     */
    private String middleTime;


    public String getSpacePartId() {
        return spacePartId;
    }

    public void setSpacePartId(String spacePartId) {
        this.spacePartId = spacePartId;
    }

    public String getEquipTypeId() {
        return equipTypeId;
    }

    public void setEquipTypeId(String equipTypeId) {
        this.equipTypeId = equipTypeId;
    }

    public String getConfirmNickName() {
        // Null becomes "" so the confirmer can be displayed directly even before anyone has
        // confirmed.
        if (confirmNickName == null) {
            return "";
        }
        return confirmNickName;
    }

    public void setConfirmNickName(String confirmNickName) {
        this.confirmNickName = confirmNickName;
    }

    public int getNormalStatus() {
        return normalStatus;
    }

    public void setNormalStatus(int normalStatus) {
        this.normalStatus = normalStatus;
    }

    public int getAbnormalStatus() {
        return abnormalStatus;
    }

    public void setAbnormalStatus(int abnormalStatus) {
        this.abnormalStatus = abnormalStatus;
    }

    public int getAbnormalCheckTypeCount() {
        return abnormalCheckTypeCount;
    }

    public void setAbnormalCheckTypeCount(int abnormalCheckTypeCount) {
        this.abnormalCheckTypeCount = abnormalCheckTypeCount;
    }

    public int getAbnormalCheckCount() {
        return abnormalCheckCount;
    }

    public void setAbnormalCheckCount(int abnormalCheckCount) {
        this.abnormalCheckCount = abnormalCheckCount;
    }

    public int getNormalEequipTypeCount() {
        return normalEequipTypeCount;
    }

    public void setNormalEequipTypeCount(int normalEequipTypeCount) {
        this.normalEequipTypeCount = normalEequipTypeCount;
    }

    public int getNormalEquipCount() {
        return normalEquipCount;
    }

    public void setNormalEquipCount(int normalEquipCount) {
        this.normalEquipCount = normalEquipCount;
    }

    public String getSpacePicture() {
        // A missing picture returns "" rather than null, so callers can test isEmpty.
        if (spacePicture == null) {
            return "";
        }
        return spacePicture;
    }

    public void setSpacePicture(String spacePicture) {
        this.spacePicture = spacePicture;
    }

    public int getPrincipal() {
        return principal;
    }

    public void setPrincipal(int principal) {
        this.principal = principal;
    }

    public String getCarNumber() {
        if (carNumber == null) {
            return "";
        }
        return carNumber;
    }

    public void setCarNumber(String carNumber) {
        this.carNumber = carNumber;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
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

    public int getSpaceType() {
        return spaceType;
    }

    public void setSpaceType(int spaceType) {
        this.spaceType = spaceType;
    }

    /**
     * Returns Integer, so assigning a null result to an int unboxes it and throws a
     * NullPointerException. Check for null first.
     */
    public Integer getResult() {
        return result;
    }

    /**
     * Takes a primitive that is autoboxed. Through this class result therefore stays null only
     * until setResult is first called, and it cannot be reset to null here.
     */
    public void setResult(int result) {
        this.result = result;
    }

    public String getCreateBy() {
        return createBy;
    }

    public void setCreateBy(String createBy) {
        this.createBy = createBy;
    }

    public String getCreateNickName() {
        if (createNickName == null) {
            return "";
        }
        return createNickName;
    }

    public void setCreateNickName(String createNickName) {
        this.createNickName = createNickName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getSubmitBy() {
        return submitBy;
    }

    public void setSubmitBy(String submitBy) {
        this.submitBy = submitBy;
    }

    public String getSubmitNickName() {
        if (submitNickName == null) {
            return "";
        }
        return submitNickName;
    }

    public void setSubmitNickName(String submitNickName) {
        this.submitNickName = submitNickName;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    /**
     * Same unboxing caution as getResult: a null status assigned to an int throws.
     */
    public Integer getStatus() {
        return status;
    }

    /**
     * Primitive parameter, so status cannot be cleared back to null through this setter.
     */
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

    public String getMiddleTime() {
        return middleTime;
    }

    public void setMiddleTime(String middleTime) {
        this.middleTime = middleTime;
    }
}
