/*
 * Displays one vehicle application passed in the intent as a serialized AppliedBean and lets an
 * approver accept or reject it. initView reads the "data" and "type" extras, initData fills the
 * text views and decides whether the approve/reject bar is visible, and the two buttons call
 * updateStatue with status 2 or 3. After the server confirms, the bean's status is changed locally
 * and initData runs again. The same screen then redraws with the new status and a hidden bar.
 */
package com.valdario.vehicle.activity.apply;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.valdario.common.base.ToolbarBaseActivity;
import com.valdario.common.bean.vehicle.AppliedBean;
import com.valdario.common.constant.RoutePath;
import com.valdario.common.event.RefreshDataEvent;
import com.valdario.common.net.EntityObject;
import com.valdario.common.net.ReqObserver;
import com.valdario.common.net.ReqUtils;
import com.valdario.common.net.RxSchedulers;
import com.valdario.common.utils.CodeUtils;
import com.valdario.common.utils.DialogUtils;
import com.valdario.common.utils.JsonUtil;
import com.valdario.common.utils.ShareUtils;
import com.valdario.common.utils.YJUtils;
import com.valdario.vehicle.R;
import com.valdario.vehicle.R2;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

@Route(path = RoutePath.AppliedDetailActivity)
public class AppliedDetailActivity extends ToolbarBaseActivity {

    @BindView(R2.id.btn_agree)
    Button btnAgree;
    @BindView(R2.id.btn_reject)
    Button btnReject;
    @BindView(R2.id.ibBack)
    ImageButton mIbBack;
    @BindView(R2.id.ll_bot)
    LinearLayout ll_bot;
    @BindView(R2.id.tv_name)
    TextView tvName;
    @BindView(R2.id.tv_number)
    TextView tvNumber;
    @BindView(R2.id.tv_time)
    TextView tvTime;
    @BindView(R2.id.tv_person)
    TextView tvPerson;
    @BindView(R2.id.tv_start)
    TextView tvStartTime;
    @BindView(R2.id.tv_end)
    TextView tvEndTime;
    @BindView(R2.id.tv_cause)
    TextView tvCause;
    @BindView(R2.id.tv_destination)
    TextView tvDestination;
    @BindView(R2.id.tv_statue)
    TextView tvStatue;

    /**
     * Only null versus non-null matters here: when the "type" extra is missing, the action bar
     * stays hidden.
     */
    private String type;
    /**
     * Loading dialog shown for the length of an approval request and dismissed on both success and
     * failure.
     */
    private Dialog mDialog;
    private AppliedBean data;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_applied_detail;
    }

    @Override
    protected void beforeSetContentView() {
        // Full screen before the content view is set, together with the hidden toolbar and
        // transparent status bar in initView, leaves navigation to the layout's own ibBack button.
        setFullScreen();
    }

    @Override
    protected void initView() {
        setToolBarHide();
        mDialog = DialogUtils.createLoadingDialog(this, "请稍后...");
        data = (AppliedBean) getIntent().getSerializableExtra("data");
        type = getIntent().getStringExtra("type");
        mImmersionBar.statusBarColor(R.color.transparent)
                .statusBarDarkFont(false)
                .init();
    }

    @Override
    protected void initData() {

        // The bar appears only when a type was passed, the application is still pending
        // (relevanceType 1) and its creator differs from the stored user name, so an applicant
        // never sees approve buttons on their own request. Example: relevanceType 2 hides it
        // whatever the other checks say.
        if (type == null || data.getRelevanceType() != 1 || data.getCreateBy().equals(ShareUtils.getString("userName"))) {
            ll_bot.setVisibility(View.GONE);
        } else {
            ll_bot.setVisibility(View.VISIBLE);
        }

        // Status codes 1, 2 and 3 map to pending, approved and rejected; any other value leaves
        // the label as the layout set it.
        if (data.getRelevanceType() == 1) {
            tvStatue.setText("待审批");
        } else if (data.getRelevanceType() == 2) {
            tvStatue.setText("通过");
        } else if (data.getRelevanceType() == 3) {
            tvStatue.setText("拒绝");
        }

        tvName.setText(data.getCarName());
        tvNumber.setText(data.getCarNumber());
        tvTime.setText("申请时间：" + YJUtils.formatTime(data.getCreateTime()));
        tvPerson.setText(data.getCreateBy());
        tvStartTime.setText(data.getStartTime());
        tvEndTime.setText(data.getEndTime());
        tvCause.setText(data.getApplyCause());
        tvDestination.setText(data.getDestination());
    }

    @Override
    protected void initEvent() {
        mIbBack.setOnClickListener(v -> closeActivity());
        /**
         * 同意
         */
        btnAgree.setOnClickListener(v -> updateStatue(data.getId(), 2));
        /**
         * 拒绝
         */
        btnReject.setOnClickListener(v -> updateStatue(data.getId(), 3));

    }

    /**
     * Sends the id and the new relevanceType as a JSON body; the buttons pass 2 to agree and 3 to
     * reject.
     */
    private void updateStatue(String id, int relevanceType) {

        mDialog.show();

        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        map.put("relevanceType", relevanceType);

        String json = JsonUtil.beanToJson(map);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);

        ReqUtils.getService()
                .updateApplyList(requestBody)
                .compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<Object>>() {
                    @Override
                    public void onSuccess(EntityObject<Object> respond) {
                        mDialog.dismiss();
                        // On a non-success status the bean is left untouched, so the bar stays
                        // visible and the user can try again after the server message is shown.
                        if (CodeUtils.isSuccess(respond.getStatus())) {
                            showSuccess("审批成功！");
                            //刷新已审批列表
                            EventBus.getDefault().post(new RefreshDataEvent("IApprovedFragment", "initData"));
                            //刷新首页通知消息
                            EventBus.getDefault().post(new RefreshDataEvent("MsgWorkActivity", "initData"));
                            // Writing the new status into the bean and re-running initData hides
                            // the bar, because relevanceType is no longer 1, and updates the
                            // status label without another request.
                            data.setRelevanceType(relevanceType);
                            initData();
                        } else {
                            showError(respond.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        mDialog.dismiss();
                        // Network or parsing failures reach here with a generic message; the bean
                        // and the bar are unchanged.
                        showError("服务异常！");
                    }
                });
    }


}
