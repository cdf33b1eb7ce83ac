/*
 * Lets a user set a first password after login. initView clears the stored "isLogin" flag and
 * disables the confirm button. A text watcher on the password field shows the visibility switch
 * whenever the field holds text, and enables confirm once the trimmed text reaches 8 characters.
 * On confirm, the password goes through YJUtils.filterPwd and is sent with the stored userId to
 * completeUserInfo. A success status saves the returned login data, finishes the top two
 * activities and opens the home route.
 */
package com.valdario.login;

import android.text.Editable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.valdario.common.base.ToolbarBaseActivity;
import com.valdario.common.base.adapter.MyTextWatcher;
import com.valdario.common.bean.LoginBean;
import com.valdario.common.constant.RoutePath;
import com.valdario.common.net.EntityObject;
import com.valdario.common.net.ReqObserver;
import com.valdario.common.net.ReqUtils;
import com.valdario.common.net.RxSchedulers;
import com.valdario.common.utils.AppManager;
import com.valdario.common.utils.CodeUtils;
import com.valdario.common.utils.ShareUtils;
import com.valdario.common.utils.YJUtils;
import com.valdario.common.view.CommonButton;

import java.util.HashMap;
import java.util.Map;

@Route(path = RoutePath.SetInitialPwdActivity)
public class SetInitialPwdActivity extends ToolbarBaseActivity {

    @BindView(R2.id.et_password)
    EditText mEtPassword;
    @BindView(R2.id.iv_eye_icon)
    ImageView mIvEyeIcon;
    @BindView(R2.id.rl_visible_switch)
    RelativeLayout mRlVisibleSwitch;
    @BindView(R2.id.btn_sure)
    CommonButton btnSure;

    /**
     * Starts false, so the first tap on the switch shows the password as plain text.
     */
    private boolean mIsPasswordVisible;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setinitial_pwd;
    }

    @Override
    protected void initView() {
        // SplashActivity goes to the home route only when "isLogin" is true, so the app opens the
        // login route if it is restarted before the password is set.
        ShareUtils.putBoolean("isLogin", false);
        // Stays disabled until the watcher sees at least 8 trimmed characters.
        btnSure.setEnable(false);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initEvent() {
        MyTextWatcher mTextWatcher = new MyTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // The text is trimmed, so "  abcdefg " counts as 7 characters and leaves confirm
                // disabled.
                String content = mEtPassword.getText().toString().trim();
                if (!content.isEmpty()) {
                    mRlVisibleSwitch.setVisibility(View.VISIBLE);
                } else {
                    mRlVisibleSwitch.setVisibility(View.INVISIBLE);
                }

                // Length is the only gate here. The letters-and-digits rule is checked in
                // handleSure through filterPwd.
                if (content.length() >= 8) {
                    btnSure.setEnable(true);
                } else {
                    btnSure.setEnable(false);
                }
            }
        };
        mEtPassword.addTextChangedListener(mTextWatcher);

        mRlVisibleSwitch.setOnClickListener(v -> {
            // The flag is flipped first so that handlePasswordVisible reads the new state.
            mIsPasswordVisible = !mIsPasswordVisible;
            handlePasswordVisible();
        });

        btnSure.setOnClickListener(v -> handleSure());
    }

    private void handlePasswordVisible() {
        if (mIsPasswordVisible) {
            mIvEyeIcon.setImageResource(R.drawable.ic_eye_open);
            mEtPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            mIvEyeIcon.setImageResource(R.drawable.ic_eye_close);
            mEtPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }

    private void handleSure() {
        String password = mEtPassword.getText().toString().trim();
        // An empty field gets its own prompt before the format check runs.
        if (password.isEmpty()) {
            showInfo("请输入密码");
            return;
        }
        if (!YJUtils.filterPwd(password)) {
            showInfo("请输入至少八位数密码，包含字母和数字");
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("passWord", password);
        // The user id is read from shared preferences, not from the intent.
        params.put("userId", ShareUtils.getString("userId"));
        showLoading();
        ReqUtils.getService().completeUserInfo(params)
                .compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<LoginBean>>() {
                    @Override
                    public void onSuccess(EntityObject<LoginBean> response) {
                        // Ends the loading state started by showLoading. onFailure does the same,
                        // so the loading state ends on every outcome.
                        showLoadSuccess();
                        if (CodeUtils.isSuccess(response.getStatus())) {
                            showSuccess("密码设置成功");
                            YJUtils.saveLoginInfo(response.getData());
                            // Finishes the top two activities on the stack before the home route
                            // is opened.
                            AppManager.getAppManager().finishTopTWoActivity();
                            skipActivity("/home/HomeActivity");
                        } else {
                            // A non-success status shows the server's message. A transport failure
                            // shows the fixed text in onFailure.
                            showError(response.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        showLoadSuccess();
                        showError("密码设置失败，请稍后重试");
                    }
                });
    }
}
