/*
 * Hosts three SpaceEquipFragment pages in tabs, one for each type ("all", "warehouse", "car"),
 * plus a department filter for each tab. initView picks the list type from the fragment tag and
 * creates the pages with that shared list type. initData then asks the server for the user's
 * departments and shows the filter bar only when there is more than one. Tapping the filter opens
 * a bottom dialog of single-choice departments; confirming relabels the filter and pushes the
 * choice into the visible page, which reloads. Switching tabs copies that page's stored choice
 * back, so each tab keeps its own department filter.
 */
package com.valdario.space.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.androidkun.xtablayout.XTabLayout;
import com.valdario.common.adapter.CommonSelectAdapter;
import com.valdario.common.base.BaseFragment;
import com.valdario.common.base.adapter.BaseFmAdapter;
import com.valdario.common.bean.CommonSelectBean;
import com.valdario.common.bean.police.ChooseTermBean;
import com.valdario.common.net.EntityObject;
import com.valdario.common.net.ReqObserver;
import com.valdario.common.net.ReqUtils;
import com.valdario.common.net.RxSchedulers;
import com.valdario.common.utils.CodeUtils;
import com.valdario.common.utils.ShareUtils;
import com.valdario.common.utils.WaterMarkUtil;
import com.valdario.common.utils.YJUtils;
import com.valdario.common.view.CommonButton;
import com.valdario.space.R;

import java.util.ArrayList;
import java.util.List;

public class SpaceEquipManagerFragment extends BaseFragment {


    @BindView(R.id.tb)
    XTabLayout mTb;
    @BindView(R.id.vp)
    ViewPager mVp;
    @BindView(R.id.tv_select)
    TextView tvSelect;
    @BindView(R.id.ll_select)
    LinearLayout llSelect;
    @BindView(R.id.cd)
    CardView mCd;
    @BindView(R.id.view_line)
    View viewLine;

    /**
     * Set to 1 or 2 from the tag; any other tag leaves it at 0, which the pages receive unchanged
     * and getDepartments treats like 2.
     */
    private int listType;

    private List<String> mTabTitles;
    private BaseFmAdapter mAdapter;
    private List<Fragment> mPageList;
    /**
     * The same three objects placed in mPageList, kept by name so the dialog and the page listener
     * can write their filter fields directly.
     */
    public SpaceEquipFragment allFragment, warehouseFragment, carFragment;

    /**
     * Dialog rows built from mList; the list is shared across dialog openings, so its selection
     * flags persist between them.
     */
    private List<CommonSelectBean> mListSelect;
    /**
     * Working copy of the department choice for the visible tab; the dialog edits it and confirm
     * copies it into that tab's page.
     */
    private String selectId = "";
    private String selectName = "";
    private List<ChooseTermBean> mList;

    private String tag;
    /**
     * Index of the visible tab, 0 to 2 in the order of mPageList; only onPageSelected changes it.
     */
    private int selectPosition = 0;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_space_equip_manager;
    }


    @Override
    protected void initView(View view) {
        tag = this.getTag();
        // The tag the fragment was added under picks the list type; a null or unknown tag leaves
        // listType at 0.
        if (tag != null && tag.equals("MyOrgFragment")) {
            listType = 1;
        } else if (tag != null && tag.equals("MyManagerFragment")) {
            listType = 2;
        }

        mTabTitles = new ArrayList<>();
        mPageList = new ArrayList<>();

        mTabTitles.add("全部");
        mTabTitles.add("仓库");
        mTabTitles.add("车辆");

        // Each page gets its own Bundle holding the type that SpaceEquipFragment maps to a space
        // type, plus the shared list type.
        Bundle bundle = new Bundle();
        bundle.putString("type", "all");
        bundle.putInt("listType", listType);

        Bundle bundle1 = new Bundle();
        bundle1.putString("type", "warehouse");
        bundle1.putInt("listType", listType);

        Bundle bundle2 = new Bundle();
        bundle2.putString("type", "car");
        bundle2.putInt("listType", listType);

        allFragment = new SpaceEquipFragment();
        allFragment.setArguments(bundle);
        warehouseFragment = new SpaceEquipFragment();
        warehouseFragment.setArguments(bundle1);
        carFragment = new SpaceEquipFragment();
        carFragment.setArguments(bundle2);

        // The order here must match mTabTitles and the 0, 1 and 2 cases in onPageSelected and in
        // the confirm handler.
        mPageList.add(allFragment);
        mPageList.add(warehouseFragment);
        mPageList.add(carFragment);
        mAdapter = new BaseFmAdapter<Fragment, String>(getChildFragmentManager(), mPageList, mTabTitles);

        mVp.setAdapter(mAdapter);
        // The tabs take their titles from the adapter, so the order of mTabTitles decides the
        // labels.
        mTb.setupWithViewPager(mVp);
    }

    @Override
    protected void initData() {
        super.initData();
        // mListSelect must exist before the response arrives, because onSuccess appends to it.
        mList = new ArrayList<>();
        mListSelect = new ArrayList<>();
        getDepartments();
    }


    //获取机构
    private void getDepartments() {
        String userId = ShareUtils.getString("userId");
        String listType1;
        // The request sends "1" for list type 1 and "2" for anything else, including 0.
        if (listType == 1) {
            listType1 = "1";
        } else listType1 = "2";
        ReqUtils.getService().selectChooseTerm(userId, listType1)
                .compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<List<ChooseTermBean>>>() {
                    @Override
                    public void onSuccess(EntityObject<List<ChooseTermBean>> response) {
                        if (CodeUtils.isSuccess(response.getStatus()) && response.getData() != null) {
                            mList = response.getData();

                            // With zero or one department there is nothing to choose, so the bar
                            // and divider are hidden; an unsuccessful response leaves their
                            // visibility unchanged.
                            if (mList != null && mList.size() > 1) {

                                llSelect.setVisibility(View.VISIBLE);
                                viewLine.setVisibility(View.VISIBLE);

                                // Only the id and label of each department are carried into the
                                // dialog rows.
                                for (int i = 0; i < mList.size(); i++) {
                                    mListSelect.add(new CommonSelectBean(mList.get(i).getId(), mList.get(i).getLabel()));
                                }

                            } else {
                                llSelect.setVisibility(View.GONE);
                                viewLine.setVisibility(View.GONE);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                    }
                });
    }

    @Override
    protected void initEvent() {

        tvSelect.setOnClickListener(v -> {
            // The dialog view is inflated fresh on each tap and gets a new adapter over the shared
            // mListSelect.
            View view1 = mLayoutInflater.inflate(R.layout.dialog_select, null);
            ImageView close = view1.findViewById(R.id.close);
            RecyclerView rvOrg = view1.findViewById(R.id.rv_org);
            CommonButton tvOk = view1.findViewById(R.id.tv_ok);
            ImageView iv = view1.findViewById(R.id.iv);
            // The watermark is drawn only when the stored status is 0; its text is the user name
            // plus the phone from index 7 on, so an 11-digit number adds its last four digits.
            if (ShareUtils.getInt("watermarkStatus") == 0) {
                String userName = ShareUtils.getString("userName") + " ";
                String phone = ShareUtils.getString("userPhone").substring(7);
                iv.setImageDrawable(WaterMarkUtil.getMarkTextBitmapDrawable(getActivity(), userName + phone, 300, 500));
            }
            // Flags are rebuilt from selectId, so the row last tapped, whether confirmed or not,
            // reappears as selected.
            for (int i = 0; i < mListSelect.size(); i++) {
                mListSelect.get(i).setSelect(false);
                if (selectId.equals(mListSelect.get(i).getId())) {
                    mListSelect.get(i).setSelect(true);
                }
            }
            rvOrg.setLayoutManager(new LinearLayoutManager(getActivity()));
            CommonSelectAdapter adapter = new CommonSelectAdapter(R.layout.item_select_common, mListSelect);
            rvOrg.setAdapter(adapter);

            // Single choice with toggle: tapping the marked row clears selectId and selectName,
            // and tapping another row marks it and unmarks the rest.
            adapter.setOnItemClickListener((adapter1, view2, position) -> {
                for (int i = 0; i < mListSelect.size(); i++) {
                    if (position == i) {
                        if (mListSelect.get(i).isSelect()) {
                            mListSelect.get(i).setSelect(false);
                            selectId = "";
                            selectName = "";
                        } else {
                            mListSelect.get(i).setSelect(true);
                            selectId = mListSelect.get(i).getId();
                            selectName = mListSelect.get(i).getName();
                        }
                    } else mListSelect.get(i).setSelect(false);
                }
                adapter.setNewData(mListSelect);
            });

            close.setOnClickListener(v12 -> dismissBottomDialog());
            tvOk.setOnClickListener(v1 -> {
                // An empty name means no department, so the label goes back to the default prompt,
                // neutral colour and plain arrow; otherwise it shows the name highlighted.
                if (selectName.equals("")) {
                    tvSelect.setText("选择部门");
                    tvSelect.setTextColor(Color.parseColor("#333333"));
                    YJUtils.setTextViewDrawable(tvSelect, R.drawable.ic_down, 2);
                } else {
                    tvSelect.setText(selectName);
                    tvSelect.setTextColor(Color.parseColor("#2B55A2"));
                    YJUtils.setTextViewDrawable(tvSelect, R.drawable.ic_down_pre, 2);
                }
                dismissBottomDialog();

                // Only the visible page takes the choice and reloads; the other tabs keep their
                // own filters.
                if (selectPosition == 0) {
                    allFragment.selectId = selectId;
                    allFragment.selectName = selectName;
                    allFragment.refreshData();
                } else if (selectPosition == 1) {
                    warehouseFragment.selectId = selectId;
                    warehouseFragment.selectName = selectName;
                    warehouseFragment.refreshData();
                } else if (selectPosition == 2) {
                    carFragment.selectId = selectId;
                    carFragment.selectName = selectName;
                    carFragment.refreshData();
                }
            });
            showBottomDialog(view1);
        });

        mVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The tab is recorded first so that a later confirm targets this page.
                selectPosition = position;
                switch (position) {
                    case 0:

                        // The page's stored filter becomes the working copy and the bar is
                        // relabelled, so the bar always reflects the visible tab.
                        selectId = allFragment.selectId;
                        selectName = allFragment.selectName;
                        if (allFragment.selectName.equals("")) {
                            tvSelect.setText("选择部门");
                            tvSelect.setTextColor(Color.parseColor("#333333"));
                            YJUtils.setTextViewDrawable(tvSelect, R.drawable.ic_down, 2);
                        } else {
                            tvSelect.setText(allFragment.selectName);
                            tvSelect.setTextColor(Color.parseColor("#2B55A2"));
                            YJUtils.setTextViewDrawable(tvSelect, R.drawable.ic_down_pre, 2);
                        }

                        break;
                    case 1:

                        selectId = warehouseFragment.selectId;
                        selectName = warehouseFragment.selectName;
                        if (warehouseFragment.selectName.equals("")) {
                            tvSelect.setText("选择部门");
                            tvSelect.setTextColor(Color.parseColor("#333333"));
                            YJUtils.setTextViewDrawable(tvSelect, R.drawable.ic_down, 2);
                        } else {
                            tvSelect.setText(warehouseFragment.selectName);
                            tvSelect.setTextColor(Color.parseColor("#2B55A2"));
                            YJUtils.setTextViewDrawable(tvSelect, R.drawable.ic_down_pre, 2);
                        }

                        break;
                    case 2:

                        selectId = carFragment.selectId;
                        selectName = carFragment.selectName;
                        if (carFragment.selectName.equals("")) {
                            tvSelect.setText("选择部门");
                            tvSelect.setTextColor(Color.parseColor("#333333"));
                            YJUtils.setTextViewDrawable(tvSelect, R.drawable.ic_down, 2);
                        } else {
                            tvSelect.setText(carFragment.selectName);
                            tvSelect.setTextColor(Color.parseColor("#2B55A2"));
                            YJUtils.setTextViewDrawable(tvSelect, R.drawable.ic_down_pre, 2);
                        }

                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

        });

    }

    /** The page of the visible tab, whose department and space type the search takes. */
    public SpaceEquipFragment visiblePage() {
        // The cast holds because mPageList holds only SpaceEquipFragment instances; selectPosition
        // starts at 0, so before any swipe this returns the "all" page.
        return (SpaceEquipFragment) mPageList.get(selectPosition);
    }
}
