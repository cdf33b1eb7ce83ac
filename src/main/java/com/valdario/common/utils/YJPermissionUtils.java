/*
 * Maps three 0/1 flags to a level, where the highest flag wins: direct 3, management 2, general 1,
 * none 0.
 */
package com.valdario.common.utils;

public class YJPermissionUtils {

    /**
     * 根据权限标志返回权限等级
     */
    public static int getPermissionLevel(int permissionCategory, int direct, int general, int management) {
        if (direct == 1) {
            return 3;
        } else if(management == 1) {
            return 2;
        } else if(general == 1) {
            return 1;
        }
        return 0;

    }
}
