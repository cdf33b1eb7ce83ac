/*
 * Fills IdeaFbAdapter.ViewHolder's checkbox and divider fields from an item view and throws if
 * either id is missing. unbind nulls both fields, and a second call throws.
 */
package com.valdario.personal.adapter;

import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdario.personal.R;

public class IdeaFbAdapter$ViewHolder_ViewBinding implements Unbinder {
  private IdeaFbAdapter.ViewHolder target;

  public IdeaFbAdapter$ViewHolder_ViewBinding(IdeaFbAdapter.ViewHolder target, View source) {
    this.target = target;

    target.mCb = Utils.findRequiredViewAsType(source, R.id.cb, "field 'mCb'", CheckBox.class);
    target.mLine = Utils.findRequiredView(source, R.id.line, "field 'mLine'");
  }

  @Override
  public void unbind() {
    IdeaFbAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCb = null;
    target.mLine = null;
  }
}
