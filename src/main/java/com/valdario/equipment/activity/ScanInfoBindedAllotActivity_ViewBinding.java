/*
 * Binds views in a ScanInfoBindedAllotActivity layout to the activity's fields, and sends clicks
 * on the space row, the state row and the finish text to the activity's single onClick method. The
 * constructor finds each view by id under a root view and casts it. It keeps the three clickable
 * views in its own fields so that unbind can later remove their listeners and null every activity
 * field it set.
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

/**
 * Holds the activity only from construction until unbind; calling unbind a second time throws
 * because target is already null.
 */
public class ScanInfoBindedAllotActivity_ViewBinding implements Unbinder {
  private ScanInfoBindedAllotActivity target;

  private View llSpaceView;

  private View llStateView;

  private View tvFinishView;

  /**
   * Uses the window's decor view as the root, so the activity's content view must already be set
   * or the required lookups fail.
   */
  public ScanInfoBindedAllotActivity_ViewBinding(ScanInfoBindedAllotActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ScanInfoBindedAllotActivity_ViewBinding(final ScanInfoBindedAllotActivity target,
      View source) {
    this.target = target;

    // A required lookup throws if the id is not found under source or the view is not of the given
    // type; the quoted text names the field in that error message.
    target.mTvSpace = Utils.findRequiredViewAsType(source, R.id.tv_space, "field 'mTvSpace'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.ll_space, "field 'mLlSpace' and method 'onClick'");
    target.mLlSpace = Utils.castView(view, R.id.ll_space, "field 'mLlSpace'", LinearLayout.class);
    llSpaceView = view;
    // The debouncing listener ignores clicks that arrive in quick succession, so a burst of taps
    // leads to a single onClick call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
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
    target.mEtOutRecord = Utils.findRequiredViewAsType(source, R.id.et_out_record, "field 'mEtOutRecord'", PLEditText.class);
    view = Utils.findRequiredView(source, R.id.tv_finish, "field 'mTvFinish' and method 'onClick'");
    target.mTvFinish = Utils.castView(view, R.id.tv_finish, "field 'mTvFinish'", TextView.class);
    tvFinishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mLlOutRecord = Utils.findRequiredViewAsType(source, R.id.ll_out_record, "field 'mLlOutRecord'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ScanInfoBindedAllotActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvSpace = null;
    target.mLlSpace = null;
    target.mTvState = null;
    target.mLlState = null;
    target.mCb = null;
    target.mEtOutRecord = null;
    target.mTvFinish = null;
    target.mLlOutRecord = null;

    // Listeners are removed through the saved view references because the activity's own fields
    // were set to null just above.
    llSpaceView.setOnClickListener(null);
    llSpaceView = null;
    llStateView.setOnClickListener(null);
    llStateView = null;
    tvFinishView.setOnClickListener(null);
    tvFinishView = null;
  }
}
