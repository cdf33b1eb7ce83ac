/*
 * Fills AddEquipActivity's two view fields from a view tree and clears them again. The
 * one-argument constructor searches the activity's decor view, so the content view must be set
 * before binding. unbind nulls both fields and works once; a second call throws.
 */
package com.valdario.equipment.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdario.equipment.R;

/**
 * Binds the views declared on AddEquipActivity. Each id must exist in the layout with the listed
 * type, or the lookup throws.
 */
public class AddEquipActivity_ViewBinding implements Unbinder {
    private AddEquipActivity target;

    public AddEquipActivity_ViewBinding(AddEquipActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public AddEquipActivity_ViewBinding(final AddEquipActivity target, View source) {
        this.target = target;

        target.mLlBindSpace = Utils.findRequiredViewAsType(source, R.id.ll_bind_space, "field 'mLlBindSpace'", LinearLayout.class);
        target.mTvSpace = Utils.findRequiredViewAsType(source, R.id.tv_space, "field 'mTvSpace'", TextView.class);
    }

    @Override
    public void unbind() {
        AddEquipActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // A null target marks the binding as released, which is what makes a repeated unbind
        // throw.
        this.target = null;

        target.mLlBindSpace = null;
        target.mTvSpace = null;
    }
}
