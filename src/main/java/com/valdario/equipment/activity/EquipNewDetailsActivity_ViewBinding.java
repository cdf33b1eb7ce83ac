/*
 * Looks up seven views of EquipNewDetailsActivity by id and stores them in its fields: text views,
 * a rounded image, a ViewPager with its tab layout, and a name row. The one-argument constructor
 * searches the whole window, so the layout must be inflated first. unbind reverses this, and it
 * can run only once.
 */
package com.valdario.equipment.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.androidkun.xtablayout.XTabLayout;
import com.valdario.common.view.CircularBeadImageView;
import com.valdario.equipment.R;

/**
 * Binds the views declared on EquipNewDetailsActivity. Each id must exist in the layout with the
 * listed type, or the lookup throws.
 */
public class EquipNewDetailsActivity_ViewBinding implements Unbinder {
    private EquipNewDetailsActivity target;

    public EquipNewDetailsActivity_ViewBinding(EquipNewDetailsActivity target) {
        // The decor view covers the whole window, so any id in the activity's content can be
        // found.
        this(target, target.getWindow().getDecorView());
    }

    public EquipNewDetailsActivity_ViewBinding(final EquipNewDetailsActivity target, View source) {
        this.target = target;

        target.mTvEquipModel = Utils.findRequiredViewAsType(source, R.id.tv_equip_model, "field 'mTvEquipModel'", TextView.class);
        // If the view with this id is not a CircularBeadImageView, the lookup throws with a
        // message naming the field.
        target.mIvEquipPic = Utils.findRequiredViewAsType(source, R.id.iv_equip_pic, "field 'mIvEquipPic'", CircularBeadImageView.class);
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
        // The pager and the tab layout are bound together; the activity is expected to link them
        // after binding.
        target.mVp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'mVp'", ViewPager.class);
        target.mTb = Utils.findRequiredViewAsType(source, R.id.tb, "field 'mTb'", XTabLayout.class);
        target.llEquipName = Utils.findRequiredViewAsType(source, R.id.ll_equip_name, "field 'llEquipName'", LinearLayout.class);
        target.tvEquipName = Utils.findRequiredViewAsType(source, R.id.tv_equip_name, "field 'tvEquipName'", TextView.class);
    }

    @Override
    public void unbind() {
        EquipNewDetailsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Target cleared first so a second unbind finds null and throws instead of touching the
        // fields.
        this.target = null;

        // After this the activity must not touch these fields; they are null.
        target.mTvEquipModel = null;
        target.mIvEquipPic = null;
        target.mTvName = null;
        target.mVp = null;
        target.mTb = null;
        target.llEquipName = null;
        target.tvEquipName = null;
    }
}
