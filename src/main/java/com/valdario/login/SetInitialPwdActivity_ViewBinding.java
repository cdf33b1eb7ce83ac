/*
 * Looks up the four views of SetInitialPwdActivity by id, assigns them to its fields, and sets
 * those fields back to null on unbind.
 */
package com.valdario.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdario.common.view.CommonButton;

public class SetInitialPwdActivity_ViewBinding implements Unbinder {
    private SetInitialPwdActivity target;

    public SetInitialPwdActivity_ViewBinding(SetInitialPwdActivity target) {
        // Uses the window's decor view as the root for the id lookups.
        this(target, target.getWindow().getDecorView());
    }

    public SetInitialPwdActivity_ViewBinding(SetInitialPwdActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has a different type; the
        // quoted name appears in that error.
        target.mEtPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'mEtPassword'", EditText.class);
        target.mIvEyeIcon = Utils.findRequiredViewAsType(source, R.id.iv_eye_icon, "field 'mIvEyeIcon'", ImageView.class);
        target.mRlVisibleSwitch = Utils.findRequiredViewAsType(source, R.id.rl_visible_switch, "field 'mRlVisibleSwitch'", RelativeLayout.class);
        target.btnSure = Utils.findRequiredViewAsType(source, R.id.btn_sure, "field 'btnSure'", CommonButton.class);
    }

    @Override
    public void unbind() {
        SetInitialPwdActivity target = this.target;
        // unbind works only once: target is nulled next, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEtPassword = null;
        target.mIvEyeIcon = null;
        target.mRlVisibleSwitch = null;
        target.btnSure = null;
    }
}
