/*
 * Static helpers for an Android app: network and version checks, validation of phone numbers,
 * passwords and plate numbers, storage of login state and permission flags through ShareUtils,
 * Glide image loading, starting and stopping services, and time and string formatting. Permission
 * flags are written true by savePermission or setAdminPermission and reset by cleanPermission;
 * savePermission calls cleanPermission first, so flags from an earlier login do not carry over.
 * saveLoginInfo writes login keys that clearLoginInfo partly resets before stopping the WebSocket
 * service. Each service helper asks isServiceRunning, by fully qualified class name, before it
 * starts or stops anything.
 */
package com.valdario.common.utils;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.socks.library.KLog;
import com.valdario.common.R;
import com.valdario.common.base.YJApp;
import com.valdario.common.bean.LoginBean;
import com.valdario.common.bean.PersonInfoBean;
import com.valdario.common.rxpermission.Permission;
import com.valdario.common.rxpermission.RxPermissions;
import com.valdario.common.service.LocationService;
import com.valdario.common.service.WebSocketMsgService;

import io.reactivex.rxjava3.functions.Consumer;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * <pre>
 *     desc   : 常用工具类
 * </pre>
 */
public class YJUtils {

    /**
     * 判断网络是否可用
     */
    public static boolean isConnected(Context mContext) {
        // flag stays false unless every check passes, so a missing ConnectivityManager or no
        // active network both give false.
        boolean flag = false;
        ConnectivityManager cm = ((ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE));

        if (cm != null) {
            NetworkInfo ni = cm.getActiveNetworkInfo();
            if (ni != null && ni.isConnected()) {
                if (ni.getState() == NetworkInfo.State.CONNECTED) {
                    flag = true;
                }
            }
        }
        return flag;
    }

    /**
     * 过滤手机号码
     *
     * @param phone
     * @return
     */
    public static boolean filterPhone(String phone) {
        // Accepts exactly 11 digits starting with 13 through 19: "13812345678" matches, while
        // "12812345678" or a 12-digit string fails. Because of the anchors, find() acts as a
        // whole-string match.
        Pattern pattern = Pattern.compile("^(13|14|15|16|17|18|19)[0-9]{9}$");
        Matcher matcher = pattern.matcher(phone);
        return matcher.find();
    }

    /**
     * 全角字符转半角
     *
     * @param input
     * @return
     */
    public static String ToDBC(String input) {
        // Works on a char copy and returns a new String; a null input throws NullPointerException
        // here.
        char[] c = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            // 12288 is U+3000, the ideographic space, and it is mapped to the ordinary space (32).
            if (c[i] == 12288) {
                //判断是否为全角空格
                c[i] = (char) 32;
                continue;
            }
            // Covers 65281..65374, the fullwidth forms of printable ASCII; subtracting 65248 maps
            // them to 33..126, e.g. fullwidth 'Ａ' (65313) becomes 'A' (65).
            if (c[i] > 65280 && c[i] < 65375) {
                //将字符串中的全角字符转换成半角
                c[i] = (char) (c[i] - 65248);
            }
        }
        return new String(c);
    }

    /**
     * 过滤密码
     */
    public static boolean filterPwd(String pwd) {
        // The lookaheads require at least one digit and one letter or underscore. "^" and "$"
        // require the whole input to be 8 to 20 characters.
        Pattern pattern = Pattern.compile("^(?=.*[0-9])(?=.*[a-zA-Z_]).{8,20}$");
        // With the anchors, find() tests the whole input: "abcdefg1" passes (8 chars, one digit,
        // letters), "12345678" fails (no letter) and a 21-character string fails on length.
        Matcher matcher = pattern.matcher(pwd);
        return matcher.find();
    }

    /**
     * 获取versionCode
     *
     * @param mContext
     * @return
     */
    public static int getAppVersionCode(Context mContext) {
        // Stays -1 when the package lookup throws NameNotFoundException.
        int versionCode = -1;
        try {
            PackageManager packageManager = mContext.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(mContext.getPackageName(), PackageManager.GET_CONFIGURATIONS);
            versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * 获取版本名（versionName）
     *
     * @param mContext 上下文
     * @return 当前应用的版本名
     */
    public static String getAppVersionName(Context mContext) {
        // Returns "" when the lookup throws (the exception is swallowed) or when versionName is
        // null or empty.
        String versionName = "";
        try {
            versionName = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionName;
            if (versionName == null || versionName.length() <= 0) {
                return "";
            }
        } catch (Exception e) {
        }
        return versionName;
    }

    /**
     * 验证车牌是否符合
     *
     * @param mEtPlateNo
     * @return
     */
    public static boolean isPlateNo(EditText mEtPlateNo) {
        Pattern pattern = Pattern.compile("([京津沪渝冀豫云辽黑湘皖鲁新苏浙赣鄂桂甘晋蒙陕吉闽贵粤青藏川宁琼]{1}"
                        + "(([A-HJ-Z]{1}[A-HJ-NP-Z0-9]{5})|([A-HJ-Z]{1}(([DF]{1}[A-HJ-NP-Z0-9]{1}[0-9]{4})|([0-9]{5}[DF]{1})))|"
                        + "([A-HJ-Z]{1}[A-D0-9]{1}[0-9]{3}警)))|([0-9]{6}使)|((([沪粤川云桂鄂陕蒙藏黑辽渝]{1}A)|鲁B|闽D|蒙E|蒙H)"
                        + "[0-9]{4}领)|(WJ[京津沪渝冀豫云辽黑湘皖鲁新苏浙赣鄂桂甘晋蒙陕吉闽贵粤青藏川宁琼·•]{1}[0-9]{4}[TDSHBXJ0-9]{1})"
                        + "|([VKHBSLJNGCE]{1}[A-DJ-PR-TVY]{1}[0-9]{5})|([京津沪渝冀豫云辽黑湘皖鲁新苏浙赣鄂桂甘晋蒙陕吉闽贵粤青藏川宁琼·•]{1}[A-Z]{1}"
                + "[TDSHBXJ0-9]{4}[\u4e00-\u9fa5]{2})");
        // The text is trimmed and upper-cased first, so " 京a12345 " is tested as "京A12345" and
        // matches. matches() requires the whole string to fit, unlike the find() calls above.
        Matcher matcher = pattern.matcher(mEtPlateNo.getText().toString().trim().toUpperCase());
        return matcher.matches();
    }


    /**
     * 保存权限记录
     */
    public static void savePermission(List<PersonInfoBean.PermissionBean> data) {
        // All flags are reset first so that only permissions present in data end up true. A null
        // data list throws at size().
        cleanPermission();
        for (int i = 0; i < data.size(); i++) {
            PersonInfoBean.PermissionBean bean = data.get(i);
            // Top-level entries are checked against four IDs, and a flag is set only when
            // getDirect() is 1. equals is called on the ID, so an entry with a null ID throws.
            if (bean.getPermissionId().equals("1469239553230508000") && bean.getDirect() == 1) {
                ShareUtils.putBoolean("mHasAlarmPermission", true);
            } else if (bean.getPermissionId().equals("1469239553230508001") && bean.getDirect() == 1) {
                ShareUtils.putBoolean("mHasEquipPermission", true);
            } else if (bean.getPermissionId().equals("1469239553230508002") && bean.getDirect() == 1) {
                ShareUtils.putBoolean("mHasCarPermission", true);
            } else if (bean.getPermissionId().equals("1469239553230508018") && bean.getDirect() == 1) {
                ShareUtils.putBoolean("mHasAddressBookPermission", true);
            }
            // Children are scanned whether or not the parent matched. Each children list must be
            // non-null because size() is called on it. One child ID repeats a top-level ID, so
            // mHasEquipPermission can be granted at either level.
            List<PersonInfoBean.PermissionBean.ChildrenBean> children = bean.getChildren();
            for (int j = 0; j < children.size(); j++) {
                PersonInfoBean.PermissionBean.ChildrenBean childrenBean = children.get(j);
                if (childrenBean.getPermissionId().equals("1469239553230508009") && childrenBean.getDirect() == 1) {
                    ShareUtils.putBoolean("mHasMonitoringCenterPermission", true);
                } else if (childrenBean.getPermissionId().equals("1469239553230508010") && childrenBean.getDirect() == 1) {
                    ShareUtils.putBoolean("mHasHistoryAlarmPermission", true);
                } else if (childrenBean.getPermissionId().equals("1469239553230508001") && childrenBean.getDirect() == 1) {
                    ShareUtils.putBoolean("mHasEquipPermission", true);
                } else if (childrenBean.getPermissionId().equals("1469239553230508012") && childrenBean.getDirect() == 1) {
                    ShareUtils.putBoolean("mHasEquipRecordPermission", true);
                } else if (childrenBean.getPermissionId().equals("1469239553230508013") && childrenBean.getDirect() == 1) {
                    ShareUtils.putBoolean("mHasEquipRecordEdtPermission", true);
                } else if (childrenBean.getPermissionId().equals("1469239553230508014") && childrenBean.getDirect() == 1) {
                    ShareUtils.putBoolean("mHasInventoryRecordPermission", true);
                } else if (childrenBean.getPermissionId().equals("1469239553230508023") && childrenBean.getDirect() == 1) {
                    ShareUtils.putBoolean("mHasSpaceEquipmentPermission", true);
                } else if (childrenBean.getPermissionId().equals("1469239553230508024") && childrenBean.getDirect() == 1) {
                    ShareUtils.putBoolean("mHasSpaceEquipmentEdtPermission", true);
                } else if (childrenBean.getPermissionId().equals("1469239553230508005") && childrenBean.getDirect() == 1) {
                    ShareUtils.putBoolean("mHasPersonnelManagementPermission", true);
                } else if (childrenBean.getPermissionId().equals("1469239553230508006") && childrenBean.getDirect() == 1) {
                    ShareUtils.putBoolean("mHasPersonnelEdtPermission", true);
                } else if (childrenBean.getPermissionId().equals("1469239553230508007") && childrenBean.getDirect() == 1) {
                    ShareUtils.putBoolean("mHasPermissionGroupManagePermission", true);
                } else if (childrenBean.getPermissionId().equals("1469239553230508008") && childrenBean.getDirect() == 1) {
                    ShareUtils.putBoolean("mHasOrgManagePermission", true);
                } else if (childrenBean.getPermissionId().equals("1469239553230508020") && childrenBean.getDirect() == 1) {
                    ShareUtils.putBoolean("mHasOrgPermission", true);
                } else if (childrenBean.getPermissionId().equals("1469239553230508026") && childrenBean.getDirect() == 1) {
                    ShareUtils.putBoolean("mHasSpaceRecordPermission", true);
                } else if (childrenBean.getPermissionId().equals("1469239553230508027") && childrenBean.getDirect() == 1) {
                    ShareUtils.putBoolean("mHasSpaceRecordEdtPermission", true);
                }
            }
        }
    }

    /**
     * 清除权限记录
     */
    public static void cleanPermission() {
        // Writes false for every key that savePermission and setAdminPermission can set true, so
        // readers see a defined value after logout or before a reload.
        ShareUtils.putBoolean("mHasAlarmPermission", false);
        ShareUtils.putBoolean("mHasEquipPermission", false);
        ShareUtils.putBoolean("mHasCarPermission", false);
        ShareUtils.putBoolean("mHasAddressBookPermission", false);
        ShareUtils.putBoolean("mHasMonitoringCenterPermission", false);
        ShareUtils.putBoolean("mHasHistoryAlarmPermission", false);
        ShareUtils.putBoolean("mHasEquipPermission", false);
        ShareUtils.putBoolean("mHasEquipRecordPermission", false);
        ShareUtils.putBoolean("mHasEquipRecordEdtPermission", false);
        ShareUtils.putBoolean("mHasInventoryRecordPermission", false);
        ShareUtils.putBoolean("mHasSpaceEquipmentPermission", false);
        ShareUtils.putBoolean("mHasSpaceEquipmentEdtPermission", false);
        ShareUtils.putBoolean("mHasPersonnelManagementPermission", false);
        ShareUtils.putBoolean("mHasPersonnelEdtPermission", false);
        ShareUtils.putBoolean("mHasPermissionGroupManagePermission", false);
        ShareUtils.putBoolean("mHasOrgManagePermission", false);
        ShareUtils.putBoolean("mHasOrgPermission", false);
        ShareUtils.putBoolean("mHasSpaceRecordPermission", false);
        ShareUtils.putBoolean("mHasSpaceRecordEdtPermission", false);
    }

    /**
     * 管理员全部权限
     */
    public static void setAdminPermission() {
        // Grants the same set of keys without consulting any permission list from the server.
        ShareUtils.putBoolean("mHasAlarmPermission", true);
        ShareUtils.putBoolean("mHasEquipPermission", true);
        ShareUtils.putBoolean("mHasCarPermission", true);
        ShareUtils.putBoolean("mHasAddressBookPermission", true);
        ShareUtils.putBoolean("mHasMonitoringCenterPermission", true);
        ShareUtils.putBoolean("mHasHistoryAlarmPermission", true);
        ShareUtils.putBoolean("mHasEquipPermission", true);
        ShareUtils.putBoolean("mHasEquipRecordPermission", true);
        ShareUtils.putBoolean("mHasEquipRecordEdtPermission", true);
        ShareUtils.putBoolean("mHasInventoryRecordPermission", true);
        ShareUtils.putBoolean("mHasSpaceEquipmentPermission", true);
        ShareUtils.putBoolean("mHasSpaceEquipmentEdtPermission", true);
        ShareUtils.putBoolean("mHasPersonnelManagementPermission", true);
        ShareUtils.putBoolean("mHasPersonnelEdtPermission", true);
        ShareUtils.putBoolean("mHasPermissionGroupManagePermission", true);
        ShareUtils.putBoolean("mHasOrgManagePermission", true);
        ShareUtils.putBoolean("mHasOrgPermission", true);
        ShareUtils.putBoolean("mHasSpaceRecordPermission", true);
        ShareUtils.putBoolean("mHasSpaceRecordEdtPermission", true);
    }

    /**
     * 保存登录信息
     *
     * @param bean 登录后的个人信息
     */
    public static void saveLoginInfo(LoginBean bean) {
        // User fields are stored unconditionally; bean must be non-null and its getters are stored
        // as returned.
        ShareUtils.putBoolean("isLogin", true);
        ShareUtils.putString("token", bean.getToken());
        ShareUtils.putString("userId", bean.getUserId());
        ShareUtils.putString("userName", bean.getUserName());
        ShareUtils.putInt("isBinding", bean.getCoordinateStatus());
        ShareUtils.putString("isAlarmPermission", bean.getIsAlarmPermission());
        ShareUtils.putString("userType", bean.getUserType());
        ShareUtils.putString("userPhone", bean.getPhonenumber());
        //防止数组越界
        List<LoginBean.MySelfProjectBean> myself = bean.getMySelfProject();
        if (myself != null && !myself.isEmpty()) {
            LoginBean.MySelfProjectBean mySelfProjectBean = myself.get(0);
            //存项目名
            ShareUtils.putString("projectName", mySelfProjectBean.getName());
            //存项目id
            ShareUtils.putString("projectId", mySelfProjectBean.getId());
            ShareUtils.putInt("watermarkStatus", mySelfProjectBean.getWatermarkSet());
        } else {
            LoginBean.JoinProjectBean joinProjectBean = bean.getJoinProject();
            if (joinProjectBean != null) {
                List<LoginBean.JoinProjectBean.EnableBean> enable = joinProjectBean.getEnable();
                if (enable != null && !enable.isEmpty()) {
                    LoginBean.JoinProjectBean.EnableBean enableBean = enable.get(0);
                    ShareUtils.putString("projectName", enableBean.getName());
                    ShareUtils.putString("projectId", enableBean.getId());
                    ShareUtils.putInt("watermarkStatus", enableBean.getWatermarkSet());
                }
            }
        }
    }

    /** 清除登录信息 */
    public static void clearLoginInfo() {
        // The two table deletions run asynchronously on the disk I/O executor, so the preference
        // writes and the service stop below can finish before the tables are empty.
        YJApp.getAppExecutors().diskIO().execute(() -> {
            YJApp.getDB().projectDao().deleteAllProjects();//清空数据库内容
            YJApp.getDB().permissionDao().deleteAllPermission();
        });
        // Only these keys are reset. userName, userPhone, userType, projectName, projectId and the
        // permission flags keep their stored values.
        ShareUtils.putBoolean("isLogin", false);
        ShareUtils.putString("token", "");
        ShareUtils.putString("userId", "");
        ShareUtils.putString("departmentId", "");
        ShareUtils.putString("departmentName", "");
        ShareUtils.putInt("isBinding", 0);
        YJUtils.stopWebSocketService();
    }

    /** 手机端设置图片url */
    public static void setImg(ImageView mPhoto, String url) {
        // Loads through the application context from YJApp rather than the view's Activity, so
        // Glide ties the request to the application lifecycle. The same placeholder drawable is
        // shown while loading and on error.
        Glide.with(YJApp.getContext())
                .load(url)
                .apply(new RequestOptions()
                        .placeholder(R.drawable.ic_img_placeholder)
                        .error(R.drawable.ic_img_placeholder))
                .into(mPhoto);
    }

    /** 手机端设置圆角图片url */
    public static void setImgRound(ImageView mPhoto, String url, int space) {
        // RoundedCorners takes space as the corner radius in pixels and is applied as a bitmap
        // transform before display.
        Glide.with(YJApp.getContext())
                .load(url)
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(space))
                        .placeholder(R.drawable.ic_img_placeholder)
                        .error(R.drawable.ic_img_placeholder))
                .into(mPhoto);
    }

    /** 手机端设置圆角图片资源 */
    public static void setImgRound(ImageView mPhoto, int resId, int space) {
        // Same as the URL overload, but the source is a drawable resource id.
        Glide.with(YJApp.getContext())
                .load(resId)
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(space))
                        .placeholder(R.drawable.ic_img_placeholder)
                        .error(R.drawable.ic_img_placeholder))
                .into(mPhoto);
    }

    /** 手机端设置图片url */
    public static void setHead(ImageView mPhoto, String url) {
        // Same request as setImg, including the placeholder and error drawable.
        Glide.with(YJApp.getContext())
                .load(url)
                .apply(new RequestOptions()
                        .placeholder(R.drawable.ic_img_placeholder)
                        .error(R.drawable.ic_img_placeholder))
                .into(mPhoto);
    }

    /** 安装APK */
    public static void InstallAPK(Activity context, String APK_PATH) {
        // APK_PATH must be an absolute path to the package file; the intent asks the system
        // installer to open it.
        File file = new File(APK_PATH);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri contentUri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider", file);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The read grant lets the installer open the content URI. Earlier levels use a plain
            // file URI instead.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        }
        context.startActivity(intent);
    }


    /**
     * Both formatters are created lazily on the first formatTime(String) call and then shared by
     * every later call.
     */
    static private SimpleDateFormat mSdfOne;
    static private SimpleDateFormat mSdfTwo;

    /**
     * 格式化时间
     *
     * @param time
     * @return
     */
    public static String formatTime(String time) {
        if (mSdfOne == null) {
            mSdfOne = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        }
        if (mSdfTwo == null) {
            mSdfTwo = new SimpleDateFormat("yyyy年MM月dd日");
        }
        try {
            boolean isToday = false;
            boolean isYesterday = false;
            boolean isToYear = false;
            // The input must be "yyyy-MM-dd HH:mm:ss". If parsing fails, the exception is caught
            // and the original string is returned unchanged.
            Date date = mSdfOne.parse(time);
            // The DayUtils checks receive the date rewritten as "yyyy年MM月dd日", not the original
            // string.
            String date2String = mSdfTwo.format(date);
            // 是否是今天
            isToday = DayUtils.IsToday(date2String);
            // 是否是昨天
            isYesterday = DayUtils.IsYesterday(date2String);
            // 是否是今年
            isToYear = DayUtils.IsToYear(date2String);
            // Checks run in order: today, then yesterday, then this year. Today and yesterday keep
            // only the part after the space, e.g. "今天 08:30:00".
            if (isToday) {
                return "今天" + " " + time.split(" ")[1];
            }
            if (isYesterday) {
                return "昨天" + " " + time.split(" ")[1];
            }
            if (isToYear) {
                // For this year, substring(5) drops the "yyyy-" prefix, leaving "MM-dd HH:mm:ss".
                // For older times, every dash becomes a slash.
                return time.substring(5);
            }
            return time.replace("-", "/");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return time;
    }

    /**
     * 格式化时间 到天
     *
     * @param oldTime "yyyy-MM-dd HH:mm:ss"
     */
    public static String formatTimeDay(String oldTime) {
        // parse(String) only needs a yyyy-MM-dd date at the start and ignores trailing text, so a
        // full "yyyy-MM-dd HH:mm:ss" value passes this check.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Calendar calendar = Calendar.getInstance();
            Date date = sdf.parse(oldTime);
            calendar.setTime(date);
            // Returns the first ten characters, which is the date part of the expected input.
            return oldTime.substring(0, 10);

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Text that does not start with a parsable date is returned unchanged.
        return oldTime;
    }

    /**
     * 开启服务
     */
    public static void startWebSocketService(boolean isNewOpenApp) {
        Context context = YJApp.getContext();
        // There are three cases. If the service is not running, it is started. If it is running
        // and isNewOpenApp is true, it is stopped and a fresh instance is started. Otherwise the
        // existing instance is told to reConnect().
        if (!isServiceRunning(context, "com.valdario.common.service.WebSocketMsgService")) {
            KLog.e("Connect");
            context.startService(new Intent(context, WebSocketMsgService.class));
        } else {
            if (isNewOpenApp) {
                KLog.e("isNewOpenApp true");
                stopWebSocketService();
                context.startService(new Intent(context, WebSocketMsgService.class));
            } else {
                KLog.e("isNewOpenApp false");
                WebSocketMsgService.reConnect();
            }
        }
    }

    /**
     * 返回随机的图片
     */
    public static String getRandomImage() {
        // Math.random() is in [0, 1), so i ranges from 0 to 99999. Locale.CHINA fixes how %d is
        // formatted, so the result does not depend on the device locale.
        int i = (int) (Math.random() * 100000);
        return String.format(Locale.CHINA, "https://www.thiswaifudoesnotexist.net/example-%d.jpg", i);
    }

    /**
     * 停止服务
     */
    public static void stopWebSocketService() {
        Context context = YJApp.getContext();
        // Stops the service only if it is found running, using the same class-name lookup as the
        // start path.
        if (isServiceRunning(context, "com.valdario.common.service.WebSocketMsgService")) {
            KLog.e("stopWebSocketService");
            context.stopService(new Intent(context, WebSocketMsgService.class));
        }
    }


    /**
     * 开启定位服务
     */
    public static void startLocationService(Context mContext) {
        // isFirstLocation is set true on every call, even when the service is already running and
        // no start happens.
        YJApp.isFirstLocation = true;
        if (!isServiceRunning(mContext, "com.valdario.common.service.LocationService")) {
            Intent intent = new Intent(mContext, LocationService.class);
            // SDK levels 21 through 25 use startService. Every other level takes the
            // startForegroundService branch, and a service started that way must call
            // startForeground soon after it starts.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH && Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                mContext.startService(intent);
            } else {
                mContext.startForegroundService(intent);
            }
        }
    }

    /**
     * 停止定位服务
     */
    public static void stopLocationService() {
        Context context = YJApp.getContext();
        if (isServiceRunning(context, "com.valdario.common.service.LocationService")) {
            // The flag is cleared only when the service was found running.
            YJApp.isFirstLocation = false;
            context.stopService(new Intent(context, LocationService.class));
        }
    }

    /**
     * 判断某个服务是否正在运行的方法
     *
     * @param mContext
     * @param serviceName 是包名+服务的类名（例如：com.valdario.common.service.LocationService）
     * @return true代表正在运行，false代表服务没有正在运行
     */
    public static boolean isServiceRunning(Context mContext, String serviceName) {
        boolean isWork = false;
        ActivityManager activityManager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        // At most 200 running services are inspected. On Android 8.0 and later, getRunningServices
        // reports only the caller's own services, which is enough for checking this app's
        // services.
        List<ActivityManager.RunningServiceInfo> serviceInfoList = activityManager.getRunningServices(200);
        if (serviceInfoList.size() <= 0) {
            return false;
        } else {
            for (ActivityManager.RunningServiceInfo serviceInfo : serviceInfoList) {
                // The comparison uses the exact fully qualified class name, so the strings passed
                // in by callers must change if a service class is renamed or moved.
                if (serviceInfo.service.getClassName().equals(serviceName)) {
                    isWork = true;
                    break;
                }
            }
        }
        return isWork;
    }

    /** 判断是否在后台运行 */
    public static boolean isBackground(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Looks for the process named after the package. Only IMPORTANCE_BACKGROUND counts as
        // background, so any other importance returns false, as does not finding the process.
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.processName.equals(context.getPackageName())) {
                if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND) {
                    Log.i("后台", appProcess.processName);
                    return true;
                } else {
                    Log.i("前台", appProcess.processName);
                    return false;
                }
            }
        }
        return false;
    }

    /** 将本应用的任务栈移到前台 */
    public static void setTopApp(final Context context) {

        // Returns early if the app is already in the foreground; otherwise it looks for a task to
        // bring forward.
        if (isRunningForeground(context)) {
            return;
        }

        /**
         * 获取ActivityManager
         */
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);

        // Inspects up to 100 tasks and moves the first task whose top activity belongs to this
        // package to the front. moveTaskToFront needs the REORDER_TASKS permission.
        List<ActivityManager.RunningTaskInfo> appTaskList = activityManager.getRunningTasks(100);


        for (ActivityManager.RunningTaskInfo appTask : appTaskList) {

            if (appTask.topActivity.getPackageName().equals(context.getPackageName())) {
                activityManager.moveTaskToFront(appTask.id, 0);
                return;
            }
        }
    }

    /**
     * 判断是否处于前台运行
     *
     * @param context
     * @return
     */
    public static boolean isRunningForeground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // The app counts as foreground when any process with IMPORTANCE_FOREGROUND carries the
        // application's main process name.
        for (ActivityManager.RunningAppProcessInfo appProcess : am.getRunningAppProcesses()) {
            if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                    && appProcess.processName.equals(context.getApplicationInfo().processName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 格式化列表为字符串，以逗号分隔
     */
    public static String formatListToStr(List<String> list) {
        // A null or empty list gives "". Otherwise a comma is placed between elements only, e.g.
        // ["a","b","c"] gives "a,b,c". A null element is appended as "null".
        if (list == null || list.isEmpty()) {
            return "";
        } else {
            StringBuilder sb = new StringBuilder();
            int max = list.size() - 1;
            for (int i = 0; i < list.size(); i++) {
                String value = list.get(i);
                if (i != max) {
                    sb.append(value).append(",");
                } else {
                    sb.append(value);
                }
            }
            return sb.toString();
        }

    }

    /**
     * 双数格式化
     * @param date
     * @return
     */
    public static String doubleDateNumber(String date) {
        // Only one-character strings are padded: "5" gives "05", while "12" and "" come back
        // unchanged. A null argument throws.
        if (date.length() == 1) {
            return "0" + date;
        } else {
            return date + "";
        }
    }

    /**
     * 是否是pda 扫描枪 获取pda型号和客户设备型号可用于版本控制
     *
     * @return
     */
    public static boolean isScanner() {
        // Compares the device model string without regard to case; any other model gives false.
        return "k71v1_64_bsp".equalsIgnoreCase(Build.MODEL);
    }

    /**
     * 获得指定数量的随机字符串
     *
     * @param length 指定的字符长度
     * @return
     */
    public static String getRandomString(int length) { //length表示生成字符串的长度
        // Each of the length positions draws uniformly from these 62 characters using
        // java.util.Random. A length of zero or less gives "".
        String base = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
        Random random = new Random();
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < length; i++) {
            int number = random.nextInt(base.length());
            sb.append(base.charAt(number));
        }
        return sb.toString();
    }

    /**
     * 拨打电话
     *
     * @param ctx      绑定的activity
     * @param phoneNum 联系电话
     */
    public static void callPhone(FragmentActivity ctx, final String phoneNum) {
        // If CALL_PHONE is already granted, the number is dialed at once with ACTION_CALL.
        // Otherwise, on API 23 and later, permission is requested and the call is placed when it
        // is granted. Below API 23 nothing happens when the permission is missing.
        RxPermissions rxPermissions = new RxPermissions(ctx);
        if (rxPermissions.isGranted(Manifest.permission.CALL_PHONE)) {
            Intent intent = new Intent(Intent.ACTION_CALL).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(Uri.parse("tel:" + phoneNum));
            ctx.startActivity(intent);
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                rxPermissions.requestEach(Manifest.permission.CALL_PHONE)
                        .subscribe(new Consumer<Permission>() {
                            @Override
                            public void accept(Permission permission) throws Exception {
                                // When permission is denied and no rationale should be shown (the
                                // user chose not to be asked again), only a toast is shown asking
                                // the user to enable the phone permission; an ordinary denial does
                                // nothing.
                                if (permission.granted) {
                                    Intent intent = new Intent(Intent.ACTION_CALL).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    intent.setData(Uri.parse("tel:" + phoneNum));
                                    ctx.startActivity(intent);
                                } else if (!permission.shouldShowRequestPermissionRationale) {
                                    // Denied permission with ask never again
                                    // Need to go to the settings
                                    ToastUtils.showInfo("请打开app内电话权限");
                                }
                            }
                        });
            }
        }
    }

    /**
     * @param textView 控件
     * @param id       id
     * @param position 方向 0,1,2,3 左上右下
     */
    public static void setTextViewDrawable(TextView textView, int id, int position) {
        // getDrawable(id, theme) with a null theme needs API 21 or later. setCompoundDrawables
        // does not size the drawable, which is why its bounds are set from its intrinsic minimum
        // size first.
        Drawable drawable = YJApp.getContext().getResources().getDrawable(id, null);
        /// 这一步必须要做,否则不会显示.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        // position 0 places the drawable on the left, 1 on top, 2 on the right, and any other
        // value at the bottom. The other three slots are cleared.
        if (position == 0) {
            textView.setCompoundDrawables(drawable, null, null, null);
        } else if (position == 1) {
            textView.setCompoundDrawables(null, drawable, null, null);
        } else if (position == 2) {
            textView.setCompoundDrawables(null, null, drawable, null);
        } else {
            textView.setCompoundDrawables(null, null, null, drawable);
        }
    }


    public static void copyText(String label, String text) {
        // Replaces the primary clip with a plain-text clip carrying label and text. The success
        // toast is shown without checking the result.
        ClipboardManager cm = (ClipboardManager) YJApp.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        // 创建普通字符型ClipData
        ClipData clipData = ClipData.newPlainText(label, text);
        // 将ClipData内容放到系统剪贴板里。
        cm.setPrimaryClip(clipData);
        ToastUtils.showSuccess("复制成功");
    }

    //判断是否是平板
    public static boolean isPad(Context context) {
        // Masks the size bits of screenLayout. Because the size constants are ordered, both LARGE
        // and XLARGE screens count as tablets.
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /** 获取设备品牌制造商，例如：HUAWEI */
    public static String getBuildMANUFACTURER() {
        return Build.MANUFACTURER;
    }

    /** 获取设备型号 如MI2SC */
    public static String getBuildPHONEMODEL() {
        return Build.MODEL;
    }

    /** 换算时间 */
    public static String formatTime(long time) {
        // time is in milliseconds. The unit sizes are 1000 ms per second, 60000 per minute,
        // 3600000 per hour and 86400000 per day.
        Integer ss = 1000;
        Integer mi = ss * 60;
        Integer hh = mi * 60;
        Integer dd = hh * 24;

        // Each unit is what remains after the larger units are removed. For example, 90061000 ms
        // gives 1 day, 1 hour, 1 minute and 1 second.
        Long day = time / dd;
        Long hour = (time - day * dd) / hh;
        Long minute = (time - day * dd - hour * hh) / mi;
        Long second = (time - day * dd - hour * hh - minute * mi) / ss;

        StringBuffer sb = new StringBuffer();

        // Zero units are left out. Seconds are shown only when the minute count is zero, so
        // 90061000 gives "1天1时1分" and 45000 gives "45秒". Anything under 1000 ms gives "".
        if (day > 0) {
            sb.append(day + "天");
        }
        if (hour > 0) {
            sb.append(hour + "时");
        }
        if (minute > 0) {
            sb.append(minute + "分");
        } else {
            if (second > 0) {
                sb.append(second + "秒");
            }
        }
        return sb.toString();
    }
}
