/*
 * One scheduled inventory: the weekdays it repeats on, its HH:mm time and an integer switch. All
 * fields are read-only values from JSON.
 */
package com.valdario.common.bean;

import java.io.Serializable;

/**
 * 定时盘点
 */
public class TimingInventoryListBean implements Serializable {
    private String id;
    private String period;//重复：周一,周二...
    private String time;//HH:mm
    private int sw;//开关

    public String getId() {
        return id;
    }

    public String getPeriod() {
        return period;
    }

    public String getTime() {
        return time;
    }

    public int getSw() {
        return sw;
    }
}
