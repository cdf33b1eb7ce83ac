/*
 * Connects the ViewHolder's two fields to views found by id in the inflated row, and nulls them on
 * unbind.
 */
package com.valdario.vehicle.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdario.vehicle.R;

public class SelectedOrgAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SelectedOrgAdapter.ViewHolder target;

  public SelectedOrgAdapter$ViewHolder_ViewBinding(SelectedOrgAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The description string names the field in the exception thrown when the id is absent from
    // the layout.
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    target.mView = Utils.findRequiredView(source, R.id.view_line, "field 'mView'");
  }

  @Override
  public void unbind() {
    SelectedOrgAdapter.ViewHolder target = this.target;
    // Unbinding is allowed only once, because target is cleared just below and a second call hits
    // this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvContent = null;
    target.mView = null;
  }
}
