/*
 * Connects a SubAreaListAdapter.ViewHolder to its item views. The constructor finds the name text
 * and the edit container by id and stores them on the holder, throwing if either is missing or has
 * a different type. unbind clears the target and then both fields, and throws if it is called a
 * second time.
 */
package com.valdario.space.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdario.space.R;

public class SubAreaListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SubAreaListAdapter.ViewHolder target;

  @UiThread
  public SubAreaListAdapter$ViewHolder_ViewBinding(SubAreaListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.mTvSubareaName = Utils.findRequiredViewAsType(source, R.id.tv_subarea_name, "field 'mTvSubareaName'", TextView.class);
    target.mRlSubareaEdit = Utils.findRequiredViewAsType(source, R.id.rl_subarea_edit, "field 'mRlSubareaEdit'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SubAreaListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvSubareaName = null;
    target.mRlSubareaEdit = null;
  }
}
