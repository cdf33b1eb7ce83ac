/*
 * Binds the phone and code inputs, the code text and the confirm button to the activity's fields
 * by id; unbind sets them back to null.
 */
package com.valdario.personal.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdario.common.view.CommonButton;
import com.valdario.common.view.ClearEditText;
import com.valdario.personal.R;

public class ChangePhoneNumTwoActivity_ViewBinding implements Unbinder {
    private ChangePhoneNumTwoActivity target;

    public ChangePhoneNumTwoActivity_ViewBinding(ChangePhoneNumTwoActivity target) {
        // The one-argument form roots the search at the window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    public ChangePhoneNumTwoActivity_ViewBinding(ChangePhoneNumTwoActivity target, View source) {
        this.target = target;
        target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", ClearEditText.class);
        // Both inputs are looked up as ClearEditText, so the layout must use that class for
        // et_phone and ed_code.
        target.edCode = Utils.findRequiredViewAsType(source, R.id.ed_code, "field 'edCode'", ClearEditText.class);
        target.tvCode = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'tvCode'", TextView.class);
        target.btnSure = Utils.findRequiredViewAsType(source, R.id.btn_sure, "field 'btnSure'", CommonButton.class);
    }

    @Override
    public void unbind() {
        ChangePhoneNumTwoActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Dropping the target first makes any later unbind throw IllegalStateException.
            this.target = null;
            target.etPhone = null;
            target.edCode = null;
            target.tvCode = null;
            target.btnSure = null;
        }
    }
}
