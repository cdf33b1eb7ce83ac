/*
 * Connects the activity's annotated fields and its click handler to views found under a root view,
 * and detaches them again in unbind. The one-argument constructor uses the window's decor view as
 * the root. All three clickable views call the activity's single onClick, which tells them apart
 * by view id. References to them are kept so unbind can clear their listeners.
 */
package com.valdario.person.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdario.common.view.SearchEditText;
import com.valdario.person.R;

public class OrgSettingActivity_ViewBinding implements Unbinder {
  private OrgSettingActivity target;

  private View viewBtnBack;
  private View viewLlAddOrg;
  private View viewFlSetting;

  public OrgSettingActivity_ViewBinding(OrgSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OrgSettingActivity_ViewBinding(final OrgSettingActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the view is missing or has the wrong type. The text names
    // the field in that error.
    target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mEtSearch'", SearchEditText.class);
    target.mFmTop = Utils.findRequiredViewAsType(source, R.id.fm_top, "field 'mFmTop'", FrameLayout.class);
    target.mRvSelectedOrg = Utils.findRequiredViewAsType(source, R.id.rv_selected_org, "field 'mRvSelectedOrg'", RecyclerView.class);
    target.mRvOrg = Utils.findRequiredViewAsType(source, R.id.rv_org, "field 'mRvOrg'", RecyclerView.class);
    target.mLlOrg = Utils.findRequiredViewAsType(source, R.id.ll_org, "field 'mLlOrg'", LinearLayout.class);
    View view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onClick'");
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", ImageButton.class);
    viewBtnBack = view;
    // DebouncingOnClickListener ignores a click that arrives right after another, so a quick
    // double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // ll_add_org and fl_setting are looked up here only for their listeners. The activity's fields
    // for them are set by findViewById in initView.
    view = Utils.findRequiredView(source, R.id.ll_add_org, "method 'onClick'");
    viewLlAddOrg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_setting, "method 'onClick'");
    viewFlSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    OrgSettingActivity target = this.target;
    // unbind works once. A second call throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtSearch = null;
    target.mFmTop = null;
    target.mRvSelectedOrg = null;
    target.mRvOrg = null;
    target.mLlOrg = null;
    target.btnBack = null;
    target.tvTitle = null;

    // Listeners are removed so the views no longer reference the activity through them.
    viewBtnBack.setOnClickListener(null);
    viewBtnBack = null;
    viewLlAddOrg.setOnClickListener(null);
    viewLlAddOrg = null;
    viewFlSetting.setOnClickListener(null);
    viewFlSetting = null;
  }
}
