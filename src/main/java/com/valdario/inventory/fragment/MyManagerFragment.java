/*
 * Builds a three-page ViewPager with tabs 全部, 仓库 and 车辆, where the page fragment class depends on
 * the tag this fragment was added under: "managerManualFragment" gives manual pages,
 * "managerRfidFragment" RFID pages, and any other tag automatic pages. Every page gets a Bundle
 * with its type string and listType 2. A BaseFmAdapter on the child FragmentManager pairs
 * mPageList with mTabTitles by index, and the tab layout is linked to the pager.
 */
package com.valdario.inventory.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.androidkun.xtablayout.XTabLayout;
import com.valdario.common.base.BaseFragment;
import com.valdario.common.base.adapter.BaseFmAdapter;
import com.valdario.inventory.R;
import com.valdario.inventory.R2;

import java.util.ArrayList;
import java.util.List;

public class MyManagerFragment extends BaseFragment {
    /**
     * initView calls setAdapter and setupWithViewPager on these views, so the binding must be in
     * place before initView runs.
     */
    @BindView(R2.id.mTb)
    XTabLayout mTb;
    @BindView(R2.id.mVp)
    ViewPager mVp;

    private BaseFmAdapter mAdapter;
    private List<Fragment> mPageList;
    private List<String> mTabTitles;
    //手动
    private ManualInventoryManagerFragment carManual;
    private ManualInventoryManagerFragment warehouseManual;
    private ManualInventoryManagerFragment allManual;
    //自动
    private AutoInventoryManagerFragment car;
    private AutoInventoryManagerFragment warehouse;
    private AutoInventoryManagerFragment all;
    //rfid
    private RfidInventoryManagerFragment carRfid;
    private RfidInventoryManagerFragment warehouseRfid;
    private RfidInventoryManagerFragment allRfid;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_manager;
    }

    @Override
    protected void initView(View view) {
        // Titles and pages are parallel lists: index i of mTabTitles labels the fragment at index
        // i of mPageList, so each branch below must add pages in the same order as these titles.
        mTabTitles = new ArrayList<>();
        mPageList = new ArrayList<>();
        mTabTitles.add("全部");
        mTabTitles.add("仓库");
        mTabTitles.add("车辆");

        // allBundle carries type "all" and goes to the first page. carBundle carries "car" and
        // goes to the third. This matches the tab titles 全部, 仓库, 车辆 in that order.
        Bundle allBundle = new Bundle();
        allBundle.putString("type", "all");
        //如果是我的管理的列表就传2
        allBundle.putInt("listType", 2);

        Bundle warehouseBundle = new Bundle();
        warehouseBundle.putString("type", "warehouse");
        //如果是我的管理的列表就传2
        warehouseBundle.putInt("listType", 2);

        Bundle carBundle = new Bundle();
        carBundle.putString("type", "car");
        //如果是我的管理的列表就传2
        carBundle.putInt("listType", 2);

        // The fragment must be added with a tag; getTag() returns null otherwise and equals would
        // throw. The tag, not any argument, selects the page family.
        String mTag = getTag();
        //手动
        if (mTag.equals("managerManualFragment")) {
            allManual = new ManualInventoryManagerFragment();
            // Only one branch runs, so each of the three Bundles is attached to exactly one
            // fragment.
            allManual.setArguments(allBundle);

            warehouseManual = new ManualInventoryManagerFragment();
            warehouseManual.setArguments(warehouseBundle);

            carManual = new ManualInventoryManagerFragment();
            carManual.setArguments(carBundle);

            mPageList.add(allManual);
            mPageList.add(warehouseManual);
            mPageList.add(carManual);
        } else if (mTag.equals("managerRfidFragment")) {
            //rfid
            allRfid = new RfidInventoryManagerFragment();
            allRfid.setArguments(allBundle);

            warehouseRfid = new RfidInventoryManagerFragment();
            warehouseRfid.setArguments(warehouseBundle);

            carRfid = new RfidInventoryManagerFragment();
            carRfid.setArguments(carBundle);

            mPageList.add(allRfid);
            mPageList.add(warehouseRfid);
            mPageList.add(carRfid);
        } else {
            //自动
            all = new AutoInventoryManagerFragment();
            all.setArguments(allBundle);

            warehouse = new AutoInventoryManagerFragment();
            warehouse.setArguments(warehouseBundle);

            car = new AutoInventoryManagerFragment();
            car.setArguments(carBundle);

            mPageList.add(all);
            mPageList.add(warehouse);
            mPageList.add(car);
        }
        // Uses the child FragmentManager so the pages belong to this fragment rather than to the
        // activity.
        mAdapter = new BaseFmAdapter(getChildFragmentManager(), mPageList, mTabTitles);
        mVp.setAdapter(mAdapter);
        mTb.setupWithViewPager(mVp);
    }

    @Override
    protected void initEvent() {

    }
}
