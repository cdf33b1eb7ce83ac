/*
 * Resets the password for a phone number verified on an earlier screen. initView takes the phone
 * number and verification code from the intent extras. The confirm click checks the new password
 * with YJUtils.filterPwd, then sends it with the phone and code to changePsw. A success status
 * shows a message and closes this screen. Any other status, or a request failure, shows an info
 * prompt and keeps the screen open.
 */
package com.valdario.login;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.valdario.common.base.ToolbarBaseActivity;
import com.valdario.common.constant.RoutePath;
import com.valdario.common.net.EntityObject;
import com.valdario.common.net.ReqObserver;
import com.valdario.common.net.ReqUtils;
import com.valdario.common.net.RxSchedulers;
import com.valdario.common.utils.CodeUtils;
import com.valdario.common.utils.YJUtils;
import com.valdario.common.view.CommonButton;

import java.util.HashMap;
import java.util.Map;

@Route(path = RoutePath.SetPasswordActivity)
public class SetPasswordActivity extends ToolbarBaseActivity {

    @BindView(R2.id.et_password)
    EditText mEtPassword;
    @BindView(R2.id.iv_eye_icon)
    ImageView mIvEyeIcon;
    @BindView(R2.id.rl_visible_switch)
    RelativeLayout mRlVisibleSwitch;
    @BindView(R2.id.btn_sure)
    CommonButton mBtnSure;

    /** 手机号 */
    private String mPhoneNum;
    /** 验证码 */
    private String mPhoneCode;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_set_password;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initView() {
        Bundle bundle = getIntent().getExtras();
        // The launching intent must carry an extras bundle. A missing key leaves its field null,
        // and that null is put into the request unchanged.
        mPhoneNum = bundle.getString("phoneNum");
        mPhoneCode = bundle.getString("phoneCode");
    }

    /**
     * ButterKnife sends both clicks here. The annotation uses R2 ids, but the branches compare
     * against R ids.
     */
    @OnClick({R2.id.rl_visible_switch, R2.id.btn_sure})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.rl_visible_switch) {
        } else if (id == R.id.btn_sure) {
            handleChangePsw();
        }
    }

    private void handleChangePsw() {
        String password = mEtPassword.getText().toString().trim();
        // The format check is the only check before the request is sent.
        if (!YJUtils.filterPwd(password)) {
            showInfo("请输入至少八位数密码，包含字母和数字");
            return;
        }

        // Uses the keys newPWD, phone and verificationCode, with String values, unlike the Object
        // map in SetInitialPwdActivity.
        Map<String, String> params = new HashMap<>();
        params.put("newPWD", password);
        params.put("phone", mPhoneNum);
        params.put("verificationCode", mPhoneCode);
        showLoading();
        ReqUtils.getService().changePsw(params)
                .compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<Object>>() {
                    @Override
                    public void onSuccess(EntityObject<Object> response) {
                        showLoadSuccess();
                        if (CodeUtils.isSuccess(response.getStatus())) {
                            showSuccess("更改密码成功，请重新登录");
                            // Closes only this screen; the message tells the user to log in again.
                            closeActivity();
                        } else {
                            showInfo(response.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        // Both failure paths here use showInfo, not showError.
                        showLoadSuccess();
                        showInfo("更改密码失败，请重试");
                    }
                });
    }
}
