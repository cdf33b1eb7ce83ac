/*
 * Hosts the main screen: a bottom navigation bar whose tabs swap five lazily created fragments
 * inside one container, with unread badges on the message and alarm tabs. Stored permission flags
 * decide which menu is inflated, and startup then fires requests for the message count, the
 * unhandled-alarm count and the app version. Badge counts arrive either from EventBus events or
 * from those request callbacks calling the same handler methods directly. Each resume restarts the
 * web socket service and refreshes the person's details, which rewrites the stored permissions and
 * the department id that the alarm-count requests read. Back presses use a two-second double-press
 * exit, except on the address book tab.
 */
package com.valdario.home.activity;

import android.annotation.SuppressLint;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.bottomnavigation.LabelVisibilityMode;
import com.valdario.common.base.ToolbarBaseActivity;
import com.valdario.common.base.YJApp;
import com.valdario.common.bean.MsgListBean;
import com.valdario.common.bean.PersonInfoBean;
import com.valdario.common.bean.police.UnreactedBean;
import com.valdario.common.constant.RoutePath;
import com.valdario.common.event.AlarmCountEvent;
import com.valdario.common.event.HomeMsgCountEvent;
import com.valdario.common.event.PoliceEvent;
import com.valdario.common.net.EntityObject;
import com.valdario.common.net.PageBean;
import com.valdario.common.net.ReqObserver;
import com.valdario.common.net.ReqUtils;
import com.valdario.common.net.RxSchedulers;
import com.valdario.common.utils.CodeUtils;
import com.valdario.common.utils.DisplayUtil;
import com.valdario.common.utils.ShareUtils;
import com.valdario.common.utils.ToastUtils;
import com.valdario.common.utils.UpdateVersionUtil;
import com.valdario.common.utils.YJUtils;
import com.valdario.common.view.BadgeView;
import com.valdario.dialog.RxDialogSureCancel;
import com.valdario.home.R;
import com.valdario.home.R2;
import com.valdario.home.fragment.AddressBookFragment;
import com.valdario.home.fragment.AlarmFragment;
import com.valdario.home.fragment.MineFragment;
import com.valdario.home.fragment.MsgFragment;
import com.valdario.home.fragment.WorkbenchFragment;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The route annotation registers this activity under RoutePath.HomeActivity so ARouter can open it
 * by that path.
 */
@SuppressLint("CheckResult")
@Route(path = RoutePath.HomeActivity)
public class HomeActivity extends ToolbarBaseActivity implements BottomNavigationView.OnNavigationItemSelectedListener {

    @BindView(R2.id.container)
    FrameLayout mContainer;
    @BindView(R2.id.navView)
    BottomNavigationView mNavView;

    /**
     * Tab fragments stay null until their tab is first opened; after that they are only hidden and
     * shown, so each keeps its state across tab switches.
     */
    private MsgFragment mMsgFragment;
    private WorkbenchFragment mWorkbenchFragment;
    private AlarmFragment mAlarmFragment;
    private AddressBookFragment mAddressBookFragment;
    private MineFragment mMineFragment;
    /**
     * Time in milliseconds of the last back press that showed the exit toast; zero until then, so
     * the first back press always falls outside the two-second window.
     */
    private long mExitTime;
    private BadgeView mMsgBadgeView;
    private BadgeView mAlarmBadgeView;
    /**
     * Set in initView and cleared after the first onResume, so only that first resume passes true
     * to the web socket service.
     */
    private boolean isNewOpenApp;
    /**
     * Index of the visible tab, using selectedFragment's numbering: 0 workbench, 1 alarm, 2
     * message, 3 address book, 4 mine.
     */
    private int selectPosition = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home;
    }

    @Override
    protected void beforeSetContentView() {
        setFullScreen();
    }

    @Override
    protected void initView() {
        setToolBarHide();
        // The location service starts only when the stored "proceed_police" flag is true; it
        // defaults to false when the flag was never written.
        if (ShareUtils.getIBoolean("proceed_police", false)) {
            YJUtils.startLocationService(this);
        }
        initNavView();
        isNewOpenApp = true;
        ShareUtils.putBoolean("isFirstUse", false);
    }

    /**
     * Closes this activity and relaunches the app's launch intent with CLEAR_TOP, so the
     * navigation bar gets rebuilt from whatever permission flags are stored at that point.
     */
    public void changeNavView() {
        closeActivity();
        Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    public void initNavView() {
        mNavView.setLabelVisibilityMode(LabelVisibilityMode.LABEL_VISIBILITY_LABELED);
        mNavView.setItemIconSize(DisplayUtil.dip2px(this, 24));
        //NavigationView底部导航栏，图标的颜色会被修改成默认的蓝色。 . 加上这行代码就不会被修改颜色。
        mNavView.setItemIconTintList(null);

        // The three flags come from shared preferences and default to false, so a missing flag
        // hides its tab.
        boolean mHasAlarmPermission = ShareUtils.getIBoolean("mHasAlarmPermission", false);
        boolean mHasEquipPermission = ShareUtils.getIBoolean("mHasEquipPermission", false);
        boolean mHasAddressBookPermission = ShareUtils.getIBoolean("mHasAddressBookPermission", false);
        int size;
        // Resulting menus: all three flags give the full five-item menu; equip and book give four
        // without alarm; equip alone gives three; equip and alarm, or alarm alone, give four
        // without the book; book alone or alarm with book fall to the else branch and get the full
        // menu; none gives three.
        if (mHasEquipPermission && mHasAlarmPermission && mHasAddressBookPermission) {
            mNavView.inflateMenu(R.menu.bottom_nav_menu);
            size = 5;
        } else if (mHasEquipPermission && !mHasAlarmPermission && mHasAddressBookPermission) {
            mNavView.inflateMenu(R.menu.bottom_nav_no_alarm);
            size = 4;
        } else if (mHasEquipPermission && !mHasAlarmPermission && !mHasAddressBookPermission) {
            mNavView.inflateMenu(R.menu.bottom_nav_no_book_no_alarm);
            size = 3;
        } else if (mHasEquipPermission || mHasAlarmPermission || mHasAddressBookPermission) {
            if (mHasEquipPermission && mHasAlarmPermission && !mHasAddressBookPermission) {
                mNavView.inflateMenu(R.menu.bottom_nav_no_book_menu);
                size = 4;
            } else if (!mHasEquipPermission && mHasAlarmPermission && !mHasAddressBookPermission) {
                mNavView.inflateMenu(R.menu.bottom_nav_no_book_menu);
                size = 4;
            } else {
                mNavView.inflateMenu(R.menu.bottom_nav_menu);
                size = 5;
            }
        } else {
            mNavView.inflateMenu(R.menu.bottom_nav_no_book_no_alarm);
            size = 3;
        }
        // selectedFragment(0) is called explicitly so the workbench fragment is created and shown
        // here, whatever the selection call does on its own.
        mNavView.setSelectedItemId(R.id.navigation_workbench);
        selectedFragment(0);
        setStatusBarDarkFont(false);

        // Badges attach to the views of the message and alarm items, so these items have to exist
        // in the inflated menu for a count to appear.
        View mMsgView = findViewById(R.id.navigation_msg);
        View alarm = findViewById(R.id.navigation_alarm);
        mMsgBadgeView = new BadgeView(this);
        mAlarmBadgeView = new BadgeView(this);

        // The right margin grows as items get fewer and wider (10 for five items, 20 for four, 40
        // for three), which keeps each badge near its icon's top right corner.
        if (size == 5) {
            mMsgBadgeView.setBadgeMargin(0, 5, 10, 0);
            mAlarmBadgeView.setBadgeMargin(0, 5, 10, 0);
        } else if (size == 3) {
            mMsgBadgeView.setBadgeMargin(0, 5, 40, 0);
            mAlarmBadgeView.setBadgeMargin(0, 5, 40, 0);
        } else {
            mMsgBadgeView.setBadgeMargin(0, 5, 20, 0);
            mAlarmBadgeView.setBadgeMargin(0, 5, 20, 0);
        }
        mMsgBadgeView.setTargetView(mMsgView);
        mAlarmBadgeView.setTargetView(alarm);
        mMsgBadgeView.setBadgeGravity(Gravity.RIGHT | Gravity.TOP);
        mAlarmBadgeView.setBadgeGravity(Gravity.RIGHT | Gravity.TOP);
    }

    @Override
    protected void initData() {
        // Requests the message badge count first; which alarm-count request runs then depends on
        // the stored user type.
        getHomeMsgList();
        // A missing "userType" counts as "1", which picks getUnreactedData; any other value picks
        // getNotTurning.
        if (ShareUtils.getString("userType", "1").equals("1")) {
            getUnreactedData();
        } else {
            getNotTurning();
        }
        updateVersion();

        // The overlay check runs only for users with alarm permission, since they are the ones who
        // need alarm messages to pop up from the background.
        boolean mHasAlarmPermission = ShareUtils.getIBoolean("mHasAlarmPermission", false);
        if (mHasAlarmPermission) {
            String brand = Build.BRAND;
            if (!isAllowed(brand)) {
                String s;
                // HUAWEI devices get a message naming only the overlay permission; other brands
                // get one naming both the background pop-up and the overlay permissions.
                if (brand.equals("HUAWEI")) {
                    s = "接处警需要【显示悬浮窗】权限，没有打开可能导致消息接收提醒受影响，请打开！";
                } else {
                    s = "接处警需要【后台弹出界面权限】和【显示悬浮窗】权限，没有打开可能导致消息接收提醒受影响，请打开！";
                }
                RxDialogSureCancel dialogsure = new RxDialogSureCancel(this);
                dialogsure.setTitleGone();
                dialogsure.setContent(s);
                dialogsure.setSure("立即设置");
                dialogsure.setContentColor("#333333");
                dialogsure.setCancelListener(v -> {
                    dialogsure.dismiss();
                });
                // The confirm button opens this app's system details page; NEW_TASK is added so
                // the settings screen opens as its own task.
                dialogsure.setSureListener(v -> {
                    Intent localIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    localIntent.setData(Uri.fromParts("package", getPackageName(), null));
                    startActivity(localIntent);
                    dialogsure.dismiss();
                });
                dialogsure.show();
            }
        }
    }

    /**
     * Returns true only when the permission check succeeds; every other path, including a failed
     * reflective call and devices below API 23, ends at the final return false, which makes
     * initData show the dialog.
     */
    private boolean isAllowed(String brand) {
        if (brand.equals("XIAOMI")) {
            AppOpsManager ops = (AppOpsManager) getSystemService(Context.APP_OPS_SERVICE);
            try {
                // checkOpNoThrow with an int op code is looked up and called by reflection; any
                // exception from the lookup, invocation or cast is logged and falls through to
                // return false.
                int op = 10021;
                Method method = ops.getClass().getMethod("checkOpNoThrow", Integer.TYPE, Integer.TYPE, String.class);
                Integer result = (Integer) method.invoke(ops, op, android.os.Process.myUid(), getPackageName());
                return result == AppOpsManager.MODE_ALLOWED;
            } catch (Exception e) {
                Log.e("===", "not support");
            }
        } else {
            // Devices from API 23 on report the overlay permission through
            // Settings.canDrawOverlays; other brands below that level skip this block and return
            // false.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (!Settings.canDrawOverlays(this)) {
                    return false;
                } else {
                    return true;
                }
            }
        }
        return false;
    }

    private void updateVersion() {
        // Status 2 either downloads at once or asks first, depending on the stored AUTO_UPDATE
        // flag; status 4 always asks; any other status does nothing.
        UpdateVersionUtil.getInstence().checkVersion(this, (appStatus, appInfo) -> {
            switch (appStatus) {
                case 2:
                    if (ShareUtils.getIBoolean("AUTO_UPDATE")) {
                        UpdateVersionUtil.getInstence().downApk(this, appInfo);
                    } else {
                        UpdateVersionUtil.getInstence().showDialog(this, appInfo);
                    }
                    break;
                case 4:
                    UpdateVersionUtil.getInstence().showDialog(this, appInfo);
                    break;
            }
        });
    }

    @Override
    protected void initEvent() {
        // The selection listener is attached here, separately from initNavView, so tab switches
        // reach onNavigationItemSelected only after this runs.
        mNavView.setOnNavigationItemSelectedListener(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Two presses within 2000 ms exit: a press at 10000 ms shows the toast and stores
            // 10000; another at 11500 gives 1500, which is not above 2000, so the activity
            // finishes; one at 12500 gives 2500 and shows the toast again.
            if (System.currentTimeMillis() - mExitTime > 2000L) {
                // On the address book tab a back press outside the window goes to the fragment's
                // onBack and does not store a time, so it does not start the double-press window.
                if (selectPosition == 3) {
                    mAddressBookFragment.onBack();
                } else {
                    ToastUtils.showInfo("再按一次退出程序");
                    mExitTime = System.currentTimeMillis();
                }
            } else {
                // Pending callbacks and messages on the base class's handler are cleared before
                // finishing, so none of them runs after the activity is gone.
                if (mHandler != null) {
                    mHandler.removeCallbacksAndMessages(null);
                }
                finish();
            }
            // Returning true consumes the back key, so the default handling in the superclass does
            // not finish the activity on the first press.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void policeEvent(PoliceEvent policeEvent) {
        // In the foreground the alarm tab fragment shows the message. Otherwise a separate
        // activity is started from the application context, which requires FLAG_ACTIVITY_NEW_TASK.
        // Until the alarm tab has been opened, the incoming-alarm page takes the message.
        if (YJUtils.isRunningForeground(this) && mAlarmFragment != null) {
            mAlarmFragment.showPoliceMsg();
        } else {
            Intent intent = new Intent(YJApp.getContext(), RedPoliceMsgActivity.class);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.setAction(Intent.ACTION_MAIN);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);

            // The alarm record id from the event is passed under the "id" extra for the started
            // activity to read.
            intent.putExtra("id", policeEvent.getRecordId());
            YJApp.getContext().startActivity(intent);
        }

    }

    /**
     * Also called directly from getHomeMsgList, so the badge views from initNavView must already
     * exist when a count arrives by either path.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void homeMsgCountEvent(HomeMsgCountEvent mHomeMsgCountEvent) {
        mMsgBadgeView.setBadgeCount(mHomeMsgCountEvent.getCount());
    }

    /**
     * Called by EventBus and directly from both alarm-count requests; the count shown is the total
     * passed in, not the number of records on the page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void alarmCountEvent(AlarmCountEvent mAlarmCountEvent) {
        mAlarmBadgeView.setBadgeCount(mAlarmCountEvent.getCount());
    }

    public void getUnreactedData() {
        // The department id comes from preferences; getPersonDetails writes that key on each
        // resume.
        String id = ShareUtils.getString("departmentId");
        ReqUtils.getService().getUnreactedData(id, "", 1)
                .compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<PageBean<UnreactedBean>>>() {
                    @Override
                    public void onSuccess(EntityObject<PageBean<UnreactedBean>> response) {
                        if (CodeUtils.isSuccess(response.getStatus())) {
                            if (response.getData() != null) {
                                // An empty record list sends no event, so the alarm badge keeps
                                // whatever count it showed before; when records exist the badge
                                // shows the server's total, for example 12 even when the returned
                                // page holds only one record.
                                if (response.getData().getRecords().size() > 0) {
                                    AlarmCountEvent mAlarmCountEvent = new AlarmCountEvent();
                                    mAlarmCountEvent.setCount(response.getData().getTotal());
                                    alarmCountEvent(mAlarmCountEvent);
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                    }
                });
    }

    /**
     * Same handling as getUnreactedData, but it calls a different endpoint and passes the
     * department id as the second argument.
     */
    public void getNotTurning() {
        String id = ShareUtils.getString("departmentId");
        ReqUtils.getService().getNotTurning("", id, 1)
                .compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<PageBean<UnreactedBean>>>() {
                    @Override
                    public void onSuccess(EntityObject<PageBean<UnreactedBean>> response) {
                        if (CodeUtils.isSuccess(response.getStatus())) {
                            if (response.getData() != null) {
                                if (response.getData().getRecords().size() > 0) {
                                    AlarmCountEvent mAlarmCountEvent = new AlarmCountEvent();
                                    mAlarmCountEvent.setCount(response.getData().getTotal());
                                    alarmCountEvent(mAlarmCountEvent);
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable) {

                    }
                });
    }

    public void getHomeMsgList() {
        Map<String, Object> params = new HashMap<>();
        ReqUtils.getService().homeMsgList()
                .compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<List<MsgListBean>>>() {
                    @Override
                    public void onSuccess(EntityObject<List<MsgListBean>> response) {
                        // The count is only published on a success status; a failed status or a
                        // request failure leaves the message badge as it was.
                        if (CodeUtils.isSuccess(response.getStatus())) {
                            List<MsgListBean> msgList = response.getData();
                            int mCount = 0;
                            for (int i = 0; i < msgList.size(); i++) {
                                // only count message types the user has permission for
                                if ((msgList.get(i).getNewsType() != 2 || ShareUtils.getIBoolean("mHasEquipPermission", false))
                                        && (msgList.get(i).getNewsType() != 3 || ShareUtils.getIBoolean("mHasCarPermission", false))
                                        && (msgList.get(i).getNewsType() != 5 || ShareUtils.getIBoolean("mHasAlarmPermission", false))
                                        && (msgList.get(i).getNewsType() != 6 || ShareUtils.getIBoolean("mHasAlarmPermission", false))
                                        && (msgList.get(i).getNewsType() != 7 || ShareUtils.getIBoolean("mHasEquipPermission", false))
                                        && (msgList.get(i).getNewsType() != 8 || ShareUtils.getIBoolean("mHasEquipPermission", false))
                                        && (msgList.get(i).getNewsType() != 10 || ShareUtils.getIBoolean("mHasSpaceEquipmentEdtPermission", false))
                                ) {
                                    // Example: items of type 1 with count 4 and type 2 with count
                                    // 3, while mHasEquipPermission is false, give a badge of 4,
                                    // because type 2 is skipped; types with no condition are
                                    // always counted.
                                    mCount = mCount + msgList.get(i).getNewsCount();
                                }
                            }

                            HomeMsgCountEvent mHomeMsgCountEvent = new HomeMsgCountEvent();
                            mHomeMsgCountEvent.setCount(mCount);
                            homeMsgCountEvent(mHomeMsgCountEvent);
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable) {

                    }
                });
    }

    /**
     * Every existing fragment is hidden in the same transaction before the target is added or
     * shown, so only one tab is visible after the commit.
     */
    private void selectedFragment(int position) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        hideFragment(ft);
        // selectPosition is updated before the switch, and onKeyDown reads it to decide how back
        // is handled.
        selectPosition = position;
        switch (position) {
            case 0:
                if (mWorkbenchFragment == null) {
                    mWorkbenchFragment = new WorkbenchFragment();
                    ft.add(R.id.container, mWorkbenchFragment);
                } else {
                    ft.show(mWorkbenchFragment);
                }
                // The workbench and alarm tabs use light status bar text; the message, address
                // book and mine tabs use dark text.
                setStatusBarDarkFont(false);
                break;
            case 1:
                if (mAlarmFragment == null) {
                    mAlarmFragment = new AlarmFragment();
                    ft.add(R.id.container, mAlarmFragment);
                } else {
                    ft.show(mAlarmFragment);
                }
                setStatusBarDarkFont(false);
                break;
            case 2:
                if (mMsgFragment == null) {
                    mMsgFragment = new MsgFragment();
                    ft.add(R.id.container, mMsgFragment);
                } else {
                    ft.show(mMsgFragment);
                }
                setStatusBarDarkFont(true);
                break;
            case 3:
                if (mAddressBookFragment == null) {
                    mAddressBookFragment = new AddressBookFragment();
                    ft.add(R.id.container, mAddressBookFragment);
                } else {
                    ft.show(mAddressBookFragment);
                }
                setStatusBarDarkFont(true);
                break;
            case 4:
                if (mMineFragment == null) {
                    mMineFragment = new MineFragment();
                    ft.add(R.id.container, mMineFragment);
                } else {
                    ft.show(mMineFragment);
                }
                setStatusBarDarkFont(true);
                break;
        }
        ft.commit();
        // After every tab switch the window is set to draw the system bar backgrounds and the
        // navigation bar is painted white.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().setNavigationBarColor(Color.WHITE);
    }

    /**
     * 隐藏Fragment
     *
     * @param ft FragmentTransaction
     */
    private void hideFragment(FragmentTransaction ft) {
        // Fragments are created lazily, so the null checks skip tabs that have never been opened.
        if (mWorkbenchFragment != null) {
            ft.hide(mWorkbenchFragment);
        }
        if (mAlarmFragment != null) {
            ft.hide(mAlarmFragment);
        }
        if (mMsgFragment != null) {
            ft.hide(mMsgFragment);
        }
        if (mAddressBookFragment != null) {
            ft.hide(mAddressBookFragment);
        }
        if (mMineFragment != null) {
            ft.hide(mMineFragment);
        }
    }

    /**
     * Uses the base class's immersion bar to make the status bar transparent, with dark or light
     * text over the content.
     */
    public void setStatusBarDarkFont(boolean isDarkFont) {
        mImmersionBar.statusBarColor(R.color.transparent)
                .statusBarDarkFont(isDarkFont)
                .init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Passes true only on the first resume after initView, then false for every later resume.
        YJUtils.startWebSocketService(isNewOpenApp);
        isNewOpenApp = false;
        // Runs on every resume, so permission and department changes made on the server reach the
        // stored preferences whenever the screen comes back.
        getPersonDetails();
    }

    public void getPersonDetails() {
        ReqUtils.getService().getOrgPersonDetails(ShareUtils.getString("userId"))
                .compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<PersonInfoBean>>() {
                    @Override
                    public void onSuccess(EntityObject<PersonInfoBean> response) {
                        if (CodeUtils.isSuccess(response.getStatus())) {
                            PersonInfoBean personInfoBean = response.getData();
                            List<String> roleNames = personInfoBean.getRoleNames();
                            List<String> departmentNames = personInfoBean.getDepartment();
                            List<String> departmentIds = personInfoBean.getDepartmentIds();
                            List<PersonInfoBean.PermissionBean> permission = personInfoBean.getPermission();
                            // A parent permission gets direct = 1 when any of its children has it;
                            // for example, children with 0 and 1 mark the parent 1. Parents are
                            // never reset to 0 here.
                            for (int i = 0; i < permission.size(); i++) {
                                for (int j = 0; j < permission.get(i).getChildren().size(); j++) {
                                    if (permission.get(i).getChildren().get(j).getDirect() == 1) {
                                        permission.get(i).setDirect(1);
                                    }
                                }
                            }
                            // A "超级管理员" role name or a project root flag of 1 grants every
                            // permission and every child permission directly, before the list is
                            // saved.
                            if (roleNames.contains("超级管理员")) {
                                for (int i = 0; i < permission.size(); i++) {
                                    permission.get(i).setDirect(1);
                                    for (int j = 0; j < permission.get(i).getChildren().size(); j++) {
                                        permission.get(i).getChildren().get(j).setDirect(1);
                                    }
                                }
                            }
                            if (personInfoBean.getUserProjectRoot() == 1) {
                                for (int i = 0; i < permission.size(); i++) {
                                    permission.get(i).setDirect(1);
                                    for (int j = 0; j < permission.get(i).getChildren().size(); j++) {
                                        permission.get(i).getChildren().get(j).setDirect(1);
                                    }
                                }
                            }
                            YJUtils.savePermission(permission);
                            ShareUtils.putString("user_name", personInfoBean.getUsername());
                            // Project root, watermark setting and user name are stored for the
                            // rest of the app; a root value of 1 also applies the admin permission
                            // settings.
                            ShareUtils.putInt("userProjectRoot", personInfoBean.getUserProjectRoot());
                            ShareUtils.putInt("watermarkStatus", personInfoBean.getWatermarkSet());
                            if (personInfoBean.getUserProjectRoot() == 1) {
                                YJUtils.setAdminPermission();
                            }
                            // The first department id and name are stored together, so the two
                            // lists are read as parallel; more than one department sets
                            // "multidisciplinary" to true; none clears the id and name to empty
                            // strings.
                            if (departmentNames.size() == 1) {
                                ShareUtils.putBoolean("multidisciplinary", false);
                                ShareUtils.putString("departmentId", departmentIds.get(0));
                                ShareUtils.putString("departmentName", departmentNames.get(0));
                            } else if (departmentNames.size() > 1) {
                                ShareUtils.putBoolean("multidisciplinary", true);
                                ShareUtils.putString("departmentId", departmentIds.get(0));
                                ShareUtils.putString("departmentName", departmentNames.get(0));
                            } else {
                                ShareUtils.putString("departmentId", "");
                                ShareUtils.putString("departmentName", "");
                                ShareUtils.putBoolean("multidisciplinary", false);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                    }
                });
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Tabs are matched by menu title text rather than item id, so the titles in every bottom
        // menu resource must equal these literals exactly.
        String title = item.getTitle().toString();
        switch (title) {
            case "消息":
                selectedFragment(2);
                return true;
            case "工作台":
                selectedFragment(0);
                return true;
            case "接处警":
                selectedFragment(1);
                return true;
            case "通讯录":
                selectedFragment(3);
                return true;
            case "我的":
                selectedFragment(4);
                return true;
        }
        // An unmatched title returns false, so the navigation view does not mark that item as
        // selected and the visible fragment stays the same.
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 特殊返回值，在fragment中处理
        if (mAlarmFragment != null) {
            // Every activity result is passed on to the alarm fragment once it exists; before the
            // alarm tab has been opened, results go nowhere beyond the superclass.
            mAlarmFragment.onActivityResultFragment(requestCode, resultCode, data);
        }
    }
}
