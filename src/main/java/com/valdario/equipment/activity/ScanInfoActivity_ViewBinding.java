/*
 * Binds the tab layout and pager of ScanInfoActivity from the activity's window, so the content
 * view must be set first. unbind nulls both fields and throws if called again.
 */
package com.valdario.equipment.activity;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.androidkun.xtablayout.XTabLayout;
import com.valdario.equipment.R;

/**
 * Binds the views declared on ScanInfoActivity. Each id must exist in the layout with the listed
 * type, or the lookup throws.
 */
public class ScanInfoActivity_ViewBinding implements Unbinder {
    private ScanInfoActivity target;

    public ScanInfoActivity_ViewBinding(ScanInfoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ScanInfoActivity_ViewBinding(final ScanInfoActivity target, View source) {
        this.target = target;

        // Throws unless the layout holds an XTabLayout under tb.
        target.mTb = Utils.findRequiredViewAsType(source, R.id.tb, "field 'mTb'", XTabLayout.class);
        target.mVp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'mVp'", ViewPager.class);
    }

    @Override
    public void unbind() {
        ScanInfoActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Null target marks the binding released; a later unbind throws.
        this.target = null;

        target.mTb = null;
        target.mVp = null;
    }
}
