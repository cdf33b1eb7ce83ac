/*
 * Connects a state option row holder to its views: the constructor finds the container, text,
 * check icon and divider line in the row by id and stores them on the holder, and unbind clears
 * those references once, throwing if called again.
 */
package com.valdario.space.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdario.space.R;

public class SelectEquipStateAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SelectEquipStateAdapter.ViewHolder target;

  public SelectEquipStateAdapter$ViewHolder_ViewBinding(SelectEquipStateAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.rlCont = Utils.findRequiredViewAsType(source, R.id.rl_cont, "field 'rlCont'", RelativeLayout.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    target.mIvChecked = Utils.findRequiredViewAsType(source, R.id.iv_checked, "field 'mIvChecked'", ImageView.class);
    // The divider is looked up as a plain View, so no type is checked for it.
    target.mLine = Utils.findRequiredView(source, R.id.line, "field 'mLine'");
  }

  @Override
  public void unbind() {
    SelectEquipStateAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlCont = null;
    target.mTvContent = null;
    target.mIvChecked = null;
    target.mLine = null;
  }
}
