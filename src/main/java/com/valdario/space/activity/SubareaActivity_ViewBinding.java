/*
 * Looks up the RecyclerView with id mRv in SubareaActivity's layout and stores it in the
 * activity's mRv field; unbind clears it again.
 */
package com.valdario.space.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdario.space.R;

/**
 * Binds the views of SubareaActivity by their ids. unbind releases them.
 */
public class SubareaActivity_ViewBinding implements Unbinder {
  private SubareaActivity target;

  /**
   * Searches the window's decor view, so the activity's layout must already be set.
   */
  public SubareaActivity_ViewBinding(SubareaActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SubareaActivity_ViewBinding(SubareaActivity target, View source) {
    this.target = target;

    target.mRv = Utils.findRequiredViewAsType(source, R.id.mRv, "field 'mRv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    // A second unbind throws, because the first one cleared target.
    SubareaActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRv = null;
  }
}
