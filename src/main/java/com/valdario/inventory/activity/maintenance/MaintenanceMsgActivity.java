/*
 * Lists maintenance progress notifications of news type 9 page by page, with pull-to-refresh and
 * load-more, and marks that type as read when the screen opens. getMsgList fetches one page and
 * appends it to mList, which the adapter shares. It then inserts a single null entry before the
 * first item whose news status is 1, which the adapter receives as part of the list. The item
 * callbacks parse each message's JSON content: one offers to call the maintenance worker, the
 * other rebuilds a MaintenanceRecordBean and opens the evaluation screen. The toolbar's right icon
 * opens a dialog for calling customer service.
 */
package com.valdario.inventory.activity.maintenance;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.valdario.common.base.ToolbarBaseActivity;
import com.valdario.common.bean.EvaluateInfoBean;
import com.valdario.common.bean.MaintenanceRecordBean;
import com.valdario.common.bean.MsgListBean;
import com.valdario.common.constant.RoutePath;
import com.valdario.common.net.EntityObject;
import com.valdario.common.net.PageBean;
import com.valdario.common.net.ReqObserver;
import com.valdario.common.net.ReqUtils;
import com.valdario.common.net.RxSchedulers;
import com.valdario.common.utils.CodeUtils;
import com.valdario.common.utils.YJUtils;
import com.valdario.dialog.RxDialogSureCancel;
import com.valdario.inventory.R;
import com.valdario.inventory.R2;
import com.valdario.inventory.adapter.MaintenanceMsgAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能描述：终端维保进度通知界面
 */
@Route(path = RoutePath.MaintenanceMsgActivity)
public class MaintenanceMsgActivity extends ToolbarBaseActivity {

    @BindView(R2.id.mRefreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R2.id.mRv)
    RecyclerView mRv;

    private MaintenanceMsgAdapter mAdapter;
    /**
     * The same list object is given to the adapter, so positions passed to the item callbacks
     * index straight into it, separator included; it may hold one null.
     */
    private List<MsgListBean> mList;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_maintenance_msg;
    }

    @Override
    protected void initView() {
        setToolBarTitle("终端维保进度通知");
        // This icon's clicks go to onTBRightFirstBtnClick, which opens the customer-service
        // dialog.
        setTBRightFirstIv(R.drawable.ic_service_black);

        initRv();
    }

    /**
     * 初始化rv
     */
    private void initRv() {
        mRv.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new MaintenanceMsgAdapter(this);
        mList = new ArrayList<>();
        mAdapter.setData(mList);
        mRv.setAdapter(mAdapter);
    }

    @Override
    protected void onTBRightFirstBtnClick() {
        super.onTBRightFirstBtnClick();
        // The displayed text and the dialed number are separate literals, so both must be changed
        // together.
        RxDialogSureCancel dialogSureCancel = new RxDialogSureCancel(MaintenanceMsgActivity.this);
        dialogSureCancel.setTitle("联系客服");
        dialogSureCancel.setContent("4000-123-456");
        dialogSureCancel.setContentCenter();
        dialogSureCancel.setSure("呼叫");
        dialogSureCancel.setContentColor("#2B55A2");
        dialogSureCancel.setCancelListener(v -> {
            dialogSureCancel.dismiss();
        });
        dialogSureCancel.setSureListener(v -> {
            dialogSureCancel.dismiss();
            YJUtils.callPhone(MaintenanceMsgActivity.this,"4000123456");
        });
        dialogSureCancel.show();
    }

    @Override
    protected void initData() {
        // The page load and the mark-as-read request start back to back and are not ordered with
        // respect to each other.
        refreshData();

        handleMsgReade();
    }

    private void refreshData() {
        // Resetting to 0 means the increment in getMsgList requests page 1, and only page 1 clears
        // the list.
        mPage = 0;
        getMsgList();
    }

    private void getMsgList() {
        // Incremented before the request; onFailure undoes it, so if page 3 fails, mPage drops
        // back to 2 and the next load-more asks for page 3 again.
        mPage++;

        Map<String, Object> map = new HashMap<>();
        // Type 9 is the same code that handleMsgReade passes to msgReaded, so listing and
        // read-marking cover one message type.
        map.put("newsType",9);
        map.put("pageNo", mPage);
        map.put("pageSize", mPageSize);
        showLoading();

        ReqUtils.getService().getMsgList(
                map)
                .compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<PageBean<MsgListBean>>>() {
                    @Override
                    public void onSuccess(EntityObject<PageBean<MsgListBean>> response) {
                        showLoadSuccess();
                        // Both finish calls run on every response, so whichever gesture started
                        // the load stops its indicator.
                        mRefreshLayout.finishLoadMore();
                        mRefreshLayout.finishRefresh();
                        if (CodeUtils.isSuccess(response.getStatus())) {
                            List<MsgListBean> msgListBean = response.getData().getRecords();
                            // Only the first page clears old items, including any earlier
                            // separator, and decides whether to show the empty view; later pages
                            // just append, so an empty later page changes nothing.
                            if (mPage == 1) {
                                mList.clear();
                                if (msgListBean.isEmpty()) {
                                    setCentreViewShow(R.drawable.ic_msg_empty, "暂无消息");
                                } else {
                                    setCentreViewDismiss();
                                }
                            }
                            mList.addAll(msgListBean);

                            // 在第一条状态为1的消息前插入一个分隔项（null）
                            for (int i = 0; i < mList.size(); i++) {
                                // A separator already present is skipped by the null check, and
                                // contains blocks a second one. For example, [a, b, c] with c at
                                // status 1 becomes [a, b, null, c] and keeps one null after
                                // further pages; with no status-1 item, no separator is added.
                                MsgListBean bean = mList.get(i);
                                if (bean != null) {
                                    if (bean.getNewsStatus() == 1) {
                                        if (!mList.contains(null)) {
                                            mList.add(i, null);
                                        }
                                        break;
                                    }
                                }
                            }

                            // The whole list is redrawn because items were appended and a
                            // separator may have been inserted in the middle.
                            mAdapter.setData(mList);
                            mAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        showLoadSuccess();
                        mRefreshLayout.finishLoadMore();
                        mRefreshLayout.finishRefresh();
                        mPage--;
                    }
                });
    }

    /**
     * 消息阅读
     */
    private void handleMsgReade() {
        // Marks type-9 messages as read on the server; both outcomes are ignored, so nothing is
        // shown to the user either way.
        ReqUtils.getService().msgReaded(9)
                .compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<Object>>() {
                    @Override
                    public void onSuccess(EntityObject<Object> response) {
                    }

                    @Override
                    public void onFailure(Throwable e) {
                    }
                });
    }

    @Override
    protected void initEvent() {
        mAdapter.setOnItemClickListener(new MaintenanceMsgAdapter.OnItemClickListener() {

            // Taps on the item body do nothing.
            @Override
            public void onItemClick(int position) {

            }

            @Override
            public void onItemCall(int position) {
                // Stays empty when the content is not JSON or has no maintenancePhone key, which
                // leads to the no-contact message below.
                String maintenancePhone = "";
                try {
                    JSONObject jsonObject =new JSONObject(mList.get(position).getNewsContent());
                    maintenancePhone = jsonObject.getString("maintenancePhone");
                } catch (JSONException e) {

                }

                if(TextUtils.isEmpty(maintenancePhone)){
                    showInfo("暂无维保人员联系方式！");
                }else{
                    RxDialogSureCancel dialogSureCancel = new RxDialogSureCancel(MaintenanceMsgActivity.this);
                    dialogSureCancel.setTitle("联系维保人员");
                    dialogSureCancel.setContent(maintenancePhone + "\n\n");
                    dialogSureCancel.setContentCenter();
                    dialogSureCancel.setSure("呼叫");
                    dialogSureCancel.setContentColor("#2B55A2");
                    dialogSureCancel.setCancelListener(v -> {
                        dialogSureCancel.dismiss();
                    });
                    // Copied into a local that is never reassigned so the lambda can capture it,
                    // since maintenancePhone is reassigned above.
                    String phone = maintenancePhone;
                    dialogSureCancel.setSureListener(v1 -> {
                        dialogSureCancel.dismiss();
                        YJUtils.callPhone(MaintenanceMsgActivity.this,phone);
                    });
                    dialogSureCancel.show();
                }
            }

            @Override
            public void onItemEvaluate(int position) {
                // Built from the message JSON rather than fetched, so only the fields set below
                // are filled.
                MaintenanceRecordBean data = new MaintenanceRecordBean();
                try {
                    JSONObject jsonObject =new JSONObject(mList.get(position).getNewsContent());
                    // getString throws if any key is missing, and the empty catch below then skips
                    // navigation without any message.
                    String maintenanceCode = jsonObject.getString("maintenanceCode");
                    String maintenanceName = jsonObject.getString("maintenanceName");
                    String maintenancePhone = jsonObject.getString("maintenancePhone");
                    String maintenanceTime = jsonObject.getString("maintenanceTime");
                    String maintenanceType = jsonObject.getString("maintenanceType");
                    // 缺少 status 时不跳转
                    jsonObject.getInt("status");

                    List<String> mInList = new ArrayList<>();
                    // Service names are split on the ideographic comma and mapped back to the
                    // codes 1 to 4, and unknown names are dropped; for "网关维保、标签维保" the codes are 1
                    // and 3.
                    String[] typeNames = maintenanceType.split("、");// 几种维保服务
                    for (String value : typeNames) {
                        switch (value) {
                            case "网关维保":
                                mInList.add("1");
                                break;
                            case "天线维保":
                                mInList.add("2");
                                break;
                            case "标签维保":
                                mInList.add("3");
                                break;
                            case "其他设备维保":
                                mInList.add("4");
                                break;
                        }
                    }

                    // Joins the codes with commas and no trailing comma, giving "1,3" for that
                    // example, the same format MaintenanceDataActivity splits on.
                    StringBuffer buffer = new StringBuffer();// 把这些服务拼成字符串
                    for (int i = 0; i < mInList.size(); i++) {
                        if (i < mInList.size() - 1) {
                            buffer.append(mInList.get(i));
                            buffer.append(",");
                        } else {
                            buffer.append(mInList.get(i));
                        }
                    }

                    // The record id is taken from the message's batch news id.
                    data.setId(mList.get(position).getBatchNewId());
                    data.setMaintenanceCode(maintenanceCode);
                    data.setMaintenanceName(maintenanceName);
                    data.setMaintenancePhone(maintenancePhone);
                    data.setMaintenanceTime(maintenanceTime);
                    data.setMaintenanceType(buffer.toString());
                    // The original joined names are kept as the display text, alongside the code
                    // list above.
                    data.setMaintenanceTypeContent(maintenanceType);
                    // Status is fixed to "1", which MaintenanceDetailActivity treats as completed,
                    // whatever the JSON status holds.
                    data.setMaintenanceStatus("1");

                    Bundle bundle = new Bundle();
                    bundle.putSerializable("data",data);
                    skipActivity("/inventory/MaintenanceValuateActivity",bundle);
                } catch (JSONException e) {
                }
            }
        });
        // Pull-to-refresh restarts from page 1, while load-more requests the page after the last
        // one loaded.
        mRefreshLayout.setOnRefreshListener(refreshLayout -> refreshData());

        mRefreshLayout.setOnLoadMoreListener(refreshLayout -> getMsgList());
    }

    /**
     * 获取当前服务评价
     */
    private void getEvaluate(MaintenanceRecordBean data) {
        ReqUtils.getService().maintenanceLogEvaluateInfo(data.getId())
                .compose(RxSchedulers.applySchedulers())
                .to(this.bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<EvaluateInfoBean>>() {
                    @Override
                    public void onSuccess(EntityObject<EvaluateInfoBean> response) {
                        showLoadSuccess();
                        if (CodeUtils.isSuccess(response.getStatus())) {
                            if(response.getData() != null && !response.getData().getAppraiserId().equals("")){
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("data",data);
                                skipActivity("/inventory/MaintenanceDetailActivity",bundle);
                            }else{
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("data",data);
                                skipActivity("/inventory/MaintenanceValuateActivity",bundle);
                            }
                        } else {
                            showError(response.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        showLoadSuccess();
                    }
                });
    }
}
