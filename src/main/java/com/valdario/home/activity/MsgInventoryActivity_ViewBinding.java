/*
 * Finds the tab layout (id tl) and the view pager (id vpHome) and stores them in the activity's
 * fields. unbind sets both fields back to null and detaches the binding from the activity. The
 * one-argument constructor uses the window's decor view as its root, so call it after the content
 * is set.
 */
package com.valdario.home.activity;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.androidkun.xtablayout.XTabLayout;
import com.valdario.home.R;

public class MsgInventoryActivity_ViewBinding implements Unbinder {
  private MsgInventoryActivity target;

  public MsgInventoryActivity_ViewBinding(MsgInventoryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MsgInventoryActivity_ViewBinding(MsgInventoryActivity target, View source) {
    this.target = target;

    target.mTb = Utils.findRequiredViewAsType(source, R.id.tl, "field 'mTb'", XTabLayout.class);
    target.mVp = Utils.findRequiredViewAsType(source, R.id.vpHome, "field 'mVp'", ViewPager.class);
  }

  @Override
  public void unbind() {
    MsgInventoryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTb = null;
    target.mVp = null;
  }
}
