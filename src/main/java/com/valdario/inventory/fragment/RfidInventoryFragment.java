/*
 * Lists RFID equipment groups, each holding device-number labels, in a RecyclerView, and opens a
 * bottom dialog with one group's labels when its detail view is clicked. Arguments supply the
 * selected space, subarea, equipment type id and a type string; unless type is "2", initData
 * requests the list from the server with those ids. Otherwise the list arrives from outside
 * through setData, and setLabels removes matched labels, dropping any group left with none. mList
 * backs every path, and each path ends by passing it to the adapter and toggling the empty-state
 * view.
 */
package com.valdario.inventory.fragment;

import android.view.View;
import android.widget.ImageButton;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.valdario.common.base.BaseFragment;
import com.valdario.common.bean.RfidEquipBean;
import com.valdario.common.bean.SpaceListBean;
import com.valdario.common.net.EntityObject;
import com.valdario.common.net.ReqObserver;
import com.valdario.common.net.ReqUtils;
import com.valdario.common.net.RxSchedulers;
import com.valdario.common.utils.CodeUtils;
import com.valdario.inventory.R;
import com.valdario.inventory.R2;
import com.valdario.inventory.adapter.RfidInventoryAdapter;
import com.valdario.inventory.adapter.RfidInventoryLabelsAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RfidInventoryFragment extends BaseFragment {

    @BindView(R2.id.mRv)
    RecyclerView mRv;

    private RfidInventoryAdapter mAdapter;
    private SpaceListBean spaceListBean;
    private String subareaId;
    private String typeId;
    private String type;
    public List<RfidEquipBean> mList;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_rfid_inventory;
    }

    @Override
    protected void initView(View view) {
        // getArguments() must be non-null; "type" is also needed, since initData calls equals on
        // it and a missing value fails there.
        spaceListBean = (SpaceListBean) getArguments().getSerializable("selectSpace");
        subareaId = getArguments().getString("subareaId");
        typeId = getArguments().getString("typeId");
        type = getArguments().getString("type");
        initRv();
    }

    private void initRv() {
        // mList is created before the adapter so the adapter and the later setNewData calls start
        // from the same list.
        mList = new ArrayList<>();
        mRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new RfidInventoryAdapter(R.layout.item_rfid_inventory, mList, type);
        mRv.setAdapter(mAdapter);
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // Only clicks on the tv_detail child open the dialog; other child clicks are ignored.
            if (view.getId() == R.id.tv_detail) {
                showLabels(position);
            }
        });
    }

    private void showLabels(int position) {
        View view = mLayoutInflater.inflate(R.layout.dialog_labels, null);
        ImageButton close = view.findViewById(R.id.close);
        RecyclerView rv = view.findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The dialog receives the group's own device list, so it shows whatever labels remain
        // after setLabels. The position indexes mList, which matches the adapter after each
        // setNewData(mList).
        RfidInventoryLabelsAdapter adapter = new RfidInventoryLabelsAdapter(R.layout.item_labels, mList.get(position).getDeviceNoList());
        rv.setAdapter(adapter);
        close.setOnClickListener(view1 -> {
            dismissBottomDialog();
        });
        showBottomDialog(view);
    }

    @Override
    protected void initData() {
        // Type "2" is the case where rows come through setData instead of a request; any other
        // value triggers the request.
        if (!type.equals("2")) {
            getSpaceBindEquip();
        }
    }

    @Override
    protected void initEvent() {

    }

    /**
     * Replaces mList with the caller's list, so later setLabels calls edit that list in place. An
     * empty list is still passed to the adapter so old rows are cleared before the empty view
     * appears.
     */
    public void setData(List<RfidEquipBean> mList) {
        this.mList = mList;
        if (mList.size() > 0) {
            setCentreViewDismiss();
            mAdapter.setNewData(mList);
        } else {
            mAdapter.setNewData(mList);
            setCentreViewShow(R.drawable.ic_common_empty, "抱歉~ 没有内容");
        }
    }

    /**
     * For each label, scans every group's device numbers and removes a matching entry; a group
     * whose list becomes empty is removed from mList. Example: groups A[x, y] and B[z] with labels
     * [z] leave only A[x, y].
     */
    public void setLabels(List<String> labels) {
        for (int i = 0; i < labels.size(); i++) {
            for (int j = 0; j < mList.size(); j++) {
                RfidEquipBean rfidEquipBean = mList.get(j);
                for (int k = 0; k < rfidEquipBean.getDeviceNoList().size(); k++) {
                    if (labels.get(i).equals(rfidEquipBean.getDeviceNoList().get(k))) {
                        // remove(Object) deletes the first element equal to the matched value.
                        rfidEquipBean.getDeviceNoList().remove(rfidEquipBean.getDeviceNoList().get(k));
                    }
                }
                if (rfidEquipBean.getDeviceNoList().size() == 0) {
                    mList.remove(rfidEquipBean);
                }
            }
        }
        // Same ending as setData: refresh the adapter, then show the empty view only when no group
        // is left.
        if (mList.size() > 0) {
            setCentreViewDismiss();
            mAdapter.setNewData(mList);
        } else {
            mAdapter.setNewData(mList);
            setCentreViewShow(R.drawable.ic_common_empty, "抱歉~ 没有内容");
        }
    }

    private void getSpaceBindEquip() {
        Map<String, Object> params = new HashMap<>();
        // spaceListBean comes from the "selectSpace" argument and must be non-null here.
        params.put("spaceId", spaceListBean.getId());
        params.put("equipTypeId", typeId);
        params.put("spacePartId", subareaId);
        ReqUtils.getService().getRfidEquipList(params)
                .compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<List<RfidEquipBean>>>() {

                    @Override
                    public void onSuccess(EntityObject<List<RfidEquipBean>> response) {
                        // On a success status the list is cleared and refilled from data, so
                        // repeated requests do not pile up rows; empty data shows the empty view.
                        if (CodeUtils.isSuccess(response.getStatus())) {
                            List<RfidEquipBean> data = response.getData();
                            mList.clear();
                            if (data.isEmpty()) {
                                //内容为空
                                setCentreViewShow(R.drawable.ic_common_empty, "抱歉~ 没有内容");
                            } else {
                                setCentreViewDismiss();
                            }
                            mList.addAll(data);
                            mAdapter.setNewData(mList);
                        } else {
                            // On a non-success status the server message is shown and the list is
                            // emptied so stale rows disappear.
                            showError(response.getMessage());
                            mList.clear();
                            mAdapter.setNewData(mList);
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                    }
                });
    }
}
