/*
 * Connects BindEquipTwoActivity's annotated view fields to views found under a root view. It also
 * wires the three clickable views to the activity's onClick. The single-argument constructor uses
 * the activity window's decor view as that root. unbind reverses everything: it clears the fields,
 * detaches the listeners and drops its target, so a second call throws.
 */
package com.valdario.equipment.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdario.common.view.PLEditText;
import com.valdario.equipment.R;

public class BindEquipTwoActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; that null is what marks the bindings as already released.
   */
  private BindEquipTwoActivity target;

  /**
   * These view references are kept only so unbind can remove the click listeners from the same
   * views.
   */
  private View llEquipInfoView;

  private View llStateView;

  private View tvNextStepView;

  public BindEquipTwoActivity_ViewBinding(BindEquipTwoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BindEquipTwoActivity_ViewBinding(final BindEquipTwoActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup is required, so a layout missing one of these ids fails at binding time with a
    // message naming the field.
    view = Utils.findRequiredView(source, R.id.ll_equip_info, "field 'mLlEquipInfo' and method 'onClick'");
    target.mLlEquipInfo = Utils.castView(view, R.id.ll_equip_info, "field 'mLlEquipInfo'", LinearLayout.class);
    llEquipInfoView = view;
    // Debounced listener; onClick tells the three clickable views apart by their id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvEquipInfo = Utils.findRequiredViewAsType(source, R.id.tv_equip_info, "field 'mTvEquipInfo'", TextView.class);
    target.mTvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'mTvState'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_state, "field 'mLlState' and method 'onClick'");
    target.mLlState = Utils.castView(view, R.id.ll_state, "field 'mLlState'", LinearLayout.class);
    llStateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mCb = Utils.findRequiredViewAsType(source, R.id.cb, "field 'mCb'", CheckBox.class);
    target.mLlOutRecord = Utils.findRequiredViewAsType(source, R.id.ll_out_record, "field 'mLlOutRecord'", LinearLayout.class);
    target.mEtOutRecord = Utils.findRequiredViewAsType(source, R.id.et_out_record, "field 'mEtOutRecord'", PLEditText.class);
    view = Utils.findRequiredView(source, R.id.tv_next_step, "field 'mTvNextStep' and method 'onClick'");
    target.mTvNextStep = Utils.castView(view, R.id.tv_next_step, "field 'mTvNextStep'", TextView.class);
    tvNextStepView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BindEquipTwoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlEquipInfo = null;
    target.mTvEquipInfo = null;
    target.mTvState = null;
    target.mLlState = null;
    target.mCb = null;
    target.mLlOutRecord = null;
    target.mEtOutRecord = null;
    target.mTvNextStep = null;

    // Listeners are removed before the references are dropped, so the views no longer call back
    // into the activity.
    llEquipInfoView.setOnClickListener(null);
    llEquipInfoView = null;
    llStateView.setOnClickListener(null);
    llStateView = null;
    tvNextStepView.setOnClickListener(null);
    tvNextStepView = null;
  }
}
