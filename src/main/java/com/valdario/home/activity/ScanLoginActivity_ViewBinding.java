/*
 * Connects the activity's three view fields to views in its layout, sends back-button clicks to
 * its onClick, and undoes all of this in unbind. The one-argument constructor looks views up in
 * the window's decor view, so it must run after the content view is set. A missing id makes the
 * required-view lookups throw, and the debouncing listener drops rapid repeat taps.
 */
package com.valdario.home.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdario.home.R;

public class ScanLoginActivity_ViewBinding implements Unbinder {
  private ScanLoginActivity target;

  private View rlBackReturnView;

  public ScanLoginActivity_ViewBinding(ScanLoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ScanLoginActivity_ViewBinding(final ScanLoginActivity target, View source) {
    this.target = target;

    target.mFlScanContainer = Utils.findRequiredViewAsType(source, R.id.fl_scan_container, "field 'mFlScanContainer'", FrameLayout.class);
    View view = Utils.findRequiredView(source, R.id.rl_back_return, "field 'mRlBackReturn' and method 'onClick'");
    target.mRlBackReturn = Utils.castView(view, R.id.rl_back_return, "field 'mRlBackReturn'", RelativeLayout.class);
    rlBackReturnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mLlTitleBar = Utils.findRequiredViewAsType(source, R.id.ll_title_bar, "field 'mLlTitleBar'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ScanLoginActivity target = this.target;
    // Unbinding twice throws. Nulling target first makes that check work and releases the
    // activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFlScanContainer = null;
    target.mRlBackReturn = null;
    target.mLlTitleBar = null;

    // The saved view reference is needed here because the activity's own field was already cleared
    // above.
    rlBackReturnView.setOnClickListener(null);
    rlBackReturnView = null;
  }
}
