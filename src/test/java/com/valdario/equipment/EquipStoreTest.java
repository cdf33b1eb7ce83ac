/*
 * Checks the equipment store screens against the server's equipment tables. They cover the paged
 * all-equipment tab, the in-store tab with its per-name counts and department filter, the search
 * screen, and the detail screens that show counts and where the pieces are held. Tests launch
 * screens through AppHost and reach pager pages through fragment lookups. Data arrives from the
 * server asynchronously, so list contents and texts are polled with await before they are asserted
 * on.
 */
package com.valdario.equipment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.PopupWindow;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonElement;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.valdario.equipment.activity.EquipDetailsActivity;
import com.valdario.equipment.activity.EquipNewDetailsActivity;
import com.valdario.equipment.activity.EquipStoreActivity;
import com.valdario.equipment.activity.EquipStoreSearchActivity;
import com.valdario.equipment.activity.EquipWarehouseStoreDetailActivity;
import com.valdario.equipment.fragment.EquipDetailsFragment;
import com.valdario.equipment.fragment.EquipWarehouseAllFragment;
import com.valdario.equipment.fragment.EquipWarehouseStoreDetailFragment;
import com.valdario.equipment.fragment.EquipWarehouseStoreFragment;
import com.valdario.host.AppHost;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.HashSet;
import java.util.Set;

public class EquipStoreTest extends EquipmentTestCase {

    private static View page(Fragment fragment) {
        // getView is null until the fragment has created its view, so this is only called after
        // the hosting screen has launched.
        return fragment.getView();
    }

    /** The equipment names of the records, each once (the lists show one row a name). */
    private int names() {
        Set<String> names = new HashSet<>();
        // The walk holds the server's monitor so it does not interleave with other code
        // synchronized on the server.
        synchronized (server) {
            for (JsonElement e : server.table("equipModels")) {
                names.add(e.getAsJsonObject().get("name").getAsString());
            }
        }
        // Only distinct names count. For example, two records both named 干粉灭火器 (models MFZ/ABC4
        // and MFZ/ABC8) add one, matching the one row per name that the lists show.
        return names.size();
    }

    private EquipStoreActivity openStore() {
        // The store is opened with an empty spaceId extra; the department filter used below
        // narrows it later.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EquipStoreActivity.class).putExtra("spaceId", "");
        return AppHost.launch(EquipStoreActivity.class, intent);
    }

    @Test
    public void storeListsEquipmentInItsTabsPageByPageAndByDepartment() throws Exception {
        login();
        EquipStoreActivity store = openStore();
        View all = page(fragment(store, EquipWarehouseAllFragment.class, 0));
        View stock = page(fragment(store, EquipWarehouseStoreFragment.class, 0));
        int names = names();
        // More than ten names are needed so that a second page exists. The first load shows
        // exactly ten rows, and a single load-more must then bring in every remaining name.
        assertTrue(names > 10);
        await(() -> rows(all, R.id.rv) == 10);
        ((SmartRefreshLayout) all.findViewById(R.id.refresh_layout)).autoLoadMore();
        // Runs the looper with a 2000 argument so the triggered load can proceed; await then polls
        // for the full count.
        AppHost.idle(2000);
        await(() -> rows(all, R.id.rv) == names);

        // in store: the counts of each piece, on vehicles and in warehouses
        ((ViewPager) store.findViewById(R.id.vp)).setCurrentItem(1);
        // Page 1 is the in-store tab, and on it the department selector becomes visible.
        AppHost.idle(0);
        assertEquals(View.VISIBLE, store.findViewById(R.id.tv_selected_org).getVisibility());
        // Each row's visible texts are joined with single spaces. For MFZ/ABC4 of 干粉灭火器 the counts
        // read total 4 = 1 with vehicles + 3 in store.
        await(() -> listText(stock, R.id.rv).contains("干粉灭火器 灭火器材 品牌型号：MFZ/ABC4 总数：4   随车：1   库存：3"));
        assertFalse(listText(stock, R.id.rv).contains("救生照明线"));

        // one department: the counts of its spaces only
        tap(content(store), R.id.tv_selected_org);
        // The department selector is a PopupWindow rather than a dialog, so it is fetched from the
        // application's shadow.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View orgs = popup.getContentView();
        await(() -> rows(orgs, R.id.rv_org) == 1);
        // rl_next_level on the single top-level row descends one level, and the selected-path list
        // then holds one entry.
        row(orgs, R.id.rv_org, 0).findViewById(R.id.rl_next_level).performClick();
        AppHost.idle(0);
        await(() -> listText(orgs, R.id.rv_org).contains("消防一中队"));
        assertEquals(1, rows(orgs, R.id.rv_selected_org));
        // The order of the child rows is not fixed, so the test taps whichever of the first two
        // rows is 消防一中队.
        tapRow(orgs, R.id.rv_org, listText(orgs, R.id.rv_org).split("\n")[0].contains("消防一中队") ? 0 : 1);
        assertEquals("消防一中队", text(content(store), R.id.tv_selected_org));
        // Once the department is chosen, the counts cover only its spaces: 3 = 1 + 2, down from 4
        // = 1 + 3. One piece held in a warehouse lies outside the department.
        await(() -> listText(stock, R.id.rv).contains("干粉灭火器 灭火器材 品牌型号：MFZ/ABC4 总数：3   随车：1   库存：2"));
    }

    @Test
    public void searchFindsEquipmentAndItsRecordHasATabPerModel() throws Exception {
        login();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EquipStoreSearchActivity.class).putExtra("type", 0);
        EquipStoreSearchActivity search = AppHost.launch(EquipStoreSearchActivity.class, intent);
        View root = content(search);
        type(root, R.id.et_search, "灭火器");
        // The search runs on an Enter key-down sent to the field itself, not on a button.
        root.findViewById(R.id.et_search).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        await(() -> rows(root, R.id.rv) > 0);
        String found = listText(root, R.id.rv);
        assertTrue(found, found.contains("干粉灭火器") && found.contains("二氧化碳灭火器"));
        // Matching is by name: both extinguisher names contain the query and 液压扩张器 does not.
        assertFalse(found.contains("液压扩张器"));

        // Rows are one per name; the 干粉灭火器 row is opened whichever of the first two positions it
        // takes.
        tapRow(root, R.id.rv, found.split("\n")[0].startsWith("干粉灭火器") ? 0 : 1);
        Intent open = nextScreen();
        assertEquals(EquipNewDetailsActivity.class.getName(), screenOf(open));
        EquipNewDetailsActivity details = AppHost.launch(EquipNewDetailsActivity.class, open);
        String shown = AppHost.describe(details);
        // describe returns the screen's text as one string; both models of the name must appear in
        // it, one tab per model.
        assertTrue(shown, shown.contains("MFZ/ABC4") && shown.contains("MFZ/ABC8"));
        View first = page(fragment(details, EquipDetailsFragment.class, 0));
        // The page's fields load from the server, so the classification text is polled before the
        // other fields are read.
        await(() -> text(first, R.id.tv_classify).equals("灭火器材"));
        assertEquals("4kg 干粉", text(first, R.id.tv_params));
        assertEquals("每月检查压力", text(first, R.id.tv_maintain));
        assertEquals("无", text(first, R.id.tv_remark));
    }

    @Test
    public void storeItemShowsWhereItIsHeld() throws Exception {
        login();
        EquipStoreActivity store = openStore();
        View stock = page(fragment(store, EquipWarehouseStoreFragment.class, 0));
        await(() -> listText(stock, R.id.rv).contains("干粉灭火器"));
        String[] lines = listText(stock, R.id.rv).split("\n");
        int i = 0;
        // The await above guarantees that a 干粉灭火器 row exists, so this scan stops before running
        // out of lines.
        while (!lines[i].startsWith("干粉灭火器")) {
            i++;
        }
        tapRow(stock, R.id.rv, i);
        Intent open = nextScreen();
        assertEquals(EquipWarehouseStoreDetailActivity.class.getName(), screenOf(open));
        EquipWarehouseStoreDetailActivity held = AppHost.launch(EquipWarehouseStoreDetailActivity.class, open);
        // The header line shows the classification; the counts themselves sit in the tab
        // fragments.
        assertEquals("分类：灭火器材", text(content(held), R.id.tv_counts));
        // a tab for all the models of the name, then one a model
        View allModels = page(fragment(held, EquipWarehouseStoreDetailFragment.class, 0));
        // Total 4 splits into 1 with vehicles and 3 in store. The place list itemises them as 2
        // and 1 in the two warehouses plus 1 on the truck.
        await(() -> text(allModels, R.id.tv_total_counts).equals("4"));
        assertEquals("1", text(allModels, R.id.tv_with_car_counts));
        assertEquals("3", text(allModels, R.id.tv_store_counts));
        String places = listText(allModels, R.id.rv);
        assertTrue(places, places.contains("一号器材库 2") && places.contains("二号器材库 1") && places.contains("一中队抢险车 1"));
        tap(allModels, R.id.ll_car);
        // ll_car narrows the list to vehicles only. listText ends every text with a space and
        // every row with a newline, hence the trailing space.
        assertEquals("一中队抢险车 1 \n", listText(allModels, R.id.rv));
    }

    @Test
    public void equipDetailsShowTheCountsOfTheModel() throws Exception {
        login();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EquipDetailsActivity.class)
                .putExtra("equipId", "m1").putExtra("firequId", "").putExtra("url", "");
        EquipDetailsActivity details = AppHost.launch(EquipDetailsActivity.class, intent);
        View root = content(details);
        // The counts arrive from the server, so the total is polled first; 3 = 1 with vehicles + 2
        // in store.
        await(() -> text(root, R.id.tv_total_counts).equals("3"));
        assertEquals("1", text(root, R.id.tv_with_car_counts));
        assertEquals("2", text(root, R.id.tv_store_counts));
        assertEquals("品牌型号：MFZ/ABC4", text(root, R.id.tv_equip_model));
        assertEquals("扑救初起火灾", text(root, R.id.tv_use));
    }
}
