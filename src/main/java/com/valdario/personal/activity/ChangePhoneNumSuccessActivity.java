/*
 * Final screen of the phone change, whose every exit leads to login: the toolbar's navigation
 * icon, the login button and the hardware back key all call toLogin.
 */
package com.valdario.personal.activity;

import android.view.KeyEvent;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.valdario.common.base.ToolbarBaseActivity;
import com.valdario.common.constant.RoutePath;
import com.valdario.common.view.CommonButton;
import com.valdario.personal.R;
import com.valdario.personal.R2;

@Route(path = RoutePath.ChangePhoneNumSuccessActivity)
public class ChangePhoneNumSuccessActivity extends ToolbarBaseActivity {
    @BindView(R2.id.btn_login)
    CommonButton btnLogin;

    public ChangePhoneNumSuccessActivity() {
    }

    protected int getLayoutId() {
        return R.layout.activity_change_phone_num_success;
    }

    protected void initView() {
        this.setToolBarTitle("更换手机号码");
    }

    protected void initEvent() {
        this.mToolBar.setNavigationOnClickListener((v) -> {
            this.toLogin();
        });
        this.btnLogin.setOnClickListener((v) -> {
            this.toLogin();
        });
    }

    /**
     * The single exit used by all three triggers, so every way out closes this screen and opens
     * the login route.
     */
    private void toLogin() {
        this.closeActivity();
        this.skipActivity("/login/LoginActivity");
    }

    protected void initData() {
    }

    /**
     * Returning true consumes the back key, so the default back handling never runs and back goes
     * to login instead; other keys fall through to the base class.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.toLogin();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
