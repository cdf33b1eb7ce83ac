/*
 * Looks up the row container, text, check image and divider of a SelectEquipStateAdapter row
 * holder and stores them in its fields, then clears them on unbind. A missing id or wrong type
 * throws in the constructor; unbind throws if called twice.
 */
package com.valdario.equipment.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdario.equipment.R;

public class SelectEquipStateAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SelectEquipStateAdapter.ViewHolder target;

  @UiThread
  public SelectEquipStateAdapter$ViewHolder_ViewBinding(SelectEquipStateAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.rlInfo = Utils.findRequiredViewAsType(source, R.id.rl_cont, "field 'rlInfo'", RelativeLayout.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    target.mIvChecked = Utils.findRequiredViewAsType(source, R.id.iv_checked, "field 'mIvChecked'", ImageView.class);
    // The divider is held as a plain View, so only its presence is checked, not its type.
    target.mLine = Utils.findRequiredView(source, R.id.line, "field 'mLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectEquipStateAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlInfo = null;
    target.mTvContent = null;
    target.mIvChecked = null;
    target.mLine = null;
  }
}
