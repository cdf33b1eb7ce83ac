/*
 * A team that has not responded, known only by its label and phone.
 */
package com.valdario.common.bean.police;

/**
 * 未响应的队伍
 */
public class NotResponseTeamBean {
    private String label;
    private String phone;

    public String getLabel() {
        return label;
    }

    public String getPhone() {
        return phone;
    }
}
