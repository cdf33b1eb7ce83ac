/*
 * Sets up a scan-gun inventory run. The user picks a space, either from the launching intent or
 * from a space picker, and can narrow it by subarea and equipment type while seeing the matching
 * equipment count. Each change of selection calls getCounts, which refreshes equipCount, and the
 * confirm button refuses to start while that count is 0. start posts the selection and count, and
 * on success opens the list screen with the returned recordId. The subarea and type pickers share
 * one bottom-sheet layout, and in both, tapping the selected row again clears the selection.
 */
package com.valdario.inventory.activity.rfid;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.socks.library.KLog;
import com.valdario.common.base.ToolbarBaseActivity;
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
import com.valdario.inventory.R;
import com.valdario.inventory.R2;
import com.valdario.inventory.adapter.SelectEquipTypeAdapter;
import com.valdario.inventory.adapter.SelectSubareaAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

@Route(path = RoutePath.RfidInventoryActivity)
public class RfidInventoryActivity extends ToolbarBaseActivity {

    /**
     * These fields are assigned by RfidInventoryActivity_ViewBinding and set back to null by its
     * unbind.
     */
    @BindView(R2.id.btn_sure)
    CommonButton mBtnSure;

    @BindView(R2.id.tv_inventory_space)
    TextView mTvInventorySpace;
    @BindView(R2.id.tv_inventory_subarea)
    TextView mTvInventorySubarea;
    @BindView(R2.id.tv_inventory_type)
    TextView mTvInventoryType;

    @BindView(R2.id.tv_counts)
    TextView tvCounts;

    /**
     * Backing lists for the two pickers; the positions reported by the adapters index into these
     * lists.
     */
    private List<EquipTypeListBean> mEquipTypeList;
    private List<SubareaListBean> mSubareaList;

    /**
     * Type and subarea ids stay null while nothing is chosen, and getCounts and start pass them on
     * as they are, null included.
     */
    private String mSelectedTypeId;
    private String mSelectedTypeName;
    private String mSelectedSubareaId;
    private String mSelectedSubareaName;
    /**
     * spaceId and spaceName hold only the values from the launching intent; the rest of the screen
     * reads selectSpace, which a picker result also replaces.
     */
    private String spaceId;
    private String spaceName;
    private SpaceListBean selectSpace;
    /**
     * Last count returned by getCounts. It is set when a response parses, reset to 0 when the
     * request fails, and 0 blocks starting.
     */
    private int equipCount = 0;
    //选中位置
    private int selectSubareaPosition = -1;
    //选中位置
    private int selectTypePosition = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_rfid_inventory;
    }

    /**
     * getExtras is read unconditionally, so the screen is launched with a Bundle. When it carries
     * a spaceId, the space is preselected, the button is enabled and the count is fetched at once;
     * otherwise the button stays disabled until a space comes back from the picker.
     */
    @Override
    protected void initView() {
        setToolBarTitle("发起扫码枪盘点");
        mBtnSure.setEnable(false);
        Bundle bundle = getIntent().getExtras();
        if (bundle.getString("spaceId") != null) {
            spaceName = bundle.getString("spaceName");
            spaceId = bundle.getString("spaceId");
            // A bean is built from the two extras so that later calls can use selectSpace the same
            // way as a picked space.
            selectSpace = new SpaceListBean();
            selectSpace.setId(spaceId);
            selectSpace.setSpaceName(spaceName);
            mTvInventorySpace.setText(spaceName);
            mBtnSure.setEnable(true);
            getCounts();
        }
    }

    /**
     * Both lists start empty; only the picker requests fill or replace them.
     */
    @Override
    protected void initData() {
        mEquipTypeList = new ArrayList<>();
        mSubareaList = new ArrayList<>();
    }


    /**
     * Loads the subareas of the chosen space and opens the subarea picker, or only shows a hint
     * when no space is set. The list is cleared and refilled in place, so any earlier reference to
     * it sees the new contents, and an empty result shows a hint instead of an empty picker.
     */
    private void getSubareaList() {
        if (selectSpace == null) {
            showInfo("请先选择空间！");
            return;
        }
        ReqUtils.getService()
                .getSubareaList(selectSpace.getId())
                .compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<List<SubareaListBean>>>() {
                    @Override
                    public void onSuccess(EntityObject<List<SubareaListBean>> entity) {
                        showLoadSuccess();
                        if (CodeUtils.isSuccess(entity.getStatus())) {
                            mSubareaList.clear();
                            mSubareaList.addAll(entity.getData());
                            if (mSubareaList.isEmpty()) {
                                showInfo("该空间暂无分区");
                            } else {
                                handleSelectSubarea();
                            }
                        } else {
                            showError(entity.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {

                    }
                });
    }

    private void getEquipType() {
        if (selectSpace == null) {
            showInfo("请先选择空间！");
            return;
        }
        // Unlike the subarea request, the type request takes a parameter map keyed by spaceId.
        Map<String, Object> params = new HashMap<>();
        params.put("spaceId", selectSpace.getId());
        ReqUtils.getService()
                .getEquipTypeList(params)
                .compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<List<EquipTypeListBean>>>() {
                    @Override
                    public void onSuccess(EntityObject<List<EquipTypeListBean>> entity) {
                        showLoadSuccess();
                        if (CodeUtils.isSuccess(entity.getStatus()) && entity.getData() != null) {
                            // The list reference is replaced, not refilled, and the picker built
                            // next reads the new list. A null data field goes to the error branch
                            // together with a non-success status.
                            mEquipTypeList = entity.getData();
                            if (mEquipTypeList.isEmpty()) {
                                showInfo("该空间暂无分类");
                            } else {
                                handleSelectType();
                            }
                        } else {
                            showError(entity.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {

                    }
                });
    }

    /**
     * 选择分区
     */
    private void handleSelectSubarea() {
        //选择分区弹窗
        View subareaView = mLayoutInflater.inflate(R.layout.dialog_select_subarea, null);
        ImageView close = subareaView.findViewById(R.id.close);
        RecyclerView rvSubarea = subareaView.findViewById(R.id.rv_subarea);
        ImageView iv_subarea = subareaView.findViewById(R.id.iv_subarea);
        // When the stored watermarkStatus is 0, the sheet background gets a 300 by 500 text
        // watermark made of the user name and the phone string from index 7 onward.
        if (ShareUtils.getInt("watermarkStatus") == 0) {
            String userName = ShareUtils.getString("userName") + " ";
            String userPhone = ShareUtils.getString("userPhone").substring(7);
            iv_subarea.setImageDrawable(WaterMarkUtil.getMarkTextBitmapDrawable(this, userName + userPhone, 300, 500));
        }
        //关闭
        close.setOnClickListener(view -> dismissBottomDialog());
        //普通列表
        rvSubarea.setLayoutManager(new LinearLayoutManager(RfidInventoryActivity.this));
        SelectSubareaAdapter mAdapter = new SelectSubareaAdapter(RfidInventoryActivity.this);
        // The adapter is created anew each time the sheet opens, so the previous choice is
        // restored from selectSubareaPosition, where -1 means none.
        mAdapter.setSelectedIndex(selectSubareaPosition);
        mAdapter.setOnItemClickListener(position -> {
            SubareaListBean bean = mSubareaList.get(position);

            // Tapping the selected row again clears the subarea. For example, with row 2 selected,
            // tapping row 2 resets the position to -1 and the id to null, while tapping row 3
            // selects row 3. Either way the sheet closes and the count is fetched again with the
            // new filter.
            if (selectSubareaPosition == position) {
                selectSubareaPosition = -1;
                mSelectedSubareaName = null;
                mSelectedSubareaId = null;
                mTvInventorySubarea.setText("");
            } else {
                selectSubareaPosition = position;
                mSelectedSubareaName = bean.getPartName();
                mSelectedSubareaId = bean.getId();
                mTvInventorySubarea.setText(mSelectedSubareaName);
            }
            dismissBottomDialog();
            getCounts();
        });
        mAdapter.setData(mSubareaList);
        rvSubarea.setAdapter(mAdapter);
        showBottomDialog(subareaView);
    }

    /**
     * 选择装备类型
     */
    private void handleSelectType() {
        //选择装备类型弹窗
        View typeView = mLayoutInflater.inflate(R.layout.dialog_select_subarea, null);
        ImageView close = typeView.findViewById(R.id.close);
        RecyclerView rvSubarea = typeView.findViewById(R.id.rv_subarea);
        // Reuses the subarea sheet layout, so the title text is the only visible difference
        // between the two pickers.
        TextView tv_title = typeView.findViewById(R.id.tv_title);
        tv_title.setText("选择装备类型");
        ImageView iv_subarea = typeView.findViewById(R.id.iv_subarea);
        if (ShareUtils.getInt("watermarkStatus") == 0) {
            String userName = ShareUtils.getString("userName") + " ";
            String userPhone = ShareUtils.getString("userPhone").substring(7);
            iv_subarea.setImageDrawable(WaterMarkUtil.getMarkTextBitmapDrawable(this, userName + userPhone, 300, 500));
        }
        //关闭
        close.setOnClickListener(view -> dismissBottomDialog());
        //普通列表
        rvSubarea.setLayoutManager(new LinearLayoutManager(RfidInventoryActivity.this));
        SelectEquipTypeAdapter mAdapter = new SelectEquipTypeAdapter(RfidInventoryActivity.this);
        mAdapter.setSelectedIndex(selectTypePosition);
        mAdapter.setOnItemClickListener(position -> {
            EquipTypeListBean bean = mEquipTypeList.get(position);
            // Same toggle rule as the subarea picker, applied to selectTypePosition and the type
            // id and name.
            if (selectTypePosition == position) {
                selectTypePosition = -1;
                mSelectedTypeName = null;
                mSelectedTypeId = null;
                mTvInventoryType.setText("");
            } else {
                selectTypePosition = position;
                mSelectedTypeName = bean.getName();
                mSelectedTypeId = bean.getId();
                mTvInventoryType.setText(mSelectedTypeName);
            }

            dismissBottomDialog();
            getCounts();
        });
        mAdapter.setData(mEquipTypeList);
        rvSubarea.setAdapter(mAdapter);
        showBottomDialog(typeView);

    }

    @Override
    protected void initEvent() {
        // Request code 100 has to match the check in onActivityResult for the picked space to be
        // read.
        mTvInventorySpace.setOnClickListener(v -> {
            Bundle bundle = new Bundle();

            bundle.putBoolean("isSelectSpace", true);
            skipActivityForResult("/space/SpaceEquipSelectActivity", bundle, 100);
        });
        mTvInventorySubarea.setOnClickListener(v -> getSubareaList());
        mTvInventoryType.setOnClickListener(v -> getEquipType());
        // equipCount holds the last value from getCounts, so starting is refused while the current
        // filter matched nothing or the last count request failed.
        mBtnSure.setOnClickListener(v -> {
            if (equipCount == 0) {
                showInfo("没有待盘点的装备！");
                return;
            }
            start();
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any result with data under code 100 is taken as a new space. The subarea and type ids
        // and positions are reset because they belonged to the old space, and the count is fetched
        // again for the whole space.
        if (data != null && requestCode == 100) {
            selectSpace = (SpaceListBean) data.getSerializableExtra("selectSpace");
            mTvInventorySpace.setText(selectSpace.getSpaceName());
            mBtnSure.setEnable(true);
            mTvInventoryType.setText("");
            mTvInventorySubarea.setText("");
            mSelectedSubareaId = null;
            mSelectedTypeId = null;
            selectSubareaPosition = -1;
            selectTypePosition = -1;
            getCounts();
        }
    }


    /**
     * Requests the equipment count for the chosen type, space and subarea, passing null for any id
     * that is not chosen. It reads selectSpace.getId() directly; every caller reaches it only
     * after selectSpace has been set.
     */
    private void getCounts() {
        ReqUtils.getService()
                .getSpaceEquipCount(mSelectedTypeId, selectSpace.getId(), mSelectedSubareaId)
                .compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<Object>>() {
                    @Override
                    public void onSuccess(EntityObject<Object> entity) {
                        showLoadSuccess();
                        if (CodeUtils.isSuccess(entity.getStatus())) {
                            try {
                                // The data arrives as an untyped object, so it is serialised back
                                // to JSON with mGson and read as a JSONObject. A missing or
                                // non-integer equipCount throws, and the exception is only logged,
                                // leaving the previous count and text in place.
                                JSONObject json = new JSONObject(mGson.toJson(entity.getData()));
                                equipCount = json.getInt("equipCount");
                                tvCounts.setText(equipCount + "件");
                            } catch (Exception e) {
                                KLog.e(e.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        // A failed request sets the count to 0, and the confirm button then treats
                        // that as nothing to inventory.
                        equipCount = 0;
                        tvCounts.setText(equipCount + "件");
                    }
                });
    }

    /**
     * Posts the current selection together with equipCount, the count shown on screen; the subarea
     * and type ids are null when not chosen.
     */
    private void start() {
        Map<String, Object> param = new HashMap<>();
        param.put("equipTypeId", mSelectedTypeId);
        param.put("spaceId", selectSpace.getId());
        param.put("spacePartId", mSelectedSubareaId);
        param.put("equipCount", equipCount);
        ReqUtils.getService()
                .originateScan(param)
                .compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<Object>>() {
                    @Override
                    public void onSuccess(EntityObject<Object> entity) {
                        showLoadSuccess();
                        if (CodeUtils.isSuccess(entity.getStatus())) {
                            try {
                                // recordId is read as a long from the response data and passed on
                                // with the same space, subarea and type, so the list screen works
                                // on the same selection. If recordId is missing, the exception is
                                // logged and the screen does not navigate.
                                JSONObject json = new JSONObject(mGson.toJson(entity.getData()));
                                long recordId = json.getLong("recordId");
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("selectSpace", selectSpace);
                                bundle.putString("subareaId", mSelectedSubareaId);
                                bundle.putString("typeId", mSelectedTypeId);
                                bundle.putLong("recordId", recordId);
                                skipActivity("/inventory/RfidInventoryListActivity", bundle);
                            } catch (Exception e) {
                                KLog.e(e.getMessage());
                            }
                        } else {
                            showError(entity.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {

                    }
                });
    }
}
