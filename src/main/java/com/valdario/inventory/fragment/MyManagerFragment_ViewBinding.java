/*
 * Assigns the fragment's tab bar and pager from its layout and clears both fields on unbind, which
 * can run only once per instance.
 */
package com.valdario.inventory.fragment;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.androidkun.xtablayout.XTabLayout;
import com.valdario.inventory.R;

/**
 * Binds MyManagerFragment's tabs and pager.
 */
public class MyManagerFragment_ViewBinding implements Unbinder {
  private MyManagerFragment target;

  public MyManagerFragment_ViewBinding(MyManagerFragment target, View source) {
    this.target = target;

    // Both lookups need the view to exist with the requested class; otherwise binding fails
    // immediately.
    target.mTb = Utils.findRequiredViewAsType(source, R.id.mTb, "field 'mTb'", XTabLayout.class);
    target.mVp = Utils.findRequiredViewAsType(source, R.id.mVp, "field 'mVp'", ViewPager.class);
  }

  @Override
  public void unbind() {
    MyManagerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTb = null;
    target.mVp = null;
  }
}
