/*
 * Fills the two Button fields of RfidFinishActivity from the layout by id and sets them back to
 * null on unbind. The one-argument constructor looks the views up under the window's decor view.
 * unbind works once only: a second call finds target null and throws IllegalStateException.
 */
package com.valdario.equipment.activity.rfid;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdario.equipment.R;

public class RfidFinishActivity_ViewBinding implements Unbinder {
  private RfidFinishActivity target;

  public RfidFinishActivity_ViewBinding(RfidFinishActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RfidFinishActivity_ViewBinding(RfidFinishActivity target, View source) {
    this.target = target;

    target.mTvLeftBtn = Utils.findRequiredViewAsType(source, R.id.tv_left_btn, "field 'mTvLeftBtn'", Button.class);
    target.mTvRightBtn = Utils.findRequiredViewAsType(source, R.id.tv_right_btn, "field 'mTvRightBtn'", Button.class);
  }

  @Override
  public void unbind() {
    RfidFinishActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvLeftBtn = null;
    target.mTvRightBtn = null;
  }
}
