/*
 * Reads three stored booleans into switches and writes each switch change straight back to the
 * same key. A tap on the notification row goes to the system settings page for this app.
 */
package com.valdario.personal.activity;

import android.content.Intent;
import android.provider.Settings;
import android.widget.LinearLayout;
import android.widget.Switch;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.valdario.common.base.ToolbarBaseActivity;
import com.valdario.common.constant.RoutePath;
import com.valdario.common.constant.ShareConstants;
import com.valdario.common.utils.ShareUtils;
import com.valdario.personal.R;
import com.valdario.personal.R2;

/**
 * Message alerts: the row opens the system's notification settings of the app; the voice, SMS and
 * shake switches are kept in the stored settings (on until turned off).
 */
@Route(path = RoutePath.NewMsgSetting)
public class NewMsgSetting extends ToolbarBaseActivity {

    @BindView(R2.id.ll_new_news_notification)
    LinearLayout mLlNewNewsNotification;
    @BindView(R2.id.sw_voice)
    Switch mSwVoice;
    @BindView(R2.id.sw_sms)
    Switch mSwSms;
    @BindView(R2.id.sw_shake)
    Switch mSwShake;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_msg_setting;
    }

    @Override
    protected void initView() {
        setToolBarTitle("新消息提醒");
    }

    @Override
    protected void initData() {
        // true is the fallback when a key has never been written, so every switch starts on.
        mSwVoice.setChecked(ShareUtils.getIBoolean(ShareConstants.VOICE, true));
        mSwSms.setChecked(ShareUtils.getIBoolean(ShareConstants.SMS, true));
        mSwShake.setChecked(ShareUtils.getIBoolean(ShareConstants.SHAKE, true));
    }

    @Override
    protected void initEvent() {
        // Each change is stored at once, with no save step; any setChecked made after this
        // listener is attached also writes through.
        mSwVoice.setOnCheckedChangeListener((buttonView, isChecked) -> ShareUtils.putBoolean(ShareConstants.VOICE, isChecked));
        mSwSms.setOnCheckedChangeListener((buttonView, isChecked) -> ShareUtils.putBoolean(ShareConstants.SMS, isChecked));
        mSwShake.setOnCheckedChangeListener((buttonView, isChecked) -> ShareUtils.putBoolean(ShareConstants.SHAKE, isChecked));
    }

    @OnClick(R2.id.ll_new_news_notification)
    public void onViewClicked() {
        Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
        // EXTRA_APP_PACKAGE names this app's package, so the system page opens on this app's own
        // notification settings rather than a general list.
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, getPackageName());
        startActivity(intent);
    }
}
