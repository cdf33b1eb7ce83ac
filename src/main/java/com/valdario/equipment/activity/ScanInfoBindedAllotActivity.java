/*
 * Collects the target of a transfer for the binding ids passed in the extras and then submits it.
 * initData loads all spaces into mListSelect for a single-choice bottom dialog. A second dialog
 * picks a status index from four fixed entries, and a checkbox decides whether a record is
 * generated and shows the remark field. The finish button requires a chosen space, sends one
 * request with the ids, space, status index, remark and partId, and on success closes every
 * activity except home.
 */
package com.valdario.equipment.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.valdario.common.adapter.CommonSelectAdapter;
import com.valdario.common.adapter.SelectCommonStateAdapter;
import com.valdario.common.base.ToolbarBaseActivity;
import com.valdario.common.bean.CommonSelectBean;
import com.valdario.common.bean.SpaceListBean;
import com.valdario.common.constant.RoutePath;
import com.valdario.common.net.EntityObject;
import com.valdario.common.net.ReqObserver;
import com.valdario.common.net.ReqUtils;
import com.valdario.common.net.RxSchedulers;
import com.valdario.common.utils.AppManager;
import com.valdario.common.utils.CodeUtils;
import com.valdario.common.utils.ShareUtils;
import com.valdario.common.utils.WaterMarkUtil;
import com.valdario.common.view.CommonButton;
import com.valdario.common.view.PLEditText;
import com.valdario.equipment.R;
import com.valdario.equipment.R2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Callers must supply extras holding a serializable String list under "bindingIds" and a "partId";
 * with no extras, initView throws.
 */
@Route(path = RoutePath.ScanInfoBindedAllotActivity)
public class ScanInfoBindedAllotActivity extends ToolbarBaseActivity {

    @BindView(R2.id.ll_space)
    LinearLayout mLlSpace;
    @BindView(R2.id.ll_state)
    LinearLayout mLlState;
    @BindView(R2.id.cb)
    CheckBox mCb;
    @BindView(R2.id.ll_out_record)
    LinearLayout mLlOutRecord;
    @BindView(R2.id.et_out_record)
    PLEditText mEtOutRecord;
    @BindView(R2.id.tv_finish)
    TextView mTvFinish;
    @BindView(R2.id.tv_space)
    TextView mTvSpace;
    @BindView(R2.id.tv_state)
    TextView mTvState;

    private List<CommonSelectBean> mListSelect;
    private List<SpaceListBean> mSpaceList;

    private List<String> mStateList;

    /**
     * The confirmed index into mStateList, which is sent as "status"; it defaults to 0, the first
     * entry.
     */
    private int mChangeStatusSelectedIndex;
    /**
     * The index picked inside an open state dialog; it is copied to mChangeStatusSelectedIndex
     * only on OK.
     */
    private int selectStateIndex;
    private String mSelectedSpaceName;
    /**
     * Starts as "" rather than null, so the equals call in handleSelectSpace works before any
     * choice is made.
     */
    private String mSelectedSpaceId = "";
    private boolean mIsOutRecord;
    private List<String> mBindingIds;
    private String partId;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_scan_info_binded_allot;
    }

    @Override
    protected void initView() {
        // Unchecked cast; the extra must really be a List of String.
        mBindingIds = (List<String>) getIntent().getExtras().getSerializable("bindingIds");
        partId = getIntent().getExtras().getString("partId");
        setToolBarTitle("调拨");
    }

    @Override
    protected void initData() {
        mListSelect = new ArrayList<>();
        mSpaceList = new ArrayList<>();

        // The list order defines the status values sent: 0 to 3 in the order added.
        mStateList = new ArrayList<>();
        mStateList.add("保留原状态");
        mStateList.add("正常");
        mStateList.add("故障维修");
        mStateList.add("借用");

        getAllSpaceList();

        // Matches the default index 0.
        mTvState.setText("保留原状态");
    }

    /**
     * 获取所有空间列表
     */
    private void getAllSpaceList() {
        Map<String, Object> param = new HashMap<>();
        ReqUtils.getService()
                .getAllSpaceList()
                .compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<List<SpaceListBean>>>() {

                    @Override
                    public void onSuccess(EntityObject<List<SpaceListBean>> result) {
                        // Each space becomes an id/name entry for the dialog; a non-success status
                        // adds nothing and shows no message, so the dialog list stays empty.
                        if (CodeUtils.isSuccess(result.getStatus())) {
                            mSpaceList.addAll(result.getData());
                            for (int i = 0; i < mSpaceList.size(); i++) {
                                mListSelect.add(new CommonSelectBean(mSpaceList.get(i).getId(), mSpaceList.get(i).getSpaceName()));
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        showError("获取空间列表失败");
                    }
                });
    }

    @Override
    protected void initEvent() {

        mCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mIsOutRecord = isChecked;
                mLlOutRecord.setVisibility(isChecked ? View.VISIBLE : View.GONE);
            }
        });

    }

    @OnClick({R2.id.ll_space, R2.id.ll_state, R2.id.tv_finish})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.ll_space) {
            handleSelectSpace();
        }
        else if (id == R.id.ll_state) {
            handleSelectState();
        }
        else if (id == R.id.tv_finish) {
            // mSelectedSpaceName is set when an item is tapped, not on OK, so a space tapped and
            // then dismissed with the close icon still passes this check.
            if (strIsEmpty(mSelectedSpaceName)) {
                showInfo("请选择空间！");
                return;
            }

            //调拨
            handleAllot();
        }
    }

    /**
     * 调拨
     */
    private void handleAllot() {
        Map<String, Object> param = new HashMap<>();
        // The whole id list is sent under the single key "bindingId".
        param.put("bindingId", mBindingIds);
        // The remark text is sent whether or not the checkbox shows its field.
        param.put("generateRecord", mIsOutRecord);
        param.put("remark", mEtOutRecord.getText().toString().trim());
        param.put("spaceId", mSelectedSpaceId);
        // Sends the position in mStateList, not its text.
        param.put("status", mChangeStatusSelectedIndex);
        param.put("partId", partId);

        showLoading();
        ReqUtils.getService()
                .allotEquips(param)
                .compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<Object>>() {

                    @Override
                    public void onSuccess(EntityObject<Object> result) {
                        // Dismisses the loading state on both success and error paths before
                        // showing the result.
                        showLoadSuccess();
                        if (CodeUtils.isSuccess(result.getStatus())) {
                            showSuccess("调拨成功");
                            // Closes every activity except home, including this screen.
                            AppManager.getAppManager().finishAllActivityExceptHome();
                        } else {
                            showError(result.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        showLoadSuccess();
                        showError("调拨失败");
                    }
                });
    }

    /**
     * 选择空间
     */
    private void handleSelectSpace() {
        View bottomView = mLayoutInflater.inflate(R.layout.dialog_select, null);
        ImageView ivClose = (ImageView) bottomView.findViewById(R.id.close);
        RecyclerView rvOrg = (RecyclerView) bottomView.findViewById(R.id.rv_org);
        CommonButton tvOk = (CommonButton) bottomView.findViewById(R.id.tv_ok);
        // OK starts enabled only if a space was already chosen earlier.
        tvOk.setEnable(!strIsEmpty(mSelectedSpaceId));
        ((TextView) bottomView.findViewById(R.id.tv_title)).setText("选择新空间");

        ImageView iv = bottomView.findViewById(R.id.iv);
        // The watermark is drawn only when watermarkStatus is 0. Its text is the user name plus
        // the phone value from index 7 on, so an 11-character value keeps its last 4 characters,
        // and a value shorter than 7 characters makes substring throw.
        if (ShareUtils.getInt("watermarkStatus") == 0) {
            String text = ShareUtils.getString("userName") + " ";
            String s = ShareUtils.getString("userPhone");
            s = text + s.substring(7);
            iv.setImageDrawable(WaterMarkUtil.getMarkTextBitmapDrawable(this, s, 300, 500));
        }

        // Restores the check mark from mSelectedSpaceId each time the dialog opens.
        for (int i = 0; i < mListSelect.size(); i++) {
            mListSelect.get(i).setSelect(false);
            if (mSelectedSpaceId.equals(mListSelect.get(i).getId())) {
                mListSelect.get(i).setSelect(true);
            }
        }

        ivClose.setOnClickListener(v -> {
            dismissBottomDialog();
        });

        rvOrg.setLayoutManager(new LinearLayoutManager(this));
        CommonSelectAdapter adapter = new CommonSelectAdapter(R.layout.item_select_common, mListSelect);
        rvOrg.setAdapter(adapter);

        adapter.setOnItemClickListener((adapter1, view, position) -> {
            // Single choice with toggle: tapping the checked item clears the choice and disables
            // OK, while tapping another item selects it, unchecks the rest and enables OK.
            for (int i = 0; i < mListSelect.size(); i++) {
                if (position == i) {
                    if (mListSelect.get(i).isSelect()) {
                        mListSelect.get(i).setSelect(false);
                        mSelectedSpaceId = "";
                        mSelectedSpaceName = "";
                        tvOk.setEnable(false);
                    }
                    else {
                        mListSelect.get(i).setSelect(true);
                        mSelectedSpaceId = mListSelect.get(position).getId();
                        mSelectedSpaceName = mListSelect.get(position).getName();
                        tvOk.setEnable(true);
                    }
                }
                else {
                    mListSelect.get(i).setSelect(false);
                }
            }

            // The adapter is given the same list instance again to redraw the check marks.
            adapter.setNewData(mListSelect);
        });

        tvOk.setOnClickListener(v -> {
            // OK only copies the already-chosen name to the label; the id and name were set when
            // the item was tapped.
            mTvSpace.setText(mSelectedSpaceName);
            dismissBottomDialog();
        });

        showBottomDialog(bottomView);
    }

    /**
     * 选择状态
     */
    private void handleSelectState() {
        View bottomView = mLayoutInflater.inflate(R.layout.dialog_select_common_state, null);
        ImageView ivClose = (ImageView) bottomView.findViewById(R.id.close);
        RecyclerView rvEquipState = (RecyclerView) bottomView.findViewById(R.id.rv_equip_state);
        ImageView iv = bottomView.findViewById(R.id.iv);
        TextView tvOk = (TextView) bottomView.findViewById(R.id.tv_ok);

        if (ShareUtils.getInt("watermarkStatus") == 0) {
            String text = ShareUtils.getString("userName") + " ";
            String s = ShareUtils.getString("userPhone");
            s = text + s.substring(7);
            iv.setImageDrawable(WaterMarkUtil.getMarkTextBitmapDrawable(this, s, 300, 500));
        }

        ivClose.setOnClickListener(v -> {
            dismissBottomDialog();
        });

        rvEquipState.setLayoutManager(new LinearLayoutManager(this));
        SelectCommonStateAdapter adapter = new SelectCommonStateAdapter(R.layout.item_select_common_state, mStateList);
        // The draft starts from the confirmed index so that the dialog shows the current choice.
        selectStateIndex = mChangeStatusSelectedIndex;
        adapter.setSelectedIndex(mChangeStatusSelectedIndex);
        rvEquipState.setAdapter(adapter);

        // Taps change only the draft index and its highlight; nothing is committed until OK.
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            selectStateIndex = position;
            adapter.setSelectedIndex(selectStateIndex);
            adapter.notifyDataSetChanged();
        });

        tvOk.setOnClickListener(v -> {
            mChangeStatusSelectedIndex = selectStateIndex;
            mTvState.setText(mStateList.get(mChangeStatusSelectedIndex));
            dismissBottomDialog();
        });

        showBottomDialog(bottomView);
    }

}
