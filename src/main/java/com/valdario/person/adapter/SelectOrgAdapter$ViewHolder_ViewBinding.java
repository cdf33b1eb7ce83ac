/*
 * Binds SelectOrgAdapter.ViewHolder's checkbox and next-level layout from the row view passed in.
 * unbind sets both fields to null and throws if the bindings were already cleared.
 */
package com.valdario.person.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdario.person.R;

public class SelectOrgAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SelectOrgAdapter.ViewHolder target;

  public SelectOrgAdapter$ViewHolder_ViewBinding(SelectOrgAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has a different type, and names the
    // field in its error message.
    target.mCb = Utils.findRequiredViewAsType(source, R.id.cb, "field 'mCb'", CheckBox.class);
    target.mRlNextLevel = Utils.findRequiredViewAsType(source, R.id.rl_next_level, "field 'mRlNextLevel'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    SelectOrgAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCb = null;
    target.mRlNextLevel = null;
  }
}
