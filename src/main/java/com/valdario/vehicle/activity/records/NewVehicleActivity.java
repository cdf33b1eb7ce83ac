/*
 * Shows a two-column grid of new spaces fetched for the stored project and lets the user add them
 * as vehicles, one at a time by tapping a cell or all at once with the sync text. initRvMySpace
 * creates the list and adapter, initData loads the list from the server into them, and upLoadData
 * posts the chosen space ids to the add-car endpoint. A successful upload broadcasts a refresh
 * event and then calls initData again, so the grid shows the server's current list.
 */
package com.valdario.vehicle.activity.records;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.valdario.common.base.ToolbarBaseActivity;
import com.valdario.common.bean.vehicle.CarNewSpaceBean;
import com.valdario.common.bean.vehicle.VehicleRecordsListBean;
import com.valdario.common.constant.RoutePath;
import com.valdario.common.event.RefreshDataEvent;
import com.valdario.common.net.EntityObject;
import com.valdario.common.net.ReqObserver;
import com.valdario.common.net.ReqUtils;
import com.valdario.common.net.RxSchedulers;
import com.valdario.common.utils.CodeUtils;
import com.valdario.common.utils.DisplayUtil;
import com.valdario.common.utils.JsonUtil;
import com.valdario.common.utils.ShareUtils;
import com.valdario.common.view.spacedevider.GridTwoSpacesItemDecoration;
import com.valdario.vehicle.R;
import com.valdario.vehicle.R2;
import com.valdario.vehicle.adapter.NewVehicleAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

@Route(path = RoutePath.NewVehicleActivity)
public class NewVehicleActivity extends ToolbarBaseActivity {

    @BindView(R2.id.rl)
    RecyclerView mRecyclerView;
    @BindView(R2.id.ll_hint)
    LinearLayout llHint;
    @BindView(R2.id.tv_sync)
    TextView tvSync;
    @BindView(R2.id.btn_new)
    Button btnNew;

    private NewVehicleAdapter mAdapter;

    /**
     * Each successful load replaces this list. The item click handler and the sync button both
     * read it, so it must be the instance the adapter was last given, or positions would not match
     * the cells on screen.
     */
    private List<CarNewSpaceBean> mList;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_vehicle;
    }

    @Override
    protected void initView() {
        setToolBarTitle("新建车辆");
        initRvMySpace();
    }

    private void initRvMySpace() {
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        // Eight dp is converted to pixels and passed to the decoration as its spacing.
        mRecyclerView.addItemDecoration(new GridTwoSpacesItemDecoration(DisplayUtil.dip2px(this, 8.0F), this));
        mAdapter = new NewVehicleAdapter(this);
        mList = new ArrayList<>();
        // The adapter and the click handler share this list.
        mAdapter.setData(mList);
        // Tapping a cell uploads a one-element list holding only that cell's space id.
        mAdapter.setOnItemClickListener(position -> {

            List<String> list1 = new ArrayList<>();
            list1.add(mList.get(position).getSpaceId());
            upLoadData(list1);
        });
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
        showLoading();
        ReqUtils.getService().getCarNewSpace(ShareUtils.getString("projectId"))
            .compose(RxSchedulers.applySchedulers())
            .to(bindLifecycle())
            .subscribe(new ReqObserver<EntityObject<List<CarNewSpaceBean>>>() {
                @Override
                public void onSuccess(EntityObject<List<CarNewSpaceBean>> response) {
                    showLoadSuccess();
                    // When the status is not success nothing changes, so the previous grid stays
                    // on screen.
                    if (CodeUtils.isSuccess(response.getStatus())) {
                        // Clearing before reassigning empties the old list, which the adapter
                        // still holds until setData below. This step needs mList to have been
                        // created by initRvMySpace.
                        mList.clear();
                        mList = response.getData();
                        // A null or empty response hides the hint bar and shows the empty-state
                        // view; the adapter is given an empty list.
                        if (mList == null || mList.size() <= 0) {
                            mList = new ArrayList<>();
                            mAdapter.setData(mList);
                            mAdapter.notifyDataSetChanged();
                            llHint.setVisibility(View.GONE);
                            setCentreViewShow(R.drawable.ic_common_empty, "暂无发现新空间");
                            return;
                        }
                        // Non-empty data shows the hint bar and hands the new list to the adapter.
                        llHint.setVisibility(View.VISIBLE);
                        mAdapter.setData(mList);
                        mAdapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void onFailure(Throwable e) {
                    showLoadSuccess();
                    showError("服务异常！");
                }
            });
    }

    /**
     * Builds one JSON body with fixed carStatus 3 and type 2, the project and user ids read from
     * shared storage, and the given space ids. For example, tapping the second cell sends a
     * spaceIdList that holds only the id from mList.get(1).
     */
    private void upLoadData(List<String> list) {
        Map<String, Object> queryMap = new HashMap<>();
        queryMap.put("carStatus", 3);
        queryMap.put("projectId", ShareUtils.getString("projectId"));
        queryMap.put("spaceIdList", list);
        queryMap.put("type", 2);
        queryMap.put("userId", ShareUtils.getString("userId"));
        String strEntity = JsonUtil.beanToJson(queryMap);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), strEntity);
        ReqUtils.getService().addCar(body)
            .compose(RxSchedulers.applySchedulers())
            .to(bindLifecycle())
            .subscribe(new ReqObserver<EntityObject<VehicleRecordsListBean>>() {
                @Override
                public void onSuccess(EntityObject<VehicleRecordsListBean> response) {
                    if (CodeUtils.isSuccess(response.getStatus())) {
                        showSuccess("同步成功！");
                        // The event carries the names VehicleRecordsActivity and refreshData so
                        // that subscribers can match it; this screen then reloads its own list.
                        EventBus.getDefault().post(new RefreshDataEvent("VehicleRecordsActivity", "refreshData"));
                        initData();
                    } else {
                        showError(response.getMessage());
                    }
                }

                @Override
                public void onFailure(Throwable e) {
                    showError("服务异常！");
                }
            });
    }

    @Override
    protected void initEvent() {
        btnNew.setOnClickListener(v -> {
            skipActivity("/vehicle/NewVehicleRecordsActivity");
        });
        // Collects every space id currently in mList, in order. With an empty grid it still calls
        // upLoadData, with an empty list.
        tvSync.setOnClickListener(v -> {
            List<String> list = new ArrayList<>();
            for (int i = 0; i < mList.size(); i++) {
                list.add(mList.get(i).getSpaceId());
            }
            upLoadData(list);
        });
    }

}
