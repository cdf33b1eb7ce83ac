// Stand-in for XTabLayout (com.androidkun.xtablayout, not served): a row of tabs over a ViewPager.
// Each tab shows its page title (or the custom view set on it); tapping a tab switches the pager
// and paging the pager selects the tab. Only the members the callers use.
package com.androidkun.xtablayout;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

public class XTabLayout extends HorizontalScrollView {

    private static final int SELECTED_COLOR = Color.parseColor("#2B55A2");
    private static final int NORMAL_COLOR = Color.parseColor("#333333");

    public interface OnTabSelectedListener {
        void onTabSelected(Tab tab);

        void onTabUnselected(Tab tab);

        void onTabReselected(Tab tab);
    }

    private final LinearLayout mStrip;
    private final List<Tab> mTabs = new ArrayList<>();
    private final List<OnTabSelectedListener> mListeners = new ArrayList<>();
    private Tab mSelectedTab;
    private ViewPager mViewPager;
    private final ViewPager.OnPageChangeListener mPageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            Tab tab = getTabAt(position);
            if (tab != null) {
                selectTab(tab);
            }
        }
    };

    public XTabLayout(Context context) {
        this(context, null);
    }

    public XTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        mStrip = new LinearLayout(context);
        mStrip.setOrientation(LinearLayout.HORIZONTAL);
        addView(mStrip, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** Makes one tab per page of the pager's adapter, titled by getPageTitle, and keeps tabs and pages in step. */
    public void setupWithViewPager(ViewPager viewPager) {
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(mPageListener);
        }
        mViewPager = viewPager;
        mStrip.removeAllViews();
        mTabs.clear();
        mSelectedTab = null;
        if (viewPager == null) {
            return;
        }
        viewPager.addOnPageChangeListener(mPageListener);
        PagerAdapter adapter = viewPager.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            Tab tab = new Tab(this, i);
            tab.setText(adapter.getPageTitle(i));
            mTabs.add(tab);
            mStrip.addView(tab.mView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
        if (count > 0) {
            selectTab(mTabs.get(Math.min(viewPager.getCurrentItem(), count - 1)));
        }
    }

    public Tab getTabAt(int index) {
        return index < 0 || index >= mTabs.size() ? null : mTabs.get(index);
    }

    /** The selected tab's position, or -1 when there is none. */
    public int getSelectedTabPosition() {
        return mSelectedTab == null ? -1 : mSelectedTab.mPosition;
    }

    public void addOnTabSelectedListener(OnTabSelectedListener listener) {
        if (!mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    /** Marks the tab selected first (so listeners read the new position), then tells the listeners and moves the pager. */
    void selectTab(Tab tab) {
        Tab old = mSelectedTab;
        if (old == tab) {
            for (OnTabSelectedListener listener : new ArrayList<>(mListeners)) {
                listener.onTabReselected(tab);
            }
            return;
        }
        mSelectedTab = tab;
        for (Tab each : mTabs) {
            each.updateView();
        }
        if (old != null) {
            for (OnTabSelectedListener listener : new ArrayList<>(mListeners)) {
                listener.onTabUnselected(old);
            }
        }
        for (OnTabSelectedListener listener : new ArrayList<>(mListeners)) {
            listener.onTabSelected(tab);
        }
        if (mViewPager != null && mViewPager.getCurrentItem() != tab.mPosition) {
            mViewPager.setCurrentItem(tab.mPosition);
        }
    }

    /** One tab: a frame that holds either the title text or the custom view. */
    public static final class Tab {
        private final XTabLayout mParent;
        private final int mPosition;
        private final FrameLayout mView;
        private final TextView mTextView;
        private View mCustomView;

        Tab(XTabLayout parent, int position) {
            mParent = parent;
            mPosition = position;
            Context context = parent.getContext();
            mView = new FrameLayout(context);
            mTextView = new TextView(context);
            mTextView.setGravity(Gravity.CENTER);
            mView.addView(mTextView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            mView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mParent.selectTab(Tab.this);
                }
            });
        }

        public int getPosition() {
            return mPosition;
        }

        Tab setText(CharSequence text) {
            mTextView.setText(text);
            return this;
        }

        public View getCustomView() {
            return mCustomView;
        }

        /** Shows the inflated layout in place of the title text; the caller fills it. */
        public Tab setCustomView(int layoutResId) {
            mCustomView = LayoutInflater.from(mView.getContext()).inflate(layoutResId, mView, false);
            mView.removeAllViews();
            mView.addView(mCustomView);
            return this;
        }

        void updateView() {
            boolean selected = mParent.mSelectedTab == this;
            mView.setSelected(selected);
            mTextView.setTextColor(selected ? SELECTED_COLOR : NORMAL_COLOR);
        }
    }
}
