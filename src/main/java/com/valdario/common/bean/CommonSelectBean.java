package com.valdario.common.bean;

/**
 * 通用选择项
 */
public class CommonSelectBean {
    private String name;
    private boolean select;

    public String getName() {
        return name;
    }

    public boolean isSelect() {
        return select;
    }
}
