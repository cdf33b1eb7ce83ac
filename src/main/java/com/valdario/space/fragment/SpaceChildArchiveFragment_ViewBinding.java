/*
 * Fills twelve view fields of the fragment from the given root view: two recycler views, the
 * empty-state and more rows, the org container, the top frame, the equipment row, the selector row
 * and text, a divider and a card. unbind nulls each field so the fragment keeps no views, and it
 * may run only once per binder.
 */
package com.valdario.space.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdario.space.R;

/**
 * Binds the views of SpaceChildArchiveFragment by their ids. unbind releases them.
 */
public class SpaceChildArchiveFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses it as the guard against a second call.
   */
  private SpaceChildArchiveFragment target;

  public SpaceChildArchiveFragment_ViewBinding(SpaceChildArchiveFragment target, View source) {
    this.target = target;

    // The ids here are R.id.rv_select_org and R.id.rv_org. A missing id or a view of the wrong
    // class throws IllegalStateException with the quoted field text, so layout edits must keep
    // these ids and types.
    target.mRvSelectedOrg = Utils.findRequiredViewAsType(source, R.id.rv_select_org, "field 'mRvSelectedOrg'", RecyclerView.class);
    target.mRvOrg = Utils.findRequiredViewAsType(source, R.id.rv_org, "field 'mRvOrg'", RecyclerView.class);
    target.llNoData = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'llNoData'", LinearLayout.class);
    target.mLlMore = Utils.findRequiredViewAsType(source, R.id.ll_more, "field 'mLlMore'", LinearLayout.class);
    target.mLlOrg = Utils.findRequiredViewAsType(source, R.id.ll_org, "field 'mLlOrg'", LinearLayout.class);
    target.tvMore = Utils.findRequiredViewAsType(source, R.id.tv_more, "field 'tvMore'", TextView.class);
    target.mFmTop = Utils.findRequiredViewAsType(source, R.id.fm_top, "field 'mFmTop'", FrameLayout.class);
    target.rlEquip = Utils.findRequiredViewAsType(source, R.id.rl_equip, "field 'rlEquip'", RelativeLayout.class);
    target.llSelect = Utils.findRequiredViewAsType(source, R.id.ll_select, "field 'llSelect'", LinearLayout.class);
    target.tvSelect = Utils.findRequiredViewAsType(source, R.id.tv_select, "field 'tvSelect'", TextView.class);
    // Bound as a plain View, so the divider can be any view class.
    target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    target.mCd = Utils.findRequiredViewAsType(source, R.id.cd, "field 'mCd'", CardView.class);
  }

  @Override
  public void unbind() {
    SpaceChildArchiveFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvSelectedOrg = null;
    target.mRvOrg = null;
    target.llNoData = null;
    target.mLlMore = null;
    target.mLlOrg = null;
    target.tvMore = null;
    target.mFmTop = null;
    target.rlEquip = null;
    target.llSelect = null;
    target.tvSelect = null;
    target.viewLine = null;
    target.mCd = null;
  }
}
