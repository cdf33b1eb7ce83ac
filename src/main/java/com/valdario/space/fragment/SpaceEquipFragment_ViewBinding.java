/*
 * Binds and clears the two annotated views of SpaceEquipFragment. The constructor finds cd_bot and
 * btn_sure in the given view and assigns them to the target, and unbind sets both fields back to
 * null.
 */
package com.valdario.space.fragment;

import android.view.View;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdario.common.view.CommonButton;
import com.valdario.space.R;

public class SpaceEquipFragment_ViewBinding implements Unbinder {
  private SpaceEquipFragment target;

  public SpaceEquipFragment_ViewBinding(SpaceEquipFragment target, View source) {
    this.target = target;

    target.mCd = Utils.findRequiredViewAsType(source, R.id.cd_bot, "field 'mCd'", CardView.class);
    target.btnSure = Utils.findRequiredViewAsType(source, R.id.btn_sure, "field 'btnSure'", CommonButton.class);
  }

  @Override
  public void unbind() {
    SpaceEquipFragment target = this.target;
    // The target is cleared after the first unbind, so a second call throws instead of touching
    // the fragment again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCd = null;
    target.btnSure = null;
  }
}
