/*
 * Looks up the activity's views by id in the window's decor view, or in a supplied root, casts
 * each to its field type and stores it on the activity. The three action views get debouncing
 * click listeners that forward to the activity's onClick. unbind clears the fields and listeners,
 * and a second call throws because target is set to null on the first.
 */
package com.valdario.equipment.activity.rfid;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdario.equipment.R;

public class ScanOperateEquipInfoActivity_ViewBinding implements Unbinder {
  private ScanOperateEquipInfoActivity target;

  /**
   * Kept so that unbind can detach the click listener after the activity's own field is cleared.
   */
  private View tvConsumeView;

  private View tvChangeStateView;

  private View tvAllotView;

  public ScanOperateEquipInfoActivity_ViewBinding(ScanOperateEquipInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ScanOperateEquipInfoActivity_ViewBinding(final ScanOperateEquipInfoActivity target,
      View source) {
    this.target = target;

    // Throws with a message naming the field if the id is missing or the view has the wrong type.
    target.mTvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'mTvCount'", TextView.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    target.mCk = Utils.findRequiredViewAsType(source, R.id.ck, "field 'mCk'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_consume, "field 'tvConsume' and method 'onClick'");
    target.tvConsume = Utils.castView(view, R.id.tv_consume, "field 'tvConsume'", TextView.class);
    tvConsumeView = view;
    // The debouncing listener drops a repeat click that arrives before the first has been handled.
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
  }

  @Override
  public void unbind() {
    ScanOperateEquipInfoActivity target = this.target;
    // Guards against a second unbind, since target is set to null immediately below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvCount = null;
    target.mRv = null;
    target.mCk = null;
    target.tvConsume = null;
    target.tvChangeState = null;
    target.tvAllot = null;

    tvConsumeView.setOnClickListener(null);
    tvConsumeView = null;
    tvChangeStateView.setOnClickListener(null);
    tvChangeStateView = null;
    tvAllotView.setOnClickListener(null);
    tvAllotView = null;
  }
}
