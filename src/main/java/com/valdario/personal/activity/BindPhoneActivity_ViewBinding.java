/*
 * Binds the phone text and the change text to the activity's fields by id; unbind clears both.
 */
package com.valdario.personal.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdario.personal.R;

public class BindPhoneActivity_ViewBinding implements Unbinder {
    private BindPhoneActivity target;

    public BindPhoneActivity_ViewBinding(BindPhoneActivity target) {
        // With no view given, lookups start from the window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    public BindPhoneActivity_ViewBinding(BindPhoneActivity target, View source) {
        this.target = target;
        // Both views must exist with type TextView, or the lookup fails naming the field.
        target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
        target.tvChange = Utils.findRequiredViewAsType(source, R.id.tv_change, "field 'tvChange'", TextView.class);
    }

    @Override
    public void unbind() {
        BindPhoneActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // After this the stored target is null, so calling unbind again throws.
            this.target = null;
            target.tvPhone = null;
            target.tvChange = null;
        }
    }
}
