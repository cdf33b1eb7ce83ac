/*
 * Drives the scan-gun inventory screens end to end against the test server: picking a space and
 * equipment type, starting a record, reading tags by broadcasting the trigger, submitting, and
 * then working through the unread labels and exceptions before confirming. Tag reads are simulated
 * by putting comma-separated labels in the UHFRManager.TAGS_PROPERTY system property before the
 * trigger is pressed. While the reader scans, the main looper is never idle, so those stretches
 * are stepped one task at a time through step. Each tap that opens a screen is preceded by
 * Screens.settle.
 */
package com.valdario.inventory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.handheld.uhfr.UHFRManager;
import com.valdario.host.AppHost;
import com.valdario.host.AppTestCase;
import com.valdario.inventory.activity.rfid.RfidExceptionListActivity;
import com.valdario.inventory.activity.rfid.RfidInventoryActivity;
import com.valdario.inventory.activity.rfid.RfidInventoryDetailsActivity;
import com.valdario.inventory.activity.rfid.RfidInventoryListActivity;
import com.valdario.inventory.activity.rfid.RfidOtherSpaceActivity;
import com.valdario.inventory.activity.rfid.RfidOtherSpaceInventoryListActivity;
import com.valdario.inventory.activity.rfid.RfidUnSweptInventoryListActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

public class RfidInventoryTest extends AppTestCase {

    /**
     * Tags in these tests are this prefix followed by an item id, so LABEL + "747" is the tag the
     * assertions expect for item 747.
     */
    private static final String LABEL = "E28011700000020A00000";

    @After
    public void emptyTheReadersField() {
        // Without this, labels set by one test would still be in the reader's field when the next
        // test pulls the trigger.
        System.clearProperty(UHFRManager.TAGS_PROPERTY);
    }

    /** Presses (down) or lets go (up) the scan gun's trigger, as the device broadcasts it. */
    private static void trigger(boolean down) {
        // The key code and the keydown flag travel as extras; a press with down true starts the
        // reader, and a later press after a release stops it.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("android.rfid.FUN_KEY")
                .putExtra("keyCode", 134).putExtra("keydown", down));
    }

    /**
     * Runs the main looper task by task until the condition holds: while the reader scans, its
     * loop posts itself again at once, so the looper is never idle.
     */
    private static boolean step(BooleanSupplier condition) throws InterruptedException {
        // Ten-second wall-clock deadline; on timeout the method returns false, so the caller's
        // assertTrue fails instead of the test hanging.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            // runOneTask runs a single queued task, so the self-reposting scan loop advances
            // without an idle call that would never return.
            shadowOf(Looper.getMainLooper()).runOneTask();
            if (condition.getAsBoolean()) {
                return true;
            }
            // A short pause between tasks keeps the loop from spinning at full speed while the
            // condition is polled.
            Thread.sleep(5);
        }
        return false;
    }

    private static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void aScanGunInventoryReadsTheTagsAndIsSubmitted() throws Exception {
        AppHost.loginAs(server, "u1");
        // the space comes first
        RfidInventoryActivity noSpace = Screens.open(RfidInventoryActivity.class);
        // With no space in the extras, the confirm button is disabled and the type picker only
        // raises the toast checked below.
        assertFalse(noSpace.findViewById(R.id.btn_sure).isEnabled());
        Screens.tap(noSpace.findViewById(R.id.tv_inventory_type));
        assertEquals("请先选择空间！", ShadowToast.getTextOfLatestToast());

        RfidInventoryActivity start = Screens.open(RfidInventoryActivity.class, "spaceId", "701", "spaceName", "三号器材库");
        // Space 701 holds 5 items over all types; choosing the lighting type below narrows the
        // count to the 3 in that type.
        assertTrue(AppHost.waitUntil(() -> text(start, R.id.tv_counts).equals("5件")));
        Screens.tap(start.findViewById(R.id.tv_inventory_type));
        assertTrue(AppHost.waitUntil(() -> Screens.dialog() != null && Screens.dialog().isShowing()));
        RecyclerView types = Screens.dialog().findViewById(R.id.rv_subarea);
        assertTrue(Screens.shows(types, "通信器材"));
        Screens.tap(Screens.row(types, "照明器材"));
        assertTrue(AppHost.waitUntil(() -> text(start, R.id.tv_counts).equals("3件")));
        // The tap below navigates, so the navigation guard must have passed first.
        Screens.settle();
        Screens.tap(start.findViewById(R.id.btn_sure));
        AppHost.waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        RfidInventoryListActivity scan = Screens.next(RfidInventoryListActivity.class);
        // The record just created is the last row of inventoryRecords, and it carries the chosen
        // type's id, 721.
        JsonObject record = server.table("inventoryRecords").get(server.table("inventoryRecords").size() - 1).getAsJsonObject();
        assertEquals("721", record.get("equipTypeId").getAsString());
        // Progress reads as scanned/expected: none of the 3 lighting items has been read yet.
        assertTrue(AppHost.waitUntil(() -> text(scan, R.id.tv_progress).equals("0/3")));

        // two of the three torches and the car's radio are in the reader's field
        System.setProperty(UHFRManager.TAGS_PROPERTY, LABEL + "741," + LABEL + "742," + LABEL + "747");
        // Tags 741 and 742 are two of the three expected items, giving 2/3; 747 belongs to another
        // space, so the hint row appears.
        trigger(true);
        assertTrue(step(() -> text(scan, R.id.tv_progress).equals("2/3")
                && scan.findViewById(R.id.ll_hint).getVisibility() == View.VISIBLE));
        // the trigger again stops the reader: the looper comes to rest
        trigger(false);
        // The pause separates the release from the next press, and that second press is what stops
        // the reader.
        Thread.sleep(600);
        trigger(true);
        // A looper that goes idle shows the scan loop has stopped reposting itself.
        assertTrue(step(() -> shadowOf(Looper.getMainLooper()).isIdle()));
        assertEquals("提交盘点", text(scan, R.id.tv_sure));
        Screens.settle();
        // The hint row opens the list of items read here that belong elsewhere; 747's home space
        // is the water tanker.
        Screens.tap(scan.findViewById(R.id.ll_hint));
        RfidOtherSpaceActivity others = Screens.next(RfidOtherSpaceActivity.class);
        assertTrue(Screens.shows(others, "二号水罐车"));

        Screens.settle();
        Screens.tap(scan.findViewById(R.id.tv_sure));
        // Submitting asks for confirmation in a dialog first.
        Screens.tapInDialog(R.id.tv_sure);
        AppHost.waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        RfidInventoryDetailsActivity details = Screens.next(RfidInventoryDetailsActivity.class);
        // Trace: the third expected item was never read, so it counts as this space's exception
        // and as an unread label, each 1 kind and 1 piece; 747 is the 1 found from another space.
        assertTrue(Screens.shows(details, "本空间异常装备：1种（1件）"));
        assertTrue(Screens.shows(details, "盘到其他空间装备：1种（1件）"));
        assertTrue(Screens.shows(details, "未扫到标签装备：1种（1件）"));
        Screens.settle();
        Screens.tap(details.findViewById(R.id.ll_other_space_exception));
        RfidOtherSpaceInventoryListActivity found = Screens.next(RfidOtherSpaceInventoryListActivity.class);
        assertTrue(Screens.shows(found, LABEL + "747"));
        // After submission the record has status 1 and result 2; confirmation in the other test
        // moves status to 2.
        assertEquals(1, record.get("status").getAsInt());
        assertEquals(2, record.get("result").getAsInt());
    }

    @Test
    public void missedLabelsAreReportedAndTheExceptionsFilledBeforeConfirming() throws Exception {
        AppHost.loginAs(server, "u1");
        // Record 1004 comes from the server fixture and is opened directly rather than created
        // through a scan.
        RfidInventoryDetailsActivity details = Screens.open(RfidInventoryDetailsActivity.class, "inventoryId", "1004");
        assertTrue(Screens.shows(details, "未扫到标签装备：1种（1件）"));
        Screens.tap(details.findViewById(R.id.ll_un_swept));
        RfidUnSweptInventoryListActivity missed = Screens.next(RfidUnSweptInventoryListActivity.class);
        RecyclerView labels = missed.findViewById(R.id.rv);
        assertTrue(AppHost.waitUntil(() -> labels.getChildCount() == 1));
        // The exception button on item 743's row opens a dialog whose info block names the item's
        // model.
        Screens.tapIn(labels, LABEL + "743", R.id.tv_exception);
        assertTrue(Screens.shows(Screens.dialog().findViewById(R.id.ll_info), "强光手电"));
        // The dialog's right button records the outcome: the row shows the new state and the
        // server sets item 743's deviceStatus to 2.
        Screens.tapInDialog(R.id.btn_right_btn);
        assertTrue(AppHost.waitUntil(() -> Screens.texts(labels).contains("已消耗")));
        assertEquals(2, server.find("equipItems", "id", "743").get("deviceStatus").getAsInt());

        // the exceptions are filled in one go, handed in, and the record confirmed
        Screens.settle();
        Screens.tap(details.findViewById(R.id.ll_my_space_exception));
        RfidExceptionListActivity exceptions = Screens.next(RfidExceptionListActivity.class);
        assertTrue(Screens.shows(exceptions, "已扫：2"));
        // Batch sequence: the header button, the select-all box, the left action, then the
        // dialog's confirm; afterward one kind is verified and detail 2007's adjustCount is 3.
        Screens.tap(exceptions.findViewById(R.id.right_btn_first));
        Screens.tap(exceptions.findViewById(R.id.ck_all_select));
        Screens.tap(exceptions.findViewById(R.id.tv_left_btn));
        Screens.tapInDialog(R.id.tv_sure);
        assertTrue(Screens.shows(exceptions, "已核实：1种"));
        assertEquals(3, server.find("inventoryDetails", "id", "2007").get("adjustCount").getAsInt());
        // Handing the exceptions in marks the record's checkStatus as 1 on the server.
        Screens.tap(exceptions.findViewById(R.id.tv_right_btn));
        assertTrue(AppHost.waitUntil(() -> server.find("inventoryRecords", "id", "1004").get("checkStatus").getAsInt() == 1));

        Screens.settle();
        // A fresh screen for record 1004 reads back the verified state, which enables the final
        // confirmation.
        RfidInventoryDetailsActivity confirm = Screens.open(RfidInventoryDetailsActivity.class, "inventoryId", "1004");
        assertTrue(Screens.shows(confirm, "已核实 >"));
        Screens.tap(confirm.findViewById(R.id.btn_sure));
        // Confirming sets status 2 and result 3, and the confirm button is then hidden.
        assertTrue(AppHost.waitUntil(() -> server.find("inventoryRecords", "id", "1004").get("status").getAsInt() == 2));
        assertTrue(AppHost.waitUntil(() -> confirm.findViewById(R.id.btn_sure).getVisibility() == View.GONE));
        assertEquals(3, server.find("inventoryRecords", "id", "1004").get("result").getAsInt());
    }
}
