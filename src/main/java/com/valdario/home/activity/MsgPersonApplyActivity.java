/*
 * Lists person applications using fixed content: four empty MsgListBean entries with a null
 * separator at index 1, handed to MsgPersonApplyAdapter once in initView. No request is sent, and
 * initData and initEvent are empty, so the list never changes.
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
import com.valdario.home.R;
import com.valdario.home.R2;
import com.valdario.home.adapter.MsgPersonApplyAdapter;

import java.util.ArrayList;
import java.util.List;

@Route(path = RoutePath.MsgPersonApplyActivity)
public class MsgPersonApplyActivity extends ToolbarBaseActivity {

    @BindView(R2.id.rv)
    RecyclerView mRv;
    /**
     * No refresh or load-more listener is attached to this layout in this class.
     */
    @BindView(R2.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;
    private MsgPersonApplyAdapter mMsgPersonApplyAdapter;
    private List<MsgListBean> mList;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_msg_person_apply;
    }

    @Override
    protected void initView() {
        setToolBarTitle("人员申请");
        initRv();
    }

    private void initRv() {
        mRv.setLayoutManager(new LinearLayoutManager(this));
        mMsgPersonApplyAdapter = new MsgPersonApplyAdapter(this);
        // Fixed placeholder entries; the null entry acts as a separator
        mList = new ArrayList<>();
        mList.add(new MsgListBean());
        // At index 1, so one entry sits above the separator and three below it.
        mList.add(null);
        mList.add(new MsgListBean());
        mList.add(new MsgListBean());
        mList.add(new MsgListBean());
        mMsgPersonApplyAdapter.setData(mList);
        mRv.setAdapter(mMsgPersonApplyAdapter);
    }

    /**
     * Empty, so nothing ever replaces the fixed entries built in initRv.
     */
    @Override
    protected void initData() {

    }

    @Override
    protected void initEvent() {

    }
}
