/*
 * Works like ExceptionFragment, with the same layout and the same comment request using
 * resultStatus 2. It also reads type and spaceName, sets a heading from type and status, and opens
 * the manual exception list with all five values. Views are bound in initView before initData
 * runs, so the heading and the list are both ready when the request is sent.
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

public class ExceptionManualFragment extends BaseFragment {

    @BindView(R2.id.rl_exception_equip)
    RelativeLayout mRlExceptionEquip;
    @BindView(R2.id.id_recycler)
    RecyclerView mRecyclerView;
    @BindView(R2.id.tv_pl)
    TextView tvPl;
    @BindView(R2.id.tv_name)
    TextView tvName;


    private int mStatus;
    /**
     * Read from the "type" argument and checked before status when the heading is chosen. It is
     * also forwarded unchanged to the next screen.
     */
    private int type;
    private String mInventoryId;
    private Bundle mArguments;
    private String mSpaceId;
    private String mSpaceName;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_exception;
    }

    @Override
    protected void initView(View view) {
        // Arguments must be present, because they are dereferenced directly. Missing ints read as
        // 0, so a missing type or status falls through to the last heading.
        mArguments = getArguments();
        mStatus = mArguments.getInt("status");
        type = mArguments.getInt("type");
        mSpaceName = mArguments.getString("spaceName");
        mInventoryId = mArguments.getString("inventoryId");
        mSpaceId = mArguments.getString("spaceId");
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));


    }

    @Override
    protected void initData() {
        super.initData();
        // The request is asynchronous, so the heading below is set right away without waiting for
        // the comments.
        getCommentList();

        // type is tested first. type 1 gives the first heading whatever the status is; type 0 with
        // status 2 gives the second heading; type 0 with status 1 gives the third.
        if (type == 1) {
            tvName.setText("盘点异常装备");
        } else if (mStatus == 2) {
            tvName.setText("核实为已盘装备");
        } else {
            tvName.setText("查看本次盘点装备");
        }
    }

    @Override
    protected void initEvent() {
    }

    public void getCommentList() {
        HashMap<String, Object> contentMap = new HashMap<>();
        // Same body as the exception screen: the record id and resultStatus 2, sent as JSON.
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
                        if (CodeUtils.isSuccess(response.getStatus())) {
                            if (response.getData() != null && response.getData().size() > 0) {

                                CommentAdapter adapter = new CommentAdapter(R.layout.item_comment, response.getData());
                                // These views can be null once unbind has run before the response
                                // arrives, so each one is checked.
                                if (mRecyclerView != null) {
                                    mRecyclerView.setAdapter(adapter);
                                }
                                if (tvPl != null) {
                                    tvPl.setVisibility(View.VISIBLE);
                                }
                            } else {
                                // An empty or null list hides tvPl but keeps any adapter set
                                // earlier.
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
            //异常待定设备
            Bundle bundle = new Bundle();
            bundle.putString("inventoryId", mInventoryId);
            bundle.putInt("status", mStatus);
            bundle.putString("spaceId", mSpaceId);
            bundle.putString("spaceName", mSpaceName);
            // Besides the three values the plain exception screen passes, this screen also
            // forwards spaceName and type under their own keys.
            bundle.putInt("type", type);
            skipActivity("/inventory/ExceptionManualListActivity", bundle);
        }
    }
}
