/*
 * Shows the real-time scan results as a two-page swipe view: tab titles and fragments are built in
 * matching order in initView, XTabLayout is bound to the ViewPager, and each tab gets a custom
 * view. initData and the tab-selection listener then restyle those custom views so the selected
 * tab looks different from the rest. initData and onTabSelected read the custom views attached in
 * initView, so initView has to run first. A dismissible hint bar and a back button are wired in
 * initEvent.
 */
package com.valdario.scanning.activity;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Html;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.androidkun.xtablayout.XTabLayout;
import com.valdario.common.base.ToolbarBaseActivity;
import com.valdario.common.base.adapter.BaseFmAdapter;
import com.valdario.common.constant.RoutePath;
import com.valdario.scanning.R;
import com.valdario.scanning.R2;
import com.valdario.scanning.fragment.RealScanningFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 实时扫描更新结果
 *
 */

@Route(path = RoutePath.RealScanningActivity)
public class RealScanningActivity extends ToolbarBaseActivity {


    @BindView(R2.id.ib_back)
    ImageButton ibBack;
    @BindView(R2.id.mVp)
    ViewPager mVp;
    @BindView(R2.id.mTb)
    XTabLayout mTb;
    @BindView(R2.id.tv_refresh)
    TextView tvRefresh;
    @BindView(R2.id.tv_search)
    TextView tvSearch;
    @BindView(R2.id.ll_hint)
    LinearLayout llHint;
    @BindView(R2.id.ib_close_hint)
    ImageView ibCloseHint;


    /**
     * Index i here must match index i of mPageList, because the adapter pairs them by position and
     * every styling loop iterates this list's size.
     */
    private List<String> mTabTitles;
    private List<Fragment> mPageList;
    /**
     * Both pages are separate instances of the same fragment class, each with its own list state.
     */
    private RealScanningFragment myFragment, managerFragment;
    private BaseFmAdapter mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_real_scanning;
    }

    @Override
    protected void initView() {
        setToolBarTitle("实时扫描结果");
        setToolBarHide();
        mTabTitles = new ArrayList<>();
        mPageList = new ArrayList<>();
        mTabTitles.add("本部门装备");
        mTabTitles.add("我管理的装备");
        //实例化两个Fragment
        myFragment = new RealScanningFragment();
        managerFragment = new RealScanningFragment();
        mPageList.add(myFragment);
        mPageList.add(managerFragment);
        mAdapter = new BaseFmAdapter(getSupportFragmentManager(), mPageList, mTabTitles);
        mVp.setAdapter(mAdapter);
        // Tabs exist only after this binding creates them from the adapter's titles, so the custom
        // views below are attached afterwards.
        mTb.setupWithViewPager(mVp);
        for (int i = 0; i < mTabTitles.size(); i++) {
            XTabLayout.Tab tab = mTb.getTabAt(i);
            // Each tab gets the same layout, whose tv_tab text view is what initData and
            // onTabSelected style later.
            tab.setCustomView(R.layout.view_tab_scanning);

        }
        // Html.fromHtml turns the <u> tag into underlined text, making the label look like a link.
        tvRefresh.setText(Html.fromHtml("<u>刷新查看</u>"));
    }

    @Override
    protected void initData() {
        //改变选中Tab状态
        for (int i = 0; i < mTabTitles.size(); i++) {
            XTabLayout.Tab tabAt = mTb.getTabAt(i);
            TextView tvTab = tabAt.getCustomView().findViewById(R.id.tv_tab);
            // Only the tab at getSelectedTabPosition() gets the highlighted style; with two tabs
            // and tab 0 selected, tab 1 gets dark gray normal text on the white background and tab
            // 0 white bold text on the blue one.
            if (i != mTb.getSelectedTabPosition()) {//判断选中的Tab索引不能选中
                tvTab.setText(mTabTitles.get(i));
                tvTab.setTextColor(Color.parseColor("#333333"));
                tvTab.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tvTab.setBackgroundResource(R.drawable.common_white_solid4_bg);
            } else {
                tvTab.setText(mTabTitles.get(i));
                tvTab.setTextColor(Color.parseColor("#FFFFFF"));
                tvTab.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tvTab.setBackgroundResource(R.drawable.blue_circle_50);
            }
        }
    }

    @Override
    protected void initEvent() {
        ibBack.setOnClickListener(v -> closeActivity());
        // GONE rather than INVISIBLE, so the hint bar stops taking layout space once closed.
        ibCloseHint.setOnClickListener(v -> llHint.setVisibility(View.GONE));
        mTb.addOnTabSelectedListener(new XTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(XTabLayout.Tab tab) {
                // Every tab is restyled on each selection, so the previously highlighted tab is
                // reset along with the new one.
                for (int i = 0; i < mTabTitles.size(); i++) {
                    XTabLayout.Tab tabAt = mTb.getTabAt(i);
                    TextView tvTab = tabAt.getCustomView().findViewById(R.id.tv_tab);
                    // Selection is read from mTb, not the tab argument.
                    if (i != mTb.getSelectedTabPosition()) {//判断选中的Tab索引不能选中
                        tvTab.setText(mTabTitles.get(i));
                        tvTab.setTextColor(Color.parseColor("#333333"));
                        tvTab.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        tvTab.setBackgroundResource(R.drawable.common_white_solid4_bg);
                    } else {
                        tvTab.setText(mTabTitles.get(i));
                        tvTab.setTextColor(Color.parseColor("#FFFFFF"));
                        tvTab.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        tvTab.setBackgroundResource(R.drawable.blue_circle_50);
                    }
                }
            }

            // Nothing is needed here because onTabSelected already resets the style of every tab
            // that is not selected.
            @Override
            public void onTabUnselected(XTabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(XTabLayout.Tab tab) {

            }
        });
    }


}
