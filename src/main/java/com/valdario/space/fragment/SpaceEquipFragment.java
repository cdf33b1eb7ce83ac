/*
 * Shows one paged list of spaces fetched from the server, filtered by space type, list type and an
 * optional department, inside a SpaceEquipSelectActivity host whose flags decide what a tap does.
 * initView reads the arguments and derives the filters, and initRv builds the list and its tap
 * handling. onResume starts the first load once per view. refreshData restarts at page one and
 * load-more asks for the next page; each response either replaces or extends the shared list the
 * adapter shows. In single-pick mode the tapped item is remembered, and the confirm button returns
 * it to the host as the activity result.
 */
package com.valdario.space.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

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
import com.valdario.common.view.CommonButton;
import com.valdario.common.view.ItemDecoration;
import com.valdario.space.R;
import com.valdario.space.activity.SpaceEquipSelectActivity;
import com.valdario.space.adapter.SpaceListAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SpaceEquipFragment extends BaseFragment {


    SmartRefreshLayout mRefreshLayout;
    RecyclerView mRv;

    private SpaceListAdapter mAdapter;
    private List<SpaceListBean> mList;

    /**
     * Sent to the server unchanged; the value 3 also makes initView preload the department filter
     * from stored preferences.
     */
    private int listType;
    private String type;

    /**
     * Set to 1 for "car" and 2 for "warehouse"; any other type, such as "all", leaves it at 0, and
     * 0 is still sent with the request.
     */
    public int spaceType;
    /**
     * Department filter; while empty, no departmentId is sent. The managing parent writes these
     * fields directly before calling refreshData.
     */
    public String selectId = "";
    public String selectName = "";
    @BindView(R.id.cd_bot)
    CardView mCd;
    @BindView(R.id.btn_sure)
    public CommonButton btnSure;

    /**
     * Last tapped item; the confirm button returns it, so it must be set before btnSure is
     * enabled.
     */
    private SpaceListBean spaceListBean;
    /**
     * Makes onResume load the first page once per view rather than on every resume.
     */
    private boolean isLoad = false;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_space_equip;
    }

    @Override
    protected void initView(View v) {
        mRefreshLayout = v.findViewById(R.id.refresh_layout);
        mRv = v.findViewById(R.id.rv);
        Bundle bundle = getArguments();
        if (bundle != null) {
            type = bundle.getString("type");
            listType = bundle.getInt("listType");
            if (type.equals("car")) {
                spaceType = 1;
            } else if (type.equals("warehouse")) {
                spaceType = 2;
            }
        }

        // List type 3 scopes the very first request to the stored department.
        if (listType == 3) {
            selectId = ShareUtils.getString("departmentId");
        }
        initRv();
    }

    private void initRv() {
        // The cast assumes the host is SpaceEquipSelectActivity; its isSelectEquip and
        // isSelectSpace flags decide what a tap does below.
        SpaceEquipSelectActivity activity = (SpaceEquipSelectActivity) getActivity();

        if (activity.isSelectSpace) {
            mCd.setVisibility(View.VISIBLE);
            // Confirm stays disabled until a row is picked, since spaceListBean is still null at
            // this point.
            btnSure.setEnable(false);
        }
        mRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRv.addItemDecoration(new ItemDecoration(getActivity(), DisplayUtil.dip2px(getActivity(), 12)));
        mAdapter = new SpaceListAdapter(getActivity());
        mList = new ArrayList<>();
        mAdapter.setData(mList);
        if (activity.isSelectSpace) {
            mAdapter.enableSelectSpace();
        }
        // isSelectEquip is checked before isSelectSpace, so when both are set a tap opens the
        // equipment picker.
        mAdapter.setOnItemClickListener(position -> {
            spaceListBean = mList.get(position);

            if (activity.isSelectEquip) {
                // Hands the chosen space to the host, then opens the equipment picker with request
                // code 100 and multiple picks allowed.
                activity.selectSpace = spaceListBean;
                Bundle bundle = new Bundle();
                bundle.putBoolean("isSelectMore", true);
                skipActivityForResult("/equipment/SelectEquipActivity", bundle, 100);
            } else if (activity.isSelectSpace) {
                // Clears every flag so exactly one row ends up marked, then redraws the whole
                // list.
                for (int i = 0; i < mList.size(); i++) {
                    mList.get(i).setSelect(false);
                }
                mList.get(position).setSelect(true);
                mAdapter.notifyDataSetChanged();
                btnSure.setEnable(true);
            } else {
                // Plain browsing: opens the space detail screen with the id, the name and the
                // whole bean.
                Bundle bundle = new Bundle();
                bundle.putString("spaceId", spaceListBean.getId());
                bundle.putString("spaceName", spaceListBean.getSpaceName());
                bundle.putSerializable("spaceListBean", spaceListBean);
                skipActivity("/space/SpaceEquipActivity", bundle);
            }
        });
        mRv.setAdapter(mAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isLoad) {
            refreshData();
            isLoad = true;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Resetting the flag makes a recreated view load again on its next resume, because the
        // list it showed is gone.
        isLoad = false;
    }

    public void refreshData() {
        // Reset to 0 because getAllSpaceList increments first: a refresh goes 0 to 1, and a
        // load-more after it goes 1 to 2.
        mPage = 0;
        getAllSpaceList();
    }

    private void getAllSpaceList() {
        // The page advances before the request; onFailure undoes this, so a retry asks for the
        // same page again.
        mPage++;
        Map<String, Object> map = new HashMap<>();
        map.put("pageNo", "" + mPage);
        map.put("pageSize", "10");
        // Only the first page shows the blocking loading view; load-more relies on the refresh
        // layout's own indicator.
        if (mPage == 1) {
            loading.show();
        }
        if (!selectId.equals("")) {
            map.put("departmentId", selectId);
        }

        map.put("listType", listType);
        map.put("spaceType", spaceType);
        map.put("portType", 2);
        ReqUtils.getService().getOtherSpaceList(map)
                .compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<PageBean<SpaceListBean>>>() {
                    @Override
                    public void onSuccess(EntityObject<PageBean<SpaceListBean>> response) {
                        loading.dismiss();
                        // Both finish calls run whichever gesture started the request, so neither
                        // indicator is left spinning.
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();
                        if (CodeUtils.isSuccess(response.getStatus()) && response.getData() != null) {
                            List<SpaceListBean> records = response.getData().getRecords();
                            // Page 1 replaces the list and toggles the empty view; later pages
                            // only append, so an empty later page leaves the list as it was.
                            if (mPage == 1) {
                                if (records.isEmpty()) {
                                    setCentreViewShow(R.drawable.ic_common_empty, "抱歉~ 没有内容");
                                } else setCentreViewDismiss();
                                mList.clear();
                            }
                            mList.addAll(records);
                            mAdapter.notifyDataSetChanged();
                        } else if (mPage == 1) {
                            mList.clear();
                            mAdapter.notifyDataSetChanged();
                            setCentreViewShow(R.drawable.ic_common_empty, "抱歉~ 没有内容");
                        } else {
                            showError(response.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        loading.dismiss();
                        KLog.e(e.getMessage() + e.getCause());
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();
                        mPage--;
                    }
                });
    }

    @Override
    protected void initEvent() {
        // Pull-to-refresh starts again from page 1, while load-more continues from the current
        // page counter.
        mRefreshLayout.setOnRefreshListener(refreshLayout -> refreshData());

        mRefreshLayout.setOnLoadMoreListener(refreshLayout -> getAllSpaceList());

        // Returns the last tapped space under "selectSpace" with RESULT_OK, then closes the host
        // activity.
        btnSure.setOnClickListener(v -> {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putSerializable("selectSpace", spaceListBean);
            intent.putExtras(bundle);
            getActivity().setResult(Activity.RESULT_OK, intent);
            closeActivity();
        });
    }
}
