// Stand-in for ExpandableLayout (net.cachapa.expandablelayout, not served): a FrameLayout whose
// children are shown when it is expanded and hidden (GONE) when it is collapsed, without the
// animation. It starts collapsed, or expanded when its layout sets app:el_expanded="true" (an
// attr the app's res must declare for a layout to use it). Only the members the callers use.
package net.cachapa.expandablelayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class ExpandableLayout extends FrameLayout {

    private boolean mExpanded;

    public ExpandableLayout(Context context) {
        this(context, null);
    }

    public ExpandableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        int expandedAttr = context.getResources().getIdentifier("el_expanded", "attr", context.getPackageName());
        if (attrs != null && expandedAttr != 0) {
            TypedArray a = context.obtainStyledAttributes(attrs, new int[]{expandedAttr});
            mExpanded = a.getBoolean(0, false);
            a.recycle();
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        applyState();
    }

    public boolean isExpanded() {
        return mExpanded;
    }

    public void expand() {
        mExpanded = true;
        applyState();
    }

    public void collapse() {
        mExpanded = false;
        applyState();
    }

    private void applyState() {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(mExpanded ? View.VISIBLE : View.GONE);
        }
    }
}
