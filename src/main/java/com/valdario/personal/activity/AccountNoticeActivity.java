/*
 * Shows the static cancellation notice layout under the cancellation title, with no data loading
 * or event handling; the link in AccountActivity opens it.
 */
package com.valdario.personal.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.valdario.common.base.ToolbarBaseActivity;
import com.valdario.personal.R;

@Route(path = "/personal/AccountNoticeActivity")
public class AccountNoticeActivity extends ToolbarBaseActivity {



    @Override
    protected int getLayoutId() {
        return R.layout.activity_account_notice;
    }

    @Override
    protected void initView() {
        setToolBarTitle("账号注销");
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initEvent() {

    }
}
