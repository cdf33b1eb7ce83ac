/*
 * Connects AddEquipOneActivity's annotated fields and its click method to the layout. The
 * constructor looks up each required view by id and stores it in the activity's field. For the
 * three clickable views, it installs a DebouncingOnClickListener that forwards to onClick and
 * keeps its own reference so unbind can detach the listener. unbind clears the activity's fields
 * and the listeners and may run only once.
 */
package com.valdario.equipment.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdario.equipment.R;

public class AddEquipOneActivity_ViewBinding implements Unbinder {
    private AddEquipOneActivity target;

    private View viewLlBindSpace;
    private View viewLlSubarea;
    private View viewTvNextStep;

    public AddEquipOneActivity_ViewBinding(AddEquipOneActivity target) {
        // Without an explicit root, views are searched in the window's decor view, so the
        // activity's content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public AddEquipOneActivity_ViewBinding(final AddEquipOneActivity target, View source) {
        this.target = target;


        View view;
        // findRequiredView fails with the quoted description if the id is missing. A layout that
        // drops one of these ids therefore breaks the activity at bind time.
        view = Utils.findRequiredView(source, R.id.ll_bind_space, "field 'mLlBindSpace' and method 'onClick'");
        target.mLlBindSpace = Utils.castView(view, R.id.ll_bind_space, "field 'mLlBindSpace'", LinearLayout.class);
        viewLlBindSpace = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mTvSpace = Utils.findRequiredViewAsType(source, R.id.tv_space, "field 'mTvSpace'", TextView.class);

        view = Utils.findRequiredView(source, R.id.ll_subarea, "field 'mLlSubarea' and method 'onClick'");
        target.mLlSubarea = Utils.castView(view, R.id.ll_subarea, "field 'mLlSubarea'", LinearLayout.class);
        viewLlSubarea = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mTvSelectSubareaHint = Utils.findRequiredViewAsType(source, R.id.tv_select_subarea_hint, "field 'mTvSelectSubareaHint'", TextView.class);
        target.mTvSubarea = Utils.findRequiredViewAsType(source, R.id.tv_subarea, "field 'mTvSubarea'", TextView.class);

        view = Utils.findRequiredView(source, R.id.tv_next_step, "field 'mTvNextStep' and method 'onClick'");
        target.mTvNextStep = Utils.castView(view, R.id.tv_next_step, "field 'mTvNextStep'", TextView.class);
        viewTvNextStep = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });


    }

    @Override
    public void unbind() {
        AddEquipOneActivity target = this.target;
        // A second call throws, because the first call sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        target.mLlBindSpace = null;
        target.mTvSpace = null;
        target.mLlSubarea = null;
        target.mTvSelectSubareaHint = null;
        target.mTvSubarea = null;
        target.mTvNextStep = null;

        // The listeners are removed from the held views so that they no longer reference the
        // activity after unbinding.
        viewLlBindSpace.setOnClickListener(null);
        viewLlBindSpace = null;
        viewLlSubarea.setOnClickListener(null);
        viewLlSubarea = null;
        viewTvNextStep.setOnClickListener(null);
        viewTvNextStep = null;
    }
}
