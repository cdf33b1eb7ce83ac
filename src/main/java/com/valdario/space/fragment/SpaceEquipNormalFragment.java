/*
 * Hosts two copies of SpaceEquipBindFragment in a tabbed ViewPager, one built with isBind false
 * and one with isBind true, and adds a shared header with a type filter and a subarea filter above
 * them. The type list and subarea list for the space are loaded in initData and kept in fields
 * that every dialog reads. A filter choice is written straight into the fields of whichever child
 * page is active, and that child's refreshData reloads it. On each page change the header is
 * redrawn from the newly shown child's state, so each tab keeps its own filters. The subarea
 * dialog can also open a second dialog that picks a target subarea and starts a batch change
 * screen.
 */
package com.valdario.space.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.androidkun.xtablayout.XTabLayout;
import com.valdario.common.base.BaseFragment;
import com.valdario.common.base.adapter.BaseFmAdapter;
import com.valdario.common.bean.EquipTypeListBean;
import com.valdario.common.bean.SubareaListBean;
import com.valdario.common.net.EntityObject;
import com.valdario.common.net.ReqObserver;
import com.valdario.common.net.ReqUtils;
import com.valdario.common.net.RxSchedulers;
import com.valdario.common.utils.CodeUtils;
import com.valdario.common.utils.DisplayUtil;
import com.valdario.common.utils.ShareUtils;
import com.valdario.common.utils.WaterMarkUtil;
import com.valdario.common.utils.YJUtils;
import com.valdario.common.view.CommonButton;
import com.valdario.common.view.ItemDecoration;
import com.valdario.space.R;
import com.valdario.space.adapter.SelectEquipSubareaAdapter;
import com.valdario.space.adapter.SelectSpaceEquipAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SpaceEquipNormalFragment extends BaseFragment {
    /**
     * Header views; they are bound in initView and only get listeners in initEvent.
     */
    TextView tvSelected;
    TextView tvSubarea;
    XTabLayout mTb;
    ViewPager mVp;

    private String mSpaceId;
    private String mSpaceName;
    /**
     * Starts as an empty list in initData and is replaced by the server response on success, so a
     * click before the response arrives sees size 0.
     */
    private List<EquipTypeListBean> mTypeList;
    /**
     * Copy of the active child's type selection, taken each time the type popup opens; it is
     * compared with the clicked item to decide between selecting and clearing.
     */
    private String selectName = "";
    private List<String> mTabTitles;
    private List<Fragment> mPageList;
    private BaseFmAdapter mAdapter;
    private SpaceEquipBindFragment unBindFragment;
    private SpaceEquipBindFragment bindFragment;
    /**
     * Subarea of the active tab as shown in the header, kept equal to the child's values by
     * onPageSelected and by the subarea dialog; an empty string means no subarea filter.
     */
    private String spacePartId = "";
    private String spacePartName = "";
    private List<SubareaListBean> mSubareaList;
    /**
     * Position in mSubareaList highlighted in the subarea filter dialog; -1 means none is
     * selected.
     */
    private int mChangeSubareaSelectedIndex = -1;
    private String equipStatus;
    /**
     * Separate from mChangeSubareaSelectedIndex: the target chosen in the move dialog, kept while
     * the fragment lives, so reopening that dialog shows the last pick.
     */
    private int mChangeSubareaInSelectedIndex = -1;

    /**
     * Read from the arguments and passed unchanged to both child pages.
     */
    public boolean isReelectEquip;
    public boolean isChangeSubarea;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_space_equip_normal;
    }

    @Override
    protected void initView(View view) {
        tvSelected = view.findViewById(R.id.tv_selected);
        tvSubarea = view.findViewById(R.id.tv_subarea);
        mTb = view.findViewById(R.id.tb);
        mVp = view.findViewById(R.id.vp);

        Bundle bundle = getArguments();
        // Both children get the same space and mode arguments and differ only in isBind, which
        // gives the unbound page and the bound page.
        mSpaceId = bundle.getString("spaceId");
        mSpaceName = bundle.getString("spaceName");
        equipStatus = bundle.getString("equipStatus");
        isReelectEquip = bundle.getBoolean("reelectEquip", false);
        isChangeSubarea = bundle.getBoolean("changeSubarea", false);
        Bundle unbindBundle = new Bundle();
        unbindBundle.putString("spaceId", mSpaceId);
        unbindBundle.putString("spaceName", mSpaceName);
        unbindBundle.putBoolean("isBind", false);
        unbindBundle.putBoolean("reelectEquip", isReelectEquip);
        unbindBundle.putBoolean("changeSubarea", isChangeSubarea);
        unbindBundle.putString("equipStatus", equipStatus);
        Bundle bindBundle = new Bundle();
        bindBundle.putString("spaceId", mSpaceId);
        bindBundle.putString("spaceName", mSpaceName);
        bindBundle.putBoolean("isBind", true);
        bindBundle.putBoolean("reelectEquip", isReelectEquip);
        bindBundle.putBoolean("changeSubarea", isChangeSubarea);
        bindBundle.putString("equipStatus", equipStatus);

        mTabTitles = new ArrayList<>();
        mPageList = new ArrayList<>();
        mTabTitles.add("未绑定");
        mTabTitles.add("已绑定");

        unBindFragment = new SpaceEquipBindFragment();
        unBindFragment.setArguments(unbindBundle);
        bindFragment = new SpaceEquipBindFragment();
        bindFragment.setArguments(bindBundle);
        mPageList.add(unBindFragment);
        mPageList.add(bindFragment);

        // The page order here sets the tab positions: 0 is the unbound page and 1 is the bound
        // page, which the listeners below rely on.
        mAdapter = new BaseFmAdapter(getChildFragmentManager(), mPageList, mTabTitles);
        mVp.setAdapter(mAdapter);
        mTb.setupWithViewPager(mVp);
    }

    @Override
    protected void initEvent() {
        tvSelected.setOnClickListener(v -> {
            // If the type list is empty, because it has not loaded or the request failed, a
            // message is shown and no popup opens.
            if (mTypeList.size() > 0) {
                LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View view = inflater.inflate(R.layout.pop_select, null);
                ImageView image = view.findViewById(R.id.image);
                // The watermark is drawn only when the stored watermarkStatus is 0. It shows the
                // user name followed by the phone from index 7 on, so an 11-character number keeps
                // its last 4 characters.
                int watermarkStatus = ShareUtils.getInt("watermarkStatus");
                if (watermarkStatus == 0) {
                    String userName = ShareUtils.getString("userName") + " ";
                    String phone = ShareUtils.getString("userPhone");
                    String userPhone = phone.substring(7);
                    image.setImageDrawable(WaterMarkUtil.getMarkTextBitmapDrawable(mContext, userName + userPhone, 300, 500));
                }
                RecyclerView recyclerView = view.findViewById(R.id.id_recycler);
                recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                View vEmpty = view.findViewById(R.id.ll_view);
                view.setFocusable(true);
                view.setFocusableInTouchMode(true);
                // The popup is as tall as the ViewPager's measured height and hangs just below the
                // tab bar, so it covers the list area and leaves the tabs visible.
                final PopupWindow popupWindow = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT, mVp.getMeasuredHeight());
                popupWindow.setFocusable(true);
                popupWindow.setOutsideTouchable(true);
                popupWindow.showAsDropDown(mTb, 0, 0);
                // Sets the window alpha back to fully opaque when the popup closes.
                popupWindow.setOnDismissListener(() -> {
                    WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
                    lp.alpha = 1f;
                    getActivity().getWindow().setAttributes(lp);
                });
                // A tap on the empty area under the list closes the popup and makes the header
                // filter focusable again.
                vEmpty.setOnClickListener(v1 -> {
                    popupWindow.dismiss();
                    tvSelected.setFocusable(true);
                });

                List<String> typeNames = new ArrayList<>();

                for (int i = 0; i < mTypeList.size(); i++) {
                    typeNames.add(mTypeList.get(i).getName());
                }

                // Reads the active child's current type name so the adapter can mark it as
                // selected.
                if (mTb.getSelectedTabPosition() == 0) {
                    selectName = unBindFragment.selectName;
                } else if (mTb.getSelectedTabPosition() == 1) {
                    selectName = bindFragment.selectName;
                }
                SelectSpaceEquipAdapter typeAdapter = new SelectSpaceEquipAdapter(R.layout.item_screen, typeNames, selectName);

                recyclerView.setAdapter(typeAdapter);

                typeAdapter.setOnItemClickListener((adapter1, view1, position) -> {

                    // Clicking the type that is already selected clears the filter: it resets the
                    // header to the gray default, empties the child's selectName and typeId, and
                    // reloads it.
                    if (selectName.equals(mTypeList.get(position).getName())) {
                        tvSelected.setTextColor(Color.parseColor("#666666"));
                        YJUtils.setTextViewDrawable(tvSelected, R.drawable.ic_select, 2);
                        if (mTb.getSelectedTabPosition() == 0) {
                            unBindFragment.selectName = "";
                            unBindFragment.typeId = "";
                            unBindFragment.refreshData();
                        } else if (mTb.getSelectedTabPosition() == 1) {
                            bindFragment.selectName = "";
                            bindFragment.typeId = "";
                            bindFragment.refreshData();
                        }
                    } else {
                        // Otherwise the clicked type's name and id go into the active child only,
                        // the header turns blue with the highlighted icon, and that child is
                        // refreshed.
                        if (mTb.getSelectedTabPosition() == 0) {
                            unBindFragment.selectName = mTypeList.get(position).getName();
                        } else if (mTb.getSelectedTabPosition() == 1) {
                            bindFragment.selectName = mTypeList.get(position).getName();
                        }
                        tvSelected.setTextColor(Color.parseColor("#2B55A2"));
                        YJUtils.setTextViewDrawable(tvSelected, R.drawable.ic_select_blue, 2);
                        if (mTb.getSelectedTabPosition() == 0) {
                            unBindFragment.typeId = mTypeList.get(position).getId();
                            unBindFragment.refreshData();
                        } else if (mTb.getSelectedTabPosition() == 1) {
                            bindFragment.typeId = mTypeList.get(position).getId();
                            bindFragment.refreshData();
                        }
                    }
                    popupWindow.dismiss();
                });
                // Made unfocusable while the popup is open; the empty-area tap sets it back.
                tvSelected.setFocusable(false);
            } else {
                showInfo("没有获取到筛选分类！");
            }
        });

        tvSubarea.setOnClickListener(v -> {
            // The subarea dialog opens only when the subarea list has entries.
            if (mSubareaList.size() > 0) {
                selectSubarea();
            } else {
                showInfo("没有获取到分区数据！");
            }
        });

        mVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                if (position == 0) {
                    if (!unBindFragment.selectName.equals("")) {
                        tvSelected.setTextColor(Color.parseColor("#2B55A2"));
                        YJUtils.setTextViewDrawable(tvSelected, R.drawable.ic_select_blue, 2);
                    } else {
                        tvSelected.setTextColor(Color.parseColor("#666666"));
                        YJUtils.setTextViewDrawable(tvSelected, R.drawable.ic_select, 2);
                    }
                    if (!unBindFragment.spacePartId.equals("")) {
                        tvSubarea.setText(unBindFragment.spacePartName);
                        tvSubarea.setTextColor(Color.parseColor("#2B55A2"));
                        YJUtils.setTextViewDrawable(tvSubarea, R.drawable.ic_down_pre, 2);
                        // Finds the child's subarea in the list by id so the dialog highlights the
                        // right row. If no id matches, the index keeps its earlier value.
                        for (int i = 0; i < mSubareaList.size(); i++) {
                            if (unBindFragment.spacePartId.equals(mSubareaList.get(i).getId())) {
                                mChangeSubareaSelectedIndex = i;
                                break;
                            }
                        }
                    } else {
                        tvSubarea.setText("分区");
                        tvSubarea.setTextColor(Color.parseColor("#666666"));
                        YJUtils.setTextViewDrawable(tvSubarea, R.drawable.ic_down, 2);
                        mChangeSubareaSelectedIndex = -1;
                    }
                    // Copies the child's subarea into this fragment so the toggle check in
                    // selectSubarea compares against the page now shown.
                    spacePartId = unBindFragment.spacePartId;
                    spacePartName = unBindFragment.spacePartName;

                } else if (position == 1) {
                    if (!bindFragment.selectName.equals("")) {
                        tvSelected.setTextColor(Color.parseColor("#2B55A2"));
                        YJUtils.setTextViewDrawable(tvSelected, R.drawable.ic_select_blue, 2);
                    } else {
                        tvSelected.setTextColor(Color.parseColor("#666666"));
                        YJUtils.setTextViewDrawable(tvSelected, R.drawable.ic_select, 2);
                    }
                    if (!bindFragment.spacePartId.equals("")) {
                        tvSubarea.setText(bindFragment.spacePartName);
                        tvSubarea.setTextColor(Color.parseColor("#2B55A2"));
                        YJUtils.setTextViewDrawable(tvSubarea, R.drawable.ic_down_pre, 2);
                        for (int i = 0; i < mSubareaList.size(); i++) {
                            if (bindFragment.spacePartId.equals(mSubareaList.get(i).getId())) {
                                mChangeSubareaSelectedIndex = i;
                                break;
                            }
                        }
                    } else {
                        tvSubarea.setText("分区");
                        tvSubarea.setTextColor(Color.parseColor("#666666"));
                        YJUtils.setTextViewDrawable(tvSubarea, R.drawable.ic_down, 2);
                        mChangeSubareaSelectedIndex = -1;
                    }
                    spacePartId = bindFragment.spacePartId;
                    spacePartName = bindFragment.spacePartName;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * 选择分区
     */
    private void selectSubarea() {
        View view = mLayoutInflater.inflate(R.layout.select_subarea, null);

        RecyclerView rvState = view.findViewById(R.id.rv_state);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        ImageView close = view.findViewById(R.id.close);
        TextView tvInEquip = view.findViewById(R.id.tv_in_equip);
        CommonButton btnSure = view.findViewById(R.id.tv_sure);

        // The entry that moves equipment to another subarea is shown only on the bound tab,
        // position 1.
        if (mTb.getSelectedTabPosition() == 1) {
            tvInEquip.setVisibility(View.VISIBLE);
        }

        rvState.setLayoutManager(new LinearLayoutManager(mContext));

        rvState.addItemDecoration(new ItemDecoration(mContext, DisplayUtil.dip2px(mContext, 8)));

        tvTitle.setText("选择分区");

        List<String> data = new ArrayList<>();

        for (int i = 0; i < mSubareaList.size(); i++) {
            data.add(mSubareaList.get(i).getPartName());
        }

        SelectEquipSubareaAdapter selectEquipSubareaAdapter = new SelectEquipSubareaAdapter(R.layout.item_select_equip_subarea, data);

        // Highlights the subarea currently applied to this tab, or none when the index is -1.
        selectEquipSubareaAdapter.setSelectedIndex(mChangeSubareaSelectedIndex);
        selectEquipSubareaAdapter.setLineGone();
        rvState.setAdapter(selectEquipSubareaAdapter);
        selectEquipSubareaAdapter.setOnItemClickListener((adapter1, view1, position) -> {

            // The match is by partName, not id. Tapping the active subarea clears the filter to
            // empty strings and index -1, for example tapping the row at index 2 again while it is
            // selected.
            if (spacePartName.equals(mSubareaList.get(position).getPartName())) {
                spacePartId = "";
                spacePartName = "";
                tvSubarea.setText("分区");
                tvSubarea.setTextColor(Color.parseColor("#666666"));
                YJUtils.setTextViewDrawable(tvSubarea, R.drawable.ic_down, 2);
                mChangeSubareaSelectedIndex = -1;
            } else {
                tvSubarea.setTextColor(Color.parseColor("#2B55A2"));
                YJUtils.setTextViewDrawable(tvSubarea, R.drawable.ic_down_pre, 2);
                spacePartId = mSubareaList.get(position).getId();
                spacePartName = mSubareaList.get(position).getPartName();
                mChangeSubareaSelectedIndex = position;
                tvSubarea.setText(spacePartName);
            }
            // The choice is stored only in the child behind the active tab, so the other tab's
            // subarea filter stays as it was.
            if (mTb.getSelectedTabPosition() == 0) {
                unBindFragment.spacePartId = spacePartId;
                unBindFragment.spacePartName = spacePartName;
            } else if (mTb.getSelectedTabPosition() == 1) {
                bindFragment.spacePartId = spacePartId;
                bindFragment.spacePartName = spacePartName;
            }
            selectEquipSubareaAdapter.setSelectedIndex(mChangeSubareaSelectedIndex);
            selectEquipSubareaAdapter.notifyDataSetChanged();
        });


        // Confirm reloads only the active child with the subarea stored above and then closes the
        // dialog.
        btnSure.setOnClickListener(v -> {
            if (mTb.getSelectedTabPosition() == 1) {
                bindFragment.refreshData();
            } else {
                unBindFragment.refreshData();
            }
            dismissBottomDialog();
        });

        tvInEquip.setOnClickListener(view1 -> {
            selectInSubarea();
        });

        close.setOnClickListener(v -> dismissBottomDialog());

        showBottomDialog(view);
    }

    /**
     * 移动到分区
     */
    private void selectInSubarea() {
        View view = mLayoutInflater.inflate(R.layout.select_in_subarea, null);

        // The dialog is shown before its views are looked up; the listeners set below still apply
        // to the shown view.
        showBottomDialog(view);

        RecyclerView rvState = view.findViewById(R.id.rv_state);

        rvState.setLayoutManager(new LinearLayoutManager(mContext));

        rvState.addItemDecoration(new ItemDecoration(mContext, DisplayUtil.dip2px(mContext, 8)));

        List<String> data = new ArrayList<>();

        for (int i = 0; i < mSubareaList.size(); i++) {
            data.add(mSubareaList.get(i).getPartName());
        }

        ImageView close = view.findViewById(R.id.close);
        TextView tvCancel = view.findViewById(R.id.tv_cancel);
        TextView tvSure = view.findViewById(R.id.tv_sure);

        SelectEquipSubareaAdapter selectEquipSubareaAdapter = new SelectEquipSubareaAdapter(R.layout.item_select_equip_subarea, data);
        selectEquipSubareaAdapter.setLineGone();
        selectEquipSubareaAdapter.setSelectedIndex(mChangeSubareaInSelectedIndex);
        rvState.setAdapter(selectEquipSubareaAdapter);

        // A tap only moves the highlight; unlike the filter dialog, tapping the same row again
        // does not clear it.
        selectEquipSubareaAdapter.setOnItemClickListener((adapter, view1, position) -> {
            mChangeSubareaInSelectedIndex = position;
            selectEquipSubareaAdapter.setSelectedIndex(mChangeSubareaInSelectedIndex);
            selectEquipSubareaAdapter.notifyDataSetChanged();
        });

        // Cancel and close both return to the subarea filter dialog instead of just closing.
        tvCancel.setOnClickListener(v -> selectSubarea());

        tvSure.setOnClickListener(v -> {
            // An index below 0 means nothing has been picked yet, so the screen is not opened.
            if (mChangeSubareaInSelectedIndex < 0) {
                showInfo("请选择分区！");
                return;
            }
            dismissBottomDialog();
            Bundle bundle = new Bundle();
            bundle.putString("equipStatus", equipStatus);
            bundle.putString("spaceId", mSpaceId);
            bundle.putString("spaceName", mSpaceName);
            // Passes the whole chosen SubareaListBean as a Serializable together with the space
            // and equipStatus arguments to the batch change screen.
            bundle.putSerializable("subarea", mSubareaList.get(mChangeSubareaInSelectedIndex));
            skipActivity("/space/BindBatchChangeSubareaActivity", bundle);
        });

        close.setOnClickListener(v -> selectSubarea());
    }

    @Override
    protected void initData() {

        // Empty lists are set before the requests start, so the click handlers can check size()
        // while the responses are still pending.
        mTypeList = new ArrayList<>();
        mSubareaList = new ArrayList<>();

        getTypeList();
        getSubareaList();
    }

    private void getTypeList() {
        Map<String, Object> map = new HashMap<>();
        map.put("spaceId", mSpaceId);
        // Loads the equipment types for this space. bindLifecycle ties the subscription to this
        // fragment's lifecycle.
        ReqUtils.getService().getEquipTypeList(map).compose(RxSchedulers.applySchedulers()).to(bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<List<EquipTypeListBean>>>() {
                    @Override
                    public void onSuccess(EntityObject<List<EquipTypeListBean>> response) {
                        // The list is replaced only when CodeUtils accepts the status. On another
                        // status or on a failure the earlier list stays, so the type filter
                        // reports that nothing was loaded.
                        if (CodeUtils.isSuccess(response.getStatus())) {
                            mTypeList = response.getData();
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {

                    }
                });
    }

    /**
     * 获取分区列表
     */
    private void getSubareaList() {
        // The space id goes in directly as the request argument, while the type request wraps it
        // in a map.
        ReqUtils.getService().getSubareaList(mSpaceId).compose(RxSchedulers.applySchedulers()).to(bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<List<SubareaListBean>>>() {
                    @Override
                    public void onSuccess(EntityObject<List<SubareaListBean>> response) {
                        if (CodeUtils.isSuccess(response.getStatus())) {
                            // As with the types, only a successful status replaces the list;
                            // failures leave it unchanged, and the subarea button then shows its
                            // message.
                            mSubareaList = response.getData();
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {

                    }
                });
    }
}
