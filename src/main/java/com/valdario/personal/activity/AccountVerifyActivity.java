/*
 * Verifies account cancellation by SMS code, then carries it out. getCode requests a code for the
 * saved phone number; on success it shows a masked number and starts a 60-second resend countdown.
 * checkCode sends the entered code, and only a successful check calls unsubscribe. A successful
 * cancellation shows a dialog whose button clears login data and permissions, finishes all
 * activities and opens the login screen. countDown and onDestroy share the timer, and onDestroy
 * cancels it.
 */
package com.valdario.personal.activity;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.valdario.common.base.ToolbarBaseActivity;
import com.valdario.common.base.adapter.MyTextWatcher;
import com.valdario.common.net.EntityObject;
import com.valdario.common.net.ReqObserver;
import com.valdario.common.net.ReqUtils;
import com.valdario.common.net.RxSchedulers;
import com.valdario.common.utils.AppManager;
import com.valdario.common.utils.CodeUtils;
import com.valdario.common.utils.ShareUtils;
import com.valdario.common.utils.YJUtils;
import com.valdario.common.view.CommonButton;
import com.valdario.dialog.RxDialogSure;
import com.valdario.personal.R;
import com.valdario.personal.R2;

import java.util.HashMap;
import java.util.Map;

/**
 *
 * describe: 账号注销验证
 *
 */
@Route(path = "/personal/AccountVerifyActivity")
public class AccountVerifyActivity extends ToolbarBaseActivity {

    @BindView(R2.id.tv_phone_num)
    TextView tvPhoneNum;

    @BindView(R2.id.et_code)
    EditText etCode;
    @BindView(R2.id.tv_get_code)
    TextView tvGetCode;
    @BindView(R2.id.rl_get_code)
    RelativeLayout rlGetCode;
    @BindView(R2.id.tv_sure)
    CommonButton tvSure;
    /**
     * Read from preferences under "userPhone" in initData; getCode and checkCode both send it, and
     * the masking in getCode needs at least 11 characters.
     */
    private String phone;
    private CountDownTimer mCountDownTimer;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_account_verify;
    }

    @Override
    protected void initView() {
        // The confirm button starts disabled, and the text watcher enables it.
        tvSure.setEnable(false);
    }


    @Override
    protected void initData() {
        phone = ShareUtils.getString("userPhone");

    }

    @Override
    protected void initEvent() {

        etCode.addTextChangedListener(new MyTextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                // The button is enabled when the input reaches six characters, matching the
                // six-digit code the sent message announces.
                if (s.length() == 6) {
                    tvSure.setEnable(true);
                }
            }
        });

        rlGetCode.setOnClickListener(v -> getCode());

        tvSure.setOnClickListener(v -> {
            checkCode();
        });
    }

    /**
     * 获取验证码
     */
    private void getCode() {
        showLoading();
        ReqUtils.getService()
                .sendSms(phone, "unsubscribe")
                .compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<Object>>() {
                    @Override
                    public void onSuccess(EntityObject<Object> response) {
                        showLoadSuccess();
                        if (CodeUtils.isSuccess(response.getStatus())) {
                            showSuccess("验证码发送成功");
                            tvPhoneNum.setVisibility(View.VISIBLE);
                            // The mask keeps characters 0–2 and 7–10 and puts four asterisks in
                            // place of 3–6, so an 11-digit number shows its first three and last
                            // four digits after +86; a shorter value makes substring throw.
                            tvPhoneNum.setText(String.format("已发送6位验证码至+86%s****%s", phone.substring(0, 3), phone.substring(7, 11)));
                            countDown();
                        } else {
                            showError(response.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        showLoadSuccess();
                        showError(e.getMessage());
                    }
                });
    }

    /**
     * 验证
     */
    private void checkCode() {
        String code = etCode.getText().toString().trim();
        // Input that is empty after trimming is rejected here with a prompt, with no loading
        // indicator and no request.
        if (TextUtils.isEmpty(code)) {
            showInfo("请填写验证码");
            return;
        }

        showLoading();
        Map<String, String> params = new HashMap<>();
        params.put("phone", phone);
        params.put("verificationCode", code);
        ReqUtils.getService()
                .verifyUnsubscribe(params)
                .compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<Object>>() {
                    @Override
                    public void onSuccess(EntityObject<Object> response) {
                        // On success the loading indicator stays up and unsubscribe hides it when
                        // the second request ends, so both calls appear as one wait.
                        if (CodeUtils.isSuccess(response.getStatus())) {
                            unsubscribe();
                        } else {
                            showLoadSuccess();
                            showInfo(response.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        showLoadSuccess();
                    }
                });

    }

    private void countDown() {
        // The timer is built once and reused. start runs it again from 60 seconds, and because the
        // get-code row is disabled while it ticks, it is only restarted after it has finished.
        if (mCountDownTimer == null) {
            mCountDownTimer = new CountDownTimer(60000L, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    rlGetCode.setEnabled(false);
                    tvGetCode.setTextColor(Color.parseColor("#CCCCCC"));
                    // Integer division shows whole seconds, so 59400 ms remaining displays 59.
                    tvGetCode.setText("(" + millisUntilFinished / 1000 + "秒)重新获取");
                }

                @Override
                public void onFinish() {
                    // On finish the row is clickable again and the text becomes a resend prompt in
                    // the link color.
                    rlGetCode.setEnabled(true);
                    tvGetCode.setTextColor(Color.parseColor("#2B55A2"));
                    tvGetCode.setText("重新发送");
                }
            };
        }
        mCountDownTimer.start();
    }

    /**
     * 注销
     */
    private void unsubscribe() {
        ReqUtils.getService()
                .unsubscribe()
                .compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<Object>>() {
                    @Override
                    public void onSuccess(EntityObject<Object> response) {
                        showLoadSuccess();
                        // A non-success status shows the server message and leaves the user on
                        // this screen.
                        if (CodeUtils.isSuccess(response.getStatus())) {
                            //注销成功退出登录重新登录

                            RxDialogSure dialogSure = new RxDialogSure(AccountVerifyActivity.this);
                            dialogSure.setContent("注销成功，您将退出登录");
                            dialogSure.setContentBold();
                            dialogSure.setTitleHide();
                            dialogSure.show();
                            dialogSure.setSureListener(v -> {
                                // Login data and permissions are cleared before finishAllActivity
                                // closes the open screens, and then the login route is opened.
                                Runtime.getRuntime().gc();
                                YJUtils.clearLoginInfo();
                                YJUtils.cleanPermission();
                                AppManager.getAppManager().finishAllActivity();
                                skipActivity("/login/LoginActivity");
                            });
                        } else {
                            showInfo(response.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        showLoadSuccess();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks from touching the views of a destroyed activity, and
        // nulling releases the timer.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
    }
}
