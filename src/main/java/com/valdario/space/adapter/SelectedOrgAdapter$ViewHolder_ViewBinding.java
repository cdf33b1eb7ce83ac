/*
 * Connects a SelectedOrgAdapter.ViewHolder to its item views. The constructor finds the content
 * text and the divider by id in the source view and stores them on the holder. unbind clears the
 * target and then both fields, so a second call finds no target and throws.
 */
package com.valdario.space.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdario.space.R;

public class SelectedOrgAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SelectedOrgAdapter.ViewHolder target;

  @UiThread
  public SelectedOrgAdapter$ViewHolder_ViewBinding(SelectedOrgAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    target.mView = Utils.findRequiredView(source, R.id.view_line, "field 'mView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectedOrgAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvContent = null;
    target.mView = null;
  }
}
