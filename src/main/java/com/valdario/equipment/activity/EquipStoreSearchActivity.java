/*
 * Lets the user type a name and search the equipment warehouse list page by page, showing matches
 * in a RecyclerView. The text field keeps mSearchKeywords current, but a query runs only on an
 * Enter key press, a pull-to-refresh or a load-more from the refresh layout. Every request goes
 * through getEquipWarehouseList, which advances the shared page counter before asking and steps it
 * back on failure; page 1 replaces the list contents and later pages append to it. Tapping a
 * result opens one of two detail screens, chosen by the "type" extra read at start-up.
 */
package com.valdario.equipment.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.valdario.common.base.ToolbarBaseActivity;
import com.valdario.common.base.adapter.MyTextWatcher;
import com.valdario.common.bean.EquipWarehouseListBean;
import com.valdario.common.constant.RoutePath;
import com.valdario.common.net.EntityObject;
import com.valdario.common.net.PageBean;
import com.valdario.common.net.ReqObserver;
import com.valdario.common.net.ReqUtils;
import com.valdario.common.net.RxSchedulers;
import com.valdario.common.utils.CodeUtils;
import com.valdario.common.utils.DisplayUtil;
import com.valdario.common.view.ItemDecoration;
import com.valdario.common.view.SearchEditText;
import com.valdario.equipment.R;
import com.valdario.equipment.R2;
import com.valdario.equipment.adapter.EquipWarehouseAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 类描述：装备搜索页
 */
@Route(path = RoutePath.EquipStoreSearchActivity)
public class EquipStoreSearchActivity extends ToolbarBaseActivity implements View.OnKeyListener {
    @BindView(R2.id.et_search)
    SearchEditText mEtSearch;
    @BindView(R2.id.tv_search)
    TextView mTvSearch;
    SmartRefreshLayout mRefreshLayout;
    @BindView(R2.id.rv)
    RecyclerView mRv;
    private EquipWarehouseAdapter mEquipWarehouseAdapter;
    private List<EquipWarehouseListBean> mList;
    /**
     * Trimmed copy of the search box text, updated on every edit; onKey refuses to search while it
     * is empty.
     */
    private String mSearchKeywords = "";
    private int type;
    private String orgId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_equip_store_search;
    }

    @Override
    protected void initView() {
        mRefreshLayout = findViewById(R.id.refresh_layout);
        // Defaults to 0 when the starter sent no "type"; the value decides both the adapter's
        // display mode and which detail screen a tap opens.
        type = getIntent().getIntExtra("type", 0);
        orgId = getIntent().getStringExtra("orgId");


        setToolBarHide();
        initRv();
    }

    private void initRv() {
        mList = new ArrayList<>();
        mRv.setLayoutManager(new LinearLayoutManager(this));
        mRv.addItemDecoration(new ItemDecoration(this, DisplayUtil.dip2px(this, 8.0F)));
        mEquipWarehouseAdapter = new EquipWarehouseAdapter(this);
        mEquipWarehouseAdapter.setData(mList);
        mEquipWarehouseAdapter.setType(type);
        // The adapter reports a position into mList, so mList must be the list the adapter is
        // currently showing.
        mEquipWarehouseAdapter.setOnItemClickListener(position -> {
            Bundle bundle = new Bundle();
            if (type == 0) {
                // Type 0 opens the detail screen for the item's first child, so each result here
                // needs at least one child.
                bundle.putString("equipId", mList.get(position).getChildren().get(0).getId());
                bundle.putString("firequId", "");
                bundle.putSerializable("data", mList.get(position));
                skipActivity("/equipment/EquipNewDetailsActivity", bundle);
            } else {
                // Other types pass the whole item plus orgId; EquipWarehouseStoreDetailActivity
                // builds one tab per child from the "data" bean.
                bundle.putString("equipId", mList.get(position).getId());
                bundle.putString("firequId", "");
                bundle.putString("url", mList.get(position).getPicture());
                bundle.putSerializable("data", mList.get(position));
                bundle.putString("orgId", orgId);
                skipActivity("/equipment/EquipWarehouseStoreDetailActivity", bundle);
            }
        });
        mRv.setAdapter(mEquipWarehouseAdapter);
    }

    @Override
    protected void initData() {
        // Gives mList a fresh list; onSuccess hands mList to the adapter again before notifying,
        // so the adapter follows whichever list this field holds.
        mList = new ArrayList<>();

    }

    /**
     * Zeroing the page first makes getEquipWarehouseList request page 1, which clears the old
     * results.
     */
    private void refreshData() {
        mPage = 0;
        getEquipWarehouseList();
    }

    @Override
    protected void initEvent() {

        // Load-more continues from the current page, and refresh starts over at page 1, both with
        // the last stored keywords.
        mRefreshLayout.setOnLoadMoreListener(refreshLayout -> getEquipWarehouseList());
        mRefreshLayout.setOnRefreshListener(refreshLayout -> refreshData());

        mEtSearch.setOnKeyListener(this);
        mEtSearch.addTextChangedListener(new MyTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                mSearchKeywords = mEtSearch.getText().toString().trim();
            }
        });
        //输入框拿到焦点并且显示软键盘
        mEtSearch.setFocusable(true);
        mEtSearch.setFocusableInTouchMode(true);
        mEtSearch.requestFocus();
        // 强制显示键盘
        final Timer timer = new Timer();
        // The keyboard is shown 300 ms after focus is requested, once, from the Timer's own
        // thread; the task cancels the timer after its single run.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager inputMethodManager = (InputMethodManager) mEtSearch.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.showSoftInput(mEtSearch, 0);
                timer.cancel();
            }
        }, 300);

    }

    private void getEquipWarehouseList() {
        // The counter is advanced before the request is sent. For example, after page 2 has
        // loaded, a load-more asks for page 3.
        mPage++;
        Map<String, Object> map = new HashMap<>();
        map.put("pageNo", mPage);
        map.put("pageSize", mPageSize);
        // The "screen" flag is always sent as "1", and the name filter is the trimmed keywords,
        // which may be empty on a plain pull-to-refresh.
        map.put("screen", "1");
        map.put("name", mSearchKeywords);
        ReqUtils.getService().getEquipWareHouseList(map)
                .compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<PageBean<EquipWarehouseListBean>>>() {
                    @Override
                    public void onSuccess(EntityObject<PageBean<EquipWarehouseListBean>> response) {

                        // Both refresh and load-more indicators are stopped whatever the status,
                        // because either gesture can have started this request.
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();
                        if (CodeUtils.isSuccess(response.getStatus())) {
                            List<EquipWarehouseListBean> list = response.getData().getRecords();
                            // Only the first page clears the list and decides between the empty
                            // placeholder and the results.
                            if (mPage == 1) {
                                mList.clear();
                                if (list.isEmpty()) {
                                    setCentreViewShow(R.drawable.ic_common_empty, "抱歉~ 没有内容");
                                } else {
                                    setCentreViewDismiss();
                                }
                            }
                            // Later pages are appended after the earlier ones.
                            mList.addAll(list);
                            mEquipWarehouseAdapter.setData(mList);
                            // The adapter gets the raw, untrimmed field text as its search key,
                            // not mSearchKeywords.
                            mEquipWarehouseAdapter.setSearchKey(mEtSearch.getText().toString());
                            mEquipWarehouseAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();
                        // Stepping back lets the next attempt ask for the same page again. If a
                        // refresh of page 1 fails, the counter returns to 0, so a following
                        // load-more requests page 1 and clears the list.
                        mPage--;
                        showInfo("加载失败");
                    }
                });
    }

    @OnClick(R2.id.tv_search)
    public void onClick() {
        closeActivity();
    }

    @Override
    public boolean onKey(View view, int i, KeyEvent keyEvent) {
        // Only the key-down half of Enter is handled and consumed here, so one press starts one
        // search.
        if (KeyEvent.KEYCODE_ENTER == i && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {//修改回车键功能
            if (mSearchKeywords.isEmpty()) {
                showInfo("搜索内容不能为空");
            } else {
                // A search always restarts at page 1 with the current keywords, then hides the
                // keyboard.
                refreshData();
                hideSoftKeyBoard();
            }
            return true;
        }
        return false;
    }
}
