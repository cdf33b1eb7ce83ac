/*
 * Shows a paged list of maintenance records for the current project, optionally filtered by
 * status, and routes each row's buttons to evaluation, detail or a call dialog. initData loads
 * page one. Pull-to-refresh and the status filter reset the inherited mPage counter to 0 before
 * calling refreshData, while load-more calls it directly so the page advances. refreshData appends
 * each page to mList, and a request id drops replies from a superseded refresh. The status label
 * opens a drop-down whose choice is written back into the label, which refreshData reads to build
 * its status parameter.
 */
package com.valdario.inventory.activity.maintenance;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.valdario.common.base.ToolbarBaseActivity;
import com.valdario.common.bean.EvaluateInfoBean;
import com.valdario.common.bean.MaintenanceRecordBean;
import com.valdario.common.constant.RoutePath;
import com.valdario.common.net.EntityObject;
import com.valdario.common.net.PageBean;
import com.valdario.common.net.ReqObserver;
import com.valdario.common.net.ReqUtils;
import com.valdario.common.net.RxSchedulers;
import com.valdario.common.utils.CodeUtils;
import com.valdario.common.utils.DisplayUtil;
import com.valdario.common.utils.ShareUtils;
import com.valdario.common.utils.WaterMarkUtil;
import com.valdario.common.utils.YJUtils;
import com.valdario.common.view.ItemDecoration;
import com.valdario.dialog.RxDialogSureCancel;
import com.valdario.inventory.R;
import com.valdario.inventory.adapter.MaintenanceRecordAdapter;
import com.valdario.inventory.adapter.SelectInventoryAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Route(path = RoutePath.MaintenanceRecordActivity)
public class MaintenanceRecordActivity extends ToolbarBaseActivity {
    @BindView(4905)
    RecyclerView mRv;
    @BindView(5207)
    TextView tvStatue;
    private MaintenanceRecordAdapter mAdapter;
    SmartRefreshLayout mRefreshLayout;
    /**
     * Rows shown by the adapter; click callbacks index into it by adapter position, so it must
     * stay in step with what the adapter displays.
     */
    private List<MaintenanceRecordBean> mList;
    /**
     * Generation counter for refreshes, bumped on each page-one request and compared in the
     * callbacks so that replies from an older refresh are ignored.
     */
    private int mRequestId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_maintenance_record;
    }

    @Override
    protected void initView() {
        setToolBarTitle("维保记录");
        mRefreshLayout = findViewById(R.id.refresh_layout);
        mList = new ArrayList<>();
        initRv();
    }

    private void initRv() {
        mRv.setLayoutManager(new LinearLayoutManager(this));
        mRv.addItemDecoration(new ItemDecoration(this, DisplayUtil.dip2px(this, 8f)));
        // mList is handed to the adapter here and passed again on every setNewData call.
        mAdapter = new MaintenanceRecordAdapter(R.layout.item_maintenance_record, mList);
        mRv.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
        refreshData();
    }

    private void refreshData() {
        // The page is advanced before the request, and callers reset it to 0 for a fresh load, so
        // a refresh sends pageNo 1 and each later load-more sends 2, 3 and so on.
        mPage += 1;
        final int page = mPage;
        // Only a first-page request starts a new generation; later pages reuse the current id, so
        // if a refresh starts while page 3 is still loading, the page-3 reply carries the older id
        // and is discarded.
        final int requestId = page == 1 ? ++mRequestId : mRequestId;
        Map<String, Object> map = new HashMap<>();
        // A fixed platform value is sent with every query.
        map.put("maintenancePlatform","掌上庇虎");
        map.put("pageNo", mPage);
        map.put("pageSize", 10);
        // The filter label doubles as the filter state: its three status texts map to codes 0, 1
        // and 3, and any other text, such as the neutral label set when a filter is toggled off,
        // sends no status so records of every status come back.
        if(tvStatue.getText().equals("待上门")){
            map.put("maintenanceStatus", 0);
        }else if(tvStatue.getText().equals("已完成")){
            map.put("maintenanceStatus", 1);
        }else if(tvStatue.getText().equals("已取消")){
            map.put("maintenanceStatus", 3);
        }
        map.put("projectId", ShareUtils.getString("projectId"));
        ReqUtils.getService()
                .queryMaintenanceLog(map)
                .compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<PageBean<MaintenanceRecordBean>>>() {
                    @Override
                    public void onSuccess(EntityObject<PageBean<MaintenanceRecordBean>> response) {
                        // Drops a reply whose refresh generation has been replaced, so it neither
                        // stops the new load's indicators nor mixes old rows into the list.
                        if (requestId != mRequestId) {
                            return;
                        }
                        // Both indicators are stopped whichever gesture started the load.
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();
                        if (CodeUtils.isSuccess(response.getStatus())) {
                            List<MaintenanceRecordBean> records = response.getData().getRecords();
                            // Page one replaces the list and decides the empty-state view; later
                            // pages only append, so an empty later page leaves the rows and the
                            // empty view as they were.
                            if (page == 1) {
                                mList.clear();
                                if (records.isEmpty()) {
                                    setCentreViewShow(R.drawable.ic_common_empty, "抱歉~ 没有内容");
                                } else {
                                    setCentreViewDismiss();
                                }
                            }

                            mList.addAll(records);
                            mAdapter.setNewData(mList);
                        } else {
                            // A non-success status shows the server's message and leaves the list
                            // unchanged.
                            showError(response.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        if (requestId != mRequestId) {
                            return;
                        }
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();
                        // Rolls the counter back so the next load-more asks for the same page
                        // again; for example a failed page 3 leaves mPage at 2.
                        mPage = page - 1;
                        showError("加载失败，请重试");
                    }
                });
    }

    @Override
    protected void initEvent() {
        mRefreshLayout.setOnRefreshListener(refreshLayout -> {
            // Reset to 0 so refreshData requests page 1 and starts a new generation.
            mPage = 0;
            refreshData();
        });
        // Load-more does not reset the counter, so it fetches the next page under the current
        // generation.
        mRefreshLayout.setOnLoadMoreListener(refreshLayout -> refreshData());
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if(view.getId() == R.id.tv_evaluate){
                Bundle bundle = new Bundle();
                // The whole record goes across as a Serializable under "data", which
                // MaintenanceValuateActivity reads back to fill its header.
                bundle.putSerializable("data", mList.get(position));
                skipActivity("/inventory/MaintenanceValuateActivity", bundle);
            }else if(view.getId() == R.id.tv_person){
                //拨打电话
                if(mList.get(position).getMaintenancePhone().equals(""))return;
                // An empty phone number returns early above, so the dialog only opens with a
                // number to show; the trailing newlines pad the dialog body.
                RxDialogSureCancel dialogSureCancel = new RxDialogSureCancel(this);
                dialogSureCancel.setTitle("联系维保人员");
                dialogSureCancel.setContent(mList.get(position).getMaintenancePhone()+"\n\n");
                dialogSureCancel.setContentCenter();
                dialogSureCancel.setSure("呼叫");
                dialogSureCancel.setContentColor("#2B55A2");
                dialogSureCancel.setCancelListener(v -> {
                    dialogSureCancel.dismiss();

                });
                dialogSureCancel.setSureListener(v -> {
                    dialogSureCancel.dismiss();
                    // The phone is read again from mList at tap time, using the position captured
                    // when the dialog opened.
                    YJUtils.callPhone(this,mList.get(position).getMaintenancePhone());
                });
                dialogSureCancel.show();
            }else if(view.getId() == R.id.tv_look){
                Bundle bundle = new Bundle();
                bundle.putSerializable("data", mList.get(position));
                skipActivity("/inventory/MaintenanceDetailActivity", bundle);
            }
        });
        tvStatue.setOnClickListener(v -> {
            //弹出弹框
            LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            View contentView = inflater.inflate(R.layout.pop_select_inve, null);
            ImageView imageView =  contentView.findViewById(R.id.image);
            // A watermark of the user's name plus the phone string from index 7 onward is drawn
            // only when watermarkStatus is 0; an 11-character phone leaves its last four
            // characters.
            if(ShareUtils.getInt("watermarkStatus")==0){
                String lableName = ShareUtils.getString("userName")+" ";
                imageView.setImageDrawable(WaterMarkUtil.getMarkTextBitmapDrawable(this,
                        lableName+ShareUtils.getString("userPhone").substring(7),
                        300,
                        500));
            }

            RecyclerView recyclerView = contentView.findViewById(R.id.id_recycler);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            View mllview = contentView.findViewById(R.id.ll_view);

            contentView.setFocusable(false);
            contentView.setFocusableInTouchMode(true);

            //设置popupwindow的大小宽高
            final PopupWindow popupWindow = new PopupWindow(contentView,
                    ViewGroup.LayoutParams.MATCH_PARENT, mRefreshLayout.getMeasuredHeight());
            // The popup is sized to the refresh layout's measured height and anchored directly
            // under the label, so it covers the list area below.
            popupWindow.setFocusable(false);
            popupWindow.setOutsideTouchable(true);
            popupWindow.showAsDropDown(tvStatue, 0, 0);
            // On dismiss the window alpha is set back to fully opaque.
            popupWindow.setOnDismissListener(() -> {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            });
            // A tap on ll_view closes the popup without changing the filter.
            mllview.setOnClickListener(v1 -> popupWindow.dismiss());
            List<String> data = new ArrayList<>();
            data.add("待上门");
            data.add("已完成");
            data.add("已取消");

            // The adapter gets the three options together with the current label text.
            SelectInventoryAdapter adapter = new SelectInventoryAdapter(R.layout.item_screen, data,tvStatue.getText().toString().trim());
            recyclerView.setAdapter(adapter);
            adapter.setOnItemClickListener((adapter1, view, position) -> {
                popupWindow.dismiss();
                // Choosing the option already shown toggles the filter off: the label returns to
                // the neutral text, colour and icon, which refreshData maps to no status. Any
                // other choice becomes the label and is highlighted in blue.
                if(tvStatue.getText().toString().trim().equals(data.get(position))){
                    tvStatue.setText("筛选");
                    tvStatue.setTextColor(Color.parseColor("#333333"));
                    YJUtils.setTextViewDrawable(tvStatue,R.drawable.ic_select,2);
                }else{
                    tvStatue.setText(data.get(position));
                    tvStatue.setTextColor(Color.parseColor("#2B55A2"));
                    YJUtils.setTextViewDrawable(tvStatue,R.drawable.ic_select_blue,2);
                }
                // Reset so the filtered query starts again at page 1 under a new generation.
                mPage = 0;
                refreshData();
            });
        });
    }

    /**
     * Fetches the evaluation of the record at position and opens the detail screen when one exists
     * with a non-empty appraiser id, otherwise the evaluation screen. A non-success status also
     * opens the evaluation screen.
     */
    private void getEvaluate(int position) {
        ReqUtils.getService()
                .maintenanceLogEvaluateInfo(mList.get(position).getId())
                .compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<EvaluateInfoBean>>() {
                    @Override
                    public void onSuccess(EntityObject<EvaluateInfoBean> response) {
                        // The loading state is cleared on both success and failure; a failure
                        // opens no screen.
                        showLoadSuccess();
                        if (CodeUtils.isSuccess(response.getStatus())) {
                            if(response.getData()!=null&&!response.getData().getAppraiserId().equals("")){
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("data", mList.get(position));
                                skipActivity("/inventory/MaintenanceDetailActivity", bundle);
                            }else{
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("data", mList.get(position));
                                skipActivity("/inventory/MaintenanceValuateActivity", bundle);
                            }
                        }else{
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("data", mList.get(position));
                            skipActivity("/inventory/MaintenanceValuateActivity", bundle);
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        showLoadSuccess();
                    }
                });
    }
}
