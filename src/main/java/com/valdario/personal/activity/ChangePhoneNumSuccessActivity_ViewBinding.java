/*
 * Binds the single login button to the activity's field by id and releases it on unbind.
 */
package com.valdario.personal.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdario.common.view.CommonButton;
import com.valdario.personal.R;

public class ChangePhoneNumSuccessActivity_ViewBinding implements Unbinder {
    private ChangePhoneNumSuccessActivity target;

    public ChangePhoneNumSuccessActivity_ViewBinding(ChangePhoneNumSuccessActivity target) {
        // Searches the whole window from its decor view.
        this(target, target.getWindow().getDecorView());
    }

    public ChangePhoneNumSuccessActivity_ViewBinding(ChangePhoneNumSuccessActivity target, View source) {
        this.target = target;
        // The view under btn_login must be a CommonButton, or the lookup fails naming btnLogin.
        target.btnLogin = Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'btnLogin'", CommonButton.class);
    }

    @Override
    public void unbind() {
        ChangePhoneNumSuccessActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Unbinding twice throws, since target is null after the first call.
            this.target = null;
            target.btnLogin = null;
        }
    }
}
