/*
 * Screen for choosing permissions, with two tab rows (common and other) and two lists. Tapping a
 * row selects that tab: its check icon and highlight text colour show, while the other row's icon
 * hides and its text turns plain. The panel for other permissions is visible only while that tab
 * is selected. The group list starts empty, and the permission list is filled by
 * GenerateList.getList(5).
 */
package com.valdario.person.activity;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.valdario.common.base.ToolbarBaseActivity;
import com.valdario.common.bean.RoleListBean;
import com.valdario.common.constant.RoutePath;
import com.valdario.common.utils.GenerateList;
import com.valdario.person.R;
import com.valdario.person.R2;
import com.valdario.person.adapter.PermissionAdapter;
import com.valdario.person.adapter.PermissionGroupAdapter;

import java.util.ArrayList;
import java.util.List;

@Route(path = RoutePath.SelectPermissionActivity)
public class SelectPermissionActivity extends ToolbarBaseActivity {

    @BindView(R2.id.rv_permission_group)
    RecyclerView mRvPermissionGroup;
    @BindView(R2.id.rv_permission)
    RecyclerView mRvPermission;
    @BindView(R2.id.iv_common_permission)
    ImageView mIvCommonPermission;
    @BindView(R2.id.tv_common_permission)
    TextView mTvCommonPermission;
    @BindView(R2.id.rl_common_permission)
    RelativeLayout mRlCommonPermission;
    @BindView(R2.id.iv_else_permission)
    ImageView mIvElsePermission;
    @BindView(R2.id.tv_else_permission)
    TextView mTvElsePermission;
    @BindView(R2.id.rl_else_permission)
    RelativeLayout mRlElsePermission;
    @BindView(R2.id.ll_else_permission)
    LinearLayout mLlElsePermission;


    private PermissionGroupAdapter mPermissionGroupAdapter;
    private List<RoleListBean> mPermissionGroupList;

    private PermissionAdapter mPermissionAdapter;
    private List<Integer> mPermissionList;
    /**
     * False means the common tab is selected and true the other tab. It starts false, so the
     * common tab is the starting selection.
     */
    private boolean mIsSelectElsePermission;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_permission;
    }

    @Override
    protected void initView() {
        setToolBarTitle("选择权限");
        setTBRightFirstText("确认");

        initRvPermissionGroup();
        initRvPermission();
    }

    private void initRvPermissionGroup() {
        mRvPermissionGroup.setLayoutManager(new LinearLayoutManager(this));
        mPermissionGroupAdapter = new PermissionGroupAdapter(this);
        mPermissionGroupList = new ArrayList<>();
        mPermissionGroupAdapter.setData(mPermissionGroupList);
        mRvPermissionGroup.setAdapter(mPermissionGroupAdapter);
    }

    private void initRvPermission() {
        mRvPermission.setLayoutManager(new LinearLayoutManager(this));
        mPermissionAdapter = new PermissionAdapter(this);
        // The permission rows come from GenerateList with the argument 5, not from a request.
        mPermissionList = GenerateList.getList(5);
        mPermissionAdapter.setData(mPermissionList);
        mRvPermission.setAdapter(mPermissionAdapter);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initEvent() {

    }

    /**
     * Each branch acts only on a change of tab, so tapping the tab that is already selected does
     * nothing.
     */
    @OnClick({R2.id.rl_common_permission, R2.id.rl_else_permission})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.rl_common_permission) {
            if (mIsSelectElsePermission) {
                mIvCommonPermission.setVisibility(View.VISIBLE);
                mIvElsePermission.setVisibility(View.GONE);
                // The selected tab's text gets the highlight colour and the other tab's text the
                // plain colour. The other branch mirrors this.
                mTvCommonPermission.setTextColor(Color.parseColor("#2B55A2"));
                mTvElsePermission.setTextColor(Color.parseColor("#333333"));
                mIsSelectElsePermission = false;
                // The panel for other permissions is hidden whenever the common tab is selected.
                mLlElsePermission.setVisibility(View.GONE);
            }
        } else if (id == R.id.rl_else_permission) {
            if (!mIsSelectElsePermission) {
                mIvElsePermission.setVisibility(View.VISIBLE);
                mIvCommonPermission.setVisibility(View.GONE);
                mTvElsePermission.setTextColor(Color.parseColor("#2B55A2"));
                mTvCommonPermission.setTextColor(Color.parseColor("#333333"));
                mIsSelectElsePermission = true;
                mLlElsePermission.setVisibility(View.VISIBLE);
            }
        }
    }
}
