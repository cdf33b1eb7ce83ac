/*
 * Binds the fragment's single RecyclerView field to R.id.rv under the given root and clears it in
 * unbind, which throws if run twice.
 */
package com.valdario.space.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdario.space.R;

/**
 * Binds the views of SubareaTotalFragment by their ids. unbind releases them.
 */
public class SubareaTotalFragment_ViewBinding implements Unbinder {
  private SubareaTotalFragment target;

  public SubareaTotalFragment_ViewBinding(SubareaTotalFragment target, View source) {
    this.target = target;

    // Throws IllegalStateException if R.id.rv is missing or is not a RecyclerView.
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SubareaTotalFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRv = null;
  }
}
