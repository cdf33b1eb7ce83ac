/*
 * Holds one vehicle row with a subset of the detail bean's fields plus a selection flag, isCheck,
 * that starts false. The getters for carNumber and departmentName return "" for null; the rest
 * return what was set.
 */
package com.valdario.common.bean.vehicle;

/**
 * Description: 车辆台账列表实体类
 */

public class VehicleRecordsListBean {
    /**
     * carImagesUrl : 车辆图片URL
     */
    private boolean isCheck = false;

    /**
     * The flag is read and written as property "check" through getCheck and setCheck. It has no
     * counterpart in VehicleRecordsDetailBean.
     */
    public boolean getCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    private String carId;
    private String departmentId;
    private String carName;
    private String carNumber;
    private String departmentName;
    private int carStatus;
    private String carImagesUrl;
    private String carRemark;

    public String getCarRemark() {
        return carRemark;
    }

    public void setCarRemark(String carRemark) {
        this.carRemark = carRemark;
    }

    public String getCarId() {
        return carId;
    }

    public void setCarId(String carId) {
        this.carId = carId;
    }

    public String getDepartmentId() {
        return departmentId;
    }

    public void setDepartmentId(String departmentId) {
        this.departmentId = departmentId;
    }

    public String getCarName() {
        return carName;
    }

    public void setCarName(String carName) {
        this.carName = carName;
    }

    /**
     * A null car number reads back as "", just as in the detail bean.
     */
    public String getCarNumber() {
        if (carNumber == null) return "";
        return carNumber;
    }

    public void setCarNumber(String carNumber) {
        this.carNumber = carNumber;
    }

    public String getDepartmentName() {
        if (departmentName == null) return "";
        return departmentName;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public int getCarStatus() {
        return carStatus;
    }

    public void setCarStatus(int carStatus) {
        this.carStatus = carStatus;
    }

    public String getCarImagesUrl() {
        return carImagesUrl;
    }

    public void setCarImagesUrl(String carImagesUrl) {
        this.carImagesUrl = carImagesUrl;
    }
}
