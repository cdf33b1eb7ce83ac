/*
 * Connects SpaceEquipAddActivity's annotated fields to the views in its layout and routes clicks
 * on the state row and the two count buttons to its onClick. The constructor looks up each
 * required view, casts it to the field's type, and keeps the three clickable views so unbind can
 * detach their listeners. unbind may run only once, because a second call throws.
 */
package com.valdario.space.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdario.common.view.CircularBeadImageView;
import com.valdario.common.view.PLEditText;
import com.valdario.space.R;

public class SpaceEquipAddActivity_ViewBinding implements Unbinder {
  private SpaceEquipAddActivity target;

  /**
   * Held only so unbind can clear the click listeners set in the constructor.
   */
  private View viewLlState;
  private View viewIvSubtract;
  private View viewIvAdd;

  public SpaceEquipAddActivity_ViewBinding(SpaceEquipAddActivity target) {
    // Uses the window's decor view as the search root, so every id is looked up across the
    // activity's whole view tree.
    this(target, target.getWindow().getDecorView());
  }

  public SpaceEquipAddActivity_ViewBinding(final SpaceEquipAddActivity target, View source) {
    this.target = target;

    View view;
    target.mIvEquipPic = Utils.findRequiredViewAsType(source, R.id.iv_equip_pic, "field 'mIvEquipPic'", CircularBeadImageView.class);
    target.mTvEquipName = Utils.findRequiredViewAsType(source, R.id.tv_equip_name, "field 'mTvEquipName'", TextView.class);
    target.mTvModel = Utils.findRequiredViewAsType(source, R.id.tv_model, "field 'mTvModel'", TextView.class);
    target.mTvSpaceSubarea = Utils.findRequiredViewAsType(source, R.id.tv_space_subarea, "field 'mTvSpaceSubarea'", TextView.class);
    target.mTvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'mTvState'", TextView.class);
    // Looked up once as a plain View, then cast for the field and reused for the listener; the
    // description string names both the field and the method for the message shown if the lookup
    // fails.
    view = Utils.findRequiredView(source, R.id.ll_state, "field 'mLlState' and method 'onClick'");
    target.mLlState = Utils.castView(view, R.id.ll_state, "field 'mLlState'", LinearLayout.class);
    viewLlState = view;
    // The debouncing listener filters rapid repeat taps before forwarding the clicked view, so
    // onClick can tell the three sources apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_subtract, "field 'mIvSubtract' and method 'onClick'");
    target.mIvSubtract = Utils.castView(view, R.id.iv_subtract, "field 'mIvSubtract'", ImageView.class);
    viewIvSubtract = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mEtEquipCounts = Utils.findRequiredViewAsType(source, R.id.et_equip_counts, "field 'mEtEquipCounts'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_add, "field 'mIvAdd' and method 'onClick'");
    target.mIvAdd = Utils.castView(view, R.id.iv_add, "field 'mIvAdd'", ImageView.class);
    viewIvAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mCb = Utils.findRequiredViewAsType(source, R.id.cb, "field 'mCb'", CheckBox.class);
    target.mEtOutRecord = Utils.findRequiredViewAsType(source, R.id.et_out_record, "field 'mEtOutRecord'", PLEditText.class);
    target.mLlOutRecord = Utils.findRequiredViewAsType(source, R.id.ll_out_record, "field 'mLlOutRecord'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SpaceEquipAddActivity target = this.target;
    // A null target marks the bindings as already cleared, so a second unbind fails at once
    // instead of touching released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's references to its views so they are no longer held after unbinding.
    target.mIvEquipPic = null;
    target.mTvEquipName = null;
    target.mTvModel = null;
    target.mTvSpaceSubarea = null;
    target.mTvState = null;
    target.mLlState = null;
    target.mIvSubtract = null;
    target.mEtEquipCounts = null;
    target.mIvAdd = null;
    target.mCb = null;
    target.mEtOutRecord = null;
    target.mLlOutRecord = null;

    // Listeners are removed after the fields are cleared, and each stored view is then nulled too.
    viewLlState.setOnClickListener(null);
    viewLlState = null;
    viewIvSubtract.setOnClickListener(null);
    viewIvSubtract = null;
    viewIvAdd.setOnClickListener(null);
    viewIvAdd = null;
  }
}
