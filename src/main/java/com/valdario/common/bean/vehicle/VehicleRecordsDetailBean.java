/*
 * Holds the full detail of one vehicle, including a list of department id/name pairs in the nested
 * DepartmentIdsBean. It can be serialized, and so can the nested class. Getters for carNumber,
 * departmentName and spaceId return "" in place of null. getDepartmentIds creates an empty
 * ArrayList on first use and keeps it in the field, so callers always get a non-null list they can
 * add to.
 */
package com.valdario.common.bean.vehicle;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Description: 车辆信息实体类
 */

public class VehicleRecordsDetailBean implements Serializable {
    /**
     * carId : 车辆ID
     * departmentName : 部门名称
     * departmentId : 部门ID
     * carName : 车辆名称
     * carNumber : 车牌号
     * carStatus : 车辆状态
     * carImagesUrl : 车辆图片URL
     * fileUrl : 车辆行驶证URL
     * relevanceType : 车辆关联车位
     * carRemark : 车辆备注
     * carMessage : 车辆信息
     * spaceId: 数字空间id
     * departmentIds:绑定部门的ids
     */

    private String carId;
    private String departmentId;
    private String carName;
    private String carNumber;
    private String departmentName;
    /**
     * carStatus and relevanceType are ints, so they read as 0 until set; no particular values are
     * checked or given meaning here.
     */
    private int carStatus;
    private String carRemark;
    private String carMessage;
    private String carImagesUrl;
    private String fileUrl;
    private int relevanceType;
    private String spaceId;
    /**
     * Stays null until the setter stores a list or the getter creates one; the setter may also put
     * it back to null.
     */
    private List<DepartmentIdsBean> departmentIds;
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

    public String getCarNumber() {
        // A null car number reads back as "", which callers can append or compare without a null
        // check.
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

    public String getCarRemark() {
        return carRemark;
    }

    public void setCarRemark(String carRemark) {
        this.carRemark = carRemark;
    }

    public String getCarMessage() {
        return carMessage;
    }

    public void setCarMessage(String carMessage) {
        this.carMessage = carMessage;
    }

    public String getCarImagesUrl() {
        return carImagesUrl;
    }

    public void setCarImagesUrl(String carImagesUrl) {
        this.carImagesUrl = carImagesUrl;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public int getRelevanceType() {
        return relevanceType;
    }

    public void setRelevanceType(int relevanceType) {
        this.relevanceType = relevanceType;
    }

    public String getSpaceId() {
        if (spaceId == null) return "";
        return spaceId;
    }

    public void setSpaceId(String spaceId) {
        this.spaceId = spaceId;
    }

    public List<DepartmentIdsBean> getDepartmentIds() {
        // The new list is stored, not just returned, so entries added through the result persist:
        // get, add one entry, and the next get has size 1.
        if (departmentIds==null){
            departmentIds=new ArrayList<>();
        }
        return departmentIds;
    }

    public void setDepartmentIds(List<DepartmentIdsBean> departmentIds) {
        // The caller's list reference is kept as is, so later changes to it show here; passing
        // null brings back lazy creation on the next get.
        this.departmentIds = departmentIds;
    }

    /**
     * Static, so instances need no outer VehicleRecordsDetailBean; Serializable, so a list of them
     * can be serialized with the outer bean.
     */
    public static class DepartmentIdsBean implements Serializable{
        /**
         * id : 部门ID
         * name : 部门名称
         */

        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

}
