/*
 * Shows history alerts in two swipeable tabs, one fragment per tab, with the tab order and the
 * filter bar's visibility set by the userType stored in ShareUtils. Tapping the filter bar opens a
 * dropdown of two status labels. Picking a label, or picking the same one again to clear it,
 * writes a responseStatus code into both fragments and asks each to reload, so both pages filter
 * by the same status. The toolbar's right icon opens the search screen.
 */
package com.valdario.police.activity.history;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.androidkun.xtablayout.XTabLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valdario.common.base.ToolbarBaseActivity;
import com.valdario.common.base.adapter.BaseFmAdapter;
import com.valdario.common.constant.RoutePath;
import com.valdario.common.utils.ShareUtils;
import com.valdario.police.R;
import com.valdario.police.R2;
import com.valdario.police.adapter.SelectStatueAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：历史警情
 */
@Route(path = RoutePath.HistoryPoliceMsgActivity)
public class HistoryPoliceMsgActivity extends ToolbarBaseActivity {

    @BindView(R2.id.tb)
    XTabLayout mTb;
    @BindView(R2.id.vp)
    ViewPager mVp;
    @BindView(R2.id.iv_select)
    ImageView ivSelect;
    @BindView(R2.id.ll_selected)
    LinearLayout mLlSelect;
    @BindView(R2.id.tv_selected)
    TextView mTvSelect;

    private List<String> mTabTitles;
    private List<Fragment> mPageList;
    private BaseFmAdapter mAdapter;
    /**
     * Read once when the activity object is created, and a missing userType counts as "1". Only
     * the exact value "1" takes the branch in initData that keeps the filter bar visible and puts
     * the team tab first.
     */
    private String isLeader = ShareUtils.getString("userType", "1");
    /**
     * Both fragment references are kept so the filter handler can set responseStatus on each page
     * and refresh it directly, whichever tab is showing.
     */
    private AllAlertFragment mAllAlertFragment;
    private TeamInFragment mTeamInFragment;
    /**
     * The chosen filter label, or empty for no filter. It is handed to each newly built popup
     * adapter and toggled by item taps.
     */
    private String selectName = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_history_police_msg;
    }

    @Override
    protected void initView() {
        setToolBarTitle("历史警情");
        setTBRightFirstIv(R.drawable.ic_common_tb_search);
    }

    @Override
    protected void initData() {
        mTabTitles = new ArrayList<>();
        mPageList = new ArrayList<>();
        // One empty Bundle is set as the arguments of both fragments.
        Bundle bundle = new Bundle();
        mAllAlertFragment = new AllAlertFragment();
        mAllAlertFragment.setArguments(bundle);
        mTeamInFragment = new TeamInFragment();
        mTeamInFragment.setArguments(bundle);
        // Titles and pages are added in the same order, so index i of mTabTitles labels index i of
        // mPageList. For "1" the team tab is page 0. Otherwise the all-alerts tab is page 0 and
        // the filter bar is hidden.
        if (isLeader.equals("1")) {//领导
            mTabTitles.add("本队参与");
            mTabTitles.add("全部警情");
            mPageList.add(mTeamInFragment);
            mPageList.add(mAllAlertFragment);
        } else {
            mLlSelect.setVisibility(View.GONE);
            mTabTitles.add("全部警情");
            mTabTitles.add("本队参与");
            mPageList.add(mAllAlertFragment);
            mPageList.add(mTeamInFragment);
        }
        mAdapter = new BaseFmAdapter(getSupportFragmentManager(), mPageList, mTabTitles);
        mVp.setAdapter(mAdapter);
        // The tab layout is linked only after the adapter is set on mVp, so it can build one tab
        // per page with the adapter's titles.
        mTb.setupWithViewPager(mVp);
    }

    @Override
    protected void initEvent() {
        mLlSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new popup, list and adapter are built on every tap, so the adapter always
                // starts from the current selectName.
                LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View contentView = inflater.inflate(R.layout.pop_select, null);
                RecyclerView recyclerView = contentView.findViewById(R.id.id_recycler);
                recyclerView.setLayoutManager(new LinearLayoutManager(HistoryPoliceMsgActivity.this));
                View llView = contentView.findViewById(R.id.ll_view);
                contentView.setFocusable(false);
                contentView.setFocusableInTouchMode(true);
                // The popup is as tall as the pager's measured height and is dropped directly
                // under the tab bar, so it covers the page area. Tapping ll_view inside it or
                // touching outside closes it.
                final PopupWindow popWnd = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, mVp.getMeasuredHeight());
                popWnd.setFocusable(false);
                popWnd.setOutsideTouchable(true);
                // 设置向下偏移的位置
                popWnd.showAsDropDown(mTb, 0, 0);
                //添加pop窗口关闭事件
                popWnd.setOnDismissListener(new popupDismissListener());
                llView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popWnd.dismiss();
                    }
                });
                List<String> list = new ArrayList<>();
                list.add("出发");
                list.add("增援");
                SelectStatueAdapter adapter = new SelectStatueAdapter(R.layout.item_screen, list, selectName);
                recyclerView.setAdapter(adapter);
                adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        popWnd.dismiss();
                        if(selectName.equals(list.get(position))) {
                            selectName = "";
                            mTvSelect.setTextColor(Color.parseColor("#000000"));
                            ivSelect.setImageResource(R.drawable.ic_select);
                        }else {
                            selectName = list.get(position);
                            mTvSelect.setTextColor(Color.parseColor("#2B55A2"));
                            ivSelect.setImageResource(R.drawable.ic_select_blue);
                        }
                        // The new selectName picks the status pushed to both fragments: "出发" gives
                        // "2", "增援" gives "4", and an empty selection gives "13". Each fragment
                        // then reloads through refshData.
                        if (selectName.equals("出发")) {
                            mAllAlertFragment.responseStatus = "2";
                            mAllAlertFragment.refshData();
                            mTeamInFragment.responseStatus = "2";
                            mTeamInFragment.mList.clear();
                            mTeamInFragment.refshData();
                        } else if (selectName.equals("增援")) {
                            mAllAlertFragment.responseStatus = "4";
                            mAllAlertFragment.mList.clear();
                            mAllAlertFragment.refshData();
                            mTeamInFragment.responseStatus = "4";
                            mTeamInFragment.mList.clear();
                            mTeamInFragment.refshData();
                        } else {
                            mAllAlertFragment.responseStatus = "13";
                            mAllAlertFragment.mList.clear();
                            mAllAlertFragment.refshData();
                            mTeamInFragment.responseStatus = "13";
                            mTeamInFragment.mList.clear();
                            mTeamInFragment.refshData();
                        }
                    }
                });
            }
        });
    }

    //添加pop窗口关闭事件，关闭时恢复背景的透明度
    class popupDismissListener implements PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {
            // Sets the window back to fully opaque on every dismissal, whether from an item
            // choice, ll_view or an outside touch.
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.alpha = 1f;
            getWindow().setAttributes(lp);
        }
    }

    @Override
    protected void onTBRightFirstBtnClick() {
        super.onTBRightFirstBtnClick();
        // Opens the search screen by its route path string.
        skipActivity("/police/SearchHistoryPoliceActivity");
    }


}
