/*
 * A role shown as a selectable row. roleId, roleName and description have getters only. isSelect
 * is the one field with a setter, so it is the state the app toggles.
 */
package com.valdario.common.bean;

import java.io.Serializable;

/**
 * 角色
 */
public class RoleListBean implements Serializable {
    private String roleId;
    private String roleName;
    private String description;
    private boolean isSelect;

    public String getRoleId() {
        return roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getDescription() {
        return description;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
