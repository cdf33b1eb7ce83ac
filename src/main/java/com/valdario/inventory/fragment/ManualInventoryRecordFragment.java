/*
 * Shows one of three child fragments in a shared container, switched by three text tabs whose
 * colors mark the active one. Each tab click calls selectedFragment with index 0, 1 or 2, which
 * hides every child already known, then either adds the chosen one under a fixed tag or shows the
 * existing instance, all in one transaction. Children are looked up by tag before being created,
 * so instances kept by the child FragmentManager are reused instead of stacked. Tab 1 adds a
 * MyManagerFragment tagged "managerManualFragment", and that tag makes it build manual-inventory
 * pages.
 */
package com.valdario.inventory.fragment;

import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.valdario.common.base.BaseFragment;
import com.valdario.inventory.R;

public class ManualInventoryRecordFragment extends BaseFragment {

    TextView tvMyOrg;
    TextView tvMyManger;
    TextView tvChild;
    FrameLayout mContainer;
    private ManualInventoryManagerFragment myFragment;
    private MyManagerFragment managerFragment;
    public ManualInventoryManagerFragment childFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_auto_inventory_record;
    }

    @Override
    protected void initView(View view) {
        tvMyOrg = view.findViewById(R.id.tv_my_org);
        tvMyManger = view.findViewById(R.id.tv_my_manger);
        tvChild = view.findViewById(R.id.tv_child);
        mContainer = view.findViewById(R.id.container);
        // Opens on tab 0 so the container holds a fragment before any tab is clicked.
        selectedFragment(0);
    }

    /**
     * Each call builds one transaction: hide all, then add or show the target, then commit. A
     * position outside 0–2 falls to default, so the transaction only hides and the container shows
     * nothing.
     */
    private void selectedFragment(int position) {
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        // The fields can be null after the view is recreated while the child fragments still exist
        // in the child FragmentManager; finding them by tag avoids adding a second copy under the
        // same tag.
        if (myFragment == null) {
            myFragment = (ManualInventoryManagerFragment) getChildFragmentManager().findFragmentByTag("myFragment");
        }
        if (managerFragment == null) {
            managerFragment = (MyManagerFragment) getChildFragmentManager().findFragmentByTag("managerManualFragment");
        }
        if (childFragment == null) {
            childFragment = (ManualInventoryManagerFragment) getChildFragmentManager().findFragmentByTag("childFragment");
        }
        // 先全部隐藏
        hideFragment(fragmentTransaction);
        switch (position) {
            default:
                break;
            case 0:
                if (myFragment == null) {
                    myFragment = new ManualInventoryManagerFragment();
                    // The tag must match the one searched for above, or an existing instance would
                    // not be found on the next lookup.
                    fragmentTransaction.add(R.id.container, myFragment, "myFragment");
                } else {
                    // 如果对应的Fragment已经实例化了，就把它显示出来
                    fragmentTransaction.show(myFragment);
                }
                break;
            case 1:
                if (managerFragment == null) {
                    managerFragment = new MyManagerFragment();
                    // MyManagerFragment reads this tag through getTag() to pick its manual branch,
                    // so changing it here changes which page type that fragment builds.
                    fragmentTransaction.add(R.id.container, managerFragment, "managerManualFragment");
                } else {
                    // 如果对应的Fragment已经实例化了，就把它显示出来
                    fragmentTransaction.show(managerFragment);
                }
                break;
            case 2:
                if (childFragment == null) {
                    // Same class as tab 0 and, like it, created without arguments; only the tag
                    // keeps it apart from myFragment.
                    childFragment = new ManualInventoryManagerFragment();
                    fragmentTransaction.add(R.id.container, childFragment, "childFragment");
                } else {
                    // 如果对应的Fragment已经实例化了，就把它显示出来
                    fragmentTransaction.show(childFragment);
                }
                break;
        }
        fragmentTransaction.commit();
    }

    /**
     * A null field means that child was never added or found, so there is nothing to hide for it.
     */
    private void hideFragment(FragmentTransaction transaction) {
        if (myFragment != null) {
            transaction.hide(myFragment);
        }
        if (managerFragment != null) {
            transaction.hide(managerFragment);
        }
        if (childFragment != null) {
            transaction.hide(childFragment);
        }
    }

    /**
     * Pops the activity's back stack, not this fragment's child manager, so the three children are
     * not removed directly.
     */
    public void removeAllFragment() {
        getActivity().getSupportFragmentManager().popBackStack();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initEvent() {
        // Each of the three listeners switches the fragment first, then gives the clicked tab the
        // blue background with white text and the other two a white background with #333333 text;
        // they differ only in the index and which view is highlighted.
        tvMyOrg.setOnClickListener(view -> {
            selectedFragment(0);
            tvMyOrg.setBackgroundResource(R.drawable.blue_circle_50);
            tvMyOrg.setTextColor(Color.parseColor("#FFFFFF"));
            tvMyManger.setBackgroundResource(R.drawable.btn_white_bg);
            tvMyManger.setTextColor(Color.parseColor("#333333"));
            tvChild.setBackgroundResource(R.drawable.btn_white_bg);
            tvChild.setTextColor(Color.parseColor("#333333"));
        });
        tvMyManger.setOnClickListener(view -> {
            selectedFragment(1);
            tvMyOrg.setBackgroundResource(R.drawable.btn_white_bg);
            tvMyOrg.setTextColor(Color.parseColor("#333333"));
            tvMyManger.setBackgroundResource(R.drawable.blue_circle_50);
            tvMyManger.setTextColor(Color.parseColor("#FFFFFF"));
            tvChild.setBackgroundResource(R.drawable.btn_white_bg);
            tvChild.setTextColor(Color.parseColor("#333333"));
        });
        tvChild.setOnClickListener(view -> {
            selectedFragment(2);
            tvMyOrg.setBackgroundResource(R.drawable.btn_white_bg);
            tvMyOrg.setTextColor(Color.parseColor("#333333"));
            tvMyManger.setBackgroundResource(R.drawable.btn_white_bg);
            tvMyManger.setTextColor(Color.parseColor("#333333"));
            tvChild.setBackgroundResource(R.drawable.blue_circle_50);
            tvChild.setTextColor(Color.parseColor("#FFFFFF"));
        });
    }

}
