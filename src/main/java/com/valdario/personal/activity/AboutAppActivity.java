/*
 * Shows an about screen: initData sets the toolbar title and the app version text, and
 * onViewClicked handles four rows. Three of them open the web activity with a url and title
 * bundle, and one offers to call a service number from a confirmation dialog. ButterKnife wires
 * the views and the click handler through the R2 ids.
 */
package com.valdario.personal.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.valdario.common.base.ToolbarBaseActivity;
import com.valdario.common.utils.YJUtils;
import com.valdario.dialog.RxDialogSureCancel;
import com.valdario.personal.R;
import com.valdario.personal.R2;

/**
 *
 * describe:关于APP
 *
 */
@Route(path = "/personal/AboutAppActivity")
public class AboutAppActivity extends ToolbarBaseActivity {


    @BindView(R2.id.tv_version_name)
    TextView mTvVersionName;
    @BindView(R2.id.rl_official_website)
    RelativeLayout mRlOfficialWebsite;
    @BindView(R2.id.rl_call_service)
    RelativeLayout mRlCallService;
    @BindView(R2.id.rl_user_service_protocol)
    RelativeLayout mRlUserServiceProtocol;
    @BindView(R2.id.rl_user_privacy_policy)
    RelativeLayout mRlUserPrivacyPolicy;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about_app;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        setToolBarTitle("关于掌上庇虎");
        // The version name from YJUtils.getAppVersionName gets a "V" prefix after the label, so
        // version 2.1.0 shows as V2.1.0.
        mTvVersionName.setText("版本号：V" + YJUtils.getAppVersionName(this));

    }

    /**
     * Ids are tested with if/else on R.id instead of a switch because R ids in a library module
     * are not compile-time constants; R2 holds the constant copies the annotations need.
     */
    @OnClick({R2.id.rl_official_website, R2.id.rl_call_service, R2.id.rl_user_service_protocol, R2.id.rl_user_privacy_policy})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.rl_official_website) {
            Bundle bundle = new Bundle();
            bundle.putString("url", "https://www.company.example");
            bundle.putString("title", "公司官网");
            // Every web row goes to the same route; only the url and title keys in the bundle
            // differ.
            skipActivity("/personal/YJWebActivity", bundle);
        } else if (view.getId() == R.id.rl_call_service) {
            handleCallService();
        } else if (view.getId() == R.id.rl_user_service_protocol) {
            Bundle bundle = new Bundle();
            bundle.putString("url","https://portal.company.example//#/externalLink/plamAgreement");
            bundle.putString("title", "用户服务协议");
            skipActivity("/personal/YJWebActivity", bundle);
        } else if (view.getId() == R.id.rl_user_privacy_policy) {
            Bundle bundle = new Bundle();
            bundle.putString("url", "https://portal.company.example//#/externalLink/plamPolicy");
            bundle.putString("title", "隐私政策");
            skipActivity("/personal/YJWebActivity", bundle);
        }
    }

    /**
     * The number sits between blank lines in a centered dialog with no title. Only the confirm
     * button places the call, and each button dismisses the dialog itself.
     */
    private void handleCallService() {
        RxDialogSureCancel dialogSureCancel = new RxDialogSureCancel(this);
        dialogSureCancel.setTitleGone();
        dialogSureCancel.setContent("\n0000-00000000\n");
        dialogSureCancel.setSure("呼叫");
        dialogSureCancel.setContentColor("#333333");
        dialogSureCancel.setContentGravityCenter();
        dialogSureCancel.setCancelListener(v -> dialogSureCancel.dismiss());
        dialogSureCancel.setSureListener(v -> {
            YJUtils.callPhone(AboutAppActivity.this, "0000-00000000");
            dialogSureCancel.dismiss();
        });

        dialogSureCancel.show();
    }

    @Override
    protected void initEvent() {

    }


}
