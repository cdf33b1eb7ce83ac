/*
 * A partition with its equipment count. count, the amount to transfer, is the only settable field
 * and stays 0 until setCount is called.
 */
package com.valdario.common.bean;

/**
 * 分区及其装备数量
 */
public class SubareaTotalBean {
    private String id;
    private String partName;
    private int equipCount;
    private int count;//要转移的数量

    public String getId() {
        return id;
    }

    public String getPartName() {
        return partName;
    }

    public int getEquipCount() {
        return equipCount;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
