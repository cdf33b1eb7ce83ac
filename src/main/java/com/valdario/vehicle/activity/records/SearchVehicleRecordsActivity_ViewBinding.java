/*
 * Looks up the three views of SearchVehicleRecordsActivity by id, stores them in its fields, and
 * sets them back to null on unbind.
 */
package com.valdario.vehicle.activity.records;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdario.common.view.ClearEditText;
import com.valdario.vehicle.R;

public class SearchVehicleRecordsActivity_ViewBinding implements Unbinder {
  private SearchVehicleRecordsActivity target;

  public SearchVehicleRecordsActivity_ViewBinding(SearchVehicleRecordsActivity target) {
    // With no explicit root, lookups search the window's decor view, which holds the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public SearchVehicleRecordsActivity_ViewBinding(SearchVehicleRecordsActivity target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type; the quoted text names
    // the field in that error.
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rl, "field 'mRv'", RecyclerView.class);
    target.edtClearText = Utils.findRequiredViewAsType(source, R.id.edt_clear_text, "field 'edtClearText'", ClearEditText.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
  }

  @Override
  public void unbind() {
    SearchVehicleRecordsActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRv = null;
    target.edtClearText = null;
    target.tvCancel = null;
  }
}
