/*
 * Handles SMS verification of the phone number stored under "userPhone" before a password change.
 * initData reads that number once, shows it masked, and keeps it in a field that both requests
 * use, so it must run before either click. The get-code button asks the server for an SMS and, on
 * success, locks itself for 60 seconds. The next-step button checks the entered code with the
 * server; on success it passes the phone and code in a Bundle to the update-password route and
 * closes this screen.
 */
package com.valdario.personal.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.luck.picture.lib.tools.DoubleUtils;
import com.valdario.common.base.ToolbarBaseActivity;
import com.valdario.common.constant.RoutePath;
import com.valdario.common.net.EntityObject;
import com.valdario.common.net.ReqObserver;
import com.valdario.common.net.ReqUtils;
import com.valdario.common.net.RxSchedulers;
import com.valdario.common.utils.CodeUtils;
import com.valdario.common.utils.ShareUtils;
import com.valdario.common.utils.YJUtils;
import com.valdario.personal.R;
import com.valdario.personal.R2;

import java.util.HashMap;
import java.util.Map;

/**
 * Registered with ARouter under RoutePath.VerificationActivity, so other modules open it by path
 * instead of by class.
 */
@Route(path = RoutePath.VerificationActivity)
public class VerificationActivity extends ToolbarBaseActivity {

    /**
     * The annotations use R2 ids because R ids in a library module are not compile-time constants;
     * the generated binding looks the views up again by the matching R ids.
     */
    @BindView(R2.id.phone)
    TextView mPhone;
    @BindView(R2.id.code)
    EditText mCode;
    @BindView(R2.id.get_code)
    TextView mGetCode;
    @BindView(R2.id.next_step)
    Button mNextStep;

    /**
     * Created on the first successful send and reused for later sends; cancelled and nulled in
     * onDestroy.
     */
    private CountDownTimer mCountDownTimer;
    /**
     * Filled once in initData and sent unchanged by both getCode and checkCode.
     */
    private String phone;
    /**
     * Set true when a countdown starts and false again in onFinish.
     */
    private boolean isCountingDown;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_verification;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        setToolBarTitle("手机验证");


        // The display keeps the first three characters and everything from index 7 on, so
        // 13812345678 shows as 138****5678.
        phone = ShareUtils.getString("userPhone", "");
        // Mask the middle digits of the phone number
        mPhone.setText(phone.substring(0, 3) + "****" + phone.substring(7));
        // Starts enabled and blue, which is the same state that onFinish restores after each
        // countdown.
        mGetCode.setEnabled(true);
        mGetCode.setTextColor(Color.parseColor("#3B7DED"));


    }

    @Override
    protected void initEvent() {

    }

    /**
     * Both buttons share this handler and are told apart by view id; the generated binding wraps
     * it in a debouncing listener.
     */
    @OnClick({R2.id.get_code, R2.id.next_step})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.get_code) {
            // A second tap inside the DoubleUtils window is ignored, so it does not send another
            // SMS request.
            if (!DoubleUtils.isFastDoubleClick()) {
                getCode();
            }
        } else if (id == R.id.next_step) {
            checkCode();
        }
    }

    private void getCode() {
        // The SMS type "forget" goes with the stored number; RxSchedulers sets the threads, and
        // bindLifecycle ties the request to this activity's lifecycle.
        ReqUtils.getService().sendSms(phone, "forget").compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle()).subscribe(new ReqObserver<EntityObject<Object>>() {
            @Override
            public void onSuccess(EntityObject<Object> response) {
                // The countdown starts only on a success status. Any other status shows nothing
                // and leaves the button enabled, so the user can try again.
                if (CodeUtils.isSuccess(response.getStatus())) {
                    showSuccess("验证码发送成功");
                    countDown();
                }
            }

            @Override
            public void onFailure(Throwable e) {
                // Request errors show the throwable's message, and the button stays enabled.
                showError(e.getMessage());
            }
        });
    }

    /**
     * Checks run locally before any network call, in this order: phone present, phone format, code
     * present. The first check that fails shows a message and returns.
     */
    private void checkCode() {

        // The text is trimmed, so a code made only of spaces counts as empty below.
        String phoneCode = mCode.getText().toString().trim();

        if (TextUtils.isEmpty(phone)) {
            showInfo("请输入手机号");
            return;
        }
        if (!YJUtils.filterPhone(phone)) {
            showInfo("手机格式有误");
            return;
        }

        if (TextUtils.isEmpty(phoneCode)) {
            showInfo("请填写验证码");
            return;
        }

        // The request body has two keys, phone and verificationCode, both plain strings.
        Map<String, String> map = new HashMap<>();
        map.put("phone", phone);
        map.put("verificationCode", phoneCode);

        ReqUtils.getService().checkCode(map).compose(RxSchedulers.applySchedulers())
                .to(this.<EntityObject<Object>>bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<Object>>() {
                    @Override
                    public void onSuccess(EntityObject<Object> response) {
                        // On success the verified phone and code go to the next screen under the
                        // keys phoneNum and phoneCode. Any other status shows the server's message
                        // and stays on this screen.
                        if (CodeUtils.isSuccess(response.getStatus())) {
                            Bundle bundle = new Bundle();
                            bundle.putString("phoneNum", phone);
                            bundle.putString("phoneCode", phoneCode);
                            skipActivity("/personal/UpdatePasswordActivity", bundle);
                            closeActivity();
                        } else {
                            showInfo(response.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {

                    }
                });

    }


    /**
     * The timer runs for 60 seconds with 1-second ticks. Each tick disables and greys the button
     * and shows the whole seconds left. For example, millisUntilFinished 45300 becomes 45 because
     * integer division drops the remainder.
     */
    private void countDown() {

        isCountingDown = true;
        // Later sends reuse the same timer. It can only be started again after onFinish, because
        // the button is disabled while the countdown runs.
        if (mCountDownTimer == null) {
            mCountDownTimer = new CountDownTimer(60000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    mGetCode.setEnabled(false);
                    mGetCode.setTextColor(Color.parseColor("#999999"));
                    mGetCode.setText("(" + millisUntilFinished / 1000 + "秒)重新获取");
                }

                @Override
                public void onFinish() {
                    // Puts back the enabled blue state from initData, with the retry label.
                    isCountingDown = false;
                    mGetCode.setTextColor(Color.parseColor("#3B7DED"));
                    mGetCode.setEnabled(true);
                    mGetCode.setText("重新获取");
                }
            };
        }
        mCountDownTimer.start();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops pending ticks from updating views after the activity is gone. Nulling
        // the field lets a later countDown build a new timer.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
    }
}
