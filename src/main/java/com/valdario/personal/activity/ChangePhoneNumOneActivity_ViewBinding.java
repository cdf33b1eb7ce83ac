/*
 * Binds the four views of the password-check screen into the activity's fields and clears them
 * again. The one-argument constructor searches the window's decor view, so the activity's content
 * must already be set. Each lookup throws, quoting the field name, if the id is missing or the
 * view has another type. unbind nulls the target before the fields, so a second call finds it null
 * and throws.
 */
package com.valdario.personal.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdario.common.view.CommonButton;
import com.valdario.personal.R;

public class ChangePhoneNumOneActivity_ViewBinding implements Unbinder {
    private ChangePhoneNumOneActivity target;

    public ChangePhoneNumOneActivity_ViewBinding(ChangePhoneNumOneActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ChangePhoneNumOneActivity_ViewBinding(ChangePhoneNumOneActivity target, View source) {
        this.target = target;
        target.mEtPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'mEtPassword'", EditText.class);
        target.mIvEyeIcon = Utils.findRequiredViewAsType(source, R.id.iv_eye_icon, "field 'mIvEyeIcon'", ImageView.class);
        target.mRlVisibleSwitch = Utils.findRequiredViewAsType(source, R.id.rl_visible_switch, "field 'mRlVisibleSwitch'", RelativeLayout.class);
        target.btnNext = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'btnNext'", CommonButton.class);
    }

    @Override
    public void unbind() {
        ChangePhoneNumOneActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.mEtPassword = null;
            target.mIvEyeIcon = null;
            target.mRlVisibleSwitch = null;
            target.btnNext = null;
        }
    }
}
