/*
 * Shows two tabs in a ViewPager, each holding a MsgInventoryFragment that differs only in its
 * "type" argument, 2 or 8. All setup happens in initView; initData and initEvent do nothing. The
 * "isAuto" intent extra chooses the starting tab: true stays on the first tab, and false or
 * missing moves to the second.
 */
package com.valdario.home.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.androidkun.xtablayout.XTabLayout;
import com.valdario.common.base.ToolbarBaseActivity;
import com.valdario.common.base.adapter.BaseFmAdapter;
import com.valdario.common.constant.RoutePath;
import com.valdario.home.R;
import com.valdario.home.R2;
import com.valdario.home.fragment.msg.MsgInventoryFragment;

import java.util.ArrayList;
import java.util.List;

@Route(path = RoutePath.MsgInventoryActivity)
public class MsgInventoryActivity extends ToolbarBaseActivity {

    @BindView(R2.id.tl)
    XTabLayout mTb;
    @BindView(R2.id.vpHome)
    ViewPager mVp;
    private BaseFmAdapter mAdapter;
    private List<Fragment> mPageList;
    private List<String> mTabTitles;
    private MsgInventoryFragment mMsgInventoryFragment;
    private MsgInventoryFragment mMsgManualInventoryFragment;
    private boolean isAuto;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_msg_inventory;
    }

    @Override
    protected void initView() {
        // The default is false, so opening the screen without this extra lands on the second tab.
        isAuto = getIntent().getBooleanExtra("isAuto",false);
        setToolBarTitle("消息");
        mTabTitles = new ArrayList<>();
        mPageList = new ArrayList<>();
        mTabTitles.add("自动盘点");
        mTabTitles.add("人工盘点");
        //固定项
        Bundle bundle = new Bundle();
        // The first tab's fragment gets 2 and the second's gets 8; the fragment reads the value
        // from its arguments.
        bundle.putInt("type", 2);
        mMsgInventoryFragment = new MsgInventoryFragment();
        mMsgInventoryFragment.setArguments(bundle);

        Bundle bundle2 = new Bundle();
        bundle2.putInt("type", 8);
        mMsgManualInventoryFragment = new MsgInventoryFragment();
        mMsgManualInventoryFragment.setArguments(bundle2);
        // Pages are added in the same order as mTabTitles, because the adapter pairs fragments and
        // titles by index.
        mPageList.add(mMsgInventoryFragment);
        mPageList.add(mMsgManualInventoryFragment);
        mAdapter = new BaseFmAdapter(getSupportFragmentManager(), mPageList, mTabTitles);
        mVp.setAdapter(mAdapter);
        // Called after setAdapter, so the tab row is built from the two pages already in the
        // pager.
        mTb.setupWithViewPager(mVp);

        if (!isAuto){
            // Index 1 is the second page, the fragment created with type 8.
            mVp.setCurrentItem(1);
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
