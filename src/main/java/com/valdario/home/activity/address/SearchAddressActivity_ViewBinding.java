/*
 * Binds the search screen's input field, cancel text and result list to the activity, and sends
 * cancel clicks, debounced, to the activity's onClick. The constructor that takes only the
 * activity searches its window's decor view. unbind nulls the three fields, then removes the
 * cancel listener.
 */
package com.valdario.home.activity.address;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdario.home.R;

public class SearchAddressActivity_ViewBinding implements Unbinder {
  private SearchAddressActivity target;

  /**
   * Held so unbind can still remove the listener after the activity's tvCancel field has been
   * nulled.
   */
  private View tvCancelView;

  public SearchAddressActivity_ViewBinding(SearchAddressActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SearchAddressActivity_ViewBinding(final SearchAddressActivity target, View source) {
    this.target = target;

    View view;
    target.edtClearText = Utils.findRequiredViewAsType(source, R.id.edt_clear_text, "field 'edtClearText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onClick'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    tvCancelView = view;
    // Only the cancel text gets a listener; the edit text and the list are bound as plain fields.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rlSearchAddress = Utils.findRequiredViewAsType(source, R.id.rl_search_address, "field 'rlSearchAddress'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SearchAddressActivity target = this.target;
    // A second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtClearText = null;
    target.tvCancel = null;
    target.rlSearchAddress = null;

    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
  }
}
