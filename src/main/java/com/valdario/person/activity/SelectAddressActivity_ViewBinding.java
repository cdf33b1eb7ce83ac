/*
 * Looks up fourteen views of the address picker's layout and stores each one in the activity's
 * field. Six of them send their taps to one onClick, which receives the tapped view. The binding
 * keeps its own reference to each of those six, so unbind can detach their listeners after
 * clearing the activity's fields. Every lookup is required, so any missing id or wrong widget
 * class stops construction at that point. unbind can run only once.
 */
package com.valdario.person.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdario.common.view.ClearEditText;
import com.valdario.common.view.CommonButton;
import com.valdario.person.R;

/**
 * Binds the map, list and search views of SelectAddressActivity and sends the clicks of its
 * buttons to onClick.
 */
public class SelectAddressActivity_ViewBinding implements Unbinder {
  private SelectAddressActivity target;
  /**
   * One held view per clickable field. These are what unbind uses to remove listeners, because the
   * activity's own references are nulled before that.
   */
  private View viewLlLocation;
  private View viewIvRefresh;
  private View viewTvCancel;
  private View viewTvCancelBlue;
  private View viewBtnSearch;
  private View viewBtnSure;

  @UiThread
  public SelectAddressActivity_ViewBinding(SelectAddressActivity target) {
    // Uses the window's decor view as the search root, so the content layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectAddressActivity_ViewBinding(final SelectAddressActivity target, View source) {
    this.target = target;

    View view;
    // Views that only display are bound with the typed lookup. The clickable ones below go through
    // findRequiredView first, so the listener is attached to the same view object that is then
    // cast.
    target.rlMap = Utils.findRequiredViewAsType(source, R.id.rl_map, "field 'rlMap'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_location, "field 'llLocation' and method 'onClick'");
    target.llLocation = Utils.castView(view, R.id.ll_location, "field 'llLocation'", LinearLayout.class);
    viewLlLocation = view;
    // Every listener in this constructor calls the same onClick with the tapped view, so onClick
    // has to tell the six views apart by the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llLoading = Utils.findRequiredViewAsType(source, R.id.ll_loading, "field 'llLoading'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_refresh, "field 'ivRefresh' and method 'onClick'");
    target.ivRefresh = Utils.castView(view, R.id.iv_refresh, "field 'ivRefresh'", ImageView.class);
    viewIvRefresh = view;
    // Debounced like the others: a second tap that arrives before the first is handled is dropped,
    // so repeated taps on refresh do not stack.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    // Bound as a RecyclerView; if rl_info is any other widget class, binding fails at this point.
    target.rlInfo = Utils.findRequiredViewAsType(source, R.id.rl_info, "field 'rlInfo'", RecyclerView.class);
    target.llInfo = Utils.findRequiredViewAsType(source, R.id.ll_info, "field 'llInfo'", LinearLayout.class);
    target.llSearch = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'llSearch'", LinearLayout.class);
    // Both cancel views are required even though they share one handler, so a layout missing
    // either one fails binding.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onClick'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    viewTvCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel_blue, "field 'tvCancelBlue' and method 'onClick'");
    target.tvCancelBlue = Utils.castView(view, R.id.tv_cancel_blue, "field 'tvCancelBlue'", TextView.class);
    viewTvCancelBlue = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_search, "field 'btnSearch' and method 'onClick'");
    target.btnSearch = Utils.castView(view, R.id.btn_search, "field 'btnSearch'", ImageButton.class);
    viewBtnSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The cast requires btn_sure to be a CommonButton; any other class fails here with a message
    // naming btnSure.
    view = Utils.findRequiredView(source, R.id.btn_sure, "field 'btnSure' and method 'onClick'");
    target.btnSure = Utils.castView(view, R.id.btn_sure, "field 'btnSure'", CommonButton.class);
    viewBtnSure = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Bound last, so these two fields are set only if every earlier lookup succeeded; a failure
    // above leaves them null.
    target.edtClearText = Utils.findRequiredViewAsType(source, R.id.edt_clear_text, "field 'edtClearText'", ClearEditText.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectAddressActivity target = this.target;
    // A repeated call throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled first; the held views below still let the listeners be removed afterwards.
    target.rlMap = null;
    target.llLocation = null;
    target.llLoading = null;
    target.ivRefresh = null;
    target.recyclerView = null;
    target.rlInfo = null;
    target.llInfo = null;
    target.llSearch = null;
    target.tvCancel = null;
    target.tvCancelBlue = null;
    target.btnSearch = null;
    target.btnSure = null;
    target.edtClearText = null;
    target.rlTitle = null;

    // Removing each listener drops the anonymous listener's reference to the activity, which the
    // view would otherwise keep alive.
    viewLlLocation.setOnClickListener(null);
    viewLlLocation = null;
    viewIvRefresh.setOnClickListener(null);
    viewIvRefresh = null;
    viewTvCancel.setOnClickListener(null);
    viewTvCancel = null;
    viewTvCancelBlue.setOnClickListener(null);
    viewTvCancelBlue = null;
    viewBtnSearch.setOnClickListener(null);
    viewBtnSearch = null;
    viewBtnSure.setOnClickListener(null);
    viewBtnSure = null;
  }
}
