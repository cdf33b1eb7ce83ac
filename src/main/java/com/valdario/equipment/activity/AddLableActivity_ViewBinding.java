/*
 * Wires an AddLableActivity to its layout. The constructor fills each annotated field from a
 * required lookup, and it gives the manual-input, undo and confirm views debouncing listeners that
 * all call the activity's one onClick handler. unbind may run once per binding. It nulls the
 * activity's fields and then removes the three listeners through the views stored here.
 */
package com.valdario.equipment.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdario.common.view.CircularBeadImageView;
import com.valdario.equipment.R;

public class AddLableActivity_ViewBinding implements Unbinder {
  private AddLableActivity target;

  /**
   * Click targets are kept here because the activity's matching fields are already null by the
   * time unbind removes the listeners.
   */
  private View tvLabelInputView;

  private View tvLeftBtnView;

  private View tvRightBtnView;

  public AddLableActivity_ViewBinding(AddLableActivity target) {
    // Uses the decor view, so the activity's content view must be set first or the required
    // lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  public AddLableActivity_ViewBinding(final AddLableActivity target, View source) {
    this.target = target;

    View view;
    // Each description string only appears in the exception raised when that id is missing or the
    // view has the wrong type.
    target.mFlScanContainer = Utils.findRequiredViewAsType(source, R.id.fl_scan_container, "field 'mFlScanContainer'", FrameLayout.class);
    target.mIvEquipPic = Utils.findRequiredViewAsType(source, R.id.iv_equip_pic, "field 'mIvEquipPic'", CircularBeadImageView.class);
    target.mTvEquipName = Utils.findRequiredViewAsType(source, R.id.tv_equip_name, "field 'mTvEquipName'", TextView.class);
    target.mTvModel = Utils.findRequiredViewAsType(source, R.id.tv_model, "field 'mTvModel'", TextView.class);
    target.mTvSpaceSubarea = Utils.findRequiredViewAsType(source, R.id.tv_space_subarea, "field 'mTvSpaceSubarea'", TextView.class);
    target.mTvEquipCounts = Utils.findRequiredViewAsType(source, R.id.tv_equip_counts, "field 'mTvEquipCounts'", TextView.class);
    target.mTvLabelCounts = Utils.findRequiredViewAsType(source, R.id.tv_label_counts, "field 'mTvLabelCounts'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_label_input, "field 'mTvLabelInput' and method 'onClick'");
    target.mTvLabelInput = Utils.castView(view, R.id.tv_label_input, "field 'mTvLabelInput'", TextView.class);
    tvLabelInputView = view;
    // The debouncing listener ignores a click while an earlier one is still pending, so a fast
    // double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The recycler view is only stored here; its adapter and layout manager are set by the
    // activity.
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
    // The target is copied and nulled first, so a repeated unbind throws at the null check instead
    // of touching released views.
    AddLableActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mFlScanContainer = null;
    target.mIvEquipPic = null;
    target.mTvEquipName = null;
    target.mTvModel = null;
    target.mTvSpaceSubarea = null;
    target.mTvEquipCounts = null;
    target.mTvLabelCounts = null;
    target.mTvLabelInput = null;
    target.mRvScanInfoLabel = null;
    target.mTvLeftBtn = null;
    target.mTvRightBtn = null;

    // The listeners are detached through the stored views, not the activity fields, which were
    // just set to null.
    tvLabelInputView.setOnClickListener(null);
    tvLabelInputView = null;
    tvLeftBtnView.setOnClickListener(null);
    tvLeftBtnView = null;
    tvRightBtnView.setOnClickListener(null);
    tvRightBtnView = null;
  }
}
