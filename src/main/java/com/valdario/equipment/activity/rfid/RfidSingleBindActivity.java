/*
 * Lets the user bind a scanned list of RFID labels to one space, an optional subarea, an equipment
 * type and a state, then passes all of it to the next screen. initView reads the labels and mode
 * from the intent, initData loads the space list, and onClick opens bottom-sheet pickers or starts
 * the equipment picker, whose answer arrives in onActivityResult. Choices live in shared fields;
 * confirming a new space resets the subarea, equipment and state, then reloads subareas, and the
 * first subarea is preselected. bindSpaceInfo holds space id, space name, subarea id and subarea
 * name in that order, and is rebuilt whenever the equipment row is tapped.
 */
package com.valdario.equipment.activity.rfid;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.valdario.common.adapter.CommonSelectAdapter;
import com.valdario.common.adapter.SelectCommonStateAdapter;
import com.valdario.common.base.ToolbarBaseActivity;
import com.valdario.common.bean.CommonSelectBean;
import com.valdario.common.bean.EquipTypeListBean;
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
import com.valdario.equipment.adapter.RfidNumListAdapter;
import com.valdario.equipment.adapter.SelectSubareaAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * RFID绑定装备(单装备或相同装备绑定)
 */
@Route(path = RoutePath.RfidSingleBindActivity)
public class RfidSingleBindActivity extends ToolbarBaseActivity {
    /**
     * Request code that onActivityResult matches to recognise the equipment picker's reply.
     */
    private static final int REQUEST_SELECT_EQUIP = 100;
    @BindView(R2.id.ll_bind_space)
    LinearLayout mLlBindSpace;
    @BindView(R2.id.tv_space)
    TextView mTvSpace;
    @BindView(R2.id.ll_subarea)
    LinearLayout mLlSubarea;
    @BindView(R2.id.tv_select_subarea_hint)
    TextView mTvSelectSubareaHint;
    @BindView(R2.id.rv_label_num_list)
    RecyclerView mRvLabelNumList;
    @BindView(R2.id.tv_label_counts)
    TextView mTvLabelCounts;
    @BindView(R2.id.ll_equip_info)
    LinearLayout mLlEquipInfo;
    @BindView(R2.id.tv_equip_info)
    TextView mTvEquipInfo;
    @BindView(R2.id.tv_state)
    TextView mTvState;
    @BindView(R2.id.ll_state)
    LinearLayout mLlState;
    @BindView(R2.id.cb)
    CheckBox mCb;

    /**
     * Row index chosen in the open state sheet; it is copied into mSelectedEquipState, as index +
     * 1, only when OK is pressed.
     */
    private int selectStateIndex;

    /**
     * mSpaceList and mListSelectSpace are cleared and filled together from one response, so index
     * i of each describes the same space; the space picker relies on that pairing.
     */
    private List<SpaceListBean> mSpaceList = new ArrayList<>();
    private List<CommonSelectBean> mListSelectSpace; //选择空间list
    /**
     * Space highlighted in the picker; its id and name are copied into the selected fields only on
     * OK.
     */
    SpaceListBean spaceSelectListBean;
    private List<String> mEquipStateList; //装备状态
    private List<SubareaListBean> mSubareaList = new ArrayList<>(); //空间子分区list
    private List<String> mLabelList;
    private List<String> mList;
    private RfidNumListAdapter mAdapter;
    /**
     * Starts empty, so the subarea check and the next-step check reject until a space is
     * confirmed.
     */
    private String mSelectedSpaceId = ""; //选中的空间id

    private String mSelectedSubareaName; //选中的空间分区子区域
    private String mSelectedSubareaId; //选中的空间分区id
    /**
     * -1 means no subarea is selected; 0 is set automatically after subareas load.
     */
    private int mSubareaSelectedIndex;

    private String mSelectedSpaceName; //选中的空间名称
    private EquipTypeListBean mSelectedEquipTypeBean; //选中的装备信息

    /**
     * 0 means no state is chosen; 1 to 3 map to mEquipStateList rows 0 to 2, so 2 means "故障维修".
     */
    private int mSelectedEquipState; //选中的装备状态
    /**
     * When complete it holds exactly four entries: space id, space name, subarea id, subarea name;
     * the subarea handlers patch positions 2 and 3 only when the size is 4.
     */
    List<String> bindSpaceInfo = new ArrayList<>();

    private boolean mIsOutRecord; //是否录入历史出库记录
    private boolean isMulti;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_rfid_single_bind;
    }

    @Override
    protected void initView() {
        // Expects extras holding "labelList" and "isMulti"; initLabelListRv and initData both read
        // mLabelList, so it must be set here first.
        Bundle bundle = getIntent().getExtras();
        mLabelList = (List<String>) bundle.getSerializable("labelList");
        isMulti = bundle.getBoolean("isMulti");
        initLabelListRv();

        if (isMulti) {
            setToolBarTitle("单装备绑定");
        } else {
            setToolBarTitle("相同装备绑定");
        }
    }

    private void initLabelListRv() {
        mList = new ArrayList<>();
        mList.addAll(mLabelList);
        mRvLabelNumList.setLayoutManager(new LinearLayoutManager(this));
        // Shows every label passed in, one row per label.
        mAdapter = new RfidNumListAdapter(R.layout.item_rfid_num, mLabelList);
        mRvLabelNumList.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
        mListSelectSpace = new ArrayList<>();
        mEquipStateList = new ArrayList<>();
        // Row order fixes the state codes: a row's position + 1 is the value sent as equipState.
        mEquipStateList.add("正常");
        mEquipStateList.add("故障维修");
        mEquipStateList.add("借用");

        // Shows the label count; three scanned labels give "标签(3)".
        mTvLabelCounts.setText(String.format("标签(%d)", mLabelList.size()));

        // Requested once here; tapping the space row requests again if the list is still empty.
        getAllSpaceList();
    }

    private void getAllSpaceList() {
        ReqUtils.getService().getAllSpaceList()
                .compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<List<SpaceListBean>>>() {

                    @Override
                    public void onSuccess(EntityObject<List<SpaceListBean>> response) {

                        if (CodeUtils.isSuccess(response.getStatus())) {
                            // Replaces the lists so a repeated request adds no duplicate rows. The
                            // space picker refuses to open while this list is empty.
                            mSpaceList.clear();
                            mListSelectSpace.clear();
                            mSpaceList.addAll(response.getData());
                            //初始化
                            for (int i = 0; i < mSpaceList.size(); i++) {
                                // Each picker row carries the space's id and display name.
                                mListSelectSpace.add(new CommonSelectBean(mSpaceList.get(i).getId(), mSpaceList.get(i).getSpaceName()));
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        // On failure both lists keep their earlier content, possibly empty, which
                        // keeps the picker closed until a retry succeeds.
                        showInfo("获取空间失败");
                    }
                });
    }

    private void getSubareaList() {
        // Loads subareas of the confirmed space; called only after the space OK handler has
        // cleared the previous subarea state.
        ReqUtils.getService().getSubareaList(mSelectedSpaceId)
                .compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<List<SubareaListBean>>>() {

                    @Override
                    public void onSuccess(EntityObject<List<SubareaListBean>> response) {
                        showLoadSuccess();
                        if (CodeUtils.isSuccess(response.getStatus())) {
                            mSubareaList.clear();
                            mSubareaList.addAll(response.getData());
                            // The first subarea is preselected; on an empty response the selection
                            // stays cleared and the subarea row reports that there are none.
                            if (mSubareaList.size() > 0) {
                                mSubareaSelectedIndex = 0;
                                SubareaListBean selectSubareaBean = mSubareaList.get(0);
                                mSelectedSubareaName = selectSubareaBean.getPartName();
                                mSelectedSubareaId = selectSubareaBean.getId();

                                mTvSelectSubareaHint.setText(mSelectedSubareaName);

                                if (bindSpaceInfo.size() == 4) {//选择好空间 分区后 集合里一共是4个元素
                                    bindSpaceInfo.remove(2);//移除空间分区id
                                    bindSpaceInfo.remove(2);//移除空间分区name
                                    //添加空间分区的信息
                                    bindSpaceInfo.add(mSelectedSubareaId);
                                    bindSpaceInfo.add(mSelectedSubareaName);
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        showInfo("获取分区失败");
                    }
                });
    }

    /**
     * 处理选择分区事件
     */
    private void handleSelectSubarea() {
        // Builds a fresh bottom sheet on each call; the adapter's highlight comes from
        // mSubareaSelectedIndex, so the previous choice is marked.
        View view = mLayoutInflater.inflate(R.layout.dialog_select_subarea, null);

        ImageView ivClose = view.findViewById(R.id.close);
        RecyclerView rvSubarea = view.findViewById(R.id.rv_subarea);


        ivClose.setOnClickListener(view1 -> dismissBottomDialog());

        rvSubarea.setLayoutManager(new LinearLayoutManager(this));
        SelectSubareaAdapter adapter = new SelectSubareaAdapter(this);
        adapter.setSelectedIndex(mSubareaSelectedIndex);
        adapter.setOnItemClickListener(position -> {
            // Tapping the selected row deselects it, clearing the id, name and hint text.
            if (adapter.getSelectedIndex() == position) { //再次点击已选中的分区则取消选中
                mSubareaSelectedIndex = -1;
                mSelectedSubareaId = null;
                mSelectedSubareaName = null;
                mTvSelectSubareaHint.setText("");
                // Keeps the list at four entries and blanks only the subarea slots, leaving the
                // space id and name in place.
                if (bindSpaceInfo.size() == 4) {
                    bindSpaceInfo.set(2, null);
                    bindSpaceInfo.set(3, null);
                }
            } else {
                mSubareaSelectedIndex = position;

                SubareaListBean subareaListBean = mSubareaList.get(position);
                mSelectedSubareaName = subareaListBean.getPartName();
                mSelectedSubareaId = subareaListBean.getId();
                mTvSelectSubareaHint.setText(mSelectedSubareaName);

                if (bindSpaceInfo.size() == 4) {//选择好空间 分区后 集合里一共是4个元素
                    bindSpaceInfo.remove(2);//移除空间分区id
                    bindSpaceInfo.remove(2);//移除空间分区name
                    //添加空间分区的信息
                    bindSpaceInfo.add(mSelectedSubareaId);
                    bindSpaceInfo.add(mSelectedSubareaName);
                }
            }
            // Both branches close the sheet, so one tap both selects and confirms.
            dismissBottomDialog();
        });
        adapter.setData(mSubareaList);
        rvSubarea.setAdapter(adapter);

        showBottomDialog(view);
    }

    /**
     * 选择空间
     */
    private void handleSelectSpace() {
        View view = mLayoutInflater.inflate(R.layout.dialog_select, null);
        ImageView ivClose = view.findViewById(R.id.close);
        RecyclerView rvOrg = view.findViewById(R.id.rv_org);
        CommonButton tvOk = view.findViewById(R.id.tv_ok);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        ImageView iv = view.findViewById(R.id.iv);
        tvTitle.setText("选择空间");
        // OK starts enabled only when a space was confirmed earlier.
        tvOk.setEnable(!strIsEmpty(mSelectedSpaceId));

        //设置水印
        int status = ShareUtils.getInt("watermarkStatus");
        if (status == 0) {
            String userName = ShareUtils.getString("userName") + " ";
            String userPhone = ShareUtils.getString("userPhone");
            userPhone = userPhone.substring(7);
            Drawable drawable = WaterMarkUtil.getMarkTextBitmapDrawable(this, userName + userPhone, 300, 500);
            iv.setImageDrawable(drawable);
        }
        // Resyncs the highlight with the confirmed id and points spaceSelectListBean at that
        // space, since taps in an earlier sheet closed without OK may have left another row
        // marked.
        for (int i = 0; i < mListSelectSpace.size(); i++) {//将选中的value值对相对应的空间id变更状态
            mListSelectSpace.get(i).setSelect(false);
            if (mSelectedSpaceId.equals(mListSelectSpace.get(i).getId())) {
                mListSelectSpace.get(i).setSelect(true);
                spaceSelectListBean = mSpaceList.get(i);
            }
        }

        ivClose.setOnClickListener(view12 -> dismissBottomDialog());

        rvOrg.setLayoutManager(new LinearLayoutManager(this));

        CommonSelectAdapter spaceSelectAdapter = new CommonSelectAdapter(R.layout.item_select_common, mListSelectSpace);
        rvOrg.setAdapter(spaceSelectAdapter);

        // Single choice: the tapped row is marked, every other row is cleared, and OK becomes
        // enabled.
        spaceSelectAdapter.setOnItemClickListener((adapter, view1, position) -> {
            for (int i = 0; i < mListSelectSpace.size(); i++) {
                if (position == i) {//选中点击的条目,其他的条目都处于未选中状态
                    mListSelectSpace.get(i).setSelect(true);
                    spaceSelectListBean = mSpaceList.get(position);
                    tvOk.setEnable(true);
                } else {
                    mListSelectSpace.get(i).setSelect(false);
                }
            }
            spaceSelectAdapter.setNewData(mListSelectSpace);
        });

        // Confirming a space discards everything tied to the old one: the subarea, the equipment
        // type, its state, and bindSpaceInfo, which the equipment row rebuilds later.
        tvOk.setOnClickListener(view13 -> {
            mSelectedSpaceName = spaceSelectListBean.getSpaceName();
            mSelectedSpaceId = spaceSelectListBean.getId();
            mTvSpace.setText(mSelectedSpaceName);

            bindSpaceInfo.clear();
            mSubareaList.clear();
            mSubareaSelectedIndex = -1;
            mSelectedSubareaId = null;
            mSelectedSubareaName = null;
            mTvSelectSubareaHint.setText("");
            mTvEquipInfo.setText("");
            mTvState.setText("");
            mSelectedEquipTypeBean = null;
            mSelectedEquipState = 0;

            dismissBottomDialog();
            // Fetches the new space's subareas; its success handler preselects the first one.
            getSubareaList();

            dismissBottomDialog();
        });

        showBottomDialog(view);
    }

    /**
     * 处理选择状态事件
     */
    private void handleSelectState() {
        View view = mLayoutInflater.inflate(R.layout.dialog_select_common_state, null);

        ImageView ivClose = view.findViewById(R.id.close);
        RecyclerView rvEquipState = view.findViewById(R.id.rv_equip_state);
        ImageView iv = view.findViewById(R.id.iv);
        TextView tvOk = view.findViewById(R.id.tv_ok);

        //设置水印
        int status = ShareUtils.getInt("watermarkStatus");
        if (status == 0) {
            String userName = ShareUtils.getString("userName") + " ";
            String userPhone = ShareUtils.getString("userPhone");
            userPhone = userPhone.substring(7);
            Drawable drawable = WaterMarkUtil.getMarkTextBitmapDrawable(this, userName + userPhone, 300, 500);
            iv.setImageDrawable(drawable);
        }

        ivClose.setOnClickListener(view1 -> dismissBottomDialog());

        rvEquipState.setLayoutManager(new LinearLayoutManager(this));
        SelectCommonStateAdapter adapter = new SelectCommonStateAdapter(R.layout.item_select_common_state, mEquipStateList);
        // With no state yet (0) this passes -1; otherwise the code minus one is the row, so code 3
        // highlights row 2.
        adapter.setSelectedIndex(mSelectedEquipState - 1);
        // The pending index defaults to row 0, so pressing OK without tapping a row sets "正常",
        // code 1.
        selectStateIndex = mSelectedEquipState > 0 ? mSelectedEquipState - 1 : 0;
        rvEquipState.setAdapter(adapter);
        adapter.setOnItemClickListener((adap, view12, position) -> {
            selectStateIndex = position;
            adapter.setSelectedIndex(position);
            adapter.notifyDataSetChanged();
        });

        // Tapping row 1 and then OK shows "故障维修" and stores code 2.
        tvOk.setOnClickListener(view13 -> {
            mTvState.setText(mEquipStateList.get(selectStateIndex));
            mSelectedEquipState = selectStateIndex + 1;
            dismissBottomDialog();
        });

        showBottomDialog(view);
    }

    @Override
    protected void initEvent() {
        // Mirrors the checkbox into mIsOutRecord, which the next step forwards.
        mCb.setOnCheckedChangeListener((compoundButton, b) -> mIsOutRecord = b);
    }

    @OnClick({R2.id.ll_bind_space, R2.id.ll_subarea, R2.id.ll_equip_info, R2.id.ll_state, R2.id.btn_next})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.ll_bind_space) {//选择空间
            // An empty list means the first load failed or returned nothing, so the tap requests
            // again instead of opening an empty picker.
            if (mSpaceList.isEmpty()) {
                showInfo("暂无空间");
                getAllSpaceList();
                return;
            }
            handleSelectSpace();
        } else if (id == R.id.ll_subarea) {//选择分区
            // Subareas belong to a space, so a space must be confirmed first.
            if (strIsEmpty(mSelectedSpaceId)) {
                showInfo("请先选择空间");
                return;
            }

            if (mSubareaList.isEmpty()) {
                showInfo("该空间暂无分区");
                return;
            }
            handleSelectSubarea();
        } else if (id == R.id.ll_equip_info) {//选择装备
            // Rebuilds the four entries from the current choices for the equipment picker; the
            // subarea entries are null when no subarea is chosen.
            bindSpaceInfo.clear();
            bindSpaceInfo.add(mSelectedSpaceId);
            bindSpaceInfo.add(mSelectedSpaceName);
            bindSpaceInfo.add(mSelectedSubareaId);
            bindSpaceInfo.add(mSelectedSubareaName);
            Bundle bundle = new Bundle();
            bundle.putSerializable("bindSpaceInfo", (Serializable) bindSpaceInfo);
            // The picked type comes back through onActivityResult under REQUEST_SELECT_EQUIP.
            skipActivityForResult("/equipment/SelectEquipActivity", bundle, REQUEST_SELECT_EQUIP);


        } else if (id == R.id.ll_state) {
            handleSelectState();
        } else if (id == R.id.btn_next) {
            // Only space and equipment are required here; the subarea may be unset.
            if (strIsEmpty(mSelectedSpaceId)) {
                showInfo("请选择空间！");
                return;
            }
            if (mSelectedEquipTypeBean == null) {
                showInfo("请选择装备！");
                return;
            }

            Bundle bundle = new Bundle();
            // Holds four entries here: the equipment row rebuilt it, and a later space change
            // would have cleared the equipment and stopped this step.
            bundle.putSerializable("bindSpaceInfo", (Serializable) bindSpaceInfo);
            bundle.putSerializable("labelList", (Serializable) mLabelList);
            // Sends whether mCb is checked.
            bundle.putBoolean("isOutRecord", mIsOutRecord);
            bundle.putString("outRecordRemark", "");
            // Always 1 to 3 here, because choosing equipment sets it to 1, the state sheet sets 1
            // to 3, and a space change clears state and equipment together.
            bundle.putInt("equipState", mSelectedEquipState);
            bundle.putSerializable("selectedEquipType", mSelectedEquipTypeBean);
            bundle.putSerializable("isMulti", isMulti);
            skipActivity("/equipment/RfidBindEquipInfoActivity", bundle);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled pick leaves the current equipment and state unchanged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_SELECT_EQUIP://选择装备
                    // Expects the reply extras to hold the chosen type under "equipTypeBean".
                    mSelectedEquipTypeBean = (EquipTypeListBean) data.getExtras().getSerializable("equipTypeBean");
                    mTvEquipInfo.setText(mSelectedEquipTypeBean.getName());

                    // A new equipment type resets the state to the first row, code 1, replacing
                    // any earlier state pick.
                    mTvState.setText(mEquipStateList.get(0));
                    mSelectedEquipState = 1;
                    break;
                default:

                    break;
            }
        }
    }
}
