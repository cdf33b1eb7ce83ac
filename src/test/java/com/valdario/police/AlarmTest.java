/*
 * Exercises the police module's alarm screens end to end against the seeded test server. Covered
 * are listing, filtering and searching current alarms, responding from the details page through to
 * ending, copying a summary, the command centre concluding an ended alarm, the map, team lists by
 * state, history and changing an address. Each test logs in (mostly as u1 with both permission
 * flags set) and opens screens with string extras through open(). It acts through tap or direct
 * clicks, then waits for the server's tables or the page's loaded lists to change. Server data is
 * read and edited under the server's monitor. The picker takes its files from a system property
 * that the @After method clears.
 */
package com.valdario.police;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.luck.picture.lib.PictureSelectorActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.valdario.common.service.LocationService;
import com.valdario.common.utils.ShareUtils;
import com.valdario.host.AppHost;
import com.valdario.host.AppTestCase;
import com.valdario.police.activity.MapPlanActivity;
import com.valdario.police.activity.SearchAlarmActivity;
import com.valdario.police.activity.detail.ParticularsActivity;
import com.valdario.police.activity.detail.PhotoViewActivity;
import com.valdario.police.activity.detail.UpdateAddressActivity;
import com.valdario.police.activity.detail.view.PutCarView;
import com.valdario.police.activity.history.HistoryPoliceDetailActivity;
import com.valdario.police.activity.history.HistoryPoliceMsgActivity;
import com.valdario.police.activity.history.SearchHistoryPoliceActivity;
import com.valdario.police.activity.now.ArriveTeamActivity;
import com.valdario.police.activity.now.FinishTeamActivity;
import com.valdario.police.activity.now.NotResponseTeamActivity;
import com.valdario.police.activity.now.NowPoliceMsgSmallActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** The alarms of a station (the seed's 消防一中队, d1, answered for by u1). */
public class AlarmTest extends AppTestCase {

    /**
     * System properties outlive a test, so the picture path set by one test is removed before the
     * next.
     */
    @After
    public void forgetDevices() {
        System.clearProperty(PictureSelectorActivity.PICTURES_PROPERTY);
    }

    private void login() {
        AppHost.loginAs(server, "u1");
        // The screens consult these stored flags, so setting them here avoids depending on any
        // permission request.
        ShareUtils.putBoolean("mHasAlarmPermission", true);
        ShareUtils.putBoolean("mHasHistoryAlarmPermission", true);
    }

    private <T extends Activity> T open(Class<T> screen, String... extras) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        // Extras come as key and value pairs, so open(X, "alarmId", "a1") puts alarmId=a1. An odd
        // count throws ArrayIndexOutOfBoundsException at the last key.
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return AppHost.launch(screen, intent);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The view of the list's item, once the window has been laid out as the next frame would. */
    private static View item(RecyclerView list, int position) {
        View root = list.getRootView();
        // RecyclerView creates holders only during layout. The whole window is first measured and
        // laid out at its current size; otherwise findViewHolderForAdapterPosition can return null
        // and itemView throws.
        root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.EXACTLY));
        root.layout(root.getLeft(), root.getTop(), root.getRight(), root.getBottom());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private JsonObject team(String alarmId, String departmentId) {
        // Teams are nested in the alarm record, and the lock keeps a background request from
        // changing the array mid-scan. The result is null when the department has no team entry.
        synchronized (server) {
            for (com.google.gson.JsonElement e : server.find("alarms", "id", alarmId).getAsJsonArray("teams")) {
                if (e.getAsJsonObject().get("departmentId").getAsString().equals(departmentId)) {
                    return e.getAsJsonObject();
                }
            }
        }
        return null;
    }

    /** How many events of the alarm the page holds from the server's last answer. */
    private static int events(Activity page) {
        // AppHost.size reads the page's mDynamicBeans field by name, so renaming that field breaks
        // these checks.
        return AppHost.size(page, "mDynamicBeans");
    }

    private JsonObject lastEvent(String alarmId) {
        // Index 0 is used, so this is the latest event only while the server keeps events newest
        // first.
        return server.find("alarms", "id", alarmId).getAsJsonArray("events").get(0).getAsJsonObject();
    }

    private void tap(Activity screen, int id) throws InterruptedException {
        // A fixed half-second pause separates consecutive taps, whereas PersonalTest.tap clears
        // DoubleUtils' stored time instead.
        Thread.sleep(500);
        AppHost.click(screen, id);
    }

    private void tap(Dialog dialog, int id) throws InterruptedException {
        // Dialog buttons are clicked directly, with no pause, and the main looper is drained
        // afterwards.
        dialog.findViewById(id).performClick();
        AppHost.idle(0);
    }

    /** An image file on the device, for the picture picker. */
    private static String picture() throws Exception {
        // A real 40 by 30 PNG is written so the picker and the upload get a decodable image. The
        // file is removed when the JVM exits.
        File file = File.createTempFile("scene", ".png");
        file.deleteOnExit();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    /** Chooses 从相册选择 on the photo sheet and hands the picker's pictures back to the screen. */
    private void pickPhoto(Activity screen) throws InterruptedException {
        // The latest dialog must be the photo sheet opened by the caller's previous tap.
        tap(ShadowDialog.getLatestDialog(), R.id.tv_photo);
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        // Draining the application's copy of this start keeps later getNextStartedActivity checks
        // from seeing it.
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(); // the same start, as the app saw it
        // The picker runs from the captured intent, and its result is delivered back to the screen
        // as FeedbackTest does.
        ActivityController<PictureSelectorActivity> picker = Robolectric.buildActivity(PictureSelectorActivity.class, pick).setup();
        shadowOf(screen).receiveResult(pick, shadowOf(picker.get()).getResultCode(), shadowOf(picker.get()).getResultIntent());
        AppHost.idle(0);
    }

    /** An open alarm in d1's district that d1 has not answered yet. */
    private void addUnanswered(String id, String time) {
        synchronized (server) {
            // a1 is copied whole, given a new id and time, and left with only d1's team entry from
            // a1. The copy is therefore an alarm d1 has not answered.
            JsonObject alarm = server.find("alarms", "id", "a1").deepCopy();
            alarm.addProperty("id", id);
            alarm.addProperty("createTime", time);
            JsonArray teams = new JsonArray();
            teams.add(team("a1", "d1").deepCopy());
            alarm.add("teams", teams);
            server.table("alarms").add(alarm);
        }
    }

    @Test
    public void theAlarmListsPageByPageFilteredByDistrictAndDepartmentAndSearched() throws Exception {
        login();
        ShareUtils.putBoolean("multidisciplinary", true);
        // Eleven copies go in, b10 to b20, timed from 08:10 to 08:20. Together with a1 and a6 that
        // makes thirteen rows: ten on the first page and three on the next.
        for (int i = 10; i < 21; i++) {
            addUnanswered("b" + i, "2024-05-20 08:" + i + ":00");
        }
        NowPoliceMsgSmallActivity now = open(NowPoliceMsgSmallActivity.class);
        // The unanswered list lives in the pager's first page, so its RecyclerView is found
        // through that page's view.
        RecyclerView unreacted = (RecyclerView) ((ViewPager) now.findViewById(R.id.vp)).getChildAt(0).findViewById(R.id.rv);
        assertTrue(AppHost.waitUntil(() -> unreacted.getAdapter().getItemCount() > 0));
        // The first load shows ten rows, which is the page size.
        assertEquals(10, unreacted.getAdapter().getItemCount());
        // The list's parent is the pull layout, and autoLoadMore asks for the next page, which
        // appends the remaining three.
        SmartRefreshLayout pull = (SmartRefreshLayout) unreacted.getParent();
        pull.autoLoadMore();
        assertTrue(AppHost.waitUntil(() -> unreacted.getAdapter().getItemCount() > 10));
        assertEquals(13, unreacted.getAdapter().getItemCount()); // a1, a6 and the eleven added

        // 非本辖区: only a6, which lies in 消防二中队's district
        AppHost.click(now, R.id.ll_selected);
        // The filter opens as a popup, fetched as the application's latest popup window, and its
        // row 1 applies the filter named above.
        PopupWindow filter = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        item(filter.getContentView().findViewById(R.id.id_recycler), 1).performClick();
        assertTrue(AppHost.waitUntil(() -> unreacted.getAdapter().getItemCount() > 0));
        assertEquals(1, unreacted.getAdapter().getItemCount());
        assertEquals("消防二中队", text(item(unreacted, 0), R.id.tv_area));

        // answering for 消防二中队: its unanswered alarm (a1) on the same filter is in d1's district
        assertTrue(AppHost.waitUntil(() -> AppHost.size(now, "mTermBeanList") > 0));
        AppHost.click(now, R.id.ll_department_name);
        PopupWindow departments = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Row 1 picks the second department. The choice is stored as departmentId d2 and the list
        // reloads for it.
        item(departments.getContentView().findViewById(R.id.id_recycler), 1).performClick();
        assertTrue(AppHost.waitUntil(() -> unreacted.getAdapter().getItemCount() > 0));
        assertEquals("d2", ShareUtils.getString("departmentId"));
        assertEquals(1, unreacted.getAdapter().getItemCount());
        assertEquals("深圳市福田区福中三路深圳市民中心", text(item(unreacted, 0), R.id.tv_address));

        // isLeader goes in as the string "1" because open() only puts string extras.
        SearchAlarmActivity search = open(SearchAlarmActivity.class, "isLeader", "1");
        EditText box = search.findViewById(R.id.edt_search);
        box.setText("图书馆");
        // The search fires on an Enter key-down event rather than on text change.
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        RecyclerView found = search.findViewById(R.id.id_recycler);
        // The adapter is attached only once results come back, so its presence marks the answer.
        assertTrue(AppHost.waitUntil(() -> found.getAdapter() != null));
        assertEquals(1, found.getAdapter().getItemCount());
        assertEquals("深圳市福田区福中一路2001号深圳图书馆", text(item(found, 0), R.id.tv_address));
        // the row found offers the actions of its alarm's state
        assertEquals(View.VISIBLE, item(found, 0).findViewById(R.id.btn_right).getVisibility());
        assertEquals("快速反馈", text(item(found, 0), R.id.btn_right));

        // counts given in one alarm's feedback are not preset in another's
        synchronized (server) {
            // a9 duplicates a2, so the same search now finds two rows with the same feedback
            // action.
            JsonObject twin = server.find("alarms", "id", "a2").deepCopy();
            twin.addProperty("id", "a9");
            server.table("alarms").add(twin);
        }
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        assertTrue(AppHost.waitUntil(() -> found.getAdapter().getItemCount() == 2));
        // Row 0's feedback dialog goes through its first confirm and adds one to the first count.
        // Row 1's dialog must then start at 0. Text is read from each dialog's content view
        // because text() takes a View.
        item(found, 0).findViewById(R.id.btn_right).performClick();
        tap(ShadowDialog.getLatestDialog(), R.id.tv_true);
        tap(ShadowDialog.getLatestDialog(), R.id.tv_add_one);
        assertEquals("1", text(ShadowDialog.getLatestDialog().findViewById(android.R.id.content), R.id.tv_count_one));
        ShadowDialog.getLatestDialog().dismiss();
        item(found, 1).findViewById(R.id.btn_right).performClick();
        assertEquals("0", text(ShadowDialog.getLatestDialog().findViewById(android.R.id.content), R.id.tv_count_one));
    }

    @Test
    public void respondingSetsOffReinforcesAndReportsTheLocation() throws Exception {
        login();
        ParticularsActivity page = open(ParticularsActivity.class, "alarmId", "a1");
        // isFirstLoad turns false once the page's first loads are done. Reading it by name ties
        // this test to that field.
        assertTrue(AppHost.waitUntil(() -> !(boolean) AppHost.field(page, "isFirstLoad"))); // details, events, strength
        assertEquals("深圳市福田区福中三路深圳市民中心", text(page.getWindow().getDecorView(), R.id.tv_address));
        // The button row is shown because d1 has not answered a1 yet.
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_btn).getVisibility());

        tap(page, R.id.btn_left); // 待命
        assertTrue(AppHost.waitUntil(() -> events(page) == 1)); // the page reloaded after the answer
        // The stand-by answer sets both d1's team status and the newest event's status to 1, and
        // it hides that button.
        assertEquals("1", team("a1", "d1").get("status").getAsString());
        assertEquals("1", lastEvent("a1").get("eventStatus").getAsString());
        assertEquals(View.GONE, page.findViewById(R.id.btn_left).getVisibility());

        tap(page, R.id.btn_right); // 出发 (the alarm is in d1's district)
        assertTrue(AppHost.waitUntil(() -> events(page) == 2));
        // Setting off raises the status to 2 and stores an under-way flag in preferences, and the
        // arrival action replaces the right button.
        assertEquals("2", team("a1", "d1").get("status").getAsString());
        assertTrue(ShareUtils.getIBoolean("proceed_police"));
        assertEquals("抵达现场", text(page.getWindow().getDecorView(), R.id.btn_arrive));
        // Setting off starts the location service. Robolectric only records the start, so the
        // service is created here from the recorded intent so that it reports.
        Intent tracking = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(LocationService.class.getName(), tracking.getComponent().getClassName());
        Robolectric.buildService(LocationService.class, tracking).create();
        assertTrue(AppHost.waitUntil(() -> server.table("positions").size() > 0));
        JsonObject position = server.table("positions").get(0).getAsJsonObject();
        // The reported position is tied to the alarm the team set off for.
        assertEquals("a1", position.get("alarmId").getAsString());
        assertEquals("39.9087,116.3975", position.get("coordinate").getAsString());

        ParticularsActivity other = open(ParticularsActivity.class, "alarmId", "a6");
        assertTrue(AppHost.waitUntil(() -> !(boolean) AppHost.field(other, "isFirstLoad"))); // details, events, strength
        // a6 lies outside d1's district, so the same button offers reinforcement, and using it
        // gives status 4 instead of 2.
        assertEquals("增援", text(other.getWindow().getDecorView(), R.id.btn_right));
        tap(other, R.id.btn_right);
        assertTrue(AppHost.waitUntil(() -> events(other) == 2));
        assertEquals("4", team("a6", "d1").get("status").getAsString());
        assertEquals("4", lastEvent("a6").get("eventStatus").getAsString());
    }

    @Test
    public void atTheSceneTheTeamReportsArrivesGivesFeedbackAndEnds() throws Exception {
        login();
        // The picker is given one image before any photo is asked for.
        System.setProperty(PictureSelectorActivity.PICTURES_PROPERTY, picture());
        ParticularsActivity page = open(ParticularsActivity.class, "alarmId", "a2"); // d1 has set off
        assertTrue(AppHost.waitUntil(() -> !(boolean) AppHost.field(page, "isFirstLoad"))); // details, events, strength

        tap(page, R.id.tv_put); // 投入力量: a count beyond an int keeps the one before
        Dialog put = ShadowDialog.getLatestDialog();
        PutCarView engines = (PutCarView) ((ViewGroup) put.findViewById(R.id.ll_count)).getChildAt(0);
        ((EditText) engines.findViewById(R.id.tv_count)).setText("2");
        ((EditText) engines.findViewById(R.id.tv_count)).setText("3000000000");
        // Typing 2 and then a value above Integer.MAX_VALUE (2147483647) leaves countOne at 2,
        // because the overflowing entry is not taken.
        assertEquals(2, engines.countOne);
        // Cancel closes the dialog without submitting anything.
        tap(put, R.id.tv_cancel);

        tap(page, R.id.ll_reporter);
        Dialog report = ShadowDialog.getLatestDialog();
        ((EditText) report.findViewById(R.id.edt_report)).setText("途经深南大道，预计五分钟到达");
        // Submitting the report adds the fourth event, and its status and text are saved on the
        // server and shown on the page.
        tap(report, R.id.btn_sub);
        assertTrue(AppHost.waitUntil(() -> events(page) == 4)); // the page reloaded after the answer
        assertEquals("9", lastEvent("a2").get("eventStatus").getAsString()); // a report on the way
        assertEquals("途经深南大道，预计五分钟到达", lastEvent("a2").get("eventDescripe").getAsString());
        assertTrue(AppHost.describe(page).contains("途经深南大道，预计五分钟到达"));

        tap(page, R.id.btn_arrive); // 抵达现场, with a photo of the scene
        // Arrival opens the photo sheet. Once the picked image is uploaded, the team's status
        // becomes 6 and the event carries the photo's URL.
        pickPhoto(page);
        assertTrue(AppHost.waitUntil(() -> events(page) == 5));
        assertEquals("6", team("a2", "d1").get("status").getAsString());
        String photo = lastEvent("a2").get("photoUrl").getAsString();
        assertTrue(photo.startsWith("http://"));

        assertEquals("快速反馈", text(page.getWindow().getDecorView(), R.id.btn_arrive));
        // Confirming in the quick-feedback dialog and adding twice raises the first count to 2.
        // That count is saved as burningSum with event status 14, and the alarm's fireAlarmType
        // becomes 1.
        tap(page, R.id.btn_arrive);
        Dialog state = ShadowDialog.getLatestDialog();
        tap(state, R.id.tv_true);
        tap(state, R.id.tv_add_one);
        tap(state, R.id.tv_add_one);
        tap(state, R.id.btn_sub);
        assertTrue(AppHost.waitUntil(() -> events(page) == 6));
        assertEquals("14", lastEvent("a2").get("eventStatus").getAsString());
        assertEquals(2, lastEvent("a2").get("burningSum").getAsInt());
        assertEquals("1", server.find("alarms", "id", "a2").get("fireAlarmType").getAsString());

        // the photo of the arrival opens in the viewer
        RecyclerView events = page.findViewById(R.id.id_recycler);
        // The loop scans the events for the first row whose photo grid is shown and clicks its
        // first photo. The arrival event is the one expected to carry a photo.
        for (int i = 0; i < events.getAdapter().getItemCount(); i++) {
            GridView photos = item(events, i).findViewById(R.id.gridView);
            if (photos.getVisibility() == View.VISIBLE) {
                photos.performItemClick(photos.getAdapter().getView(0, null, photos), 0, 0);
                break;
            }
        }
        // AppHost.follow opens the screen just started, and an index of 1/1 means a single photo.
        Activity viewer = AppHost.follow();
        assertEquals(PhotoViewActivity.class, viewer.getClass());
        assertEquals("1/1", text(viewer.getWindow().getDecorView(), R.id.tv_index));

        tap(page, R.id.tv_conclude); // 结束警情, how it was put out and a photo
        // Ending asks for confirmation before the end dialog appears.
        tap(ShadowDialog.getLatestDialog(), R.id.tv_sure);
        Dialog end = ShadowDialog.getLatestDialog();
        // The first ending type is picked, and it is later saved as fireExtinguishingType 1.
        tap(end, R.id.tv_type_one);
        ShadowToast.reset();
        tap(end, R.id.btn_finish); // not without a photo of the scene
        assertEquals("请选择现场照片！", ShadowToast.getTextOfLatestToast());
        // A refused finish leaves the team's status at 14.
        assertEquals("14", team("a2", "d1").get("status").getAsString());
        GridView grid = end.findViewById(R.id.gridView);
        // The first grid cell reopens the photo sheet, and a picture is then picked the same way
        // as on arrival.
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        AppHost.idle(0);
        pickPhoto(page);
        tap(end, R.id.btn_finish);
        // A successful end sets the status to 8 and clears the under-way flag set when the team
        // left.
        assertTrue(AppHost.waitUntil(() -> "结束成功！".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("8", team("a2", "d1").get("status").getAsString());
        assertEquals("1", team("a2", "d1").get("fireExtinguishingType").getAsString());
        assertFalse(ShareUtils.getIBoolean("proceed_police"));
    }

    @Test
    public void theCopiedAlarmCountsEveryFireEngineCommitted() throws Exception {
        login();
        synchronized (server) { // 消防二中队 commits 3 more engines to a2: 1 + 1 + 3 + 2 in all
            server.find("alarms", "id", "a2").getAsJsonArray("strengths").get(0).getAsJsonObject().addProperty("straightSum", "3");
        }
        ParticularsActivity page = open(ParticularsActivity.class, "alarmId", "a2");
        assertTrue(AppHost.waitUntil(() -> !(boolean) AppHost.field(page, "isFirstLoad"))); // details, events, strength
        tap(page, R.id.tv_copy);
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // The summary is read back from the system clipboard, and the assertion message shows the
        // whole text if it fails.
        String copied = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
        assertTrue(copied, copied.contains("，出动了7辆消防车"));
    }

    @Test
    public void theCommandCentreListsByAllTeamsAndConcludesAnEndedAlarmIntoHistory() throws Exception {
        AppHost.loginAs(server, "u2"); // userType 2: the command centre, with the conclude right
        // Only the current-alarm permission flag is set for the centre.
        ShareUtils.putBoolean("mHasAlarmPermission", true);
        NowPoliceMsgSmallActivity now = open(NowPoliceMsgSmallActivity.class);
        ViewPager pages = now.findViewById(R.id.vp);
        // Both of the first two pages must load before the counts are checked.
        assertTrue(AppHost.waitUntil(() -> ((RecyclerView) pages.getChildAt(0).findViewById(R.id.rv)).getAdapter().getItemCount() > 0
                && ((RecyclerView) pages.getChildAt(1).findViewById(R.id.rv)).getAdapter().getItemCount() > 0));
        assertEquals(2, ((RecyclerView) pages.getChildAt(0).findViewById(R.id.rv)).getAdapter().getItemCount()); // a1, a6
        assertEquals(1, ((RecyclerView) pages.getChildAt(1).findViewById(R.id.rv)).getAdapter().getItemCount()); // a2
        // The third page is made current and the looper drained before its list is waited on.
        pages.setCurrentItem(2);
        AppHost.idle(0);
        RecyclerView ended = pages.getChildAt(2).findViewById(R.id.rv);
        assertTrue(AppHost.waitUntil(() -> ended.getAdapter().getItemCount() > 0));
        assertEquals(1, ended.getAdapter().getItemCount());
        View a3 = item(ended, 0);
        assertEquals("火警办结", text(a3, R.id.btn_right));
        // Concluding a3 stamps a conclude time, sets d1's team status to 13 and removes the row
        // from the ended list.
        a3.findViewById(R.id.btn_right).performClick();
        assertTrue(AppHost.waitUntil(() -> "办结成功".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(server.find("alarms", "id", "a3").get("concludeTime").getAsString().isEmpty());
        assertEquals("13", team("a3", "d1").get("status").getAsString());
        assertEquals(0, ended.getAdapter().getItemCount());

        HistoryPoliceMsgActivity history = open(HistoryPoliceMsgActivity.class);
        RecyclerView all = ((ViewPager) history.findViewById(R.id.vp)).getChildAt(0).findViewById(R.id.rv);
        assertTrue(AppHost.waitUntil(() -> all.getAdapter().getItemCount() > 0));
        assertEquals(3, all.getAdapter().getItemCount()); // 全部警情 first for the centre: a3, a4, a5
    }

    @Test
    public void theMapShowsTheAlarmAndNavigatesThere() throws Exception {
        login();
        ParticularsActivity page = open(ParticularsActivity.class, "alarmId", "a1");
        assertTrue(AppHost.waitUntil(() -> !(boolean) AppHost.field(page, "isFirstLoad"))); // details, events, strength
        tap(page, R.id.img_address_update);
        MapPlanActivity map = (MapPlanActivity) AppHost.follow();
        assertTrue(AppHost.waitUntil(() -> !text(map.getWindow().getDecorView(), R.id.tv_address).isEmpty()));
        assertEquals("深圳市福田区福中三路深圳市民中心", text(map.getWindow().getDecorView(), R.id.tv_address));
        tap(map, R.id.btn_navigation);
        assertTrue(AppHost.navigatedTo("/police/MapNavigationActivity"));
    }

    @Test
    public void theTeamsOfAnAlarmByTheirState() throws Exception {
        login();
        // Team lists take the alarmId and a state label. Response and arrival lists also take the
        // reference time that durations are counted from.
        NotResponseTeamActivity notAnswered = open(NotResponseTeamActivity.class, "alarmId", "a1", "type", "未响应");
        RecyclerView teams = notAnswered.findViewById(R.id.id_recycler);
        assertTrue(AppHost.waitUntil(() -> teams.getAdapter() != null));
        assertEquals(2, teams.getAdapter().getItemCount());
        assertEquals("消防一中队", text(item(teams, 0), R.id.tv_response_team));

        ArriveTeamActivity answered = open(ArriveTeamActivity.class, "alarmId", "a2", "type", "已响应", "time", "2024-05-22 09:00:00");
        RecyclerView within30 = answered.findViewById(R.id.mRvOne);
        RecyclerView within60 = answered.findViewById(R.id.mRvTwo);
        assertTrue(AppHost.waitUntil(() -> within30.getAdapter() != null));
        // d1 answered 20 s after the reference time and falls in the within-30 list, while d2 at
        // 45 s lands in the second list.
        assertEquals(1, within30.getAdapter().getItemCount());
        assertEquals("消防一中队", text(item(within30, 0), R.id.tv_name)); // 20 s
        assertEquals("消防二中队", text(item(within60, 0), R.id.tv_name)); // 45 s
        assertEquals(View.VISIBLE, answered.findViewById(R.id.ll_three).getVisibility()); // none later

        ArriveTeamActivity arrived = open(ArriveTeamActivity.class, "alarmId", "a2", "type", "已抵达", "time", "2024-05-22 09:00:00");
        RecyclerView arrivedWithin30 = arrived.findViewById(R.id.mRvOne);
        assertTrue(AppHost.waitUntil(() -> arrivedWithin30.getAdapter() != null));
        assertEquals(1, arrivedWithin30.getAdapter().getItemCount());
        assertEquals("消防二中队", text(item(arrivedWithin30, 0), R.id.tv_name)); // 18 min

        FinishTeamActivity ended = open(FinishTeamActivity.class, "alarmId", "a3", "type", "已结束");
        RecyclerView endedTeams = ended.findViewById(R.id.id_recycler);
        assertTrue(AppHost.waitUntil(() -> endedTeams.getAdapter() != null));
        assertEquals(2, endedTeams.getAdapter().getItemCount());
        // Each ended team shows how the fire was put out, as text in row order.
        assertEquals("自主灭火", text(item(endedTeams, 0), R.id.tv_type));
        assertEquals("其他队伍灭火", text(item(endedTeams, 1), R.id.tv_type));
    }

    @Test
    public void historyAlarmsOfTheTeamAndOfAllAreFoundAndShown() throws Exception {
        login();
        HistoryPoliceMsgActivity history = open(HistoryPoliceMsgActivity.class);
        ViewPager pages = history.findViewById(R.id.vp);
        RecyclerView ours = pages.getChildAt(0).findViewById(R.id.rv);
        RecyclerView all = pages.getChildAt(1).findViewById(R.id.rv);
        assertTrue(AppHost.waitUntil(() -> ours.getAdapter().getItemCount() > 0 && all.getAdapter().getItemCount() > 0));
        // For u1 the team's own alarms fill page 0 and all alarms fill page 1, the reverse of the
        // centre's order.
        assertEquals(1, ours.getAdapter().getItemCount()); // 本队参与: a4
        assertEquals(2, all.getAdapter().getItemCount()); // 全部警情: a4, a5
        assertEquals("本辖区（出发）", text(item(ours, 0), R.id.tv_area));

        SearchHistoryPoliceActivity search = open(SearchHistoryPoliceActivity.class);
        EditText box = search.findViewById(R.id.edt_search);
        box.setText("北站");
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        RecyclerView found = search.findViewById(R.id.id_recycler);
        assertTrue(AppHost.waitUntil(() -> found.getAdapter() != null));
        assertEquals(1, found.getAdapter().getItemCount());
        // Tapping a result goes through the router by path instead of starting the detail screen,
        // so the detail is opened directly next.
        item(found, 0).performClick();
        assertTrue(AppHost.navigatedTo("/police/HistoryPoliceDetailActivity"));

        HistoryPoliceDetailActivity detail = open(HistoryPoliceDetailActivity.class, "alarmId", "a4");
        assertTrue(AppHost.waitUntil(() -> !text(detail.getWindow().getDecorView(), R.id.tv_address).isEmpty()));
        assertEquals("深圳市龙华区致远中路28号深圳北站", text(detail.getWindow().getDecorView(), R.id.tv_address));
        // The conclude line joins a fixed label, two spaces and the alarm's conclude time.
        assertEquals("警情已办结  2024-05-18 17:30:00", text(detail.getWindow().getDecorView(), R.id.tv_concludeMatter));
    }

    @Test
    public void anAlarmsAddressIsChangedToAPlaceFound() throws Exception {
        login();
        // The address page takes the alarm under the key "id", and typing alone triggers the place
        // search.
        UpdateAddressActivity update = open(UpdateAddressActivity.class, "id", "a1");
        ((EditText) update.findViewById(R.id.edtSearch)).setText("图书馆");
        RecyclerView places = update.findViewById(R.id.recycler_view);
        assertTrue(AppHost.waitUntil(() -> places.getAdapter() != null));
        assertEquals("深圳图书馆", text(item(places, 0), R.id.tv_address_name));
        // Choosing a place shows its info panel before submit is tapped.
        item(places, 0).performClick();
        AppHost.idle(0);
        assertEquals(View.VISIBLE, update.findViewById(R.id.layoutInfo).getVisibility());
        tap(update, R.id.btn_sub);
        assertTrue(AppHost.waitUntil(() -> "修改成功！".equals(ShadowToast.getTextOfLatestToast())));
        JsonObject alarm = server.find("alarms", "id", "a1");
        // Submitting stores the chosen place's address and coordinate on the alarm, records the
        // changed alarm id in preferences and finishes the screen.
        assertEquals("深圳市福田区福中一路2001号深圳图书馆", alarm.get("address").getAsString());
        assertEquals("22.5466,114.0564", alarm.get("coordinate").getAsString());
        assertEquals("a1", ShareUtils.getString("alarmId_address_update"));
        assertTrue(update.isFinishing());
    }
}
