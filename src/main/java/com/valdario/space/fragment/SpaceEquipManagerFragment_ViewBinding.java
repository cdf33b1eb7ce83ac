/*
 * Looks up the fragment's tab bar, pager, selector text and row, card and divider under the given
 * root and stores them in its fields. unbind nulls them again and throws if called a second time.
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
 * Binds the views of SpaceEquipManagerFragment by their ids. unbind releases them.
 */
public class SpaceEquipManagerFragment_ViewBinding implements Unbinder {
  private SpaceEquipManagerFragment target;

  public SpaceEquipManagerFragment_ViewBinding(SpaceEquipManagerFragment target, View source) {
    this.target = target;

    // The tab bar must be an XTabLayout and the pager a ViewPager. A missing id or a view of
    // another class throws IllegalStateException quoting the field.
    target.mTb = Utils.findRequiredViewAsType(source, R.id.tb, "field 'mTb'", XTabLayout.class);
    target.mVp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'mVp'", ViewPager.class);
    target.tvSelect = Utils.findRequiredViewAsType(source, R.id.tv_select, "field 'tvSelect'", TextView.class);
    target.llSelect = Utils.findRequiredViewAsType(source, R.id.ll_select, "field 'llSelect'", LinearLayout.class);
    target.mCd = Utils.findRequiredViewAsType(source, R.id.cd, "field 'mCd'", CardView.class);
    target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
  }

  @Override
  public void unbind() {
    SpaceEquipManagerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so the guard above trips on any repeat call.
    this.target = null;

    target.mTb = null;
    target.mVp = null;
    target.tvSelect = null;
    target.llSelect = null;
    target.mCd = null;
    target.viewLine = null;
  }
}
