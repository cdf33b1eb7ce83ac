/*
 * Shows a space archive screen with three tabs that share one container. Each tab's fragment is
 * created on its first selection and is afterwards only hidden or shown, so switching tabs keeps
 * each fragment's state. selectPosition records the visible tab. The search button uses it to
 * choose its filter, and the back key uses it to decide whether to close the screen. The toolbar's
 * create action appears, and works, only when the stored flag "mHasSpaceRecordEdtPermission" is
 * true.
 */
package com.valdario.space.activity;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.valdario.common.base.ToolbarBaseActivity;
import com.valdario.common.constant.RoutePath;
import com.valdario.common.utils.ShareUtils;
import com.valdario.space.R;
import com.valdario.space.R2;
import com.valdario.space.fragment.SpaceArchiveFragment;
import com.valdario.space.fragment.SpaceChildArchiveFragment;

@Route(path = RoutePath.SpaceManageActivity)
@SuppressLint("NonConstantResourceId")
public class SpaceManageActivity extends ToolbarBaseActivity {
    @BindView(R2.id.tv_search)
    TextView tvSearch;
    @BindView(R2.id.tv_myOrg)
    TextView tvMyOrg;
    @BindView(R2.id.tv_myManger)
    TextView tvMyManger;
    @BindView(R2.id.tv_child)
    TextView tvChild;
    @BindView(R2.id.container)
    FrameLayout mContainer;
    /**
     * Each of these stays null until its tab is first selected, and after that it is reused, never
     * recreated.
     */
    private SpaceArchiveFragment myOrgFragment;
    private SpaceArchiveFragment myManagerFragment;
    private SpaceChildArchiveFragment childOrgFragment;

    /**
     * Index of the visible tab: 0 for my organisation, 1 for my managed, 2 for child.
     * selectedFragment sets it in the same call that creates that tab's fragment, so the fragment
     * for this index is never null when a click reads it.
     */
    private int selectPosition = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_space_manage;
    }

    @Override
    protected void initView() {
        setToolBarTitle("空间档案");
        // The same flag is checked again when the button is pressed, so a missing title and a
        // blocked action go together.
        if (ShareUtils.getIBoolean("mHasSpaceRecordEdtPermission", false)) {
            setTBRightFirstText("创建档案");
        }
        // Tab 0 is opened directly at start, so myOrgFragment exists before any click.
        selectedFragment(0);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initEvent() {
        tvSearch.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putString("activity", "SpaceManageActivity");
            // Tabs 0, 1 and 2 are sent as list types 1, 2 and 3.
            bundle.putInt("listType", selectPosition + 1);
            String selectId = "";
            int spaceType = 1;
            // The visible tab's filter: its open page's department and space type, or for the
            // child tab the department it shows, with every space type (0) as its list asks.
            if (selectPosition == 0) {
                selectId = myOrgFragment.visiblePage().selectId;
                spaceType = myOrgFragment.visiblePage().spaceType;
            } else if (selectPosition == 1) {
                selectId = myManagerFragment.visiblePage().selectId;
                spaceType = myManagerFragment.visiblePage().spaceType;
            } else if (selectPosition == 2) {
                selectId = childOrgFragment.selectId;
                spaceType = 0;
            }
            bundle.putInt("spaceType", spaceType);
            bundle.putString("orgId", selectId);
            skipActivity("/space/SearchSpaceActivity", bundle);
        });
        tvMyOrg.setOnClickListener(v -> {
            selectedFragment(0);
            // Each tab click gives the chosen tab the blue background with white text and resets
            // the other two to white with dark text.
            tvMyOrg.setBackgroundResource(R.drawable.blue_circle_50);
            tvMyOrg.setTextColor(Color.parseColor("#FFFFFF"));
            tvMyManger.setBackgroundResource(R.drawable.btn_white_bg);
            tvMyManger.setTextColor(Color.parseColor("#333333"));
            tvChild.setBackgroundResource(R.drawable.btn_white_bg);
            tvChild.setTextColor(Color.parseColor("#333333"));
        });
        tvMyManger.setOnClickListener(v -> {
            selectedFragment(1);
            tvMyOrg.setBackgroundResource(R.drawable.btn_white_bg);
            tvMyOrg.setTextColor(Color.parseColor("#333333"));
            tvMyManger.setBackgroundResource(R.drawable.blue_circle_50);
            tvMyManger.setTextColor(Color.parseColor("#FFFFFF"));
            tvChild.setBackgroundResource(R.drawable.btn_white_bg);
            tvChild.setTextColor(Color.parseColor("#333333"));

        });
        tvChild.setOnClickListener(v -> {
            selectedFragment(2);
            tvMyOrg.setBackgroundResource(R.drawable.btn_white_bg);
            tvMyOrg.setTextColor(Color.parseColor("#333333"));
            tvMyManger.setBackgroundResource(R.drawable.btn_white_bg);
            tvMyManger.setTextColor(Color.parseColor("#333333"));
            tvChild.setBackgroundResource(R.drawable.blue_circle_50);
            tvChild.setTextColor(Color.parseColor("#FFFFFF"));
        });

    }

    /**
     * Hides every existing fragment first, then adds or shows the chosen one, so exactly one
     * fragment is visible after the single commit. Re-selecting the visible tab just hides it and
     * shows it again.
     */
    private void selectedFragment(int position) {
        selectPosition = position;
        FragmentManager fManager = getSupportFragmentManager();
        FragmentTransaction transaction = fManager.beginTransaction();
        hideFragment(transaction);
        switch (position) {
            case 0:
                if (myOrgFragment == null) {
                    myOrgFragment = new SpaceArchiveFragment();
                    // The tag lets the fragment manager tell the three fragments apart in the
                    // shared container.
                    transaction.add(R.id.container, myOrgFragment, "MyOrgFragment");
                } else {
                    transaction.show(myOrgFragment);
                }
                break;
            case 1:
                if (myManagerFragment == null) {
                    myManagerFragment = new SpaceArchiveFragment();
                    transaction.add(R.id.container, myManagerFragment, "MyManagerFragment");
                } else {
                    transaction.show(myManagerFragment);
                }
                break;
            case 2:
                if (childOrgFragment == null) {
                    childOrgFragment = new SpaceChildArchiveFragment();
                    transaction.add(R.id.container, childOrgFragment, "ChildOrgFragment");
                } else {
                    transaction.show(childOrgFragment);
                }
                break;
            default:
                break;
        }
        transaction.commit();
    }

    /**
     * 隐藏Fragment
     *
     * @param transaction
     */
    private void hideFragment(FragmentTransaction transaction) {
        if (myOrgFragment != null) {
            transaction.hide(myOrgFragment);
        }
        if (myManagerFragment != null) {
            transaction.hide(myManagerFragment);
        }
        if (childOrgFragment != null) {
            transaction.hide(childOrgFragment);
        }
    }

    @Override
    protected void onTBRightFirstBtnClick() {
        if (ShareUtils.getIBoolean("mHasSpaceRecordEdtPermission", false)) {
            skipActivity("/space/SpaceAddActivity");
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed. On the child tab it goes to the fragment's own onBack,
        // and the screen is not closed here. On the other tabs it closes the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (selectPosition == 2) {
                childOrgFragment.onBack();
            } else {
                closeActivity();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
