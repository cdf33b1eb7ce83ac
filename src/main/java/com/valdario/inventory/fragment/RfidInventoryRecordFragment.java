/*
 * Hosts three switchable pages inside one container and restyles three text tabs to mark which
 * page is shown. initView opens page 0, and initEvent wires each tab to selectedFragment plus its
 * own highlight. selectedFragment creates each page the first time it is chosen and only shows or
 * hides it after that. The three page fields are shared state between selectedFragment and
 * hideFragment. A page added to the container is never removed, so its state survives switching
 * away and back.
 */
package com.valdario.inventory.fragment;

import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.valdario.common.base.BaseFragment;
import com.valdario.inventory.R;

public class RfidInventoryRecordFragment extends BaseFragment {
    FrameLayout mContainer;
    TextView tvMyOrg;
    TextView tvMyManger;
    TextView tvChild;
    /**
     * Third tab's page. It uses the same class as myFragment but is a separate instance, told
     * apart only by its "childFragment" tag.
     */
    public RfidInventoryManagerFragment childFragment;
    private RfidInventoryManagerFragment myFragment;//我负责的
    private MyManagerFragment managerFragment;//我管理的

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

        // Shows the first page as soon as the views are bound. Tab highlighting is changed only by
        // the click listeners below.
        selectedFragment(0);
    }

    @Override
    protected void initData() {

    }

    /**
     * Index 0, 1 and 2 select my page, the manager page and the child page. Any other index hides
     * all pages and shows none. For example, tapping tab 1 and then tab 0 first adds
     * managerFragment while hiding myFragment, then shows myFragment again and hides
     * managerFragment.
     */
    private void selectedFragment(int i) {
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // Picks up pages the child manager restored after recreation, so they are reused rather than duplicated.
        if (myFragment == null) myFragment = (RfidInventoryManagerFragment) fm.findFragmentByTag("myFragment");
        if (managerFragment == null) managerFragment = (MyManagerFragment) fm.findFragmentByTag("managerRfidFragment");
        if (childFragment == null) childFragment = (RfidInventoryManagerFragment) fm.findFragmentByTag("childFragment");
        // Every existing page is hidden first so that only the chosen one stays visible. A later
        // show in the same transaction overrides the hide, because operations apply in order.
        hideFragment(transaction);
        switch (i) {
            case 0:
                if (myFragment == null) {
                    myFragment = new RfidInventoryManagerFragment();
                    // The tag here must match the string used in findFragmentByTag above.
                    // Otherwise a restored page would not be found and a second copy would be
                    // added.
                    transaction.add(R.id.container, myFragment, "myFragment");
                } else {
                    transaction.show(myFragment);
                }
                break;
            case 1:
                if (managerFragment == null) {
                    managerFragment = new MyManagerFragment();
                    transaction.add(R.id.container, managerFragment, "managerRfidFragment");
                } else {
                    transaction.show(managerFragment);
                }
                break;
            case 2:
                if (childFragment == null) {
                    childFragment = new RfidInventoryManagerFragment();
                    transaction.add(R.id.container, childFragment, "childFragment");
                } else {
                    transaction.show(childFragment);
                }
                break;
        }
        // commit() schedules the transaction instead of running it at once, so the page changes
        // when the child manager next executes pending work.
        transaction.commit();
    }

    /**
     * 隐藏所有fragment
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
     * 弹出宿主Activity的回退栈
     */
    public void removeAllFragment() {
        getActivity().getSupportFragmentManager().popBackStack();
    }


    @Override
    protected void initEvent() {
        // Each listener switches the page and then sets all three tabs. The selected tab gets
        // blue_circle_50 with white text, and the other two get btn_white_bg with #333333 text.
        // Adding a tab means updating every listener.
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
}
