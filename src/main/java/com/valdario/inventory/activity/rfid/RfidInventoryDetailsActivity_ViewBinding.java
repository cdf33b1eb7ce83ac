/*
 * Binds the views of RfidInventoryDetailsActivity's layout to fields on that activity and sends
 * clicks on nine of them to its single onClick(View) method. The constructor looks up each view by
 * resource id under a root view, casts it to the field's type and stores it on the target. It also
 * keeps the nine clickable views in fields of its own, so their listeners can be removed later.
 * unbind() undoes all of this by nulling the target's fields and detaching those listeners, and it
 * may run only once for each binding.
 */
package com.valdario.inventory.activity.rfid;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdario.common.view.CommonButton;
import com.valdario.inventory.R;

public class RfidInventoryDetailsActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound. It stays set until unbind(), which sets it to null; that null is
     * how a second unbind() call is detected.
     */
    private RfidInventoryDetailsActivity target;

    /**
     * These nine views are the only ones given click listeners. They are kept here, apart from the
     * target's fields, so unbind() can still reach them to detach listeners after the target's
     * fields have been nulled.
     */
    private View mRlBackReturnView;
    private View mLlMySpaceExceptionView;
    private View mLlOtherSpaceExceptionView;
    private View mLlMySpaceNormalView;
    private View mLlUnSweptView;
    private View mLlSpaceNormalView;
    private View mLlCommentView;
    private View mLlCommentInView;
    private View mBtnSureView;

    /**
     * Uses the window's decor view as the root, so lookups search the whole activity content. The
     * activity's layout must already be set, or the required lookups below find nothing and throw.
     */
    public RfidInventoryDetailsActivity_ViewBinding(RfidInventoryDetailsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * target is final because each anonymous click listener below captures it. Every lookup runs
     * against source, so source must contain all the ids this constructor asks for.
     */
    public RfidInventoryDetailsActivity_ViewBinding(final RfidInventoryDetailsActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws IllegalStateException if no view with this id exists under
        // source. The description string is used only to name the field and method in that error
        // message.
        view = Utils.findRequiredView(source, R.id.rl_back_return, "field 'mRlBackReturn' and method 'onClick'");
        // castView throws if the view found is not a RelativeLayout, so a layout change to the
        // view's type fails here at bind time rather than at first use.
        target.mRlBackReturn = Utils.castView(view, R.id.rl_back_return, "field 'mRlBackReturn'", RelativeLayout.class);
        mRlBackReturnView = view;
        // DebouncingOnClickListener ignores a click that arrives while an earlier click is still
        // pending, so a fast double tap does not run onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Each of the nine listeners forwards the clicked view itself, so the activity's
                // single onClick has to tell the sources apart by the view's id.
                target.onClick(p0);
            }
        });
        // Views without click handling are found and cast in a single call; a missing id or wrong
        // type throws at this point, just as for the clickable views.
        target.mRlTitleBar = Utils.findRequiredViewAsType(source, R.id.rl_title_bar, "field 'mRlTitleBar'", RelativeLayout.class);
        target.mTvInventoryState = Utils.findRequiredViewAsType(source, R.id.tv_inventory_state, "field 'mTvInventoryState'", TextView.class);
        target.tvStatueHint = Utils.findRequiredViewAsType(source, R.id.tv_statue_hint, "field 'tvStatueHint'", TextView.class);
        target.mIvSpacePic = Utils.findRequiredViewAsType(source, R.id.iv_space_pic, "field 'mIvSpacePic'", ImageView.class);
        target.tvSpaceType = Utils.findRequiredViewAsType(source, R.id.tv_space_type, "field 'tvSpaceType'", TextView.class);
        target.mTvSpaceName = Utils.findRequiredViewAsType(source, R.id.tv_space_name, "field 'mTvSpaceName'", TextView.class);
        target.mTvSpacePart = Utils.findRequiredViewAsType(source, R.id.tv_space_part, "field 'mTvSpacePart'", TextView.class);
        target.mTvAutoCoverage = Utils.findRequiredViewAsType(source, R.id.tv_auto_coverage, "field 'mTvAutoCoverage'", TextView.class);
        target.mTvAutoEquipCounts = Utils.findRequiredViewAsType(source, R.id.tv_auto_equip_counts, "field 'mTvAutoEquipCounts'", TextView.class);
        target.mIvInventoryResultState = Utils.findRequiredViewAsType(source, R.id.iv_inventory_result_state, "field 'mIvInventoryResultState'", ImageView.class);
        target.mTvInventoryResult = Utils.findRequiredViewAsType(source, R.id.tv_inventory_result, "field 'mTvInventoryResult'", TextView.class);
        target.mTvInventoryTime = Utils.findRequiredViewAsType(source, R.id.tv_inventory_time, "field 'mTvInventoryTime'", TextView.class);
        target.mTvInventoryType = Utils.findRequiredViewAsType(source, R.id.tv_inventory_type, "field 'mTvInventoryType'", TextView.class);
        target.mTvOperatorName = Utils.findRequiredViewAsType(source, R.id.tv_operator_name, "field 'mTvOperatorName'", TextView.class);
        target.llException = Utils.findRequiredViewAsType(source, R.id.ll_exception, "field 'llException'", LinearLayout.class);
        // Same three steps as for the back view: a required lookup, a cast to the field's type,
        // and saving the view for unbind().
        view = Utils.findRequiredView(source, R.id.ll_my_space_exception, "field 'llMySpaceException' and method 'onClick'");
        target.llMySpaceException = Utils.castView(view, R.id.ll_my_space_exception, "field 'llMySpaceException'", LinearLayout.class);
        mLlMySpaceExceptionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvMySpaceException = Utils.findRequiredViewAsType(source, R.id.tv_my_space_exception, "field 'tvMySpaceException'", TextView.class);
        target.tvMySpaceExceptionStatue = Utils.findRequiredViewAsType(source, R.id.tv_my_space_exception_statue, "field 'tvMySpaceExceptionStatue'", TextView.class);
        // Bound as a plain View with no cast, so any view type at this id is accepted.
        // lineSpaceNormal and mVBottomLine are bound the same way.
        target.lineOtherSpaceException = Utils.findRequiredView(source, R.id.line_other_space_exception, "field 'lineOtherSpaceException'");
        view = Utils.findRequiredView(source, R.id.ll_other_space_exception, "field 'llOtherSpaceException' and method 'onClick'");
        target.llOtherSpaceException = Utils.castView(view, R.id.ll_other_space_exception, "field 'llOtherSpaceException'", LinearLayout.class);
        mLlOtherSpaceExceptionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvOtherSpaceException = Utils.findRequiredViewAsType(source, R.id.tv_other_space_exception, "field 'tvOtherSpaceException'", TextView.class);
        target.tvOtherSpaceExceptionStatue = Utils.findRequiredViewAsType(source, R.id.tv_other_space_exception_statue, "field 'tvOtherSpaceExceptionStatue'", TextView.class);
        target.llNormal = Utils.findRequiredViewAsType(source, R.id.ll_normal, "field 'llNormal'", LinearLayout.class);
        // The view id, the field name and the id in the error message must all stay in step;
        // renaming one side in the layout without the other makes this lookup throw.
        view = Utils.findRequiredView(source, R.id.ll_my_space_normal, "field 'llMySpaceNormal' and method 'onClick'");
        target.llMySpaceNormal = Utils.castView(view, R.id.ll_my_space_normal, "field 'llMySpaceNormal'", LinearLayout.class);
        mLlMySpaceNormalView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvMySpaceNormal = Utils.findRequiredViewAsType(source, R.id.tv_my_space_normal, "field 'tvMySpaceNormal'", TextView.class);
        target.tvMySpaceNormalStatue = Utils.findRequiredViewAsType(source, R.id.tv_my_space_normal_statue, "field 'tvMySpaceNormalStatue'", TextView.class);
        target.lineSpaceNormal = Utils.findRequiredView(source, R.id.line_space_normal, "field 'lineSpaceNormal'");
        // Clickable like the others; its clicks reach the same onClick and can be told apart only
        // by the id ll_un_swept.
        view = Utils.findRequiredView(source, R.id.ll_un_swept, "field 'llUnSwept' and method 'onClick'");
        target.llUnSwept = Utils.castView(view, R.id.ll_un_swept, "field 'llUnSwept'", LinearLayout.class);
        mLlUnSweptView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvSpaceSwept = Utils.findRequiredViewAsType(source, R.id.tv_space_swept, "field 'tvSpaceSwept'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_space_normal, "field 'llSpaceNormal' and method 'onClick'");
        target.llSpaceNormal = Utils.castView(view, R.id.ll_space_normal, "field 'llSpaceNormal'", LinearLayout.class);
        mLlSpaceNormalView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvSpaceNormal = Utils.findRequiredViewAsType(source, R.id.tv_space_normal, "field 'tvSpaceNormal'", TextView.class);
        target.tvSpaceNormalStatue = Utils.findRequiredViewAsType(source, R.id.tv_space_normal_statue, "field 'tvSpaceNormalStatue'", TextView.class);
        target.llExceptionHint = Utils.findRequiredViewAsType(source, R.id.ll_exception_hint, "field 'llExceptionHint'", LinearLayout.class);
        target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
        // The field name does not follow the id name here, so a search by field name will not find
        // the layout id id_recycler.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.id_recycler, "field 'mRecyclerView'", RecyclerView.class);
        target.tvPl = Utils.findRequiredViewAsType(source, R.id.tv_pl, "field 'tvPl'", TextView.class);
        target.tvColl = Utils.findRequiredViewAsType(source, R.id.tv_coll, "field 'tvColl'", TextView.class);
        target.tvResult = Utils.findRequiredViewAsType(source, R.id.tv_result, "field 'tvResult'", TextView.class);
        target.mVBottomLine = Utils.findRequiredView(source, R.id.v_bottom_line, "field 'mVBottomLine'");
        target.rlComment = Utils.findRequiredViewAsType(source, R.id.rl_comment, "field 'rlComment'", RelativeLayout.class);
        // ll_comment and ll_comment_in, bound below, are two separate clickable views. Each has
        // its own listener and its own saved reference.
        view = Utils.findRequiredView(source, R.id.ll_comment, "field 'mLlComment' and method 'onClick'");
        target.mLlComment = Utils.castView(view, R.id.ll_comment, "field 'mLlComment'", LinearLayout.class);
        mLlCommentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_comment_in, "field 'mLlCommentIn' and method 'onClick'");
        target.mLlCommentIn = Utils.castView(view, R.id.ll_comment_in, "field 'mLlCommentIn'", LinearLayout.class);
        mLlCommentInView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_sure, "field 'mBtnSure' and method 'onClick'");
        // The cast target is the CommonButton class, so the view at btn_sure must be a
        // CommonButton or one of its subclasses.
        target.mBtnSure = Utils.castView(view, R.id.btn_sure, "field 'mBtnSure'", CommonButton.class);
        mBtnSureView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // The target is copied to a local variable so the field can be nulled right after the
        // check while the fields below are still cleared.
        RfidInventoryDetailsActivity target = this.target;
        // A second unbind() call finds the target already null and throws, instead of quietly
        // doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The binding is marked cleared before any field is touched.
        this.target = null;

        // Nulling these fields lets the activity drop its references to the layout's views. After
        // unbind() the activity must not use any of these fields.
        target.mRlBackReturn = null;
        target.mRlTitleBar = null;
        target.mTvInventoryState = null;
        target.tvStatueHint = null;
        target.mIvSpacePic = null;
        target.tvSpaceType = null;
        target.mTvSpaceName = null;
        target.mTvSpacePart = null;
        target.mTvAutoCoverage = null;
        target.mTvAutoEquipCounts = null;
        target.mIvInventoryResultState = null;
        target.mTvInventoryResult = null;
        target.mTvInventoryTime = null;
        target.mTvInventoryType = null;
        target.mTvOperatorName = null;
        target.llException = null;
        target.llMySpaceException = null;
        target.tvMySpaceException = null;
        target.tvMySpaceExceptionStatue = null;
        target.lineOtherSpaceException = null;
        target.llOtherSpaceException = null;
        target.tvOtherSpaceException = null;
        target.tvOtherSpaceExceptionStatue = null;
        target.llNormal = null;
        target.llMySpaceNormal = null;
        target.tvMySpaceNormal = null;
        target.tvMySpaceNormalStatue = null;
        target.lineSpaceNormal = null;
        target.llUnSwept = null;
        target.tvSpaceSwept = null;
        target.llSpaceNormal = null;
        target.tvSpaceNormal = null;
        target.tvSpaceNormalStatue = null;
        target.llExceptionHint = null;
        target.tvHint = null;
        target.mRecyclerView = null;
        target.tvPl = null;
        target.tvColl = null;
        target.tvResult = null;
        target.mVBottomLine = null;
        target.rlComment = null;
        target.mLlComment = null;
        target.mLlCommentIn = null;
        target.mBtnSure = null;

        // Listeners are removed through the saved views, because the target's fields were nulled
        // just above. Detaching them stops a late click from calling onClick on an activity that
        // has been unbound.
        mRlBackReturnView.setOnClickListener(null);
        mRlBackReturnView = null;
        mLlMySpaceExceptionView.setOnClickListener(null);
        mLlMySpaceExceptionView = null;
        mLlOtherSpaceExceptionView.setOnClickListener(null);
        mLlOtherSpaceExceptionView = null;
        mLlMySpaceNormalView.setOnClickListener(null);
        mLlMySpaceNormalView = null;
        mLlUnSweptView.setOnClickListener(null);
        mLlUnSweptView = null;
        mLlSpaceNormalView.setOnClickListener(null);
        mLlSpaceNormalView = null;
        mLlCommentView.setOnClickListener(null);
        mLlCommentView = null;
        mLlCommentInView.setOnClickListener(null);
        mLlCommentInView = null;
        mBtnSureView.setOnClickListener(null);
        mBtnSureView = null;
    }
}
