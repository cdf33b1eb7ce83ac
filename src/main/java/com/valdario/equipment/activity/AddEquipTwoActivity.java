/*
 * Second step of adding equipment to a space. The user picks an equipment type on a selection
 * screen, a quantity, a state from a bottom dialog, and optionally a remark for an in/out record,
 * then submits. A pick returned through onActivityResult sets the bean and resets the state to 1.
 * The state dialog maps the 1-based mSelectedEquipState onto the 0-based mEquipStateList.
 * handleAddEquip sends the same request shape as the third step; on success it finishes two
 * screens, opens the result screen marked single and asks SpaceEquipBindFragment to refresh.
 */
package com.valdario.equipment.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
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
import com.valdario.common.event.RefreshDataEvent;
import com.valdario.common.net.EntityObject;
import com.valdario.common.net.ReqObserver;
import com.valdario.common.net.ReqUtils;
import com.valdario.common.net.RxSchedulers;
import com.valdario.common.utils.AppManager;
import com.valdario.common.utils.CodeUtils;
import com.valdario.common.utils.ShareUtils;
import com.valdario.common.utils.WaterMarkUtil;
import com.valdario.common.view.PLEditText;
import com.valdario.equipment.R;
import com.valdario.equipment.R2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 功    能: 空间拓扑+装备新增第二步
 */
@Route(path = RoutePath.AddEquipTwoActivity)
public class AddEquipTwoActivity extends ToolbarBaseActivity {
    /**
     * Request code for the equipment selection screen, matched again in onActivityResult.
     */
    private static final int REQUEST_SELECT_EQUIP = 100;
    @BindView(R2.id.ll_equip_info)
    LinearLayout mLlEquipInfo;
    @BindView(R2.id.tv_equip_info)
    TextView mTvEquipInfo;
    @BindView(R2.id.iv_subtract)
    ImageView mIvSubtract;
    @BindView(R2.id.et_equip_counts)
    EditText mEtEquipCounts;
    @BindView(R2.id.iv_add)
    ImageView mIvAdd;
    @BindView(R2.id.cb)
    CheckBox mCb;
    @BindView(R2.id.ll_out_record)
    LinearLayout mLlOutRecord;
    @BindView(R2.id.ll_state)
    LinearLayout mLlState;
    @BindView(R2.id.tv_state)
    TextView mTvState;
    @BindView(R2.id.et_out_record)
    PLEditText mEtOutRecord;
    @BindView(R2.id.tv_next_step)
    TextView mTvNextStep;

    // 装备状态集合
    private List<String> mEquipStateList;
    // 选中的装备类型bean
    private EquipTypeListBean mSelectedEquipTypeBean;
    // 空间信息(0-空间id,1-空间名称,2-部位id,3-部位名称)
    private List<String> mAddEquipSpaceInfo;
    // 是否生成出入库记录
    private boolean mIsOutRecord;
    // 选中的装备状态 1-正常 2-故障 3-借用
    private int mSelectedEquipState;
    // 状态弹窗中选中的索引
    private int selectStateIndex;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_equip_two;
    }

    @Override
    protected void initView() {
        Bundle extras = getIntent().getExtras();
        // Only the space list is read here; the other values come from this screen's own input.
        mAddEquipSpaceInfo = (List<String>) extras.getSerializable("addEquipSpaceInfo");
        setToolBarTitle("添加装备");
    }

    @Override
    protected void initData() {
        // Order matters: list position plus one is the state code, so 正常 is 1, 故障维修 is 2 and 借用 is
        // 3, matching the equipStatus codes sent to the server.
        mEquipStateList = new ArrayList<>();
        mEquipStateList.add("正常");
        mEquipStateList.add("故障维修");
        mEquipStateList.add("借用");
    }

    @Override
    protected void initEvent() {
        // The checkbox both records the flag sent as generateRecord and shows or hides the remark
        // area; handleAddEquip reads the remark field whether or not it is visible.
        mCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mIsOutRecord = isChecked;
                mLlOutRecord.setVisibility(isChecked ? View.VISIBLE : View.GONE);
            }
        });
    }

    @OnClick({R2.id.ll_equip_info, R2.id.ll_state, R2.id.tv_next_step, R2.id.iv_subtract, R2.id.iv_add})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_subtract) {
            String s = mEtEquipCounts.getText().toString().trim();
            if (s.isEmpty()) {
                showInfo("请输入数量");
                return;
            }
            // Same counter rules as the third step: minus stops at 0 and plus has no limit.
            int i = Integer.parseInt(s);
            if (i == 0) {
                showInfo("不能小于0");
                return;
            }

            i--;
            mEtEquipCounts.setText("" + i);
        } else if (id == R.id.iv_add) {
            String s = mEtEquipCounts.getText().toString().trim();
            if (s.isEmpty()) {
                showInfo("请输入数量");
                return;
            }
            int i = Integer.parseInt(s);
            i++;
            mEtEquipCounts.setText("" + i);

        } else if (id == R.id.ll_equip_info) {
            // 选择装备
            Bundle bundle = new Bundle();
            // The selection screen gets the space list under the key "bindSpaceInfo", and its
            // choice comes back through onActivityResult with REQUEST_SELECT_EQUIP.
            bundle.putSerializable("bindSpaceInfo", (Serializable) mAddEquipSpaceInfo);
            skipActivityForResult("/equipment/SelectEquipActivity", bundle, REQUEST_SELECT_EQUIP);
        } else if (id == R.id.ll_state) {
            // 选择装备状态
            handleSelectState();
        } else if (id == R.id.tv_next_step) {
            // This check runs before handleAddEquip because that method dereferences
            // mSelectedEquipTypeBean without checking it.
            if (mSelectedEquipTypeBean == null) {
                showInfo("请选择装备");
                return;
            }
            handleAddEquip();
        }
    }

    private void handleAddEquip() {
        String equipCountsStr = mEtEquipCounts.getText().toString().trim();
        if (equipCountsStr.isEmpty()) {
            showInfo("请输入数量");
            return;
        }
        int equipCounts = Integer.parseInt(equipCountsStr);
        if (equipCounts == 0) {
            showInfo("装备数量不能为0");
            return;
        }

        // Unlike the third step, there is no top-level equipId; the equipment id appears only in
        // the list entry, and the remark is read live from the text field.
        Map<String, Object> params = new HashMap<>();
        // 是否生成出入库记录 true-生成出入库记录 false-不生成出入库记录
        params.put("generateRecord", mIsOutRecord);
        // 空间id
        params.put("spaceId", mAddEquipSpaceInfo.get(0));
        // 部位id 可不传
        String id = mAddEquipSpaceInfo.get(2);
        if (id != null) {
            params.put("partId", id);
        }
        // 备注
        params.put("remark", mEtOutRecord.getText().toString().trim());
        // 装备状态 1-正常 2-故障 3-借用
        params.put("equipStatus", mSelectedEquipState);
        // 装备数量集合
        List<Map<String, Object>> listMap = new ArrayList<>();
        Map<String, Object> wareEquipMap = new HashMap<>();
        wareEquipMap.put("equipId", mSelectedEquipTypeBean.getId());
        wareEquipMap.put("num", equipCounts);
        listMap.add(wareEquipMap);
        params.put("bhallUnboundEquipAddDTOList", listMap);

        showLoading();
        ReqUtils.getService()
                .addUnbindEquip(params)
                .compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<Object>>() {
                    @Override
                    public void onSuccess(EntityObject<Object> response) {
                        showLoadSuccess();
                        if (CodeUtils.isSuccess(response.getStatus())) {
                            // 结束前2个界面
                            AppManager.getAppManager().finishTopTWoActivity();
                            // 跳转到新增装备结果界面
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("addEquipSpaceInfo", (Serializable) mAddEquipSpaceInfo);
                            // 是否生成出入库记录 true-生成出入库记录 false-不生成出入库记录
                            bundle.putBoolean("isOutRecord", true);
                            // 备注
                            bundle.putString("outRecordRemark", mEtOutRecord.getText().toString().trim());
                            // 装备状态 1-正常 2-故障 3-借用
                            bundle.putInt("equipState", mSelectedEquipState);
                            // 装备信息
                            bundle.putSerializable("equipTypeBean", mSelectedEquipTypeBean);
                            // 装备数量
                            bundle.putInt("equipCounts", equipCounts);
                            // 是否是单体添加
                            bundle.putBoolean("single", true);
                            skipActivity("/equipment/AddEquipSuccessActivity", bundle);
                            // The refresh target here is fixed and does not depend on the chosen
                            // state.
                            EventBus.getDefault().post(new RefreshDataEvent("SpaceEquipBindFragment", "refreshData"));
                        } else {
                            showError(response.getMessage());
                        }

                    }

                    @Override
                    public void onFailure(Throwable e) {
                        showLoadSuccess();
                        showError(e.getMessage());
                    }
                });
    }

    /**
     * 弹出装备状态选择框
     */
    private void handleSelectState() {
        // The dialog view, adapter and listeners are created fresh on each call, so no selection
        // from a previously closed dialog carries over.
        View inflate = mLayoutInflater.inflate(R.layout.dialog_select_common_state, null);
        ImageView close = (ImageView) inflate.findViewById(R.id.close);
        RecyclerView rvEquipState = (RecyclerView) inflate.findViewById(R.id.rv_equip_state);
        ImageView ivState = (ImageView) inflate.findViewById(R.id.iv);
        TextView tvOk = (TextView) inflate.findViewById(R.id.tv_ok);
        // The watermark is drawn only when the stored watermarkStatus is 0; for an 11-character
        // phone, substring(7) keeps its last four characters after the name and a space.
        if (ShareUtils.getInt("watermarkStatus") == 0) {
            String userName = ShareUtils.getString("userName") + " ";
            String userPhone = ShareUtils.getString("userPhone");
            String markStr = userName + userPhone.substring(7);
            Drawable textBitmapDrawable = WaterMarkUtil.getMarkTextBitmapDrawable(this, markStr, 300, 500);
            ivState.setImageDrawable(textBitmapDrawable);
        }
        close.setOnClickListener(v -> {
            dismissBottomDialog();
        });
        rvEquipState.setLayoutManager(new LinearLayoutManager(this));
        SelectCommonStateAdapter selectStateAdapter = new SelectCommonStateAdapter(R.layout.item_select_common_state, mEquipStateList);
        // With state 3 the adapter highlights position 2 and OK without a tap keeps 借用. With state
        // 0, before any pick, the adapter gets -1 and the field falls back to 0, so OK commits 正常.
        selectStateAdapter.setSelectedIndex(mSelectedEquipState - 1);
        selectStateIndex = Math.max(mSelectedEquipState - 1, 0);
        rvEquipState.setAdapter(selectStateAdapter);
        selectStateAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The index is kept in a field and is reset each time the dialog opens. Only OK
            // commits it.
            selectStateIndex = position;
            selectStateAdapter.setSelectedIndex(position);
            selectStateAdapter.notifyDataSetChanged();
        });
        tvOk.setOnClickListener(v -> {
            // Text and state code are committed together; tapping position 1 and then OK shows
            // 故障维修 and sets state 2.
            mTvState.setText(mEquipStateList.get(selectStateIndex));
            mSelectedEquipState = selectStateIndex + 1;
            dismissBottomDialog();
        });
        showBottomDialog(inflate);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or other results leave the current equipment and state unchanged.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_SELECT_EQUIP) {
                // Assumes the returned Intent has extras holding an EquipTypeListBean under
                // "equipTypeBean".
                mSelectedEquipTypeBean = (EquipTypeListBean) data.getExtras().getSerializable("equipTypeBean");
                mTvEquipInfo.setText(mSelectedEquipTypeBean.getName());
                // Each new pick resets the state to 正常 (code 1) and discards any earlier choice
                // from the dialog.
                mTvState.setText(mEquipStateList.get(0));
                mSelectedEquipState = 1;
            }
        }
    }
}
