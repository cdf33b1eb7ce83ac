/*
 * Lets the user choose a space and start a manual inventory for it, then routes to the screen that
 * fits the created record. initData seeds the choice from optional extras and loads all spaces,
 * which fill both mSpaceList and the parallel picker list mListSelect. The bottom-sheet picker and
 * the confirm button share mSelectedSpace and mSelectedSpaceId. Confirm runs three requests in
 * order: initiateRecord checks for running tasks and may ask the user, initiateConfirm creates the
 * record and yields its id, and getDetailsData loads that record and picks the list, inventory or
 * details screen by its status and creator.
 */
package com.valdario.inventory.activity.manual;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.valdario.common.adapter.CommonSelectAdapter;
import com.valdario.common.base.ToolbarBaseActivity;
import com.valdario.common.bean.CommonSelectBean;
import com.valdario.common.bean.ManualRecordBean;
import com.valdario.common.bean.SpaceListBean;
import com.valdario.common.constant.RoutePath;
import com.valdario.common.net.EntityObject;
import com.valdario.common.net.ReqObserver;
import com.valdario.common.net.ReqUtils;
import com.valdario.common.net.RxSchedulers;
import com.valdario.common.utils.CodeUtils;
import com.valdario.common.utils.ShareUtils;
import com.valdario.common.utils.WaterMarkUtil;
import com.valdario.common.view.CommonButton;
import com.valdario.dialog.RxDialogSureCancel;
import com.valdario.inventory.R;
import com.valdario.inventory.R2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

@Route(path = RoutePath.ManualCountActivity)
public class ManualCountActivity extends ToolbarBaseActivity {

    @BindView(R2.id.tv_inventory_space)
    TextView mTvInventorySpace;
    @BindView(R2.id.tv_counts)
    TextView mTvCounts;
    @BindView(R2.id.btn_sure)
    CommonButton mBtnSure;

    /**
     * Picker entries built from mSpaceList in the same order, so a position in the picker indexes
     * the same space in mSpaceList.
     */
    private List<CommonSelectBean> mListSelect;
    /**
     * The space picked but not yet confirmed in an open picker; reset to null each time the picker
     * opens.
     */
    private SpaceListBean spaceListBean;
    private String mSelectedSpaceName;
    private SpaceListBean mSelectedSpace;        //选中的当前空间
    private List<SpaceListBean> mSpaceList;
    /**
     * Empty means no space chosen. It starts as "" rather than null so the equals checks in the
     * picker never see null.
     */
    private String mSelectedSpaceId = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_manual_count;
    }

    @Override
    protected void initView() {
        setToolBarTitle("发起人工盘点");
        // Stays disabled until a space arrives through extras or is confirmed in the picker.
        mBtnSure.setEnable(false);
    }

    @Override
    protected void initData() {
        // A placeholder so mSelectedSpace is never null. With extras it only gets an id and a
        // name, and it is replaced by the loaded bean only if the space list contains the same id.
        mSelectedSpace = new SpaceListBean();
        mSpaceList = new ArrayList<>();
        mListSelect = new ArrayList<>();

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Preselection needs a spaceId extra; a spaceName without it is ignored.
            String spaceId = bundle.getString("spaceId");
            if (spaceId != null) {
                mSelectedSpaceId = spaceId;

                mTvInventorySpace.setText(bundle.getString("spaceName"));
                mSelectedSpace.setId(mSelectedSpaceId);
                mSelectedSpace.setSpaceName(bundle.getString("spaceName"));
                mBtnSure.setEnable(true);
            }
        }
        // Loaded in every case: the list feeds the picker and also supplies the equipment count of
        // a preselected space.
        getAllSpaceList();
    }


    private void getAllSpaceList() {
        ReqUtils.getService()
                .getManualAllSpace()
                .compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<List<SpaceListBean>>>() {
                    @Override
                    public void onSuccess(EntityObject<List<SpaceListBean>> object) {
                        if (CodeUtils.isSuccess(object.getStatus())) {
                            // Appends; this request runs only from initData, so the list is filled
                            // once.
                            mSpaceList.addAll(object.getData());

                            if (!strIsEmpty(mSelectedSpaceId)) {
                                // There is no break, so if the id appeared twice the last match
                                // would win. With no match the placeholder stays and the count
                                // text is never set.
                                for (int i = 0; i < mSpaceList.size(); i++) {
                                    String id = mSpaceList.get(i).getId();
                                    if (mSelectedSpaceId.equals(id)) {
                                        mSelectedSpace = mSpaceList.get(i);
                                        mTvCounts.setText(mSpaceList.get(i).getEquipCount() + "件");
                                    }
                                }
                            }

                            // Built after mSpaceList is complete and in the same order, keeping
                            // positions aligned for the picker's click handler.
                            for (int i = 0; i < mSpaceList.size(); i++) {
                                mListSelect.add(new CommonSelectBean(mSpaceList.get(i).getId(), mSpaceList.get(i).getSpaceName()));
                            }
                        }
                    }

                    // On failure the lists stay empty, so tapping the space field reports that
                    // there are no spaces.
                    @Override
                    public void onFailure(Throwable t) {

                    }
                });
    }

    @Override
    protected void initEvent() {
        mTvInventorySpace.setOnClickListener(view -> {
            // True while the load is still running, after it failed, or when the server returned
            // no spaces.
            if (mSpaceList.isEmpty()) {
                showInfo("暂无空间！");
                return;
            }
            handleSelectSpace();
        });

        mBtnSure.setOnClickListener(view -> {
            if (strIsEmpty(mSelectedSpaceId)){
                showInfo("请选择盘点空间！");
                return;
            }
            // A space whose equipment count is 0 cannot be counted. A preselected space not found
            // in the loaded list is checked with the placeholder's count.
            if (mSelectedSpace.getEquipCount() == 0){
                showInfo("暂无装备可盘！");
                return;
            }
            checkRecord();
        });
    }

    private void checkRecord() {
        // The loading state stays on through initiateConfirm and getDetailsData; each ending path
        // turns it off.
        showLoading();
        ReqUtils.getService()
                .initiateRecord(mSelectedSpace.getId())
                .compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<Object>>() {
                    @Override
                    public void onSuccess(EntityObject<Object> object) {
                        if (CodeUtils.isSuccess(object.getStatus())) {
                            // The data is typed Object, so it is serialized back to JSON with
                            // mGson and read with JSONObject. A missing or non-numeric status
                            // leaves -1.
                            int status = -1;
                            try {
                                JSONObject jsonObj = new JSONObject(mGson.toJson(object.getData()));
                                status = jsonObj.getInt("status");
                            } catch (Exception e) {
                            }
                            // Only status 0 starts the record at once. Any other value, including
                            // the -1 left by a parse failure, asks the user first.
                            if (status == 0) {
                                initiateConfirm();
                            } else {
                                // Loading is turned off before the dialog, since the flow now
                                // waits on the user.
                                showLoadSuccess();
                                RxDialogSureCancel sureCancelDialog = new RxDialogSureCancel(ManualCountActivity.this);
                                sureCancelDialog.setTitle("提示");
                                sureCancelDialog.setContent("该空间下当前有多个盘点任务进行中，是否继续发起新的盘点任务？");
                                sureCancelDialog.setContentCenter();
                                sureCancelDialog.setSure("继续发起");
                                sureCancelDialog.setCancel("查看进行中任务");
                                sureCancelDialog.setContentColor("#333333");
                                sureCancelDialog.setCancelColor("#333333");

                                // Cancel leaves the flow and opens the record list, passing this
                                // space's id.
                                sureCancelDialog.setCancelListener(v -> {
                                    sureCancelDialog.dismiss();
                                    Bundle bundle = new Bundle();
                                    bundle.putString("spaceId", mSelectedSpace.getId());
                                    skipActivity("/inventory/ManualRecordActivity", bundle);
                                });
                                // Continue starts the record despite the running tasks;
                                // initiateConfirm shows loading again.
                                sureCancelDialog.setSureListener(v -> {
                                    sureCancelDialog.dismiss();
                                    initiateConfirm();
                                });
                                sureCancelDialog.show();
                            }
                        } else{
                            showLoadSuccess();
                            showError(object.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        showLoadSuccess();
                        showException();
                    }
                });
    }

    private void initiateConfirm() {
        showLoading();
        ReqUtils.getService()
                .initiateConfirm(mSelectedSpace.getId())
                .compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<Object>>() {
                    @Override
                    public void onSuccess(EntityObject<Object> object) {
                        if (CodeUtils.isSuccess(object.getStatus())) {
                            // Stays null if "recordId" is missing, and getDetailsData is still
                            // called with it. getLong reads 123 or 123.0 alike, so the id string
                            // becomes "123".
                            String inventoryId = null;
                            try {
                                JSONObject jsonObj = new JSONObject(mGson.toJson(object.getData()));
                                inventoryId = String.valueOf(jsonObj.getLong("recordId"));
                            } catch (Exception e) {
                            }
                            // Loading is left on here; getDetailsData turns it off when its
                            // response arrives.
                            getDetailsData(inventoryId);
                        } else{
                            showLoadSuccess();
                            showError(object.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        showLoadSuccess();
                        showException();
                    }
                });
    }

    private void getDetailsData(String id) {
        ReqUtils.getService()
                .getManualInventoryDetails(id)
                .compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<ManualRecordBean>>() {
                    @Override
                    public void onSuccess(EntityObject<ManualRecordBean> object) {
                        // Turned off first, so every server response, success or not, ends the
                        // loading state.
                        showLoadSuccess();
                        if (CodeUtils.isSuccess(object.getStatus())) {
                            ManualRecordBean data = object.getData();
                            // Status 0 routes by creator. If the record's createBy equals the
                            // stored userId, the list screen gets the space and "recordId";
                            // otherwise the inventory screen also gets the record data. Any other
                            // status opens the details screen with the record under "inventoryId"
                            // and topui set to 2.
                            if (data.getStatus() == 0) {
                                if (data.getCreateBy().equals(ShareUtils.getString("userId"))) {
                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable("spaceData", mSelectedSpace);
                                    bundle.putString("recordId", id);
                                    skipActivity("/inventory/ManualInventoryListActivity", bundle);
                                } else {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("recordId", id);
                                    bundle.putSerializable("data", data);
                                    bundle.putSerializable("spaceData", mSelectedSpace);
                                    skipActivity("/inventory/ManualInventoryActivity", bundle);
                                }
                            } else {
                                Bundle bundle = new Bundle();
                                bundle.putString("inventoryId", id);
                                bundle.putSerializable("data", data);
                                bundle.putInt("topui", 2);
                                skipActivity("/inventory/ManualInventoryDetailsActivity", bundle);
                            }
                        } else {
                            showError(object.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        showLoadSuccess();
                        showException();
                    }
                });
    }

    private void handleSelectSpace() {
        // The picker view is inflated fresh on each open, so the listeners and adapter below bind
        // to this instance only.
        View view = mLayoutInflater.inflate(R.layout.dialog_select, null);
        ImageView mClose = view.findViewById(R.id.close);
        RecyclerView mRecyclerView = view.findViewById(R.id.rv_org);
        CommonButton tv_ok = view.findViewById(R.id.tv_ok);
        TextView tv_title = view.findViewById(R.id.tv_title);
        tv_title.setText("选择空间");
        // Cleared so an unconfirmed pick from an earlier open is not committed by OK.
        spaceListBean = null;
        // OK starts enabled when a space is already committed, letting the user confirm without a
        // new pick.
        tv_ok.setEnable(!strIsEmpty(mSelectedSpaceId));
        ImageView iv = (ImageView) view.findViewById(R.id.iv);
        // A watermark of the user name and the phone number, from its eighth character on, is
        // drawn only when watermarkStatus is 0.
        if (ShareUtils.getInt("watermarkStatus") == 0) {
            String watermarkText = ShareUtils.getString("userName") + " ";
            iv.setImageDrawable(WaterMarkUtil.getMarkTextBitmapDrawable(ManualCountActivity.this, watermarkText + ShareUtils.getString("userPhone").substring(7), 300, 500));
        }

        // Marks are reset to match the committed id, dropping any mark left by an earlier open
        // that was closed without OK.
        for (int i = 0; i < mListSelect.size(); i++) {
            mListSelect.get(i).setSelect(false);
            if (mSelectedSpaceId.equals(mListSelect.get(i).getId())) {
                mListSelect.get(i).setSelect(true);
            }
        }

        mClose.setOnClickListener(view1 -> dismissBottomDialog());

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        CommonSelectAdapter adapter = new CommonSelectAdapter(R.layout.item_select_common, mListSelect);
        mRecyclerView.setAdapter(adapter);

        // Tapping the selected item unselects it and disables OK, but the last pick stays in the
        // fields. Tapping another item only marks it; OK commits it to the fields.
        adapter.setOnItemClickListener((adapter1, v, position) -> {
            for (int i = 0; i < mListSelect.size(); i++) {
                if (position == i) {
                    if (mListSelect.get(i).isSelect()) {
                        mListSelect.get(i).setSelect(false);
                        tv_ok.setEnable(false);
                    } else {
                        mListSelect.get(i).setSelect(true);
                        spaceListBean = mSpaceList.get(position);
                        tv_ok.setEnable(true);
                    }
                } else {
                    mListSelect.get(i).setSelect(false);
                }
            }
            // Reloads the same list so the adapter redraws the changed marks.
            adapter.setNewData(mListSelect);
        });

        tv_ok.setOnClickListener(view1 -> {
            // nothing picked in this dialog yet: keep the space passed in via extras
            if (spaceListBean != null) {
                mSelectedSpace = spaceListBean;
                mSelectedSpaceId = spaceListBean.getId();
                mSelectedSpaceName = spaceListBean.getSpaceName();
                mTvInventorySpace.setText(mSelectedSpaceName);
                mTvCounts.setText(spaceListBean.getEquipCount() + "件");
            }
            // OK can only be pressed while a space is committed or picked, so enabling the confirm button
            // here always follows a valid choice.
            mBtnSure.setEnable(true);
            dismissBottomDialog();
        });

        // Shown as a bottom dialog; close and OK both dismiss it through dismissBottomDialog.
        showBottomDialog(view);
    }

}
