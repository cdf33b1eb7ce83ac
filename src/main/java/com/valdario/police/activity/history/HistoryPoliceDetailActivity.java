/*
 * Shows the details of a closed historical alarm and lets the user copy a text summary of it. On
 * start, three requests run in a fixed chain: alarm detail, then event dynamics, then committed
 * strength. Each step starts the next on both success and failure, and the last one builds the
 * page. The fetched data is kept in the fields mData, mDynamicBeans and mTermStrengthBean. The
 * copy button and the three section views read those fields. A floating tab bar stays pinned while
 * scrolling, follows the visible section and scrolls to a section when one of its tabs is tapped.
 */
package com.valdario.police.activity.history;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.android.material.tabs.TabLayout;
import com.valdario.common.base.ToolbarBaseActivity;
import com.valdario.common.bean.police.AlarmDetailBean;
import com.valdario.common.bean.police.EventDynamicBean;
import com.valdario.common.bean.police.TermStrengthBean;
import com.valdario.common.constant.RoutePath;
import com.valdario.common.net.EntityObject;
import com.valdario.common.net.ReqObserver;
import com.valdario.common.net.ReqUtils;
import com.valdario.common.net.RxSchedulers;
import com.valdario.common.utils.CodeUtils;
import com.valdario.common.utils.ShareUtils;
import com.valdario.common.utils.YJUtils;
import com.valdario.common.view.CustomScrollView;
import com.valdario.police.R;
import com.valdario.police.R2;
import com.valdario.police.activity.detail.view.AnchorView;
import com.valdario.police.activity.detail.view.IncidentView;
import com.valdario.police.activity.detail.view.PutView;

import java.util.ArrayList;
import java.util.List;

/**
 * 历史警情
 */
@Route(path = RoutePath.HistoryPoliceDetailActivity)
public class HistoryPoliceDetailActivity extends ToolbarBaseActivity {
    @BindView(R2.id.scroll_view)
    CustomScrollView scrollView;
    @BindView(R2.id.holder_tab_layout)
    TabLayout holderTabLayout;
    @BindView(R2.id.real_tab_layout)
    TabLayout realTabLayout;
    @BindView(R2.id.container)
    LinearLayout container;
    @BindView(R2.id.tv_area)
    TextView tvArea;
    @BindView(R2.id.iv_trueFalse)
    ImageView ivTrueFalse;
    @BindView(R2.id.tv_time)
    TextView tvTime;
    @BindView(R2.id.tv_address)
    TextView tvAddress;
    @BindView(R2.id.iv_address)
    ImageView ivAddress;
    @BindView(R2.id.tv_content)
    TextView tvContent;
    @BindView(R2.id.tv_phone)
    TextView tvPhone;
    @BindView(R2.id.ic_call_phone)
    ImageView icCallPhone;
    @BindView(R2.id.tv_Leader)
    TextView tvLeader;
    @BindView(R2.id.tv_number)
    TextView tvNumber;
    @BindView(R2.id.tv_lever)
    TextView tvLever;
    @BindView(R2.id.tv_concludeMatter)
    TextView tvConcludeMatter;
    private String alarmId;
    /**
     * Starts as an empty bean and is only replaced by non-null data, so later reads of it never
     * hit a null reference. Its fields stay unset if the detail request fails.
     */
    private AlarmDetailBean mData = new AlarmDetailBean();
    /**
     * Replaced only by a non-empty server list, so an empty or failed response leaves the initial
     * empty list in place.
     */
    private List<EventDynamicBean> mDynamicBeans = new ArrayList<>();
    private List<TermStrengthBean> mTermStrengthBean = new ArrayList<>();
    /**
     * Labels for the three sections; index i here matches index i in anchorList.
     */
    private String[] tabTxt = {"响应情况", "事件动态", "投入力量"};
    /**
     * Holds the three section views in tab order; the scroll and tab callbacks read their top
     * positions from it.
     */
    private List<View> anchorList = new ArrayList<>();
    /**
     * Kept in a field so the layout callback can unregister itself after its first run.
     */
    private ViewTreeObserver.OnGlobalLayoutListener listener;
    /**
     * True after a finger touches the scroll view and false after a tab tap. This keeps the smooth
     * scroll that a tab starts from moving the tab indicator again.
     */
    private boolean isScroll;
    /**
     * Index of the tab last highlighted by scrolling, used so the indicator moves only on a
     * change.
     */
    private int lastPos = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_history_police_detail;
    }

    @Override
    protected void initView() {
        setToolBarTitle("警情详情");
        setTBRightFirstText("复制");
    }

    @Override
    protected void onTBRightFirstBtnClick() {
        // Removes later dynamics whose station name matches an earlier one, in place. For names A,
        // B, A, the entry at index 2 matches index 0 and is removed. Stepping i back stops the
        // shifted list from skipping an element, leaving A, B.
        super.onTBRightFirstBtnClick();
        //去掉站点名称重复的动态
        for (int i = 0; i < mDynamicBeans.size(); i++) {
            for (int j = 0; j < i; j++) {
                if (mDynamicBeans.get(i).getStationName().equals(mDynamicBeans.get(j).getStationName())) {
                    mDynamicBeans.remove(i);
                    i--;
                    break;
                }
            }
        }
        // With one station, the station text is left out when the response count is "0". With
        // several stations, it names the first and adds the response count, e.g. "出动了X等3个消防队".
        // With none, it stays empty.
        String areaText = "";
        if (mDynamicBeans.size() == 1) {
            if (mData != null) {
                if (!mData.getResponseCount().equals("0")) {
                    areaText = "，出动了" + mDynamicBeans.get(0).getStationName() + "消防队";
                }
            } else {
                areaText = "，出动了" + mDynamicBeans.get(0).getStationName() + "消防队";
            }
        } else {
            if (mDynamicBeans.size() != 0) {
                areaText = "，出动了" + mDynamicBeans.get(0).getStationName() + "等" + mData.getResponseCount() + "个消防队";
            }
        }
        // Sums eight vehicle counts over every strength entry. Each count is parsed with
        // Integer.valueOf, so a null or non-numeric value throws. For two entries whose counts
        // each total 3, total is 6.
        int total = 0;
        for (int i = 0; i < mTermStrengthBean.size(); i++) {
            total = total + Integer.valueOf(mTermStrengthBean.get(i).getAscendSum())
                    + Integer.valueOf(mTermStrengthBean.get(i).getCompressSum())
                    + Integer.valueOf(mTermStrengthBean.get(i).getEjectSum())
                    + Integer.valueOf(mTermStrengthBean.get(i).getEmergencySum())
                    + Integer.valueOf(mTermStrengthBean.get(i).getIsuzuSum())
                    + Integer.valueOf(mTermStrengthBean.get(i).getScalingSum())
                    + Integer.valueOf(mTermStrengthBean.get(i).getStraightSum())
                    + Integer.valueOf(mTermStrengthBean.get(i).getWaterSum());
        }

        String modelName = "警情详情";
        String orderNumber = "【示例单位】";
        String type = "火灾";
        // The message joins a fixed prefix, the phone, time, address, description, fixed type,
        // grade, station text and vehicle total. It is placed on the clipboard under the label
        // modelName.
        String textConcat = orderNumber + "报警人电话：" + mData.getPhone() + "，时间：" + mData.getCreateTime() + "，地址：" + mData.getAddress() + "，详情：" + mData.getAlarmDescribe() + "，警情类型：" + type + "，等级：" + mData.getGrade() + areaText + "，出动了" + total + "辆消防车（本信息来自消防接处警系统）";
        YJUtils.copyText(modelName, textConcat);
    }

    @Override
    protected void initData() {
        // The alarm id comes from the launching intent; getEventDynamic reads it again from the
        // field.
        alarmId = getIntent().getStringExtra("alarmId");
        getData(alarmId);//获取警情详情
    }

    private void getData(String id) {
        String departmentId = ShareUtils.getString("departmentId");//获取部门id
        ReqUtils.getService().getAlarmDetail(id, departmentId)//获取警情详情
                .compose(RxSchedulers.<EntityObject<AlarmDetailBean>>applySchedulers())
                .to(this.<EntityObject<AlarmDetailBean>>bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<AlarmDetailBean>>() {
                    @Override
                    public void onSuccess(EntityObject<AlarmDetailBean> data) {
                        // Clears the loading state first, so the page leaves loading even when the
                        // status is an error or the data is empty.
                        showLoadSuccess();
                        if (CodeUtils.isSuccess(data.getStatus())) {
                            if (data.getData() != null) {
                                mData = data.getData();
                                String areaText = data.getData().getJurisdiction();
                                // An alarm in the user's own jurisdiction ("本辖区") gets the red
                                // background; every other value gets the other-area background.
                                if (data.getData().getJurisdiction().equals("本辖区")) {
                                    tvArea.setBackgroundResource(R.drawable.red_area);
                                } else {
                                    tvArea.setBackgroundResource(R.drawable.other_area);
                                }
                                tvArea.setText(areaText);
                                tvTime.setText(data.getData().getCreateTime());//时间
                                tvAddress.setText(data.getData().getAddress());//地址
                                tvContent.setText(data.getData().getAlarmDescribe());//内容
                                tvPhone.setText(data.getData().getPhone());//电话
                                tvLeader.setText(data.getData().getDutyTerm());//带班领导
                                tvNumber.setText(data.getData().getCaseNumber());//案件编号
                                tvLever.setText(data.getData().getGrade());//等级
                                // Every alarm on this page is treated as concluded, so the
                                // conclusion line is always shown with the conclude time.
                                tvConcludeMatter.setVisibility(View.VISIBLE);
                                tvConcludeMatter.setText("警情已办结" + "  " + mData.getConcludeTime());
                                // Type "1" shows the true-alarm icon and "2" the false-alarm icon.
                                // Any other non-empty value makes the image visible without
                                // setting an image.
                                if (data.getData().getFireAlarmType() != null && !data.getData().getFireAlarmType().equals("")) {
                                    ivTrueFalse.setVisibility(View.VISIBLE);
                                    if (data.getData().getFireAlarmType().equals("1")) {
                                        ivTrueFalse.setImageResource(R.drawable.ic_true_police);
                                    } else if (data.getData().getFireAlarmType().equals("2")) {
                                        ivTrueFalse.setImageResource(R.drawable.ic_false_police);
                                    }
                                }
                            } else {
                                showInfo("没有查询到数据");
                            }
                        } else {
                            showError(data.getMessage());
                        }
                        // Called in both success branches, so the chain continues even when the
                        // status check fails.
                        getEventDynamic();
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        // On failure the chain still continues, so the page is still built with
                        // the default empty data.
                        getEventDynamic();
                        showError("服务器异常");
                    }
                });
    }

    private void getEventDynamic() {
        ReqUtils.getService().selectEventDynamic(alarmId)
                .compose(RxSchedulers.<EntityObject<List<EventDynamicBean>>>applySchedulers())
                .to(this.<EntityObject<List<EventDynamicBean>>>bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<List<EventDynamicBean>>>() {
                    @Override
                    public void onSuccess(EntityObject<List<EventDynamicBean>> data) {
                        showLoadSuccess();
                        if (CodeUtils.isSuccess(data.getStatus())) {
                            if (data.getData() != null) {
                                if (data.getData().size() > 0) {
                                    mDynamicBeans = data.getData();
                                }
                            }
                        }
                        // Reached whatever the status or payload, keeping the chain going to the
                        // strength request.
                        getTermStrength();
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        getTermStrength();
                        showError("服务器异常");
                    }
                });
    }

    /**
     * 获取投入力量
     */
    private void getTermStrength() {
        String departmentId = ShareUtils.getString("departmentId");//获取部门id
        // Uses the id from mData rather than alarmId, so it depends on the detail request having
        // run first. After a failed detail fetch, mData's id is unset.
        ReqUtils.getService().selectTermStrength(mData.getId(), departmentId)
                .compose(RxSchedulers.<EntityObject<List<TermStrengthBean>>>applySchedulers())
                .to(this.<EntityObject<List<TermStrengthBean>>>bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<List<TermStrengthBean>>>() {
                    @Override
                    public void onSuccess(EntityObject<List<TermStrengthBean>> data) {
                        showLoadSuccess();
                        if (CodeUtils.isSuccess(data.getStatus())) {
                            if (data.getData() != null) {
                                if (data.getData().size() > 0) {
                                    mTermStrengthBean = data.getData();
                                }
                            }
                        }
                        // Builds the page only after all three requests have finished, so the
                        // section views get the final lists.
                        initListener();
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        showError("服务器异常");
                        initListener();
                    }
                });
    }

    /**
     * Creates the tabs and section views and wires the layout, touch, scroll and tab callbacks. It
     * runs once per finished request chain.
     */
    private void initListener() {
        anchorList.clear();
        listener = null;
        // If the bound tab layout already has tabs, the three fields are pointed at newly created
        // layouts before tabs and sections are added.
        if (holderTabLayout.getTabCount() > 0) {
            holderTabLayout = new TabLayout(this);
            realTabLayout = new TabLayout(this);
            container = new LinearLayout(this);
        }
        for (int i = 0; i < tabTxt.length; i++) {
            holderTabLayout.addTab(holderTabLayout.newTab().setText(tabTxt[i]));
            realTabLayout.addTab(realTabLayout.newTab().setText(tabTxt[i]));
        }
        // 添加动态子view
        View anchorView = new AnchorView(this, mData, alarmId);//响应情况，第一个显示
        anchorList.add(anchorView);
        container.addView(anchorView);

        View incidentView = new IncidentView(this, mDynamicBeans);
        anchorList.add(incidentView);
        container.addView(incidentView);

        View putView = new PutView(this, mTermStrengthBean);
        anchorList.add(putView);
        container.addView(putView);

        // 调节办结信息的高度布局
        listener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @SuppressLint("NewApi")
            @Override
            public void onGlobalLayout() {
                // topHeight is the screen height minus the status bar, the tab bar and a further
                // 48. For a 1920 screen, a 72 status bar and a 144 tab bar, this gives 1656. If
                // the conclusion line is shorter, its height becomes 1656 minus the last section's
                // height. With a 600 section that is 1056, which leaves room for the last section
                // to scroll up to the top.
                int screenHeight = getScreenHeight();
                int topHeight = screenHeight
                        - getStatusBarHeight(HistoryPoliceDetailActivity.this)
                        - holderTabLayout.getHeight();
                topHeight = topHeight - 48;
                View lastShowView = anchorList.get(anchorList.size() - 1);
                if (tvConcludeMatter.getHeight() < topHeight) {
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.height = topHeight - lastShowView.getHeight();
                    tvConcludeMatter.setLayoutParams(params);
                }
                // Places the floating tab bar over the placeholder, then reveals it once measured
                // positions are known.
                realTabLayout.setTranslationY(holderTabLayout.getTop());
                // 布局完成后显示悬浮的tab
                realTabLayout.setVisibility(View.VISIBLE);
                // Unregisters itself so the height adjustment runs only on the first layout pass,
                // not on later ones.
                container.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
            }
        };
        container.getViewTreeObserver().addOnGlobalLayoutListener(listener);
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Only ACTION_DOWN marks a user-driven scroll. Returning false leaves the event to
                // the scroll view's own handling.
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    isScroll = true;
                }
                return false;
            }
        });
        scrollView.setCallbacks(new CustomScrollView.Callbacks() {
            @Override
            public void onScrollChanged(int l, int t, int oldL, int oldT) {
                //使tablayout始终显示在顶部
                int firstPos = Math.max(t, holderTabLayout.getTop());
                // Using the larger of the scroll offset and the placeholder's top keeps the bar at
                // the placeholder until it reaches the top edge, then pins it there.
                realTabLayout.setTranslationY(firstPos);
                if (isScroll) {
                    // Checks sections from last to first and highlights the first whose top, less
                    // 10, is below the scroll offset less 600. For t = 1000 and tops 0, 300 and
                    // 900, the value 400 fails against 890 and passes against 290, so tab 1 is
                    // chosen.
                    for (int i = tabTxt.length - 1; i >= 0; i--) {
                        if (t - 600 > anchorList.get(i).getTop() - 10) {
                            setScrollPos(i);
                            break;
                        }
                    }
                }
            }
        });
        //给悬浮的tablayout设置tab监听
        realTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Clearing isScroll stops the following smooth scroll from re-picking a tab, until
                // the next touch.
                isScroll = false;
                int pos = tab.getPosition();
                int topHeight = anchorList.get(pos).getTop();
                // Scrolls 600 past the section top, mirroring the 600 subtracted in the scroll
                // callback. For a top of 300 the target is 900, and that offset maps back to the
                // same tab.
                scrollView.smoothScrollTo(0, topHeight + 600);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    protected void initEvent() {
        ivAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                // Passes the alarm's coordinate and id to the map plan screen through the router
                // path.
                bundle.putString("latlon", mData.getCoordinate());
                bundle.putString("alarmId", mData.getId());
                skipActivity("/police/MapPlanActivity", bundle);
            }
        });
        icCallPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty phone string shows a notice instead of starting a call.
                if (mData.getPhone().equals("")) {
                    showInfo("电话号码为空");
                    return;
                }
                YJUtils.callPhone(HistoryPoliceDetailActivity.this, mData.getPhone());
            }
        });
    }

    /**
     * 滑动到指定的显示
     *
     * @param pos
     */
    private void setScrollPos(int pos) {
        // Moves the tab indicator only when the position changes; the field is updated each time
        // anyway.
        if (lastPos != pos) {
            realTabLayout.setScrollPosition(pos, 0f, true);
        }
        lastPos = pos;
    }

    /**
     * 获取屏幕高度
     *
     * @return
     */
    private int getScreenHeight() {
        // Returns the display height in pixels as reported by the resources' display metrics.
        return getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * 获取状态栏高度
     *
     * @param context context
     * @return 状态栏高度
     */
    public int getStatusBarHeight(Context context) {
        // Looks up the system status_bar_height dimension by name and returns 0 if the identifier
        // is not found.
        int result = 0;
        int resourceId =
                context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }
}
