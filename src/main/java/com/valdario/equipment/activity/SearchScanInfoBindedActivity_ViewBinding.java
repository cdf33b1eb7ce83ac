/*
 * Connects the activity's views to its fields by id and routes clicks on the left, middle and
 * right buttons to the activity's onClick, then undoes all of it in unbind. Each lookup needs the
 * view to exist, so the constructor can only run after the activity's content is in place, and
 * unbind can only run once.
 */
package com.valdario.equipment.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdario.common.view.ClearEditText;
import com.valdario.equipment.R;

public class SearchScanInfoBindedActivity_ViewBinding implements Unbinder {
  private SearchScanInfoBindedActivity target;

  /**
   * The three button views are kept only so that unbind can detach their click listeners.
   */
  private View tvLeftBtnView;

  private View tvMiddleBtnView;

  private View tvRightBtnView;

  public SearchScanInfoBindedActivity_ViewBinding(SearchScanInfoBindedActivity target) {
    // Uses the window's decor view as the root for every id lookup.
    this(target, target.getWindow().getDecorView());
  }

  public SearchScanInfoBindedActivity_ViewBinding(final SearchScanInfoBindedActivity target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the string
    // names the field in that error.
    target.edtClearText = Utils.findRequiredViewAsType(source, R.id.edt_clear_text, "field 'edtClearText'", ClearEditText.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv_scan_info_label, "field 'rv'", RecyclerView.class);
    target.mCk = Utils.findRequiredViewAsType(source, R.id.ck, "field 'mCk'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_left_btn, "field 'tvLeftBtn' and method 'onClick'");
    target.tvLeftBtn = Utils.castView(view, R.id.tv_left_btn, "field 'tvLeftBtn'", TextView.class);
    tvLeftBtnView = view;
    // DebouncingOnClickListener ignores repeat clicks that arrive in quick succession, so a double
    // tap runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_middle_btn, "field 'tvMiddleBtn' and method 'onClick'");
    target.tvMiddleBtn = Utils.castView(view, R.id.tv_middle_btn, "field 'tvMiddleBtn'", TextView.class);
    tvMiddleBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_right_btn, "field 'tvRightBtn' and method 'onClick'");
    target.tvRightBtn = Utils.castView(view, R.id.tv_right_btn, "field 'tvRightBtn'", TextView.class);
    tvRightBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
  }

  @Override
  public void unbind() {
    SearchScanInfoBindedActivity target = this.target;
    // A second unbind throws, since target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtClearText = null;
    target.rv = null;
    target.mCk = null;
    target.tvLeftBtn = null;
    target.tvMiddleBtn = null;
    target.tvRightBtn = null;
    target.tvCancel = null;

    // Listeners are removed before the view references are dropped, so the buttons no longer call
    // back into the activity.
    tvLeftBtnView.setOnClickListener(null);
    tvLeftBtnView = null;
    tvMiddleBtnView.setOnClickListener(null);
    tvMiddleBtnView = null;
    tvRightBtnView.setOnClickListener(null);
    tvRightBtnView = null;
  }
}
