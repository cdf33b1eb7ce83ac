/*
 * The latest inventory: when it ran, the gateway that did it, and an int result code; read-only.
 */
package com.valdario.common.bean;

/**
 * 最近一次盘点
 */
public class RecentInventoryBean {
    private String createTime;
    private String deviceName;//盘点网关
    private int result;//1 = 正常

    public String getCreateTime() {
        return createTime;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public int getResult() {
        return result;
    }
}
