/*
 * Connects ScanQrBindGatewayActivity's view fields to its layout and sends clicks on the back,
 * manual-input and flash views to its onClick. The constructor looks up each view by id under the
 * given root; if a required view is missing or has the wrong type, the failure message names the
 * field. The three clickable views are kept so unbind can detach their listeners. unbind clears
 * the target's fields and those listeners, and a second call throws.
 */
package com.valdario.space.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdario.space.R;

public class ScanQrBindGatewayActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private ScanQrBindGatewayActivity target;

  private View backReturnView;

  private View llInputGatewayIdView;

  private View llFlashSwitchView;

  /**
   * Uses the window's decor view as the search root, so the layout must already be set when this
   * runs.
   */
  public ScanQrBindGatewayActivity_ViewBinding(ScanQrBindGatewayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ScanQrBindGatewayActivity_ViewBinding(final ScanQrBindGatewayActivity target,
      View source) {
    this.target = target;

    View view;
    target.mVStatusBar = Utils.findRequiredView(source, R.id.v_status_bar, "field 'mVStatusBar'");
    target.mFlMyContainer = Utils.findRequiredViewAsType(source, R.id.fl_my_container, "field 'mFlMyContainer'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.back_return, "field 'mBackReturn' and method 'onClick'");
    target.mBackReturn = Utils.castView(view, R.id.back_return, "field 'mBackReturn'", RelativeLayout.class);
    backReturnView = view;
    // A debouncing listener, so rapid repeated taps do not all reach onClick; the same pattern
    // wraps the other two clickable views.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTitleBarRl = Utils.findRequiredViewAsType(source, R.id.title_bar_rl, "field 'mTitleBarRl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_input_gateway_id, "field 'mLlInputGatewayId' and method 'onClick'");
    target.mLlInputGatewayId = Utils.castView(view, R.id.ll_input_gateway_id, "field 'mLlInputGatewayId'", LinearLayout.class);
    llInputGatewayIdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mIvFlashStatus = Utils.findRequiredViewAsType(source, R.id.iv_flash_status, "field 'mIvFlashStatus'", ImageView.class);
    target.mTvFlashStatus = Utils.findRequiredViewAsType(source, R.id.tv_flash_status, "field 'mTvFlashStatus'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_flash_switch, "field 'mLlFlashSwitch' and method 'onClick'");
    target.mLlFlashSwitch = Utils.castView(view, R.id.ll_flash_switch, "field 'mLlFlashSwitch'", LinearLayout.class);
    llFlashSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ScanQrBindGatewayActivity target = this.target;
    // Guards against a second unbind after the target reference was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVStatusBar = null;
    target.mFlMyContainer = null;
    target.mBackReturn = null;
    target.mTitleBarRl = null;
    target.mLlInputGatewayId = null;
    target.mIvFlashStatus = null;
    target.mTvFlashStatus = null;
    target.mLlFlashSwitch = null;

    // Removing the listeners stops the retained views from calling back into a target whose fields
    // are now null.
    backReturnView.setOnClickListener(null);
    backReturnView = null;
    llInputGatewayIdView.setOnClickListener(null);
    llInputGatewayIdView = null;
    llFlashSwitchView.setOnClickListener(null);
    llFlashSwitchView = null;
  }
}
