/*
 * Form for adding a child department under a superior department. The superior starts as the
 * "orgInfo" from the intent and can be replaced through a selection screen. Each time a superior
 * is set, getOrgInfo fetches its type into superiorOrgType, which the type dialog passes to
 * SelectOrgTypeAdapter. The duty person and address come back through onActivityResult under
 * request codes 100, 200 and 300. Confirm is enabled only when name, phone, type text and address
 * are all non-empty. On a success status the request posts an EventOrgAndPersonRefresh over
 * EventBus and closes the screen.
 */
package com.valdario.person.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.socks.library.KLog;
import com.valdario.common.base.ToolbarBaseActivity;
import com.valdario.common.bean.CommonOptionBean;
import com.valdario.common.bean.OrgListBean;
import com.valdario.common.bean.OrgPersonListBean;
import com.valdario.common.constant.RoutePath;
import com.valdario.common.event.EventOrgAndPersonRefresh;
import com.valdario.common.net.EntityObject;
import com.valdario.common.net.ReqObserver;
import com.valdario.common.net.ReqUtils;
import com.valdario.common.net.RxSchedulers;
import com.valdario.common.utils.CodeUtils;
import com.valdario.common.view.CommonButton;
import com.valdario.person.R;
import com.valdario.person.R2;
import com.valdario.person.adapter.SelectOrgTypeAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

@Route(path = RoutePath.AddChildOrgActivity)
public class AddChildOrgActivity extends ToolbarBaseActivity {
    @BindView(R2.id.et_org_name)
    EditText mEtOrgName;
    @BindView(R2.id.tv_superior_org_name)
    TextView mTvSuperiorOrgName;
    @BindView(R2.id.tv_org_type)
    TextView mTvOrgType;
    @BindView(R2.id.et_phone_num)
    EditText etPhoneNum;
    @BindView(R2.id.ll_superior_org)
    LinearLayout mLlSuperiorOrg;
    @BindView(R2.id.tv_duty_person_name)
    TextView mTvDutyPersonName;
    @BindView(R2.id.ll_duty_person)
    LinearLayout mLlDutyPerson;
    @BindView(R2.id.ll_org_type)
    LinearLayout mLlOrgType;
    @BindView(R2.id.tv_address)
    TextView tvAddress;
    @BindView(R2.id.btn_sure)
    CommonButton btnSure;

    /**
     * The address screen uses the literal 300 both when it is started and when its result is
     * handled.
     */
    private static final int REQUEST_SELECT_SUPERIOR_ORG = 100;
    private static final int REQUEST_SELECT_ORG_DUTY_PERSON = 200;

    /**
     * Six options in a fixed order. Position i becomes type code i + 1, which setOrgType turns
     * back into the same label.
     */
    private List<CommonOptionBean> mOrgTypeList;
    /**
     * Starts as the intent's department id and is replaced when a superior is chosen.
     */
    private String mSelectedSuperiorOrgId;
    /**
     * Boxed and null until the dialog's OK button assigns it.
     */
    private Integer mSelectedOrgType;
    /**
     * Null unless a duty person is chosen. In that case null is sent as userId.
     */
    private String mSelectedUserId;
    private OrgListBean mOrgInfo;
    /**
     * Holds the type of the currently selected superior as returned by getOrgInfo, and is passed
     * to SelectOrgTypeAdapter. It is separate from mSelectedOrgType, the type chosen for the new
     * department.
     */
    private Integer superiorOrgType;//部门类别

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_child_org;
    }

    @Override
    protected void initView() {
        // The intent must carry a serializable "orgInfo". initData uses it for the default
        // superior.
        mOrgInfo = (OrgListBean) getIntent().getExtras().getSerializable("orgInfo");
        KLog.e(mOrgInfo.toString());
        setToolBarTitle("添加子部门");
        // Sets the starting button state from whatever the views hold when the screen opens.
        setBtnSureStatue();
    }

    @Override
    protected void initData() {
        // Order matters: "微型消防站" at index 2 becomes type 3 in both the click handler and
        // setOrgType.
        mOrgTypeList = new ArrayList<>();
        mOrgTypeList.add(new CommonOptionBean("大队"));
        mOrgTypeList.add(new CommonOptionBean("消防救援站"));
        mOrgTypeList.add(new CommonOptionBean("微型消防站"));
        mOrgTypeList.add(new CommonOptionBean("专职消防队"));
        mOrgTypeList.add(new CommonOptionBean("消防安全委员会"));
        mOrgTypeList.add(new CommonOptionBean("其他"));
        mSelectedSuperiorOrgId = mOrgInfo.getId();
        mTvSuperiorOrgName.setText(mOrgInfo.getLabel());
        // Fetches the starting superior's type so the type dialog has it.
        getOrgInfo(mOrgInfo.getId());
    }

    /**
     * Requests the department with this id and keeps only its type. No loading state is started
     * for this request.
     */
    private void getOrgInfo(String id) {
        Map<String, Object> params = new HashMap<>();
        params.put("departmentId", id);
        ReqUtils.getService().getOrgInfo(params)
                .compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<OrgListBean>>() {
                    @Override
                    public void onSuccess(EntityObject<OrgListBean> response) {
                        showLoadSuccess();
                        if (CodeUtils.isSuccess(response.getStatus())) {
                            // superiorOrgType changes only on a success status. Otherwise it keeps its
                            // previous value, which is null before the first success.
                            superiorOrgType = response.getData().getType();
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {

                    }
                });
    }

    @Override
    protected void initEvent() {
        // One watcher serves both edit fields. Either change rechecks the whole button state.
        TextWatcher mTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                setBtnSureStatue();
            }
        };
        mEtOrgName.addTextChangedListener(mTextWatcher);
        etPhoneNum.addTextChangedListener(mTextWatcher);
    }

    private void setBtnSureStatue() {
        String orgName = mEtOrgName.getText().toString().trim();
        String phoneNum = etPhoneNum.getText().toString().trim();
        // Type and address are read from the text shown on screen, which only the dialog and the
        // address result fill in.
        String orgType = mTvOrgType.getText().toString().trim();
        String address = tvAddress.getText().toString().trim();
        if (orgName.isEmpty()
                || phoneNum.isEmpty()
                || orgType.isEmpty()
                || address.isEmpty()) {
            btnSure.setEnable(false);
        } else {
            btnSure.setEnable(true);
        }
    }

    /**
     * The address TextView itself is the click target for choosing an address.
     */
    @OnClick({R2.id.ll_superior_org, R2.id.ll_duty_person, R2.id.ll_org_type,R2.id.tv_address, R2.id.btn_sure})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.ll_superior_org) {
            skipActivityForResult("/person/SelectSuperiorOrgActivity", REQUEST_SELECT_SUPERIOR_ORG);
        } else if (id == R.id.ll_duty_person) {
            skipActivityForResult("/person/SelectOrgDutyPersonActivity", REQUEST_SELECT_ORG_DUTY_PERSON);
        } else if (id == R.id.ll_org_type) {
            handleSelectOrgType();
        } else if(id == R.id.tv_address){
            skipActivityForResult("/person/SelectAddressActivity", 300);

        } else if(id == R.id.btn_sure){
            handleSure();
        }
    }

    /**
     * Holds the dialog's pending choice as position + 1 and keeps it between dialog openings. It
     * is 0 until an item is clicked, and 0 matches no case in setOrgType.
     */
    int selectedOrgType;

    private void handleSelectOrgType() {
        // The dialog view is inflated again each time the dialog opens.
        View dialogView = mLayoutInflater.inflate(R.layout.dialog_select_org_type, null);
        ImageView closeIcon = dialogView.findViewById(R.id.close);
        RecyclerView rvOrgType = dialogView.findViewById(R.id.rv_org_type);
        CommonButton tvOk = dialogView.findViewById(R.id.tv_ok);

        closeIcon.setOnClickListener(v -> dismissBottomDialog());
        tvOk.setOnClickListener(v -> {
            mSelectedOrgType = selectedOrgType;
            setOrgType();
            setBtnSureStatue();
            dismissBottomDialog();
        });

        rvOrgType.setLayoutManager(new LinearLayoutManager(this));
        // superiorOrgType is still null if no getOrgInfo call has returned a success status yet.
        SelectOrgTypeAdapter mOrgTypeAdapter = new SelectOrgTypeAdapter(this,superiorOrgType);
        // Every option's enable flag is reset before the list goes to the adapter. The checked
        // flags are not reset, so an earlier choice still shows as checked.
        for (int i = 0; i < mOrgTypeList.size(); i++) {
            mOrgTypeList.get(i).setEnable(false);
        }
        mOrgTypeAdapter.setData(mOrgTypeList, 2);
        mOrgTypeAdapter.setOnItemClickListener((position1)-> {
            // Example: tapping the second item (position 1) sets 2, "消防救援站". Only the tapped
            // position is then marked checked.
            selectedOrgType =position1 + 1;
            for (int i = 0; i < mOrgTypeList.size(); i++) {
                mOrgTypeList.get(i).setChecked(i == position1);
            }
            mOrgTypeAdapter.notifyDataSetChanged();
        });
        rvOrgType.setAdapter(mOrgTypeAdapter);

        showBottomDialog(dialogView);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, such as a cancel, leaves the form unchanged.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_SELECT_SUPERIOR_ORG) { // 上级部门
            OrgListBean mOrgListBean = (OrgListBean) data.getExtras().getSerializable("orgListBean");
            // The superior is not part of setBtnSureStatue, so the button state is not rechecked
            // here.
            mSelectedSuperiorOrgId = mOrgListBean.getId();
            mTvSuperiorOrgName.setText(mOrgListBean.getLabel());
            // Re-fetches the type for the new superior. Only a success response replaces superiorOrgType.
            getOrgInfo(mOrgListBean.getId());
        } else if (requestCode == REQUEST_SELECT_ORG_DUTY_PERSON) { // 部门负责人
            OrgPersonListBean mOrgPersonListBean = (OrgPersonListBean) data.getExtras().getSerializable("orgPersonListBean");
            // The duty person is required neither by the button state nor by handleSure.
            mSelectedUserId = mOrgPersonListBean.getId();
            mTvDutyPersonName.setText(mOrgPersonListBean.getName());
        }else if(requestCode == 300){ //部门地址
            String address = data.getExtras().getString("address");
            tvAddress.setText(address);
            // The address is one of the button's required fields, so the state is rechecked.
            setBtnSureStatue();
        }
    }

    /**
     * Only called from the dialog's OK handler, right after mSelectedOrgType is assigned, so the
     * switch never unboxes a null. A code outside 1–6 leaves the label as it was.
     */
    public void setOrgType(){
        switch (mSelectedOrgType){
            case 1:
                mTvOrgType.setText("大队");
                break;
            case 2:
                mTvOrgType.setText("消防救援站");
                break;
            case 3:
                mTvOrgType.setText("微型消防站");
                break;
            case 4:
                mTvOrgType.setText("专职消防队");
                break;
            case 5:
                mTvOrgType.setText("消防安全委员会");
                break;
            case 6:
                mTvOrgType.setText("其他");
                break;
        }

    }

    /**
     * Checks name, superior, type and phone in that order and shows the prompt for the first empty
     * one. The address is not checked here.
     */
    private void handleSure() {
        String orgName = mEtOrgName.getText().toString().trim();
        String superiorOrgName = mTvSuperiorOrgName.getText().toString().trim();
        String orgType = mTvOrgType.getText().toString().trim();
        String phoneNum = etPhoneNum.getText().toString().trim();
        if (orgName.isEmpty()) {
            showInfo("请填写部门名称");
            return;
        }
        if (superiorOrgName.isEmpty()) {
            showInfo("请选择上级部门");
            return;
        }
        if (orgType.isEmpty()) {
            showInfo("请选择部门类型");
            return;
        }
        if (phoneNum.isEmpty()) {
            showInfo("请填写部门联系电话");
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("name", orgName);
        params.put("departmentId", mSelectedSuperiorOrgId);
        // Sends the numeric code, not the label shown on screen.
        params.put("type", mSelectedOrgType);
        params.put("phone", phoneNum);
        params.put("userId", mSelectedUserId);
        // Unlike the other fields, the address is sent without trimming.
        params.put("departmentAddress", tvAddress.getText().toString());
        showLoading();
        ReqUtils.getService().addOrg(params)
                .compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<Object>>() {
                    @Override
                    public void onSuccess(EntityObject<Object> o) {
                        showLoadSuccess();
                        if (CodeUtils.isSuccess(o.getStatus())) {
                            showSuccess("添加成功");
                            EventOrgAndPersonRefresh eventOrgAndPersonRefresh = new EventOrgAndPersonRefresh();
                            // The event carries type 2 and the superior's id, and it is posted
                            // only when the status is a success.
                            eventOrgAndPersonRefresh.setType(2);
                            eventOrgAndPersonRefresh.setSuperOrgId(mSelectedSuperiorOrgId);
                            EventBus.getDefault().post(eventOrgAndPersonRefresh);
                            closeActivity();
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
