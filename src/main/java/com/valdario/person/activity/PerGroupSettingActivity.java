/*
 * Shows the role-permission settings screen, whose only interaction is a text view displaying a
 * web address; tapping that view hands the same address to YJUtils.copyText under a fixed label.
 */
package com.valdario.person.activity;

import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.valdario.common.base.ToolbarBaseActivity;
import com.valdario.common.constant.RoutePath;
import com.valdario.common.utils.YJUtils;
import com.valdario.person.R;
import com.valdario.person.R2;

@Route(path = RoutePath.PerGroupSettingActivity)
public class PerGroupSettingActivity extends ToolbarBaseActivity {

    @BindView(R2.id.tv_copy_web_url)
    TextView mTvCopyWebUrl;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_per_group_setting;
    }

    @Override
    protected void initView() {
        setToolBarTitle("角色权限设置");
        mTvCopyWebUrl.setText("http://203.0.113.10  点击可复制链接");
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initEvent() {
    }

    @OnClick(R2.id.tv_copy_web_url)
    public void onClick() {
        // The copied address is a separate literal from the one shown in initView, so both must be
        // changed together.
        YJUtils.copyText("掌上庇虎链接", "http://203.0.113.10");
    }
}
