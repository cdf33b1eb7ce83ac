/*
 * Shows one maintenance record's status, code, worker, date and service evaluation, with actions
 * to view the service items, leave an evaluation, or call the worker or customer service. The
 * record comes in as the "data" extra in initView. initData reads it to fill the header, and each
 * click handler reads it too. Every time the screen returns to the foreground, onResume reloads
 * the evaluation for completed records. When an evaluation exists, getEvaluate fills the one-item
 * comment list and swaps the evaluate entry for the evaluation display. The screen runs full
 * screen with the toolbar hidden, using its own back button.
 */
package com.valdario.inventory.activity.maintenance;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.valdario.common.base.ToolbarBaseActivity;
import com.valdario.common.bean.EvaluateInfoBean;
import com.valdario.common.bean.MaintenanceRecordBean;
import com.valdario.common.constant.RoutePath;
import com.valdario.common.net.EntityObject;
import com.valdario.common.net.ReqObserver;
import com.valdario.common.net.ReqUtils;
import com.valdario.common.net.RxSchedulers;
import com.valdario.common.utils.CodeUtils;
import com.valdario.common.utils.YJUtils;
import com.valdario.dialog.RxDialogSureCancel;
import com.valdario.inventory.R;
import com.valdario.inventory.R2;
import com.valdario.inventory.adapter.MaintenanceCommentAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：历史维保
 */
@Route(path = RoutePath.MaintenanceDetailActivity)
public class MaintenanceDetailActivity extends ToolbarBaseActivity {

    @BindView(R2.id.rl_back_return)
    RelativeLayout rlBackReturn;
    @BindView(R2.id.ll_service)
    LinearLayout rlService;
    @BindView(R2.id.tv_look)
    TextView tvLook;
    @BindView(R2.id.tv_state)
    TextView tvState;
    @BindView(R2.id.tv_hint)
    TextView tvHint;
    @BindView(R2.id.tv_code)
    TextView tvCode;
    @BindView(R2.id.tv_person)
    TextView tvPerson;
    @BindView(R2.id.tv_time)
    TextView tvTime;
    @BindView(R2.id.tv_title)
    TextView tvTitle;
    @BindView(R2.id.ll_comment)
    LinearLayout llComment;
    @BindView(R2.id.line)
    View line;
    @BindView(R2.id.ll_comment_in)
    LinearLayout llCommentIn;
    @BindView(R2.id.mRv)
    RecyclerView mRv;
    @BindView(R2.id.tv_pl)
    TextView tvPl;
    @BindView(R2.id.tv_coll)
    TextView tvColl;
    /**
     * The record passed in by the caller; the status display, onResume and every click handler
     * read it, so it must be set from initView onward.
     */
    private MaintenanceRecordBean data;

    private MaintenanceCommentAdapter mAdapter;
    /**
     * Backs the comment adapter and holds at most one evaluation, which is replaced on each
     * successful load.
     */
    private List<EvaluateInfoBean> mList;

    @Override
    protected void beforeSetContentView() {
        // Full-screen mode is requested here, before the layout is set, rather than in initView.
        setFullScreen();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_maintenance_detail;
    }

    @Override
    protected void initView() {
        setToolBarHide();
        // The list and adapter are created up front so that getEvaluate, triggered from onResume,
        // always has an adapter to update.
        initRv();
        data = (MaintenanceRecordBean) getIntent().getSerializableExtra("data");
    }

    private void initRv() {
        mList = new ArrayList<>();
        mRv.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new MaintenanceCommentAdapter(R.layout.item_comment_maintenance,mList);
        mRv.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
        // Status codes: "0" is pending visit, "1", "2" and "4" are completed, "3" is cancelled,
        // and any other value keeps the layout's default texts. Only completed records show the
        // evaluate entry; only cancelled records hide the view-items link and its divider.
        if(data.getMaintenanceStatus().equals("0")){
            tvState.setText("待上门");
            tvHint.setText("我们将会在近日为您提供上门维保服务～");
        }
        if(data.getMaintenanceStatus().equals("1") || data.getMaintenanceStatus().equals("2") || data.getMaintenanceStatus().equals("4")){
            llComment.setVisibility(View.VISIBLE);
            tvState.setText("已完成");
            tvHint.setText("本次维保服务已完成～");
        }
        if(data.getMaintenanceStatus().equals("3")){
            tvState.setText("已取消");
            tvHint.setText("维保服务已取消，您有任何疑惑可咨询客服人员～");
            line.setVisibility(View.GONE);
            tvLook.setVisibility(View.GONE);
        }
        tvTitle.setText(data.getMaintenanceTypeContent());
        tvCode.setText(data.getMaintenanceCode());
        // Joins name and phone with one space, so an empty phone leaves a trailing space.
        tvPerson.setText(data.getMaintenanceName() + " " + data.getMaintenancePhone());
        tvTime.setText(YJUtils.formatTimeDay(data.getMaintenanceTime()));

        // With no phone, the person line's drawable is replaced by a plain white round shape, and
        // its click handler does nothing.
        if(data.getMaintenancePhone().equals("")){
            YJUtils.setTextViewDrawable(tvPerson,R.drawable.shape_round_white, 2);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        //已完成的维保获取评价
        if(data.getMaintenanceStatus().equals("1") || data.getMaintenanceStatus().equals("2") || data.getMaintenanceStatus().equals("4")){
            // Uses the same completed-status set as initData. Because this runs in onResume, the
            // evaluation is reloaded when the user comes back from the evaluation screen opened by
            // llComment.
            getEvaluate();
        }
    }

    @Override
    protected void initEvent() {
        //返回
        rlBackReturn.setOnClickListener(v -> {
            closeActivity();
        });
        //查看维保项目
        tvLook.setOnClickListener(v -> {
            // An empty type content means there are no items to list, so a message is shown
            // instead of opening the items screen.
            if(!data.getMaintenanceTypeContent().equals("")){
                Bundle bundle = new Bundle();
                bundle.putSerializable("data",data);
                skipActivity("/inventory/MaintenanceDataActivity",bundle);
            }else{
                showInfo("没有服务数据！");
            }
        });
        //服务评价
        llComment.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putSerializable("data",data);
            skipActivity("/inventory/MaintenanceValuateActivity",bundle);
        });
        //联系维保
        tvPerson.setOnClickListener(v -> {
            // An empty phone makes the click a no-op, which matches the neutral drawable set in
            // initData.
            if(data.getMaintenancePhone().equals("")){
            }else{
                RxDialogSureCancel dialogSureCancel = new RxDialogSureCancel(MaintenanceDetailActivity.this);
                dialogSureCancel.setTitle("联系电话");
                // The two newlines add space below the number in the dialog body.
                dialogSureCancel.setContent(data.getMaintenancePhone() + "\n\n");
                dialogSureCancel.setContentCenter();
                dialogSureCancel.setSure("呼叫");
                dialogSureCancel.setContentColor("#2B55A2");
                dialogSureCancel.setCancelListener(v1 -> {
                    dialogSureCancel.dismiss();
                });
                dialogSureCancel.setSureListener(v1 -> {
                    dialogSureCancel.dismiss();
                    // The dialog is dismissed first, then the raw phone string from the record is
                    // dialed.
                    YJUtils.callPhone(MaintenanceDetailActivity.this,data.getMaintenancePhone());
                });
                dialogSureCancel.show();
            }
        });
        //联系客服
        rlService.setOnClickListener(v -> {
            RxDialogSureCancel dialogSureCancel = new RxDialogSureCancel(MaintenanceDetailActivity.this);
            dialogSureCancel.setTitle("联系客服");
            // The displayed text and the dialed number are separate literals, so both must be
            // changed together.
            dialogSureCancel.setContent("4000-123-456");
            dialogSureCancel.setContentCenter();
            dialogSureCancel.setSure("呼叫");
            dialogSureCancel.setContentColor("#2B55A2");
            dialogSureCancel.setCancelListener(v1 -> {
                dialogSureCancel.dismiss();
            });
            dialogSureCancel.setSureListener(v1 -> {
                dialogSureCancel.dismiss();
                YJUtils.callPhone(MaintenanceDetailActivity.this,"4000123456");
            });
            dialogSureCancel.show();
        });
        //展开收起评价
        tvColl.setOnClickListener(v -> {
            // Toggles the comment list; the label and arrow icon always switch to the opposite
            // action.
            if(mRv.getVisibility() == View.VISIBLE){
                mRv.setVisibility(View.GONE);
                tvColl.setText("展开");
                YJUtils.setTextViewDrawable(tvColl,R.drawable.ic_gray_arrow_down, 2);
            }else{
                mRv.setVisibility(View.VISIBLE);
                YJUtils.setTextViewDrawable(tvColl,R.drawable.ic_gray_arrow_up, 2);
                tvColl.setText("收起");
            }
        });
    }

    /**
     * 获取当前服务评价
     */
    private void getEvaluate() {
        // Looks up the evaluation by record id, with the subscription bound to this activity's
        // lifecycle.
        ReqUtils.getService().maintenanceLogEvaluateInfo(data.getId())
                .compose(RxSchedulers.applySchedulers())
                .to(this.bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<EvaluateInfoBean>>() {
                    @Override
                    public void onSuccess(EntityObject<EvaluateInfoBean> response) {
                        showLoadSuccess();
                        if (CodeUtils.isSuccess(response.getStatus())) {
                            if(response.getData() != null){
                                // An empty appraiser id means no evaluation yet, so the layout
                                // stays as it is. Otherwise the evaluate entry is hidden, the
                                // evaluation section is shown, and the list is reset to this
                                // single item.
                                if(!response.getData().getAppraiserId().equals("")){
                                    llComment.setVisibility(View.GONE);
                                    llCommentIn.setVisibility(View.VISIBLE);
                                    mList.clear();
                                    mList.add(response.getData());
                                    mAdapter.setNewData(mList);
                                }
                            }
                        } else {
                            showError(response.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        // A network failure only clears the loading state, leaving any previously
                        // shown evaluation in place.
                        showLoadSuccess();
                    }
                });
    }
}
