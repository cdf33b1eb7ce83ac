/*
 * Binds the space row holder's name text and check image to tv_space_name and iv_checked in the
 * row view. A missing view or wrong class throws during construction.
 */
package com.valdario.inventory.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdario.inventory.R;
import com.valdario.inventory.adapter.SelectSpaceAdapter.ViewHolder;

public class SelectSpaceAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ViewHolder target;

  @UiThread
  public SelectSpaceAdapter$ViewHolder_ViewBinding(ViewHolder target, View source) {
    this.target = target;

    target.mTvSpaceName = Utils.findRequiredViewAsType(source, R.id.tv_space_name, "field 'mTvSpaceName'", TextView.class);
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.iv_checked, "field 'mImageView'", ImageView.class);
  }

  /**
   * Drops both view references and the target. A repeat call fails with IllegalStateException
   * because the target is already null.
   */
  @Override
  @CallSuper
  public void unbind() {
    ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvSpaceName = null;
    target.mImageView = null;
  }
}
