/*
 * Wires the views of a space-creation screen to fields of SpaceAddActivity and routes their taps
 * to it, then undoes all of it on unbind. The constructor looks up each view by resource id under
 * a root view, casts it to the field's type and stores it on the activity. Five clickable views
 * also get a debouncing listener that forwards to the activity's onClick, and they are kept in
 * private fields so unbind can detach them. Binding happens once in the constructor; unbind may
 * follow once and clears the 18 activity fields and the 5 listeners.
 */
package com.valdario.space.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdario.common.view.CircularBeadImageView;
import com.valdario.common.view.CommonButton;
import com.valdario.common.view.PLEditText;
import com.valdario.space.R;

public class SpaceAddActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; unbind sets this to null, which is how a second unbind is
   * detected.
   */
  private SpaceAddActivity target;

  /**
   * Kept only so unbind can remove the click listener; the other four View fields below serve the
   * same purpose for their views.
   */
  private View ivSelectPicView;

  private View llSelectDutyPersonView;

  private View btnSureView;

  private View llSelectVisibleView;

  private View llSelectOrgView;

  /**
   * Uses the window's decor view as the search root, so the activity's layout must already be set,
   * otherwise the first required lookup finds nothing and throws.
   */
  public SpaceAddActivity_ViewBinding(SpaceAddActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SpaceAddActivity_ViewBinding(final SpaceAddActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException naming this description when the id is
    // missing, and castView throws if the view is not a CircularBeadImageView, so a layout change
    // fails at bind time instead of leaving a null field.
    view = Utils.findRequiredView(source, R.id.iv_select_pic, "field 'mIvSelectPic' and method 'onClick'");
    target.mIvSelectPic = Utils.castView(view, R.id.iv_select_pic, "field 'mIvSelectPic'", CircularBeadImageView.class);
    ivSelectPicView = view;
    // The anonymous listener captures target, so the view keeps the activity reachable until
    // unbind clears it; debouncing drops a tap that arrives before the listener is re-enabled on
    // the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mEtSpaceName = Utils.findRequiredViewAsType(source, R.id.et_space_name, "field 'mEtSpaceName'", EditText.class);
    target.mTvDutyPerson = Utils.findRequiredViewAsType(source, R.id.tv_duty_person, "field 'mTvDutyPerson'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_select_duty_person, "field 'mLlSelectDutyPerson' and method 'onClick'");
    target.mLlSelectDutyPerson = Utils.castView(view, R.id.ll_select_duty_person, "field 'mLlSelectDutyPerson'", LinearLayout.class);
    llSelectDutyPersonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mEtSpaceInfo = Utils.findRequiredViewAsType(source, R.id.et_space_info, "field 'mEtSpaceInfo'", PLEditText.class);
    target.mTvWordsCounts = Utils.findRequiredViewAsType(source, R.id.tv_words_counts, "field 'mTvWordsCounts'", TextView.class);
    target.mRbCar = Utils.findRequiredViewAsType(source, R.id.rb_car, "field 'mRbCar'", RadioButton.class);
    target.mRbRepository = Utils.findRequiredViewAsType(source, R.id.rb_repository, "field 'mRbRepository'", RadioButton.class);
    target.mRg = Utils.findRequiredViewAsType(source, R.id.rg, "field 'mRg'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.btn_sure, "field 'mBtnSure' and method 'onClick'");
    target.mBtnSure = Utils.castView(view, R.id.btn_sure, "field 'mBtnSure'", CommonButton.class);
    btnSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llPlate = Utils.findRequiredViewAsType(source, R.id.ll_plate, "field 'llPlate'", LinearLayout.class);
    // Bound as a plain View with no cast, so any view type is accepted for this id.
    target.linePlate = Utils.findRequiredView(source, R.id.line_plate, "field 'linePlate'");
    view = Utils.findRequiredView(source, R.id.ll_select_visible, "field 'llSelectVisible' and method 'onClick'");
    target.llSelectVisible = Utils.castView(view, R.id.ll_select_visible, "field 'llSelectVisible'", LinearLayout.class);
    llSelectVisibleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rvVisible = Utils.findRequiredViewAsType(source, R.id.rv_visible, "field 'rvVisible'", RecyclerView.class);
    target.tvVisible = Utils.findRequiredViewAsType(source, R.id.tv_visible, "field 'tvVisible'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_select_org, "field 'llSelectOrg' and method 'onClick'");
    target.llSelectOrg = Utils.castView(view, R.id.ll_select_org, "field 'llSelectOrg'", LinearLayout.class);
    llSelectOrgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvOrg = Utils.findRequiredViewAsType(source, R.id.tv_org, "field 'tvOrg'", TextView.class);
    target.etPlate = Utils.findRequiredViewAsType(source, R.id.et_plate, "field 'etPlate'", EditText.class);
  }

  @Override
  public void unbind() {
    // Copies the reference to a local and nulls the field before anything else, so a second call
    // hits the null check and throws instead of failing on already-cleared view fields.
    SpaceAddActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvSelectPic = null;
    target.mEtSpaceName = null;
    target.mTvDutyPerson = null;
    target.mLlSelectDutyPerson = null;
    target.mEtSpaceInfo = null;
    target.mTvWordsCounts = null;
    target.mRbCar = null;
    target.mRbRepository = null;
    target.mRg = null;
    target.mBtnSure = null;
    target.llPlate = null;
    target.linePlate = null;
    target.llSelectVisible = null;
    target.rvVisible = null;
    target.tvVisible = null;
    target.llSelectOrg = null;
    target.tvOrg = null;
    target.etPlate = null;

    // Removing each listener breaks the view-to-activity link created by the captured target; the
    // field is then nulled so this binding no longer holds the view either.
    ivSelectPicView.setOnClickListener(null);
    ivSelectPicView = null;
    llSelectDutyPersonView.setOnClickListener(null);
    llSelectDutyPersonView = null;
    btnSureView.setOnClickListener(null);
    btnSureView = null;
    llSelectVisibleView.setOnClickListener(null);
    llSelectVisibleView = null;
    llSelectOrgView.setOnClickListener(null);
    llSelectOrgView = null;
  }
}
