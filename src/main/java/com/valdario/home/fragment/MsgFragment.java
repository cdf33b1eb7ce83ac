package com.valdario.home.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.socks.library.KLog;
import com.valdario.common.base.BaseFragment;
import com.valdario.common.bean.MsgListBean;
import com.valdario.common.event.HomeMsgCountEvent;
import com.valdario.common.net.EntityObject;
import com.valdario.common.net.ReqObserver;
import com.valdario.common.net.ReqUtils;
import com.valdario.common.net.RxSchedulers;
import com.valdario.common.utils.CodeUtils;
import com.valdario.common.utils.ShareUtils;
import com.valdario.common.utils.YJUtils;
import com.valdario.common.view.BadgeView;
import com.valdario.home.R;
import com.valdario.home.R2;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * This is the message home tab. Each row shows a badge count and the latest message with its time,
 * and rows are shown or hidden by permission flags read from ShareUtils.
 */
public class MsgFragment extends BaseFragment {
    @BindView(R2.id.fl_address_book)
    FrameLayout mFlAddressBook;
    @BindView(R2.id.fl_auto_inventory)
    FrameLayout mFmAutoInventory;
    @BindView(R2.id.fl_person_apply)
    FrameLayout mFmPersonApply;
    @BindView(R2.id.fl_org_manage)
    FrameLayout mFmOrgManage;
    @BindView(R2.id.rl_warehouse)
    RelativeLayout rlWarehouse;
    @BindView(R2.id.rl_exception)
    RelativeLayout rlException;
    @BindView(R2.id.rl_maintenance)
    RelativeLayout rlMaintenance;
    @BindView(R2.id.rl_work)
    RelativeLayout rlWork;
    @BindView(R2.id.tv_go)
    TextView tvGo;
    @BindView(R2.id.iv_police)
    ImageView mIvPolice;
    @BindView(R2.id.iv_course)
    ImageView mIvCourse;
    @BindView(R2.id.iv_work)
    ImageView mIvWork;
    @BindView(R2.id.iv_Exception)
    ImageView mIvException;
    @BindView(R2.id.iv_maintenance)
    ImageView mIvMaintenance;
    @BindView(R2.id.iv_warehouse)
    ImageView mIvWarehouse;
    @BindView(R2.id.rl_police)
    RelativeLayout mRlPolice;
    @BindView(R2.id.rl_course)
    RelativeLayout mRlCourse;
    @BindView(R2.id.rl_auto_inventory)
    RelativeLayout mRlAutoInventory;
    @BindView(R2.id.rl_person_apply)
    RelativeLayout mRlPersonApply;
    @BindView(R2.id.rl_org_manage)
    RelativeLayout mRlOrgManage;
    @BindView(R2.id.tv_new_police_course)
    TextView mTvNewPoliceCourse;
    @BindView(R2.id.iv_plm_auto_inventory)
    ImageView mIvAutoInventory;
    @BindView(R2.id.tv_newest_inventory_msg)
    TextView mTvNewestInventoryMsg;
    @BindView(R2.id.tv_newest_inventory_msg_time)
    TextView mTvNewestInventoryMsgTime;
    @BindView(R2.id.tv_new_course_time)
    TextView mTvNewCourseTime;
    @BindView(R2.id.iv_plm_person_apply)
    ImageView mIvPersonApply;
    @BindView(R2.id.tv_newest_person_apply_msg)
    TextView mTvNewestPersonApplyMsg;
    @BindView(R2.id.tv_newest_person_apply_msg_time)
    TextView mTvNewestPersonApplyMsgTime;
    @BindView(R2.id.iv_plm_org_manage)
    ImageView mIvOrgManage;
    @BindView(R2.id.tv_newest_org_manage_msg)
    TextView mTvNewestOrgManageMsg;
    @BindView(R2.id.tv_newest_org_manage_msg_time)
    TextView mTvNewestOrgManageMsgTime;
    @BindView(R2.id.tv_auto_inventory_status)
    TextView mTvAutoInventoryStatus;
    @BindView(R2.id.tv_new_police_msg_time)
    TextView mTvNewPoliceMsgTime;
    @BindView(R2.id.tv_new_police_content)
    TextView mTvNewPoliceContent;
    @BindView(R2.id.v_status_bar)
    View mVStatusBar;
    @BindView(5275)
    TextView tvNewestExceptionMsg;
    @BindView(5276)
    TextView tvNewestExceptionMsgTime;
    @BindView(5279)
    TextView tvNewestMaintenanceMsg;
    @BindView(5280)
    TextView tvNewestMaintenanceMsgTime;
    @BindView(5289)
    TextView tvNewestWarehouseMsg;
    @BindView(5290)
    TextView tvNewestWarehouseMsgTime;
    @BindView(5291)
    TextView tvNewestWorkMsg;
    @BindView(5292)
    TextView tvNewestWorkMsgTime;

    private BadgeView mRedPointOrgManage;
    private BadgeView mRedPointInventory;
    private BadgeView mRedMaintenance;
    private BadgeView mAlertNotifications;//警情通知
    private BadgeView mAlertCourse;//课程动态
    private BadgeView mWorkBg;//作业
    private BadgeView mExceptionBg;//设备终端
    private BadgeView mWarehouseBg;//空间设备
    SmartRefreshLayout mSmartRefreshLayout;
    private MsgListBean inventoryDataMsg;
    private MsgListBean manualInventoryDataMsg;
    private String policeMsgTim;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_msg;
    }

    @Override
    protected void initView(View view) {
        // The cast requires the status bar view to sit in a LinearLayout. requestLayout is needed
        // because changing the params field alone does not remeasure the view. The height is read
        // from the stored "statusBarHeight" value.
        final LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mVStatusBar.getLayoutParams();
        params.height = ShareUtils.getInt("statusBarHeight");
        mVStatusBar.requestLayout();

        // Load more is off because the list is fetched whole on each refresh.
        mSmartRefreshLayout = (SmartRefreshLayout) view.findViewById(R.id.sm);
        mSmartRefreshLayout.setEnableLoadMore(false);


        // Each badge is attached to the top-right of its row icon, and the set* methods update its
        // count.
        mRedPointOrgManage = new BadgeView(mContext);
        mRedPointOrgManage.setTargetView(mIvOrgManage);
        mRedPointOrgManage.setBadgeGravity(Gravity.TOP | Gravity.RIGHT);


        mRedPointInventory = new BadgeView(mContext);
        mRedPointInventory.setTargetView(mIvAutoInventory);
        mRedPointInventory.setBadgeGravity(Gravity.TOP | Gravity.RIGHT);

        mRedMaintenance = new BadgeView(mContext);
        mRedMaintenance.setTargetView(mIvMaintenance);
        mRedMaintenance.setBadgeGravity(Gravity.TOP | Gravity.RIGHT);

        mAlertNotifications = new BadgeView(mContext);
        mAlertNotifications.setTargetView(mIvPolice);
        mAlertNotifications.setBadgeGravity(Gravity.TOP | Gravity.RIGHT);

        mAlertCourse = new BadgeView(mContext);
        mAlertCourse.setTargetView(mIvCourse);
        mAlertCourse.setBadgeGravity(Gravity.TOP | Gravity.RIGHT);

        mWorkBg = new BadgeView(mContext);
        mWorkBg.setTargetView(mIvWork);
        mWorkBg.setBadgeGravity(Gravity.TOP | Gravity.RIGHT);

        mExceptionBg = new BadgeView(mContext);
        mExceptionBg.setTargetView(mIvException);
        mExceptionBg.setBadgeGravity(Gravity.TOP | Gravity.RIGHT);

        mWarehouseBg = new BadgeView(mContext);
        mWarehouseBg.setTargetView(mIvWarehouse);
        mWarehouseBg.setBadgeGravity(Gravity.TOP | Gravity.RIGHT);

        if (ShareUtils.getIBoolean("mHasEquipPermission", false)) {
            mRlAutoInventory.setVisibility(View.VISIBLE);
            rlWarehouse.setVisibility(View.VISIBLE);
        } else {
            mRlAutoInventory.setVisibility(View.GONE);
            rlWarehouse.setVisibility(View.GONE);
        }

        if (ShareUtils.getIBoolean("mHasAlarmPermission", false)) {
            mRlPolice.setVisibility(View.VISIBLE);
            mRlCourse.setVisibility(View.VISIBLE);
        } else {
            mRlPolice.setVisibility(View.GONE);
            mRlCourse.setVisibility(View.GONE);
        }

    }

    @Override
    protected void initData() {

        if (ShareUtils.getIBoolean("mHasAlarmPermission", false)) {
            mRlPolice.setVisibility(View.VISIBLE);
            mRlCourse.setVisibility(View.VISIBLE);
        } else {
            mRlPolice.setVisibility(View.GONE);
            mRlCourse.setVisibility(View.GONE);
        }

        if (ShareUtils.getIBoolean("mHasCarPermission", false)) {
            rlWork.setVisibility(View.VISIBLE);
        } else {
            rlWork.setVisibility(View.GONE);
        }

        // Only rlException is tied to the equipment flag here. The auto inventory row keeps the
        // visibility set in initView.
        if (ShareUtils.getIBoolean("mHasEquipPermission", false)) {
            rlException.setVisibility(View.VISIBLE);
        } else {
            rlException.setVisibility(View.GONE);
        }

        // rlWarehouse is also set in initView from mHasEquipPermission. Whichever of the two
        // methods runs later decides its visibility.
        if (ShareUtils.getIBoolean("mHasSpaceEquipmentEdtPermission", false)) {
            rlWarehouse.setVisibility(View.VISIBLE);
        } else {
            rlWarehouse.setVisibility(View.GONE);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        KLog.e("onResume");

        getHomeMsgList();
    }


    /**
     * This runs on every onResume and on pull-to-refresh. bindLifecycle ties the request to the
     * fragment's lifecycle. The refresh indicator is finished in onSuccess and onFailure.
     */
    public void getHomeMsgList() {
        Map<String, String> params = new HashMap<>();
        ReqUtils.getService().homeMsgList()
                .compose(RxSchedulers.<EntityObject<List<MsgListBean>>>applySchedulers())
                .to(bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<List<MsgListBean>>>() {
                    @Override
                    public void onSuccess(EntityObject<List<MsgListBean>> response) {
                        mSmartRefreshLayout.finishRefresh();
                        // Data is applied only when CodeUtils accepts the status. Other statuses
                        // change nothing on screen.
                        if (CodeUtils.isSuccess(response.getStatus())) {
                            List<MsgListBean> data = response.getData();
                            setData(data);
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        mSmartRefreshLayout.finishRefresh();
                    }
                });

    }

    private void setData(List<MsgListBean> data) {
        // An empty list leaves every badge, text and the total untouched, so old values remain on
        // screen.
        if (!data.isEmpty()) {

            // Each newsType updates one row. The same permission flags that hide rows also decide
            // here whether a row's badge and text are updated. Unknown types and type 4 are
            // ignored.
            data.forEach(msgListBean -> {
                int newsType = msgListBean.getNewsType();
                //1.组织动态、2.自动盘点、3.作业,5警情通知，6课程动态，7车载终端，8手动盘点,9设备保养消息,10空间设备消息
                if (newsType == 1) {
                    setOrgManageData(msgListBean);
                } else if (newsType == 2) {
                    if (ShareUtils.getIBoolean("mHasEquipPermission", false)) {
                        setInventoryData(msgListBean);
                    }
                } else if (newsType == 3) {
                    if (ShareUtils.getIBoolean("mHasCarPermission", false)) {
                        setWorkData(msgListBean);
                    }
                } else if (newsType == 5) {
                    if (ShareUtils.getIBoolean("mHasAlarmPermission", false)) {
                        setAlertNotificationsData(msgListBean);
                    }
                } else if (newsType == 6) {
                    if (ShareUtils.getIBoolean("mHasAlarmPermission", false)) {
                        setAlertCourseData(msgListBean);
                    }
                } else if (newsType == 7) {
                    if (ShareUtils.getIBoolean("mHasEquipPermission", false)) {
                        setExceptionData(msgListBean);
                    }
                } else if (newsType == 8) {
                    if (ShareUtils.getIBoolean("mHasEquipPermission", false)) {
                        try {
                            setManualInventoryData(msgListBean);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                } else if (newsType == 9) {
                    setMaintenanceData(msgListBean);
                } else if (newsType == 10) {
                    if (ShareUtils.getIBoolean("mHasSpaceEquipmentEdtPermission", false)) {
                        setWarehouseData(msgListBean);
                    }
                }


            });

            // The app-wide total adds getNewsCount of every entry whose permission check passes.
            // Types 1 and 9 are always counted. For example, type 1 with 2, type 3 with 4 without
            // the car flag, and type 9 with 1 give 3. Type 7 is filtered here on
            // mHasEquipPermission, as setData above checks for it.
            int count = 0;
            for (int i = 0; i < data.size(); i++) {
                if (data.get(i).getNewsType() == 2 && !ShareUtils.getIBoolean("mHasEquipPermission", false))
                    continue;
                if (data.get(i).getNewsType() == 3 && !ShareUtils.getIBoolean("mHasCarPermission", false))
                    continue;
                if (data.get(i).getNewsType() == 5 && !ShareUtils.getIBoolean("mHasAlarmPermission", false))
                    continue;
                if (data.get(i).getNewsType() == 6 && !ShareUtils.getIBoolean("mHasAlarmPermission", false))
                    continue;
                if (data.get(i).getNewsType() == 7 && !ShareUtils.getIBoolean("mHasEquipPermission", false))
                    continue;
                if (data.get(i).getNewsType() == 8 && !ShareUtils.getIBoolean("mHasEquipPermission", false))
                    continue;
                if (data.get(i).getNewsType() == 10 && !ShareUtils.getIBoolean("mHasSpaceEquipmentEdtPermission", false))
                    continue;
                count += data.get(i).getNewsCount();
            }
            // No event is posted for an empty list, so the previous total stays wherever it is
            // shown.
            HomeMsgCountEvent event = new HomeMsgCountEvent();
            event.setCount(count);
            EventBus.getDefault().post(event);
        }
    }

    /**
     * The badge is updated even when the text views are absent. Newlines in the content become
     * spaces so the preview stays on one line.
     */
    private void setOrgManageData(MsgListBean msgListBean) {
        mRedPointOrgManage.setBadgeCount(msgListBean.getNewsCount());
        if (mTvNewestOrgManageMsgTime != null) {
            mTvNewestOrgManageMsgTime.setText(YJUtils.formatTime(msgListBean.getCreateTime()));
            mTvNewestOrgManageMsg.setVisibility(View.VISIBLE);
            mTvNewestOrgManageMsg.setText(msgListBean.getNewsContent().replace("\n", " "));
        }
    }

    /**
     * The message is kept so that a later type 8 entry can merge its count and time with it, and
     * so that the inventory click can choose a tab.
     */
    private void setInventoryData(MsgListBean msgListBean) {
        inventoryDataMsg = msgListBean;
        mRedPointInventory.setBadgeCount(msgListBean.getNewsCount());
        if (mTvNewestInventoryMsgTime != null) {
            mTvNewestInventoryMsgTime.setText(YJUtils.formatTime(msgListBean.getCreateTime()));
            mTvNewestInventoryMsg.setVisibility(View.VISIBLE);
            mTvNewestInventoryMsg.setText(msgListBean.getNewsContent().replace("\n", " "));
        }
        if (manualInventoryDataMsg != null) {
            try {
                setManualInventoryData(manualInventoryDataMsg);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

    }

    private void setManualInventoryData(MsgListBean msgListBean) throws ParseException {
        manualInventoryDataMsg = msgListBean;
        // Merging with the auto inventory entry only happens when type 2 came earlier in the same
        // list, or was kept from an earlier refresh, since inventoryDataMsg is never cleared. If
        // type 8 comes first, setInventoryData merges them when type 2 arrives.
        if (inventoryDataMsg != null) {
            mRedPointInventory.setBadgeCount(msgListBean.getNewsCount() + inventoryDataMsg.getNewsCount());
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // The times must match "yyyy-MM-dd HH:mm:ss". If parsing fails, the exception leaves
            // after the badge is already set, so the text and the abnormal status below are not
            // updated for this message.
            Date dt1 = simpleDateFormat.parse(msgListBean.getCreateTime());
            Date dt2 = simpleDateFormat.parse(inventoryDataMsg.getCreateTime());
            // The newer of the two messages fills the shared inventory row. If both times are
            // equal, the auto message wins. For example, a manual one at 10:05:00 and an auto one
            // at 10:00:00 shows the manual text, and the badge shows the sum of both counts.
            if (dt2.before(dt1)) {
                if (mTvNewestInventoryMsgTime != null) {
                    mTvNewestInventoryMsgTime.setText(YJUtils.formatTime(msgListBean.getCreateTime()));
                    mTvNewestInventoryMsg.setVisibility(View.VISIBLE);
                    mTvNewestInventoryMsg.setText(msgListBean.getNewsContent().replace("\n", " "));
                }
            } else {
                if (mTvNewestInventoryMsgTime != null) {
                    mTvNewestInventoryMsgTime.setText(YJUtils.formatTime(inventoryDataMsg.getCreateTime()));
                    mTvNewestInventoryMsg.setVisibility(View.VISIBLE);
                    mTvNewestInventoryMsg.setText(inventoryDataMsg.getNewsContent().replace("\n", " "));
                }
            }

        } else {
            mRedPointInventory.setBadgeCount(msgListBean.getNewsCount());

            if (mTvNewestInventoryMsgTime != null) {
                mTvNewestInventoryMsgTime.setText(YJUtils.formatTime(msgListBean.getCreateTime()));
                mTvNewestInventoryMsg.setVisibility(View.VISIBLE);
                mTvNewestInventoryMsg.setText(msgListBean.getNewsContent().replace("\n", " "));
            }
        }


        // Only the manual inventory message drives the abnormal label. An abnormalType of 1 shows
        // it, and any other value hides it and clears the text.
        if (msgListBean.getAbnormalType() == 1) {
            if (mTvAutoInventoryStatus != null) {
                mTvAutoInventoryStatus.setVisibility(View.VISIBLE);
                mTvAutoInventoryStatus.setText("存在异常");
            }
        } else {
            if (mTvAutoInventoryStatus != null) {
                mTvAutoInventoryStatus.setVisibility(View.GONE);
                mTvAutoInventoryStatus.setText("");

            }
        }
    }

    /**
     * The maintenance and warehouse rows show the message title, not its content.
     */
    private void setMaintenanceData(MsgListBean msgListBean) {
        mRedMaintenance.setBadgeCount(msgListBean.getNewsCount());
        if (tvNewestMaintenanceMsgTime != null) {
            tvNewestMaintenanceMsgTime.setText(YJUtils.formatTime(msgListBean.getCreateTime()));
            tvNewestMaintenanceMsg.setVisibility(View.VISIBLE);
            tvNewestMaintenanceMsg.setText(msgListBean.getNewsTitle());
        }
    }

    private void setWarehouseData(MsgListBean msgListBean) {
        mWarehouseBg.setBadgeCount(msgListBean.getNewsCount());
        if (tvNewestWarehouseMsgTime != null) {
            tvNewestWarehouseMsgTime.setText(YJUtils.formatTime(msgListBean.getCreateTime()));
            tvNewestWarehouseMsg.setVisibility(View.VISIBLE);
            tvNewestWarehouseMsg.setText(msgListBean.getNewsTitle());
        }
    }


    private void setWorkData(MsgListBean msgListBean) {
        mWorkBg.setBadgeCount(msgListBean.getNewsCount());
        if (tvNewestWorkMsgTime != null) {
            tvNewestWorkMsgTime.setText(YJUtils.formatTime(msgListBean.getCreateTime()));
            tvNewestWorkMsg.setVisibility(View.VISIBLE);
            // The proposer is put directly before the content, with no separator.
            tvNewestWorkMsg.setText(msgListBean.getProposer()+msgListBean.getNewsContent().replace("\n", " "));
        }
    }

    private void setAlertNotificationsData(MsgListBean msgListBean) {
        mAlertNotifications.setBadgeCount(msgListBean.getNewsCount());
        if (mTvNewPoliceMsgTime != null) {
            tvGo.setVisibility(View.GONE);
            // The formatted time is kept so that opening the police row can pass it on as
            // "msgTime".
            policeMsgTim = YJUtils.formatTime(msgListBean.getCreateTime());
            mTvNewPoliceMsgTime.setText(YJUtils.formatTime(msgListBean.getCreateTime()));
            mTvNewPoliceContent.setVisibility(View.VISIBLE);
            // The text is fixed and does not come from the message content. tvGo is hidden once a
            // notification exists.
            mTvNewPoliceContent.setText("您有新得警情待响应，请前往查看");
        }
    }

    private void setAlertCourseData(MsgListBean msgListBean) {
        mAlertCourse.setBadgeCount(msgListBean.getNewsCount());
        if (mTvNewPoliceCourse != null) {
            mTvNewCourseTime.setText(YJUtils.formatTime(msgListBean.getCreateTime()));
            mTvNewPoliceCourse.setVisibility(View.VISIBLE);
            mTvNewPoliceCourse.setText(msgListBean.getNewsContent());
        }
    }

    private void setExceptionData(MsgListBean msgListBean) {
        mExceptionBg.setBadgeCount(msgListBean.getNewsCount());
        if (tvNewestExceptionMsg != null) {
            tvNewestExceptionMsgTime.setText(YJUtils.formatTime(msgListBean.getCreateTime()));
            tvNewestExceptionMsg.setVisibility(View.VISIBLE);
            tvNewestExceptionMsg.setText(msgListBean.getNewsContent());
        }
    }


    @Override
    protected void initEvent() {
        mSmartRefreshLayout.setOnRefreshListener(refreshLayout -> {
            getHomeMsgList();
        });
    }

    /**
     * The inventory row and the police row pass extras. Every other row only routes to a path.
     */
    @OnClick({R2.id.fl_address_book, R2.id.rl_org_manage, R2.id.rl_auto_inventory, R2.id.rl_person_apply,
            R2.id.rl_police, R2.id.rl_course, R2.id.rl_work, R2.id.rl_exception, R2.id.rl_maintenance, R2.id.rl_warehouse})
    public void onClick(View view) {
        int id = view.getId();
        Bundle bundle = new Bundle();
        if (id == R.id.fl_address_book) {
            skipActivity("/person/AddressBookActivity");
        } else if (id == R.id.rl_org_manage) {
            skipActivity("/home/MsgOrgManageActivity");
        } else if (id == R.id.rl_auto_inventory) {
            // open the auto tab when the manual inventory message is older than the auto one
            boolean isAuto = false;
            // If either inventory message is missing or a time cannot be parsed, isAuto stays
            // false. Equal times also give false, because only a strictly older manual message
            // sets it.
            if (manualInventoryDataMsg != null && inventoryDataMsg != null) {
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date dt1 = null;
                try {
                    dt1 = simpleDateFormat.parse(inventoryDataMsg.getCreateTime());

                    Date dt2 = simpleDateFormat.parse(manualInventoryDataMsg.getCreateTime());
                    if (dt2.before(dt1)) {
                        isAuto = true;
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            bundle.putBoolean("isAuto", isAuto);
            skipActivity("/home/MsgInventoryActivity", bundle);
        } else if (id == R.id.rl_person_apply) {
            skipActivity("/home/MsgPersonApplyActivity");
        } else if (id == R.id.rl_police) {
            // This is null until a type 5 message has been received, because only
            // setAlertNotificationsData sets it.
            bundle.putString("msgTime", policeMsgTim);
            skipActivity("/home/MsgAlertNotificationsActivity", bundle);
        } else if (id == R.id.rl_course) {
            skipActivity("/home/MsgAlertCourseActivity");
        } else if (id == R.id.rl_work) {
            skipActivity("/vehicle/MsgWorkActivity");
        } else if (id == R.id.rl_exception) {
            skipActivity("/vehicle/TerminalMsgActivity");
        } else if (id == R.id.rl_maintenance) {
            skipActivity("/inventory/MaintenanceMsgActivity");
        } else if (id == R.id.rl_warehouse) {
            skipActivity("/space/WarehouseMsgActivity");
        }
    }
}
