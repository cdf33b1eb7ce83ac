/*
 * Looks up eight views of EquipWarehouseStoreDetailActivity by id: the tab layout and pager, a
 * rounded image, the name, model and count text views, and a name row with its text. The
 * one-argument constructor searches the activity's decor view, so the content view must already be
 * set. Each lookup throws when an id is missing or has another type. unbind nulls every field it
 * filled and then refuses a second call.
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
 * Binds the views declared on EquipWarehouseStoreDetailActivity. Each id must exist in the layout
 * with the listed type, or the lookup throws.
 */
public class EquipWarehouseStoreDetailActivity_ViewBinding implements Unbinder {
    private EquipWarehouseStoreDetailActivity target;

    public EquipWarehouseStoreDetailActivity_ViewBinding(EquipWarehouseStoreDetailActivity target) {
        // Delegates with the decor view so the search covers the entire window.
        this(target, target.getWindow().getDecorView());
    }

    public EquipWarehouseStoreDetailActivity_ViewBinding(final EquipWarehouseStoreDetailActivity target, View source) {
        this.target = target;

        // Tab layout and pager are bound one after the other; the activity is expected to pair
        // them after binding.
        target.mTb = Utils.findRequiredViewAsType(source, R.id.tb, "field 'mTb'", XTabLayout.class);
        target.mVp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'mVp'", ViewPager.class);
        // Must be a CircularBeadImageView in the layout; a plain ImageView under this id makes the
        // lookup throw.
        target.mIvEquipPic = Utils.findRequiredViewAsType(source, R.id.iv_equip_pic, "field 'mIvEquipPic'", CircularBeadImageView.class);
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
        target.mTvEquipModel = Utils.findRequiredViewAsType(source, R.id.tv_equip_model, "field 'mTvEquipModel'", TextView.class);
        // Field of this class alone among the shown detail-screen bindings; the layout must
        // contain a tv_counts text view.
        target.mTvCounts = Utils.findRequiredViewAsType(source, R.id.tv_counts, "field 'mTvCounts'", TextView.class);
        target.llEquipName = Utils.findRequiredViewAsType(source, R.id.ll_equip_name, "field 'llEquipName'", LinearLayout.class);
        target.tvEquipName = Utils.findRequiredViewAsType(source, R.id.tv_equip_name, "field 'tvEquipName'", TextView.class);
    }

    @Override
    public void unbind() {
        EquipWarehouseStoreDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Target cleared before the fields, so calling unbind again throws rather than nulling
        // them twice.
        this.target = null;

        // Every field set in the constructor is nulled here, in the same order.
        target.mTb = null;
        target.mVp = null;
        target.mIvEquipPic = null;
        target.mTvName = null;
        target.mTvEquipModel = null;
        target.mTvCounts = null;
        target.llEquipName = null;
        target.tvEquipName = null;
    }
}
