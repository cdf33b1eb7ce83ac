/*
 * A member's details: account and display names, phone, avatar, short number, internal number,
 * duty, department names with their ids, role ids and names, status codes and a permission tree.
 * Only the permission tree can change. Each PermissionBean and each of its children has a setter
 * for direct, the flag that marks holding that permission.
 */
package com.valdario.common.bean;

import java.util.List;

/**
 * 成员详情
 */
public class PersonInfoBean {
    private String username;
    private String nickname;
    private String phone;
    private String avatar;
    private String cornet;//短号
    private String personnelID;//内部编号
    private String duty;//职务
    /**
     * department and departmentIds are separate lists; nothing here ties a name to the id at the
     * same index.
     */
    private List<String> department;
    private List<String> departmentIds;
    /**
     * A single roleId is stored beside the roleIds list as a separate field.
     */
    private String roleId;
    private List<String> roleIds;
    private int userAndProjectStatus;//1 = 已启用
    private int watermarkSet;
    private int userProjectRoot;//1 = 项目最高级用户
    private List<String> roleNames;
    private List<PermissionBean> permission;

    public String getUsername() {
        return username;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPhone() {
        return phone;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getCornet() {
        return cornet;
    }

    public String getPersonnelID() {
        return personnelID;
    }

    public String getDuty() {
        return duty;
    }

    public List<String> getDepartment() {
        return department;
    }

    public List<String> getDepartmentIds() {
        return departmentIds;
    }

    public String getRoleId() {
        return roleId;
    }

    public List<String> getRoleIds() {
        return roleIds;
    }

    public int getUserAndProjectStatus() {
        return userAndProjectStatus;
    }

    public int getWatermarkSet() {
        return watermarkSet;
    }

    public int getUserProjectRoot() {
        return userProjectRoot;
    }

    public List<String> getRoleNames() {
        return roleNames;
    }

    public List<PermissionBean> getPermission() {
        return permission;
    }

    /**
     * The tree has two levels only: a permission and its children, and a child has no children
     * list of its own.
     */
    public static class PermissionBean {
        private String permissionId;
        private int direct;//1 = 拥有该权限
        private List<ChildrenBean> children;

        public String getPermissionId() {
            return permissionId;
        }

        public int getDirect() {
            return direct;
        }

        /**
         * Changes only this node; its children keep their own direct values.
         */
        public void setDirect(int direct) {
            this.direct = direct;
        }

        public List<ChildrenBean> getChildren() {
            return children;
        }

        public static class ChildrenBean {
            private String permissionId;
            private int direct;

            public String getPermissionId() {
                return permissionId;
            }

            public int getDirect() {
                return direct;
            }

            public void setDirect(int direct) {
                this.direct = direct;
            }
        }
    }
}
