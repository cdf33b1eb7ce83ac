/*
 * Shows one equipment item held in a space and lets the user act on it: change its status, consume
 * it, allot it, move it out, change its subarea, or bind and manage its labels. initView reads the
 * item and its flags from the launching intent extras, picks which action panels are visible from
 * the binding state and the scanner build, and builds two ViewPager tabs. setData, called from
 * initData, fills the header and counts from mEquipData, so it needs initView to have set that
 * field. The status and consume bottom dialogs share mEquipCounts, mIsRecord,
 * mChangeStatusSelectedIndex and expendType: each dialog resets them when it opens, and its
 * request method reads them. Every successful server change posts a RefreshDataEvent so other
 * screens can reload.
 */
package com.valdario.space.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.androidkun.xtablayout.XTabLayout;
import com.valdario.common.adapter.SelectCommonStateAdapter;
import com.valdario.common.base.ToolbarBaseActivity;
import com.valdario.common.base.adapter.BaseFmAdapter;
import com.valdario.common.bean.EquipListBean;
import com.valdario.common.bean.EquipTypeListBean;
import com.valdario.common.bean.TbPopOption;
import com.valdario.common.constant.RoutePath;
import com.valdario.common.event.RefreshDataEvent;
import com.valdario.common.net.EntityObject;
import com.valdario.common.net.ReqObserver;
import com.valdario.common.net.ReqUtils;
import com.valdario.common.net.RxSchedulers;
import com.valdario.common.utils.CodeUtils;
import com.valdario.common.utils.DisplayUtil;
import com.valdario.common.utils.ShareUtils;
import com.valdario.common.utils.ToastUtils;
import com.valdario.common.utils.YJUtils;
import com.valdario.common.view.CircularBeadImageView;
import com.valdario.common.view.LittleCircleTextView;
import com.valdario.common.view.PLEditText;
import com.valdario.space.R;
import com.valdario.space.R2;
import com.valdario.space.SpacePopWinBot;
import com.valdario.space.dialog.LabelFaultDialog;
import com.valdario.space.fragment.RecentInventoryFragment;
import com.valdario.space.fragment.SpaceEquipBaseInfoFragment;
import com.valdario.space.fragment.SubareaTotalFragment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Registered with ARouter under RoutePath.SpaceEquipDetailsActivity, so callers open it by path
 * and pass the item as the serializable "equipData" extra, together with the flags read in
 * initView.
 */
@Route(path = RoutePath.SpaceEquipDetailsActivity)
public class SpaceEquipDetailsActivity extends ToolbarBaseActivity {

    @BindView(R2.id.mIvEquipPic)
    CircularBeadImageView mIvEquipPic;
    @BindView(R2.id.ll_equip_name)
    LinearLayout llEquipName;
    @BindView(R2.id.tv_equip_name)
    TextView tvEquipName;
    @BindView(R2.id.mTvName)
    TextView mTvName;
    @BindView(R2.id.mTvEquipModel)
    TextView mTvEquipModel;
    @BindView(R2.id.mTvStatus)
    LittleCircleTextView mTvStatus;
    @BindView(R2.id.mTvSpaceSubarea)
    TextView mTvSpaceSubarea;
    @BindView(R2.id.mTvTotalCounts)
    TextView mTvTotalCounts;
    @BindView(R2.id.mTvNormalCounts)
    TextView mTvNormalCounts;
    @BindView(R2.id.mTvFaultCounts)
    TextView mTvFaultCounts;
    @BindView(R2.id.mTvBorrowCounts)
    TextView mTvBorrowCounts;
    @BindView(R2.id.mTb)
    XTabLayout mTb;
    @BindView(R2.id.mVp)
    ViewPager mVp;
    @BindView(R2.id.rlChange)
    RelativeLayout rlChange;
    @BindView(R2.id.rlConsume)
    RelativeLayout rlConsume;
    @BindView(R2.id.rlAllot)
    RelativeLayout rlAllot;
    @BindView(R2.id.rlAdd)
    RelativeLayout rlAdd;
    @BindView(R2.id.rlBind)
    RelativeLayout rlBind;
    /**
     * Only one of mLlBinded and mLlUnbind is made visible, chosen by mBindType in initView.
     */
    @BindView(R2.id.mLlBinded)
    LinearLayout mLlBinded;
    @BindView(R2.id.mLlUnbind)
    LinearLayout mLlUnbind;
    /**
     * Made visible only for bound items, where it shows the label code in place of the count
     * breakdown.
     */
    @BindView(R2.id.tv_label_num)
    TextView mTvLabelNum;
    @BindView(R2.id.rlLabelFault)
    RelativeLayout rlLabelFault;

    private int mBindType; // 是否绑定标签（0：未绑定，1：绑定）
    private int mFragmentType = -1; // 状态：0_正常，1_在修，2_借用
    /**
     * mTabTitles and mPageList are filled in the same order, so the adapter pairs the title at
     * index i with the fragment at index i.
     */
    private List<String> mTabTitles;
    private List<Fragment> mPageList;
    private BaseFmAdapter mAdapter;
    private SpaceEquipBaseInfoFragment mSpaceEquipBaseInfoFragment;
    private SubareaTotalFragment mSubareaTotalFragment;
    private RecentInventoryFragment mRecentInventoryFragment;
    /**
     * initView overwrites this default with the extra, which may be null, so every read goes
     * through TextUtils.isEmpty to cover both null and empty.
     */
    private String mSpaceName = "";
    /**
     * Together with the stored edit permission, this decides whether the bottom action bar can
     * appear.
     */
    private boolean isDutyPerson = false;

    private EquipListBean mEquipData;
    private String mEquipId;
    private String mSpaceId;
    /**
     * The order of this list defines the status codes: index + 1 is sent as newStatus. Indices 0,
     * 1 and 2 therefore map to 1, 2 and 3, the same values that mFragmentType + 1 produces for
     * oldStatus.
     */
    private List<String> mStatusList;
    /**
     * Index into mStatusList chosen in the status dialog. It starts at the item's current status
     * each time the dialog opens.
     */
    private int mChangeStatusSelectedIndex;
    /**
     * Mirrors the status dialog's checkbox and is sent as generateRecord.
     */
    private boolean mIsRecord;
    /**
     * Count entered in either bottom dialog. It is reset to 0 whenever a dialog opens and stays 0
     * for bound items, whose requests send a count of 1 instead.
     */
    private int mEquipCounts;
    private int expendType; // 物资类型，耗材:1 辅材:2
    private String partName;
    private String partId;
    /**
     * Not read on this screen except to pass on, as "statue" to the allot screen and as
     * "equipState" to the bind screen.
     */
    private int state;

    /**
     * Only whether this is null matters. Null shows the history icon and enables the history
     * click; non-null hides the unbind panel for unbound items.
     */
    private String noMore;
    @BindView(R2.id.rlLabelOperation)
    RelativeLayout rlLabelOperation;
    @BindView(R2.id.rlOut)
    RelativeLayout rlOut;
    @BindView(R2.id.rlAddLabel)
    RelativeLayout rlAddLabel;
    @BindView(R2.id.rlChangeSubarea)
    RelativeLayout rlChangeSubarea;
    private String toEquipUI;
    /**
     * Only checked for null in initData, as one of the conditions for showing llBot.
     */
    private String showBot;
    /**
     * Looked up with findViewById in initView rather than bound, so it is assigned before initData
     * uses it.
     */
    LinearLayout llBot;
    @BindView(R2.id.tv_to_equip)
    TextView tvToEquip;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_space_equip_details;
    }

    @Override
    protected void initView() {
        llBot = findViewById(R.id.ll_bot);
        // Every value below comes from the launching intent. mEquipData must be present, because
        // mSpaceId and mEquipId are taken from it right away and setData reads it later.
        Bundle extras = getIntent().getExtras();
        // Bundle.getInt yields 0 for a missing key, so an absent bindType counts as unbound and an
        // absent fragmentType counts as normal status.
        mBindType = extras.getInt("bindType");
        state = extras.getInt("state");
        mSpaceName = extras.getString("mSpaceName");
        noMore = extras.getString("noMore");
        mFragmentType = extras.getInt("fragmentType");
        mEquipData = (EquipListBean) extras.getSerializable("equipData");
        showBot = extras.getString("showBot"); // 是否显示底部按钮
        partName = extras.getString("partName");
        partId = extras.getString("partId");
        isDutyPerson = extras.getBoolean("isDutyPerson", false);
        mSpaceId = mEquipData.getSpaceId();
        mEquipId = mEquipData.getEquipId();

        // Unbound items get the unbind panel, with the bind entry only on scanner builds. Bound
        // items get the bound panel, without add or bind. On those, the single label-fault entry
        // is used on other builds and the label operations menu on scanner builds.
        if (mBindType == 0) {
            mLlUnbind.setVisibility(View.VISIBLE);
            //如果不是扫描枪版本，则无法绑定标签
            if (!YJUtils.isScanner()){
                rlBind.setVisibility(View.GONE);
            }
        } else {
            mLlBinded.setVisibility(View.VISIBLE);
            rlAdd.setVisibility(View.GONE);
            rlBind.setVisibility(View.GONE);
            rlLabelFault.setVisibility(View.VISIBLE);
            // The scanner menu's third option opens the same label-fault dialog, so showing both
            // entries would duplicate it.
            if (YJUtils.isScanner()){
                rlLabelFault.setVisibility(View.GONE);
                rlLabelOperation.setVisibility(View.VISIBLE);
            }
        }

        if (TextUtils.isEmpty(mSpaceName)) {
            setToolBarTitle("装备详情");
        } else {
            setToolBarTitle(mSpaceName);
        }

        if (toEquipUI != null) {
            setTBRightFirstText("前往装备档案");
            setTBRightFirstTextColor("#2B55A2");
        } else {
            // onTBRightFirstBtnClick checks the same noMore condition, so the history click does
            // something only when this icon is shown.
            if (noMore == null) {
                setTBRightFirstIv(R.drawable.ic_history);
            } else {
                // With noMore set, unbound items lose their whole action panel, not just the
                // toolbar icon.
                if (mBindType == 0) {
                    mLlUnbind.setVisibility(View.GONE);
                }
            }
        }
        // initVp builds fragment arguments from mEquipId and mSpaceId, so it must run after they
        // are assigned above.
        initVp();
    }

    @Override
    protected void initData() {
        // These three labels must stay in this order to match the 1-based status codes. For
        // example, "故障维修" at index 1 is sent as newStatus 2.
        mStatusList = new ArrayList<>();
        mStatusList.add("正常");
        mStatusList.add("故障维修");
        mStatusList.add("借用");

        setData();

        //显示最底部按钮
        if ((ShareUtils.getIBoolean("mHasSpaceEquipmentEdtPermission", false) || isDutyPerson) && showBot != null) {
            llBot.setVisibility(View.VISIBLE);
        }

        //判断是否需要显示按钮
        if (strIsEmpty(partName)) {
            rlChange.setVisibility(View.GONE);
            rlConsume.setVisibility(View.GONE);
            rlAllot.setVisibility(View.GONE);
            rlChangeSubarea.setVisibility(View.GONE);
        }

    }

    private void setData() {
        // With no picture URL, a placeholder block showing the item name takes the image's place.
        if (TextUtils.isEmpty(mEquipData.getEquipPicture())) {
            llEquipName.setVisibility(View.VISIBLE);
            mIvEquipPic.setVisibility(View.GONE);
            tvEquipName.setText(mEquipData.getEquipName());
        } else {
            llEquipName.setVisibility(View.GONE);
            mIvEquipPic.setVisibility(View.VISIBLE);
            YJUtils.setImg(mIvEquipPic, mEquipData.getEquipPicture());
        }

        mTvName.setText(mEquipData.getEquipName());

        String equipModel = mEquipData.getEquipModel();
        // The model falls back to "无品牌" when it is null or empty.
        mTvEquipModel.setText("品牌型号：" + ((equipModel != null && !equipModel.isEmpty()
                ? equipModel : "无品牌")));
        // The space name is followed by the part name in parentheses when there is one. A space
        // "S" with part "P" gives "所属空间：S(P)", and with no part just "所属空间：S".
        mTvSpaceSubarea.setText("所属空间：" + (TextUtils.isEmpty(mSpaceName)
                ? "" : mSpaceName) + (strIsEmpty(partName)? "":"("+partName+")"));

        // Unbound items show a count breakdown in which normal is derived rather than stored. A
        // total of 10 with 2 in fault and 3 borrowed shows 5 as normal.
        if (mBindType == 0) {
            int withCarnum = mEquipData.getWithCarnum();
            int faultSum = mEquipData.getFaultSum();
            int borrowSum = mEquipData.getBorrowSum();
            mTvTotalCounts.setText(withCarnum + "");
            mTvNormalCounts.setText(withCarnum - faultSum - borrowSum + "");
            mTvFaultCounts.setText(faultSum + "");
            mTvBorrowCounts.setText(borrowSum + "");
        }else {
            // The label count is compared as a string. "0" and "1" show the code alone, while "3"
            // gives "标签码：<deviceId> (3个)".
            if (mEquipData.getLabelNum().equals("0") || mEquipData.getLabelNum().equals("1")){
                mTvLabelNum.setText("标签码：" + mEquipData.getDeviceId());
            }else {
                mTvLabelNum.setText("标签码：" + mEquipData.getDeviceId() + " ("+mEquipData.getLabelNum()+"个)");
            }
            mTvLabelNum.setVisibility(View.VISIBLE);
        }
    }

    private void initVp() {
        mTabTitles = new ArrayList<>();
        mPageList = new ArrayList<>();
        mTabTitles.add("装备基础信息");
        // The second tab depends on the binding state: bound items get the latest inventory,
        // unbound items get the subarea breakdown. The fragment branch below follows the same
        // test, so the titles and pages stay paired.
        if (mBindType == 1) {
            mTabTitles.add("最近一次盘点");
        } else {
            mTabTitles.add("分区统计");
        }
        // The same Bundle object becomes the arguments of both fragments.
        Bundle bundle = new Bundle();
        bundle.putString("equipId", mEquipId);
        bundle.putString("spaceId", mSpaceId);
        mSpaceEquipBaseInfoFragment = new SpaceEquipBaseInfoFragment();
        mSpaceEquipBaseInfoFragment.setArguments(bundle);
        mPageList.add(mSpaceEquipBaseInfoFragment);

        if (mBindType == 1) {
            mRecentInventoryFragment = new RecentInventoryFragment();
            mRecentInventoryFragment.setArguments(bundle);
            mPageList.add(mRecentInventoryFragment);
        } else {
            mSubareaTotalFragment = new SubareaTotalFragment();
            mSubareaTotalFragment.setArguments(bundle);
            mPageList.add(mSubareaTotalFragment);
        }

        mAdapter = new BaseFmAdapter(getSupportFragmentManager(), mPageList, mTabTitles);
        mVp.setAdapter(mAdapter);
        // setupWithViewPager takes the tab labels from the adapter's titles.
        mTb.setupWithViewPager(mVp);
    }

    @Override
    protected void onTBRightFirstBtnClick() {
        // This branch opens the equipment archive screen with the equip id, firequId and picture
        // URL, the same values tvToEquip sends.
        if (toEquipUI != null) {
            Bundle bundle = new Bundle();
            bundle.putString("equipId", mEquipId);
            bundle.putString("firequId", mEquipData.getFirequId());
            bundle.putString("url", mEquipData.getEquipPicture());
            skipActivity("/equipment/EquipDetailsActivity", bundle);
        } else {
            // History opens only when noMore is null, matching the icon shown in initView.
            if (noMore == null) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("equipInfo", mEquipData);
                bundle.putBoolean("isSelectedBinded", mBindType == 1);
                ARouter.getInstance().build("/space/SpaceEquipHistoryActivity")
                        .with(bundle)
                        .navigation();
            }
        }
    }

    @Override
    protected void initEvent() {
        // Opens the same archive screen with the same three values as the toolbar branch.
        tvToEquip.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putString("equipId", mEquipId);
            bundle.putString("firequId", mEquipData.getFirequId());
            bundle.putString("url", mEquipData.getEquipPicture());
            skipActivity("/equipment/EquipDetailsActivity", bundle);
        });
        rlAdd.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putSerializable("equipInfo", mEquipData);
            // The add screen receives mFragmentType unchanged, while the allot and out screens
            // receive it as the 1-based mFragmentType + 1.
            bundle.putInt("fragmentType", mFragmentType);
            skipActivity("/space/SpaceEquipAddActivity", bundle);
        });
        rlChange.setOnClickListener(v -> handleChangeState());
        rlConsume.setOnClickListener(v -> handleConsume());
        rlAllot.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putSerializable("equipInfo", mEquipData);
            bundle.putBoolean("isSelectedBinded", mBindType == 1);
            // A 1-based status code, so normal becomes 1, fault 2 and borrowed 3.
            bundle.putInt("equipStatus", mFragmentType + 1);
            bundle.putInt("statue", state);
            bundle.putString("partId", partId);
            skipActivity("/space/SpaceEquipAllotActivity", bundle);
        });

        // 故障
        rlLabelFault.setOnClickListener(v -> {
            handleChangeLabelState();
        });

        // 绑定标签
        rlBind.setOnClickListener(v -> {
            // The counts are read from the bean at click time, so they include any changes written
            // back after a successful consume.
            int withCarnum = mEquipData.getWithCarnum();
            int faultSum = mEquipData.getFaultSum();
            int borrowSum = mEquipData.getBorrowSum();
            int numNormal = withCarnum - faultSum - borrowSum;

            // Four entries in a fixed order: space id, space name, part id, part name.
            List<String> addEquipSpaceInfo = new ArrayList<>();
            addEquipSpaceInfo.add(mEquipData.getSpaceId());
            addEquipSpaceInfo.add(mSpaceName);
            addEquipSpaceInfo.add(mEquipData.getPartId());
            addEquipSpaceInfo.add(mEquipData.getPartName());
            Bundle b = new Bundle();
            b.putSerializable("addEquipSpaceInfo", (Serializable) addEquipSpaceInfo);
            // Wraps the item in an EquipTypeListBean so the bind screen receives it as the chosen
            // equipment type.
            EquipTypeListBean equipTypeListBean = new EquipTypeListBean();
            equipTypeListBean.setId(mEquipData.getEquipId());
            equipTypeListBean.setName(mEquipData.getEquipName());
            equipTypeListBean.setColor(mEquipData.getColor());
            equipTypeListBean.setModel(mEquipData.getEquipModel());
            equipTypeListBean.setPicture(mEquipData.getEquipPicture());
            b.putBoolean("isOutRecord", false);
            b.putString("outRecordRemark", "");
            b.putString("labelCode", mEquipData.getDeviceId());
            b.putString("bandId", mEquipData.getBandId());
            b.putInt("equipState", state);
            b.putSerializable("equipTypeBean", equipTypeListBean);
            b.putBoolean("isUnbinding", true);
            // The count passed matches the current status bucket: normal for type 0, fault for
            // type 1, and borrowed for any other value. With 10 total, 2 fault and 3 borrowed,
            // type 0 passes 5.
            if (mFragmentType == 0){
                b.putInt("equipCounts", numNormal);
            }else if (mFragmentType == 1){
                b.putInt("equipCounts", faultSum);
            }else {
                b.putInt("equipCounts", borrowSum);
            }
            ARouter.getInstance().build("/equipment/AddEquipBindActivity")
                    .with(b)
                    .navigation();
        });
        // 出库
        rlOut.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            // This sets the space name on mEquipData itself, so the change stays on the shared
            // bean for later uses on this screen as well.
            mEquipData.setSpaceName(mSpaceName);
            bundle.putSerializable("equipInfo", mEquipData);
            bundle.putBoolean("isSelectedBinded", mBindType == 1);
            bundle.putInt("equipStatus", mFragmentType + 1);
            ARouter.getInstance().build("/space/SpaceEquipOutActivity")
                    .with(bundle)
                    .navigation();
        });
        // 更换分区
        rlChangeSubarea.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putSerializable("data", mEquipData);
            bundle.putString("equipId", mEquipId);
            bundle.putString("spaceId", mSpaceId);
            bundle.putInt("fragmentType", mFragmentType);
            // Only the target route depends on the binding state; the bundle is the same for both.
            if (mBindType == 0) {
                skipActivity("/space/UnBindChangeSubareaActivity", bundle);
            } else {
                skipActivity("/space/BindChangeSubareaActivity", bundle);
            }
        });
        // 标签操作
        rlLabelOperation.setOnClickListener(v -> {
            // The counts are computed when the menu opens and captured by the click listener
            // below.
            int withCarnum = mEquipData.getWithCarnum();
            int faultSum = mEquipData.getFaultSum();
            int borrowSum = mEquipData.getBorrowSum();
            int numNormal = withCarnum - faultSum - borrowSum;
            List<TbPopOption> tbPopOptionList = new ArrayList<>();
            tbPopOptionList.add(new TbPopOption(-1, "新增标签"));
            tbPopOptionList.add(new TbPopOption(-1, "更换标签"));
            tbPopOptionList.add(new TbPopOption(-1, "标签异常"));
            SpacePopWinBot mSpacePopWinBot = new SpacePopWinBot(SpaceEquipDetailsActivity.this, tbPopOptionList);
            // Positions follow the order of tbPopOptionList: 0 adds a label, 1 changes a label, 2
            // reports a label fault.
            mSpacePopWinBot.setOnMenuClickListener(selectPosition -> {
                Bundle b = new Bundle();
                if (selectPosition == 0){
                    b.putSerializable("equipInfo", mEquipData);
                    b.putBoolean("isSelectedBinded", mBindType == 1);
                    b.putBoolean("isAddLabel", true);
                    // Adding a label passes the count of the current status bucket, chosen the
                    // same way as in rlBind.
                    if (mFragmentType == 0){
                        b.putInt("equipCounts", numNormal);
                    }else if (mFragmentType == 1){
                        b.putInt("equipCounts", faultSum);
                    }else {
                        b.putInt("equipCounts", borrowSum);
                    }
                    b.putInt("equipStatus", mFragmentType+1);
                    ARouter.getInstance().build("/space/BindOrChangeLabelActivity")
                            .with(b)
                            .navigation();
                }else if (selectPosition == 1){
                    b.putSerializable("equipInfo", mEquipData);
                    b.putBoolean("isSelectedBinded", mBindType == 1);
                    // Changing a label always covers one item and is marked with type 1 instead of
                    // isAddLabel.
                    b.putInt("type", 1);
                    b.putInt("equipCounts", 1);
                    b.putInt("equipStatus", mFragmentType+1);
                    ARouter.getInstance().build("/space/BindOrChangeLabelActivity")
                            .with(b)
                            .navigation();

                }else if (selectPosition == 2){
                    // 标签异常
                    handleChangeLabelState();
                }
                // The popup is dismissed after any position, whichever branch ran.
                mSpacePopWinBot.dismiss();
            });
            mSpacePopWinBot.showAsDropDown(rlLabelOperation, 0, DisplayUtil.dip2px(SpaceEquipDetailsActivity.this, -230), DisplayUtil.dip2px(SpaceEquipDetailsActivity.this,560));
        });
    }

    /**
     * 更改标签状态
     */
    private void handleChangeLabelState() {
        LabelFaultDialog labelFaultDialog = new LabelFaultDialog(this, mEquipData);
        // The dialog receives the item's label count as its maximum.
        labelFaultDialog.setMaxCount(mEquipData.getLabelNum());
        labelFaultDialog.setOnBtnClickListener(new LabelFaultDialog.BtnClickListener() {
            @Override
            public void onSure() {
                // Sends the bind id, the item's full label count and deviceType "2". The dialog
                // closes right after the request starts, without waiting for the result.
                handleLabelFailure(mEquipData.getBandId(), mEquipData.getLabelNum(), "2");
                labelFaultDialog.dismiss();
            }

            @Override
            public void onCancel() {
                labelFaultDialog.dismiss();
            }
        });
        labelFaultDialog.show();
    }

    /**
     * 标签异常/标签正常
     */
    private void handleLabelFailure(String id, String deviceNum, String deviceType) {
        // The result appears only as a toast, and on success the refresh event tagged
        // "SpaceEquipBindFragment" is posted.
        ReqUtils.getService().labelFailure(id, deviceNum, deviceType)
                .compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<Object>>() {
                    @Override
                    public void onSuccess(EntityObject<Object> response) {
                        if (CodeUtils.isSuccess(response.getStatus())) {
                            ToastUtils.showSuccess("操作成功");
                            EventBus.getDefault().post(new RefreshDataEvent("SpaceEquipBindFragment", "refreshData"));
                        } else {
                            ToastUtils.showError(response.getMessage());
                        }
                    }

                    // No loading indicator is shown for this request, so there is nothing to
                    // dismiss when it fails.
                    @Override
                    public void onFailure(Throwable e) {
                    }
                });
    }

    /**
     * 更改状态弹出框
     */
    private void handleChangeState() {
        View rootView = LayoutInflater.from(this).inflate(R.layout.dialog_space_equip_change_state, null);

        ImageView close = rootView.findViewById(R.id.close);
        RecyclerView rvState = rootView.findViewById(R.id.rv_state);
        LinearLayout llEquipCounts = rootView.findViewById(R.id.ll_equip_counts);
        ImageView ivSubtract = rootView.findViewById(R.id.iv_subtract);
        EditText etEquipCounts = rootView.findViewById(R.id.et_equip_counts);
        ImageView ivAdd = rootView.findViewById(R.id.iv_add);
        CheckBox cb = rootView.findViewById(R.id.cb);
        LinearLayout llOutRecord = rootView.findViewById(R.id.ll_out_record);
        PLEditText etRecord = rootView.findViewById(R.id.et_out_record);
        TextView tvLeftBtn = rootView.findViewById(R.id.tv_left_btn);
        TextView tvRightBtn = rootView.findViewById(R.id.tv_right_btn);

        // Resets the shared dialog state so nothing carries over from an earlier dialog: the count
        // goes to 0, the record box to off, and the selection to the current status.
        mEquipCounts = 0;
        mIsRecord = false;
        mChangeStatusSelectedIndex = mFragmentType;

        // A bound item is handled as a single item, so the count row is hidden and mEquipCounts
        // stays 0; changeState then sends "1".
        llEquipCounts.setVisibility(mBindType == 1 ? View.GONE : View.VISIBLE);
        // Only the normal status replaces the checkbox text; other statuses keep the layout's
        // text.
        if (mFragmentType == 0) {
            cb.setText(" 生成出库记录");
        }
        rvState.setLayoutManager(new LinearLayoutManager(this));
        SelectCommonStateAdapter mSelectCommonStateAdapter = new SelectCommonStateAdapter(R.layout.item_select_common_state, mStatusList);
        mSelectCommonStateAdapter.setSelectedIndex(mChangeStatusSelectedIndex);
        rvState.setAdapter(mSelectCommonStateAdapter);
        // Tapping a row moves the selection and repaints the list. The chosen index is later sent
        // as newStatus - 1.
        mSelectCommonStateAdapter.setOnItemClickListener((adapter, view, position) -> {
            mChangeStatusSelectedIndex = position;
            mSelectCommonStateAdapter.setSelectedIndex(position);
            mSelectCommonStateAdapter.notifyDataSetChanged();
        });

        close.setOnClickListener(v -> dismissBottomDialog());
        // The record note area is visible only while the box is checked.
        cb.setOnCheckedChangeListener((buttonView, isChecked) -> {
            mIsRecord = isChecked;
            llOutRecord.setVisibility(isChecked ? View.VISIBLE : View.GONE);
        });
        // Decrementing stops at 0 with a toast, and an empty field asks for a count first.
        ivSubtract.setOnClickListener(v -> {
            String equipCountsStr = etEquipCounts.getText().toString().trim();
            if (equipCountsStr.isEmpty()) {
                ToastUtils.showInfo("请输入数量");
                return;
            }
            int equipCounts = Integer.parseInt(equipCountsStr);
            if (equipCounts == 0) {
                ToastUtils.showInfo("不能小于0");
            } else {
                equipCounts = equipCounts - 1;
                etEquipCounts.setText(equipCounts + "");
            }
        });
        // There is no upper bound here; the status bucket ceiling is enforced later in
        // changeState.
        ivAdd.setOnClickListener(v -> {
            String equipCountsStr = etEquipCounts.getText().toString().trim();
            if (equipCountsStr.isEmpty()) {
                ToastUtils.showInfo("请输入数量");
                return;
            }
            int equipCounts = Integer.parseInt(equipCountsStr);
            equipCounts = equipCounts + 1;
            etEquipCounts.setText(equipCounts + "");
        });
        tvLeftBtn.setOnClickListener(v -> dismissBottomDialog());
        tvRightBtn.setOnClickListener(v -> {
            // For unbound items the count must be non-empty, parse as an int and be non-zero. Text
            // that is not a number shows a message instead of throwing.
            if (mBindType != 1) {
                String equipCountsStr = etEquipCounts.getText().toString().trim();
                if (equipCountsStr.isEmpty()) {
                    ToastUtils.showInfo("请输入数量");
                    return;
                }
                int equipCounts;
                try {
                    equipCounts = Integer.parseInt(equipCountsStr);
                } catch (NumberFormatException e) {
                    ToastUtils.showInfo("请输入正确的数量");
                    return;
                }
                if (equipCounts == 0) {
                    ToastUtils.showInfo("不能小于0");
                    return;
                }
                mEquipCounts = equipCounts;
            }
            // The remark is read whether or not the record box is checked.
            String outRecord = etRecord.getText().toString().trim();
            changeState(outRecord);
        });
        showBottomDialog(rootView);
    }

    /**
     * 更改装备状态
     *
     * @param remark 出库记录
     */
    private void changeState(String remark) {
        EquipListBean equipInfo = mEquipData;
        Map<String, Object> body = new HashMap<>();
        body.put("equipId", equipInfo.getEquipId());
        body.put("generateRecord", mIsRecord);
        // Status codes are 1-based. An item in fault (type 1) moved to borrowed (index 2) sends
        // oldStatus 2 and newStatus 3.
        body.put("newStatus", mChangeStatusSelectedIndex + 1);
        // Bound items send num "1" with their bandId and allot status "1"; unbound items send the
        // entered count with allot status "2".
        if (mBindType == 1) {
            body.put("num", "1");
            body.put("bandId", equipInfo.getBandId());
            body.put("equipAllotStatus", "1");
        } else {
            int withCarnum = equipInfo.getWithCarnum();
            int faultSum = equipInfo.getFaultSum();
            int borrowSum = equipInfo.getBorrowSum();
            // The count may not exceed the current status bucket. With 10 total, 2 fault and 3
            // borrowed, a normal item allows 5, so entering 6 shows "最大数量为5" and returns with no
            // request and the dialog still open.
            int numNormal = withCarnum - faultSum - borrowSum;
            if (mFragmentType == 0) {
                if (mEquipCounts > numNormal) {
                    ToastUtils.showInfo("最大数量为" + numNormal);
                    return;
                }
            } else if (mFragmentType == 1) {
                if (mEquipCounts > faultSum) {
                    ToastUtils.showInfo("最大数量为" + faultSum);
                    return;
                }
            } else {
                if (mEquipCounts > borrowSum) {
                    ToastUtils.showInfo("最大数量为" + borrowSum);
                    return;
                }
            }
            body.put("num", mEquipCounts);
            body.put("equipAllotStatus", "2");
        }
        body.put("spaceId", equipInfo.getSpaceId());
        body.put("remark", remark);
        body.put("oldStatus", mFragmentType + 1);
        body.put("partId", partId);
        // The loading indicator is shown only after validation passes, so the early returns never
        // leave it on screen; both callbacks dismiss it.
        loading.show();

        ReqUtils.getService().changeEquipStatus(body)
                .compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<Object>>() {
                    @Override
                    public void onSuccess(EntityObject<Object> response) {
                        loading.dismiss();
                        if (CodeUtils.isSuccess(response.getStatus())) {
                            ToastUtils.showSuccess("更改状态成功");
                            EventBus.getDefault().post(new RefreshDataEvent("SpaceEquipBindFragment", "refreshData"));
                            // The dialog closes only on a success status. Any other status shows
                            // the server message and leaves the dialog open for another try.
                            dismissBottomDialog();
                        } else {
                            ToastUtils.showError(response.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        // A transport failure only hides the loading indicator and leaves the
                        // dialog open.
                        loading.dismiss();
                    }
                });
    }

    /**
     * 消耗
     */
    private void handleConsume() {
        View rootView = LayoutInflater.from(this).inflate(R.layout.dialog_space_equip_consume, null);

        ImageView close = rootView.findViewById(R.id.close);
        ImageView ivSubtract = rootView.findViewById(R.id.iv_subtract);
        TextView tvOne = rootView.findViewById(R.id.tv_one);
        TextView tvTwo = rootView.findViewById(R.id.tv_two);
        LinearLayout llSelect = rootView.findViewById(R.id.ll_select);
        LinearLayout llHint = rootView.findViewById(R.id.ll_hint);
        EditText etEquipCounts = rootView.findViewById(R.id.et_equip_counts);
        ImageView ivAdd = rootView.findViewById(R.id.iv_add);
        RelativeLayout rlEquipCounts = rootView.findViewById(R.id.rl_equip_counts);
        EditText etReason = rootView.findViewById(R.id.et_reason);
        TextView tvLeftBtn = rootView.findViewById(R.id.tv_left_btn);
        TextView tvRightBtn = rootView.findViewById(R.id.tv_right_btn);

        // Bound items are consumed as a single item, so the count row is hidden.
        rlEquipCounts.setVisibility(mBindType == 1 ? View.GONE : View.VISIBLE);
        // expendType is reset to 0 each time. Bound items must pick a type before confirming,
        // while unbound items are fixed to 1 and have the selector and hint hidden.
        expendType = 0;
        if (mBindType != 1) {
            expendType = 1;
            llSelect.setVisibility(View.GONE);
            llHint.setVisibility(View.GONE);
        }
        tvRightBtn.setText("确定");

        // The two options style themselves as a pair: selecting one highlights it and greys the
        // other, and sets expendType to 1 or 2.
        tvOne.setOnClickListener(v -> {
            expendType = 1;
            tvOne.setTextColor(Color.parseColor("#2B55A2"));
            tvTwo.setTextColor(Color.parseColor("#333333"));
            tvOne.setBackgroundResource(R.drawable.blue_line_white_4);
            tvTwo.setBackgroundResource(R.drawable.gray_4_radius_solid);
        });
        tvTwo.setOnClickListener(v -> {
            expendType = 2;
            tvTwo.setTextColor(Color.parseColor("#2B55A2"));
            tvOne.setTextColor(Color.parseColor("#333333"));
            tvOne.setBackgroundResource(R.drawable.gray_4_radius_solid);
            tvTwo.setBackgroundResource(R.drawable.blue_line_white_4);
        });
        // The count is cleared so a value from an earlier dialog is never reused.
        mEquipCounts = 0;
        ivAdd.setOnClickListener(v -> {
            String equipCountsStr = etEquipCounts.getText().toString().trim();
            if (equipCountsStr.isEmpty()) {
                ToastUtils.showInfo("请输入数量");
                return;
            }
            int equipCounts = Integer.parseInt(equipCountsStr);
            equipCounts = equipCounts + 1;
            etEquipCounts.setText(equipCounts + "");
        });
        ivSubtract.setOnClickListener(v -> {
            String equipCountsStr = etEquipCounts.getText().toString().trim();
            if (equipCountsStr.isEmpty()) {
                ToastUtils.showInfo("请输入数量");
                return;
            }
            int equipCounts = Integer.parseInt(equipCountsStr);
            if (equipCounts == 0) {
                ToastUtils.showInfo("不能小于0");
            } else {
                equipCounts = equipCounts - 1;
                etEquipCounts.setText(equipCounts + "");
            }
        });
        tvLeftBtn.setOnClickListener(v -> dismissBottomDialog());
        tvRightBtn.setOnClickListener(v -> {
            // Only unbound items need a non-empty, non-zero count stored in mEquipCounts. Bound
            // items keep 0, and handleEquipConsume sends 1 for them.
            if (mBindType == 0) {
                String equipCountsStr = etEquipCounts.getText().toString().trim();
                if (equipCountsStr.isEmpty()) {
                    ToastUtils.showInfo("请输入数量");
                    return;
                }
                int equipCounts = Integer.parseInt(equipCountsStr);
                if (equipCounts == 0) {
                    ToastUtils.showInfo("不能小于0");
                    return;
                }
                mEquipCounts = equipCounts;
            }
            String reason = etReason.getText().toString().trim();
            handleEquipConsume(reason);
        });

        close.setOnClickListener(v -> dismissBottomDialog());
        showBottomDialog(rootView);
    }

    private void handleEquipConsume(String reason) {
        // A zero here means a bound item whose consume type was never chosen. The method returns
        // before validation or any request, so the dialog stays open.
        if (expendType == 0) {
            showInfo("请选择消耗方式！");
            return;
        }
        EquipListBean equipInfo = mEquipData;
        Map<String, Object> body = new HashMap<>();
        body.put("equipId", equipInfo.getEquipId());
        if (mBindType == 1) {
            body.put("num", 1);
        } else {
            int withCarnum = equipInfo.getWithCarnum();
            int faultSum = equipInfo.getFaultSum();
            int borrowSum = equipInfo.getBorrowSum();
            // The same status bucket ceiling check as changeState, with the same early return.
            int numNormal = withCarnum - faultSum - borrowSum;
            if (mFragmentType == 0) {
                if (mEquipCounts > numNormal) {
                    ToastUtils.showInfo("最大数量为" + numNormal);
                    return;
                }
            } else if (mFragmentType == 1) {
                if (mEquipCounts > faultSum) {
                    ToastUtils.showInfo("最大数量为" + faultSum);
                    return;
                }
            } else {
                if (mEquipCounts > borrowSum) {
                    ToastUtils.showInfo("最大数量为" + borrowSum);
                    return;
                }
            }
            body.put("num", mEquipCounts);
        }

        // equipStatus and oldStatus both carry the current 1-based status.
        body.put("equipStatus", mFragmentType + 1);
        body.put("oldStatus", mFragmentType + 1);
        body.put("spaceId", equipInfo.getSpaceId());
        body.put("remark", reason);
        body.put("expendType", expendType);
        // Bound items also send their bandId and allot status "1"; unbound items send "2".
        if (mBindType == 1) {
            body.put("equipAllotStatus", "1");
            body.put("bandId", equipInfo.getBandId());
        } else {
            body.put("equipAllotStatus", "2");
        }
        body.put("partId", partId);

        loading.show();

        ReqUtils.getService().consumeEquip(body)
                .compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<Object>>() {
                    @Override
                    public void onSuccess(EntityObject<Object> response) {
                        // The loading indicator is dismissed first in both callbacks, whatever the
                        // outcome.
                        loading.dismiss();
                        if (CodeUtils.isSuccess(response.getStatus())) {
                            dismissBottomDialog();
                            // The bean's total and the consumed status bucket are reduced so
                            // later ceiling checks on this screen use the new counts. For bound
                            // items mEquipCounts is still 0, so the counts shown stay the same.
                            // Total 10, fault 2, borrowed 3, consumed 4 from normal: total becomes
                            // 6 and normal becomes 1; consumed 2 from fault: total 8, fault 0.
                            int withCarnum = mEquipData.getWithCarnum();
                            int faultSum = mEquipData.getFaultSum();
                            int borrowSum = mEquipData.getBorrowSum();
                            // Only the fault and borrowed buckets are stored. Consuming from
                            // normal (type 0) needs no bucket change, because normal is derived
                            // from the total.
                            if (mFragmentType == 1) {
                                faultSum -= mEquipCounts;
                            } else if (mFragmentType != 0) {
                                borrowSum -= mEquipCounts;
                            }
                            // The write-back matters because rlBind and rlLabelOperation recompute
                            // counts from mEquipData when clicked.
                            mEquipData.setWithCarnum(withCarnum - mEquipCounts);
                            mEquipData.setFaultSum(faultSum);
                            mEquipData.setBorrowSum(borrowSum);
                            mTvTotalCounts.setText((withCarnum - mEquipCounts) + "");
                            // faultSum and borrowSum are already reduced here, so subtracting
                            // mEquipCounts again changes the shown normal count only for normal
                            // consumption. Consuming 2 from fault with 10 total, 2 fault and 3
                            // borrowed shows 10 - 0 - 3 - 2 = 5, unchanged.
                            mTvNormalCounts.setText((withCarnum - faultSum - borrowSum - mEquipCounts) + "");
                            mTvFaultCounts.setText(faultSum + "");
                            mTvBorrowCounts.setText(borrowSum + "");
                            EventBus.getDefault().post(new RefreshDataEvent("SpaceEquipBindFragment", "refreshData"));
                            ToastUtils.showSuccess("操作成功！");
                        } else {
                            ToastUtils.showError(response.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        // A transport failure only hides the loading indicator; the dialog and
                        // counts stay as they were.
                        loading.dismiss();
                    }
                });
    }

    /**
     * 标签异常/正常
     *
     * @param deviceNum  标签数量
     * @param deviceType 标签状态，2 为异常
     */
    private void handleLabelFailure(String deviceNum, String deviceType) {
        // Same request as the three-argument variant, but the bind id is read from mEquipData
        // rather than passed in.
        ReqUtils.getService().labelFailure(mEquipData.getBandId(), deviceNum, deviceType)
                .compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<Object>>() {
                    @Override
                    public void onSuccess(EntityObject<Object> response) {
                        if (CodeUtils.isSuccess(response.getStatus())) {
                            ToastUtils.showSuccess("操作成功");
                            EventBus.getDefault().post(new RefreshDataEvent("SpaceEquipBindFragment", "refreshData"));
                        } else {
                            ToastUtils.showError(response.getMessage());
                        }
                    }

                    // No loading indicator is shown for this request, so a failure leaves nothing
                    // to undo.
                    @Override
                    public void onFailure(Throwable e) {
                    }
                });
    }
}
