/*
 * Declares the Retrofit HTTP endpoints for the app's backend: login and SMS codes, the address
 * book and organisations, the equipment warehouse, spaces and sub-areas, manual and RFID
 * inventory, alarm dispatch and feedback, vehicles, gateways, messages and maintenance logs. Each
 * method returns an RxJava3 Observable of EntityObject<T>, the response wrapper whose payload type
 * T varies per call. Retrofit needs an RxJava3 call adapter to build these Observables, and the
 * request is only sent once the Observable is subscribed. Arguments reach the server in three
 * ways: as a Map converted to the body, as a caller-built RequestBody, or as @Query and @Path
 * values in the URL. Every path is relative, so it resolves against the Retrofit base URL.
 */
package com.valdario.common.net;

import com.valdario.common.bean.CommentBean;
import com.valdario.common.bean.DutyPersonBean;
import com.valdario.common.bean.EquipListBean;
import com.valdario.common.bean.EquipTypeListBean;
import com.valdario.common.bean.EquipTypeStaBean;
import com.valdario.common.bean.EquipWarehouseListBean;
import com.valdario.common.bean.EquipWithCarBean;
import com.valdario.common.bean.EvaluateInfoBean;
import com.valdario.common.bean.GatewayListBean;
import com.valdario.common.bean.InventoryDetailsBean;
import com.valdario.common.bean.InventoryListBean;
import com.valdario.common.bean.InventoryRecordBean;
import com.valdario.common.bean.LabelBindInfoBean;
import com.valdario.common.bean.LoginBean;
import com.valdario.common.bean.MaintenanceDataBean;
import com.valdario.common.bean.MaintenanceRecordBean;
import com.valdario.common.bean.ManualInventoryListBean;
import com.valdario.common.bean.ManualRecordBean;
import com.valdario.common.bean.MsgListBean;
import com.valdario.common.bean.OrgAndPersonBean;
import com.valdario.common.bean.OrgListBean;
import com.valdario.common.bean.OrgPersonListBean;
import com.valdario.common.bean.OtherSpaceEquipListBean;
import com.valdario.common.bean.PersonInfoBean;
import com.valdario.common.bean.RecentInventoryBean;
import com.valdario.common.bean.RfidEquipBean;
import com.valdario.common.bean.RfidRecordBean;
import com.valdario.common.bean.RfidUnSweptInventoryBean;
import com.valdario.common.bean.RoleBean;
import com.valdario.common.bean.RoleListBean;
import com.valdario.common.bean.SpaceDetailsBean;
import com.valdario.common.bean.SpaceEquipHistoryBean;
import com.valdario.common.bean.SpaceListBean;
import com.valdario.common.bean.SubareaListBean;
import com.valdario.common.bean.SubareaTotalBean;
import com.valdario.common.bean.TimingInventoryListBean;
import com.valdario.common.bean.VersionInfo;
import com.valdario.common.bean.WarehouseEquipDetailsBean;
import com.valdario.common.bean.police.AlarmDetailBean;
import com.valdario.common.bean.police.AlertNotificationsBean;
import com.valdario.common.bean.police.ArriveTeamBean;
import com.valdario.common.bean.police.ChooseTermBean;
import com.valdario.common.bean.police.CourseBean;
import com.valdario.common.bean.police.EventDynamicBean;
import com.valdario.common.bean.police.FeedbackBean;
import com.valdario.common.bean.police.FinishTeamBean;
import com.valdario.common.bean.police.NoArriveTermBean;
import com.valdario.common.bean.police.NotResponseTeamBean;
import com.valdario.common.bean.police.TermStrengthBean;
import com.valdario.common.bean.police.TramLocation;
import com.valdario.common.bean.police.UnreactedBean;
import com.valdario.common.bean.vehicle.AppliedBean;
import com.valdario.common.bean.vehicle.CarNewSpaceBean;
import com.valdario.common.bean.vehicle.TerminalMsgDetailBean;
import com.valdario.common.bean.vehicle.VehicleRecordsDetailBean;
import com.valdario.common.bean.vehicle.VehicleRecordsListBean;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ReqService {

    /**
     * 登录
     *
     * @return
     */
    @POST("login/loginAPP")
    Observable<EntityObject<LoginBean>> login(@Body Map<String, String> params);

    /**
     * 验证码登录发送短信
     *
     * @return
     */
    @GET("login/sendSms")
    Observable<EntityObject<Object>> sendSms(@Query("phone") String phone, @Query("type") String type);

    /**
     * 验证码登录
     *
     * @return
     */
    @POST("login/app/verifyCode")
    Observable<EntityObject<Object>> checkCode(@Body Map<String, String> params);

    /**
     * 忘记密码
     *
     * @return
     */
    @POST("login/forgetPassword")
    Observable<EntityObject<Object>> changePsw(@Body Map<String, String> params);

    /**
     * 注册
     *
     * @return
     */
    @POST("login/perfectUserMessage")
    Observable<EntityObject<LoginBean>> completeUserInfo(@Body Map<String, Object> params);

    /**
     * 分组下拉
     *
     * @return
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("app/addressBook/departmentAppList")
    Observable<EntityObject<List<OrgListBean>>> getOrgLists(@Body RequestBody data);

    /**
     * 企业成员列表
     *
     * @return
     */
    @POST("app/addressBook/personnelPage")
    Observable<EntityObject<PageBean<OrgPersonListBean>>> getOrgPersonList(@Body Map<String, Object> params);

    /**
     * 新增子级分组
     *
     * @return
     */
    @POST("app/addressBook/addDepartment")
    Observable<EntityObject<Object>> addOrg(@Body Map<String, Object> params);

    /**
     * 新增成员分组
     *
     * @return
     */
    @POST("app/addressBook/addPersonToDepartments")
    Observable<EntityObject<Object>> addPersonToOrg(@Body Map<String, Object> params);

    /**
     * 根据id获取分组信息
     *
     * @return
     */
    @POST("app/addressBook/upDepartmentSelect")
    Observable<EntityObject<OrgListBean>> getOrgInfo(@Body Map<String, Object> params);

    /**
     * 编辑分组
     *
     * @return
     */
    @POST("app/addressBook/upDepartment")
    Observable<EntityObject<Object>> editOrg(@Body Map<String, Object> params);

    /**
     * 个人资料
     *
     * @return
     */
    @GET("app/user/info/{userId}")
    Observable<EntityObject<PersonInfoBean>> getOrgPersonInfo(@Path("userId") String userId);

    /**
     * 成员详情
     *
     * @return
     */
    @GET("app/user/detail/{userId}")
    Observable<EntityObject<PersonInfoBean>> getOrgPersonDetails(@Path("userId") String userId);

    /**
     * 删除分组
     *
     * @return
     */
    @POST("app/addressBook/delDepartment")
    Observable<EntityObject<Object>> delOrg(@Body Map<String, Object> params);

    /**
     * 禁用启用
     *
     * @return
     */
    @POST("app/addressBook/personnelStartOrStop")
    Observable<EntityObject<Object>> enablePerson(@Body Map<String, Object> params);

    /**
     * 编辑个人资料
     *
     * @return
     */
    @POST("app/user/edit")
    Observable<EntityObject<Object>> editPerson(@Body Map<String, Object> params);

    /**
     * 删除成员
     *
     * @return
     */
    @HTTP(method = "DELETE", path = "app/user/delete", hasBody = true)
    Observable<EntityObject<Object>> deletePerson(@Body Map<String, Object> params);

    /**
     * 角色权限
     *
     * @return
     */
    @POST("pc/permission/role")
    Observable<EntityObject<RoleBean>> getRole(@Body Map<String, Object> params);

    /**
     * 获取上级领导
     *
     * @return
     */
    @POST("pc/addressBook/getDepartmentPrincipal")
    Observable<EntityObject<List<OrgPersonListBean>>> getDepartmentPrincipal(@Body Map<String, Object> params);

    /**
     * 生成邀请链接
     *
     * @return
     */
    @POST("pc/addressBook/generateInviteLink")
    Observable<EntityObject<Object>> generateInviteLink(@Body Map<String, Object> params);

    /**
     * 搜索通讯录
     *
     * @return
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("app/addressBook/personnelSearch")
    Observable<EntityObject<OrgAndPersonBean>> personnelSearch(@Body RequestBody data);

    /**
     * 邀请用户加入组织发送短信
     *
     * @return
     */
    @GET("sendSmsController/sendQuitOrganizationSms")
    Observable<EntityObject<Object>> sendQuitOrganizationSms(@Query("phone") String phone, @Query("projectId") String projectId);

    /**
     * 验证验证码是否正确
     *
     * @return
     */
    @GET("sendSmsController/verifySmsCode")
    Observable<EntityObject<Object>> verifySmsCode(@Query("code") String code, @Query("phone") String phone, @Query("type") int type, @Query("projectId") String projectId);

    /**
     * 修改手机号码生成token
     *
     * @return
     */
    @POST("login/pc/verifyCodeChange")
    Observable<EntityObject<Object>> verifyCodeChange(@Body Map<String, Object> params);

    /**
     * 修改手机号码
     *
     * @return
     */
    @POST("pc/user/updateUserPhonenumber")
    Observable<EntityObject<Boolean>> updateUserPhonenumber(@Body Map<String, Object> params);

    /**
     * 转为管理员
     *
     * @return
     */
    @POST("pc/user/updateUserPhonenumberRool")
    Observable<EntityObject<Boolean>> updateUserPhonenumberRool(@Body Map<String, Object> params);

    /**
     * 添加设备分类
     *
     * @return
     */
    @POST("app/equipmentWareHouse/addEquipTypeList")
    Observable<EntityObject<Object>> addEquipClassify(@Body Map<String, Object> params);

    /**
     * 编辑设备分类
     *
     * @return
     */
    @POST("app/equipmentWareHouse/upEquipTypeList")
    Observable<EntityObject<Object>> editEquipClassify(@Body Map<String, Object> params);

    /**
     * 添加设备到仓库
     *
     * @return
     */
    @POST("app/equipmentWareHouse/addEquip")
    Observable<EntityObject<Object>> createEquipInfo(@Body Map<String, Object> params);

    /**
     * 修改企业昵称
     *
     * @return
     */
    @POST("pc/user/updateUserName")
    Observable<EntityObject<Object>> updateUserName(@Body Map<String, String> params);

    /**
     * 修改用户昵称
     *
     * @return
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("app/user/updateUserNickName")
    Observable<EntityObject<Object>> upDateUserName(@Body RequestBody data);

    /**
     * 验证验证码是否正确
     *
     * @return
     */
    @POST("login/verifyUnsubscribe")
    Observable<EntityObject<Object>> verifyUnsubscribe(@Body Map<String, String> params);

    /**
     * 注销账号
     *
     * @return
     */
    @DELETE("app/user/unsubscribe")
    Observable<EntityObject<Object>> unsubscribe();

    /**
     * 注销账号校验
     *
     * @return
     */
    @DELETE("app/user/unsubscribeVerify")
    Observable<EntityObject<Object>> unsubscribeVerify();

    /**
     * 移交超管结束发送短信
     *
     * @return
     */
    @POST("login/verifyTransferSuper")
    Observable<EntityObject<Object>> verifyTransferSuper(@Body Map<String, Object> params);

    /**
     * 获取设备详细
     *
     * @return
     */
    @POST("app/equipmentWareHouse/getEquipFireMsg")
    Observable<EntityObject<WarehouseEquipDetailsBean>> getEquipWarehouseDetails(@Body Map<String, Object> params);

    /**
     * 获取设备品牌
     *
     * @return
     */
    @POST("app/equipmentWareHouse/getEquipTypeList2")
    Observable<EntityObject<List<EquipTypeListBean>>> getEquipTypeList(@Body Map<String, Object> params);

    /**
     * 获取设备品牌
     *
     * @return
     */
    @POST("app/equipmentWareHouse/getEquipTypeList3")
    Observable<EntityObject<List<EquipTypeListBean>>> getAllEquipClassifyList3(@Body Map<String, Object> params);

    /**
     * 获取设备分类
     *
     * @return
     */
    @POST("app/statistic/detail/abnormal/lists")
    Observable<EntityObject<List<EquipTypeListBean>>> getAbnormalEquipTypeList(@Body Map<String, Object> params);

    /**
     * 获取所有设备分类
     *
     * @return
     */
    @POST("app/equipmentWareHouse/getEquipTypeList")
    Observable<EntityObject<List<EquipTypeListBean>>> getAllEquipClassifyList(@Body Map<String, Object> params);

    /**
     * 获取仓库设备列表
     *
     * @return
     */
    @POST("app/equipmentWareHouse/getEquipWareHouseList")
    Observable<EntityObject<PageBean<EquipWarehouseListBean>>> getEquipWareHouseList(@Body Map<String, Object> params);

    /**
     * 编辑品牌设备
     *
     * @return
     */
    @POST("app/equipmentWareHouse/upEquipBrandMsg")
    Observable<EntityObject<Object>> upEquipBrandMsg(@Body Map<String, Object> params);

    /**
     * 编辑非品牌设备
     *
     * @return
     */
    @POST("app/equipmentWareHouse/upEquipMsg")
    Observable<EntityObject<Object>> upEquipMsg(@Body Map<String, Object> params);

    /**
     * 我的消息消息列表
     *
     * @return
     */
    @POST("app/news/my/type")
    Observable<EntityObject<PageBean<MsgListBean>>> getMsgList(@Body Map<String, Object> params);

    /**
     * 消息已读
     *
     * @return
     */
    @POST("app/news/read/type/{newsType}")
    Observable<EntityObject<Object>> msgReaded(@Path("newsType") int newsType);


    /**
     * 终端消息详情
     *
     * @return
     */
    @POST("app/news/bhallNewsDetail/info/{batchNewId}")
    Observable<EntityObject<TerminalMsgDetailBean>> terminalMsgDetail(@Path("batchNewId") String batchNewId);

    /**
     * 转让超级管理员
     *
     * @return
     */
    @POST("pc/addressBook/transferSuper")
    Observable<EntityObject<Object>> transferSuper(@Body Map<String, Object> params);

    /**
     * 退出项目
     *
     * @return
     */
    @GET("pc/user/quitProject/{projectId}")
    Observable<EntityObject<Object>> quitProject(@Path("projectId") String projectId);

    /**
     * 只读角色
     *
     * @return
     */
    @GET("app/user/readOnlyRole")
    Observable<EntityObject<RoleListBean>> readOnlyRole();

    /**
     * 角色是否达上限
     *
     * @return
     */
    @GET("app/user/roleList")
    Observable<EntityObject<List<RoleListBean>>> roleList();

    /**
     * 获取所有区域信息（个人空间除外）
     *
     * @return
     */
    @GET("pc/bhallSpacePc/queryListAndGatewayNotNull")
    Observable<EntityObject<List<SpaceListBean>>> getListAndGatewayNotNull();

    /**
     * 获取所有区域信息（个人空间除外）
     *
     * @return
     */
    @GET("app/bhallSpaceApp/queryList")
    Observable<EntityObject<List<SpaceListBean>>> getAllSpaceList();

    /**
     * 其他区域列表
     *
     * @return
     */
    @POST("app/bhallSpaceApp/otherlist")
    Observable<EntityObject<PageBean<SpaceListBean>>> getOtherSpaceList(@Body Map<String, Object> params);

    /**
     * 获取空间信息
     *
     * @return
     */
    @GET("app/bhallSpaceApp/querySpaceById")
    Observable<EntityObject<SpaceDetailsBean>> spaceDetails(@Query("spaceId") String spaceId);

    /**
     * 解除绑定
     *
     * @return
     */
    @POST("app/gateway/bind/space")
    Observable<EntityObject<Object>> bindGateway(@Body Map<String, Object> params);

    /**
     * 空间设备分类
     *
     * @return
     */
    @POST("app/bhallSpaceApp/selectQueryDeviceCount")
    Observable<EntityObject<EquipTypeStaBean>> getEquipTypeSta(@Body Map<String, Object> params);

    /**
     * 新增区域
     *
     * @return
     */
    @POST("app/bhallSpaceApp/add")
    Observable<EntityObject<Object>> createSpace(@Body Map<String, Object> params);

    /**
     * 空间设备列表
     *
     * @return
     */
    @POST("app/bhallSpaceApp/querySpaceEquioList")
    Observable<EntityObject<PageBean<EquipListBean>>> getSpaceEquipList(@Body Map<String, Object> params);

    /**
     * 入库新设备
     *
     * @return
     */
    @POST("app/ScanQRCodes/allotEquipNewBound")
    Observable<EntityObject<Object>> allotEquipNewBound(@Body Map<String, Object> params);

    /**
     * 入库新设备不带标签
     *
     * @return
     */
    @POST("app/ScanQRCodes/allotEquipNew")
    Observable<EntityObject<Object>> allotEquipNew(@Body Map<String, Object> params);

    /**
     * 更改设备状态
     *
     * @return
     */
    @POST("app/ScanQRCodes/updateEquipStatus")
    Observable<EntityObject<Object>> changeEquipsStatus(@Body Map<String, Object> params);

    /**
     * 配发设备
     *
     * @return
     */
    @POST("app/ScanQRCodes/allotEquip")
    Observable<EntityObject<Object>> allotEquips(@Body Map<String, Object> params);

    /**
     * 耗材分配
     *
     * @return
     */
    @POST("app/ScanQRCodes/equipAndDeviceConsume")
    Observable<EntityObject<Object>> consumeEquips(@Body Map<String, Object> params);

    /**
     * 空间绑定设备查询
     *
     * @return
     */
    @POST("app/bhallSpaceApp/querySpaceEquioBoundList")
    Observable<EntityObject<PageBean<EquipListBean>>> getSpaceBindedList(@Body Map<String, Object> params);

    /**
     * 根据标签编号获取设备绑定信息
     *
     * @return
     */
    @GET("app/ScanQRCodes/getEquipWareHouseList")
    Observable<EntityObject<LabelBindInfoBean>> getLabelBindInfo(@Query("labelCoding") String labelCoding);

    /**
     * 分类设备去绑定标签分类检索
     *
     * @return
     */
    @POST("app/equipmentWareHouse/getEquipList")
    Observable<EntityObject<PageBean<EquipTypeListBean>>> toBindLabelEquipTypeList(@Body Map<String, Object> params);

    /**
     * 隐藏token
     *
     * @return
     */
    @GET("loginqr/scan")
    Observable<EntityObject<Object>> loginScan(@Query("userId") String userId, @Query("uuid") String uuid);

    /**
     * 回调token
     *
     * @return
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("loginqr/confirm")
    Observable<EntityObject<Object>> loginqr(@Body RequestBody data);

    /**
     * 设置区域管理员
     *
     * @return
     */
    @POST("app/bhallSpaceApp/update")
    Observable<EntityObject<Object>> updateSpace(@Body Map<String, Object> params);

    /**
     * 值班人员列表
     *
     * @return
     */
    @GET("app/bhallSpaceApp/selectDutyUser")
    Observable<EntityObject<List<DutyPersonBean>>> selectDutyUser();

    /**
     * 区域值班人员
     *
     * @return
     */
    @GET("app/bhallSpaceApp/selectSpaceDuty")
    Observable<EntityObject<List<DutyPersonBean>>> selectSpaceDuty(@Query("spaceId") String spaceId);

    /**
     * 删除区域管理员
     *
     * @return
     */
    @GET("app/bhallSpaceApp/deleteBhallSpace")
    Observable<EntityObject<Object>> deleteBhallSpace(@Query("spaceId") String spaceId);

    /**
     * 区域信息
     *
     * @return
     */
    @GET("app/bhallSpacePartApp/selectBhallSpacePartList")
    Observable<EntityObject<List<SubareaListBean>>> getSubareaList(@Query("spaceId") String spaceId);

    /**
     * 区域信息
     *
     * @return
     */
    @POST("app/bhallSpacePartApp/statisticSpacePartLists")
    Observable<EntityObject<List<SubareaListBean>>> getStatisticSubareaList(@Body Map<String, Object> params);


    /**
     * 区域信息
     *
     * @return
     */
    @POST("app/bhallSpacePartApp/updateSpacePartIdNotBound")
    Observable<EntityObject<Object>> updateSpacePartIdNotBound(@Body Map<String, Object> params);

    /**
     * 区域信息
     *
     * @return
     */
    @POST("app/bhallSpacePartApp/updateSpacePartIdNotBounds")
    Observable<EntityObject<Object>> updateSpacePartIdNotBounds(@Body Map<String, Object> params);

    /**
     * 区域信息
     *
     * @return
     */
    @POST("app/bhallSpacePartApp/updateSpacePartIdBound")
    Observable<EntityObject<Object>> updateSpacePartIdBound(@Body Map<String, Object> params);

    /**
     * 区域信息
     *
     * @return
     */
    @POST("app/bhallSpacePartApp/updateSpacePartIdBoundEquipId")
    Observable<EntityObject<Object>> updateSpacePartIdBoundEquipId(@Body Map<String, Object> params);

    /**
     * 区域信息
     *
     * @return
     */
    @POST("app/bhallSpacePartApp/updateSpacePartIdBoundScan")
    Observable<EntityObject<Object>> updateSpacePartIdBoundScan(@Body Map<String, Object> params);

    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("app/AlarmParticulars/addComment")
    Observable<EntityObject<Object>> addComment(@Body RequestBody data);

    /**
     * 根据设备Id获取最近盘点信息
     *
     * @return
     */
    @GET("app/bhallSpaceApp/queryEquipInventoryInformation")
    Observable<EntityObject<RecentInventoryBean>> getEquipRecentInvetory(@Query("equipId") String equipId, @Query("spaceId") String spaceId);

    /**
     * fileUpload
     *
     * @return
     */
    @POST("file/aliOss/uploads")
    Observable<EntityObject<List<String>>> fileUpload(@Body RequestBody data);

    /**
     * 添加复检信息
     *
     * @return
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("app/AlarmParticulars/updateyeSituation")
    Observable<EntityObject<String>> updateyeSituation(@Body RequestBody data);

    /**
     * 新增子区域
     *
     * @return
     */
    @POST("app/bhallSpacePartApp/insertBhallSpacePart")
    Observable<EntityObject<Object>> createSubarea(@Body Map<String, String> params);

    /**
     * 编辑区域
     *
     * @return
     */
    @POST("app/bhallSpacePartApp/updateBhallSpacePart")
    Observable<EntityObject<Object>> editSubarea(@Body Map<String, String> params);

    /**
     * 出库设备
     *
     * @return
     */
    @POST("app/ScanQRCodes/allotEquipWarehousing")
    Observable<EntityObject<Object>> allotEquipWarehousing(@Body Map<String, Object> params);

    /**
     * 区域盘点完成确认
     *
     * @return
     */
    @POST("app/statistic/detail/finish")
    Observable<EntityObject<Object>> finishInventory(@Body Map<String, Object> params);

    /**
     * 删除分区
     *
     * @return
     */
    @POST("app/bhallSpacePartApp/deleteBhallSpacePartByPartId")
    Observable<EntityObject<Object>> deleteSubarea(@Body Map<String, String> params);

    /**
     * 获取盘点过的区域
     *
     * @return
     */
    @GET("app/bhallSpacePartApp/spacePartIdStatistics")
    Observable<EntityObject<List<SubareaTotalBean>>> spacePartIdStatistics(@Query("equipId") String equipId, @Query("spaceId") String spaceId);

    /**
     * 获取所有的变更仓库列表
     *
     * @return
     */
    @GET("app/ScanQRCodes/getAllotEquipWarehousing")
    Observable<EntityObject<Object>> getAllotEquipWarehousing(@Query("id") String id);

    /**
     * 配件入库
     *
     * @return
     */
    @POST("app/ScanQRCodes/addDeviceAndEquip")
    Observable<EntityObject<Object>> addDeviceAndEquip(@Body Map<String, Object> params);

    /**
     * 仓库绑定设备查询
     *
     * @return
     */
    @POST("app/UnboundEquip/insertEquipList")
    Observable<EntityObject<Object>> addUnbindEquip(@Body Map<String, Object> params);


    /**
     * 仓库绑定设备查询
     *
     * @return
     */
    @POST("app/UnboundEquip/allotEquipList")
    Observable<EntityObject<Object>> allotEquip(@Body Map<String, Object> params);

    /**
     * 换装消耗
     *
     * @return
     */
    @POST("app/UnboundEquip/consumeEquipList")
    Observable<EntityObject<Object>> consumeEquip(@Body Map<String, Object> params);

    /**
     * 设备失效
     *
     * @return
     */
    @GET("app/UnboundEquip/equipLabelFailure")
    Observable<EntityObject<Object>> labelFailure(@Query("bandId") String bandId, @Query("labelnum") String labelnum, @Query("deviceType") String deviceType);

    /**
     * 更改标签ID
     *
     * @return
     */
    @POST("app/UnboundEquip/equipDeviceIdUpdate")
    Observable<EntityObject<Object>> changeLabel(@Body Map<String, Object> params);

    /**
     * 利旧更改标签ID
     *
     * @return
     */
    @POST("app/UnboundEquip/equipDeviceIdUpdateBinding")
    Observable<EntityObject<Object>> unbindEquipBindLabel(@Body Map<String, Object> params);

    /**
     * 一码多用
     *
     * @return
     */
    @GET("app/UnboundEquip/multiLabelBinging")
    Observable<EntityObject<Object>> multiLabelBinging();

    /**
     * 绑定设备
     *
     * @return
     */
    @POST("app/UnboundEquip/bingingDeviceAndEquip")
    Observable<EntityObject<Object>> bindLabelToEquip(@Body Map<String, Object> params);

    /**
     * 变更设备状态
     *
     * @return
     */
    @POST("app/UnboundEquip/equipStatusChange")
    Observable<EntityObject<Object>> changeEquipStatus(@Body Map<String, Object> params);

    /**
     * 报警过程地址上报
     *
     * @return
     */
    @GET("app/AlarmParticulars/alarmAddressReport")
    Observable<EntityObject<Object>> alarmAddressReport(@Query("address") String address, @Query("alarmId") String alarmId, @Query("coordinate") String coordinate);

    /**
     * 默认地址绑定
     *
     * @return
     */
    @GET("app/StationAddressBinding/saveFireStationAddress")
    Observable<EntityObject<Object>> bindingAddress(@Query("address") String address, @Query("userId") String userId);

    /**
     * 设备添加水印设置
     *
     * @return
     */
    @POST("app/user/updateUserWatermarkset")
    Observable<EntityObject<Object>> setWatermark(@Body Map<String, Object> params);

    /**
     * 未处理报警
     *
     * @return
     */
    @GET("app/CurrentAlarm/NoResponseAlarm")
    Observable<EntityObject<PageBean<UnreactedBean>>> getUnreactedData(@Query("departmentId") String departmentId, @Query("isJurisdiction") String isJurisdiction, @Query("page") int page);

    /**
     * 未响应报警
     *
     * @return
     */
    @GET("app/CurrentAlarm/ResponseAlarm")
    Observable<EntityObject<PageBean<UnreactedBean>>> getResponseAlarm(@Query("departmentId") String departmentId, @Query("isJurisdiction") String isJurisdiction, @Query("page") int page);

    /**
     * 已到场报警
     *
     * @return
     */
    @GET("app/CurrentAlarm/GO")
    Observable<EntityObject<String>> getAlarmGO(@Query("alarmId") String alarmId, @Query("id") String id, @Query("departmentId") String departmentId);

    /**
     * 未结束报警
     *
     * @return
     */
    @GET("app/CurrentAlarm/wait")
    Observable<EntityObject<String>> getAlarmwait(@Query("alarmId") String alarmId, @Query("id") String id, @Query("departmentId") String departmentId);

    /**
     * 增援报警
     *
     * @return
     */
    @GET("app/CurrentAlarm/Reinforce")
    Observable<EntityObject<String>> getAlarmReinforce(@Query("alarmId") String alarmId, @Query("id") String id, @Query("departmentId") String departmentId);

    /**
     * 未接警列表
     *
     * @return
     */
    @GET("app/CurrentAlarm/selectDisreceptionAlarm")
    Observable<EntityObject<PageBean<UnreactedBean>>> getNotTurning(@Query("condition") String condition, @Query("departmentId") String departmentId, @Query("page") int page);

    /**
     * 已接警列表
     *
     * @return
     */
    @GET("app/CurrentAlarm/selectReceptionAlarm")
    Observable<EntityObject<PageBean<UnreactedBean>>> getHasCalled(@Query("condition") String condition, @Query("departmentId") String departmentId, @Query("page") int page);

    /**
     * 未完成列表
     *
     * @return
     */
    @GET("app/CurrentAlarm/selectDisFinishAlarm")
    Observable<EntityObject<PageBean<UnreactedBean>>> selectDisFinishAlarm(@Query("condition") String condition, @Query("departmentId") String departmentId, @Query("page") int page);

    /**
     * 到场
     *
     * @return
     */
    @GET("app/CurrentAlarm/Arrive")
    Observable<EntityObject<String>> getArrivedAtScene(@Query("alarmId") String alarmId, @Query("id") String id, @Query("pictureUrl") String pictureUrl, @Query("departmentId") String departmentId);

    /**
     * 反馈
     *
     * @return
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("app/CurrentAlarm/Feedback")
    Observable<EntityObject<String>> getFeedback(@Body RequestBody feedback);

    /**
     * 结束
     *
     * @return
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("app/CurrentAlarm/EndAlarm")
    Observable<EntityObject<String>> subEndAlarm(@Body RequestBody endAlarm);

    /**
     * 获取反馈详细
     *
     * @return
     */
    @GET("app/CurrentAlarm/selectFeedback")
    Observable<EntityObject<FeedbackBean>> selectFeedback(@Query("alarmId") String alarmId);

    /**
     * 选择作战部门列表
     *
     * @return
     */
    @GET("app/CurrentAlarm/selectChooseTerm")
    Observable<EntityObject<List<ChooseTermBean>>> selectChooseTerm(@Query("userId") String userId, @Query("type") String type);

    /**
     * 选择联动组队
     *
     * @return
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("app/AlarmParticulars/termStrength")
    Observable<EntityObject<TermStrengthBean>> termStrength(@Body RequestBody termStrength);

    /**
     * 短信告警通报
     *
     * @return
     */
    @GET("app/AlarmParticulars/selectTermStrength")
    Observable<EntityObject<List<TermStrengthBean>>> selectTermStrength(@Query("alarmId") String alarmId, @Query("departmentId") String departmentId);

    /**
     * alarmSearch
     *
     * @return
     */
    @GET("app/AlarmParticulars/alarmSearch")
    Observable<EntityObject<List<UnreactedBean>>> alarmSearch(@Query("searchCondition") String searchCondition, @Query("departmentId") String departmentId);

    /**
     * history AlarmSearch
     *
     * @return
     */
    @GET("app/HistoryAlarmAppController/historyAlarmSearch")
    Observable<EntityObject<List<UnreactedBean>>> historyAlarmSearch(@Query("searchCondition") String searchCondition, @Query("departmentId") String departmentId);

    /**
     * selectAllHistory
     *
     * @return
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("app/HistoryAlarmAppController/selectAllHistoryAlarm")
    Observable<EntityObject<PageBean<UnreactedBean>>> selectAllHistoryAlarm(@Body RequestBody searchCondition);

    /**
     * selectAlarmDetail
     *
     * @return
     */
    @GET("app/AlarmParticulars/selectAlarmParticulars")
    Observable<EntityObject<AlarmDetailBean>> getAlarmDetail(@Query("alarmId") String alarmId, @Query("departmentId") String departmentId);

    /**
     * select Middle AllHistory
     *
     * @return
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("app/HistoryAlarmAppController/selectMiddleAllHistoryAlarm")
    Observable<EntityObject<PageBean<UnreactedBean>>> selectMiddleAllHistoryAlarm(@Body RequestBody searchCondition);

    /**
     * select selectParticipationHistoryAlarm
     *
     * @return
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("app/HistoryAlarmAppController/selectParticipationHistoryAlarm")
    Observable<EntityObject<PageBean<UnreactedBean>>> selectParticipationHistoryAlarm(@Body RequestBody searchCondition);

    /**
     * select selectParticipationMiddleHistoryAlarm
     *
     * @return
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("app/HistoryAlarmAppController/selectParticipationMiddleHistoryAlarm")
    Observable<EntityObject<PageBean<UnreactedBean>>> selectParticipationMiddleHistoryAlarm(@Body RequestBody searchCondition);

    /**
     * selectFireAlarmNotice
     *
     * @return
     */
    @GET("app/News/selectFireAlarmNotice")
    Observable<EntityObject<PageBean<AlertNotificationsBean>>> selectFireAlarmNotice(@Query("departmentId") String departmentId, @Query("page") int page);

    /**
     * 部门5条数据
     *
     * @return
     */
    @GET("app/News/selectStationFireAlarmNotice")
    Observable<EntityObject<PageBean<AlertNotificationsBean>>> selectStationFireAlarmNotice(@Query("departmentId") String departmentId, @Query("page") int page);

    /**
     * 触发报警
     *
     * @return
     */
    @GET("app/News/selectFireAlarmProgress")
    Observable<EntityObject<List<CourseBean>>> selectFireAlarmProgress();

    /**
     * 返回当前站的未完成信息
     *
     * @return
     */
    @GET("app/CurrentAlarm/selectStationDisFinishAlarm")
    Observable<EntityObject<PageBean<UnreactedBean>>> selectStationDisFinishAlarm(@Query("isJurisdiction") String isJurisdiction, @Query("departmentId") String departmentId, @Query("page") int page);

    /**
     * 获取作战部门
     *
     * @return
     */
    @GET("app/StatusTerm/selectResponseTermList")
    Observable<EntityObject<ArriveTeamBean>> selectResponseTermList(@Query("alarmId") String alarmId);

    /**
     * 未响应
     *
     * @return
     */
    @GET("app/StatusTerm/selectNoResponseTermList")
    Observable<EntityObject<List<NotResponseTeamBean>>> selectNoResponseTermList(@Query("alarmId") String alarmId);

    /**
     * 获取出警部门
     *
     * @return
     */
    @GET("app/StatusTerm/selectNoArriveTermList")
    Observable<EntityObject<List<NoArriveTermBean>>> selectNoArriveTermList(@Query("alarmId") String alarmId);

    /**
     * 已到场
     *
     * @return
     */
    @GET("app/StatusTerm/selectArriveTermList")
    Observable<EntityObject<ArriveTeamBean>> selectArriveTermList(@Query("alarmId") String alarmId);

    /**
     * 全部结束警情
     *
     * @return
     */
    @GET("app/StatusTerm/selectEndTermList")
    Observable<EntityObject<List<FinishTeamBean>>> selectEndTermList(@Query("alarmId") String alarmId);

    /**
     * 部门未结束警情
     *
     * @return
     */
    @GET("app/StatusTerm/selectNoEndTermList")
    Observable<EntityObject<List<FinishTeamBean>>> selectNoEndTermList(@Query("alarmId") String alarmId);

    /**
     * 选择事件
     *
     * @return
     */
    @GET("schedulingAndManagement/AlarmEnd")
    Observable<EntityObject> matterAlarm(@Query("departmentId") String departmentId, @Query("userId") String userId, @Query("alarmId") String alarmId);

    /**
     * 获取警情事件动态
     *
     * @return
     */
    @GET("app/AlarmParticulars/selectEventDynamic")
    Observable<EntityObject<List<EventDynamicBean>>> selectEventDynamic(@Query("alarmId") String alarmId);

    /**
     * 风险点评论列表
     *
     * @return
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("app/comment/bhallCommentDTO")
    Observable<EntityObject<List<CommentBean>>> getComment(@Body RequestBody data);

    /**
     * 发送评论
     *
     * @return
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("app/comment/add")
    Observable<EntityObject<Object>> sendComment(@Body RequestBody data);

    /**
     * initiateConfirm
     *
     * @return
     */
    @GET("app/bhallStatisticManualRecord/initiateConfirm/{spaceId}")
    Observable<EntityObject<Object>> initiateConfirm(@Path("spaceId") String spaceId);

    /**
     * check
     *
     * @return
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("app/bhallStatisticManualList/check")
    Observable<EntityObject<Object>> checkManualInventory(@Body RequestBody params);

    /**
     * delete
     *
     * @return
     */
    @DELETE("app/statistic/record/{recordId}")
    Observable<EntityObject<Object>> delInventoryRecord(@Path("recordId") String recordId);

    /**
     * getSelectSpaceList
     *
     * @return
     */
    @GET("app/statistic/record/lists")
    Observable<EntityObject<List<SpaceListBean>>> getSelectSpaceList();

    /**
     * spaceCarInfo
     *
     * @return
     */
    @GET("app/bhallSpaceApp/spaceCarInfo")
    Observable<EntityObject<VehicleRecordsDetailBean>> spaceCarInfo(@Query("id") String spaceId);

    /**
     * updateSpaceCar
     *
     * @return
     */
    @POST("app/bhallSpaceApp/updateSpaceCar")
    Observable<EntityObject<Object>> updateSpaceCar(@Body Map<String, Object> params);

    /**
     * spaceList
     *
     * @return
     */
    @GET("app/bhallSpaceApp/owerlist")
    Observable<EntityObject<List<SpaceListBean>>> getSpaceList();

    /**
     * getspacePartLsit
     *
     * @return
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("app/bhallStatisticManualList/spacePartLsit")
    Observable<EntityObject<List<SubareaListBean>>> getSpacePartLsit(@Body RequestBody data);

    /**
     * getequipTypeLsit
     *
     * @return
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("app/bhallStatisticManualList/equipTypeLsit")
    Observable<EntityObject<List<EquipTypeListBean>>> getEquipTypeLsit(@Body RequestBody data);

    /**
     * inventoryList
     *
     * @return
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("app/bhallStatisticManualList/list")
    Observable<EntityObject<PageBean<ManualInventoryListBean>>> getManualList(@Body RequestBody data);

    /**
     * inventoryrecordList
     *
     * @return
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("app/bhallStatisticManualRecord/list")
    Observable<EntityObject<PageBean<ManualRecordBean>>> getManualRecord(@Body RequestBody data);

    /**
     * inventoryrecordscreenList
     *
     * @return
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("app/scan/statistic/search/list")
    Observable<EntityObject<PageBean<ManualRecordBean>>> getRfidRecord(@Body RequestBody data);

    /**
     * inventoryrecordInfo
     *
     * @return
     */
    @GET("app/bhallStatisticManualRecord/info/{recordId}")
    Observable<EntityObject<ManualRecordBean>> getManualInventoryDetails(@Path("recordId") String recordId);

    /**
     * starCtounting
     *
     * @return
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("app/bhallStatisticManualRecord/starCtounting")
    Observable<EntityObject<Object>> starCtounting(@Body RequestBody data);

    /**
     * confirmResult
     *
     * @return
     */
    @POST("app/bhallStatisticManualRecord/confirmResult/{recordId}")
    Observable<EntityObject<Object>> confirmfinishManualInventory(@Path("recordId") String recordId);

    /**
     * checkResult
     *
     * @return
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("app/bhallStatisticManualRecord/checkResult")
    Observable<EntityObject<Object>> checkResultManual(@Body RequestBody data);

    /**
     * sendmanualcomment
     *
     * @return
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("app/bhallStatisticManualRecord/add")
    Observable<EntityObject<Object>> sendManualComment(@Body RequestBody data);

    /**
     * updateManualList
     *
     * @return
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("app/bhallStatisticManualList/updateBatch")
    Observable<EntityObject<Object>> updateManualList(@Body RequestBody data);

    /**
     * updateManual
     *
     * @return
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("app/bhallStatisticManualList/update")
    Observable<EntityObject<Object>> updateManual(@Body RequestBody data);

    /**
     * initiateRecord
     *
     * @return
     */
    @GET("app/bhallStatisticManualRecord/initiateRecord/{spaceId}")
    Observable<EntityObject<Object>> initiateRecord(@Path("spaceId") String spaceId);

    /**
     * 获取所有区域信息（个人空间除外）
     *
     * @return
     */
    @GET("app/bhallStatisticManualRecord/spaceLsit")
    Observable<EntityObject<List<SpaceListBean>>> getManualAllSpace();

    /**
     * 获取所有区域信息（个人空间除外）
     *
     * @return
     */
    @GET("app/bhallStatisticManualRecord/screenSpaceLsit")
    Observable<EntityObject<List<SpaceListBean>>> getscreenSpaceLsit();

    /**
     * 获取区域待确认的盘点记录
     *
     * @return
     */
    @GET("app/statistic/record/to/be/confirmed/{spaceId}")
    Observable<EntityObject<List<String>>> getUnSureInventoryList(@Path("spaceId") String spaceId);

    /**
     * 添加定时盘点
     *
     * @param params 参数
     * @return
     */
    @POST("app/statistic/scheduled")
    Observable<EntityObject<Object>> addTimingInventory(@Body Map<String, Object> params);

    /**
     * 获取定时盘点列表
     *
     * @param params 参数
     * @return
     */
    @POST("app/statistic/scheduledList")
    Observable<EntityObject<List<TimingInventoryListBean>>> getTimingInventoryList(@Body Map<String, Object> params);

    /**
     * 发起盘点
     *
     * @param params 参数
     * @return
     */
    @POST("app/command/statistic")
    Observable<EntityObject<String>> doInventory(@Body Map<String, Object> params);

    /**
     * 扫描类型改变
     *
     * @param params 参数
     * @return
     */
    @POST("app/statistic/upScheduledSW")
    Observable<EntityObject<Object>> updateChangeInventorySW(@Body Map<String, Object> params);

    /**
     * 仓库设备类型数量
     *
     * @param params 参数
     * @return
     */
    @POST("app/statistic/detail/list")
    Observable<EntityObject<PageBean<InventoryListBean>>> getInventoryList(@Body Map<String, Object> params);

    /**
     * 处理未盘点设备
     *
     * @param params 参数
     * @return
     */
    @POST("app/statistic/detail/confirm")
    Observable<EntityObject<Object>> confirmfinishInventory(@Body Map<String, Object> params);

    /**
     * 已处理异常设备列表数据
     *
     * @param equipTypeId 设备分类Id
     * @param spaceId     仓库Id
     * @param spacePartId 分类Id
     * @return
     */
    @GET("app/scan/statistic/spaceEquipCount")
    Observable<EntityObject<Object>> getSpaceEquipCount(@Query("equipTypeId") String equipTypeId, @Query("spaceId") String spaceId, @Query("spacePartId") String spacePartId);

    /**
     * 处理未盘点设备
     *
     * @param params 参数
     * @return
     */
    @POST("app/statistic/detail/batch/confirm")
    Observable<EntityObject<Object>> batchEditExceptionList(@Body Map<String, Object> params);

    /**
     * 批量变更异常类型
     *
     * @param params 参数
     * @return
     */
    @POST("app/scan/statistic/batch/confirm")
    Observable<EntityObject<Object>> batchRfidEditExceptionList(@Body Map<String, Object> params);

    /**
     * 补录异常
     *
     * @param params 参数
     * @return
     */
    @POST("app/statistic/detail/batch/edit")
    Observable<EntityObject<Object>> batchFillExceptionList(@Body Map<String, Object> params);

    /**
     * rfid补录异常
     *
     * @param params 参数
     * @return
     */
    @POST("app/scan/statistic/batch/edit")
    Observable<EntityObject<Object>> batchRfidFillExceptionList(@Body Map<String, Object> params);

    /**
     * 开启盘点记录明细数据
     *
     * @param params 参数
     * @return
     */
    @POST("app/statistic/record/search/list")
    Observable<EntityObject<InventoryRecordBean>> getInventoryRecord(@Body Map<String, Object> params);

    /**
     * 异常盘点记录明细数据
     *
     * @param params 参数
     * @return
     */
    @POST("app/statistic/detail/abnormal/id")
    Observable<EntityObject<List<String>>> getOtherSpaceInventoryIdList(@Body Map<String, Object> params);

    /**
     * 异常盘点记录明细数据
     *
     * @param params 参数
     * @return
     */
    @POST("app/statistic/detail/abnormal/list")
    Observable<EntityObject<PageBean<OtherSpaceEquipListBean>>> getOtherSpaceInventoryList(@Body Map<String, Object> params);

    /**
     * Rfid巡检非本空间设备列表
     *
     * @param params 参数
     * @return
     */
    @POST("app/scan/statistic/otherList")
    Observable<EntityObject<PageBean<OtherSpaceEquipListBean>>> getOtherRfidSpaceInventoryList(@Body Map<String, Object> params);


    /**
     * 已处理异常设备列表数据
     *
     * @param params 参数
     * @return
     */
    @POST("app/scan/statistic/notScanList")
    Observable<EntityObject<PageBean<RfidUnSweptInventoryBean>>> getUnSweptInventoryList(@Body Map<String, Object> params);

    /**
     * ScanRFID未盘点设备确认处理
     *
     * @param params 参数
     * @return
     */
    @POST("app/scan/statistic/confirm")
    Observable<EntityObject<Object>> confirmRfidFinishInventory(@Body Map<String, Object> params);

    /**
     * 巡检发现设备列表
     *
     * @param params 参数
     * @return
     */
    @POST("app/scan/statistic/equipList")
    Observable<EntityObject<List<RfidEquipBean>>> getRfidEquipList(@Body Map<String, Object> params);

    /**
     * 开启巡检记录明细数据
     *
     * @param params 参数
     * @return
     */
    @POST("app/scan/statistic/list")
    Observable<EntityObject<PageBean<InventoryListBean>>> getRfidList(@Body Map<String, Object> params);

    /**
     * 上报非本空间扫描到的设备
     *
     * @param params 参数
     * @return
     */
    @POST("app/scan/statistic/submit")
    Observable<EntityObject<Object>> handleRfidSureOk(@Body Map<String, Object> params);

    /**
     * 非本空间扫描到设备打包上传
     *
     * @param data 参数
     * @return
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("app/scan/statistic/scanStatisticSubmit")
    Observable<EntityObject<Object>> scanStatisticSubmit(@Body RequestBody data);

    /**
     * 上报非本空间扫描到的设备
     *
     * @param params 参数
     * @return
     */
    @POST("app/statistic/detail/submit")
    Observable<EntityObject<Object>> handleSureOk(@Body Map<String, Object> params);

    /**
     * Scan开始RFID巡检记录
     *
     * @param params 参数
     * @return
     */
    @POST("app/scan/statistic/originateScan")
    Observable<EntityObject<Object>> originateScan(@Body Map<String, Object> params);

    /**
     * Rfid巡检记录详情
     *
     * @param recordId 巡检记录Id
     * @return
     */
    @POST("app/scan/statistic/detail/{recordId}")
    Observable<EntityObject<RfidRecordBean>> getRfidInventoryDetails(@Path("recordId") String recordId);

    /**
     * 巡检详情
     *
     * @param recordId 巡检记录Id
     * @return
     */
    @POST("app/statistic/record/detail/{recordId}")
    Observable<EntityObject<InventoryDetailsBean>> getInventoryDetails(@Path("recordId") String recordId);


    /**
     * 未点盘记录明细数据
     *
     * @param data 参数
     * @return
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("app/scan/statistic/comment/add")
    Observable<EntityObject<Object>> sendRfidComment(@Body RequestBody data);

    /**
     * 批量修改天线名称
     *
     * @param params params
     * @return
     */
    @POST("app/antenna/batch/modify")
    Observable<EntityObject<Object>> updateAntennaName(@Body Map<String, Object> params);

    /**
     * 根据设备标签检索出一条实时定位消息
     *
     * @param alarmId alarmId
     * @return
     */
    @GET("AlarmStationGPS/app/getNewestRealtimePosition")
    Observable<EntityObject<List<TramLocation>>> getNewestRealtimePosition(@Query("alarmId") String alarmId);

    /**
     * 获取车辆管理添加车辆列表
     *
     * @param data data
     * @return
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("app/bhallCarApply/list")
    Observable<EntityObject<PageBean<AppliedBean>>> carApplyList(@Body RequestBody data);

    /**
     * 新增车辆可使用空间
     *
     * @return
     */
    @GET("app/car/spaceLsit/{projectId}")
    Observable<EntityObject<List<CarNewSpaceBean>>> getCarNewSpace(@Path("projectId") String projectId);

    /**
     * 上传车辆管理信息
     *
     * @return
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("app/car/add")
    Observable<EntityObject<VehicleRecordsListBean>> addCar(@Body RequestBody data);

    /**
     * 发消息
     *
     * @return
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("AlarmStationGPS/app/receivingRealtimePosition")
    Observable<EntityObject<Object>> receivingRealtimePosition(@Body RequestBody data);

    /**
     * 更新车辆列表
     *
     * @return
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("app/car/update")
    Observable<EntityObject<Object>> updateCar(@Body RequestBody data);

    /**
     * 获取车辆列表
     *
     * @return
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("app/car/list")
    Observable<EntityObject<PageBean<VehicleRecordsListBean>>> getCarList(@Body RequestBody data);

    /**
     * 车辆详情
     *
     * @return
     */
    @GET("app/car/info/{carId}")
    Observable<EntityObject<VehicleRecordsDetailBean>> getCarDetails(@Path("carId") String carId);

    /**
     * 车辆删除
     *
     * @return
     */
    @DELETE("app/car/del/{carId}")
    Observable<EntityObject<Object>> delCar(@Path("carId") String carId);

    /**
     * 保存车辆子设备
     *
     * @return
     */
    @POST("app/car/addCarDevice")
    Observable<EntityObject<Object>> addCarDevice(@Body Map<String, Object> params);

    /**
     * 车辆申请
     *
     * @return
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("app/bhallCarApply/add")
    Observable<EntityObject<Object>> addCarApply(@Body RequestBody data);

    /**
     * 车辆审核人
     *
     * @return
     */
    @GET("app/bhallCarApply/addCarList")
    Observable<EntityObject<List<VehicleRecordsListBean>>> addCarList();

    /**
     * 修改车辆审核状态\
     *
     * @return
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("app/bhallCarApply/update")
    Observable<EntityObject<Object>> updateApplyList(@Body RequestBody data);

    /**
     * 修改车辆审核列表\
     *
     * @return
     */
    @GET("app/bhallCarApply/auditorList")
    Observable<EntityObject<List<OrgPersonListBean>>> auditorList(@Query("search") String search);

    /**
     * 修改车辆轨迹设备\
     *
     * @return
     */
    @POST("app/car/addCarDeviceRelevance")
    Observable<EntityObject<Object>> addCarDeviceRelevance(@Body Map<String, Object> params);

    /**
     * 更新车辆子设备
     *
     * @return
     */
    @POST("app/car/updateCarDevice")
    Observable<EntityObject<Object>> updateCarDevice(@Body Map<String, Object> params);

    /**
     * 根据空间id查询设备
     *
     * @return
     */
    @GET("pc/equipmentWareHouse/queryEquipBySpaceById")
    Observable<EntityObject<EquipWithCarBean>> queryEquipBySpaceById(@Query("id") String id, @Query("type") String type, @Query("deptId") String deptId);

    /**
     * 车辆设备列表
     *
     * @return
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("app/car/carDeviceList")
    Observable<EntityObject<List<GatewayListBean>>> carDeviceList(@Body RequestBody data);

    /**
     * 更改网关名字
     *
     * @return
     */
    @POST("app/gateway/update/name")
    Observable<EntityObject<Object>> updateGatewayName(@Body Map<String, Object> params);

    /**
     * 获取版本信息
     *
     * @return
     */
    @GET("app/user/queryBhallEdition")
    Observable<EntityObject<VersionInfo>> checkVersionInfo();

    /**
     * 获取网关详情信息
     *
     * @return
     */
    @GET("app/gateway/detail/{deviceNo}")
    Observable<EntityObject<GatewayListBean>> getGatewayInfo(@Path("deviceNo") String deviceNo);

    /**
     * 获取网关列表
     *
     * @return
     */
    @GET("app/gateway/list/{spaceId}")
    Observable<EntityObject<List<GatewayListBean>>> getGatewayList(@Path("spaceId") String spaceId);

    /**
     * 导航栏具体的流转消息
     *
     * @return
     */
    @GET("app/news/my")
    Observable<EntityObject<List<MsgListBean>>> homeMsgList();

    /**
     * 运维日志评价
     *
     * @return
     */
    @POST("app/maintenanceLog/maintenanceLogEvaluate")
    Observable<EntityObject<Object>> maintenanceLogEvaluate(@Body Map<String, Object> params);

    /**
     * 获取反馈信息
     *
     * @return
     */
    @GET("app/maintenanceLog/maintenanceLogEvaluateInfo/{id}")
    Observable<EntityObject<EvaluateInfoBean>> maintenanceLogEvaluateInfo(@Path("id") String evaluateId);

    /**
     * 获取运维日志检索列表
     *
     * @return
     */
    @POST("app/maintenanceLog/queryMaintenanceLog")
    Observable<EntityObject<PageBean<MaintenanceRecordBean>>> queryMaintenanceLog(@Body Map<String, Object> params);


    /**
     * 维修日志巡检情况获取数据
     *
     * @return
     */
    @POST("app/maintenanceLog/queryDeviceLabelList")
    Observable<EntityObject<PageBean<MaintenanceDataBean>>> queryDeviceLabelList(@Body Map<String, Object> params);

    /**
     * 维修记录设备基本信息
     *
     * @return
     */
    @GET("app/maintenanceLog/queryMaintenanceOtherDetailsById")
    Observable<EntityObject<List<MaintenanceDataBean>>> queryMaintenanceOtherDetailsById(@Query("id") String id);

    /**
     * 获取设备轨迹信息
     *
     * @return
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("app/bhallEquipRecord/queryEquipRecordList")
    Observable<EntityObject<EntityObject<List<SpaceEquipHistoryBean>>>> queryEquipRecordList(@Body RequestBody params);

}
