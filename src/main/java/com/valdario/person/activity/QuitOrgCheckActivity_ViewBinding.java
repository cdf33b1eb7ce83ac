/*
 * Binds QuitOrgCheckActivity's phone label, split code input, get-code button and hint label to
 * their layout views, then clears them again on unbind. The one-argument constructor uses the
 * window's decor view as the source. Each lookup requires the view to exist with the expected
 * type. unbind works only once, because it nulls its target before clearing the fields.
 */
package com.valdario.person.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdario.common.view.SplitEditText;
import com.valdario.person.R;

public class QuitOrgCheckActivity_ViewBinding implements Unbinder {
  private QuitOrgCheckActivity target;

  public QuitOrgCheckActivity_ViewBinding(QuitOrgCheckActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public QuitOrgCheckActivity_ViewBinding(QuitOrgCheckActivity target, View source) {
    this.target = target;

    target.mTvSendPhoneNum = Utils.findRequiredViewAsType(source, R.id.tv_send_phone_num, "field 'mTvSendPhoneNum'", TextView.class);
    // The code input is looked up as the project's SplitEditText, so the layout must declare that
    // type under this id.
    target.mSplitEtCode = Utils.findRequiredViewAsType(source, R.id.split_et_code, "field 'mSplitEtCode'", SplitEditText.class);
    target.mTvGetCode = Utils.findRequiredViewAsType(source, R.id.tv_get_code, "field 'mTvGetCode'", TextView.class);
    target.mTvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'mTvHint'", TextView.class);
  }

  @Override
  public void unbind() {
    QuitOrgCheckActivity target = this.target;
    // Guards against a second unbind once the target has been released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvSendPhoneNum = null;
    target.mSplitEtCode = null;
    target.mTvGetCode = null;
    target.mTvHint = null;
  }
}
