/*
 * Wires SubareaEditActivity's annotated fields and its click handler to views in the layout: the
 * constructor looks each view up by id, stores it in the activity field, and attaches a debouncing
 * listener that forwards clicks on the clear icon, duty-person row and delete text to onClick.
 * unbind reverses this by nulling the fields and detaching the listeners, and may run only once.
 */
package com.valdario.space.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdario.space.R;

public class SubareaEditActivity_ViewBinding implements Unbinder {
    private SubareaEditActivity target;
    /**
     * Clickable views are kept here so unbind can still detach their listeners after the activity
     * fields are cleared.
     */
    private View viewSubareaNameClear;
    private View viewSelectDutyPerson;
    private View viewDelete;

    public SubareaEditActivity_ViewBinding(SubareaEditActivity target) {
        // Uses the window's decor view as the search root, so the content layout must already be
        // set on the activity.
        this(target, target.getWindow().getDecorView());
    }

    public SubareaEditActivity_ViewBinding(final SubareaEditActivity target, View source) {
        this.target = target;

        View view;
        // The required lookups throw when an id is missing or has the wrong type, naming the field
        // in the message, so a layout without these views fails at bind time.
        target.mEtSubareaName = Utils.findRequiredViewAsType(source, R.id.et_subarea_name, "field 'mEtSubareaName'", EditText.class);
        view = Utils.findRequiredView(source, R.id.iv_subarea_name_clear, "field 'mIvSubareaNameClear' and method 'onClick'");
        target.mIvSubareaNameClear = Utils.castView(view, R.id.iv_subarea_name_clear, "field 'mIvSubareaNameClear'", ImageView.class);
        viewSubareaNameClear = view;
        // The debouncing listener filters rapid repeat clicks, so a quick double tap does not run
        // onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mTvDutyPerson = Utils.findRequiredViewAsType(source, R.id.tv_duty_person, "field 'mTvDutyPerson'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_select_duty_person, "field 'mLlSelectDutyPerson' and method 'onClick'");
        target.mLlSelectDutyPerson = Utils.castView(view, R.id.ll_select_duty_person, "field 'mLlSelectDutyPerson'", LinearLayout.class);
        viewSelectDutyPerson = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_delete, "field 'mTvDelete' and method 'onClick'");
        target.mTvDelete = Utils.castView(view, R.id.tv_delete, "field 'mTvDelete'", TextView.class);
        viewDelete = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        SubareaEditActivity target = this.target;
        // A second unbind throws, because target is cleared on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEtSubareaName = null;
        target.mIvSubareaNameClear = null;
        target.mTvDutyPerson = null;
        target.mLlSelectDutyPerson = null;
        target.mTvDelete = null;

        // Listeners are removed through the saved views because the activity fields were already
        // nulled above.
        viewSubareaNameClear.setOnClickListener(null);
        viewSubareaNameClear = null;
        viewSelectDutyPerson.setOnClickListener(null);
        viewSelectDutyPerson = null;
        viewDelete.setOnClickListener(null);
        viewDelete = null;
    }
}
