/*
 * Binds WatermarkSettingActivity's mSwtStatus to the swt_status Switch. The one-argument
 * constructor searches the window's decor view. unbind clears the field and throws if it is called
 * a second time.
 */
package com.valdario.person.activity;

import android.view.View;
import android.widget.Switch;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdario.person.R;

public class WatermarkSettingActivity_ViewBinding implements Unbinder {
  private WatermarkSettingActivity target;

  public WatermarkSettingActivity_ViewBinding(WatermarkSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WatermarkSettingActivity_ViewBinding(WatermarkSettingActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the view is missing or is not a Switch, and the quoted field
    // name appears in that error.
    target.mSwtStatus = Utils.findRequiredViewAsType(source, R.id.swt_status, "field 'mSwtStatus'", Switch.class);
  }

  @Override
  public void unbind() {
    WatermarkSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwtStatus = null;
  }
}
