/*
 * Holds the route path strings used with ARouter to open screens by path rather than by class.
 * Each path is a group prefix constant joined to a screen name, so every route has the form
 * "/group/Name", and the first segment names the group. Interface fields are implicitly public
 * static final, and every initializer here is built only from string literals and other constants.
 * That makes each path a compile-time constant: it may appear in annotation attributes and is
 * inlined into every class that reads it, so changing a value means recompiling those classes too.
 */
package com.valdario.common.constant;

/**
 * ARouter路由地址
 */
public interface RoutePath {
    /*************************界面路由地址***************************/
    String GROUP_LOGIN = "/login/"; //登录模块

    /**
     * Resolves to "/login/LoginActivity". Every login route is built from GROUP_LOGIN, so changing
     * that one prefix moves the whole group at once without touching each path.
     */
    String LoginActivity = GROUP_LOGIN + "LoginActivity";//首页
    String SetInitialPwdActivity = GROUP_LOGIN + "SetInitialPwdActivity";//设置初始化密码
    String ForgetPasswordActivity = GROUP_LOGIN + "ForgetPasswordActivity";//忘记密码/设置密码
    /**
     * Carries the same trailing note as SetInitialPwdActivity, yet the two are distinct routes,
     * "/login/SetPasswordActivity" and "/login/SetInitialPwdActivity"; pick by the path string,
     * not by the note.
     */
    String SetPasswordActivity = GROUP_LOGIN + "SetPasswordActivity";//设置初始化密码
    String AddPersonCompleteActivity = GROUP_LOGIN + "AddPersonCompleteActivity";//完善个人信息
    String FirstUseRemindActivity = GROUP_LOGIN + "FirstUseRemindActivity";//新版使用说明

    /**
     * No route in this interface is built from GROUP_APP, so no path here begins with "/app/".
     */
    String GROUP_APP = "/app/"; //app模块


    /**
     * Space routes all start with "/space/". A route is identified by its full string, so two
     * fields holding equal strings would name one and the same route; the names after the prefix
     * must stay distinct within the group.
     */
    String GROUP_SPACE = "/space/"; //空间管理模块
    String SpaceManageActivity = GROUP_SPACE + "SpaceManageActivity";//空间管理
    String SpaceDetailsActivity = GROUP_SPACE + "SpaceDetailsActivity";//空间详情
    String WarehouseSuccessActivity = GROUP_SPACE + "WarehouseSuccessActivity";//仓成功
    String WarehouseMsgActivity = GROUP_SPACE + "WarehouseMsgActivity";//仓库详情
    /**
     * WarehouseMsgActivity and this field carry similar notes but resolve to different paths,
     * "/space/WarehouseMsgActivity" and "/space/WarehouseDetailActivity".
     */
    String WarehouseDetailActivity = GROUP_SPACE + "WarehouseDetailActivity";//仓库详情（新）
    String GatewayBindActivity = GROUP_SPACE + "GatewayBindActivity";//网关绑定
    String GatewayEditActivity = GROUP_SPACE + "GatewayEditActivity";//编辑绑定
    String ScanQrBindGatewayActivity = GROUP_SPACE + "ScanQrBindGatewayActivity";//扫码添加网关
    String GatewayActivity = GROUP_SPACE + "GatewayActivity";//网关管理
    String SpaceAddActivity = GROUP_SPACE + "SpaceAddActivity";//新增空间
    String SpaceEditActivity = GROUP_SPACE + "SpaceEditActivity";//编辑空间
    String SubareaActivity = GROUP_SPACE + "SubareaActivity";//子区域管理
    String SubareaAddActivity = GROUP_SPACE + "SubareaAddActivity";//新增子区域
    String SubareaEditActivity = GROUP_SPACE + "SubareaEditActivity";//编辑子区域
    String SelectDutyPersonActivity = GROUP_SPACE + "SelectDutyPersonActivity";//选择人员
    String SpaceEquipActivity = GROUP_SPACE + "SpaceEquipActivity";//空间设备
    /**
     * The four subarea-change routes split on two choices, unbound or bound equipment and single
     * or batch, giving four separate "/space/..." paths; the caller must pick the one matching
     * both choices.
     */
    String UnBindChangeSubareaActivity = GROUP_SPACE + "UnBindChangeSubareaActivity"; //未绑定设备修改空间
    String UnBindBatchChangeSubareaActivity = GROUP_SPACE + "UnBindBatchChangeSubareaActivity"; //未绑定批量修改空间
    String BindChangeSubareaActivity = GROUP_SPACE + "BindChangeSubareaActivity"; //绑定设备修改空间
    String BindBatchChangeSubareaActivity = GROUP_SPACE + "BindBatchChangeSubareaActivity"; //绑定批量修改空间
    /**
     * Distinct from SpaceEquipActivity even though both are noted as space equipment:
     * "/space/SpaceEquipDetailsActivity" versus "/space/SpaceEquipActivity".
     */
    String SpaceEquipDetailsActivity = GROUP_SPACE + "SpaceEquipDetailsActivity";//空间设备（新）
    String SpaceEquipHistoryActivity = GROUP_SPACE + "SpaceEquipHistoryActivity"; // 空间设备历史记录
    String SpaceEquipOutActivity = GROUP_SPACE + "SpaceEquipOutActivity"; //空间设备出库
    String SpaceEquipOutMultipleActivity = GROUP_SPACE + "SpaceEquipOutMultipleActivity"; //空间设备多选出库
    String SpaceEquipAddActivity = GROUP_SPACE + "SpaceEquipAddActivity"; //空间设备入库
    String SpaceEquipAllotActivity = GROUP_SPACE + "SpaceEquipAllotActivity"; //空间设备调拨
    String SpaceEquipSearchActivity = GROUP_SPACE + "SpaceEquipSearchActivity"; //空间设备搜索
    String SpaceEquipSelectActivity = GROUP_SPACE + "SpaceEquipSelectActivity"; //空间设备选择列表
    String BindOrChangeLabelActivity = GROUP_SPACE + "BindOrChangeLabelActivity"; //绑定标签/更改标签
    String SettingScanningActivity = GROUP_SPACE + "SettingScanningActivity"; //扫描参数设置
    String SearchSpaceActivity = GROUP_SPACE + "SearchSpaceActivity"; //查找空间

    /**
     * The group segment is spelled "navgation" exactly. Callers should reference this constant
     * rather than retype the path, because a path typed with a different spelling is a different
     * string.
     */
    String NAVGATION = "/navgation/"; //导航模块
    /**
     * Despite its field name, this resolves to "/navgation/NowPoliceMsgSmallActivity". It shares
     * its screen name with NowPoliceMsgSmallActivity below but not its group, so the two fields
     * are different routes: "/navgation/…" here and "/police/…" there.
     */
    String MapSearchAddressActivity = NAVGATION + "NowPoliceMsgSmallActivity";//地图页选择重点推荐

    String SCANNING = "/scanning/"; //扫描模块
    /**
     * Resolves to "/scanning/RealScanningActivity"; the result screen below sits in the same
     * "/scanning/" group.
     */
    String RealScanningActivity = SCANNING + "RealScanningActivity";//扫描页面
    String RealScanningResultActivity = SCANNING + "RealScanningResultActivity";//扫描页面结果拍照

    String POLICE = "/police/"; //警情模块
    String ResponseTeamActivity = POLICE + "ResponseTeamActivity";//接警
    String ArriveTeamActivity = POLICE + "ArriveTeamActivity";//到达现场
    String ParticularsActivity = POLICE + "ParticularsActivity";//填写警情反馈
    /**
     * Resolves to "/police/NowPoliceMsgSmallActivity", which is not the same string as
     * MapSearchAddressActivity's path.
     */
    String NowPoliceMsgSmallActivity = POLICE + "NowPoliceMsgSmallActivity";//警情信息
    String MapNavigationActivity = POLICE + "MapNavigationActivity"; //警情地图导航
    String MapPlanActivity = POLICE + "MapPlanActivity"; //警情地图
    String NotResponseTeamActivity = POLICE + "NotResponseTeamActivity";//未响应页
    String FinishTeamActivity = POLICE + "FinishTeamActivity";//提交反馈
    String SearchHistoryPoliceActivity = POLICE + "SearchHistoryPoliceActivity";//查找历史警情
    String HistoryPoliceMsgActivity = POLICE + "HistoryPoliceMsgActivity";//查找历史警情详情
    /**
     * HistoryPoliceMsgActivity and this field are both noted as history detail screens but resolve
     * to separate "/police/…" paths.
     */
    String HistoryPoliceDetailActivity = POLICE + "HistoryPoliceDetailActivity";//查找历史警情详情(新)
    String SearchAlarmActivity = POLICE + "SearchAlarmActivity";//查找首页警情
    String UpdateAddressActivity = POLICE + "UpdateAddressActivity";//修改人员地址
    String PhotoViewActivity = POLICE + "PhotoViewActivity";//图片查看
    /**
     * Listed among the police routes but built from VEHICLE, so it resolves to
     * "/vehicle/AppliedDetailActivity". VEHICLE is declared further down. The qualified form
     * RoutePath.VEHICLE is needed because a simple-name reference to a later field is not allowed
     * in an initializer. Since VEHICLE is a constant, its value is already fixed when this line is
     * initialized.
     */
    String AppliedDetailActivity = RoutePath.VEHICLE + "AppliedDetailActivity";//派车申请详情

    String GROUP_INVENTORY = "/inventory/";
    /**
     * The field name and the path differ: this resolves to "/inventory/InventoryListActivity", not
     * to a path ending in InventoryDetailsActivity.
     */
    String InventoryDetailsActivity = GROUP_INVENTORY + "InventoryListActivity"; //库存盘点列表（区分空间）
    String InventoryResultActivity = GROUP_INVENTORY + "InventoryResultActivity"; //盘点结果
    String HasInventoryListActivity = GROUP_INVENTORY + "HasInventoryListActivity"; //已盘点列表
    String SpaceInventoryListActivity = GROUP_INVENTORY + "SpaceInventoryListActivity"; //空间内设备列表
    String OtherSpaceInventoryListActivity = GROUP_INVENTORY + "OtherSpaceInventoryListActivity"; //空间外设备列表
    String ManualInventoryListActivity = GROUP_INVENTORY + "ManualInventoryListActivity"; //人工盘点设备列表
    String ExceptionListActivity = GROUP_INVENTORY + "ExceptionListActivity"; //资产盘点异常列表（区分空间）
    String ManualInventoryDetailsActivity = GROUP_INVENTORY + "ManualInventoryDetailsActivity"; //人工盘点详情
    String ExceptionManualListActivity = GROUP_INVENTORY + "ExceptionManualListActivity"; //人工盘点异常列表（区分空间）
    String MaintenanceRecordActivity = GROUP_INVENTORY + "MaintenanceRecordActivity"; //保养记录
    String MaintenanceDataActivity = GROUP_INVENTORY + "MaintenanceDataActivity"; //保养消息
    String MaintenanceMsgActivity = GROUP_INVENTORY + "MaintenanceMsgActivity"; //保养流程
    String MaintenanceValuateActivity = GROUP_INVENTORY + "MaintenanceValuateActivity"; //保养评价
    String DoAutoInventoryActivity = GROUP_INVENTORY + "DoAutoInventoryActivity"; //交递资产盘点
    /**
     * The field name and the path differ: this resolves to
     * "/inventory/CreateTimingInventoryActivity".
     */
    String AddTimingInventoryActivity = GROUP_INVENTORY + "CreateTimingInventoryActivity"; //新建定时计划
    String TimingInventoryActivity = GROUP_INVENTORY + "TimingInventoryActivity"; //定时计划列表
    String InventoryRecordActivity = GROUP_INVENTORY + "InventoryRecordActivity";
    String ManualInventoryActivity = GROUP_INVENTORY + "ManualInventoryActivity";
    String ManualInventoryStatueActivity = GROUP_INVENTORY + "ManualInventoryStatueActivity";
    String ManualCountActivity = GROUP_INVENTORY + "ManualCountActivity";
    String ManualRecordActivity = GROUP_INVENTORY + "ManualRecordActivity";
    /**
     * The RFID inventory list routes split tools by place and status: inside the space and
     * inventoried, inside and not yet inventoried, inside with an exception, and outside the
     * space. Each case has its own "/inventory/…" path.
     */
    String RfiOtherSpaceActivity = GROUP_INVENTORY + "RfiOtherSpaceActivity"; //空间外未盘点工具
    String RfidExceptionListActivity = GROUP_INVENTORY + "RfidExceptionListActivity"; //异常未盘点空间内工具
    String RfidInventoryListActivity = GROUP_INVENTORY + "RfidInventoryListActivity"; //已盘点空间内工具
    String RfidUnSweptInventoryListActivity = GROUP_INVENTORY + "RfidUnSweptInventoryListActivity"; //未盘点空间内工具
    String RfidOtherSpaceInventoryListActivity = GROUP_INVENTORY + "RfidOtherSpaceInventoryListActivity"; //空间外工具
    String MaintenanceDetailActivity = GROUP_INVENTORY + "MaintenanceDetailActivity";
    String RfidInventoryDetailsActivity = GROUP_INVENTORY + "RfidInventoryDetailsActivity";
    String RfidInventoryActivity = GROUP_INVENTORY + "RfidInventoryActivity"; //RFID盘点

    /**
     * Home routes share "/home/"; HomeActivity resolves to "/home/HomeActivity".
     */
    String GROUP_HOME = "/home/"; //首页
    String HomeActivity = GROUP_HOME + "HomeActivity";
    String MsgAlertCourseActivity = GROUP_HOME + "MsgAlertCourseActivity";
    String MsgAlertNotificationsActivity = GROUP_HOME + "MsgAlertNotificationsActivity";
    String RedPoliceMsgActivity = GROUP_HOME + "RedPoliceMsgActivity";
    String NearAddressActivity = GROUP_HOME + "NearAddressActivity";
    String SearchAddressActivity = GROUP_HOME + "SearchAddressActivity";
    String MsgPersonApplyActivity = GROUP_HOME + "MsgPersonApplyActivity"; //人员申请信息
    String MsgInventoryActivity = GROUP_HOME + "MsgInventoryActivity"; //盘点确认消息
    String MsgOrgManageActivity = GROUP_HOME + "MsgOrgManageActivity"; //部门联系人管理
    /**
     * Although it concerns login, this sits in the home group and resolves to
     * "/home/ScanLoginActivity", not to a "/login/" path.
     */
    String ScanLoginActivity = GROUP_HOME + "ScanLoginActivity"; //TV大屏登录

    /**
     * GROUP_PERSON ends with a slash, so "/person/" is not a leading substring of "/personal/";
     * the two groups stay separate despite their similar names.
     */
    String GROUP_PERSON = "/person/"; //通讯录
    String OrgSettingActivity = GROUP_PERSON + "OrgSettingActivity";
    String SelectOrgActivity = GROUP_PERSON + "SelectOrgActivity";//选择部门
    String SearchOrgActivity = GROUP_PERSON + "SearchOrgActivity";//查找部门
    String SelectAddressActivity = GROUP_PERSON + "SelectAddressActivity";//选择地址
    String PersonInfoActivity = GROUP_PERSON + "PersonInfoActivity";//人员信息
    String SelectVisibleOrgActivity = GROUP_PERSON + "SelectVisibleOrgActivity";//权限范围
    String SelectSuperiorOrgActivity = GROUP_PERSON + "SelectSuperiorOrgActivity";//上级部门
    String WatermarkSettingActivity = GROUP_PERSON + "WatermarkSettingActivity";//水印设置
    String SelectRoleActivity = GROUP_PERSON + "SelectRoleActivity";//角色
    String SelectPermissionActivity = GROUP_PERSON + "SelectPermissionActivity";//权限
    String AddressBookActivity = GROUP_PERSON + "AddressBookActivity";//通讯录
    /**
     * AddressBookActivity and this field are separate routes, "/person/AddressBookActivity" and
     * "/person/AddressBookMoreActivity".
     */
    String AddressBookMoreActivity = GROUP_PERSON + "AddressBookMoreActivity";//通讯录成员
    String SysAddressBookActivity = GROUP_PERSON + "SysAddressBookActivity";//系统通讯录
    String AddPersonActivity = GROUP_PERSON + "AddPersonActivity";//新增人员
    String AddPersonEditActivity = GROUP_PERSON + "AddPersonEditActivity";//编辑人员信息
    String AddChildOrgActivity = GROUP_PERSON + "AddChildOrgActivity";//新增下级部门
    String EditOrgInfoActivity = GROUP_PERSON + "EditOrgInfoActivity";//编辑部门信息
    String ShareInviteLinkActivity = GROUP_PERSON + "ShareInviteLinkActivity";//分享邀请链接
    /**
     * AddPersonEditActivity and this field carry similar notes but resolve to different
     * "/person/…" paths.
     */
    String PersonInfoEditActivity = GROUP_PERSON + "PersonInfoEditActivity";//编辑人员信息（新）
    String SelectOrgDutyPersonActivity = GROUP_PERSON + "SelectOrgDutyPersonActivity"; //离职选择部门负责人
    String QuitOrgActivity = GROUP_PERSON + "QuitOrgActivity"; //退出当前部门
    String QuitOrgCheckActivity = GROUP_PERSON + "QuitOrgCheckActivity"; //退出当前部门审核
    String PerGroupSettingActivity = GROUP_PERSON + "PerGroupSettingActivity"; //通知分组管理


    /**
     * Resolves routes such as "/personal/SettingActivity". These screens belong to the personal
     * group, not to "/person/".
     */
    String GROUP_PERSONAL = "/personal/"; //我的模块
    String SettingActivity = GROUP_PERSONAL + "SettingActivity";
    String PersonalInfoActivity = GROUP_PERSONAL + "PersonalInfoActivity";//个人信息
    String IdeaFeedBackActivity = GROUP_PERSONAL + "IdeaFeedBackActivity";
    String AccountAndSecurityActivity = GROUP_PERSONAL + "AccountAndSecurityActivity";//账号与安全
    String AboutAppActivity = GROUP_PERSONAL + "AboutAppActivity";//关于
    String BindPhoneActivity = GROUP_PERSONAL + "BindPhoneActivity";//绑定手机号
    /**
     * The phone-change routes run in three steps, verifying the old number, binding the new one
     * and showing completion. Each step has its own "/personal/…" path.
     */
    String ChangePhoneNumOneActivity = GROUP_PERSONAL + "ChangePhoneNumOneActivity";//原手机验证
    String ChangePhoneNumTwoActivity = GROUP_PERSONAL + "ChangePhoneNumTwoActivity";//重新绑定手机号
    String ChangePhoneNumSuccessActivity = GROUP_PERSONAL + "ChangePhoneNumSuccessActivity";//完势
    String PersonalInfoEditActivity = GROUP_PERSONAL + "PersonalInfoEditActivity";//编辑个人真实姓名
    String AccountActivity = GROUP_PERSONAL + "AccountActivity";//店铺
    String IssueActivity = GROUP_PERSONAL + "IssueActivity";//问题反馈
    String IssueDetailsActivity = GROUP_PERSONAL + "IssueDetailsActivity";//问题详情
    String HelpActivity = GROUP_PERSONAL + "HelpActivity";//帮助
    String UpDateUserNameActivity = GROUP_PERSONAL + "UpDateUserNameActivity";//修改姓名
    String UpdatePasswordActivity = GROUP_PERSONAL + "UpdatePasswordActivity";//个人修改密码
    String AccountNoticeActivity = GROUP_PERSONAL + "AccountNoticeActivity";//账号与通知
    /**
     * No Activity suffix is appended, so this resolves to exactly "/personal/NewMsgSetting".
     */
    String NewMsgSetting = GROUP_PERSONAL + "NewMsgSetting";//消息提醒设置
    String AccountVerifyActivity = GROUP_PERSONAL + "AccountVerifyActivity";//账号认证
    /**
     * AccountVerifyActivity and this field share the same note but are distinct paths,
     * "/personal/AccountVerifyActivity" and "/personal/VerificationActivity".
     */
    String VerificationActivity = GROUP_PERSONAL + "VerificationActivity";//账号认证
    String YJWebActivity = GROUP_PERSONAL + "YJWebActivity";//内部跳转网址

    /**
     * Equipment routes all start with "/equipment/", and the RFID screens below share this group.
     */
    String GROUP_EQUIPMENT = "/equipment/"; //设备管理
    String EquipWarehouseStoreDetailActivity = GROUP_EQUIPMENT + "EquipWarehouseStoreDetailActivity";//仓库设备
    String EquipDetailsActivity = GROUP_EQUIPMENT + "EquipDetailsActivity";//设备详情
    String EquipClassifyActivity = GROUP_EQUIPMENT + "EquipClassifyActivity";//设备列表
    String AddLableActivity = GROUP_EQUIPMENT + "AddLableActivity"; //新增标签
    String CreateEquipClassifyActivity = GROUP_EQUIPMENT + "CreateEquipClassifyActivity"; //新建设备类型
    String CreateEquipInfoActivity = GROUP_EQUIPMENT + "CreateEquipInfoActivity"; //新建设备
    String SelectEquipActivity = GROUP_EQUIPMENT + "SelectEquipActivity"; //设备信息选择
    String ScanInfoActivity = GROUP_EQUIPMENT + "ScanInfoActivity"; //扫码录入信息
    String ScanNewInfoActivity = GROUP_EQUIPMENT + "ScanNewInfoActivity"; //扫码录入卡片信息
    String ScanEquipInfoActivity = GROUP_EQUIPMENT + "ScanEquipInfoActivity"; //扫码录入设备详情
    String EquipStoreActivity = GROUP_EQUIPMENT + "EquipStoreActivity"; //设备仓库（新）
    String BindingEquipmentActivity = GROUP_EQUIPMENT + "BindingEquipmentActivity";
    String EquipStoreSearchActivity = GROUP_EQUIPMENT + "EquipStoreSearchActivity"; //设备仓库搜索功能
    String EquipNewDetailsActivity = GROUP_EQUIPMENT + "EquipNewDetailsActivity"; //设备详情（新）
    String BindEquipInfoActivity = GROUP_EQUIPMENT + "BindEquipInfoActivity"; //绑定设备详情（新）
    /**
     * The two-step bind flow uses BindEquipOneActivity then BindEquipTwoActivity, as separate
     * routes "/equipment/BindEquipOneActivity" and "/equipment/BindEquipTwoActivity".
     */
    String BindEquipOneActivity = GROUP_EQUIPMENT + "BindEquipOneActivity"; //添加设备一（新）
    String BindEquipTwoActivity = GROUP_EQUIPMENT + "BindEquipTwoActivity"; //添加设备二（新）
    String BindEquipSearchActivity = GROUP_EQUIPMENT + "BindEquipSearchActivity"; //绑定列表搜索
    String BindEquipMultiLabelActivity = GROUP_EQUIPMENT + "BindEquipMultiLabelActivity"; //绑定多个标签
    String SearchScanInfoBindedActivity = GROUP_EQUIPMENT + "SearchScanInfoBindedActivity"; //绑定后扫码录入
    String ScanInfoBindedAllotActivity = GROUP_EQUIPMENT + "ScanInfoBindedAllotActivity"; //绑定后扫码录入调配
    String ScanOperateEquipInfoActivity = GROUP_EQUIPMENT + "ScanOperateEquipInfoActivity";
    String ScanQrBindLabelActivity = GROUP_EQUIPMENT + "ScanQrBindLabelActivity";
    String RfidInfoActivity = GROUP_EQUIPMENT + "RfidInfoActivity"; //RFID绑定/更换页面
    String RfidEquipInfoActivity = GROUP_EQUIPMENT + "RfidEquipInfoActivity"; //RFID设备详情页面
    String AddEquipActivity = GROUP_EQUIPMENT + "AddEquipActivity"; //RFID添加设备页面
    /**
     * The RFID add-equipment steps One, Two and Three are three separate paths in the same group.
     */
    String AddEquipOneActivity = GROUP_EQUIPMENT + "AddEquipOneActivity"; //RFID添加设备页面一
    String AddEquipTwoActivity = GROUP_EQUIPMENT + "AddEquipTwoActivity"; //RFID添加设备页面二
    String AddEquipThreeActivity = GROUP_EQUIPMENT + "AddEquipThreeActivity"; //RFID添加设备页面三
    String AddEquipDetailActivity = GROUP_EQUIPMENT + "AddEquipDetailActivity"; //RFID添加设备详情
    String AddEquipBindActivity = GROUP_EQUIPMENT + "AddEquipBindActivity"; //RFID批量绑定作单个绑定页面
    String AddEquipSuccessActivity = GROUP_EQUIPMENT + "AddEquipSuccessActivity"; //RFID添加设备完成
    String RfidSingleBindActivity = GROUP_EQUIPMENT + "RfidSingleBindActivity"; //RFID批量添加设备单个页面
    /**
     * Both AddEquipSuccessActivity and this field are noted as completion screens, yet they
     * resolve to different paths: "/equipment/AddEquipSuccessActivity" and
     * "/equipment/RfidFinishActivity".
     */
    String RfidFinishActivity = GROUP_EQUIPMENT + "RfidFinishActivity"; //RFID添加设备完成
    String RfidEquipChangeSubareaActivity = GROUP_EQUIPMENT + "RfidEquipChangeSubareaActivity"; //RFID调拨
    String RfidBindEquipInfoActivity = GROUP_EQUIPMENT + "RfidBindEquipInfoActivity"; //RFID设备列表页面

    /**
     * Declared after AppliedDetailActivity, which reaches it through the qualified name
     * RoutePath.VEHICLE.
     */
    String VEHICLE = "/vehicle/"; //车辆管理
    String CarGatewayActivity = VEHICLE + "CarGatewayActivity";//车辆网关
    String CarGatewayDetailsActivity = VEHICLE + "CarGatewayDetailsActivity";//车辆网关详情(单网关)
    String CarScanQrBindGatewayActivity = VEHICLE + "CarScanQrBindGatewayActivity";//车辆网关扫码绑定
    String NewVehicleActivity = VEHICLE + "NewVehicleActivity"; //新建车辆
    String NewVehicleRecordsActivity = VEHICLE + "NewVehicleRecordsActivity"; //新增车辆记录
    String EditVehicleRecordsActivity = VEHICLE + "EditVehicleRecordsActivity"; //新编辑车辆记录
    String VehicleRecordsActivity = VEHICLE + "VehicleRecordsActivity"; //车辆记录列表
    String DepartureActivity = VEHICLE + "DepartureActivity"; //车辆出发
    /**
     * Placed among the vehicle routes but built from GROUP_PERSON, so it resolves to
     * "/person/SelectPersonActivity". It is separate from SelectDutyPersonActivity, which resolves
     * to "/space/SelectDutyPersonActivity".
     */
    String SelectPersonActivity = GROUP_PERSON + "SelectPersonActivity"; //选择人员
    String DepartureDetailActivity = VEHICLE + "DepartureDetailActivity"; //车辆出发详情
    String SearchVehicleRecordsActivity = VEHICLE + "SearchVehicleRecordsActivity"; //车辆记录查询
    String VehicleRecordsDetailActivity = VEHICLE + "VehicleRecordsDetailActivity"; //车辆记录详情
    /**
     * Resolves to "/vehicle/PDFActivity".
     */
    String PDFActivity = VEHICLE + "PDFActivity";
    String SelectApprovalActivity = VEHICLE + "SelectApprovalActivity"; //审批人员
    String CarInMapActivity = VEHICLE + "CarInMapActivity";
    String ApplyCarActivity = VEHICLE + "ApplyCarActivity"; //派车申请
    String MsgWorkActivity = VEHICLE + "MsgWorkActivity"; //工作台
    String TerminalMsgActivity = VEHICLE + "TerminalMsgActivity";
    /**
     * Resolves to "/vehicle/TerminalMsgDetailActivity", which is separate from
     * TerminalMsgActivity's "/vehicle/TerminalMsgActivity".
     */
    String TerminalMsgDetailActivity = VEHICLE + "TerminalMsgDetailActivity"; //终端消息详情
}
