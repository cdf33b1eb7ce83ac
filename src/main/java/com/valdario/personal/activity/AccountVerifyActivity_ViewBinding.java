/*
 * Looks up by id the phone number text, the code input, the get-code text and its layout, and the
 * confirm button, and stores them in the activity's fields; unbind releases them.
 */
package com.valdario.personal.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdario.common.view.CommonButton;
import com.valdario.personal.R;

public class AccountVerifyActivity_ViewBinding implements Unbinder {
    private AccountVerifyActivity target;

    public AccountVerifyActivity_ViewBinding(AccountVerifyActivity target) {
        // Uses the window's decor view as the root, so any view in the activity's window can be
        // found.
        this(target, target.getWindow().getDecorView());
    }

    public AccountVerifyActivity_ViewBinding(AccountVerifyActivity target, View source) {
        this.target = target;
        // Each lookup fails with the quoted field name in its message if the id is missing or the
        // view has another type.
        target.tvPhoneNum = Utils.findRequiredViewAsType(source, R.id.tv_phone_num, "field 'tvPhoneNum'", TextView.class);
        target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
        target.tvGetCode = Utils.findRequiredViewAsType(source, R.id.tv_get_code, "field 'tvGetCode'", TextView.class);
        target.rlGetCode = Utils.findRequiredViewAsType(source, R.id.rl_get_code, "field 'rlGetCode'", RelativeLayout.class);
        target.tvSure = Utils.findRequiredViewAsType(source, R.id.tv_sure, "field 'tvSure'", CommonButton.class);
    }

    @Override
    public void unbind() {
        AccountVerifyActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Nulls target before the fields so a second unbind hits the exception above.
            this.target = null;
            target.tvPhoneNum = null;
            target.etCode = null;
            target.tvGetCode = null;
            target.rlGetCode = null;
            target.tvSure = null;
        }
    }
}
