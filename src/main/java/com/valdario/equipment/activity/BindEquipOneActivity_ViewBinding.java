/*
 * Looks up the first binding step's views on a root view and assigns them to
 * BindEquipOneActivity's fields. It wires the space row, subarea row, next-step button and
 * multi-label button to the activity's onClick. Without a root view argument, the window's decor
 * view is used. Every lookup is required, so a layout lacking any of these ids fails during
 * construction. unbind may run only once; it nulls the fields and removes the four listeners.
 */
package com.valdario.equipment.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdario.equipment.R;

public class BindEquipOneActivity_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind. A null value means the bindings were already released.
   */
  private BindEquipOneActivity target;

  /**
   * The four clickable views, kept so that unbind can detach their listeners.
   */
  private View llBindSpaceView;
  private View llSubareaView;
  private View tvNextStepView;
  private View tvMultiLabelView;

  public BindEquipOneActivity_ViewBinding(BindEquipOneActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BindEquipOneActivity_ViewBinding(final BindEquipOneActivity target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click listener. If the id is absent, the
    // description string names both in the error.
    view = Utils.findRequiredView(source, R.id.ll_bind_space, "field 'mLlBindSpace' and method 'onClick'");
    target.mLlBindSpace = Utils.castView(view, R.id.ll_bind_space, "field 'mLlBindSpace'", LinearLayout.class);
    llBindSpaceView = view;
    // Debouncing drops a fast repeat tap, so a double tap on the space row reaches onClick once
    // rather than opening the picker twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Display-only views get typed lookups with no listener attached.
    target.mTvSpace = Utils.findRequiredViewAsType(source, R.id.tv_space, "field 'mTvSpace'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_subarea, "field 'mLlSubarea' and method 'onClick'");
    target.mLlSubarea = Utils.castView(view, R.id.ll_subarea, "field 'mLlSubarea'", LinearLayout.class);
    llSubareaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvSelectSubareaHint = Utils.findRequiredViewAsType(source, R.id.tv_select_subarea_hint, "field 'mTvSelectSubareaHint'", TextView.class);
    target.mTvSubarea = Utils.findRequiredViewAsType(source, R.id.tv_subarea, "field 'mTvSubarea'", TextView.class);
    target.mRvLabelNumList = Utils.findRequiredViewAsType(source, R.id.rv_label_num_list, "field 'mRvLabelNumList'", RecyclerView.class);
    target.mTvLabelCounts = Utils.findRequiredViewAsType(source, R.id.tv_label_counts, "field 'mTvLabelCounts'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_next_step, "field 'mTvNextStep' and method 'onClick'");
    target.mTvNextStep = Utils.castView(view, R.id.tv_next_step, "field 'mTvNextStep'", TextView.class);
    tvNextStepView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_multi_label, "field 'mTvMultiLabel' and method 'onClick'");
    target.mTvMultiLabel = Utils.castView(view, R.id.tv_multi_label, "field 'mTvMultiLabel'", TextView.class);
    tvMultiLabelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The hint is bound even though the activity may hide it on devices that are not scanners, so
    // the id must exist in every layout variant.
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
  }

  @Override
  public void unbind() {
    BindEquipOneActivity target = this.target;
    // Calling unbind twice throws rather than touching an activity that is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlBindSpace = null;
    target.mTvSpace = null;
    target.mLlSubarea = null;
    target.mTvSelectSubareaHint = null;
    target.mTvSubarea = null;
    target.mRvLabelNumList = null;
    target.mTvLabelCounts = null;
    target.mTvNextStep = null;
    target.mTvMultiLabel = null;
    target.tvHint = null;

    // Removing the listeners drops each view's reference to an anonymous listener that holds the
    // activity.
    llBindSpaceView.setOnClickListener(null);
    llBindSpaceView = null;
    llSubareaView.setOnClickListener(null);
    llSubareaView = null;
    tvNextStepView.setOnClickListener(null);
    tvNextStepView = null;
    tvMultiLabelView.setOnClickListener(null);
    tvMultiLabelView = null;
  }
}
