/*
 * A general selectable item. The id and name are fixed at construction, while the select flag
 * starts false and is the only field that can change.
 */
package com.valdario.common.bean;

/**
 * 通用选择项
 */
public class CommonSelectBean {
    private String id;
    private String name;
    private boolean select;

    public CommonSelectBean(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
