/*
 * Tests the timed-inventory plan screens and the on-demand automatic inventory against the test
 * server. The first test lists the plans of a space, toggles one, creates a new one through the
 * repeat-day picker, and checks that a second plan at the same time is refused. The second test
 * checks that a space without a gateway is refused, then starts an automatic inventory and feeds
 * its result to WebSocketRespCallback as a push message, which opens the details screen. plan
 * reads the server's timingInventories table to check what each screen action stored.
 */
package com.valdario.inventory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.valdario.common.service.WebSocketRespCallback;
import com.valdario.host.AppHost;
import com.valdario.host.AppTestCase;
import com.valdario.inventory.activity.AddTimingInventoryActivity;
import com.valdario.inventory.activity.DoAutoInventoryActivity;
import com.valdario.inventory.activity.InventoryDetailsActivity;
import com.valdario.inventory.activity.TimingInventoryActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class TimingInventoryTest extends AppTestCase {

    /**
     * Returns the first plan stored for the space at that time, or null; callers chain get on the
     * result, so a missing plan fails as a NullPointerException.
     */
    private JsonObject plan(String spaceId, String time) {
        // The lock guards against the server table changing while it is iterated, since app
        // requests can modify it at the same time.
        synchronized (server) {
            for (JsonElement e : server.table("timingInventories")) {
                JsonObject plan = e.getAsJsonObject();
                if (plan.get("spaceId").getAsString().equals(spaceId) && plan.get("time").getAsString().equals(time)) {
                    return plan;
                }
            }
        }
        return null;
    }

    @Test
    public void timedPlansAreListedSwitchedAndCreated() throws Exception {
        AppHost.loginAs(server, "u1");
        TimingInventoryActivity plans = Screens.open(TimingInventoryActivity.class, "spaceId", "701", "spaceName", "三号器材库");
        RecyclerView list = plans.findViewById(R.id.rv);
        // The fixture gives space 701 two plans, one of them at 08:00 on workdays.
        assertTrue(AppHost.waitUntil(() -> list.getChildCount() == 2));
        assertTrue(Screens.texts(Screens.row(list, "08:00")).contains("工作日"));
        Switch workdays = Screens.row(list, "08:00").findViewById(R.id.swt_status);
        assertTrue(workdays.isChecked());

        // Tapping the switch sends the change to the server, which stores sw 0; the row is then
        // re-read and shows the switch off, while the period stays the five weekdays.
        Screens.tap(workdays);
        assertTrue(AppHost.waitUntil(() -> plan("701", "08:00").get("sw").getAsInt() == 0));
        assertTrue(AppHost.waitUntil(() -> !((Switch) Screens.row(list, "08:00").findViewById(R.id.swt_status)).isChecked()));
        assertEquals("周一、周二、周三、周四、周五", plan("701", "08:00").get("period").getAsString());

        // a new plan: Monday and Wednesday at the wheels' 00:00
        Screens.settle();
        Screens.tap(plans.findViewById(R.id.right_btn_first));
        AddTimingInventoryActivity add = Screens.next(AddTimingInventoryActivity.class);
        // The picker toggles each tapped day, and the label joins the chosen days with "、" in week
        // order.
        Screens.tap(add.findViewById(R.id.rl_repeat_type));
        RecyclerView days = Screens.dialog().findViewById(R.id.rv_repeat_options);
        Screens.tap(Screens.row(days, "周一"));
        Screens.tap(Screens.row(days, "周三"));
        Screens.tapInDialog(R.id.tv_sure);
        assertEquals("周一、周三", ((TextView) add.findViewById(R.id.tv_repeat_type)).getText().toString());
        // Saving with the time wheels untouched stores the plan at 00:00, switched on (sw 1).
        Screens.tap(add.findViewById(R.id.right_btn_first));
        assertTrue(AppHost.waitUntil(add::isFinishing));
        assertEquals("周一、周三", plan("701", "00:00").get("period").getAsString());
        assertEquals(1, plan("701", "00:00").get("sw").getAsInt());

        // the same time twice is refused
        AddTimingInventoryActivity again = Screens.open(AddTimingInventoryActivity.class, "spaceId", "701", "type", "1");
        Screens.tap(again.findViewById(R.id.rl_repeat_type));
        Screens.tap(Screens.row(Screens.dialog().findViewById(R.id.rv_repeat_options), "周五"));
        Screens.tapInDialog(R.id.tv_sure);
        // Clearing the toast history makes sure the toast read below comes from this save.
        ShadowToast.reset();
        Screens.tap(again.findViewById(R.id.right_btn_first));
        assertTrue(AppHost.waitUntil(() -> ShadowToast.getLatestToast() != null));
        assertEquals("该时间已有定时盘点", ShadowToast.getTextOfLatestToast());
        assertFalse(again.isFinishing());
    }

    @Test
    public void anAutoInventoryNowOpensItsResultWhenPushed() throws Exception {
        AppHost.loginAs(server, "u1");
        // a space without a gateway cannot count itself
        DoAutoInventoryActivity car = Screens.open(DoAutoInventoryActivity.class, "spaceId", "702", "spaceName", "二号水罐车");
        ShadowToast.reset();
        Screens.tap(car.findViewById(R.id.btn_sure));
        assertTrue(AppHost.waitUntil(() -> ShadowToast.getLatestToast() != null));
        assertEquals("该空间尚未绑定网关", ShadowToast.getTextOfLatestToast());

        // beside 747, a second radio and a lamp of the car stand in this space
        synchronized (server) {
            // Each pair is an item id and a model id: the items belong to space 702 but are found
            // in 701, and their labels use the shared tag prefix.
            for (String[] piece : new String[][]{{"748", "732"}, {"749", "733"}}) {
                server.table("equipItems").add(JsonParser.parseString(String.format("{\"id\": \"%s\", \"modelId\": \"%s\", \"spaceId\": \"702\","
                        + " \"partId\": \"\", \"status\": 1, \"labels\": [\"E28011700000020A00000%1$s\"], \"foundIn\": \"701\"}", piece[0], piece[1])));
            }
        }
        // The count before starting gives the index at which the new record will be appended.
        int records = server.table("inventoryRecords").size();
        DoAutoInventoryActivity start = Screens.open(DoAutoInventoryActivity.class, "spaceId", "701", "spaceName", "三号器材库");
        Screens.tap(start.findViewById(R.id.btn_sure));
        assertTrue(Screens.shows(start, "盘点中"));
        assertEquals(records + 1, server.table("inventoryRecords").size());
        JsonObject record = server.table("inventoryRecords").get(records).getAsJsonObject();
        // The new record's creator name matches the name the fixture holds for the logged-in user.
        assertEquals("张明", record.get("createByName").getAsString());

        // the result arrives as the push message the app's socket hands over
        Screens.settle();
        // Simulates the server push: code 200 with the record id as data makes the callback open
        // that record's details; settle first so the navigation is accepted.
        new WebSocketRespCallback().onMessage("{\"code\":200,\"data\":\"" + record.get("id").getAsString() + "\"}", null);
        // Runs the navigation that the callback posted to the main looper.
        AppHost.idle(0);
        InventoryDetailsActivity details = Screens.next(InventoryDetailsActivity.class);
        assertTrue(start.isFinishing());
        // 743 is lost; the car's pieces here are two radios and a lamp: two kinds, three pieces
        assertTrue(Screens.shows(details, "本空间异常装备：1种（1件）"));
        assertTrue(Screens.shows(details, "盘到其他空间装备：2种（3件）"));
        assertNotNull(details);
    }
}
