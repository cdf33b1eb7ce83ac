/*
 * Keeps the bound equipment found by the reader in mList, a list the adapter shares by reference.
 * Every change is therefore followed by notifyDataSetChanged and showList, which redraw the rows,
 * the count, the select-all box and the empty hint. Items are ticked one by one or all at once,
 * and the action buttons work on the bindIds of the ticked items. Consume and state change open a
 * bottom dialog whose choices sit in fields until the server call, while allot opens another
 * screen. Successful calls update mList in place, and events from the search screen remove items
 * or change their state by label id.
 */
package com.valdario.equipment.fragment;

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

import com.valdario.common.adapter.SelectCommonStateAdapter;
import com.valdario.common.base.BaseFragment;
import com.valdario.common.bean.LabelBindInfoBean;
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
import com.valdario.equipment.activity.ScanInfoActivity;
import com.valdario.equipment.adapter.ScanBindedEquipAdapter;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The "bound labels" tab of ScanInfoActivity: the equipment bound to the labels the reader found.
 * Checked items can be consumed, have their state changed or be allotted to another space; the
 * search opens SearchScanInfoBindedActivity over the whole list.
 */
public class ScanInfoBindedFragment extends BaseFragment {

    @BindView(R2.id.ll_hint)
    LinearLayout llHint;
    @BindView(R2.id.tv_count)
    TextView mTvCount;
    @BindView(R2.id.ck)
    TextView mCk;
    @BindView(R2.id.tv_search)
    TextView mTvSearch;
    @BindView(R2.id.rv)
    RecyclerView mRv;
    @BindView(R2.id.ll_bot)
    LinearLayout llBot;

    /**
     * This is the same object the adapter displays, so it must be changed in place; a new list
     * here would leave the adapter showing the old one.
     */
    private List<LabelBindInfoBean> mList;
    private ScanBindedEquipAdapter mAdapter;
    /**
     * showList derives this from the check flags, and the header box toggles from it.
     */
    private boolean isSelectAll = false;
    /**
     * 0 for the first consume option, 1 for the second; sent plus one.
     */
    private int mConsumeType;
    /**
     * Marks whether the state change should also generate a record. It is reset to false each time
     * the dialog opens and follows the dialog's checkbox.
     */
    private boolean mIsRecord;
    /**
     * Position in the state list: 0 正常, 1 故障维修, 2 借用; sent plus one.
     */
    private int mChangeStatusSelectedIndex;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_scan_info_binded;
    }

    @Override
    protected void initView(View rootView) {
        mList = new ArrayList<>();
        mRv.setLayoutManager(new LinearLayoutManager(mContext));
        mRv.addItemDecoration(new ItemDecoration(mContext, DisplayUtil.dip2px(mContext, 8)));
        mAdapter = new ScanBindedEquipAdapter(mContext);
        // The adapter gets the list before it is attached, so its first count reads the empty
        // list.
        mAdapter.setData(mList);
        mRv.setAdapter(mAdapter);
        // Called once with the empty list, so the hint shows and the list and bottom bar stay
        // hidden until an item arrives.
        showList();
    }

    /**
     * A bound label the reader found; a label already listed is ignored.
     */
    public void addData(LabelBindInfoBean bean) {
        // Duplicates are matched by labelCoding with equals, so a label the reader reports twice
        // is listed only once.
        for (LabelBindInfoBean item : mList) {
            if (item.getLabelCoding().equals(bean.getLabelCoding())) {
                return;
            }
        }
        mList.add(bean);
        mAdapter.notifyDataSetChanged();
        showList();
    }

    private void showList() {
        // Each call recomputes the count text, the visibility of the list, bottom bar and hint,
        // and the select-all icon from mList.
        mTvCount.setText(String.format("装备信息(%d个)", mList.size()));
        mRv.setVisibility(mList.isEmpty() ? View.GONE : View.VISIBLE);
        llBot.setVisibility(mList.isEmpty() ? View.GONE : View.VISIBLE);
        llHint.setVisibility(mList.isEmpty() ? View.VISIBLE : View.GONE);
        int count = 0;
        for (LabelBindInfoBean item : mList) {
            if (item.isCheck()) {
                count++;
            }
        }
        // With 3 items all ticked, the count of 3 equals the size and the box shows pressed. An
        // empty list never counts as all selected.
        isSelectAll = !mList.isEmpty() && count == mList.size();
        YJUtils.setTextViewDrawable(mCk, isSelectAll ? R.mipmap.checkbox_pressed : R.mipmap.checkbox_normal, 0);
    }

    @Override
    protected void initEvent() {
        mAdapter.setOnItemClickListener(new ScanBindedEquipAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {

            }

            @Override
            public void onItemDelete(int position) {

            }

            @Override
            public void onCheckChange(int position, boolean checked) {
                // The position comes from the adapter and indexes mList directly, since both hold
                // the same list.
                mList.get(position).setCheck(checked);
                mAdapter.notifyDataSetChanged();
                showList();
            }
        });
        mCk.setOnClickListener(v -> {
            // Ticks every item unless all are already ticked, in which case it unticks them all.
            // For example, 2 of 3 ticked becomes all 3 ticked.
            boolean check = !isSelectAll;
            for (LabelBindInfoBean item : mList) {
                item.setCheck(check);
            }
            mAdapter.notifyDataSetChanged();
            showList();
        });
        mTvSearch.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            // Sends mList itself; the cast holds because the list is an ArrayList. Changes made on
            // the search screen come back through changeScanInfoBindedItemEvent.
            bundle.putSerializable("list", (Serializable) mList);
            skipActivity("/equipment/SearchScanInfoBindedActivity", bundle);
        });
    }

    @OnClick({R2.id.tv_consume, R2.id.tv_change_state, R2.id.tv_allot})
    public void onClick(View view) {
        // Both checks run before any action, so the handlers below can rely on at least one ticked
        // item.
        if (mList.isEmpty()) {
            showInfo("未扫到已绑定装备");
            return;
        }
        if (checkedBindIds().isEmpty()) {
            showInfo("请勾选装备！");
            return;
        }
        int id = view.getId();
        if (id == R.id.tv_consume) {
            handleConsume();
        } else if (id == R.id.tv_change_state) {
            handleChangeState();
        } else if (id == R.id.tv_allot) {
            Bundle bundle = new Bundle();
            // The ids are collected again at click time, in list order.
            bundle.putSerializable("bindingIds", (Serializable) checkedBindIds());
            skipActivity("/equipment/ScanInfoBindedAllotActivity", bundle);
        }
    }

    /**
     * Returns the bindId values of the ticked items in list order, not their label codes. The list
     * is empty when nothing is ticked.
     */
    private List<String> checkedBindIds() {
        List<String> ids = new ArrayList<>();
        for (LabelBindInfoBean item : mList) {
            if (item.isCheck()) {
                ids.add(item.getBindId());
            }
        }
        return ids;
    }

    private void handleConsume() {
        View view = mLayoutInflater.inflate(R.layout.dialog_scan_info_binded_consume, null);
        ImageView close = view.findViewById(R.id.close);
        TextView tvOne = view.findViewById(R.id.tv_one);
        TextView tvTwo = view.findViewById(R.id.tv_two);
        EditText etReason = view.findViewById(R.id.et_reason);
        TextView tvLeftBtn = view.findViewById(R.id.tv_left_btn);
        TextView tvRightBtn = view.findViewById(R.id.tv_right_btn);
        // Each opening starts on the first option, whatever was chosen last time.
        mConsumeType = 0;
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
        tvLeftBtn.setOnClickListener(v -> dismissBottomDialog());
        close.setOnClickListener(v -> dismissBottomDialog());
        // The reason is read and trimmed only when confirmed, and it may be empty.
        tvRightBtn.setOnClickListener(v -> handleEquipConsume(etReason.getText().toString().trim()));
        showBottomDialog(view);
    }

    private void handleEquipConsume(String reason) {
        Map<String, Object> map = new HashMap<>();
        // The ticked set is read again when the request is built, so it reflects the ticks at
        // confirm time.
        map.put("bindingId", checkedBindIds());
        map.put("remark", reason);
        // Options 0 and 1 are sent as 1 and 2.
        map.put("type", mConsumeType + 1);
        ReqUtils.getService().consumeEquips(map)
                .compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<Object>>() {
                    @Override
                    public void onSuccess(EntityObject<Object> response) {
                        if (CodeUtils.isSuccess(response.getStatus())) {
                            // Consumed items leave the list; their labels may be read again.
                            for (int i = mList.size() - 1; i >= 0; i--) {
                                // The loop runs from the end, so removing index i shifts only
                                // entries already checked.
                                if (mList.get(i).isCheck()) {
                                    ((ScanInfoActivity) mActivity).removeLabel(mList.get(i).getLabelCoding());
                                    mList.remove(i);
                                }
                            }
                            // Only a success status redraws and closes the dialog. Any other
                            // status shows the server message and leaves the dialog open for
                            // another try.
                            mAdapter.notifyDataSetChanged();
                            showList();
                            ToastUtils.showSuccess("操作成功");
                            dismissBottomDialog();
                        } else {
                            ToastUtils.showError(response.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {

                    }
                });
    }

    private void handleChangeState() {
        View view = mLayoutInflater.inflate(R.layout.dialog_scan_info_binded_change_state, null);
        ImageView close = view.findViewById(R.id.close);
        RecyclerView rvState = view.findViewById(R.id.rv_state);
        CheckBox cb = view.findViewById(R.id.cb);
        LinearLayout llOutRecord = view.findViewById(R.id.ll_out_record);
        PLEditText etOutRecord = view.findViewById(R.id.et_out_record);
        TextView tvLeftBtn = view.findViewById(R.id.tv_left_btn);
        TextView tvRightBtn = view.findViewById(R.id.tv_right_btn);
        mIsRecord = false;
        // Each opening resets the state to the first entry and turns the record flag off.
        mChangeStatusSelectedIndex = 0;
        List<String> stateList = new ArrayList<>();
        stateList.add("正常");
        stateList.add("故障维修");
        stateList.add("借用");
        rvState.setLayoutManager(new LinearLayoutManager(mContext));
        SelectCommonStateAdapter stateAdapter = new SelectCommonStateAdapter(R.layout.item_select_common_state, stateList);
        stateAdapter.setSelectedIndex(mChangeStatusSelectedIndex);
        rvState.setAdapter(stateAdapter);
        // The tapped position is stored as is. For example, tapping the third entry stores 2, and
        // status 3 is sent.
        stateAdapter.setOnItemClickListener((adapter, view1, position) -> {
            mChangeStatusSelectedIndex = position;
            stateAdapter.setSelectedIndex(position);
            stateAdapter.notifyDataSetChanged();
        });
        close.setOnClickListener(v -> dismissBottomDialog());
        cb.setOnCheckedChangeListener((buttonView, isChecked) -> {
            mIsRecord = isChecked;
            // The remark field shows only while a record is requested, but its text is sent either
            // way.
            llOutRecord.setVisibility(isChecked ? View.VISIBLE : View.GONE);
        });
        tvLeftBtn.setOnClickListener(v -> dismissBottomDialog());
        tvRightBtn.setOnClickListener(v -> changeState(etOutRecord.getText().toString().trim()));
        showBottomDialog(view);
    }

    private void changeState(String remark) {
        Map<String, Object> map = new HashMap<>();
        map.put("bindingId", checkedBindIds());
        map.put("generateRecord", mIsRecord);
        map.put("remark", remark);
        map.put("status", mChangeStatusSelectedIndex + 1);
        ReqUtils.getService().changeEquipsStatus(map)
                .compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<Object>>() {
                    @Override
                    public void onSuccess(EntityObject<Object> response) {
                        if (CodeUtils.isSuccess(response.getStatus())) {
                            ToastUtils.showSuccess("更改状态成功");
                            for (LabelBindInfoBean item : mList) {
                                if (item.isCheck()) {
                                    // Ticked items keep their ticks and take the same status value
                                    // that was sent, so showList is not needed.
                                    item.setStatus(mChangeStatusSelectedIndex + 1);
                                }
                            }
                            mAdapter.notifyDataSetChanged();
                            dismissBottomDialog();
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
     * Follows changes made on the search screen: type 1 drops the items with those label ids,
     * type 2 gives them the new state, type 4 drops the item with the first id.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeScanInfoBindedItemEvent(ChangeScanInfoBindedItemEvent event) {
        // Matching here uses labelId, not the labelCoding that addData compares.
        if (event.getType() == 1 || event.getType() == 4) {
            // For type 4 only the first id counts. For example, ids [a, b] remove only the items
            // whose label id is a.
            List<String> ids = event.getType() == 1 ? event.getIds() : event.getIds().subList(0, 1);
            for (int i = mList.size() - 1; i >= 0; i--) {
                if (ids.contains(mList.get(i).getLabelId())) {
                    mList.remove(i);
                }
            }
        } else if (event.getType() == 2) {
            for (LabelBindInfoBean item : mList) {
                if (event.getIds().contains(item.getLabelId())) {
                    item.setStatus(event.getStatue());
                }
            }
        }
        // Runs for every event type, including types not handled above.
        mAdapter.notifyDataSetChanged();
        showList();
    }
}
