/*
 * Moves chosen equipment, with a per-item count, from its current subarea to another subarea of
 * the same space. The launch intent supplies the equipment list, the source subarea and a fragment
 * type that decides which stock figure caps each count; initRv shows the list with steppers, and
 * initData fills the labels and loads the space's subareas minus the source. The user picks a
 * target in a bottom dialog, which enables the confirm button, and updateSpacePart sends the
 * counts with old and new subarea ids, then posts refresh events and closes on success.
 * Re-choosing equipment through onActivityResult resets the counts, the target and the subarea
 * list.
 */
package com.valdario.space.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.valdario.common.adapter.SelectCommonStateAdapter;
import com.valdario.common.base.ToolbarBaseActivity;
import com.valdario.common.bean.EquipListBean;
import com.valdario.common.bean.SubareaListBean;
import com.valdario.common.constant.RoutePath;
import com.valdario.common.event.RefreshDataEvent;
import com.valdario.common.net.EntityObject;
import com.valdario.common.net.ReqObserver;
import com.valdario.common.net.ReqUtils;
import com.valdario.common.net.RxSchedulers;
import com.valdario.common.utils.CodeUtils;
import com.valdario.common.utils.ShareUtils;
import com.valdario.common.utils.ToastUtils;
import com.valdario.common.utils.WaterMarkUtil;
import com.valdario.common.view.CommonButton;
import com.valdario.space.R;
import com.valdario.space.R2;
import com.valdario.space.adapter.SpaceEquipOutAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 空间详情内部配备 待绑定页面 批量更改分区
 */
@Route(path = RoutePath.UnBindBatchChangeSubareaActivity)
public class UnBindBatchChangeSubareaActivity extends ToolbarBaseActivity {

    @BindView(R2.id.tv_equip_info)
    TextView tvEquipInfo;
    @BindView(R2.id.tv_space)
    TextView tvSpace;
    @BindView(R2.id.tv_in_subarea)
    TextView tvInSubarea;
    @BindView(R2.id.btn_sure)
    CommonButton btnSure;

    /**
     * 0, 1 or 2 choose the figure that caps a count (usable, faulty or borrowed); any other value,
     * including the -1 default, leaves the cap at 0.
     */
    private int mFragmentType;
    /**
     * Equipment to move; each item's count field is the quantity sent, and the same list object
     * backs the adapter.
     */
    private List<EquipListBean> equipListBeans;
    private SpaceEquipOutAdapter mAdapter;
    RecyclerView mRv;
    private boolean mIsSelectedBinded;
    /**
     * spacePartId is the source subarea: it is dropped from the target list and sent as
     * spacePartIdOld.
     */
    private String spacePartId, spacePartName, mSpaceId;
    private List<SubareaListBean> mSubareaList;
    /**
     * Indexes mSubareaList after the source has been removed; -1 means no target has been picked
     * yet.
     */
    private int mChangeSubareaSelectedIndex = -1;//选择调入分区

    @Override
    protected int getLayoutId() {
        return R.layout.activity_space_equip_change_subarea;
    }

    @Override
    protected void initView() {
        setToolBarTitle("更改分区");
        equipListBeans = (List<EquipListBean>) getIntent().getSerializableExtra("list");
        mIsSelectedBinded = getIntent().getBooleanExtra("isSelectedBinded", false);
        spacePartId = getIntent().getStringExtra("spacePartId");
        spacePartName = getIntent().getStringExtra("spacePartName");
        mFragmentType = getIntent().getIntExtra("fragmentType", -1);
        mSpaceId = getIntent().getStringExtra("spaceId");
        mRv = findViewById(R.id.rv);
        // Confirm stays disabled until a target subarea is confirmed in the dialog.
        btnSure.setEnable(false);

        initRv();
    }

    private void initRv() {
        // Every item starts at count 1, the lowest value the minus button allows.
        for (int i = 0; i < equipListBeans.size(); i++) {
            equipListBeans.get(i).setCount(1);
        }
        mRv.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new SpaceEquipOutAdapter(R.layout.item_space_equip_out, equipListBeans, mFragmentType);
        mRv.setAdapter(mAdapter);
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.iv_subtract) {
                // Minus refuses to go below 1 and shows a message instead.
                if (equipListBeans.get(position).getCount() == 1) {
                    ToastUtils.showInfo("不能小于1");
                } else {
                    equipListBeans.get(position).setCount(equipListBeans.get(position).getCount() - 1);
                    // setNewData with the same list redraws the rows so the changed count is
                    // shown.
                    mAdapter.setNewData(equipListBeans);
                }
            } else if (view.getId() == R.id.iv_add) {
                // Usable stock is total minus faulty minus borrowed, e.g. 10 total, 2 faulty and 3
                // borrowed give 5.
                int wareCount = equipListBeans.get(position).getWithCarnum();
                int faultCount = equipListBeans.get(position).getFaultSum();
                int borrowCount = equipListBeans.get(position).getBorrowSum();
                int useCount = wareCount - faultCount - borrowCount;
                int maxCount = 0;
                // With type 0 and the numbers above an item can go up to 5; with type 1 it can go
                // up to 2, the faulty count.
                if (mFragmentType == 0){
                    maxCount = useCount;
                }else if (mFragmentType == 1){
                    maxCount = faultCount;//已报修
                }else if (mFragmentType == 2){
                    maxCount = borrowCount;//已借出
                }

                // Each tap raises the count by one, so it stops at maxCount, or at once when the
                // starting count of 1 is already above it.
                if (equipListBeans.get(position).getCount() >= maxCount) {
                    ToastUtils.showInfo("不能大于原数量！");
                } else {
                    equipListBeans.get(position).setCount(equipListBeans.get(position).getCount() + 1);
                    mAdapter.setNewData(equipListBeans);
                }
            }
        });
    }

    @Override
    protected void initData() {
        // Names are joined with the ideographic comma 、 with none after the last.
        StringBuffer equipNames = new StringBuffer();
        for (int i = 0; i < equipListBeans.size(); i++) {
            if (i < equipListBeans.size() - 1) {
                equipNames.append(equipListBeans.get(i).getEquipName()).append("、");
            } else {
                equipNames.append(equipListBeans.get(i).getEquipName());
            }
        }
        tvEquipInfo.setText(equipNames.toString());
        tvSpace.setText(spacePartName);
        // Starts empty rather than null, so a tap before the response arrives shows the no-target
        // message instead of fetching again.
        mSubareaList = new ArrayList<>();

        getSubareaList();
    }

    /**
     * 获取分区列表(调入分区)
     */
    private void getSubareaList() {
        ReqUtils.getService().getSubareaList(mSpaceId)
                .compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<List<SubareaListBean>>>() {
                    @Override
                    public void onSuccess(EntityObject<List<SubareaListBean>> listEntityObject) {
                        showLoadSuccess();

                        if (CodeUtils.isSuccess(listEntityObject.getStatus())) {
                            // A non-success status keeps the previous list; a null data field
                            // leaves mSubareaList null, which the target tap treats like a failed
                            // load.
                            mSubareaList = listEntityObject.getData();
                            //删除掉空间详情传入分区
                            if (mSubareaList != null) {
                                for (int i = 0; i < mSubareaList.size(); i++) {
                                    // Only the first entry matching the source id is removed, and
                                    // break stops the loop before the removal shifts later
                                    // indices.
                                    if (spacePartId.equals(mSubareaList.get(i).getId())) {
                                        mSubareaList.remove(i);
                                        break;
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable ex) {
                        // null, unlike an empty list, marks the fetch as failed.
                        mSubareaList = null;
                        showLoadSuccess();
                        showError("获取分区列表失败");
                    }
                });
    }

    @Override
    protected void initEvent() {
        //选择设备
        tvEquipInfo.setOnClickListener(view -> {
            Bundle bundle = new Bundle();
            // Space id and name come from the first item, so the list must not be empty; the reply
            // arrives under request code 200.
            bundle.putString("spaceId", equipListBeans.get(0).getSpaceId());
            bundle.putString("spaceName", equipListBeans.get(0).getSpaceName());
            bundle.putBoolean("reelectEquip", true);
            bundle.putBoolean("isChangeSubarea", true);
            skipActivityForResult("/space/SpaceEquipActivity", bundle, 200);
        });

        //选择调入分区
        tvInSubarea.setOnClickListener(view -> {
            // With no other subarea, a message is shown instead of the dialog. A list that failed
            // to load is asked for again.
            if (mSubareaList == null) {
                showInfo("没有获取到分区数据！");
                getSubareaList();
            } else if (mSubareaList.size() == 0) {
                showInfo("暂无可调入分区！");
            } else {
                List<String> subAreas = new ArrayList<>();
                for (int i = 0; i < mSubareaList.size(); i++) {
                    subAreas.add(mSubareaList.get(i).getPartName());
                }
                View dialogView = mLayoutInflater.inflate(R.layout.dialog_select_common_state, null);
                ImageView imgClose = dialogView.findViewById(R.id.close);
                RecyclerView rv = dialogView.findViewById(R.id.rv_equip_state);
                ImageView iv = dialogView.findViewById(R.id.iv);
                CommonButton tvOk = dialogView.findViewById(R.id.tv_ok);

                // A choice confirmed earlier stays selected when the dialog is reopened, and then
                // OK starts enabled.
                if (mChangeSubareaSelectedIndex == -1) {
                    tvOk.setEnable(false);
                }

                TextView title = dialogView.findViewById(R.id.tv_title);
                title.setText("选择调入分区");
                // The watermark is drawn only when the stored status is 0, from the stored user
                // name and the stored phone number without its first seven characters.
                if (ShareUtils.getInt("watermarkStatus") == 0) {
                    String name = ShareUtils.getString("userName") + " ";
                    iv.setImageDrawable(WaterMarkUtil.getMarkTextBitmapDrawable(this, name + ShareUtils.getString("userPhone").substring(7), 300, 500));
                }
                imgClose.setOnClickListener(view1 -> dismissBottomDialog());
                rv.setLayoutManager(new LinearLayoutManager(this));

                SelectCommonStateAdapter subareaAdapter = new SelectCommonStateAdapter(R.layout.item_select_common_state, subAreas);

                subareaAdapter.setSelectedIndex(mChangeSubareaSelectedIndex);
                rv.setAdapter(subareaAdapter);
                // Tapping a row records the index at once, even if the dialog is later closed
                // without OK; the label and confirm button change only on OK.
                subareaAdapter.setOnItemClickListener((baseQuickAdapter, view1, i) -> {
                    tvOk.setEnable(true);
                    mChangeSubareaSelectedIndex = i;
                    subareaAdapter.setSelectedIndex(i);
                    subareaAdapter.notifyDataSetChanged();
                });
                tvOk.setOnClickListener(view12 -> {
                    // Reads the name through the saved index from the current mSubareaList.
                    tvInSubarea.setText(mSubareaList.get(mChangeSubareaSelectedIndex).getPartName());
                    btnSure.setEnable(true);
                    dismissBottomDialog();
                });


                imgClose.setOnClickListener(view13 -> dismissBottomDialog());

                showBottomDialog(dialogView);
            }
        });


        // Confirm can only be tapped after a target was accepted with OK, so updateSpacePart
        // always has a valid index.
        btnSure.setOnClickListener(view -> {
            //确认更改
            updateSpacePart();
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is not checked here; any reply with data under request 200 replaces the
        // equipment and the source subarea.
        if (data != null && requestCode == 200) {
            equipListBeans = (List<EquipListBean>) data.getSerializableExtra("list");
            // fragmentType comes from the reply, so the count caps follow the newly chosen
            // equipment.
            mFragmentType = data.getIntExtra("fragmentType", -1);
            spacePartName = data.getStringExtra("spacePartName");
            spacePartId = data.getStringExtra("spacePartId");

            //更改分区id,名称
            tvSpace.setText(spacePartName);

            StringBuffer equipNames = new StringBuffer();
            for (int i = 0; i < equipListBeans.size(); i++) {
                // Counts reset to 1 for the newly chosen equipment. The subarea list is fetched
                // again so the new source is excluded, and the target must be chosen again.
                equipListBeans.get(i).setCount(1);
                if (i < equipListBeans.size() - 1) {
                    equipNames.append(equipListBeans.get(i).getEquipName()).append("、");
                } else {
                    equipNames.append(equipListBeans.get(i).getEquipName());
                }
            }
            tvEquipInfo.setText(equipNames.toString());
            // Hands the new list to the adapter; the stepper handler reads the same list through
            // equipListBeans.
            mAdapter.setNewData(equipListBeans);

            mChangeSubareaSelectedIndex = -1;
            tvInSubarea.setText("");
            btnSure.setEnable(false);
            getSubareaList();
        }
    }

    /**
     * 确认更改
     */
    private void updateSpacePart() {
        // Each item becomes a map of its count, equipment id and current part name; these
        // quantities are what the request moves.
        List<Object> list = new ArrayList<>();
        for (int i = 0; i < equipListBeans.size(); i++) {
            Map<String, Object> map = new HashMap<>();
            map.put("equipCount", equipListBeans.get(i).getCount());
            map.put("equipId", equipListBeans.get(i).getEquipId());
            map.put("partName", equipListBeans.get(i).getPartName());
            list.add(map);
        }

        Map<String, Object> map = new HashMap<>();
        map.put("spacePartCountVOS", list);
        map.put("spaceId", mSpaceId);
        // Relies on a target having been confirmed, which the disabled button enforces; the index
        // points into the list with the source removed.
        map.put("spacePartId", mSubareaList.get(mChangeSubareaSelectedIndex).getId());
        // The old id is the source subarea, from the intent or from the last equipment re-pick.
        map.put("spacePartIdOld", spacePartId);

        showLoading();
        ReqUtils.getService().updateSpacePartIdNotBounds(map)
                .compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<Object>>() {
                    @Override
                    public void onSuccess(EntityObject<Object> objectEntityObject) {
                        showLoadSuccess();

                        // On a non-success status the server message is shown as an error and the
                        // screen stays open with its choices intact.
                        if (CodeUtils.isSuccess(objectEntityObject.getStatus())) {
                            showSuccess("更改成功");
                            EventBus.getDefault().post(new RefreshDataEvent("SpaceEquipBindFragment", "cancelMultiple"));//取消多选
                            EventBus.getDefault().post(new RefreshDataEvent("SpaceEquipBindFragment", "refreshData"));//刷新页面
                            closeActivity();
                        } else {
                            showError(objectEntityObject.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Throwable ex) {
                        showLoadSuccess();
                        // Transport failures get a fixed message, and the screen stays open so the
                        // user can try again.
                        showError("更改失败");
                    }
                });
    }
}
