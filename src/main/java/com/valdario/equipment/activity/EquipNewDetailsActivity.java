/*
 * Shows an equipment group passed in as a serialized list bean. The header shows the group's
 * picture or name and model, and a tab pager holds one EquipDetailsFragment per child, each given
 * that child's id. The page-change listener keeps selectPosition in step with the visible page.
 * The toolbar edit icon uses that position to pick both the fragment whose loaded details go to
 * the edit screen and the matching child id. The icon is added, and acts, only when the stored
 * edit-permission flag is true.
 */
package com.valdario.equipment.activity;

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
import com.valdario.common.utils.ShareUtils;
import com.valdario.common.utils.YJUtils;
import com.valdario.common.view.CircularBeadImageView;
import com.valdario.equipment.R;
import com.valdario.equipment.R2;
import com.valdario.equipment.fragment.EquipDetailsFragment;

import java.util.ArrayList;
import java.util.List;

@Route(path = RoutePath.EquipNewDetailsActivity)
public class EquipNewDetailsActivity extends ToolbarBaseActivity {
    @BindView(R2.id.tv_equip_model)
    TextView mTvEquipModel;

    @BindView(R2.id.iv_equip_pic)
    CircularBeadImageView mIvEquipPic;

    @BindView(R2.id.tv_name)
    TextView mTvName;

    @BindView(R2.id.vp)
    ViewPager mVp;

    @BindView(R2.id.tb)
    XTabLayout mTb;

    @BindView(R2.id.ll_equip_name)
    LinearLayout llEquipName;
    @BindView(R2.id.tv_equip_name)
    TextView tvEquipName;

    private String mEquipId;
    private String mFirequId;
    private EquipWarehouseListBean mData;

    private List<String> mTabTitles;
    private List<Fragment> mPageList;
    private BaseFmAdapter mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_equip_new_details;
    }

    @Override
    protected void initView() {
        setToolBarTitle("装备档案");

        mEquipId = getIntent().getStringExtra("equipId");
        mFirequId = getIntent().getStringExtra("firequId");
        // mData is dereferenced throughout initView, initData and the edit handler, so the
        // activity must be started with a "data" extra of this type.
        mData = (EquipWarehouseListBean) getIntent().getSerializableExtra("data");
        if (ShareUtils.getIBoolean("mHasEquipRecordEdtPermission", false))
            setTBRightFirstIv(R.drawable.ic_edit);

        mTabTitles = new ArrayList<>();
        mPageList = new ArrayList<>();
        // Titles and fragments are added in the same loop, so index i in mTabTitles, mPageList and
        // mData.getChildren() always refers to the same child; the edit handler relies on this
        // alignment.
        for (int i = 0; i < mData.getChildren().size(); i++) {
            mTabTitles.add(mData.getChildren().get(i).getModel());
            Bundle bundle = new Bundle();
            bundle.putString("equipId", mData.getChildren().get(i).getId());
            equipDetailsFragment = new EquipDetailsFragment();
            equipDetailsFragment.setArguments(bundle);
            mPageList.add(equipDetailsFragment);
        }

        // With exactly one child, the tab strip is hidden and the model line is shown in its
        // place; with zero children, the pager stays empty.
        if (mData.getChildren().size() == 1) {
            mTb.setVisibility(View.GONE);
            mTvEquipModel.setVisibility(View.VISIBLE);
        }

        mAdapter = new BaseFmAdapter(getSupportFragmentManager(), mPageList, mTabTitles);
        mVp.setAdapter(mAdapter);
        mTb.setupWithViewPager(mVp);
    }

    @Override
    protected void onTBRightFirstBtnClick() {
        // The isEmpty check keeps mPageList.get(selectPosition) from running when there are no
        // children.
        if (ShareUtils.getIBoolean("mHasEquipRecordEdtPermission", false) && !mPageList.isEmpty()) {
            EquipDetailsFragment equipDetailsFragment = (EquipDetailsFragment) mPageList.get(selectPosition);
            Bundle bundle = new Bundle();
            bundle.putSerializable("data", equipDetailsFragment.mWarehouseEquipDetailsBean);
            // An empty firequId is sent here, unlike the single-record screen, which forwards the
            // one it received.
            bundle.putSerializable("firequId", "");
            bundle.putSerializable("equipId", mData.getChildren().get(selectPosition).getId());
            skipActivity("/equipment/CreateEquipInfoActivity", bundle);
        }
    }

    @Override
    protected void initData() {
        if (TextUtils.isEmpty(mData.getPicture())) {
            llEquipName.setVisibility(View.VISIBLE);
            mIvEquipPic.setVisibility(View.GONE);
            tvEquipName.setText(mData.getName());
        } else {
            llEquipName.setVisibility(View.GONE);
            mIvEquipPic.setVisibility(View.VISIBLE);
            YJUtils.setImg(mIvEquipPic, mData.getPicture());
        }
        mTvName.setText(mData.getName());
        String model = mData.getModel();
        // Uses the same fallback as the single-record screen, so a null or empty model shows the
        // "no model" text.
        mTvEquipModel.setText("品牌型号：" + ((model == null || model.isEmpty()) ? "无型号" : model));
    }

    /**
     * Reassigned on each loop iteration in initView, so afterwards it refers to the last fragment
     * created.
     */
    private EquipDetailsFragment equipDetailsFragment;
    /**
     * Starts at 0 to match the pager's first page before any page change is reported.
     */
    private int selectPosition = 0;

    @Override
    protected void initEvent() {
        mVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                selectPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
}
