/*
 * Assigns the back button, scan button, tab layout and view pager fields of RfidInfoActivity from
 * the layout by id, and sets them back to null on unbind. The one-argument constructor searches
 * the window's decor view; unbind throws IllegalStateException if it is called a second time.
 */
package com.valdario.equipment.activity.rfid;

import android.view.View;
import android.widget.ImageButton;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.androidkun.xtablayout.XTabLayout;
import com.valdario.equipment.R;

public class RfidInfoActivity_ViewBinding implements Unbinder {
  private RfidInfoActivity target;

  public RfidInfoActivity_ViewBinding(RfidInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RfidInfoActivity_ViewBinding(RfidInfoActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing from the layout or its view has a
    // different type.
    target.mBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'mBack'", ImageButton.class);
    target.mScan = Utils.findRequiredViewAsType(source, R.id.btn_scan, "field 'mScan'", ImageButton.class);
    target.mTb = Utils.findRequiredViewAsType(source, R.id.tb, "field 'mTb'", XTabLayout.class);
    target.mVp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'mVp'", ViewPager.class);
  }

  @Override
  public void unbind() {
    RfidInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBack = null;
    target.mScan = null;
    target.mTb = null;
    target.mVp = null;
  }
}
