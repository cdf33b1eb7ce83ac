/*
 * Shows one terminal notification fetched by the "batchNewId" intent extra: initView prepares an
 * empty list bound to a TerminalItemAdapter, initData requests the detail and fills that list with
 * rows, and initEvent routes a tv_look tap to a space screen. The fields type, mData and equipId
 * are written only by a successful response, and the click handler reads type and mData, so it
 * depends on that response having arrived. initEvent also uses mAdapter, so initView must run
 * before it.
 */
package com.valdario.vehicle.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.valdario.common.base.ToolbarBaseActivity;
import com.valdario.common.bean.EquipListBean;
import com.valdario.common.bean.vehicle.TerminalMsgDetailBean;
import com.valdario.common.bean.vehicle.TerminalMsgItemBean;
import com.valdario.common.constant.RoutePath;
import com.valdario.common.net.EntityObject;
import com.valdario.common.net.ReqObserver;
import com.valdario.common.net.ReqUtils;
import com.valdario.common.net.RxSchedulers;
import com.valdario.common.utils.CodeUtils;
import com.valdario.common.utils.DisplayUtil;
import com.valdario.common.utils.YJUtils;
import com.valdario.common.view.ItemDecoration;
import com.valdario.vehicle.R;
import com.valdario.vehicle.R2;
import com.valdario.vehicle.adapter.TerminalItemAdapter;

import java.util.ArrayList;
import java.util.List;

@Route(path = RoutePath.TerminalMsgDetailActivity)
public class TerminalMsgDetailActivity extends ToolbarBaseActivity {


    /**
     * Backing list handed to mAdapter at construction; initData appends rows to this same
     * instance.
     */
    private List<TerminalMsgItemBean> mList;
    private TerminalItemAdapter mAdapter;
    @BindView(R2.id.rv)
    RecyclerView mRecyclerView;
    @BindView(R2.id.tv_time)
    TextView tvTime;
    @BindView(R2.id.tv_title)
    TextView tvTitle;
    /**
     * Request key read from the launching intent; it is null if the extra is absent.
     */
    private String batchNewId;
    /**
     * Detail type from the response: 1 marks a label anomaly, and any other value is treated as a
     * gateway notification in both the title and the click routing.
     */
    private int type;
    private TerminalMsgDetailBean mData;
    private String equipId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_terminal_msg_detail;
    }

    @Override
    protected void initView() {
        setToolBarTitle("通知详情");
        batchNewId = getIntent().getStringExtra("batchNewId");

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // An 8 dp gap between rows, converted to pixels for the current screen density.
        mRecyclerView.addItemDecoration(new ItemDecoration(this, DisplayUtil.dip2px(this,8)));

        mList = new ArrayList<>();
        mAdapter = new TerminalItemAdapter(R.layout.item_terminal_msg_detail, mList);
        //添加适配器
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {

        ReqUtils.getService()
                .terminalMsgDetail(batchNewId)
                .compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<TerminalMsgDetailBean>>() {
                    @Override
                    public void onSuccess(EntityObject<TerminalMsgDetailBean> respond) {
                        // On a non-success status, or in onFailure, nothing changes, so the screen
                        // keeps an empty list and the layout's default title and time.
                        if (CodeUtils.isSuccess(respond.getStatus())) {
                            mData = respond.getData();
                            type = respond.getData().getDetailType();
                            equipId = String.valueOf(respond.getData().getEquipId());
                            tvTitle.setText(respond.getData().getDetailType() == 1 ? "标签异常标记操作" : "网关异常通知");
                            tvTime.setText(YJUtils.formatTime(respond.getData().getCreateTime()));

                            // Only type 1 produces rows; for other types the list stays empty. The
                            // car-number row is skipped when the number is an empty string, so a
                            // type 1 detail yields three or four rows, and only the equipment-name
                            // row passes true.
                            if (respond.getData().getDetailType() == 1) {
                                mList.add(new TerminalMsgItemBean("空间名称：", respond.getData().getSpaceName(), false));
                                if (!respond.getData().getCarNumber().equals("")) {
                                    mList.add(new TerminalMsgItemBean("车牌号：", respond.getData().getCarNumber(), false));
                                }
                                mList.add(new TerminalMsgItemBean("装备名称：", respond.getData().getName(), true));
                                mList.add(new TerminalMsgItemBean("品牌型号：", respond.getData().getEquipModel(), false));
                            }

                            // setNewData receives the same list instance the adapter already
                            // holds, and notifyDataSetChanged redraws it.
                            mAdapter.setNewData(mList);
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                    @Override
                    public void onFailure(Throwable throwable) {
                    }
                });

    }

    @Override
    protected void initEvent() {

        // Rows exist only after a successful response, which is also what sets mData and type, so
        // a row tap implies both are loaded.
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            Bundle bundle = new Bundle();
            if (view.getId() == R.id.tv_look) {

                if (type == 1) {
                    // Builds an EquipListBean from the notification fields, with a fixed label
                    // count "0" and an empty picture, and sends it as "equipData" with bindType 1
                    // and the space name to the space equipment screen.
                    EquipListBean item = new EquipListBean();
                    item.setEquipName(mData.getName());
                    item.setEquipId(String.valueOf(mData.getEquipId()));
                    item.setLabelNum("0");
                    item.setDeviceId(mData.getDeviceId());
                    item.setEquipModel(mData.getEquipModel());
                    item.setEquipPicture("");

                    bundle.putInt("bindType",1);
                    bundle.putString("mSpaceName",mData.getSpaceName());
                    bundle.putSerializable("equipData", item);

                    skipActivity("/space/SpaceEquipDetailsActivity",bundle);
                } else {
                    // The gateway branch passes only the space id, converted to a string.
                    bundle.putString("spaceId",String.valueOf( mData.getSpaceId()));
                    skipActivity("/space/GatewayActivity",bundle);
                }
            }
        });
    }


}
