/*
 * Review screen that shows the equipment type, location, entered count and scanned labels before
 * binding. Everything it shows comes from the intent extras read in initView, and initData fills
 * the views from those fields. Both buttons open the bind-info screen. The left one sends the
 * multi flag as true and also carries the label code, band id, add-label flag and count. The right
 * one sends the flag as false, after checking that the number of scanned labels equals the entered
 * count unless this is an unbinding.
 */
package com.valdario.equipment.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.valdario.common.base.ToolbarBaseActivity;
import com.valdario.common.bean.EquipTypeListBean;
import com.valdario.common.constant.RoutePath;
import com.valdario.common.utils.YJUtils;
import com.valdario.common.view.CircularBeadImageView;
import com.valdario.equipment.R;
import com.valdario.equipment.R2;
import com.valdario.equipment.adapter.LabelNumListAdapter;

import java.io.Serializable;
import java.util.List;

/**
 * 待绑装备页面
 */
@Route(path = RoutePath.BindingEquipmentActivity)
public class BindingEquipmentActivity extends ToolbarBaseActivity {

    @BindView(R2.id.iv_equip_pic)
    CircularBeadImageView mIvEquipPic;
    @BindView(R2.id.tv_equip_name)
    TextView mTvEquipName;
    @BindView(R2.id.tv_model)
    TextView mTvModel;
    @BindView(R2.id.tv_space_subarea)
    TextView mTvSpaceSubarea;
    @BindView(R2.id.tv_equip_counts)
    TextView mTvEquipCounts;
    @BindView(R2.id.tv_label_counts)
    TextView mTvLabelCounts;
    @BindView(R2.id.rv_scan_info_label)
    RecyclerView mRvScanInfoLabel;
    @BindView(R2.id.tv_left_btn)
    TextView mTvLeftBtn;
    @BindView(R2.id.tv_right_btn)
    TextView mTvRightBtn;

    /**
     * Space info list; positions 1 and 3 are read as the space and subarea names, so it needs at
     * least four entries.
     */
    private List<String> mAddEquipSpaceInfo;
    private boolean mIsOutRecord;
    private String mOutRecordRemark;
    private EquipTypeListBean mEquipTypeBean;
    private List<String> mScanLabelList;
    private LabelNumListAdapter mLabelNumListAdapter;
    private int mEquipState;
    /**
     * Count entered earlier; the right button requires exactly this many scanned labels.
     */
    private int mEquipCounts;

    private boolean isAddLabel;
    private boolean isUnbinding = false;

    /**
     * Read from the extras and passed on unchanged by both buttons.
     */
    private int finishActivity;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_binding_equipment;
    }

    @Override
    protected void initView() {
        Bundle bundle = getIntent().getExtras();
        mAddEquipSpaceInfo = (List<String>) bundle.getSerializable("addEquipSpaceInfo");
        mIsOutRecord = bundle.getBoolean("isOutRecord");
        mOutRecordRemark = bundle.getString("outRecordRemark");
        labelCode = bundle.getString("labelCode");
        bandId = bundle.getString("bandId");
        mEquipState = bundle.getInt("equipState");
        finishActivity = bundle.getInt("finishActivity");
        mEquipTypeBean = (EquipTypeListBean) bundle.getSerializable("equipTypeBean");
        mEquipCounts = bundle.getInt("equipCounts");
        // Must be present, since initData and onClick both use its size.
        mScanLabelList = bundle.getStringArrayList("labelList");
        //用来区分“添加标签”跟“添加到装备库”
        isAddLabel = bundle.getBoolean("isAddLabel");

        //是否为解绑操作
        isUnbinding = bundle.getBoolean("isUnbinding");

        // Runs after mScanLabelList is set, so the adapter receives the scanned labels.
        initRvScanInfoLabel();
    }

    private void initRvScanInfoLabel() {
        mRvScanInfoLabel.setLayoutManager(new LinearLayoutManager(this));
        mLabelNumListAdapter = new LabelNumListAdapter(this);
        mLabelNumListAdapter.setData(mScanLabelList);
        mRvScanInfoLabel.setAdapter(mLabelNumListAdapter);
    }

    @Override
    protected void initData() {
        setToolBarTitle("绑定装备");
        YJUtils.setImg(mIvEquipPic, mEquipTypeBean.getPicture());
        mTvEquipName.setText(mEquipTypeBean.getName());
        String model = mEquipTypeBean.getModel();
        // A null or empty model shows 无型号 instead of a blank.
        mTvModel.setText("品牌型号：" + (model == null || model.isEmpty() ? "无型号" : model));
        String spaceName = mAddEquipSpaceInfo.get(1);
        String subareaName = mAddEquipSpaceInfo.get(3);
        // Example: space 一楼 with subarea A区 shows 一楼(A区); a null subarea shows only 一楼.
        mTvSpaceSubarea.setText(subareaName != null ? String.format("%s(%s)", spaceName, subareaName) : spaceName);
        mTvEquipCounts.setText(mEquipCounts + "");
        // The header shows the scanned count, for example 标签(3) for three labels.
        mTvLabelCounts.setText(String.format("标签(%d)", mScanLabelList.size()));
    }
    /**
     * Both values are read from the extras and sent back only through the left button.
     */
    private String labelCode;
    private String bandId;
    @OnClick({R2.id.tv_left_btn, R2.id.tv_right_btn})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_left_btn) { // 上一步
            Bundle bundle = new Bundle();
            // The space list is sent under bindSpaceInfo, not the addEquipSpaceInfo key it arrived
            // under; both buttons do this.
            bundle.putSerializable("bindSpaceInfo", (Serializable) mAddEquipSpaceInfo);
            bundle.putSerializable("labelList", (Serializable) mScanLabelList);
            bundle.putBoolean("isOutRecord", mIsOutRecord);
            bundle.putString("outRecordRemark", mOutRecordRemark);
            // The count is sent as a String under the key mEquipCounts, unlike the other values.
            bundle.putString("mEquipCounts", mEquipCounts + "");
            bundle.putInt("equipState", mEquipState);
            bundle.putSerializable("selectedEquipType", mEquipTypeBean);
            bundle.putSerializable("isMulti", true);
            bundle.putSerializable("isAddLabel",isAddLabel);
            bundle.putSerializable("isUnbinding",isUnbinding);
            bundle.putString("labelCode",labelCode);
            bundle.putString("bandId",bandId);
            bundle.putInt("finishActivity",finishActivity);

            skipActivity("/equipment/BindEquipInfoActivity", bundle);

        } else if (id == R.id.tv_right_btn) { // 下一步
            //--------------------------扫描装备标签数量与填写数量不等
            if(mScanLabelList.size() != mEquipCounts && !isUnbinding){
                showInfo("标签数量不对");
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putSerializable("bindSpaceInfo", (Serializable) mAddEquipSpaceInfo);
            bundle.putSerializable("labelList", (Serializable) mScanLabelList);
            bundle.putBoolean("isOutRecord", mIsOutRecord);
            bundle.putString("outRecordRemark", mOutRecordRemark);
            bundle.putInt("equipState", mEquipState);
            bundle.putInt("finishActivity",finishActivity);
            bundle.putSerializable("selectedEquipType", mEquipTypeBean);
            // Unlike the left button, this path omits the count, label code, band id and add-label
            // flag.
            bundle.putSerializable("isMulti", false);
            bundle.putSerializable("isUnbinding",isUnbinding);
            skipActivity("/equipment/BindEquipInfoActivity", bundle);

        }
    }

    @Override
    protected void initEvent() {

    }
}
