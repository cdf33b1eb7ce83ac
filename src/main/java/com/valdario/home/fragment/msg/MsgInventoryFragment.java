/*
 * Shows one type of message as a paged, refreshable list and opens an inventory screen when an
 * item is tapped. The message type comes from the fragment's arguments and is used in three
 * places: the list request, the adapter, and the call that marks messages of that type as read.
 * refreshData loads from page 1 and each load-more calls getMsgList again; both share the page
 * counter and the single list the adapter displays. Tapping an item either goes straight to the
 * inventory list (type 2) or first fetches the manual inventory record and picks one of three
 * screens from its status and creator.
 */
package com.valdario.home.fragment.msg;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.valdario.common.base.BaseFragment;
import com.valdario.common.bean.ManualRecordBean;
import com.valdario.common.bean.MsgListBean;
import com.valdario.common.bean.SpaceListBean;
import com.valdario.common.net.EntityObject;
import com.valdario.common.net.PageBean;
import com.valdario.common.net.ReqObserver;
import com.valdario.common.net.ReqUtils;
import com.valdario.common.net.RxSchedulers;
import com.valdario.common.utils.CodeUtils;
import com.valdario.common.utils.ShareUtils;
import com.valdario.home.R;
import com.valdario.home.R2;
import com.valdario.home.adapter.MsgInventoryAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MsgInventoryFragment extends BaseFragment {

    /**
     * Filled by the view binding, unlike mRefreshLayout, which initView looks up by hand.
     */
    @BindView(R2.id.rv_msg_inventory)
    RecyclerView mRvMsgInventory;
    SmartRefreshLayout mRefreshLayout;
    private MsgInventoryAdapter mMsgInventoryAdapter;
    /**
     * The same list object is handed to the adapter once and then changed in place, so every
     * change must be followed by notifyDataSetChanged. It may hold one null entry as the separator
     * before read messages.
     */
    private List<MsgListBean> mList;
    /**
     * Message type read from the "type" argument; 2 selects direct navigation to the inventory
     * list on tap.
     */
    private int type;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_msg_inventory;
    }

    @Override
    protected void initView(View view) {
        mRefreshLayout = view.findViewById(R.id.refresh_layout);
        // getArguments() must be non-null here; a missing "type" key yields 0 from Bundle.getInt.
        type = getArguments().getInt("type");
        initRvMsgInventory();
    }

    private void initRvMsgInventory() {
        mRvMsgInventory.setLayoutManager(new LinearLayoutManager(getActivity()));
        mMsgInventoryAdapter = new MsgInventoryAdapter(getActivity());
        mList = new ArrayList<>();
        mMsgInventoryAdapter.setData(mList);
        mMsgInventoryAdapter.setType(type);
        mRvMsgInventory.setAdapter(mMsgInventoryAdapter);

        mMsgInventoryAdapter.setOnItemClickListener(position -> {
            String mInventoryId = mList.get(position).getBatchNewId();
            Bundle bundle = new Bundle();
            bundle.putString("inventoryId", mInventoryId);

            // Type 2 items open the inventory list with the id. All other types need the record's
            // status first, so they go through getDetailsData.
            if (type == 2) {
                skipActivity("/inventory/InventoryListActivity", bundle);
            } else {
                getDetailsData(mInventoryId);
            }
        });
    }

    /**
     * Loads the manual inventory record for the tapped batch and routes by it. Status 0 with the
     * current user as creator opens the selection list, status 0 for anyone else opens the
     * participant page, and any other status opens the details page.
     */
    private void getDetailsData(String mInventoryId) {
        ReqUtils.getService().getManualInventoryDetails(mInventoryId)
                .compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<ManualRecordBean>>() {
                    @Override
                    public void onSuccess(EntityObject<ManualRecordBean> response) {
                        if (CodeUtils.isSuccess(response.getStatus())) {
                            ManualRecordBean data = response.getData();
                            Bundle bundle = new Bundle();
                            // spaceData is built from the record's space fields and only passed on
                            // in the status 0 branches.
                            SpaceListBean spaceData = new SpaceListBean();
                            spaceData.setId(data.getSpaceId());
                            spaceData.setSpaceName(data.getSpaceName());
                            spaceData.setEquipCount(data.getEquipCount());
                            // 手动盘点中,去选择设备盘点页面
                            if (data.getStatus() == 0) {
                                // 盘点创建者与其他用户进入不同页面
                                if (data.getCreateBy().equals(ShareUtils.getString("userId"))) {
                                    bundle.putSerializable("spaceData", spaceData);
                                    bundle.putString("recordId", mInventoryId);
                                    skipActivity("/inventory/ManualInventoryListActivity", bundle);
                                } else {
                                    bundle.putString("recordId", mInventoryId);
                                    bundle.putSerializable("data", data);
                                    bundle.putSerializable("spaceData", spaceData);
                                    skipActivity("/inventory/ManualInventoryActivity", bundle);
                                }
                            } else {
                                // This branch passes the id under "inventoryId", while the
                                // in-progress branches use "recordId".
                                bundle.putString("inventoryId", mInventoryId);
                                bundle.putSerializable("data", data);
                                skipActivity("/inventory/ManualInventoryDetailsActivity", bundle);
                            }
                        } else {
                            // A non-success status shows the server's message and does not
                            // navigate.
                            showError(response.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {

                    }
                });
    }

    @Override
    protected void initData() {
        refreshData();
    }

    /**
     * Resets to 0 so that the increment in getMsgList requests page 1, whose successful response
     * also clears the list.
     */
    private void refreshData() {
        mPage = 0;
        getMsgList();
    }

    private void getMsgList() {
        // Incremented before the request so that mPage names the page being loaded; onFailure
        // rolls it back. Example: after a refresh loads page 1, a load-more requests page 2; if
        // that fails, mPage returns to 1 and the next load-more asks for page 2 again.
        mPage++;
        Map<String, Object> map = new HashMap<>();
        map.put("newsType", type);
        map.put("pageNo", mPage);
        map.put("pageSize", mPageSize);
        ReqUtils.getService().getMsgList(map)
                .compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<PageBean<MsgListBean>>>() {
                    @Override
                    public void onSuccess(EntityObject<PageBean<MsgListBean>> response) {
                        // Both indicators are finished before the status check, so they stop even
                        // when the server reports an error.
                        mRefreshLayout.finishLoadMore();
                        mRefreshLayout.finishRefresh();
                        if (CodeUtils.isSuccess(response.getStatus())) {
                            List<MsgListBean> records = response.getData().getRecords();
                            // Only a first-page response replaces the list and decides the
                            // empty-state view; later pages just append.
                            if (mPage == 1) {
                                mList.clear();
                                if (records.isEmpty()) {
                                    setCentreViewShow(R.drawable.ic_msg_empty, "暂无消息");
                                } else {
                                    setCentreViewDismiss();
                                }
                            }
                            mList.addAll(records);
                            // 在第一条已读消息前插入一个 null 作为分隔项
                            for (int i = 0; i < mList.size(); i++) {
                                MsgListBean bean = mList.get(i);
                                if (bean != null && bean.getNewsStatus() == 1) {
                                    // contains(null) keeps a single separator across pages: once
                                    // one is placed, a later scan stops at the same first read
                                    // message without inserting again. Example: [unread A, unread
                                    // B, read C] becomes [A, B, null, C]. If page 1 held only
                                    // unread messages, the separator goes before the first read
                                    // one of a later page.
                                    if (!mList.contains(null)) {
                                        mList.add(i, null);
                                    }
                                    break;
                                }
                            }
                            mMsgInventoryAdapter.notifyDataSetChanged();
                            // Called after every successful page with the current type; its
                            // response is not used.
                            handleMsgReaded();
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        showError("服务异常");
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();
                        // Undoes the increment from getMsgList so the failed page is requested
                        // again on the next load-more.
                        mPage--;
                    }
                });
    }

    @Override
    protected void initEvent() {
        // Pull-to-refresh restarts at page 1; load-more continues from the current mPage.
        mRefreshLayout.setOnRefreshListener(refreshLayout -> refreshData());
        mRefreshLayout.setOnLoadMoreListener(refreshLayout -> getMsgList());
    }

    /**
     * Sends the message type to msgReaded. Both callbacks are empty, so the list already shown is
     * not updated from this call.
     */
    private void handleMsgReaded() {
        ReqUtils.getService().msgReaded(type)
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

}
