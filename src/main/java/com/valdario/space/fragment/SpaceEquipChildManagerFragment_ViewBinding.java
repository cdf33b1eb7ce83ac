/*
 * Fills thirteen view fields of the fragment from the given root view and clears them in unbind,
 * which may run only once. The lookups use this layout's mixed-case ids, such as R.id.mFmTop,
 * R.id.mRv_org and R.id.ll_noData. Renaming a field or an id therefore means changing both the
 * layout and the matching line here.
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

import com.valdario.common.view.CommonButton;
import com.valdario.space.R;

/**
 * Binds the views of SpaceEquipChildManagerFragment by their ids. unbind releases them.
 */
public class SpaceEquipChildManagerFragment_ViewBinding implements Unbinder {
  private SpaceEquipChildManagerFragment target;

  public SpaceEquipChildManagerFragment_ViewBinding(SpaceEquipChildManagerFragment target, View source) {
    this.target = target;

    // Every lookup throws IllegalStateException quoting the field text when the id is not under
    // source. The typed lookups also throw when the view's class does not match.
    target.mFmTop = Utils.findRequiredViewAsType(source, R.id.mFmTop, "field 'mFmTop'", FrameLayout.class);
    target.llSelect = Utils.findRequiredViewAsType(source, R.id.ll_select, "field 'llSelect'", LinearLayout.class);
    target.tvSelect = Utils.findRequiredViewAsType(source, R.id.tv_select, "field 'tvSelect'", TextView.class);
    // viewLine is fetched untyped, so any view class is accepted.
    target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    target.mRvSelectedOrg = Utils.findRequiredViewAsType(source, R.id.mRv_selectedOrg, "field 'mRvSelectedOrg'", RecyclerView.class);
    target.mRvOrg = Utils.findRequiredViewAsType(source, R.id.mRv_org, "field 'mRvOrg'", RecyclerView.class);
    target.mLlMore = Utils.findRequiredViewAsType(source, R.id.ll_more, "field 'mLlMore'", LinearLayout.class);
    target.tvMore = Utils.findRequiredViewAsType(source, R.id.tv_more, "field 'tvMore'", TextView.class);
    target.mLlOrg = Utils.findRequiredViewAsType(source, R.id.mLl_org, "field 'mLlOrg'", LinearLayout.class);
    target.mCd = Utils.findRequiredViewAsType(source, R.id.mCd, "field 'mCd'", CardView.class);
    target.rlEquip = Utils.findRequiredViewAsType(source, R.id.rl_equip, "field 'rlEquip'", RelativeLayout.class);
    target.llNoData = Utils.findRequiredViewAsType(source, R.id.ll_noData, "field 'llNoData'", LinearLayout.class);
    // btnSure is typed as CommonButton, so the layout must use that class or a subclass of it at
    // R.id.btn_sure.
    target.btnSure = Utils.findRequiredViewAsType(source, R.id.btn_sure, "field 'btnSure'", CommonButton.class);
  }

  @Override
  public void unbind() {
    SpaceEquipChildManagerFragment target = this.target;
    // A second unbind fails here because the first unbind already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFmTop = null;
    target.llSelect = null;
    target.tvSelect = null;
    target.viewLine = null;
    target.mRvSelectedOrg = null;
    target.mRvOrg = null;
    target.mLlMore = null;
    target.tvMore = null;
    target.mLlOrg = null;
    target.mCd = null;
    target.rlEquip = null;
    target.llNoData = null;
    target.btnSure = null;
  }
}
