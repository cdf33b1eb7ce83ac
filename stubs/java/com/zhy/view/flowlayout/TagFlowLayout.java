// Stand-in for TagFlowLayout of com.zhy.view.flowlayout (not served): a FlowLayout filled with
// one tag view per item of its TagAdapter; tapping a tag toggles its selected state and tells
// the adapter. Only the members the callers use.
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class TagFlowLayout extends FlowLayout {

    private TagAdapter mTagAdapter;

    public TagFlowLayout(Context context) {
        this(context, null);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(TagAdapter adapter) {
        mTagAdapter = adapter;
        adapter.attach(this);
        changeAdapter();
    }

    @SuppressWarnings("unchecked")
    void changeAdapter() {
        removeAllViews();
        for (int i = 0; i < mTagAdapter.getCount(); i++) {
            final int position = i;
            final View tagView = mTagAdapter.getView(this, i, mTagAdapter.getItem(i));
            tagView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    tagView.setSelected(!tagView.isSelected());
                    if (tagView.isSelected()) {
                        mTagAdapter.onSelected(position, tagView);
                    } else {
                        mTagAdapter.unSelected(position, tagView);
                    }
                }
            });
            addView(tagView);
        }
    }
}
