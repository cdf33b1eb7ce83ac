/*
 * A team that has finished, with its extinguishing type, time and phone. All are read-only
 * strings, and createTime is text, not a parsed date.
 */
package com.valdario.common.bean.police;

/**
 * 已完成的队伍
 */
public class FinishTeamBean {
    private String departmentName;
    private String fireExtinguishingType;
    private String createTime;
    private String phone;

    public String getDepartmentName() {
        return departmentName;
    }

    public String getFireExtinguishingType() {
        return fireExtinguishingType;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getPhone() {
        return phone;
    }
}
