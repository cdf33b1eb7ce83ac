/*
 * Connects CarInMapActivity's annotated fields and its click handler to the views of its layout.
 * The constructor looks up each view by id in a source view and assigns it to the matching field.
 * For the four clickable views it also keeps a reference and installs a listener that forwards to
 * the activity's onClick. unbind reverses this, clearing the fields and the listeners, and may run
 * only once per binding.
 */
package com.valdario.vehicle.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdario.vehicle.R;

public class CarInMapActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null afterwards marks the binding as used up.
   */
  private CarInMapActivity target;

  private View viewIbBack;

  private View viewLlScreen;

  private View viewIvRefresh;

  private View viewTvCancel;

  @UiThread
  public CarInMapActivity_ViewBinding(CarInMapActivity target) {
    // The window's decor view is used as the root, so the ids are searched across the whole
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CarInMapActivity_ViewBinding(final CarInMapActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an exception naming the field if the id is missing, so a layout
    // without one of these views stops binding here.
    view = Utils.findRequiredView(source, R.id.ib_back, "field 'mIbBack' and method 'onClick'");
    target.mIbBack = Utils.castView(view, R.id.ib_back, "field 'mIbBack'", ImageButton.class);
    // Kept so unbind can later remove the listener from this exact view.
    viewIbBack = view;
    // The debouncing listener ignores further clicks, on any of these views, until a re-enable
    // posted to the main thread has run, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_screen, "field 'mLlScreen' and method 'onClick'");
    target.mLlScreen = Utils.castView(view, R.id.ll_screen, "field 'mLlScreen'", LinearLayout.class);
    viewLlScreen = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without a click handler are looked up and cast in one step and need no stored
    // reference.
    target.edtClearText = Utils.findRequiredViewAsType(source, R.id.edt_clear_text, "field 'edtClearText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_refresh, "field 'ivRefresh' and method 'onClick'");
    target.ivRefresh = Utils.castView(view, R.id.iv_refresh, "field 'ivRefresh'", ImageView.class);
    viewIvRefresh = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onClick'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    viewTvCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rl_view, "field 'mRecyclerView'", RecyclerView.class);
    target.rlMenu = Utils.findRequiredViewAsType(source, R.id.rl_menu, "field 'rlMenu'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CarInMapActivity target = this.target;
    // A second call throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIbBack = null;
    target.mLlScreen = null;
    target.edtClearText = null;
    target.ivRefresh = null;
    target.tvCancel = null;
    target.mRecyclerView = null;
    target.rlMenu = null;

    // Each listener is removed so the view no longer holds the forwarding callback into the
    // activity.
    viewIbBack.setOnClickListener(null);
    viewIbBack = null;
    viewLlScreen.setOnClickListener(null);
    viewLlScreen = null;
    viewIvRefresh.setOnClickListener(null);
    viewIvRefresh = null;
    viewTvCancel.setOnClickListener(null);
    viewTvCancel = null;
  }
}
