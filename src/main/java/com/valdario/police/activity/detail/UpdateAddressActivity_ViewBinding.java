/*
 * Binds the address update screen by finding the search box, cancel text, info panel, result list,
 * map view, submit button and a second text box by id under a root view and storing them in the
 * activity. Only the submit button gets a click listener, which forwards taps to the activity's
 * onClick(View). unbind() reverses both steps and may be called only once.
 */
package com.valdario.police.activity.detail;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.valdario.common.view.ClearEditText;
import com.valdario.police.R;

public class UpdateAddressActivity_ViewBinding implements Unbinder {
  private UpdateAddressActivity target;

  /**
   * The binding keeps its own reference to the submit button, so unbind() can still detach the
   * listener after the activity's field has been nulled.
   */
  private View btnSubView;

  public UpdateAddressActivity_ViewBinding(UpdateAddressActivity target) {
    // Roots the lookups at the decor view, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public UpdateAddressActivity_ViewBinding(final UpdateAddressActivity target, View source) {
    this.target = target;

    View view;
    target.mEdtSearch = Utils.findRequiredViewAsType(source, R.id.edtSearch, "field 'mEdtSearch'", ClearEditText.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tvCancel, "field 'tvCancel'", TextView.class);
    target.mLayoutInfo = Utils.findRequiredViewAsType(source, R.id.layoutInfo, "field 'mLayoutInfo'", RelativeLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mMapView'", MapView.class);
    // The view is found without a type check and then cast. This throws if the id is absent or the
    // view is not a Button.
    view = Utils.findRequiredView(source, R.id.btn_sub, "field 'mButton' and method 'onClick'");
    target.mButton = Utils.castView(view, R.id.btn_sub, "field 'mButton'", Button.class);
    btnSubView = view;
    // The debouncing listener ignores a tap that lands in the same frame as an earlier bound tap,
    // so a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mEdtText = Utils.findRequiredViewAsType(source, R.id.edt_text, "field 'mEdtText'", ClearEditText.class);
  }

  @Override
  public void unbind() {
    UpdateAddressActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEdtSearch = null;
    target.tvCancel = null;
    target.mLayoutInfo = null;
    target.mRecyclerView = null;
    target.mMapView = null;
    target.mButton = null;
    target.mEdtText = null;

    // Detaching the listener stops the button from holding the listener and, through it, the
    // activity.
    btnSubView.setOnClickListener(null);
    btnSubView = null;
  }
}
