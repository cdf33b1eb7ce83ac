/*
 * Lists permission keys as string constants, implicitly public static final because they sit in an
 * interface. Each value is spelled exactly like its field name. A key is therefore its own name,
 * and the trailing comment on each line gives the permission it stands for.
 */
package com.valdario.common.constant;

/**
 * Description: App权限类
 */

public interface PermissionConstants {
    /**
     * Value and name must stay identical; renaming a field while keeping its old string, or the
     * reverse, would leave name and key out of step.
     */
    String mHasAlarmPermission = "mHasAlarmPermission";//报警联动权限
    String mHasCarPermission = "mHasCarPermission";//车辆权限
    String mHasEquipPermission = "mHasEquipPermission";//设备权限
    String mHasAddressBookPermission = "mHasAddressBookPermission";//通讯录权限
    String mHasMonitoringCenterPermission = "mHasMonitoringCenterPermission";//监控中心权限
    String mHasHistoryAlarmPermission = "mHasHistoryAlarmPermission";//历史警情
    String mHasEquipRecordPermission = "mHasEquipRecordPermission";//设备台账查看权限
    String mHasEquipRecordEdtPermission = "mHasEquipRecordEdtPermission";//设备台账编辑权限
    String mHasInventoryRecordPermission = "mHasInventoryRecordPermission";//盘点台账权限
    String mHasSpaceRecordPermission = "mHasSpaceRecordPermission";//空间台账查看权限
    String mHasSpaceRecordEdtPermission = "mHasSpaceRecordEdtPermission";//空间台账编辑权限
    String mHasPersonnelManagementPermission = "mHasPersonnelManagementPermission";//人员管理 查看权限
    String mHasPersonnelEdtPermission = "mHasPersonnelEdtPermission";//人员管理 编辑权限
    String mHasOrgManagePermission = "mHasOrgManagePermission";//组织格管理权限
    String mHasPermissionGroupManagePermission = "mHasPermissionGroupManagePermission";//权限组管理权限
    /**
     * A single key that covers both person and organization management, alongside the separate
     * keys for each.
     */
    String mHasPersonAndOrgPermission = "mHasPersonAndOrgPermission";//人员和组织格管理权限
    String mHasSpaceEquipmentPermission = "mHasSpaceEquipmentPermission";//设备空间列表查看权限
    String mHasOrgPermission = "mHasOrgPermission";//组织格权限
    String mHasSpaceEquipmentEdtPermission = "mHasSpaceEquipmentEdtPermission";//空间列表管理权限
}
