package com.valdario.common.bean;

import java.util.List;

/**
 * 成员详情
 */
public class PersonInfoBean {
    private String username;
    private int userProjectRoot;//1 = 项目最高级用户
    private List<String> roleNames;
    private List<PermissionBean> permission;

    public String getUsername() {
        return username;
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
