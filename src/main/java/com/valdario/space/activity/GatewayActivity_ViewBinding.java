/*
 * Looks up the single RecyclerView of GatewayActivity in its layout and stores it in the
 * activity's mRv field; unbind later clears it.
 */
package com.valdario.space.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdario.space.R;

/**
 * Binds the views of GatewayActivity by their ids. unbind releases them.
 */
public class GatewayActivity_ViewBinding implements Unbinder {
  private GatewayActivity target;

  /**
   * Searches the window's decor view, so it only works once the activity's content view is set.
   */
  public GatewayActivity_ViewBinding(GatewayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GatewayActivity_ViewBinding(GatewayActivity target, View source) {
    this.target = target;

    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
  }

  /**
   * A second call throws, because the first one cleared target.
   */
  @Override
  public void unbind() {
    GatewayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRv = null;
  }
}
