/*
 * Settings screen. It shows the app version and keeps an auto-update switch in step with the
 * AUTO_UPDATE preference. Taps on four rows either open another screen or log the user out. Clicks
 * arrive through the ButterKnife onClick binding and are dispatched by view id.
 */
package com.valdario.personal.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.valdario.common.base.ToolbarBaseActivity;
import com.valdario.common.constant.RoutePath;
import com.valdario.common.utils.AppManager;
import com.valdario.common.utils.ShareUtils;
import com.valdario.common.utils.YJUtils;
import com.valdario.personal.R;
import com.valdario.personal.R2;

@Route(path = RoutePath.SettingActivity)
public class SettingActivity extends ToolbarBaseActivity {

    @BindView(R2.id.rl_account_and_safety) RelativeLayout mRlAccountAndSafety;
    @BindView(R2.id.rl_new_msg) RelativeLayout mRlNewMsg;
    @BindView(R2.id.tv_app_current_version) TextView mTvAppCurrentVersion;
    @BindView(R2.id.rl_about_app) RelativeLayout mRlAboutApp;
    @BindView(R2.id.tv_login_out) TextView mTvLoginOut;
    @BindView(R2.id.swt_auto_update) Switch mSwtAutoUpdate;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initView() {
        setToolBarTitle("设置");
    }

    @Override
    protected void initData() {
        // For example, a version name of 2.1.0 is shown as "v2.1.0".
        mTvAppCurrentVersion.setText("v" + YJUtils.getAppVersionName(this));
        // If the change listener were already attached, setting the switch here would write the
        // same value straight back through it.
        mSwtAutoUpdate.setChecked(ShareUtils.getIBoolean("AUTO_UPDATE"));
    }

    @Override
    protected void initEvent() {
        // Every toggle is saved at once, with no confirm step.
        mSwtAutoUpdate.setOnCheckedChangeListener((buttonView, isChecked) -> ShareUtils.putBoolean("AUTO_UPDATE", isChecked));
    }

    @OnClick({R2.id.rl_account_and_safety, R2.id.rl_about_app, R2.id.tv_login_out, R2.id.rl_new_msg})
    public void onClick(View v) {
        // An if-chain is used rather than a switch because R ids in a library module are not
        // compile-time constants.
        int i = v.getId();
        if (i == R.id.rl_account_and_safety) {
            skipActivity("/personal/AccountAndSecurityActivity");
        } else if (i == R.id.rl_about_app) {
            skipActivity("/personal/AboutAppActivity");
        } else if(i == R.id.tv_login_out) { //退出
            // Logout: drop stored login info and permissions, finish the activities AppManager
            // tracks, then open the login page.
            Runtime.getRuntime().gc();
            YJUtils.clearLoginInfo();
            YJUtils.cleanPermission();
            AppManager.getAppManager().finishAllActivity();
            skipActivity("/login/LoginActivity");
        }else if(i == R.id.rl_new_msg){
            skipActivity("/personal/NewMsgSetting");
        }
    }
}
