/*
 * Shows a paged list of manual inventory records for one space, taken from the spaceId intent
 * extra, with pull-to-refresh and load-more. refreshData resets mPage, and getData increments it
 * before each request, so page 1 replaces the list and later pages append. Tapping a record, or
 * confirming a new inventory with the submit button, fetches that record's details. It then opens
 * one of three screens, chosen by the record's status and by whether the current user created it.
 */
package com.valdario.inventory.activity.manual;

import android.os.Bundle;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.valdario.common.base.ToolbarBaseActivity;
import com.valdario.common.bean.ManualRecordBean;
import com.valdario.common.bean.SpaceListBean;
import com.valdario.common.constant.RoutePath;
import com.valdario.common.net.EntityObject;
import com.valdario.common.net.PageBean;
import com.valdario.common.net.ReqObserver;
import com.valdario.common.net.ReqUtils;
import com.valdario.common.net.RxSchedulers;
import com.valdario.common.utils.CodeUtils;
import com.valdario.common.utils.JsonUtil;
import com.valdario.common.utils.ShareUtils;
import com.valdario.inventory.R;
import com.valdario.inventory.R2;
import com.valdario.inventory.adapter.ManualRecordAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

/**人工盘点清单*/
@Route(path = RoutePath.ManualRecordActivity)
public class ManualRecordActivity extends ToolbarBaseActivity {
    /**
     * Not bound by annotation; assigned with findViewById in initView, so it is null before that
     * runs.
     */
    SmartRefreshLayout mRefreshLayout;
    @BindView(R2.id.rv)
    RecyclerView mRv;
    @BindView(R2.id.btn_sub)
    Button btnSub;
    private ManualRecordAdapter mRecordAdapter;
    private List<ManualRecordBean> mList;
    /**
     * Taken from the launching intent; it filters the record list and is the space for which
     * initiateConfirm starts an inventory.
     */
    private String spaceId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_manual_record;
    }

    @Override
    protected void initView() {
        setToolBarTitle("人工盘点清单");
        mRefreshLayout = findViewById(R.id.refresh_layout);
        spaceId = getIntent().getStringExtra("spaceId");
        initRv();
    }

    /**
     * The adapter shares mList by reference, so the list callbacks only mutate mList and call
     * notifyDataSetChanged instead of handing over a new list.
     */
    private void initRv() {
        mRv.setLayoutManager(new LinearLayoutManager(this));
        mRecordAdapter = new ManualRecordAdapter(this);
        mList = new ArrayList<>();
        mRecordAdapter.setData(mList);
        // The click position indexes mList directly, so the record id sent is the id of the record
        // shown at that row.
        mRecordAdapter.setOnItemClickListener(position -> getDetailsData(String.valueOf(mList.get(position).getId())));
        mRv.setAdapter(mRecordAdapter);
    }

    @Override
    protected void initData() {
        refreshData();
    }

    /**
     * Also reached from initiateConfirm, whose loading indicator showLoadSuccess dismisses here on
     * both success and failure.
     */
    private void getDetailsData(String mInventoryId) {
        ReqUtils.getService()
                .getManualInventoryDetails(mInventoryId)
                .compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<ManualRecordBean>>() {
                    @Override
                    public void onSuccess(EntityObject<ManualRecordBean> response) {
                        showLoadSuccess();
                        if (CodeUtils.isSuccess(response.getStatus())) {
                            ManualRecordBean data = response.getData();
                            Bundle bundle = new Bundle();
                            // Holds only id, name and equipment count of the space; the
                            // in-progress screens receive this as spaceData.
                            SpaceListBean bean = new SpaceListBean();
                            bean.setId(data.getSpaceId());
                            bean.setSpaceName(data.getSpaceName());
                            bean.setEquipCount(data.getEquipCount());
                            // closeActivity is called before the next screen is opened, whichever
                            // of the three branches follows.
                            closeActivity();
                            // Status 0 routes to one of two in-progress screens; any other status
                            // opens the details screen, which takes the id under inventoryId
                            // rather than recordId.
                            if (data.getStatus() == 0) {
                                // The creator is compared with the userId stored in ShareUtils;
                                // only the creator goes to the list screen, while other users get
                                // ManualInventoryActivity together with the full record.
                                if (data.getCreateBy().equals(ShareUtils.getString("userId"))) {
                                    bundle.putSerializable("spaceData", bean);
                                    bundle.putString("recordId", mInventoryId);
                                    skipActivity("/inventory/ManualInventoryListActivity", bundle);
                                } else {
                                    bundle.putString("recordId", mInventoryId);
                                    bundle.putSerializable("data", data);
                                    bundle.putSerializable("spaceData", bean);
                                    skipActivity("/inventory/ManualInventoryActivity", bundle);
                                }
                            } else {
                                bundle.putString("inventoryId", mInventoryId);
                                bundle.putSerializable("data", data);
                                skipActivity("/inventory/ManualInventoryDetailsActivity", bundle);
                            }

                        }else {
                            showError(response.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        showLoadSuccess();
                    }
                });
    }

    /**
     * Setting mPage to 0 makes getData's increment request page 1, which clears mList before
     * adding the results.
     */
    private void refreshData() {
        mPage = 0;
        getData();
    }

    private void getData() {
        // The page counter is advanced before the request. For example, after a refresh mPage is
        // 1, and a load-more asks for page 2 and appends its records.
        mPage++;
        Map<String,Object> map = new HashMap<>();
        map.put("pageNo", mPage);
        map.put("pageSize", mPageSize);
        map.put("spaceId", spaceId);
        // unfinished is always sent as 0 together with the space filter.
        map.put("unfinished", 0);
        String bodyJson = JsonUtil.beanToJson(map);
        RequestBody json = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                bodyJson);
        ReqUtils.getService()
                .getManualRecord(json)
                .compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<PageBean<ManualRecordBean>>>() {
                    @Override
                    public void onSuccess(EntityObject<PageBean<ManualRecordBean>> response) {
                        // Hides any empty-state view from an earlier load and stops both refresh
                        // and load-more spinners before the status is checked.
                        setCentreViewDismiss();
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();
                        if (CodeUtils.isSuccess(response.getStatus())) {
                            List<ManualRecordBean> records = response.getData().getRecords();
                            // Only the first page clears the list and can show the empty view; an
                            // empty later page just adds nothing.
                            if (mPage == 1) {
                                mList.clear();
                                if (records.isEmpty()) {
                                    setCentreViewShow(R.drawable.ic_common_empty, "抱歉~ 没有内容");
                                }
                            }
                            mList.addAll(records);
                            mRecordAdapter.notifyDataSetChanged();
                        }else {
                            showError(response.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        // Rolls the page back so the next load-more asks for the same page again.
                        // For example, a failed page 3 resets mPage to 2, and the next scroll
                        // requests 3 again.
                        mPage--;
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();
                    }
                });
    }

    /**
     * The loading indicator shown here is dismissed on error, or by getDetailsData once the new
     * record's details arrive.
     */
    private void initiateConfirm() {
        showLoading();
        ReqUtils.getService()
                .initiateConfirm(spaceId)
                .compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<Object>>() {
                    @Override
                    public void onSuccess(EntityObject<Object> response) {
                        if (CodeUtils.isSuccess(response.getStatus())) {
                            String recordId = null;
                            try {
                                // The data comes back as a generic Object, so it is serialized to
                                // JSON with Gson and read as a JSONObject to pull recordId as a
                                // long. For example, data holding recordId 42 gives the string
                                // "42".
                                JSONObject jsonObject =
                                        new JSONObject(mGson.toJson(response.getData()));
                                recordId = String.valueOf(jsonObject.getLong("recordId"));
                            }catch (Exception ignored){}
                            getDetailsData(recordId);
                        }else {
                            showLoadSuccess();
                            showError(response.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        showLoadSuccess();
                        showException();
                    }
                });
    }

    @Override
    protected void initEvent() {
        // A pull-to-refresh restarts at page 1, whereas load-more calls getData directly and
        // continues from the current mPage.
        mRefreshLayout.setOnRefreshListener(refreshLayout -> refreshData());
        mRefreshLayout.setOnLoadMoreListener(refreshLayout -> getData());
        btnSub.setOnClickListener(v -> initiateConfirm());
    }
}
