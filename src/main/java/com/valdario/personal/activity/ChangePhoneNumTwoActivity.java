/*
 * Second step of the phone change: the user enters a new number, requests an SMS code and
 * confirms. Confirming first calls verifyCodeChange to check the code with the server and, only if
 * that succeeds, updateUserPhonenumber to switch the number using the password and userId stored
 * in preferences. On success all open activities are finished, login info and permissions are
 * cleared, and the success screen is shown. One text watcher on both fields gates the code link
 * and the confirm button. mIsCountingDown keeps that watcher from re-enabling the link during the
 * 60-second resend wait.
 */
package com.valdario.personal.activity;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.Editable;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.valdario.common.base.ToolbarBaseActivity;
import com.valdario.common.base.adapter.MyTextWatcher;
import com.valdario.common.constant.RoutePath;
import com.valdario.common.net.EntityObject;
import com.valdario.common.net.ReqObserver;
import com.valdario.common.net.ReqUtils;
import com.valdario.common.net.RxSchedulers;
import com.valdario.common.utils.AppManager;
import com.valdario.common.utils.CodeUtils;
import com.valdario.common.utils.ShareUtils;
import com.valdario.common.utils.YJUtils;
import com.valdario.common.view.ClearEditText;
import com.valdario.common.view.CommonButton;
import com.valdario.personal.R;
import com.valdario.personal.R2;

import java.util.HashMap;
import java.util.Map;

@Route(path = RoutePath.ChangePhoneNumTwoActivity)
public class ChangePhoneNumTwoActivity extends ToolbarBaseActivity {
    @BindView(R2.id.et_phone)
    ClearEditText etPhone;
    @BindView(R2.id.ed_code)
    ClearEditText edCode;
    @BindView(R2.id.tv_code)
    TextView tvCode;
    @BindView(R2.id.btn_sure)
    CommonButton btnSure;
    /**
     * Created on the first successful send and reused for later sends; cancelled and dropped in
     * onDestroy.
     */
    private CountDownTimer mCountDownTimer;
    /**
     * Set from a successful send until the timer's onFinish.
     */
    private boolean mIsCountingDown;

    public ChangePhoneNumTwoActivity() {
    }

    protected int getLayoutId() {
        return R.layout.activity_change_phone_num_two;
    }

    protected void initView() {
        this.setBackIcon();
        this.setToolBarTitle("更换手机号码");
        this.btnSure.setEnable(false);
    }

    protected void initEvent() {
        MyTextWatcher watcher = new MyTextWatcher() {
            public void afterTextChanged(Editable s) {
                String phone = etPhone.getText().toString().trim();
                String code = edCode.getText().toString().trim();
                // Without this guard, typing during the countdown would re-enable the link and
                // allow a resend before the wait ends.
                if (!mIsCountingDown) {
                    // Only a length of 11 is checked here; the format is checked by
                    // YJUtils.filterPhone when the link is tapped.
                    if (phone.length() == 11) {
                        tvCode.setEnabled(true);
                        tvCode.setTextColor(Color.parseColor("#2B55A2"));
                    } else {
                        tvCode.setEnabled(false);
                        tvCode.setTextColor(Color.parseColor("#666666"));
                    }
                }

                // Confirm needs both fields non-blank after trimming; the code's length is not
                // checked.
                if (!phone.isEmpty() && !code.isEmpty()) {
                    btnSure.setEnable(true);
                } else {
                    btnSure.setEnable(false);
                }

            }
        };
        // One watcher on both fields, so editing either re-evaluates the link and the button
        // together.
        this.etPhone.addTextChangedListener(watcher);
        this.edCode.addTextChangedListener(watcher);
        this.tvCode.setOnClickListener((v) -> {
            this.getCode();
        });
        this.btnSure.setOnClickListener((v) -> {
            this.verifyCodeChange();
        });
    }

    private void verifyCodeChange() {
        String phone = this.etPhone.getText().toString().trim();
        String code = this.edCode.getText().toString().trim();
        if (!YJUtils.filterPhone(phone)) {
            this.showInfo("手机格式有误");
        } else {
            this.showLoading();
            Map<String, Object> map = new HashMap();
            map.put("phone", phone);
            map.put("verificationCode", code);
            this.showLoading();
            ReqUtils.getService().verifyCodeChange(map).compose(RxSchedulers.applySchedulers()).to(this.bindLifecycle()).subscribe(new ReqObserver<EntityObject<Object>>() {
                public void onSuccess(EntityObject<Object> response) {
                    // On success the spinner stays up because updateUserPhonenumber continues the
                    // flow and dismisses it; only the failure paths dismiss it here.
                    if (CodeUtils.isSuccess(response.getStatus())) {
                        updateUserPhonenumber();
                    } else {
                        showLoadSuccess();
                        showError(response.getMessage());
                    }

                }

                public void onFailure(Throwable e) {
                    showLoadSuccess();
                    showError(e.getMessage());
                }
            });
        }
    }

    private void updateUserPhonenumber() {
        String phone = this.etPhone.getText().toString().trim();
        String code = this.edCode.getText().toString().trim();
        Map<String, Object> map = new HashMap();
        map.put("phonenumber", phone);
        map.put("code", code);
        // The password comes from preferences, not from the first step's input, so this relies on
        // a value stored earlier under "password".
        map.put("passWord", ShareUtils.getString("password"));
        map.put("userId", ShareUtils.getString("userId"));
        this.showLoading();
        ReqUtils.getService().updateUserPhonenumber(map).compose(RxSchedulers.applySchedulers()).to(this.bindLifecycle()).subscribe(new ReqObserver<EntityObject<Boolean>>() {
            public void onSuccess(EntityObject<Boolean> response) {
                showLoadSuccess();
                if (CodeUtils.isSuccess(response.getStatus())) {
                    if (response.getData()) {
                        showSuccess("更改成功！");
                        // The whole stack is finished and the stored login and permissions are
                        // cleared before the success screen opens, and that screen leads only to
                        // login.
                        AppManager.getAppManager().finishAllActivity();
                        YJUtils.clearLoginInfo();
                        YJUtils.cleanPermission();
                        skipActivity("/personal/ChangePhoneNumSuccessActivity");
                    } else {
                        showError("更改失败！");
                    }
                } else {
                    showError(response.getMessage());
                }

            }

            public void onFailure(Throwable e) {
                showLoadSuccess();
                showError(e.getMessage());
            }
        });
    }

    private void getCode() {
        String phone = this.etPhone.getText().toString().trim();
        if (!YJUtils.filterPhone(phone)) {
            this.showInfo("手机格式有误");
        } else {
            // The link stays tappable while this request is in flight; only a successful reply
            // starts the countdown that disables it.
            ReqUtils.getService().sendSms(phone, "change").compose(RxSchedulers.applySchedulers()).to(this.bindLifecycle()).subscribe(new ReqObserver<EntityObject<Object>>() {
                public void onSuccess(EntityObject<Object> response) {
                    int status = response.getStatus();
                    if (CodeUtils.isSuccess(status)) {
                        showSuccess("验证码发送成功");
                        countDown();
                    } else if (status != 1005 && status != 1009) {
                        showError(response.getMessage());
                    } else {
                        showError("验证码输入错误");
                    }

                }

                public void onFailure(Throwable e) {
                    showError(e.getMessage());
                }
            });
        }
    }

    private void countDown() {
        this.mIsCountingDown = true;
        if (this.mCountDownTimer == null) {
            // Runs 60000 ms with 1000 ms ticks; the label uses integer division, e.g.
            // millisUntilFinished of 42600 shows 42 seconds.
            this.mCountDownTimer = new CountDownTimer(60000L, 1000L) {
                public void onTick(long millisUntilFinished) {
                    // Disabling and greying on every tick keeps the link off even if something
                    // re-enabled it between ticks.
                    tvCode.setEnabled(false);
                    tvCode.setTextColor(Color.parseColor("#666666"));
                    tvCode.setText("(" + millisUntilFinished / 1000L + "秒)重新获取");
                }

                // Clears the flag so the watcher drives the link again; the link is re-enabled
                // even if the number was edited meanwhile, until the next text change re-checks
                // it.
                public void onFinish() {
                    tvCode.setEnabled(true);
                    mIsCountingDown = false;
                    tvCode.setTextColor(Color.parseColor("#2B55A2"));
                    tvCode.setText("重新发送");
                }
            };
        }

        this.mCountDownTimer.start();
    }

    protected void initData() {
    }

    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops pending ticks, so onTick and onFinish never touch views after the
        // screen is destroyed.
        if (this.mCountDownTimer != null) {
            this.mCountDownTimer.cancel();
            this.mCountDownTimer = null;
        }

        Runtime.getRuntime().gc();
    }
}
