/*
 * Binds the label screen's text views, list and two buttons to the activity's fields, and routes
 * both buttons' clicks to the activity's onClick. The button views are also kept here so unbind
 * can detach their listeners before it clears every reference.
 */
package com.valdario.space.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdario.space.R;

public class BindOrChangeLabelActivity_ViewBinding implements Unbinder {
  private BindOrChangeLabelActivity target;

  /**
   * Held only so unbind can remove the click listener set on this view.
   */
  private View tvLeftBtnView;

  private View tvRightBtnView;

  public BindOrChangeLabelActivity_ViewBinding(BindOrChangeLabelActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BindOrChangeLabelActivity_ViewBinding(final BindOrChangeLabelActivity target,
      View source) {
    this.target = target;

    target.mTvEquipName = Utils.findRequiredViewAsType(source, R.id.tv_equip_name, "field 'mTvEquipName'", TextView.class);
    target.mTvEquipModel = Utils.findRequiredViewAsType(source, R.id.tv_equip_model, "field 'mTvEquipModel'", TextView.class);
    target.mTvEquipCounts = Utils.findRequiredViewAsType(source, R.id.tv_equip_counts, "field 'mTvEquipCounts'", TextView.class);
    target.mTvLabelCounts = Utils.findRequiredViewAsType(source, R.id.tv_label_counts, "field 'mTvLabelCounts'", TextView.class);
    target.mRvScanInfoLabel = Utils.findRequiredViewAsType(source, R.id.rv_scan_info_label, "field 'mRvScanInfoLabel'", RecyclerView.class);
    View view;
    // The view is looked up once and then cast, because the same view supplies both the field and
    // the click target.
    view = Utils.findRequiredView(source, R.id.tv_left_btn, "field 'mTvLeftBtn' and method 'onClick'");
    target.mTvLeftBtn = Utils.castView(view, R.id.tv_left_btn, "field 'mTvLeftBtn'", TextView.class);
    tvLeftBtnView = view;
    // DebouncingOnClickListener drops further clicks until the current one has been handled on the
    // main thread, so a rapid double tap reaches onClick once.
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
    BindOrChangeLabelActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind throw.
    this.target = null;

    target.mTvEquipName = null;
    target.mTvEquipModel = null;
    target.mTvEquipCounts = null;
    target.mTvLabelCounts = null;
    target.mRvScanInfoLabel = null;
    target.mTvLeftBtn = null;
    target.mTvRightBtn = null;

    // Listeners are detached before the views are dropped, so a later click cannot reach the
    // released activity.
    tvLeftBtnView.setOnClickListener(null);
    tvLeftBtnView = null;
    tvRightBtnView.setOnClickListener(null);
    tvRightBtnView = null;
  }
}
