/*
 * Details of one equipment type as the server sends them: identity, picture, category, usage,
 * parameters, upkeep notes and stock figures. It is Serializable so it can be passed as one value,
 * and all fields have getters only.
 */
package com.valdario.common.bean;

import java.io.Serializable;

/**
 * 装备详情
 */
public class WarehouseEquipDetailsBean implements Serializable {
    private String id;
    private String name;
    private String model;
    private String picture;
    private String classify;//分类
    /**
     * The id of the category whose display name is classify.
     */
    private String classifyId;
    private String equipmentUsage;//用途
    private String description;//参数
    private String maintenance;//保养
    private String remark;
    /**
     * totalNum, stockNum and withCarnum are Strings, so callers must parse them before any
     * arithmetic and must handle null or non-numeric text.
     */
    private String totalNum;
    private String stockNum;
    private String withCarnum;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getModel() {
        return model;
    }

    public String getPicture() {
        return picture;
    }

    public String getClassify() {
        return classify;
    }

    public String getClassifyId() {
        return classifyId;
    }

    public String getEquipmentUsage() {
        return equipmentUsage;
    }

    public String getDescription() {
        return description;
    }

    public String getMaintenance() {
        return maintenance;
    }

    public String getRemark() {
        return remark;
    }

    public String getTotalNum() {
        return totalNum;
    }

    public String getStockNum() {
        return stockNum;
    }

    public String getWithCarnum() {
        return withCarnum;
    }
}
