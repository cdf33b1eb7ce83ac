/*
 * Finds nine views of WarehouseDetailActivity (two ImageViews, five TextViews, a RecyclerView and
 * a CommonButton) and assigns them to the activity's fields. unbind nulls the same nine and throws
 * if called twice.
 */
package com.valdario.space.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdario.common.view.CommonButton;
import com.valdario.space.R;

/**
 * Binds the views of WarehouseDetailActivity by their ids. unbind releases them.
 */
public class WarehouseDetailActivity_ViewBinding implements Unbinder {
  private WarehouseDetailActivity target;

  /**
   * Searches the window's decor view, so the activity's layout must already be set.
   */
  public WarehouseDetailActivity_ViewBinding(WarehouseDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws with the quoted field name if its id is missing or its view has another
   * class.
   */
  public WarehouseDetailActivity_ViewBinding(WarehouseDetailActivity target, View source) {
    this.target = target;

    target.imgOne = Utils.findRequiredViewAsType(source, R.id.img_one, "field 'imgOne'", ImageView.class);
    target.tvTwo = Utils.findRequiredViewAsType(source, R.id.tv_two, "field 'tvTwo'", TextView.class);
    target.tvOne = Utils.findRequiredViewAsType(source, R.id.tv_one, "field 'tvOne'", TextView.class);
    target.imgTwo = Utils.findRequiredViewAsType(source, R.id.img_two, "field 'imgTwo'", ImageView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvSpaceName = Utils.findRequiredViewAsType(source, R.id.tv_space_name, "field 'tvSpaceName'", TextView.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    // tvOk is bound as a CommonButton, not a TextView, so the view under tv_ok must be a
    // CommonButton or the type check throws.
    target.tvOk = Utils.findRequiredViewAsType(source, R.id.tv_ok, "field 'tvOk'", CommonButton.class);
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
  }

  @Override
  public void unbind() {
    // Nulling target first makes a repeated unbind throw.
    WarehouseDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgOne = null;
    target.tvTwo = null;
    target.tvOne = null;
    target.imgTwo = null;
    target.tvTime = null;
    target.tvSpaceName = null;
    target.mRv = null;
    target.tvOk = null;
    target.tvHint = null;
  }
}
