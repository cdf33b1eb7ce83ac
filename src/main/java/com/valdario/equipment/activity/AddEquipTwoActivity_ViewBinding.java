/*
 * Wires an AddEquipTwoActivity to its layout. The constructor looks up each required view by id,
 * stores it in the matching activity field, and gives the five clickable views a debouncing
 * listener that forwards to the activity's single onClick handler. Those five views are also kept
 * here so that unbind can detach their listeners. unbind works once per binding: it clears the
 * activity's fields and listeners, and any later call throws.
 */
package com.valdario.equipment.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdario.common.view.PLEditText;
import com.valdario.equipment.R;

public class AddEquipTwoActivity_ViewBinding implements Unbinder {
  private AddEquipTwoActivity target;

  /**
   * These click targets are kept apart from the activity's fields because unbind nulls those
   * fields before it removes the listeners.
   */
  private View llEquipInfoView;

  private View llStateView;

  private View tvNextStepView;

  private View ivSubtractView;

  private View ivAddView;

  public AddEquipTwoActivity_ViewBinding(AddEquipTwoActivity target) {
    // Binding against the window's decor view needs the content view to be set already, because
    // every lookup below is a required one and throws when its id is missing.
    this(target, target.getWindow().getDecorView());
  }

  public AddEquipTwoActivity_ViewBinding(final AddEquipTwoActivity target, View source) {
    this.target = target;

    View view;
    // The description string is only used in the exception message when the view is missing or has
    // the wrong type.
    view = Utils.findRequiredView(source, R.id.ll_equip_info, "field 'mLlEquipInfo' and method 'onClick'");
    target.mLlEquipInfo = Utils.castView(view, R.id.ll_equip_info, "field 'mLlEquipInfo'", LinearLayout.class);
    llEquipInfoView = view;
    // ButterKnife's debouncing listener drops a click that arrives while an earlier one is still
    // pending, so a quick double tap reaches onClick once.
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
    // No listener is attached here to the checkbox, the out-record container or its edit text;
    // only the fields are filled.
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
    view = Utils.findRequiredView(source, R.id.iv_subtract, "field 'mIvSubtract' and method 'onClick'");
    target.mIvSubtract = Utils.castView(view, R.id.iv_subtract, "field 'mIvSubtract'", ImageView.class);
    ivSubtractView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The count field gets no click binding; only the subtract and add icons around it forward to
    // onClick.
    target.mEtEquipCounts = Utils.findRequiredViewAsType(source, R.id.et_equip_counts, "field 'mEtEquipCounts'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_add, "field 'mIvAdd' and method 'onClick'");
    target.mIvAdd = Utils.castView(view, R.id.iv_add, "field 'mIvAdd'", ImageView.class);
    ivAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The field is copied to a local and nulled first, so a second unbind hits the null check and
    // throws instead of touching views that were already released.
    AddEquipTwoActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mLlEquipInfo = null;
    target.mTvEquipInfo = null;
    target.mTvState = null;
    target.mLlState = null;
    target.mCb = null;
    target.mLlOutRecord = null;
    target.mEtOutRecord = null;
    target.mTvNextStep = null;
    target.mIvSubtract = null;
    target.mEtEquipCounts = null;
    target.mIvAdd = null;

    // Listeners are removed through the views stored here, because the activity's fields for them
    // were set to null just above.
    llEquipInfoView.setOnClickListener(null);
    llEquipInfoView = null;
    llStateView.setOnClickListener(null);
    llStateView = null;
    tvNextStepView.setOnClickListener(null);
    tvNextStepView = null;
    ivSubtractView.setOnClickListener(null);
    ivSubtractView = null;
    ivAddView.setOnClickListener(null);
    ivAddView = null;
  }
}
