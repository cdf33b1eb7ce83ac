/*
 * Exercises the real-time scanning screen inside the test host. It logs in as u1 and checks the
 * tab labels and colours. It then finds the list fragment, opens rows by their arrow button and
 * checks that only one row stays open. Last, it switches pages, closes the hint and opens the
 * result screen to check its title. The helpers lay the list out before each lookup so that
 * holders exist for the positions asked for.
 */
package com.valdario.scanning;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.androidkun.xtablayout.XTabLayout;
import com.valdario.host.AppHost;
import com.valdario.host.AppTestCase;
import com.valdario.scanning.activity.RealScanningActivity;
import com.valdario.scanning.activity.RealScanningResultActivity;
import com.valdario.scanning.fragment.RealScanningFragment;

import org.junit.Test;

public class RealScanningTest extends AppTestCase {

    /**
     * Lays the list out before each lookup, because a RecyclerView that has not been laid out has
     * no view holders and findViewHolderForAdapterPosition returns null.
     */
    private static View row(RecyclerView list, int i) {
        // The width is exactly 1080 and the height may grow up to 20000, so the four rows fit and
        // each one gets a bound holder.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    /** Whether the details of the row are shown (the expandable part's content). */
    private static int expanded(RecyclerView list, int i) {
        // Reads the first child inside the expandable layout, not the layout itself, so GONE here
        // means the row's details are hidden.
        return ((ViewGroup) row(list, i).findViewById(R.id.expandable_layout)).getChildAt(0).getVisibility();
    }

    private static void tapArrow(RecyclerView list, int i) {
        // The row is looked up again through row, so the button clicked belongs to a current
        // holder.
        row(list, i).findViewById(R.id.ib).performClick();
        AppHost.idle(0);
    }

    @Test
    public void scanningResultOpensOneEquipmentAtATime() throws Exception {
        AppHost.loginAs(server, "u1");
        RealScanningActivity screen = AppHost.launch(RealScanningActivity.class);
        XTabLayout tabs = screen.findViewById(R.id.mTb);
        TextView first = tabs.getTabAt(0).getCustomView().findViewById(R.id.tv_tab);
        TextView second = tabs.getTabAt(1).getCustomView().findViewById(R.id.tv_tab);
        assertEquals("本部门装备", first.getText().toString());
        // The selected tab's text is white and the other is #333333; the pair swaps after moving
        // to page 1.
        assertEquals(Color.WHITE, first.getCurrentTextColor());
        assertEquals(Color.parseColor("#333333"), second.getCurrentTextColor());

        RealScanningFragment page = null;
        // Keeps the first RealScanningFragment found; if none is attached, page stays null and the
        // lookup of the list throws.
        for (androidx.fragment.app.Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof RealScanningFragment && page == null) {
                page = (RealScanningFragment) fragment;
            }
        }
        RecyclerView list = page.getView().findViewById(R.id.rv);
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals(View.GONE, expanded(list, 0));
        tapArrow(list, 0);
        assertEquals(View.VISIBLE, expanded(list, 0));
        // Opening row 1 closes row 0, so at most one row is open at a time.
        tapArrow(list, 1);
        assertEquals(View.GONE, expanded(list, 0));
        assertEquals(View.VISIBLE, expanded(list, 1));

        ((ViewPager) screen.findViewById(R.id.mVp)).setCurrentItem(1);
        AppHost.idle(0);
        assertEquals(Color.WHITE, second.getCurrentTextColor());
        assertEquals(Color.parseColor("#333333"), first.getCurrentTextColor());
        // Closing the hint hides the ll_hint container.
        screen.findViewById(R.id.ib_close_hint).performClick();
        assertEquals(View.GONE, screen.findViewById(R.id.ll_hint).getVisibility());

        RealScanningResultActivity result = AppHost.launch(RealScanningResultActivity.class);
        assertEquals("实时扫描结果", ((TextView) result.findViewById(R.id.title_tb)).getText().toString());
    }
}
