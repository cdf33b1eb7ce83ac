/*
 * Looks up the fragment's tab bar, pager, card, selector row, selector text and divider under the
 * given root view and stores them in the fragment's fields. unbind clears those fields and refuses
 * a second call.
 */
package com.valdario.space.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.androidkun.xtablayout.XTabLayout;
import com.valdario.space.R;

/**
 * Binds the views of SpaceArchiveFragment by their ids. unbind releases them.
 */
public class SpaceArchiveFragment_ViewBinding implements Unbinder {
  private SpaceArchiveFragment target;

  public SpaceArchiveFragment_ViewBinding(SpaceArchiveFragment target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException quoting the field text when the id is missing from
    // source or the view has another class, so the layout must hold all six ids.
    target.mTb = Utils.findRequiredViewAsType(source, R.id.tb, "field 'mTb'", XTabLayout.class);
    target.mVp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'mVp'", ViewPager.class);
    target.mCd = Utils.findRequiredViewAsType(source, R.id.cd, "field 'mCd'", CardView.class);
    target.llSelect = Utils.findRequiredViewAsType(source, R.id.ll_select, "field 'llSelect'", LinearLayout.class);
    target.tvSelect = Utils.findRequiredViewAsType(source, R.id.tv_select, "field 'tvSelect'", TextView.class);
    target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
  }

  @Override
  public void unbind() {
    SpaceArchiveFragment target = this.target;
    // target is set to null before the fields are cleared, so a second unbind fails at this check
    // instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTb = null;
    target.mVp = null;
    target.mCd = null;
    target.llSelect = null;
    target.tvSelect = null;
    target.viewLine = null;
  }
}
