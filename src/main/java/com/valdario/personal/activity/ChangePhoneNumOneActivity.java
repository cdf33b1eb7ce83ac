/*
 * First step of changing the bound phone number: the user re-enters the password, which is sent to
 * the server for checking before the flow moves on to the second step. A text watcher ties the
 * next button and the eye toggle to whether the field holds non-blank text. The toggle flips
 * mIsPasswordVisible and re-applies masking, and the button posts the request. Only a success
 * status with a true data flag advances; every other reply or error stays here with a message.
 */
package com.valdario.personal.activity;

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
import com.valdario.common.constant.RoutePath;
import com.valdario.common.net.EntityObject;
import com.valdario.common.net.ReqObserver;
import com.valdario.common.net.ReqUtils;
import com.valdario.common.net.RxSchedulers;
import com.valdario.common.utils.CodeUtils;
import com.valdario.common.utils.ShareUtils;
import com.valdario.common.view.CommonButton;
import com.valdario.personal.R;
import com.valdario.personal.R2;

import java.util.HashMap;
import java.util.Map;

@Route(path = RoutePath.ChangePhoneNumOneActivity)
public class ChangePhoneNumOneActivity extends ToolbarBaseActivity {
    @BindView(R2.id.et_password)
    EditText mEtPassword;
    @BindView(R2.id.iv_eye_icon)
    ImageView mIvEyeIcon;
    @BindView(R2.id.rl_visible_switch)
    RelativeLayout mRlVisibleSwitch;
    @BindView(R2.id.btn_next)
    CommonButton btnNext;
    /**
     * Starts false, so the field is masked until the eye is first tapped; handlePasswordVisible
     * reads it after each flip.
     */
    private boolean mIsPasswordVisible;

    public ChangePhoneNumOneActivity() {
    }

    protected int getLayoutId() {
        return R.layout.activity_change_phone_num_one;
    }

    protected void initView() {
        this.setBackIcon();
        this.setToolBarTitle("更换手机号");
        this.btnNext.setEnable(false);
    }

    protected void initEvent() {
        MyTextWatcher passwordWatcher = new MyTextWatcher() {
            public void afterTextChanged(Editable s) {
                // The text is trimmed, so a field of only spaces counts as empty and keeps the
                // button disabled and the eye hidden.
                if (!mEtPassword.getText().toString().trim().isEmpty()) {
                    mRlVisibleSwitch.setVisibility(View.VISIBLE);
                    btnNext.setEnable(true);
                } else {
                    // INVISIBLE rather than GONE keeps the eye's space in the layout, so the field
                    // does not shift as text comes and goes.
                    mRlVisibleSwitch.setVisibility(View.INVISIBLE);
                    btnNext.setEnable(false);
                }

            }
        };
        this.mEtPassword.addTextChangedListener(passwordWatcher);
        this.mRlVisibleSwitch.setOnClickListener((v) -> {
            this.mIsPasswordVisible = !this.mIsPasswordVisible;
            this.handlePasswordVisible();
        });
        this.btnNext.setOnClickListener((v) -> {
            this.updateUserPhonenumberRool();
        });
    }

    private void updateUserPhonenumberRool() {
        this.showLoading();
        // Unlike the watcher's check, the password is sent untrimmed, so leading or trailing
        // spaces are part of what the server receives.
        String password = this.mEtPassword.getText().toString();
        Map<String, Object> map = new HashMap();
        // Number and code go out as empty strings; this request carries only the typed password
        // and the stored userId.
        map.put("phonenumber", "");
        map.put("code", "");
        map.put("passWord", password);
        map.put("userId", ShareUtils.getString("userId"));
        this.showLoading();
        ReqUtils.getService().updateUserPhonenumberRool(map).compose(RxSchedulers.applySchedulers()).to(this.bindLifecycle()).subscribe(new ReqObserver<EntityObject<Boolean>>() {
            public void onSuccess(EntityObject<Boolean> response) {
                // Loading is dismissed before branching, so every reply, including a false data
                // flag, ends the spinner.
                showLoadSuccess();
                if (CodeUtils.isSuccess(response.getStatus())) {
                    if (response.getData()) {
                        skipActivity("/personal/ChangePhoneNumTwoActivity");
                    } else {
                        showError("密码验证失败！");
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

    protected void initData() {
    }

    /**
     * Plain text uses HideReturnsTransformationMethod and masked text uses
     * PasswordTransformationMethod, with the eye icon swapped to match.
     */
    private void handlePasswordVisible() {
        if (this.mIsPasswordVisible) {
            this.mIvEyeIcon.setImageResource(R.drawable.ic_eye_open);
            this.mEtPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            this.mIvEyeIcon.setImageResource(R.drawable.ic_eye_close);
            this.mEtPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }

    }
}
