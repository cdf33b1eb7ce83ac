/*
 * Shows the equipment of a warehousing notice and, in warehousing mode, lets the user pick a
 * target space and an equipment state, then submit the batch. The notice arrives as a serialized
 * MsgListBean whose news content is JSON text. initView parses that JSON into fields and sets the
 * labels for the mode, initData turns the equipment JSON into list rows and a summary, and
 * initEvent wires the taps. In mode 1 the space list is fetched once so the space sheet has
 * choices. The two bottom sheets write the confirmed space id and state index into fields, and
 * handleAllot sends them after the confirm dialog.
 */
package com.valdario.space.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.valdario.common.adapter.CommonSelectAdapter;
import com.valdario.common.adapter.SelectCommonStateAdapter;
import com.valdario.common.base.ToolbarBaseActivity;
import com.valdario.common.bean.CommonSelectBean;
import com.valdario.common.bean.MsgListBean;
import com.valdario.common.bean.SpaceListBean;
import com.valdario.common.constant.RoutePath;
import com.valdario.common.event.RefreshDataEvent;
import com.valdario.common.net.EntityObject;
import com.valdario.common.net.PageBean;
import com.valdario.common.net.ReqObserver;
import com.valdario.common.net.ReqUtils;
import com.valdario.common.net.RxSchedulers;
import com.valdario.common.utils.CodeUtils;
import com.valdario.common.utils.DisplayUtil;
import com.valdario.common.utils.ShareUtils;
import com.valdario.common.utils.WaterMarkUtil;
import com.valdario.common.view.CommonButton;
import com.valdario.common.view.ItemDecoration;
import com.valdario.space.R;
import com.valdario.space.adapter.WarehouseEquipInfoAdapter;
import com.valdario.space.dialog.EquipInDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Route(path = RoutePath.WarehouseDetailActivity)
public class WarehouseDetailActivity extends ToolbarBaseActivity {
    @BindView(4630)
    ImageView imgOne;
    @BindView(5247)
    TextView tvTwo;
    @BindView(5207)
    TextView tvOne;
    @BindView(4631)
    ImageView imgTwo;
    @BindView(5238)
    TextView tvTime;
    @BindView(5226)
    TextView tvSpaceName;
    @BindView(4925)
    RecyclerView mRv;
    @BindView(5206)
    CommonButton tvOk;
    @BindView(5172)
    TextView tvHint;
    /**
     * Screen mode from the intent extra "type". 1 is the warehousing flow; any other value (0 when
     * the extra is absent) shows the notice read-only.
     */
    private int type;
    /**
     * Raw JSON text of the devices, kept unparsed and sent as-is in the warehousing request.
     */
    private String bhallEquipListDTOList;
    /**
     * Raw JSON array text of equipment entries, parsed into mList rows by initData.
     */
    private String equipTypeDetails;
    /**
     * Id of the space confirmed in the space sheet. It starts empty, so the sheet's confirm button
     * starts disabled and no row is preselected.
     */
    private String mSelectedSpaceId = "";
    private int equipStatus;
    private WarehouseEquipInfoAdapter mAdapter;
    private MsgListBean msgListBean;
    private List<Map<String, Object>> mList;
    private List<SpaceListBean> mSpaceList;
    private List<CommonSelectBean> mListSelect;
    /**
     * Space tapped in the sheet but not yet confirmed. It is taken from mSpaceList at the same
     * index as the tapped row in mListSelect.
     */
    SpaceListBean spaceSelectListBean;
    private String deptId;
    /**
     * Bind flag of the first equipment entry only; it chooses the bhallNewsType value sent on
     * submit.
     */
    private boolean isBind = false;
    /**
     * Confirmed index into the three-entry state list, 0 (the first state) by default; it is sent
     * as index + 1.
     */
    private int mChangeStatusSelectedIndex = 0;
    /**
     * Row highlighted in the state sheet. It outlives each opening of the sheet, unlike the
     * confirmed index.
     */
    private int selectStateIndex;
    /**
     * Summary texts for the confirm dialog, both built in initData.
     */
    private String equipCountDescribe;
    private String equipInfoDescribe;
    private SpaceListBean selectSpace;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_warehouse_detail;
    }

    @Override
    protected void initView() {
        type = getIntent().getIntExtra("type", 0);
        msgListBean = (MsgListBean) getIntent().getSerializableExtra("data");
        // Every key is read with a getter that throws on a missing key, and the exception is
        // rethrown unchecked, so a notice lacking any of these keys ends the screen instead of
        // running with partial data.
        try {
            JSONObject object = new JSONObject(msgListBean.getNewsContent());
            bhallEquipListDTOList = object.getString("bhallEquipListDTOList");
            equipTypeDetails = object.getString("equipTypeDetails");
            equipStatus = object.getInt("status");
            deptId = object.getString("deptId");
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        // In warehousing mode the labels switch to the input form, and confirm stays disabled
        // until a space is chosen.
        if (type == 1) {
            setToolBarTitle("装备入库");
            tvOne.setText("入库空间");
            tvTwo.setText("装备状态");
            tvTime.setText("正常");
            tvHint.setText("已选设备");
            tvOk.setEnable(false);
        } else {
            // Read-only mode hides both images and shows the part of the news title after the
            // full-width colon, so a title "X：Y" shows "Y".
            setToolBarTitle("通知详情");
            imgOne.setVisibility(View.GONE);
            imgTwo.setVisibility(View.GONE);
            tvSpaceName.setText(msgListBean.getNewsTitle().split("：")[1]);
            tvTime.setText(msgListBean.getCreateTime());
        }
        initRv();
    }

    /**
     * Sets only the layout and a 1dp divider; the adapter is attached in initData once the rows
     * exist.
     */
    private void initRv() {
        mList = new ArrayList<>();
        mRv.setLayoutManager(new LinearLayoutManager(this));
        mRv.addItemDecoration(new ItemDecoration(this, DisplayUtil.dip2px(this, 1f)));
    }

    @Override
    protected void initData() {
        mSpaceList = new ArrayList<>();
        mListSelect = new ArrayList<>();
        // A notice whose content status is 1 gets no confirm button, in either mode.
        if (msgListBean.getNewsContentStatus() == 1) {
            tvOk.setVisibility(View.GONE);
        }
        // count sums the counts of all entries, and name ends up as the last entry's name; both
        // feed the dialog summary.
        int count = 0;
        String name = "";
        try {
            JSONArray jsonArray = new JSONArray(equipTypeDetails);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                Map<String, Object> map = new HashMap<>();
                map.put("equipName", jsonObject.getString("equipName"));
                // The picture key is optional. The entry's serialized text is checked for the
                // word, and an empty string is stored when it is absent.
                if (jsonArray.getJSONObject(i).toString().contains("picture")) {
                    map.put("picture", jsonObject.getString("picture"));
                } else {
                    map.put("picture", "");
                }
                map.put("model", jsonObject.getString("model"));
                map.put("count", jsonObject.getInt("count"));
                map.put("isBind", jsonObject.getBoolean("isBind"));
                map.put("deviceId", jsonObject.getString("deviceId"));
                count = count + jsonObject.getInt("count");
                name = jsonObject.getString("equipName");
                mList.add(map);
            }
            // Example: two entries with counts 3 and 4, the last named B, give "2种（7件）" and
            // "B等2种装备". A single entry gives just its own name.
            equipCountDescribe = jsonArray.length() + "种（" + count + "件）";
            if (jsonArray.length() == 1) {
                equipInfoDescribe = name;
            } else {
                equipInfoDescribe = name + "等" + jsonArray.length() + "种装备";
            }
            // The adapter receives the mode, the content status and the parsed status so each row
            // can render for its case.
            mAdapter = new WarehouseEquipInfoAdapter(R.layout.item_warehouse_equip_info, mList, type, msgListBean.getNewsContentStatus(), equipStatus);
            mRv.setAdapter(mAdapter);
            // An empty array leaves isBind false.
            if (mList.size() > 0) {
                isBind = (boolean) mList.get(0).get("isBind");
            }
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        // Only warehousing mode needs the space choices.
        if (type == 1) {
            getAllSpaceList();
        }
    }

    /**
     * Loads page 1 with up to 50 spaces of the notice's department and appends them. mListSelect
     * is built in the same order, so a row index in the space sheet is also an index into
     * mSpaceList. Spaces beyond the first 50 are not offered.
     */
    private void getAllSpaceList() {
        showLoading();
        Map<String, Object> map = new HashMap<>();
        map.put("departmentId", deptId);
        map.put("pageNo", 1);
        map.put("pageSize", 50);
        map.put("spaceType", 0);
        map.put("portType", 2);
        ReqUtils.getService().getOtherSpaceList(map).compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<PageBean<SpaceListBean>>>() {
                    @Override
                    public void onSuccess(EntityObject<PageBean<SpaceListBean>> object) {
                        showLoadSuccess();
                        // A failed status or missing data leaves both lists empty, so the space
                        // sheet opens with no rows.
                        if (CodeUtils.isSuccess(object.getStatus()) && object.getData() != null) {
                            mSpaceList.addAll(object.getData().getRecords());
                            for (int i = 0; i < mSpaceList.size(); i++) {
                                mListSelect.add(new CommonSelectBean(mSpaceList.get(i).getId(), mSpaceList.get(i).getSpaceName()));
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        showLoadSuccess();
                        showError("获取空间列表失败");
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result for request code 100 that carries data sets selectSpace, shows its name and
        // enables confirm.
        if (data != null && requestCode == 100) {
            selectSpace = (SpaceListBean) data.getSerializableExtra("selectSpace");
            tvSpaceName.setText(selectSpace.getSpaceName());
            tvOk.setEnable(true);
        }
    }

    @Override
    protected void initEvent() {
        // Both pickers react only in warehousing mode; in read-only mode these taps do nothing.
        tvSpaceName.setOnClickListener(v -> {
            if (type == 1) {
                handleSelectSpace();
            }
        });
        tvTime.setOnClickListener(v -> {
            if (type == 1) {
                handleChangeState();
            }
        });
        // In read-only mode, confirm reopens this same screen in warehousing mode with the same
        // notice. In warehousing mode it asks for confirmation before submitting.
        tvOk.setOnClickListener(v -> {
            if (type == 0) {
                Bundle bundle = new Bundle();
                bundle.putInt("type", 1);
                bundle.putSerializable("data", msgListBean);
                skipActivity("/space/WarehouseDetailActivity", bundle);
            } else {
                // The dialog shows the summaries built in initData and the space name currently on
                // screen.
                EquipInDialog equipInDialog = new EquipInDialog(this, equipCountDescribe, equipInfoDescribe, tvSpaceName.getText().toString());
                equipInDialog.show();
                equipInDialog.setOnBtnClickListener(new EquipInDialog.BtnClickListener() {
                    @Override
                    public void onSure() {
                        equipInDialog.dismiss();
                        handleAllot();
                    }

                    @Override
                    public void onCancel() {
                        equipInDialog.dismiss();
                    }
                });
            }
        });
    }

    /**
     * Builds the space bottom sheet from mListSelect and marks the confirmed space by its id. On
     * confirm it copies the tapped space into mSelectedSpaceId and the name label.
     */
    private void handleSelectSpace() {
        View view = mLayoutInflater.inflate(R.layout.dialog_select, null);
        ImageView close = view.findViewById(R.id.close);
        RecyclerView rvOrg = view.findViewById(R.id.rv_org);
        CommonButton tvOk = view.findViewById(R.id.tv_ok);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        ImageView ivImg = view.findViewById(R.id.iv);

        // When the stored watermark status is 0, the sheet gets a text watermark drawn at 300 by
        // 500 from the user name and the stored phone from index 7 onward.
        if (ShareUtils.getInt("watermarkStatus") == 0) {
            String userName = ShareUtils.getString("userName") + " ";
            Drawable d = WaterMarkUtil.getMarkTextBitmapDrawable(this, userName + ShareUtils.getString("userPhone").substring(7), 300, 500);
            ivImg.setImageDrawable(d);
        }
        tvTitle.setText("选择空间");
        // Confirm starts enabled only when a space was confirmed earlier. In that case
        // spaceSelectListBean still holds that space, so confirming without a tap keeps it.
        tvOk.setEnable(!strIsEmpty(mSelectedSpaceId));
        for (int i = 0; i < mListSelect.size(); i++) {
            mListSelect.get(i).setSelect(false);
            if (mSelectedSpaceId.equals(mListSelect.get(i).getId())) {
                mListSelect.get(i).setSelect(true);
            }
        }
        close.setOnClickListener(v -> {
            dismissBottomDialog();
        });
        rvOrg.setLayoutManager(new LinearLayoutManager(this));
        CommonSelectAdapter adapter = new CommonSelectAdapter(R.layout.item_select_common, mListSelect);
        rvOrg.setAdapter(adapter);
        // Exactly one row stays selected; the tapped row also becomes spaceSelectListBean and
        // enables confirm.
        adapter.setOnItemClickListener((adapter1, view1, position) -> {
            for (int i = 0; i < mListSelect.size(); i++) {
                mListSelect.get(i).setSelect(false);
                if (position == i) {
                    mListSelect.get(i).setSelect(true);
                    spaceSelectListBean = mSpaceList.get(position);
                    tvOk.setEnable(true);
                }
            }
            adapter.setNewData(mListSelect);
        });
        tvOk.setOnClickListener(v -> {
            mSelectedSpaceId = spaceSelectListBean.getId();
            tvSpaceName.setText(spaceSelectListBean.getSpaceName());
            // the screen's own confirm button (the sheet's is named alike) waits for a space
            WarehouseDetailActivity.this.tvOk.setEnable(true);
            dismissBottomDialog();
        });
        showBottomDialog(view);
    }


    /**
     * Sends the warehousing request with the confirmed space id, the raw device JSON, the
     * confirmed state and the notice's batch id.
     */
    private void handleAllot() {
        if (mChangeStatusSelectedIndex == -1) {
            showInfo("请选择装备状态");
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("generateRecord", true);
        map.put("spaceId", mSelectedSpaceId);
        map.put("newBhallEquipDevices", bhallEquipListDTOList);
        // The 0-based state index becomes a 1-based status: the first state sends 1, the second 2,
        // the third 3.
        map.put("status", mChangeStatusSelectedIndex + 1);
        map.put("bhallNewsId", msgListBean.getBatchNewId());
        // A bound first entry sends "1"; otherwise "2" is sent.
        map.put("bhallNewsType", isBind ? "1" : "2");
        loading.show();
        ReqUtils.getService().allotEquipWarehousing(map).compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<Object>>() {
                    @Override
                    public void onSuccess(EntityObject<Object> object) {
                        int status = object.getStatus();
                        loading.dismiss();
                        if (CodeUtils.isSuccess(status)) {
                            showSuccess("入库成功");
                            // On success the notice list is asked through the event bus to
                            // refresh, then this screen closes and the success screen opens.
                            EventBus.getDefault().post(new RefreshDataEvent("WarehouseMsgActivity", "refreshData"));
                            closeActivity();
                            skipActivity("/space/WarehouseSuccessActivity");
                        } else {
                            showError(object.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        // On a transport failure only the loading dialog is dismissed, and no
                        // message is shown.
                        loading.dismiss();
                    }
                });
    }

    /**
     * Builds the state sheet with three fixed states. Tapping a row only moves the highlight;
     * confirm copies it into the label and into mChangeStatusSelectedIndex.
     */
    private void handleChangeState() {
        View view = mLayoutInflater.inflate(R.layout.dialog_select_common_state, null);
        ImageView close = view.findViewById(R.id.close);
        RecyclerView select_equip_state = view.findViewById(R.id.rv_equip_state);
        ImageView ivImg = view.findViewById(R.id.iv);
        TextView tvOk = view.findViewById(R.id.tv_ok);
        if (ShareUtils.getInt("watermarkStatus") == 0) {
            String userName = ShareUtils.getString("userName") + " ";
            Drawable d = WaterMarkUtil.getMarkTextBitmapDrawable(this, userName + ShareUtils.getString("userPhone").substring(7), 300, 500);
            ivImg.setImageDrawable(d);
        }
        List<String> stateList = new ArrayList<>();
        stateList.add("正常");
        stateList.add("故障维修");
        stateList.add("借用");
        close.setOnClickListener(v -> {
            dismissBottomDialog();
        });
        select_equip_state.setLayoutManager(new LinearLayoutManager(this));
        SelectCommonStateAdapter adapter = new SelectCommonStateAdapter(R.layout.item_select_common_state, stateList);
        // The sheet opens on the last highlighted row, which may come from an earlier sheet that
        // was closed without confirming.
        adapter.setSelectedIndex(selectStateIndex);
        select_equip_state.setAdapter(adapter);
        adapter.setOnItemClickListener((adapter1, view1, position) -> {
            selectStateIndex = position;
            adapter.setSelectedIndex(position);
            adapter.notifyDataSetChanged();
        });
        tvOk.setOnClickListener(v -> {
            tvTime.setText(stateList.get(selectStateIndex));
            mChangeStatusSelectedIndex = selectStateIndex;
            dismissBottomDialog();
        });
        showBottomDialog(view);
    }
}
