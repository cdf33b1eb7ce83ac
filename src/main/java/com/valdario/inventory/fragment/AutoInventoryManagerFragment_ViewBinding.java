/*
 * Connects the fragment's view fields to views in its layout. The constructor looks up each id in
 * the given root view and assigns the result, and unbind clears the same fields and the stored
 * fragment so the views can be released. mRefreshLayout is not among them; the fragment looks it
 * up itself.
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

public class AutoInventoryManagerFragment_ViewBinding implements Unbinder {
  /**
   * Set only between construction and unbind; null marks the binding as cleared.
   */
  private AutoInventoryManagerFragment target;

  /**
   * Each lookup throws, naming the field, if the id is missing from source or the view has a
   * different type.
   */
  public AutoInventoryManagerFragment_ViewBinding(AutoInventoryManagerFragment target,
      View source) {
    this.target = target;

    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    target.llSelect = Utils.findRequiredViewAsType(source, R.id.ll_select, "field 'llSelect'", LinearLayout.class);
    target.mTvSelect = Utils.findRequiredViewAsType(source, R.id.tv_select, "field 'mTvSelect'", TextView.class);
    target.mTvException = Utils.findRequiredViewAsType(source, R.id.tv_exception, "field 'mTvException'", TextView.class);
    target.rlSelect = Utils.findRequiredViewAsType(source, R.id.rl_select, "field 'rlSelect'", RelativeLayout.class);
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
    AutoInventoryManagerFragment target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRv = null;
    target.llSelect = null;
    target.mTvSelect = null;
    target.mTvException = null;
    target.rlSelect = null;
    target.mFmTop = null;
    target.mRvSelectedOrg = null;
    target.mRvOrg = null;
    target.mLlOrg = null;
    target.mLlMore = null;
    target.tvMore = null;
    target.llNoData = null;
  }
}
