/*
 * Connects RfidSingleBindActivity to its layout: the constructor looks up each view by id, casts
 * it, stores it in the activity's fields, and wires five clickable views to the activity's onClick
 * through debounced listeners. unbind reverses this by nulling the fields and detaching the
 * listeners, and may run only once.
 */
package com.valdario.equipment.activity.rfid;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdario.equipment.R;

/**
 * Holds the activity until unbind; a null target marks the binding as already cleared.
 */
public class RfidSingleBindActivity_ViewBinding implements Unbinder {
  private RfidSingleBindActivity target;

  /**
   * Kept only so unbind can remove their click listeners; btn_next has no activity field, so
   * viewBtnNext is its only reference.
   */
  private View viewLlBindSpace;
  private View viewLlSubarea;
  private View viewLlEquipInfo;
  private View viewLlState;
  private View viewBtnNext;

  @UiThread
  public RfidSingleBindActivity_ViewBinding(RfidSingleBindActivity target) {
    // Uses the window's decor view as the root for every lookup, so the activity's content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RfidSingleBindActivity_ViewBinding(final RfidSingleBindActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and the message names the field and method that
    // needed it.
    view = Utils.findRequiredView(source, R.id.ll_bind_space, "field 'mLlBindSpace' and method 'onClick'");
    target.mLlBindSpace = Utils.castView(view, R.id.ll_bind_space, "field 'mLlBindSpace'", LinearLayout.class);
    viewLlBindSpace = view;
    // The debouncing listener ignores repeated clicks that arrive before the first has been
    // handled, then forwards to onClick, which branches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvSpace = Utils.findRequiredViewAsType(source, R.id.tv_space, "field 'mTvSpace'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_subarea, "field 'mLlSubarea' and method 'onClick'");
    target.mLlSubarea = Utils.castView(view, R.id.ll_subarea, "field 'mLlSubarea'", LinearLayout.class);
    viewLlSubarea = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvSelectSubareaHint = Utils.findRequiredViewAsType(source, R.id.tv_select_subarea_hint, "field 'mTvSelectSubareaHint'", TextView.class);
    target.mRvLabelNumList = Utils.findRequiredViewAsType(source, R.id.rv_label_num_list, "field 'mRvLabelNumList'", RecyclerView.class);
    target.mTvLabelCounts = Utils.findRequiredViewAsType(source, R.id.tv_label_counts, "field 'mTvLabelCounts'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_equip_info, "field 'mLlEquipInfo' and method 'onClick'");
    target.mLlEquipInfo = Utils.castView(view, R.id.ll_equip_info, "field 'mLlEquipInfo'", LinearLayout.class);
    viewLlEquipInfo = view;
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
    viewLlState = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mCb = Utils.findRequiredViewAsType(source, R.id.cb, "field 'mCb'", CheckBox.class);
    // The next button is bound for clicks only, with no field assignment.
    view = Utils.findRequiredView(source, R.id.btn_next, "method 'onClick'");
    viewBtnNext = view;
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
    RfidSingleBindActivity target = this.target;
    // A second unbind fails at once instead of quietly nulling fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlBindSpace = null;
    target.mTvSpace = null;
    target.mLlSubarea = null;
    target.mTvSelectSubareaHint = null;
    target.mRvLabelNumList = null;
    target.mTvLabelCounts = null;
    target.mLlEquipInfo = null;
    target.mTvEquipInfo = null;
    target.mTvState = null;
    target.mLlState = null;
    target.mCb = null;

    // Detaching the listeners drops their references to the activity, so these views no longer
    // reach it after unbind.
    viewLlBindSpace.setOnClickListener(null);
    viewLlBindSpace = null;
    viewLlSubarea.setOnClickListener(null);
    viewLlSubarea = null;
    viewLlEquipInfo.setOnClickListener(null);
    viewLlEquipInfo = null;
    viewLlState.setOnClickListener(null);
    viewLlState = null;
    viewBtnNext.setOnClickListener(null);
    viewBtnNext = null;
  }
}
