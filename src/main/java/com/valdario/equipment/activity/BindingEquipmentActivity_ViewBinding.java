/*
 * Binds BindingEquipmentActivity's nine view fields from a root view and routes clicks on the two
 * bottom buttons to its onClick. The one-argument constructor binds against the activity window's
 * decor view. unbind clears every field and both listeners, and a second call ends in an
 * IllegalStateException.
 */
package com.valdario.equipment.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdario.common.view.CircularBeadImageView;
import com.valdario.equipment.R;

public class BindingEquipmentActivity_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind; a null value there means the bindings were already released.
   */
  private BindingEquipmentActivity target;

  /**
   * Button references are kept so unbind can detach their listeners.
   */
  private View tvLeftBtnView;

  private View tvRightBtnView;

  public BindingEquipmentActivity_ViewBinding(BindingEquipmentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BindingEquipmentActivity_ViewBinding(final BindingEquipmentActivity target, View source) {
    this.target = target;

    View view;
    // Every lookup is required, so a layout lacking one of these ids fails at binding time rather
    // than leaving a null field.
    target.mIvEquipPic = Utils.findRequiredViewAsType(source, R.id.iv_equip_pic, "field 'mIvEquipPic'", CircularBeadImageView.class);
    target.mTvEquipName = Utils.findRequiredViewAsType(source, R.id.tv_equip_name, "field 'mTvEquipName'", TextView.class);
    target.mTvModel = Utils.findRequiredViewAsType(source, R.id.tv_model, "field 'mTvModel'", TextView.class);
    target.mTvSpaceSubarea = Utils.findRequiredViewAsType(source, R.id.tv_space_subarea, "field 'mTvSpaceSubarea'", TextView.class);
    target.mTvEquipCounts = Utils.findRequiredViewAsType(source, R.id.tv_equip_counts, "field 'mTvEquipCounts'", TextView.class);
    target.mTvLabelCounts = Utils.findRequiredViewAsType(source, R.id.tv_label_counts, "field 'mTvLabelCounts'", TextView.class);
    target.mRvScanInfoLabel = Utils.findRequiredViewAsType(source, R.id.rv_scan_info_label, "field 'mRvScanInfoLabel'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_left_btn, "field 'mTvLeftBtn' and method 'onClick'");
    target.mTvLeftBtn = Utils.castView(view, R.id.tv_left_btn, "field 'mTvLeftBtn'", TextView.class);
    tvLeftBtnView = view;
    // Debounced listener; onClick decides between the previous and next step by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_right_btn, "field 'mTvRightBtn' and method 'onClick'");
    target.mTvRightBtn = Utils.castView(view, R.id.tv_right_btn, "field 'mTvRightBtn'", TextView.class);
    tvRightBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BindingEquipmentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvEquipPic = null;
    target.mTvEquipName = null;
    target.mTvModel = null;
    target.mTvSpaceSubarea = null;
    target.mTvEquipCounts = null;
    target.mTvLabelCounts = null;
    target.mRvScanInfoLabel = null;
    target.mTvLeftBtn = null;
    target.mTvRightBtn = null;

    // Detaching the listeners stops the buttons from reaching the activity after unbind.
    tvLeftBtnView.setOnClickListener(null);
    tvLeftBtnView = null;
    tvRightBtnView.setOnClickListener(null);
    tvRightBtnView = null;
  }
}
