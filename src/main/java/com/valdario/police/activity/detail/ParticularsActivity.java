/*
 * Shows one alarm's details and lets the user act on it: respond, set out or reinforce, report
 * arrival with a photo, post reports with pictures, record the vehicles committed, send situation
 * feedback, end the alarm and conclude it. initData starts a chained load that runs getData, then
 * getEventDynamic, then getTermStrength. Only the first finished chain builds the three tabbed
 * sections through initListener; later chains refresh those sections in place. Every successful
 * action calls initData again, so the header, buttons and sections are redrawn from server state.
 * The bottom dialogs share mPicList for chosen photos, and isArrived decides whether a picture
 * result goes to the arrival upload or into that list.
 */
package com.valdario.police.activity.detail;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.android.material.tabs.TabLayout;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.valdario.common.base.ToolbarBaseActivity;
import com.valdario.common.base.YJApp;
import com.valdario.common.bean.police.AlarmDetailBean;
import com.valdario.common.bean.police.EventDynamicBean;
import com.valdario.common.bean.police.TermStrengthBean;
import com.valdario.common.constant.RoutePath;
import com.valdario.common.event.RefreshDataEvent;
import com.valdario.common.net.EntityObject;
import com.valdario.common.net.ReqObserver;
import com.valdario.common.net.ReqUtils;
import com.valdario.common.net.RxSchedulers;
import com.valdario.common.pictureSelector.GlideEngine;
import com.valdario.common.rxpermission.RxPermissions;
import com.valdario.common.utils.CodeUtils;
import com.valdario.common.utils.DialogUtils;
import com.valdario.common.utils.JsonUtil;
import com.valdario.common.utils.ShareUtils;
import com.valdario.common.utils.WaterMarkUtil;
import com.valdario.common.utils.YJUtils;
import com.valdario.common.view.ClearEditText;
import com.valdario.common.view.CustomScrollView;
import com.valdario.dialog.RxDialogSureCancel;
import com.valdario.police.R;
import com.valdario.police.R2;
import com.valdario.police.activity.detail.view.AnchorView;
import com.valdario.police.activity.detail.view.IncidentView;
import com.valdario.police.activity.detail.view.PutCarView;
import com.valdario.police.activity.detail.view.PutView;
import com.valdario.police.adapter.GridViewAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

/**
 * Registered under RoutePath.ParticularsActivity so the router can open it by path. Callers must
 * supply an "alarmId" string extra, because initData calls equals on that value directly.
 */
@Route(path = RoutePath.ParticularsActivity)
public class ParticularsActivity extends ToolbarBaseActivity {

    @BindView(R2.id.ib_back)
    ImageButton mIbBack;
    @BindView(R2.id.tv_area)
    TextView tvArea;
    @BindView(R2.id.tv_lever)
    TextView tvLever;
    @BindView(R2.id.tv_time)
    TextView tvTime;
    @BindView(R2.id.tv_address)
    TextView tvAddress;
    @BindView(R2.id.tv_content)
    TextView tvContent;
    @BindView(R2.id.tv_phone)
    TextView tvPhone;
    @BindView(R2.id.tv_leader)
    TextView tvLeader;
    @BindView(R2.id.tv_number)
    TextView tvNumber;
    @BindView(R2.id.tv_matter)
    TextView mTvMatter;
    @BindView(R2.id.iv_true_false)
    ImageView ivTrueFalse;
    @BindView(R2.id.tv_copy)
    TextView mTvCopy;
    @BindView(R2.id.container)
    LinearLayout container;
    /**
     * Placeholder tab bar inside the scroll content. Its top edge is the resting position for
     * realTabLayout, which is translated over it and is the bar that actually carries the tabs.
     */
    @BindView(R2.id.holder_tab_layout)
    TabLayout holderTabLayout;
    /**
     * The visible, floating tab bar. Its tabs come from tabTxt, and its translationY is updated on
     * every scroll so it sticks at the larger of the scroll offset and the placeholder's top.
     */
    @BindView(R2.id.real_tab_layout)
    TabLayout realTabLayout;
    /**
     * Custom scroll view. Its setCallbacks hook reports scroll positions, which drive both the
     * floating tab bar and the automatic tab selection.
     */
    @BindView(R2.id.scrollView)
    CustomScrollView scrollView;
    @BindView(R2.id.btn_left)
    Button btnLeft;
    @BindView(R2.id.btn_right)
    Button btnRight;
    @BindView(R2.id.ic_call_phone)
    ImageView icCallPhone;
    @BindView(R2.id.ll_reporter)
    LinearLayout llReporter;
    @BindView(R2.id.ll_btn)
    LinearLayout llBtn;
    @BindView(R2.id.btn_arrive)
    Button btnArrive;
    @BindView(R2.id.tv_put)
    TextView tvPut;
    @BindView(R2.id.tv_report)
    TextView tvReport;
    @BindView(R2.id.tv_conclude)
    TextView tvConclude;
    /**
     * Shows the concluded text for status "13". The first-layout listener may also resize it so
     * the scroll content below the last section has a computed minimum height.
     */
    @BindView(R2.id.tv_conclude_matter)
    TextView tvConcludeMatter;
    @BindView(R2.id.tv_inaccuracy)
    TextView tvInaccuracy;
    @BindView(R2.id.rl_btn)
    RelativeLayout rlBtn;
    /**
     * Address-update notice. initData only ever shows it, when this alarm id equals the stored
     * "alarmId_address_update". Tapping it clears that stored id and hides it.
     */
    @BindView(R2.id.fl_address)
    FrameLayout flAddress;
    @BindView(R2.id.img_address_update)
    ImageView imgAddressUpdate;
    /**
     * Read from the intent in initData. Used for the detail and event-dynamic queries and for the
     * report and end-alarm photo pickers.
     */
    private String alarmId;
    /**
     * Starts as an empty bean so that getters called before the first response have an object to
     * work on. It is replaced only when a successful detail response carries data.
     */
    private AlarmDetailBean mData = new AlarmDetailBean();
    /**
     * Replaced only by a non-empty event-dynamic result; an empty result keeps the previous list.
     * The copy actions remove repeated station names from it in place, and its first entry seeds
     * the four counts in showStateAlarm.
     */
    private List<EventDynamicBean> mDynamicBeans = new ArrayList<>();
    /**
     * Replaced only by a non-empty strength result. Each entry's eight vehicle fields are summed
     * into the copied text.
     */
    private List<TermStrengthBean> mTermStrengthBean = new ArrayList<>();
    private AnchorView anchorView;
    private IncidentView incidentView;
    private PutView putView;
    private Dialog loadDialog;
    private RxPermissions mRxPermissions;
    private Dialog trueFalseDialog;
    /**
     * Set to true when a finger goes down on the scroll view and to false when a tab is tapped.
     * While it is false, scroll callbacks move the tab bar but do not change the selected tab.
     */
    private boolean isScroll;
    /**
     * Section titles. Their order must match the order of anchorList: response, event dynamics,
     * committed strength. The scroll loop uses this array's length to index anchorList.
     */
    private String[] tabTxt = {"响应情况", "事件动态", "投入力量"};
    /**
     * Holds the three section views in the same order as tabTxt. Their top offsets map scroll
     * positions to tabs and tabs to scroll targets.
     */
    private List<View> anchorList = new ArrayList<>();
    /**
     * Last tab index applied from scrolling, so setScrollPos moves the indicator only when the
     * index changes.
     */
    private int lastPos = 0;
    /**
     * Kept in a field so the lambda can pass itself to removeOnGlobalLayoutListener and run after
     * a single layout pass.
     */
    private ViewTreeObserver.OnGlobalLayoutListener listener;
    private Button btnReportSub;
    private GridView mGridView;
    /**
     * Local file paths of chosen photos. The report grid and the end-alarm grid both show this
     * list. Each of those dialogs clears it when it opens, and the end-alarm flow clears it again
     * after a successful submit.
     */
    private ArrayList<String> mPicList = new ArrayList<>();
    private GridViewAdapter mGridViewAdapter;
    /**
     * Routes picker results in onActivityResult. When true, the first picked image is uploaded as
     * the arrival photo. When false, the images are appended to mPicList. It is set to true only
     * by the arrive button and to false by the grid "add" taps.
     */
    private boolean isArrived = false;
    /**
     * True until the first getTermStrength call finishes, successfully or not. Before that,
     * responses only fill the fields; afterwards they refresh the section views that initListener
     * created.
     */
    private boolean isFirstLoad = true;
    private LinearLayout llCount;
    private Button btnSub;
    private TextView tvCancel;
    private Button btnAdd;
    /**
     * Extinguishing type chosen in the end-alarm dialog: "1", "2" or "3". It stays "" until a
     * choice is made and keeps its value across openings of the dialog.
     */
    private String policeType = "";
    private GridViewAdapter fishAdapter;
    private TextView tvLoseOne;
    private TextView tvLoseTwo;
    private TextView tvLoseThree;
    private TextView tvLoseFour;
    private TextView tvAddOne;
    private TextView tvAddTwo;
    private TextView tvAddThree;
    private TextView tvAddFour;
    private EditText tvCountOne;
    private EditText tvCountTwo;
    private EditText tvCountThree;
    private EditText tvCountFour;
    private LinearLayout llCountState;
    private Button btnSubState;
    /**
     * The four situation counts edited in the state dialog. countOne is sent as burningSum,
     * countTwo as trappedSum, countThree as injuredSum and countFour as deathSum. The -/+ buttons
     * and the text watchers both write them.
     */
    private int countOne = 0;
    private int countTwo = 0;
    private int countThree = 0;
    private int countFour = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_particulars;
    }

    /**
     * Sets the toolbar title and right-hand text, then hides the toolbar; the in-layout back and
     * copy views take its place. Creates the permission helper and the single loading dialog that
     * every request shows and dismisses. The conclude entry is made visible only when
     * "isAlarmPermission" is "1" and "userType" (default "1") is anything but "1". getData hides
     * it again for status "13".
     */
    @Override
    protected void initView() {
        setToolBarTitle("警情详情");
        setTBRightFirstText("复制");
        setToolBarHide();
        mRxPermissions = new RxPermissions(this);
        loadDialog = DialogUtils.createLoadingDialog(this, "请稍后...");
        //根据办结权限显示办结按钮
        if (ShareUtils.getString("isAlarmPermission").equals("1") && !ShareUtils.getString("userType", "1").equals("1")) {
            mTvMatter.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Runs on start and again after every successful action. Each run posts refresh events to
     * three list screens, rereads the alarm id and restarts the detail chain, so the lists and
     * this screen reload together.
     */
    @Override
    protected void initData() {
        //发送通知刷新 tab列表数据
        EventBus.getDefault().post(new RefreshDataEvent("UnreactedFragment", "refreshList"));//未响应刷新
        EventBus.getDefault().post(new RefreshDataEvent("HasResponseFragment", "refreshList"));//已响应刷新
        EventBus.getDefault().post(new RefreshDataEvent("NotTransferredFragment", "refreshList"));//待转派刷新
        alarmId = getIntent().getStringExtra("alarmId");
        //查询警情详情
        getData(alarmId);
        //判断 警情id是否是地址更新警情id，如果是 显示地址更新提示
        if (alarmId.equals(ShareUtils.getString("alarmId_address_update"))) {
            flAddress.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds the same shareable summary as the mTvCopy handler in initEvent and copies it to the
     * clipboard. Both handlers first remove repeated station names from mDynamicBeans and then sum
     * the vehicle counts.
     */
    @Override
    protected void onTBRightFirstBtnClick() {
        super.onTBRightFirstBtnClick();
        String content02 = "";
        // Keeps only the first entry for each station name, changing the shared list in place. For
        // example, stations [A, B, A, C, B] become [A, B, C]: each later duplicate is removed and
        // m is stepped back so the element that shifts into its index is checked.
        for (int m = 0; m < mDynamicBeans.size(); m++) {
            for (int n = 0; n < m; n++) {
                if (mDynamicBeans.get(m).getStationName().equals(mDynamicBeans.get(n).getStationName())) {
                    mDynamicBeans.remove(m);
                    m--;
                    break;
                }
            }
        }
        // With a single station, the dispatch phrase is added unless the response count is exactly
        // "0". With several stations, the first station is named together with the server's
        // response count. For example, [A, B] with count "3" gives "，出动了A等3个消防队". An empty list
        // adds nothing.
        if (mDynamicBeans.size() == 1) {
            if (mData != null) {
                if (!mData.getResponseCount().equals("0")) {
                    content02 = "，出动了" + mDynamicBeans.get(0).getStationName() + "消防队";
                }
            } else {
                content02 = "，出动了" + mDynamicBeans.get(0).getStationName() + "消防队";
            }
        } else if (mDynamicBeans.size() != 0) {
            content02 = "，出动了" + mDynamicBeans.get(0).getStationName() + "等" + mData.getResponseCount() + "个消防队";
        }
        // Totals the eight vehicle-type fields over every strength row. For example, rows summing
        // 3 and 4 give fireCar 7. Integer.valueOf throws NumberFormatException if any field is not
        // a decimal integer, so every field must be numeric text.
        int fireCar = 0;
        for (int i = 0; i < mTermStrengthBean.size(); i++) {
            fireCar = fireCar + Integer.valueOf(mTermStrengthBean.get(i).getAscendSum()) + Integer.valueOf(mTermStrengthBean.get(i).getCompressSum())
                    + Integer.valueOf(mTermStrengthBean.get(i).getEjectSum()) + Integer.valueOf(mTermStrengthBean.get(i).getEmergencySum())
                    + Integer.valueOf(mTermStrengthBean.get(i).getIsuzuSum()) + Integer.valueOf(mTermStrengthBean.get(i).getScalingSum())
                    + Integer.valueOf(mTermStrengthBean.get(i).getStraightSum()) + Integer.valueOf(mTermStrengthBean.get(i).getWaterSum());
        }
        // Joins phone, time, address, description and grade behind a fixed bracketed header, then
        // adds the station phrase and the vehicle total. The alarm type is always written as fire,
        // whatever the alarm says.
        String content = "【深圳市消防支队】报警人电话：" + mData.getPhone() + "，时间：" + mData.getCreateTime() + "，地址：" +
                mData.getAddress() + "，详情：" + mData.getAlarmDescribe() + "，警情类型：火灾，等级：" + mData.getGrade()
                + content02 + "，出动了" + fireCar + "辆消防车（本信息来自消防接处警系统）";
        YJUtils.copyText("警情详情", content);
    }

    /**
     * Builds the three anchored sections and the scroll/tab wiring. getTermStrength calls it only
     * once, after the first chain finishes. It clears anchorList first so the section list always
     * has exactly three entries in tab order.
     */
    private void initListener() {
        anchorList.clear();
        listener = null;
        // When the bound placeholder already has tabs, fresh TabLayout and LinearLayout instances
        // replace the bound fields before the tabs and sections are added.
        if (holderTabLayout.getTabCount() > 0) {
            holderTabLayout = new TabLayout(this);
            realTabLayout = new TabLayout(this);
            container = new LinearLayout(this);
        }
        for (String tabTx : tabTxt) {
            realTabLayout.addTab(realTabLayout.newTab().setText(tabTx));
        }
        // Section views are created from the current data fields. Later loads update them through
        // refreshData or refresh instead of recreating them.
        anchorView = new AnchorView(this, mData, alarmId);
        anchorList.add(anchorView);
        container.addView(anchorView);
        incidentView = new IncidentView(this, mDynamicBeans);
        anchorList.add(incidentView);
        container.addView(incidentView);
        putView = new PutView(this, mTermStrengthBean);
        anchorList.add(putView);
        container.addView(putView);
        /*
          获取View 高度
         */
        listener = () -> {
            // Runs after the first layout, when view heights are known. The available height is
            // the screen height minus the status bar, the placeholder tab bar and 48 px. For
            // example, 2000 - 60 - 120 - 48 = 1772. If tvConcludeMatter is shorter than that, its
            // height becomes 1772 minus the last section's height, e.g. 1772 - 500 = 1272.
            int h = getScreenHeight() - getStatusBarHeight(this) - holderTabLayout.getHeight() - 48;
            View last = anchorList.get(anchorList.size() - 1);
            if (tvConcludeMatter.getHeight() < h){
                LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT
                );
                linearParams.height = h - last.getHeight();
                tvConcludeMatter.setLayoutParams(linearParams);
            }
            // Places the floating bar on the placeholder's top offset before showing it. This must
            // happen after layout, because getTop returns 0 until then.
            realTabLayout.setTranslationY(holderTabLayout.getTop());
            realTabLayout.setVisibility(View.VISIBLE);
            /*
              移除 观察者
             */
            container.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
        };
        // The listener removes itself at the end of its body, so the height adjustment and first
        // positioning happen once per initListener call.
        container.getViewTreeObserver().addOnGlobalLayoutListener(listener);

        /*
            设置 滚动监听
         */
        scrollView.setOnTouchListener((v, event) -> {
            // Returns false so the scroll view still handles the touch itself. Only a real
            // finger-down re-enables the scroll-driven tab sync.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                isScroll = true;
            }
            return false;
        });
        // On every scroll, the floating bar is pinned at the larger of the scroll offset and the
        // placeholder top, so it moves with the content until it reaches the top and then sticks.
        scrollView.setCallbacks((scrollX, pos, oldScrollX, oldPos) -> {
            int scrollPos = Math.max(pos, holderTabLayout.getTop());
            realTabLayout.setTranslationY(scrollPos);
            if (isScroll) {
                // Scans sections from last to first and selects the first one whose top satisfies
                // pos - 600 > top - 10, i.e. pos > top + 590. With tops 0, 800 and 1500 and pos
                // 1500: index 2 fails (900 > 1490 is false), index 1 passes (900 > 790), so tab 1
                // is selected.
                for (int j = tabTxt.length - 1; j >= 0; j--) {
                    if (pos - 600 > anchorList.get(j).getTop() - 10) {
                        setScrollPos(j);
                        break;
                    }
                }
            }
        });

        /*
          设置TabLayout 点击监听
         */
        realTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Turns off scroll-driven selection so that the smooth scroll started here cannot
                // select a different tab midway. The next finger-down turns it back on.
                isScroll = false;
                int p = tab.getPosition();
                int finalPos = anchorList.get(p).getTop();
                // Scrolls to the section's top plus 600, the same offset the scroll loop
                // subtracts. A tapped section therefore maps back to the same tab when scrolling
                // resumes.
                scrollView.smoothScrollTo(0, finalPos + 600);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    /**
     * Wires the back button, the copy action (same text as the toolbar copy) and the conclude
     * action. The conclude action checks "isAlarmPermission" again at tap time before asking for
     * confirmation.
     */
    @Override
    protected void initEvent() {
        mIbBack.setOnClickListener(v -> closeActivity());
        // Builds and copies the same summary as onTBRightFirstBtnClick, including the in-place
        // removal of repeated station names from mDynamicBeans.
        mTvCopy.setOnClickListener(v -> {
            String content02 = "";
            for (int m = 0; m < mDynamicBeans.size(); m++) {
                for (int n = 0; n < m; n++) {
                    if (mDynamicBeans.get(m).getStationName().equals(mDynamicBeans.get(n).getStationName())) {
                        mDynamicBeans.remove(m);
                        m--;
                        break;
                    }
                }
            }
            if (mDynamicBeans.size() == 1) {
                if (mData != null) {
                    if (!mData.getResponseCount().equals("0")) {
                        content02 = "，出动了" + mDynamicBeans.get(0).getStationName() + "消防队";
                    }
                } else {
                    content02 = "，出动了" + mDynamicBeans.get(0).getStationName() + "消防队";
                }
            } else if (mDynamicBeans.size() != 0) {
                content02 = "，出动了" + mDynamicBeans.get(0).getStationName() + "等" + mData.getResponseCount() + "个消防队";
            }
            int fireCar = 0;
            for (int i = 0; i < mTermStrengthBean.size(); i++) {
                fireCar = fireCar + Integer.valueOf(mTermStrengthBean.get(i).getAscendSum()) + Integer.valueOf(mTermStrengthBean.get(i).getCompressSum())
                        + Integer.valueOf(mTermStrengthBean.get(i).getEjectSum()) + Integer.valueOf(mTermStrengthBean.get(i).getEmergencySum())
                        + Integer.valueOf(mTermStrengthBean.get(i).getIsuzuSum()) + Integer.valueOf(mTermStrengthBean.get(i).getScalingSum())
                        + Integer.valueOf(mTermStrengthBean.get(i).getStraightSum()) + Integer.valueOf(mTermStrengthBean.get(i).getWaterSum());
            }
            String content = "【深圳市消防支队】报警人电话：" + mData.getPhone() + "，时间：" + mData.getCreateTime() + "，地址：" +
                    mData.getAddress() + "，详情：" + mData.getAlarmDescribe() + "，警情类型：火灾，等级：" + mData.getGrade()
                    + content02 + "，出动了" + fireCar + "辆消防车（本信息来自消防接处警系统）";
            YJUtils.copyText("警情详情", content);
        });
        mTvMatter.setOnClickListener(v -> {
            //如果没有 办结权限 则不能办结警情
            if (ShareUtils.getString("isAlarmPermission").equals("1")) {
                // The confirmation dialog calls matterAlarm only from its confirm button; cancel
                // just closes it.
                RxDialogSureCancel re = new RxDialogSureCancel(ParticularsActivity.this);
                re.setTitle("温馨提示");
                re.setContent("确定要办结该警情吗？");
                re.setSure("确定");
                re.setContentColor("#333333");
                re.setCancelListener(view -> re.dismiss());
                re.setSureListener(view -> {
                    re.dismiss();
                    matterAlarm();
                });
                re.show();
            } else {
                showInfo("没有办结权限！");
            }
        });
    }

    /**
     * Handles the ids listed in the annotation and also the ids of views inside the bottom
     * dialogs: cancel, add and submit in the strength dialog, and the -/+ counters in the state
     * dialog. Those dialog views reach this method through this::onClick, because they are created
     * after binding.
     */
    @OnClick({R2.id.ic_call_phone, R2.id.fl_address, R2.id.img_address_update, R2.id.btn_left, R2.id.btn_right,
            R2.id.tv_conclude, R2.id.tv_put, R2.id.ll_reporter, R2.id.btn_arrive, R2.id.tv_inaccuracy})
    public void onClick(View view) {
        Bundle bundle;
        // Reads the phone from mData. An empty string shows a message instead of dialing.
        if (view.getId() == R.id.ic_call_phone) {
            if (mData.getPhone().equals("")) {
                showInfo("电话号码为空");
            } else {
                YJUtils.callPhone(this, mData.getPhone());
            }
        } else if (view.getId() == R.id.fl_address) {
            // Clears the stored address-update id so the notice does not reappear on later
            // openings of this alarm.
            ShareUtils.putString("alarmId_address_update", "");
            flAddress.setVisibility(View.GONE);
        } else if (view.getId() == R.id.btn_left) {
            //待我响应的时候响应警情
            getAlarmwait(mData.getId());
        } else if (view.getId() == R.id.btn_right) {
            // The right button chooses the set-out request when the jurisdiction text equals "本辖区"
            // and the reinforce request for any other value.
            if (mData.getJurisdiction().equals("本辖区")) {
                getAlarmGO(mData.getId());
            } else {
                getAlarmReinforce(mData.getId());
            }
        } else if (view.getId() == R.id.tv_conclude) {
            //结束警情
            if (!mData.getParticipationStatus().equals("8")) {
                // The end dialog opens only when the participation status is not "8"; status "8"
                // shows the already-ended message instead. On confirm, endAlarm opens the
                // type-and-photo dialog.
                RxDialogSureCancel re = new RxDialogSureCancel(this);
                re.setTitle("温馨提示");
                re.setContent("确定要结束该警情吗？");
                re.setSure("确定");
                re.setContentColor("#333333");
                re.setCancelListener(view1 -> re.dismiss());
                re.setSureListener(view1 -> {
                    re.dismiss();
                    endAlarm();
                });
                re.show();
            } else {
                showInfo("警情已结束！");
            }
        } else if (view.getId() == R.id.tv_put) {
            //投入力量
            showPutDialog();
        } else if (view.getId() == R.id.ll_reporter) {
            //汇报
            showReportDialog();
        } else if (view.getId() == R.id.btn_arrive) {
            // Status "0" sends set-out or reinforce depending on jurisdiction. Statuses "2", "4"
            // and "9" start the arrival photo flow. Every other status opens the state feedback
            // dialog.
            if (mData.getParticipationStatus().equals("0")) {
                if (mData.getJurisdiction().equals("本辖区")) {
                    //出动
                    getAlarmGO(mData.getId());
                } else {
                    //增援
                    getAlarmReinforce(mData.getId());
                }
            } else if (mData.getParticipationStatus().equals("2") || mData.getParticipationStatus().equals("4") || mData.getParticipationStatus().equals("9")) {
                // Must be set before the picker opens, so that onActivityResult sends the picked
                // image to getArrivedAtScene instead of into mPicList.
                isArrived = true;
                //抵达现场
                showPhotoSelect(mData.getId());
            } else {
                showStateAlarm();
            }
        } else if (view.getId() == R.id.tv_cancel) {
            // Reached from the cancel view of the strength dialog, which is wired in
            // showPutDialog.
            dismissBottomDialog();
        } else if (view.getId() == R.id.btn_add) {
            // Adds another vehicle-type row to the strength dialog. Each row is a PutCarView that
            // holds its own selected type and count.
            PutCarView carView = new PutCarView(this);
            llCount.addView(carView);
        } else if (view.getId() == R.id.btn_sub) {
            // Collects the strength rows. A row with selectPosition 0 stops the scan and shows a
            // message asking the user to pick a type. Positions 1 to 8 store the row's count in
            // the matching local. For example, a row at 1 with count 3 and a row at 8 with count 2
            // give one = 3 and eight = 2.
            List<Integer> countPositionLists = new ArrayList<>();
            boolean isNul = false;
            int one = 0;
            int two = 0;
            int three = 0;
            int four = 0;
            int five = 0;
            int six = 0;
            int seven = 0;
            int eight = 0;
            for (int i = 0; i < llCount.getChildCount(); i++) {
                PutCarView put = (PutCarView) llCount.getChildAt(i);
                if (put.selectPosition == 0) {
                    isNul = true;
                    break;
                } else {
                    countPositionLists.add(put.selectPosition);
                }
                if (put.selectPosition == 1) {
                    one = put.countOne;
                } else if (put.selectPosition == 2) {
                    two = put.countOne;
                }
                if (put.selectPosition == 3) {
                    three = put.countOne;
                }
                if (put.selectPosition == 4) {
                    four = put.countOne;
                }
                if (put.selectPosition == 5) {
                    five = put.countOne;
                }
                if (put.selectPosition == 6) {
                    six = put.countOne;
                }
                if (put.selectPosition == 7) {
                    seven = put.countOne;
                }
                if (put.selectPosition == 8) {
                    eight = put.countOne;
                }
            }
            // The total is used only to reject an all-zero submission. With the rows above, sum =
            // 5, so the request is sent.
            int sum = one + two + three + four + five + six + seven + eight;
            if (isNul) {
                showInfo("请选择车辆类型！");
            } else {
                // Two rows with the same type are refused as a whole rather than merged, because
                // the loop above keeps only the last count for a repeated position.
                boolean isRepeat = isRepeatList(countPositionLists);
                if (isRepeat) {
                    showInfo("请删除重复数据！");
                } else {
                    if (sum == 0) {
                        showInfo("数量不能为0！");
                        return;
                    }
                    // Sends all eight type counts, including zeros, together with the user,
                    // department and alarm ids. The keys match the fields summed in the copy text.
                    Map<String, String> countMap = new HashMap<>();
                    countMap.put("ascendSum", String.valueOf(one));
                    countMap.put("compressSum", String.valueOf(two));
                    countMap.put("ejectSum", String.valueOf(three));
                    countMap.put("emergencySum", String.valueOf(four));
                    countMap.put("isuzuSum", String.valueOf(five));
                    countMap.put("scalingSum", String.valueOf(six));
                    countMap.put("straightSum", String.valueOf(seven));
                    countMap.put("waterSum", String.valueOf(eight));
                    countMap.put("userId", ShareUtils.getString("userId"));
                    countMap.put("departmentId", ShareUtils.getString("departmentId"));
                    countMap.put("alarmId", mData.getId());
                    String countJson = JsonUtil.beanToJson(countMap);
                    subPutData(countJson);
                    // The dialog closes as soon as the request is sent, before the response
                    // arrives. Results are reported through messages and a reload.
                    dismissBottomDialog();
                }
            }
        } else if (view.getId() == R.id.tv_lose_one) {
            // The minus buttons stop at 0. Setting the text also fires the field's watcher, which
            // parses the same value back into the counter.
            if (countOne > 0) {
                countOne--;
            }
            tvCountOne.setText(String.valueOf(countOne));
        } else if (view.getId() == R.id.tv_lose_two) {
            if (countTwo > 0) {
                countTwo--;
            }
            tvCountTwo.setText(String.valueOf(countTwo));
        } else if (view.getId() == R.id.tv_lose_three) {
            if (countThree > 0) {
                countThree--;
            }
            tvCountThree.setText(String.valueOf(countThree));
        } else if (view.getId() == R.id.tv_lose_four) {
            if (countFour > 0) {
                countFour--;
            }
            tvCountFour.setText(String.valueOf(countFour));
        } else if (view.getId() == R.id.tv_add_one) {
            // The plus buttons have no upper limit. The watcher keeps the counter in step with the
            // text.
            countOne++;
            tvCountOne.setText(String.valueOf(countOne));
        } else if (view.getId() == R.id.tv_add_two) {
            countTwo++;
            tvCountTwo.setText(String.valueOf(countTwo));
        } else if (view.getId() == R.id.tv_add_three) {
            countThree++;
            tvCountThree.setText(String.valueOf(countThree));
        } else if (view.getId() == R.id.tv_add_four) {
            countFour++;
            tvCountFour.setText(String.valueOf(countFour));
        } else if (view.getId() == R.id.tv_inaccuracy) {
            // Opens the address correction screen with the alarm id under the key "id".
            bundle = new Bundle();
            bundle.putString("id", mData.getId());
            skipActivity("/police/UpdateAddressActivity", bundle);
        } else if (view.getId() == R.id.img_address_update) {
            // Opens the map screen with the alarm's coordinate string and id.
            bundle = new Bundle();
            bundle.putString("latlon", mData.getCoordinate());
            bundle.putString("alarmId", mData.getId());
            skipActivity("/police/MapPlanActivity", bundle);
        }
    }

    /**
     * Posts the strength JSON. The loading dialog is dismissed on every outcome. On success the
     * whole screen reloads through initData, which refreshes putView once the chain reaches
     * getTermStrength.
     */
    private void subPutData(String countJson) {
        loadDialog.show();
        //请求体
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), countJson);
        ReqUtils.getService().termStrength(requestBody)
                .compose(RxSchedulers.applySchedulers())
                .to(this.bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<TermStrengthBean>>() {
                    @Override
                    public void onSuccess(EntityObject<TermStrengthBean> result) {
                        loadDialog.dismiss();
                        if (CodeUtils.isSuccess(result.getStatus())) {
                            showInfo("提交成功！");
                            initData();
                        } else {
                            showInfo(result.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        loadDialog.dismiss();
                        showInfo("服务器异常");
                    }
                });
    }

    /**
     * Detects duplicates by comparing the list size with the size of a HashSet built from it. For
     * example, [1, 3, 1] gives a set of size 2 against 3, so it returns true. A null or empty list
     * returns false.
     */
    public boolean isRepeatList(List<Integer> arrays) {
        if (arrays != null && !arrays.isEmpty()) {
            Set set = new HashSet(arrays);
            return set.size() != arrays.size();
        } else {
            return false;
        }
    }

    /**
     * Removes one row from the strength dialog's container. llCount is assigned only in
     * showPutDialog, so this works only after that dialog has been built.
     */
    public void removeChildView(PutCarView putCarView) {
        llCount.removeView(putCarView);
    }

    /*
        汇报底部dialog
     */
    private void showReportDialog() {
        //清除图片
        mPicList.clear();
        //将布局转换为View
        View report = mLayoutInflater.inflate(R.layout.dialog_report, null);
        // When "watermarkStatus" is 0, draws the user name plus the stored phone from index 7
        // onward as a watermark. For an 11-digit phone, that is the last four digits. substring(7)
        // throws if the stored phone is shorter than 7 characters.
        ImageView image = report.findViewById(R.id.image);
        if (ShareUtils.getInt("watermarkStatus") == 0) {
            String waterMarkName = ShareUtils.getString("userName") + " ";
            image.setImageDrawable(WaterMarkUtil.getMarkTextBitmapDrawable(this,
                    waterMarkName + ShareUtils.getString("userPhone").substring(7), 300, 500));
        }
        btnReportSub = report.findViewById(R.id.btn_sub);
        TextView cancel = report.findViewById(R.id.tv_cancel);
        ClearEditText edtReport = report.findViewById(R.id.edt_report);
        mGridView = report.findViewById(R.id.gridView);
        // The grid adapter reads mPicList, which was cleared above, so every report starts with no
        // pictures. onActivityResult notifies this adapter when pictures are added.
        mGridViewAdapter = new GridViewAdapter(this, mPicList);
        mGridView.setAdapter(mGridViewAdapter);
        // Taps at or past the picture count open the picker. Taps on existing pictures do nothing
        // here. isArrived is cleared so results are appended to mPicList.
        mGridView.setOnItemClickListener((parent, view, position, id) -> {
            if (position >= mPicList.size()) {
                isArrived = false;
                showPhotoSelect(alarmId);
            }
        });
        showBottomDialog(report);
        /*
            确定按钮监听
         */
        btnReportSub.setOnClickListener(v -> {
            // With pictures, the text is optional and the pictures go first. Without pictures, the
            // description text is required.
            if (mPicList.size() > 0) {
                // More than 5 pictures are refused before any upload. The picker itself limits a
                // selection to the remaining 5 - mPicList.size().
                if (mPicList.size() > 5) {
                    showInfo("照片不能超过5张！");
                    return;
                }
                loadDialog.show();
                // 创建 RequestBody，用于封装请求RequestBody
                MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
                // Every picture becomes a "file" part of one multipart form. The server replies
                // with the list of stored URLs.
                for (int i = 0; i < mPicList.size(); i++) {
                    File file = new File(mPicList.get(i));
                    RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                    builder.addFormDataPart("file", file.getName(), requestBody);
                }
                ReqUtils.getService().fileUpload(builder.build())
                        .compose(RxSchedulers.applySchedulers())
                        .to(this.bindLifecycle())
                        .subscribe(new ReqObserver<EntityObject<List<String>>>() {
                            @Override
                            public void onSuccess(EntityObject<List<String>> result) {
                                if (CodeUtils.isSuccess(result.getStatus())) {
                                    List<String> data = result.getData();
                                    // An empty or null URL list is treated as a failure and shows
                                    // the server's message. The comment request is sent only after
                                    // a non-empty upload result.
                                    if (data != null && data.size() != 0) {
                                        // Joins the URLs with commas and no trailing comma. For
                                        // example, [u1, u2, u3] becomes "u1,u2,u3".
                                        StringBuffer picStr = new StringBuffer();
                                        for (int i = 0; i < data.size(); i++) {
                                            if (i < (data.size() - 1)) {
                                                picStr.append(data.get(i));
                                                picStr.append(",");
                                            } else {
                                                picStr.append(data.get(i));
                                            }
                                        }
                                        /**
                                         * 评论实体
                                         */
                                        Map<String, String> paramsMap = new HashMap<>();
                                        paramsMap.put("alarmId", mData.getId());
                                        paramsMap.put("comment", edtReport.getText().toString());
                                        paramsMap.put("departmentId", ShareUtils.getString("departmentId"));
                                        paramsMap.put("photoUrl", picStr.toString());
                                        paramsMap.put("stationId", ShareUtils.getString("userId"));  //userId
                                        //转换成json
                                        String jsonStr = JsonUtil.beanToJson(paramsMap);
                                        //请求体
                                        RequestBody addRequestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonStr);
                                        // The second request posts the comment with the joined
                                        // photo URLs. The loading dialog stays up across both
                                        // requests and is dismissed in whichever callback ends the
                                        // chain.
                                        ReqUtils.getService().addComment(addRequestBody)
                                                .compose(RxSchedulers.applySchedulers())
                                                .to(ParticularsActivity.this.bindLifecycle())
                                                .subscribe(new ReqObserver<EntityObject<Object>>() {
                                                    @Override
                                                    public void onSuccess(EntityObject<Object> result) {
                                                        loadDialog.dismiss();
                                                        showLoadSuccess();
                                                        if (CodeUtils.isSuccess(result.getStatus())) {
                                                            showSuccess("提交成功！");
                                                            dismissBottomDialog();
                                                            initData();
                                                        } else {
                                                            showError(result.getMessage());
                                                        }
                                                    }

                                                    @Override
                                                    public void onFailure(Throwable throwable) {
                                                        loadDialog.dismiss();
                                                        showError("服务器异常");
                                                    }
                                                });
                                    } else {
                                        loadDialog.dismiss();
                                        showError(result.getMessage());
                                    }
                                } else {
                                    loadDialog.dismiss();
                                    showError(result.getMessage());
                                }
                            }

                            @Override
                            public void onFailure(Throwable throwable) {
                                loadDialog.dismiss();
                                showError("服务器异常");
                            }
                        });
            } else {
                if (TextUtils.isEmpty(edtReport.getText())) {
                    showInfo("请填写事件描述！");
                    return;
                }
                // The text-only path sends the same comment body with an empty photoUrl and skips
                // the upload step.
                loadDialog.show();
                /**
                 * 评论实体
                 */
                Map<String, String> paramsMap = new HashMap<>();
                paramsMap.put("alarmId", mData.getId());
                paramsMap.put("comment", edtReport.getText().toString());
                paramsMap.put("departmentId", ShareUtils.getString("departmentId"));
                paramsMap.put("photoUrl", "");
                paramsMap.put("stationId", ShareUtils.getString("userId"));  //userId
                //转换成json
                String jsonStr = JsonUtil.beanToJson(paramsMap);
                //请求体
                RequestBody addRequestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonStr);
                ReqUtils.getService().addComment(addRequestBody)
                        .compose(RxSchedulers.applySchedulers())
                        .to(this.bindLifecycle())
                        .subscribe(new ReqObserver<EntityObject<Object>>() {
                            @Override
                            public void onSuccess(EntityObject<Object> result) {
                                showLoadSuccess();
                                loadDialog.dismiss();
                                if (CodeUtils.isSuccess(result.getStatus())) {
                                    showInfo("提交成功！");
                                    dismissBottomDialog();
                                    initData();
                                } else {
                                    showError(result.getMessage());
                                }
                            }

                            @Override
                            public void onFailure(Throwable throwable) {
                                loadDialog.dismiss();
                                showError("服务器异常");
                            }
                        });
            }
        });
        /*
            取消按钮监听
         */
        cancel.setOnClickListener(v -> dismissBottomDialog());
    }

    /**
     * Two-step arrival: upload the single chosen photo, then report arrival with the first
     * returned URL together with the user and department ids. Any failure in either step dismisses
     * the loading dialog and shows an error. Success reloads the screen.
     */
    private void getArrivedAtScene(String path) {
        loadDialog.show();
        String userId = ShareUtils.getString("userId");
        // 创建 RequestBody，用于封装请求RequestBody
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        File file = new File(path);
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        builder.addFormDataPart("file", file.getName(), requestBody);
        ReqUtils.getService().fileUpload(builder.build())
                .compose(RxSchedulers.applySchedulers())
                .to(this.bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<List<String>>>() {
                    @Override
                    public void onSuccess(EntityObject<List<String>> result) {
                        if (CodeUtils.isSuccess(result.getStatus())) {
                            List<String> data = result.getData();
                            if (data != null && data.size() != 0) {
                                // Only data.get(0) is sent, matching the single image allowed
                                // while isArrived is true.
                                ReqUtils.getService().getArrivedAtScene(mData.getId(), userId, data.get(0), ShareUtils.getString("departmentId"))
                                        .compose(RxSchedulers.applySchedulers())
                                        .to(ParticularsActivity.this.bindLifecycle())
                                        .subscribe(new ReqObserver<EntityObject<String>>() {
                                            @Override
                                            public void onSuccess(EntityObject<String> result) {
                                                loadDialog.dismiss();
                                                if (CodeUtils.isSuccess(result.getStatus())) {
                                                    showSuccess("抵达成功！");
                                                    initData();
                                                } else {
                                                    showError(result.getMessage());
                                                }
                                            }

                                            @Override
                                            public void onFailure(Throwable throwable) {
                                                loadDialog.dismiss();
                                                showError("抵达失败");
                                            }
                                        });
                            } else {
                                loadDialog.dismiss();
                                showError(result.getMessage());
                            }
                        } else {
                            loadDialog.dismiss();
                            showError(result.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        loadDialog.dismiss();
                        showError("抵达失败");
                    }
                });
    }

    /*
        使用 PictureSelect 选择图片
     */
    private void showPhotoSelect(String alarmId) {
        // Bottom sheet offering camera, gallery or cancel. Both camera and gallery results return
        // through onActivityResult under different request codes, and isArrived, set by the
        // caller, decides where they go.
        Dialog mDialog = new Dialog(this, R.style.dialog_photo);
        View photoDialog = View.inflate(this, R.layout.dialog_select_photo, null);
        mDialog.setContentView(photoDialog);
        Window mWindow = mDialog.getWindow();
        mWindow.setGravity(Gravity.BOTTOM);
        mWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mDialog.show();
        // 相机
        TextView camera = photoDialog.findViewById(R.id.tv_camera);
        // 相册
        TextView photo = photoDialog.findViewById(R.id.tv_photo);
        // 取消
        TextView quite = photoDialog.findViewById(R.id.tv_quit);

        // 相机
        camera.setOnClickListener(v -> {
            mDialog.dismiss();
            // The camera opens only once the CAMERA permission is granted; a denial simply does
            // nothing. Captured images are compressed when larger than 1024 KB.
            mRxPermissions.requestEach(Manifest.permission.CAMERA)
                    .subscribe(permission -> {
                        if (permission.granted) {
                            //开启相机
                            PictureSelector.create(ParticularsActivity.this)
                                    .openCamera(PictureMimeType.ofImage())
                                    .imageEngine(GlideEngine.createGlideEngine())
                                    .isCompress(true)
                                    .minimumCompressSize(1024)
                                    .forResult(PictureConfig.REQUEST_CAMERA);
                        }
                    });
        });

        // 相册
        photo.setOnClickListener(v -> {
            // The sheet is dismissed before the gallery opens, so only the picker stays on screen.
            mDialog.dismiss();
            initPictureSelector();
        });

        quite.setOnClickListener(v -> mDialog.dismiss());
    }

    private void initPictureSelector() {
        //还能选多少张
        int count = 5 - mPicList.size();
        // The limit is normally the number of slots left out of 5. For example, 2 pictures already
        // chosen leaves 3. Arrival always allows exactly 1.
        if (isArrived) {
            count = 1;
        }
        // Multiple-selection gallery with in-picker camera, preview and compression above 100 KB.
        // GIFs and cropping are off. The result comes back with PictureConfig.CHOOSE_REQUEST.
        PictureSelector.create(ParticularsActivity.this)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.createGlideEngine())
                .maxSelectNum(count)
                .minSelectNum(0)
                .imageSpanCount(4)
                .selectionMode(PictureConfig.MULTIPLE)
                .isPreviewImage(true)
                .isCamera(true)
                .isZoomAnim(true)
                .isEnableCrop(false)
                .isCompress(true)
                .glideOverride(200, 200)
                .hideBottomControls(true)
                .isGif(false)
                .isOpenClickSound(true)
                .isPreviewEggs(true)
                .minimumCompressSize(100)
                .synOrAsy(false)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    /**
     * Cancelled or failed picker results are ignored. Both the gallery and camera request codes
     * are handled the same way, and the compressed path of each item is used.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == PictureConfig.CHOOSE_REQUEST || requestCode == PictureConfig.REQUEST_CAMERA) {
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            // The arrival flow takes only the first image's compressed path and starts the upload
            // immediately.
            if (isArrived) {
                getArrivedAtScene(selectList.get(0).getCompressPath());
            } else {
                ArrayList<String> list = new ArrayList<>();
                for (int i = 0; i < selectList.size(); i++) {
                    list.add(selectList.get(i).getCompressPath());
                }
                // Appends to the shared list and notifies whichever grids exist. The report and
                // end-alarm adapters both read mPicList, so both are told about the change.
                mPicList.addAll(list);
                //通知数据更新
                if (mGridViewAdapter != null) {
                    mGridViewAdapter.notifyDataSetChanged();
                }
                if (fishAdapter != null) {
                    fishAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /*
        投入力量弹窗
     */
    private void showPutDialog() {
        //将布局转换为View
        View dialogView = mLayoutInflater.inflate(R.layout.dialog_put, null);
        // Uses the same watermark rule as the report dialog. Each opening inflates a new view and
        // starts with exactly one empty vehicle row.
        ImageView image = dialogView.findViewById(R.id.image);
        if (ShareUtils.getInt("watermarkStatus") == 0) {
            String waterMarkName = ShareUtils.getString("userName") + " ";
            image.setImageDrawable(WaterMarkUtil.getMarkTextBitmapDrawable(this,
                    waterMarkName + ShareUtils.getString("userPhone").substring(7), 300, 500));
        }
        tvCancel = dialogView.findViewById(R.id.tv_cancel);
        btnSub = dialogView.findViewById(R.id.btn_sub);
        btnAdd = dialogView.findViewById(R.id.btn_add);
        llCount = dialogView.findViewById(R.id.ll_count);
        llCount.removeAllViews();
        PutCarView carView = new PutCarView(this);
        llCount.addView(carView);
        // These views are created after binding, so they are routed to onClick by hand. Their ids
        // reach the branches for cancel, submit and add.
        tvCancel.setOnClickListener(this::onClick);
        btnSub.setOnClickListener(this::onClick);
        btnAdd.setOnClickListener(this::onClick);
        showBottomDialog(dialogView);
    }

    /**
     * First step of the load chain. It fills the header, picks the buttons for the participation
     * status and user type, and then always calls getEventDynamic, whether the request succeeds or
     * fails.
     */
    private void getData(String alarmId) {
        String departmentId = ShareUtils.getString("departmentId");
        ReqUtils.getService().getAlarmDetail(alarmId, departmentId)
                .compose(RxSchedulers.applySchedulers())
                .to(this.bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<AlarmDetailBean>>() {
                    @Override
                    public void onSuccess(EntityObject<AlarmDetailBean> result) {
                        showLoadSuccess();
                        if (CodeUtils.isSuccess(result.getStatus())) {
                            btnArrive.setVisibility(View.VISIBLE);
                            tvConclude.setVisibility(View.VISIBLE);
                            // A success without data keeps the previous mData and shows a "no
                            // data" message. The button layout below is then skipped, but the
                            // chain still continues.
                            if (result.getData() != null) {
                                mData = result.getData();
                                // After the first load, the existing response section is refreshed
                                // and the container redrawn instead of being rebuilt.
                                if (!isFirstLoad) {
                                    anchorView.refreshData(mData);
                                    runOnUiThread(() -> container.postInvalidate());
                                }
                                //刷新UI
                                if (result.getData().getJurisdiction().equals("本辖区")) {
                                    // The jurisdiction badge is red when the text equals "本辖区" and
                                    // uses the other-area style for any other value.
                                    tvArea.setBackgroundResource(R.drawable.red_area);
                                } else {
                                    tvArea.setBackgroundResource(R.drawable.other_area);
                                }
                                tvArea.setText(result.getData().getJurisdiction());
                                tvLever.setText(result.getData().getGrade());
                                tvTime.setText(result.getData().getCreateTime());
                                tvAddress.setText(result.getData().getAddress());
                                tvContent.setText(result.getData().getAlarmDescribe());
                                tvPhone.setText(result.getData().getPhone());
                                tvLeader.setText(result.getData().getDutyTerm());
                                tvNumber.setText(result.getData().getCaseNumber());
                                // The true/false badge appears only for a non-empty fireAlarmType.
                                // "1" and "2" choose the two icons; any other value shows the view
                                // with whatever image the layout gives it.
                                if (result.getData().getFireAlarmType() != null && !result.getData().getFireAlarmType().equals("")) {
                                    ivTrueFalse.setVisibility(View.VISIBLE);
                                    if (result.getData().getFireAlarmType().equals("1")) {
                                        ivTrueFalse.setImageResource(R.drawable.ic_true_police);
                                    } else if (result.getData().getFireAlarmType().equals("2")) {
                                        ivTrueFalse.setImageResource(R.drawable.ic_false_police);
                                    }
                                }

                                // Statuses "1" and "3": users of type "1" get the two-button bar
                                // with the left button hidden and the right one labelled by
                                // jurisdiction. Other users get the bottom bar with the arrive
                                // button labelled by jurisdiction.
                                if (mData.getParticipationStatus().equals("1") || mData.getParticipationStatus().equals("3")) {
                                    if (ShareUtils.getString("userType").equals("1")) {
                                        llBtn.setVisibility(View.VISIBLE);
                                        rlBtn.setVisibility(View.GONE);
                                        btnLeft.setVisibility(View.GONE);
                                        btnRight.setBackgroundResource(R.drawable.blue_btn_bg);
                                        if (mData.getJurisdiction().equals("本辖区")) {
                                            btnRight.setText("出发");
                                        } else {
                                            btnRight.setText("增援");
                                        }
                                    } else {
                                        llBtn.setVisibility(View.GONE);
                                        rlBtn.setVisibility(View.VISIBLE);
                                        btnLeft.setVisibility(View.GONE);
                                        tvReport.setText("评论");
                                        if (mData.getJurisdiction().equals("本辖区")) {
                                            btnArrive.setText("出发");
                                        } else {
                                            btnArrive.setText("增援");
                                        }
                                    }
                                } else if (mData.getParticipationStatus().equals("0")) {
                                    // Status "0" follows the same split by user type as "1"/"3",
                                    // but leaves btnLeft as it is.
                                    if (ShareUtils.getString("userType").equals("1")) {
                                        llBtn.setVisibility(View.VISIBLE);
                                        rlBtn.setVisibility(View.GONE);
                                        if (mData.getJurisdiction().equals("本辖区")) {
                                            btnRight.setText("出发");
                                        } else {
                                            btnRight.setText("增援");
                                        }
                                    } else {
                                        llBtn.setVisibility(View.GONE);
                                        rlBtn.setVisibility(View.VISIBLE);
                                        tvReport.setText("评论");
                                        if (mData.getJurisdiction().equals("本辖区")) {
                                            btnArrive.setText("出发");
                                        } else {
                                            btnArrive.setText("增援");
                                        }
                                    }
                                } else if (mData.getParticipationStatus().equals("6")) {
                                    // Status "6" shows the bottom bar with a report entry and a
                                    // quick-feedback button. showStateAlarm uses the same status
                                    // to pick the submit route.
                                    llBtn.setVisibility(View.GONE);
                                    rlBtn.setVisibility(View.VISIBLE);
                                    tvReport.setText("汇报");
                                    btnArrive.setText("快速反馈");
                                } else if (mData.getParticipationStatus().equals("8")) {
                                    // Status "8" hides the arrive and conclude buttons and greys
                                    // the conclude text. It still labels the arrive button by
                                    // fireAlarmType in case the view is shown again.
                                    llBtn.setVisibility(View.GONE);
                                    rlBtn.setVisibility(View.VISIBLE);
                                    btnArrive.setVisibility(View.GONE);
                                    tvConclude.setVisibility(View.GONE);
                                    tvReport.setText("评论");
                                    if (result.getData().getFireAlarmType() != null && !result.getData().getFireAlarmType().equals("")) {
                                        if (result.getData().getFireAlarmType().equals("1") || result.getData().getFireAlarmType().equals("2")) {
                                            btnArrive.setText("更新态势");
                                        } else {
                                            btnArrive.setText("快速反馈");
                                        }
                                    } else {
                                        btnArrive.setText("快速反馈");
                                    }
                                    tvConclude.setTextColor(Color.parseColor("#A5A6AD"));
                                    llBtn.setVisibility(View.GONE);
                                    rlBtn.setVisibility(View.VISIBLE);
                                } else if (mData.getParticipationStatus().equals("13")) {
                                    // Status "13" hides both action bars, shows the concluded time
                                    // and hides the conclude entry.
                                    llBtn.setVisibility(View.GONE);
                                    rlBtn.setVisibility(View.GONE);
                                    tvConcludeMatter.setVisibility(View.VISIBLE);
                                    tvConcludeMatter.setText("警情已办结  " + mData.getConcludeTime());
                                    mTvMatter.setVisibility(View.GONE);
                                } else if (mData.getParticipationStatus().equals("2") || mData.getParticipationStatus().equals("4") || mData.getParticipationStatus().equals("9")) {
                                    // Statuses "2", "4" and "9" label the arrive button for
                                    // reaching the scene, matching the arrival branch in onClick.
                                    btnArrive.setText("抵达现场");
                                    tvReport.setText("汇报");
                                    llBtn.setVisibility(View.GONE);
                                    rlBtn.setVisibility(View.VISIBLE);
                                } else {
                                    // Any other status shows the bottom bar. The arrive label is
                                    // "更新态势" when fireAlarmType is "1" or "2" and "快速反馈"
                                    // otherwise, matching the submit route in showStateAlarm.
                                    llBtn.setVisibility(View.GONE);
                                    rlBtn.setVisibility(View.VISIBLE);
                                    tvReport.setText("汇报");
                                    if (result.getData().getFireAlarmType() != null && !result.getData().getFireAlarmType().equals("")) {
                                        if (result.getData().getFireAlarmType().equals("1") || result.getData().getFireAlarmType().equals("2")) {
                                            btnArrive.setText("更新态势");
                                        } else {
                                            btnArrive.setText("快速反馈");
                                        }
                                    } else {
                                        btnArrive.setText("快速反馈");
                                    }
                                }

                                // Runs after the status branches and overrides their conclude
                                // visibility: hidden for "0", "1", "3" and "8", visible for every
                                // other status, including "13".
                                if (mData.getParticipationStatus().equals("0") ||
                                        mData.getParticipationStatus().equals("1") ||
                                        mData.getParticipationStatus().equals("3") ||
                                        mData.getParticipationStatus().equals("8")) {
                                    tvConclude.setVisibility(View.GONE);
                                } else {
                                    tvConclude.setVisibility(View.VISIBLE);
                                }
                            } else {
                                showInfo("没有查询到数据");
                            }
                        } else {
                            showError(result.getMessage());
                        }
                        //获取事件动态
                        getEventDynamic();
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        // On failure the chain still continues to the event and strength queries,
                        // so the sections are still built on first load.
                        getEventDynamic();
                        showError("服务器异常");
                    }
                });
    }

    /*
       获取事件动态
    */
    private void getEventDynamic() {
        // Second step of the chain, queried by alarmId. It always calls getTermStrength next, on
        // both success and failure.
        ReqUtils.getService().selectEventDynamic(alarmId)
                .compose(RxSchedulers.applySchedulers())
                .to(this.bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<List<EventDynamicBean>>>() {
                    @Override
                    public void onSuccess(EntityObject<List<EventDynamicBean>> result) {
                        showLoadSuccess();
                        if (CodeUtils.isSuccess(result.getStatus())) {
                            // Only a non-empty result replaces mDynamicBeans. An empty list keeps
                            // the earlier entries, including their seeded counts for the state
                            // dialog.
                            if (result.getData() != null && result.getData().size() > 0) {
                                mDynamicBeans = result.getData();
                                if (!isFirstLoad) {
                                    incidentView.refresh(mDynamicBeans);
                                    runOnUiThread(() -> container.postInvalidate());
                                }
                            }
                        }
                        //获取作战力量
                        getTermStrength();
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        getTermStrength();
                        showError("服务器异常");
                    }
                });
    }

    /*
        获取作战力量
     */
    private void getTermStrength() {
        String stationId = ShareUtils.getString("departmentId");
        // Last step of the chain, queried with mData's id and the department id. It is the only
        // place that calls initListener, and only while isFirstLoad is true, so the sections are
        // built once, after all three queries have had a chance to fill the data.
        ReqUtils.getService().selectTermStrength(mData.getId(), stationId)
                .compose(RxSchedulers.applySchedulers())
                .to(this.bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<List<TermStrengthBean>>>() {
                    @Override
                    public void onSuccess(EntityObject<List<TermStrengthBean>> result) {
                        showLoadSuccess();
                        if (CodeUtils.isSuccess(result.getStatus())) {
                            if (result.getData() != null && result.getData().size() > 0) {
                                mTermStrengthBean = result.getData();
                                if (!isFirstLoad) {
                                    putView.refresh(mTermStrengthBean);
                                    runOnUiThread(() -> container.postInvalidate());
                                }
                            }
                        }
                        // isFirstLoad is cleared on both success and failure, so every later load
                        // goes down the refresh path, which needs the views created here.
                        if (isFirstLoad) {
                            initListener();
                        }
                        isFirstLoad = false;
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        showError("服务器异常");
                        if (isFirstLoad) {
                            initListener();
                        }
                        isFirstLoad = false;
                    }
                });
    }

    /*
        结束警情dialog
     */
    public void endAlarm() {
        //清空照片
        mPicList.clear();
        //将布局转换为View
        View endAlarmDialog = mLayoutInflater.inflate(R.layout.dialog_end_alarm, null);
        // Dialog for ending the alarm. The user picks one of three extinguishing types and at
        // least one photo, and confirming submits both through subEndAlarm. mPicList is cleared
        // when the dialog opens, so photos from an earlier report are not carried over.
        TextView typeOne = endAlarmDialog.findViewById(R.id.tv_type_one);
        TextView typeTwo = endAlarmDialog.findViewById(R.id.tv_type_two);
        TextView typeThree = endAlarmDialog.findViewById(R.id.tv_type_three);
        TextView cancel = endAlarmDialog.findViewById(R.id.tv_cancel);
        Button finish = endAlarmDialog.findViewById(R.id.btn_finish);
        GridView gridView = endAlarmDialog.findViewById(R.id.gridView);
        // Kept in a field so that onActivityResult can notify this grid when pictures are
        // appended.
        fishAdapter = new GridViewAdapter(this, mPicList);
        gridView.setAdapter(fishAdapter);
        // As in the report dialog, taps at or past the picture count open the picker in append
        // mode.
        gridView.setOnItemClickListener((parent, view, position, id) -> {
            if (position >= mPicList.size()) {
                isArrived = false;
                showPhotoSelect(alarmId);
            }
        });
        // Each type option highlights itself, resets the other two and sets policeType to "1", "2"
        // or "3".
        typeOne.setOnClickListener(v -> {
            typeOne.setBackgroundDrawable(getResources().getDrawable(com.valdario.common.R.drawable.blue_small_radius_stroke, null));
            typeTwo.setBackgroundDrawable(getResources().getDrawable(com.valdario.common.R.drawable.grey_bg, null));
            typeThree.setBackgroundDrawable(getResources().getDrawable(com.valdario.common.R.drawable.grey_bg, null));
            typeOne.setTextColor(Color.parseColor("#254293"));
            typeTwo.setTextColor(Color.parseColor("#333333"));
            typeThree.setTextColor(Color.parseColor("#333333"));
            policeType = "1";
        });
        typeTwo.setOnClickListener(v -> {
            typeOne.setBackgroundDrawable(getResources().getDrawable(com.valdario.common.R.drawable.grey_bg, null));
            typeTwo.setBackgroundDrawable(getResources().getDrawable(com.valdario.common.R.drawable.blue_small_radius_stroke, null));
            typeThree.setBackgroundDrawable(getResources().getDrawable(com.valdario.common.R.drawable.grey_bg, null));
            typeOne.setTextColor(Color.parseColor("#333333"));
            typeTwo.setTextColor(Color.parseColor("#254293"));
            typeThree.setTextColor(Color.parseColor("#333333"));
            policeType = "2";
        });
        typeThree.setOnClickListener(v -> {
            typeOne.setBackgroundDrawable(getResources().getDrawable(com.valdario.common.R.drawable.grey_bg, null));
            typeTwo.setBackgroundDrawable(getResources().getDrawable(com.valdario.common.R.drawable.grey_bg, null));
            typeThree.setBackgroundDrawable(getResources().getDrawable(com.valdario.common.R.drawable.blue_small_radius_stroke, null));
            typeOne.setTextColor(Color.parseColor("#333333"));
            typeTwo.setTextColor(Color.parseColor("#333333"));
            typeThree.setTextColor(Color.parseColor("#254293"));
            policeType = "3";
        });
        cancel.setOnClickListener(v -> dismissBottomDialog());
        finish.setOnClickListener(v -> {
            // Both a type and at least one photo are required before anything is sent.
            if (policeType.equals("")) {
                showInfo("请选择灭火类型！");
                return;
            }
            if (mPicList.size() == 0) {
                showInfo("请选择现场照片！");
                return;
            }
            subEndAlarm();
        });
        showBottomDialog(endAlarmDialog);
    }

    /**
     * Uploads all chosen photos, joins the returned URLs with commas and posts the end request
     * with the type, department and user ids. The branch without pictures sends the same body with
     * an empty pictureUrl.
     */
    private void subEndAlarm() {
        loadDialog.show();
        if (mPicList.size() > 0) {
            // 创建 RequestBody，用于封装请求RequestBody
            MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (int i = 0; i < mPicList.size(); i++) {
                File file = new File(mPicList.get(i));
                RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                builder.addFormDataPart("file", file.getName(), requestBody);
            }
            ReqUtils.getService().fileUpload(builder.build())
                    .compose(RxSchedulers.applySchedulers())
                    .to(this.bindLifecycle())
                    .subscribe(new ReqObserver<EntityObject<List<String>>>() {
                        @Override
                        public void onSuccess(EntityObject<List<String>> result) {
                            if (CodeUtils.isSuccess(result.getStatus())) {
                                List<String> data = result.getData();
                                // A null URL list ends the flow with the server's message. An
                                // empty list goes on with an empty joined string.
                                if (data == null) {
                                    loadDialog.dismiss();
                                    showError(result.getMessage());
                                    return;
                                }
                                StringBuffer picStr = new StringBuffer();
                                for (int i = 0; i < data.size(); i++) {
                                    if (i < (data.size() - 1)) {
                                        picStr.append(data.get(i));
                                        picStr.append(",");
                                    } else {
                                        picStr.append(data.get(i));
                                    }
                                }
                                String userId = ShareUtils.getString("userId");
                                Map<String, String> map = new HashMap<>();
                                map.put("alarmId", mData.getId());
                                map.put("fireExtinguishingType", policeType);
                                map.put("pictureUrl", picStr.toString());
                                map.put("departmentId", ShareUtils.getString("departmentId"));
                                map.put("userId", userId);
                                //转换成json
                                String jsonStr = JsonUtil.beanToJson(map);
                                //请求体
                                RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonStr);
                                ReqUtils.getService().subEndAlarm(requestBody)
                                        .compose(RxSchedulers.applySchedulers())
                                        .to(ParticularsActivity.this.bindLifecycle())
                                        .subscribe(new ReqObserver<EntityObject<String>>() {
                                            @Override
                                            public void onSuccess(EntityObject<String> result) {
                                                loadDialog.dismiss();
                                                if (CodeUtils.isSuccess(result.getStatus())) {
                                                    // On a successful end, the "proceed_police" flag is
                                                    // cleared and the location service stopped, undoing
                                                    // what a successful set-out or reinforce turned on.
                                                    // The shared photo list is cleared and the screen
                                                    // reloads.
                                                    ShareUtils.putBoolean("proceed_police", false);
                                                    YJUtils.stopLocationService();
                                                    dismissBottomDialog();
                                                    mPicList.clear();
                                                    showSuccess("结束成功！");
                                                    initData();
                                                } else {
                                                    showError(result.getMessage());
                                                }
                                            }

                                            @Override
                                            public void onFailure(Throwable throwable) {
                                                loadDialog.dismiss();
                                                showError("结束失败！");
                                            }
                                        });
                            } else {
                                loadDialog.dismiss();
                                showError(result.getMessage());
                            }
                        }

                        @Override
                        public void onFailure(Throwable throwable) {
                            loadDialog.dismiss();
                            showError("结束失败！");
                        }
                    });
        } else {
            String userId = ShareUtils.getString("userId");
            Map<String, String> map = new HashMap<>();
            map.put("alarmId", mData.getId());
            map.put("fireExtinguishingType", policeType);
            map.put("pictureUrl", "");
            map.put("departmentId", ShareUtils.getString("departmentId"));
            map.put("userId", userId);
            //转换成json
            String jsonStr = JsonUtil.beanToJson(map);
            //请求体
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonStr);
            ReqUtils.getService().subEndAlarm(requestBody)
                    .compose(RxSchedulers.applySchedulers())
                    .to(ParticularsActivity.this.bindLifecycle())
                    .subscribe(new ReqObserver<EntityObject<String>>() {
                        @Override
                        public void onSuccess(EntityObject<String> result) {
                            loadDialog.dismiss();
                            if (CodeUtils.isSuccess(result.getStatus())) {
                                ShareUtils.putBoolean("proceed_police", false);
                                YJUtils.stopLocationService();
                                dismissBottomDialog();
                                mPicList.clear();
                                showSuccess("结束成功！");
                                initData();
                            } else {
                                showError(result.getMessage());
                            }
                        }

                        @Override
                        public void onFailure(Throwable throwable) {
                            loadDialog.dismiss();
                            showError("结束失败！");
                        }
                    });
        }
    }

    /**
     * Concludes the alarm with the department, user and alarm ids. Success clears
     * "proceed_police", stops the location service and reloads, which moves the screen to whatever
     * status the server now returns.
     */
    private void matterAlarm() {
        loadDialog.show();
        String userId = ShareUtils.getString("userId");
        ReqUtils.getService().matterAlarm(ShareUtils.getString("departmentId"), userId, mData.getId())
                .compose(RxSchedulers.applySchedulers())
                .to(this.bindLifecycle())
                .subscribe(new ReqObserver<EntityObject>() {
                    @Override
                    public void onSuccess(EntityObject result) {
                        loadDialog.dismiss();
                        if (CodeUtils.isSuccess(result.getStatus())) {
                            ShareUtils.putBoolean("proceed_police", false);
                            YJUtils.stopLocationService();
                            showInfo("办结成功！");
                            initData();
                        } else {
                            // A non-success status shows a fixed failure text and not the server
                            // message.
                            showInfo("办结失败！");
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        loadDialog.dismiss();
                        showInfo("服务器异常");
                    }
                });

    }

    /*
        状态上报
     */
    private void showStateAlarm() {
        // Builds the state feedback dialog each time it is opened. The counter views are stored in
        // fields because onClick updates them. Its submit button chooses between updateFeedback
        // and subFeedback.
        trueFalseDialog = new Dialog(this, R.style.dialog_photo);
        View trueFalse = View.inflate(this, R.layout.dialog_true_false_alarm, null);
        TextView tvTrue = trueFalse.findViewById(R.id.tv_true);
        TextView tvFalse = trueFalse.findViewById(R.id.tv_false);
        TextView tvStateName = trueFalse.findViewById(R.id.tv_state_name);
        LinearLayout llTypeName = trueFalse.findViewById(R.id.ll_type_name);

        // Status "6" renames the dialog heading. For other statuses, the arrive button's label is
        // refreshed from fireAlarmType and the heading is left as is.
        if (mData.getParticipationStatus().equals("6")) {
            tvStateName.setText("更新态势");
        } else if (mData.getFireAlarmType() != null && !mData.getFireAlarmType().equals("")) {
            if (mData.getFireAlarmType().equals("1") || mData.getFireAlarmType().equals("2")) {
                btnArrive.setText("更新态势");
            } else {
                btnArrive.setText("快速反馈");
            }
        } else {
            btnArrive.setText("快速反馈");
        }
        // Counts start from the first event-dynamic entry when there is one. Otherwise they keep
        // their last values, which are 0 before any edit.
        if (mDynamicBeans.size() > 0) {
            countOne = mDynamicBeans.get(0).getBurningSum();
            countTwo = mDynamicBeans.get(0).getTrappedSum();
            countThree = mDynamicBeans.get(0).getInjuredSum();
            countFour = mDynamicBeans.get(0).getDeathSum();
        }
        tvLoseOne = trueFalse.findViewById(R.id.tv_lose_one);
        tvLoseTwo = trueFalse.findViewById(R.id.tv_lose_two);
        tvLoseThree = trueFalse.findViewById(R.id.tv_lose_three);
        tvLoseFour = trueFalse.findViewById(R.id.tv_lose_four);
        tvAddOne = trueFalse.findViewById(R.id.tv_add_one);
        tvAddTwo = trueFalse.findViewById(R.id.tv_add_two);
        tvAddThree = trueFalse.findViewById(R.id.tv_add_three);
        tvAddFour = trueFalse.findViewById(R.id.tv_add_four);
        tvCountOne = trueFalse.findViewById(R.id.tv_count_one);
        tvCountTwo = trueFalse.findViewById(R.id.tv_count_two);
        tvCountThree = trueFalse.findViewById(R.id.tv_count_three);
        tvCountFour = trueFalse.findViewById(R.id.tv_count_four);
        btnSubState = trueFalse.findViewById(R.id.btn_sub);
        llCountState = trueFalse.findViewById(R.id.ll_count);
        trueFalseDialog.setContentView(trueFalse);
        // The counts are written into the fields before the watchers are attached, so this first
        // fill does not pass through them.
        tvCountOne.setText(String.valueOf(countOne));
        tvCountTwo.setText(String.valueOf(countTwo));
        tvCountThree.setText(String.valueOf(countThree));
        tvCountFour.setText(String.valueOf(countFour));
        Window mWindow = trueFalseDialog.getWindow();
        mWindow.setGravity(Gravity.BOTTOM);
        mWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        trueFalseDialog.show();
        // The -/+ buttons go through onClick, which clamps at zero on the minus side and writes
        // both the counter and the field text.
        tvLoseOne.setOnClickListener(this::onClick);
        tvLoseTwo.setOnClickListener(this::onClick);
        tvLoseThree.setOnClickListener(this::onClick);
        tvLoseFour.setOnClickListener(this::onClick);
        tvAddOne.setOnClickListener(this::onClick);
        tvAddTwo.setOnClickListener(this::onClick);
        tvAddThree.setOnClickListener(this::onClick);
        tvAddFour.setOnClickListener(this::onClick);
        //设置光标在最后
        tvCountOne.setSelection(tvCountOne.getText().length());
        tvCountTwo.setSelection(tvCountTwo.getText().length());
        tvCountThree.setSelection(tvCountThree.getText().length());
        tvCountFour.setSelection(tvCountFour.getText().length());

        // Each watcher keeps its counter in step with typed text. The plus and minus buttons also
        // change the text, so they pass through here as well.
        tvCountOne.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty text counts as 0. Other text must parse as an int: "12" gives 12, while
                // "2147483648" or non-digits keep the previous count.
                if (s.length() > 0) {
                    try {
                        countOne = Integer.parseInt(s.toString());
                    } catch (NumberFormatException e) {
                        // keeps the previous count
                    }
                } else {
                    countOne = 0;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        tvCountTwo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    try {
                        countTwo = Integer.parseInt(s.toString());
                    } catch (NumberFormatException e) {
                        // keeps the previous count
                    }
                } else {
                    countTwo = 0;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        tvCountThree.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    try {
                        countThree = Integer.parseInt(s.toString());
                    } catch (NumberFormatException e) {
                        // keeps the previous count
                    }
                } else {
                    countThree = 0;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        tvCountFour.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    try {
                        countFour = Integer.parseInt(s.toString());
                    } catch (NumberFormatException e) {
                        // keeps the previous count
                    }
                } else {
                    countFour = 0;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Status "6" always uses subFeedback. Otherwise, a fireAlarmType of "1" or "2" uses
        // updateFeedback, and any other value, empty or null uses subFeedback.
        btnSubState.setOnClickListener(v -> {
            if (mData.getParticipationStatus().equals("6")) {
                subFeedback();
            } else if (mData.getFireAlarmType() != null && !mData.getFireAlarmType().equals("")) {
                if (mData.getFireAlarmType().equals("1") || mData.getFireAlarmType().equals("2")) {
                    updateFeedback();
                } else {
                    subFeedback();
                }
            } else {
                subFeedback();
            }
        });

        // Preselects true for "1", showing the counters, and false for "2", hiding them. Other
        // values leave the counter block as the layout sets it. The visibility chosen here decides
        // the payload that is submitted.
        if (mData.getFireAlarmType() != null) {
            if (mData.getFireAlarmType().equals("1")) {
                llCountState.setVisibility(View.VISIBLE);
                tvTrue.setBackgroundDrawable(getResources().getDrawable(com.valdario.common.R.drawable.red_line_bg, null));
                tvTrue.setTextColor(Color.parseColor("#F5222D"));
                tvFalse.setBackgroundDrawable(getResources().getDrawable(com.valdario.common.R.drawable.grey_bg, null));
                tvFalse.setTextColor(Color.parseColor("#999999"));
            }
            if (mData.getFireAlarmType().equals("2")) {
                llCountState.setVisibility(View.GONE);
                tvFalse.setBackgroundDrawable(getResources().getDrawable(com.valdario.common.R.drawable.red_line_bg, null));
                tvFalse.setTextColor(Color.parseColor("#F5222D"));
                tvTrue.setBackgroundDrawable(getResources().getDrawable(com.valdario.common.R.drawable.grey_bg, null));
                tvTrue.setTextColor(Color.parseColor("#999999"));
            }

        }
        // Choosing true shows the counters. The submitters then send the current counts with type
        // "1".
        tvTrue.setOnClickListener(v -> {
            llCountState.setVisibility(View.VISIBLE);
            tvTrue.setBackgroundDrawable(getResources().getDrawable(com.valdario.common.R.drawable.red_line_bg, null));
            tvTrue.setTextColor(Color.parseColor("#F5222D"));
            tvFalse.setBackgroundDrawable(getResources().getDrawable(com.valdario.common.R.drawable.grey_bg, null));
            tvFalse.setTextColor(Color.parseColor("#999999"));

        });
        // Choosing false hides the counters. The submitters then send zero counts with type "2".
        tvFalse.setOnClickListener(v -> {
            llCountState.setVisibility(View.GONE);
            tvFalse.setBackgroundDrawable(getResources().getDrawable(com.valdario.common.R.drawable.red_line_bg, null));
            tvFalse.setTextColor(Color.parseColor("#F5222D"));
            tvTrue.setBackgroundDrawable(getResources().getDrawable(com.valdario.common.R.drawable.grey_bg, null));
            tvTrue.setTextColor(Color.parseColor("#999999"));
        });
    }

    /**
     * Updates an alarm that already has a type. The keys are fireAlarmId, firealarmType and
     * userId. Visible counters send the four counts; hidden counters send zeros and type "2".
     * Success reloads the screen.
     */
    private void updateFeedback() {
        trueFalseDialog.dismiss();
        loadDialog.show();
        String userId = ShareUtils.getString("userId");
        Map<String, String> map = new HashMap<>();
        // For example, with counters visible and counts 1, 0, 2, 0, it sends burningSum 1,
        // trappedSum 0, injuredSum 2, deathSum 0 and type "1".
        if (llCountState.getVisibility() == View.VISIBLE) {
            map.put("fireAlarmId", mData.getId());
            map.put("burningSum", String.valueOf(countOne));
            map.put("deathSum", String.valueOf(countFour));
            map.put("firealarmType", "1");
            map.put("departmentId", ShareUtils.getString("departmentId"));
            map.put("userId", userId);
            map.put("injuredSum", String.valueOf(countThree));
            map.put("trappedSum", String.valueOf(countTwo));
        } else {
            map.put("fireAlarmId", mData.getId());
            map.put("burningSum", "0");
            map.put("deathSum", "0");
            map.put("firealarmType", "2");
            map.put("departmentId", ShareUtils.getString("departmentId"));
            map.put("userId", userId);
            map.put("injuredSum", "0");
            map.put("trappedSum", "0");
        }
        //转换成json
        String jsonStr = JsonUtil.beanToJson(map);
        //请求体
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonStr);
        ReqUtils.getService().updateyeSituation(requestBody)
                .compose(RxSchedulers.applySchedulers())
                .to(this.bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<String>>() {
                    @Override
                    public void onSuccess(EntityObject<String> result) {
                        int code = result.getStatus();
                        loadDialog.dismiss();
                        if (CodeUtils.isSuccess(code)) {
                            showSuccess("更新成功！");
                            initData();
                        } else {
                            showError(result.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        loadDialog.dismiss();
                        showError("更新失败！");
                    }
                });
    }

    /**
     * First-time feedback. It uses the same true/false rule as updateFeedback but different keys:
     * alarmID, fireAlarmType, and id carrying the user id. It posts to the feedback endpoint and
     * reloads on success.
     */
    private void subFeedback() {
        trueFalseDialog.dismiss();
        String userId = ShareUtils.getString("userId");
        loadDialog.show();
        Map<String, String> map = new HashMap<>();
        if (llCountState.getVisibility() == View.VISIBLE) {
            map.put("alarmID", mData.getId());
            map.put("burningSum", String.valueOf(countOne));
            map.put("deathSum", String.valueOf(countFour));
            map.put("fireAlarmType", "1");
            map.put("departmentId", ShareUtils.getString("departmentId"));
            map.put("id", userId);
            map.put("injuredSum", String.valueOf(countThree));
            map.put("trappedSum", String.valueOf(countTwo));
        } else {
            map.put("alarmID", mData.getId());
            map.put("burningSum", "0");
            map.put("deathSum", "0");
            map.put("fireAlarmType", "2");
            map.put("departmentId", ShareUtils.getString("departmentId"));
            map.put("id", userId);
            map.put("injuredSum", "0");
            map.put("trappedSum", "0");
        }
        //转换成json
        String jsonStr = JsonUtil.beanToJson(map);
        //请求体
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonStr);
        ReqUtils.getService().getFeedback(requestBody)
                .compose(RxSchedulers.applySchedulers())
                .to(ParticularsActivity.this.bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<String>>() {
                    @Override
                    public void onSuccess(EntityObject<String> result) {
                        loadDialog.dismiss();
                        if (CodeUtils.isSuccess(result.getStatus())) {
                            showSuccess("反馈成功！");
                            initData();
                        } else {
                            showError(result.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        loadDialog.dismiss();
                        showError("反馈失败！");
                    }
                });
    }

    /*
        待我响应
     */
    private void getAlarmwait(String alarmId) {
        // Response request for the left button, with the alarm, user and department ids. Success
        // reloads the screen; it does not touch the location service or "proceed_police".
        loadDialog.show();
        String userId = ShareUtils.getString("userId");
        String stationId = ShareUtils.getString("departmentId");
        ReqUtils.getService().getAlarmwait(alarmId, userId, stationId)
                .compose(RxSchedulers.applySchedulers())
                .to(this.bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<String>>() {
                    @Override
                    public void onSuccess(EntityObject<String> result) {
                        loadDialog.dismiss();
                        if (CodeUtils.isSuccess(result.getStatus())) {
                            showSuccess("响应成功");
                            initData();
                        } else {
                            showError(result.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        loadDialog.dismiss();
                        showError("响应失败");
                    }
                });
    }

    /*
        增援出动
     */
    private void getAlarmReinforce(String alarmId) {
        // Reinforce request for alarms whose jurisdiction differs from "本辖区".
        loadDialog.show();
        String userId = ShareUtils.getString("userId");
        String stationId = ShareUtils.getString("departmentId");
        ReqUtils.getService().getAlarmReinforce(alarmId, userId, stationId)
                .compose(RxSchedulers.applySchedulers())
                .to(this.bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<String>>() {
                    @Override
                    public void onSuccess(EntityObject<String> result) {
                        loadDialog.dismiss();
                        if (CodeUtils.isSuccess(result.getStatus())) {
                            // On success, "proceed_police" is set, the alarm id is stored under
                            // "alarmId" and the location service is started with the application
                            // context. The end and conclude flows undo the flag and the service.
                            ShareUtils.putBoolean("proceed_police", true);
                            ShareUtils.putString("alarmId", alarmId);
                            YJUtils.startLocationService(YJApp.getContext());
                            showSuccess("响应成功");
                            initData();
                        } else {
                            showError(result.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        loadDialog.dismiss();
                        showError("响应失败");
                    }
                });
    }

    /*
        出动警情
     */
    private void getAlarmGO(String alarmId) {
        // Set-out request for the alarm's own jurisdiction. On success it sets the same flag,
        // stored id and location service as the reinforce request.
        loadDialog.show();
        String userId = ShareUtils.getString("userId");
        String stationId = ShareUtils.getString("departmentId");
        ReqUtils.getService().getAlarmGO(alarmId, userId, stationId)
                .compose(RxSchedulers.applySchedulers())
                .to(this.bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<String>>() {
                    @Override
                    public void onSuccess(EntityObject<String> result) {
                        loadDialog.dismiss();
                        if (CodeUtils.isSuccess(result.getStatus())) {
                            ShareUtils.putBoolean("proceed_police", true);
                            ShareUtils.putString("alarmId", alarmId);
                            YJUtils.startLocationService(YJApp.getContext());
                            showSuccess("响应成功！");
                            initData();
                        } else {
                            showError(result.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        loadDialog.dismiss();
                        showError("响应失败！");
                    }
                });
    }

    /**
     * Moves the indicator with scroll animation only when the section index changes, so repeated
     * callbacks for the same section do nothing.
     */
    private void setScrollPos(int j) {
        if (lastPos != j) {
            realTabLayout.setScrollPosition(j, 0, true);
        }
        lastPos = j;
    }

    /*
        获取屏幕高度
     */
    private int getScreenHeight() {
        // Full display height in pixels from the display metrics. The first-layout listener uses
        // it to work out the available content height.
        return this.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * 获取状态栏高度
     */
    public int getStatusBarHeight(Context context) {
        // Looks up the platform's "status_bar_height" dimension by name. If the resource is not
        // found, it returns 0 and the height calculation ignores the status bar.
        int result = 0;
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }
}
