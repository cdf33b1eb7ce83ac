/*
 * Checks the paged, filtered lists of inventory records on InventoryRecordActivity's tabs. The
 * automatic tab is paged ten at a time, narrowed to exceptions and then to one department, after
 * which the scan-gun and manual tabs are each checked. addAutoRecords grows the server's table
 * first, so that the list needs a second page, and myPage reaches the inner page of a tab where
 * each list lives.
 */
package com.valdario.inventory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.valdario.host.AppHost;
import com.valdario.host.AppTestCase;
import com.valdario.inventory.activity.InventoryRecordActivity;
import com.valdario.inventory.fragment.AutoInventoryRecordFragment;
import com.valdario.inventory.fragment.ManualInventoryRecordFragment;
import com.valdario.inventory.fragment.RfidInventoryRecordFragment;

import org.junit.Test;

public class InventoryRecordTest extends AppTestCase {

    /** The list of the "my inventories" page of a record tab. */
    private static View myPage(InventoryRecordActivity screen, Class<? extends Fragment> tab) {
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(fragment)) {
                return fragment.getChildFragmentManager().findFragmentByTag("myFragment").getView();
            }
        }
        throw new AssertionError("no " + tab.getSimpleName());
    }

    /**
     * Copies record 1002, so each copy keeps its department and kind, with ids from 1100 and one
     * creation day each. With 11 copies, the ids run 1100 to 1110 and the days run 2024-03-01 to
     * 2024-03-11.
     */
    private void addAutoRecords(int count) {
        synchronized (server) {
            for (int i = 0; i < count; i++) {
                JsonObject record = server.find("inventoryRecords", "id", "1002").deepCopy();
                record.addProperty("id", String.valueOf(1100 + i));
                record.addProperty("createTime", String.format("2024-03-%02d 08:00:00", i + 1));
                server.table("inventoryRecords").add(record);
            }
        }
    }

    @Test
    public void recordTabsListByDepartmentPageByPage() throws Exception {
        AppHost.loginAs(server, "u1");
        // The 11 copies added to the 3 seeded records of u1's departments make the 14 counted
        // below.
        addAutoRecords(11);
        InventoryRecordActivity screen = AppHost.launch(InventoryRecordActivity.class);
        View auto = myPage(screen, AutoInventoryRecordFragment.class);
        RecyclerView list = auto.findViewById(R.id.rv);
        // 14 records of u1's departments, newest first, ten a page
        assertTrue(AppHost.waitUntil(() -> list.getAdapter().getItemCount() == 10));
        assertTrue(Screens.texts(list.getChildAt(0)).contains("三号器材库"));
        ((SmartRefreshLayout) auto.findViewById(R.id.refresh_layout)).autoLoadMore(0);
        assertTrue(AppHost.waitUntil(() -> list.getAdapter().getItemCount() == 14));

        // only the exceptions, then only department 消防二中队
        Screens.tap(auto.findViewById(R.id.tv_exception));
        assertTrue(AppHost.waitUntil(() -> list.getAdapter().getItemCount() == 1));
        Screens.tap(auto.findViewById(R.id.tv_exception));
        // the whole list is back before the next choice (else its answer may land after the department's)
        assertTrue(AppHost.waitUntil(() -> list.getAdapter().getItemCount() == 10));
        // the picker's departments, which come by their own request
        assertTrue(AppHost.waitUntil(() -> auto.findViewById(R.id.ll_select).getVisibility() == View.VISIBLE));
        // The department picker opens as a dialog. Picking 消防二中队 and confirming leaves one record
        // and writes the name into the selector.
        Screens.tap(auto.findViewById(R.id.tv_select));
        RecyclerView departments = Screens.dialog().findViewById(R.id.rv_org);
        Screens.tap(Screens.row(departments, "消防二中队"));
        Screens.tapInDialog(R.id.tv_ok);
        assertTrue(AppHost.waitUntil(() -> list.getAdapter().getItemCount() == 1
                && Screens.texts(list.getChildAt(0)).contains("二号水罐车")));
        assertEquals("消防二中队", ((android.widget.TextView) auto.findViewById(R.id.tv_select)).getText().toString());

        // the scan-gun and manual records have their own tabs
        ViewPager pager = screen.findViewById(R.id.vp);
        // Item 1 is the scan-gun tab, with its two records. Item 2, the manual tab, follows with
        // four.
        pager.setCurrentItem(1);
        RecyclerView scans = myPage(screen, RfidInventoryRecordFragment.class).findViewById(R.id.rv);
        assertTrue(AppHost.waitUntil(() -> scans.getAdapter().getItemCount() == 2));
        pager.setCurrentItem(2);
        AppHost.idle(0);
        RecyclerView manual = myPage(screen, ManualInventoryRecordFragment.class).findViewById(R.id.rv);
        assertTrue(AppHost.waitUntil(() -> manual.getAdapter().getItemCount() == 4));
        assertTrue(Screens.texts(manual.getChildAt(0)).contains("人工盘点"));
    }
}
