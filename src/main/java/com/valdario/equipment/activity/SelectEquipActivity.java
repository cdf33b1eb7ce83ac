/*
 * Shows a paged, searchable list of equipment loaded from the server and hands the user's choice
 * back to the calling screen as an activity result. initView reads the multi-select flag and
 * builds both lists, initData starts the first page and the category request, and initEvent wires
 * paging, search and the confirm button. The keyword, category id and page counter are shared
 * state that every getSpaceEquipList call sends, so each change to them is followed by refreshData
 * to restart at page one. In single mode one tap returns a bean at once; in multi mode taps toggle
 * selections and the confirm button returns every selected bean.
 */
package com.valdario.equipment.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.valdario.common.base.ToolbarBaseActivity;
import com.valdario.common.bean.EquipTypeListBean;
import com.valdario.common.constant.RoutePath;
import com.valdario.common.net.EntityObject;
import com.valdario.common.net.PageBean;
import com.valdario.common.net.ReqObserver;
import com.valdario.common.net.ReqUtils;
import com.valdario.common.net.RxSchedulers;
import com.valdario.common.utils.CodeUtils;
import com.valdario.common.utils.GenerateList;
import com.valdario.common.view.ClearEditText;
import com.valdario.common.view.CommonButton;
import com.valdario.equipment.R;
import com.valdario.equipment.R2;
import com.valdario.equipment.adapter.SelectEquipAdapter;
import com.valdario.equipment.adapter.SelectEquipScreenAdapter;
import com.valdario.equipment.adapter.SelectEquipTypeAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.cachapa.expandablelayout.ExpandableLayout;

@Route(path = RoutePath.SelectEquipActivity)
public class SelectEquipActivity extends ToolbarBaseActivity implements View.OnKeyListener {

    @BindView(R2.id.tv_filter)
    TextView mTvFilter;
    @BindView(R2.id.iv_filter)
    ImageView mIvFilter;
    @BindView(R2.id.ll_filter)
    LinearLayout mLlFilter;
    @BindView(R2.id.et_search)
    ClearEditText mEtSearch;
    @BindView(R2.id.iv_search)
    ImageView mIvSearch;
    @BindView(R2.id.rv_equip_type)
    RecyclerView mRvEquipType;
    @BindView(R2.id.expandable_layout)
    ExpandableLayout mExpandableLayout;
    @BindView(R2.id.tv_equip_selected_type)
    TextView mTvEquipSelectedType;
    @BindView(R2.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R2.id.rv_select_equip)
    RecyclerView mRvSelectEquip;
    @BindView(R2.id.ll_classify)
    LinearLayout llClassify;
    @BindView(R2.id.tv_sure)
    CommonButton tvSure;

    private SelectEquipTypeAdapter mSelectEquipTypeAdapter;
    private SelectEquipAdapter mSelectEquipAdapter;
    private List<Integer> mEquipTypeList;
    /**
     * Backing list of loaded equipment across all fetched pages; it is the instance given to the
     * adapter, and later code changes it in place and calls notifyDataSetChanged instead of
     * calling setData again.
     */
    private List<EquipTypeListBean> mSelectEquipList;
    private String mSearchKeywords;//搜索关键字

    /**
     * Categories from getEquipTypeList; stays empty if that request fails, in which case the
     * search icon only shows a message instead of the category popup.
     */
    private List<EquipTypeListBean> mEquipClassifyList = new ArrayList<>();
    /**
     * Name of the chosen category, "" meaning none; the popup compares tapped names against it to
     * toggle the filter off.
     */
    private String selectName = "";
    /**
     * Items the caller already chose, read from the intent only in multi-select mode; null
     * otherwise, which skips the preselect pass.
     */
    private List<EquipTypeListBean> listEquip;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_equip;
    }

    @Override
    protected void initView() {
        setToolBarTitle("选择装备");
        setTBRightFirstText("添加装备");
        setTBRightFirstTextColor("#254293");
        // Must be read before initRvSelectEquip runs, because that method copies the flag into the
        // adapter and into the click handler's branch.
        isSelectMore = getIntent().getBooleanExtra("isSelectMore", false);
        initRvEquipType();
        initRvSelectEquip();
        // Starts disabled and is enabled only once at least one item is selected, either by a tap
        // or by the preselect pass.
        tvSure.setEnable(false);
        if (isSelectMore) {
            // Unchecked cast of the caller's serializable extra; the items are matched to loaded
            // ones by id, not by identity.
            listEquip = (List<EquipTypeListBean>) getIntent().getSerializableExtra("list");
            tvSure.setVisibility(View.VISIBLE);
        }
    }

    /**
     * True when the caller asked for multiple selection; defaults to false, giving single-tap
     * return.
     */
    private  boolean isSelectMore;

    private void initRvEquipType() {
        mRvEquipType.setLayoutManager(new LinearLayoutManager(this));
        mSelectEquipTypeAdapter = new SelectEquipTypeAdapter(this);
        mEquipTypeList = GenerateList.getList(10);
        mSelectEquipTypeAdapter.setData(mEquipTypeList);
        mRvEquipType.setAdapter(mSelectEquipTypeAdapter);
    }

    private void initRvSelectEquip() {
        mRvSelectEquip.setLayoutManager(new LinearLayoutManager(this));
        mSelectEquipAdapter = new SelectEquipAdapter(this);
        mSelectEquipList = new ArrayList<>();
        mSelectEquipAdapter.setData(mSelectEquipList);
        mSelectEquipAdapter.setIsSelectMore(isSelectMore);
        // Behaviour depends on the mode: multi mode toggles the tapped item, single mode finishes
        // with it.
        mSelectEquipAdapter.setOnItemClickListener((position) -> {
            EquipTypeListBean equipTypeListBean = mSelectEquipList.get(position);
            if (isSelectMore) {
                boolean isSelect = mSelectEquipList.get(position).isSelect();
                equipTypeListBean.setSelect(!isSelect);
                mSelectEquipAdapter.notifyDataSetChanged();
                // Rescans the whole list after each toggle so the button turns off again when the
                // last selection is removed, e.g. select A, select B, deselect both gives false.
                boolean isAble = false;
                for (int i = 0; i < mSelectEquipList.size(); i++) {
                    if (mSelectEquipList.get(i).isSelect()) {
                        isAble = true;
                        break;
                    }
                }
                tvSure.setEnable(isAble);
            } else {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // Single mode puts one bean under this key; the confirm button uses the same key
                // for a list, so callers must know which mode they opened.
                bundle.putSerializable("equipTypeBean", equipTypeListBean);
                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);
                closeActivity();
            }
        });
        mRvSelectEquip.setAdapter(mSelectEquipAdapter);
    }

    @Override
    protected void initData() {
        // Both requests run independently; the category list may arrive before or after the first
        // page.
        refreshData();
        getEquipTypeList();
    }

    /**
     * Resets to 0 because getSpaceEquipList increments before sending, so the request asks for
     * page 1 and the success handler replaces the list.
     */
    private void refreshData() {
        mPage = 0;
        getSpaceEquipList();
    }

    /**
     * Category id sent as "type"; null until the first category pick, and "" after a pick is
     * toggled off.
     */
    private String selectId;

    /**
     * Fetches the next page using the current keyword and category; page 1 replaces the list,
     * later pages append to it, and the adapter is refreshed only when the status is a success.
     */
    private void getSpaceEquipList() {
        mPage++;
        Map<String, Object> map = new HashMap<>();
        map.put("pageNo", "" + mPage);
        map.put("pageSize", "" + mPageSize);
        // mSearchKeywords and selectId are null until a keyword or category is chosen.
        map.put("name", mSearchKeywords);
        map.put("type", selectId);
        ReqUtils.getService().toBindLabelEquipTypeList(map)
                .compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<PageBean<EquipTypeListBean>>>() {
                    @Override
                    public void onSuccess(EntityObject<PageBean<EquipTypeListBean>> response) {
                        showLoadSuccess();
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();
                        if (CodeUtils.isSuccess(response.getStatus())) {
                            List<EquipTypeListBean> records = response.getData().getRecords();
                            // Clearing only on page 1 keeps earlier pages during load-more; the
                            // empty notice is likewise shown only for a fresh query.
                            if (mPage == 1) {
                                mSelectEquipList.clear();
                                if (records.isEmpty()) {
                                    showInfo("暂无数据");
                                }
                            }
                            mSelectEquipList.addAll(records);
                            // Runs over the whole accumulated list on every page, so items from
                            // the caller's list are marked selected whichever page they arrive on;
                            // it only sets, never clears, a selection.
                            if (listEquip!=null){
                                for (int i = 0; i < mSelectEquipList.size(); i++) {
                                    for (int j = 0; j < listEquip.size(); j++) {
                                        if (mSelectEquipList.get(i).getId().equals(listEquip.get(j).getId())) {
                                            mSelectEquipList.get(i).setSelect(true);
                                            tvSure.setEnable(true);
                                        }
                                    }
                                }
                            }

                            mSelectEquipAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();
                        // Undoes the increment so the next load-more asks for the same page again,
                        // e.g. page 3 fails, mPage goes back to 2, and the retry sends 3.
                        mPage--;
                    }
                });
    }

    /**
     * Loads all categories in one unpaged request with no parameters; a success replaces
     * mEquipClassifyList entirely.
     */
    private void getEquipTypeList() {
        Map<String, Object> map = new HashMap<>();

        ReqUtils.getService().getAllEquipClassifyList(map)
                .compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<List<EquipTypeListBean>>>() {
                    @Override
                    public void onSuccess(EntityObject<List<EquipTypeListBean>> response) {
                        showLoadSuccess();
                        if (CodeUtils.isSuccess(response.getStatus())) {
                            List<EquipTypeListBean> equipTypeList = response.getData();
                            mEquipClassifyList.clear();
                            mEquipClassifyList.addAll(equipTypeList);
                        }

                    }

                    // Failure is ignored, leaving the previous category list (empty on first
                    // load).
                    @Override
                    public void onFailure(Throwable e) {

                    }
                });
    }

    @Override
    protected void initEvent() {
        // Load-more calls getSpaceEquipList directly, so it continues from the current mPage
        // without resetting it.
        mRefreshLayout.setOnLoadMoreListener((refreshLayout) -> getSpaceEquipList());
        // Pull-to-refresh drops the keyword but keeps the chosen category, since selectId is left
        // as is.
        mRefreshLayout.setOnRefreshListener((refreshLayout) -> {
            mSearchKeywords = null;
            mEtSearch.setText("");
            refreshData();
        });
        mEtSearch.setOnKeyListener(this);
        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Emptying the field, e.g. with the clear control, removes the keyword filter and
                // reloads from page one; typed text only takes effect on Enter in onKey.
                if (s.length() == 0) {
                    mSearchKeywords = null;
                    refreshData();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Collects every loaded item marked selected, in list order, and returns them together;
        // only items on pages already fetched can be included.
        tvSure.setOnClickListener(v -> {
            List<EquipTypeListBean> equipTypeListBeans=new ArrayList<>();
            for (int i = 0; i < mSelectEquipList.size(); i++) {
                if (mSelectEquipList.get(i).isSelect()) {
                    equipTypeListBeans.add(mSelectEquipList.get(i));
                }
            }
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            // ArrayList is Serializable, which makes this cast valid for the bundle.
            bundle.putSerializable("equipTypeBean", (Serializable) equipTypeListBeans);
            intent.putExtras(bundle);
            setResult(RESULT_OK, intent);
            closeActivity();
        });
    }

    @Override
    protected void onTBRightFirstBtnClick() {
        skipActivity("/equipment/CreateEquipInfoActivity");
    }

    /**
     * Opens the category filter as a popup under the search field, only when categories have
     * loaded.
     */
    @OnClick(R2.id.iv_search)
    public void onClick() {
        hideSoftKeyBoard();
        if (mEquipClassifyList.size() > 0) {
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.pop_select, null);
            RecyclerView mRecyclerView = view.findViewById(R.id.id_recycler);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            mRecyclerView.setLayoutManager(linearLayoutManager);
            View llView = view.findViewById(R.id.ll_view);
            view.setFocusable(true);
            view.setFocusableInTouchMode(true);
            // Popup height follows the list's measured height so it covers the results area below
            // the search field.
            PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, mRefreshLayout.getMeasuredHeight());
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);

            popupWindow.showAsDropDown(mEtSearch, 0, 0);
            // Restores full window opacity on dismiss, whatever alpha the window had while the
            // popup showed.
            popupWindow.setOnDismissListener(() -> {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            });
            llView.setOnClickListener(v -> {
                popupWindow.dismiss();
            });
            List<String> data = new ArrayList<>();
            for (int i = 0; i < mEquipClassifyList.size(); i++) {
                data.add(mEquipClassifyList.get(i).getName());
            }


            // The current name is passed so the adapter can mark the active category.
            SelectEquipScreenAdapter selectEquipScreenAdapter = new SelectEquipScreenAdapter(R.layout.item_screen, data, selectName);
            mRecyclerView.setAdapter(selectEquipScreenAdapter);
            selectEquipScreenAdapter.setOnItemClickListener((adapter, view1, position) -> {
                // Tapping the active category clears the filter; tapping another replaces it, and
                // either way the list reloads from page one.
                if (selectName.equals(mEquipClassifyList.get(position).getName())) {
                    selectName = "";
                    selectId = "";
                } else {
                    selectId = mEquipClassifyList.get(position).getId();
                    selectName = mEquipClassifyList.get(position).getName();
                }
                popupWindow.dismiss();
                refreshData();
            });
        } else {
            showInfo("没有获取到分类数据！");
        }
    }

    /**
     * Handles Enter from the search field: an empty trimmed text only shows a message, anything
     * else becomes the keyword and reloads from page one.
     */
    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_ENTER == keyCode && event.getAction() == KeyEvent.ACTION_DOWN) {
            String searchKeywords = mEtSearch.getText().toString().trim();
            if (searchKeywords.isEmpty()) {
                showInfo("搜索内容不能为空");
            } else {
                mSearchKeywords = searchKeywords;
                refreshData();
                hideSoftKeyBoard();
            }
            // Consumes the Enter key-down in both branches; other keys and the Enter key-up return
            // false and pass through.
            return true;
        }
        return false;
    }

}
