package com.valdario.common.constant;

/**
 * Description: App权限dictId字典
 */

public interface PermissionDict {
    /**
     * 报警联动权限
     */
    String alarmPermissionId = "1469239553230508000";
    /**
     * 车辆权限
     */
    String carPermissionId = "1469239553230508002";
    /**
     * 设备权限
     */
    String equipPermissionId = "1469239553230508001";

    /**
     * 通讯录权限
     */
    String addressBookPermissionId = "1469239553230508018";
    /**
     * 监控中心权限
     */
    String monitoringCenterPermissionId = "1469239553230508009";
    /**
     * 历史记录查看权限
     */
    String historyAlarmPermissionId = "1469239553230508010";
    /**
     * 设备台账查看权限
     */
    String equipRecordPermissionId = "1469239553230508012";
    /**
     * 设备台账编辑权限
     */
    String equipRecordEdtPermissionId = "1469239553230508013";
    /**
     * 盘点台账权限
     */
    String inventoryRecordPermissionId = "1469239553230508014";
    /**
     * 空间台账查看权限
     */
    String spaceRecordPermissionId = "1469239553230508026";
    /**
     * 空间台账编辑权限
     */
    String spaceRecordEdtPermissionId = "1469239553230508027";
    /**
     * 人员管理权限
     */
    String personnelManagementPermissionId = "1469239553230508005";
    /**
     * 人员编辑权限
     */
    String personnelEdtPermissionId = "1469239553230508006";
    /**
     * 组织格管理权限
     */
    String orgManagePermissionId = "1469239553230508008";
    /**
     * 权限组管理权限
     */
    String permissionGroupManagePermissionId = "1469239553230508007";
    /**
     * 组织格权限
     */
    String orgPermissionId = "1469239553230508020";
    /**
     * 设备空间列表查看权限
     */
    String spaceListPermissionId = "1469239553230508023";
    /**
     * 空间列表管理权限
     */
    String spaceListEdtPermissionId = "1469239553230508024";
}
