/*
 * Shows a paged list of vehicle records with pull-to-refresh, load-more and a status filter popup.
 * getData is the single loader: it advances the inherited page counter, posts JSON to getCarList,
 * and then either replaces (page 1) or appends to mList, which backs the adapter and turns item
 * clicks into car ids. Refresh, filter changes and delCar set the counter to 0 before calling
 * getData, so the next request is page 1. Failures step it back, so a retry asks for the same
 * page. Toolbar buttons open the create screen, gated by a stored flag, and the search screen.
 */
package com.valdario.vehicle.activity.records;

import android.content.Context;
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
import com.valdario.common.bean.vehicle.VehicleRecordsListBean;
import com.valdario.common.constant.RoutePath;
import com.valdario.common.net.EntityObject;
import com.valdario.common.net.PageBean;
import com.valdario.common.net.ReqObserver;
import com.valdario.common.net.ReqUtils;
import com.valdario.common.net.RxSchedulers;
import com.valdario.common.utils.CodeUtils;
import com.valdario.common.utils.JsonUtil;
import com.valdario.common.utils.ShareUtils;
import com.valdario.common.utils.WaterMarkUtil;
import com.valdario.vehicle.R;
import com.valdario.vehicle.adapter.SelectStatueAdapter;
import com.valdario.vehicle.adapter.VehicleRecordsAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

@Route(path = RoutePath.VehicleRecordsActivity)
public class VehicleRecordsActivity extends ToolbarBaseActivity {

    /**
     * Both views are bound by literal numeric ids; these must match views in the inflated layout,
     * or binding fails.
     */
    @BindView(4904)
    RecyclerView mRv;
    @BindView(5154)
    TextView mtvSelected;

    /**
     * Not bound by annotation: initView assigns it with findViewById, and initEvent and every
     * request callback dereference it.
     */
    SmartRefreshLayout mRefreshLayout;

    /**
     * Sent as carStatus in each request; 0 means no filter, and 1 to 4 are set from the popup
     * labels in initEvent.
     */
    private int carStatus = 0;

    /**
     * Label of the active filter, passed to SelectStatueAdapter and recomputed from carStatus each
     * time the popup opens.
     */
    String checkedName = "";

    private VehicleRecordsAdapter mAdapter;

    /**
     * Backing list shared with the adapter; page 1 replaces its contents and later pages append to
     * it.
     */
    private List<VehicleRecordsListBean> mList;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_vehicle_records;
    }

    @Override
    protected void initView() {
        setToolBarTitle("车辆档案");
        setTBRightFirstIv(R.drawable.ic_common_tb_add);
        setTBRightSecondIv(R.drawable.icon_search_black);
        mRefreshLayout = findViewById(R.id.refresh_layout);
        initRv();
    }

    @Override
    protected void onTBRightFirstBtnClick() {
        super.onTBRightFirstBtnClick();
        // Reads the stored flag "mHasCarPermission" with default false, so if it was never saved
        // the user gets the no-permission message.
        if(ShareUtils.getIBoolean("mHasCarPermission",false)){
            skipActivity("/vehicle/NewVehicleActivity");
        }else{
            showInfo("您暂无此权限！");
        }
    }

    @Override
    protected void onTBRightSecondBtnClick() {
        super.onTBRightSecondBtnClick();
        skipActivity("/vehicle/SearchVehicleRecordsActivity");
    }

    @Override
    protected void initData() {
        getData();
    }

    private void getData() {
        // The counter advances before the request. Example: after refreshData sets mPage to 0,
        // this sends pageNo 1 and shows the loading view; the next load-more sends pageNo 2.
        mPage++;
        if (mPage == 1) {
            showLoading();
        }
        Map map = new HashMap<>();
        map.put("pageNo", mPage);
        map.put("pageSize", 10);
        map.put("carStatus", carStatus);
        String json = JsonUtil.beanToJson(map);

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);

        ReqUtils.getService()
                .getCarList(body)
                .compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<PageBean<VehicleRecordsListBean>>>() {
                    @Override
                    public void onSuccess(EntityObject<PageBean<VehicleRecordsListBean>> response) {
                        // Both are finished because either a pull-to-refresh or a load-more may
                        // have started this request.
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();
                        int status = response.getStatus();

                        showLoadSuccess();

                        if (CodeUtils.isSuccess(status)) {
                            // Success with null data: page 1 shows the empty view, later pages
                            // show the server message, and mPage keeps its advanced value.
                            if (response.getData() != null) {
                                List<VehicleRecordsListBean> list = response.getData().getRecords();
                                // Only the first page clears old rows and chooses between the
                                // empty view and the list; later pages just append.
                                if (mPage == 1) {
                                    mList.clear();
                                    if (list.isEmpty()) {
                                        setCentreViewShow(R.drawable.ic_common_empty, "抱歉~ 没有内容");
                                    } else {
                                        setCentreViewDismiss();
                                    }
                                }

                                mList.addAll(list);
                                // setData gets the same mList every time, then
                                // notifyDataSetChanged redraws all rows.
                                mAdapter.setData(mList);
                                mAdapter.notifyDataSetChanged();
                            } else {
                                if (mPage == 1) {
                                    setCentreViewShow(R.drawable.ic_common_empty, "抱歉~ 没有内容");
                                } else {
                                    showError(response.getMessage());
                                }
                            }
                        } else {
                            if (mPage == 1) {
                                setCentreViewShow(R.drawable.ic_common_empty, response.getMessage());
                            } else {
                                showError(response.getMessage());
                            }
                            // A server-side error steps the counter back, so the next load-more
                            // asks for the same page again.
                            mPage--;
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();
                        showLoadSuccess();
                        showError("服务异常!");
                        // Example: a failed request for page 3 leaves mPage at 2, and the next
                        // load-more retries page 3.
                        mPage--;
                    }
                });
    }

    private void initRv() {
        mAdapter = new VehicleRecordsAdapter(this);
        mList = new ArrayList<>();
        // The adapter holds mList itself, so later clear and addAll calls change what it shows.
        mAdapter.setData(mList);
        mRv.setAdapter(mAdapter);
    }

    private void refreshData() {
        // Resetting to 0 makes getData's increment request page 1, which clears mList before
        // filling it.
        mPage = 0;
        getData();
    }

    @Override
    protected void initEvent() {
        // Load-more requests the next page with the current carStatus.
        mRefreshLayout.setOnLoadMoreListener(refreshLayout -> getData());
        mRefreshLayout.setOnRefreshListener(refreshLayout -> refreshData());
        mtvSelected.setOnClickListener(v -> {
            LayoutInflater mLayoutInflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // The popup content is inflated anew on each tap, with no parent view.
            View popView = mLayoutInflater.inflate(R.layout.pop_select, null);

            ImageView image = popView.findViewById(R.id.image);

            //水印
            int watermarkStatus = ShareUtils.getInt("watermarkStatus");
            // The watermark is drawn only when the stored watermarkStatus is 0: user name, a
            // space, then the stored phone from index 7 on, at 300 by 500. substring(7) expects
            // the stored phone to have at least seven characters.
            if (watermarkStatus == 0) {
                String mWatermarkText = ShareUtils.getString("userName") + " ";
                image.setImageDrawable(WaterMarkUtil.getMarkTextBitmapDrawable(VehicleRecordsActivity.this, mWatermarkText + ShareUtils.getString("userPhone").substring(7), 300, 500));
            }
            RecyclerView recyclerView = popView.findViewById(R.id.id_recycler);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            View llView = popView.findViewById(R.id.ll_view);
            popView.setFocusable(false);
            popView.setFocusableInTouchMode(true);

            // Full width and as tall as the refresh layout's measured height, anchored directly
            // under mtvSelected.
            PopupWindow popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, mRefreshLayout.getMeasuredHeight());
            popupWindow.setFocusable(false);
            popupWindow.setOutsideTouchable(true);
            popupWindow.showAsDropDown(mtvSelected, 0, 0);
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Restores full window opacity when the popup closes.
                    WindowManager.LayoutParams lp = getWindow().getAttributes();
                    lp.alpha = 1.0f;
                    getWindow().setAttributes(lp);
                }
            });
            // Tapping llView closes the popup without changing the filter.
            llView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                }
            });
            // Labels shown in the popup; their order differs from the status numbers they map to.
            List<String> selectList = new ArrayList<>();
            selectList.add("可用");
            selectList.add("外出");
            selectList.add("出警");
            selectList.add("故障");

            // For carStatus 0 no branch runs, so checkedName keeps the "" it was cleared to.
            if(carStatus==3){
                checkedName = "可用";
            }else if(carStatus ==1){
                checkedName = "出警";
            }else if( carStatus ==2){
                checkedName = "外出";
            }else if(carStatus ==4){
                checkedName = "故障";
            }
            // The adapter receives the label of the active filter; for carStatus 2 that is 外出.
            SelectStatueAdapter adapter1 = new SelectStatueAdapter(R.layout.item_statue, selectList, checkedName);

            recyclerView.setAdapter(adapter1);
            adapter1.setOnItemClickListener((adapter, view, position) -> {
                // Tapping the active label clears the filter to 0 and ""; any other label sets its
                // status, and checkedName is recomputed from carStatus when the popup next opens.
                // Example: with carStatus 3 (可用), tapping 可用 sends carStatus 0, while tapping 故障
                // sends 4.
                if (selectList.get(position).equals(checkedName)) {
                    carStatus = 0;
                    checkedName = "";
                }else if (selectList.get(position).equals("可用")) {
                    carStatus = 3;
                } else if (selectList.get(position).equals("出警")) {
                    carStatus = 1;
                } else if (selectList.get(position).equals("外出")) {
                    carStatus = 2;
                } else if (selectList.get(position).equals("故障")) {
                    carStatus = 4;
                }
                popupWindow.dismiss();
                // Resetting to 0 makes the filtered request page 1, so it replaces the list.
                mPage = 0;
                getData();
            });
        });

        mAdapter.setOnItemClickListener(position -> {
            Bundle bundle = new Bundle();
            // position indexes mList, the list the adapter displays.
            bundle.putString("carId", mList.get(position).getCarId());
            skipActivity("/vehicle/VehicleRecordsDetailActivity", bundle);
        });
    }

    /**
     * Deletes one car by id. On success the list reloads from page 1 so the removed row
     * disappears; an error only shows a message and leaves paging as it was.
     */
    private void delCar(String carId) {
        ReqUtils.getService()
                .delCar(carId)
                .compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<Object>>() {
                    @Override
                    public void onSuccess(EntityObject<Object> response) {
                        int status = response.getStatus();
                        if (CodeUtils.isSuccess(status)) {
                            showSuccess("删除成功");
                            mPage = 0;
                            getData();
                        } else {
                            showError(response.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        showError("服务异常!");
                    }
                });
    }
}
