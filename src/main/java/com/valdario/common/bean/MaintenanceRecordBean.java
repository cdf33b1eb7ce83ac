/*
 * Holds one maintenance order: who is responsible and their contact numbers, the time, status,
 * platform, type, project and creator, plus two nested lists. The getters for
 * maintenanceTypeContent, abutmentNamePhone, maintenancePhone, maintenanceName and maintenanceType
 * return "" for null. The remaining getters return raw values that may be null. The two lists are
 * typed Object, so their contents are stored as supplied and must be checked and cast by the
 * caller.
 */
package com.valdario.common.bean;

import java.io.Serializable;

public class MaintenanceRecordBean implements Serializable {

    private String abutmentName;
    private String maintenanceCode;
    private String remark;
    private String abutmentNamePhone;
    private String maintenancePhone;
    private String maintenanceTime;
    private String maintenanceName;
    private String maintenanceStatus;
    private String maintenancePlatform;
    /**
     * Typed Object, so the setter accepts any value. Code reading it has to test the runtime type
     * before casting, or a ClassCastException follows.
     */
    private Object maintenanceDeviceList;
    private String createTime;
    private String maintenanceCharge;
    private String createUser;
    private String id;
    /**
     * Same Object typing as maintenanceDeviceList, with the same cast requirement.
     */
    private Object maintenanceNewList;    //保养清单
    private String projectName;//项目名称
    private String maintenanceType;//保养类型
    private String maintenanceTypeContent;//保养类型文字
    /**
     * Primitive long, unlike the String ids in this bean, so an unset project reads as 0 rather
     * than null.
     */
    private long projectId;
    /**
     * Primitive int, so an absent value reads as 0.
     */
    private int isFeedback;

    public int getIsFeedback() {
        return isFeedback;
    }

    public void setIsFeedback(int isFeedback) {
        this.isFeedback = isFeedback;
    }

    public String getMaintenanceTypeContent() {
        // Null becomes "" so the type text can be shown or compared without a check.
        if (maintenanceTypeContent == null) {
            return "";
        }
        return maintenanceTypeContent;
    }

    public void setMaintenanceTypeContent(String maintenanceTypeContent) {
        this.maintenanceTypeContent = maintenanceTypeContent;
    }

    public String getAbutmentName() {
        return abutmentName;
    }

    public void setAbutmentName(String abutmentName) {
        this.abutmentName = abutmentName;
    }

    public String getMaintenanceCode() {
        return maintenanceCode;
    }

    public void setMaintenanceCode(String maintenanceCode) {
        this.maintenanceCode = maintenanceCode;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getAbutmentNamePhone() {
        // Returns "" for a missing phone number, so callers can test isEmpty instead of null.
        if (abutmentNamePhone == null) {
            return "";
        }
        return abutmentNamePhone;
    }

    public void setAbutmentNamePhone(String abutmentNamePhone) {
        this.abutmentNamePhone = abutmentNamePhone;
    }

    public String getMaintenancePhone() {
        if (maintenancePhone == null) {
            return "";
        }
        return maintenancePhone;
    }

    public void setMaintenancePhone(String maintenancePhone) {
        this.maintenancePhone = maintenancePhone;
    }

    public String getMaintenanceTime() {
        return maintenanceTime;
    }

    public void setMaintenanceTime(String maintenanceTime) {
        this.maintenanceTime = maintenanceTime;
    }

    public String getMaintenanceName() {
        if (maintenanceName == null) {
            return "";
        }
        return maintenanceName;
    }

    public void setMaintenanceName(String maintenanceName) {
        this.maintenanceName = maintenanceName;
    }

    public String getMaintenanceStatus() {
        return maintenanceStatus;
    }

    public void setMaintenanceStatus(String maintenanceStatus) {
        this.maintenanceStatus = maintenanceStatus;
    }

    public String getMaintenancePlatform() {
        return maintenancePlatform;
    }

    public void setMaintenancePlatform(String maintenancePlatform) {
        this.maintenancePlatform = maintenancePlatform;
    }

    public Object getMaintenanceDeviceList() {
        return maintenanceDeviceList;
    }

    public void setMaintenanceDeviceList(Object maintenanceDeviceList) {
        this.maintenanceDeviceList = maintenanceDeviceList;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getMaintenanceCharge() {
        return maintenanceCharge;
    }

    public void setMaintenanceCharge(String maintenanceCharge) {
        this.maintenanceCharge = maintenanceCharge;
    }

    public String getCreateUser() {
        return createUser;
    }

    public void setCreateUser(String createUser) {
        this.createUser = createUser;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Object getMaintenanceNewList() {
        return maintenanceNewList;
    }

    public void setMaintenanceNewList(Object maintenanceNewList) {
        this.maintenanceNewList = maintenanceNewList;
    }


    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public String getMaintenanceType() {
        // A null type becomes "", so comparisons against type codes with equals cannot throw on
        // this value.
        if (maintenanceType == null) {
            return "";
        }
        return maintenanceType;
    }

    public void setMaintenanceType(String maintenanceType) {
        this.maintenanceType = maintenanceType;
    }

    public long getProjectId() {
        return projectId;
    }

    public void setProjectId(long projectId) {
        this.projectId = projectId;
    }
}
