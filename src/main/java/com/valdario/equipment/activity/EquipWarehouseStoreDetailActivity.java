/*
 * Shows one warehouse equipment item, passed in as the "data" extra, with its picture or name,
 * model and category above a tabbed pager of stock-detail fragments. initView builds a tab title
 * and a fragment for each of the item's children, with a leading "全部" tab when there is more than
 * one child. The two lists grow in step, and BaseFmAdapter shows them in the pager. setData and
 * the tab listener share one styling pass that marks the selected tab by reading each tab's custom
 * view. That pass needs the custom views attached at the end of initView.
 */
package com.valdario.equipment.activity;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.androidkun.xtablayout.XTabLayout;
import com.valdario.common.base.ToolbarBaseActivity;
import com.valdario.common.base.adapter.BaseFmAdapter;
import com.valdario.common.bean.EquipWarehouseListBean;
import com.valdario.common.constant.RoutePath;
import com.valdario.common.utils.YJUtils;
import com.valdario.common.view.CircularBeadImageView;
import com.valdario.equipment.R;
import com.valdario.equipment.R2;
import com.valdario.equipment.fragment.EquipWarehouseStoreDetailFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：装备库存信息列表
 */

@Route(path = RoutePath.EquipWarehouseStoreDetailActivity)
public class EquipWarehouseStoreDetailActivity extends ToolbarBaseActivity {

    @BindView(R2.id.tb)
    XTabLayout mTb;
    @BindView(R2.id.vp)
    ViewPager mVp;
    private EquipWarehouseListBean equipWarehouseListBean;

    private List<Fragment> mPageList;
    private List<String> mTabTitles;
    private BaseFmAdapter mAdapter;
    @BindView(R2.id.iv_equip_pic)
    CircularBeadImageView mIvEquipPic;
    @BindView(R2.id.tv_name)
    TextView mTvName;
    @BindView(R2.id.tv_equip_model)
    TextView mTvEquipModel;
    @BindView(R2.id.tv_counts)
    TextView mTvCounts;
    @BindView(R2.id.ll_equip_name)
    LinearLayout llEquipName;
    @BindView(R2.id.tv_equip_name)
    TextView tvEquipName;
    private EquipWarehouseStoreDetailFragment equipWarehouseStoreDetailFragment;
    private String mEquipId;
    private String mFirequId;
    private String url;
    private String orgId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_equip_warehouse_store_detail;
    }

    @Override
    protected void initView() {
        // The extras bundle and a "data" bean are required; the search screen supplies "data",
        // "equipId", "firequId" and "orgId".
        equipWarehouseListBean = (EquipWarehouseListBean) getIntent().getExtras().getSerializable("data");
        mEquipId = getIntent().getExtras().getString("equipId");
        mFirequId = getIntent().getExtras().getString("firequId");
        orgId = getIntent().getExtras().getString("orgId");
        setToolBarTitle("装备库存");
        mTabTitles = new ArrayList<>();

        mPageList = new ArrayList<>();

        // With several children, index 0 becomes an aggregate tab for the parent id with type "1".
        // For example, 3 children give 4 tabs: "全部" at index 0 and the children at 1 to 3.
        if (equipWarehouseListBean.getChildren().size() > 1) {
            mTabTitles.add("全部");
            Bundle bundle = new Bundle();
            // The org id is passed to the fragment under the key "org", not "orgId".
            bundle.putString("org", orgId);
            bundle.putString("equipId", equipWarehouseListBean.getId());
            bundle.putString("type", "1");
            equipWarehouseStoreDetailFragment = new EquipWarehouseStoreDetailFragment();
            equipWarehouseStoreDetailFragment.setArguments(bundle);
            mPageList.add(equipWarehouseStoreDetailFragment);
        }

        // Each child gets a tab titled with its model and a fragment for its own id with type "2".
        for (int i = 0; i < equipWarehouseListBean.getChildren().size(); i++) {
            mTabTitles.add(equipWarehouseListBean.getChildren().get(i).getModel());

            Bundle bundle = new Bundle();
            bundle.putString("org", orgId);
            bundle.putString("equipId", equipWarehouseListBean.getChildren().get(i).getId());
            bundle.putString("type", "2");
            equipWarehouseStoreDetailFragment = new EquipWarehouseStoreDetailFragment();
            equipWarehouseStoreDetailFragment.setArguments(bundle);
            mPageList.add(equipWarehouseStoreDetailFragment);
        }

        // A single child yields a single tab, so the tab bar is hidden and the model line is shown
        // instead. With no children there are no pages at all.
        if (equipWarehouseListBean.getChildren().size() == 1) {
            mTb.setVisibility(View.GONE);
            mTvEquipModel.setVisibility(View.VISIBLE);
        }

        // Titles and fragments share indexes, so tab i shows page i.
        mAdapter = new BaseFmAdapter(getSupportFragmentManager(), mPageList, mTabTitles);
        mVp.setAdapter(mAdapter);
        mTb.setupWithViewPager(mVp);
        // setupWithViewPager creates the tabs from the adapter first; each one then gets the
        // custom layout that later styling reads through getCustomView.
        for (int i = 0; i < mTabTitles.size(); i++) {
            mTb.getTabAt(i).setCustomView(R.layout.view_tab);
        }

    }

    @Override
    protected void initData() {
        setData();
    }

    private void setData() {
        // Without a picture, a text block with the item's name replaces the image.
        if (TextUtils.isEmpty(equipWarehouseListBean.getPicture())) {
            llEquipName.setVisibility(View.VISIBLE);
            mIvEquipPic.setVisibility(View.GONE);
            tvEquipName.setText(equipWarehouseListBean.getName());
        } else {
            llEquipName.setVisibility(View.GONE);
            mIvEquipPic.setVisibility(View.VISIBLE);
            YJUtils.setImg(mIvEquipPic, equipWarehouseListBean.getPicture());
        }
        mTvName.setText(equipWarehouseListBean.getName());
        String equip_model = equipWarehouseListBean.getModel();
        // A null or empty model is shown as "无型号".
        mTvEquipModel.setText("品牌型号：" + ((equip_model == null || equip_model.isEmpty()) ? "无型号" : equip_model));
        mTvCounts.setText("分类：" + equipWarehouseListBean.getType());

        // Gives the initially selected tab its selected style and every other tab the normal
        // style.
        for (int i = 0; i < mTabTitles.size(); i++) {
            View customView = mTb.getTabAt(i).getCustomView();
            TextView tv_tab = ((TextView) customView.findViewById(R.id.tv_tab));
            if (i != mTb.getSelectedTabPosition()) {
                tv_tab.setText(mTabTitles.get(i));
                tv_tab.setTextColor(Color.parseColor("#333333"));
                tv_tab.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tv_tab.setBackgroundResource(R.drawable.common_eeee_solid4_bg);
            } else {
                tv_tab.setText(mTabTitles.get(i));
                tv_tab.setTextColor(Color.parseColor("#2B55A2"));
                tv_tab.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tv_tab.setBackgroundResource(R.drawable.common_white_solid4_bg);
            }
        }
    }

    @Override
    protected void initEvent() {
        // On each selection every tab is restyled, using the tab bar's selected position rather
        // than the tab argument. This keeps exactly one tab in the selected style.
        mTb.addOnTabSelectedListener(new XTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(XTabLayout.Tab tab) {
                for (int i = 0; i < mTabTitles.size(); i++) {
                    View customView = mTb.getTabAt(i).getCustomView();
                    TextView tv_tab = ((TextView) customView.findViewById(R.id.tv_tab));
                    if (i != mTb.getSelectedTabPosition()) {
                        tv_tab.setText(mTabTitles.get(i));
                        tv_tab.setTextColor(Color.parseColor("#333333"));
                        tv_tab.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        tv_tab.setBackgroundResource(R.drawable.common_eeee_solid4_bg);
                    } else {
                        tv_tab.setText(mTabTitles.get(i));
                        tv_tab.setTextColor(Color.parseColor("#2B55A2"));
                        tv_tab.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        tv_tab.setBackgroundResource(R.drawable.common_white_solid4_bg);
                    }
                }
            }

            @Override
            public void onTabUnselected(XTabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(XTabLayout.Tab tab) {

            }
        });
    }


}
