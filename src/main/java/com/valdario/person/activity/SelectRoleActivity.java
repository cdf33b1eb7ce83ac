/*
 * Screen that lists roles, lets the user tick one, shows that role's directly granted permissions,
 * and returns the ticked role to the caller. initData loads the role list into the group adapter.
 * A check change in that adapter clears every selection, marks the ticked role, toggles the
 * permission views and requests the role's permissions through getRole. The confirm button is
 * enabled only while a role is ticked, and it sends the selected RoleListBean back under the key
 * "data" with RESULT_OK.
 */
package com.valdario.person.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.valdario.common.base.ToolbarBaseActivity;
import com.valdario.common.bean.RoleBean;
import com.valdario.common.bean.RoleListBean;
import com.valdario.common.constant.RoutePath;
import com.valdario.common.net.EntityObject;
import com.valdario.common.net.ReqObserver;
import com.valdario.common.net.ReqUtils;
import com.valdario.common.net.RxSchedulers;
import com.valdario.common.utils.CodeUtils;
import com.valdario.common.view.CommonButton;
import com.valdario.person.R;
import com.valdario.person.R2;
import com.valdario.person.adapter.PermissionGroupAdapter;
import com.valdario.person.adapter.PermissionRoleAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Route(path = RoutePath.SelectRoleActivity)
public class SelectRoleActivity extends ToolbarBaseActivity {

    @BindView(R2.id.ib_close)
    ImageButton ibClose;
    @BindView(R2.id.tv_sure)
    CommonButton tvSure;
    @BindView(R2.id.rv_permission_group)
    RecyclerView mRvPermissionGroup;
    @BindView(R2.id.tv_permission)
    TextView tvPermission;
    @BindView(R2.id.rv_permission)
    RecyclerView mRvPermission;

    private PermissionGroupAdapter mPermissionGroupAdapter;
    private List<RoleListBean> mPermissionGroupList;
    private PermissionRoleAdapter mPermissionRoleAdapter;
    private RoleBean roleBean;
    /**
     * Role ID of the latest permission request. Responses for any other ID are dropped, so a slow
     * earlier reply cannot overwrite the current one.
     */
    private String mRequestRoleId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_role;
    }

    @Override
    protected void initView() {
        setToolBarHide();
        initRvPermissionGroup();
        initRvPermission();
        // The confirm button starts disabled; only the check listener enables it, once a role is
        // ticked.
        tvSure.setTextSize(12);
        tvSure.setEnable(false);
    }

    private void initRvPermissionGroup() {
        mRvPermissionGroup.setLayoutManager(new LinearLayoutManager(this));
        mPermissionGroupAdapter = new PermissionGroupAdapter(this);
        mPermissionGroupList = new ArrayList<>();
        mPermissionGroupAdapter.setData(mPermissionGroupList);
        mRvPermissionGroup.setAdapter(mPermissionGroupAdapter);
        // Reads the mPermissionGroupList field on each call, so it sees the list that getRoleList
        // installs later, not the empty list set here.
        mPermissionGroupAdapter.setOnCheckedChangeListener((position, isChecked) -> {
            String roleId = "";
            // Every item is deselected, and on a check the clicked item is reselected on each
            // pass, leaving at most one selected. On an uncheck all items stay deselected and
            // roleId stays empty.
            for (int i = 0; i < mPermissionGroupList.size(); i++) {
                mPermissionGroupList.get(i).setSelect(false);
                if(isChecked){
                    mPermissionGroupList.get(position).setSelect(true);
                    roleId =  mPermissionGroupList.get(position).getRoleId();
                }
            }
            mPermissionGroupAdapter.notifyDataSetChanged();
            tvPermission.setVisibility(isChecked ? View.VISIBLE : View.GONE);
            mRvPermission.setVisibility(isChecked ? View.VISIBLE : View.GONE);
            tvSure.setEnable(isChecked);

            // No request is made on an uncheck; the permission list just stays hidden.
            if(isChecked){
                getRole(roleId);
            }
        });
    }

    //获取角色权限
    private void getRole(String roleId) {
        // Recorded before the request so the callbacks can compare against it. For example,
        // ticking role A then role B sets this to B, and A's late reply returns early.
        mRequestRoleId = roleId;
        List<String> list = new ArrayList<>();
        list.add(roleId);
        Map<String, Object> map = new HashMap<>();
        // The server takes a list of role IDs; this screen always sends exactly one.
        map.put("roleIds", list);
        ReqUtils.getService()
                .getRole(map)
                .compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<RoleBean>>() {
                    @Override
                    public void onSuccess(EntityObject<RoleBean> response) {
                        if (!roleId.equals(mRequestRoleId)) {
                            return;
                        }
                        if (CodeUtils.isSuccess(response.getStatus())) {
                            if(null != response.getData()){
                                roleBean = response.getData();
                                List<RoleBean.PermissionBean> permission = roleBean.getPermission();
                                // Keeps only children whose direct flag is 1, for each permission.
                                // After remove(j) the next child shifts into index j, so j-- makes
                                // the loop re-check that index. Children flagged 0, 1, 0 end as
                                // just the middle one.
                                for(int i = 0;i< permission.size();i++){
                                    for(int j = 0;j<permission.get(i).getChildren().size();j++){
                                        if(permission.get(i).getChildren().get(j).getDirect() != 1){
                                            permission.get(i).getChildren().remove(j);
                                            j --;
                                        }
                                    }
                                }

                                // A fresh adapter is built for each response, so nothing from the
                                // previous role remains.
                                mPermissionRoleAdapter = new PermissionRoleAdapter(R.layout.item_role_permiss,permission);
                                mRvPermission.setAdapter(mPermissionRoleAdapter);

                            }
                        }

                    }

                    @Override
                    public void onFailure(Throwable e) {
                        if (!roleId.equals(mRequestRoleId)) {
                            return;
                        }
                        // Clears the old role's permissions so they are not shown for the newly
                        // ticked role.
                        mRvPermission.setAdapter(null);
                        showError(e.getMessage());
                    }
                });

    }

    private void initRvPermission(){
        mRvPermission.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void initData() {
        getRoleList();
    }

    private void getRoleList() {
        ReqUtils.getService()
                .roleList()
                .compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<List<RoleListBean>>>() {
                    @Override
                    public void onSuccess(EntityObject<List<RoleListBean>> response) {
                        if (CodeUtils.isSuccess(response.getStatus())) {
                            // Null or empty data shows the empty-state view and leaves the list
                            // unchanged.
                            if (response.getData() == null || response.getData().size() <= 0) {
                                setCentreViewShow(R.drawable.ic_common_empty, "抱歉~ 没有内容");
                            } else {
                                setCentreViewDismiss();
                                // Replaces the field itself; the check listener and the confirm
                                // button read this new list from then on.
                                mPermissionGroupList = response.getData();
                                mPermissionGroupAdapter.setData(mPermissionGroupList);
                                mPermissionGroupAdapter.notifyDataSetChanged();
                            }
                        } else {
                            showError(response.getMessage());
                        }

                    }

                    @Override
                    public void onFailure(Throwable e) {

                    }
                });
    }

    @Override
    protected void initEvent() {
        ibClose.setOnClickListener(v -> closeActivity());
        tvSure.setOnClickListener(v -> {
            RoleListBean roleListBean = null;
            // Takes the last selected item. The check listener keeps at most one item selected,
            // and the button is enabled only while one is.
            for (int i = 0; i < mPermissionGroupList.size(); i++) {
                if(mPermissionGroupList.get(i).isSelect()){
                    roleListBean = mPermissionGroupList.get(i);
                }
            }

            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putSerializable("data", roleListBean);
            intent.putExtras(bundle);
            setResult(Activity.RESULT_OK, intent);
            closeActivity();
        });
    }
}
