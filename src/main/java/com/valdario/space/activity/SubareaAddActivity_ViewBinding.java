/*
 * Connects SubareaAddActivity's fields to views looked up by id in a view tree, and routes clicks
 * on the clear icon and the duty-person row to its onClick. unbind undoes all of this once. It
 * clears the fields and listeners so the views are no longer referenced, and throws if called
 * twice.
 */
package com.valdario.space.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdario.space.R;

public class SubareaAddActivity_ViewBinding implements Unbinder {
  private SubareaAddActivity target;

  private View ivSubareaNameClearView;
  private View llSelectDutyPersonView;

  public SubareaAddActivity_ViewBinding(SubareaAddActivity target) {
    // With no explicit root, views are looked up in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public SubareaAddActivity_ViewBinding(final SubareaAddActivity target, View source) {
    this.target = target;

    // A required lookup fails with the given field description when the layout lacks the id.
    target.mEtSubareaName = Utils.findRequiredViewAsType(source, R.id.et_subarea_name, "field 'mEtSubareaName'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_subarea_name_clear, "field 'mIvSubareaNameClear' and method 'onClick'");
    target.mIvSubareaNameClear = Utils.castView(view, R.id.iv_subarea_name_clear, "field 'mIvSubareaNameClear'", ImageView.class);
    // These two views are kept only so unbind can remove their listeners.
    ivSubareaNameClearView = view;
    // The debouncing listener drops rapid repeat clicks before passing one to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvDutyPerson = Utils.findRequiredViewAsType(source, R.id.tv_duty_person, "field 'mTvDutyPerson'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_select_duty_person, "field 'mLlSelectDutyPerson' and method 'onClick'");
    target.mLlSelectDutyPerson = Utils.castView(view, R.id.ll_select_duty_person, "field 'mLlSelectDutyPerson'", LinearLayout.class);
    llSelectDutyPersonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SubareaAddActivity target = this.target;
    // Clearing target first makes any second unbind call fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtSubareaName = null;
    target.mIvSubareaNameClear = null;
    target.mTvDutyPerson = null;
    target.mLlSelectDutyPerson = null;

    ivSubareaNameClearView.setOnClickListener(null);
    ivSubareaNameClearView = null;
    llSelectDutyPersonView.setOnClickListener(null);
    llSelectDutyPersonView = null;
  }
}
