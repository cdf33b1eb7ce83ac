/*
 * Connects a space row holder to its name text and check icon: the constructor finds both views by
 * id in the row, throwing if either is missing, and unbind clears them once, throwing on a second
 * call.
 */
package com.valdario.space.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdario.space.R;

public class SelectSpaceAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SelectSpaceAdapter.ViewHolder target;

  public SelectSpaceAdapter$ViewHolder_ViewBinding(SelectSpaceAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.mTvSpaceName = Utils.findRequiredViewAsType(source, R.id.tv_space_name, "field 'mTvSpaceName'", TextView.class);
    // The field name and view id differ here, so a layout rename must update the id, not the
    // field.
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.iv_checked, "field 'mImageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    SelectSpaceAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvSpaceName = null;
    target.mImageView = null;
  }
}
