/*
 * Searches one space's equipment by keyword and shows the matches in two stacked lists, unbound
 * and bound, each filled by its own paged request. Pressing Enter in the search box commits the
 * typed text as the query, resets both lists to page 1 and sends both requests. Pull-to-refresh
 * repeats the committed query, and load-more asks both endpoints for the next page. Both requests
 * share one page counter and one generation number, and replies with an older generation are
 * dropped, so a superseded search never lands in the freshly cleared lists. Tapping a row opens
 * the equipment details page with that row's data.
 */
package com.valdario.space.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.valdario.common.base.ToolbarBaseActivity;
import com.valdario.common.base.adapter.MyTextWatcher;
import com.valdario.common.bean.EquipListBean;
import com.valdario.common.constant.RoutePath;
import com.valdario.common.net.EntityObject;
import com.valdario.common.net.PageBean;
import com.valdario.common.net.ReqObserver;
import com.valdario.common.net.ReqUtils;
import com.valdario.common.net.RxSchedulers;
import com.valdario.common.utils.CodeUtils;
import com.valdario.common.view.SearchEditText;
import com.valdario.space.R;
import com.valdario.space.R2;
import com.valdario.space.adapter.SpaceEquipAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 空间装备搜索页面
 */
@Route(path = RoutePath.SpaceEquipSearchActivity)
public class SpaceEquipSearchActivity extends ToolbarBaseActivity implements View.OnKeyListener {

    @BindView(R2.id.btn_back)
    ImageButton btnBack;
    @BindView(R2.id.et_search)
    SearchEditText mEtSearch;
    @BindView(R2.id.tv_search)
    TextView mTvSearch;
    @BindView(R2.id.rv_unbind)
    RecyclerView mRvUnbind;
    @BindView(R2.id.rv_binded)
    RecyclerView mRvBinded;
    @BindView(R2.id.ll_unbind)
    LinearLayout mLlUnbind;
    @BindView(R2.id.ll_binded)
    LinearLayout mLlBinded;
    @BindView(R2.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;

    /**
     * Live, trimmed text of the search box, updated on every edit; it only becomes the query when
     * Enter is pressed.
     */
    private String mSearchKeywords = "";//搜索关键字
    /**
     * Keyword last committed with Enter and sent by every request, so refresh and load-more keep
     * using it even if the box has since been edited.
     */
    private String mQueryKeywords = "";
    private String mSpaceName, mSpaceId;
    /**
     * One page counter for both lists: refresh and a new search set it to 1, load-more adds 1, and
     * a failed page request may step it back.
     */
    private int pageNo = 1;
    /**
     * Generation of the current result set, bumped by each refresh and each new search but not by
     * load-more; every request captures it, and its reply is ignored once it no longer matches.
     */
    private int mRequestGen;
    private List<EquipListBean> mBindedEquipList;
    private List<EquipListBean> mUnbindEquipList;
    private SpaceEquipAdapter mSpaceUnbindEquipAdapter, mSpaceBindedEquipAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_space_equip_search;
    }

    @Override
    protected void initView() {
        // The launching intent must carry extras with spaceId and spaceName; they are read once
        // here and used by the requests and by the row clicks.
        Bundle bundle = getIntent().getExtras();
        mSpaceId = bundle.getString("spaceId");
        mSpaceName = bundle.getString("spaceName");
        setToolBarHide();

        initRvUnbind();
        initRvBinded();
    }

    /**
     * 初始化未绑定装备rv
     */
    private void initRvUnbind() {
        // Vertical scrolling is switched off on the list itself, leaving scrolling of the page to
        // the enclosing layout.
        mRvUnbind.setLayoutManager(new LinearLayoutManager(this){
            @Override
            public boolean canScrollVertically() {
                return false;
            }

        });
        // Unbound rows; the adapter is given mUnbindEquipList, which the request callbacks fill,
        // and is marked as not bound.
        mSpaceUnbindEquipAdapter = new SpaceEquipAdapter(this, 1,mSpaceName,false);
        mSpaceUnbindEquipAdapter.setBindStatus(false);
        mUnbindEquipList = new ArrayList<>();
        mSpaceUnbindEquipAdapter.setData(mUnbindEquipList);
        mSpaceUnbindEquipAdapter.setFragmentType(0);
        mSpaceUnbindEquipAdapter.setOnItemClickListener(new SpaceEquipAdapter.OnItemClickListener() {
            @Override
            public void onCheck(int position) {

            }

            @Override
            public void onItemClick(int position) {
                Bundle bundle = new Bundle();
                bundle.putInt("bindType", 0);
                bundle.putString("mSpaceName", mSpaceName);
                // The row is looked up by adapter position in mUnbindEquipList and passed to the
                // details page with bindType 0 and the space name.
                bundle.putSerializable("equipData", mUnbindEquipList.get(position));
                skipActivity("/space/SpaceEquipDetailsActivity", bundle);
            }
        });
        mRvUnbind.setAdapter(mSpaceUnbindEquipAdapter);
    }

    /**
     * 初始化已绑定装备rv
     */
    private void initRvBinded() {
        mRvBinded.setLayoutManager(new LinearLayoutManager(this){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        mSpaceBindedEquipAdapter = new SpaceEquipAdapter(this, 2,mSpaceName,false);
        mSpaceBindedEquipAdapter.setBindStatus(true);
        mBindedEquipList = new ArrayList<>();
        mSpaceBindedEquipAdapter.setData(mBindedEquipList);
        mSpaceBindedEquipAdapter.setFragmentType(1);
        mSpaceBindedEquipAdapter.setOnItemClickListener(new SpaceEquipAdapter.OnItemClickListener() {
            @Override
            public void onCheck(int position) {

            }

            @Override
            public void onItemClick(int position) {
                Bundle bundle = new Bundle();
                bundle.putInt("bindType", 1);
                bundle.putString("mSpaceName", mSpaceName);
                // Same as the unbound list, but with bindType 1 and the row taken from
                // mBindedEquipList.
                bundle.putSerializable("equipData", mBindedEquipList.get(position));
                skipActivity("/space/SpaceEquipDetailsActivity", bundle);
            }
        });
        mRvBinded.setAdapter(mSpaceBindedEquipAdapter);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initEvent() {
        mEtSearch.setOnKeyListener(this);
        mEtSearch.addTextChangedListener(new MyTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                // Trimmed, so text of only spaces counts as empty and Enter then just shows a
                // message.
                mSearchKeywords = mEtSearch.getText().toString().trim();
            }
        });
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeActivity();
            }
        });

        mEtSearch.setFocusable(true);
        mEtSearch.setFocusableInTouchMode(true);
        mEtSearch.requestFocus();

        // Shows the keyboard 300 ms after setup, giving the focused box time to attach; the
        // one-shot Timer cancels itself after its single run.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) mEtSearch.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(mEtSearch, 0);
                timer.cancel();
            }
        }, 300);

        mRefreshLayout.setOnRefreshListener(refreshLayout -> {
            // Bumping the generation before clearing makes replies to earlier requests be ignored,
            // so they cannot append stale rows to the emptied lists; the committed query is kept.
            mRequestGen++;
            pageNo = 1;
            mBindedEquipList.clear();
            mUnbindEquipList.clear();
            refreshData();
        });

        mRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            // No generation bump, so replies to earlier pages of the same query are still accepted
            // and appended.
            pageNo++;
            refreshData();
        });
    }

    @OnClick({R2.id.tv_search})
    public void onClick() {
        closeActivity();
    }

    /**
     * 刷新未绑定&已绑定设备列表
     */
    private void refreshData() {
        getSpaceUnbindEquip();
        getSpaceBindedEquip();
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        // Only the key-down of Enter is handled and consumed; its key-up and all other keys return
        // false and get the default handling.
        if (KeyEvent.KEYCODE_ENTER == keyCode && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            if (mSearchKeywords.isEmpty()) {
                showInfo("搜索内容不能为空");
            } else {
                // Committing the query: typing "pump" and pressing Enter sets the query to "pump",
                // moves to generation n+1 and page 1, empties both lists, requests page 1 of each,
                // then hides the keyboard.
                mQueryKeywords = mSearchKeywords;
                mRequestGen++;
                pageNo = 1;
                mBindedEquipList.clear();
                mUnbindEquipList.clear();
                refreshData();
                hideSoftKeyBoard();
            }
            return true;
        }
        return false;
    }

    /**
     * A failed request of either list, unless a newer search has started: the indicators stop and
     * the page counter steps back once, so the next load-more asks for that page again.
     */
    private void pageFailed(int gen, int page) {
        if (gen != mRequestGen) {
            return;
        }
        mRefreshLayout.finishLoadMore(false);
        mRefreshLayout.finishRefresh(false);
        // Example with both requests failing on page 3: the first failure sees page 3 equal to
        // pageNo 3 and sets pageNo to 2; the second sees 3 against 2 and leaves it, so one retry
        // of page 3 follows. Page 1 is never stepped back.
        if (page > 1 && page == pageNo) {
            pageNo--;
        }
        showInfo("加载失败");
    }

    //查询未绑定装备列表
    private void getSpaceUnbindEquip() {
        Map<String, Object> map = new HashMap<>();
        map.put("pageNo", pageNo);
        map.put("pageSize", 10);
        map.put("spaceId", mSpaceId);
        map.put("unbound", "1");//是否查询未绑定装备，传1查询未绑定装备列表
        map.put("searchCriteria", mQueryKeywords);//搜索关键字
        // page and gen are copied at send time because the callbacks run later, after pageNo or
        // the generation may have changed.
        final int page = pageNo;
        final int gen = mRequestGen;
        ReqUtils.getService().getSpaceEquipList(map).compose(RxSchedulers.applySchedulers()).to(bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<PageBean<EquipListBean>>>() {

                    @Override
                    public void onFailure(Throwable throwable) {
                        pageFailed(gen, page);
                    }

                    @Override
                    public void onSuccess(EntityObject<PageBean<EquipListBean>> entityObject) {
                        // Reply to a superseded search or refresh: discarded without touching the
                        // lists or the refresh indicators.
                        if (gen != mRequestGen) {
                            return;
                        }
                        // The indicators are stopped even when the status is not a success; in
                        // that case no rows are added and no message is shown.
                        mRefreshLayout.finishLoadMore();
                        mRefreshLayout.finishRefresh();
                        int status = entityObject.getStatus();
                        if (CodeUtils.isSuccess(status)) {
                            List<EquipListBean> spaceEquipList = entityObject.getData().getRecords();
                            // On the first page the whole unbound section is hidden when nothing
                            // matched and shown otherwise; later pages leave its visibility alone.
                            if (pageNo == 1) {
                                mLlUnbind.setVisibility(spaceEquipList.isEmpty() ? View.GONE : View.VISIBLE);
                            }
                            mUnbindEquipList.addAll(spaceEquipList);
                            // The adapter receives the committed keyword, not the live text of the
                            // box.
                            mSpaceUnbindEquipAdapter.setSearchKey(mQueryKeywords);
                            mSpaceUnbindEquipAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    //查询已绑定装备
    public void getSpaceBindedEquip() {
        Map<String, Object> map = new HashMap<>();
        map.put("pageNo", pageNo);
        map.put("pageSize", 10);
        map.put("spaceId", mSpaceId);
        // "0" here, where the unbound request sends "1"; this call also goes to its own endpoint,
        // getSpaceBindedList.
        map.put("unbound", "0");//是否查询未绑定装备，传1查询未绑定装备列表
        map.put("searchCriteria", mQueryKeywords);//搜索关键字
        final int page = pageNo;
        final int gen = mRequestGen;
        ReqUtils.getService().getSpaceBindedList(map).compose(RxSchedulers.applySchedulers()).to(bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<PageBean<EquipListBean>>>() {

                    @Override
                    public void onFailure(Throwable e) {
                        pageFailed(gen, page);
                    }

                    @Override
                    public void onSuccess(EntityObject<PageBean<EquipListBean>> entityObject) {
                        if (gen != mRequestGen) {
                            return;
                        }
                        int status = entityObject.getStatus();
                        mRefreshLayout.finishLoadMore();
                        mRefreshLayout.finishRefresh();
                        if (CodeUtils.isSuccess(status)) {
                            List<EquipListBean> spaceEquipList = entityObject.getData().getRecords();
                            // As for the unbound list, an empty first page hides the bound
                            // section; a keyword that matches only unbound equipment leaves just
                            // the unbound section visible.
                            if (pageNo == 1) {
                                mLlBinded.setVisibility(spaceEquipList.isEmpty() ? View.GONE : View.VISIBLE);
                            }
                            mBindedEquipList.addAll(spaceEquipList);
                            mSpaceBindedEquipAdapter.setSearchKey(mQueryKeywords);
                            mSpaceBindedEquipAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }
}
