/*
 * Connects AlarmFragment's view fields to the views of an inflated layout, and later releases
 * them. The constructor looks up each view by id in source, checks its type and assigns it to the
 * matching field on target. unbind nulls every one of those fields so the fragment stops holding
 * views after its hierarchy is gone. Each binding can be unbound only once; a second unbind call
 * throws.
 */
package com.valdario.home.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.androidkun.xtablayout.XTabLayout;
import com.valdario.home.R;

public class AlarmFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled; set back to null by unbind, which marks this binding as
   * cleared.
   */
  private AlarmFragment target;

  public AlarmFragment_ViewBinding(AlarmFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from source or the view is not of the
    // given class; the quoted string names the field in that error message.
    target.mTb = Utils.findRequiredViewAsType(source, R.id.tb, "field 'mTb'", XTabLayout.class);
    target.mVp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'mVp'", ViewPager.class);
    target.mTvSelect = Utils.findRequiredViewAsType(source, R.id.tv_selected, "field 'mTvSelect'", TextView.class);
    target.mLlSelect = Utils.findRequiredViewAsType(source, R.id.ll_selected, "field 'mLlSelect'", LinearLayout.class);
    target.mLlDepartment = Utils.findRequiredViewAsType(source, R.id.ll_department, "field 'mLlDepartment'", RelativeLayout.class);
    target.llDepartmentName = Utils.findRequiredViewAsType(source, R.id.ll_department_name, "field 'llDepartmentName'", LinearLayout.class);
    target.mTvDepartmentName = Utils.findRequiredViewAsType(source, R.id.tv_department_name, "field 'mTvDepartmentName'", TextView.class);
    target.mIvAbout = Utils.findRequiredViewAsType(source, R.id.iv_about, "field 'mIvAbout'", ImageView.class);
    target.llHistory = Utils.findRequiredViewAsType(source, R.id.ll_history, "field 'llHistory'", LinearLayout.class);
    target.llSearch = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'llSearch'", LinearLayout.class);
    target.llPoliceRedMsg = Utils.findRequiredViewAsType(source, R.id.ll_police_red_msg, "field 'llPoliceRedMsg'", LinearLayout.class);
    target.tvAlarm = Utils.findRequiredViewAsType(source, R.id.tv_alarm, "field 'tvAlarm'", TextView.class);
    target.ivSelect = Utils.findRequiredViewAsType(source, R.id.iv_select, "field 'ivSelect'", ImageView.class);
  }

  @Override
  public void unbind() {
    AlarmFragment target = this.target;
    // Copying to a local and then clearing this.target makes a repeated unbind hit this check and
    // throw instead of silently running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the old views be collected even though the fragment instance itself
    // lives on.
    target.mTb = null;
    target.mVp = null;
    target.mTvSelect = null;
    target.mLlSelect = null;
    target.mLlDepartment = null;
    target.llDepartmentName = null;
    target.mTvDepartmentName = null;
    target.mIvAbout = null;
    target.llHistory = null;
    target.llSearch = null;
    target.llPoliceRedMsg = null;
    target.tvAlarm = null;
    target.ivSelect = null;
  }
}
