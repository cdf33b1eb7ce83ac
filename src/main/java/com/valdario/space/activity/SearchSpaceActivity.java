/*
 * Searches spaces by name and shows the matches in two lists: entries whose spaceType is 1, and
 * all others. initView reads the caller name, listType, spaceType and orgId from the intent and
 * sets up both RecyclerViews. initEvent runs searchSpaceList when the keyboard's search action is
 * pressed with non-empty text. searchSpaceList requests one page of results, refills both backing
 * lists, refreshes both adapters and toggles the result and empty-state panels. Tapping an item
 * opens the space details screen when the caller was SpaceManageActivity; otherwise it opens the
 * equipment screen.
 */
package com.valdario.space.activity;

import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.socks.library.KLog;
import com.valdario.common.base.ToolbarBaseActivity;
import com.valdario.common.bean.SpaceListBean;
import com.valdario.common.constant.RoutePath;
import com.valdario.common.net.EntityObject;
import com.valdario.common.net.PageBean;
import com.valdario.common.net.ReqObserver;
import com.valdario.common.net.ReqUtils;
import com.valdario.common.net.RxSchedulers;
import com.valdario.common.utils.CodeUtils;
import com.valdario.common.utils.DisplayUtil;
import com.valdario.common.view.ClearEditText;
import com.valdario.common.view.ItemDecoration;
import com.valdario.space.R;
import com.valdario.space.adapter.SpaceListAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Route(path = RoutePath.SearchSpaceActivity)
public class SearchSpaceActivity extends ToolbarBaseActivity {
    /**
     * Found by id in initView, which must run before initEvent or any search touches these views.
     */
    ClearEditText clearEditText;
    RecyclerView mRvWarehouse;
    RecyclerView mRvCar;
    TextView tvCancel;
    private SpaceListAdapter mWarehouseAdapter;
    /**
     * Handed to the adapter once in initWarehouseRv and afterwards only cleared and refilled,
     * never reassigned; item clicks index into it by adapter position.
     */
    private List<SpaceListBean> mWarehouseList;
    private SpaceListAdapter mCarAdapter;
    private List<SpaceListBean> mCarList;
    TextView tvWarehouse;
    TextView tvCar;
    LinearLayout llData;
    LinearLayout llFailure;
    TextView tvFailure;

    /**
     * Compared against "SpaceManageActivity" to pick manage mode both for the adapters and for
     * where an item click leads.
     */
    private String activity;
    /**
     * listType and spaceType default to 1 when the caller omits them and are sent unchanged with
     * every search.
     */
    private int listType;
    private int spaceType;
    /**
     * Sent as departmentId only when not empty.
     */
    private String orgId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_space;
    }

    @Override
    protected void initView() {
        setToolBarHide();
        clearEditText = (ClearEditText) findViewById(R.id.clearEditText);
        mRvWarehouse = (RecyclerView) findViewById(R.id.rv_warehouse);
        mRvCar = (RecyclerView) findViewById(R.id.rv_car);
        tvCancel = (TextView) findViewById(R.id.tv_cancel);
        tvWarehouse = (TextView) findViewById(R.id.tv_warehouse);
        tvCar = (TextView) findViewById(R.id.tv_car);
        llData = (LinearLayout) findViewById(R.id.ll_data);
        llFailure = (LinearLayout) findViewById(R.id.ll_failure);
        tvFailure = (TextView) findViewById(R.id.tv_failure);

        activity = getIntent().getStringExtra("activity");
        listType = getIntent().getIntExtra("listType", 1);
        spaceType = getIntent().getIntExtra("spaceType", 1);
        orgId = getIntent().getStringExtra("orgId");
        // Must follow reading the caller name, because both setup methods compare it.
        initWarehouseRv();
        initCarRv();
    }

    private void initWarehouseRv() {
        mRvWarehouse.setLayoutManager(new LinearLayoutManager(this));
        mRvWarehouse.addItemDecoration(new ItemDecoration(this, DisplayUtil.dip2px(this, 12)));
        mWarehouseAdapter = new SpaceListAdapter(this);
        mWarehouseList = new ArrayList<>();
        // Manage mode is switched on in the adapter only for the asset-management caller.
        if (activity.equals("SpaceManageActivity")) {
            mWarehouseAdapter.enableSpaceManager();
        }
        mWarehouseAdapter.setData(mWarehouseList);
        // Reads the tapped item from the same list the adapter shows. Manage mode passes the item
        // as "data" to the details screen; otherwise spaceId, spaceName and the item go to the
        // equipment screen.
        mWarehouseAdapter.setOnItemClickListener(position -> {
            SpaceListBean item = mWarehouseList.get(position);
            Bundle bundle = new Bundle();
            if (activity.equals("SpaceManageActivity")) {
                bundle.putString("spaceId", item.getId());
                bundle.putSerializable("data", item);
                skipActivity("/space/SpaceDetailsActivity", bundle);//资产管理，查看空间详情
            } else {//绑定的空间选择，选择子空间
                bundle.putString("spaceId", item.getId());
                bundle.putString("spaceName", item.getSpaceName());
                bundle.putSerializable("spaceListBean", item);
                skipActivity("/space/SpaceEquipActivity", bundle);
            }
        });
        mRvWarehouse.setAdapter(mWarehouseAdapter);
    }


    /**
     * Mirrors initWarehouseRv for the spaceType 1 list, with the same manage-mode switch and click
     * routing.
     */
    private void initCarRv() {
        mRvCar.setLayoutManager(new LinearLayoutManager(this));
        mRvCar.addItemDecoration(new ItemDecoration(this, DisplayUtil.dip2px(this, 12)));
        mCarAdapter = new SpaceListAdapter(this);
        mCarList = new ArrayList<>();
        if (activity.equals("SpaceManageActivity")) {
            mCarAdapter.enableSpaceManager();
        }
        mCarAdapter.setData(mCarList);
        mCarAdapter.setOnItemClickListener(position -> {
            SpaceListBean item = mCarList.get(position);
            Bundle bundle = new Bundle();
            if (activity.equals("SpaceManageActivity")) {
                bundle.putString("spaceId", item.getId());
                bundle.putSerializable("data", item);
                skipActivity("/space/SpaceDetailsActivity", bundle);//资产管理，查看空间详情
            } else {//绑定的空间选择，选择子空间
                bundle.putString("spaceId", item.getId());
                bundle.putString("spaceName", item.getSpaceName());
                bundle.putSerializable("spaceListBean", item);
                skipActivity("/space/SpaceEquipActivity", bundle);
            }
        });
        mRvCar.setAdapter(mCarAdapter);
    }

    @Override
    protected void initEvent() {
        tvCancel.setOnClickListener(view -> closeActivity());
        // Returns true only for the search action, consuming it; other editor actions return false
        // so default handling continues.
        clearEditText.setOnEditorActionListener((textView, actionId, keyEvent) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                String keyword = clearEditText.getText().toString();
                hideSoftKeyBoard();
                // Only the empty string is skipped; the text is not trimmed, so a keyword of "  "
                // is still searched.
                if (keyword.length() > 0) {
                    searchSpaceList();
                }
                return true;
            }
            return false;
        });
    }

    @Override
    protected void initData() {

    }

    private void searchSpaceList() {//获取全部空间
        Map<String, Object> stringObjectMap = new HashMap<>();
        // Requests page 1 with a page size of 20; this screen makes no further page requests.
        stringObjectMap.put("pageNo", "1");
        stringObjectMap.put("pageSize", "20");

        // The loading indicator is dismissed in both onSuccess and onFailure, so every response
        // path closes it.
        loading.show();
        stringObjectMap.put("spaceName", clearEditText.getText().toString());
        stringObjectMap.put("portType", 2);
        stringObjectMap.put("listType", listType);
        stringObjectMap.put("spaceType", spaceType);
        if (!orgId.equals("")) stringObjectMap.put("departmentId", orgId);
        ReqUtils.getService().getOtherSpaceList(stringObjectMap)
                .compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<PageBean<SpaceListBean>>>() {

                    @Override
                    public void onSuccess(EntityObject<PageBean<SpaceListBean>> response) {
                        loading.dismiss();
                        if (CodeUtils.isSuccess(response.getStatus())) {
                            List<SpaceListBean> spaceListBeans = response.getData().getRecords();

                            // No matches clears both lists, hides the data panel and shows the
                            // empty-state text quoting the keyword.
                            if (spaceListBeans.isEmpty()) {
                                mCarList.clear();
                                mWarehouseList.clear();
                                llData.setVisibility(View.GONE);
                                llFailure.setVisibility(View.VISIBLE);
                                tvFailure.setText("没有找到和“" + clearEditText.getText().toString() + "”相关的内容");
                            } else {
                                llData.setVisibility(View.VISIBLE);
                                llFailure.setVisibility(View.GONE);
                                mCarList.clear();
                                mWarehouseList.clear();
                                // Splits matches by spaceType: types [1, 2, 1] put two items in
                                // mCarList and one in mWarehouseList.
                                for (int i = 0; i < spaceListBeans.size(); i++) {
                                    if (spaceListBeans.get(i).getSpaceType() == 1) {
                                        mCarList.add(spaceListBeans.get(i));
                                    } else {
                                        mWarehouseList.add(spaceListBeans.get(i));
                                    }
                                }
                            }

                            //提示语
                            tvWarehouse.setVisibility(mWarehouseList.size() > 0 ? View.VISIBLE : View.GONE);
                            // Each section header shows only when its list has at least one item.
                            tvCar.setVisibility(mCarList.size() > 0 ? View.VISIBLE : View.GONE);

                            // Both adapters are notified after the lists are refilled, including
                            // the empty case, so stale rows disappear.
                            mWarehouseAdapter.notifyDataSetChanged();
                            mCarAdapter.notifyDataSetChanged();
                        } else {
                            // A non-success status empties both lists and hides both headers, then
                            // shows the server message. The data and empty-state panels keep their
                            // previous visibility.
                            tvWarehouse.setVisibility(View.GONE);
                            tvCar.setVisibility(View.GONE);

                            mWarehouseList.clear();
                            mWarehouseAdapter.notifyDataSetChanged();
                            mCarList.clear();
                            mCarAdapter.notifyDataSetChanged();
                            showError(response.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        // On a transport error the loading indicator closes and the error is
                        // logged; the lists keep the previous search's results.
                        loading.dismiss();
                        KLog.e(e.getMessage() + e.getCause());
                    }
                });
    }
}
