/*
 * Looks up each view of RfidBindEquipInfoActivity's layout by id, stores it in the activity's
 * fields, and wires the arrow and the two bottom buttons to the activity's single onClick through
 * debouncing listeners. The three clicked views are also kept here so unbind can detach their
 * listeners after the activity's fields are cleared. unbind can run only once per binding.
 */
package com.valdario.equipment.activity.rfid;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdario.common.view.CircularBeadImageView;
import com.valdario.common.view.CommonButton;
import com.valdario.equipment.R;

public class RfidBindEquipInfoActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null value marks the binding as already
   * cleared.
   */
  private RfidBindEquipInfoActivity target;

  /**
   * This and the next two view fields hold the clickable views so unbind can still reach them to
   * remove listeners after the activity's typed fields are nulled.
   */
  private View tvArrowView;

  private View tvLeftBtnView;

  private View tvRightBtnView;

  @UiThread
  public RfidBindEquipInfoActivity_ViewBinding(RfidBindEquipInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RfidBindEquipInfoActivity_ViewBinding(final RfidBindEquipInfoActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an error naming the field when the id is missing or the
    // view has another type, so a layout that drops one of these ids breaks binding at once.
    target.mIvEquipPic = Utils.findRequiredViewAsType(source, R.id.iv_equip_pic, "field 'mIvEquipPic'", CircularBeadImageView.class);
    target.mTvEquipName = Utils.findRequiredViewAsType(source, R.id.tv_equip_name, "field 'mTvEquipName'", TextView.class);
    target.mTvModel = Utils.findRequiredViewAsType(source, R.id.tv_model, "field 'mTvModel'", TextView.class);
    target.mTvSpaceSubarea = Utils.findRequiredViewAsType(source, R.id.tv_space_subarea, "field 'mTvSpaceSubarea'", TextView.class);
    target.mTvEquipCounts = Utils.findRequiredViewAsType(source, R.id.tv_equip_counts, "field 'mTvEquipCounts'", TextView.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
    View view;
    // Clickable views are found untyped first so the same View can be cast into the field and also
    // be given a listener.
    view = Utils.findRequiredView(source, R.id.tv_arrow, "field 'tvArrow' and method 'onClick'");
    target.tvArrow = Utils.castView(view, R.id.tv_arrow, "field 'tvArrow'", TextView.class);
    tvArrowView = view;
    // The listener passes the clicked view to onClick, which the arrow and both buttons share, so
    // onClick can only tell them apart by the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvLabelCounts = Utils.findRequiredViewAsType(source, R.id.tv_label_counts, "field 'mTvLabelCounts'", TextView.class);
    target.mRvScanInfoLabel = Utils.findRequiredViewAsType(source, R.id.rv_scan_info_label, "field 'mRvScanInfoLabel'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_left_btn, "field 'mTvLeftBtn' and method 'onClick'");
    target.mTvLeftBtn = Utils.castView(view, R.id.tv_left_btn, "field 'mTvLeftBtn'", TextView.class);
    tvLeftBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_right_btn, "field 'mTvRightBtn' and method 'onClick'");
    // The right button is cast to CommonButton, unlike the left one, so the activity field must be
    // of a type that accepts it.
    target.mTvRightBtn = Utils.castView(view, R.id.tv_right_btn, "field 'mTvRightBtn'", CommonButton.class);
    tvRightBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RfidBindEquipInfoActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvEquipPic = null;
    target.mTvEquipName = null;
    target.mTvModel = null;
    target.mTvSpaceSubarea = null;
    target.mTvEquipCounts = null;
    target.tvState = null;
    target.tvArrow = null;
    target.mTvLabelCounts = null;
    target.mRvScanInfoLabel = null;
    target.mTvLeftBtn = null;
    target.mTvRightBtn = null;

    // Listeners are removed through the kept views because the activity's fields are already null
    // at this point.
    tvArrowView.setOnClickListener(null);
    tvArrowView = null;
    tvLeftBtnView.setOnClickListener(null);
    tvLeftBtnView = null;
    tvRightBtnView.setOnClickListener(null);
    tvRightBtnView = null;
  }
}
