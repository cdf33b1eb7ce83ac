/*
 * An equipment type: id, name, model, picture, color, a count and a selection flag, all settable.
 * Fields left unset keep their defaults: null for texts, 0 for count and false for selection. It
 * is Serializable, so the count and selection travel with the object.
 */
package com.valdario.common.bean;

import java.io.Serializable;

/**
 * 装备类型
 */
public class EquipTypeListBean implements Serializable {
    private String id;
    private String name;
    private String model;
    private String picture;
    private String color;
    private int count;
    private boolean isSelect;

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

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
