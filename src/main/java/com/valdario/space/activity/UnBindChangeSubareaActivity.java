/*
 * Moves equipment that is not bound to a space from its current subareas into one chosen target
 * subarea. initView reads the equipment bean, equipId, spaceId and fragmentType from the intent.
 * initData fills the header and starts a chain of two requests: per-subarea statistics go into
 * mList and the adapter, then the space's subarea list goes into mSubareaList. The user sets a
 * count per row with the plus and minus buttons or the adapter's count callback, then picks a
 * target in a bottom dialog. After confirming through SubareaChangeDialog, sure() posts the target
 * and every row's count, and on success it closes screens and broadcasts a refresh event.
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

@Route(path = RoutePath.UnBindChangeSubareaActivity)
public class UnBindChangeSubareaActivity extends ToolbarBaseActivity {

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
    @BindView(R2.id.ll_hint)
    LinearLayout llHint;
    @BindView(R2.id.ll_subarea)
    LinearLayout llSubarea;
    @BindView(R2.id.tv_subarea)
    TextView tvSubarea;
    @BindView(R2.id.rv)
    RecyclerView mRv;
    @BindView(R2.id.btn_sure)
    CommonButton btnSure;


    /**
     * Equipment passed in as the "data" extra; it supplies the header fields and the space id used
     * by getSubareaList.
     */
    private EquipListBean mEquipData;
    /**
     * Value 0, 1 or 2 picks the prefix for the count label in initData.
     */
    private int mFragmentType;
    private String equipId;
    private String spaceId;
    /**
     * Candidate target subareas for the picker dialog. initData sets it to an empty list before
     * any request, so the size check in the click handler works even before the response arrives.
     */
    private List<SubareaListBean> mSubareaList;
    private UnBindChangeSubareaAdapter mAdapter;
    /**
     * One row per source subarea. A row's count is how many items to move out of it, kept between
     * 0 and its equipCount by the plus and minus buttons. The whole list is replaced by the
     * statistics response.
     */
    private List<SubareaTotalBean> mList;
    /**
     * Index into mSubareaList of the confirmed target; -1 means none yet. sure() relies on it
     * being set, which only the dialog's OK button does.
     */
    private int mChangeSubareaSelectedIndex = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_un_bind_change_subarea;
    }

    @Override
    protected void initView() {
        setToolBarTitle("更改分区");
        mEquipData = (EquipListBean) getIntent().getSerializableExtra("data");
        equipId = getIntent().getStringExtra("equipId");
        spaceId = getIntent().getStringExtra("spaceId");
        mFragmentType = getIntent().getIntExtra("fragmentType", 0);
        // Stays disabled until a target subarea is confirmed in the picker dialog.
        btnSure.setEnable(false);
        initRv();
    }

    private void initRv(){
        mList = new ArrayList<>();
        mRv.setLayoutManager(new LinearLayoutManager(this));
        mRv.addItemDecoration(new ItemDecoration(this, DisplayUtil.dip2px(this, 8)));
        mAdapter = new UnBindChangeSubareaAdapter(R.layout.item_un_bind_change_subarea, mList);
        mRv.setAdapter(mAdapter);

        // The plus button adds 1 only while count is below equipCount; for example, count 2 with
        // equipCount 3 becomes 3, and the next tap shows the limit message. The minus button stops
        // at 0. Both redraw by handing the same list back to the adapter.
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId()==R.id.iv_add){
                if (mList.get(position).getCount() >= mList.get(position).getEquipCount()){
                    showInfo("数量不能大于原数量！");
                }else {
                    mList.get(position).setCount(mList.get(position).getCount() + 1);
                }
                mAdapter.setNewData(mList);
            }else if (view.getId()==R.id.iv_subtract){
                if (mList.get(position).getCount() != 0){
                    mList.get(position).setCount(mList.get(position).getCount() - 1);
                }
                mAdapter.setNewData(mList);
            }
        });

        // Counts typed into the row are stored as given; the equipCount limit is applied only on
        // the plus button path.
        mAdapter.setOnChangeCountListener((position, count) ->
                mList.get(position).setCount(count));
    }


    @Override
    protected void initData() {
        mSubareaList = new ArrayList<>();
        // With no picture URL, the name block is shown in place of the image.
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
        // A null or empty model shows the placeholder brand text.
        mTvEquipModel.setText("品牌型号：" + ((equipModel == null || equipModel.isEmpty()) ? "无品牌" : equipModel));

        mEquipData.getWithCarnum();
        mEquipData.getFaultSum();
        mEquipData.getBorrowSum();
        // Any fragmentType other than 0, 1 or 2 leaves the label text as laid out.
        if (mFragmentType == 0) {
            mTvEquipCount.setText("正常：" + mEquipData.getLabelNum() );
        } else if (mFragmentType == 1) {
            mTvEquipCount.setText("故障维修：" + mEquipData.getLabelNum() );
        } else if (mFragmentType == 2) {
            mTvEquipCount.setText("借用：" + mEquipData.getLabelNum() );
        }
        mTvEquipCount.setVisibility(View.GONE);

        // Starts the request chain; loading ends in getSubareaList or in either onFailure.
        getSubareaTotal();
    }

    private void getSubareaTotal(){
        ReqUtils.getService().spacePartIdStatistics(equipId, spaceId)
                .compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<List<SubareaTotalBean>>>() {
                    @Override
                    public void onSuccess(EntityObject<List<SubareaTotalBean>> data) {
                        // A non-success status keeps the current empty mList. The subarea list is
                        // still requested, because getSubareaList is called whenever onSuccess
                        // runs.
                        if (CodeUtils.isSuccess(data.getStatus())) {

                            // The click lambdas read the mList field when they run, so they act on
                            // this new list rather than the one created in initRv.
                            mList = data.getData();
                            mAdapter.setNewData(mList);
                        }
                        getSubareaList();
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        // A failure here ends the chain, so mSubareaList stays empty.
                        showLoadSuccess();
                        showError("服务异常！");
                    }
                });
    }

    //获取分区信息
    private void getSubareaList(){
        // Uses the space id from the equipment bean rather than the spaceId extra.
        ReqUtils.getService().getSubareaList(mEquipData.getSpaceId())
                .compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<List<SubareaListBean>>>() {
                    @Override
                    public void onSuccess(EntityObject<List<SubareaListBean>> data) {
                        showLoadSuccess();
                        if (CodeUtils.isSuccess(data.getStatus())) {
                            // On a non-success status the list stays empty, so tapping the subarea
                            // row shows the "none available" message.
                            mSubareaList = data.getData();
                        }
                    }
                    @Override
                    public void onFailure(Throwable e) {
                        showLoadSuccess();
                        showError("服务异常！");
                    }
                });
    }

    @Override
    protected void initEvent() {
        llSubarea.setOnClickListener(v -> {
            if (mSubareaList.size() == 0){
                showInfo("没有可调入分区！");
                return;
            }
            // Builds the dialog's display names in the same order as mSubareaList, so a dialog
            // position maps directly to a mSubareaList index.
            List<String> list = new ArrayList<>();
            for (int i = 0; i < mSubareaList.size(); i++) {
                list.add(mSubareaList.get(i).getPartName());
            }

            View inflate = mLayoutInflater.inflate(R.layout.dialog_select_common_state, null);
            ImageView close = (ImageView) inflate.findViewById(R.id.close);
            RecyclerView rvState = (RecyclerView) inflate.findViewById(R.id.rv_equip_state);
            ImageView iv = (ImageView) inflate.findViewById(R.id.iv);
            TextView tvTitle = (TextView) inflate.findViewById(R.id.tv_title);
            CommonButton tvOK = (CommonButton) inflate.findViewById(R.id.tv_ok);
            // With no target confirmed yet, OK stays disabled until a row is tapped; a previous
            // choice is preselected and OK stays usable.
            if (mChangeSubareaSelectedIndex == -1){
                tvOK.setEnable(false);
            }

            tvTitle.setText("选择调入分区");
            // When watermarkStatus is 0, the dialog background shows the user name, a space, and
            // the phone string from index 7 onward; an 11-character phone keeps its last 4
            // characters.
            if (ShareUtils.getInt("watermarkStatus") == 0) {
                String userName = ShareUtils.getString("userName") + " ";
                String strPhone = ShareUtils.getString("userPhone");
                userName += strPhone.substring(7);
                iv.setImageDrawable(WaterMarkUtil.getMarkTextBitmapDrawable(this, userName, 300, 500));
            }
            close.setOnClickListener(view -> dismissBottomDialog());

            rvState.setLayoutManager(new LinearLayoutManager(this));
            SelectCommonStateAdapter adapter = new SelectCommonStateAdapter(R.layout.item_select_common_state, list);
            adapter.setSelectedIndex(mChangeSubareaSelectedIndex);
            // A one-element array lets the item-click lambda change the pending choice. It is
            // copied into mChangeSubareaSelectedIndex only when OK is pressed, so closing the
            // dialog discards it.
            final int[] pendingIndex = {mChangeSubareaSelectedIndex};
            rvState.setAdapter(adapter);
            adapter.setOnItemClickListener((adapter1, view, position) -> {
                tvOK.setEnable(true);
                pendingIndex[0] = position;
                adapter.setSelectedIndex(position);
                adapter.notifyDataSetChanged();
            });

            // Commits the choice, shows the target name, reveals the count rows in place of the
            // hint, and enables the submit button.
            tvOK.setOnClickListener(v1 -> {
                mChangeSubareaSelectedIndex = pendingIndex[0];
                tvSubarea.setText(mSubareaList.get(mChangeSubareaSelectedIndex).getPartName());
                btnSure.setEnable(true);
                llHint.setVisibility(View.GONE);
                mRv.setVisibility(View.VISIBLE);
                dismissBottomDialog();
            });

            close.setOnClickListener(view -> dismissBottomDialog());

            showBottomDialog(inflate);
        });

        // Needs at least one row with a nonzero count; if every row is 0, it shows a prompt and
        // opens no dialog.
        btnSure.setOnClickListener(v -> {
            boolean flag = false;
            for (int i = 0; i < mList.size(); i++) {
                if (mList.get(i).getCount() != 0){
                    flag = true;
                    break;
                }
            }
            if (!flag){
                showInfo("请调整要更改的装备数量！");
                return;
            }

            // The confirmation dialog receives the live row list and the target name as currently
            // displayed.
            SubareaChangeDialog subareaChangeDialog = new SubareaChangeDialog(this, mList, mEquipData.getEquipName(), tvSubarea.getText().toString(), 0);
            subareaChangeDialog.setOnBtnClickListener(new SubareaChangeDialog.BtnClickListener() {
                @Override
                public void onSure() {
                    // Starts the request before dismissing; sure() shows its own loading state.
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
     * Builds the request body from equipId, spaceId, the chosen target's id, and one entry per
     * row. Rows with a count of 0 are included too.
     */
    private void sure(){
        Map<String, Object> map = new HashMap<>();
        map.put("equipId", equipId);
        map.put("spaceId", spaceId);
        map.put("spacePartId", mSubareaList.get(mChangeSubareaSelectedIndex).getId());
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = 0; i < mList.size(); i++) {
            Map<String, Object> map2 = new HashMap<>();
            map2.put("id", mList.get(i).getId());
            map2.put("partName", mList.get(i).getPartName());
            map2.put("equipCount", mList.get(i).getCount());
            list.add(map2);
        }

        // Loading is shown before the request, and both callbacks clear it with showLoadSuccess.
        showLoading();
        map.put("spacePartCountVOS", list);
        ReqUtils.getService().updateSpacePartIdNotBound(map)
                .compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<Object>>() {
                    @Override
                    public void onSuccess(EntityObject<Object> data) {
                        showLoadSuccess();
                        // On a success status this screen and the one below it are finished, and
                        // listeners are told to reload. Otherwise the server's message is shown
                        // and the screen stays open.
                        if (CodeUtils.isSuccess(data.getStatus())) {
                            showSuccess("更改成功！");
                            //通知空间维度碎片刷新
                            AppManager.getAppManager().finishTopTWoActivity();
                            EventBus.getDefault().post(new RefreshDataEvent("SpaceEquipBindFragment", "refreshData"));
                        } else {
                            showError(data.getMessage());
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
