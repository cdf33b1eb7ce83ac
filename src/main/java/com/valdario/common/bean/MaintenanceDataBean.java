/*
 * Holds one maintenance summary row: device and label identity, project, space and department,
 * last maintenance and feedback times, and normal, missing and fault counts. Every member is a
 * plain getter or setter that returns the field exactly as stored. Unlike the neighbouring beans,
 * no getter replaces null, so callers must handle null text fields themselves. Dates are kept as
 * strings and never parsed here.
 */
package com.valdario.common.bean;

import java.io.Serializable;

public class MaintenanceDataBean implements Serializable {
    private String details;//保养内容
    /**
     * Stored as text, so any ordering or date arithmetic needs the caller to parse it.
     */
    private String updateTime;//上次保养日期
    private String bandId;//设备标签对应物联网ID
    private String equipName;//设备标签对应物联网名称
    private String remark;//保养建议
    private String projectName;//当前所在项目名称
    private String spaceName;//当前所在空间名称
    private String labelNum;//标签编号
    /**
     * Primitive int, so 0 when absent, the same as a real count of zero.
     */
    private int faultNum;//故障数量异常数量
    private String maintenanceRemark;//保养描述

    private String deviceName;//资产类别
    private String spaceId;//当前所在空间id
    private String deviceNo;//资产编码
    private int deviceStatus;//使用状态
    private String projectId;//所属项目id
    /**
     * Kept as a String, so using it as a number needs parsing by the caller.
     */
    private String deviceTatol;//保养完成总数

    /**
     * Primitive counts read 0 when the source omits them.
     */
    private int normalNum;//保养正常数
    private int loseNum;//保养缺失数
    private String feedbackTime;//保养反馈时间


    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getDeviceTatol() {
        return deviceTatol;
    }

    public void setDeviceTatol(String deviceTatol) {
        this.deviceTatol = deviceTatol;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    /**
     * Reads feedbackId, which is declared further down the class. Java allows a field to be
     * declared after the methods that use it.
     */
    public String getFeedbackId() {
        return feedbackId;
    }

    public void setFeedbackId(String feedbackId) {
        this.feedbackId = feedbackId;
    }

    public String getDeviceNo() {
        return deviceNo;
    }

    public void setDeviceNo(String deviceNo) {
        this.deviceNo = deviceNo;
    }

    public String getLabelNum() {
        return labelNum;
    }

    public void setLabelNum(String labelNum) {
        this.labelNum = labelNum;
    }

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public String getSpaceName() {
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

    public String getEquipName() {
        return equipName;
    }

    public void setEquipName(String equipName) {
        this.equipName = equipName;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getBandId() {
        return bandId;
    }

    public void setBandId(String bandId) {
        this.bandId = bandId;
    }

    public int getDeviceStatus() {
        return deviceStatus;
    }

    public void setDeviceStatus(int deviceStatus) {
        this.deviceStatus = deviceStatus;
    }


    public String getDepartmentName() {
        return departmentName;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    /**
     * Declared after its accessors, like feedbackId. This has no effect on initialisation, since
     * neither field has an initialiser.
     */
    private String departmentName;//部门名称

    private String feedbackId;


    public String getFeedbackTime() {
        return feedbackTime;
    }

    public void setFeedbackTime(String feedbackTime) {
        this.feedbackTime = feedbackTime;
    }

    public int getNormalNum() {
        return normalNum;
    }

    public void setNormalNum(int normalNum) {
        this.normalNum = normalNum;
    }

    public int getFaultNum() {
        return faultNum;
    }

    public void setFaultNum(int faultNum) {
        this.faultNum = faultNum;
    }

    public int getLoseNum() {
        return loseNum;
    }

    public void setLoseNum(int loseNum) {
        this.loseNum = loseNum;
    }

    public String getMaintenanceRemark() {
        return maintenanceRemark;
    }

    public void setMaintenanceRemark(String maintenanceRemark) {
        this.maintenanceRemark = maintenanceRemark;
    }
}
