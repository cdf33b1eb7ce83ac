/*
 * Hosts three tabs of spaces in one container, creating each tab's fragment on its first visit and
 * afterwards only hiding and showing it. selectPosition records the visible tab and decides what
 * the search button sends, which tab the back key acts on, and which tab button is highlighted.
 * Intent flags switch the title and the create-space button. When a request with code 100 returns
 * data, the page passes the chosen equipment types on with selectSpace as its own result and
 * closes.
 */
package com.valdario.space.activity;

import android.content.Intent;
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
import com.valdario.common.bean.SpaceListBean;
import com.valdario.common.constant.RoutePath;
import com.valdario.common.utils.ShareUtils;
import com.valdario.space.R;
import com.valdario.space.R2;
import com.valdario.space.fragment.SpaceEquipChildManagerFragment;
import com.valdario.space.fragment.SpaceEquipManagerFragment;

import java.io.Serializable;
import java.util.List;

@Route(path = RoutePath.SpaceEquipSelectActivity)
public class SpaceEquipSelectActivity extends ToolbarBaseActivity {

    /**
     * Selection-mode flags from the intent, both false by default; either one switches the title
     * to the selection wording, and isSelectSpace also hides the create-space button.
     */
    public boolean isSelectSpace = false;
    public boolean isSelectEquip = false;
    @BindView(R2.id.tv_search)
    TextView tvSearch;
    @BindView(R2.id.tv_my_org)
    TextView tvMyOrg;
    @BindView(R2.id.tv_my_manger)
    TextView tvMyManger;
    @BindView(R2.id.tv_child)
    TextView tvChild;
    @BindView(R2.id.container)
    FrameLayout mContainer;

    private SpaceEquipManagerFragment myOrgFragment;
    private SpaceEquipManagerFragment myManagerFragment;
    private SpaceEquipChildManagerFragment childOrgFragment;
    /**
     * Index of the visible tab: 0 for the MyOrgFragment tab, 1 for MyManagerFragment, 2 for
     * ChildOrgFragment.
     */
    private int selectPosition = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_space_equip_select;
    }

    @Override
    protected void initView() {
        isSelectSpace = getIntent().getBooleanExtra("isSelectSpace", false);
        isSelectEquip = getIntent().getBooleanExtra("isSelectEquip", false);
        if (isSelectSpace||isSelectEquip) {
            setToolBarTitle("选择空间");
        } else {
            setToolBarTitle("空间装备管理");
        }
        // The create-space button needs the stored edit-permission flag and must not be in
        // space-selection mode; the click handler checks both conditions again.
        if (ShareUtils.getIBoolean("mHasSpaceEquipmentEdtPermission", false) && !isSelectSpace) {
            setTBRightFirstText("创建空间");
        }
        selectedFragment(0);
    }

    @Override
    protected void initData() {

    }

    /**
     * Sent back to the caller along with the equipment types; this page only reads it, so it has
     * to be set before request 100 returns.
     */
    public SpaceListBean selectSpace;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 100 with non-null data is handled; any other result gets just the base
        // class handling above.
        if (data != null && requestCode == 100) {
            List<?> equipTypeBean = (List<?>) data.getSerializableExtra("equipTypeBean");
            Intent mIntent = new Intent();
            Bundle bundle = new Bundle();
            // The list read from the extra is put back as Serializable under the same key, so the
            // caller reads "equipTypeBean" and "selectSpace" from the result bundle.
            bundle.putSerializable("equipTypeBean", (Serializable) equipTypeBean);
            bundle.putSerializable("selectSpace", selectSpace);
            mIntent.putExtras(bundle);
            setResult(RESULT_OK, mIntent);
            closeActivity();
        }
    }

    @Override
    protected void initEvent() {

        tvSearch.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putString("activity", "SpaceEquipSelectActivity");
            // listType is the tab index plus one, so 1, 2 or 3; for example the child tab sends
            // listType 3, that tab's selectId as orgId and spaceType 0.
            bundle.putInt("listType", selectPosition + 1);
            String orgId = "";
            int spaceType = 1;
            // orgId and spaceType default to "" and 1. Each branch overrides them from the
            // visible tab: its open page's department and space type, or for the child tab the
            // department it shows, with every space type (0) as its list asks.
            if (selectPosition == 0) {
                // selectPosition takes an index only after selectedFragment has created that tab's
                // fragment, so the field read in each branch has been set.
                orgId = myOrgFragment.visiblePage().selectId;
                spaceType = myOrgFragment.visiblePage().spaceType;
            } else if (selectPosition == 1) {
                orgId = myManagerFragment.visiblePage().selectId;
                spaceType = myManagerFragment.visiblePage().spaceType;
            } else if (selectPosition == 2) {
                orgId = childOrgFragment.selectId;
                spaceType = 0;
            }
            bundle.putInt("spaceType", spaceType);
            bundle.putString("orgId", orgId);
            skipActivity("/space/SearchSpaceActivity", bundle);

        });

        // Each tab button selects its fragment, then paints itself with blue_circle_50 and white
        // text and paints the other two with btn_white_bg and #333333 text.
        tvMyOrg.setOnClickListener(v -> {
            selectedFragment(0);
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
     * Runs as one transaction: every created fragment is hidden, then the chosen one is either
     * added with its tag on first use or shown again, so the same instance is reused across tab
     * switches. Any index other than 0 to 2 leaves every fragment hidden.
     */
    private void selectedFragment(int index) {
        selectPosition = index;
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = manager.beginTransaction();
        hideFragment(fragmentTransaction);

        switch (index) {
            case 0:
                if (myOrgFragment == null) {
                    myOrgFragment = new SpaceEquipManagerFragment();
                    fragmentTransaction.add(R.id.container, myOrgFragment, "MyOrgFragment");
                } else {
                    fragmentTransaction.show(myOrgFragment);
                }
                break;
            case 1:
                if (myManagerFragment == null) {
                    myManagerFragment = new SpaceEquipManagerFragment();
                    fragmentTransaction.add(R.id.container, myManagerFragment, "MyManagerFragment");
                } else {
                    fragmentTransaction.show(myManagerFragment);
                }
                break;
            case 2:
                if (childOrgFragment == null) {
                    childOrgFragment = new SpaceEquipChildManagerFragment();
                    fragmentTransaction.add(R.id.container, childOrgFragment, "ChildOrgFragment");
                } else {
                    fragmentTransaction.show(childOrgFragment);
                }
                break;
        }
        // commit schedules the transaction, so the hide and show take effect once the fragment
        // manager runs it.
        fragmentTransaction.commit();
    }

    private void hideFragment(FragmentTransaction ft) {
        //如果不为空，就先隐藏起来
        if (myOrgFragment != null) {
            ft.hide(myOrgFragment);
        }
        if (myManagerFragment != null) {
            ft.hide(myManagerFragment);
        }
        if (childOrgFragment != null) {
            ft.hide(childOrgFragment);
        }
    }

    @Override
    protected void onTBRightFirstBtnClick() {
        // Repeats the conditions for showing the button, so a click does nothing in
        // space-selection mode or without the permission flag.
        if (!isSelectSpace) {
            if (ShareUtils.getIBoolean("mHasSpaceEquipmentEdtPermission", false)) {
                skipActivity("/space/SpaceAddActivity");
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {//返回拦截事件
            // On the child tab, back is handed to the fragment and never closes the page here; on
            // the other tabs it closes the page. Returning true keeps the default back handling
            // from also running.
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
