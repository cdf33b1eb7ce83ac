/*
 * Lists the teams for one alarm that have not responded or have not arrived, chosen by the "type"
 * extra "未响应" or "未抵达". initData reads "alarmId" and "type", sets the toolbar title and calls the
 * matching service method. A non-empty successful reply becomes the RecyclerView's adapter;
 * anything else shows a centred message. The two branches use different row types. The
 * not-responded path keeps its rows in mList and dials getPhone(), while the not-arrived path
 * reads the reply's own list and dials getDepartmentPhone().
 */
package com.valdario.police.activity.now;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valdario.common.base.ToolbarBaseActivity;
import com.valdario.common.bean.police.NoArriveTermBean;
import com.valdario.common.bean.police.NotResponseTeamBean;
import com.valdario.common.constant.RoutePath;
import com.valdario.common.net.EntityObject;
import com.valdario.common.net.ReqObserver;
import com.valdario.common.net.ReqUtils;
import com.valdario.common.net.RxSchedulers;
import com.valdario.common.utils.CodeUtils;
import com.valdario.common.utils.YJUtils;
import com.valdario.police.R;
import com.valdario.police.R2;
import com.valdario.police.adapter.NoArriveTermAdapter;
import com.valdario.police.adapter.NotResponseTeamAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Opened through ARouter by RoutePath.NotResponseTeamActivity; callers pass "alarmId" and "type"
 * as string extras.
 */
@Route(path = RoutePath.NotResponseTeamActivity)
public class NotResponseTeamActivity extends ToolbarBaseActivity {

    @BindView(R2.id.id_recycler)
    RecyclerView mRv;

    /**
     * Used only by the not-responded branch; the not-arrived branch leaves it as the initial empty
     * list.
     */
    private List<NotResponseTeamBean> mList = new ArrayList<>();
    /**
     * Also set only for not-responded results; not-arrived results use a local
     * NoArriveTermAdapter.
     */
    private NotResponseTeamAdapter mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_not_response_eam;
    }

    @Override
    protected void initView() {
        mRv.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void initData() {
        showLoading();
        String alarmId = getIntent().getStringExtra("alarmId");
        String type = getIntent().getStringExtra("type");
        // Any type other than these two strings sends no request and sets no title.
        if (type.equals("未响应")) {
            setToolBarTitle("未响应队伍");
            ReqUtils.getService().selectNoResponseTermList(alarmId).compose(RxSchedulers.applySchedulers())
                    .to(bindLifecycle()).subscribe(new ReqObserver<EntityObject<List<NotResponseTeamBean>>>() {
                @Override
                public void onSuccess(EntityObject<List<NotResponseTeamBean>> response) {
                    showLoadSuccess();
                    // A rejected status shows response.getMessage() in the centre view.
                    if (CodeUtils.isSuccess(response.getStatus())) {
                        // Null and empty lists both fall through to the "没有查询到数据" (no data found)
                        // view.
                        if (response.getData() != null && response.getData().size() > 0) {
                            mList = response.getData();
                            mAdapter = new NotResponseTeamAdapter(R.layout.item_not_response_team, mList);
                            mRv.setAdapter(mAdapter);

                            mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                                @Override
                                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                                    // For example, a tap on tv_call in the first row gives
                                    // position 0. If mList.get(0).getPhone() is null or "", the
                                    // message "号码为空，无法拨号！" (number empty, cannot dial) appears;
                                    // any other value goes to YJUtils.callPhone.
                                    if (view.getId() == R.id.tv_call) {
                                        if (mList.get(position).getPhone() == null || mList.get(position).getPhone().equals("")){
                                            showInfo("号码为空，无法拨号！");
                                        }else {
                                            YJUtils.callPhone(NotResponseTeamActivity.this, mList.get(position).getPhone());
                                        }

                                    }
                                }
                            });

                        } else {
                            setCentreViewShow(R.drawable.ic_common_empty, "没有查询到数据");
                        }
                    } else {
                        setCentreViewShow(R.drawable.ic_common_empty, response.getMessage());
                    }
                }

                @Override
                public void onFailure(Throwable e) {
                    // On failure the handler calls showLoadSuccess() and then shows the "服务器异常"
                    // (server error) message.
                    showLoadSuccess();
                    setCentreViewShow(R.drawable.ic_common_empty, "服务器异常");
                }
            });

        } else if (type.equals("未抵达")) {
            setToolBarTitle("未抵达队伍");
            // Not-arrived rows are NoArriveTermBean, so this branch never touches mList or
            // mAdapter.
            ReqUtils.getService().selectNoArriveTermList(alarmId).compose(RxSchedulers.applySchedulers())
                    .to(bindLifecycle()).subscribe(new ReqObserver<EntityObject<List<NoArriveTermBean>>>() {
                @Override
                public void onSuccess(EntityObject<List<NoArriveTermBean>> response) {
                    showLoadSuccess();
                    if (CodeUtils.isSuccess(response.getStatus())) {
                        if (response.getData() != null && response.getData().size() > 0) {
                            // The adapter reuses the item_not_response_team row layout with the
                            // reply's list, so row positions index response.getData() directly.
                            NoArriveTermAdapter adapter = new NoArriveTermAdapter(R.layout.item_not_response_team, response.getData());
                            mRv.setAdapter(adapter);

                            adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                                @Override
                                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                                    if (view.getId() == R.id.tv_call) {
                                        // Here the number comes from getDepartmentPhone(). The
                                        // listener captures the reply, so a tap at position 1
                                        // reads response.getData().get(1).
                                        if (response.getData().get(position).getDepartmentPhone() == null
                                                || response.getData().get(position).getDepartmentPhone().equals("")){
                                            showInfo("号码为空，无法拨号！");
                                        }else {
                                            YJUtils.callPhone(NotResponseTeamActivity.this,response.getData().get(position).getDepartmentPhone());
                                        }

                                    }
                                }
                            });

                        } else {
                            setCentreViewShow(R.drawable.ic_common_empty, "没有查询到数据");
                        }
                    } else {
                        setCentreViewShow(R.drawable.ic_common_empty, response.getMessage());
                    }
                }

                @Override
                public void onFailure(Throwable e) {
                    // Same failure handling as the not-responded branch.
                    showLoadSuccess();
                    setCentreViewShow(R.drawable.ic_common_empty, "服务器异常");
                }
            });

        }

    }

    /**
     * No listeners are set up here; each branch attaches its call handler after its data loads.
     */
    @Override
    protected void initEvent() {

    }
}
