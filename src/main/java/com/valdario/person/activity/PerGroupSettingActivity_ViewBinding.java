/*
 * Finds the activity's copy-address text view, assigns it to the activity's field, and calls the
 * activity's no-argument onClick when it is tapped. unbind clears the field and the listener and
 * throws if called again.
 */
package com.valdario.person.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdario.person.R;

/**
 * Binds the web address of PerGroupSettingActivity and sends its clicks to onClick.
 */
public class PerGroupSettingActivity_ViewBinding implements Unbinder {
  private PerGroupSettingActivity target;

  /**
   * Kept so unbind can still remove the listener after the activity's field has been set to null.
   */
  private View viewCopyWebUrl;

  @UiThread
  public PerGroupSettingActivity_ViewBinding(PerGroupSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PerGroupSettingActivity_ViewBinding(final PerGroupSettingActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_copy_web_url, "field 'mTvCopyWebUrl' and method 'onClick'");
    target.mTvCopyWebUrl = Utils.castView(view, R.id.tv_copy_web_url, "field 'mTvCopyWebUrl'", TextView.class);
    viewCopyWebUrl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The tapped view is not passed on, because the activity's onClick takes no arguments.
        // This binding attaches it to this one view only.
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PerGroupSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvCopyWebUrl = null;

    viewCopyWebUrl.setOnClickListener(null);
    viewCopyWebUrl = null;
  }
}
