/*
 * Drives the inventory-record screens against the seeded stub server, mostly around record 1001 in
 * space 701. The tests check its summary counts, its lists and comments, the verification of its
 * exceptions and the final confirmation. They also check a record that disappears before loading,
 * and that an unverified exception or an ended record blocks handing in. The helpers record and
 * row read the server's tables after each action to check what the app wrote. host mounts a
 * fragment on a bare activity so it can be tested without its usual parent screen.
 */
package com.valdario.inventory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.valdario.host.AppHost;
import com.valdario.host.AppTestCase;
import com.valdario.inventory.activity.ExceptionListActivity;
import com.valdario.inventory.activity.HasInventoryListActivity;
import com.valdario.inventory.activity.InventoryDetailsActivity;
import com.valdario.inventory.activity.OtherSpaceInventoryListActivity;
import com.valdario.inventory.activity.SpaceInventoryListActivity;
import com.valdario.inventory.fragment.ExceptionFragment;
import com.valdario.inventory.fragment.HasInventoryFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

public class InventoryDetailsTest extends AppTestCase {

    /**
     * Returns the server's current row, which the tests read after an action to see what the app
     * sent.
     */
    private JsonObject record(String id) {
        return server.find("inventoryRecords", "id", id);
    }

    /**
     * The per-equipment rows of a record, such as 2001, the one exception of 1001.
     */
    private JsonObject row(String id) {
        return server.find("inventoryDetails", "id", id);
    }

    /** Shows the fragment, with the record's arguments, in an empty screen. */
    private static View host(androidx.fragment.app.Fragment fragment, String inventoryId, int status) {
        // The same keys and space id that the tests pass directly to ExceptionListActivity, so the
        // fragment loads the same data as inside its usual screen.
        Bundle arguments = new Bundle();
        arguments.putString("inventoryId", inventoryId);
        arguments.putString("spaceId", "701");
        arguments.putInt("status", status);
        fragment.setArguments(arguments);
        // setup() takes the activity to resumed, which commitNow needs for its fragment manager to
        // accept the fragment.
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment, "record").commitNow();
        // Under the paused looper, work the commit queued runs only when the looper is idled, so
        // it is idled before the view is handed back.
        AppHost.idle(0);
        return fragment.getView();
    }

    @Test
    public void aRecordShowsItsSummaryListsAndComments() throws Exception {
        // Logging in comes first because the requests made when screens open run as this user.
        AppHost.loginAs(server, "u1");
        InventoryDetailsActivity details = Screens.open(InventoryDetailsActivity.class, "inventoryId", "1001");
        // Each line counts kinds and then pieces. The seeded 1001 has one kind in each of its
        // groups, two pieces of it found in its own space.
        assertTrue(Screens.shows(details, "本空间异常装备：1种（1件）"));
        assertTrue(Screens.shows(details, "盘到其他空间装备：1种（1件）"));
        assertTrue(Screens.shows(details, "本空间盘到装备：1种（2件）"));
        assertTrue(Screens.shows(details, "评论(1)"));

        // Each summary line opens its own list screen, which the details screen stays under, so it
        // is tapped again afterwards.
        Screens.tap(details.findViewById(R.id.ll_other_space_exception));
        OtherSpaceInventoryListActivity other = Screens.next(OtherSpaceInventoryListActivity.class);
        assertTrue(Screens.shows(other, "所属空间：二号水罐车"));
        Screens.settle();
        Screens.tap(details.findViewById(R.id.ll_my_space_normal));
        SpaceInventoryListActivity space = Screens.next(SpaceInventoryListActivity.class);
        RecyclerView equipment = space.findViewById(R.id.rv);
        // The list is filled by a request after the screen opens, so its two rows are waited for
        // before any row is read.
        assertTrue(AppHost.waitUntil(() -> equipment.getAdapter().getItemCount() == 2));
        assertTrue(Screens.texts(Screens.row(equipment, "强光手电")).contains("异常：1"));

        // a comment with its text goes to the record
        Screens.tap(details.findViewById(R.id.ll_comment));
        ((EditText) Screens.dialog().findViewById(R.id.et_params)).setText("已在B区找到");
        // Sending adds the comment to the server's table, which already holds one, and the summary
        // re-counts to 2.
        Screens.tapInDialog(R.id.tv_send);
        assertTrue(Screens.shows(details, "评论(2)"));
        assertEquals(2, server.table("inventoryComments").size());

        // the summary fragment hides the rows with nothing behind them, and shows the comments
        View summary = host(new HasInventoryFragment(), "1001", 1);
        assertTrue(Screens.shows(summary, "已在B区找到"));
        // The found-here row is hidden only after the fragment's data arrives, so it is waited on,
        // while the other-space row has 1001's one kind behind it.
        assertTrue(AppHost.waitUntil(() -> summary.findViewById(R.id.rl_has_inventory).getVisibility() == View.GONE));
        assertEquals(View.VISIBLE, summary.findViewById(R.id.rl_other_space_inventory).getVisibility());
    }

    @Test
    public void aRecordRemovedMeanwhileStillLetsTheScreenBeLeft() throws Exception {
        AppHost.loginAs(server, "u1");
        // Tables are edited under the server's lock, as in every other test here that changes
        // them.
        synchronized (server) {
            // Removed before the screen opens, so its load finds no record, yet the back button
            // must still work.
            server.table("inventoryRecords").remove(record("1001"));
        }
        InventoryDetailsActivity details = Screens.open(InventoryDetailsActivity.class, "inventoryId", "1001");
        Screens.tap(details.findViewById(R.id.rl_back_return));
        assertTrue(details.isFinishing());
    }

    @Test
    public void exceptionsAreVerifiedSubmittedAndTheRecordConfirmed() throws Exception {
        AppHost.loginAs(server, "u1");
        // The fragment is hosted alone and its exception row is tapped to reach the list, as the
        // details screen would do.
        View exceptionRow = host(new ExceptionFragment(), "1001", 1);
        Screens.tap(exceptionRow.findViewById(R.id.rl_exception_equip));
        ExceptionListActivity exceptions = Screens.next(ExceptionListActivity.class);
        RecyclerView list = exceptions.findViewById(R.id.mRv);
        assertTrue(Screens.shows(exceptions, "未核实：1种"));
        // Handing in stays disabled while the one exception is unverified.
        assertFalse(exceptions.findViewById(R.id.tv_right_btn).isEnabled());

        // not more than the space should hold; 3 of 3 found after all
        Screens.tapIn(list, "强光手电", R.id.tv_add_num);
        Screens.tapIn(list, "强光手电", R.id.tv_add_num);
        assertTrue(Screens.texts(list.getChildAt(0)).contains("3"));
        // Verifying writes verify 1, the adjusted count and the verifier's name onto row 2001,
        // which may land after the tap returns, hence the wait.
        Screens.tapIn(list, "强光手电", R.id.btn_statue);
        assertTrue(AppHost.waitUntil(() -> row("2001").get("verify").getAsInt() == 1));
        assertEquals(3, row("2001").get("adjustCount").getAsInt());
        assertEquals("张明", row("2001").get("verifyMan").getAsString());
        assertTrue(Screens.shows(exceptions, "已核实：1种"));

        // With every exception verified, handing in sets checkStatus to 1 and closes the list.
        Screens.tap(exceptions.findViewById(R.id.tv_right_btn));
        assertTrue(AppHost.waitUntil(exceptions::isFinishing));
        assertEquals(1, record("1001").get("checkStatus").getAsInt());

        Screens.settle();
        InventoryDetailsActivity details = Screens.open(InventoryDetailsActivity.class, "inventoryId", "1001");
        assertTrue(Screens.shows(details, "已核实 >"));
        // Confirming sets status 2, hides the confirm button and stores result 3. The verified
        // pieces then count 3, the adjusted total.
        Screens.tap(details.findViewById(R.id.btn_sure));
        assertTrue(AppHost.waitUntil(() -> record("1001").get("status").getAsInt() == 2));
        assertTrue(AppHost.waitUntil(() -> details.findViewById(R.id.btn_sure).getVisibility() == View.GONE));
        assertEquals(3, record("1001").get("result").getAsInt());
        assertTrue(Screens.shows(details, "核实为已盘装备：1种（3件）"));

        Screens.settle();
        // The verified list names the verifier next to each piece of equipment.
        Screens.tap(details.findViewById(R.id.ll_space_normal));
        HasInventoryListActivity verified = Screens.next(HasInventoryListActivity.class);
        assertTrue(Screens.shows(verified, "张明"));
        assertTrue(Screens.shows(verified, "强光手电"));
    }

    @Test
    public void submittingWaitsForEveryExceptionAndEndedRecordsStayShut() throws Exception {
        AppHost.loginAs(server, "u1");
        // the verify counter refuses to go past what the space should hold
        ExceptionListActivity exceptions = Screens.open(ExceptionListActivity.class,
                "inventoryId", "1001", "spaceId", "701", "status", 1, "checkStatus", 0);
        RecyclerView list = exceptions.findViewById(R.id.mRv);
        assertTrue(AppHost.waitUntil(() -> list.getChildCount() == 1));
        // From the seeded count, two taps reach the 3 the space holds, so the third is refused
        // with a toast.
        for (int i = 0; i < 3; i++) {
            Screens.tapIn(list, "强光手电", R.id.tv_add_num);
        }
        assertEquals("不能超过应有数量", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // an unverified exception keeps the record from being handed in, even when asked directly
        Screens.tap(exceptions.findViewById(R.id.tv_right_btn));
        // The tap is made even though the button guards it, to show that checkStatus stays 0
        // whatever way the hand-in is asked for.
        assertEquals(0, record("1001").get("checkStatus").getAsInt());

        // an ended record (1002) has no bottom bar and no batch operation
        ExceptionListActivity ended = Screens.open(ExceptionListActivity.class,
                "inventoryId", "1002", "spaceId", "701", "status", 2, "checkStatus", 1);
        assertEquals(View.GONE, ended.findViewById(R.id.mLlBottom).getVisibility());
        assertTrue(Screens.shows(ended, "抱歉~ 没有内容"));
    }
}
