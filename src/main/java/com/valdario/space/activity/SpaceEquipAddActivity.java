/*
 * Lets the user add a chosen number of one equipment item, passed in through the intent's
 * "equipInfo" extra, to a space and submit it to the server. initView reads the extras and the ids
 * that setData and handleSure rely on, initData fills the fixed state labels and fills the header,
 * and initEvent ties the checkbox to the remark section. The plus and minus buttons edit the count
 * field, and the state dialog writes mSelectedEquipState. The toolbar's right button runs
 * handleSure, which checks the count, builds the request map, and on a success status posts two
 * refresh events and closes the screen.
 */
package com.valdario.space.activity;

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
import com.valdario.common.bean.EquipListBean;
import com.valdario.common.constant.RoutePath;
import com.valdario.common.event.RefreshDataEvent;
import com.valdario.common.net.EntityObject;
import com.valdario.common.net.ReqObserver;
import com.valdario.common.net.ReqUtils;
import com.valdario.common.net.RxSchedulers;
import com.valdario.common.utils.CodeUtils;
import com.valdario.common.utils.ShareUtils;
import com.valdario.common.utils.WaterMarkUtil;
import com.valdario.common.utils.YJUtils;
import com.valdario.common.view.CircularBeadImageView;
import com.valdario.common.view.PLEditText;
import com.valdario.space.R;
import com.valdario.space.R2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * <pre>
 * Description:  空间未绑定装备-添加装备
 * </pre>
 */
@Route(path = RoutePath.SpaceEquipAddActivity)
public class SpaceEquipAddActivity extends ToolbarBaseActivity {
    @BindView(R2.id.iv_equip_pic)
    CircularBeadImageView mIvEquipPic;
    @BindView(R2.id.tv_equip_name)
    TextView mTvEquipName;
    @BindView(R2.id.tv_model)
    TextView mTvModel;
    @BindView(R2.id.tv_space_subarea)
    TextView mTvSpaceSubarea;
    @BindView(R2.id.tv_state)
    TextView mTvState;
    @BindView(R2.id.iv_subtract)
    ImageView mIvSubtract;
    @BindView(R2.id.et_equip_counts)
    EditText mEtEquipCounts;
    @BindView(R2.id.iv_add)
    ImageView mIvAdd;
    @BindView(R2.id.cb)
    CheckBox mCb;
    @BindView(R2.id.et_out_record)
    PLEditText mEtOutRecord;
    @BindView(R2.id.ll_out_record)
    LinearLayout mLlOutRecord;
    @BindView(R2.id.ll_state)
    LinearLayout mLlState;

    /**
     * Item passed in by the caller; its space id and equip id go into the request, and its
     * picture, name and model go into the header views.
     */
    private EquipListBean mEquipInfo;
    private int mFragmentType;
    private String mSpaceId;
    private String mEquipId;
    /**
     * Zero-based row picked in the open state dialog; it is copied into mSelectedEquipState only
     * when OK is pressed, so closing the dialog discards it.
     */
    private int selectStateIndex;
    /**
     * One-based state code sent as equipStatus; 1 matches index 0 of mEquipStateList, so the first
     * label is the default.
     */
    private int mSelectedEquipState = 1;
    private List<String> mEquipStateList;
    /**
     * Mirrors the checkbox and is sent as generateRecord.
     */
    private boolean mIsOutRecord;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_space_equip_add;
    }

    @Override
    protected void initView() {
        Bundle bundle = getIntent().getExtras();
        // Expects the caller to supply a serializable EquipListBean under "equipInfo"; the space
        // and equip ids are taken from it once here.
        mEquipInfo = (EquipListBean) bundle.getSerializable("equipInfo");
        mFragmentType = bundle.getInt("fragmentType");
        mSpaceId = mEquipInfo.getSpaceId();
        mEquipId = mEquipInfo.getEquipId();
        setToolBarTitle("新增装备");
        setTBRightFirstText("确认");
    }


    @Override
    protected void initData() {
        // Order matters: position i of this list is state code i + 1, as mapped in
        // handleSelectState and sent as equipStatus.
        mEquipStateList = new ArrayList<>();
        mEquipStateList.add("正常");
        mEquipStateList.add("故障维修");
        mEquipStateList.add("借用");
        setData();
    }

    private void setData() {
        YJUtils.setImg(mIvEquipPic, mEquipInfo.getEquipPicture());
        mTvEquipName.setText(mEquipInfo.getEquipName());
        // An empty model string shows a placeholder label instead of a blank after the prefix.
        mTvModel.setText("品牌型号：" + (mEquipInfo.getEquipModel().isEmpty() ? "无型号" : mEquipInfo.getEquipModel()));
    }

    @Override
    protected void initEvent() {
        mCb.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Kept in a field so handleSure reads the flag without querying the checkbox; the
            // remark section is shown only while the box is checked.
            mIsOutRecord = isChecked;
            mLlOutRecord.setVisibility(isChecked ? View.VISIBLE : View.GONE);
        });
    }

    @Override
    protected void onTBRightFirstBtnClick() {
        handleSure();
    }

    @OnClick({R2.id.ll_state, R2.id.iv_subtract, R2.id.iv_add})
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_state) {
            handleSelectState();
        } else if (id == R.id.iv_subtract) {
            // Both buttons read the typed text, so a cleared field blocks the step with a prompt
            // instead of assuming a starting value.
            String countsStr = mEtEquipCounts.getText().toString().trim();
            if (countsStr.isEmpty()) {
                showInfo("请输入数量");
                return;
            }
            int counts = Integer.parseInt(countsStr);
            // The minus button stops at zero: from 1 it gives 0, and from 0 it shows a prompt and
            // leaves the field unchanged.
            if (counts == 0) {
                showInfo("不能小于0");
                return;
            }
            mEtEquipCounts.setText(counts - 1 + "");
        } else if (id == R.id.iv_add) {
            String countsStr = mEtEquipCounts.getText().toString().trim();
            if (countsStr.isEmpty()) {
                showInfo("请输入数量");
                return;
            }
            int counts = Integer.parseInt(countsStr);
            // Plus has no upper bound; for example 4 becomes 5.
            mEtEquipCounts.setText(counts + 1 + "");
        }
    }

    /**
     * <pre>
     * Description:   选择装备状态
     * </pre>
     */
    private void handleSelectState() {
        // Builds a fresh dialog each time it opens; the watermark image is drawn only when the
        // stored watermark status is 0, using the user name followed by the phone number from
        // index 7 onward.
        View contentView = mLayoutInflater.inflate(R.layout.dialog_select_common_state, null);
        ImageView ivClose = contentView.findViewById(R.id.close);
        RecyclerView rvEquipState = contentView.findViewById(R.id.rv_equip_state);
        ImageView iv = contentView.findViewById(R.id.iv);
        TextView tvOk = contentView.findViewById(R.id.tv_ok);
        if (ShareUtils.getInt("watermarkStatus") == 0) {
            String name = ShareUtils.getString("userName") + " ";
            String phone = ShareUtils.getString("userPhone").substring(7);
            iv.setImageDrawable(WaterMarkUtil.getMarkTextBitmapDrawable(this, name + phone, 300, 500));
        }
        ivClose.setOnClickListener(v -> dismissBottomDialog());
        //选择装备状态
        rvEquipState.setLayoutManager(new LinearLayoutManager(this));
        SelectCommonStateAdapter mStateAdapter = new SelectCommonStateAdapter(R.layout.item_select_common_state, mEquipStateList);
        // Both the highlighted row and the pending index start at the saved state; for example,
        // state 3 opens with row 2 selected.
        mStateAdapter.setSelectedIndex(mSelectedEquipState - 1);
        selectStateIndex = mSelectedEquipState - 1;
        rvEquipState.setAdapter(mStateAdapter);
        mStateAdapter.setOnItemClickListener((adapter, view, position) -> {
            selectStateIndex = position;
            mStateAdapter.setSelectedIndex(position);
            // A full refresh so the previously highlighted row is redrawn as unselected.
            mStateAdapter.notifyDataSetChanged();
        });
        tvOk.setOnClickListener(v -> {
                    mTvState.setText(mEquipStateList.get(selectStateIndex));
                    // Converts the zero-based row back to the one-based code; for example, row 1
                    // becomes state 2.
                    mSelectedEquipState = selectStateIndex + 1;
                    dismissBottomDialog();
                }
        );
        showBottomDialog(contentView);
    }

    private void handleSure() {
        String countsStr = mEtEquipCounts.getText().toString().trim();
        if (countsStr.isEmpty()) {
            showInfo("请输入数量");
            return;
        }
        // A count of 0 is refused here even though the minus button can reach it.
        int counts = Integer.parseInt(countsStr);
        if (counts == 0) {
            showInfo("装备数量不能为0");
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("generateRecord", mIsOutRecord);
        map.put("spaceId", mSpaceId); //空间的id
        map.put("remark", mEtOutRecord.getText().toString().trim());//备注
        map.put("equipStatus", mSelectedEquipState); //装备状态：1-正常 2-故障维修 3-借用

        // The item goes in as a one-entry list of equipId and num, so each submit adds a single
        // kind of equipment.
        List<Map<String, Object>> bhallUnboundEquipAddDTOList = new ArrayList<>();
        Map<String, Object> bhallUnboundEquipAddDTO = new HashMap<>();
        bhallUnboundEquipAddDTO.put("equipId", mEquipId);
        bhallUnboundEquipAddDTO.put("num", counts);
        bhallUnboundEquipAddDTOList.add(bhallUnboundEquipAddDTO);
        map.put("bhallUnboundEquipAddDTOList", bhallUnboundEquipAddDTOList);

        // The loading indicator is closed with showLoadSuccess in both callbacks before any
        // message is shown.
        showLoading();
        ReqUtils.getService().addUnbindEquip(map)
                .compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<Object>>() {
                    @Override
                    public void onSuccess(EntityObject<Object> EntityObject) {
                        showLoadSuccess();
                        // A response can arrive and still carry a non-success status; then the
                        // server's message is shown and the screen stays open for another try.
                        if (CodeUtils.isSuccess(EntityObject.getStatus())) {
                            showSuccess("添加装备成功");
                            // Tells the bound-equipment fragment and the selection screen to
                            // reload before this screen closes.
                            EventBus.getDefault().post(new RefreshDataEvent("SpaceEquipBindFragment", "refreshData"));
                            EventBus.getDefault().post(new RefreshDataEvent("SpaceEquipSelectActivity", "refreshData"));
                            closeActivity();
                        } else {
                            showError(EntityObject.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        showLoadSuccess();
                        showError("添加装备失败");
                    }
                });
    }
}
