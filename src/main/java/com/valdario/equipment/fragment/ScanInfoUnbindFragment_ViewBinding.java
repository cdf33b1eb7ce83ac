/*
 * Connects the views of a scan-info unbind layout to ScanInfoUnbindFragment and routes taps on the
 * label input and both bottom buttons to the fragment's single onClick(View). The constructor
 * finds each view by id and casts it, failing with the quoted field name if it is missing or of
 * the wrong type. unbind reverses every assignment and may run only once.
 */
package com.valdario.equipment.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdario.equipment.R;

public class ScanInfoUnbindFragment_ViewBinding implements Unbinder {
  private ScanInfoUnbindFragment target;

  /**
   * The clickable views are kept here so unbind can still remove their listeners after the
   * fragment's fields are nulled.
   */
  private View tvLabelInputView;

  private View tvLeftBtnView;

  private View tvRightBtnView;

  public ScanInfoUnbindFragment_ViewBinding(final ScanInfoUnbindFragment target, View source) {
    this.target = target;

    View view;
    target.mTvLabelCounts = Utils.findRequiredViewAsType(source, R.id.tv_label_counts, "field 'mTvLabelCounts'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_label_input, "field 'mTvLabelInput' and method 'onClick'");
    target.mTvLabelInput = Utils.castView(view, R.id.tv_label_input, "field 'mTvLabelInput'", TextView.class);
    tvLabelInputView = view;
    // The debounced listener drops a tap that follows another too closely, so a double tap does
    // not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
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
    ScanInfoUnbindFragment target = this.target;
    // A null target means unbind already ran, so a second call throws here instead of failing on
    // the cleared view fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvLabelCounts = null;
    target.mTvLabelInput = null;
    target.mRvScanInfoLabel = null;
    target.mTvLeftBtn = null;
    target.mTvRightBtn = null;

    // Removing each listener drops the anonymous class that refers to the fragment, and then the
    // view reference is released.
    tvLabelInputView.setOnClickListener(null);
    tvLabelInputView = null;
    tvLeftBtnView.setOnClickListener(null);
    tvLeftBtnView = null;
    tvRightBtnView.setOnClickListener(null);
    tvRightBtnView = null;
  }
}
