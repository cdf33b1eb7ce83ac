/*
 * Binds a text view, a tab layout and a pager of RfidEquipInfoActivity from the activity's window,
 * so the content view must be set first. Two fields use ids whose names differ from theirs. unbind
 * nulls all three and throws if called a second time.
 */
package com.valdario.equipment.activity.rfid;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.androidkun.xtablayout.XTabLayout;
import com.valdario.equipment.R;

/**
 * Binds the views declared on RfidEquipInfoActivity. Each id must exist in the layout with the
 * listed type, or the lookup throws.
 */
public class RfidEquipInfoActivity_ViewBinding implements Unbinder {
    private RfidEquipInfoActivity target;

    public RfidEquipInfoActivity_ViewBinding(RfidEquipInfoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public RfidEquipInfoActivity_ViewBinding(final RfidEquipInfoActivity target, View source) {
        this.target = target;

        target.tvChangeRange = Utils.findRequiredViewAsType(source, R.id.tv_change_range, "field 'tvChangeRange'", TextView.class);
        // The tab layout is looked up under rb_lb, so that id in the layout must be an XTabLayout.
        target.mTb = Utils.findRequiredViewAsType(source, R.id.rb_lb, "field 'mTb'", XTabLayout.class);
        // The pager is looked up under fm, so that id must be a ViewPager.
        target.mVp = Utils.findRequiredViewAsType(source, R.id.fm, "field 'mVp'", ViewPager.class);
    }

    @Override
    public void unbind() {
        RfidEquipInfoActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so that a repeated unbind throws.
        this.target = null;

        target.tvChangeRange = null;
        target.mTb = null;
        target.mVp = null;
    }
}
