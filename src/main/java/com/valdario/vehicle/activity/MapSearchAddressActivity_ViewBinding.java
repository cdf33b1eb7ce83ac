/*
 * Binds fifteen view fields of the activity and wires five of them to the activity's onClick, each
 * through a debouncing listener. The constructor does all lookups in one pass under a root view
 * and keeps each clickable view in a private field as well as in the activity. unbind nulls the
 * activity's fields, then uses the kept views to remove the listeners, so it can run only once.
 */
package com.valdario.vehicle.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdario.vehicle.R;

/**
 * ButterKnife binder that fills the activity's view fields and sends the five clickable views to
 * its onClick.
 */
public class MapSearchAddressActivity_ViewBinding implements Unbinder {
  private MapSearchAddressActivity target;

  /**
   * These five fields keep the clickable views apart from the activity, so unbind can still detach
   * their listeners after the activity's own fields are nulled.
   */
  private View viewLlMenu;

  private View viewLlStart;

  private View viewIvBack;

  private View viewBtnBack;

  private View viewTvCancel;

  @UiThread
  public MapSearchAddressActivity_ViewBinding(MapSearchAddressActivity target) {
    // Uses the window's decor view as the lookup root, so this must run after the activity's
    // content view is set, or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MapSearchAddressActivity_ViewBinding(final MapSearchAddressActivity target, View source) {
    this.target = target;

    View view;
    target.bottomSheet = Utils.findRequiredViewAsType(source, R.id.bottom_sheet, "field 'bottomSheet'", LinearLayout.class);
    target.edtClearText = Utils.findRequiredViewAsType(source, R.id.edt_text_clear, "field 'edtClearText'", EditText.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_search_map_address, "field 'mRecyclerView'", RecyclerView.class);
    target.llSearch = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'llSearch'", LinearLayout.class);
    target.llAddress = Utils.findRequiredViewAsType(source, R.id.ll_address, "field 'llAddress'", LinearLayout.class);
    target.llNavgation = Utils.findRequiredViewAsType(source, R.id.ll_navgation, "field 'llNavgation'", LinearLayout.class);
    // findRequiredView returns an untyped View that both castView and the listener use. castView
    // throws IllegalStateException if that view is not a LinearLayout.
    view = Utils.findRequiredView(source, R.id.ll_menu, "field 'llMenu' and method 'onClick'");
    target.llMenu = Utils.castView(view, R.id.ll_menu, "field 'llMenu'", LinearLayout.class);
    viewLlMenu = view;
    // DebouncingOnClickListener drops any click that arrives before the main thread runs its next
    // posted task. This applies across all such listeners, so a double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five clickable views go to the same onClick and pass the tapped view.
        target.onClick(p0);
      }
    });
    target.tvRange = Utils.findRequiredViewAsType(source, R.id.tv_range, "field 'tvRange'", TextView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvEndAddress = Utils.findRequiredViewAsType(source, R.id.tv_end_address, "field 'tvEndAddress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_start, "field 'llStart' and method 'onClick'");
    target.llStart = Utils.castView(view, R.id.ll_start, "field 'llStart'", LinearLayout.class);
    viewLlStart = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    // R.id.iv_back must be a LinearLayout in the layout, because that is the class castView checks
    // here.
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", LinearLayout.class);
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onClick'");
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", Button.class);
    viewBtnBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'mTvCancel' and method 'onClick'");
    target.mTvCancel = Utils.castView(view, R.id.tv_cancel, "field 'mTvCancel'", TextView.class);
    viewTvCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MapSearchAddressActivity target = this.target;
    // A second unbind throws here, before any nulling, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bottomSheet = null;
    target.edtClearText = null;
    target.mRecyclerView = null;
    target.llSearch = null;
    target.llAddress = null;
    target.llNavgation = null;
    target.llMenu = null;
    target.tvRange = null;
    target.tvCount = null;
    target.tvTime = null;
    target.tvEndAddress = null;
    target.llStart = null;
    target.ivBack = null;
    target.btnBack = null;
    target.mTvCancel = null;

    // The listeners are removed through the kept views because the activity's fields were just
    // nulled. After this, the views no longer hold the listeners, which reference the activity.
    viewLlMenu.setOnClickListener(null);
    viewLlMenu = null;
    viewLlStart.setOnClickListener(null);
    viewLlStart = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewBtnBack.setOnClickListener(null);
    viewBtnBack = null;
    viewTvCancel.setOnClickListener(null);
    viewTvCancel = null;
  }
}
