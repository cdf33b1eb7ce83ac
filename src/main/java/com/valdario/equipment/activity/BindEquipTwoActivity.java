/*
 * Second step of binding equipment. It reads the space info, scanned labels and multi flag from
 * the launching intent. The user picks an equipment type on a separate screen and a status in a
 * bottom dialog, and can add an optional out-record remark; all of it is then forwarded to the
 * bind-info screen. The picked type arrives through onActivityResult and resets the status to the
 * first entry. The status dialog edits a pending index and commits it only on confirm. Next step
 * is refused until a type has been picked, while status and remark may stay unset.
 */
package com.valdario.equipment.activity;

import android.content.Intent;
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
import com.valdario.common.adapter.SelectCommonStateAdapter;
import com.valdario.common.base.ToolbarBaseActivity;
import com.valdario.common.bean.EquipTypeListBean;
import com.valdario.common.constant.RoutePath;
import com.valdario.common.utils.ShareUtils;
import com.valdario.common.utils.WaterMarkUtil;
import com.valdario.common.view.PLEditText;
import com.valdario.equipment.R;
import com.valdario.equipment.R2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 选择装备和填写信息页面
 */
@Route(path = RoutePath.BindEquipTwoActivity)
public class BindEquipTwoActivity extends ToolbarBaseActivity {

    /**
     * Request code for the equipment selection launched from onClick; onActivityResult accepts a
     * result only when it carries this code.
     */
    private static final int REQUEST_SELECT_EQUIP = 100;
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
    @BindView(R2.id.ll_out_record)
    LinearLayout mLlOutRecord;
    @BindView(R2.id.et_out_record)
    PLEditText mEtOutRecord;
    @BindView(R2.id.tv_next_step)
    TextView mTvNextStep;

    /**
     * Type returned by the selection screen; it stays null until onActivityResult receives one,
     * and the next-step click checks for that.
     */
    private EquipTypeListBean mSelectedEquipTypeBean;
    private List<String> mEquipStateList; // 设备状态列表
    /**
     * Chosen status as a 1-based index into mEquipStateList, or 0 while none is chosen; for
     * example 2 means the second entry.
     */
    private int mSelectedEquipState;
    private List<String> mBindSpaceInfo;
    private List<String> mLabelList;
    /**
     * Mirrors the checkbox so the next step can send the flag without reading the view.
     */
    private boolean isOutRecord;
    private boolean isMulti = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind_equip_two;
    }

    @Override
    protected void initView() {
        // Expects the launcher to pass extras; a launch without any gives a null bundle and fails
        // on the next line.
        Bundle bundle = getIntent().getExtras();
        mBindSpaceInfo = (List<String>) bundle.getSerializable("bindSpaceInfo");
        mLabelList = (List<String>) bundle.getSerializable("labelList");
        isMulti = bundle.getBoolean("isMulti");
        setToolBarTitle("绑定装备");
    }

    @Override
    protected void initData() {
        // Order matters because a list position maps to the stored state as position + 1: 正常 is 1,
        // 故障维修 is 2 and 借用 is 3.
        mEquipStateList = new ArrayList<>();
        mEquipStateList.add("正常");
        mEquipStateList.add("故障维修");
        mEquipStateList.add("借用");
    }

    @Override
    protected void initEvent() {
        // Checking reveals the remark field. Unchecking hides it but keeps any typed text, and the
        // next step still sends that text.
        mCb.setOnCheckedChangeListener((buttonView, isChecked) -> {
            isOutRecord = isChecked;
            mLlOutRecord.setVisibility(isChecked ? View.VISIBLE : View.GONE);
        });
    }

    @OnClick({R2.id.ll_equip_info, R2.id.ll_state, R2.id.tv_next_step})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.ll_equip_info) { // 装备信息
            Bundle bundle = new Bundle();
            // Forwards the space info to the selection screen; its result comes back under
            // REQUEST_SELECT_EQUIP.
            bundle.putSerializable("bindSpaceInfo", (Serializable) mBindSpaceInfo);
            skipActivityForResult("/equipment/SelectEquipActivity", bundle, REQUEST_SELECT_EQUIP);

        } else if (id == R.id.ll_state) { // 设备状态
            handleSelectState();

        } else if (id == R.id.tv_next_step) { // 下一步
            if (mSelectedEquipTypeBean == null) {
                showInfo("请选择装备");
                return;
            }
            String outRecordRemark = mEtOutRecord.getText().toString().trim();
            Bundle bundle = new Bundle();
            bundle.putSerializable("bindSpaceInfo", (Serializable) mBindSpaceInfo);
            bundle.putSerializable("labelList", (Serializable) mLabelList);
            bundle.putBoolean("isOutRecord", isOutRecord);
            bundle.putString("outRecordRemark", outRecordRemark);
            // Sends 0 when no status was picked, otherwise the 1-based state.
            bundle.putInt("equipState", mSelectedEquipState);
            bundle.putSerializable("selectedEquipType", mSelectedEquipTypeBean);
            bundle.putSerializable("isMulti", isMulti);
            skipActivity("/equipment/BindEquipInfoActivity", bundle);
        }
    }
    /**
     * Last position tapped in the state dialog. Each opening resets it to the committed state, or
     * to 0 when none is chosen, so confirming without a tap picks the first state.
     */
    private int selectStateIndex;
    // 选择设备状态
    private void handleSelectState() {
        View view = mLayoutInflater.inflate(R.layout.dialog_select_common_state, null);
        ImageView ivClose = view.findViewById(R.id.close);
        RecyclerView rvEquipState = view.findViewById(R.id.rv_equip_state);
        ImageView ivWaterMark = view.findViewById(R.id.iv);
        TextView tvOk = view.findViewById(R.id.tv_ok);
        //水印
        if (ShareUtils.getInt("watermarkStatus") == 0) {
            String name = ShareUtils.getString("userName")+" ";
            ivWaterMark.setImageDrawable(WaterMarkUtil.getMarkTextBitmapDrawable(this,name+ ShareUtils.getString("userPhone").substring(7),300,500));
        }
        ivClose.setOnClickListener(v -> dismissBottomDialog());

        rvEquipState.setLayoutManager(new LinearLayoutManager(this));
        SelectCommonStateAdapter adapter = new SelectCommonStateAdapter(R.layout.item_select_common_state, mEquipStateList);
        // With no status chosen yet (state 0), the adapter receives -1 while the pending index is
        // clamped to 0. With state 3, both the highlight and the pending index are position 2.
        adapter.setSelectedIndex(mSelectedEquipState-1);
        selectStateIndex = Math.max(mSelectedEquipState - 1, 0);
        rvEquipState.setAdapter(adapter);
        // Taps only move the highlight and the pending index; the committed state and the label
        // change only in the OK handler.
        adapter.setOnItemClickListener((adapter1, view1, position) -> {
            selectStateIndex = position;
            adapter.setSelectedIndex(position);
            adapter.notifyDataSetChanged();
        });
        tvOk.setOnClickListener(v -> {
            mTvState.setText(mEquipStateList.get(selectStateIndex));
            // Converts back to the 1-based encoding; for example, confirming 故障维修 at position 1
            // stores 2.
            mSelectedEquipState = selectStateIndex+1;
            dismissBottomDialog();
        });
        showBottomDialog(view);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or unrelated results leave the type and status untouched.
        if (resultCode == RESULT_OK && requestCode == REQUEST_SELECT_EQUIP) {
            Bundle bundle = data.getExtras();
            mSelectedEquipTypeBean = (EquipTypeListBean) bundle.getSerializable("equipTypeBean");
            mTvEquipInfo.setText(mSelectedEquipTypeBean.getName());

            // A newly picked type resets the status to the first entry, 正常, stored as 1.
            mTvState.setText(mEquipStateList.get(0));
            mSelectedEquipState = 1;
        }
    }

}
