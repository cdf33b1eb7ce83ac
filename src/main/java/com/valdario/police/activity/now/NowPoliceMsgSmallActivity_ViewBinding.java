/*
 * Fills the activity's eight annotated view fields by looking up their ids in a source view. Each
 * lookup requires the view to exist and to have the declared type. unbind clears the same fields
 * and the stored target, so a second call throws.
 */
package com.valdario.police.activity.now;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.androidkun.xtablayout.XTabLayout;
import com.valdario.police.R;

public class NowPoliceMsgSmallActivity_ViewBinding implements Unbinder {
  private NowPoliceMsgSmallActivity target;

  public NowPoliceMsgSmallActivity_ViewBinding(NowPoliceMsgSmallActivity target) {
    // With no source view given, the lookups use the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public NowPoliceMsgSmallActivity_ViewBinding(NowPoliceMsgSmallActivity target, View source) {
    this.target = target;

    target.mTb = Utils.findRequiredViewAsType(source, R.id.tb, "field 'mTb'", XTabLayout.class);
    target.mVp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'mVp'", ViewPager.class);
    target.mTvSelect = Utils.findRequiredViewAsType(source, R.id.tv_selected, "field 'mTvSelect'", TextView.class);
    target.mLlSelect = Utils.findRequiredViewAsType(source, R.id.ll_selected, "field 'mLlSelect'", LinearLayout.class);
    target.mLlDepartment = Utils.findRequiredViewAsType(source, R.id.ll_department, "field 'mLlDepartment'", RelativeLayout.class);
    target.llDepartmentName = Utils.findRequiredViewAsType(source, R.id.ll_department_name, "field 'llDepartmentName'", LinearLayout.class);
    target.mTvDepartmentName = Utils.findRequiredViewAsType(source, R.id.tv_department_name, "field 'mTvDepartmentName'", TextView.class);
    target.mIvAbout = Utils.findRequiredViewAsType(source, R.id.iv_about, "field 'mIvAbout'", ImageView.class);
  }

  @Override
  public void unbind() {
    NowPoliceMsgSmallActivity target = this.target;
    // The target is nulled on the first unbind, so any later call fails here instead of clearing
    // the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTb = null;
    target.mVp = null;
    target.mTvSelect = null;
    target.mLlSelect = null;
    target.mLlDepartment = null;
    target.llDepartmentName = null;
    target.mTvDepartmentName = null;
    target.mIvAbout = null;
  }
}
