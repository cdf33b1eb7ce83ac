/*
 * Lists the equipment of one space page by page, either bound or not yet bound depending on the
 * isBind argument, and lets the user pick items for batch work. initData first asks the server for
 * the space's duty persons and only then calls refreshData, so isDutyPerson and the
 * batch-selection button are settled before the first page is drawn. Every request, batch action
 * and selection check works on the one shared mList, whose items carry their own select flags.
 * mPage, mIsMultiple, isSelectAll and spacePartId tie paging, menus and handlers together. Batch
 * actions post to the server and then reload from page one, open another screen with the chosen
 * items, or return the selection to the calling activity through the sure button that showMultiple
 * reveals in reelect mode.
 */
package com.valdario.space.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.valdario.common.base.BaseFragment;
import com.valdario.common.bean.DutyPersonBean;
import com.valdario.common.bean.EquipListBean;
import com.valdario.common.net.EntityObject;
import com.valdario.common.net.PageBean;
import com.valdario.common.net.ReqObserver;
import com.valdario.common.net.ReqUtils;
import com.valdario.common.net.RxSchedulers;
import com.valdario.common.utils.CodeUtils;
import com.valdario.common.utils.ShareUtils;
import com.valdario.common.utils.ToastUtils;
import com.valdario.common.utils.YJUtils;
import com.valdario.common.view.CommonButton;
import com.valdario.common.view.PLEditText;
import com.valdario.space.R;
import com.valdario.space.R2;
import com.valdario.space.adapter.SelectEquipStateAdapter;
import com.valdario.space.adapter.SpaceEquipAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SpaceEquipBindFragment extends BaseFragment {

    TextView mTvUnbindCounts;
    SmartRefreshLayout mRefreshLayout;
    RecyclerView mRv;
    RelativeLayout rlTop;
    CardView mCd;
    TextView mCk;
    TextView tvBatchSelection;
    /**
     * Flipped by the batch-selection button and reset by cancelMultiple. While true, item clicks
     * only recompute the select-all icon instead of opening the details screen.
     */
    public boolean mIsMultiple = false;

    private String mSpaceId, mSpaceName;
    /**
     * Created once in initRv and handed by reference to every adapter, so items appended here show
     * after notifyDataSetChanged. Page one clears it, and each batch action reads the items'
     * select flags from it.
     */
    private List<EquipListBean> mList;
    private SpaceEquipAdapter mSpaceEquipAdapter;

    /**
     * typeId is sent unchanged as the typeId filter on every page request; both strings start
     * empty, not null.
     */
    public String typeId = "", selectName = "";
    /**
     * An empty string means no partition is chosen. changeMenuStatue then hides the partition
     * actions, and the sure button refuses when isChangeSubarea is set. The value is also sent as
     * partId with every request and passed to the adapter.
     */
    public String spacePartId = "";
    public String spacePartName = "";
    /**
     * Tracks whether every loaded item is selected and picks the icon drawn on mCk. It is
     * recomputed after each check and reset to false when a non-empty page arrives in
     * multi-select.
     */
    private boolean isSelectAll = false;
    /**
     * When true, showMultiple hides the action scroll row and shows tvSure in its place. The flag
     * is also passed to the adapter on every loaded page.
     */
    public boolean isReelectEquip = false;
    @BindView(R2.id.tv_sure)
    CommonButton tvSure;

    /**
     * Kept as a string. It is sent raw as the equipStatus filter and parsed minus one as
     * fragmentType, so it must hold a number or parseInt throws.
     */
    private String equipStatus;
    public boolean isChangeSubarea;
    /**
     * Selects the bound-list endpoint over the unbound one. It also hides rlTop and is sent as
     * bindType 1 (bound) or 0 to the details screen.
     */
    public boolean mIsSelectedBinded;

    @BindView(R2.id.tv_consume)
    TextView tvConsume;
    @BindView(R2.id.tv_change_state)
    TextView tvChangeState;
    @BindView(R2.id.tv_allot)
    TextView tvAllot;
    @BindView(R2.id.tv_out)
    TextView tvOut;
    @BindView(R2.id.tv_change_subarea)
    TextView tvChangeSubarea;

    @BindView(R2.id.horizontalScrollView)
    HorizontalScrollView horizontalScrollView;
    /**
     * Read once from shared preferences when the fragment is built. getDutyPerson hides batch
     * selection only when both this and isDutyPerson are false.
     */
    private boolean mHasSpaceEquipmentEdtPermission = ShareUtils.getIBoolean("mHasSpaceEquipmentEdtPermission", false);
    private boolean isDutyPerson = false;
    private List<DutyPersonBean> mDutyPersonBeans;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_space_equip_bind;
    }

    @Override
    protected void initView(View rootView) {
        // The arguments bundle must be present, and equipStatus must be numeric, because initRv
        // parses it right after.
        Bundle arguments = getArguments();
        mSpaceId = arguments.getString("spaceId");
        mSpaceName = arguments.getString("spaceName");
        equipStatus = arguments.getString("equipStatus");
        isReelectEquip = arguments.getBoolean("reelectEquip", false);
        isChangeSubarea = arguments.getBoolean("changeSubarea", false);
        mIsSelectedBinded = arguments.getBoolean("isBind", false);
        rlTop = rootView.findViewById(R.id.rl_top);
        tvBatchSelection = rootView.findViewById(R.id.tv_batch_selection);
        mTvUnbindCounts = rootView.findViewById(R.id.tv_unbind_counts);
        mRefreshLayout = rootView.findViewById(R.id.refresh_layout);
        mRv = rootView.findViewById(R.id.rv);
        mCd = rootView.findViewById(R.id.cd);
        mCk = rootView.findViewById(R.id.ck);

        // The top bar with the batch button and unbound counter is only shown for the unbound
        // list.
        rlTop.setVisibility(mIsSelectedBinded ? View.GONE : View.VISIBLE);

        // Must run after the views above are found, because it attaches the adapter to mRv.
        initRv();
    }


    /**
     * Builds the first adapter over the still empty mList. The unbound list keeps this adapter for
     * its lifetime, while getSpaceBindedEquip replaces it on each first page.
     */
    private void initRv() {
        mRv.setLayoutManager(new LinearLayoutManager(mContext));
        mSpaceEquipAdapter = new SpaceEquipAdapter(mContext, 1, mSpaceName, mIsMultiple);
        mList = new ArrayList<>();
        mSpaceEquipAdapter.setData(mList);
        // fragmentType is the status minus one, so equipStatus "1" gives 0 and "3" gives 2.
        mSpaceEquipAdapter.setFragmentType(Integer.parseInt(equipStatus) - 1);
        mSpaceEquipAdapter.setPartId(spacePartId);
        mSpaceEquipAdapter.setOnItemClickListener(new SpaceEquipAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // In multi-select a click only rescans every item's flag. For example, three items
                // with two selected leave isSelectAll false and the normal checkbox icon.
                if (mIsMultiple) {
                    isSelectAll = true;
                    for (int i = 0; i < mList.size(); i++) {
                        if (!mList.get(i).isSelect())
                            isSelectAll = false;
                    }
                    YJUtils.setTextViewDrawable(mCk, isSelectAll ? R.mipmap.checkbox_pressed : R.mipmap.checkbox_normal, 0);
                } else {
                    // Outside multi-select the clicked item is sent whole to the details screen,
                    // along with the space, partition and duty-person flag.
                    EquipListBean equipData = mList.get(position);
                    Bundle bundle = new Bundle();
                    bundle.putInt("bindType", mIsSelectedBinded ? 1 : 0);
                    bundle.putInt("fragmentType", Integer.parseInt(equipStatus) - 1);
                    bundle.putInt("state", 1);
                    bundle.putString("mSpaceName", mSpaceName);
                    bundle.putString("partName", spacePartName);
                    bundle.putString("partId", spacePartId);
                    bundle.putSerializable("equipData", equipData);
                    bundle.putString("showBot", "showBot");
                    bundle.putBoolean("isDutyPerson", isDutyPerson);
                    skipActivity("/space/SpaceEquipDetailsActivity", bundle);
                }
            }

            @Override
            public void onCheck(int position) {
                // Same rescan as a multi-select click, so the select-all icon follows single
                // checks in either mode.
                isSelectAll = true;
                for (int i = 0; i < mList.size(); i++) {
                    if (!mList.get(i).isSelect())
                        isSelectAll = false;
                }
                YJUtils.setTextViewDrawable(mCk, isSelectAll ? R.mipmap.checkbox_pressed : R.mipmap.checkbox_normal, 0);
            }
        });
        mRv.setAdapter(mSpaceEquipAdapter);

    }

    @Override
    protected void initEvent() {
        // Pull-to-refresh goes through refreshData, which resets mPage so the reply replaces the
        // list.
        mRefreshLayout.setOnRefreshListener(refreshLayout -> {
            refreshData();
        });

        // Load-more calls the fetch directly without resetting mPage; the fetch itself increments
        // it to ask for the next page.
        mRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            if (mIsSelectedBinded){
                getSpaceBindedEquip();
            }else{
                getSpaceUnbindEquip();
            }
        });

        tvBatchSelection.setOnClickListener(v -> {
            // On an empty list showMultiple returns at once, so only the label changes.
            mIsMultiple = !mIsMultiple;
            tvBatchSelection.setText(mIsMultiple ? "取消选择" : "批量选择");
            showMultiple();
        });

        tvSure.setOnClickListener(v -> {
            // Changing the subarea needs a partition filter first, so that every selected item
            // belongs to the same partition.
            if (spacePartId.equals("") && isChangeSubarea){
                showInfo("请先筛选出相同分区装备！");
                return;
            }

            // Gathers the selected items and writes mSpaceName into each one. These are the same
            // objects held in mList, not copies.
            List<EquipListBean> list = new ArrayList<>();
            for (int i = 0; i < mList.size(); i++) {
                if (mList.get(i).isSelect()) {
                    mList.get(i).setSpaceName(mSpaceName);
                    list.add(mList.get(i));
                }
            }
            if (list.size() == 0) {
                showInfo("请先勾选装备！");
                return;
            }

            // Returns the selection, fragmentType and partition to the calling activity with
            // RESULT_OK, then closes it.
            Intent intent = new Intent();//创建Intent对象
            Bundle bundle = new Bundle();//创建Bundle对象
            bundle.putSerializable("list", (Serializable) list);
            bundle.putInt("fragmentType", Integer.parseInt(equipStatus) - 1);
            bundle.putSerializable("spacePartName", spacePartName);
            bundle.putSerializable("spacePartId", spacePartId);
            intent.putExtras(bundle);//把Bundle塞入Intent里面
            getActivity().setResult(Activity.RESULT_OK, intent);
            closeActivity();
        });

        mCk.setOnClickListener(v -> {
            // Applies the toggled state to every loaded item, including rows not on screen, then
            // redraws the whole list.
            isSelectAll = !isSelectAll;
            for (int i = 0; i < mList.size(); i++) {
                mList.get(i).setSelect(isSelectAll);
            }
            YJUtils.setTextViewDrawable(mCk, isSelectAll ? R.mipmap.checkbox_pressed : R.mipmap.checkbox_normal, 0);
            mSpaceEquipAdapter.notifyDataSetChanged();
        });

        tvConsume.setOnClickListener(v -> handleConsume());
        tvChangeState.setOnClickListener(v -> handleChangeState());
        tvAllot.setOnClickListener(v -> handleAllot());

        // Moving items out needs no partition; the selected list is only handed to the
        // multiple-out screen.
        tvOut.setOnClickListener(v -> {
            List<EquipListBean> list = new ArrayList<>();
            for (int i = 0; i < mList.size(); i++) {
                if (mList.get(i).isSelect()) {
                    mList.get(i).setSpaceName(mSpaceName);
                    list.add(mList.get(i));
                }
            }
            if (list.size() == 0) {
                showInfo("请先勾选装备！");
                return;
            }

            Bundle bundle = new Bundle();
            bundle.putSerializable("list", (Serializable) list);
            bundle.putInt("fragmentType", Integer.parseInt(equipStatus) - 1);
            skipActivity("/space/SpaceEquipOutMultipleActivity", bundle);
        });

        // Opens the batch subarea screen with the selection plus the current partition and space,
        // so that screen knows where the items come from.
        tvChangeSubarea.setOnClickListener(v -> {
            List<EquipListBean> list = new ArrayList<>();
            for (int i = 0; i < mList.size(); i++) {
                if (mList.get(i).isSelect()) {
                    mList.get(i).setSpaceName(mSpaceName);
                    list.add(mList.get(i));
                }
            }
            if (list.size() == 0) {
                showInfo("请先勾选装备！");
                return;
            }

            Bundle bundle = new Bundle();//创建Bundle对象
            bundle.putSerializable("list", (Serializable) list);
            bundle.putSerializable("spacePartId", spacePartId);
            bundle.putSerializable("spacePartName", spacePartName);
            bundle.putString("spaceId", mSpaceId);
            bundle.putInt("fragmentType", Integer.parseInt(equipStatus) - 1);
            skipActivity("/space/UnBindBatchChangeSubareaActivity", bundle);
        });
    }

    /**
     * 取消多选
     */
    public void cancelMultiple() {
        // Also called after a successful consume or state change, before refreshData. It leaves
        // multi-select and clears every item's selection through showMultiple.
        mIsMultiple = false;
        tvBatchSelection.setText("批量选择");
        tvBatchSelection.setTextColor(Color.parseColor("#666666"));
        showMultiple();
    }

    /**
     * 消耗
     */
    private void handleConsume() {
        // Stops at the first selected item, since only existence matters before opening the
        // dialog.
        boolean located = false;
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).isSelect()) {
                located = true;
                break;
            }
        }
        if (!located) {
            showInfo("请先选择装备！");
            return;
        }

        // Each call inflates a fresh dialog view, so its buttons start in the layout's default
        // look.
        View view = mLayoutInflater.inflate(R.layout.dialog_space_scan_info_binded_consume, null);
        ImageView close = view.findViewById(R.id.close);
        TextView tvOne = view.findViewById(R.id.tv_one);
        TextView tvTwo = view.findViewById(R.id.tv_two);
        EditText et = view.findViewById(R.id.et_reason);
        TextView tv_left_btn = view.findViewById(R.id.tv_left_btn);
        TextView tv_right_btn = view.findViewById(R.id.tv_right_btn);

        // Reset on every opening so the first option is the default, matching the freshly inflated
        // view.
        mConsumeType = 0;
        tvOne.setOnClickListener(view1 -> {
            tvOne.setTextColor(Color.parseColor("#2B55A2"));
            tvTwo.setTextColor(Color.parseColor("#333333"));
            tvOne.setBackgroundResource(R.drawable.blue_line_white_4);
            tvTwo.setBackgroundResource(R.drawable.gray_4_radius_solid);
            mConsumeType = 0;
        });

        tvTwo.setOnClickListener(view2 -> {
            tvTwo.setTextColor(Color.parseColor("#2B55A2"));
            tvOne.setTextColor(Color.parseColor("#333333"));
            tvOne.setBackgroundResource(R.drawable.gray_4_radius_solid);
            tvTwo.setBackgroundResource(R.drawable.blue_line_white_4);
            mConsumeType = 1;
        });

        tv_left_btn.setOnClickListener(view3 -> {
            dismissBottomDialog();
        });

        // Confirm sends the trimmed reason text. The dialog stays open until the request succeeds.
        tv_right_btn.setOnClickListener(view4 -> {
            handleEquipConsume(et.getText().toString().trim());
        });
        close.setOnClickListener(view5 -> {
            dismissBottomDialog();
        });

        showBottomDialog(view);
    }

    /**
     * 0 for the first option and 1 for the second; the request adds one.
     */
    private int mConsumeType;

    /**
     * Sends the bind ids of all selected items in one request. On success it dismisses the dialog,
     * leaves multi-select and reloads page one. On a non-success status it only shows the server
     * message.
     */
    private void handleEquipConsume(String remark) {
        List<String> bindIds = new ArrayList<>();
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).isSelect()) {
                bindIds.add(mList.get(i).getBandId());
            }
        }

        Map<String, Object> params = new HashMap<>();
        params.put("bindingId", bindIds);//绑定关系ID
        params.put("remark", remark);//    备注/消耗原因
        // The first option is sent as type 1 and the second as type 2.
        params.put("type", mConsumeType + 1);//消耗类型
        params.put("partId", spacePartId);//分区ID

        ReqUtils.getService().consumeEquips(params)//批量消耗
                .compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<Object>>() {
                    @Override
                    public void onSuccess(EntityObject<Object> response) {
                        if (CodeUtils.isSuccess(response.getStatus())) {
                            ToastUtils.showSuccess("操作成功");
                            dismissBottomDialog();
                            cancelMultiple();
                            refreshData();
                        } else {
                            ToastUtils.showError(response.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {

                    }
                });
    }

    /**
     * 修改设备状态
     */
    private void handleChangeState() {
        boolean located = false;
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).isSelect()) {
                located = true;
                break;
            }
        }
        if (!located) {
            showInfo("请先选择装备！");
            return;
        }

        View view = mLayoutInflater.inflate(R.layout.dialog_space_scan_info_binded_change_state, null);
        ImageView close = view.findViewById(R.id.close);
        RecyclerView rvState = view.findViewById(R.id.rv_state);
        CheckBox cb = view.findViewById(R.id.cb);

        LinearLayout llOutRecord = view.findViewById(R.id.ll_out_record);
        PLEditText et = view.findViewById(R.id.et_out_record);

        TextView tv_left_btn = view.findViewById(R.id.tv_left_btn);
        TextView tv_right_btn = view.findViewById(R.id.tv_right_btn);

        // Both values are reset on every opening so an earlier dialog's choice does not carry
        // over.
        mIsRecord = false;
        mChangeStatusSelectedIndex = 0;
        rvState.setLayoutManager(new LinearLayoutManager(getActivity()));
        SelectEquipStateAdapter stateAdapter = new SelectEquipStateAdapter(getActivity());
        // The order of these labels sets the status codes sent later: index 0 gives 1, 1 gives 2,
        // 2 gives 3.
        List<String> list = new ArrayList<>();
        list.add("正常");
        list.add("故障维修");
        list.add("借用");

        stateAdapter.setData(list);
        stateAdapter.setSelectedIndex(mChangeStatusSelectedIndex);
        stateAdapter.setOnItemClickListener(position -> {
            mChangeStatusSelectedIndex = position;
            stateAdapter.setSelectedIndex(position);
            stateAdapter.notifyDataSetChanged();
        });
        rvState.setAdapter(stateAdapter);

        close.setOnClickListener(view5 -> {
            dismissBottomDialog();
        });
        // The checkbox sets whether a record is generated and shows or hides the remark field. The
        // remark text is read on confirm either way.
        cb.setOnCheckedChangeListener((compoundButton, b) -> {
            mIsRecord = b;
            llOutRecord.setVisibility(mIsRecord ? View.VISIBLE : View.GONE);
        });

        tv_left_btn.setOnClickListener(view3 -> {
            dismissBottomDialog();
        });

        tv_right_btn.setOnClickListener(view4 -> {
            changeState(et.getText().toString().trim());
        });
        showBottomDialog(view);
    }

    private int mChangeStatusSelectedIndex;//选中的状态下标
    private boolean mIsRecord;//是否生成记录

    /**
     * 改变设备状态
     */
    private void changeState(String remark) {
        // Collects the bind ids of every selected item. It sends them with the chosen status, the
        // record flag and the partition in one request.
        List<String> bindIds = new ArrayList<>();
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).isSelect()) {
                bindIds.add(mList.get(i).getBandId());
            }
        }

        Map<String, Object> params = new HashMap<>();
        params.put("bindingId", bindIds);//绑定关系ID
        params.put("generateRecord", mIsRecord);//是否生成记录
        params.put("remark", remark);//    备注
        // Picking the second label, index 1, sends status 2.
        params.put("status", mChangeStatusSelectedIndex + 1);
        params.put("partId", spacePartId);//分区ID

        ReqUtils.getService().changeEquipsStatus(params)//修改设备状态
                .compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<Object>>() {
                    @Override
                    public void onSuccess(EntityObject<Object> response) {
                        // On success it clears multi-select first, then closes the dialog and
                        // reloads page one. A failing status keeps the dialog open and shows the
                        // message.
                        if (CodeUtils.isSuccess(response.getStatus())) {
                            cancelMultiple();
                            ToastUtils.showSuccess("更改状态成功");
                            dismissBottomDialog();
                            refreshData();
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
     * 调拨
     */
    private void handleAllot() {
        // Unlike consume and change state, allotting posts nothing here. It passes the selected
        // bind ids and partition to the allot screen and leaves the list as it is.
        boolean located = false;
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).isSelect()) {
                located = true;
                break;
            }
        }
        if (!located) {
            showInfo("请先选择装备！");
            return;
        }
        List<String> bindIds = new ArrayList<>();
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).isSelect()) {
                bindIds.add(mList.get(i).getBandId());
            }
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("bindingIds", (Serializable) bindIds);
        bundle.putString("partId", spacePartId);
        skipActivity("/equipment/ScanInfoBindedAllotActivity", bundle);


    }

    /**
     * Does nothing on an empty list. Leaving multi-select clears every item's flag and the
     * select-all icon. In reelect mode the action row is swapped for the sure button. Last, the
     * menu and the adapter's multi-select mode are updated and every row is redrawn.
     */
    public void showMultiple() {
        if (mList.size() == 0) return;

        mCd.setVisibility(mIsMultiple ? View.VISIBLE : View.GONE);
        if (!mIsMultiple) {
            isSelectAll = false;
            YJUtils.setTextViewDrawable(mCk, R.mipmap.checkbox_normal, 0);
            for (int i = 0; i < mList.size(); i++) {
                mList.get(i).setSelect(false);
            }
        }
        if (isReelectEquip) {
            horizontalScrollView.setVisibility(View.GONE);
            tvSure.setVisibility(View.VISIBLE);
        }
        changeMenuStatue();
        mSpaceEquipAdapter.setMultiple(mIsMultiple);
        mSpaceEquipAdapter.notifyDataSetChanged();
    }

    /**
     * Acts only while multi-select is on; otherwise the button visibility stays as it was. With no
     * partition, the four partition actions are hidden; tvOut is never touched here.
     */
    private void changeMenuStatue() {
        if (mIsMultiple) {
            if (spacePartId.equals("")) {
                tvChangeState.setVisibility(View.GONE);
                tvConsume.setVisibility(View.GONE);
                tvAllot.setVisibility(View.GONE);
                tvChangeSubarea.setVisibility(View.GONE);
            } else {
                tvChangeSubarea.setVisibility(View.VISIBLE);
                tvChangeState.setVisibility(View.VISIBLE);
                tvConsume.setVisibility(View.VISIBLE);
                tvAllot.setVisibility(View.VISIBLE);
                tvChangeSubarea.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void initData() {
        // Starts the load chain: the duty-person lookup runs first and it triggers the first list
        // page.
        getDutyPerson();
    }

    /**
     * Matches the logged-in user id from shared preferences against each duty person's id. The
     * first match sets isDutyPerson.
     */
    private void getDutyPerson() {
        ReqUtils.getService().selectSpaceDuty(mSpaceId)//根据空间ID 获取负责人信息
                .compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<List<DutyPersonBean>>>() {
                    @Override
                    public void onSuccess(EntityObject<List<DutyPersonBean>> response) {
                        boolean success = CodeUtils.isSuccess(response.getStatus());
                        if (success) {
                            mDutyPersonBeans = response.getData();
                            if (response.getData() != null && response.getData().size() > 0) {
                                String userId = ShareUtils.getString("userId");
                                for (int i = 0; i < response.getData().size(); i++) {
                                    if (userId.equals(mDutyPersonBeans.get(i).getId())) {
                                        isDutyPerson = true;
                                        break;
                                    }
                                }
                            }

                            // The batch-selection button stays only for users with the edit
                            // permission or who are duty persons of this space.
                            if (!mHasSpaceEquipmentEdtPermission && !isDutyPerson) {
                                tvBatchSelection.setVisibility(View.GONE);
                            }
                        }
                        // Refreshes in both the success and failure paths, so the list loads even
                        // if the lookup fails. By this point isDutyPerson has its final value for
                        // the adapter.
                        refreshData();
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        refreshData();
                    }
                });
    }

    /**
     * Sets mPage to 0 because each fetch increments before sending. The request then asks for page
     * 1, and the reply clears the list.
     */
    public void refreshData() {
        mPage = 0;
        if (mIsSelectedBinded){
            getSpaceBindedEquip();
        }else{
            getSpaceUnbindEquip();
        }
    }
    /**
     * 获取空间未绑定设备列表
     */
    private void getSpaceUnbindEquip() {
        // Increments before building the request. For example, after a refresh the first call
        // sends pageNo 1 and a load-more sends 2.
        mPage++;
        Map<String, Object> params = new HashMap<>();
        params.put("pageNo", mPage);//     当前页
        params.put("pageSize", mPageSize);//         每页数量
        params.put("spaceId", mSpaceId);//          空间ID
        params.put("unbound", mIsSelectedBinded ? "0" : "1");//         是否查询未绑定设备
        params.put("equipStatus", equipStatus);//                  设备状态
        params.put("typeId", typeId);
        params.put("partId", spacePartId);//分区ID
        ReqUtils.getService().getSpaceEquipList(params)//获取待安装空间装备列表
                .compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<PageBean<EquipListBean>>>() {
                    @Override
                    public void onSuccess(EntityObject<PageBean<EquipListBean>> response) {
                        // Both are finished because this one callback serves pull-to-refresh and
                        // load-more alike.
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();
                        int status = response.getStatus();
                        if (CodeUtils.isSuccess(status)) {
                            List<EquipListBean> record = response.getData().getRecords();
                            // Only the first page replaces the list and updates the empty view and
                            // counter.
                            if (mPage == 1) {
                                mList.clear();
                                if (record.isEmpty()) {
                                    setCentreViewShow(R.drawable.ic_common_empty, "抱歉~ 没有内容");
                                    isSelectAll = false;
                                    YJUtils.setTextViewDrawable(mCk, R.mipmap.checkbox_normal, 0);
                                    mCd.setVisibility(View.GONE);
                                    mTvUnbindCounts.setVisibility(View.GONE);
                                } else {
                                    setCentreViewDismiss();
                                    // The unbound count is read from the first record. A count of
                                    // 5 shows "剩余5个装备未绑定", while 0 hides the counter.
                                    int pendingInstall = record.get(0).getUnInstallCount();
                                    mTvUnbindCounts.setText(String.format("剩余%d个装备未绑定", pendingInstall));
                                    mTvUnbindCounts.setVisibility(pendingInstall == 0 ? View.GONE : View.VISIBLE);
                                }
                            }
                            // Newly appended items are unselected, so in multi-select any
                            // non-empty page drops the select-all state.
                            if (!record.isEmpty() && mIsMultiple) {
                                isSelectAll = false;
                                YJUtils.setTextViewDrawable(mCk, R.mipmap.checkbox_normal, 0);
                                mCd.setVisibility(View.VISIBLE);
                            }
                            mList.addAll(record);
                            // The flags are pushed again on every page so the adapter gets the
                            // latest isDutyPerson and spacePartId.
                            mSpaceEquipAdapter.setBindStatus(mIsSelectedBinded);
                            mSpaceEquipAdapter.setDutyPerson(isDutyPerson);
                            mSpaceEquipAdapter.setReelectEquip(isReelectEquip);
                            mSpaceEquipAdapter.setPartId(spacePartId);
                            mSpaceEquipAdapter.notifyDataSetChanged();
                            changeMenuStatue();
                        } else if (status == 99) {
                            mTvUnbindCounts.setVisibility(View.GONE);
                            showError(response.getMessage());
                            mList.clear();
                            mSpaceEquipAdapter.notifyDataSetChanged();
                        } else {
                            showError(response.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();
                        // Undoes the increment, so the next load-more asks for the same page
                        // again. If page 2 fails, mPage falls back to 1 and the retry sends 2.
                        mPage--;
                    }
                });
    }

    /**
     * 获取空间已绑定设备列表
     */

    public void getSpaceBindedEquip() {
        // Uses the same paging as the unbound fetch; refreshData makes this send pageNo 1.
        mPage++;
        Map<String, Object> params = new HashMap<>();
        params.put("pageNo", mPage);//     当前页
        params.put("pageSize", mPageSize);//         每页数量
        params.put("spaceId", mSpaceId);//          空间ID
        params.put("unbound", mIsSelectedBinded ? "0" : "1");//         是否查询未绑定设备
        params.put("equipStatus", equipStatus);//                  设备状态
        params.put("typeId", typeId);//                  设备类型id
        params.put("partId", spacePartId);//分区ID

        ReqUtils.getService().getSpaceBindedList(params)//获取空间已绑定设备列表
                .compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<PageBean<EquipListBean>>>() {
                    @Override
                    public void onSuccess(EntityObject<PageBean<EquipListBean>> response) {
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();
                        int status = response.getStatus();
                        if (CodeUtils.isSuccess(status)) {
                            List<EquipListBean> record = response.getData().getRecords();
                            if (mPage == 1) {
                                mList.clear();
                                if (record.isEmpty()) {
                                    setCentreViewShow(R.drawable.ic_common_empty, "抱歉~ 没有内容");
                                } else {
                                    setCentreViewDismiss();
                                }
                            }
                            mList.addAll(record);
                            // Later pages go into mList, which the current adapter already holds,
                            // so a notify is enough and the adapter is kept.
                            if (mPage > 1) {
                                mSpaceEquipAdapter.notifyDataSetChanged();
                                changeMenuStatue();
                                return;
                            }

                            // A new adapter is built on the first page and bound to the whole mList.
                            // Its item click always opens the details screen, whether or not
                            // multi-select is on.
                            mSpaceEquipAdapter = new SpaceEquipAdapter(mContext, 1, mSpaceName, mIsMultiple);
                            // The new adapter gets the same flags and data as the unbound path, so
                            // setting them all here keeps both lists alike.
                            mSpaceEquipAdapter.setBindStatus(mIsSelectedBinded);
                            mSpaceEquipAdapter.setDutyPerson(isDutyPerson);
                            mSpaceEquipAdapter.setReelectEquip(isReelectEquip);
                            mSpaceEquipAdapter.setData(mList);
                            mSpaceEquipAdapter.setFragmentType(Integer.parseInt(equipStatus) - 1);
                            mSpaceEquipAdapter.setPartId(spacePartId);
                            mSpaceEquipAdapter.setOnItemClickListener(new SpaceEquipAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(int position) {
                                    EquipListBean equipData = mList.get(position);
                                    Bundle bundle = new Bundle();
                                    bundle.putInt("bindType", mIsSelectedBinded ? 1 : 0);
                                    bundle.putInt("fragmentType", Integer.parseInt(equipStatus) - 1);
                                    bundle.putSerializable("equipData", equipData);
                                    bundle.putString("mSpaceName", mSpaceName);
                                    bundle.putString("showBot", "showBot");
                                    bundle.putBoolean("isDutyPerson", isDutyPerson);
                                    bundle.putString("partName", spacePartName);
                                    bundle.putString("partId", spacePartId);
                                    skipActivity("/space/SpaceEquipDetailsActivity", bundle);
                                }

                                @Override
                                public void onCheck(int position) {
                                    isSelectAll = true;
                                    for (int i = 0; i < mList.size(); i++) {
                                        if (!mList.get(i).isSelect())
                                            isSelectAll = false;
                                    }
                                    YJUtils.setTextViewDrawable(mCk, isSelectAll ? R.mipmap.checkbox_pressed : R.mipmap.checkbox_normal, 0);
                                }
                            });
                            // Swapping the adapter makes the RecyclerView rebind from the start,
                            // so the first page shows from the top.
                            mRv.setAdapter(mSpaceEquipAdapter);
                            changeMenuStatue();
                        } else if (status == 99) {
                            showError(response.getMessage());
                            mList.clear();
                            mSpaceEquipAdapter.notifyDataSetChanged();
                        } else {
                            showError(response.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();
                        // Undoes the increment, as in the unbound fetch, so a retry asks for the
                        // page that failed.
                        mPage--;
                    }
                });

    }

}
