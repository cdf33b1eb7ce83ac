/*
 * Connects the views of the RFID equipment-info layout to RfidEquipInfoFragment and routes taps on
 * its five action buttons to the fragment's single onClick(View). The constructor finds each
 * required view by id, failing with the quoted field name if it is missing or of the wrong type,
 * and attaches a listener to each clickable one. unbind clears the fields and listeners and may
 * run only once.
 */
package com.valdario.equipment.fragment.rfid;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdario.equipment.R;

public class RfidEquipInfoFragment_ViewBinding implements Unbinder {
  private RfidEquipInfoFragment target;

  /**
   * The clickable views are kept here so unbind can remove their listeners. This includes
   * tv_change_subarea and tv_out, which have no field in the fragment.
   */
  private View tvConsumeView;

  private View tvChangeStateView;

  private View tvAllotView;

  private View tvChangeSubareaView;

  private View tvOutView;

  public RfidEquipInfoFragment_ViewBinding(final RfidEquipInfoFragment target, View source) {
    this.target = target;

    View view;
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    target.llHint = Utils.findRequiredViewAsType(source, R.id.ll_hint, "field 'llHint'", LinearLayout.class);
    target.tvRange = Utils.findRequiredViewAsType(source, R.id.tv_range, "field 'tvRange'", TextView.class);
    target.llBot = Utils.findRequiredViewAsType(source, R.id.ll_bot, "field 'llBot'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_consume, "field 'tvConsume' and method 'onClick'");
    target.tvConsume = Utils.castView(view, R.id.tv_consume, "field 'tvConsume'", TextView.class);
    tvConsumeView = view;
    // Each button gets its own debounced listener that calls the same onClick, which tells the
    // buttons apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_change_state, "field 'tvChangeState' and method 'onClick'");
    target.tvChangeState = Utils.castView(view, R.id.tv_change_state, "field 'tvChangeState'", TextView.class);
    tvChangeStateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_allot, "field 'tvAllot' and method 'onClick'");
    target.tvAllot = Utils.castView(view, R.id.tv_allot, "field 'tvAllot'", TextView.class);
    tvAllotView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Only the click method is bound here, so the view is found but is neither cast nor stored on
    // the fragment.
    view = Utils.findRequiredView(source, R.id.tv_change_subarea, "method 'onClick'");
    tvChangeSubareaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_out, "method 'onClick'");
    tvOutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RfidEquipInfoFragment target = this.target;
    // A second unbind finds target null and throws here, instead of failing on the already cleared
    // view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRv = null;
    target.llHint = null;
    target.tvRange = null;
    target.llBot = null;
    target.tvConsume = null;
    target.tvChangeState = null;
    target.tvAllot = null;

    // Removing each listener releases the anonymous class that refers to the fragment, and then
    // the view reference is dropped.
    tvConsumeView.setOnClickListener(null);
    tvConsumeView = null;
    tvChangeStateView.setOnClickListener(null);
    tvChangeStateView = null;
    tvAllotView.setOnClickListener(null);
    tvAllotView = null;
    tvChangeSubareaView.setOnClickListener(null);
    tvChangeSubareaView = null;
    tvOutView.setOnClickListener(null);
    tvOutView = null;
  }
}
