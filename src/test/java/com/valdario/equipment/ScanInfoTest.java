/*
 * Drives the equipment scan screens against the test server, checking both what the screen shows
 * and what the server's tables hold afterwards. Tags placed in the reader's field are read after a
 * press of the scan key. The screen then splits them into an unbound-labels tab and a
 * bound-equipment tab, and the tests act on those lists. Each test logs in first, because the
 * screens call the server with the user's token. Each scan is followed by a second press of the
 * scan key and an idle before the lists are read. Started screens are checked from their captured
 * intents and, where needed, launched by hand with the same intent.
 */
package com.valdario.equipment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.valdario.common.bean.LabelBindInfoBean;
import com.valdario.equipment.activity.BindEquipOneActivity;
import com.valdario.equipment.activity.ScanInfoActivity;
import com.valdario.equipment.activity.ScanInfoBindedAllotActivity;
import com.valdario.equipment.activity.SearchScanInfoBindedActivity;
import com.valdario.equipment.fragment.ScanInfoBindedFragment;
import com.valdario.equipment.fragment.ScanInfoUnbindFragment;
import com.valdario.host.AppHost;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ScanInfoTest extends EquipmentTestCase {

    /**
     * Label codes that the server has bound to equipment records e1, e2 and e4. The assertions
     * rely on this pairing when they click a label's row and then read that record.
     */
    private static final String E1 = "E28068940000400012345601";
    private static final String E2 = "E28068940000400012345602";
    private static final String E4 = "E28068940000400012345604";

    /**
     * Returns the position of the first line of the list text that contains the given text, which
     * is also the row's position, because the list text has one line per row. If no line contains
     * the text, the test fails with the whole text rather than returning -1, so a missing row is
     * never clicked as row -1.
     */
    private static int indexOf(String rows, String text) {
        String[] lines = rows.split("\n");
        for (int i = 0; i < lines.length; i++) {
            if (lines[i].contains(text)) {
                return i;
            }
        }
        throw new AssertionError(text + " not in " + rows);
    }

    @Test
    public void readerTagsSplitIntoUnboundAndBoundTabs() throws Exception {
        login();
        // One tag is bound (E1) and one is not, so each tab is expected to end up with exactly one
        // entry.
        tagsInField(E1, "E2806894000040001234AA01");
        ScanInfoActivity screen = AppHost.launch(ScanInfoActivity.class);
        View unbound = fragment(screen, ScanInfoUnbindFragment.class, 0).getView();
        View bound = fragment(screen, ScanInfoBindedFragment.class, 0).getView();
        pressScanKey();
        // Both counters are polled together, because the two fragments fill independently and
        // either one may finish first.
        stepUntil(() -> text(unbound, R.id.tv_label_counts).equals("标签(1)") && text(bound, R.id.tv_count).equals("装备信息(1个)"));
        pressScanKey();
        AppHost.idle(0);
        // An unbound row shows its one-based index followed by the label code.
        assertEquals("1 E2806894000040001234AA01 \n", listText(unbound, R.id.rv_scan_info_label));
        assertTrue(listText(bound, R.id.rv).contains("干粉灭火器 A区货架 品牌型号：MFZ/ABC4 标签码：" + E1 + " 所属空间：一号器材库"));

        // the unbound labels go on to be bound
        tap(unbound, R.id.tv_right_btn);
        // Only the unbound label reaches the bind screen as labelList; E1 stays out because it is
        // already bound.
        Intent next = nextScreen();
        assertEquals(BindEquipOneActivity.class.getName(), screenOf(next));
        assertEquals(Arrays.asList("E2806894000040001234AA01"), next.getSerializableExtra("labelList"));
    }

    @Test
    public void boundEquipmentIsAllottedChangedAndConsumed() throws Exception {
        login();
        tagsInField(E1, E2, E4);
        ScanInfoActivity screen = AppHost.launch(ScanInfoActivity.class);
        View bound = fragment(screen, ScanInfoBindedFragment.class, 0).getView();
        pressScanKey();
        // All three tags are bound, so every one of them lands on the bound tab.
        stepUntil(() -> rows(bound, R.id.rv) == 3);
        pressScanKey();
        AppHost.idle(0);
        // Allotting with nothing ticked only raises a toast asking for equipment to be ticked, and
        // no screen is started.
        assertEquals("请勾选装备！", toastAfter(() -> tap(bound, R.id.tv_allot)));

        // This snapshot of row positions stays valid until the consume step removes a row.
        String rows = listText(bound, R.id.rv);
        // e2 is lent
        row(bound, R.id.rv, indexOf(rows, E2)).findViewById(R.id.ck).performClick();
        AppHost.idle(0);
        tap(bound, R.id.tv_change_state);
        // In this state list, row index 2 is stored as status 3, and the search test's index 1
        // gives status 2. So the stored status is the row index plus one.
        tapRow(dialog(), R.id.rv_state, 2);
        assertEquals("更改状态成功", toastAfter(() -> tap(dialog(), R.id.tv_right_btn)));
        assertEquals(3, record("equipItems", "id", "e2").get("status").getAsInt());

        // e4 is consumed with its label: it leaves the space and the list
        row(bound, R.id.rv, indexOf(rows, E2)).findViewById(R.id.ck).performClick();
        row(bound, R.id.rv, indexOf(rows, E4)).findViewById(R.id.ck).performClick();
        AppHost.idle(0);
        tap(bound, R.id.tv_consume);
        // This option is the consume type that the server stores as 2, and the typed reason is
        // stored as the remark.
        tap(dialog(), R.id.tv_two);
        type(dialog(), R.id.et_reason, "损坏");
        assertEquals("操作成功", toastAfter(() -> tap(dialog(), R.id.tv_right_btn)));
        // The consume both removes the record from equipItems and adds it to consumedItems.
        assertNull(record("equipItems", "id", "e4"));
        JsonObject consumed = record("consumedItems", "id", "e4");
        assertEquals(2, consumed.get("consumeType").getAsInt());
        assertEquals("损坏", consumed.get("remark").getAsString());
        // The list drops the consumed row without a rescan.
        assertEquals(2, rows(bound, R.id.rv));
        assertTrue(!listText(bound, R.id.rv).contains(E4));

        // e1 is allotted to another space, as faulty
        rows = listText(bound, R.id.rv);
        row(bound, R.id.rv, indexOf(rows, E1)).findViewById(R.id.ck).performClick();
        AppHost.idle(0);
        tap(bound, R.id.tv_allot);
        Intent allot = nextScreen();
        assertEquals(ScanInfoBindedAllotActivity.class.getName(), screenOf(allot));
        // The allot screen is handed record ids, not label codes.
        assertEquals(Arrays.asList("e1"), allot.getSerializableExtra("bindingIds"));
        // The allot form is started from the captured intent, so it receives the same bindingIds.
        ScanInfoBindedAllotActivity form = AppHost.launch(ScanInfoBindedAllotActivity.class, allot);
        View root = content(form);
        // Finishing before a space is chosen is refused with a toast, and nothing is sent.
        assertEquals("请选择空间！", toastAfter(() -> tap(root, R.id.tv_finish)));
        // The space dialog is opened only once the screen's space list has loaded, so it has rows
        // to pick from.
        await(() -> AppHost.size(form, "mListSelect") > 0);
        tap(root, R.id.ll_space);
        // The space is picked by its shown name rather than by position, and the server stores it
        // as s2.
        tapRow(dialog(), R.id.rv_org, indexOf(listText(dialog(), R.id.rv_org), "二号器材库"));
        tap(dialog(), R.id.tv_ok);
        tap(root, R.id.ll_state);
        // In this equipment-state list, index 2 is stored as status 2, unlike the state dialog
        // above.
        tapRow(dialog(), R.id.rv_equip_state, 2);
        tap(dialog(), R.id.tv_ok);
        assertEquals("故障维修", text(root, R.id.tv_state));
        assertEquals("调拨成功", toastAfter(() -> tap(root, R.id.tv_finish)));
        JsonObject e1 = record("equipItems", "id", "e1");
        assertEquals("s2", e1.get("spaceId").getAsString());
        assertEquals(2, e1.get("status").getAsInt());
        // the record box was left unticked
        assertTrue(records("equipRecords", "type", "调拨").isEmpty());
    }

    @Test
    public void boundEquipmentIsSearchedByNameSpaceOrModel() throws Exception {
        login();
        List<LabelBindInfoBean> found = new ArrayList<>();
        // The search screen is given two items: E1, which does not match the search text, and a
        // fifth label that does.
        for (String label : new String[]{E1, "E28068940000400012345605"}) {
            // as the app got them from the server
            JsonElement info = labelInfo(label);
            // The server's data member is decoded into the same bean type that the screen expects
            // in its list extra.
            found.add(GSON.fromJson(info, LabelBindInfoBean.class));
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchScanInfoBindedActivity.class)
                .putExtra("list", new ArrayList<>(found));
        SearchScanInfoBindedActivity search = AppHost.launch(SearchScanInfoBindedActivity.class, intent);
        View root = content(search);
        // The filter runs over the passed list, and only the fifth label's equipment matches this
        // text.
        type(root, R.id.edt_clear_text, "抢险车");
        AppHost.idle(0);
        assertEquals(1, rows(root, R.id.rv_scan_info_label));
        assertTrue(listText(root, R.id.rv_scan_info_label).contains("液压扩张器"));
        // The middle button also needs a ticked item before it does anything.
        assertEquals("请勾选装备！", toastAfter(() -> tap(root, R.id.tv_middle_btn)));
        tap(root, R.id.ck);
        tap(root, R.id.tv_middle_btn);
        // Index 1 is stored as status 2, following the row-plus-one rule of this state list.
        tapRow(dialog(), R.id.rv_state, 1);
        assertEquals("更改状态成功", toastAfter(() -> tap(dialog(), R.id.tv_right_btn)));
        assertEquals(2, record("equipItems", "id", "e5").get("status").getAsInt());
        // only the items found were sent: e1 kept its state
        assertEquals(1, record("equipItems", "id", "e1").get("status").getAsInt());
    }

    /** What the server tells about a label. */
    private JsonElement labelInfo(String label) throws Exception {
        // Sends a direct GET with user u1's token header, outside the app's own client, and asks
        // for the label's warehouse information.
        okhttp3.Request request = new okhttp3.Request.Builder()
                .url(server.baseUrl() + "app/ScanQRCodes/getEquipWareHouseList?labelCoding=" + label)
                .header("token", "token-u1").build();
        // Try-with-resources closes the response. Only the data member of the JSON body is
        // returned.
        try (okhttp3.Response response = new okhttp3.OkHttpClient().newCall(request).execute()) {
            return com.google.gson.JsonParser.parseString(response.body().string()).getAsJsonObject().get("data");
        }
    }
}
