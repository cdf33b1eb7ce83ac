/*
 * Butter Knife binding for NewMsgSetting. It binds the notification row, which also calls
 * onViewClicked, and the three Switch fields, which get no listeners here. The row view is kept so
 * unbind can detach its listener. unbind nulls every bound field and throws if called a second
 * time.
 */
package com.valdario.personal.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdario.personal.R;

public class NewMsgSetting_ViewBinding implements Unbinder {
    private NewMsgSetting target;

    private View llNewNewsView;

    public NewMsgSetting_ViewBinding(NewMsgSetting target) {
        this(target, target.getWindow().getDecorView());
    }

    public NewMsgSetting_ViewBinding(final NewMsgSetting target, View source) {
        this.target = target;

        View view = Utils.findRequiredView(source, R.id.ll_new_news_notification, "field 'mLlNewNewsNotification' and method 'onViewClicked'");
        target.mLlNewNewsNotification = Utils.castView(view, R.id.ll_new_news_notification, "field 'mLlNewNewsNotification'", LinearLayout.class);
        llNewNewsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // This handler takes no view argument, because the row is the only clickable
                // binding on this screen.
                target.onViewClicked();
            }
        });
        target.mSwVoice = Utils.findRequiredViewAsType(source, R.id.sw_voice, "field 'mSwVoice'", Switch.class);
        target.mSwSms = Utils.findRequiredViewAsType(source, R.id.sw_sms, "field 'mSwSms'", Switch.class);
        target.mSwShake = Utils.findRequiredViewAsType(source, R.id.sw_shake, "field 'mSwShake'", Switch.class);
    }

    @Override
    public void unbind() {
        // A null target means unbind already ran, so the exception below marks a second call.
        NewMsgSetting target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mLlNewNewsNotification = null;
        target.mSwVoice = null;
        target.mSwSms = null;
        target.mSwShake = null;

        // Detaching the listener drops its reference to the activity along with the view.
        llNewNewsView.setOnClickListener(null);
        llNewNewsView = null;
    }
}
