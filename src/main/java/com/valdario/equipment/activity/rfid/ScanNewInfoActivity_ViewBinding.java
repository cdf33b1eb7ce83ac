/*
 * Connects ScanNewInfoActivity's annotated view fields to views found under a given root and
 * routes clicks on the three buttons to its onClick. Each lookup is required, so the constructor
 * can only run once the layout holding these ids is in place. unbind reverses this work and may be
 * called only once.
 */
package com.valdario.equipment.activity.rfid;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdario.equipment.R;

public class ScanNewInfoActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value means the bindings are already gone.
   */
  private ScanNewInfoActivity target;

  /**
   * Kept so unbind can detach the click listeners after the target's fields are cleared.
   */
  private View viewTvLabelInput;
  private View viewTvLeftBtn;
  private View viewTvRightBtn;

  @UiThread
  public ScanNewInfoActivity_ViewBinding(ScanNewInfoActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity's content is
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScanNewInfoActivity_ViewBinding(final ScanNewInfoActivity target, View source) {
    this.target = target;

    // A missing id or a view of another type makes the lookup throw, naming the field in its
    // message.
    target.mFlScanContainer = Utils.findRequiredViewAsType(source, R.id.fl_scan_container, "field 'mFlScanContainer'", FrameLayout.class);
    target.mTvLabelCounts = Utils.findRequiredViewAsType(source, R.id.tv_label_counts, "field 'mTvLabelCounts'", TextView.class);
    // view is reused for the three clickable views: each is cast into the target's field and also
    // stored here for unbind.
    View view;
    view = Utils.findRequiredView(source, R.id.tv_label_input, "field 'mTvLabelInput' and method 'onClick'");
    target.mTvLabelInput = Utils.castView(view, R.id.tv_label_input, "field 'mTvLabelInput'", TextView.class);
    viewTvLabelInput = view;
    // DebouncingOnClickListener drops a click that comes right after another one, so a quick
    // double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mRvScanInfoLabel = Utils.findRequiredViewAsType(source, R.id.rv_scan_info_label, "field 'mRvScanInfoLabel'", RecyclerView.class);
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_left_btn, "field 'mTvLeftBtn' and method 'onClick'");
    target.mTvLeftBtn = Utils.castView(view, R.id.tv_left_btn, "field 'mTvLeftBtn'", TextView.class);
    viewTvLeftBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_right_btn, "field 'mTvRightBtn' and method 'onClick'");
    target.mTvRightBtn = Utils.castView(view, R.id.tv_right_btn, "field 'mTvRightBtn'", TextView.class);
    viewTvRightBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mLayout = Utils.findRequiredViewAsType(source, R.id.ll_info, "field 'mLayout'", LinearLayout.class);
    target.llHint = Utils.findRequiredViewAsType(source, R.id.ll_hint, "field 'llHint'", LinearLayout.class);
    target.llBtn = Utils.findRequiredViewAsType(source, R.id.ll_btn, "field 'llBtn'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScanNewInfoActivity target = this.target;
    // A second unbind finds target null and fails instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFlScanContainer = null;
    target.mTvLabelCounts = null;
    target.mTvLabelInput = null;
    target.mRvScanInfoLabel = null;
    target.tvHint = null;
    target.mTvLeftBtn = null;
    target.mTvRightBtn = null;
    target.mLayout = null;
    target.llHint = null;
    target.llBtn = null;

    // Clearing the listeners stops the views holding the anonymous listeners that point to the
    // activity.
    viewTvLabelInput.setOnClickListener(null);
    viewTvLabelInput = null;
    viewTvLeftBtn.setOnClickListener(null);
    viewTvLeftBtn = null;
    viewTvRightBtn.setOnClickListener(null);
    viewTvRightBtn = null;
  }
}
