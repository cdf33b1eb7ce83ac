/*
 * Connects the repeat type row holder's option text and check box to the tv_option and cb views of
 * the row. It throws when either view is absent or of a different class.
 */
package com.valdario.inventory.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdario.inventory.R;
import com.valdario.inventory.adapter.SelectRepeatTypeAdapter.ViewHolder;

public class SelectRepeatTypeAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ViewHolder target;

  @UiThread
  public SelectRepeatTypeAdapter$ViewHolder_ViewBinding(ViewHolder target, View source) {
    this.target = target;

    target.mTvOption = Utils.findRequiredViewAsType(source, R.id.tv_option, "field 'mTvOption'", TextView.class);
    target.mCb = Utils.findRequiredViewAsType(source, R.id.cb, "field 'mCb'", CheckBox.class);
  }

  /**
   * Releases both view references. Calling it twice throws an IllegalStateException, since target
   * was nulled on the first call.
   */
  @Override
  @CallSuper
  public void unbind() {
    ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvOption = null;
    target.mCb = null;
  }
}
