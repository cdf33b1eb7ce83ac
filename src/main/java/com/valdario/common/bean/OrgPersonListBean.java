/*
 * A department member, read-only apart from the selection flag: a record id and user id, name,
 * phone, avatar, department name and a status text. It is Serializable, so a selected member is
 * serialized with its flag.
 */
package com.valdario.common.bean;

import java.io.Serializable;

/**
 * 部门成员
 */
public class OrgPersonListBean implements Serializable {
    private String id;
    private String userId;
    private String name;
    private String phone;
    private String avatar;
    private String department;
    private String status;//"未使用平台" = 未登录过
    private boolean isSelect;

    public String getId() {
        return id;
    }

    public String getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getDepartment() {
        return department;
    }

    public String getStatus() {
        return status;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
