/*
 * Links AddEquipSuccessActivity's three button fields and its onClick method to the layout. Each
 * button is looked up as a required TextView, stored in the activity and given a debouncing
 * listener that forwards to onClick. The views are also kept here so that unbind can remove those
 * listeners after it clears the activity's fields.
 */
package com.valdario.equipment.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdario.equipment.R;

public class AddEquipSuccessActivity_ViewBinding implements Unbinder {
    private AddEquipSuccessActivity target;

    private View viewTvLeftBtn;
    private View viewTvCenterBtn;
    private View viewTvRightBtn;

    public AddEquipSuccessActivity_ViewBinding(AddEquipSuccessActivity target) {
        // Uses the window's decor view as the root for the view search.
        this(target, target.getWindow().getDecorView());
    }

    public AddEquipSuccessActivity_ViewBinding(final AddEquipSuccessActivity target, View source) {
        this.target = target;


        View view;
        view = Utils.findRequiredView(source, R.id.tv_left_btn, "field 'mTvLeftBtn' and method 'onClick'");
        target.mTvLeftBtn = Utils.castView(view, R.id.tv_left_btn, "field 'mTvLeftBtn'", TextView.class);
        viewTvLeftBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        // The center button is bound even while hidden, so tv_center_btn must exist in the layout.
        view = Utils.findRequiredView(source, R.id.tv_center_btn, "field 'mTvCenterBtn' and method 'onClick'");
        target.mTvCenterBtn = Utils.castView(view, R.id.tv_center_btn, "field 'mTvCenterBtn'", TextView.class);
        viewTvCenterBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_right_btn, "field 'mTvRightBtn' and method 'onClick'");
        target.mTvRightBtn = Utils.castView(view, R.id.tv_right_btn, "field 'mTvRightBtn'", TextView.class);
        viewTvRightBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });


    }

    @Override
    public void unbind() {
        AddEquipSuccessActivity target = this.target;
        // Unbinding twice throws, because the first call clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        target.mTvLeftBtn = null;
        target.mTvCenterBtn = null;
        target.mTvRightBtn = null;

        viewTvLeftBtn.setOnClickListener(null);
        viewTvLeftBtn = null;
        viewTvCenterBtn.setOnClickListener(null);
        viewTvCenterBtn = null;
        viewTvRightBtn.setOnClickListener(null);
        viewTvRightBtn = null;
    }
}
