/*
 * Fills UpDateUserNameActivity's close buttons, confirm button, text field and hint banner from
 * the layout. A missing id or a view of the wrong type makes the constructor throw. No listeners
 * are attached here; the activity wires them up in initEvent. unbind nulls the five fields and may
 * run only once.
 */
package com.valdario.personal.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdario.common.view.ClearEditText;
import com.valdario.common.view.CommonButton;
import com.valdario.personal.R;

public class UpDateUserNameActivity_ViewBinding implements Unbinder {
  private UpDateUserNameActivity target;

  public UpDateUserNameActivity_ViewBinding(UpDateUserNameActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public UpDateUserNameActivity_ViewBinding(UpDateUserNameActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not of the stated class; the quoted
    // text names the field in that error.
    target.ibClose = Utils.findRequiredViewAsType(source, R.id.ib_close, "field 'ibClose'", ImageButton.class);
    target.tvSure = Utils.findRequiredViewAsType(source, R.id.tv_sure, "field 'tvSure'", CommonButton.class);
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.edt, "field 'editText'", ClearEditText.class);
    target.llHint = Utils.findRequiredViewAsType(source, R.id.ll_hint, "field 'llHint'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    UpDateUserNameActivity target = this.target;
    // Throws on a second unbind, because target was set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ibClose = null;
    target.tvSure = null;
    target.ivClose = null;
    target.editText = null;
    target.llHint = null;
  }
}
