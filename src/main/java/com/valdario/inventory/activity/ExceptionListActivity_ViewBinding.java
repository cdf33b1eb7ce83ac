/*
 * Binds ExceptionListActivity's refresh layout, list, filter bar, hint rows and bottom operation
 * bar to its fields. Clicks on both bottom buttons go to the activity's single onClick, which
 * receives the tapped view to tell them apart. The two button views are also kept here so unbind
 * can detach their listeners after clearing every view field on the activity.
 */
package com.valdario.inventory.activity;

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
 * Binds ExceptionListActivity's views and routes the two bottom buttons to its onClick.
 */
public class ExceptionListActivity_ViewBinding implements Unbinder {
  private ExceptionListActivity target;

  /**
   * Held only so unbind can remove this button's click listener after the activity's own field is
   * nulled.
   */
  private View tvLeftBtnView;

  private View tvRightBtnView;

  public ExceptionListActivity_ViewBinding(ExceptionListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ExceptionListActivity_ViewBinding(final ExceptionListActivity target, View source) {
    this.target = target;

    View view;
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mRefreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.mRv, "field 'mRv'", RecyclerView.class);
    target.mllLeft = Utils.findRequiredViewAsType(source, R.id.mllLeft, "field 'mllLeft'", LinearLayout.class);
    target.mTvType = Utils.findRequiredViewAsType(source, R.id.mTvType, "field 'mTvType'", TextView.class);
    target.mllRight = Utils.findRequiredViewAsType(source, R.id.mllRight, "field 'mllRight'", LinearLayout.class);
    target.mTvSubarea = Utils.findRequiredViewAsType(source, R.id.mTvSubarea, "field 'mTvSubarea'", TextView.class);
    target.rlTryHint = Utils.findRequiredViewAsType(source, R.id.rl_try_hint, "field 'rlTryHint'", RelativeLayout.class);
    target.ckAllSelect = Utils.findRequiredViewAsType(source, R.id.ck_all_select, "field 'ckAllSelect'", TextView.class);
    target.rlOperation = Utils.findRequiredViewAsType(source, R.id.rl_operation, "field 'rlOperation'", RelativeLayout.class);
    // Found as a plain View first so the same object both gets the listener and is cast to
    // CommonButton; the description names the field and the method, for the error raised if the id
    // is absent.
    view = Utils.findRequiredView(source, R.id.tv_right_btn, "field 'mTvRightBtn' and method 'onClick'");
    target.mTvRightBtn = Utils.castView(view, R.id.tv_right_btn, "field 'mTvRightBtn'", CommonButton.class);
    tvRightBtnView = view;
    // ButterKnife's debouncing listener ignores further taps until its posted re-enable runs, so a
    // quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_left_btn, "field 'mTvLeftBtn' and method 'onClick'");
    // The left button is a plain TextView, unlike the CommonButton on the right, yet both route to
    // the same onClick.
    target.mTvLeftBtn = Utils.castView(view, R.id.tv_left_btn, "field 'mTvLeftBtn'", TextView.class);
    tvLeftBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mLlBottom = Utils.findRequiredViewAsType(source, R.id.mLlBottom, "field 'mLlBottom'", LinearLayout.class);
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
    target.mVBottomLine = Utils.findRequiredView(source, R.id.mVBottomLine, "field 'mVBottomLine'");
  }

  @Override
  public void unbind() {
    ExceptionListActivity target = this.target;
    // Unbind works once: target is nulled first, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.mRv = null;
    target.mllLeft = null;
    target.mTvType = null;
    target.mllRight = null;
    target.mTvSubarea = null;
    target.rlTryHint = null;
    target.ckAllSelect = null;
    target.rlOperation = null;
    target.mTvRightBtn = null;
    target.mTvLeftBtn = null;
    target.mLlBottom = null;
    target.tvHint = null;
    target.mVBottomLine = null;

    // The saved view references let the listeners be removed even though the activity's fields for
    // these buttons are already null.
    tvLeftBtnView.setOnClickListener(null);
    tvLeftBtnView = null;
    tvRightBtnView.setOnClickListener(null);
    tvRightBtnView = null;
  }
}
