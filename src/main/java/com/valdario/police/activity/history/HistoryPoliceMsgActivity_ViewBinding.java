/*
 * Looks up, by id in a source view, the five views the activity declares with @BindView, assigns
 * them to its fields, and sets those fields back to null on unbind.
 */
package com.valdario.police.activity.history;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.androidkun.xtablayout.XTabLayout;
import com.valdario.police.R;

public class HistoryPoliceMsgActivity_ViewBinding implements Unbinder {
    private HistoryPoliceMsgActivity target;

    /**
     * Uses the activity window's decor view as the source, so each id is searched across the whole
     * window.
     */
    public HistoryPoliceMsgActivity_ViewBinding(HistoryPoliceMsgActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public HistoryPoliceMsgActivity_ViewBinding(HistoryPoliceMsgActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails if an id is absent or has another view type, and the quoted
        // string names the field in that error.
        target.mTb = Utils.findRequiredViewAsType(source, R.id.tb, "field 'mTb'", XTabLayout.class);
        target.mVp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'mVp'", ViewPager.class);
        target.mLlSelect = Utils.findRequiredViewAsType(source, R.id.ll_selected, "field 'mLlSelect'", LinearLayout.class);
        target.mTvSelect = Utils.findRequiredViewAsType(source, R.id.tv_selected, "field 'mTvSelect'", TextView.class);
        target.ivSelect = Utils.findRequiredViewAsType(source, R.id.iv_select, "field 'ivSelect'", ImageView.class);
    }

    @Override
    public void unbind() {
        HistoryPoliceMsgActivity target = this.target;
        // A second unbind throws, because the first call sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTb = null;
        target.mVp = null;
        target.mLlSelect = null;
        target.mTvSelect = null;
        target.ivSelect = null;
    }
}
