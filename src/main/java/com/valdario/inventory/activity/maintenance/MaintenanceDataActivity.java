/*
 * Shows the maintenance items of one record as swipeable tabs, one page per service type that the
 * record lists. The record arrives as the serializable "data" intent extra. initView builds four
 * fragments, each carrying the record plus a type code from "1" to "4". It keeps only the
 * fragments whose codes appear in the record's comma-separated maintenance type, in that order.
 * Titles and pages are handed as two paired lists to a fragment adapter, and the tab strip is
 * sized from the page count and then bound to the pager.
 */
package com.valdario.inventory.activity.maintenance;

import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.androidkun.xtablayout.XTabLayout;
import com.valdario.common.base.ToolbarBaseActivity;
import com.valdario.common.base.adapter.BaseFmAdapter;
import com.valdario.common.bean.MaintenanceRecordBean;
import com.valdario.common.constant.RoutePath;
import com.valdario.common.utils.DisplayUtil;
import com.valdario.inventory.R;
import com.valdario.inventory.R2;
import com.valdario.inventory.fragment.MaintenanceDataFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：维保服务内容界面
 */
@Route(path = RoutePath.MaintenanceDataActivity)
public class MaintenanceDataActivity extends ToolbarBaseActivity {

    @BindView(R2.id.mTb)
    XTabLayout mTb;
    @BindView(R2.id.mVp)
    ViewPager mVp;

    private MaintenanceRecordBean data;
    /**
     * Paired with mPageList: the title at index i labels page i, so the two lists must always be
     * appended together and in the same order.
     */
    private List<String> mTabTitles;
    private List<Fragment> mPageList;
    private MaintenanceDataFragment fragmentOne;
    private MaintenanceDataFragment fragmentTwo;
    private MaintenanceDataFragment fragmentThree;
    private MaintenanceDataFragment fragmentFour;
    private BaseFmAdapter mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_maintenance_data;
    }

    @Override
    protected void initView() {
        setToolBarTitle("维保服务内容");

        data = (MaintenanceRecordBean) getIntent().getSerializableExtra("data");

        mTabTitles =new ArrayList<>();
        mPageList = new ArrayList<>();

        Bundle b1 = new Bundle();
        b1.putString("type","1");
        b1.putSerializable("data",data);
        fragmentOne = new MaintenanceDataFragment();
        fragmentOne.setArguments(b1);

        Bundle b2 = new Bundle();
        b2.putString("type","2");
        b2.putSerializable("data",data);
        fragmentTwo = new MaintenanceDataFragment();
        fragmentTwo.setArguments(b2);

        Bundle b3 = new Bundle();
        b3.putString("type","3");
        b3.putSerializable("data",data);
        fragmentThree = new MaintenanceDataFragment();
        fragmentThree.setArguments(b3);

        Bundle b4 = new Bundle();
        b4.putString("type","4");
        b4.putSerializable("data",data);
        fragmentFour = new MaintenanceDataFragment();
        fragmentFour.setArguments(b4);

        // Only the codes "1" to "4" produce a tab and any other entry is skipped, so the split
        // order sets the tab order; for "3,1" the tabs are the tag page and then the gateway page.
        String[] res = data.getMaintenanceType().split(",");
        for (int i = 0; i < res.length; i++) {
            if(res[i].equals("1")){
                mTabTitles.add("网关");
                mPageList.add(fragmentOne);
            }else if(res[i].equals("2")){
                mTabTitles.add("天线");
                mPageList.add(fragmentTwo);
            }else if(res[i].equals("3")){
                mTabTitles.add("标签");
                mPageList.add(fragmentThree);
            }else if(res[i].equals("4")){
                mTabTitles.add("其他设备");
                mPageList.add(fragmentFour);
            }
        }

        // The cast requires the tab layout to sit inside a LinearLayout. A single tab gets 120dp,
        // otherwise each tab gets 90dp, so three tabs give 270dp and an empty type list gives
        // width 0.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mTb.getLayoutParams();
        if (mPageList.size() == 1) {
            layoutParams.width = DisplayUtil.dip2px(this, 120);
        }else{
            layoutParams.width = DisplayUtil.dip2px(this, mPageList.size() * 90);
        }
        mTb.setLayoutParams(layoutParams);
        mTb.requestLayout();

        mAdapter = new BaseFmAdapter(getSupportFragmentManager(),mPageList,mTabTitles);
        // The adapter is set before setupWithViewPager so the tab strip can be built from the
        // pager's pages.
        mVp.setAdapter(mAdapter);
        mTb.setupWithViewPager(mVp);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initEvent() {
    }
}
