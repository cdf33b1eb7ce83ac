/*
 * Assigns RfidSingleFragment's ten view fields from a root view by id and nulls them on unbind, as
 * ButterKnife's Unbinder requires. Unlike the identical variant, it binds no tvInput.
 */
package com.valdario.equipment.fragment.rfid;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdario.equipment.R;

public class RfidSingleFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind.
   */
  private RfidSingleFragment target;

  /**
   * findRequiredViewAsType throws, naming the field, when an id is absent or its view has a
   * different type. Binding therefore fails at once if the layout lacks any of these ids.
   */
  public RfidSingleFragment_ViewBinding(RfidSingleFragment target, View source) {
    this.target = target;

    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    target.tvAdjustableRange = Utils.findRequiredViewAsType(source, R.id.tv_adjustable_range, "field 'tvAdjustableRange'", TextView.class);
    target.tvRange = Utils.findRequiredViewAsType(source, R.id.tv_range, "field 'tvRange'", TextView.class);
    target.llHint = Utils.findRequiredViewAsType(source, R.id.ll_hint, "field 'llHint'", LinearLayout.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    target.mCd = Utils.findRequiredViewAsType(source, R.id.cd, "field 'mCd'", CardView.class);
    target.tvLeftBtn = Utils.findRequiredViewAsType(source, R.id.tv_left_btn, "field 'tvLeftBtn'", TextView.class);
    target.tvRightBtn = Utils.findRequiredViewAsType(source, R.id.tv_right_btn, "field 'tvRightBtn'", TextView.class);
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
    target.mImage = Utils.findRequiredViewAsType(source, R.id.img, "field 'mImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    // The local copy lets the fields be cleared after this.target is nulled, and the null check
    // makes a second unbind throw.
    RfidSingleFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment holds no view references, and any later use of these fields throws
    // NullPointerException.
    target.tvCount = null;
    target.tvAdjustableRange = null;
    target.tvRange = null;
    target.llHint = null;
    target.mRv = null;
    target.mCd = null;
    target.tvLeftBtn = null;
    target.tvRightBtn = null;
    target.tvHint = null;
    target.mImage = null;
  }
}
