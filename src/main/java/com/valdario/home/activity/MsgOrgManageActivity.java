/*
 * Shows a paged list of messages fetched with newsType 1 and supports pull-to-refresh and
 * load-more. The page counter mPage and page size mPageSize are inherited from the base class.
 * refreshData resets the counter, and getMsgList advances it before each request. Every response
 * is appended to the single list mList, which is then re-scanned to place one null separator, and
 * the adapter is notified. Leaving the screen sends a read-marking request with value 1.
 */
package com.valdario.home.activity;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.valdario.common.base.ToolbarBaseActivity;
import com.valdario.common.bean.MsgListBean;
import com.valdario.common.constant.RoutePath;
import com.valdario.common.net.EntityObject;
import com.valdario.common.net.PageBean;
import com.valdario.common.net.ReqObserver;
import com.valdario.common.net.ReqUtils;
import com.valdario.common.net.RxSchedulers;
import com.valdario.common.utils.CodeUtils;
import com.valdario.home.R;
import com.valdario.home.R2;
import com.valdario.home.adapter.MsgOrgManageAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Route(path = RoutePath.MsgOrgManageActivity)
public class MsgOrgManageActivity extends ToolbarBaseActivity {

    @BindView(R2.id.rv)
    RecyclerView mRv;
    @BindView(R2.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;
    private MsgOrgManageAdapter mMsgOrgManageAdapter;
    /**
     * The one list the adapter shows; later loads change it in place and only call
     * notifyDataSetChanged, never setData again.
     */
    private List<MsgListBean> mList;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_msg_org_manage;
    }

    @Override
    protected void initView() {
        setToolBarTitle("组织管理");
        initRv();
    }

    private void initRv() {
        mRv.setLayoutManager(new LinearLayoutManager(this));
        mMsgOrgManageAdapter = new MsgOrgManageAdapter(this);
        mList = new ArrayList<>();
        mMsgOrgManageAdapter.setData(mList);
        mRv.setAdapter(mMsgOrgManageAdapter);
    }

    @Override
    protected void initData() {
        refreshData();
    }

    private void refreshData() {
        // Reset to 0 so the increment in getMsgList requests page 1, and page 1 is what clears the
        // old list.
        mPage = 0;
        getMsgList();
    }

    private void getMsgList() {
        // Incremented before the request; for example, after pages 1 and 2 have loaded, a
        // load-more asks for page 3.
        mPage++;
        Map<String, Object> params = new HashMap<>();
        params.put("newsType", 1);
        params.put("pageNo", mPage);
        params.put("pageSize", mPageSize);
        showLoading();
        ReqUtils.getService().getMsgList(params)
                .compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<PageBean<MsgListBean>>>() {
                    @Override
                    public void onSuccess(EntityObject<PageBean<MsgListBean>> response) {
                        showLoadSuccess();
                        // Both indicators are stopped, because this callback serves both refresh
                        // and load-more.
                        mRefreshLayout.finishLoadMore();
                        mRefreshLayout.finishRefresh();
                        // If the status check fails, the list and the adapter are left as they
                        // were.
                        if (CodeUtils.isSuccess(response.getStatus())) {
                            List<MsgListBean> data = response.getData().getRecords();
                            // Only the first page replaces the contents and decides between the
                            // empty message and the list.
                            if (mPage == 1) {
                                mList.clear();
                                if (data.isEmpty()) {
                                    setCentreViewShow(R.drawable.ic_msg_empty, "暂无消息");
                                } else {
                                    setCentreViewDismiss();
                                }
                            }
                            mList.addAll(data);
                            // A null entry marks where the items with status 1 begin
                            for (int i = 0; i < mList.size(); i++) {
                                MsgListBean msgListBean = mList.get(i);
                                // Example: page 1 with statuses 0, 1, 1 becomes a, null, b, c.
                                // When page 2 adds items with statuses 1, 0, the list already
                                // holds a null, so nothing is inserted. After a refresh, clear()
                                // drops the separator and it is placed again.
                                if (msgListBean!=null&&msgListBean.getNewsStatus() == 1){
                                    if (!mList.contains(null)) {
                                        mList.add(i, null);
                                    }
                                    break;
                                }
                            }
                            // Runs after the separator is placed, so the adapter sees the final
                            // positions.
                            mMsgOrgManageAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        // Also used on failure to hide the loading view that getMsgList showed.
                        showLoadSuccess();
                        // Passing false ends the load-more and refresh gestures as failed, not as
                        // successful.
                        mRefreshLayout.finishLoadMore(false);
                        mRefreshLayout.finishRefresh(false);
                        // The failed page was not loaded, so the next try asks for it again.
                        mPage--;
                    }
                });
    }


    @Override
    protected void initEvent() {
        // Pull-down starts again from page 1; pull-up, on the next line, continues from the
        // current page.
        mRefreshLayout.setOnRefreshListener(refreshLayout -> refreshData());
        mRefreshLayout.setOnLoadMoreListener(refreshLayout -> getMsgList());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Sent after super.onDestroy on every exit, whether or not any page loaded.
        handleMsgReaded();
    }

    private void handleMsgReaded() {
        // Sent as the screen is destroyed, so it cannot be bound to the screen's lifecycle (an
        // ended lifecycle drops the request).
        ReqUtils.getService().msgReaded(1)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new ReqObserver<EntityObject<Object>>() {
                    @Override
                    public void onFailure(Throwable e) {

                    }

                    @Override
                    public void onSuccess(EntityObject<Object> response) {

                    }
                });
    }
}
