/*
 * Binds seven view fields of the activity, among them the tab bar and pager, an XUILinearLayout,
 * the shared ClearEditText search box and a plain divider View. unbind clears them and throws if
 * called twice.
 */
package com.valdario.vehicle.activity.apply;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.androidkun.xtablayout.XTabLayout;
import com.valdario.common.view.ClearEditText;
import com.valdario.vehicle.R;
import com.xuexiang.xui.widget.layout.XUILinearLayout;

public class ApplyCarActivity_ViewBinding implements Unbinder {
  private ApplyCarActivity target;

  public ApplyCarActivity_ViewBinding(ApplyCarActivity target) {
    // Looks under the window's decor view, so the content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  public ApplyCarActivity_ViewBinding(ApplyCarActivity target, View source) {
    this.target = target;

    target.mTb = Utils.findRequiredViewAsType(source, R.id.tb, "field 'mTb'", XTabLayout.class);
    target.mVp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'mVp'", ViewPager.class);
    // Field and id names differ: mLinearLayout reads R.id.ll_selected. The layout must declare
    // that view as an XUILinearLayout, or the class check throws IllegalStateException.
    target.mLinearLayout = Utils.findRequiredViewAsType(source, R.id.ll_selected, "field 'mLinearLayout'", XUILinearLayout.class);
    target.mtvSelected = Utils.findRequiredViewAsType(source, R.id.tv_selected, "field 'mtvSelected'", TextView.class);
    target.edtClearText = Utils.findRequiredViewAsType(source, R.id.edtClearText, "field 'edtClearText'", ClearEditText.class);
    target.llSearch = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'llSearch'", LinearLayout.class);
    // Bound as a plain View, so any view class passes.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
  }

  @Override
  public void unbind() {
    ApplyCarActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTb = null;
    target.mVp = null;
    target.mLinearLayout = null;
    target.mtvSelected = null;
    target.edtClearText = null;
    target.llSearch = null;
    target.line = null;
  }
}
