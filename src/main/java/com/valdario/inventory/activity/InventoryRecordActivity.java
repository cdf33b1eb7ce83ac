/*
 * Shows inventory records in three swipeable tabs (automatic, scanner-gun and manual), each backed
 * by its own fragment, and offers a pop-up menu for starting a new count. initView builds
 * index-aligned lists of tab titles and fragments, gives them to a fragment adapter on the
 * ViewPager and links the tab bar to the pager. initEvent wires the back and add buttons and a
 * page listener, and onTbMenuClick maps the tapped menu position to a route. The back key goes to
 * the selected tab's child fragment when one exists, and closes the activity otherwise.
 */
package com.valdario.inventory.activity;

import android.view.KeyEvent;
import android.widget.ImageButton;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.androidkun.xtablayout.XTabLayout;
import com.valdario.common.base.TbPopWin;
import com.valdario.common.base.ToolbarBaseActivity;
import com.valdario.common.base.adapter.BaseFmAdapter;
import com.valdario.common.bean.TbPopOption;
import com.valdario.common.constant.RoutePath;
import com.valdario.common.utils.YJUtils;
import com.valdario.inventory.R;
import com.valdario.inventory.R2;
import com.valdario.inventory.fragment.AutoInventoryRecordFragment;
import com.valdario.inventory.fragment.ManualInventoryRecordFragment;
import com.valdario.inventory.fragment.RfidInventoryRecordFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 盘点记录
 */

@Route(path = RoutePath.InventoryRecordActivity)
public class InventoryRecordActivity extends ToolbarBaseActivity {
    @BindView(R2.id.btn_back)
    ImageButton btnBack;
    @BindView(R2.id.btn_add)
    ImageButton btnAdd;
    @BindView(R2.id.tb)
    XTabLayout mTb;
    @BindView(R2.id.vp)
    ViewPager mVp;

    /**
     * Title i labels page i. Both lists are filled in the same order in initView.
     */
    private List<String> mTabTitles;
    private List<Fragment> mPageList;
    private BaseFmAdapter mAdapter;

    /**
     * Kept as typed fields, apart from mPageList, because the page listener and back-key handling
     * call removeAllFragment and childFragment on them directly.
     */
    private AutoInventoryRecordFragment mAutoInventoryRecordFragment;//自动盘点记录
    private RfidInventoryRecordFragment mRfidInventoryRecordFragment;//扫码枪盘点记录
    private ManualInventoryRecordFragment mManualInventoryRecordFragment;//人工盘点记录

    @Override
    protected int getLayoutId() {
        return R.layout.activity_inventory_record;
    }

    @Override
    protected void initView() {
        // Needs mVp and mTb to be bound before it runs, otherwise the adapter and tab setup throw
        // NullPointerException.
        setToolBarTitle("盘点记录");
        setToolBarHide();
        setTBRightFirstIv(R.drawable.ic_pop_win_add);

        mTabTitles = new ArrayList<>();
        mPageList = new ArrayList<>();
        mTabTitles.add("自动盘点记录");
        mTabTitles.add("扫码枪盘点记录");
        mTabTitles.add("人工盘点记录");

        mAutoInventoryRecordFragment = new AutoInventoryRecordFragment();
        mRfidInventoryRecordFragment = new RfidInventoryRecordFragment();
        mManualInventoryRecordFragment = new ManualInventoryRecordFragment();
        mPageList.add(mAutoInventoryRecordFragment);
        mPageList.add(mRfidInventoryRecordFragment);
        mPageList.add(mManualInventoryRecordFragment);

        mAdapter = new BaseFmAdapter<>(getSupportFragmentManager(), mPageList, mTabTitles);
        mVp.setAdapter(mAdapter);
        // Creates one tab per adapter page and keeps the selected tab and the pager position in
        // step.
        mTb.setupWithViewPager(mVp);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initEvent() {
        btnBack.setOnClickListener(v -> closeActivity());
        // The option list is rebuilt on each tap, so its length follows YJUtils.isScanner() at
        // that moment: three options on a scanner, otherwise two with the scanner-gun entry left
        // out.
        btnAdd.setOnClickListener(v -> {
            List<TbPopOption> tbPopOptions = new ArrayList<>();
            tbPopOptions.add(new TbPopOption(R.drawable.ic_pop_win_inventory, "发起自动盘点"));
            if (YJUtils.isScanner()) {
                tbPopOptions.add(new TbPopOption(R.drawable.ic_pop_win_rfid_count, "发起扫码枪盘点"));
            }
            tbPopOptions.add(new TbPopOption(R.drawable.ic_pop_win_manual_count, "发起人工盘点"));
            TbPopWin tbPopWin = new TbPopWin(this, tbPopOptions);
            // The pop-up is dismissed after the position is forwarded, so it closes whichever
            // option was picked.
            tbPopWin.setOnMenuClickListener(position -> {
                onTbMenuClick(position);
                tbPopWin.dismiss();
            });
            tbPopWin.showPopupWindow(btnAdd);
        });

        mVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                switch (position) {
                    case 0:
                        mManualInventoryRecordFragment.removeAllFragment();
                        break;
                    case 1:
                        mRfidInventoryRecordFragment.removeAllFragment();
                        break;
                    case 2:
                        mAutoInventoryRecordFragment.removeAllFragment();
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    @Override
    protected void onTbMenuClick(int pos) {
        // Positions are menu indexes, not tab indexes. With a scanner the menu is auto, scanner,
        // manual, so position 1 opens RfidInventoryActivity. Without a scanner it is auto, manual,
        // so tapping manual yields 1 and the else branch opens ManualCountActivity. Position 2
        // arises only on a scanner.
        if (pos == 0) {
            //自动盘点
            skipActivity("/inventory/DoAutoInventoryActivity");
        } else if (pos == 1) {
            //扫码枪盘点
            if (YJUtils.isScanner()) {
                skipActivity("/inventory/RfidInventoryActivity");
            }else {
                skipActivity("/inventory/ManualCountActivity");
            }
        } else if (pos == 2) {
            //人工盘点
            skipActivity("/inventory/ManualCountActivity");
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed. If the selected tab's fragment has a non-null
        // childFragment, that child's onBack runs and the activity stays open; otherwise the
        // activity closes. Tab index 0 is the automatic page because pages were added in that
        // order. Other keys fall through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mTb.getSelectedTabPosition() == 0 && mAutoInventoryRecordFragment.childFragment != null) {
                mAutoInventoryRecordFragment.childFragment.onBack();
            } else if (mTb.getSelectedTabPosition() == 1 && mRfidInventoryRecordFragment.childFragment != null) {
                mRfidInventoryRecordFragment.childFragment.onBack();
            } else if (mTb.getSelectedTabPosition() == 2 && mManualInventoryRecordFragment.childFragment != null) {
                mManualInventoryRecordFragment.childFragment.onBack();
            } else {
                closeActivity();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
