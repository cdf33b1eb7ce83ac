/*
 * Shows the comments tied to an inventory record, requested with resultStatus 2, and a row that
 * opens the exception list screen. initView reads status, inventoryId and spaceId from the
 * arguments. initData then sends the comment request, whose response fills the RecyclerView and
 * switches tvPl between visible and gone. The click handler passes the same three values on under
 * the same keys.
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
import com.valdario.common.net.EntityObject;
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

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class ExceptionFragment extends BaseFragment {

    //异常待定设备
    @BindView(R2.id.rl_exception_equip)
    RelativeLayout mRlExceptionEquip;
    @BindView(R2.id.id_recycler)
    RecyclerView mRecyclerView;
    @BindView(R2.id.tv_pl)
    TextView tvPl;

    /**
     * These are set once from the arguments in initView. The click handler only forwards them, and
     * mInventoryId is also the record id in the comment request.
     */
    private int mStatus;
    private String mInventoryId;
    private Bundle mArguments;
    private String mSpaceId;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_exception;
    }

    @Override
    protected void initView(View view) {
        // The arguments must be set before the view is created, because they are read here without
        // a null check. A missing "status" reads as 0 and a missing string reads as null.
        mArguments = getArguments();
        mStatus = mArguments.getInt("status");
        mInventoryId = mArguments.getString("inventoryId");
        mSpaceId = mArguments.getString("spaceId");
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
    }

    @Override
    protected void initData() {
        super.initData();
        getCommentList();
    }

    @Override
    protected void initEvent() {
    }

    public void getCommentList() {
        HashMap<String, Object> contentMap = new HashMap<>();
        // The request body is the JSON of this map, with the record id under statisticRecordId and
        // a fixed resultStatus of 2.
        contentMap.put("statisticRecordId", mInventoryId);
        contentMap.put("resultStatus", 2);
        String contentJson = JsonUtil.beanToJson(contentMap);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), contentJson);
        ReqUtils.getService().getComment(body)
                .compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<List<CommentBean>>>() {
                    @Override
                    public void onSuccess(EntityObject<List<CommentBean>> response) {
                        // On a non-success status nothing changes, so tvPl and the list keep
                        // whatever they showed before.
                        if (CodeUtils.isSuccess(response.getStatus())) {
                            if (response.getData() != null && response.getData().size()>0) {

                                CommentAdapter adapter = new CommentAdapter(R.layout.item_comment, response.getData());
                                // The response can arrive after unbind has set the bound views to
                                // null, so every view is checked before use.
                                if (mRecyclerView != null){
                                    mRecyclerView.setAdapter(adapter);
                                }
                                if (tvPl != null) {
                                    tvPl.setVisibility(View.VISIBLE);
                                }
                            } else {
                                // A null or empty list only hides tvPl. An adapter set by an
                                // earlier call stays on the RecyclerView.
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

    @OnClick(R2.id.rl_exception_equip)
    public void onClick(View view) {
        if (view.getId() == R.id.rl_exception_equip) {
            //==================异常待定设备====================
            Bundle bundle = new Bundle();
            bundle.putString("inventoryId", mInventoryId);
            bundle.putInt("status", mStatus);
            bundle.putString("spaceId", mSpaceId);
            // Opens the route with the same keys that initView read, so the list screen gets the
            // same record, status and space.
            skipActivity("/inventory/ExceptionListActivity", bundle);
        }
    }
}
