/*
 * Finds the eleven views AddEquipDetailActivity declares with @BindView, stores them in its
 * fields, and clears them again on unbind. No click listeners are attached here, because the
 * activity sets its own in initEvent.
 */
package com.valdario.equipment.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdario.common.view.CommonButton;
import com.valdario.common.view.PLEditText;
import com.valdario.equipment.R;

public class AddEquipDetailActivity_ViewBinding implements Unbinder {
    private AddEquipDetailActivity target;

    public AddEquipDetailActivity_ViewBinding(AddEquipDetailActivity target) {
        // Uses the window's decor view as the root, so any id inside the activity's content can be
        // found.
        this(target, target.getWindow().getDecorView());
    }

    public AddEquipDetailActivity_ViewBinding(AddEquipDetailActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has another class, so a layout
        // change fails at bind time instead of at first use.
        target.mLlBindSpace = Utils.findRequiredViewAsType(source, R.id.ll_bind_space, "field 'mLlBindSpace'", LinearLayout.class);
        target.mTvSpace = Utils.findRequiredViewAsType(source, R.id.tv_space, "field 'mTvSpace'", TextView.class);
        target.mLlSubarea = Utils.findRequiredViewAsType(source, R.id.ll_subarea, "field 'mLlSubarea'", LinearLayout.class);
        target.mTvSubarea = Utils.findRequiredViewAsType(source, R.id.tv_subarea, "field 'mTvSubarea'", TextView.class);
        target.mLlEquipInfo = Utils.findRequiredViewAsType(source, R.id.ll_equip_info, "field 'mLlEquipInfo'", LinearLayout.class);
        target.mTvEquipInfo = Utils.findRequiredViewAsType(source, R.id.tv_equip_info, "field 'mTvEquipInfo'", TextView.class);
        target.mLlState = Utils.findRequiredViewAsType(source, R.id.ll_state, "field 'mLlState'", LinearLayout.class);
        target.mTvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'mTvState'", TextView.class);
        target.mEtOutRecord = Utils.findRequiredViewAsType(source, R.id.et_out_record, "field 'mEtOutRecord'", PLEditText.class);
        target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
        target.mTvSure = Utils.findRequiredViewAsType(source, R.id.tv_sure, "field 'mTvSure'", CommonButton.class);
    }

    @Override
    public void unbind() {
        AddEquipDetailActivity target = this.target;
        // A second unbind throws because the target was already nulled by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLlBindSpace = null;
        target.mTvSpace = null;
        target.mLlSubarea = null;
        target.mTvSubarea = null;
        target.mLlEquipInfo = null;
        target.mTvEquipInfo = null;
        target.mLlState = null;
        target.mTvState = null;
        target.mEtOutRecord = null;
        target.mRv = null;
        target.mTvSure = null;
    }
}
