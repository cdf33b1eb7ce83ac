/*
 * Loads per-partition statistics for one piece of equipment in one space and shows them as a list.
 * initView creates the adapter and reads equipId and spaceId from the arguments, and initData
 * passes both to a single request. The request runs on the schedulers from RxSchedulers and is
 * bound to the fragment lifecycle. A successful status replaces the adapter's data. Any other
 * status, or a failure, leaves the list empty.
 */
package com.valdario.space.fragment;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.valdario.common.base.BaseFragment;
import com.valdario.common.bean.SubareaTotalBean;
import com.valdario.common.net.EntityObject;
import com.valdario.common.net.ReqObserver;
import com.valdario.common.net.ReqUtils;
import com.valdario.common.net.RxSchedulers;
import com.valdario.common.utils.CodeUtils;
import com.valdario.space.R;
import com.valdario.space.R2;
import com.valdario.space.adapter.SubareaTotalAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc : 分区统计
 */
public class SubareaTotalFragment extends BaseFragment {

    @BindView(R2.id.rv)
    RecyclerView mRv;

    private String spaceId, equipId;

    private List<SubareaTotalBean> mList;
    private SubareaTotalAdapter mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_subarea_total;
    }

    @Override
    protected void initView(View view) {
        mList = new ArrayList<>();
        mRv.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new SubareaTotalAdapter(R.layout.item_subarea_total, mList);
        mRv.setAdapter(mAdapter);
        // getArguments() must not be null here, and initData relies on initView having run first
        // to set these two ids.
        equipId = getArguments().getString("equipId");
        spaceId = getArguments().getString("spaceId");
    }

    @Override
    protected void initData() {
        ReqUtils.getService().spacePartIdStatistics(equipId, spaceId)
                .compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<List<SubareaTotalBean>>>() {
                    @Override
                    public void onSuccess(EntityObject<List<SubareaTotalBean>> response) {
                        if (CodeUtils.isSuccess(response.getStatus())) {
                            // mList is replaced by the response list, so the empty list built in
                            // initView no longer backs the adapter.
                            mList = response.getData();
                            mAdapter.setNewData(mList);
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

}
