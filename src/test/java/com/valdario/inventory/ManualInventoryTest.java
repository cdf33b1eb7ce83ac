/*
 * Runs manual inventories of a space from start to confirmation against the stub server. A count
 * is started for space 701, each kind is counted, the count is submitted, its exception and normal
 * lists are verified, and the result is confirmed. The tests also cover fifty-per-page loading
 * with the rule that every kind must be counted before submitting, joining another user's count, a
 * count someone else already submitted, and a count that no longer loads. item reads the live rows
 * in manualItems, and count taps through one kind and checks both the screen's totals and the
 * stored count.
 */
package com.valdario.inventory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.valdario.common.bean.SpaceListBean;
import com.valdario.host.AppHost;
import com.valdario.host.AppTestCase;
import com.valdario.inventory.activity.manual.ExceptionManualListActivity;
import com.valdario.inventory.activity.manual.InventoryResultActivity;
import com.valdario.inventory.activity.manual.ManualCountActivity;
import com.valdario.inventory.activity.manual.ManualInventoryActivity;
import com.valdario.inventory.activity.manual.ManualInventoryDetailsActivity;
import com.valdario.inventory.activity.manual.ManualInventoryListActivity;
import com.valdario.inventory.activity.manual.ManualRecordActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** A tall screen, so that the lists lay out all their rows. */
@Config(qualifiers = "w400dp-h2000dp")
public class ManualInventoryTest extends AppTestCase {

    /**
     * Returns the server's own row, not a copy, so fields read later reflect the app's latest
     * writes. The first row matching both record and name wins, and a missing one fails with the
     * name.
     */
    private JsonObject item(String recordId, String name) {
        synchronized (server) {
            for (JsonElement e : server.table("manualItems")) {
                JsonObject item = e.getAsJsonObject();
                if (item.get("recordId").getAsString().equals(recordId) && item.get("equipName").getAsString().equals(name)) {
                    return item;
                }
            }
        }
        throw new AssertionError(name);
    }

    /**
     * Space 701, passed as "spaceData" when a counting screen is opened directly.
     */
    private static SpaceListBean space() {
        SpaceListBean space = new SpaceListBean();
        space.setId("701");
        space.setSpaceName("三号器材库");
        return space;
    }

    /**
     * Counts one kind: the + button (taps times), then its confirm button; waits for
     * the list that the screen reloads after each count, until its totals show the text.
     */
    private void count(RecyclerView list, String recordId, String name, int taps, int found, String totals) throws InterruptedException {
        for (int i = 0; i < taps; i++) {
            Screens.tapIn(list, name, R.id.tv_add_num);
        }
        Screens.tapIn(list, name, R.id.btn_statue);
        assertTrue(Screens.shows(list.getRootView(), totals));
        // The stored count is read only after the totals text shows, which implies the reload
        // after the confirmation has arrived.
        assertEquals(found, item(recordId, name).get("adjustCount").getAsInt());
    }

    /**
     * Waits until the app has queued an activity start. It asserts nothing itself, leaving the
     * check to the following Screens.next.
     */
    private static void waitForNext() throws InterruptedException {
        AppHost.waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
    }

    @Test
    public void aManualInventoryIsCountedSubmittedVerifiedAndConfirmed() throws Exception {
        AppHost.loginAs(server, "u1");
        ManualCountActivity start = AppHost.launch(ManualCountActivity.class);
        // the spaces that the picker offers
        assertTrue(AppHost.waitUntil(() -> AppHost.size(start, "mListSelect") > 0));
        Screens.tap(start.findViewById(R.id.tv_inventory_space));
        Screens.tap(Screens.row(Screens.dialog().findViewById(R.id.rv_org), "三号器材库"));
        Screens.tapInDialog(R.id.tv_ok);
        // The chosen space holds 6 pieces: 3 torches, 2 radios and 1 emergency light, as the
        // counts below add up to.
        assertTrue(Screens.shows(start, "6件"));
        // another space tapped, then the dialog closed: the count stays with 三号器材库
        Screens.tap(start.findViewById(R.id.tv_inventory_space));
        Screens.tap(Screens.row(Screens.dialog().findViewById(R.id.rv_org), "二号水罐车"));
        Screens.tapInDialog(R.id.close);
        // two counts of this space are running: the app asks before starting another
        Screens.tap(start.findViewById(R.id.btn_sure));
        assertTrue(Screens.dialogShows("继续发起"));
        Screens.tapInDialog(R.id.tv_sure);
        waitForNext();
        ManualInventoryListActivity counting = Screens.next(ManualInventoryListActivity.class);
        // The new count's id arrives in the intent, and the server's record must belong to the
        // chosen space.
        String recordId = counting.getIntent().getStringExtra("recordId");
        assertEquals("701", server.find("manualRecords", "id", recordId).get("spaceId").getAsString());
        RecyclerView list = counting.findViewById(R.id.rv);
        assertTrue(Screens.shows(counting, "未盘：3种"));

        // Each count confirms one kind, so the uncounted kinds drop from 3 to 2, then to 1, then
        // to 0.
        count(list, recordId, "强光手电", 2, 2, "未盘：2种");
        count(list, recordId, "对讲机", 2, 2, "未盘：1种");
        count(list, recordId, "应急灯", 1, 1, "未盘：0种");
        assertTrue(Screens.shows(counting, "未盘：0种"));
        // Two torches found out of 3 held leave 1 abnormal, which is the one exception on the
        // details screen.
        assertEquals(1, item(recordId, "强光手电").get("abnormalCount").getAsInt());
        Screens.settle();
        Screens.tap(counting.findViewById(R.id.btn_sub));
        waitForNext();
        ManualInventoryDetailsActivity details = Screens.next(ManualInventoryDetailsActivity.class);
        // Normal covers 2 kinds and 3 pieces: 2 radios and 1 emergency light. Submitting moves the
        // record to status 1.
        assertTrue(Screens.shows(details, "异常装备：1种 (1件)"));
        assertTrue(Screens.shows(details, "正常装备：2种 (3件)"));
        assertEquals(1, server.find("manualRecords", "id", recordId).get("status").getAsInt());

        // the missing torch turns up: the exception list is verified
        Screens.settle();
        Screens.tap(details.findViewById(R.id.rl_exception));
        ExceptionManualListActivity exceptions = Screens.next(ExceptionManualListActivity.class);
        RecyclerView rows = exceptions.findViewById(R.id.rv);
        assertTrue(Screens.shows(exceptions, "未核实：1种"));
        // One tap takes the torch from 2 to 3, and confirming marks the exception verified.
        count(rows, recordId, "强光手电", 1, 3, "已核实：1种");
        assertTrue(Screens.shows(exceptions, "已核实：1种"));
        Screens.tap(exceptions.findViewById(R.id.tv_right_btn));
        assertTrue(AppHost.waitUntil(exceptions::isFinishing));
        // and the normal one
        Screens.settle();
        Screens.tap(details.findViewById(R.id.rl_normal));
        ExceptionManualListActivity normal = Screens.next(ExceptionManualListActivity.class);
        RecyclerView normalRows = normal.findViewById(R.id.rv);
        assertTrue(Screens.shows(normal, "未核实：2种"));
        // Normal rows are confirmed as found, without any change to their counts.
        Screens.tapIn(normalRows, "对讲机", R.id.btn_statue);
        assertTrue(Screens.shows(normal, "未核实：1种"));
        Screens.tapIn(normalRows, "应急灯", R.id.btn_statue);
        assertTrue(Screens.shows(normal, "已核实：2种"));
        Screens.tap(normal.findViewById(R.id.tv_right_btn));
        assertTrue(AppHost.waitUntil(normal::isFinishing));

        // Both labels must read 已核实 before confirming, since each list's hand-in reaches the
        // details screen only after its own screen closes.
        assertTrue(AppHost.waitUntil(() -> "已核实 >".equals(Screens.texts(details.findViewById(R.id.tv_exception_statue)))
                && "已核实 >".equals(Screens.texts(details.findViewById(R.id.tv_normal_statue)))));
        Screens.tap(details.findViewById(R.id.btn_sure));
        // The server's live record is read, so the waits below see the status change.
        JsonObject record = server.find("manualRecords", "id", recordId);
        assertTrue(AppHost.waitUntil(() -> record.get("status").getAsInt() == 2));
        assertTrue(AppHost.waitUntil(() -> details.findViewById(R.id.btn_sure).getVisibility() == View.GONE));
        assertEquals(2, record.get("status").getAsInt());
        // Confirming stores status 2, result 1 and the confirmer's name.
        assertEquals(1, record.get("result").getAsInt());
        assertEquals("张明", record.get("confirmNickName").getAsString());
    }

    @Test
    public void theListPagesByFiftyAndEveryKindMustBeCountedBeforeTheSubmit() throws Exception {
        AppHost.loginAs(server, "u1");
        // The template is copied 57 times, with ids 4100 to 4156 and names 水带1 to 水带57, so record
        // 3001 has 60 rows, one more page than the 50 first loaded.
        JsonObject template = item("3001", "应急灯");
        synchronized (server) {
            for (int i = 0; i < 57; i++) {
                JsonObject more = template.deepCopy();
                more.addProperty("id", String.valueOf(4100 + i));
                more.addProperty("equipName", "水带" + (i + 1));
                server.table("manualItems").add(more);
            }
        }
        ManualInventoryListActivity counting = Screens.open(ManualInventoryListActivity.class, "spaceData", space(), "recordId", "3001");
        RecyclerView list = counting.findViewById(R.id.rv);
        assertTrue(AppHost.waitUntil(() -> list.getAdapter().getItemCount() == 50));

        // all 50 on the page filled at once; the server still has ten uncounted and keeps the count open
        Screens.tap(counting.findViewById(R.id.tv_operation));
        Screens.tap(counting.findViewById(R.id.ck_all_select));
        Screens.tap(counting.findViewById(R.id.btn_count));
        Screens.tapInDialog(R.id.tv_sure);
        assertTrue(AppHost.waitUntil(() -> item("3001", "水带47").get("status").getAsInt() == 1));
        assertTrue(Screens.shows(counting, "未盘：0种"));
        // The first submit finds 10 of the 60 still uncounted on the server. It loads all 60 and
        // leaves status at 0.
        Screens.tap(counting.findViewById(R.id.btn_sub));
        assertTrue(AppHost.waitUntil(() -> list.getAdapter().getItemCount() == 60));
        assertEquals(0, server.find("manualRecords", "id", "3001").get("status").getAsInt());
        ShadowToast.reset();
        // The second submit is refused with a toast, since the newly loaded rows are not yet
        // counted.
        Screens.tap(counting.findViewById(R.id.btn_sub));
        assertEquals("存在部分装备尚未进行核对确认，请先完成核对！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void someoneElsesCountIsJoinedAndASubmittedOneShowsWhoDidIt() throws Exception {
        AppHost.loginAs(server, "u1");
        // the counts of the space still running, 3004 started by 李华
        ManualRecordActivity running = Screens.open(ManualRecordActivity.class, "spaceId", "701");
        RecyclerView records = running.findViewById(R.id.rv);
        assertTrue(AppHost.waitUntil(() -> records.getChildCount() == 2));
        Screens.tap(Screens.row(records, "李华"));
        waitForNext();
        ManualInventoryActivity join = Screens.next(ManualInventoryActivity.class);
        assertTrue(Screens.shows(join, "装备数量：2件"));
        Screens.settle();
        // Starting from the joined count adds u1 to its counterIds instead of creating a new
        // record.
        Screens.tap(join.findViewById(R.id.btn_start));
        waitForNext();
        Screens.next(ManualInventoryListActivity.class);
        assertTrue(server.find("manualRecords", "id", "3004").getAsJsonArray("counterIds").toString().contains("u1"));

        // 3002 was handed in by 李华: its list gives way to the notice, which leads to the result
        Screens.settle();
        // Opening 3002's list closes that screen and opens the result screen, since 李华 already
        // submitted the count.
        ManualInventoryListActivity submitted = Screens.open(ManualInventoryListActivity.class, "spaceData", space(), "recordId", "3002");
        waitForNext();
        assertTrue(submitted.isFinishing());
        InventoryResultActivity result = Screens.next(InventoryResultActivity.class);
        assertTrue(Screens.shows(result, "李华已提交本次盘点结果"));
        Screens.settle();
        Screens.tap(result.findViewById(R.id.btn_look));
        waitForNext();
        ManualInventoryDetailsActivity details = Screens.next(ManualInventoryDetailsActivity.class);
        assertTrue(Screens.shows(details, "未确认"));
        assertEquals(View.VISIBLE, details.findViewById(R.id.btn_sure).getVisibility());

        // a count that no longer loads: back leaves it
        ManualInventoryDetailsActivity gone = Screens.open(ManualInventoryDetailsActivity.class, "inventoryId", "3999");
        AppHost.settle(server);
        gone.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(gone.isFinishing());
    }
}
