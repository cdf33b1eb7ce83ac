/*
 * Shows the duty persons for a space, either read-only or as a multi-select picker that returns
 * the chosen persons to the caller. The "type" extra sets the mode. Type "1" loads the persons
 * assigned to the space and shows them without tap handling. Any other type loads all candidate
 * users, pre-marks those passed in the "person" extra, and toggles selection on tap. The confirm
 * button then returns the checked beans under "data" with RESULT_OK. mList is shared by the
 * network callback, the item clicks, the search filter and the confirm handler. Filtered lists
 * hold the same bean objects, so selections made while filtering stay in mList.
 */
package com.valdario.space.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valdario.common.base.ToolbarBaseActivity;
import com.valdario.common.bean.DutyPersonBean;
import com.valdario.common.constant.RoutePath;
import com.valdario.common.net.EntityObject;
import com.valdario.common.net.ReqObserver;
import com.valdario.common.net.ReqUtils;
import com.valdario.common.net.RxSchedulers;
import com.valdario.common.utils.CodeUtils;
import com.valdario.common.view.SearchEditText;
import com.valdario.space.R;
import com.valdario.space.R2;
import com.valdario.space.adapter.SelectDutyPersonAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@Route(path = RoutePath.SelectDutyPersonActivity)
public class SelectDutyPersonActivity extends ToolbarBaseActivity {


    @BindView(R2.id.search_et)
    SearchEditText mSearchEt;
    @BindView(R2.id.rv)
    RecyclerView mRv;
    /**
     * Space whose assigned persons are requested; used only in mode "1".
     */
    private String mSpaceId;
    /**
     * "1" means view-only mode; it is also passed to every adapter built here.
     */
    private String type;
    private SelectDutyPersonAdapter mSelectDutyPersonAdapter;
    /**
     * Persons already chosen by the caller; may be null, and is matched against the loaded list by
     * id only.
     */
    private List<DutyPersonBean> mSelectList;
    /**
     * Full list from the server; every selection flag read on confirm lives on these beans.
     */
    private List<DutyPersonBean> mList;
    @BindView(R2.id.rl_info)
    RelativeLayout mLayout;
    /**
     * Current search results; holds references to beans in mList, not copies.
     */
    private List<DutyPersonBean> listSelect = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_duty_person;
    }

    @Override
    protected void initView() {
        initRv();
    }

    /**
     * mList starts as an empty list, so confirming or searching before the response arrives
     * iterates nothing instead of hitting null.
     */
    private void initRv() {
        mRv.setLayoutManager(new LinearLayoutManager(this));
        mList = new ArrayList<>();
    }


    @Override
    protected void initData() {
        mSpaceId = getIntent().getStringExtra("spaceId");
        type = getIntent().getStringExtra("type");
        mSelectList = (List<DutyPersonBean>) getIntent().getSerializableExtra("person");
        // Mode choice: only the exact string "1" gives view-only mode; every other value opens the
        // picker.
        if (type.equals("1")) {
            setToolBarTitle("责任人");
            // The rl_info layout is hidden in view-only mode and shown in picking mode.
            mLayout.setVisibility(View.GONE);
            showLoading();
            ReqUtils.getService().selectSpaceDuty(mSpaceId).compose(RxSchedulers
                    .applySchedulers())
                    .to(bindLifecycle()).subscribe(new ReqObserver<EntityObject<List<DutyPersonBean>>>() {
                @Override
                public void onSuccess(EntityObject<List<DutyPersonBean>> response) {
                    showLoadSuccess();
                    // On a non-success status the loading view is dismissed but neither the list
                    // nor the empty view is shown.
                    if (CodeUtils.isSuccess(response.getStatus())) {
                        if (response.getData() != null && response.getData().size() > 0) {
                            setCentreViewDismiss();
                            mList = response.getData();
                            // No click listener is set here, so rows cannot be toggled in this
                            // mode.
                            mSelectDutyPersonAdapter = new SelectDutyPersonAdapter(R.layout.item_select_duty_person, response.getData(), type);
                            mRv.setAdapter(mSelectDutyPersonAdapter);
                        } else {
                            showLoadSuccess();
                            setCentreViewShow(R.drawable.ic_common_empty, "没有查询到数据");
                        }

                    }
                }

                @Override
                public void onFailure(Throwable e) {
                    showLoadSuccess();
                    setCentreViewShow(R.drawable.ic_common_empty, "服务器异常");
                }
            });
        } else {
            setToolBarTitle("选择责任人");
            // The confirm button exists only in picking mode, so onTBRightFirstBtnClick is
            // reachable only there.
            setTBRightFirstText("确认");
            mLayout.setVisibility(View.VISIBLE);
            showLoading();
            ReqUtils.getService().selectDutyUser().compose(RxSchedulers
                    .applySchedulers())
                    .to(bindLifecycle()).subscribe(new ReqObserver<EntityObject<List<DutyPersonBean>>>() {
                @Override
                public void onSuccess(EntityObject<List<DutyPersonBean>> response) {
                    showLoadSuccess();
                    if (CodeUtils.isSuccess(response.getStatus())) {
                        if (response.getData() != null && response.getData().size() > 0) {
                            setCentreViewDismiss();
                            mList = response.getData();
                            // Marks preselected persons by comparing every selected id with every
                            // loaded id; e.g. selected ids {a, c} against loaded a, b, c marks a
                            // and c.
                            if (mSelectList != null) {
                                for (int i = 0; i < mSelectList.size(); i++) {
                                    for (int j = 0; j < mList.size(); j++) {
                                        if (mSelectList.get(i).getId().equals((mList.get(j).getId()))
                                        ) {
                                            mList.get(j).setSelect(true);
                                        }
                                    }
                                }
                            }
                            mSelectDutyPersonAdapter = new SelectDutyPersonAdapter(R.layout.item_select_duty_person, mList, type);
                            mRv.setAdapter(mSelectDutyPersonAdapter);
                            // A tap flips isSelect on the bean at that position in mList, then
                            // redraws every row so the checkmarks match.
                            mSelectDutyPersonAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                    if (mList.get(position).isSelect()) {
                                        mList.get(position).setSelect(false);
                                    } else {
                                        mList.get(position).setSelect(true);
                                    }
                                    mSelectDutyPersonAdapter.notifyDataSetChanged();
                                }
                            });
                        } else {
                            showLoadSuccess();
                            setCentreViewShow(R.drawable.ic_common_empty, "没有查询到数据");
                        }

                    }
                }

                @Override
                public void onFailure(Throwable e) {
                    showLoadSuccess();
                    setCentreViewShow(R.drawable.ic_common_empty, "服务器异常");
                }
            });
        }

    }


    /**
     * Gathers selections from the full mList rather than the visible list, so persons checked
     * while a search was active are included.
     */
    @Override
    protected void onTBRightFirstBtnClick() {
        super.onTBRightFirstBtnClick();
        List<DutyPersonBean> list = new ArrayList<>();
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).isSelect()) {
                list.add(mList.get(i));
            }
        }
        // With nothing checked, a prompt is shown and the screen stays open without setting a
        // result.
        if (list.size() == 0) {
            showInfo("请选择责任人！");
            return;
        }
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // The List is cast to Serializable so the Bundle can carry it; the caller reads it back
        // under "data".
        bundle.putSerializable("data", (Serializable) list);
        intent.putExtras(bundle);
        setResult(Activity.RESULT_OK, intent);
        closeActivity();
    }

    @Override
    protected void initEvent() {
        mSearchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Non-empty text filters by case-sensitive substring of userName; e.g. "an"
                // matches "Dan" and "Jane" but not "Andy", and null names are skipped.
                if (s.length() > 0) {
                    listSelect = new ArrayList<>();
                    for (int i = 0; i < mList.size(); i++) {
                        if (mList.get(i).getUserName() != null && mList.get(i).getUserName().contains(s.toString())) {
                            listSelect.add(mList.get(i));
                        }
                    }
                    // When nothing matches, the adapter is not replaced, so the previous list
                    // stays on screen.
                    if (listSelect.size() > 0) {
                        mSelectDutyPersonAdapter = new SelectDutyPersonAdapter(R.layout.item_select_duty_person, listSelect, type);
                        mRv.setAdapter(mSelectDutyPersonAdapter);
                        mSelectDutyPersonAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                // The position indexes the filtered list, so the bean is taken
                                // from the adapter's data. Because it is the same object as in
                                // mList, the toggle survives clearing the search.
                                DutyPersonBean bean = (DutyPersonBean) adapter.getData().get(position);
                                if (bean.isSelect()) {
                                    bean.setSelect(false);
                                } else {
                                    bean.setSelect(true);
                                }
                                mSelectDutyPersonAdapter.notifyDataSetChanged();
                            }
                        });
                    }

                } else {
                    // Empty text rebuilds the adapter over the full mList with the position-based
                    // toggle against mList.
                    mSelectDutyPersonAdapter = new SelectDutyPersonAdapter(R.layout.item_select_duty_person, mList, type);
                    mRv.setAdapter(mSelectDutyPersonAdapter);
                    mSelectDutyPersonAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                            if (mList.get(position).isSelect()) {
                                mList.get(position).setSelect(false);
                            } else {
                                mList.get(position).setSelect(true);
                            }
                            mSelectDutyPersonAdapter.notifyDataSetChanged();
                        }
                    });
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }
}
