/*
 * Lets the user add a chosen set of equipment types to a space without binding them, with a
 * subarea, a per-type count, a status and a remark, then sends one request to the server. initView
 * reads the equipment list and space from the intent, sets up the count list and starts loading
 * the space's subareas, and initData fills the labels from those same fields. The subarea and
 * status bottom dialogs write into mSelectedSubareaId/Name and mSelectedEquipState, which
 * handleAddEquip reads after the user confirms the summary dialog. Picking another space or
 * equipment list returns through onActivityResult, which resets the status and, for a new space,
 * the subarea.
 */
package com.valdario.equipment.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.valdario.common.adapter.CommonSelectAdapter;
import com.valdario.common.adapter.SelectCommonStateAdapter;
import com.valdario.common.base.ToolbarBaseActivity;
import com.valdario.common.bean.CommonSelectBean;
import com.valdario.common.bean.EquipTypeListBean;
import com.valdario.common.bean.SpaceListBean;
import com.valdario.common.bean.SubareaListBean;
import com.valdario.common.constant.RoutePath;
import com.valdario.common.event.RefreshDataEvent;
import com.valdario.common.net.EntityObject;
import com.valdario.common.net.ReqObserver;
import com.valdario.common.net.ReqUtils;
import com.valdario.common.net.RxSchedulers;
import com.valdario.common.utils.AppManager;
import com.valdario.common.utils.CodeUtils;
import com.valdario.common.utils.DisplayUtil;
import com.valdario.common.utils.ShareUtils;
import com.valdario.common.utils.WaterMarkUtil;
import com.valdario.common.view.CommonButton;
import com.valdario.common.view.ItemDecoration;
import com.valdario.common.view.PLEditText;
import com.valdario.equipment.R;
import com.valdario.equipment.R2;
import com.valdario.equipment.adapter.AddEquipInfoAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

@Route(path = RoutePath.AddEquipDetailActivity)
public class AddEquipDetailActivity extends ToolbarBaseActivity {

    /**
     * Selected equipment types with their counts. The adapter, the summary label and the request
     * all read this list, and it is replaced whole when a picker screen returns.
     */
    private List<EquipTypeListBean> listEquip;
    private SpaceListBean selectSpace;
    private String mSelectedSubareaName;
    /**
     * An empty value means no subarea, and handleAddEquip then omits partId; it is set to null
     * when the space changes.
     */
    private String mSelectedSubareaId = "";
    /**
     * Status code sent to the server, 1-based: 1 normal, 2 fault repair, 3 borrowed. It is the
     * index in mEquipStateList plus one.
     */
    private int mSelectedEquipState = 1;
    /**
     * Zero-based row chosen inside the status dialog; it is copied to mSelectedEquipState only
     * when OK is pressed, so closing the dialog keeps the old status.
     */
    private int selectStateIndex;

    private List<SubareaListBean> mSubareaList;
    /**
     * Kept in the same order as mSubareaList, so a dialog position indexes both lists.
     */
    private List<CommonSelectBean> mListSelectSubarea;
    private List<String> mEquipStateList;
    private AddEquipInfoAdapter mAdapter;
    /**
     * Subarea tapped in the dialog but not yet confirmed; the dialog's OK button copies it into
     * the selected name and id.
     */
    SubareaListBean subareaSelectListBean;

    @BindView(R2.id.ll_bind_space)
    LinearLayout mLlBindSpace;
    @BindView(R2.id.tv_space)
    TextView mTvSpace;
    @BindView(R2.id.ll_subarea)
    LinearLayout mLlSubarea;
    @BindView(R2.id.tv_subarea)
    TextView mTvSubarea;
    @BindView(R2.id.ll_equip_info)
    LinearLayout mLlEquipInfo;
    @BindView(R2.id.tv_equip_info)
    TextView mTvEquipInfo;
    @BindView(R2.id.ll_state)
    LinearLayout mLlState;
    @BindView(R2.id.tv_state)
    TextView mTvState;
    @BindView(R2.id.et_out_record)
    PLEditText mEtOutRecord;
    @BindView(R2.id.rv)
    RecyclerView mRv;
    @BindView(R2.id.tv_sure)
    CommonButton mTvSure;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_equip_detail;
    }

    @Override
    protected void initView() {
        setToolBarTitle("添加装备");

        // These are unchecked casts, so the caller must put a List of EquipTypeListBean and a
        // SpaceListBean; initData and initRv use both without null checks.
        listEquip = (List<EquipTypeListBean>) getIntent().getSerializableExtra("listEquip");
        selectSpace = (SpaceListBean) getIntent().getSerializableExtra("selectSpace");
        initRv();
        // The call is asynchronous; the first subarea becomes the default only when the response
        // arrives.
        getSubareaList();
    }

    private void initRv() {
        mRv.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        mRv.addItemDecoration(new ItemDecoration(this, DisplayUtil.dip2px(this, 1)));
        // The adapter shares this list object, so the count edits below change the data it draws.
        mAdapter = new AddEquipInfoAdapter(R.layout.item_add_equip_info, listEquip);
        mRv.setAdapter(mAdapter);

        mAdapter.setOnItemChildClickListener((adapter1, view, position) -> {
            if (view.getId() == R.id.iv_subtract) {
                // the count never goes below 1
                if (listEquip.get(position).getCount() != 1) {
                    listEquip.get(position).setCount(listEquip.get(position).getCount() - 1);
                }
            } else if (view.getId() == R.id.iv_add) {
                listEquip.get(position).setCount(listEquip.get(position).getCount() + 1);
            }
            // The whole list is rebound after every plus or minus tap so the changed count is
            // redrawn.
            mAdapter.setNewData(listEquip);
        });
    }

    @Override
    protected void initData() {
        mListSelectSubarea = new ArrayList<>();
        mSubareaList = new ArrayList<>();
        mEquipStateList = new ArrayList<>();
        // The order matters because the row index plus one is the status code sent to the server.
        mEquipStateList.add("正常");
        mEquipStateList.add("故障维修");
        mEquipStateList.add("借用");

        mTvSpace.setText(selectSpace.getSpaceName());
        // Names are joined with 、 and no trailing separator, so [A, B, C] gives A、B、C and an empty
        // list gives an empty label.
        StringBuffer strEquipName = new StringBuffer();
        for (int i = 0; i < listEquip.size(); i++) {
            if (i < listEquip.size() - 1) {
                strEquipName.append(listEquip.get(i).getName()).append("、");
            } else {
                strEquipName.append(listEquip.get(i).getName());
            }
        }
        mTvEquipInfo.setText(strEquipName.toString());

        // Matches the default mSelectedEquipState of 1.
        mTvState.setText("正常");
    }

    /**
     * desc：获取分区名称
     */
    private void getSubareaList() {
        // On success both subarea lists are refilled and the first subarea is preselected. An
        // empty result leaves the lists empty and does not touch the selected id, name or label.
        ReqUtils.getService().getSubareaList(selectSpace.getId())
                .compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<List<SubareaListBean>>>() {
                    @Override
                    public void onSuccess(EntityObject<List<SubareaListBean>> listEntityObject) {
                        showLoadSuccess();
                        if (CodeUtils.isSuccess(listEntityObject.getStatus())) {
                            mSubareaList.clear();
                            mListSelectSubarea.clear();
                            mSubareaList.addAll(listEntityObject.getData());
                            // With no subareas, tapping mLlSubarea shows a notice instead of
                            // opening the dialog.
                            if (mSubareaList.size() > 0) {
                                SubareaListBean partBean = mSubareaList.get(0);
                                mSelectedSubareaName = partBean.getPartName();
                                mSelectedSubareaId = partBean.getId();
                                mTvSubarea.setText(mSelectedSubareaName);
                                for (int i = 0; i < mSubareaList.size(); i++) {
                                    mListSelectSubarea.add(new CommonSelectBean(mSubareaList.get(i).getId(), mSubareaList.get(i).getPartName()));
                                }
                            }

                        } else {
                            showError(listEntityObject.getMessage());
                        }
                    }

                    // A network failure shows nothing and keeps the previous subarea lists.
                    @Override
                    public void onFailure(Throwable e) {
                    }
                });
    }

    //选择分区
    private void handleSelectSubarea() {
        // Builds the bottom dialog over mListSelectSubarea and rebuilds the selection flags each
        // time from mSelectedSubareaId, so only the confirmed subarea opens ticked.
        View viewGroup = mLayoutInflater.inflate(R.layout.dialog_select, null);
        ImageView mClose = viewGroup.findViewById(R.id.close);
        RecyclerView mRvOrg = viewGroup.findViewById(R.id.rv_org);
        CommonButton mTvOk = viewGroup.findViewById(R.id.tv_ok);
        TextView mTvTitle = viewGroup.findViewById(R.id.tv_title);
        ImageView ivImage = viewGroup.findViewById(R.id.iv);
        // A stored value of 0 draws a watermark with the user's name and the phone number from its
        // eighth character on behind the list.
        if (ShareUtils.getInt("watermarkStatus") == 0) {
            String userName = ShareUtils.getString("userName") + " ";
            ivImage.setImageDrawable(WaterMarkUtil.getMarkTextBitmapDrawable(this, userName+ShareUtils.getString("userPhone").substring(7), 300, 500));
        }
        mTvTitle.setText("选择分区");
        // OK starts enabled only when a subarea is already chosen.
        mTvOk.setEnable(!strIsEmpty(mSelectedSubareaId));
        for (int i = 0; i < mListSelectSubarea.size(); i++) {
            mListSelectSubarea.get(i).setSelect(false);
            if (mSelectedSubareaId != null && mSelectedSubareaId.equals(mListSelectSubarea.get(i).getId())) {
                mListSelectSubarea.get(i).setSelect(true);
            }
        }
        mClose.setOnClickListener(view -> dismissBottomDialog());
        mRvOrg.setLayoutManager(new LinearLayoutManager(this));
        CommonSelectAdapter adapter = new CommonSelectAdapter(R.layout.item_select_common, mListSelectSubarea);
        mRvOrg.setAdapter(adapter);
        // This is a single-selection toggle. Tapping the ticked row clears it and disables OK, and
        // tapping another row ticks it, clears the rest and records it as the pending pick.
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            for (int i = 0; i < mListSelectSubarea.size(); i++) {
                if (position == i) {
                    if (mListSelectSubarea.get(i).isSelect()) {
                        mListSelectSubarea.get(i).setSelect(false);
                        mTvOk.setEnable(false);
                    } else {
                        mListSelectSubarea.get(i).setSelect(true);
                        subareaSelectListBean = mSubareaList.get(position);
                        mTvOk.setEnable(true);
                    }
                } else {
                    mListSelectSubarea.get(i).setSelect(false);
                }
            }
            adapter.setNewData(mListSelectSubarea);
        });
        mTvOk.setOnClickListener(view -> {
            // keep the current subarea when nothing new was picked
            if (subareaSelectListBean != null) {
                mSelectedSubareaName = subareaSelectListBean.getPartName();
                mSelectedSubareaId = subareaSelectListBean.getId();
                mTvSubarea.setText(mSelectedSubareaName);
            }
            dismissBottomDialog();
        });
        showBottomDialog(viewGroup);
    }

    //选择装备状态
    private void handleSelectState() {
        View viewGroup = mLayoutInflater.inflate(R.layout.dialog_select_common_state, null);
        ImageView mClose = viewGroup.findViewById(R.id.close);
        RecyclerView mRvEquipState = viewGroup.findViewById(R.id.rv_equip_state);
        ImageView ivImage = viewGroup.findViewById(R.id.iv);
        if (ShareUtils.getInt("watermarkStatus") == 0) {
            String userName = ShareUtils.getString("userName") + " ";
            ivImage.setImageDrawable(WaterMarkUtil.getMarkTextBitmapDrawable(this, userName+ShareUtils.getString("userPhone").substring(7), 300, 500));
        }
        TextView mTvOk = viewGroup.findViewById(R.id.tv_ok);
        mClose.setOnClickListener(view -> dismissBottomDialog());
        mRvEquipState.setLayoutManager(new LinearLayoutManager(this));
        SelectCommonStateAdapter adapterEquipState = new SelectCommonStateAdapter(R.layout.item_select_common_state, mEquipStateList);
        // The dialog opens with the current status highlighted, so code 2 highlights row 1.
        selectStateIndex = mSelectedEquipState - 1;
        adapterEquipState.setSelectedIndex(mSelectedEquipState - 1);
        mRvEquipState.setAdapter(adapterEquipState);
        adapterEquipState.setOnItemClickListener((adapter1, view, position) -> {
            selectStateIndex = position;
            adapterEquipState.setSelectedIndex(position);
            adapterEquipState.notifyDataSetChanged();
        });
        mTvOk.setOnClickListener(view -> {
            // The chosen row is converted back to a 1-based code, so row 2 (borrowed) stores 3.
            mTvState.setText(mEquipStateList.get(selectStateIndex));
            mSelectedEquipState = selectStateIndex + 1;
            dismissBottomDialog();
        });
        showBottomDialog(viewGroup);
    }

    /**
     * Sends one request for all selected types. It carries the space, the optional subarea, the
     * remark, the status and one {equipId, num} map per type, and generateRecord is always true.
     */
    private void handleAddEquip() {

        Map<String, Object> params = new HashMap<>();

        params.put("generateRecord", true);
        params.put("spaceId", selectSpace.getId());
        if (!strIsEmpty(mSelectedSubareaId)) {
            params.put("partId", mSelectedSubareaId);
        }
        // The remark is trimmed here and again for the success screen, so both get the same text.
        params.put("remark", mEtOutRecord.getText().toString().trim());
        params.put("equipStatus", mSelectedEquipState);
        List<Map<String, Object>> bhallUnboundEquipAddDTOList = new ArrayList<>();
        for (int i = 0; i < listEquip.size(); i++) {
            Map<String, Object> map = new HashMap<>();
            map.put("equipId", listEquip.get(i).getId());
            map.put("num", listEquip.get(i).getCount());
            bhallUnboundEquipAddDTOList.add(map);
        }

        params.put("bhallUnboundEquipAddDTOList", bhallUnboundEquipAddDTOList);

        showLoading();
        ReqUtils.getService().addUnbindEquip(params)
                .compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<Object>>() {
                    @Override
                    public void onSuccess(EntityObject<Object> objectEntityObject) {
                        showLoadSuccess();
                        if (CodeUtils.isSuccess(objectEntityObject.getStatus())) {
                            // On success, AppManager closes the top two activities, the success
                            // screen opens, and a refresh event goes to the list for the chosen
                            // status.
                            AppManager.getAppManager().finishTopTWoActivity();

                            Bundle bundle = new Bundle();
                            // the result screen reads the space as a list: id, name, subarea id, subarea name
                            bundle.putSerializable("addEquipSpaceInfo", new ArrayList<>(Arrays.asList(selectSpace.getId(),
                                    selectSpace.getSpaceName(), mSelectedSubareaId, mSelectedSubareaName)));
                            bundle.putBoolean("isOutRecord", true);
                            bundle.putString("outRecordRemark", mEtOutRecord.getText().toString().trim());
                            bundle.putInt("equipState", mSelectedEquipState);
                            // listEquip.get(0) needs at least one selected type.
                            bundle.putSerializable("equipTypeBean", listEquip.get(0));
                            bundle.putInt("equipCounts", 1);
                            skipActivity("/equipment/AddEquipSuccessActivity", bundle);

                            // Status 1 refreshes the normal list, 2 the exception list, and any
                            // other value (here 3) the borrowed list.
                            if (mSelectedEquipState == 1) {
                                EventBus.getDefault().post(new RefreshDataEvent("SpaceEquipNormalFragment", "refreshData"));
                            } else if (mSelectedEquipState == 2) {
                                EventBus.getDefault().post(new RefreshDataEvent("SpaceEquipExceptionFragment", "refreshData"));
                            } else {
                                EventBus.getDefault().post(new RefreshDataEvent("SpaceEquipBorrowFragment", "refreshData"));
                            }
                        } else {
                            showError(objectEntityObject.getMessage());
                        }
                    }

                    // A failed call hides the loading state and shows a general failure message.
                    @Override
                    public void onFailure(Throwable e) {
                        showLoadSuccess();
                        showError("添加失败");
                    }
                });
    }

    @Override
    protected void initEvent() {
        //选择空间：SpaceEquipSelectActivity
        mLlBindSpace.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putBoolean("isSelectEquip", true);
            // Request code 100 marks the space picker; its result supplies both a new space and a
            // new equipment list.
            skipActivityForResult("/space/SpaceEquipSelectActivity", bundle, 100);
        });
        //选择装备信息：SelectEquipActivity
        mLlEquipInfo.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putBoolean("isSelectMore", true);
            // The current list is passed so the picker can show the existing selection; request
            // code 200 marks its result.
            bundle.putSerializable("list", (Serializable) listEquip);
            skipActivityForResult("/equipment/SelectEquipActivity", bundle, 200);
        });
        mLlSubarea.setOnClickListener(view -> {
            if (mSubareaList.isEmpty()) {
                showInfo("该空间暂无分区");
            } else {
                handleSelectSubarea();
            }
        });
        mLlState.setOnClickListener(view -> handleSelectState());
        //入库
        mTvSure.setOnClickListener(v -> {
            // Checks the counts before confirming. A type with count 0 aborts, which only a list
            // from a picker or the intent can cause because minus stops at 1. Otherwise the counts
            // are summed, e.g. 2 + 3 shows 5 in the dialog.
            int countEquip = 0;
            for (int i = 0; i < listEquip.size(); i++) {
                if (listEquip.get(i).getCount() == 0) {
                    showInfo("已选装备数量不能为0！");
                    return;
                }

                countEquip += listEquip.get(i).getCount();
            }
            AddEquipDialog dialog = new AddEquipDialog(this, mTvEquipInfo.getText().toString(), mTvSpace.getText().toString(), countEquip);
            dialog.show();
            dialog.setOnBtnClickListener(new AddEquipDialog.BtnClickListener() {
                @Override
                public void onSure() {
                    dialog.dismiss();
                    // The request is sent only after the user confirms the summary.
                    handleAddEquip();
                }

                @Override
                public void onCancel() {
                    dialog.dismiss();
                }
            });
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result without data changes nothing.
        if (data != null && requestCode == 100) {
            listEquip = (List<EquipTypeListBean>) data.getSerializableExtra("equipTypeBean");
            selectSpace = (SpaceListBean) data.getSerializableExtra("selectSpace");
            mTvSpace.setText(selectSpace.getSpaceName());
            mAdapter.setNewData(listEquip);

            // A new space resets the status to normal and clears the subarea, since subareas
            // belong to a space, then reloads the subareas for the new space.
            mSelectedEquipState = 1;
            mTvState.setText("正常");

            StringBuffer strEquipName = new StringBuffer();
            for (int i = 0; i < listEquip.size(); i++) {
                if (i < listEquip.size() - 1) {
                    strEquipName.append(listEquip.get(i).getName()).append("、");
                } else {
                    strEquipName.append(listEquip.get(i).getName());
                }
            }
            mTvEquipInfo.setText(strEquipName.toString());
            //清空分区名称
            mTvSubarea.setText("");
            // The pending pick is cleared too, so a subarea from the old space cannot be confirmed
            // later.
            mSelectedSubareaName = null;
            mSelectedSubareaId = null;
            subareaSelectListBean = null;
            //获取分区名称
            getSubareaList();
        }else if (data != null && requestCode == 200) {
            // A new equipment list keeps the space and subarea but resets the status to normal.
            listEquip = (List<EquipTypeListBean>) data.getSerializableExtra("equipTypeBean");
            mAdapter.setNewData(listEquip);
            mSelectedEquipState = 1;
            mTvState.setText("正常");
            StringBuffer strEquipName = new StringBuffer();
            for (int i = 0; i < listEquip.size(); i++) {
                if (i < listEquip.size() - 1) {
                    strEquipName.append(listEquip.get(i).getName()).append("、");
                } else {
                    strEquipName.append(listEquip.get(i).getName());
                }
            }
            mTvEquipInfo.setText(strEquipName.toString());
        }
    }
}
