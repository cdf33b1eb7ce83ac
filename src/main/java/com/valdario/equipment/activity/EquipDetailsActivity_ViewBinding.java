/*
 * Connects EquipDetailsActivity's view fields to its layout. The constructor looks up each view by
 * id under a root view, checks its type and assigns it to the matching field, and unbind sets
 * those same fields back to null. A binding can be unbound only once, because the target reference
 * is cleared on the first call.
 */
package com.valdario.equipment.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdario.common.view.CircularBeadImageView;
import com.valdario.equipment.R;

public class EquipDetailsActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, and its null value marks the binding as cleared.
     */
    private EquipDetailsActivity target;

    public EquipDetailsActivity_ViewBinding(EquipDetailsActivity target) {
        // Uses the window's decor view as the search root, so every id is looked up across the
        // whole activity window.
        this(target, target.getWindow().getDecorView());
    }

    public EquipDetailsActivity_ViewBinding(EquipDetailsActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails when the id is missing or the view has a different type,
        // and the quoted field name tells which field could not be bound.
        target.mIvEquipPic = Utils.findRequiredViewAsType(source, R.id.iv_equip_pic, "field 'mIvEquipPic'", CircularBeadImageView.class);
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
        target.mTvEquipModel = Utils.findRequiredViewAsType(source, R.id.tv_equip_model, "field 'mTvEquipModel'", TextView.class);
        target.mTvCounts = Utils.findRequiredViewAsType(source, R.id.tv_counts, "field 'mTvCounts'", TextView.class);
        target.mTvTotalCounts = Utils.findRequiredViewAsType(source, R.id.tv_total_counts, "field 'mTvTotalCounts'", TextView.class);
        target.mTvWithCarCounts = Utils.findRequiredViewAsType(source, R.id.tv_with_car_counts, "field 'mTvWithCarCounts'", TextView.class);
        target.mTvStoreCounts = Utils.findRequiredViewAsType(source, R.id.tv_store_counts, "field 'mTvStoreCounts'", TextView.class);
        target.mTvClassify = Utils.findRequiredViewAsType(source, R.id.tv_classify, "field 'mTvClassify'", TextView.class);
        target.tvUse = Utils.findRequiredViewAsType(source, R.id.tv_use, "field 'tvUse'", TextView.class);
        target.mTvParams = Utils.findRequiredViewAsType(source, R.id.tv_params, "field 'mTvParams'", TextView.class);
        target.mTvMaintain = Utils.findRequiredViewAsType(source, R.id.tv_maintain, "field 'mTvMaintain'", TextView.class);
        target.mTvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'mTvRemark'", TextView.class);
        target.llEquipName = Utils.findRequiredViewAsType(source, R.id.ll_equip_name, "field 'llEquipName'", LinearLayout.class);
        target.tvEquipName = Utils.findRequiredViewAsType(source, R.id.tv_equip_name, "field 'tvEquipName'", TextView.class);
        target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
        target.rlBg = Utils.findRequiredViewAsType(source, R.id.rl_bg, "field 'rlBg'", RelativeLayout.class);
        target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", ImageButton.class);
        target.btnMore = Utils.findRequiredViewAsType(source, R.id.btn_more, "field 'btnMore'", ImageButton.class);
    }

    @Override
    public void unbind() {
        EquipDetailsActivity target = this.target;
        // A second call to unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is dropped before its fields are cleared, so the binding holds no reference
        // to the activity afterwards.
        this.target = null;

        // Clears exactly the fields the constructor set, so the activity keeps no view references
        // after unbinding.
        target.mIvEquipPic = null;
        target.mTvName = null;
        target.mTvEquipModel = null;
        target.mTvCounts = null;
        target.mTvTotalCounts = null;
        target.mTvWithCarCounts = null;
        target.mTvStoreCounts = null;
        target.mTvClassify = null;
        target.tvUse = null;
        target.mTvParams = null;
        target.mTvMaintain = null;
        target.mTvRemark = null;
        target.llEquipName = null;
        target.tvEquipName = null;
        target.image = null;
        target.rlBg = null;
        target.btnBack = null;
        target.btnMore = null;
    }
}
