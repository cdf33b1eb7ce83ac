/*
 * Verifies the user's identity by SMS code before either quitting an organization or transferring
 * the super-admin role. The int extra "type" picks the flow: 1 is transfer, any other value (0
 * when absent) is quit. Tapping the get-code view sends an SMS through the endpoint for that flow
 * and starts a 60-second resend countdown on success. When the split input reports a completed
 * code, it is checked with the matching endpoint. Success routes to the quit screen or to person
 * selection. The type set in initView drives the titles, hints and every branch in the listeners.
 */
package com.valdario.person.activity;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.valdario.common.base.ToolbarBaseActivity;
import com.valdario.common.constant.RoutePath;
import com.valdario.common.net.EntityObject;
import com.valdario.common.net.ReqObserver;
import com.valdario.common.net.ReqUtils;
import com.valdario.common.net.RxSchedulers;
import com.valdario.common.utils.CodeUtils;
import com.valdario.common.utils.ShareUtils;
import com.valdario.common.view.SplitEditText;
import com.valdario.person.R;
import com.valdario.person.R2;

import java.util.HashMap;
import java.util.Map;

/**
 * 退出组织、转让超级管理员验证界面
 */
@Route(path = RoutePath.QuitOrgCheckActivity)
public class QuitOrgCheckActivity extends ToolbarBaseActivity {

    @BindView(R2.id.tv_send_phone_num)
    TextView mTvSendPhoneNum;
    @BindView(R2.id.split_et_code)
    SplitEditText mSplitEtCode;
    @BindView(R2.id.tv_get_code)
    TextView mTvGetCode;
    @BindView(R2.id.tv_hint)
    TextView mTvHint;
    /**
     * 1 selects super-admin transfer; any other value selects quitting the organization.
     */
    private int type;
    /**
     * The user's phone from ShareUtils, shown masked and sent with every SMS request.
     */
    private String phoneNum;
    /**
     * Created on the first successful send and reused for later sends; cancelled and cleared in
     * onDestroy.
     */
    private CountDownTimer mCountDownTimer;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_quit_org_check;
    }

    @Override
    protected void initView() {
        type = getIntent().getIntExtra("type", 0);
    }

    @Override
    protected void initData() {
        setToolBarTitle(type == 1 ? "转让超级管理员" : "退出组织");
        mTvHint.setText(type == 1 ? "转让超级管理员身份前，需进行本人身份验证" : "退出组织前，需进行本人身份验证");
        phoneNum = ShareUtils.getString("userPhone");
        // Masks the middle four digits: "13812345678" shows as "138****5678". This assumes the
        // stored number has at least 11 characters.
        mTvSendPhoneNum.setText("发送短信至手机号码：" + phoneNum.substring(0, 3) + "****" + phoneNum.substring(7, 11));
    }

    @Override
    protected void initEvent() {
        // Only a completed code triggers verification; partial input is ignored.
        mSplitEtCode.setOnTextInputListener(new SplitEditText.OnTextInputListener() {
            @Override
            public void onTextInputChanged(String text, int number) {
            }

            @Override
            public void onTextInputCompleted(String text) {
                if (type == 1) {
                    checkSuperCode(text);
                } else {
                    checkCode(text);
                }
            }
        });

        // The resend view is disabled while the countdown runs, so sends are spaced at least 60
        // seconds apart after a success.
        mTvGetCode.setOnClickListener(v -> {
            if (type == 1) {
                getSuperCode();
            } else {
                getCode();
            }
        });

    }

    /**
     * 发送验证码
     */
    private void getCode() {
        showLoading();
        // The quit-flow SMS is tied to the stored projectId; the countdown starts only if the
        // server accepts, so a failed send leaves the button usable.
        ReqUtils.getService().sendQuitOrganizationSms(phoneNum, ShareUtils.getString("projectId"))
                .compose(RxSchedulers.applySchedulers())
                .to(this.bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<Object>>() {
                    @Override
                    public void onSuccess(EntityObject<Object> response) {
                        showLoadSuccess();
                        if (CodeUtils.isSuccess(response.getStatus())) {
                            countDown();
                        } else {
                            showError(response.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        showLoadSuccess();
                        showError("服务异常！");
                    }
                });
    }

    /**
     * 转让超级管理员获取验证码
     */
    private void getSuperCode() {
        showLoading();
        // The transfer-flow SMS goes through the generic sendSms endpoint with the purpose string
        // "transferSuper".
        ReqUtils.getService().sendSms(phoneNum, "transferSuper")
                .compose(RxSchedulers.applySchedulers())
                .to(this.bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<Object>>() {
                    @Override
                    public void onSuccess(EntityObject<Object> response) {
                        showLoadSuccess();
                        if (CodeUtils.isSuccess(response.getStatus())) {
                            countDown();
                        } else {
                            showError(response.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        showLoadSuccess();
                        showError("服务异常！");
                    }
                });
    }

    /**
     * 验证验证码是否正确
     */
    private void checkCode(String code) {
        showLoading();
        // Checks the code together with the phone and the stored projectId. A pass opens the quit
        // confirmation screen; a failure shows the server message and keeps this screen.
        ReqUtils.getService().verifySmsCode(code, phoneNum, 1, ShareUtils.getString("projectId"))
                .compose(RxSchedulers.applySchedulers())
                .to(this.bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<Object>>() {
                    @Override
                    public void onSuccess(EntityObject<Object> response) {
                        showLoadSuccess();
                        if (CodeUtils.isSuccess(response.getStatus())) {
                            skipActivity("/person/QuitOrgActivity");
                        } else {
                            showError(response.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        showLoadSuccess();
                        showError("服务异常！");
                    }
                });
    }

    /**
     * 验证转让超级管理员时的验证码
     */
    private void checkSuperCode(String code) {
        showLoading();
        // The transfer check posts a body map keyed "phone" and "verificationCode".
        Map<String, Object> map = new HashMap<>();
        map.put("phone", phoneNum);
        map.put("verificationCode", code);
        ReqUtils.getService().verifyTransferSuper(map)
                .compose(RxSchedulers.applySchedulers())
                .to(this.bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<Object>>() {
                    @Override
                    public void onSuccess(EntityObject<Object> response) {
                        showLoadSuccess();
                        if (CodeUtils.isSuccess(response.getStatus())) {
                            // A pass opens the screen for choosing the new super admin.
                            skipActivity("/person/SelectPersonActivity");
                        } else {
                            showError(response.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        showLoadSuccess();
                        showError("服务异常！");
                    }
                });
    }

    /**
     * 60秒倒计时
     */
    private void countDown() {
        // Building the timer only once means a later send restarts the same 60-second run.
        if (mCountDownTimer == null) {
            // 60000 ms total with a 1000 ms tick. Integer division turns, for example, 59400 ms
            // left into "(59秒)重新获取" (retry in 59 s).
            mCountDownTimer = new CountDownTimer(60 * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // The view is disabled inside onTick, so it turns off from the first tick
                    // onward.
                    mTvGetCode.setEnabled(false);
                    mTvGetCode.setTextColor(Color.parseColor("#CCCCCC"));
                    mTvGetCode.setText("(" + millisUntilFinished / 1000 + "秒)重新获取");
                }

                @Override
                public void onFinish() {
                    // When time runs out the view is enabled again, recoloured and labelled "重新发送"
                    // (resend).
                    mTvGetCode.setEnabled(true);
                    mTvGetCode.setTextColor(Color.parseColor("#2B55A2"));
                    mTvGetCode.setText("重新发送");
                }
            };
        }
        mCountDownTimer.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mCountDownTimer != null) {
            // Cancelling stops pending ticks from touching this activity's views after it is
            // destroyed.
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
        Runtime.getRuntime().gc();
    }
}
