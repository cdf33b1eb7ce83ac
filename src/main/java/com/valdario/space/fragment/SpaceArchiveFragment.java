/*
 * Hosts three SpaceManageFragment pages, of type "all", "warehouse" and "car", in a ViewPager with
 * matching tabs, and lets the user filter the visible page by department. The fragment's tag sets
 * listType, which is passed to every page and to the department request. getDepartments fills the
 * dialog rows and shows the selector only when there is more than one department. Confirming the
 * dialog writes selectId and selectName into the page at selectPosition and calls its refreshData.
 * Each page keeps its own selection, and a page change copies that page's selection back into this
 * fragment's fields and the selector label.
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
import com.valdario.space.R2;

import java.util.ArrayList;
import java.util.List;

public class SpaceArchiveFragment extends BaseFragment {
    @BindView(R2.id.tb)
    XTabLayout mTb;
    @BindView(R2.id.vp)
    ViewPager mVp;
    @BindView(R2.id.cd)
    CardView mCd;

    private List<Fragment> mPageList;
    private List<String> mTabTitles;
    private BaseFmAdapter mAdapter;
    /**
     * These three pages are kept as fields so initEvent can push the chosen department into them
     * and read it back on a page change.
     */
    public SpaceManageFragment allFragment;
    public SpaceManageFragment warehouseFragment;
    public SpaceManageFragment carFragment;
    private String tag;// "MyOrgFragment" 我的组织  "MyManagerFragment" 我的管理
    /**
     * This stays 0 if the tag matches neither value, and then the department request sends "2",
     * because only 1 maps to "1".
     */
    private int listType;//传给子fragment的参数 1 我的组织  2 我的管理
    private List<ChooseTermBean> mList;//获取的部门
    /**
     * These are the dialog rows, built from mList only when more than one department comes back;
     * otherwise the list stays empty.
     */
    private List<CommonSelectBean> mListSelect;
    /**
     * This is the working selection of the dialog: it is set by tapping a row, applied by the
     * confirm button and reloaded from the page on each page change.
     */
    private String selectId = "";//选择的id
    private String selectName = "";//选择的部门名称
    /**
     * This is the index of the visible page. It is updated in onPageSelected and picks which page
     * the confirm button refreshes and which page visiblePage returns.
     */
    private int selectPosition = 0;//选择的第几个界面

    @BindView(R2.id.ll_select)
    LinearLayout llSelect;
    @BindView(R2.id.tv_select)
    TextView tvSelect;
    @BindView(R2.id.view_line)
    View viewLine;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_space_archive;
    }

    @Override
    protected void initView(View view) {
        // The tag is the one the host gave when adding this fragment; for example
        // "MyManagerFragment" gives listType 2.
        tag = getTag();
        if (tag != null && tag.equals("MyOrgFragment")) {
            listType = 1;
        } else if (tag != null && tag.equals("MyManagerFragment")){
            listType = 2;
        }
        mTabTitles = new ArrayList<>();
        mPageList = new ArrayList<>();
        mTabTitles.add("全部");
        mTabTitles.add("仓库");
        mTabTitles.add("车辆");

        // Each page gets its own Bundle, with a different type but the same listType.
        Bundle bundle = new Bundle();
        bundle.putString("type", "all");
        bundle.putInt("listType", listType);
        Bundle bundle1 = new Bundle();
        bundle1.putString("type", "warehouse");
        bundle1.putInt("listType", listType);
        Bundle bundle2 = new Bundle();
        bundle2.putString("type", "car");
        bundle2.putInt("listType", listType);

        allFragment = new SpaceManageFragment();
        allFragment.setArguments(bundle);
        warehouseFragment = new SpaceManageFragment();
        warehouseFragment.setArguments(bundle1);
        carFragment = new SpaceManageFragment();
        carFragment.setArguments(bundle2);

        if (listType == 3){
            mPageList.add(allFragment);
        }else {
            // The pages are added in the same order as mTabTitles, so tab i shows title i, and
            // selectPosition i maps to allFragment, warehouseFragment and carFragment in turn.
            mPageList.add(allFragment);
            mPageList.add(warehouseFragment);
            mPageList.add(carFragment);
        }

        // The pages are child fragments of this fragment, and setupWithViewPager makes the tabs
        // follow the pager.
        mAdapter = new BaseFmAdapter(getChildFragmentManager(), mPageList, mTabTitles);
        mVp.setAdapter(mAdapter);
        mTb.setupWithViewPager(mVp);
    }

    @Override
    protected void initData() {
        super.initData();
        // Both lists are created before the request, so the dialog can loop over mListSelect even
        // if no data has arrived.
        mList = new ArrayList<>();
        mListSelect = new ArrayList<>();
        getDepartments();
    }

    //获取部门
    private void getDepartments() {
        String userId = ShareUtils.getString("userId");
        // A listType of 1 sends "1", and any other value sends "2".
        ReqUtils.getService().selectChooseTerm(userId, listType == 1 ? "1" : "2")
                .compose(RxSchedulers.applySchedulers()).to(bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<List<ChooseTermBean>>>() {
                    @Override
                    public void onSuccess(EntityObject<List<ChooseTermBean>> response) {
                        if (CodeUtils.isSuccess(response.getStatus())){
                            if (response.getData() != null){
                                mList = response.getData();
                                // With 0 or 1 departments the selector and its divider are hidden.
                                // With 3 departments, 3 rows are appended in the order returned,
                                // each holding the id and label.
                                if (mList != null && mList.size() > 1){
                                    llSelect.setVisibility(View.VISIBLE);
                                    viewLine.setVisibility(View.VISIBLE);
                                    for (int i = 0;i < mList.size();i++){
                                        CommonSelectBean commonSelectBean = new CommonSelectBean(mList.get(i).getId(),mList.get(i).getLabel());
                                        mListSelect.add(commonSelectBean);
                                    }
                                }else {
                                    llSelect.setVisibility(View.GONE);
                                    viewLine.setVisibility(View.GONE);
                                }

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

        tvSelect.setOnClickListener(view -> {
            // Each click inflates a new dialog view, so nothing from the dialog outlives one
            // showing except the shared row list and selection.
            View viewDialog = mLayoutInflater.inflate(R.layout.dialog_select, null);
            ImageView close = viewDialog.findViewById(R.id.close);
            RecyclerView rvMHouseOrg = viewDialog.findViewById(R.id.rv_org);
            CommonButton okBtn = viewDialog.findViewById(R.id.tv_ok);
            ImageView iv = viewDialog.findViewById(R.id.iv);
            // When watermarkStatus is 0, the watermark text is the user name, a space, and the
            // phone number from index 7 on; an 11-digit number leaves its last four digits.
            if (ShareUtils.getInt("watermarkStatus") == 0){
                String name = ShareUtils.getString("userName") + " ";
                String userPhone = ShareUtils.getString("userPhone");
                userPhone = userPhone.substring(7);
                iv.setImageDrawable(WaterMarkUtil.getMarkTextBitmapDrawable(getActivity(), name + userPhone, 300, 500));
            }

            // This resets the marks so that only the row whose id equals selectId shows as chosen
            // when the dialog reopens.
            for (int i = 0;i < mListSelect.size();i++){
                mListSelect.get(i).setSelect(false);
                if (selectId.equals(mListSelect.get(i).getId())){
                    mListSelect.get(i).setSelect(true);
                }
            }
            rvMHouseOrg.setLayoutManager(new LinearLayoutManager(getActivity()));
            CommonSelectAdapter commonSelectAdapter = new CommonSelectAdapter(R.layout.item_select_common, mListSelect);
            rvMHouseOrg.setAdapter(commonSelectAdapter);
            commonSelectAdapter.setOnItemClickListener((baseQuickAdapter, view1, positionS) -> {
                // Tapping the chosen row clears the selection, and tapping another row selects it
                // and unmarks the rest, so at most one row is ever marked.
                for (int i = 0;i < mListSelect.size();i++){
                    if (positionS == i){
                        if (mListSelect.get(i).isSelect()){
                            mListSelect.get(i).setSelect(false);
                            selectId = "";
                            selectName = "";
                        }else {
                            mListSelect.get(i).setSelect(true);
                            selectId = mListSelect.get(i).getId();
                            selectName = mListSelect.get(i).getName();
                        }
                    }else {
                        mListSelect.get(i).setSelect(false);
                    }
                }
                commonSelectAdapter.setNewData(mListSelect);
            });

            // Closing does not apply anything to a page, but any row tapped before closing is
            // still held in selectId and selectName.
            close.setOnClickListener(view1 -> dismissBottomDialog());

            okBtn.setOnClickListener(view12 -> {
                // An empty name restores the prompt text, plain colour and down arrow; otherwise
                // the label shows the name with the highlighted colour and arrow.
                if (selectName.equals("")){
                    tvSelect.setText("选择部门");
                    tvSelect.setTextColor(Color.parseColor("#333333"));
                    YJUtils.setTextViewDrawable(tvSelect,R.drawable.ic_down, 2);
                }else {
                    tvSelect.setText(selectName);
                    tvSelect.setTextColor(Color.parseColor("#2B55A2"));
                    YJUtils.setTextViewDrawable(tvSelect,R.drawable.ic_down_pre, 2);
                }
                dismissBottomDialog();
                // Only the visible page takes the selection and reloads; the other pages keep
                // their own earlier choice.
                if (selectPosition == 0){
                    allFragment.selectId = selectId;
                    allFragment.selectName = selectName;
                    allFragment.refreshData();
                }else if (selectPosition == 1) {
                    warehouseFragment.selectId = selectId;
                    warehouseFragment.selectName = selectName;
                    warehouseFragment.refreshData();
                } else if (selectPosition == 2) {
                    carFragment.selectId = selectId;
                    carFragment.selectName = selectName;
                    carFragment.refreshData();
                }
            });
            showBottomDialog(viewDialog);
        });


        mVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The position is stored first so the dialog and visiblePage act on the new page,
                // and the pager height is reset to wrap its content.
                selectPosition = position;
                LinearLayout.LayoutParams linearParams1 = (LinearLayout.LayoutParams) mVp.getLayoutParams();
                linearParams1.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                mVp.setLayoutParams(linearParams1);

                // The page's own saved selection is copied back. For example, choosing a
                // department on tab 0 and switching to tab 1, which has none, resets the label to
                // the prompt; returning to tab 0 shows the name again.
                if (position == 0){
                    selectId = allFragment.selectId;
                    selectName = allFragment.selectName;
                    if (allFragment.selectName.equals("")){
                        tvSelect.setText("选择部门");
                        tvSelect.setTextColor(Color.parseColor("#333333"));
                        YJUtils.setTextViewDrawable(tvSelect,R.drawable.ic_down, 2);
                    }else {
                        tvSelect.setText(allFragment.selectName);
                        tvSelect.setTextColor(Color.parseColor("#2B55A2"));
                        YJUtils.setTextViewDrawable(tvSelect,R.drawable.ic_down_pre, 2);
                    }
                }else if (position == 1){
                    selectId = warehouseFragment.selectId;
                    selectName = warehouseFragment.selectName;
                    if (warehouseFragment.selectName.equals("")){
                        tvSelect.setText("选择部门");
                        tvSelect.setTextColor(Color.parseColor("#333333"));
                        YJUtils.setTextViewDrawable(tvSelect,R.drawable.ic_down, 2);
                    }else {
                        tvSelect.setText(warehouseFragment.selectName);
                        tvSelect.setTextColor(Color.parseColor("#2B55A2"));
                        YJUtils.setTextViewDrawable(tvSelect,R.drawable.ic_down_pre, 2);
                    }
                } else if (position == 2) {
                    selectId = carFragment.selectId;
                    selectName = carFragment.selectName;
                    if (carFragment.selectName.equals("")){
                        tvSelect.setText("选择部门");
                        tvSelect.setTextColor(Color.parseColor("#333333"));
                        YJUtils.setTextViewDrawable(tvSelect,R.drawable.ic_down, 2);
                    }else {
                        tvSelect.setText(carFragment.selectName);
                        tvSelect.setTextColor(Color.parseColor("#2B55A2"));
                        YJUtils.setTextViewDrawable(tvSelect,R.drawable.ic_down_pre, 2);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /** The page of the visible tab, whose department and space type the search takes. */
    public SpaceManageFragment visiblePage() {
        // selectPosition only takes values from onPageSelected, so with three pages it is 0, 1 or
        // 2, and every page added is a SpaceManageFragment, so the cast holds.
        return (SpaceManageFragment) mPageList.get(selectPosition);
    }
}
