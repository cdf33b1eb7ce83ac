/*
 * Summary page for counted equipment, with three entry rows that each open a list screen, plus a
 * comment list requested with resultStatus 1. initData starts three independent requests back to
 * back. The first asks for one record of the record's inventory list for this space and hides the
 * counted row if there are none. The second asks for one record of the other-space list and hides
 * that row if there are none. The third loads the comments. Responses can arrive in any order, and
 * each callback changes only its own view. The space-inventory row is never hidden here.
 */
package com.valdario.inventory.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valdario.common.base.BaseFragment;
import com.valdario.common.bean.CommentBean;
import com.valdario.common.bean.InventoryListBean;
import com.valdario.common.bean.OtherSpaceEquipListBean;
import com.valdario.common.net.EntityObject;
import com.valdario.common.net.PageBean;
import com.valdario.common.net.ReqObserver;
import com.valdario.common.net.ReqUtils;
import com.valdario.common.net.RxSchedulers;
import com.valdario.common.utils.CodeUtils;
import com.valdario.common.utils.JsonUtil;
import com.valdario.inventory.R;
import com.valdario.inventory.R2;
import com.valdario.inventory.adapter.CommentAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class HasInventoryFragment extends BaseFragment {

    //已盘
    @BindView(R2.id.rl_has_inventory)
    RelativeLayout mRlHasInventory;
    //空间盘点设备
    @BindView(R2.id.rl_space_inventory)
    RelativeLayout mRlSpaceInventory;
    //非空间盘点设备
    @BindView(R2.id.rl_other_space_inventory)
    RelativeLayout mRlOtherSpaceInventory;
    @BindView(R2.id.id_recycler)
    RecyclerView mRecyclerView;
    @BindView(R2.id.tv_pl)
    TextView tvPl;


    /**
     * Read from the arguments in initView. The click handler does not put it in the bundle.
     */
    private int mStatus;
    private String mInventoryId;
    private Bundle mArguments;
    private String mSpaceId;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_has_inventory;
    }

    @Override
    protected void initView(View view) {
        // The arguments are read without a null check, so they must be set before the view is
        // created.
        mArguments = getArguments();
        mStatus = mArguments.getInt("status");
        mInventoryId = mArguments.getString("inventoryId");
        mSpaceId = mArguments.getString("spaceId");
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
    }

    @Override
    protected void initData() {
        Map<String, Object> params = new HashMap<>();
        // pageNo 1 with pageSize 1 asks for a single record, which is enough to tell whether the
        // list is empty.
        params.put("pageNo", 1);
        params.put("pageSize", 1);
        params.put("recordId", mInventoryId);
        params.put("spaceId", mSpaceId);
        params.put("inventoryType", 2);
        params.put("verify", 1);

        ReqUtils.getService().getInventoryList(params)
                .compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<PageBean<InventoryListBean>>>() {
                    @Override
                    public void onSuccess(EntityObject<PageBean<InventoryListBean>> response) {
                        if (CodeUtils.isSuccess(response.getStatus())) {
                            // The row is hidden only on a success status with an empty record
                            // list. A failure or any record leaves it visible.
                            if (response.getData().getRecords().isEmpty()) {
                                mRlHasInventory.setVisibility(View.GONE);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                    }
                });
        // This call does not wait for the request above, so the three requests are in flight
        // together.
        getOtherSpaceInventoryList();

        getCommentList();

    }
    //非空间盘点设备列表

    private void getOtherSpaceInventoryList() {
        Map<String, Object> params = new HashMap<>();
        params.put("pageNo", 1);
        params.put("pageSize", 1);
        params.put("recordId", mInventoryId);

        ReqUtils.getService().getOtherSpaceInventoryList(params)
                .compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<PageBean<OtherSpaceEquipListBean>>>() {
                    @Override
                    public void onSuccess(EntityObject<PageBean<OtherSpaceEquipListBean>> response) {
                        if (CodeUtils.isSuccess(response.getStatus())) {
                            // The row is hidden only when a successful response has no records. A
                            // failure leaves the row as it was.
                            if (response.getData().getRecords().isEmpty()) {
                                mRlOtherSpaceInventory.setVisibility(View.GONE);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                    }
                });
    }

    @Override
    protected void initEvent() {
    }

    public void getCommentList() {
        HashMap<String, Object> contentMap = new HashMap<>();
        contentMap.put("statisticRecordId", mInventoryId);
        // resultStatus 1 here, where the two exception screens use 2 with the same record id.
        contentMap.put("resultStatus", 1);
        String contentJson = JsonUtil.beanToJson(contentMap);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), contentJson);
        ReqUtils.getService().getComment(body)
                .compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<List<CommentBean>>>() {
                    @Override
                    public void onSuccess(EntityObject<List<CommentBean>> response) {
                        if (CodeUtils.isSuccess(response.getStatus())) {
                            // A list with at least one entry sets a new adapter and shows tvPl. A
                            // null or empty list hides tvPl and keeps any earlier adapter.
                            if (response.getData() != null && response.getData().size() > 0) {

                                CommentAdapter adapter = new CommentAdapter(R.layout.item_comment, response.getData());
                                if (mRecyclerView != null) {
                                    // The bound views are null after unbind, so a late response
                                    // must check them before use.
                                    mRecyclerView.setAdapter(adapter);
                                }
                                if (tvPl != null) {
                                    tvPl.setVisibility(View.VISIBLE);
                                }
                            } else {
                                if (tvPl != null) {
                                    tvPl.setVisibility(View.GONE);
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                    }
                });
    }

    @OnClick({R2.id.rl_has_inventory, R2.id.rl_space_inventory, R2.id.rl_other_space_inventory})
    public void onClick(View view) {
        // One handler serves all three rows. The bundle is built before the branch, so each target
        // screen gets the same inventoryId and spaceId, and an unknown id opens nothing.
        int i = view.getId();
        Bundle bundle = new Bundle();
        bundle.putString("inventoryId", mInventoryId);
        bundle.putString("spaceId", mSpaceId);
        if (i == R.id.rl_has_inventory) {
            //已盘清单
            skipActivity("/inventory/HasInventoryListActivity", bundle);
        } else if (i == R.id.rl_space_inventory) {
            //空间盘点设备
            skipActivity("/inventory/SpaceInventoryListActivity", bundle);
        } else if (i == R.id.rl_other_space_inventory) {
            //非空间设备盘点
            skipActivity("/inventory/OtherSpaceInventoryListActivity", bundle);
        }
    }
}
