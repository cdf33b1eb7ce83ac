/*
 * Finds the fragment's five header text views, its list, its data container and its hint text in
 * the given view, and assigns them to the fragment's fields. unbind sets the same eight fields
 * back to null. Nothing here listens for clicks, so the binding keeps no view references, only the
 * target.
 */
package com.valdario.inventory.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdario.inventory.R;

/**
 * Binds MaintenanceDataFragment's table header, list and total.
 */
public class MaintenanceDataFragment_ViewBinding implements Unbinder {
  private MaintenanceDataFragment target;

  public MaintenanceDataFragment_ViewBinding(MaintenanceDataFragment target, View source) {
    this.target = target;

    // Each lookup fails at once if the id is absent from the layout or the view is not of the
    // requested class. A layout change that drops one of these ids therefore breaks binding here,
    // not at a later use of the field.
    target.tvOne = Utils.findRequiredViewAsType(source, R.id.tv_one, "field 'tvOne'", TextView.class);
    target.tvTwo = Utils.findRequiredViewAsType(source, R.id.tv_two, "field 'tvTwo'", TextView.class);
    target.tvThree = Utils.findRequiredViewAsType(source, R.id.tv_three, "field 'tvThree'", TextView.class);
    target.tvFour = Utils.findRequiredViewAsType(source, R.id.tv_four, "field 'tvFour'", TextView.class);
    target.tvFive = Utils.findRequiredViewAsType(source, R.id.tv_five, "field 'tvFive'", TextView.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    target.llData = Utils.findRequiredViewAsType(source, R.id.ll_data, "field 'llData'", LinearLayout.class);
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
  }

  @Override
  public void unbind() {
    MaintenanceDataFragment target = this.target;
    // Clearing target first makes any later unbind throw instead of nulling the fields a second
    // time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvOne = null;
    target.tvTwo = null;
    target.tvThree = null;
    target.tvFour = null;
    target.tvFive = null;
    target.mRv = null;
    target.llData = null;
    target.tvHint = null;
  }
}
