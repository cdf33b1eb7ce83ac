/*
 * Hosts three tabbed child fragments in one container and switches between them by hiding every
 * existing child and then adding or showing the chosen one, all in one child-fragment transaction.
 * initView looks up the three tab labels and the container, then opens tab 0. initEvent makes each
 * tab call selectedFragment with its index and restyle all three labels, so the chosen tab gets
 * the blue background with white text and the other two get the white background with dark text.
 * Child fragments are found again by tag before each switch, so children that the FragmentManager
 * restores after recreation are reused and not added a second time.
 */
package com.valdario.inventory.fragment;

import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.valdario.common.base.BaseFragment;
import com.valdario.inventory.R;

public class AutoInventoryRecordFragment extends BaseFragment {
    TextView tvMyOrg;
    TextView tvMyManger;
    TextView tvChild;
    FrameLayout mContainer;


    /**
     * Holds the tab-2 child, registered under the tag "childFragment". It is a separate instance
     * of the same type as myFragment, so the two tabs never share state.
     */
    public AutoInventoryManagerFragment childFragment;
    private MyManagerFragment managerFragment;
    private AutoInventoryManagerFragment myFragment;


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
        selectedFragment(0);
    }


    /**
     * Maps index 0, 1 and 2 to the tags "myFragment", "managerFragment" and "childFragment". Any
     * other value still hides every child and commits, which leaves the container showing nothing.
     */
    private void selectedFragment(int i) {
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        // After recreation these fields start as null while the manager still holds the old
        // children. Without the tag lookup, a second copy would be added on top of the restored
        // one.
        if (myFragment == null) {
            myFragment = (AutoInventoryManagerFragment) getChildFragmentManager().findFragmentByTag("myFragment");
        }
        if (managerFragment == null) {
            managerFragment = (MyManagerFragment) getChildFragmentManager().findFragmentByTag("managerFragment");
        }
        if (childFragment == null) {
            childFragment = (AutoInventoryManagerFragment) getChildFragmentManager().findFragmentByTag("childFragment");
        }

        // Hiding comes before the add or show in the same transaction, so only the chosen child
        // stays visible. For example, on the first switch from tab 0 to tab 1, myFragment is
        // hidden and managerFragment is newly added under its tag.
        hideFragment(ft);
        switch (i) {
            case 0:
                if (myFragment == null) {
                    myFragment = new AutoInventoryManagerFragment();
                    ft.add(R.id.container, myFragment, "myFragment");
                } else {
                    ft.show(myFragment);
                }
                break;
            case 1:
                if (managerFragment == null) {
                    managerFragment = new MyManagerFragment();
                    ft.add(R.id.container, managerFragment, "managerFragment");
                } else {
                    ft.show(managerFragment);
                }
                break;
            case 2:
                if (childFragment == null) {
                    childFragment = new AutoInventoryManagerFragment();
                    ft.add(R.id.container, childFragment, "childFragment");
                } else {
                    ft.show(childFragment);
                }
                break;

            default:
                break;
        }
        // commit() only schedules the transaction, so the hide, add and show take effect on a
        // later main-thread pass and not before this method returns.
        ft.commit();
    }

    /**
     * Only children that already exist are hidden. A tab that has never been opened is still null
     * here and is skipped.
     */
    private void hideFragment(FragmentTransaction ft) {
        if (myFragment != null) {
            ft.hide(myFragment);
        }
        if (managerFragment != null) {
            ft.hide(managerFragment);
        }
        if (childFragment != null) {
            ft.hide(childFragment);
        }
    }


    /**
     * Pops the back stack of the activity's support FragmentManager. It does not touch the child
     * manager that holds the three tabs.
     */
    public void removeAllFragment() {
        getActivity().getSupportFragmentManager().popBackStack();
    }

    @Override
    protected void initData() {

    }


    @Override
    protected void initEvent() {
        // The three listeners differ only in the index they pass and in which label gets the
        // highlighted style. Each one switches the fragment first and then sets all three labels,
        // so no label keeps a stale highlight.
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
