/*
 * Lists, page by page, the labels that an inventory record did not scan in one space, and lets the
 * user mark a label as faulty through a dialog. initView reads inventoryId and spaceId from the
 * intent extras, initData loads page one, and initEvent binds pull-to-refresh and load-more to the
 * same loader. Tapping a child view in a row whose type is 0 opens the fault dialog; confirming
 * sends the label request, and a successful response reloads the list from page one.
 */
package com.valdario.inventory.activity.rfid;

import android.annotation.SuppressLint;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.valdario.common.base.ToolbarBaseActivity;
import com.valdario.common.bean.RfidUnSweptInventoryBean;
import com.valdario.common.constant.RoutePath;
import com.valdario.common.net.EntityObject;
import com.valdario.common.net.PageBean;
import com.valdario.common.net.ReqObserver;
import com.valdario.common.net.ReqUtils;
import com.valdario.common.net.RxSchedulers;
import com.valdario.common.utils.CodeUtils;
import com.valdario.common.utils.DisplayUtil;
import com.valdario.common.utils.ToastUtils;
import com.valdario.common.view.ItemDecoration;
import com.valdario.inventory.R;
import com.valdario.inventory.adapter.RfidUnSweptInventoryAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Route(path = RoutePath.RfidUnSweptInventoryListActivity)
public class RfidUnSweptInventoryListActivity extends ToolbarBaseActivity {


    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.rv)
    RecyclerView mRv;

    private String mInventoryId;
    private String mSpaceId;

    private RfidUnSweptInventoryAdapter mAdapter;
    /**
     * Holds every page loaded so far; after each load it is passed to the adapter through
     * setNewData.
     */
    private List<RfidUnSweptInventoryBean> mList;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_rfid_un_swept_inventory_list;
    }

    @Override
    protected void initView() {
        Bundle extras = getIntent().getExtras();
        mInventoryId = extras.getString("inventoryId");
        mSpaceId = extras.getString("spaceId");
        setToolBarTitle("未扫到标签列表");
        initRv();
    }

    private void initRv() {
        mRv.setLayoutManager(new LinearLayoutManager(this));
        mRv.addItemDecoration(new ItemDecoration(this, DisplayUtil.dip2px(this, 8)));
        mAdapter = new RfidUnSweptInventoryAdapter(R.layout.item_rfid_un_swept_inventory, mList);
        mList = new ArrayList<>();
        mRv.setAdapter(mAdapter);
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // Only rows whose type is 0 open the fault dialog; taps on other rows do nothing.
            if (mList.get(position).getType() == 0) {
                handleChangeLabelState(mList.get(position));
            }
        });
    }

    @Override
    protected void initData() {
        refreshData();
    }

    private void refreshData() {
        mPage = 0;
        getUnSweptInventoryList();
    }

    private void handleChangeLabelState(RfidUnSweptInventoryBean mEquipData) {
        final LabelFaultDialog labelFaultDialog = new LabelFaultDialog(this, mEquipData);
        // The dialog's maximum is the record's label count.
        labelFaultDialog.setMaxCount(mEquipData.getLabelNum());
        labelFaultDialog.setOnBtnClickListener(new LabelFaultDialog.BtnClickListener() {
            @Override
            public void onSure() {
                // Sends the record's band id, its full label count and type "2"; the dialog closes
                // right after the request starts, and toasts report the outcome.
                handleLabelFailure(mEquipData.getBandId(), mEquipData.getLabelNum(), "2");
                labelFaultDialog.dismiss();
            }

            @Override
            public void onCancel() {
                labelFaultDialog.dismiss();
            }
        });
        labelFaultDialog.show();
    }

    /**
     * The id and count are sent as strings; showLoading is matched by showLoadSuccess in both the
     * success and failure callbacks, so the loading view never stays up.
     */
    private void handleLabelFailure(long id, int count, String type) {
        showLoading();
        ReqUtils.getService().labelFailure(String.valueOf(id), String.valueOf(count), type)
                .compose(RxSchedulers.applySchedulers())
                .to(this.bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<Object>>() {
                    @Override
                    public void onSuccess(EntityObject<Object> entity) {
                        showLoadSuccess();
                        if (CodeUtils.isSuccess(entity.getStatus())) {
                            ToastUtils.showSuccess("标记成功");
                            // Reloading from page one brings the list up to date after the label
                            // is marked.
                            refreshData();
                        } else {
                            ToastUtils.showError(entity.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        showLoadSuccess();
                        ToastUtils.showError("标记失败");
                    }
                });
    }

    //获取未扫到标签列表
    private void getUnSweptInventoryList() {
        // Advanced before the request and rolled back in onFailure, so a failed load-more retries
        // the same page; refreshData sets it to 0 so this request asks for page 1.
        mPage++;
        Map<String, Object> map = new HashMap<>();
        map.put("pageNo", mPage);
        map.put("pageSize", mPageSize);
        map.put("recordId", mInventoryId);
        map.put("spaceId", mSpaceId);
        ReqUtils.getService().getUnSweptInventoryList(map)
                .compose(RxSchedulers.applySchedulers())
                .to(this.bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<PageBean<RfidUnSweptInventoryBean>>>() {
                    @Override
                    public void onSuccess(EntityObject<PageBean<RfidUnSweptInventoryBean>> entity) {
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();
                        if (CodeUtils.isSuccess(entity.getStatus())) {
                            List<RfidUnSweptInventoryBean> records = entity.getData().getRecords();
                            // Page 1 clears the list and toggles the empty placeholder; later
                            // pages are appended.
                            if (mPage == 1) {
                                mList.clear();
                                if (records.isEmpty()) {
                                    setCentreViewShow(R.drawable.ic_common_empty, "抱歉~ 没有内容");
                                } else {
                                    setCentreViewDismiss();
                                }
                            }
                            mList.addAll(records);
                            // The adapter receives the same accumulated list after every page.
                            mAdapter.setNewData(mList);
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();
                        // The rollback keeps the counter on the last page that loaded; the toast
                        // tells the user the load failed.
                        mPage--;
                        ToastUtils.showError("加载失败");
                    }
                });
    }

    @SuppressLint("CheckResult")
    @Override
    protected void initEvent() {
        // Pull-to-refresh restarts from page one, while load-more continues from the current page.
        mRefreshLayout.setOnRefreshListener(refreshLayout -> refreshData());
        mRefreshLayout.setOnLoadMoreListener(refreshLayout -> getUnSweptInventoryList());
    }

}
