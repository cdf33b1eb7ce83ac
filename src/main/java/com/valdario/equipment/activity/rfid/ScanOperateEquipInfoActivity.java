/*
 * Shows the scanned labels that are already bound to equipment, lets the user check rows, and runs
 * batch actions on the checked ones. Scrapping and status change go to the server through bottom
 * dialogs, while allotment hands the binding ids to another screen. Two lists arrive in the intent
 * extras and are kept in step: mList holds the bound-item beans shown by the adapter, and
 * mLabelList holds their label codings. Each removal of a bean also removes its coding. The first
 * toolbar button either removes the checked rows or, when none are checked, opens a scan screen
 * whose result is appended to both lists. changeTitleShow rebuilds the count header and the
 * toolbar from the check flags after each change.
 */
package com.valdario.equipment.activity.rfid;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.valdario.common.adapter.SelectCommonStateAdapter;
import com.valdario.common.base.ToolbarBaseActivity;
import com.valdario.common.bean.LabelBindInfoBean;
import com.valdario.common.constant.RoutePath;
import com.valdario.common.event.ChangeScanInfoBindedItemEvent;
import com.valdario.common.net.EntityObject;
import com.valdario.common.net.ReqObserver;
import com.valdario.common.net.ReqUtils;
import com.valdario.common.net.RxSchedulers;
import com.valdario.common.utils.CodeUtils;
import com.valdario.common.utils.DisplayUtil;
import com.valdario.common.utils.ToastUtils;
import com.valdario.common.utils.YJUtils;
import com.valdario.common.view.ItemDecoration;
import com.valdario.common.view.PLEditText;
import com.valdario.equipment.R;
import com.valdario.equipment.R2;
import com.valdario.equipment.adapter.ScanBindedEquipAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = RoutePath.ScanOperateEquipInfoActivity)
public class ScanOperateEquipInfoActivity extends ToolbarBaseActivity {

    @BindView(R2.id.tv_count)
    TextView mTvCount;

    @BindView(R2.id.rv)
    RecyclerView mRv;

    @BindView(R2.id.ck)
    TextView mCk;

    @BindView(R2.id.tv_consume)
    TextView tvConsume;

    @BindView(R2.id.tv_change_state)
    TextView tvChangeState;

    @BindView(R2.id.tv_allot)
    TextView tvAllot;

    /**
     * Tracks the select-all toggle of mCk. It flips on each tap and is reset to false by
     * changeTitleShow once the list becomes empty.
     */
    private boolean isSelectAll = false;

    /**
     * Rows shown by mAdapter. Bulk removals replace this reference with a new list, so the adapter
     * must be given the new list through setNewData rather than only notified.
     */
    private List<LabelBindInfoBean> mList;
    private ScanBindedEquipAdapter mAdapter;
    /**
     * Label codings of the rows on screen, passed to the scan screen. Entries are removed by value
     * together with the matching bean.
     */
    private List<String> mLabelList;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_scan_operate_equip_info;
    }

    @Override
    protected void initView() {
        // Both serializable extras are required and are cast without checks to lists of the
        // expected element types.
        mLabelList = (List<String>) getIntent().getExtras().getSerializable("labelList");
        mList = (List<LabelBindInfoBean>) getIntent().getExtras().getSerializable("list");
        setToolBarTitle("查看装备");
        setTBRightFirstIv(R.drawable.ic_scan);
        setTBRightSecondIv(R.drawable.ic_select_equip);

        // Creates mAdapter, which initEvent later attaches its listeners to.
        initRv();
    }

    private void initRv() {
        mRv.setLayoutManager(new LinearLayoutManager(this));
        // Row spacing of 8dp, converted to pixels for the current screen density.
        mRv.addItemDecoration(new ItemDecoration(this, DisplayUtil.dip2px(this, 8)));
        mAdapter = new ScanBindedEquipAdapter(this);
        mAdapter.setData(mList);
        mRv.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
        mTvCount.setText(String.format("装备信息(%d个)", mList.size()));
    }

    @Override
    protected void onTBRightFirstBtnClick() {
        super.onTBRightFirstBtnClick();
        // Counts the checked rows to decide which of the button's two roles applies.
        int count = 0;
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).isCheck()) {
                count++;
            }
        }
        if (count > 0) {
            // 移除列表
            List<LabelBindInfoBean> uncheckedList = new ArrayList<>();
            // Builds a fresh list of unchecked rows instead of removing in place, so indices do
            // not shift during the loop. Each checked row's coding is dropped from mLabelList so
            // the two lists stay paired.
            for (int i = 0; i < mList.size(); i++) {
                if (!mList.get(i).isCheck()) {
                    uncheckedList.add(mList.get(i));
                } else {
                    mLabelList.remove(mList.get(i).getLabelCoding());
                }
            }
            mList = uncheckedList;
            mAdapter.setNewData(mList);
            changeTitleShow();
        } else {
            // With nothing checked, the button opens the scan screen with the current codings. Its
            // result comes back in onActivityResult under request code 1000.
            Bundle bundle = new Bundle();
            bundle.putSerializable("labelList", (Serializable) mLabelList);
            skipActivityForResult("/equipment/ScanEquipInfoActivity", bundle, 1000);
        }
    }

    /**
     * Applies changes sent from other screens, on the main thread. Type 1 removes every row whose
     * label id is among the event ids. Type 2 sets the event status on matching rows. Type 4
     * removes the first row that matches the first id.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeScanInfoBindedItemEvent(ChangeScanInfoBindedItemEvent itemEvent) {
        if (itemEvent.getType() == 1) {
            for (int i = 0; i < mList.size(); i++) {
                for (int j = 0; j < itemEvent.getIds().size(); j++) {
                    // On a match, the break leaves the inner loop, so the row shifted into slot i
                    // is compared from the first id again.
                    if (mList.get(i).getLabelId().equals(itemEvent.getIds().get(j))) {
                        mLabelList.remove(mList.get(i).getLabelCoding());
                        mList.remove(i);
                        mTvCount.setText(String.format("装备信息(%d)", mList.size()));
                        // the element at i is gone; recheck the one that moved into its place
                        i--;
                        break;
                    }
                }
            }
            // A single full refresh after all removals, because positions have shifted.
            mAdapter.notifyDataSetChanged();
        } else if (itemEvent.getType() == 2) {
            for (int i = 0; i < mList.size(); i++) {
                for (int j = 0; j < itemEvent.getIds().size(); j++) {
                    if (mList.get(i).getLabelId().equals(itemEvent.getIds().get(j))) {
                        mList.get(i).setStatus(itemEvent.getStatue());
                        mTvCount.setText(String.format("装备信息(%d)", mList.size()));
                    }
                }
            }
            mAdapter.notifyDataSetChanged();
        } else if (itemEvent.getType() == 3) {

        } else if (itemEvent.getType() == 4) {
            for (int i = 0; i < mList.size(); i++) {
                // Only getIds().get(0) is compared, so for this type the ids list must hold at
                // least one element.
                if (mList.get(i).getLabelId().equals(itemEvent.getIds().get(0))) {
                    mLabelList.remove(mList.get(i).getLabelCoding());
                    mList.remove(i);
                    mAdapter.notifyDataSetChanged();
                    mTvCount.setText(String.format("装备信息(%d)", mList.size()));
                    break;
                }
            }
        }
        // Recomputes the header and toolbar for every event type, including hiding the list if it
        // became empty.
        changeTitleShow();
    }

    @Override
    protected void onTBRightSecondBtnClick() {
        super.onTBRightSecondBtnClick();
        Bundle bundle = new Bundle();
        // Passes the full current list to the search screen.
        bundle.putSerializable("list", (Serializable) mList);
        skipActivity("/equipment/SearchScanInfoBindedActivity", bundle);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A returned intent may be null, for example when the scan screen is left without a
        // result; only a non-null intent is read.
        if (data != null) {
            switch (requestCode) {
                case 1000:
                    List<String> labelList = (List<String>) data.getExtras().getSerializable("labelList");
                    List<LabelBindInfoBean> equipList = (List<LabelBindInfoBean>) data.getExtras().getSerializable("list");
                    // Appends the scan result to both lists together so they stay paired. Entries
                    // are not deduplicated here.
                    mLabelList.addAll(labelList);
                    mList.addAll(equipList);
                    mAdapter.notifyDataSetChanged();
                    // Shows the RecyclerView again, because changeTitleShow hides it once the list
                    // has been emptied.
                    mRv.setVisibility(View.VISIBLE);
                    changeTitleShow();
                    break;
            }
        }
    }

    @Override
    protected void initEvent() {
        mAdapter.setOnItemClickListener(new ScanBindedEquipAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {

            }

            @Override
            public void onCheckChange(int position, boolean check) {
                // Stores the new check state on the bean, so mList is the source for every later
                // count of checked rows.
                mList.get(position).setCheck(check);
                mAdapter.notifyDataSetChanged();

                int count = 0;
                for (int i = 0; i < mList.size(); i++) {
                    if (mList.get(i).isCheck()) {
                        count++;
                    }
                }

                // Any checked row replaces the scan and search icons with the red remove text, the
                // same rule changeTitleShow applies.
                if (count > 0) {
                    setTBRightFirstText("移除列表");
                    setTBRightFirstTextColor("#FF0000");
                    setTBRightFirstIvGone();
                    setTBRightSecondIvGone();
                } else {
                    setTBRightFirstText("");
                    setTBRightFirstIv(R.drawable.ic_scan);
                    setTBRightSecondIv(R.drawable.icon_search_black);
                }
            }

            @Override
            public void onItemDelete(int position) {

            }
        });

        mCk.setOnClickListener(v -> {
            // Each tap sets all rows to the same state, overriding their individual checks.
            isSelectAll = !isSelectAll;
            for (int i = 0; i < mList.size(); i++) {
                mList.get(i).setCheck(isSelectAll);
            }
            if (isSelectAll) {
                setTBRightFirstText("移除列表");
                setTBRightFirstTextColor("#FF0000");
                setTBRightFirstIvGone();
                setTBRightSecondIvGone();
                YJUtils.setTextViewDrawable(mCk, R.mipmap.checkbox_pressed, 0);

            } else {
                setTBRightFirstText("");
                setTBRightFirstIv(R.drawable.ic_scan);
                setTBRightSecondIv(R.drawable.icon_search_black);
                YJUtils.setTextViewDrawable(mCk, R.mipmap.checkbox_normal, 0);
            }
            mAdapter.notifyDataSetChanged();
        });
    }

    /**
     * Scrap option chosen in the dialog: 0 for the first option, 1 for the second. It is sent to
     * the server plus one.
     */
    private int mConsumeType;

    private void handleConsume() {
        View view = mLayoutInflater.inflate(R.layout.dialog_scan_info_binded_consume, null);
        ImageView close = view.findViewById(R.id.close);
        TextView tvOne = view.findViewById(R.id.tv_one);
        TextView tvTwo = view.findViewById(R.id.tv_two);
        EditText etReason = view.findViewById(R.id.et_reason);
        TextView tvLeftBtn = view.findViewById(R.id.tv_left_btn);
        TextView tvRightBtn = view.findViewById(R.id.tv_right_btn);

        // Reset each time the dialog opens, so a choice from an earlier dialog does not carry
        // over.
        mConsumeType = 0;
        // The two options work as a radio pair: each click highlights one option, greys the other
        // and sets mConsumeType.
        tvOne.setOnClickListener(v -> {
            tvOne.setTextColor(Color.parseColor("#2B55A2"));
            tvTwo.setTextColor(Color.parseColor("#333333"));
            tvOne.setBackgroundResource(R.drawable.blue_line_white_4);
            tvTwo.setBackgroundResource(R.drawable.gray_4_radius_solid);
            mConsumeType = 0;
        });
        tvTwo.setOnClickListener(v -> {
            tvTwo.setTextColor(Color.parseColor("#2B55A2"));
            tvOne.setTextColor(Color.parseColor("#333333"));
            tvOne.setBackgroundResource(R.drawable.gray_4_radius_solid);
            tvTwo.setBackgroundResource(R.drawable.blue_line_white_4);
            mConsumeType = 1;
        });

        tvLeftBtn.setOnClickListener(v -> {
            dismissBottomDialog();
        });
        tvRightBtn.setOnClickListener(v -> {
            // The trimmed reason may be empty and is sent as is.
            handleEquipConsume(etReason.getText().toString().trim());
        });

        close.setOnClickListener(v -> dismissBottomDialog());

        showBottomDialog(view);
    }

    private void handleEquipConsume(String reason) {
        // Collects the bind ids of the checked rows. onClick has already ensured there is at least
        // one.
        List<String> bindIds = new ArrayList<>();
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).isCheck()) {
                bindIds.add(mList.get(i).getBindId());
            }
        }
        Map<String, Object> map = new HashMap<>();
        map.put("bindingId", bindIds);
        map.put("remark", reason);
        // Example: choosing the second option leaves mConsumeType at 1, so type 2 is sent.
        map.put("type", mConsumeType + 1);
        ReqUtils.getService().consumeEquips(map)
                .compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<Object>>() {
                    @Override
                    public void onSuccess(EntityObject<Object> response) {
                        // Only a success status in the response removes the scrapped rows.
                        // Otherwise the server message is shown and the list is left unchanged.
                        if (CodeUtils.isSuccess(response.getStatus())) {
                            // 移除列表
                            List<LabelBindInfoBean> uncheckedList = new ArrayList<>();
                            // Same rebuild as the toolbar removal: checked rows and their codings
                            // are dropped, and the new list is handed to the adapter.
                            for (int i = 0; i < mList.size(); i++) {
                                if (!mList.get(i).isCheck()) {
                                    uncheckedList.add(mList.get(i));
                                } else {
                                    mLabelList.remove(mList.get(i).getLabelCoding());
                                }
                            }
                            mList = uncheckedList;
                            mAdapter.setNewData(mList);

                            mTvCount.setText(String.format("装备信息(%d)", mList.size()));

                            ToastUtils.showSuccess("操作成功");
                            dismissBottomDialog();
                            changeTitleShow();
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
     * Derives the header text and toolbar state from the current list. Called after changes to
     * mList or to the check flags.
     */
    private void changeTitleShow() {
        int count = 0;
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).isCheck()) {
                count++;
            }
        }

        // Formatting with %s prints the int's digits, the same as %d would.
        mTvCount.setText(String.format("装备信息(%s个)", mList.size()));

        if (count > 0) {
            setTBRightFirstText("移除列表");
            setTBRightFirstTextColor("#FF0000");
            setTBRightFirstIvGone();
            setTBRightSecondIvGone();
        } else {
            setTBRightFirstText("");
            setTBRightFirstIv(R.drawable.ic_scan);
            setTBRightSecondIv(R.drawable.icon_search_black);
            // An empty list hides the RecyclerView and resets the select-all control and its icon
            // to unchecked.
            if (mList.size() == 0) {
                mTvCount.setText("装备信息");
                mRv.setVisibility(View.GONE);
                isSelectAll = false;
                YJUtils.setTextViewDrawable(mCk, R.mipmap.checkbox_normal, 0);
            }
        }
    }

    @OnClick({R2.id.tv_consume, R2.id.tv_change_state, R2.id.tv_allot})
    public void onClick(View view) {
        int id = view.getId();
        // Guards shared by all three actions: the list must not be empty and at least one row must
        // be checked.
        if (mList.isEmpty()) {
            showInfo("未扫到已绑定装备");
            return;
        }
        int count = 0;
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).isCheck()) {
                count++;
            }
        }
        if (count == 0) {
            showInfo("请勾选装备！");
            return;
        }
        if (id == R.id.tv_consume) {
            // 报废
            handleConsume();
        } else if (id == R.id.tv_change_state) {
            // 改变状态
            handleChangeState();
        } else if (id == R.id.tv_allot) {
            // 调拨
            handleAllot();
        }
    }

    /**
     * Whether the status change should also generate a record; set by the dialog's checkbox.
     */
    private boolean mIsRecord;
    /**
     * Row picked in the status dialog, 0 to 2 for its three states. The server gets it plus one.
     */
    private int mChangeStatusSelectedIndex;

    private void handleChangeState() {
        View view = mLayoutInflater.inflate(R.layout.dialog_scan_info_binded_change_state, null);
        ImageView close = view.findViewById(R.id.close);
        RecyclerView rvState = view.findViewById(R.id.rv_state);
        CheckBox cb = view.findViewById(R.id.cb);
        LinearLayout llOurRecord = view.findViewById(R.id.ll_out_record);
        PLEditText etOutRecord = view.findViewById(R.id.et_out_record);
        TextView tvLeftBtn = view.findViewById(R.id.tv_left_btn);
        TextView tvRightBtn = view.findViewById(R.id.tv_right_btn);

        // Both are reset each time the dialog opens, so the defaults are no record and the first
        // state.
        mIsRecord = false;
        mChangeStatusSelectedIndex = 0;

        List<String> stateList = new ArrayList<>();
        stateList.add("正常");
        stateList.add("故障维修");
        stateList.add("借用");

        rvState.setLayoutManager(new LinearLayoutManager(this));
        SelectCommonStateAdapter stateAdapter = new SelectCommonStateAdapter(R.layout.item_select_common_state, stateList);
        stateAdapter.setSelectedIndex(mChangeStatusSelectedIndex);
        rvState.setAdapter(stateAdapter);
        stateAdapter.setOnItemClickListener((adapter, view1, position) -> {
            mChangeStatusSelectedIndex = position;
            stateAdapter.setSelectedIndex(position);
            stateAdapter.notifyDataSetChanged();
        });

        close.setOnClickListener(v -> dismissBottomDialog());
        // The record text field is shown only while the box is checked, but its text is read on
        // confirm either way.
        cb.setOnCheckedChangeListener((buttonView, isChecked) -> {
            mIsRecord = isChecked;
            llOurRecord.setVisibility(isChecked ? View.VISIBLE : View.GONE);
        });

        tvLeftBtn.setOnClickListener(v -> dismissBottomDialog());
        tvRightBtn.setOnClickListener(v -> {
            changeState(etOutRecord.getText().toString().trim());
        });

        showBottomDialog(view);
    }

    private void changeState(String remark) {
        List<String> bindIds = new ArrayList<>();
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).isCheck()) {
                bindIds.add(mList.get(i).getBindId());
            }
        }
        Map<String, Object> map = new HashMap<>();
        map.put("bindingId", bindIds);
        map.put("generateRecord", mIsRecord);
        map.put("remark", remark);
        // Example: picking the third state gives index 2, so status 3 is sent and, on success,
        // written to each checked row.
        map.put("status", mChangeStatusSelectedIndex + 1);
        ReqUtils.getService().changeEquipsStatus(map)
                .compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<Object>>() {
                    @Override
                    public void onSuccess(EntityObject<Object> response) {
                        if (CodeUtils.isSuccess(response.getStatus())) {
                            ToastUtils.showSuccess("更改状态成功");
                            // Rows stay in the list and keep their check flags; only their status
                            // changes.
                            for (int i = 0; i < mList.size(); i++) {
                                if (mList.get(i).isCheck()) {
                                    mList.get(i).setStatus(mChangeStatusSelectedIndex + 1);
                                }
                            }
                            mAdapter.notifyDataSetChanged();
                            dismissBottomDialog();
                            changeTitleShow();
                        } else {
                            ToastUtils.showError(response.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        ToastUtils.showError("服务异常！");
                    }
                });
    }


    private void handleAllot() {
        List<String> bindIds = new ArrayList<>();
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).isCheck()) {
                bindIds.add(mList.get(i).getBindId());
            }
        }
        Bundle bundle = new Bundle();
        // Nothing is sent to the server here. The checked binding ids go to the allot screen, and
        // mList is not changed.
        bundle.putSerializable("bindingIds", (Serializable) bindIds);
        skipActivity("/equipment/ScanInfoBindedAllotActivity", bundle);
    }
}
