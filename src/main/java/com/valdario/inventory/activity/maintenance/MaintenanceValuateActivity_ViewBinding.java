/*
 * Looks up ten views of MaintenanceValuateActivity (list, count and satisfaction texts, rating
 * bar, content input, order texts and commit button) from a root view and assigns them to its
 * fields; unbind nulls the same ten. No listeners are attached here, so clicks on btnCommit and
 * rating changes are not wired by this binding. Every lookup is required and typed, so a missing
 * id or a different widget class throws at construction.
 */
package com.valdario.inventory.activity.maintenance;

import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdario.common.view.CommonButton;
import com.valdario.inventory.R;

/**
 * Binds MaintenanceValuateActivity's views by the ids its numeric R2 values stood for.
 */
public class MaintenanceValuateActivity_ViewBinding implements Unbinder {
  private MaintenanceValuateActivity target;

  public MaintenanceValuateActivity_ViewBinding(MaintenanceValuateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MaintenanceValuateActivity_ViewBinding(MaintenanceValuateActivity target, View source) {
    this.target = target;

    // mRv comes from the id rv, the same id the record and manual lists use in their own layouts.
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    target.mTvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'mTvNum'", TextView.class);
    target.mTvSatisfaction = Utils.findRequiredViewAsType(source, R.id.tv_satisfaction, "field 'mTvSatisfaction'", TextView.class);
    target.mRatingBar = Utils.findRequiredViewAsType(source, R.id.rating_bar, "field 'mRatingBar'", RatingBar.class);
    // mEditText comes from et_content; the id names the content, the field names the widget type.
    target.mEditText = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'mEditText'", EditText.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvCode = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'tvCode'", TextView.class);
    target.tvPerson = Utils.findRequiredViewAsType(source, R.id.tv_person, "field 'tvPerson'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    // btnCommit is cast to the app's CommonButton, so the layout must use that class under
    // btn_commit or construction throws.
    target.btnCommit = Utils.findRequiredViewAsType(source, R.id.btn_commit, "field 'btnCommit'", CommonButton.class);
  }

  @Override
  public void unbind() {
    MaintenanceValuateActivity target = this.target;
    // A second unbind throws here, before any field is nulled again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRv = null;
    target.mTvNum = null;
    target.mTvSatisfaction = null;
    target.mRatingBar = null;
    target.mEditText = null;
    target.tvTitle = null;
    target.tvCode = null;
    target.tvPerson = null;
    target.tvTime = null;
    target.btnCommit = null;
  }
}
