/*
 * Finds the three text views and the CommonButton btnSure of UnBindBatchChangeSubareaActivity and
 * stores them in its fields. unbind nulls all four and throws on a second call.
 */
package com.valdario.space.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdario.common.view.CommonButton;
import com.valdario.space.R;

/**
 * Binds the views of UnBindBatchChangeSubareaActivity by their ids. unbind releases them.
 */
public class UnBindBatchChangeSubareaActivity_ViewBinding implements Unbinder {
  private UnBindBatchChangeSubareaActivity target;

  /**
   * Searches the window's decor view, so the activity must have set its layout first.
   */
  public UnBindBatchChangeSubareaActivity_ViewBinding(UnBindBatchChangeSubareaActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * If any of the four ids is missing from source, or holds a view of another class, the lookup
   * throws with the quoted field name.
   */
  public UnBindBatchChangeSubareaActivity_ViewBinding(UnBindBatchChangeSubareaActivity target, View source) {
    this.target = target;

    target.tvEquipInfo = Utils.findRequiredViewAsType(source, R.id.tv_equip_info, "field 'tvEquipInfo'", TextView.class);
    target.tvSpace = Utils.findRequiredViewAsType(source, R.id.tv_space, "field 'tvSpace'", TextView.class);
    target.tvInSubarea = Utils.findRequiredViewAsType(source, R.id.tv_in_subarea, "field 'tvInSubarea'", TextView.class);
    target.btnSure = Utils.findRequiredViewAsType(source, R.id.btn_sure, "field 'btnSure'", CommonButton.class);
  }

  @Override
  public void unbind() {
    UnBindBatchChangeSubareaActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvEquipInfo = null;
    target.tvSpace = null;
    target.tvInSubarea = null;
    target.btnSure = null;
  }
}
