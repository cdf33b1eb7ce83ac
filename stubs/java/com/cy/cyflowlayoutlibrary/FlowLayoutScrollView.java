// Stand-in for FlowLayoutScrollView of com.cy.cyflowlayoutlibrary (not served): a vertical
// ScrollView around a flow layout (the one of the com.zhy.view.flowlayout stand-in) that shows
// the items of its FlowLayoutAdapter. Only the members the callers use.
package com.cy.cyflowlayoutlibrary;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ScrollView;

import com.zhy.view.flowlayout.FlowLayout;

public class FlowLayoutScrollView extends ScrollView {

    private final FlowLayout mFlowLayout;

    public FlowLayoutScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mFlowLayout = new FlowLayout(context);
        addView(mFlowLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setAdapter(FlowLayoutAdapter adapter) {
        adapter.addViews(mFlowLayout);
    }
}
