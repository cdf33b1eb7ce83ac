/*
 * Moves devices that are already bound to a space into a target subarea, which arrives in the
 * intent. Pages of bound devices are fetched, and any device already in the target subarea is
 * dropped. The user can narrow the list by choosing a filter subarea in a bottom dialog. The user
 * ticks devices, and the confirm button stays enabled only while at least one is ticked. After the
 * user confirms in a dialog, the selected device ids are sent in one update call. On success, two
 * activities are closed and a refresh event is posted for the equipment list.
 */
package com.valdario.space.activity;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.valdario.common.base.ToolbarBaseActivity;
import com.valdario.common.bean.EquipListBean;
import com.valdario.common.bean.SubareaListBean;
import com.valdario.common.constant.RoutePath;
import com.valdario.common.event.RefreshDataEvent;
import com.valdario.common.net.EntityObject;
import com.valdario.common.net.PageBean;
import com.valdario.common.net.ReqObserver;
import com.valdario.common.net.ReqUtils;
import com.valdario.common.net.RxSchedulers;
import com.valdario.common.utils.AppManager;
import com.valdario.common.utils.CodeUtils;
import com.valdario.common.utils.DisplayUtil;
import com.valdario.common.utils.YJUtils;
import com.valdario.common.view.CommonButton;
import com.valdario.common.view.ItemDecoration;
import com.valdario.space.R;
import com.valdario.space.adapter.SelectEquipSubareaAdapter;
import com.valdario.space.adapter.SpaceEquipAdapter;
import com.valdario.space.dialog.SubareaBindChangeDialog;
import com.valdario.space.dialog.SubareaChangeDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

@Route(path = RoutePath.BindBatchChangeSubareaActivity)
public class BindBatchChangeSubareaActivity extends ToolbarBaseActivity {

    SmartRefreshLayout mRefreshLayout;
    RecyclerView mRv;
    TextView tvSubareaName;
    TextView tvSelectSubarea;
    CommonButton tvSure;

    private String mSpaceId;
    private String mSpaceName;
    /**
     * Id of the filter subarea sent as partId; the empty string means no filter is applied.
     */
    private String spacePartId = "";
    /**
     * Name of the current filter subarea; the picker compares against it to decide whether a tap
     * sets or clears the filter.
     */
    private String spacePartName = "";
    private String equipStatus;
    private SpaceEquipAdapter mSpaceEquipAdapter;
    private List<EquipListBean> mList;
    private List<SubareaListBean> mSubareaList;
    /**
     * Target subarea taken from the intent; it is both excluded from the list and the destination
     * of the update.
     */
    private SubareaListBean subareaListBean;
    /**
     * Position of the current filter in mSubareaList, passed to the picker adapter for
     * highlighting; -1 means no filter.
     */
    private int mChangeSubareaSelectedIndex = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind_batch_change_subarea;
    }

    @Override
    protected void initView() {
        setToolBarTitle("更改分区");
        mRefreshLayout = findViewById(R.id.refresh_layout);
        mRv = findViewById(R.id.rv);
        tvSubareaName = findViewById(R.id.tv_subarea_name);
        tvSelectSubarea = findViewById(R.id.tv_select_subarea);
        tvSure = findViewById(R.id.tv_sure);
        mSpaceId = getIntent().getStringExtra("spaceId");
        mSpaceName = getIntent().getStringExtra("mSpaceName");
        equipStatus = getIntent().getStringExtra("equipStatus");
        subareaListBean = (SubareaListBean) getIntent().getSerializableExtra("subarea");

        // Nothing is selected yet, so confirming starts disabled.
        tvSure.setEnable(false);
        initRv();
    }

    private void initRv() {
        mRv.setLayoutManager(new LinearLayoutManager(this));
        mSpaceEquipAdapter = new SpaceEquipAdapter(this, 1, mSpaceName, true);
        mList = new ArrayList<>();
        mSpaceEquipAdapter.setData(mList);
        mSpaceEquipAdapter.showSubareaName();
        // The intent must carry a numeric "equipStatus" string, because Integer.parseInt throws on
        // null or non-digit text; for example, "1" gives fragment type 0.
        mSpaceEquipAdapter.setFragmentType(Integer.parseInt(equipStatus) - 1);
        mSpaceEquipAdapter.setBindStatus(true);
        mSpaceEquipAdapter.setOnItemClickListener(new SpaceEquipAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Selection lives on each bean, so toggling it here is what sure() later reads
                // back.
                mList.get(position).setSelect(!mList.get(position).isSelect());
                mSpaceEquipAdapter.notifyDataSetChanged();
                // Rescans the whole list so the button is enabled exactly when at least one device
                // is still selected.
                boolean enable = false;
                for (int i = 0; i < mList.size(); i++) {
                    if (mList.get(i).isSelect()) {
                        enable = true;
                        break;
                    }
                }
                tvSure.setEnable(enable);
            }

            @Override
            public void onCheck(int position) {
                // Unlike onItemClick, the bean's flag is not toggled here; only the button state
                // is recomputed from the current flags.
                boolean enable = false;
                for (int i = 0; i < mList.size(); i++) {
                    if (mList.get(i).isSelect()) {
                        enable = true;
                        break;
                    }
                }
                tvSure.setEnable(enable);
            }
        });
        mRv.setAdapter(mSpaceEquipAdapter);
    }

    @Override
    protected void initData() {
        // Requires the "subarea" extra to be non-null, since its name and id are read here and in
        // later callbacks.
        tvSubareaName.setText(subareaListBean.getPartName());
        mSubareaList = new ArrayList<>();
        getSpaceBindedEquip();
        getSubareaList();
    }

    /**
     * 获取空间已绑定设备列表
     */
    private void getSpaceBindedEquip() {
        // The page counter is advanced before the request, so callers that want the first page
        // reset it to 0 first; onFailure undoes the increment so the same page is retried.
        mPage++;
        Map<String, Object> map = new HashMap<>();
        map.put("pageNo", mPage);
        map.put("pageSize", mPageSize);
        map.put("spaceId", mSpaceId);
        map.put("unbound", "0");
        // An empty partId means no filter subarea has been chosen.
        map.put("partId", spacePartId);

        ReqUtils.getService().getSpaceBindedList(map).compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<PageBean<EquipListBean>>>() {

                    @Override
                    public void onSuccess(EntityObject<PageBean<EquipListBean>> response) {
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();
                        int code = response.getStatus();
                        if (CodeUtils.isSuccess(code)) {
                            List<EquipListBean> res = response.getData().getRecords();
                            // Only a first-page response replaces the list and clears selections.
                            // Later pages append. The empty view is decided from the page before
                            // filtering.
                            if (mPage == 1) {
                                mList.clear();
                                tvSure.setEnable(false);
                                if (res.isEmpty()) {
                                    setCentreViewShow(R.drawable.ic_common_empty, "抱歉~ 没有内容");
                                } else {
                                    setCentreViewDismiss();
                                }
                            }
                            // Drops devices already in the target subarea. The i-- recheck is
                            // needed because remove shifts later items left. For example, with [A
                            // in target, B in target, C], i=0 removes A, i becomes 0 again, B is
                            // removed, and C is kept.
                            for (int i = 0; i < res.size(); i++) {
                                if (subareaListBean.getId().equals(res.get(i).getPartId())) {
                                    res.remove(i);
                                    i--;
                                }
                            }
                            mList.addAll(res);
                            mSpaceEquipAdapter.notifyDataSetChanged();
                        } else if (code == 99) {
                            showError(response.getMessage());
                            mList.clear();
                            mSpaceEquipAdapter.notifyDataSetChanged();
                        } else {
                            showError(response.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();
                        // Rolls back the increment made before the request, so the next load asks
                        // for the same page again.
                        mPage--;
                        showError("服务异常！");
                    }
                });
    }

    /**
     * 获取分区列表
     */
    private void getSubareaList() {
        ReqUtils.getService().getSubareaList(mSpaceId).compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<List<SubareaListBean>>>() {

                    @Override
                    public void onSuccess(EntityObject<List<SubareaListBean>> response) {
                        int code = response.getStatus();
                        if (CodeUtils.isSuccess(code)) {
                            // On failure or a non-success status the list keeps its previous
                            // value, so the picker click shows an info message instead of opening.
                            mSubareaList = response.getData();
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                    }
                });
    }

    private void selectSubarea() {
        View view = mLayoutInflater.inflate(R.layout.select_subarea, null);
        RecyclerView rvState = view.findViewById(R.id.rv_state);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        ImageView ivClose = view.findViewById(R.id.close);
        rvState.setLayoutManager(new LinearLayoutManager(this));
        rvState.addItemDecoration(new ItemDecoration(this, DisplayUtil.dip2px(this, 8)));
        tvTitle.setText("选择分区");
        List<String> stateList = new ArrayList<>();
        // Picker rows are the subarea names in server order, so row index i maps directly to
        // mSubareaList.get(i).
        for (int i = 0;i < mSubareaList.size();i++) {
            stateList.add(mSubareaList.get(i).getPartName());
        }
        BaseQuickAdapter adapter = new SelectEquipSubareaAdapter(R.layout.item_select_equip_subarea, stateList);
        ((SelectEquipSubareaAdapter)adapter).setSelectedIndex(mChangeSubareaSelectedIndex);
        ((SelectEquipSubareaAdapter) adapter).setLineGone();
        rvState.setAdapter(adapter);
        ivClose.setOnClickListener(v1 -> dismissBottomDialog());
        adapter.setOnItemClickListener((baseQuickAdapter, view1, i) -> {
            // Tapping the subarea that is already the filter, matched by name, clears the filter
            // and grey styling returns. Any other tap makes it the filter with blue styling.
            if (spacePartName.equals(mSubareaList.get(i).getPartName())) {
                spacePartId = "";
                spacePartName = "";
                tvSelectSubarea.setTextColor(Color.parseColor("#666666"));
                YJUtils.setTextViewDrawable(tvSelectSubarea, R.drawable.ic_select_gray, 2);
                mChangeSubareaSelectedIndex = -1;
            } else {
                tvSelectSubarea.setTextColor(Color.parseColor("#2B55A2"));
                YJUtils.setTextViewDrawable(tvSelectSubarea, R.drawable.ic_select_blue, 2);
                spacePartId = mSubareaList.get(i).getId();
                spacePartName = mSubareaList.get(i).getPartName();
                mChangeSubareaSelectedIndex = i;
            }
            // Either way the list reloads from page 1, which also clears the device selection.
            mPage = 0;
            getSpaceBindedEquip();
            dismissBottomDialog();
        });
        showBottomDialog(view);
    }

    @Override
    protected void initEvent() {
        tvSelectSubarea.setOnClickListener(v -> {
            // Guards the picker, which needs subarea data that may still be loading or may have
            // failed.
            if (mSubareaList.size() > 0) {
                selectSubarea();
            } else {
                showInfo("没有获取到分区数据！");
            }
        });
        mRefreshLayout.setOnRefreshListener(refreshLayout -> {
            // Pull-to-refresh restarts at the first page, so onSuccess replaces the list instead
            // of appending.
            mPage = 0;
            getSpaceBindedEquip();
        });
        // Load-more leaves mPage as is; getSpaceBindedEquip increments it to fetch the next page.
        mRefreshLayout.setOnLoadMoreListener(refreshLayout -> getSpaceBindedEquip());
        tvSure.setOnClickListener(v -> {
            // The dialog gets the whole list and the target name; the update itself only runs from
            // onSure.
            SubareaBindChangeDialog subareaChangeDialog = new SubareaBindChangeDialog(this, mList, subareaListBean.getPartName());
            subareaChangeDialog.setOnBtnClickListener(new SubareaChangeDialog.BtnClickListener() {
                @Override
                public void onSure() {
                    sure();
                    subareaChangeDialog.dismiss();
                }

                @Override
                public void onCancel() {
                    subareaChangeDialog.dismiss();
                }
            });
            subareaChangeDialog.show();
        });
    }

    private void sure() {
        showLoading();
        Map<String, Object> map = new HashMap<>();
        List<String> list = new ArrayList<>();
        // Collects the device ids of ticked rows in list order; unticked rows are skipped.
        for (int i = 0;i < mList.size();i++) {
            if (mList.get(i).isSelect()) {
                list.add(mList.get(i).getDeviceId());
            }
        }
        map.put("spaceId", mSpaceId);
        // The destination is the target subarea from the intent, not the filter chosen in the
        // picker.
        map.put("spacePartId", subareaListBean.getId());
        map.put("deviceNos", list);
        ReqUtils.getService().updateSpacePartIdBound(map).compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<Object>>() {

                    @Override
                    public void onSuccess(EntityObject<Object> response) {
                        // Called in both callbacks to end the loading state started in sure(),
                        // whatever the outcome.
                        showLoadSuccess();
                        int code = response.getStatus();
                        if (CodeUtils.isSuccess(code)) {
                            showSuccess("更改成功！");
                            // Closes this screen and the one beneath it, then asks the equipment
                            // list to reload so the moved devices show in their new subarea.
                            AppManager.getAppManager().finishTopTWoActivity();
                            EventBus.getDefault().post(new RefreshDataEvent("SpaceEquipBindFragment", "refreshData"));
                        } else {
                            showError(response.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        showLoadSuccess();
                        showError("服务异常！");
                    }
                });
    }
}
