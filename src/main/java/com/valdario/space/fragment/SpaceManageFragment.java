/*
 * Shows a paged list of parking or warehouse spaces that refreshes on pull and appends on scroll.
 * The bundle arguments pick the space type and list type; initView reads them, then initEvent
 * wires the refresh and load-more gestures. refreshData resets the page counter mPage to 0 and
 * getAllSpaceList advances it before each request. The response either replaces the rows or
 * appends to them. mPage is rolled back after a failed request, so the next load-more asks for the
 * same page again.
 */
package com.valdario.space.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.socks.library.KLog;
import com.valdario.common.base.BaseFragment;
import com.valdario.common.bean.SpaceListBean;
import com.valdario.common.net.EntityObject;
import com.valdario.common.net.PageBean;
import com.valdario.common.net.ReqObserver;
import com.valdario.common.net.ReqUtils;
import com.valdario.common.net.RxSchedulers;
import com.valdario.common.utils.CodeUtils;
import com.valdario.common.utils.DisplayUtil;
import com.valdario.common.utils.ShareUtils;
import com.valdario.common.view.ItemDecoration;
import com.valdario.space.R;
import com.valdario.space.adapter.SpaceListAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SpaceManageFragment extends BaseFragment {

    SmartRefreshLayout mRefreshLayout;
    RecyclerView mRvSpace;
    //空间类型：1停车场；2仓库
    public int spaceType;
    //空间类别：car 或 warehouse
    private String type;
    //列表类型，3：部门空间
    private int listType;
    //部门 Id
    public String selectId = "";
    public String selectName= "";
    /**
     * Set after the first load so that onResume fetches only once per view; onDestroyView clears
     * it so a recreated view loads again.
     */
    private boolean isLoad=false;

    private SpaceListAdapter mAdapter;
    private List<SpaceListBean> mList;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_space_manage;
    }

    @Override
    protected void initView(View view) {
        mRefreshLayout = view.findViewById(R.id.refresh_layout);
        mRvSpace = view.findViewById(R.id.rv_space);
        if (getArguments() != null) {
            type = getArguments().getString("type");
            listType = getArguments().getInt("listType");
            // Any other type value leaves spaceType at its default of 0, and that 0 is still sent
            // as spaceType.
            if(type.equals("car"))spaceType=1;
            else if(type.equals("warehouse"))spaceType=2;
        }
        // Only list type 3 takes the stored department id; otherwise selectId keeps its value, and
        // when that is empty no departmentId is sent.
        if(listType==3){
            selectId = ShareUtils.getString("departmentId");
        }
        initRvSpace();
    }

    private void initRvSpace() {
        mRvSpace.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The 8 dp gap between items is converted to pixels for the current screen density.
        mRvSpace.addItemDecoration(new ItemDecoration(getActivity(), DisplayUtil.dip2px(getActivity(), 8)));
        mAdapter = new SpaceListAdapter(getActivity());
        mAdapter.setData(mList = new ArrayList<>());
        mAdapter.enableSpaceManager();
        mAdapter.setOnItemClickListener(position -> {
            // The click gives an adapter position that is looked up in mList, so mList must hold
            // the rows in the order they are shown.
            SpaceListBean spaceListBean = mList.get(position);
            Bundle bundle = new Bundle();
            bundle.putString("spaceId", spaceListBean.getId());
            bundle.putSerializable("data", spaceListBean);
            skipActivity("/space/SpaceDetailsActivity", bundle);
        });
        mRvSpace.setAdapter(mAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        if(!isLoad){
            refreshData();
            isLoad=true;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isLoad=false;
    }


    /**
     * 获取全部的空间列表
     */
    private void getAllSpaceList() {
        // Pre-increment: after refreshData sets 0 this requests page 1, and each load-more then
        // asks for the next page of 10.
        ++mPage;
        Map<String, Object> params = new HashMap<>();
        params.put("pageNo", mPage + "");
        params.put("pageSize", 10 + "");
        // The blocking loading dialog appears only for the first page; load-more relies on the
        // refresh layout's own footer.
        if (mPage == 1)
            loading.show();
        if (!selectId.equals(""))
            params.put("departmentId", selectId);
        params.put("listType", listType);
        params.put("spaceType", spaceType);
        params.put("portType", 2);
        ReqUtils.getService().getOtherSpaceList(params)
                .compose(RxSchedulers.applySchedulers())
                .to(this.bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<PageBean<SpaceListBean>>>() {
                    @Override
                    public void onSuccess(EntityObject<PageBean<SpaceListBean>> response) {
                        loading.dismiss();
                        // Both indicators are finished because the same callback serves
                        // pull-to-refresh and load-more.
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();
                        if (CodeUtils.isSuccess(response.getStatus()) && response.getData() != null) {
                            List<SpaceListBean> spaceListBeans = response.getData().getRecords();
                            // The first page replaces the rows and an empty first page swaps the
                            // list for the empty view; later pages are only appended.
                            if (mPage == 1) {
                                if (spaceListBeans.isEmpty()) {
                                    mRvSpace.setVisibility(View.GONE);
                                    setCentreViewShow(R.drawable.ic_common_empty
                                            , "抱歉~ 没有内容");
                                } else {
                                    setCentreViewDismiss();
                                }
                                mList.clear();
                            }
                            mList.addAll(spaceListBeans);
                            mAdapter.notifyDataSetChanged();
                            // This restores the list if an earlier empty first page hid it.
                            if (!mList.isEmpty())
                                mRvSpace.setVisibility(View.VISIBLE);
                        } else {
                            // A bad status on page 1 clears the list and shows the empty view; on
                            // a later page the rows are kept and the message is shown.
                            if (mPage == 1) {
                                mList.clear();
                                mAdapter.notifyDataSetChanged();
                                setCentreViewShow(R.drawable.ic_common_empty
                                        , "抱歉~ 没有内容");
                            } else {
                                showError(response.getMessage());
                                // Example: pages 1 and 2 are loaded and load-more raises mPage to
                                // 3; the error drops it back to 2, so the next load-more requests
                                // page 3 again.
                                --mPage;
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        loading.dismiss();
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();
                        // If a refresh fails, mPage goes back to 0 but the old rows stay on
                        // screen.
                        --mPage;
                        KLog.e(e.getMessage() + e.getCause());
                    }
                });
    }

    @Override
    protected void initEvent() {
        mRefreshLayout.setOnRefreshListener(refreshLayout -> refreshData());
        mRefreshLayout.setOnLoadMoreListener(refreshLayout -> getAllSpaceList());
    }

    //刷新数据
    public void refreshData() {
        mPage = 0;
        getAllSpaceList();
    }

}
