/*
 * Stores seven views of the scanning screen in the activity's fields and clears them in unbind():
 * the back button, pager, tab strip, refresh and search texts, hint panel and its close icon. No
 * click listeners are attached here, so the activity handles its own events.
 */
package com.valdario.scanning.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.androidkun.xtablayout.XTabLayout;
import com.valdario.scanning.R;

/**
 * Binds the views declared on RealScanningActivity. Each id must exist in the layout with the
 * listed type, or the lookup throws.
 */
public class RealScanningActivity_ViewBinding implements Unbinder {
    private RealScanningActivity target;

    public RealScanningActivity_ViewBinding(RealScanningActivity target) {
        // Uses the decor view as the root, so the activity's content view must be set before this
        // runs.
        this(target, target.getWindow().getDecorView());
    }

    public RealScanningActivity_ViewBinding(final RealScanningActivity target, View source) {
        this.target = target;

        // Lookups run in order; the first missing or mistyped view throws and leaves the remaining
        // fields unset.
        target.ibBack = Utils.findRequiredViewAsType(source, R.id.ib_back, "field 'ibBack'", ImageButton.class);
        target.mVp = Utils.findRequiredViewAsType(source, R.id.mVp, "field 'mVp'", ViewPager.class);
        target.mTb = Utils.findRequiredViewAsType(source, R.id.mTb, "field 'mTb'", XTabLayout.class);
        target.tvRefresh = Utils.findRequiredViewAsType(source, R.id.tv_refresh, "field 'tvRefresh'", TextView.class);
        target.tvSearch = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tvSearch'", TextView.class);
        target.llHint = Utils.findRequiredViewAsType(source, R.id.ll_hint, "field 'llHint'", LinearLayout.class);
        // The type check accepts ImageView or any subclass of it for ib_close_hint.
        target.ibCloseHint = Utils.findRequiredViewAsType(source, R.id.ib_close_hint, "field 'ibCloseHint'", ImageView.class);
    }

    @Override
    public void unbind() {
        RealScanningActivity target = this.target;
        // Fails on a second unbind(), because target was set to null by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After these lines the activity holds no view references, and any later access throws a
        // NullPointerException.
        target.ibBack = null;
        target.mVp = null;
        target.mTb = null;
        target.tvRefresh = null;
        target.tvSearch = null;
        target.llHint = null;
        target.ibCloseHint = null;
    }
}
