/*
 * Shows one gateway's details and antenna list and saves edited names when the toolbar confirm
 * button is pressed. initView reads the GatewayListBean from the intent extras and creates an
 * empty antenna list, and initData fills the header and that list from the bean. Confirm runs two
 * requests in sequence: the gateway name first, then, only after that succeeds, the antenna list
 * in mList. A successful second request closes the screen and posts a refresh event for the space
 * detail gateway list.
 */
package com.valdario.space.activity;

import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.valdario.common.base.ToolbarBaseActivity;
import com.valdario.common.bean.GatewayListBean;
import com.valdario.common.constant.RoutePath;
import com.valdario.common.event.RefreshDataEvent;
import com.valdario.common.net.EntityObject;
import com.valdario.common.net.ReqObserver;
import com.valdario.common.net.ReqUtils;
import com.valdario.common.net.RxSchedulers;
import com.valdario.common.utils.CodeUtils;
import com.valdario.common.utils.SoftKeyboardHelper;
import com.valdario.common.view.LittleCircleTextView;
import com.valdario.common.view.SignalView;
import com.valdario.space.R;
import com.valdario.space.R2;
import com.valdario.space.adapter.GatewayAntennaListAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 网关编辑
 */
@Route(path = RoutePath.GatewayEditActivity)
public class GatewayEditActivity extends ToolbarBaseActivity {

    @BindView(R2.id.tv_gateway_name)
    TextView mTvGatewayName;
    @BindView(R2.id.tv_gateway_id)
    TextView mTvGatewayId;
    @BindView(R2.id.tv_gateway_status)
    LittleCircleTextView mTvGatewayStatus;
    @BindView(R2.id.signal_view)
    SignalView mSignalView;
    @BindView(R2.id.tv_antenna_counts)
    TextView mTvAntennaCounts;
    @BindView(R2.id.tv_hint)
    TextView mTvHint;
    @BindView(R2.id.et_name)
    EditText mEtName;
    @BindView(R2.id.rl_clear)
    RelativeLayout mRlClear;
    @BindView(R2.id.rl_edit_name)
    RelativeLayout mRlEditName;
    @BindView(R2.id.rv_antenna)
    RecyclerView mRvAntenna;
    /**
     * Antenna rows shown in the list; the same instance is sent whole as antennaInfos by
     * updateAntennaName.
     */
    private List<GatewayListBean.AntennasBean> mList;
    private GatewayAntennaListAdapter mGatewayAntennaListAdapter;
    private GatewayListBean mGatewayInfo;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_gateway_edit;
    }

    @Override
    protected void initView() {
        // Extras and gatewayInfo must be present, since setData dereferences the bean without a
        // check.
        mGatewayInfo = (GatewayListBean) getIntent().getExtras().getSerializable("gatewayInfo");
        setToolBarTitle("网关编辑");
        setTBRightFirstText("确认");
        initRvAntenna();
        SoftKeyboardHelper.assistActivity(this);


    }

    /**
     * The adapter gets the mList instance before any rows exist; setData fills it later and
     * notifies the adapter.
     */
    private void initRvAntenna() {
        mRvAntenna.setLayoutManager(new LinearLayoutManager(this));
        mGatewayAntennaListAdapter = new GatewayAntennaListAdapter(this);
        mList = new ArrayList<>();
        mGatewayAntennaListAdapter.setData(mList);
        mRvAntenna.setAdapter(mGatewayAntennaListAdapter);
    }

    @Override
    protected void initData() {
        setData();
    }


    private void setData() {
        String deviceName = mGatewayInfo.getDeviceName();

        mTvGatewayName.setText(deviceName);
        // The editable field starts with the current name, which updateGatewayName reads back.
        mEtName.setText(deviceName);
        mTvGatewayId.setText("网关id：" + mGatewayInfo.getId());
        int status = mGatewayInfo.getStatus();
        mTvGatewayStatus.setGatewayStatus(status);

        String signal = mGatewayInfo.getSignal();
        mSignalView.setSignal(signal);

        List<GatewayListBean.AntennasBean> antennas = mGatewayInfo.getAntennas();

        // The status is set on the adapter before rows are added and the refresh is triggered.
        mGatewayAntennaListAdapter.setStatus(status);
        mList.addAll(antennas);
        mGatewayAntennaListAdapter.notifyDataSetChanged();

    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void onTBRightFirstBtnClick() {
        handleSure();
    }

    /**
     * 保存网关、天线名称
     */
    private void handleSure() {
        //修改网关名称，成功后再修改天线名称
        updateGatewayName();
    }


    /**
     * 修改网关名称
     */
    private void updateGatewayName() {
        String name = mEtName.getText().toString().trim();
        // A name that is empty after trimming, such as one made only of spaces, stops here with a
        // notice and sends no request.
        if (name.isEmpty()) {
            showInfo("网关名称不能为空");
            return;
        }
        Map<String, Object> m = new HashMap<>();
        m.put("id", mGatewayInfo.getId());
        m.put("deviceName", name);
        ReqUtils.getService()
                .updateGatewayName(m)
                .compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<Object>>() {
                    @Override
                    public void onSuccess(EntityObject<Object> response) {

                        int status = response.getStatus();
                        if (CodeUtils.isSuccess(status)) {
                            // The antenna request goes out only after the name update succeeds, so
                            // a rejected name leaves the antenna names unsent.
                            updateAntennaName();
                        } else {
                            showError(response.getMessage());
                        }
                    }

                    // Transport failures are not handled here, so the screen stays open with no
                    // message.
                    @Override
                    public void onFailure(Throwable e) {

                    }
                });
    }

    /**
     * 修改天线名称
     */
    private void updateAntennaName() {
        // Sends the whole antenna list in one request, unchanged entries included.
        Map<String, Object> m = new HashMap<>();
        m.put("antennaInfos", mList);

        ReqUtils.getService()
                .updateAntennaName(m)
                .compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<Object>>() {
                    @Override
                    public void onSuccess(EntityObject<Object> response) {
                        showLoadSuccess();
                        int status = response.getStatus();
                        if (CodeUtils.isSuccess(status)) {
                            // The screen is closed before the success message and refresh event,
                            // and both are still issued from this callback.
                            closeActivity();
                            showSuccess("修改成功");
                            EventBus.getDefault().post(new RefreshDataEvent("SpaceDetailsActivity", "getGatewayList"));
                        } else {
                            showError(response.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {

                    }
                });
    }
}
