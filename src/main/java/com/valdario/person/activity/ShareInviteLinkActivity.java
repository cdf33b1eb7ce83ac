/*
 * Builds an invite to the department passed in under "selectedOrg" and shows its label and the
 * link's validity. A switch records whether joining needs approval. Tapping the share icon sends
 * the department, the approval choice and a validity of 7 to the server. On success it copies a
 * link made of a base URL and the returned inviteId to the clipboard. In the same tap it launches
 * an external app by its package and launcher class.
 */
package com.valdario.person.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.socks.library.KLog;
import com.valdario.common.base.ToolbarBaseActivity;
import com.valdario.common.bean.OrgListBean;
import com.valdario.common.constant.Constants;
import com.valdario.common.constant.RoutePath;
import com.valdario.common.net.EntityObject;
import com.valdario.common.net.ReqObserver;
import com.valdario.common.net.ReqUtils;
import com.valdario.common.net.RxSchedulers;
import com.valdario.common.utils.CodeUtils;
import com.valdario.common.utils.RxTextTool;
import com.valdario.common.utils.YJUtils;
import com.valdario.person.R;
import com.valdario.person.R2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

@Route(path = RoutePath.ShareInviteLinkActivity)
public class ShareInviteLinkActivity extends ToolbarBaseActivity {

    @BindView(R2.id.tv_org_name)
    TextView mTvOrgName;
    @BindView(R2.id.ll_permission)
    LinearLayout mLlPermission;
    @BindView(R2.id.tv_permission_group_name)
    TextView mTvPermissionGroupName;
    @BindView(R2.id.tv_validity_hint)
    TextView mTvValidityHint;
    @BindView(R2.id.swt)
    Switch mSwt;
    @BindView(R2.id.iv_wechat)
    ImageView mIvWechat;

    /**
     * Set once in initView and read by the request body; initView needs extras holding an
     * OrgListBean under "selectedOrg", or it throws.
     */
    private OrgListBean mOrgListBean;
    /**
     * False until the switch is toggled; sent as whetherNeedApprove, 2 when true and 1 when false.
     */
    private boolean mIsNeedApproval;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_share_invite_link;
    }

    @Override
    protected void initView() {
        mOrgListBean = (OrgListBean) getIntent().getExtras().getSerializable("selectedOrg");
        mTvOrgName.setText(mOrgListBean.getLabel());

        setToolBarTitle("分享链接邀请");
    }

    @Override
    protected void initEvent() {
        mSwt.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mIsNeedApproval = isChecked;
            }
        });
    }

    @Override
    protected void initData() {
        // The highlighted suffix is styled apart from the fixed prefix and matches the
        // survivalTime of 7 sent in the request.
        RxTextTool.getBuilder("分享链接给成员，成员访问可加入组织，链接有效期为：")
                .append("7天")
                .setForegroundColor(Color.parseColor("#2B55A2"))
                .into(mTvValidityHint);
    }

    @OnClick({R2.id.ll_permission, R2.id.iv_wechat})
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.ll_permission) {
        } else if (viewId == R.id.iv_wechat) {
            try {
                // The link request only starts here and finishes later, so the app launch below
                // runs without waiting for it; the copy to the clipboard happens whenever the
                // response arrives.
                handleGenerateLink();
                Intent intent = new Intent();
                // An explicit component with the launcher action and category; if no matching
                // activity is installed, startActivity throws and the catch shows the error
                // message.
                ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
                intent.setAction(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                // Needed to start an activity in another app's task from this call.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setComponent(cmp);
                startActivity(intent);
            } catch (Exception e) {
                showError("未检测到微信，请先下载");
            }
        }
    }

    private void handleGenerateLink() {
        Map<String, Object> map = new HashMap<>();
        map.put("departmentId", mOrgListBean.getId());
        map.put("departmentName", mOrgListBean.getLabel());
        map.put("isCommon", 1);
        map.put("survivalTime", 7);
        map.put("whetherNeedApprove", mIsNeedApproval?2:1);
        map.put("userName", "");
        map.put("projectName", "");
        map.put("roleIds", new ArrayList<>());
        // isCommon is fixed at 1, and userName, projectName and an empty roleIds list are always
        // sent with no values.
        ReqUtils.getService().generateInviteLink(map)
                .compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<Object>>() {
                    @Override
                    public void onSuccess(EntityObject<Object> entityObject) {
                        if (CodeUtils.isSuccess(entityObject.getStatus())) {
                            try {
                                // The payload is an untyped Object, so it is turned back into JSON
                                // with the inherited mGson and parsed to read fields; a missing
                                // "inviteId" or "departName" throws and is only logged.
                                JSONObject jsonObject = new JSONObject(mGson.toJson(entityObject.getData()));
                                String inviteId = jsonObject.getString("inviteId");
                                String orgName = jsonObject.getString("departName");
                                // The clipboard gets Constants.PERSON_INVITE_URL followed directly
                                // by the inviteId, with no separator added.
                                YJUtils.copyText("人员邀请链接", Constants.PERSON_INVITE_URL+inviteId);
                            }catch (Exception e){
                                KLog.e(e.getMessage());
                            }
                        }
                    }

                    // On failure no link is copied and the user is shown a message.
                    @Override
                    public void onFailure(Throwable e) {
                        KLog.e(e.getMessage());
                        showError("邀请链接生成失败，请重试");
                    }
                });
    }
}
