package com.valdario.equipment.activity;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdario.equipment.R;

/**
 * Binds views in a ScanQrBindLabelActivity layout to the activity's fields, and sends clicks on
 * the manual-input text, the left and right buttons and the label button to the activity's
 * onClick. The constructor finds and casts each view by id under a root view. It keeps the four
 * clickable views so that unbind can remove their listeners after setting every bound activity
 * field to null. Calling unbind a second time throws because the saved target is already cleared.
 */
public class ScanQrBindLabelActivity_ViewBinding implements Unbinder {
  private ScanQrBindLabelActivity target;

  private View tvLabelInputView;

  private View tvLeftBtnView;

  private View tvRightBtnView;

  private View buttonView;

  /**
   * The window's decor view is the lookup root, so the activity's layout must already be set when
   * this runs.
   */
  public ScanQrBindLabelActivity_ViewBinding(ScanQrBindLabelActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ScanQrBindLabelActivity_ViewBinding(final ScanQrBindLabelActivity target, View source) {
    this.target = target;

    // A required lookup throws if the id is missing under source or the view has a different type;
    // the quoted field name is used in that error message.
    target.mFlScanContainer = Utils.findRequiredViewAsType(source, R.id.fl_scan_container, "field 'mFlScanContainer'", FrameLayout.class);
    target.mTvLabelCounts = Utils.findRequiredViewAsType(source, R.id.tv_label_counts, "field 'mTvLabelCounts'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_label_input, "field 'mTvLabelInput' and method 'onClick'");
    target.mTvLabelInput = Utils.castView(view, R.id.tv_label_input, "field 'mTvLabelInput'", TextView.class);
    tvLabelInputView = view;
    // The debouncing listener ignores taps that come in quick succession, so one burst of taps
    // leads to a single onClick call.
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
    target.mLayout = Utils.findRequiredViewAsType(source, R.id.ll_info, "field 'mLayout'", LinearLayout.class);
    // btn_label is bound as a Button and wired to the same onClick, which tells it apart from the
    // others by view id.
    view = Utils.findRequiredView(source, R.id.btn_label, "field 'mButton' and method 'onClick'");
    target.mButton = Utils.castView(view, R.id.btn_label, "field 'mButton'", Button.class);
    buttonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ScanQrBindLabelActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFlScanContainer = null;
    target.mTvLabelCounts = null;
    target.mTvLabelInput = null;
    target.mRvScanInfoLabel = null;
    target.mTvLeftBtn = null;
    target.mTvRightBtn = null;
    target.mLayout = null;
    target.mButton = null;

    // Listeners are removed through these saved references because the activity's matching fields
    // were set to null just above.
    tvLabelInputView.setOnClickListener(null);
    tvLabelInputView = null;
    tvLeftBtnView.setOnClickListener(null);
    tvLeftBtnView = null;
    tvRightBtnView.setOnClickListener(null);
    tvRightBtnView = null;
    buttonView.setOnClickListener(null);
    buttonView = null;
  }
}
