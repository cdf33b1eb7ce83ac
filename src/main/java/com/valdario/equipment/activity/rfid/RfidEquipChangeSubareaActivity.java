/*
 * Moves a set of scanned RFID-labelled equipment to a new subarea of their space. The label list
 * arrives in the intent under "data" and fills both the list and the old-subarea text. Its first
 * entry's space id drives the subarea lookup and the final update. Tapping the new-subarea row
 * opens a bottom dialog listing the subareas fetched by getSubareaList. Confirming a pick there
 * stores its index, shows its name and enables the confirm button, which sends every remaining
 * label coding with the chosen subarea id through updateSpacePart.
 */
package com.valdario.equipment.activity.rfid;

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
import com.valdario.common.bean.LabelBindInfoBean;
import com.valdario.common.bean.SubareaListBean;
import com.valdario.common.constant.RoutePath;
import com.valdario.common.net.EntityObject;
import com.valdario.common.net.ReqObserver;
import com.valdario.common.net.ReqUtils;
import com.valdario.common.net.RxSchedulers;
import com.valdario.common.utils.AppManager;
import com.valdario.common.utils.CodeUtils;
import com.valdario.common.utils.DisplayUtil;
import com.valdario.common.utils.ShareUtils;
import com.valdario.common.utils.WaterMarkUtil;
import com.valdario.common.view.CommonButton;
import com.valdario.common.view.ItemDecoration;
import com.valdario.dialog.RxDialogSure;
import com.valdario.equipment.R;
import com.valdario.equipment.R2;
import com.valdario.equipment.adapter.ScanBindedEquipAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Route(path = RoutePath.RfidEquipChangeSubareaActivity)
public class RfidEquipChangeSubareaActivity extends ToolbarBaseActivity {


    @BindView(R2.id.tv_old_subarea)
    TextView tvOldSubarea;
    @BindView(R2.id.ll_new_subarea)
    LinearLayout llNewSubarea;
    @BindView(R2.id.tv_new_subarea)
    TextView tvNewSubarea;
    @BindView(R2.id.rv)
    RecyclerView mRv;
    @BindView(R2.id.tv_sure)
    CommonButton tvSure;

    private ScanBindedEquipAdapter mAdapter;
    private List<LabelBindInfoBean> mList;
    /**
     * Index into mSubareaList of the confirmed subarea; it is -1 until the dialog's OK commits a
     * pick, and updateSpacePart reads the subarea at this index.
     */
    private int mChangeSubareaSelectedIndex = -1;
    /**
     * Starts empty in initData and is replaced only by a successful subarea response, so the
     * picker shows no entries until then or after a failed request.
     */
    private List<SubareaListBean> mSubareaList;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_rfid_equip_change_subarea;
    }

    @Override
    protected void initView() {
        setToolBarTitle("更改分区");

        mList = (List<LabelBindInfoBean>) getIntent().getSerializableExtra("data");
        initRv();
        // Confirm stays disabled until the dialog's OK handler accepts a pick.
        tvSure.setEnable(false);
    }

    private void initRv() {
        mRv.setLayoutManager(new LinearLayoutManager(this));
        mRv.addItemDecoration(new ItemDecoration(this, DisplayUtil.dip2px(this, 1)));

        mAdapter = new ScanBindedEquipAdapter(this);
        // The adapter gets mList itself, so onItemDelete removes from the same list that
        // updateSpacePart later sends.
        mAdapter.setData(mList);
        // Rows show a delete control but no checkbox; the check and click callbacks below do
        // nothing.
        mAdapter.setShowCheck(false);
        mAdapter.setShowDel(true);
        mAdapter.setShowNoSolid(true);
        mRv.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new ScanBindedEquipAdapter.OnItemClickListener() {
            @Override
            public void onItemDelete(int position) {
                mList.remove(position);
                // A full refresh follows the removal so the rows after the deleted one are redrawn
                // at their new positions.
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onCheckChange(int position, boolean bol) {

            }

            @Override
            public void onItemClick(int position) {

            }
        });
    }

    @Override
    protected void initData() {
        // Assigned before the request starts so the picker sees an empty list, not null, while the
        // response is pending.
        mSubareaList = new ArrayList<>();
        getSubareaList();

        // Joins each label's non-null subarea name with 、, one entry per label and without
        // removing repeats; for example, names A, B, null give A、B、 after the loop and A、B after
        // the trim below.
        StringBuffer sb = new StringBuffer() ;
        for(int i=0;i<mList.size();i++){
            if(i<mList.size()-1) {
                if (mList.get(i).getSpacePartName()!=null) {
                    sb.append(mList.get(i).getSpacePartName()).append("、");
                }
            }else {
                if (mList.get(i).getSpacePartName()!=null) {
                    sb.append(mList.get(i).getSpacePartName());
                }
            }
        }
        // A separator can only follow a name, so at most one is left dangling, when the last
        // label's name is null; one deletion is enough.
        if (sb.length() > 0 && sb.charAt(sb.length() - 1) == '、') {
            sb.deleteCharAt(sb.length() - 1);
        }
        tvOldSubarea.setText(sb.toString());
    }

    @Override
    protected void initEvent() {
        llNewSubarea.setOnClickListener(v -> {
            List<String> list = new ArrayList<>();
            // Names are copied in mSubareaList order, so a position in the dialog is also an index
            // into mSubareaList.
            for (int i = 0; i < mSubareaList.size(); i++) {
                list.add(mSubareaList.get(i).getPartName());
            }

            View stateView = mLayoutInflater.inflate(R.layout.dialog_select_common_state, null);
            ImageView ivClose = stateView.findViewById(R.id.close);
            RecyclerView rv = stateView.findViewById(R.id.rv_equip_state);
            ImageView iv = stateView.findViewById(R.id.iv);
            TextView tvOk = stateView.findViewById(R.id.tv_ok);
            TextView tvTitle = stateView.findViewById(R.id.tv_title);
            tvTitle.setText("选择分区");

            // When watermarkStatus is 0, the dialog background carries a text watermark made of
            // the user name and the phone number without its first seven characters.
            if (ShareUtils.getInt("watermarkStatus") == 0) {
                String userName = ShareUtils.getString("userName") + " ";
                String userPhone = ShareUtils.getString("userPhone").substring(7);
                String str = userName+userPhone ;
                iv.setImageDrawable(WaterMarkUtil.getMarkTextBitmapDrawable(this, str, 300, 500));
            }

            ivClose.setOnClickListener(v1 -> {
                dismissBottomDialog();
            });

            rv.setLayoutManager(new LinearLayoutManager(this));
            SelectCommonStateAdapter adapter = new SelectCommonStateAdapter(R.layout.item_select_common_state, list);
            // The dialog opens with the last confirmed subarea highlighted, or with none while the
            // index is -1.
            adapter.setSelectedIndex(mChangeSubareaSelectedIndex);
            rv.setAdapter(adapter);

            // 设置点击事件
            final int[] pendingIndex = {mChangeSubareaSelectedIndex};
            // pendingIndex is a one-element array so this lambda can change a value the OK lambda
            // reads; closing the dialog discards it and leaves the confirmed index unchanged.
            adapter.setOnItemClickListener((adapter1, view, position) -> {
                // The pick is held until OK, which stores it, copies it to the label and enables
                // confirm.
                pendingIndex[0] = position;
                adapter.setSelectedIndex(position);
                adapter.notifyDataSetChanged();
            });

            tvOk.setOnClickListener(v1 -> {
                mChangeSubareaSelectedIndex = pendingIndex[0];
                // OK with no pick only closes the dialog, leaving the label and the confirm button
                // as they were.
                if (mChangeSubareaSelectedIndex < 0) {
                    dismissBottomDialog();
                    return;
                }
                tvNewSubarea.setText(mSubareaList.get(mChangeSubareaSelectedIndex).getPartName());
                tvSure.setEnable(true);
                dismissBottomDialog();
            });

            ivClose.setOnClickListener(v12 -> dismissBottomDialog());
            showBottomDialog(stateView);

        });

        tvSure.setOnClickListener(v -> {
            updateSpacePart();
        });
    }

    private void getSubareaList() {
        // Requests the subareas of the first label's space; the result is delivered through
        // applySchedulers and the subscription is tied to bindLifecycle().
        ReqUtils.getService()
                .getSubareaList(mList.get(0).getSpaceId())
                .compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<List<SubareaListBean>>>() {
                    @Override
                    public void onSuccess(EntityObject<List<SubareaListBean>> subareaListBeanEntityObject) {
                        showLoadSuccess();
                        // A non-success status keeps the current list and shows nothing, while a
                        // transport failure shows an error.
                        if (CodeUtils.isSuccess(subareaListBeanEntityObject.getStatus())) {
                            mSubareaList = subareaListBeanEntityObject.getData();
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        showLoadSuccess();
                        showError("服务异常！");
                    }
                });
    }

    private void updateSpacePart() {
        // Any label can be deleted from the list, so an empty list is caught before its first
        // entry is read.
        if (mList.isEmpty()) {
            showError("请先扫描标签！");
            return;
        }
        showLoading();

        // The body holds the first label's spaceId, the chosen subarea's id, and deviceNos, which
        // lists the label coding of each remaining label in list order.
        Map<String, Object> map = new HashMap<>();
        List<String> list = new ArrayList<>();
        for (int i = 0; i < mList.size(); i++) {
            String labelCoding = mList.get(i).getLabelCoding();
            list.add(labelCoding);
        }

        map.put("spaceId", mList.get(0).getSpaceId());
        map.put("spacePartId", mSubareaList.get(mChangeSubareaSelectedIndex).getId());
        map.put("deviceNos", list);

        ReqUtils.getService()
                .updateSpacePartIdBoundScan(map)
                .compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<Object>>() {
                    @Override
                    public void onSuccess(EntityObject<Object> objectEntityObject) {
                        showLoadSuccess();
                        int status = objectEntityObject.getStatus();
                        if (CodeUtils.isSuccess(status)) {
                            // On success finishTopTWoActivity runs before the success toast is
                            // shown.
                            AppManager.getAppManager().finishTopTWoActivity();
                            showSuccess("更改成功！");

                        } else if (status == 2011) {
                            RxDialogSure sure = new RxDialogSure(RfidEquipChangeSubareaActivity.this);
                            sure.setTitle("操作失败");
                            sure.setContent(objectEntityObject.getMessage());
                            sure.setSureColor("#DA2626");
                            sure.setSureListener(v -> sure.dismiss());
                            sure.show();
                        } else {
                            showError(objectEntityObject.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        // Both outcomes clear the loading state started before the request.
                        showLoadSuccess();
                        showError("服务异常！");
                    }
                });
    }
}
