/*
 * Binds the classify-creation screen's views to the activity's fields by resource id and routes
 * clicks on the clear row to the activity's no-argument onClick. The activity keeps these fields
 * until unbind() nulls them and detaches the listener.
 */
package com.valdario.equipment.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdario.equipment.R;

public class CreateEquipClassifyActivity_ViewBinding implements Unbinder {

    private CreateEquipClassifyActivity target;

    private View viewRlClear;

    /**
     * Uses the window's decor view as the search root, so every id is looked up across the whole
     * activity layout.
     */
    public CreateEquipClassifyActivity_ViewBinding(CreateEquipClassifyActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public CreateEquipClassifyActivity_ViewBinding(final CreateEquipClassifyActivity target, View source) {
        this.target = target;

        target.mEtClassify = Utils.findRequiredViewAsType(source, R.id.et_classify, "field 'mEtClassify'", EditText.class);
        // The clear view is kept in viewRlClear because unbind() must still reach it to remove the
        // listener after the activity's fields are nulled.
        View view = Utils.findRequiredView(source, R.id.rl_clear, "field 'mRlClear' and method 'onClick'");
        target.mRlClear = Utils.castView(view, R.id.rl_clear, "field 'mRlClear'", RelativeLayout.class);
        viewRlClear = view;
        // DebouncingOnClickListener ignores further clicks until the main thread has handled the
        // current one, so a fast double tap calls onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
        target.mRlClassify = Utils.findRequiredViewAsType(source, R.id.rl_classify, "field 'mRlClassify'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        CreateEquipClassifyActivity target = this.target;
        // The target reference is dropped first, so a second unbind() call throws instead of
        // clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEtClassify = null;
        target.mRlClear = null;
        target.mRlClassify = null;

        viewRlClear.setOnClickListener(null);
        viewRlClear = null;
    }

}
