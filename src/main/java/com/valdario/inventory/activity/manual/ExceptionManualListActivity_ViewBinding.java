/*
 * Finds the views of ExceptionManualListActivity by id under a root view and stores them in the
 * activity's fields, and routes clicks on the left and right buttons to the activity's onClick.
 * All binding happens in the constructor. unbind later undoes it once, nulling every field and
 * detaching both click listeners so the views no longer reach the activity. A second unbind call
 * throws IllegalStateException.
 */
package com.valdario.inventory.activity.manual;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdario.common.view.CommonButton;
import com.valdario.inventory.R;

public class ExceptionManualListActivity_ViewBinding implements Unbinder {
    /**
     * Set only between binding and unbind; null marks the bindings as cleared, which is what the
     * guard in unbind checks.
     */
    private ExceptionManualListActivity target;

    /**
     * Kept so unbind can remove the listeners set on these two views.
     */
    private View tvRightBtnView;
    private View tvLeftBtnView;

    /**
     * Uses the window's decor view as the search root, so the activity's content view must already
     * be set or each required lookup fails.
     */
    public ExceptionManualListActivity_ViewBinding(ExceptionManualListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ExceptionManualListActivity_ViewBinding(final ExceptionManualListActivity target, View source) {
        this.target = target;

        // Each required lookup throws IllegalStateException when the id is not in the layout or
        // the view has another type; the quoted text names the field in that message.
        target.llClassify = Utils.findRequiredViewAsType(source, R.id.ll_left, "field 'llClassify'", LinearLayout.class);
        target.tvClassify = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvClassify'", TextView.class);
        target.llSubarea = Utils.findRequiredViewAsType(source, R.id.ll_right, "field 'llSubarea'", LinearLayout.class);
        target.tvSubarea = Utils.findRequiredViewAsType(source, R.id.tv_subarea, "field 'tvSubarea'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRecyclerView'", RecyclerView.class);
        target.mVBottomLine = Utils.findRequiredView(source, R.id.v_bottom_line, "field 'mVBottomLine'");
        target.mLlBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'mLlBottom'", LinearLayout.class);
        View view;
        // The view is kept in tvLeftBtnView so unbind can detach its listener. Both buttons forward
        // to the same target.onClick, which has to tell them apart by view id.
        view = Utils.findRequiredView(source, R.id.tv_left_btn, "field 'mTvLeftBtn' and method 'onClick'");
        target.mTvLeftBtn = Utils.castView(view, R.id.tv_left_btn, "field 'mTvLeftBtn'", CommonButton.class);
        tvLeftBtnView = view;
        // Debouncing drops further clicks until the re-enable posted after a click has run on the
        // main thread, so a quick double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_right_btn, "field 'mTvRightBtn' and method 'onClick'");
        target.mTvRightBtn = Utils.castView(view, R.id.tv_right_btn, "field 'mTvRightBtn'", CommonButton.class);
        tvRightBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
        target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
        target.llSelect = Utils.findRequiredViewAsType(source, R.id.ll_select, "field 'llSelect'", LinearLayout.class);
        target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
        target.rlOperation = Utils.findRequiredViewAsType(source, R.id.rl_operation, "field 'rlOperation'", RelativeLayout.class);
        target.ckAllSelect = Utils.findRequiredViewAsType(source, R.id.ck_all_select, "field 'ckAllSelect'", TextView.class);
        target.rlTryHint = Utils.findRequiredViewAsType(source, R.id.rl_try_hint, "field 'rlTryHint'", RelativeLayout.class);
        target.tvTryHint = Utils.findRequiredViewAsType(source, R.id.tv_try_hint, "field 'tvTryHint'", TextView.class);
    }

    @Override
    public void unbind() {
        // The target is copied to a local and the field cleared first, so the guard above catches
        // any later second call.
        ExceptionManualListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llClassify = null;
        target.tvClassify = null;
        target.llSubarea = null;
        target.tvSubarea = null;
        target.mRecyclerView = null;
        target.mVBottomLine = null;
        target.mLlBottom = null;
        target.mTvLeftBtn = null;
        target.mTvRightBtn = null;

        target.tvHint = null;
        target.viewLine = null;
        target.llSelect = null;
        target.llContent = null;
        target.rlOperation = null;
        target.ckAllSelect = null;
        target.rlTryHint = null;
        target.tvTryHint = null;

        // Detaching the listeners matters because each anonymous listener holds the activity, so
        // leaving them would keep it reachable from the views.
        tvLeftBtnView.setOnClickListener(null);
        tvLeftBtnView = null;
        tvRightBtnView.setOnClickListener(null);
        tvRightBtnView = null;
    }
}
