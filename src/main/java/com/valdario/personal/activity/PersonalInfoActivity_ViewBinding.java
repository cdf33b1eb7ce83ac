/*
 * Connects the views of PersonalInfoActivity's layout to its fields and sends clicks on four rows
 * (head portrait, name, phone number, user code) to the activity's single onClick. The constructor
 * finds each view under the given root and casts it to the field's type. For each clickable row it
 * also keeps the view in a field of this class, because unbind clears the activity's fields first
 * and still needs these views to detach their listeners. unbind may run only once.
 */
package com.valdario.personal.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdario.personal.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class PersonalInfoActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind; a second unbind sees null and throws.
   */
  private PersonalInfoActivity target;

  private View headPortraitView;

  private View nameView;

  private View phoneNumView;

  private View userCodeView;

  /**
   * Searches from the window's decor view, so every bound id must exist somewhere in the
   * activity's view hierarchy.
   */
  public PersonalInfoActivity_ViewBinding(PersonalInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PersonalInfoActivity_ViewBinding(final PersonalInfoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view is not of the given class; the
    // quoted text names the field in that error.
    target.mCivHead = Utils.findRequiredViewAsType(source, R.id.civ_head, "field 'mCivHead'", CircleImageView.class);
    target.mTvUserHead = Utils.findRequiredViewAsType(source, R.id.tv_user_head, "field 'mTvUserHead'", TextView.class);
    target.mFm = Utils.findRequiredViewAsType(source, R.id.fm, "field 'mFm'", FrameLayout.class);
    target.mArrowOne = Utils.findRequiredViewAsType(source, R.id.arrow_one, "field 'mArrowOne'", ImageView.class);
    // Looked up once as a plain View, then cast, because the same view both fills mRlHeadPortrait
    // and receives the click listener.
    view = Utils.findRequiredView(source, R.id.rl_head_portrait, "field 'mRlHeadPortrait' and method 'onClick'");
    target.mRlHeadPortrait = Utils.castView(view, R.id.rl_head_portrait, "field 'mRlHeadPortrait'", RelativeLayout.class);
    headPortraitView = view;
    // ButterKnife's debouncing listener drops a click that arrives while an earlier one is still
    // being handled, then calls doClick with the clicked view so onClick can tell rows apart by
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mArrowTwo = Utils.findRequiredViewAsType(source, R.id.arrow_two, "field 'mArrowTwo'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_name, "field 'mRlName' and method 'onClick'");
    target.mRlName = Utils.castView(view, R.id.rl_name, "field 'mRlName'", RelativeLayout.class);
    nameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvPhoneNum = Utils.findRequiredViewAsType(source, R.id.tv_phone_num, "field 'mTvPhoneNum'", TextView.class);
    target.mArrowThree = Utils.findRequiredViewAsType(source, R.id.arrow_three, "field 'mArrowThree'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_phone_num, "field 'mRlPhoneNum' and method 'onClick'");
    target.mRlPhoneNum = Utils.castView(view, R.id.rl_phone_num, "field 'mRlPhoneNum'", RelativeLayout.class);
    phoneNumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_user_code, "field 'rlUserCode' and method 'onClick'");
    target.rlUserCode = Utils.castView(view, R.id.rl_user_code, "field 'rlUserCode'", RelativeLayout.class);
    userCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PersonalInfoActivity target = this.target;
    // Guards against calling unbind twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCivHead = null;
    target.mTvUserHead = null;
    target.mFm = null;
    target.mArrowOne = null;
    target.mRlHeadPortrait = null;
    target.mTvName = null;
    target.mArrowTwo = null;
    target.mRlName = null;
    target.mTvPhoneNum = null;
    target.mArrowThree = null;
    target.mRlPhoneNum = null;
    target.tvUserName = null;
    target.rlUserCode = null;

    // Listeners are removed through the kept views, since the activity's matching fields were
    // already set to null above.
    headPortraitView.setOnClickListener(null);
    headPortraitView = null;
    nameView.setOnClickListener(null);
    nameView = null;
    phoneNumView.setOnClickListener(null);
    phoneNumView = null;
    userCodeView.setOnClickListener(null);
    userCodeView = null;
  }
}
