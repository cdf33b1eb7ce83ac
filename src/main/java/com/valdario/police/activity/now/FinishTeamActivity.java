/*
 * Shows the teams for one alarm, either the ended or the not-ended ones, depending on the "type"
 * intent extra. initView gives the RecyclerView a vertical layout. initData then reads "alarmId"
 * and "type", sets the toolbar title and requests the matching list. A non-empty successful reply
 * becomes a FinishTeamAdapter whose call buttons dial each team's phone; any other outcome shows a
 * centred message instead. The mList field holds the same list the adapter was built from, so the
 * click listener can index it by row position.
 */
package com.valdario.police.activity.now;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valdario.common.base.ToolbarBaseActivity;
import com.valdario.common.bean.police.FinishTeamBean;
import com.valdario.common.constant.RoutePath;
import com.valdario.common.net.EntityObject;
import com.valdario.common.net.ReqObserver;
import com.valdario.common.net.ReqUtils;
import com.valdario.common.net.RxSchedulers;
import com.valdario.common.utils.CodeUtils;
import com.valdario.common.utils.YJUtils;
import com.valdario.police.R;
import com.valdario.police.R2;
import com.valdario.police.adapter.FinishTeamAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Registered with ARouter under RoutePath.FinishTeamActivity; callers must pass the "alarmId" and
 * "type" string extras that initData reads.
 */
@Route(path = RoutePath.FinishTeamActivity)
public class FinishTeamActivity extends ToolbarBaseActivity {

    /**
     * Filled by FinishTeamActivity_ViewBinding from the id_recycler view; it has to be bound
     * before initView dereferences it.
     */
    @BindView(R2.id.id_recycler)
    RecyclerView mRv;

    /**
     * Starts empty and is replaced by the server's list only on a non-empty successful reply.
     */
    private List<FinishTeamBean> mList = new ArrayList<>();
    /**
     * Stays null until data arrives, and also after an empty or failed reply.
     */
    private FinishTeamAdapter mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_finish_team;
    }

    @Override
    protected void initView() {
        // No adapter is set here, so the list stays blank until a reply supplies one.
        mRv.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void initData() {
        showLoading();
        String alarmId = getIntent().getStringExtra("alarmId");
        String type = getIntent().getStringExtra("type");

        // "已结束" (ended) selects selectEndTermList and "未结束" (not ended) selects
        // selectNoEndTermList; any other value sends no request and sets no title.
        if (type.equals("已结束")){
            setToolBarTitle("已结束队伍");
            ReqUtils.getService().selectEndTermList(alarmId).compose(RxSchedulers.applySchedulers())
                    .to(bindLifecycle()).subscribe(new ReqObserver<EntityObject<List<FinishTeamBean>>>() {
                @Override
                public void onSuccess(EntityObject<List<FinishTeamBean>> response) {
                    // Loading ends as soon as any reply arrives, before the status is checked, so
                    // the error and empty cases below also leave the loading state.
                    showLoadSuccess();
                    // A status that CodeUtils.isSuccess rejects shows the server's own message in
                    // the centre view.
                    if (CodeUtils.isSuccess(response.getStatus())) {
                        // A null list and an empty list are treated the same: both show the
                        // "没有查询到数据" (no data found) view.
                        if (response.getData() != null && response.getData().size() > 0) {
                            mList = response.getData();
                            // The adapter receives the same list object that mList now holds, so a
                            // row position maps straight to mList.get(position).
                            mAdapter = new FinishTeamAdapter(R.layout.item_finish_team, mList);
                            mRv.setAdapter(mAdapter);
                            mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                                @Override
                                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                                    // Only taps on the tv_call child are handled. For example,
                                    // tapping the call button in the third row gives position 2;
                                    // if mList.get(2).getPhone() is null or "", an info message
                                    // says the number is empty, otherwise that number goes to
                                    // YJUtils.callPhone.
                                    if (view.getId() == R.id.tv_call) {
                                        if (mList.get(position).getPhone() == null || mList.get(position).getPhone().equals("")){
                                            showInfo("号码为空，无法拨号！");
                                        }else {
                                            YJUtils.callPhone(FinishTeamActivity.this,mList.get(position).getPhone());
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
                    // Any error reported to onFailure marks the load as failed and shows the
                    // "服务器异常" (server error) message.
                    showLoadFailed();
                    setCentreViewShow(R.drawable.ic_common_empty, "服务器异常");
                }
            });

        }else if (type.equals("未结束")){
            setToolBarTitle("未结束队伍");
            // Same flow as the ended branch; only the endpoint and the title differ.
            ReqUtils.getService().selectNoEndTermList(alarmId).compose(RxSchedulers.applySchedulers())
                    .to(bindLifecycle()).subscribe(new ReqObserver<EntityObject<List<FinishTeamBean>>>() {
                @Override
                public void onSuccess(EntityObject<List<FinishTeamBean>> response) {
                    showLoadSuccess();
                    if (CodeUtils.isSuccess(response.getStatus())) {
                        if (response.getData() != null && response.getData().size() > 0) {
                            mList = response.getData();
                            mAdapter = new FinishTeamAdapter(R.layout.item_finish_team, mList);
                            mRv.setAdapter(mAdapter);

                            mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                                @Override
                                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                                    if (view.getId() == R.id.tv_call) {
                                        if (mList.get(position).getPhone() == null || mList.get(position).getPhone().equals("")){
                                            showInfo("号码为空，无法拨号！");
                                        }else {
                                            YJUtils.callPhone(FinishTeamActivity.this,mList.get(position).getPhone());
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
                    showLoadFailed();
                    setCentreViewShow(R.drawable.ic_common_empty, "服务器异常");
                }
            });
        }

    }

    /**
     * Nothing is wired here; the only listener is attached once data has loaded.
     */
    @Override
    protected void initEvent() {

    }
}
