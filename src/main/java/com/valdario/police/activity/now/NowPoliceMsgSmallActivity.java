/*
 * Runs a screen that shows three alert-list fragments in a tabbed ViewPager and lets the user
 * filter and re-scope them. The stored user type, read once when the activity is built, picks the
 * tab labels and is passed to every fragment and to the search screen. A jurisdiction popup sets
 * the same filter field on all three fragments and reloads them. A department popup, filled from
 * the list that getDepartmentList fetches, saves the chosen department and reloads only the
 * visible tab. initPictureSelector and onActivityResult pass picked or captured images to the
 * second fragment; which path they take depends on that fragment's isFinish flag.
 */
package com.valdario.police.activity.now;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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

import com.alibaba.android.arouter.facade.annotation.Route;
import com.androidkun.xtablayout.XTabLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.valdario.common.base.ToolbarBaseActivity;
import com.valdario.common.base.adapter.BaseFmAdapter;
import com.valdario.common.bean.police.ChooseTermBean;
import com.valdario.common.constant.RoutePath;
import com.valdario.common.net.EntityObject;
import com.valdario.common.net.ReqObserver;
import com.valdario.common.net.ReqUtils;
import com.valdario.common.net.RxSchedulers;
import com.valdario.common.pictureSelector.GlideEngine;
import com.valdario.common.utils.CodeUtils;
import com.valdario.common.utils.ShareUtils;
import com.valdario.police.R;
import com.valdario.police.activity.now.fragment.HasResponseFragment;
import com.valdario.police.activity.now.fragment.NotTransferredFragment;
import com.valdario.police.activity.now.fragment.UnreactedFragment;
import com.valdario.police.adapter.SelectDepartAdapter;
import com.valdario.police.adapter.SelectStatueAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * @Describe 当前警情
 */
@Route(path = RoutePath.NowPoliceMsgSmallActivity)
public class NowPoliceMsgSmallActivity extends ToolbarBaseActivity {

    @BindView(R.id.tb)
    XTabLayout mTb;
    @BindView(R.id.vp)
    ViewPager mVp;
    @BindView(R.id.iv_about)
    ImageView mIvAbout;
    @BindView(R.id.tv_selected)
    TextView mTvSelect;
    @BindView(R.id.ll_selected)
    LinearLayout mLlSelect;

    @BindView(R.id.ll_department)
    RelativeLayout mLlDepartment;

    @BindView(R.id.ll_department_name)
    LinearLayout llDepartmentName;

    @BindView(R.id.tv_department_name)
    TextView mTvDepartmentName;

    private List<String> mTabTitles;
    private List<Fragment> mPageList;
    private BaseFmAdapter mAdapter;
    private UnreactedFragment mUnreactedFragment;
    private HasResponseFragment mHasResponseFragment;
    private NotTransferredFragment mNotTransferredFragment;
    private static final int REQUEST_SELECT_EQUIP_CLASSIFY = 100;
    /**
     * Read once when the activity is constructed, with "1" as the default. "1" selects the first
     * set of tab labels, "2" hides the jurisdiction filter, and any other value gets the second
     * label set with the filter still shown.
     */
    private String isLeader = ShareUtils.getString("userType", "1");
    /**
     * Read once at construction; the department popup writes a new id to ShareUtils but does not
     * update this field.
     */
    public String departmentId = ShareUtils.getString("departmentId");

    /**
     * Starts empty and is replaced only by a successful, non-empty department response, so an
     * empty or failed fetch leaves whatever was held before.
     */
    private List<ChooseTermBean> mTermBeanList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_nowpolicemsgsmall;
    }


    @Override
    protected void initView() {
        setToolBarTitle("当前警情");
        setTBRightFirstIv(R.drawable.ic_common_tb_search);
        // The department row is shown only when the stored multidisciplinary flag is true;
        // otherwise it is GONE and its popup cannot be opened.
        if (ShareUtils.getIBoolean("multidisciplinary", false)) {
            mLlDepartment.setVisibility(View.VISIBLE);
            String departmentName = ShareUtils.getString("departmentName");
            mTvDepartmentName.setText(departmentName);
        } else {
            mLlDepartment.setVisibility(View.GONE);
        }
    }

    /**
     * Page order must match title order: tab i shows fragment i, and the department handler relies
     * on positions 0, 1 and 2 mapping to the unreacted, responded and not-transferred fragments.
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
        // One Bundle instance is given as arguments to all three fragments.
        Bundle bundle = new Bundle();
        bundle.putString("isLeader", isLeader);
        mUnreactedFragment = new UnreactedFragment();
        mUnreactedFragment.setArguments(bundle);
        mHasResponseFragment = new HasResponseFragment();
        mHasResponseFragment.setArguments(bundle);
        mNotTransferredFragment = new NotTransferredFragment();
        mNotTransferredFragment.setArguments(bundle);

        mPageList.add(mUnreactedFragment);
        mPageList.add(mHasResponseFragment);
        mPageList.add(mNotTransferredFragment);
        mAdapter = new BaseFmAdapter(getSupportFragmentManager(), mPageList, mTabTitles);
        mVp.setAdapter(mAdapter);
        mTb.setupWithViewPager(mVp);
    }


    @Override
    protected void initData() {
        // The fragments must exist before any click handler from initEvent runs, because those
        // handlers use the fragment fields directly.
        initVp();
        getDepartmentList();
        if (isLeader.equals("2")) {
            mLlSelect.setVisibility(View.GONE);
        }
        handleMsgReaded();
    }


    /**
     * Moves the pager to the given page index; the tab layout follows because it is set up with
     * the pager.
     */
    public void changeSelect(int postion) {
        mVp.setCurrentItem(postion);
    }

    /**
     * Current jurisdiction filter label; "" means no filter. It is passed to the adapter each time
     * the popup opens.
     */
    private String selectName = "";

    @Override
    protected void initEvent() {
        mLlSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LayoutInflater mLayoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View view = mLayoutInflater.inflate(R.layout.pop_select, null);

                RecyclerView recyclerView = view.findViewById(R.id.id_recycler);
                recyclerView.setLayoutManager(new LinearLayoutManager(NowPoliceMsgSmallActivity.this));

                View llView = view.findViewById(R.id.ll_view);

                view.setFocusable(false);
                view.setFocusableInTouchMode(true);

                // The height is the measured pager height plus the department row height, so the
                // popup dropped below the tabs covers the area beneath them. Both values are 0
                // until layout has run.
                final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, mVp.getMeasuredHeight() + mLlDepartment.getMeasuredHeight());
                popupWindow.setFocusable(false);
                popupWindow.setOutsideTouchable(true);
                popupWindow.showAsDropDown(mTb, 0, 0);
                //添加pop窗口关闭事件
                popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

                    @Override
                    public void onDismiss() {
                        // Restores the window to full opacity when the popup closes.
                        WindowManager.LayoutParams lp = getWindow().getAttributes();
                        lp.alpha = 1f;
                        getWindow().setAttributes(lp);
                    }
                });
                // Tapping the popup's ll_view area closes it without changing the filter.
                llView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popupWindow.dismiss();
                    }
                });

                List<String> list = new ArrayList<>();

                list.add("本辖区");
                list.add("非本辖区");

                SelectStatueAdapter termAdapter = new SelectStatueAdapter(R.layout.item_screen, list, selectName);
                recyclerView.setAdapter(termAdapter);

                //设置Item点击监听
                termAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        popupWindow.dismiss();
                        // Selecting the current filter again clears it
                        if (selectName.equals(list.get(position))) {
                            selectName = "";
                        } else {
                            selectName = list.get(position);
                        }
                        // Example: with no filter, tapping index 1 sets selectName to the second
                        // label and every fragment gets "2". Tapping index 1 again clears
                        // selectName, and each fragment gets "". Tapping index 0 while the second
                        // label is active switches directly to "1".
                        if (position == 0) {
                            if (selectName.equals(list.get(position))) {
                                mUnreactedFragment.isJurisdiction = "1";
                                mHasResponseFragment.isJurisdiction = "1";
                                mNotTransferredFragment.isJurisdiction = "1";
                            } else {
                                mUnreactedFragment.isJurisdiction = "";
                                mHasResponseFragment.isJurisdiction = "";
                                mNotTransferredFragment.isJurisdiction = "";
                            }
                        } else {
                            if (selectName.equals(list.get(position))) {
                                mUnreactedFragment.isJurisdiction = "2";
                                mHasResponseFragment.isJurisdiction = "2";
                                mNotTransferredFragment.isJurisdiction = "2";
                            } else {
                                mUnreactedFragment.isJurisdiction = "";
                                mHasResponseFragment.isJurisdiction = "";
                                mNotTransferredFragment.isJurisdiction = "";
                            }
                        }
                        // All three fragments reload so they share the new filter. The third is
                        // reloaded only when its isLeader is non-null.
                        mUnreactedFragment.getData();
                        mHasResponseFragment.getData();
                        if (null != mNotTransferredFragment.isLeader) {
                            mNotTransferredFragment.getData();
                        }
                    }
                });
            }
        });

        llDepartmentName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list is non-empty only after getDepartmentList has received a non-empty
                // success response.
                if (mTermBeanList.size() > 0) {

                    LayoutInflater mLayoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View view = mLayoutInflater.inflate(R.layout.pop_select, null);

                    RecyclerView recyclerView = view.findViewById(R.id.id_recycler);
                    recyclerView.setLayoutManager(new LinearLayoutManager(NowPoliceMsgSmallActivity.this));

                    View llView = view.findViewById(R.id.ll_view);

                    view.setFocusable(false);
                    view.setFocusableInTouchMode(true);

                    // Only the pager height is used here, because this popup is anchored under the
                    // department row rather than under the tabs.
                    final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, mVp.getMeasuredHeight());
                    popupWindow.setFocusable(false);
                    popupWindow.setOutsideTouchable(true);
                    popupWindow.showAsDropDown(mLlDepartment, 0, 0);
                    //添加pop窗口关闭事件
                    popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

                        @Override
                        public void onDismiss() {
                            WindowManager.LayoutParams lp = getWindow().getAttributes();
                            lp.alpha = 1f;
                            getWindow().setAttributes(lp);
                        }
                    });
                    llView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            popupWindow.dismiss();
                        }
                    });

                    // Names are copied in the same order as mTermBeanList, so an adapter position
                    // indexes both lists.
                    final List<String> list = new ArrayList<>();
                    for (int i = 0; i < mTermBeanList.size(); i++) {
                        list.add(mTermBeanList.get(i).getDepartmentName());
                    }
                    final SelectDepartAdapter termAdapter = new SelectDepartAdapter(R.layout.item_screen, list);
                    recyclerView.setAdapter(termAdapter);

                    //设置Item点击监听
                    termAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                            popupWindow.dismiss();
                            // The id and name are saved to ShareUtils. The about popup reads
                            // departmentName from there when it opens, so it reflects this choice.
                            mTvDepartmentName.setText(mTermBeanList.get(position).getDepartmentName());
                            ShareUtils.putString("departmentId", mTermBeanList.get(position).getId());
                            ShareUtils.putString("departmentName", mTermBeanList.get(position).getDepartmentName());
                            // Only the visible tab reloads; the other fragments keep their earlier
                            // data until they load again.
                            if (mTb.getSelectedTabPosition() == 0) {
                                mUnreactedFragment.getData();
                            } else if (mTb.getSelectedTabPosition() == 1) {
                                mHasResponseFragment.getData();
                            } else if (mTb.getSelectedTabPosition() == 2) {
                                mNotTransferredFragment.getData();
                            }
                        }
                    });
                } else {
                    showInfo("没有获取到部门数据！");
                }
            }
        });

        mIvAbout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LayoutInflater mLayoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View view = mLayoutInflater.inflate(R.layout.pop_dep_about, null);
                view.setFocusable(false);
                TextView mTvRepresentative = view.findViewById(R.id.tv_representative);
                // The department name is read each time the popup opens, so it follows the latest
                // department selection.
                mTvRepresentative.setText("当前代表" + ShareUtils.getString("departmentName") + "出警");
                view.setFocusableInTouchMode(true);
                // No dismiss listener is set; the popup closes on an outside touch because outside
                // touches are enabled.
                final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                popupWindow.setFocusable(false);
                popupWindow.setOutsideTouchable(true);
                popupWindow.showAsDropDown(mIvAbout, 0, 0);
            }
        });
    }

    @Override
    protected void onTBRightFirstBtnClick() {
        super.onTBRightFirstBtnClick();
        Bundle bundle = new Bundle();
        bundle.putString("isLeader", isLeader);
        // The search screen receives the same isLeader value that the fragments were given.
        skipActivity("/police/SearchAlarmActivity", bundle);
    }

    /**
     * When mHasResponseFragment.isFinish is false, the picker allows one image in single mode.
     * When it is true, up to 5 images can be picked in multiple mode. Results come back to
     * onActivityResult under CHOOSE_REQUEST.
     */
    public void initPictureSelector() {
        int maxNum = 1;
        int type = PictureConfig.SINGLE;
        if (mHasResponseFragment.isFinish) {
            maxNum = 5;
            type = PictureConfig.MULTIPLE;
        }
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.createGlideEngine())
                .maxSelectNum(maxNum)
                .minSelectNum(0)
                .imageSpanCount(4)
                .selectionMode(type)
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

    private void getDepartmentList() {
        String userId = ShareUtils.getString("userId");

        // Sends the user id with an empty second argument. The call is bound to the activity
        // lifecycle, and a failure is ignored, leaving mTermBeanList unchanged.
        ReqUtils.getService()
                .selectChooseTerm(userId, "")
                .compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<List<ChooseTermBean>>>() {
                    @Override
                    public void onSuccess(EntityObject<List<ChooseTermBean>> response) {
                        if (CodeUtils.isSuccess(response.getStatus())) {
                            // An empty successful response does not overwrite a list that was
                            // received earlier.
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored entirely.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                // The camera request code takes the same path as the picker's own request code.
                case PictureConfig.REQUEST_CAMERA:
                    List<LocalMedia> mLocalMediaList = PictureSelector.obtainMultipleResult(data);
                    // isFinish is read again here, not at picker launch. In multiple mode all
                    // compressed paths go to changeSelectPic; otherwise only the first compressed
                    // path is uploaded through upLoadImgs.
                    if (mHasResponseFragment.isFinish) {
                        ArrayList<String> list = new ArrayList<>();
                        for (int i = 0; i < mLocalMediaList.size(); i++) {
                            list.add(mLocalMediaList.get(i).getCompressPath());
                        }
                        mHasResponseFragment.changeSelectPic(list);
                    } else {
                        String imgUrl = mLocalMediaList.get(0).getCompressPath();
                        ArrayList<String> list = new ArrayList<>();
                        list.add(imgUrl);
                        mHasResponseFragment.upLoadImgs(list);
                    }

                    break;
            }
        }
    }

    /**
     * Sends msgReaded with the value 5 when the screen loads. Both the success and the failure
     * result are ignored.
     */
    private void handleMsgReaded() {
        ReqUtils.getService()
                .msgReaded(5)
                .compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle())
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
