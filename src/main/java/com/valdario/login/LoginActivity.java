/*
 * Runs a login screen that takes a phone or account with either a password or an SMS code, and
 * only proceeds once the agreement box is ticked. One text watcher and the mode flags keep the
 * clear, show-password and get-code controls in step with the two inputs. A 60-second timer locks
 * code requests after each successful send. A successful login saves account data, writes projects
 * on a background executor, may look up the user's department, then fetches permissions. That last
 * request's callbacks pick the next screen from the isWhole and loginStatus values the login
 * response left in fields.
 */
package com.valdario.login;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.TextPaint;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.luck.picture.lib.tools.DoubleUtils;
import com.socks.library.KLog;
import com.valdario.common.base.ToolbarBaseActivity;
import com.valdario.common.base.YJApp;
import com.valdario.common.base.adapter.MyTextWatcher;
import com.valdario.common.bean.LoginBean;
import com.valdario.common.bean.PersonInfoBean;
import com.valdario.common.bean.police.ChooseTermBean;
import com.valdario.common.constant.RoutePath;
import com.valdario.common.net.EntityObject;
import com.valdario.common.net.ReqObserver;
import com.valdario.common.net.ReqUtils;
import com.valdario.common.net.RxSchedulers;
import com.valdario.common.room.dao.ProjectDao;
import com.valdario.common.room.entity.Project;
import com.valdario.common.rxpermission.RxPermissions;
import com.valdario.common.utils.CodeUtils;
import com.valdario.common.utils.RxTextTool;
import com.valdario.common.utils.ShareUtils;
import com.valdario.common.utils.YJUtils;
import com.valdario.common.view.CommonButton;
import com.valdario.dialog.RxDialogSure;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 登录
 */
@Route(path = RoutePath.LoginActivity)
public class LoginActivity extends ToolbarBaseActivity {
    @BindView(R2.id.tv_account_login)
    TextView mTvAccountLogin;
    @BindView(R2.id.tv_code_login)
    TextView mTvCodeLogin;
    @BindView(R2.id.et_phone)
    EditText mEtPhone;
    @BindView(R2.id.rl_clear)
    RelativeLayout mRlClear;
    @BindView(R2.id.rl_get_code)
    RelativeLayout mRlGetCode;
    @BindView(R2.id.tv_get_code)
    TextView mTvGetCode;
    @BindView(R2.id.et_password)
    EditText mEtPassword;
    @BindView(R2.id.rl_visible_switch)
    RelativeLayout mRlVisibleSwitch;
    @BindView(R2.id.iv_eye_icon)
    ImageView mIvEyeIcon;
    @BindView(R2.id.tv_forget_password)
    TextView mTvForgetPassword;
    @BindView(R2.id.btn_login)
    CommonButton mBtnLogin;
    @BindView(R2.id.ck)
    CheckBox mCk;
    /**
     * Screen state: mIsCodeLogin selects SMS-code mode over password mode, and mIsPasswordVisible
     * is the eye toggle. mIsCountingDown is true from a successful code send until the timer
     * finishes; during that time the text watcher leaves the get-code control alone.
     */
    private boolean mIsCodeLogin, mIsPasswordVisible, mIsCountingDown;
    /**
     * Created on the first countDown call and reused for later sends; onDestroy cancels it and
     * drops the reference.
     */
    private CountDownTimer mCountDownTimer;
    /**
     * Request code passed when initView opens the first-use reminder screen for a result.
     */
    private static final int REQUEST_REMIND_USER = 100;
    @BindView(R2.id.tvHint)
    TextView tvHint;
    /**
     * Copied from the login response. The permission callbacks read it to choose between the
     * normal route and the no-password notice or completion screen.
     */
    private boolean isWhole;
    /**
     * Login status taken from the login response; a value of 2 sends the user to the
     * initial-password screen instead of home. Starts at 1 until a login succeeds.
     */
    private int loginStatus = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initView() {
        setToolBarHide();

        // The flag defaults to true, so a device with no stored value counts as a first use and
        // gets the reminder screen.
        boolean isFirstUse = ShareUtils.getIBoolean("isFirstUse", true);
        if (isFirstUse) {
            // The reminder is posted 1000 ms after initView, so the login layout is shown first.
            // It opens for a result with REQUEST_REMIND_USER and slides in with the bottom-dialog
            // animation.
            new Handler().postDelayed(() -> {
                skipActivityForResult("/login/FirstUseRemindActivity", REQUEST_REMIND_USER);
                overridePendingTransition(R.anim.tranlate_bottom_dialog_in, 0);
            }, 1000);
        }
    }

    @Override
    protected void initData() {

        // Builds the agreement line: a plain prefix, then two clickable titles joined by plain
        // text. Each title opens the in-app web page screen with a url and title in the bundle.
        RxTextTool.getBuilder("我已经阅读并同意")
                .append("《用户服务协议》").setClickSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Bundle bundle = new Bundle();
                bundle.putString("url", "https://app.example//#/externalLink/plamAgreement");
                bundle.putString("title", "用户服务协议");
                skipActivity("/personal/YJWebActivity", bundle);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Only the color is set and super is not called, so the link is drawn in this
                // color without the underline ClickableSpan would otherwise add.
                ds.setColor(Color.parseColor("#2B55A2"));    // 设置字体颜色
            }
        }).append("和")
                .append("《隐私政策》").setClickSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Bundle bundle = new Bundle();
                bundle.putString("url", "https://app.example//#/externalLink/plamPolicy");
                bundle.putString("title", "隐私政策");
                skipActivity("/personal/YJWebActivity", bundle);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.parseColor("#2B55A2"));    // 设置字体颜色
            }
        }).into(tvHint);
        // Without LinkMovementMethod the TextView does not pass touches to its ClickableSpans, so
        // neither title would open its page.
        tvHint.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    protected void initEvent() {
        // One watcher is attached to both fields, so an edit in either re-reads both trimmed
        // values and refreshes the clear button, the get-code control and the eye toggle together.
        MyTextWatcher inputWatcher = new MyTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                String enteredPhone = mEtPhone.getText().toString().trim();
                String enteredPassword = mEtPassword.getText().toString().trim();

                if (!enteredPhone.isEmpty()) {
                    mRlClear.setVisibility(View.VISIBLE);
                } else {
                    mRlClear.setVisibility(View.INVISIBLE);
                }

                // While the countdown runs, the timer owns the get-code label and color, so the
                // watcher skips it. Otherwise exactly 11 trimmed characters enable it: 10 or 12
                // characters leave it disabled in the muted color.
                if (!mIsCountingDown) {
                    if (enteredPhone.length() == 11) {
                        mTvGetCode.setEnabled(true);
                        mTvGetCode.setTextColor(Color.parseColor("#2B55A2"));
                    } else {
                        mTvGetCode.setEnabled(false);
                        mTvGetCode.setTextColor(Color.parseColor("#CCCCCC"));
                    }
                }

                // In code mode the second field holds the SMS code, so the eye toggle keeps the
                // hidden state handleLoginSwitch gave it.
                if (!mIsCodeLogin) {
                    if (!enteredPassword.isEmpty()) {
                        mRlVisibleSwitch.setVisibility(View.VISIBLE);
                    } else {
                        mRlVisibleSwitch.setVisibility(View.INVISIBLE);
                    }
                }
            }
        };
        mEtPhone.addTextChangedListener(inputWatcher);
        mEtPassword.addTextChangedListener(inputWatcher);

        // The listeners are added before the saved account and password are restored. These
        // setText calls therefore run the watcher, and the clear and eye controls match the
        // prefilled text.
        String account = ShareUtils.getString("input_account");
        String password = ShareUtils.getString("password");
        mEtPhone.setText(account);
        mEtPassword.setText(password);
    }

    @OnClick({R2.id.tv_account_login, R2.id.tv_code_login, R2.id.rl_clear, R2.id.rl_get_code,
            R2.id.rl_visible_switch, R2.id.tv_forget_password, R2.id.btn_login})
    public void onClick(View v) {
        // Routes each bound click by view id. The two mode branches only act when the mode
        // actually changes, because handleLoginSwitch clears the second field.
        int id = v.getId();
        if (id == R.id.tv_account_login) { // 账号密码登录
            if (mIsCodeLogin) {
                mIsCodeLogin = false;
                handleLoginSwitch();
            }

        } else if (id == R.id.tv_code_login) { // 验证码登录
            if (!mIsCodeLogin) {
                mIsCodeLogin = true;
                handleLoginSwitch();
            }

        } else if (id == R.id.rl_clear) { // 清除文本
            mEtPhone.setText("");

        } else if (id == R.id.rl_get_code) { // 获取验证码
            // DoubleUtils filters rapid repeat taps, so a quick second tap does not send another
            // SMS request.
            if (!DoubleUtils.isFastDoubleClick()) {
                getCode();
            }

        } else if (id == R.id.rl_visible_switch) { // 密码可见
            // The flag is flipped first because handlePasswordVisible reads it to pick the icon
            // and the transformation.
            mIsPasswordVisible = !mIsPasswordVisible;
            handlePasswordVisible();

        } else if (id == R.id.tv_forget_password) { // 找回密码
            skipActivity("/login/ForgetPasswordActivity");

        } else if (id == R.id.btn_login) { // 登录
            // Login needs the agreement box ticked. If it is not, LoginDialog asks: confirming
            // ticks the box and continues to handleLogin, while cancelling only closes the dialog.
            hideSoftKeyBoard();
            if (mCk.isChecked()) {
                handleLogin();
            } else {
                LoginDialog dialog = new LoginDialog(this);
                dialog.setOnBtnClickListener(new LoginDialog.BtnClickListener() {
                    @Override
                    public void onSure() {
                        mCk.setChecked(true);
                        dialog.dismiss();
                        handleLogin();
                    }

                    @Override
                    public void onCancel() {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        }
    }

    /**
     * 获取验证码
     */
    private void getCode() {
        String enteredPhone = mEtPhone.getText().toString().trim();

        // The number must pass YJUtils.filterPhone before any request; a failing number gets a
        // hint and no SMS is requested.
        if (!YJUtils.filterPhone(enteredPhone)) {
            showInfo("手机格式有误");
            return;
        }
        // Requests an SMS for the login purpose. A success status starts the countdown, statuses
        // 1005 and 1009 show a fixed code-error message, and any other status shows the server's
        // message.
        String grantType = "login";
        ReqUtils.getService().sendSms(enteredPhone, grantType)
                .compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<Object>>() {
                    @Override
                    public void onSuccess(EntityObject<Object> response) {
                        int code = response.getStatus();
                        if (CodeUtils.isSuccess(code)) {
                            showSuccess("验证码发送成功");
                            countDown();
                        } else if (code == 1005 || code == 1009) {
                            showError("验证码输入错误");
                        } else {
                            showError(response.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        // A request failure shows the exception message and leaves the get-code
                        // control as it was.
                        showError(e.getMessage());
                    }
                });
    }

    //获取人员所负责区域
    private void getDepartmentId() {
        // Looks up the terms tied to the stored userId, with an empty second argument.
        String userId = ShareUtils.getString("userId");

        ReqUtils.getService().selectChooseTerm(userId, "")
                .compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<List<ChooseTermBean>>>() {

                    @Override
                    public void onSuccess(EntityObject<List<ChooseTermBean>> response) {
                        // On success the first returned term becomes the stored department. One
                        // term stores its id and name with multidisciplinary false. Three terms
                        // store the first one with multidisciplinary true. An empty list only sets
                        // multidisciplinary false. A null list or a non-success status changes
                        // nothing.
                        if (CodeUtils.isSuccess(response.getStatus())) {
                            List<ChooseTermBean> chooseTermList = response.getData();
                            if (chooseTermList != null) {
                                if (response.getData().size() == 1) {
                                    ShareUtils.putBoolean("multidisciplinary", false);
                                    ShareUtils.putString("departmentId", response.getData().get(0).getId());
                                    ShareUtils.putString("departmentName", response.getData().get(0).getDepartmentName());

                                } else if (response.getData().size() > 1) {
                                    ShareUtils.putBoolean("multidisciplinary", true);
                                    ShareUtils.putString("departmentId", response.getData().get(0).getId());
                                    ShareUtils.putString("departmentName", response.getData().get(0).getDepartmentName());

                                } else {
                                    ShareUtils.putBoolean("multidisciplinary", false);
                                }
                            }
                        }
                    }

                    // Failures are ignored, so any stored department values stay as they were.
                    @Override
                    public void onFailure(Throwable e) {

                    }
                });
    }

    private void handleLogin() {
        // Spaces are removed as well as trimmed: " 12 34 " becomes "1234" before it is validated
        // and sent.
        String enteredPhone = mEtPhone.getText().toString().trim().replace(" ", "");
        String enteredCredential = mEtPassword.getText().toString().trim();

        // 判断是否为空
        if (enteredPhone.isEmpty()) {
            showInfo("请输入账号");
            return;
        }
        // Code mode also needs a well-formed phone and a non-empty code. Password mode only needs
        // a non-empty password, so any non-empty account name passes there.
        if (mIsCodeLogin) {
            if (!YJUtils.filterPhone(enteredPhone)) {
                showInfo("手机格式有误");
                return;
            }
            if (enteredCredential.isEmpty()) {
                showInfo("请输入验证码");
                return;
            }
        } else {
            if (enteredCredential.isEmpty()) {
                showInfo("请输入密码");
                return;
            }
        }

        // The body carries the account, a loginType telling the server which credential follows,
        // that credential under its own key, and a fixed type of 2.
        Map<String, String> params = new HashMap<>();
        params.put("userName", enteredPhone);
        if (mIsCodeLogin) {
            params.put("loginType", "VERIFICATION_CODE");
            params.put("verificationCode", enteredCredential);
        } else {
            params.put("loginType", "PWD");
            params.put("passWord", enteredCredential);
        }
        params.put("type", "2");

        // showLoading is cleared by showLoadSuccess at the top of onSuccess.
        showLoading();
        ReqUtils.getService().login(params).compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<LoginBean>>() {
                    @Override
                    public void onSuccess(EntityObject<LoginBean> response) {
                        showLoadSuccess();
                        int code = response.getStatus();
                        // The project lists are copied into local lists, with a null list treated
                        // as empty, to decide whether the account may enter.
                        if (CodeUtils.isSuccess(code)) {
                            LoginBean loginBean = response.getData();
                            List<LoginBean.MySelfProjectBean> myselfProjectList = new ArrayList<>();
                            List<LoginBean.MySelfProjectBean> mySelfProject = loginBean.getMySelfProject();
                            if (mySelfProject != null) {
                                myselfProjectList.addAll(mySelfProject);
                            }

                            LoginBean.JoinProjectBean joinProject = loginBean.getJoinProject();
                            List<LoginBean.JoinProjectBean.EnableBean> projectEnableList = new ArrayList<>();
                            List<LoginBean.JoinProjectBean.StopBean> projectStopList = new ArrayList<>();
                            if (joinProject != null) {
                                if (joinProject.getEnable() != null) {
                                    projectEnableList.addAll(joinProject.getEnable());
                                }
                                if (joinProject.getStop() != null) {
                                    projectStopList.addAll(joinProject.getStop());
                                }
                            }

                            // Only stopped projects means a disabled account, no projects at all
                            // shows a blocking dialog, and any own or enabled project continues.
                            // For example, 0 own, 0 enabled and 2 stopped gives the disabled
                            // message, while 0 own and 1 enabled proceeds.
                            if (myselfProjectList.isEmpty() && projectEnableList.isEmpty() && !projectStopList.isEmpty()) {
                                showInfo("账号已被停用");
                            } else if (myselfProjectList.isEmpty() && projectEnableList.isEmpty() && projectStopList.isEmpty()) {
                                final RxDialogSure dialog = new RxDialogSure(LoginActivity.this);
                                dialog.setTitle("无法使用");
                                dialog.setContent("当前账号未有组织，无法登录平台");
                                dialog.setCanceledOnTouchOutside(false);
                                dialog.setSureListener(v -> dialog.dismiss());
                                dialog.show();
                            } else {
                                // Login info and the cleaned account are stored before the
                                // department, project and permission steps are started.
                                YJUtils.saveLoginInfo(loginBean); // 保存登录信息
                                ShareUtils.putString("account", enteredPhone);

                                // The department lookup runs only when the stored departmentId
                                // equals "", so a value kept from an earlier login is not
                                // refreshed here.
                                if (ShareUtils.getString("departmentId").equals("")) {
                                    getDepartmentId();
                                }
                                //保存项目数据
                                saveProjectsToDB(loginBean);
                                //获取权限
                                getPersonDetails();

                                // getPersonDetails's callbacks read these two fields to choose the
                                // next screen, so they take this response's values.
                                isWhole = loginBean.isWhole();
                                loginStatus = loginBean.getLoginStatus();
                            }
                        } else if (code == 1008) {
                            // 账号未设置密码
                            final RxDialogSure dialog = new RxDialogSure(LoginActivity.this);
                            // This status gets a modal notice telling the user to log in with a
                            // code instead; touching outside the dialog does not close it.
                            dialog.setTitle("提示");
                            dialog.setContent("该账号未设置密码，请使用验证码登录");
                            dialog.setCanceledOnTouchOutside(false);
                            dialog.setSureListener(v -> dialog.dismiss());
                            dialog.show();
                        } else {
                            // Any other status shows the server's message; the loading state was
                            // already cleared at the top.
                            showInfo(response.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        KLog.e();

                    }
                });
    }

    /**
     * 获取用户权限
     */
    public void getPersonDetails() {

        // Fetches the user's organization details and permission tree with the stored userId, then
        // adjusts the direct flags before saving them.
        ReqUtils.getService().getOrgPersonDetails(ShareUtils.getString("userId"))
                .compose(RxSchedulers.applySchedulers()).to(bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<PersonInfoBean>>() {
                    @Override
                    public void onSuccess(EntityObject<PersonInfoBean> response) {
                        if (CodeUtils.isSuccess(response.getStatus())) {
                            PersonInfoBean data = response.getData();

                            List<PersonInfoBean.PermissionBean> permission = data.getPermission();
                            List<String> roleNames = data.getRoleNames();

                            // A parent is marked direct when any of its children is direct. For
                            // example, children with direct 0 and 1 set the parent to 1, while
                            // all-0 children leave the parent's own value.
                            for (int i = 0; i < permission.size(); i++) {
                                for (int j = 0; j < permission.get(i).getChildren().size(); j++) {
                                    if (permission.get(i).getChildren().get(j).getDirect() == 1) {
                                        permission.get(i).setDirect(1);
                                    }
                                }
                            }

                            // The super-administrator role name, like userProjectRoot equal to 1
                            // below, sets direct to 1 on every parent and every child.
                            if (roleNames.contains("超级管理员")) {
                                for (int i = 0; i < permission.size(); i++) {
                                    permission.get(i).setDirect(1);
                                    for (int j = 0; j < permission.get(i).getChildren().size(); j++) {
                                        permission.get(i).getChildren().get(j).setDirect(1);
                                    }
                                }
                            }

                            if (data.getUserProjectRoot() == 1) {
                                for (int i = 0; i < permission.size(); i++) {
                                    permission.get(i).setDirect(1);
                                    for (int j = 0; j < permission.get(i).getChildren().size(); j++) {
                                        permission.get(i).getChildren().get(j).setDirect(1);
                                    }
                                }
                            }
                            // Stores the adjusted tree, the username and the root flag; a root
                            // user also gets setAdminPermission.
                            YJUtils.savePermission(permission);
                            ShareUtils.putString("user_name", data.getUsername());
                            ShareUtils.putInt("userProjectRoot", data.getUserProjectRoot());

                            if (data.getUserProjectRoot() == 1) {
                                YJUtils.setAdminPermission();
                            }
                        }

                        // This routing runs whether or not the status was a success, and onFailure
                        // repeats it, so the user moves on in every case.
                        if (!mIsCodeLogin) {
                            // 保存账号密码
                            ShareUtils.putString("input_account", mEtPhone.getText().toString().trim());
                            ShareUtils.putString("password", mEtPassword.getText().toString().trim());
                            // In password mode the typed account and password are stored for
                            // initView's prefill. A whole account with loginStatus 2 goes to set
                            // an initial password, other whole accounts go home and close this
                            // screen, and a non-whole account gets the use-a-code notice.
                            if (isWhole) {
                                if (loginStatus == 2) {
                                    skipActivity("/login/SetInitialPwdActivity");
                                } else {
                                    skipActivity("/home/HomeActivity");
                                    closeActivity();
                                }
                            } else {
                                //账号未设置密码
                                final RxDialogSure dialog = new RxDialogSure(LoginActivity.this);
                                dialog.setTitle("提示");
                                dialog.setContent("该账号未设置密码，请使用验证码登录");
                                dialog.setContentColor("#999999");
                                dialog.setSureListener(v -> dialog.dismiss());
                                dialog.show();
                            }
                        } else {
                            // In code mode a non-whole account opens the completion screen instead
                            // of the notice. The initial-password branch does not close this
                            // screen.
                            if (isWhole) {
                                if (loginStatus == 2) {
                                    skipActivity("/login/SetInitialPwdActivity");
                                } else {
                                    skipActivity("/home/HomeActivity");
                                    closeActivity();
                                }
                            } else {
                                skipActivity("/login/AddPersonCompleteActivity");
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        // Same routing as onSuccess, so the next screen does not depend on the
                        // permission request succeeding.
                        if (!mIsCodeLogin) {
                            // 保存账号密码
                            ShareUtils.putString("input_account", mEtPhone.getText().toString().trim());
                            ShareUtils.putString("password", mEtPassword.getText().toString().trim());
                            if (isWhole) {
                                if (loginStatus == 2) {
                                    skipActivity("/login/SetInitialPwdActivity");
                                } else {
                                    skipActivity("/home/HomeActivity");
                                    closeActivity();
                                }
                            } else {
                                //账号未设置密码
                                final RxDialogSure dialog = new RxDialogSure(LoginActivity.this);
                                dialog.setTitle("提示");
                                dialog.setContent("该账号未设置密码，请使用验证码登录");
                                dialog.setContentColor("#999999");
                                dialog.setSureListener(v -> dialog.dismiss());
                                dialog.show();
                            }
                        } else {
                            if (isWhole) {
                                if (loginStatus == 2) {
                                    skipActivity("/login/SetInitialPwdActivity");
                                } else {
                                    skipActivity("/home/HomeActivity");
                                    closeActivity();
                                }
                            } else {
                                skipActivity("/login/AddPersonCompleteActivity");
                            }
                        }
                    }
                });
    }


    /**
     * 保存项目信息到DB
     */
    private void saveProjectsToDB(LoginBean loginBean) {

        // The Room work runs on the disk IO executor rather than the main thread.
        YJApp.getAppExecutors().diskIO().execute(() -> {
            ProjectDao projectDao = YJApp.getDB().projectDao();

            // Own projects are saved with type 0, each list with a single insertProjects call; a
            // null list is skipped.
            List<LoginBean.MySelfProjectBean> mySelfProjectList = loginBean.getMySelfProject();
            if (mySelfProjectList != null) {
                List<Project> projects = new ArrayList<>();
                for (int i = 0; i < mySelfProjectList.size(); i++) {
                    LoginBean.MySelfProjectBean mySelfProjectBean = mySelfProjectList.get(i);
                    Project project = new Project(mySelfProjectBean.getId(), mySelfProjectBean.getName(), 0);
                    projects.add(project);
                }
                projectDao.insertProjects(projects);
            }

            // Enabled joined projects are saved with type 1; stopped projects are not written.
            LoginBean.JoinProjectBean joinProject = loginBean.getJoinProject();
            List<LoginBean.JoinProjectBean.EnableBean> projectEnableList = joinProject != null ? joinProject.getEnable() : null;
            if (projectEnableList != null) {
                List<Project> projects = new ArrayList<>();
                for (int i = 0; i < projectEnableList.size(); i++) {
                    LoginBean.JoinProjectBean.EnableBean projectEnableBean = projectEnableList.get(i);
                    Project project = new Project(projectEnableBean.getId(), projectEnableBean.getName(), 1);
                    projects.add(project);
                }
                projectDao.insertProjects(projects);
            }
        });
    }


    // 处理登录方式切换
    private void handleLoginSwitch() {
        // Code mode: the code tab gets the large bold style and the forgot-password link is
        // hidden. The second field becomes unmasked and numeric and is cleared, the get-code
        // control is shown and the eye is hidden. Clearing the field runs the watcher.
        if (mIsCodeLogin) {
            mTvCodeLogin.setTextSize(28);
            mTvCodeLogin.setTypeface(Typeface.DEFAULT_BOLD);
            mTvCodeLogin.setTextColor(Color.parseColor("#333333"));
            mTvAccountLogin.setTextSize(16);
            mTvAccountLogin.setTypeface(Typeface.DEFAULT);
            mTvAccountLogin.setTextColor(Color.parseColor("#666666"));
            mTvForgetPassword.setVisibility(View.INVISIBLE);

            mEtPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            mEtPassword.setHint("请输入验证码");
            mEtPassword.setInputType(InputType.TYPE_CLASS_NUMBER);
            mEtPassword.setText("");

            mRlGetCode.setVisibility(View.VISIBLE);
            mRlVisibleSwitch.setVisibility(View.INVISIBLE);

            // The get-code color is set here because the watcher only runs on edits. With 11
            // characters it gets the enabled color; otherwise its previous color stays.
            if (mEtPhone.getText().toString().trim().length() == 11) {
                mTvGetCode.setTextColor(Color.parseColor("#2B55A2"));
            }

        } else {
            // Password mode: restores the tab styles and the forgot-password link, reapplies the
            // eye state, and picks the input type from that same flag so the masking matches the
            // toggle.
            mTvAccountLogin.setTextSize(28);
            mTvAccountLogin.setTypeface(Typeface.DEFAULT_BOLD);
            mTvAccountLogin.setTextColor(Color.parseColor("#333333"));
            mTvCodeLogin.setTextSize(16);
            mTvCodeLogin.setTypeface(Typeface.DEFAULT);
            mTvCodeLogin.setTextColor(Color.parseColor("#666666"));
            mTvForgetPassword.setVisibility(View.VISIBLE);

            handlePasswordVisible();
            if (mIsPasswordVisible) {
                mEtPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            } else {
                mEtPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            }
            mEtPassword.setHint("请输入密码");
            mEtPassword.setText("");

            // GONE rather than INVISIBLE, so the get-code control takes no space in password mode.
            mRlGetCode.setVisibility(View.GONE);
            if (!mEtPassword.getText().toString().isEmpty()) {
                mRlVisibleSwitch.setVisibility(View.VISIBLE);
            } else {
                mRlVisibleSwitch.setVisibility(View.INVISIBLE);
            }
        }
    }

    // 处理密码可见性
    private void handlePasswordVisible() {
        // HideReturnsTransformationMethod shows the text as typed, while
        // PasswordTransformationMethod masks it.
        if (mIsPasswordVisible) {
            mIvEyeIcon.setImageResource(R.drawable.ic_eye_open);
            mEtPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            mIvEyeIcon.setImageResource(R.drawable.ic_eye_close);
            mEtPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }

    // 获取验证码成功会倒计时
    private void countDown() {
        // Set before the timer starts so the watcher leaves the get-code control alone for the
        // whole countdown.
        mIsCountingDown = true;
        if (mCountDownTimer == null) {
            // 60 000 ms counted in 1 000 ms ticks. The label shows whole seconds left, so 42 500
            // ms remaining shows 42.
            mCountDownTimer = new CountDownTimer(60 * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Each tick disables the container that carries the getCode click binding, so
                    // taps do nothing until the timer finishes.
                    mRlGetCode.setEnabled(false);
                    mTvGetCode.setTextColor(Color.parseColor("#CCCCCC"));
                    mTvGetCode.setText("(" + (millisUntilFinished / 1000) + "秒)重新获取");
                }

                @Override
                public void onFinish() {
                    // On finish the container is enabled again, the flag is cleared and the label
                    // becomes a resend prompt; the watcher takes over the control on the next
                    // edit.
                    mRlGetCode.setEnabled(true);
                    mIsCountingDown = false;
                    mTvGetCode.setTextColor(Color.parseColor("#2B55A2"));
                    mTvGetCode.setText("重新发送");
                }
            };
        }
        // Starting the same timer on a later send begins a fresh 60-second count.
        mCountDownTimer.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops onTick and onFinish from touching this screen's views after it is
        // destroyed.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
        Runtime.getRuntime().gc();

    }


    private void getPermissions() {
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions
                .requestEach("android.permission.WRITE_EXTERNAL_STORAGE",
                        "android.permission.READ_EXTERNAL_STORAGE",
                        "android.permission.MANAGE_EXTERNAL_STORAGE",
                        "android.permission.ACCESS_FINE_LOCATION",
                        "android.permission.ACCESS_COARSE_LOCATION"
                )
                .subscribe(permission -> {
                    if (permission.granted) {
                        // Granted
                    } else if (permission.shouldShowRequestPermissionRationale) {
                        // Denied permission without ask never again
                    } else {
                        // Denied permission with ask never again
                        // Need to go to the settings
                    }
                });
    }


}
