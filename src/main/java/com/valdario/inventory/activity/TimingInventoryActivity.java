/*
 * Lists the timed inventory plans of one space and lets the user switch each on or off, open one
 * for editing, or add one from the toolbar's right button. The list is fetched on every resume,
 * not in initData, so it also loads on first open. Both the edit and add routes pass the space id
 * and a type code, with the plan included for editing. Toggling sends the whole plan back with its
 * flag flipped and then reloads the list whatever the outcome.
 */
package com.valdario.inventory.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.valdario.common.base.ToolbarBaseActivity;
import com.valdario.common.bean.TimingInventoryListBean;
import com.valdario.common.constant.RoutePath;
import com.valdario.common.net.EntityObject;
import com.valdario.common.net.ReqObserver;
import com.valdario.common.net.ReqUtils;
import com.valdario.common.net.RxSchedulers;
import com.valdario.common.utils.CodeUtils;
import com.valdario.inventory.R;
import com.valdario.inventory.R2;
import com.valdario.inventory.adapter.TimingInventoryAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 定时盘点列表：一个空间（extras "spaceId"、"spaceName"）的定时盘点计划，可开关、编辑和新建。
 */
@Route(path = RoutePath.TimingInventoryActivity)
public class TimingInventoryActivity extends ToolbarBaseActivity {
    /**
     * Order matters: a day's index plus one is its code, 周一 → 1 through 周日 → 7, which changeSwitch
     * uses to rebuild the period.
     */
    private static final List<String> WEEK_DAYS = Arrays.asList("周一", "周二", "周三", "周四", "周五", "周六", "周日");

    @BindView(R2.id.rv)
    RecyclerView mRv;

    private String mSpaceId;
    private List<TimingInventoryListBean> mList;
    private TimingInventoryAdapter mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_timing_inventory;
    }

    @Override
    protected void initView() {
        // Only spaceId is read; every request and both navigation routes carry it.
        mSpaceId = getIntent().getExtras().getString("spaceId");
        setToolBarTitle("定时盘点");
        setTBRightFirstText("添加");
        mList = new ArrayList<>();
        mRv.setLayoutManager(new LinearLayoutManager(this));
        // The adapter gets mList itself, which the click handlers index by position.
        mAdapter = new TimingInventoryAdapter(R.layout.item_timing_inventory, mList);
        mRv.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
    }

    /**
     * Reloads on every resume, so a plan added or edited on the next screen shows on return.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getTimingInventoryList();
    }

    private void getTimingInventoryList() {
        Map<String, Object> params = new HashMap<>();
        params.put("spaceId", mSpaceId);
        ReqUtils.getService().getTimingInventoryList(params)
                .compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<List<TimingInventoryListBean>>>() {
                    @Override
                    public void onSuccess(EntityObject<List<TimingInventoryListBean>> response) {
                        if (CodeUtils.isSuccess(response.getStatus())) {
                            // Clearing and refilling keeps mList the same object the adapter and
                            // click handlers use.
                            mList.clear();
                            mList.addAll(response.getData());
                            if (mList.isEmpty()) {
                                // An empty reply shows the empty view; this runs only on a
                                // successful status.
                                setCentreViewShow(R.drawable.ic_common_empty, "暂无定时盘点");
                            } else {
                                setCentreViewDismiss();
                            }
                            mAdapter.setNewData(mList);
                        } else {
                            showError(response.getMessage());
                        }
                    }

                    // A network failure keeps the previously shown plans.
                    @Override
                    public void onFailure(Throwable e) {
                    }
                });
    }

    @Override
    protected void initEvent() {
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            // "2" opens the plan for editing, "1" would add one.
            Bundle bundle = new Bundle();
            bundle.putString("spaceId", mSpaceId);
            bundle.putString("type", "2");
            // The plan goes over as a Serializable extra; the position is valid for mList because
            // the adapter shows that same list.
            bundle.putSerializable("data", mList.get(position));
            skipActivity(RoutePath.AddTimingInventoryActivity, bundle);
        });
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // Only the switch child triggers a toggle; other child clicks are ignored.
            if (view.getId() == R.id.swt_status) {
                changeSwitch(mList.get(position));
            }
        });
    }

    @Override
    protected void onTBRightFirstBtnClick() {
        Bundle bundle = new Bundle();
        bundle.putString("spaceId", mSpaceId);
        bundle.putString("type", "1");
        skipActivity(RoutePath.AddTimingInventoryActivity, bundle);
    }

    /**
     * Turns the plan on or off. The update takes the whole plan, so its days go back as the week
     * day codes the add screen sends ("周一、周三" as "1,3"). The list is reloaded either way, so
     * the switch shows what the server kept.
     */
    private void changeSwitch(TimingInventoryListBean bean) {
        StringBuilder period = new StringBuilder();
        // For example, "周一、周三、周五" splits into three names, which map to 1, 3 and 5 and are joined
        // as "1,3,5"; a comma goes before every code except the first.
        for (String day : bean.getPeriod().split("、")) {
            if (period.length() > 0) {
                period.append(",");
            }
            period.append(WEEK_DAYS.indexOf(day) + 1);
        }
        Map<String, Object> params = new HashMap<>();
        params.put("id", bean.getId());
        params.put("periodicTime", period.toString());
        params.put("spaceId", mSpaceId);
        // Flips the flag: 1 becomes 0, and any other value becomes 1.
        params.put("sw", bean.getSw() == 1 ? 0 : 1);
        params.put("time", bean.getTime());
        showLoading();
        ReqUtils.getService().updateChangeInventorySW(params)
                .compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<Object>>() {
                    @Override
                    public void onSuccess(EntityObject<Object> result) {
                        showLoadSuccess();
                        if (CodeUtils.isSuccess(result.getStatus())) {
                            // The message reads the bean's old sw, which this method never
                            // changes, so a plan that was 1 reports it was turned off.
                            showSuccess(bean.getSw() == 1 ? "已关闭定时盘点" : "已开启定时盘点");
                        } else {
                            showError(result.getMessage());
                        }
                        // The bean is not edited locally; the reloaded list replaces it with the
                        // server's copy.
                        getTimingInventoryList();
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        showLoadSuccess();
                        // A network failure also reloads, so the switch goes back to the state the
                        // server still holds.
                        getTimingInventoryList();
                    }
                });
    }
}
