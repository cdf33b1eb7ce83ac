/*
 * Shows alarms in three ViewPager tabs (unreacted, has-response and not-transferred pages) whose
 * titles depend on the stored userType, and drives those pages from popup filters. A jurisdiction
 * popup sets isJurisdiction on all three pages and reloads them, and a department popup, fed by
 * getDepartmentList, stores the chosen department and reloads the visible tab. showPoliceMsg
 * counts incoming alarms in a banner and starts looping vibration plus the default ringtone;
 * dismissView, a banner tap and onDestroy stop both. The fragment also opens the picture selector
 * for the has-response page and hands the result back to it in onActivityResultFragment. The
 * listeners set in initEvent use the page fragments created by initVp, so they rely on initData
 * having run first.
 */
package com.valdario.home.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.androidkun.xtablayout.XTabLayout;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.valdario.common.base.BaseFragment;
import com.valdario.common.base.adapter.BaseFmAdapter;
import com.valdario.common.bean.police.ChooseTermBean;
import com.valdario.common.event.ChangeMpSelectEvent;
import com.valdario.common.net.EntityObject;
import com.valdario.common.net.ReqObserver;
import com.valdario.common.net.ReqUtils;
import com.valdario.common.net.RxSchedulers;
import com.valdario.common.pictureSelector.GlideEngine;
import com.valdario.common.utils.CodeUtils;
import com.valdario.common.utils.ShareUtils;
import com.valdario.common.utils.WaterMarkUtil;
import com.valdario.home.R;
import com.valdario.home.R2;
import com.valdario.police.activity.now.fragment.HasResponseFragment;
import com.valdario.police.activity.now.fragment.NotTransferredFragment;
import com.valdario.police.activity.now.fragment.UnreactedFragment;
import com.valdario.police.adapter.SelectDepartAdapter;
import com.valdario.police.adapter.SelectStatueAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AlarmFragment extends BaseFragment {

    @BindView(R2.id.mc_tb)
    XTabLayout mTb;
    @BindView(R2.id.mc_vp)
    ViewPager mVp;
    @BindView(R2.id.tv_select)
    TextView mTvSelect;
    @BindView(R2.id.iv_select)
    ImageView ivSelect;
    @BindView(R2.id.ll_select)
    LinearLayout mLlSelect;
    @BindView(R2.id.tv_department_name)
    TextView mTvDepartmentName;
    @BindView(R2.id.ll_department_name)
    LinearLayout llDepartmentName;
    @BindView(R2.id.ll_department)
    RelativeLayout mLlDepartment;
    @BindView(R2.id.iv_about)
    ImageView mIvAbout;
    @BindView(R2.id.ll_search)
    LinearLayout llSearch;
    @BindView(R2.id.ll_history)
    LinearLayout llHistory;

    @BindView(R2.id.tv_police_msg)
    TextView tvAlarm;

    @BindView(R2.id.ll_police_red_Msg)
    LinearLayout llPoliceRedMsg;


    /**
     * Page fragments in tab order: index 0 unreacted, 1 has-response, 2 not-transferred, which are
     * the positions the department picker checks against the selected tab.
     */
    private List<Fragment> mPageList;//Fragment的集合
    private BaseFmAdapter mAdapter;
    private List<String> mTabTitles;//title
    private UnreactedFragment mUnreactedFragment;
    private HasResponseFragment mHasResponseFragment;
    private NotTransferredFragment mNotTransferredFragment;
    private Vibrator vibrator;
    private Ringtone ringtone;
    /**
     * Alarms announced since the banner was last tapped; showPoliceMsg adds one per call and a
     * banner tap resets it to 0.
     */
    int alarmSize = 0;

    /**
     * Read once when the fragment instance is constructed, so a later change to the stored flag
     * only affects a new instance; it gates the history button.
     */
    private boolean mHasHistoryAlarmPermission = ShareUtils.getIBoolean("mHasHistoryAlarmPermission",false);


    @Override
    protected int getLayoutId() {
        return R.layout.activity_nowpolicemsgsmall;
    }

    @Override
    protected void initView(View view) {
        // The department row appears only when the stored multidisciplinary flag is true, and then
        // shows the stored departmentName.
        if (ShareUtils.getIBoolean("multidisciplinary",false)){
            mLlDepartment.setVisibility(View.VISIBLE);
            String  departmentName = ShareUtils.getString("departmentName");
            mTvDepartmentName.setText(departmentName);
        }else {
            mLlDepartment.setVisibility(View.GONE);
        }
    }


    /**
     * userType defaults to "1", which selects the first title set in initVp; "2" hides the
     * jurisdiction filter in initData. Both fields are read at construction, and the department
     * picker writes a new departmentId to ShareUtils without updating this field.
     */
    private String isLeader = ShareUtils.getString("userType", "1");
    public String departmentId = ShareUtils.getString("departmentId");


    /**
     * Any userType other than "1" gets the second title set; the third title is the same for both.
     */
    private void initVp() {
        mTabTitles = new ArrayList<>();
        mPageList = new ArrayList<>();
        if (isLeader.equals("1")) {
            mTabTitles.add("未响应");
            mTabTitles.add("已响应");
            mTabTitles.add("未办结");
        } else {
            mTabTitles.add("未接警");
            mTabTitles.add("已接警");
            mTabTitles.add("未办结");
        }
        // One Bundle instance carrying isLeader is given to all three page fragments.
        Bundle bdr = new Bundle();
        bdr.putString("isLeader", isLeader);
        mUnreactedFragment = new UnreactedFragment();
        mUnreactedFragment.setArguments(bdr);
        mHasResponseFragment = new HasResponseFragment();
        mHasResponseFragment.setArguments(bdr);
        mNotTransferredFragment = new NotTransferredFragment();
        mNotTransferredFragment.setArguments(bdr);

        mPageList.add(mUnreactedFragment);
        mPageList.add(mHasResponseFragment);
        mPageList.add(mNotTransferredFragment);
        // Pages are managed through the activity's fragment manager rather than this fragment's
        // child manager.
        mAdapter = new BaseFmAdapter(getActivity().getSupportFragmentManager(), mPageList, mTabTitles);
        mVp.setAdapter(mAdapter);
        mTb.setupWithViewPager(mVp);
    }

    @Override
    protected void initData() {
        initVp();
        getDepartmentList();
        // Only the exact value "2" hides the filter; any other non-"1" value keeps it visible.
        if (isLeader.equals("2")) {
            mLlSelect.setVisibility(View.GONE);
        }

    }

    public void showPoliceMsg() {
        // Each call raises the count in the banner text, e.g. a third call before any tap shows 3.
        alarmSize += 1;
        tvAlarm.setText("您有" + alarmSize + "则警情待响应,请点击查看" + " >>");
        llPoliceRedMsg.setVisibility(View.VISIBLE);
        vibrator = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator.hasVibrator()) {
            // The pattern waits 1000 ms, vibrates 1000 ms, waits 2000 ms, vibrates 50 ms; repeat
            // index 0 loops the whole pattern until cancel is called.
            long[] pattern = {1000, 1000, 2000, 50};
            vibrator.vibrate(pattern, 0);
        }
        //播放声音
        Uri ringUri = RingtoneManager.getActualDefaultRingtoneUri(getActivity(), RingtoneManager.TYPE_RINGTONE);
        // The previous ringtone is stopped before the field is replaced, otherwise it would keep
        // playing with no reference left to stop it.
        if (ringtone != null) {
            ringtone.stop();
        }
        ringtone = RingtoneManager.getRingtone(getActivity(), ringUri);
        ringtone.play();
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }


    /**
     * Stops the banner, sound and vibration but leaves alarmSize unchanged, so the next
     * showPoliceMsg continues the count from where it was.
     */
    public void dismissView() {
        llPoliceRedMsg.setVisibility(View.GONE);
        if (vibrator != null) {
            vibrator.cancel();
        }
        if (ringtone != null) {
            ringtone.stop();
        }


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Vibration repeats indefinitely, so it must be cancelled here or it would keep running
        // after the fragment is destroyed.
        if (vibrator != null) {
            vibrator.cancel();
        }
        if (ringtone != null) {
            ringtone.stop();
        }
    }

    /**
     * Delivered on the main thread; switches the pager to the page index carried by the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeSelect(ChangeMpSelectEvent changeMpSelectEvent) {
        mVp.setCurrentItem(changeMpSelectEvent.getItem());
    }

    /**
     * Replaced by the server's list in getDepartmentList; stays empty until a successful non-empty
     * reply arrives.
     */
    private List<ChooseTermBean> mTermBeanList = new ArrayList<>();

    /**
     * Currently chosen jurisdiction label; empty means no jurisdiction filter. It is handed to the
     * adapter each time the popup is built.
     */
    private String selectName = "";

    @Override
    protected void initEvent() {
        // A new popup is inflated on every tap, listing the two jurisdiction options.
        mLlSelect.setOnClickListener(view -> {
            LayoutInflater layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            @SuppressLint("InflateParams")
            View pop = layoutInflater.inflate(R.layout.pop_select, null);
            RecyclerView recyclerView = pop.findViewById(R.id.id_recycler);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
            recyclerView.setLayoutManager(linearLayoutManager);
            View view1 = pop.findViewById(R.id.ll_view);
            // Popup and content are non-focusable but outside-touchable, so a touch outside
            // dismisses the popup while the window below keeps focus.
            pop.setFocusable(false);
            pop.setFocusableInTouchMode(true);
            // Height covers the pager plus the department row, using sizes measured at the moment
            // of the tap, and the popup drops directly below the tab bar.
            PopupWindow popupWindow = new PopupWindow(pop, ViewGroup.LayoutParams.MATCH_PARENT, mVp.getMeasuredHeight() + mLlDepartment.getMeasuredHeight());
            popupWindow.setFocusable(false);
            popupWindow.setOutsideTouchable(true);
            popupWindow.showAsDropDown(mTb, 0, 0);
            // Restores full window opacity whenever the popup closes.
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
                    lp.alpha = 1f;
                    getActivity().getWindow().setAttributes(lp);
                }
            });
            view1.setOnClickListener(view12 -> {
                popupWindow.dismiss();
            });

            final List<String> chooseTermBeans = new ArrayList<>();
            chooseTermBeans.add("本辖区");
            chooseTermBeans.add("非本辖区");

            SelectStatueAdapter selectStatueAdapter = new SelectStatueAdapter(R.layout.item_screen, chooseTermBeans, selectName);
            recyclerView.setAdapter(selectStatueAdapter);
            selectStatueAdapter.setOnItemClickListener((adapter, view13, position) -> {
                popupWindow.dismiss();
                // Tapping the item that is already selected clears the filter (empty selectName,
                // black label, plain icon); tapping the other item selects it and turns the label
                // blue.
                if (selectName.equals(chooseTermBeans.get(position))) {
                    selectName = "";
                    mTvSelect.setTextColor(Color.parseColor("#000000"));
                    ivSelect.setImageResource(R.drawable.ic_select);
                } else {
                    selectName = chooseTermBeans.get(position);
                    mTvSelect.setTextColor(Color.parseColor("#2B55A2"));
                    ivSelect.setImageResource(R.drawable.ic_select_blue);
                }
                // Position 0 maps to isJurisdiction "1" and position 1 to "2"; after a toggle-off
                // selectName no longer equals the item, so all pages get "". Example: tap item 1
                // gives "2", tap it again gives "".
                if (position == 0) {//本辖区内
                    if (selectName.equals(chooseTermBeans.get(position))) {
                        mUnreactedFragment.isJurisdiction = "1";
                        mHasResponseFragment.isJurisdiction = "1";
                        mNotTransferredFragment.isJurisdiction = "1";
                    } else {
                        mUnreactedFragment.isJurisdiction = "";
                        mHasResponseFragment.isJurisdiction = "";
                        mNotTransferredFragment.isJurisdiction = "";
                    }
                } else {//非本辖区内
                    if (selectName.equals(chooseTermBeans.get(position))) {
                        mUnreactedFragment.isJurisdiction = "2";
                        mHasResponseFragment.isJurisdiction = "2";
                        mNotTransferredFragment.isJurisdiction = "2";
                    } else {
                        mUnreactedFragment.isJurisdiction = "";
                        mHasResponseFragment.isJurisdiction = "";
                        mNotTransferredFragment.isJurisdiction = "";
                    }
                }
                // All pages reload with the new filter, except that the not-transferred page
                // reloads only when its isLeader field is non-null.
                mUnreactedFragment.getData();
                mHasResponseFragment.getData();
                if (mNotTransferredFragment.isLeader != null) {
                    mNotTransferredFragment.getData();
                }

            });
        });
        llDepartmentName.setOnClickListener(view -> {
            // The list stays empty until getDepartmentList gets a successful, non-empty reply. Until
            // then only the message below is shown.
            if (mTermBeanList.size() > 0) {

                LayoutInflater layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                @SuppressLint("InflateParams") View pop = layoutInflater.inflate(R.layout.pop_select, null);
                ImageView image = pop.findViewById(R.id.image);

                // When watermarkStatus is 0, a watermark of the user name and the phone digits
                // from index 7 onward is drawn into the popup; substring(7) needs the stored phone
                // to have at least 7 characters.
                if (ShareUtils.getInt("watermarkStatus") == 0) {
                    String userName = ShareUtils.getString("userName") + " ";
                    String userPhone = ShareUtils.getString("userPhone").substring(7);
                    Drawable bitmapDrawable = WaterMarkUtil.getMarkTextBitmapDrawable(getActivity(), userName + userPhone, 300, 500);
                    image.setImageDrawable(bitmapDrawable);
                }

                RecyclerView recyclerView = pop.findViewById(R.id.id_recycler);
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
                recyclerView.setLayoutManager(linearLayoutManager);
                View view1 = pop.findViewById(R.id.ll_view);
                pop.setFocusable(false);
                pop.setFocusableInTouchMode(true);
                // Unlike the jurisdiction popup, this one is only the pager's height and drops
                // below the department row.
                PopupWindow popupWindow = new PopupWindow(pop, ViewGroup.LayoutParams.MATCH_PARENT, mVp.getMeasuredHeight());
                popupWindow.setFocusable(false);
                popupWindow.setOutsideTouchable(true);
                popupWindow.showAsDropDown(mLlDepartment, 0, 0);
                popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
                        lp.alpha = 1f;
                        getActivity().getWindow().setAttributes(lp);
                    }
                });
                view1.setOnClickListener(view12 -> popupWindow.dismiss());
                // Names are copied in list order, so a clicked position indexes mTermBeanList
                // directly.
                final List<String> Term = new ArrayList<>();
                for (int i = 0; i < mTermBeanList.size(); i++) {
                    Term.add(mTermBeanList.get(i).getDepartmentName());
                }
                SelectDepartAdapter selectDepartAdapter = new SelectDepartAdapter(R.layout.item_screen, Term);
                recyclerView.setAdapter(selectDepartAdapter);
                selectDepartAdapter.setOnItemClickListener((adapter, view13, position) -> {
                    popupWindow.dismiss();
                    mTvDepartmentName.setText(mTermBeanList.get(position).getDepartmentName());
                    // The choice is persisted as departmentId and departmentName; initView and the
                    // about popup read departmentName from storage.
                    ShareUtils.putString("departmentId", mTermBeanList.get(position).getId());
                    ShareUtils.putString("departmentName", mTermBeanList.get(position).getDepartmentName());
                    // Only the page on the selected tab reloads here; the other pages keep their
                    // current data.
                    if (mTb.getSelectedTabPosition() == 0) {
                        mUnreactedFragment.getData();
                    } else if (mTb.getSelectedTabPosition() == 1) {
                        mHasResponseFragment.getData();
                    } else if (mTb.getSelectedTabPosition() == 2) {
                        mNotTransferredFragment.getData();
                    }

                });
            } else {
                showInfo("没有获取到部门数据！");
            }

        });
        // Small popup stating which stored department the user currently represents.
        mIvAbout.setOnClickListener(view -> {
            LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            @SuppressLint("InflateParams")
            View pop = layoutInflater.inflate(R.layout.pop_dep_about, null);
            pop.setFocusable(false);
            TextView tvRepresentative = pop.findViewById(R.id.tv_representative);
            tvRepresentative.setText("当前代表" + ShareUtils.getString("departmentName") + "出警");
            pop.setFocusableInTouchMode(true);
            PopupWindow popupWindow = new PopupWindow(pop, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setFocusable(false);
            popupWindow.setOutsideTouchable(true);
            popupWindow.showAsDropDown(mIvAbout, 0, 0);
        });

        // Opens the search screen by route, passing userType under the key isLeader.
        llSearch.setOnClickListener(view -> {
            Bundle bundle = new Bundle();
            bundle.putString("isLeader", isLeader);
            skipActivity("/police/SearchAlarmActivity", bundle);
        });

        llHistory.setOnClickListener(view -> {
            // Uses the permission flag captured at construction.
            if (mHasHistoryAlarmPermission){
                skipActivity("/police/HistoryPoliceMsgActivity");
            }else {
                showInfo("您暂无此权限");
            }
        });

        // Tapping the banner stops alerts and clears the count, then opens details for the first
        // entry of the unreacted list, or does nothing further when that list is empty.
        llPoliceRedMsg.setOnClickListener(view -> {
            if (vibrator != null) {
                vibrator.cancel();
            }
            if (ringtone != null) {
                ringtone.stop();
            }
            alarmSize = 0;
            llPoliceRedMsg.setVisibility(View.GONE);

            if (mUnreactedFragment.mList.size() <= 0){
                alarmSize = 0;
                llPoliceRedMsg.setVisibility(View.GONE);
            }else {
                Bundle bundle = new Bundle();
                bundle.putString("alarmId", mUnreactedFragment.mList.get(0).getId());
                skipActivity("/police/ParticularsActivity", bundle);
            }

        });

    }

    /**
     * 显示相册/相机
     */

    public void initPictureSelector() {
        // The has-response page's isFinish flag chooses multi-select of up to 5 images, or
        // single-select of 1.
        int selectionMode;
        int maxNum;
        if (mHasResponseFragment.isFinish) {
            selectionMode = PictureConfig.MULTIPLE;
            maxNum = 5;
        } else {
            selectionMode = PictureConfig.SINGLE;
            maxNum = 1;
        }
        // CHOOSE_REQUEST must match the check in onActivityResultFragment.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.createGlideEngine())
                .maxSelectNum(maxNum)
                .minSelectNum(0)
                .imageSpanCount(4)
                .selectionMode(selectionMode)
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
     * Fetches department choices for the stored userId; bindLifecycle ties the request to this
     * fragment's lifecycle.
     */
    private void getDepartmentList() {
        String userId = ShareUtils.getString("userId");
        String device = "";
        ReqUtils.getService().selectChooseTerm(userId, device)
                .compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<List<ChooseTermBean>>>() {
                    @Override
                    public void onSuccess(EntityObject<List<ChooseTermBean>> response) {
                        // The list is replaced only for a success status with at least one entry;
                        // an empty or failed reply, or onFailure, keeps the previous list, so the
                        // picker may still show its no-data message.
                        if (CodeUtils.isSuccess(response.getStatus())) {
                            if (response.getData().size() > 0) {
                                mTermBeanList = response.getData();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                    }
                });
    }


    private static final int REQUEST_SELECT_EQUIP_CLASSIFY = 100;

    /**
     * Receives forwarded activity results; anything other than RESULT_OK is ignored.
     */
    public void onActivityResultFragment(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        // Both CHOOSE_REQUEST and REQUEST_CAMERA are treated as picture results. In single mode only
        // the first selected image is uploaded.
        if (requestCode == PictureConfig.CHOOSE_REQUEST || requestCode == PictureConfig.REQUEST_CAMERA) {
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            // The same isFinish check as initPictureSelector picks the route: multi mode passes
            // every compressed path to changeSelectPic, single mode sends one path to upLoadImgs.
            if (mHasResponseFragment.isFinish) {
                ArrayList<String> list = new ArrayList<>();
                for (int i = 0; i < selectList.size(); i++) {
                    String path = selectList.get(i).getCompressPath();
                    list.add(path);
                }
                mHasResponseFragment.changeSelectPic(list);
            } else {
                // get(0) requires the result to hold at least one image.
                String path = selectList.get(0).getCompressPath();
                ArrayList<String> list = new ArrayList<>();
                list.add(path);
                mHasResponseFragment.upLoadImgs(list);
            }
        }
    }

    /**
     * Sends msgReaded with argument 5 and ignores both success and failure; the request is bound
     * to the fragment lifecycle like the department request.
     */
    private void handleMsgReaded() {
        ReqUtils.getService().msgReaded(5)
                .compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<Object>>() {
                    @Override
                    public void onSuccess(EntityObject<Object> response) {
                    }

                    @Override
                    public void onFailure(Throwable e) {
                    }
                });
    }

}
