/*
 * Binds the alarm particulars screen by storing thirty views, looked up by id under a root view,
 * in the activity's fields. Ten of those views also get a click listener, and every listener
 * forwards the tap to the activity's single onClick(View). The binding keeps its own reference to
 * each clickable view, because unbind() nulls the activity's fields before it detaches the
 * listeners. Construct this only after the layout is set, and call unbind() only once.
 */
package com.valdario.police.activity.detail;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.valdario.common.view.CustomScrollView;
import com.valdario.police.R;

public class ParticularsActivity_ViewBinding implements Unbinder {
  /**
   * This is the activity whose fields are filled in. unbind() sets it to null, and that null is
   * how a repeated unbind() is detected.
   */
  private ParticularsActivity target;

  /**
   * These ten fields hold the clickable views apart from the activity's fields. unbind() nulls the
   * activity's fields first and would otherwise lose the views whose listeners it must detach.
   */
  private View btnLeftView;
  private View btnRightView;
  private View icCallPhoneView;
  private View llReporterView;
  private View btnArriveView;
  private View tvPutView;
  private View tvConcludeView;
  private View tvInaccuracyView;
  private View flAddressView;
  private View imgAddressUpdateView;

  /**
   * Roots every lookup at the window's decor view, so setContentView must already have run.
   * Otherwise the first required lookup throws.
   */
  public ParticularsActivity_ViewBinding(ParticularsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final because each anonymous listener below captures it in order to call onClick.
   */
  public ParticularsActivity_ViewBinding(final ParticularsActivity target, View source) {
    this.target = target;

    // This variable is reused for each clickable view. The view is found once without a type check
    // and then cast, so the same object ends up in the activity's field, in the binding's own
    // field and as the holder of the listener.
    View view;
    target.mIbBack = Utils.findRequiredViewAsType(source, R.id.ib_back, "field 'mIbBack'", ImageButton.class);
    target.tvArea = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tvArea'", TextView.class);
    target.tvLever = Utils.findRequiredViewAsType(source, R.id.tv_lever, "field 'tvLever'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvLeader = Utils.findRequiredViewAsType(source, R.id.tv_leader, "field 'tvLeader'", TextView.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
    target.mTvMatter = Utils.findRequiredViewAsType(source, R.id.tv_matter, "field 'mTvMatter'", TextView.class);
    target.ivTrueFalse = Utils.findRequiredViewAsType(source, R.id.iv_true_false, "field 'ivTrueFalse'", ImageView.class);
    target.mTvCopy = Utils.findRequiredViewAsType(source, R.id.tv_copy, "field 'mTvCopy'", TextView.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", LinearLayout.class);
    target.holderTabLayout = Utils.findRequiredViewAsType(source, R.id.holder_tab_layout, "field 'holderTabLayout'", TabLayout.class);
    target.realTabLayout = Utils.findRequiredViewAsType(source, R.id.real_tab_layout, "field 'realTabLayout'", TabLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", CustomScrollView.class);
    // findRequiredView throws if the id is absent. The description names both the field and the
    // method, so the error says which binding needed the view. castView then throws if the view is
    // not a Button.
    view = Utils.findRequiredView(source, R.id.btn_left, "field 'btnLeft' and method 'onClick'");
    target.btnLeft = Utils.castView(view, R.id.btn_left, "field 'btnLeft'", Button.class);
    btnLeftView = view;
    // ButterKnife's debouncing listener shares one enabled flag across all its instances and
    // re-enables it on the next main-thread post. A second tap on any of these ten views in the
    // same frame is therefore dropped. For example, tapping btnLeft and then btnRight almost at
    // once runs only the first onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener passes the tapped view, so onClick must tell the ten views apart by view
        // id. Making another view clickable needs a case there, a field and listener here, and a
        // teardown in unbind().
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_right, "field 'btnRight' and method 'onClick'");
    target.btnRight = Utils.castView(view, R.id.btn_right, "field 'btnRight'", Button.class);
    btnRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ic_call_phone, "field 'icCallPhone' and method 'onClick'");
    target.icCallPhone = Utils.castView(view, R.id.ic_call_phone, "field 'icCallPhone'", ImageView.class);
    icCallPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_reporter, "field 'llReporter' and method 'onClick'");
    target.llReporter = Utils.castView(view, R.id.ll_reporter, "field 'llReporter'", LinearLayout.class);
    llReporterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Unlike the views around it, llBtn is only looked up and gets no listener, so taps on it are
    // not forwarded to onClick.
    target.llBtn = Utils.findRequiredViewAsType(source, R.id.ll_btn, "field 'llBtn'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_arrive, "field 'btnArrive' and method 'onClick'");
    target.btnArrive = Utils.castView(view, R.id.btn_arrive, "field 'btnArrive'", Button.class);
    btnArriveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_put, "field 'tvPut' and method 'onClick'");
    target.tvPut = Utils.castView(view, R.id.tv_put, "field 'tvPut'", TextView.class);
    tvPutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tvReport is only looked up; it gets no click forwarding.
    target.tvReport = Utils.findRequiredViewAsType(source, R.id.tv_report, "field 'tvReport'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_conclude, "field 'tvConclude' and method 'onClick'");
    target.tvConclude = Utils.castView(view, R.id.tv_conclude, "field 'tvConclude'", TextView.class);
    tvConcludeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvConcludeMatter = Utils.findRequiredViewAsType(source, R.id.tv_conclude_matter, "field 'tvConcludeMatter'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_inaccuracy, "field 'tvInaccuracy' and method 'onClick'");
    target.tvInaccuracy = Utils.castView(view, R.id.tv_inaccuracy, "field 'tvInaccuracy'", TextView.class);
    tvInaccuracyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // rlBtn is only looked up; it gets no click forwarding.
    target.rlBtn = Utils.findRequiredViewAsType(source, R.id.rl_btn, "field 'rlBtn'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.fl_address, "field 'flAddress' and method 'onClick'");
    target.flAddress = Utils.castView(view, R.id.fl_address, "field 'flAddress'", FrameLayout.class);
    flAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_address_update, "field 'imgAddressUpdate' and method 'onClick'");
    target.imgAddressUpdate = Utils.castView(view, R.id.img_address_update, "field 'imgAddressUpdate'", ImageView.class);
    imgAddressUpdateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ParticularsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing this first marks the binding as spent before any of the teardown below runs.
    this.target = null;

    // Dropping the activity's view references means anything that uses these fields after unbind()
    // gets a NullPointerException instead of a detached view.
    target.mIbBack = null;
    target.tvArea = null;
    target.tvLever = null;
    target.tvTime = null;
    target.tvAddress = null;
    target.tvContent = null;
    target.tvPhone = null;
    target.tvLeader = null;
    target.tvNumber = null;
    target.mTvMatter = null;
    target.ivTrueFalse = null;
    target.mTvCopy = null;
    target.container = null;
    target.holderTabLayout = null;
    target.realTabLayout = null;
    target.scrollView = null;
    target.btnLeft = null;
    target.btnRight = null;
    target.icCallPhone = null;
    target.llReporter = null;
    target.llBtn = null;
    target.btnArrive = null;
    target.tvPut = null;
    target.tvReport = null;
    target.tvConclude = null;
    target.tvConcludeMatter = null;
    target.tvInaccuracy = null;
    target.rlBtn = null;
    target.flAddress = null;
    target.imgAddressUpdate = null;

    // Removing each listener breaks the chain from the view to the anonymous listener and, through
    // its captured target, to the activity. The views come from the binding's own fields, because
    // the activity's fields were nulled above.
    btnLeftView.setOnClickListener(null);
    btnLeftView = null;

    btnRightView.setOnClickListener(null);
    btnRightView = null;

    icCallPhoneView.setOnClickListener(null);
    icCallPhoneView = null;

    llReporterView.setOnClickListener(null);
    llReporterView = null;

    btnArriveView.setOnClickListener(null);
    btnArriveView = null;

    tvPutView.setOnClickListener(null);
    tvPutView = null;

    tvConcludeView.setOnClickListener(null);
    tvConcludeView = null;

    tvInaccuracyView.setOnClickListener(null);
    tvInaccuracyView = null;

    flAddressView.setOnClickListener(null);
    flAddressView = null;

    imgAddressUpdateView.setOnClickListener(null);
    imgAddressUpdateView = null;
  }
}
