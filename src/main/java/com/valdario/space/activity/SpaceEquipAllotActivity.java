/*
 * Lets the user move equipment from its current space to another space, optionally changing its
 * state and logging an out record. initView reads the equipment and mode from the intent extras,
 * and initData fills the state list, requests the origin space name and the list of all spaces,
 * and preselects a state. The two bottom dialogs then set mSelectedNewSpaceId and
 * mSelectedEquipState, and the toolbar confirm button checks these and the quantity before posting
 * them to allotEquip. Equipment arrives either as one bound item identified by a tag code, or as a
 * quantity taken from one of three count buckets: normal, fault repair or borrowed.
 */
package com.valdario.space.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.luck.picture.lib.tools.DoubleUtils;
import com.valdario.common.adapter.CommonSelectAdapter;
import com.valdario.common.adapter.SelectCommonStateAdapter;
import com.valdario.common.base.ToolbarBaseActivity;
import com.valdario.common.bean.CommonSelectBean;
import com.valdario.common.bean.EquipListBean;
import com.valdario.common.bean.SpaceDetailsBean;
import com.valdario.common.bean.SpaceListBean;
import com.valdario.common.constant.RoutePath;
import com.valdario.common.event.RefreshDataEvent;
import com.valdario.common.net.EntityObject;
import com.valdario.common.net.ReqObserver;
import com.valdario.common.net.ReqUtils;
import com.valdario.common.net.RxSchedulers;
import com.valdario.common.utils.CodeUtils;
import com.valdario.common.utils.DialogUtils;
import com.valdario.common.utils.ShareUtils;
import com.valdario.common.utils.ToastUtils;
import com.valdario.common.utils.WaterMarkUtil;
import com.valdario.common.utils.YJUtils;
import com.valdario.common.view.CircularBeadImageView;
import com.valdario.common.view.CommonButton;
import com.valdario.common.view.PLEditText;
import com.valdario.space.R;
import com.valdario.space.R2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Reached by route path; every value initView reads comes from the intent extras bundle, which
 * must be present and hold an EquipListBean under equipInfo.
 */
@Route(path = RoutePath.SpaceEquipAllotActivity)
public class SpaceEquipAllotActivity extends ToolbarBaseActivity{

    @BindView(R2.id.iv_equip_pic)
    CircularBeadImageView mIvEquipPic;
    @BindView(R2.id.tv_equip_name)
    TextView mTvEquipName;
    @BindView(R2.id.tv_model)
    TextView mTvModel;
    @BindView(R2.id.tv_counts)
    TextView mTvCounts;
    @BindView(R2.id.tv_original_space)
    TextView mTvOriginalSpace;//原空间
    @BindView(R2.id.tv_new_space)
    TextView mTvNewSpace;//新空间
    @BindView(R2.id.ll_new_space)
    LinearLayout mLlNewSpace;
    @BindView(R2.id.tv_state)
    TextView mTvState;
    @BindView(R2.id.ll_state)
    LinearLayout mLlState;
    @BindView(R2.id.rl_equip_counts)
    RelativeLayout mRlEquipCounts;
    @BindView(R2.id.iv_subtract)
    ImageView mIvSubtract;
    @BindView(R2.id.et_equip_counts)
    EditText mEtEquipCounts;
    @BindView(R2.id.iv_add)
    ImageView mIvAdd;
    /**
     * Drives mIsOutRecord and the visibility of mLlOutRecord through the listener set in
     * initEvent.
     */
    @BindView(R2.id.cb)
    CheckBox mCb;
    @BindView(R2.id.et_out_record)
    PLEditText mEtOutRecord;
    @BindView(R2.id.ll_out_record)
    LinearLayout mLlOutRecord;

    /**
     * Equipment being moved; its spaceId, counts and ids feed both the display and the allot
     * request.
     */
    private EquipListBean mEquipInfo;
    /**
     * True for a single bound item: the count stepper is hidden, the tag code is shown and the
     * request sends num 1.
     */
    private boolean mIsSelectedBinded;
    /**
     * Bucket the equipment is moved from: 1 normal, 2 fault repair, any other value borrowed. It
     * picks which count is shown and which limit applies, and is sent as oldStatus.
     */
    private int mEquipStatus;
    /**
     * Initial state from the extras; 1, 2 or 3 preselects the matching state, and any other value
     * leaves mSelectedEquipState at -1.
     */
    private int statue;
    private String partId;
    private String mOriginSpaceName;//原名称
    private String mSelectedNewSpaceId = "";//选择的新空间ID
    private String mSelectedNewSpaceName;//选择的新空间名称
    /**
     * Row index in the state dialog; it keeps its last value between dialog openings and starts at
     * 0, so confirming without a tap picks the first state.
     */
    private int selectStateIndex;
    /**
     * -1 means no state chosen; otherwise 1 to 3, one more than the matching index in
     * mEquipStateList.
     */
    private int mSelectedEquipState = -1;//选择的装备状态
    /**
     * mEquipStatus minus one, so 0 is the normal bucket and 1 fault repair; handleAllot uses it to
     * pick the upper limit.
     */
    private int mFragmentType;

    /**
     * Counts copied from mEquipInfo; the normal count is derived as withCarnum minus faultSum
     * minus borrowSum, e.g. 10 - 2 - 3 = 5.
     */
    private int withCarnum;
    private int faultSum;
    private int borrowSum;
    /**
     * Mirrors the checkbox and is sent as generateRecord.
     */
    private boolean mIsOutRecord;
    private Dialog loading;



    /**
     * Spaces offered in the new-space dialog; each item's select flag persists across dialog
     * openings.
     */
    private List<CommonSelectBean> mListSelect;
    private List<SpaceListBean> mSpaceList;
    /**
     * Order matters: index + 1 is the state code, so 正常 is 1, 故障维修 2 and 借用 3.
     */
    private List<String> mEquipStateList;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_space_equip_allot;
    }

    @Override
    protected void initView() {
        loading = DialogUtils.createLoadingDialog(this, "请稍后...");

        Bundle bundle = getIntent().getExtras();
        mEquipInfo = (EquipListBean) bundle.getSerializable("equipInfo");
        mIsSelectedBinded = bundle.getBoolean("isSelectedBinded");
        mEquipStatus = bundle.getInt("equipStatus");
        statue = bundle.getInt("statue");
        partId = bundle.getString("partId");
        // Shifts the 1 to 3 bucket code to 0 to 2 for handleAllot.
        mFragmentType = mEquipStatus - 1;
        withCarnum =mEquipInfo.getWithCarnum();
        faultSum =mEquipInfo.getFaultSum();
        borrowSum =mEquipInfo.getBorrowSum();

        // A bound item is one unit, so the stepper is hidden and the tag code replaces a count.
        if (mIsSelectedBinded) {
            mRlEquipCounts.setVisibility(View.GONE);
            mTvCounts.setText("标签码：" + mEquipInfo.getDeviceId());
        }  else {
            // Shows only the bucket being moved; the normal count is derived, the other two are
            // stored values.
            if (mEquipStatus ==1){
                mTvCounts.setText("正常：" +(withCarnum-faultSum-borrowSum));
            }else if (mEquipStatus ==2){
                mTvCounts.setText("故障维修：" +(faultSum));
            }else {
                mTvCounts.setText("借用：" +(borrowSum));
            }
        }
        setToolBarTitle("装备调拨");
        setTBRightFirstText("确认");


    }

    @Override
    protected void initData() {
        mSpaceList = new ArrayList<>();
        mListSelect = new ArrayList<>();
        mEquipStateList = new ArrayList<>();
        mEquipStateList.add("正常");
        mEquipStateList.add("故障维修");
        mEquipStateList.add("借用");

        // getSpaceName fills mOriginSpaceName and the origin label; getAllSpaceList fills
        // mListSelect for the space dialog.
        getSpaceName();  //拿到原空间的名字
        getAllSpaceList();

        setData();

        // Preselects the state from statue so handleAllot can pass its state check without the
        // state dialog being opened.
        if (statue==1){
            mTvState.setText("正常");
            mSelectedEquipState=1;

        }else if (statue==2){
            mTvState.setText("故障维修");
            mSelectedEquipState=2;

        }else if (statue==3){
            mTvState.setText("借用");
            mSelectedEquipState=3;
        }
    }

    /**
     * Loads every space into mSpaceList and copies into mListSelect, as id and name pairs, each
     * one whose name differs from mOriginSpaceName. On a non-success status or a failure both
     * lists stay as they were, so the dialog shows whatever they already hold.
     */
    private void getAllSpaceList() {
        Map<String, Object> map = new HashMap<>();
        ReqUtils.getService().getAllSpaceList()
                .compose(RxSchedulers.applySchedulers())
                .to(this.bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<List<SpaceListBean>>>() {
                    @Override
                    public void onSuccess(EntityObject<List<SpaceListBean>> spaceListEntityObject) {
                        if (CodeUtils.isSuccess(spaceListEntityObject.getStatus())) {
                            mSpaceList.addAll(spaceListEntityObject.getData());
                            for (int j = 0; j < mSpaceList.size(); j++) {
                                // Compares by name, not id; the confirm handler in
                                // handleSelectSpace separately rejects the origin space by id.
                                if (!mSpaceList.get(j).getSpaceName().equals(mOriginSpaceName)) {
                                    mListSelect.add(new CommonSelectBean(
                                            mSpaceList.get(j).getId(),
                                            mSpaceList.get(j).getSpaceName()
                                    ));
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                    }
                });
    }

    /*
     *通过空间ID找到原空间的名字
     * */
    private void getSpaceName() {
        // Looks the origin space up by mEquipInfo's spaceId; only a success status updates
        // mOriginSpaceName and the label.
        ReqUtils.getService().spaceDetails(mEquipInfo.getSpaceId())
                .compose(RxSchedulers.applySchedulers())
                .to(this.bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<SpaceDetailsBean>>() {
                    @Override
                    public void onSuccess(EntityObject<SpaceDetailsBean> spaceDetailsBeanEntityObject) {
                        // Clears the page loading state whatever status code came back.
                        showLoadSuccess();

                        if (CodeUtils.isSuccess(spaceDetailsBeanEntityObject.getStatus())) {
                            mOriginSpaceName = spaceDetailsBeanEntityObject.getData().getSpaceName();
                            mTvOriginalSpace.setText(mOriginSpaceName);
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                    }
                });
    }

    private void setData() {
        YJUtils.setImg(mIvEquipPic, mEquipInfo.getEquipPicture());
        mTvEquipName.setText(mEquipInfo.getEquipName());
        String equipModel = mEquipInfo.getEquipModel();
        // A null or empty model is shown as 无型号.
        if (equipModel == null || equipModel.isEmpty()) {
            equipModel = "无型号";
        }
        mTvModel.setText("品牌型号：" + equipModel);
    }

    @Override
    protected void initEvent() {
        // Checking shows the remark box and sets the generateRecord flag; the remark text is sent
        // in the request either way.
        mCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                           @Override
                                           public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                               mIsOutRecord = isChecked;
                                                   mLlOutRecord.setVisibility(mIsOutRecord ? View.VISIBLE : View.GONE);
                                           }
                                       });

    }

    /**
     * Handles four click targets; the stepper branches change only the text field, and handleAllot
     * checks the value again on confirm.
     */
    @OnClick({R2.id.ll_new_space, R2.id.ll_state, R2.id.iv_subtract, R2.id.iv_add})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.ll_new_space) {
            handleSelectSpace();
        } else if (id == R.id.ll_state) {
            handleSelectState();
        } else if (id == R.id.iv_subtract) {
            String trim = mEtEquipCounts.getText().toString().trim();
            // Empty text is refused rather than treated as 0.
            if (trim.isEmpty()) {
                showInfo("请输入数量");
                return;
            }
            // E.g. "3" becomes "2"; at 0 the press is refused, so this button never takes the
            // field below 0.
            int integer = Integer.parseInt(trim);
            if (integer == 0) {
                showInfo("不能小于0");
                return;
            }
            mEtEquipCounts.setText(--integer + "");
        } else if (id == R.id.iv_add) {
            String trim = mEtEquipCounts.getText().toString().trim();
            if (trim.isEmpty()) {
                showInfo("请输入数量");
                return;
            }
            int integer = Integer.parseInt(trim);
            // The incremented value is checked before it is written, so "5" with a normal limit of
            // 5 is refused and the field stays at 5.
            ++integer;
            if (mEquipStatus==1) {
                if (integer > withCarnum - faultSum - borrowSum) {
                    showInfo("不能大于正常数量！");
                    return;
                }
            }else if (mEquipStatus==2){
                if (integer > faultSum) {
                    showInfo("不能大于故障维修数量！");
                    return;
                }
            }else {
                if (integer >borrowSum) {
                    showInfo("不能大于借用数量！");
                    return;
                }
            }
            mEtEquipCounts.setText(integer + "");
        }
    }

    @Override
    protected void onTBRightFirstBtnClick() {
        // Ignores a press that follows another too quickly, so one tap sends one request.
        if (!DoubleUtils.isFastDoubleClick()) {
            handleAllot();
        }
    }

    /*
     *确认按钮(实现装备调拨)
     * */
    private void handleAllot() {
        // Checks run in this order, and each failure shows a message and returns before any
        // request: new space, state, then for counted items the quantity.
        if (strIsEmpty(mSelectedNewSpaceId)) {
            showInfo("请选择新空间");
            return;
        }
        if (mSelectedEquipState == -1) {
            showInfo("请选择装备状态");
            return;
        }
        Map<String, Object> map = new HashMap<>();//请求参数
        map.put("generateRecord", mIsOutRecord);
        map.put("remark", mEtOutRecord.getText().toString().trim());
        map.put("equipStatus", mSelectedEquipState);
        map.put("oldStatus", mEquipStatus);
        map.put("newSpaceId", mSelectedNewSpaceId);
        map.put("oldSpaceId", mEquipInfo.getSpaceId());
        map.put("equipId", mEquipInfo.getEquipId());
        map.put("partId", partId);
        // equipAllotStatus 1 moves the single bound item by bandId; 2 moves a quantity of units
        // from the chosen bucket.
        if (mIsSelectedBinded) {
            map.put("equipAllotStatus", "1");
            map.put("bandId", mEquipInfo.getBandId());
            map.put("num", 1);
        } else {
            map.put("equipAllotStatus", "2");
            String trim = mEtEquipCounts.getText().toString().trim();
            if (trim.isEmpty()) {
                showInfo("请输入数量");
                return;
            }
            int i = Integer.parseInt(trim);
            if (i == 0) {
                showInfo("数量不能为0");
                return;
            }
            // Added before the range check; a failing check returns and the map is dropped.
            map.put("num", i);
            // Re-reads the counts from mEquipInfo; the limit depends on mFragmentType, e.g. with
            // 10, 2 and 3 a normal move allows at most 5.
            int withCarnum =mEquipInfo.getWithCarnum();
            int faultSum =mEquipInfo.getFaultSum();
            int borrowSum =mEquipInfo.getBorrowSum();
            int zcsl = withCarnum - faultSum - borrowSum;
            if (mFragmentType == 0) {
                if (i > zcsl) {
                    ToastUtils.showInfo("最大数量为" + zcsl);
                    return;
                }
            } else if (mFragmentType == 1) {
                if (i > faultSum) {
                    ToastUtils.showInfo("最大数量为" + faultSum);
                    return;
                }
            } else {
                if (i > borrowSum) {
                    ToastUtils.showInfo("最大数量为" + borrowSum);
                    return;
                }
            }
        }
        // Shown only after every check passes; both callbacks dismiss it.
        loading.show();

        ReqUtils.getService().allotEquip(map)
                .compose(RxSchedulers.applySchedulers())
                .to(this.bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<Object>>() {
                    @Override
                    public void onSuccess(EntityObject<Object> entityObject) {
                        int status = entityObject.getStatus();

                        loading.dismiss();

                        if (CodeUtils.isSuccess(status)) {
                            showSuccess("调拨成功");
                            // Tells the two listening screens to reload before this one closes.
                            EventBus.getDefault().post(new RefreshDataEvent("SpaceEquipBindFragment", "refreshData"));
                            EventBus.getDefault().post(new RefreshDataEvent("SpaceEquipSelectActivity", "refreshData"));

                            closeActivity();
                        } else {
                            showError(entityObject.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        loading.dismiss();
                    }
                });
    }

    /**
     * Single-choice bottom dialog over mListSelect. A tap only marks a pending choice; the confirm
     * button stores mSelectedNewSpaceId and writes the name to the screen.
     */
    private void handleSelectSpace() {
        View dialogView = mLayoutInflater.inflate(R.layout.dialog_select, null);
        ImageView closeImageView = (ImageView) dialogView.findViewById(R.id.close);
        RecyclerView rvOrg = (RecyclerView) dialogView.findViewById(R.id.rv_org);
        CommonButton confirmTextView = (CommonButton) dialogView.findViewById(R.id.tv_ok);
        TextView lableView = (TextView) dialogView.findViewById(R.id.tv_title);
        lableView.setText("选择新空间");
        // Confirm starts enabled only if a new space was already confirmed earlier.
        confirmTextView.setEnable(!strIsEmpty(mSelectedNewSpaceId));
        ImageView iv = (ImageView) dialogView.findViewById(R.id.iv);
        // watermarkStatus 0 overlays the stored user name and the phone text from index 7 on as a
        // 300 by 500 watermark.
        int status = ShareUtils.getInt("watermarkStatus");
        if (status == 0) {
            String userName = ShareUtils.getString("userName");
            String namePrefix = userName + " ";
            String userPhone = ShareUtils.getString("userPhone");
            String water = namePrefix + userPhone.substring(7);
            iv.setImageDrawable(WaterMarkUtil.getMarkTextBitmapDrawable(this, water, 300, 500));
        }

        // mListSelect is shared across openings, so the flags are reset to match the confirmed id,
        // dropping any choice left unconfirmed last time.
        for (int j = 0; j < mListSelect.size(); j++) {
            mListSelect.get(j).setSelect(false);
            if (mSelectedNewSpaceId.equals(mListSelect.get(j).getId())) {
                mListSelect.get(j).setSelect(true);
            }
        }

        closeImageView.setOnClickListener(view -> dismissBottomDialog());

        // One-element arrays hold the pending choice because the lambdas below can only capture
        // effectively final locals.
        final String[] pendingId = {mSelectedNewSpaceId};
        final String[] pendingName = {mSelectedNewSpaceName};
        rvOrg.setLayoutManager(new LinearLayoutManager(this));
        CommonSelectAdapter commonSelectAdapter = new CommonSelectAdapter(R.layout.item_select_common, mListSelect);
        rvOrg.setAdapter(commonSelectAdapter);

        commonSelectAdapter.setOnItemClickListener((adapter, view, position) -> {
            for (int j = 0; j < mListSelect.size(); j++) {
                if (position == j) {
                    // Tapping the selected row clears the choice and disables confirm; tapping
                    // another row selects it and unselects all the rest.
                    if (mListSelect.get(j).isSelect()) {
                        mListSelect.get(j).setSelect(false);
                        pendingId[0] = "";
                        pendingName[0] = "";
                        confirmTextView.setEnable(false);
                    } else {
                        mListSelect.get(j).setSelect(true);
                        pendingId[0] = mListSelect.get(position).getId();
                        pendingName[0] = mListSelect.get(position).getName();
                        confirmTextView.setEnable(true);
                    }
                } else {
                    mListSelect.get(j).setSelect(false);
                }
            }
            commonSelectAdapter.setNewData(mListSelect);
        });

        confirmTextView.setOnClickListener(view -> {
            // Rejects the origin space by id and leaves the dialog open.
            if (mEquipInfo.getSpaceId().equals(pendingId[0])) {
                showInfo("新空间不可与原空间相同！");
            } else {
                mSelectedNewSpaceId = pendingId[0];
                mSelectedNewSpaceName = pendingName[0];
                mTvNewSpace.setText(mSelectedNewSpaceName);
                dismissBottomDialog();
            }
        });

        showBottomDialog(dialogView);
    }

    /**
     * Single-choice dialog over mEquipStateList; taps only move selectStateIndex, and confirm
     * writes the label and mSelectedEquipState as index + 1.
     */
    private void handleSelectState() {
        View dialogView = mLayoutInflater.inflate(R.layout.dialog_select_common_state, null);
        ImageView closeImageView = (ImageView) dialogView.findViewById(R.id.close);
        RecyclerView rvEquipState = (RecyclerView) dialogView.findViewById(R.id.rv_equip_state);
        ImageView iv = (ImageView) dialogView.findViewById(R.id.iv);
        TextView confirmView = (TextView) dialogView.findViewById(R.id.tv_ok);
        int status = ShareUtils.getInt("watermarkStatus");
        if (status == 0) {
            String userName = ShareUtils.getString("userName");
            String namePrefix = userName + " ";
            String userPhone = ShareUtils.getString("userPhone");
            String water = namePrefix + userPhone.substring(7);
            iv.setImageDrawable(WaterMarkUtil.getMarkTextBitmapDrawable(this, water, 300, 500));
        }
        closeImageView.setOnClickListener(view -> dismissBottomDialog());
        rvEquipState.setLayoutManager(new LinearLayoutManager(this));

        SelectCommonStateAdapter selectStateAdapter = new SelectCommonStateAdapter(R.layout.item_select_common_state, mEquipStateList);
        // State 2 becomes row 1; with no state chosen this passes -1.
        selectStateAdapter.setSelectedIndex(mSelectedEquipState - 1);
        // start from the state currently shown as selected
        if (mSelectedEquipState > 0) {
            selectStateIndex = mSelectedEquipState - 1;
        }
        rvEquipState.setAdapter(selectStateAdapter);

        selectStateAdapter.setOnItemClickListener((adapter, view, position) -> {
            selectStateIndex = position;
            selectStateAdapter.setSelectedIndex(position);
            selectStateAdapter.notifyDataSetChanged();
        });

        confirmView.setOnClickListener(view -> {
            // Confirming without a tap uses the previous selectStateIndex, which is 0 the first
            // time.
            mTvState.setText(mEquipStateList.get(selectStateIndex));
            mSelectedEquipState = selectStateIndex + 1;
            dismissBottomDialog();

        });

        showBottomDialog(dialogView);
    }

}
