/*
 * Holds a role's permissions as a two-level tree: each top-level entry names a group and lists its
 * child permissions. There are only getters, so fields can be filled only reflectively, for
 * example by Gson, which matches field names to JSON keys.
 */
package com.valdario.common.bean;

import java.util.List;

/**
 * 角色及其权限
 */
public class RoleBean {
    private List<PermissionBean> permission;

    public List<PermissionBean> getPermission() {
        return permission;
    }

    public static class PermissionBean {
        private String permissionName;
        private List<ChildrenBean> children;

        public String getPermissionName() {
            return permissionName;
        }

        public List<ChildrenBean> getChildren() {
            return children;
        }

        public static class ChildrenBean {
            private String permissionName;
            private int direct;//1 = 直接拥有

            public String getPermissionName() {
                return permissionName;
            }

            public int getDirect() {
                return direct;
            }
        }
    }
}
