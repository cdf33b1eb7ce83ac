/*
 * Finds the five views of RfidEquipChangeSubareaActivity's layout by id and stores them in its
 * fields; unbind nulls those fields and can run only once.
 */
package com.valdario.equipment.activity.rfid;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdario.common.view.CommonButton;
import com.valdario.equipment.R;

public class RfidEquipChangeSubareaActivity_ViewBinding implements Unbinder {
  private RfidEquipChangeSubareaActivity target;

  @UiThread
  public RfidEquipChangeSubareaActivity_ViewBinding(RfidEquipChangeSubareaActivity target) {
    // Searches the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RfidEquipChangeSubareaActivity_ViewBinding(RfidEquipChangeSubareaActivity target,
      View source) {
    this.target = target;

    // Each lookup fails with an error naming the field if the id is missing or the view has
    // another type.
    target.tvOldSubarea = Utils.findRequiredViewAsType(source, R.id.tv_old_subarea, "field 'tvOldSubarea'", TextView.class);
    target.llNewSubarea = Utils.findRequiredViewAsType(source, R.id.ll_new_subarea, "field 'llNewSubarea'", LinearLayout.class);
    target.tvNewSubarea = Utils.findRequiredViewAsType(source, R.id.tv_new_subarea, "field 'tvNewSubarea'", TextView.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    target.tvSure = Utils.findRequiredViewAsType(source, R.id.tv_sure, "field 'tvSure'", CommonButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RfidEquipChangeSubareaActivity target = this.target;
    // A null target means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvOldSubarea = null;
    target.llNewSubarea = null;
    target.tvNewSubarea = null;
    target.mRv = null;
    target.tvSure = null;
  }
}
