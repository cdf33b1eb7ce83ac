/*
 * Finds the two text views tvBack and tvContinue of WarehouseSuccessActivity and stores them in
 * its fields; unbind clears both and throws if called twice.
 */
package com.valdario.space.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdario.space.R;

/**
 * Binds the views of WarehouseSuccessActivity by their ids. unbind releases them.
 */
public class WarehouseSuccessActivity_ViewBinding implements Unbinder {
  private WarehouseSuccessActivity target;

  /**
   * Searches the window's decor view, so the activity's layout must already be set.
   */
  public WarehouseSuccessActivity_ViewBinding(WarehouseSuccessActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WarehouseSuccessActivity_ViewBinding(WarehouseSuccessActivity target, View source) {
    this.target = target;

    target.tvBack = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'tvBack'", TextView.class);
    target.tvContinue = Utils.findRequiredViewAsType(source, R.id.tv_continue, "field 'tvContinue'", TextView.class);
  }

  @Override
  public void unbind() {
    // target is read and then nulled before the fields, so only the first unbind reaches them.
    WarehouseSuccessActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBack = null;
    target.tvContinue = null;
  }
}
