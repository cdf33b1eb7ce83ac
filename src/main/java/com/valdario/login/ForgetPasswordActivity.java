/*
 * First step of password recovery: the user enters a phone number, requests an SMS code with the
 * purpose "forget", then submits that code for server verification. When the code checks out, the
 * phone and code go to the set-password screen and this screen closes. A text watcher shows or
 * hides the clear icon and sets the get-code text's enabled state. After each successful send, a
 * 60-second CountDownTimer locks the resend container. The watcher and the timer share
 * mIsCountingDown, so typing cannot re-enable the control during a countdown, and onDestroy
 * cancels the timer.
 */
package com.valdario.login;

import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.valdario.common.view.AccountEditText;
import com.valdario.common.view.CommonButton;

import java.util.HashMap;
import java.util.Map;

/**
 * Registered with ARouter under RoutePath.ForgetPasswordActivity, so callers open it by path
 * rather than by class.
 */
@Route(path = RoutePath.ForgetPasswordActivity)
public class ForgetPasswordActivity extends ToolbarBaseActivity {
    
    @BindView(R2.id.et_phone)
    AccountEditText mEtPhone;
    @BindView(R2.id.rl_clear)
    RelativeLayout mRlClear;
    @BindView(R2.id.et_code)
    EditText mEtCode;
    @BindView(R2.id.tv_get_code)
    TextView mTvGetCode;
    @BindView(R2.id.rl_get_code)
    RelativeLayout mRlGetCode;
    @BindView(R2.id.btn_next_step)
    CommonButton mBtnNextStep;
    
    /**
     * Created lazily on the first successful send and reused for later sends; cancelled and
     * released in onDestroy.
     */
    private CountDownTimer mCountDownTimer;
    /**
     * Set true when a countdown starts and reset only in onFinish; while true, the phone watcher
     * leaves the get-code text untouched.
     */
    private boolean mIsCountingDown = false;    //是否正在倒计时
    
    @Override
    protected int getLayoutId() {
        return R.layout.activity_forget_password;
    }
    
    @Override
    protected void initData() {
        
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initEvent() {
        //手机号输入监听
        TextWatcher phoneWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            @Override
            public void afterTextChanged(Editable editable) {
                // Reads the field directly rather than the Editable argument; trimming means a
                // field holding only spaces counts as empty and hides the clear icon.
                String phone = mEtPhone.getText().toString().trim();
                if (!phone.isEmpty()){
                    mRlClear.setVisibility(View.VISIBLE);
                }else {
                    // INVISIBLE rather than GONE keeps the icon's space in the layout, so the
                    // field does not shift as text appears.
                    mRlClear.setVisibility(View.INVISIBLE);
                }
                //获取验证码
                if (!mIsCountingDown) {
                    // The length is measured on trimmed text with inner spaces kept, whereas
                    // getCode and checkCode strip all spaces before calling filterPhone.
                    if (phone.length() == 13) {
                        mTvGetCode.setEnabled(true);
                        mTvGetCode.setTextColor(Color.parseColor("#2B55A2"));
                    } else {
                        mTvGetCode.setEnabled(false);
                        mTvGetCode.setTextColor(Color.parseColor("#CCCCCC"));
                    }
                }
            }
        };
        mEtPhone.addTextChangedListener(phoneWatcher);
    }
    
    @OnClick({R2.id.rl_clear, R2.id.rl_get_code, R2.id.btn_next_step})
    public void onClick(View view) {
        // Dispatches by view id; an id outside the three bound ones does nothing.
        int i = view.getId();
        if (i == R.id.rl_clear) {
            // Setting empty text fires the watcher, which hides the clear icon and, outside a
            // countdown, disables the get-code text.
            mEtPhone.setText("");
        } else if (i == R.id.rl_get_code) {
            getCode();
        } else if (i == R.id.btn_next_step) {
            checkCode();
        }
    }
    
    private void getCode() {
        // Spaces are removed inside the number as well as at its ends, so input typed with
        // separators reaches filterPhone as one unbroken string.
        String phone = mEtPhone.getText().toString().trim().replace(" ", "");
        if (!YJUtils.filterPhone(phone)) {
            showInfo("手机格式有误");
            return;
        }
        // Sends the number with the purpose "forget"; the chain applies RxSchedulers and
        // bindLifecycle before subscribing.
        ReqUtils.getService().sendSms(phone,"forget").compose(RxSchedulers.applySchedulers()).to(bindLifecycle()).subscribe(new ReqObserver<EntityObject<Object>>() {
            @Override
            public void onSuccess(EntityObject<Object> data) {
                // The countdown starts only when the status passes CodeUtils.isSuccess; any other
                // status shows nothing and leaves the resend control usable.
                if (CodeUtils.isSuccess(data.getStatus())) {
                    showSuccess("验证码发送成功");
                    countDown();
                }
            }

            @Override
            public void onFailure(Throwable e) {
                showError(e.getMessage());
            }
        });
    }
    
    private void checkCode() {
        // Both values are final so the observer below can put them into the bundle for the next
        // screen.
        final String phone = mEtPhone.getText().toString().trim().replace(" ", "");
        final String phoneCode = mEtCode.getText().toString().trim();
        if (!YJUtils.filterPhone(phone)) {
            showInfo("手机格式不正确");
            return;
        }
        // Only emptiness is checked here; whether the code is correct is decided by the checkCode
        // request.
        if (TextUtils.isEmpty(phoneCode)) {
            showInfo("请填写验证码");
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("phone", phone);
        params.put("verificationCode", phoneCode);
        ReqUtils.getService().checkCode(params).compose(RxSchedulers.applySchedulers()).to(bindLifecycle()).subscribe(new ReqObserver<EntityObject<Object>>() {
            @Override
            public void onSuccess(EntityObject<Object> data) {
                if (CodeUtils.isSuccess(data.getStatus())) {
                    Bundle bundle = new Bundle();
                    bundle.putString("phoneNum", phone);
                    bundle.putString("phoneCode", phoneCode);
                    // Forwards the space-free phone and the verified code under the keys phoneNum
                    // and phoneCode, then closes this screen.
                    skipActivity("/login/SetPasswordActivity", bundle);
                    closeActivity();
                } else {
                    showInfo(data.getMessage());
                }
            }

            @Override
            public void onFailure(Throwable e) {

            }
        });
    }
    
    private void countDown() {
        mIsCountingDown = true;
        if (mCountDownTimer == null) {
            // Runs 60 000 ms in total, ticking every 1 000 ms. For example, with 42 500 ms left,
            // integer division shows 42 seconds in the label.
            mCountDownTimer = new CountDownTimer(60 * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // The container rl_get_code is the click target that triggers getCode, so
                    // disabling it blocks resends until onFinish.
                    mRlGetCode.setEnabled(false);
                    mTvGetCode.setTextColor(Color.parseColor("#CCCCCC"));
                    mTvGetCode.setText("(" + (millisUntilFinished / 1000) + "秒)重新获取");
                }

                @Override
                public void onFinish() {
                    mRlGetCode.setEnabled(true);
                    // Clearing the flag lets the phone watcher manage the get-code state again on
                    // the next edit.
                    mIsCountingDown = false;
                    mTvGetCode.setTextColor(Color.parseColor("#2B55A2"));
                    mTvGetCode.setText("重新发送");
                }
            };
        }
        // Calling start on an existing timer restarts it from the full 60 seconds.
        mCountDownTimer.start();
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops pending ticks, so the timer cannot update views after the activity is
        // destroyed.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
    }
}
