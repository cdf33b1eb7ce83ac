/*
 * First step of adding equipment: the user picks a space and, optionally, a subarea, then moves to
 * the second step with that choice. initData takes a preselected space from the intent extras and
 * starts two network loads: the full space list and the subareas of the selected space. Each load
 * fills a list of beans and a matching list of CommonSelectBean rows, which the bottom-sheet
 * pickers in handleSelectSpace and handleSelectSubarea display. Confirming a space clears the
 * subarea and reloads subareas, and that loader selects the first subarea by default.
 */
package com.valdario.equipment.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.valdario.common.adapter.CommonSelectAdapter;
import com.valdario.common.base.ToolbarBaseActivity;
import com.valdario.common.bean.CommonSelectBean;
import com.valdario.common.bean.SpaceListBean;
import com.valdario.common.bean.SubareaListBean;
import com.valdario.common.constant.RoutePath;
import com.valdario.common.net.EntityObject;
import com.valdario.common.net.ReqObserver;
import com.valdario.common.net.ReqUtils;
import com.valdario.common.net.RxSchedulers;
import com.valdario.common.utils.CodeUtils;
import com.valdario.common.utils.ShareUtils;
import com.valdario.common.utils.WaterMarkUtil;
import com.valdario.common.view.CommonButton;
import com.valdario.equipment.R;
import com.valdario.equipment.R2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Route(path = RoutePath.AddEquipOneActivity)
public class AddEquipOneActivity extends ToolbarBaseActivity {

    @BindView(R2.id.ll_bind_space)
    LinearLayout mLlBindSpace;
    @BindView(R2.id.tv_space)
    TextView mTvSpace;
    @BindView(R2.id.ll_subarea)
    LinearLayout mLlSubarea;
    @BindView(R2.id.tv_select_subarea_hint)
    TextView mTvSelectSubareaHint;
    @BindView(R2.id.tv_subarea)
    TextView mTvSubarea;
    @BindView(R2.id.tv_next_step)
    TextView mTvNextStep;

    /**
     * These hold the server beans. Each index matches the same index in the CommonSelectBean
     * lists, which lets a picker row position be mapped back to its bean.
     */
    private List<SpaceListBean> mSpaceList;
    private List<SubareaListBean> mSubareaList;
    private List<CommonSelectBean> mListSelectSpace, mListSelectSubarea;
    /**
     * These hold the confirmed choice. The ids start as empty strings, so the empty checks treat
     * "nothing chosen" the same as null. The subarea values become null again when a new space is
     * confirmed.
     */
    private String mSelectedSpaceName, mSelectedSpaceId = "", mSelectedSubareaName, mSelectedSubareaId = "";
    /**
     * These hold the last row tapped in each picker. They are kept between openings of the picker
     * and take effect only when OK is tapped.
     */
    SpaceListBean spaceSelectListBean;
    SubareaListBean subareaSelectListBean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_equip_one;
    }

    @Override
    protected void initView() {

        setToolBarTitle("添加装备");
    }

    @Override
    protected void initData() {

        // A caller may preselect a space by passing spaceName and spaceId. getString returns null
        // for a missing key, and a null id skips the subarea load below.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mSelectedSpaceName = bundle.getString("spaceName");
            mSelectedSpaceId = bundle.getString("spaceId");
            mTvSpace.setText(mSelectedSpaceName);
        }
        mListSelectSpace = new ArrayList<>();
        mListSelectSubarea = new ArrayList<>();
        mSpaceList = new ArrayList<>();
        mSubareaList = new ArrayList<>();

        // Both requests are asynchronous. Until they answer, the lists are empty, and the click
        // handlers show the empty-list messages instead of opening a picker.
        getAllSpaceList();
        if (mSelectedSpaceId != null) {
            getSubareaList();
        }
    }

    @Override
    protected void initEvent() {

    }

    @OnClick(value = {R2.id.ll_bind_space, R2.id.ll_subarea, R2.id.tv_next_step})
    public void onClick(View view) {

        int id = view.getId();
        // Each branch guards its picker. The space picker needs loaded spaces; the subarea picker
        // needs a chosen space and a non-empty subarea list.
        if (id == R.id.ll_bind_space) {
            if (mSpaceList.isEmpty()) {
                showInfo("暂无空间");
            } else {
                handleSelectSpace();
            }

        } else if (id == R.id.ll_subarea) {
            if (mSelectedSpaceId == null || mSelectedSpaceId.isEmpty()) {
                showInfo("请先选择空间");
            } else if (mSubareaList.isEmpty()) {
                showInfo("该空间暂无分区");
            } else {
                handleSelectSubarea();
            }

        } else if (id == R.id.tv_next_step) {
            if (mSelectedSpaceId == null || mSelectedSpaceId.isEmpty()) {
                showInfo("请选择空间");
            } else {
                // The next step receives four strings in a fixed order: space id, space name,
                // subarea id, subarea name. The subarea entries can be null or empty when no
                // subarea was chosen or the space has none.
                Bundle bundle = new Bundle();
                List<String> list = new ArrayList<String>();
                list.add(mSelectedSpaceId);
                list.add(mSelectedSpaceName);
                list.add(mSelectedSubareaId);
                list.add(mSelectedSubareaName);
                bundle.putSerializable("addEquipSpaceInfo", (Serializable) list);
                skipActivity("/equipment/AddEquipTwoActivity", bundle);
            }
        }
    }

    /**
     * Opens a bottom sheet that lists mListSelectSpace. The rows are first re-marked so that only
     * the confirmed space is selected, which drops any tap that was not confirmed last time.
     */
    private void handleSelectSpace() {

        View view = mLayoutInflater.inflate(R.layout.dialog_select, null);
        ImageView mClose, mWatermarkIv;
        RecyclerView mRvOrg;
        CommonButton mTvOk;
        TextView mTvTitle;

        mClose = view.findViewById(R.id.close);
        mRvOrg = view.findViewById(R.id.rv_org);
        mTvOk = view.findViewById(R.id.tv_ok);
        mTvTitle = view.findViewById(R.id.tv_title);
        mWatermarkIv = view.findViewById(R.id.iv);
        // When watermarkStatus is 0, the sheet shows a text watermark built from the stored user
        // name followed by the stored phone value from index 7 onward.
        if (ShareUtils.getInt("watermarkStatus") == 0) {
            String waterMarkName = ShareUtils.getString("userName") + " ";
            Drawable markTextBitmapDrawable = WaterMarkUtil.getMarkTextBitmapDrawable(this, waterMarkName + ShareUtils.getString("userPhone").substring(7), 300, 500);
            mWatermarkIv.setImageDrawable(markTextBitmapDrawable);
        }

        mTvTitle.setText("选择空间");
        // OK starts enabled only if a space is already confirmed; tapping a row enables it.
        mTvOk.setEnable(!strIsEmpty(mSelectedSpaceId));
        for (int i = 0; i < mListSelectSpace.size(); i++) {
            mListSelectSpace.get(i).setSelect(false);
            if (mSelectedSpaceId != null && mSelectedSpaceId.equals(mListSelectSpace.get(i).getId())) {
                mListSelectSpace.get(i).setSelect(true);
            }
        }

        mClose.setOnClickListener(v -> dismissBottomDialog());

        mRvOrg.setLayoutManager(new LinearLayoutManager(this));
        CommonSelectAdapter spaceAdapter = new CommonSelectAdapter(R.layout.item_select_common, mListSelectSpace);
        mRvOrg.setAdapter(spaceAdapter);
        // item点击事件
        spaceAdapter.setOnItemClickListener((adapter, view1, position) -> {
            // This loop keeps a single selection. With three spaces and a tap on position 1, rows
            // 0 and 2 are cleared, row 1 is set, and spaceSelectListBean becomes
            // mSpaceList.get(1), because both lists share indices.
            for (int i = 0; i < mListSelectSpace.size(); i++) {
                if (position == i) {
                    mListSelectSpace.get(i).setSelect(true);
                    spaceSelectListBean = mSpaceList.get(position);
                    mTvOk.setEnable(true);
                } else {
                    mListSelectSpace.get(i).setSelect(false);
                }
            }
            spaceAdapter.setNewData(mListSelectSpace);
        });

        mTvOk.setOnClickListener(v -> {
            // If no row has been tapped since the activity started, OK just closes the sheet and
            // keeps the current choice.
            if (spaceSelectListBean == null) {
                dismissBottomDialog();
                return;
            }
            mSelectedSpaceName = spaceSelectListBean.getSpaceName();
            mSelectedSpaceId = spaceSelectListBean.getId();
            mTvSpace.setText(mSelectedSpaceName);
            // A new space invalidates the old subarea. The subarea fields and the tapped subarea
            // row are cleared and the hint is shown again before the reload, which then selects
            // the first subarea if there is one.
            mSelectedSubareaId = null;
            mSelectedSubareaName = null;
            subareaSelectListBean = null;
            mTvSelectSubareaHint.setVisibility(View.VISIBLE);
            mTvSubarea.setVisibility(View.GONE);

            getSubareaList();
            dismissBottomDialog();
        });

        super.showBottomDialog(view);
    }

    /**
     * Follows the same flow as handleSelectSpace over mListSelectSubarea and mSubareaList.
     * Confirming here only updates the subarea fields and views and triggers no reload.
     */
    private void handleSelectSubarea() {

        View view = mLayoutInflater.inflate(R.layout.dialog_select, null);
        ImageView mClose, mWatermarkIv;
        RecyclerView mRvOrg;
        CommonButton mTvOk;
        TextView mTvTitle;

        mClose = view.findViewById(R.id.close);
        mRvOrg = view.findViewById(R.id.rv_org);
        mTvOk = view.findViewById(R.id.tv_ok);
        mTvTitle = view.findViewById(R.id.tv_title);
        mWatermarkIv = view.findViewById(R.id.iv);
        if (ShareUtils.getInt("watermarkStatus") == 0) {
            String waterMarkName = ShareUtils.getString("userName") + " ";
            Drawable markTextBitmapDrawable = WaterMarkUtil.getMarkTextBitmapDrawable(this, waterMarkName + ShareUtils.getString("userPhone").substring(7), 300, 500);
            mWatermarkIv.setImageDrawable(markTextBitmapDrawable);
        }
        mTvTitle.setText("选择分区");
        mTvOk.setEnable(!strIsEmpty(mSelectedSubareaId));
        for (int i = 0; i < mListSelectSubarea.size(); i++) {
            mListSelectSubarea.get(i).setSelect(false);
            if (mSelectedSubareaId != null && mSelectedSubareaId.equals(mListSelectSubarea.get(i).getId())) {
                mListSelectSubarea.get(i).setSelect(true);
            }
        }

        mClose.setOnClickListener(v -> dismissBottomDialog());

        mRvOrg.setLayoutManager(new LinearLayoutManager(this));
        CommonSelectAdapter subareaAdapter = new CommonSelectAdapter(R.layout.item_select_common, mListSelectSubarea);
        mRvOrg.setAdapter(subareaAdapter);
        // item点击事件
        subareaAdapter.setOnItemClickListener((adapter, view1, position) -> {
            for (int i = 0; i < mListSelectSubarea.size(); i++) {
                if (position == i) {
                    mListSelectSubarea.get(i).setSelect(true);
                    // The position indexes mSubareaList directly. This relies on getSubareaList
                    // filling both lists in the same order.
                    subareaSelectListBean = mSubareaList.get(position);
                    mTvOk.setEnable(true);
                } else {
                    mListSelectSubarea.get(i).setSelect(false);
                }
            }
            subareaAdapter.setNewData(mListSelectSubarea);
        });

        mTvOk.setOnClickListener(v -> {
            if (subareaSelectListBean == null) {
                dismissBottomDialog();
                return;
            }
            mSelectedSubareaName = subareaSelectListBean.getPartName();
            mSelectedSubareaId = subareaSelectListBean.getId();
            mTvSubarea.setText(mSelectedSubareaName);
            mTvSelectSubareaHint.setVisibility(View.GONE);
            mTvSubarea.setVisibility(View.VISIBLE);
            dismissBottomDialog();
        });

        super.showBottomDialog(view);
    }

    /**
     * 请求空间列表
     */
    private void getAllSpaceList() {

        Map<String, Object> params = new HashMap<>();
        ReqUtils.getService().getAllSpaceList()
                .compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<List<SpaceListBean>>>() {
                    @Override
                    public void onSuccess(EntityObject<List<SpaceListBean>> response) {
                        // Data is added only on a success status. A failed status or a failed
                        // request leaves the lists empty, so the space picker reports that there
                        // are no spaces.
                        if (CodeUtils.isSuccess(response.getStatus())) {
                            // Rows are appended rather than replaced; this method is called only
                            // from initData.
                            mSpaceList.addAll(response.getData());
                            for (int i = 0; i < mSpaceList.size(); i++) {
                                mListSelectSpace.add(new CommonSelectBean(mSpaceList.get(i).getId(), mSpaceList.get(i).getSpaceName()));
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                    }
                });
    }

    /**
     * 请求分区列表
     */
    private void getSubareaList() {

        // Loads subareas for whatever mSelectedSpaceId holds when the call starts.
        ReqUtils.getService().getSubareaList(mSelectedSpaceId)
                .compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<List<SubareaListBean>>>() {
                    @Override
                    public void onSuccess(EntityObject<List<SubareaListBean>> response) {
                        showLoadSuccess();
                        if (CodeUtils.isSuccess(response.getStatus())) {
                            // Both lists are cleared together before refilling, so they stay
                            // index-aligned for the picker.
                            mSubareaList.clear();
                            mListSelectSubarea.clear();
                            mSubareaList.addAll(response.getData());

                            // The first subarea becomes the default choice; for example, a
                            // response of [A, B] shows A and selects it. With an empty response,
                            // the lists stay empty and the subarea fields keep their current
                            // values.
                            if (mSubareaList.size()>0){
                                SubareaListBean subareaListBean = mSubareaList.get(0);
                                mSelectedSubareaName = subareaListBean.getPartName();
                                mSelectedSubareaId = subareaListBean.getId();
                                mTvSubarea.setText(mSelectedSubareaName);
                                mTvSelectSubareaHint.setVisibility(View.GONE);
                                mTvSubarea.setVisibility(View.VISIBLE);
                                for (int i = 0; i < mSubareaList.size(); i++) {
                                    mListSelectSubarea.add(new CommonSelectBean(mSubareaList.get(i).getId(), mSubareaList.get(i).getPartName()));
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                    }
                });
    }
}
