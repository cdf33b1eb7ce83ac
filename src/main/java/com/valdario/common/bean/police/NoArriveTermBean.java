/*
 * A team that has not arrived: its name and contact phone, as read-only strings from JSON.
 */
package com.valdario.common.bean.police;

/**
 * 未到场的队伍
 */
public class NoArriveTermBean {
    private String departmentName;
    private String departmentPhone;

    public String getDepartmentName() {
        return departmentName;
    }

    public String getDepartmentPhone() {
        return departmentPhone;
    }
}
