/*
 * Dispatcher for push messages that parses each message as JSON and acts on its integer "code"
 * only while "isLogin" is true. Refresh codes post RefreshDataEvent instances naming screens and
 * methods over EventBus. Watermark, alarm and inventory codes store values or post typed events.
 * Account codes show a blocking dialog on the main thread plus a notification, and confirming the
 * dialog clears login data and returns to the login route. Send errors get a readable description
 * before being passed back to the delivery.
 */
package com.valdario.common.service;

import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.socks.library.KLog;
import com.valdario.common.base.YJApp;
import com.valdario.common.event.InventoryHasResultEvent;
import com.valdario.common.event.PoliceEvent;
import com.valdario.common.event.RefreshDataEvent;
import com.valdario.common.event.WatermarkEvent;
import com.valdario.common.utils.AppManager;
import com.valdario.common.utils.NotificationHelper;
import com.valdario.common.utils.ShareUtils;
import com.valdario.common.utils.YJUtils;
import com.valdario.dialog.RxDialogSure;
import com.zhangke.websocket.SimpleDispatcher;
import com.zhangke.websocket.dispatcher.ResponseDelivery;
import com.zhangke.websocket.response.ErrorResponse;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * WebSocket 消息回调处理
 */
public class WebSocketRespCallback extends SimpleDispatcher {
    /**
     * Error codes 11 and 12 are handled in onSendDataError next to the codes 0, 1 and 2.
     */
    public static final int JSON_ERROR = 11;
    public static final int CODE_ERROR = 12;

    @Override
    public void onConnected(ResponseDelivery delivery) {
        super.onConnected(delivery);
        KLog.e("连接成功");
    }

    @Override
    public void onConnectFailed(Throwable error, ResponseDelivery delivery) {
        super.onConnectFailed(error, delivery);
        KLog.e("连接失败");
    }

    //直接接收对象
    @Override
    public void onMessage(String message, ResponseDelivery delivery) {
        KLog.e("message: " + message);
        try {
            int status;
            // The message must be a JSON object with an integer "code". For example,
            // {"code":205,"data":"r1"} becomes handleMsg(205, json). Malformed text or a missing
            // code throws and is only logged.
            JSONObject json = new JSONObject(message);
            status = json.getInt("code");
            handleMsg(status, json);
        } catch (Exception e) {
            e.printStackTrace();
            KLog.e("Exception:" + e.getCause() + e.getMessage());
        }

    }

    private void handleMsg(int status, JSONObject json) {
        // While logged out, every code is ignored. Codes not listed in the switch are ignored as
        // well.
        if (ShareUtils.getIBoolean("isLogin", false)) {
            switch (status) {
                case 2051: //水印开关
                    try {
                        // "data" must be an integer string such as "1". If parsing fails, the
                        // stored watermarkStatus keeps its old value and no event is posted.
                        int watermarkStatus = Integer.parseInt(json.getString("data"));
                        ShareUtils.putInt("watermarkStatus", watermarkStatus);
                        EventBus.getDefault().post(new WatermarkEvent());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // Codes 201 and 207 share this branch. The three alarm screens are refreshed only
                // when "mHasAlarmPermission" is true.
                case 201:
                case 207: //更新信息列表
                    EventBus.getDefault().post(new RefreshDataEvent("MsgFragment", "getHomeMsgList"));
                    EventBus.getDefault().post(new RefreshDataEvent("HomeActivity", "getHomeMsgList"));
                    EventBus.getDefault().post(new RefreshDataEvent("ManualInventoryListActivity", "refreshData"));
                    EventBus.getDefault().post(new RefreshDataEvent("ExceptionManualListActivity", "refreshData"));
                    EventBus.getDefault().post(new RefreshDataEvent("ManualInventoryDetailsActivity", "refreshData"));
                    if (ShareUtils.getIBoolean("mHasAlarmPermission", false)) {
                        EventBus.getDefault().post(new RefreshDataEvent("UnreactedFragment", "getData"));
                        EventBus.getDefault().post(new RefreshDataEvent("HasResponseFragment", "getData"));
                        EventBus.getDefault().post(new RefreshDataEvent("ParticularsActivity", "initData"));
                    }
                    break;
                case 200://盘点结果下发
                    handleInventoryResult(json);
                    break;
                case 202: //权限变更
                    handlePermissionChange();
                    break;
                case 213: //被移除
                    handleDelUser();
                    break;
                case 203: //账号停用
                    handleAccountDisable(json);
                    break;
                case 204: //部门变更
                    handleOrgChange();
                    break;
                case 205: //实时警情
                    if (ShareUtils.getIBoolean("mHasAlarmPermission", false)) {
                        EventBus.getDefault().post(new RefreshDataEvent("MsgFragment", "getHomeMsgList"));
                        EventBus.getDefault().post(new RefreshDataEvent("HomeActivity", "getHomeMsgList"));
                        EventBus.getDefault().post(new RefreshDataEvent("MsgAlertNotificationsActivity", "initData"));
                        // The screens are refreshed first, and then a PoliceEvent carries "data"
                        // as the record id.
                        handleShowPoliceMsg(json);
                    }
                    break;
                case 206: //实时警情更新
                    if (ShareUtils.getIBoolean("mHasAlarmPermission", false)) {
                        // If "data" is missing, the empty string is stored as
                        // "alarmId_address_update".
                        String alarmId = "";
                        try {
                            alarmId = json.getString("data");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        ShareUtils.putString("alarmId_address_update", alarmId);
                        EventBus.getDefault().post(new RefreshDataEvent("UnreactedFragment", "getData"));
                        EventBus.getDefault().post(new RefreshDataEvent("HasResponseFragment", "getData"));
                        EventBus.getDefault().post(new RefreshDataEvent("ParticularsActivity", "initData"));
                    }
                    break;
            }
        }

    }

    /**
     * If "data" is missing, the exception is caught and no PoliceEvent is posted.
     */
    public void handleShowPoliceMsg(JSONObject json) {
        try {
            String data = json.getString("data");
            PoliceEvent policeEvent = new PoliceEvent();
            policeEvent.setRecordId(data);
            EventBus.getDefault().post(policeEvent);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void handleInventoryResult(JSONObject json) {
        try {
            String data = json.getString("data");
            InventoryHasResultEvent inventoryHasResultEvent = new InventoryHasResultEvent();
            inventoryHasResultEvent.setRecordId(data);
            EventBus.getDefault().post(inventoryHasResultEvent);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 权限变更
     */
    public void handlePermissionChange() {
        // The dialog is built on the main thread, because this method is reached from the
        // background message thread. It is attached to the current activity and cannot be
        // dismissed by touching outside it, so confirming it is the only way out, and that leads
        // to reLogin.
        YJApp.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                RxDialogSure rxDialogLogoutNo = new RxDialogSure(AppManager.getAppManager().currentActivity());
                rxDialogLogoutNo.setTitle("权限变更");
                rxDialogLogoutNo.setContent("你的权限发生变更，请确认");
                rxDialogLogoutNo.setCanceledOnTouchOutside(false);
                rxDialogLogoutNo.setSureListener(v -> {
                    reLogin();
                    rxDialogLogoutNo.dismiss();
                });
                rxDialogLogoutNo.show();
            }
        });
        // The notification is sent right away on the calling thread, without waiting for the
        // dialog.
        createNotification("权限变更", "你的权限发生变更，请确认！");
    }

    /**
     * 被移除
     */
    public void handleDelUser() {
        YJApp.getMainHandler().post(() -> {
            RxDialogSure rxDialogLogoutNo = new RxDialogSure(AppManager.getAppManager().currentActivity());
            rxDialogLogoutNo.setTitle("权限变更");
            rxDialogLogoutNo.setContent("你已被移除示例组织，将无法访问该组织");
            rxDialogLogoutNo.setCanceledOnTouchOutside(false);
            rxDialogLogoutNo.setSureListener(v -> {
                reLogin();
                rxDialogLogoutNo.dismiss();
            });
            rxDialogLogoutNo.show();
        });
        // The notification reuses the permission-change text, even though the dialog reports
        // removal from the organization.
        createNotification("权限变更", "你的权限发生变更，请确认！");
    }

    /**
     * 显示通知栏
     */
    private void createNotification(String title, String content) {
        NotificationHelper notificationHelper = new NotificationHelper(YJApp.getContext());
        // Notification id 0 is passed every time, whatever the title.
        notificationHelper.notify(0, notificationHelper.buildNotification(title, content));
    }

    /**
     * 账号停用
     */
    private void handleAccountDisable(JSONObject json) {
        YJApp.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                try {
                    RxDialogSure rxDialogLogoutNo = new RxDialogSure(AppManager.getAppManager().currentActivity());
                    rxDialogLogoutNo.setTitle("账号停用");
                    TextView contentView = rxDialogLogoutNo.getContentView();
                    // The message names the organization given in "data" when that key is present,
                    // and otherwise falls back to a generic text.
                    if (json.has("data")) {
                        contentView.setText(String.format("你在%s的账号已被停用，将无法访问组织，若需重新启用，请联系组织管理员", json.getString("data")));
                    } else {
                        contentView.setText("当前账号已被停用，重新启用请联系组织管理");
                    }
                    rxDialogLogoutNo.setCanceledOnTouchOutside(false);
                    rxDialogLogoutNo.setSureListener(v -> {
                        // Here the dialog is dismissed before reLogin, while the permission-change
                        // and removal dialogs call reLogin first.
                        rxDialogLogoutNo.dismiss();
                        reLogin();
                    });
                    rxDialogLogoutNo.show();
                } catch (Exception e) {
                    KLog.e(e.getMessage());
                }
            }
        });
        // The notification repeats the dialog text with a trailing "！", and it too depends on
        // whether "data" is present.
        if (json.has("data")) {
            try {
                createNotification("账号停用", String.format("你在%s的账号已被停用，将无法访问组织，若需重新启用，请联系组织管理员！", json.getString("data")));
            } catch (Exception e) {
                KLog.e(e.getMessage());
            }
        } else {
            createNotification("账号停用", "当前账号已被停用，重新启用请联系组织管理！");
        }
    }

    /**
     * 部门变更
     */
    private void handleOrgChange() {
        YJApp.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                RxDialogSure rxDialogLogoutNo = new RxDialogSure(AppManager.getAppManager().currentActivity());
                rxDialogLogoutNo.setTitle("提示");
                rxDialogLogoutNo.setContent("你的部门发生变更");
                rxDialogLogoutNo.setCanceledOnTouchOutside(false);
                rxDialogLogoutNo.setSureListener(v -> {
                    rxDialogLogoutNo.dismiss();
                    reLogin();
                });
                rxDialogLogoutNo.show();
            }
        });
        createNotification("提示", "你的部门发生变更！");
    }

    /**
     * Login info and permissions are cleared before the activities are finished. Navigation comes
     * after finishAllActivity, so the new login screen is not among the activities finished.
     */
    private void reLogin() {
        YJUtils.clearLoginInfo();
        YJUtils.cleanPermission();
        AppManager.getAppManager().finishAllActivity();
        ARouter.getInstance().build("/login/LoginActivity").navigation();
    }

    @Override
    public void onSendDataError(ErrorResponse errorResponse, ResponseDelivery delivery) {
        KLog.e("onSendDataError");
        // Codes 0, 1, 2, 11 and 12 get a description, and any other code keeps its own. Every
        // error is then forwarded to the delivery.
        switch (errorResponse.getErrorCode()) {
            case 0:
                errorResponse.setDescription("网络错误");
                break;
            case 1:
                errorResponse.setDescription("未知错误");
                break;
            case 2:
                errorResponse.setDescription("连接未初始化");
                break;
            case JSON_ERROR:
                errorResponse.setDescription("数据格式异常");
                break;
            case CODE_ERROR:
                errorResponse.setDescription("响应码错误");
                break;
            default:
                break;
        }
        delivery.onSendDataError(errorResponse);
    }
}
