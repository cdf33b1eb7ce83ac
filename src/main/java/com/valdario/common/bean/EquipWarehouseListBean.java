/*
 * One read-only entry of the equipment stock list. It holds the identity and picture, the category
 * and usage, the stock count, the count carried on vehicles, and children with one ChildrenBean
 * per model. A ChildrenBean holds only an id and a model. Both classes are Serializable, so the
 * children list is serialized with its parent; children is null when unset.
 */
package com.valdario.common.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 装备库存列表项
 */
public class EquipWarehouseListBean implements Serializable {
    private String id;
    private String name;
    private String model;
    private String picture;
    private String type;//分类
    private String equipmentUsage;//用途
    private int stockNum;//库存数量
    private int withCarNum;//随车数量
    private List<ChildrenBean> children;//各型号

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

    public String getType() {
        return type;
    }

    public String getEquipmentUsage() {
        return equipmentUsage;
    }

    public int getStockNum() {
        return stockNum;
    }

    public int getWithCarNum() {
        return withCarNum;
    }

    public List<ChildrenBean> getChildren() {
        return children;
    }

    public static class ChildrenBean implements Serializable {
        private String id;
        private String model;

        public String getId() {
            return id;
        }

        public String getModel() {
            return model;
        }
    }
}
