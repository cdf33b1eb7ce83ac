package com.valdario.vehicle.activity.apply;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.androidkun.xtablayout.XTabLayout;
import com.valdario.common.constant.RoutePath;
import com.xuexiang.xui.utils.DensityUtils;
import com.xuexiang.xui.widget.layout.XUILinearLayout;
import com.valdario.common.base.ToolbarBaseActivity;
import com.valdario.common.base.adapter.BaseFmAdapter;
import com.valdario.common.utils.ShareUtils;
import com.valdario.common.utils.WaterMarkUtil;
import com.valdario.common.view.ClearEditText;
import com.valdario.vehicle.R;
import com.valdario.vehicle.R2;
import com.valdario.vehicle.adapter.SelectStatueAdapter;

import java.util.ArrayList;
import java.util.List;

@Route(path = RoutePath.ApplyCarActivity)
public class ApplyCarActivity extends ToolbarBaseActivity {
    @BindView(R2.id.tb)
    XTabLayout mTb;
    @BindView(R2.id.vp)
    ViewPager mVp;
    @BindView(R2.id.ll_selected)
    XUILinearLayout mLinearLayout;
    @BindView(R2.id.tv_selected)
    TextView mtvSelected;
    @BindView(R2.id.edtClearText)
    ClearEditText edtClearText;
    @BindView(R2.id.ll_search)
    LinearLayout llSearch;
    @BindView(R2.id.line)
    View line;

    /**
     * Which list search and filter target: 1 for IAppliedFragment, 2 for IApprovedFragment. It
     * starts at 1 and is left unchanged when page 0 is selected, where the search bar is hidden.
     */
    private int type = 1;
    /**
     * Status label selected in the filter for the applied tab, where empty means no filter;
     * isApprovedName plays the same role for the approved tab.
     */
    private String checkedName = "";
    private String isApprovedName = "";
    private LaunchApplicationFragment applicationFragment;
    private IAppliedFragment appliedFragment;
    private IApprovedFragment approvedFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_apply_car;
    }


    @Override
    protected void initView() {
        setToolBarTitle("用车申请");
        initVp();
        // Zero corner radius with a 6 dp shadow at 0.5 alpha on the selected-status bar.
        mLinearLayout.setRadiusAndShadow(DensityUtils.dp2px(this, 0), DensityUtils.dp2px(this, 6), 0.5F);
    }

    private void initVp() {
        List<String> tabTitles = new ArrayList<>();
        List<Fragment> fragments = new ArrayList<>();
        tabTitles.add("发起申请");
        tabTitles.add("我申请的");
        tabTitles.add("我审批的");
        applicationFragment = new LaunchApplicationFragment();
        appliedFragment = new IAppliedFragment();
        approvedFragment = new IApprovedFragment();
        fragments.add(applicationFragment);
        fragments.add(appliedFragment);
        fragments.add(approvedFragment);

        // Fragments and titles are added in matching order, so tab i shows fragments.get(i) under
        // tabTitles.get(i); onPageSelected relies on indexes 0, 1 and 2 being launch, applied and
        // approved.
        BaseFmAdapter fmAdapter = new BaseFmAdapter(getSupportFragmentManager(), fragments, tabTitles);
        mVp.setAdapter(fmAdapter);
        mTb.setupWithViewPager(mVp);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initEvent() {

        edtClearText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                // Handles only the key-down of Enter and consumes it; every other key event,
                // including the Enter key-up, returns false so normal typing still reaches the
                // edit text.
                if (KeyEvent.KEYCODE_ENTER == keyCode && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                    if (type == 1) {
                        appliedFragment.setSearchKey(edtClearText.getText().toString());
                    } else {
                        approvedFragment.setSearchKey(edtClearText.getText().toString());
                    }
                    //  隐藏键盘
                    hideSoftKeyBoard();
                    return true;
                }
                return false;
            }
        });

        /**
         * viewpager切换监听
         */
        mVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                // The search text is cleared on every page change, and the newly shown list
                // fragment is also given an empty key, so switching tabs drops any earlier search.
                // The remembered filter labels are not reset here.
                edtClearText.setText("");
                //  隐藏键盘
                hideSoftKeyBoard();
                switch (position) {
                    case 0:
                        line.setVisibility(View.GONE);
                        llSearch.setVisibility(View.GONE);
                        break;
                    case 1:
                        line.setVisibility(View.VISIBLE);
                        llSearch.setVisibility(View.VISIBLE);
                        type = 1;
                        appliedFragment.setSearchKey("");
                        break;
                    case 2:
                        line.setVisibility(View.VISIBLE);
                        llSearch.setVisibility(View.VISIBLE);
                        type = 2;
                        approvedFragment.setSearchKey("");
                        break;
                    default:
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        mtvSelected.setOnClickListener(v -> {

            // The popup content is inflated anew on each tap, so its adapter and listeners are
            // rebuilt every time.
            View contentView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.pop_select, null);
            ImageView imageView = contentView.findViewById(R.id.image);
            // When watermarkStatus is 0, the popup image shows a text watermark built from the
            // user name and the stored phone string from its eighth character on, drawn at 300 by
            // 500.
            if (ShareUtils.getInt("watermarkStatus") == 0) {
                String waterMarkContent = ShareUtils.getString("userName") + " ";
                imageView.setImageDrawable(WaterMarkUtil.getMarkTextBitmapDrawable(ApplyCarActivity.this, waterMarkContent + ShareUtils.getString("userPhone").substring(7), 300, 500));
            }
            RecyclerView mRecyclerView = contentView.findViewById(R.id.id_recycler);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            View llView = contentView.findViewById(R.id.ll_view);
            contentView.setFocusable(false);
            contentView.setFocusableInTouchMode(true);

            int w = ViewGroup.LayoutParams.MATCH_PARENT;
            // The popup takes the full width and the ViewPager's measured height and drops just
            // below the search bar, covering the list area.
            int h = mVp.getMeasuredHeight();
            final PopupWindow popWindow = new PopupWindow(contentView,
                    w, h);

            // Non-focusable popup that closes on outside touches; tapping ll_view inside it closes
            // it too.
            popWindow.setFocusable(false);
            popWindow.setOutsideTouchable(true);
            popWindow.showAsDropDown(llSearch, 0, 0);
            popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Restores full window opacity whenever the popup closes.
                    WindowManager.LayoutParams lp = getWindow().getAttributes();
                    lp.alpha = 1f;
                    getWindow().setAttributes(lp);
                }
            });
            llView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    popWindow.dismiss();
                }
            });
            List<String> list = new ArrayList<>();
            list.add("待审批");
            list.add("通过");
            list.add("拒绝");

            // The current tab's remembered label is passed to the adapter as the preselected
            // status.
            String statueName = "";
            if (type == 1) {
                statueName = checkedName;
            } else {
                statueName = isApprovedName;
            }

            SelectStatueAdapter adapter = new SelectStatueAdapter(R.layout.item_statue, list, statueName);
            mRecyclerView.setAdapter(adapter);

            // Tapping the status that is already selected clears the filter by sending
            // relevanceType 0; tapping another stores its label and sends position + 1, so
            // pending, approved and rejected become 1, 2 and 3. Example: with checkedName "通过",
            // tapping position 1 sends 0, while tapping position 2 sends 3 and stores "拒绝". In
            // both cases the fragment's search field is emptied first.
            adapter.setOnItemClickListener((adapter1, view, position) -> {
                if (type == 1) {
                    if (position == 0 && checkedName.equals("待审批")
                            || position == 1 && checkedName.equals("通过")
                            || position == 2 && checkedName.equals("拒绝")
                    ) {
                        checkedName = "";
                        appliedFragment.search = "";
                        appliedFragment.setRelevanceType(0);
                    } else {
                        if (position == 0) {
                            checkedName = "待审批";
                        }

                        if (position == 1) {
                            checkedName = "通过";
                        }

                        if (position == 2) {
                            checkedName = "拒绝";
                        }

                        appliedFragment.search = "";
                        appliedFragment.setRelevanceType(position + 1);
                    }
                } else {

                    if (position == 0 && isApprovedName.equals("待审批")
                            || position == 1 && isApprovedName.equals("通过")
                            || position == 2 && isApprovedName.equals("拒绝")
                    ) {
                        isApprovedName = "";
                        approvedFragment.search = "";
                        approvedFragment.setRelevanceType(0);
                    } else {
                        if (position == 0) {
                            isApprovedName = "待审批";
                        }

                        if (position == 1) {
                            isApprovedName = "通过";
                        }

                        if (position == 2) {
                            isApprovedName = "拒绝";
                        }

                        approvedFragment.search = "";
                        approvedFragment.setRelevanceType(position + 1);
                    }

                }
                // The popup closes after any choice, whichever tab it served.
                popWindow.dismiss();
            });

        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results with request code 200 carry a "name" and an "id" list; both are stored on the
        // launch fragment before setApplyName is called with the name. A result with no data is
        // ignored.
        if (data != null && requestCode == 200) {
            String name = data.getStringExtra("name");

            ArrayList<String> id = data.getStringArrayListExtra("id");
            applicationFragment.applyName = name;
            applicationFragment.applyId = id;
            applicationFragment.setApplyName(name);
        }
    }

    /**
     * Switches the pager to the "我申请的" tab at index 1; the page listener then shows the search bar
     * and sets type to 1.
     */
    public void changeSelectIAppliedFragment() {
        mVp.setCurrentItem(1);
    }


}
