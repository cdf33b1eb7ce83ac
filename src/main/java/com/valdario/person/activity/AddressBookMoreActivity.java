/*
 * Shows an organisation settings screen whose rows are shown or hidden from values stored through
 * ShareUtils, and sends each row's click to another route. initView and initData read the stored
 * values and set row visibility. onClick maps the clicked view's id to a route path and passes a
 * type extra to the two rows that share QuitOrgCheckActivity. initView uses fields filled by the
 * view binding, so binding must already have run.
 */
package com.valdario.person.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.valdario.common.base.ToolbarBaseActivity;
import com.valdario.common.constant.RoutePath;
import com.valdario.common.utils.ShareUtils;
import com.valdario.person.R;
import com.valdario.person.R2;

@Route(path = RoutePath.AddressBookMoreActivity)
public class AddressBookMoreActivity extends ToolbarBaseActivity {
    @BindView(R2.id.iv_org)
    ImageView mIvOrg;
    @BindView(R2.id.tv_org)
    TextView mTvOrg;
    @BindView(R2.id.ll_permission_group_setting)
    LinearLayout mLlPermissionGroupSetting;
    @BindView(R2.id.rl_permission_setting)
    RelativeLayout mRlPermissionSetting;
    @BindView(R2.id.rl_watermark_setting)
    RelativeLayout mRlWatermarkSetting;
    @BindView(R2.id.rl_super_admin_transfer)
    RelativeLayout mRlSuperAdminTransfer;
    @BindView(R2.id.view_admin)
    View viewAdmin;
    @BindView(R2.id.tv_quit_org)
    TextView mTvQuitOrg;
    LinearLayout mLlSafe;


    /*成员是否具有水印设置权限*/
    private boolean mHasWatermarkSetPermission = ShareUtils.getIBoolean("mHasOrgManagePermission", false);
    private boolean isAdmin;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_address_book_more;
    }

    @Override
    protected void initView() {
        mLlSafe = ((LinearLayout) findViewById(R.id.ll_safe));
        // A stored userProjectRoot of 1 hides the quit row, and any other value hides the transfer
        // row and viewAdmin, so exactly one of the quit and transfer rows stays visible.
        if (ShareUtils.getInt("userProjectRoot") == 1) {
            mTvQuitOrg.setVisibility(View.GONE);
        } else {
            mRlSuperAdminTransfer.setVisibility(View.GONE);
            viewAdmin.setVisibility(View.GONE);
        }

        // The flag is read once, when the activity object is created, so a later change in storage
        // only shows the next time the screen is created.
        if (!mHasWatermarkSetPermission) {
            mRlWatermarkSetting.setVisibility(View.GONE);
        }

    }

    @Override
    protected void initData() {
        mTvOrg.setText(ShareUtils.getString("projectName"));
        // The permission group row uses its own stored flag, and it is read again each time
        // initData runs.
        mLlPermissionGroupSetting.setVisibility(ShareUtils.getIBoolean("mHasPermissionGroupManagePermission") ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void initEvent() {
    }

    @OnClick({R2.id.rl_permission_setting, R2.id.rl_watermark_setting, R2.id.rl_super_admin_transfer, R2.id.tv_quit_org})
    public void onClick(View view) {
        if (view.getId() == R.id.rl_permission_setting) {
            skipActivity("/person/PerGroupSettingActivity");
        } else if (view.getId() == R.id.rl_watermark_setting) {
            // This checks the same flag that hid the row, so a click without permission shows a
            // message and does not navigate.
            if (mHasWatermarkSetPermission) {
                skipActivity("/person/WatermarkSettingActivity");
            } else {
                showInfo("暂无水印设置权限");
            }
        } else if (view.getId() == R.id.rl_super_admin_transfer) {
            Bundle bundle = new Bundle();
            // Type 1 here and type 2 below let QuitOrgCheckActivity tell the transfer flow from
            // the quit flow.
            bundle.putInt("type", 1);
            skipActivity("/person/QuitOrgCheckActivity", bundle);
        } else if (view.getId() == R.id.tv_quit_org) {
            Bundle bundle = new Bundle();
            bundle.putInt("type", 2);
            skipActivity("/person/QuitOrgCheckActivity", bundle);
        }
    }
}
