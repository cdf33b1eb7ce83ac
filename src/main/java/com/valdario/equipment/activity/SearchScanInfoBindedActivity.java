/*
 * Lets the user search a list of bound equipment passed in by intent and run batch actions on the
 * items they tick. Typing filters mList into datas, the list the adapter shows; datas holds the
 * same bean objects as mList, so check flags set on search results are also seen when mList is
 * counted. Each of the three bottom buttons first requires at least one ticked result. The left
 * one opens a consume dialog, the middle one a change-state dialog, and the right one routes to
 * the allot screen with the ticked bind ids. After a successful consume or state change, the
 * activity updates its own lists and posts a ChangeScanInfoBindedItemEvent with label ids for
 * EventBus subscribers.
 */
package com.valdario.equipment.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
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
import com.valdario.common.utils.ToastUtils;
import com.valdario.common.utils.YJUtils;
import com.valdario.common.view.ClearEditText;
import com.valdario.common.view.PLEditText;
import com.valdario.equipment.R;
import com.valdario.equipment.R2;
import com.valdario.equipment.adapter.ScanBindedEquipAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

/**
 * 扫描详情--已绑定装备的搜索页面
 */

@Route(path = RoutePath.SearchScanInfoBindedActivity)
public class SearchScanInfoBindedActivity extends ToolbarBaseActivity implements ScanBindedEquipAdapter.OnItemClickListener {
    @BindView(R2.id.edt_clear_text)
    ClearEditText edtClearText;
    @BindView(R2.id.rv_scan_info_label)
    RecyclerView rv;
    /**
     * Declared as a plain TextView; it works as the select-all toggle through the click listener
     * and compound drawable set in initEvent.
     */
    @BindView(R2.id.ck)
    TextView mCk;
    @BindView(R2.id.tv_left_btn)
    TextView tvLeftBtn;
    @BindView(R2.id.tv_middle_btn)
    TextView tvMiddleBtn;
    @BindView(R2.id.tv_right_btn)
    TextView tvRightBtn;
    @BindView(R2.id.tv_cancel)
    TextView tvCancel;
    /**
     * Search results shown by the adapter, refilled from mList on each text change; it holds the
     * same bean objects as mList, not copies.
     */
    private List<LabelBindInfoBean> datas;
    private ScanBindedEquipAdapter mScanBindedEquipAdapter;
    /**
     * Full list read from the "list" intent extra; it is null if that extra is absent.
     */
    private List<LabelBindInfoBean> mList; // 所有数据
    /**
     * Flipped on each mCk tap and decides whether every item of mList is set checked or unchecked.
     */
    private boolean isSelectAll = false;
    /**
     * Index 0 or 1 chosen in the consume dialog; the request sends it as type 1 or 2.
     */
    private int mConsumeType; // 消耗类型;
    private boolean mIsRecord; // 是否记录信息
    /**
     * 0-based position in the state list (0 正常, 1 故障维修, 2 借用); the request sends it as status 1 to
     * 3.
     */
    private int mChangeStatusSelectedIndex; // 改变装备状态的选择;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_scaninfo_binded;
    }

    @Override
    protected void initView() {
        setToolBarHide();

        initRv();

        //设置焦点，并弹出软键盘
        edtClearText.setFocusable(true);
        edtClearText.setFocusableInTouchMode(true);
        edtClearText.requestFocus();

        // Waits 200 ms after focus is requested, then asks the input method to show the keyboard
        // for the search field; the task runs on the Timer's own thread and cancels the Timer so
        // that thread ends after this single run.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) edtClearText.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(edtClearText, 0);
                timer.cancel();
            }
        }, 200);
    }

    /**
     * Gives the adapter the datas instance once; later searches refill this same list and call
     * notifyDataSetChanged instead of creating a new one.
     */
    private void initRv() {
        rv.setLayoutManager(new LinearLayoutManager(this));
        mScanBindedEquipAdapter = new ScanBindedEquipAdapter(this);
        datas = new ArrayList<>();
        mScanBindedEquipAdapter.setData(datas);
        mScanBindedEquipAdapter.setOnItemClickListener(this);
        rv.setAdapter(mScanBindedEquipAdapter);
    }

    @Override
    protected void initData() {
        // Unchecked cast of the serialized extra; if "list" is absent, mList stays null and every
        // search finds nothing.
        mList = (List<LabelBindInfoBean>) getIntent().getSerializableExtra("list");
    }

    @OnClick({R2.id.tv_left_btn, R2.id.tv_middle_btn, R2.id.tv_right_btn})
    public void onClick(View view) {
        // The guards run in order: no search results, then no ticked result. The actions below
        // only use ticked items in datas, not ticked items of mList hidden by the current search.
        if (datas.isEmpty()) {
            showInfo("未搜到已绑定装备");
            return;
        }
        int ck = 0;
        for (int i = 0; i < datas.size(); i++) {
            if (datas.get(i).isCheck()) {
                ck++;
            }
        }
        if (ck == 0) {
            showInfo("请勾选装备！");
            return;
        }
        int id = view.getId();
        // Left consumes, middle changes state, right allots; each handler gathers the ticked items
        // of datas itself.
        if (id == R.id.tv_left_btn) {
            handleConsume();
        } else if (id == R.id.tv_middle_btn) {
            handleChangeState();
        } else if (id == R.id.tv_right_btn) {
            // 调拨
            handleAllot();
        }
    }

    /**
     * 装备消耗
     */
    private void handleConsume() {
        // Builds the consume bottom sheet, where tv_one and tv_two form a two-way choice. The
        // tapped option takes the highlight colour and background, the other is reset, and 0 or 1
        // is stored in mConsumeType.
        View dialog = mLayoutInflater.inflate(R.layout.dialog_scan_info_binded_consume, null);
        ImageView close = dialog.findViewById(R.id.close);
        TextView tvOne = dialog.findViewById(R.id.tv_one);
        TextView tvTwo = dialog.findViewById(R.id.tv_two);
        EditText etReason = dialog.findViewById(R.id.et_reason);
        TextView tvLeftBtn = dialog.findViewById(R.id.tv_left_btn);
        TextView tvRightBtn = dialog.findViewById(R.id.tv_right_btn);
        // Reset on each opening so a choice left from an earlier opening is not reused.
        mConsumeType = 0; // 默认第一项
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
            // The trimmed reason is sent as remark as it is, including when it is empty.
            String reason = etReason.getText().toString().trim();
            handleEquipConsume(reason);
        });
        close.setOnClickListener(v -> dismissBottomDialog());
        showBottomDialog(dialog);
    }

    /**
     * 装备消耗请求
     *
     * @param reason 申请理由
     */
    private void handleEquipConsume(String reason) {
        // Collects the bind ids, not label ids, of the ticked search results; they form the
        // bindingId array of the request body.
        List<String> arr = new ArrayList<>();
        for (int i = 0; i < datas.size(); i++) {
            if (datas.get(i).isCheck()) {
                arr.add(datas.get(i).getBindId());
            }
        }
        Map<String, Object> params = new HashMap<>();
        params.put("bindingId", arr);
        params.put("remark", reason);
        // Maps the dialog choice to the server value: tv_one gives 1, tv_two gives 2.
        params.put("type", mConsumeType + 1);
        ReqUtils.getService().consumeEquips(params).compose(RxSchedulers.applySchedulers())
                .to(this.bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<Object>>() {
                    @Override
                    public void onSuccess(EntityObject<Object> objEntityObject) {
                        // Only a success status updates local state; otherwise the server message
                        // is shown and the sheet stays open.
                        if (CodeUtils.isSuccess(objEntityObject.getStatus())) {
                            // The event carries label ids, not bind ids, of the checked items in
                            // datas. Type 1 tells subscribers to drop them from their bound list.
                            List<String> noIds = new ArrayList<>();
                            for (int i = 0; i < datas.size(); i++) {
                                if (datas.get(i).isCheck()) {
                                    noIds.add(datas.get(i).getLabelId());
                                }
                            }
                            ChangeScanInfoBindedItemEvent mEvent = new ChangeScanInfoBindedItemEvent();
                            mEvent.setType(1); //从已绑定中去除
                            mEvent.setIds(noIds);
                            EventBus.getDefault().post(mEvent);

                            // 刷新
                            List<LabelBindInfoBean> consumed = new ArrayList<>();
                            // Walks backwards so that removing index i does not shift items not
                            // yet visited; e.g. ticked items at 1 and 3 are removed as 3, then 1.
                            // This must run after the label ids are gathered, because it takes the
                            // ticked items out of datas.
                            for (int i = datas.size() - 1; i >= 0; i--) {
                                if (datas.get(i).isCheck()) {
                                    consumed.add(datas.remove(i));
                                }
                            }
                            List<LabelBindInfoBean> newData = new ArrayList<>();
                            // Rebuilds mList without the removed beans so a later search does not
                            // list them again; List.contains matches through the bean's equals.
                            for (int i = 0; i < mList.size(); i++) {
                                if (!consumed.contains(mList.get(i))) {
                                    newData.add(mList.get(i));
                                }
                            }
                            mList = newData;
                            mScanBindedEquipAdapter.notifyDataSetChanged();
                            ToastUtils.showSuccess("操作成功");
                            dismissBottomDialog();
                        } else {
                            ToastUtils.showError(objEntityObject.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {

                    }
                });

    }

    /**
     * 处理改变装备的状态
     */
    private void handleChangeState() {
        // 改变装备状态
        View dialog = mLayoutInflater.inflate(R.layout.dialog_scan_info_binded_change_state, null);
        // Builds the change-state bottom sheet with a single-choice list of three states. A
        // checkbox shows the record field and sets mIsRecord, and the confirm button sends the
        // field's trimmed text.
        ImageView close = dialog.findViewById(R.id.close);
        RecyclerView rvState = dialog.findViewById(R.id.rv_state);
        CheckBox cb = dialog.findViewById(R.id.cb);
        LinearLayout llOutRecord = dialog.findViewById(R.id.ll_out_record);
        PLEditText et = dialog.findViewById(R.id.et_out_record);
        TextView tvLeftBtn = dialog.findViewById(R.id.tv_left_btn);
        TextView tvRightBtn = dialog.findViewById(R.id.tv_right_btn);
        // Both values are reset on each opening, so the first state is preselected and no record
        // is requested until the box is ticked.
        mIsRecord = false; // 默认不记录
        mChangeStatusSelectedIndex = 0; // 默认选择第一个
        List<String> data = new ArrayList<>();
        data.add("正常");
        data.add("故障维修");
        data.add("借用");
        rvState.setLayoutManager(new LinearLayoutManager(this));
        SelectCommonStateAdapter mSelectCommonStateAdapter = new SelectCommonStateAdapter(R.layout.item_select_common_state, data);
        mSelectCommonStateAdapter.setSelectedIndex(mChangeStatusSelectedIndex);
        rvState.setAdapter(mSelectCommonStateAdapter);
        // Stores the tapped position and redraws the whole list so only that row shows as
        // selected.
        mSelectCommonStateAdapter.setOnItemClickListener((adapter, view, position) -> {
            mChangeStatusSelectedIndex = position;
            mSelectCommonStateAdapter.setSelectedIndex(position);
            mSelectCommonStateAdapter.notifyDataSetChanged();
        });
        close.setOnClickListener(v -> dismissBottomDialog());
        cb.setOnCheckedChangeListener((buttonView, isChecked) -> {
            mIsRecord = isChecked;
            // Hiding the field does not clear it; its text is still sent as remark when
            // generateRecord is false.
            llOutRecord.setVisibility(isChecked ? View.VISIBLE : View.GONE);
        });
        tvLeftBtn.setOnClickListener(v -> {
            dismissBottomDialog();
        });
        tvRightBtn.setOnClickListener(v -> {
            changeState(et.getText().toString().trim());
        });

        showBottomDialog(dialog);
    }

    /**
     * 状态改变的请求
     *
     * @param record 记录内容
     */
    private void changeState(String record) {
        // Same bind id collection as the consume request, taken from the ticked search results.
        List<String> arr = new ArrayList<>();
        for (int i = 0; i < datas.size(); i++) {
            if (datas.get(i).isCheck()) {
                arr.add(datas.get(i).getBindId());
            }
        }
        Map<String, Object> params = new HashMap<>();
        params.put("bindingId", arr);
        // generateRecord mirrors the checkbox, and status is the 1-based state; e.g. picking 故障维修
        // (position 1) sends 2.
        params.put("generateRecord", mIsRecord);
        params.put("remark", record);
        params.put("status", mChangeStatusSelectedIndex + 1);
        ReqUtils.getService().changeEquipsStatus(params).compose(RxSchedulers.applySchedulers())
                .to(this.bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<Object>>() {
                    @Override
                    public void onSuccess(EntityObject<Object> objEntityObject) {
                        if (CodeUtils.isSuccess(objEntityObject.getStatus())) {
                            ToastUtils.showSuccess("更改状态成功");
                            // The event carries label ids, matching what the consume path posts,
                            // together with the same 1-based status.
                            List<String> ids = new ArrayList<>();
                            for (int i = 0; i < datas.size(); i++) {
                                if (datas.get(i).isCheck()) {
                                    ids.add(datas.get(i).getLabelId());
                                }
                            }
                            ChangeScanInfoBindedItemEvent mEvent = new ChangeScanInfoBindedItemEvent();
                            mEvent.setType(2); //改变装备状态
                            mEvent.setIds(ids);
                            mEvent.setStatue(mChangeStatusSelectedIndex + 1);
                            EventBus.getDefault().post(mEvent);

                            // Writes the new status into each ticked bean so the rows show it
                            // without another request; mList sees it too through the shared beans.
                            for (int i = 0; i < datas.size(); i++) {
                                if (datas.get(i).isCheck()) {
                                    datas.get(i).setStatus(mChangeStatusSelectedIndex + 1);
                                }
                            }
                            mScanBindedEquipAdapter.notifyDataSetChanged();
                            dismissBottomDialog();
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {

                    }
                });

    }

    /**
     * 绑定的装备批量调拨
     */
    private void handleAllot() {
        // Only bind ids are handed to the allot screen, which receives them under "bindingIds".
        List<String> arr = new ArrayList<>();
        for (int i = 0; i < datas.size(); i++) {
            if (datas.get(i).isCheck()) {
                arr.add(datas.get(i).getBindId());
            }
        }

        Bundle bundle = new Bundle();
        // ArrayList is Serializable, so the cast holds for this list.
        bundle.putSerializable("bindingIds",(Serializable) arr);
        skipActivity("/equipment/ScanInfoBindedAllotActivity",bundle);
    }

    @Override
    protected void initEvent() {
        tvCancel.setOnClickListener(v -> closeActivity());
        // Re-filters on every text change; the search runs locally over mList and sends no
        // request.
        edtClearText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The length is checked before trimming. A key of only spaces therefore trims to
                // empty, matches every item through contains, and lists all of mList.
                if (s.length() > 0) {
                    String redKey = edtClearText.getText().toString().trim();
                    datas.clear();
                    if (null != mList && mList.size() > 0) {
                        for (int i = 0; i < mList.size(); i++) {
                            // The else-if chain adds each item at most once even when several
                            // fields match. Matching is a case-sensitive contains on name, space
                            // name and model.
                            if (mList.get(i).getName().contains(redKey)) { //name
                                datas.add(mList.get(i));
                            } else if (mList.get(i).getSpaceName().contains(redKey)) { //locationName
                                datas.add(mList.get(i));
                            } else if (mList.get(i).getModel().contains(redKey)) { //model
                                datas.add(mList.get(i));
                            }
                        }
                    }
                    // Shows the centre empty view when a non-empty key matches nothing, including
                    // when mList is null.
                    if (datas.isEmpty()) {
                        setCentreViewShow(R.drawable.ic_common_empty, "无相关信息");
                    }
                    mScanBindedEquipAdapter.setKey(redKey);
                } else {
                    // An empty field clears the results rather than showing the whole list.
                    datas.clear();
                    setCentreViewDismiss();
                }
                mScanBindedEquipAdapter.setData(datas);
                mScanBindedEquipAdapter.notifyDataSetChanged();
            }
        });

        // Sets the check flag on every item of mList, including items the current search hides,
        // and the list redraws to show the new flags.
        mCk.setOnClickListener(v -> {
            isSelectAll = !isSelectAll;
            for (int i = 0; i < mList.size(); i++) {
                mList.get(i).setCheck(isSelectAll);
            }
            // While all are selected, the first toolbar slot shows red 移除列表 text in place of the
            // scan and search icons; turning it off restores those icons.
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
            mScanBindedEquipAdapter.notifyDataSetChanged();
        });
    }

    /**
     * 删除之后
     *
     * @param position
     */
    @Override
    public void onItemDelete(int position) {
        // Removes the row from the search results only; mList keeps the item, so it shows again on
        // the next search that matches it.
        List<String> ids = new ArrayList<>();
        ids.add(datas.get(position).getLabelId());
        datas.remove(position);
        mScanBindedEquipAdapter.notifyDataSetChanged();
    }

    /**
     * @param position
     * @param bol      true -选中
     */
    @Override
    public void onCheckChange(int position, boolean bol) {
        // The bean is shared with mList, so setting the flag here is what the count over mList
        // below sees.
        datas.get(position).setCheck(bol);
        mScanBindedEquipAdapter.notifyDataSetChanged();
        int num = 0;
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).isCheck()) {
                num++;
            }
        }
        // The select-all icon shows pressed only when every item in mList is ticked; with an empty
        // mList, 0 equals 0 and it shows pressed.
        if (num == mList.size()) {
            YJUtils.setTextViewDrawable(mCk, R.mipmap.checkbox_pressed, 0);
        } else {
            YJUtils.setTextViewDrawable(mCk, R.mipmap.checkbox_normal, 0);
        }
    }

    /**
     * A plain row tap does nothing; only the delete and check callbacks change state.
     */
    @Override
    public void onItemClick(int position) {

    }
}
