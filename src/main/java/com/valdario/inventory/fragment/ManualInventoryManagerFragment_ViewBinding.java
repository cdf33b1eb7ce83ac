/*
 * Connects the fragment's annotated view fields to views in the inflated layout and releases them
 * again. The constructor looks up each view by id and type, and findRequiredViewAsType throws when
 * a view is missing or of the wrong class. unbind nulls the same fields and may run only once.
 */
package com.valdario.inventory.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdario.inventory.R;

public class ManualInventoryManagerFragment_ViewBinding implements Unbinder {

    private ManualInventoryManagerFragment target;

    /**
     * The refresh layout is not among these fields; the fragment looks it up itself in initView.
     */
    public ManualInventoryManagerFragment_ViewBinding(ManualInventoryManagerFragment target, View source) {
        this.target = target;

        target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
        target.mTvSelect = Utils.findRequiredViewAsType(source, R.id.tv_select, "field 'mTvSelect'", TextView.class);
        target.mTvException = Utils.findRequiredViewAsType(source, R.id.tv_exception, "field 'mTvException'", TextView.class);
        target.rlSelect = Utils.findRequiredViewAsType(source, R.id.rl_select, "field 'rlSelect'", RelativeLayout.class);
        target.llSelect = Utils.findRequiredViewAsType(source, R.id.ll_select, "field 'llSelect'", LinearLayout.class);
        target.mFmTop = Utils.findRequiredViewAsType(source, R.id.fm_top, "field 'mFmTop'", FrameLayout.class);
        target.mRvSelectedOrg = Utils.findRequiredViewAsType(source, R.id.rv_selected_org, "field 'mRvSelectedOrg'", RecyclerView.class);
        target.mRvOrg = Utils.findRequiredViewAsType(source, R.id.rv_org, "field 'mRvOrg'", RecyclerView.class);
        target.mLlOrg = Utils.findRequiredViewAsType(source, R.id.ll_org, "field 'mLlOrg'", LinearLayout.class);
        target.mLlMore = Utils.findRequiredViewAsType(source, R.id.ll_more, "field 'mLlMore'", LinearLayout.class);
        target.tvMore = Utils.findRequiredViewAsType(source, R.id.tv_more, "field 'tvMore'", TextView.class);
        target.llNoData = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'llNoData'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        ManualInventoryManagerFragment target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the fragment's references to the old view tree.
        target.mRv = null;
        target.mTvSelect = null;
        target.mTvException = null;
        target.rlSelect = null;
        target.llSelect = null;
        target.mFmTop = null;
        target.mRvSelectedOrg = null;
        target.mRvOrg = null;
        target.mLlOrg = null;
        target.mLlMore = null;
        target.tvMore = null;
        target.llNoData = null;
    }
}
