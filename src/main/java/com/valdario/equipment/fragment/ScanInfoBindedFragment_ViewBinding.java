/*
 * Looks up ScanInfoBindedFragment's six views and writes them into its fields. It then routes the
 * consume, change-state and allot buttons to the fragment's single onClick through ButterKnife's
 * DebouncingOnClickListener, which drops repeated clicks that come in quick succession. The three
 * button views are kept here so unbind can remove their listeners.
 */
package com.valdario.equipment.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdario.equipment.R;

/**
 * Binds ScanInfoBindedFragment's views and sends clicks on the three action buttons to its single
 * onClick, which tells them apart by view id.
 */
public class ScanInfoBindedFragment_ViewBinding implements Unbinder {
  private ScanInfoBindedFragment target;

  /**
   * Held only so unbind can detach the listener from this button.
   */
  private View viewConsume;

  private View viewChangeState;

  private View viewAllot;

  public ScanInfoBindedFragment_ViewBinding(final ScanInfoBindedFragment target, View source) {
    this.target = target;

    // Reused for each button lookup; findRequiredView throws if an id is missing from the layout.
    View view;
    target.llHint = Utils.findRequiredViewAsType(source, R.id.ll_hint, "field 'llHint'", LinearLayout.class);
    target.mTvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'mTvCount'", TextView.class);
    target.mCk = Utils.findRequiredViewAsType(source, R.id.ck, "field 'mCk'", TextView.class);
    target.mTvSearch = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'mTvSearch'", TextView.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    target.llBot = Utils.findRequiredViewAsType(source, R.id.ll_bot, "field 'llBot'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_consume, "method 'onClick'");
    viewConsume = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Each button passes itself, so onClick can branch on the view id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_change_state, "method 'onClick'");
    viewChangeState = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_allot, "method 'onClick'");
    viewAllot = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ScanInfoBindedFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the fragment is released; a second unbind throws just above.
    this.target = null;

    target.llHint = null;
    target.mTvCount = null;
    target.mCk = null;
    target.mTvSearch = null;
    target.mRv = null;
    target.llBot = null;

    // The listeners are removed so these views stop calling into the fragment after unbind.
    viewConsume.setOnClickListener(null);
    viewConsume = null;
    viewChangeState.setOnClickListener(null);
    viewChangeState = null;
    viewAllot.setOnClickListener(null);
    viewAllot = null;
  }
}
