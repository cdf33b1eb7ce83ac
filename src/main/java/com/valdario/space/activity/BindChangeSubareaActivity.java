/*
 * Shows one equipment record passed in the intent and lets the user move it to another partition
 * of its space. initData fills the header from the record and fetches the space's partitions,
 * dropping the one the equipment is already in. That filtered list backs the bottom-sheet picker
 * built in initEvent, and the picked position is kept in mChangeSubareaSelectedIndex. The main
 * button stays disabled until a pick is confirmed. Pressing it opens a confirmation dialog whose
 * confirm action calls sure(), which posts the new partition, closes two screens and broadcasts a
 * refresh event.
 */
package com.valdario.space.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.valdario.common.adapter.SelectCommonStateAdapter;
import com.valdario.common.base.ToolbarBaseActivity;
import com.valdario.common.bean.EquipListBean;
import com.valdario.common.bean.SubareaListBean;
import com.valdario.common.bean.SubareaTotalBean;
import com.valdario.common.constant.RoutePath;
import com.valdario.common.event.RefreshDataEvent;
import com.valdario.common.net.EntityObject;
import com.valdario.common.net.ReqObserver;
import com.valdario.common.net.ReqUtils;
import com.valdario.common.net.RxSchedulers;
import com.valdario.common.utils.AppManager;
import com.valdario.common.utils.CodeUtils;
import com.valdario.common.utils.DisplayUtil;
import com.valdario.common.utils.ShareUtils;
import com.valdario.common.utils.WaterMarkUtil;
import com.valdario.common.utils.YJUtils;
import com.valdario.common.view.CircularBeadImageView;
import com.valdario.common.view.CommonButton;
import com.valdario.common.view.ItemDecoration;
import com.valdario.space.R;
import com.valdario.space.R2;
import com.valdario.space.adapter.UnBindChangeSubareaAdapter;
import com.valdario.space.dialog.SubareaChangeDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

@Route(path = RoutePath.BindChangeSubareaActivity)
public class BindChangeSubareaActivity extends ToolbarBaseActivity {

    /**
     * Equipment record read from the "data" extra. The header, the partition request and the final
     * update all read it, so initData needs it to be non-null.
     */
    private EquipListBean mEquipData;

    @BindView(R2.id.iv_equip_pic)
    CircularBeadImageView mIvEquipPic;

    @BindView(R2.id.ll_equip_name)
    LinearLayout llEquipName;
    @BindView(R2.id.tv_equip_name)
    TextView tvEquipName;
    @BindView(R2.id.tv_name)
    TextView mTvName;
    @BindView(R2.id.tv_equip_model)
    TextView mTvEquipModel;
    @BindView(R2.id.tv_equip_count)
    TextView mTvEquipCount;

    @BindView(R2.id.ll_subarea)
    LinearLayout llSubarea;
    @BindView(R2.id.tv_subarea)
    TextView tvSubarea;

    @BindView(R2.id.tv_hint_one)
    TextView tvHintOne;
    @BindView(R2.id.tv_hint_two)
    TextView tvHintTwo;
    @BindView(R2.id.tv_title)
    TextView tvTitle;
    /**
     * Chooses the count label text in initData: 0 is normal, 1 is fault repair and 2 is borrowed.
     * Any other value leaves the label text unset.
     */
    private int mFragmentType;

    @BindView(R2.id.rv)
    RecyclerView mRv;

    /**
     * Per-partition rows shown in mRv and handed to the confirmation dialog. It starts as an empty
     * list in initRv and is replaced whole when a statistics reply arrives.
     */
    private List<SubareaTotalBean> mList;
    /**
     * Partitions the equipment can move to, with its current partition removed. A picker position
     * is an index into this list.
     */
    private List<SubareaListBean> mSubareaList;
    /**
     * Read from separate intent extras. Both feed the statistics request, and spaceId is the value
     * sent in sure(), while the partition list is requested with the space id held in mEquipData.
     */
    private String equipId;
    private String spaceId;

    @BindView(R2.id.tv_sure)
    CommonButton btnSure;

    private UnBindChangeSubareaAdapter mAdapter;

    //选择的调入分区
    private int mChangeSubareaSelectedIndex = -1;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind_change_subarea;
    }

    @Override
    protected void initView() {

        setToolBarTitle("更改分区");

        mEquipData = (EquipListBean) getIntent().getSerializableExtra("data");
        equipId = getIntent().getStringExtra("equipId");
        spaceId = getIntent().getStringExtra("spaceId");
        mFragmentType = getIntent().getIntExtra("fragmentType", 0);

        initRv();
        // The main button starts disabled and is enabled only by the picker's confirm action, so
        // sure() is reached only after a partition has been chosen.
        btnSure.setEnable(false);
    }

    private void initRv() {
        mList= new ArrayList<>();
        mRv.setLayoutManager(new LinearLayoutManager(this));
        mRv.addItemDecoration(new ItemDecoration(this, DisplayUtil.dip2px(this, 8)));

        mAdapter = new UnBindChangeSubareaAdapter(R.layout.item_un_bind_change_subarea, mList);
        mRv.setAdapter(mAdapter);

        // The plus and minus controls keep a row's count between 1 and its equipCount. For
        // example, with equipCount 3 a row at 3 rejects plus with a message, and a row at 1
        // rejects minus. The list is re-submitted after each tap so the row redraws.
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.iv_add) {
                if (mList.get(position).getCount() >= mList.get(position).getEquipCount()) {
                    showInfo("数量不能大于原数量！");
                } else {
                    mList.get(position).setCount(mList.get(position).getCount() + 1);
                }
                mAdapter.setNewData(mList);
            } else if (view.getId() == R.id.iv_subtract) {
                if (mList.get(position).getCount() != 1) {
                    mList.get(position).setCount(mList.get(position).getCount() - 1);
                } else {
                    showInfo("数量不能小于1！");
                }
                mAdapter.setNewData(mList);
            }
        });

        mAdapter.setOnChangeCountListener((position, count) -> {
        });
    }

    @Override
    protected void initData() {
        // Starts empty so the picker reports that no partition is available until a successful
        // reply replaces it. After a failed or non-success reply it stays empty.
        mSubareaList = new ArrayList<>();
        if (TextUtils.isEmpty(mEquipData.getEquipPicture())) {//图片为空显示名字 并且名字内容置为图标文字
            llEquipName.setVisibility(View.VISIBLE);
            mIvEquipPic.setVisibility(View.GONE);
            tvEquipName.setText(mEquipData.getEquipName());
        } else {
            llEquipName.setVisibility(View.GONE);
            mIvEquipPic.setVisibility(View.VISIBLE);
            YJUtils.setImg(mIvEquipPic, mEquipData.getEquipPicture());
        }
        mTvName.setText(mEquipData.getEquipName());
        String model = mEquipData.getEquipModel();
        // A null or empty model shows "无品牌" (no brand) after the brand-model prefix.
        mTvEquipModel.setText("品牌型号：" + ((model == null || model.isEmpty()) ? "无品牌" : model));
        if (mFragmentType == 0) {
            mTvEquipCount.setText("正常：" + mEquipData.getLabelNum());
        } else if (mFragmentType == 1) {
            mTvEquipCount.setText("故障维修：" + mEquipData.getLabelNum());
        } else if (mFragmentType == 2) {//借用
            mTvEquipCount.setText("借用：" + mEquipData.getLabelNum());
        }
        // The count text is still set per type above, but the label is hidden in every case.
        mTvEquipCount.setVisibility(View.GONE);

        getSubareaList();
    }

    //获取空间分区列表
    private void getSubareaList() {
        // Requests partitions by the space id stored in the equipment record. On a success status
        // the reply becomes mSubareaList, and any entry whose id equals the equipment's partId is
        // removed in place.
        ReqUtils.getService().getSubareaList(mEquipData.getSpaceId())
                .compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<List<SubareaListBean>>>() {
                    @Override
                    public void onSuccess(EntityObject<List<SubareaListBean>> o) {
                        showLoadSuccess();
                        if (CodeUtils.isSuccess(o.getStatus())) {
                            mSubareaList = o.getData();
                            //剔除掉设备原本所在的区域
                            for (int i = 0; i < mSubareaList.size(); i++) {
                                if (mEquipData.getPartId().equals(mSubareaList.get(i).getId())) {
                                    mSubareaList.remove(i);
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        // The loading indicator is cleared on both success and failure, and
                        // failure leaves the picker list empty.
                        showLoadSuccess();
                        showError("服务异常！");
                    }
                });
    }

    //获取当前空间分区设备已绑数量列表
    private void getSubareaTotal() {
        // Fetches per-partition bound counts for equipId in spaceId. On a success status the reply
        // becomes mList and is pushed to the adapter; a failure leaves the rows as they were.
        ReqUtils.getService().spacePartIdStatistics(equipId, spaceId)
                .compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<List<SubareaTotalBean>>>() {
                    @Override
                    public void onSuccess(EntityObject<List<SubareaTotalBean>> o) {
                        if (CodeUtils.isSuccess(o.getStatus())) {
                            mList = o.getData();
                            mAdapter.setNewData(mList);
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                    }
                });
    }

    @Override
    protected void initEvent() {

        llSubarea.setOnClickListener(v -> {
            //选择调入分区
            if (mSubareaList.size() == 0) {
                showInfo("没有可调入分区！");
                return;
            }

            // Names are added in the same order as mSubareaList, so a picker position indexes both
            // lists.
            List<String> list = new ArrayList<>();
            for (int i = 0; i < mSubareaList.size(); i++) {
                list.add(mSubareaList.get(i).getPartName());
            }

            View view = mLayoutInflater.inflate(R.layout.dialog_select_common_state, null);
            ImageView ivClose = view.findViewById(R.id.close);
            RecyclerView rvState = view.findViewById(R.id.rv_equip_state);
            ImageView ivView = view.findViewById(R.id.iv);
            CommonButton tvSure = view.findViewById(R.id.tv_ok);
            // With no earlier pick, the dialog's confirm button starts disabled and is enabled by
            // the first row tap.
            if (mChangeSubareaSelectedIndex == -1) tvSure.setEnable(false);
            ((TextView) view.findViewById(R.id.tv_title)).setText("选择调入分区");//改变标题
            //默认显示
            if (ShareUtils.getInt("watermarkStatus") == 0){
                // When the watermarkStatus preference is 0, the watermark text is the user name, a
                // space and the phone string from index 7 on. An 11-character phone contributes
                // its last four characters.
                String nameAndTel = (ShareUtils.getString("userName") + " ");
                nameAndTel += ShareUtils.getString("userPhone").substring(7);
                ivView.setImageDrawable(WaterMarkUtil.getMarkTextBitmapDrawable(this, nameAndTel, 300, 500));
            }
            ivClose.setOnClickListener(view1 -> dismissBottomDialog());
            rvState.setLayoutManager(new LinearLayoutManager(this));
            SelectCommonStateAdapter adapter = new SelectCommonStateAdapter(R.layout.item_select_common_state, list);
            adapter.setSelectedIndex(mChangeSubareaSelectedIndex);
            rvState.setAdapter(adapter);
            // A one-element array lets the row lambda change the pending choice. The choice is
            // copied into mChangeSubareaSelectedIndex only on confirm, so closing the dialog
            // discards an unconfirmed tap.
            final int[] pendingIndex = {mChangeSubareaSelectedIndex};
            adapter.setOnItemClickListener((adapter1, view1, position) -> {
                tvSure.setEnable(true);
                pendingIndex[0] = position;
                adapter.setSelectedIndex(position);
                adapter.notifyDataSetChanged();
            });
            tvSure.setOnClickListener(v1 -> {
                // Confirming stores the index, shows the chosen partition's name and enables the
                // main button.
                mChangeSubareaSelectedIndex = pendingIndex[0];
                tvSubarea.setText(mSubareaList.get(mChangeSubareaSelectedIndex).getPartName());
                btnSure.setEnable(true);
                dismissBottomDialog();
            });
            ivClose.setOnClickListener(v1 -> dismissBottomDialog());
            showBottomDialog(view);
        });
        btnSure.setOnClickListener(v -> {
            // The dialog receives the rows, the equipment name, the chosen partition's name as
            // displayed, the constant 1 and the label count.
            final SubareaChangeDialog subareaChangeDialog = new SubareaChangeDialog(this, mList,
                    mEquipData.getEquipName(), tvSubarea.getText().toString(), 1, mEquipData.getLabelNum());

            subareaChangeDialog.setOnBtnClickListener(new SubareaChangeDialog.BtnClickListener() {
                @Override
                public void onSure() {
                    // The request in sure() is asynchronous, so the dialog is dismissed while it
                    // is still running.
                    sure();
                    subareaChangeDialog.dismiss();
                }

                @Override
                public void onCancel() {
                    subareaChangeDialog.dismiss();
                }
            });
            subareaChangeDialog.show();
        });
    }

    /**
     * Sends spaceId from the intent, the chosen partition's id and the equipment's id. It indexes
     * mSubareaList with mChangeSubareaSelectedIndex, so it relies on a confirmed pick.
     */
    private void sure() {
        showLoading();
        Map<String, Object> map = new HashMap<>();
        map.put("spaceId", spaceId);
        map.put("spacePartId", mSubareaList.get(mChangeSubareaSelectedIndex).getId());
        map.put("equipId", mEquipData.getEquipId());
        ReqUtils.getService().updateSpacePartIdBoundEquipId(map)
                .compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<Object>>() {
                    @Override
                    public void onSuccess(EntityObject<Object> o) {
                        showLoadSuccess();
                        if (CodeUtils.isSuccess(o.getStatus())) {
                            showSuccess("更改成功！");
                            // On a success status the top two activities are finished and
                            // subscribers get a refreshData event tagged SpaceEquipBindFragment.
                            // Any other status shows the server's message.
                            AppManager.getAppManager().finishTopTWoActivity();
                            EventBus.getDefault().post(new RefreshDataEvent("SpaceEquipBindFragment", "refreshData"));
                        } else {
                            showError(o.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        showLoadSuccess();
                        showError("服务异常！");
                    }
                });
    }
}
