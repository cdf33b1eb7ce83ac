/*
 * Shows the last step of adding equipment to a space. initView reads the space list, record flag,
 * remark, state and equipment bean from the launching Intent, and initData then fills the summary
 * views from them, so it must run after initView. The user adjusts a count and submits.
 * handleAddEquip builds one request from those same fields plus the count and sends it through
 * addUnbindEquip. On a success status it closes the top three screens, opens the result screen
 * with the same data, and posts a refresh event chosen by the equipment state.
 */
package com.valdario.equipment.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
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
import com.valdario.common.utils.YJUtils;
import com.valdario.common.view.CircularBeadImageView;
import com.valdario.equipment.R;
import com.valdario.equipment.R2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 功    能: 空间拓扑+装备新增第三步
 */
@Route(path = RoutePath.AddEquipThreeActivity)
public class AddEquipThreeActivity extends ToolbarBaseActivity {
    /**
     * Bound views; the count field between the minus and plus icons holds the quantity that
     * handleAddEquip validates and submits.
     */
    @BindView(R2.id.iv_equip_pic)
    CircularBeadImageView mIvEquipPic;
    @BindView(R2.id.tv_equip_name)
    TextView mTvEquipName;
    @BindView(R2.id.tv_model)
    TextView mTvModel;
    @BindView(R2.id.tv_space_subarea)
    TextView mTvSpaceSubarea;
    @BindView(R2.id.iv_subtract)
    ImageView mIvSubtract;
    @BindView(R2.id.et_equip_counts)
    EditText mEtEquipCounts;
    @BindView(R2.id.iv_add)
    ImageView mIvAdd;
    @BindView(R2.id.tv_left_btn)
    TextView mTvLeftBtn;
    @BindView(R2.id.tv_right_btn)
    TextView mTvRightBtn;

    /**
     * 空间信息(0-空间id,1-空间名称,2-部位id,3-部位名称)
     */
    private List<String> mAddEquipSpaceInfo;
    // 出入库记录的备注
    private String mOutRecordRemark;
    // 是否生成出入库记录
    private boolean mIsOutRecord;

    // 装备状态
    private int mEquipState;
    // 装备类型bean
    private EquipTypeListBean mEquipTypeBean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_equip_three;
    }

    @Override
    protected void initView() {
        // getExtras is used directly, so this screen must be started with a Bundle carrying all
        // five keys below, and the two casts assume a List<String> and an EquipTypeListBean were
        // stored under them.
        Bundle extras = getIntent().getExtras();
        mAddEquipSpaceInfo = (List<String>) extras.getSerializable("addEquipSpaceInfo");
        mIsOutRecord = extras.getBoolean("isOutRecord");
        mOutRecordRemark = extras.getString("outRecordRemark");
        mEquipState = extras.getInt("equipState");
        mEquipTypeBean = (EquipTypeListBean) extras.getSerializable("equipTypeBean");
        setToolBarTitle("添加装备");
    }

    @Override
    protected void initData() {
        // setData dereferences the bean and the space list that initView filled, so it depends on
        // that call order.
        setData();
    }

    @Override
    protected void initEvent() {

    }

    private void setData() {
        YJUtils.setImg(mIvEquipPic, mEquipTypeBean.getPicture());
        mTvEquipName.setText(mEquipTypeBean.getName());
        String model = mEquipTypeBean.getModel();
        // A null or empty model gives "品牌型号：无型号", while a model "X1" gives "品牌型号：X1".
        mTvModel.setText("品牌型号：" + ((model == null || model.isEmpty()) ? "无型号" : model));
        String spaceName = mAddEquipSpaceInfo.get(1);
        String subareaName = mAddEquipSpaceInfo.get(3);
        // Uses index 1 for the space name and index 3 for the part name; space "A" with a null
        // part shows "A", and with part "B" shows "A(B)".
        mTvSpaceSubarea.setText(subareaName != null ? String.format("%s(%s)", spaceName, subareaName) : spaceName);
    }

    @OnClick({R2.id.iv_subtract,R2.id.iv_add,R2.id.tv_left_btn,R2.id.tv_right_btn})
    public void onClick(View view) {
        // Chooses the action by comparing the clicked view's id with the R ids of the four buttons
        // listed in the annotation.
        int id = view.getId();
        if (id == R.id.iv_subtract) {
            String s = mEtEquipCounts.getText().toString().trim();
            if (s.isEmpty()) {
                showInfo("请输入数量");
                return;
            }
            int i = Integer.parseInt(s);
            // Minus stops at zero: "1" becomes "0", and a further tap on "0" only shows the
            // message, so the buttons never make the count negative.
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
            // Plus has no upper limit; "5" becomes "6".
            int i = Integer.parseInt(s);
            i++;
            mEtEquipCounts.setText("" + i);

        } else if (id == R.id.tv_left_btn) {
            // The left button uses the same finishTopThreeActivity call as a successful submit
            // instead of finishing only this screen.
            AppManager.getAppManager().finishTopThreeActivity();
        } else if (id == R.id.tv_right_btn) {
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
        // Zero is rejected here even though the minus button can reach it, so a count of 0 never
        // reaches the server.
        if (equipCounts == 0) {
            showInfo("装备数量不能为0");
            return;
        }

        // The request carries the record flag, equipment id, space id (index 0), optional part id
        // (index 2, left out when null), remark and state code.
        Map<String, Object> params = new HashMap<>();
        // 是否生成出入库记录 true-生成出入库记录 false-不生成出入库记录
        params.put("generateRecord", mIsOutRecord);
        // 装备id
        params.put("equipId", mEquipTypeBean.getId());
        // 空间id
        params.put("spaceId", mAddEquipSpaceInfo.get(0));
        // 部位id 可不传
        String id = mAddEquipSpaceInfo.get(2);
        if (id != null) {
            params.put("partId", id);
        }
        // 备注
        params.put("remark", mOutRecordRemark);
        // 装备状态 1-正常 2-故障 3-借用
        params.put("equipStatus", mEquipState);
        // 装备数量集合
        List<Map<String, Object>> listMap = new ArrayList<>();
        // The list holds exactly one entry pairing the equipment id with the count; a count of 3
        // gives one map with num 3.
        Map<String, Object> wareEquipMap = new HashMap<>();
        wareEquipMap.put("equipId", mEquipTypeBean.getId());
        wareEquipMap.put("num", equipCounts);
        listMap.add(wareEquipMap);
        params.put("bhallUnboundEquipAddDTOList", listMap);

        // Every callback below calls showLoadSuccess first, so the loading indicator is cleared on
        // both success and failure.
        showLoading();
        ReqUtils.getService()
                .addUnbindEquip(params)
                .compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<Object>>() {
                    @Override
                    public void onSuccess(EntityObject<Object> response) {
                        showLoadSuccess();
                        // If CodeUtils rejects the status, the server's message is shown and this
                        // screen stays open with its input kept.
                        if (CodeUtils.isSuccess(response.getStatus())) {
                            // 结束前3个界面
                            AppManager.getAppManager().finishTopThreeActivity();
                            // 跳转到新增装备结果界面
                            Bundle bundle = new Bundle();
                            // The result screen receives the five values this screen was given,
                            // plus the submitted count.
                            bundle.putSerializable("addEquipSpaceInfo", (Serializable) mAddEquipSpaceInfo);
                            // 是否生成出入库记录 true-生成出入库记录 false-不生成出入库记录
                            bundle.putBoolean("isOutRecord", mIsOutRecord);
                            // 备注
                            bundle.putString("outRecordRemark", mOutRecordRemark);
                            // 装备状态 1-正常 2-故障 3-借用
                            bundle.putInt("equipState", mEquipState);
                            // 装备信息
                            bundle.putSerializable("equipTypeBean", mEquipTypeBean);
                            // 装备数量
                            bundle.putInt("equipCounts", equipCounts);
                            // The result screen is opened after the top three screens have been
                            // finished.
                            skipActivity("/equipment/AddEquipSuccessActivity", bundle);
                            // State 1 refreshes SpaceEquipNormalFragment and 2 refreshes
                            // SpaceEquipExceptionFragment; any other value, including 3, refreshes
                            // SpaceEquipBorrowFragment.
                            if (mEquipState == 1) {
                                EventBus.getDefault().post(new RefreshDataEvent(
                                        "SpaceEquipNormalFragment", "refreshData"));
                            } else if (mEquipState == 2){
                                EventBus.getDefault().post(new RefreshDataEvent(
                                        "SpaceEquipExceptionFragment", "refreshData"));
                            } else {
                                EventBus.getDefault().post(new RefreshDataEvent(
                                        "SpaceEquipBorrowFragment", "refreshData"));
                            }
                        } else {
                            showError(response.getMessage());
                        }

                    }

                    @Override
                    public void onFailure(Throwable e) {
                        showLoadSuccess();
                        // A transport failure shows the throwable's message and leaves the screen
                        // open.
                        showError(e.getMessage());
                    }
                });
    }
}
