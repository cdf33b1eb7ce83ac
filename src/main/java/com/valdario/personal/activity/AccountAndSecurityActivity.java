/*
 * Account and security menu that sets its toolbar title and routes two rows by path: rl_update_pwd
 * opens /personal/VerificationActivity and rl_account opens /personal/AccountActivity.
 */
package com.valdario.personal.activity;

import android.widget.RelativeLayout;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.valdario.common.base.ToolbarBaseActivity;
import com.valdario.personal.R;
import com.valdario.personal.R2;

/**
 *
 * describe: 账号与安全
 *
 */
@Route(path = "/personal/AccountAndSecurityActivity")
public class AccountAndSecurityActivity extends ToolbarBaseActivity {


    @BindView(R2.id.rl_update_pwd)
    RelativeLayout mRlUpdatePwd;
    @BindView(R2.id.rl_account)
    RelativeLayout mRlAccount;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_account_and_security;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        setToolBarTitle("账号与安全");
    }


    @Override
    protected void initEvent() {

        mRlUpdatePwd.setOnClickListener(v -> skipActivity("/personal/VerificationActivity"));

        // Both rows navigate without passing any extras.
        mRlAccount.setOnClickListener(view -> skipActivity("/personal/AccountActivity"));
    }

}
