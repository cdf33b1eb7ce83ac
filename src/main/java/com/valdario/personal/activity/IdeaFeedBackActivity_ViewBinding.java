/*
 * Butter Knife binding for IdeaFeedBackActivity. The constructor looks up each required view in
 * the given root, casts it, stores it in the activity's field, and wires the two clickable rows to
 * onViewClicked. Those two views are also kept in fields so unbind can later detach their
 * listeners. unbind nulls the activity's view fields and the listeners, and a second call throws.
 */
package com.valdario.personal.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xuexiang.xui.widget.layout.XUIRelativeLayout;
import com.valdario.common.view.ClearEditText;
import com.valdario.personal.R;

public class IdeaFeedBackActivity_ViewBinding implements Unbinder {
    private IdeaFeedBackActivity target;

    private View llCbView;
    private View rlSubmitView;

    public IdeaFeedBackActivity_ViewBinding(IdeaFeedBackActivity target) {
        // With no explicit root, views are searched in the window's decor view, so the layout must
        // already be set on the activity.
        this(target, target.getWindow().getDecorView());
    }

    public IdeaFeedBackActivity_ViewBinding(final IdeaFeedBackActivity target, View source) {
        this.target = target;

        target.mRvTypeFb = Utils.findRequiredViewAsType(source, R.id.rv_type_fb, "field 'mRvTypeFb'", RecyclerView.class);
        target.mEtFbContent = Utils.findRequiredViewAsType(source, R.id.et_fb_content, "field 'mEtFbContent'", ClearEditText.class);
        target.mCurrentLength = Utils.findRequiredViewAsType(source, R.id.current_length, "field 'mCurrentLength'", TextView.class);
        target.mRvPic = Utils.findRequiredViewAsType(source, R.id.rv_pic, "field 'mRvPic'", RecyclerView.class);
        // One lookup serves both the field and the click listener. Its description names both, so
        // a missing view reports which binding failed.
        View view = Utils.findRequiredView(source, R.id.ll_cb, "field 'mLlCb' and method 'onViewClicked'");
        target.mLlCb = Utils.castView(view, R.id.ll_cb, "field 'mLlCb'", LinearLayout.class);
        llCbView = view;
        // The debouncing listener drops rapid repeated taps. Both rows pass the tapped view so
        // onViewClicked can tell them apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mCb = Utils.findRequiredViewAsType(source, R.id.cb, "field 'mCb'", CheckBox.class);
        view = Utils.findRequiredView(source, R.id.rl_submit, "field 'mSubmit' and method 'onViewClicked'");
        target.mSubmit = Utils.castView(view, R.id.rl_submit, "field 'mSubmit'", XUIRelativeLayout.class);
        rlSubmitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mClickEnableView = Utils.findRequiredViewAsType(source, R.id.click_enable_view, "field 'mClickEnableView'", Button.class);
    }

    @Override
    public void unbind() {
        IdeaFeedBackActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first is what makes a repeated unbind hit the exception above.
        this.target = null;

        target.mRvTypeFb = null;
        target.mEtFbContent = null;
        target.mCurrentLength = null;
        target.mRvPic = null;
        target.mLlCb = null;
        target.mCb = null;
        target.mSubmit = null;
        target.mClickEnableView = null;

        // Removing the listeners drops their references to the activity along with the views.
        llCbView.setOnClickListener(null);
        llCbView = null;
        rlSubmitView.setOnClickListener(null);
        rlSubmitView = null;
    }
}
