/*
 * Assigns fourteen view fields of RfidExceptionListActivity from a root view and attaches
 * debouncing click listeners to the left and right bottom buttons, both forwarding to the
 * activity's onClick(View). The two button views are kept in tvLeftBtnView and tvRightBtnView so
 * unbind can remove those listeners, which hold the activity. Unbind nulls the fields first, then
 * detaches the listeners and drops the two stored views.
 */
package com.valdario.inventory.activity.rfid;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.valdario.common.view.CommonButton;
import com.valdario.inventory.R;

/**
 * Binds RfidExceptionListActivity's views in activity_exception_list (the ids
 * ExceptionListActivity binds there) and routes the two bottom buttons to its onClick.
 */
public class RfidExceptionListActivity_ViewBinding implements Unbinder {
  private RfidExceptionListActivity target;

  /**
   * Kept only so unbind can clear the listener set on the left button in the constructor.
   */
  private View tvLeftBtnView;

  /**
   * Kept only so unbind can clear the listener set on the right button.
   */
  private View tvRightBtnView;

  public RfidExceptionListActivity_ViewBinding(RfidExceptionListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RfidExceptionListActivity_ViewBinding(final RfidExceptionListActivity target, View source) {
    this.target = target;

    View view;
    target.mRv = Utils.findRequiredViewAsType(source, R.id.mRv, "field 'mRv'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mRefreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mLlBottom = Utils.findRequiredViewAsType(source, R.id.mLlBottom, "field 'mLlBottom'", LinearLayout.class);
    target.mVBottomLine = Utils.findRequiredView(source, R.id.mVBottomLine, "field 'mVBottomLine'");
    // The view is found untyped first so the same instance gets both the typed field and the click
    // listener; castView then checks it is a TextView and throws otherwise.
    view = Utils.findRequiredView(source, R.id.tv_left_btn, "field 'mTvLeftBtn' and method 'onClick'");
    target.mTvLeftBtn = Utils.castView(view, R.id.tv_left_btn, "field 'mTvLeftBtn'", TextView.class);
    tvLeftBtnView = view;
    // DebouncingOnClickListener ignores further clicks until its posted re-enable has run on the
    // main thread, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both buttons call the same onClick with the clicked view, so the activity can tell them
        // apart by id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_right_btn, "field 'mTvRightBtn' and method 'onClick'");
    // The right button must be a CommonButton, unlike the left one, which only needs to be a
    // TextView.
    target.mTvRightBtn = Utils.castView(view, R.id.tv_right_btn, "field 'mTvRightBtn'", CommonButton.class);
    tvRightBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvType = Utils.findRequiredViewAsType(source, R.id.mTvType, "field 'mTvType'", TextView.class);
    target.mTvSubarea = Utils.findRequiredViewAsType(source, R.id.mTvSubarea, "field 'mTvSubarea'", TextView.class);
    target.mllLeft = Utils.findRequiredViewAsType(source, R.id.mllLeft, "field 'mllLeft'", LinearLayout.class);
    target.mllRight = Utils.findRequiredViewAsType(source, R.id.mllRight, "field 'mllRight'", LinearLayout.class);
    // ckAllSelect is typed as TextView, so any TextView subclass under ck_all_select passes the
    // cast.
    target.ckAllSelect = Utils.findRequiredViewAsType(source, R.id.ck_all_select, "field 'ckAllSelect'", TextView.class);
    target.rlOperation = Utils.findRequiredViewAsType(source, R.id.rl_operation, "field 'rlOperation'", RelativeLayout.class);
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
    target.rlTryHint = Utils.findRequiredViewAsType(source, R.id.rl_try_hint, "field 'rlTryHint'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    RfidExceptionListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRv = null;
    target.mRefreshLayout = null;
    target.mLlBottom = null;
    target.mVBottomLine = null;
    target.mTvLeftBtn = null;
    target.mTvRightBtn = null;
    target.mTvType = null;
    target.mTvSubarea = null;
    target.mllLeft = null;
    target.mllRight = null;
    target.ckAllSelect = null;
    target.rlOperation = null;
    target.tvHint = null;
    target.rlTryHint = null;

    // Detaching the listeners removes the views' references to target, since each listener calls
    // target.onClick.
    tvLeftBtnView.setOnClickListener(null);
    tvLeftBtnView = null;
    tvRightBtnView.setOnClickListener(null);
    tvRightBtnView = null;
  }
}
