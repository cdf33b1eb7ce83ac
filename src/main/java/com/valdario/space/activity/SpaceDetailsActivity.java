/*
 * Shows one space's details and lets the user edit its duty persons, its visible departments and
 * its owning department. initView reads the "spaceId" and "data" extras and builds the three
 * horizontal lists, then initData fires five independent requests whose callbacks fill the header,
 * subareas, gateways, timing schedule text and duty persons in whatever order they return. Click
 * handlers read state those callbacks set: isDutyPerson and the two stored permission flags decide
 * which screens open, and mGatewayListLoaded decides whether timing inventory can be created. Each
 * edit path (duty picker result 100005, visible department result 100, department bottom sheet)
 * ends in updateSpac, which resends the full record and posts a refresh event.
 */
package com.valdario.space.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.socks.library.KLog;
import com.valdario.common.base.ToolbarBaseActivity;
import com.valdario.common.bean.DutyPersonBean;
import com.valdario.common.bean.GatewayListBean;
import com.valdario.common.bean.OrgListBean;
import com.valdario.common.bean.SpaceDetailsBean;
import com.valdario.common.bean.SpaceListBean;
import com.valdario.common.bean.SubareaListBean;
import com.valdario.common.bean.TimingInventoryListBean;
import com.valdario.common.constant.RoutePath;
import com.valdario.common.event.RefreshDataEvent;
import com.valdario.common.net.EntityObject;
import com.valdario.common.net.ReqObserver;
import com.valdario.common.net.ReqUtils;
import com.valdario.common.net.RxSchedulers;
import com.valdario.common.utils.CodeUtils;
import com.valdario.common.utils.JsonUtil;
import com.valdario.common.utils.ShareUtils;
import com.valdario.common.utils.YJUtils;
import com.valdario.common.view.CommonButton;
import com.valdario.space.R;
import com.valdario.space.R2;
import com.valdario.space.adapter.OrgAdapter;
import com.valdario.space.adapter.SelectedOrgAdapter;
import com.valdario.space.adapter.SpaceDetailsGatewayAdapter;
import com.valdario.space.adapter.SpaceDetailsSubareaAdapter;
import com.valdario.space.adapter.SpaceDetailsVisibilityAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

/**
 * Reached through the router under this path; the caller must put a "spaceId" string and a
 * SpaceListBean under "data" in the extras, because initView reads both and setData and the
 * scanning click read mData without checking it.
 */
@Route(path = RoutePath.SpaceDetailsActivity)
public class SpaceDetailsActivity extends ToolbarBaseActivity {

    @BindView(R2.id.cv)
    CardView mCv;
    @BindView(R2.id.ll_duty_person)
    LinearLayout mLlDutyPerson;
    @BindView(R2.id.ll_subarea)
    LinearLayout mLlSubarea;
    @BindView(R2.id.rv_subarea)
    RecyclerView mRvSubarea;
    @BindView(R2.id.ll_gateway)
    LinearLayout mLlGateway;
    @BindView(R2.id.ll_has_binded_gateway)
    LinearLayout mLlHasBindedGateway;
    @BindView(R2.id.rv_gateway)
    RecyclerView mRvGateway;
    @BindView(R2.id.ll_create_timing_inventory)
    LinearLayout mLlCreateTimingInventory;
    @BindView(R2.id.ll_check_space_equip)
    LinearLayout mLlCheckSpaceEquip;
    @BindView(R2.id.ll_setting_scanning)
    LinearLayout mLlSettingScanning;
    @BindView(R2.id.iv_edit)
    ImageView mIvEdit;
    @BindView(R2.id.iv_space_pic)
    ImageView mIvSpacePic;
    @BindView(R2.id.tv_space_type)
    TextView mTvSpaceType;
    @BindView(R2.id.tv_space_name)
    TextView mTvSpaceName;
    @BindView(R2.id.tv_equip_counts)
    TextView mTvEquipCounts;
    @BindView(R2.id.tv_coverage_rate)
    TextView mTvCoverageRate;
    @BindView(R2.id.tv_remark)
    TextView mTvRemark;
    @BindView(R2.id.tv_duty_person)
    TextView mTvDutyPerson;
    @BindView(R2.id.tv_timing_inventory)
    TextView mTvTimingInventory;
    @BindView(R2.id.ll_visibility)
    LinearLayout llVisibility;
    @BindView(R2.id.ll_car_number)
    LinearLayout llCarNumber;
    @BindView(R2.id.tv_car_number)
    TextView tvCarNumber;
    @BindView(R2.id.line_car_number)
    View lineCarNumber;
    @BindView(R2.id.rv_visibility)
    RecyclerView rvVisibility;
    @BindView(R2.id.tv_car_num)
    TextView tvCarNum;
    @BindView(R2.id.ll_org)
    LinearLayout llOrg;
    @BindView(R2.id.tv_org)
    TextView tvOrg;
    /**
     * Key for every request on this screen, taken from the "spaceId" extra in initView.
     */
    private String mSpaceId;
    /**
     * List item handed in by the caller; only its unbound equipment count is read here, for the
     * header text and for the scanning settings screen.
     */
    private SpaceListBean mData;
    /**
     * Null until getSpaceDetails succeeds; updateSpac refuses to send while it is null, and the
     * edit and scanning screens receive whatever value it holds at click time.
     */
    private SpaceDetailsBean mSpaceDetailsBean;
    /**
     * Backing list owned by the subarea adapter, so getSubareaList clears and refills it in place
     * instead of assigning a new list.
     */
    private List<SubareaListBean> mSubareaList;
    private SpaceDetailsSubareaAdapter mSpaceDetailsSubareaAdapter;
    private List<GatewayListBean> mGatewayList;
    private SpaceDetailsGatewayAdapter mSpaceDetailsGatewayAdapter;
    /**
     * Becomes true only after a successful gateway response, even an empty one, which lets the
     * timing inventory click tell a list still loading apart from a space with no gateways.
     */
    private boolean mGatewayListLoaded = false;

    /**
     * Replaced by the server list in getDutyPerson and by the picked list on request 100005;
     * updateSpac joins its ids into the userIDs parameter.
     */
    private List<DutyPersonBean> mDutyPersonBeans;
    /**
     * Ids of the visible departments, sent as spaceDeptRoot; it is rebuilt together with
     * mSelectedOrgList and mVisibilityList so the three stay in the same order.
     */
    private List<String> mSelectedOrgIdList;
    /**
     * Visible departments as beans, passed to the department picker so it opens with the current
     * choice and replaced by what that picker returns.
     */
    private List<OrgListBean> mSelectedOrgList;
    private String mSpaceName;

    /**
     * Breadcrumb of departments the user drilled into inside the bottom sheet; its last entry is
     * the level shown in the lower list.
     */
    private List<OrgListBean> mOrgPathList;
    private RecyclerView rvBot;
    private RecyclerView rvTop;
    private CommonButton btnOk;
    private View line;
    private SelectedOrgAdapter mSelectedOrgAdapter;
    private OrgAdapter mOrgAdapter;
    /**
     * Pending choice inside the bottom sheet; it becomes selectBean only when OK is pressed, so
     * closing the sheet discards it.
     */
    private OrgListBean selectOrgBean;
    private List<OrgListBean> mOrgList;
    private String mSelectedChildOrgId = "0";
    /**
     * Owning department confirmed in the bottom sheet; null until the first confirmation, and
     * updateSpac sends departmentId only when it is set.
     */
    private OrgListBean selectBean;
    private LinearLayoutManager mSelectedOrgManager;
    private ImageView ibClose;

    /**
     * Both flags are read once when the activity is constructed, from the stored keys
     * "mHasEquipRecordPermission" and "mHasSpaceRecordEdtPermission", so a change to them while
     * the screen is open is not seen.
     */
    private boolean mHasEquipLookPermission = ShareUtils.getIBoolean("mHasEquipRecordPermission", false);
    private boolean mHasSpaceRecordEdtPermission = ShareUtils.getIBoolean("mHasSpaceRecordEdtPermission", false);
    private SpaceDetailsVisibilityAdapter mSpaceDetailsVisibilityAdapter;
    /**
     * Department names shown in the visibility strip, in the same order as mSelectedOrgIdList.
     */
    private List<String> mVisibilityList;
    /**
     * Set true in getDutyPerson when the signed-in user is in the duty list. Picking new duty
     * persons (request 100005) recomputes it from the picked list.
     * It gates most edit actions and is the only gate for scanning settings.
     */
    private boolean isDutyPerson = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_space_details;
    }

    /**
     * Runs before initData, so the adapters and lists exist by the time any request callback
     * writes to them.
     */
    @Override
    protected void initView() {
        mSpaceId = getIntent().getExtras().getString("spaceId");
        mData = (SpaceListBean) getIntent().getSerializableExtra("data");
        setToolBarTitle("空间详情");
        initVisibility();
        initRvSubarea();
        initRvGateway();
        // This replaces the list given to the adapter in initVisibility; setData and the request
        // 100 handler both hand the current list to the adapter again before notifying, which
        // keeps the strip in step.
        mVisibilityList = new ArrayList<>();
        mSelectedOrgIdList = new ArrayList<>();
        mSelectedOrgList = new ArrayList<>();
    }

    /**
     * Builds the horizontal subarea strip and creates mSubareaList as the adapter's backing list.
     */
    private void initRvSubarea() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRvSubarea.setLayoutManager(linearLayoutManager);
        mSpaceDetailsSubareaAdapter = new SpaceDetailsSubareaAdapter(this);
        mSubareaList = new ArrayList<>();
        mSpaceDetailsSubareaAdapter.setData(mSubareaList);
        mRvSubarea.setAdapter(mSpaceDetailsSubareaAdapter);
    }

    private void initVisibility() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvVisibility.setLayoutManager(linearLayoutManager);
        mSpaceDetailsVisibilityAdapter = new SpaceDetailsVisibilityAdapter(this);
        mVisibilityList = new ArrayList<>();
        mSpaceDetailsVisibilityAdapter.setData(mVisibilityList);
        rvVisibility.setAdapter(mSpaceDetailsVisibilityAdapter);
    }

    /**
     * Builds the horizontal gateway strip; the click on timing inventory reads mGatewayList
     * created here, so it is never null after initView.
     */
    private void initRvGateway() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRvGateway.setLayoutManager(linearLayoutManager);
        mSpaceDetailsGatewayAdapter = new SpaceDetailsGatewayAdapter(this);
        mGatewayList = new ArrayList<>();
        mSpaceDetailsGatewayAdapter.setData(mGatewayList);
        mRvGateway.setAdapter(mSpaceDetailsGatewayAdapter);
    }

    /**
     * The five requests are independent; getSpaceDetails and getTimingInventoryList call
     * showLoading, and every success callback calls showLoadSuccess whichever request it belongs
     * to.
     */
    @Override
    protected void initData() {
        getSpaceDetails();
        getSubareaList();
        getGatewayList();
        getTimingInventoryList();
        getDutyPerson();
    }

    /**
     * Loads the main record; only a success status stores it and fills the header, so on any other
     * status mSpaceDetailsBean stays null and edits are refused by updateSpac.
     */
    private void getSpaceDetails() {
        showLoading();
        ReqUtils.getService()
                .spaceDetails(mSpaceId)
                .compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<SpaceDetailsBean>>() {
                    @Override
                    public void onSuccess(EntityObject<SpaceDetailsBean> response) {
                        showLoadSuccess();
                        if (CodeUtils.isSuccess(response.getStatus())) {
                            mSpaceDetailsBean = response.getData();
                            setData();
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        showLoadSuccess();
                        showError("获取空间失败");
                    }
                });
    }

    /**
     * Refills the subarea strip on a success status; a failure or other status leaves the strip as
     * it was, without any message.
     */
    private void getSubareaList() {
        ReqUtils.getService()
                .getSubareaList(mSpaceId)
                .compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<List<SubareaListBean>>>() {
                    @Override
                    public void onSuccess(EntityObject<List<SubareaListBean>> response) {
                        showLoadSuccess();
                        if (CodeUtils.isSuccess(response.getStatus())) {
                            List<SubareaListBean> data = response.getData();
                            mSubareaList.clear();
                            // Clearing first and adding to the same list object keeps the
                            // adapter's reference valid, so notifyDataSetChanged is enough to
                            // redraw.
                            mSubareaList.addAll(data);
                            mSpaceDetailsSubareaAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                    }
                });
    }

    /**
     * Loaded at start and again from the timing inventory click while mGatewayListLoaded is still
     * false.
     */
    private void getGatewayList() {
        ReqUtils.getService()
                .getGatewayList(mSpaceId)
                .compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<List<GatewayListBean>>>() {
                    @Override
                    public void onSuccess(EntityObject<List<GatewayListBean>> response) {
                        showLoadSuccess();
                        if (CodeUtils.isSuccess(response.getStatus())) {
                            List<GatewayListBean> data = response.getData();
                            mGatewayList.clear();
                            mGatewayList.addAll(data);
                            mSpaceDetailsGatewayAdapter.notifyDataSetChanged();
                            // Set only after the list is refilled, so the click handler never sees
                            // the flag true with a stale list; a failure leaves it false and the
                            // next click retries.
                            mGatewayListLoaded = true;
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                    }
                });
    }

    /**
     * Turns the schedules into one line per entry, "time(period)", joined by newlines with none
     * after the last; for example 08:00 on all seven days and 18:00 on Monday to Friday give
     * "08:00(每天)\n18:00(工作日)".
     */
    private void getTimingInventoryList() {
        Map<String, Object> params = new HashMap<>();
        params.put("spaceId", mSpaceId);
        showLoading();
        ReqUtils.getService()
                .getTimingInventoryList(params)
                .compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<List<TimingInventoryListBean>>>() {
                    @Override
                    public void onSuccess(EntityObject<List<TimingInventoryListBean>> response) {
                        showLoadSuccess();
                        if (CodeUtils.isSuccess(response.getStatus())) {
                            List<TimingInventoryListBean> data = response.getData();
                            StringBuilder stringBuilder = new StringBuilder();
                            for(int i=0;i<data.size();i++){
                                TimingInventoryListBean timingInventoryListBean = data.get(i);
                                String time = timingInventoryListBean.getTime();
                                String period = timingInventoryListBean.getPeriod();
                                // Any period that splits into seven parts on 、 is shown as 每天
                                // (every day) regardless of the parts; the 工作日 (workday) label
                                // needs exactly Monday to Friday in that order and spelling.
                                String[] periods = period.split("、");
                                if (periods.length == 7) {
                                    period = "每天";
                                }else if (period.equals("周一、周二、周三、周四、周五")){
                                    period = "工作日";
                                }
                                // The last entry is appended without a trailing newline so the
                                // text view has no blank line at the bottom.
                                if(i == data.size()-1){
                                    stringBuilder.append(String.format("%s(%s)",time,period));
                                }else {
                                    stringBuilder.append(String.format("%s(%s)\n",time,period));
                                }
                            }
                            // An empty schedule list yields an empty string, which clears the text
                            // view.
                            mTvTimingInventory.setText(stringBuilder.toString());
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        showLoadSuccess();
                        showError("获取定时盘点失败");
                    }
                });
    }

    // 获取当前空间的负责人
    private void getDutyPerson() {
        // Stores the duty list and, when it is not empty, shows the names joined by 、 and sets
        // isDutyPerson if the stored userId matches one of the ids.
        ReqUtils.getService()
                .selectSpaceDuty(mSpaceId)
                .compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<List<DutyPersonBean>>>() {
                    @Override
                    public void onSuccess(EntityObject<List<DutyPersonBean>> response) {
                        showLoadSuccess();
                        if (CodeUtils.isSuccess(response.getStatus())) {
                            mDutyPersonBeans = response.getData();
                            // An empty or null list skips the label update, so the text view keeps
                            // its layout text, but mDutyPersonBeans still takes the returned
                            // value.
                            if (response.getData() != null && response.getData().size() > 0) {
                                String mUserId = ShareUtils.getString("userId");// 用户Id
                                StringBuffer stringBuffer = new StringBuffer();
                                for (int i = 0; i < response.getData().size(); i++) {
                                    // Only ever sets the flag to true here; resetting it is left
                                    // to the request 100005 handler, which recomputes it from the
                                    // picked list.
                                    if (mUserId.equals(mDutyPersonBeans.get(i).getId())) {
                                        isDutyPerson = true;
                                    }
                                    // For names A, B and C this produces "A、B、C": the separator
                                    // goes after every name but the last.
                                    if (i < response.getData().size() - 1) {
                                        stringBuffer.append(response.getData().get(i).getUserName());
                                        stringBuffer.append("、");
                                    } else {
                                        stringBuffer.append(response.getData().get(i).getUserName());
                                    }
                                }
                                mTvDutyPerson.setText(stringBuffer.toString());
                            }
                        } else {
                            showError(response.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                    }
                });
    }

    /**
     * Fills the header from mSpaceDetailsBean; called only from the getSpaceDetails success path,
     * so the bean is non-null here.
     */
    private void setData() {
        mVisibilityList.clear();
        String spacePicture = mSpaceDetailsBean.getSpacePicture();  // 图片
        int spaceType = mSpaceDetailsBean.getSpaceType();
        mSpaceName = mSpaceDetailsBean.getSpaceName();  // 空间名称
        int equipCount = mSpaceDetailsBean.getEquipCount();// 设备数量
        String remark = mSpaceDetailsBean.getRemark();  // 空间描述
        String equipCoverage = mSpaceDetailsBean.getEquipCoverage();    // 覆盖率
        // 所属部门
        tvOrg.setText(mSpaceDetailsBean.getDepartmentName());

        // A null or empty picture falls back to a default drawable chosen by type, the car image
        // for type 1 and the warehouse image otherwise.
        if (spacePicture == null || spacePicture.isEmpty()) {
            mIvSpacePic.setImageResource(spaceType == 1 ? R.drawable.ic_default_car : R.drawable.ic_default_repository);
        } else {
            // 空间的图片
            YJUtils.setImg(mIvSpacePic, spacePicture);
        }
        // 空间类型（1 车辆，其他为仓库）
        if (spaceType == 1) {
            // Only type 1 fills the car number views; for other types they keep their layout
            // state, and updateSpac sends carNumber only for type 1 too.
            mTvSpaceType.setText("车辆");
            mTvSpaceType.setBackgroundResource(R.drawable.green_small_radius_solid);
            tvCarNumber.setText(mSpaceDetailsBean.getCarNumber());
            tvCarNum.setVisibility(View.VISIBLE);
            tvCarNum.setText(mSpaceDetailsBean.getCarNumber());
        } else {
            mTvSpaceType.setText("仓库");
            mTvSpaceType.setBackgroundResource(R.drawable.blue_small_radius_solid);
        }

        // When the server list of visible departments is empty this block is skipped, so
        // mSelectedOrgIdList and mSelectedOrgList keep their earlier contents and the adapter is
        // not notified after the clear at the top of this method.
        if (mSpaceDetailsBean.getSpaceDepIdNameVOS().size() > 0) {
            mSelectedOrgList = new ArrayList<>();
            mSelectedOrgIdList.clear();
            for (int i = 0; i < mSpaceDetailsBean.getSpaceDepIdNameVOS().size(); i++) {
                // The id list, the bean list and the name list are appended in one pass so index i
                // refers to the same department in all three.
                mSelectedOrgIdList.add(mSpaceDetailsBean.getSpaceDepIdNameVOS().get(i).getId()
                );
                // 设置可见部门Bean类
                OrgListBean orgListBean = new OrgListBean();
                orgListBean.setId(mSpaceDetailsBean.getSpaceDepIdNameVOS().get(i).getId());
                orgListBean.setLabel(mSpaceDetailsBean.getSpaceDepIdNameVOS().get(i).getDepartmentName());
                mSelectedOrgList.add(orgListBean);

                //可见部门文本
                mVisibilityList.add(mSpaceDetailsBean.getSpaceDepIdNameVOS().get(i).getDepartmentName());
            }
            // The adapter is handed the current mVisibilityList object, since the field now points
            // at a different list from the one given in initVisibility.
            mSpaceDetailsVisibilityAdapter.setData(mVisibilityList);
            mSpaceDetailsVisibilityAdapter.notifyDataSetChanged();
        }

        mTvSpaceName.setText(mSpaceName);
        // A coverage of "85.5" shows as "85.5%" and a null coverage as "0.00%"; with 12 bound
        // items the text reads "已绑定装备:12、85.5%".
        String coverageRate = equipCoverage == null ? "0.00%" : equipCoverage + "%";
        mTvEquipCounts.setText("已绑定装备:" + equipCount + "、" + coverageRate);
        // The unbound count comes from the list item passed in, not from the details response, so
        // it reflects the list screen's data.
        mTvCoverageRate.setText("未绑定装备:" + mData.getEquipUnboundCount());
        mTvRemark.setText(remark);
    }

    @Override
    protected void initEvent() {
    }

    /**
     * The result code is not checked; any returned Intent with data under request 100005 or 100 is
     * applied and immediately saved through updateSpac.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request 100005 is the duty person picker opened from the duty row; its "data" extra
        // holds the full new duty list.
        if (requestCode == 100005 && data != null) {
            mDutyPersonBeans = (List<DutyPersonBean>) data.getSerializableExtra("data");
            StringBuffer stringBuffer = new StringBuffer();
            String mUserId = ShareUtils.getString("userId");// 用户Id
            // Reset before the loop so removing oneself from the duty list revokes the duty-based
            // permissions right away.
            isDutyPerson = false;
            // An empty picked list gives an empty label and isDutyPerson false, and updateSpac
            // then leaves userIDs out of the request.
            for (int i = 0; i < mDutyPersonBeans.size(); i++) {
                if (mUserId.equals(mDutyPersonBeans.get(i).getId())) {
                    isDutyPerson = true;
                }
                if (i < mDutyPersonBeans.size()-1) {
                    stringBuffer.append(mDutyPersonBeans.get(i).getUserName());
                    stringBuffer.append("、");
                } else {
                    stringBuffer.append(mDutyPersonBeans.get(i).getUserName());
                }
            }
            mTvDutyPerson.setText(stringBuffer.toString());
            // Forces black text once a duty list has been picked.
            mTvDutyPerson.setTextColor(Color.parseColor("#000000"));
            updateSpac();
        } else if (requestCode == 100 && data != null) {
            // Request 100 is the visible department picker; its "selectedOrg" list replaces
            // mSelectedOrgList and the id and name lists are rebuilt from it in the same order.
            mSelectedOrgList =(List<OrgListBean>) data.getExtras().getSerializable("selectedOrg");
            mSelectedOrgIdList.clear();
            mVisibilityList.clear();
            for (int i = 0; i <mSelectedOrgList.size() ; i++) {
                OrgListBean orgListBean = mSelectedOrgList.get(i);
                mSelectedOrgIdList.add(orgListBean.getId());
                mVisibilityList.add(orgListBean.getLabel());
            }
            mSpaceDetailsVisibilityAdapter.setData(mVisibilityList);
            mSpaceDetailsVisibilityAdapter.notifyDataSetChanged();
            updateSpac();
        }
    }

    /**
     * Sends the whole space record on every edit, rebuilt from mSpaceDetailsBean plus the current
     * duty list, department and visible departments. Nothing is sent while mSpaceDetailsBean is not
     * loaded.
     * A success only posts a refresh event; mSpaceDetailsBean itself is not reloaded.
     */
    private void updateSpac() {
        // Without the loaded record there is nothing to rebuild the request from, so the edit is
        // not sent and the error message is shown.
        if (mSpaceDetailsBean == null) {
            showError("获取空间失败");
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("spacePicture", mSpaceDetailsBean.getSpacePicture());
        params.put("spaceName", mSpaceDetailsBean.getSpaceName());
        params.put("remark", mSpaceDetailsBean.getRemark());
        params.put("spaceType", mSpaceDetailsBean.getSpaceType());

        // Ids are joined with commas and no trailing comma, so ids 7 and 9 give "7,9"; an empty or
        // null list leaves userIDs out of the request.
        if (mDutyPersonBeans != null && mDutyPersonBeans.size() > 0) {
            StringBuffer dutyPerson = new StringBuffer();
            for (int j = 0; j < mDutyPersonBeans.size(); j++) {
                if (j < mDutyPersonBeans.size() - 1) {
                    dutyPerson.append(mDutyPersonBeans.get(j).getId());
                    dutyPerson.append(",");
                } else {
                    dutyPerson.append(mDutyPersonBeans.get(j).getId());
                }
            }
            params.put("userIDs", dutyPerson.toString());
        }

        // ids is always sent as an empty string.
        params.put("ids", "");
        params.put("id", mSpaceDetailsBean.getId());
        // departmentId is sent only after a confirmation in the bottom sheet on this screen;
        // before that the request carries no departmentId.
        if (selectBean != null) {
            params.put("departmentId", selectBean.getId());
        }
        // 空间类型为车辆时提交车牌号
        if (mSpaceDetailsBean.getSpaceType() == 1) {
            // The car number is read back from the text view that setData filled, so it matches
            // what the header shows.
            params.put("carNumber", tvCarNumber.getText().toString());
        }
        params.put("spaceDeptRoot", mSelectedOrgIdList);

        ReqUtils.getService()
                .updateSpace(params)
                .compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<Object>>() {
                    @Override
                    public void onSuccess(EntityObject<Object> response) {
                        // Only the list screen is told to refresh; this screen's own header and
                        // mSpaceDetailsBean are not reloaded.
                        if (CodeUtils.isSuccess(response.getStatus())) {
                            EventBus.getDefault().post(new RefreshDataEvent("SpaceManageFragment", "refreshData"));
                        } else {
                            showError(response.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        // A transport failure is only logged, so the user gets no message and the
                        // local labels keep the edited values.
                        KLog.e(e.getMessage() + e.getCause());
                    }
                });
    }

    /**
     * Most rows need the stored edit permission or duty person status; viewing equipment needs
     * only mHasEquipLookPermission, and scanning settings need isDutyPerson alone. isDutyPerson
     * stays false until getDutyPerson returns, so taps before that are refused unless the edit
     * permission is set.
     */
    @OnClick({R2.id.tv_space_name, R2.id.ll_duty_person, R2.id.ll_subarea, R2.id.ll_gateway, R2.id.ll_create_timing_inventory, R2.id.ll_check_space_equip, R2.id.ll_setting_scanning, R2.id.iv_edit, R2.id.ll_visibility, R2.id.ll_org})
    public void onClick(View view) {
        int id = view.getId();
        // Tapping the space name is bound but does nothing.
        if (id == R.id.tv_space_name) {

        } else if (id == R.id.ll_duty_person) {
            if (mHasSpaceRecordEdtPermission || isDutyPerson) {
                Bundle bundle = new Bundle();
                bundle.putString("spaceId", mSpaceId);
                bundle.putString("type", "2");
                bundle.putSerializable("person", (Serializable) mDutyPersonBeans);
                // The picker returns under request 100005, handled in onActivityResult, which then
                // saves the new list.
                skipActivityForResult("/space/SelectDutyPersonActivity",bundle,100005);
            } else {
                showInfo("您暂无此权限");
            }
        } else if (id == R.id.ll_subarea) {
            if (mHasSpaceRecordEdtPermission || isDutyPerson) {
                Bundle bundle = new Bundle();
                bundle.putString("spaceId", mSpaceId);
                bundle.putString("spaceName", mSpaceName);
                skipActivity("/space/SubareaActivity", bundle);
            } else {
                showInfo("您暂无此权限");
            }
        } else if (id == R.id.ll_gateway) {
            if (mHasSpaceRecordEdtPermission || isDutyPerson) {
                Bundle bundle = new Bundle();
                bundle.putString("spaceId", mSpaceId);
                bundle.putString("spaceName", mSpaceName);
                skipActivity("/space/GatewayActivity", bundle);
            } else {
                showInfo("您暂无此权限");
            }
        } else if (id == R.id.ll_create_timing_inventory) {
            // A space with no bound gateway is refused before the permission check. Until the
            // gateway list has loaded, it is asked for again instead.
            if (!mGatewayListLoaded) {
                showInfo("网关信息获取中，请稍后重试");
                getGatewayList();
            } else if (mGatewayList.isEmpty()) {
                showInfo("该空间尚未绑定网关");
            } else {
                if (mHasSpaceRecordEdtPermission || isDutyPerson) {
                    Bundle bundle = new Bundle();
                    bundle.putString("spaceId", mSpaceId);
                    bundle.putString("spaceName", mSpaceName);
                    skipActivity("/inventory/TimingInventoryActivity", bundle);
                } else {
                    showInfo("您暂无此权限");
                }
            }
        } else if (id == R.id.ll_check_space_equip) {
            if (mHasEquipLookPermission) {
                Bundle bundle = new Bundle();
                bundle.putString("spaceId", mSpaceId);
                bundle.putString("spaceName", mSpaceName);
                skipActivity("/space/SpaceEquipActivity", bundle);
            } else {
                showInfo("您暂无此权限");
            }
        } else if (id == R.id.ll_setting_scanning) {
            if (isDutyPerson) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("data", mSpaceDetailsBean);
                // The unbound count comes from mData, the list item passed into this screen.
                bundle.putInt("unboundCount", mData.getEquipUnboundCount());
                skipActivity("/space/SettingScanningActivity", bundle);
            } else {
                showInfo("空间负责人才可操作！");
            }
        } else if (id == R.id.iv_edit) {
            if (mHasSpaceRecordEdtPermission || isDutyPerson) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("data", mSpaceDetailsBean);
                bundle.putSerializable("person", (Serializable) mDutyPersonBeans);
                skipActivity("/space/SpaceEditActivity", bundle);
            } else {
                showInfo("您暂无此权限");
            }
        } else if (id ==R.id.ll_visibility){
            if (mHasSpaceRecordEdtPermission || isDutyPerson){
                Bundle bundle = new Bundle();
                bundle.putSerializable("selectedOrgList", (Serializable) mSelectedOrgList);
                // The picker returns under request 100, whose handler rebuilds the visible
                // department lists and saves them.
                skipActivityForResult("/person/SelectVisibleOrgActivity", bundle, 100);
            }else {
                showInfo("您暂无此权限");
            }
        } else if (id ==R.id.ll_org){
            if (mHasSpaceRecordEdtPermission || isDutyPerson){
                showSelectClass();
            }else {
                showInfo("您暂无此权限");
            }
        }
    }

    /**
     * Builds a fresh bottom sheet on every open and keeps its views in fields so the adapter
     * callbacks and getOrgList can reach them; it starts at the root level "0" with OK disabled.
     */
    private void showSelectClass() {
        View classView = mLayoutInflater.inflate(R.layout.view_select_calss, null);
        ibClose = classView.findViewById(R.id.close);
        rvTop = classView.findViewById(R.id.rv_selected_org);
        rvBot = classView.findViewById(R.id.rv_org);
        btnOk = classView.findViewById(R.id.tv_ok);
        line = classView.findViewById(R.id.v_line);
        btnOk.setEnable(false);
        // The pending choice starts as the committed department, so pressing OK without a new pick
        // keeps the current one.
        selectOrgBean = selectBean;
        // OK is enabled only after an item click or when getOrgList finds the committed department
        // in the shown level; in both cases selectOrgBean is non-null when this runs.
        btnOk.setOnClickListener(v -> {
            selectBean = selectOrgBean;
            tvOrg.setText(selectBean.getLabel());
            updateSpac();
            dismissBottomDialog();
        });
        ibClose.setOnClickListener(v -> {
            dismissBottomDialog();
        });
        initRvSelectOrg();
        initRvOrg();
        getOrgList("0");
        showBottomDialog(classView);
    }

    /**
     * Sets up the breadcrumb row; tapping entry p drops every entry after p and reloads the
     * children of entry p, so path [A, B, C] with B tapped becomes [A, B] and shows B's children.
     */
    private void initRvSelectOrg() {
        mSelectedOrgManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        rvTop.setLayoutManager(mSelectedOrgManager);
        mOrgPathList = new ArrayList<>();
        mSelectedOrgAdapter = new SelectedOrgAdapter(this);
        mSelectedOrgAdapter.setData(mOrgPathList);
        mSelectedOrgAdapter.setOnItemClickListener(position -> {
            // Removing from the end keeps the indices of the remaining entries valid during the
            // loop.
            for (int i = mOrgPathList.size() - 1; i > position; i--) {
                mOrgPathList.remove(i);
            }
            mSelectedOrgAdapter.notifyDataSetChanged();
            getOrgList(mOrgPathList.get(position).getId());
        });
        mSelectedOrgAdapter.setCountsVisible(true);
        rvTop.setAdapter(mSelectedOrgAdapter);
    }

    /**
     * Sets up the lower list of the current level, highlighting the committed department if there
     * is one; an item click picks it, a child click drills into it.
     */
    private void initRvOrg() {
        rvBot.setLayoutManager(new LinearLayoutManager(this));
        mOrgList = new ArrayList<>();
        mOrgAdapter = new OrgAdapter(this);
        mOrgAdapter.setData(mOrgList);
        mOrgAdapter.setSelectId(selectBean != null ? selectBean.getId() : "");
        mOrgAdapter.setLineGone();
        mOrgAdapter.setOnItemClickListener(new OrgAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Picking an item only records the pending choice and enables OK; nothing is sent
                // until OK is pressed.
                selectOrgBean = mOrgList.get(position);
                btnOk.setEnable(true);
                mOrgAdapter.setSelectId(selectOrgBean.getId());
                mOrgAdapter.notifyDataSetChanged();
            }

            @Override
            public void onChildClick(int position) {
                // The breadcrumb row and its divider are shown from the first drill-down on.
                rvTop.setVisibility(View.VISIBLE);
                line.setVisibility(View.VISIBLE);
                OrgListBean orgListBean = mOrgList.get(position);
                // An entry already in the path is not added twice, so drilling into the same
                // department again only reloads its children.
                if (!mOrgPathList.contains(orgListBean)) {
                    mOrgPathList.add(orgListBean);
                    mSelectedOrgAdapter.notifyDataSetChanged();
                    mSelectedOrgManager.scrollToPosition(mSelectedOrgAdapter.getItemCount() - 1);
                }
                getOrgList(orgListBean.getId());
            }
        });
        rvBot.setAdapter(mOrgAdapter);
    }

    /**
     * Posts a JSON body of departmentId and an empty name, and replaces the lower list with the
     * children of that department.
     */
    private void getOrgList(String id) {
        Map params = new HashMap();
        params.put("departmentId", id);
        params.put("name", "");
        String json = JsonUtil.beanToJson(params);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        ReqUtils.getService()
                .getOrgLists(requestBody)
                .compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<List<OrgListBean>>>() {
                    @Override
                    public void onSuccess(EntityObject<List<OrgListBean>> response) {
                        if (CodeUtils.isSuccess(response.getStatus())) {
                            List<OrgListBean> listBeans = response.getData();
                            mOrgList.clear();
                            mOrgList.addAll(listBeans);
                            mOrgAdapter.notifyDataSetChanged();
                            // OK is recomputed only when a department is committed: it is enabled
                            // if that department is in this level and disabled if not, even when a
                            // pending choice was made on another level; with nothing committed the
                            // button keeps its state.
                            boolean isCheck = false;
                            if (selectBean != null) {
                                for (int i = 0; i < mOrgList.size(); i++) {
                                    if (selectBean.getId().equals(mOrgList.get(i).getId())) {
                                        isCheck = true;
                                    }
                                }
                                btnOk.setEnable(isCheck);
                            }

                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        // A failed level load is only logged; the lower list keeps the previous
                        // level's items.
                        Log.e("getOrgList", String.valueOf(e.getMessage()));
                    }
                });
    }
}
