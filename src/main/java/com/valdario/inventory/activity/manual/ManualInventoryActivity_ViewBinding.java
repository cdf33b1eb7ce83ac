/*
 * Binds the activity's twelve view fields to views looked up by ID under a root view, and sets
 * them back to null in unbind. The one-argument constructor uses the activity window's decor view
 * as that root, and unbind may run only once.
 */
package com.valdario.inventory.activity.manual;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdario.inventory.R;

public class ManualInventoryActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind. A null value marks the bindings as already cleared.
     */
    private ManualInventoryActivity target;

    @UiThread
    public ManualInventoryActivity_ViewBinding(ManualInventoryActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ManualInventoryActivity_ViewBinding(ManualInventoryActivity target, View source) {
        this.target = target;

        // Each findRequiredViewAsType lookup fails when the ID is missing or the view has another
        // type. The quoted field name is the text used in that failure.
        target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", ImageButton.class);
        target.mIvSpacePic = Utils.findRequiredViewAsType(source, R.id.iv_space_pic, "field 'mIvSpacePic'", ImageView.class);
        target.mTvSpaceType = Utils.findRequiredViewAsType(source, R.id.tv_space_type, "field 'mTvSpaceType'", TextView.class);
        target.tvSpaceName = Utils.findRequiredViewAsType(source, R.id.tv_space_name, "field 'tvSpaceName'", TextView.class);
        target.tvCarNum = Utils.findRequiredViewAsType(source, R.id.tv_car_num, "field 'tvCarNum'", TextView.class);
        target.tvEquipCounts = Utils.findRequiredViewAsType(source, R.id.tv_equip_counts, "field 'tvEquipCounts'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.tvPerson = Utils.findRequiredViewAsType(source, R.id.tv_person, "field 'tvPerson'", TextView.class);
        target.btnStart = Utils.findRequiredViewAsType(source, R.id.btn_start, "field 'btnStart'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.id_recycler, "field 'mRecyclerView'", RecyclerView.class);
        target.tvPl = Utils.findRequiredViewAsType(source, R.id.tv_pl, "field 'tvPl'", TextView.class);
        target.tvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tvComment'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ManualInventoryActivity target = this.target;
        // A second unbind throws instead of clearing fields on an activity that is no longer held.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // These fields become null after this point, which is why the activity's response
        // callbacks check mRecyclerView and tvPl before using them.
        target.btnBack = null;
        target.mIvSpacePic = null;
        target.mTvSpaceType = null;
        target.tvSpaceName = null;
        target.tvCarNum = null;
        target.tvEquipCounts = null;
        target.tvTime = null;
        target.tvPerson = null;
        target.btnStart = null;
        target.mRecyclerView = null;
        target.tvPl = null;
        target.tvComment = null;
    }
}
