/*
 * Tests the home screen and the home module's other screens against the in-process server. The
 * scope covers the bottom tabs, badges built from unread news and stored permission flags, the
 * update dialog, the push socket service, message lists, address-book navigation, the profile tab,
 * QR login, nearby address binding and region picking. Most tests log in with AppHost.loginAs,
 * store permission flags through ShareUtils, and then launch the screen. Asynchronous results are
 * awaited with AppHost.waitUntil. Started screens are checked by router path with navigatedTo, or
 * launched by hand from the captured intent. Every direct read or change of a server table happens
 * under synchronized(server).
 */
package com.valdario.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.valdario.common.base.YJApp;
import com.valdario.common.room.entity.Project;
import com.valdario.common.service.WebSocketMsgService;
import com.valdario.common.utils.ShareUtils;
import com.valdario.common.view.BadgeView;
import com.valdario.home.activity.HomeActivity;
import com.valdario.home.activity.MsgAlertCourseActivity;
import com.valdario.home.activity.MsgAlertNotificationsActivity;
import com.valdario.home.activity.MsgOrgManageActivity;
import com.valdario.home.activity.RedPoliceMsgActivity;
import com.valdario.home.activity.ScanLoginActivity;
import com.valdario.home.activity.address.NearAddressActivity;
import com.valdario.home.activity.address.SearchAddressActivity;
import com.valdario.home.dialog.QrLoginDialog;
import com.valdario.host.AppHost;
import com.valdario.host.AppTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

public class HomeTest extends AppTestCase {

    /**
     * Keys of the stored permission flags that decide which tabs, badges and entries the home
     * screen offers.
     */
    private static final String ALARM = "mHasAlarmPermission";
    private static final String EQUIP = "mHasEquipPermission";
    private static final String BOOK = "mHasAddressBookPermission";

    /** Logs in as the seed user with the permissions the login stored, and opens home. */
    private HomeActivity openHome(String userId, String... permissions) throws InterruptedException {
        AppHost.loginAs(server, userId);
        for (String permission : permissions) {
            ShareUtils.putBoolean(permission, true);
        }
        return AppHost.launch(HomeActivity.class);
    }

    private void showTab(HomeActivity home, int tab) throws InterruptedException {
        ((BottomNavigationView) home.findViewById(R.id.navView)).setSelectedItemId(tab);
        AppHost.idle(0);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Looks the view up from the window's decor view, so views in the activity's fragments are
     * found too.
     */
    private static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    /**
     * Clicks the item's view and then idles, so that the work posted by the click runs before the
     * next assertion.
     */
    private static void clickItem(Activity screen, int list, int position) {
        item(screen.findViewById(list), position).performClick();
        AppHost.idle(0);
    }

    /** The view of the list's item, once the list has been laid out as the next frame would. */
    private static View item(RecyclerView list, int position) {
        // Runs a measure and layout pass at the root's current size so that the RecyclerView binds
        // holders for its items. A position that is still not laid out has no holder, and reading
        // itemView then fails with a NullPointerException.
        View root = list.getRootView();
        root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.EXACTLY));
        root.layout(root.getLeft(), root.getTop(), root.getRight(), root.getBottom());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Counts the news rows of the user and type whose newsStatus is 0. The home badges are
     * expected to show these sums.
     */
    private int unread(String userId, int type) {
        int n = 0;
        synchronized (server) {
            for (JsonElement e : server.table("news")) {
                JsonObject news = e.getAsJsonObject();
                n += news.get("userId").getAsString().equals(userId) && news.get("newsType").getAsInt() == type
                        && news.get("newsStatus").getAsInt() == 0 ? 1 : 0;
            }
        }
        return n;
    }

    /**
     * Finds the BadgeView among the target's siblings. It returns the badge text when the badge is
     * visible, an empty string when it is hidden, and null when the parent has no badge.
     */
    private static String badge(View target) {
        ViewGroup parent = (ViewGroup) target.getParent();
        for (int i = 0; i < parent.getChildCount(); i++) {
            if (parent.getChildAt(i) instanceof BadgeView) {
                BadgeView badge = (BadgeView) parent.getChildAt(i);
                return badge.getVisibility() == View.VISIBLE ? badge.getText().toString() : "";
            }
        }
        return null;
    }

    @Test
    public void homeOpensOnTheWorkbenchWithItsTabsTheNewVersionAndThePush() throws Exception {
        // the badge counts by the permissions stored when the counts come, before or after the
        // account's details store the server's: here the server gives u1 an administrator's role (not
        // the project's root), without space editing (10) as stored; it grants vehicles (3), of which
        // u1 has no messages. So both orders give one figure
        synchronized (server) {
            // Changes the seed so that u1 is not the project's root and holds role r4. This sets
            // up the role case described above.
            server.find("users", "userId", "u1").addProperty("userProjectRoot", 0);
            server.find("users", "userId", "u1").add("roleIds", JsonParser.parseString("[\"r4\"]"));
        }
        HomeActivity home = openHome("u1", ALARM, EQUIP, BOOK);
        BottomNavigationView nav = home.findViewById(R.id.navView);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < nav.getMenu().size(); i++) {
            titles.add(nav.getMenu().getItem(i).getTitle().toString());
        }
        // The five tabs are expected in exactly this order.
        assertEquals(List.of("工作台", "接处警", "消息", "通讯录", "我的"), titles);
        assertEquals("河北消防总队", text(home, R.id.tv_site));
        // the alarm count, the message counts and the newer version have come
        assertTrue(AppHost.waitUntil(() -> !badge(home.findViewById(R.id.navigation_alarm)).isEmpty()
                && !badge(home.findViewById(R.id.navigation_msg)).isEmpty()
                && ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(com.valdario.common.R.id.tv_update_title) != null));
        // The alarm tab badge shows the server's alarm count for u1.
        assertEquals("2", badge(home.findViewById(R.id.navigation_alarm)));
        // only the messages the stored permissions allow count (no vehicles: 3, no space editing: 10)
        int unread = 0;
        // Types 3 and 10 are left out of the sum. Their counts would differ only if u1 had unread
        // news of those types.
        for (int type : new int[]{1, 2, 4, 5, 6, 7, 8, 9}) {
            unread += unread("u1", type);
        }
        assertEquals(String.valueOf(unread), badge(home.findViewById(R.id.navigation_msg)));

        // the newer version on the server is offered
        Dialog update = ShadowDialog.getLatestDialog();
        assertTrue(update.isShowing());
        // The offered version is the one the server reports as newest.
        assertEquals("最新版本：1.0.1", text(update.getWindow().getDecorView(), com.valdario.common.R.id.tv_update_title));

        // the push socket, once Android has created the service the home screen started
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(WebSocketMsgService.class.getName(), service.getComponent().getClassName());
        Robolectric.buildService(WebSocketMsgService.class, service).create();
        assertTrue(AppHost.waitUntil(() -> server.openSockets() == 1));

        showTab(home, R.id.navigation_alarm);
        // The alarm tab lists alarm a1, matched by the address stored on the server.
        assertTrue(AppHost.waitUntil(() -> AppHost.describe(home).contains(server.find("alarms", "id", "a1").get("address").getAsString())));
        showTab(home, R.id.navigation_msg);
        assertTrue(AppHost.waitUntil(() -> !badge(home.findViewById(R.id.iv_org_manage)).isEmpty())); // the messages have come
        assertEquals("李华已加入消防二中队", text(home, R.id.tv_newest_org_manage_msg));
        showTab(home, R.id.navigation_book);
        assertTrue(AppHost.waitUntil(() -> !text(home, R.id.tv_org).isEmpty())); // the departments have come
        // The user's own department is shown above the department list.
        assertEquals("消防一中队", text(home, R.id.tv_my_org));
        showTab(home, R.id.navigation_mine);
        assertEquals("张明", text(home, R.id.tv_name));
        showTab(home, R.id.navigation_workbench);
        // Back on the workbench, the site name is visible again.
        assertEquals(View.VISIBLE, home.findViewById(R.id.tv_site).getVisibility());
    }

    @Test
    public void workbenchOffersTheEntriesThePermissionsAllow() throws Exception {
        // Grants the camera permission so that the scan-login entry can navigate without a
        // permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Only the equipment and equipment-record flags are stored, so the vehicle section stays
        // hidden.
        HomeActivity home = openHome("u1", EQUIP, "mHasEquipRecordPermission");
        assertEquals(View.VISIBLE, home.findViewById(R.id.ll_fuc).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.ll_car).getVisibility());

        RecyclerView modules = home.findViewById(R.id.rv_workbench_fuc);
        // Four module entries are offered for these flags.
        assertEquals(4, modules.getAdapter().getItemCount());
        assertNotNull(((ImageView) item(modules, 3).findViewById(R.id.iv_workbench_fuc)).getDrawable()); // its icon, by name
        clickItem(home, R.id.rv_workbench_fuc, 0); // 装备档案
        assertTrue(AppHost.navigatedTo("/equipment/EquipStoreActivity"));

        // Waits half a second of real time before the next tap, and clears earlier toasts so that
        // only this tap's toast is read.
        Thread.sleep(500);
        ShadowToast.reset();
        clickItem(home, R.id.rv_workbench_fuc, 1); // 空间装备管理, not allowed
        assertEquals("您暂无此权限", ShadowToast.getTextOfLatestToast());
        // The refused entry starts no activity.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        Thread.sleep(500);
        // The scan-login entry routes to its screen once the camera permission is granted.
        AppHost.click(home, R.id.ll_scan_login);
        assertTrue(AppHost.navigatedTo("/home/ScanLoginActivity"));
    }

    @Test
    public void switchingWithoutTappingARowKeepsTheCurrentProject() throws Exception {
        AppHost.loginAs(server, "u1");
        // The projects are inserted on a background thread, and get() waits for the insert,
        // because Room refuses database access on the main thread by default.
        Executors.newSingleThreadExecutor().submit(() -> YJApp.getDB().projectDao().insertProjects(
                List.of(new Project("p1", "河北消防总队", 2), new Project("p2", "石家庄消防支队", 2)))).get();
        // Stores p2 as the current project before home starts, so the workbench begins with it.
        ShareUtils.putString("projectId", "p2");
        ShareUtils.putString("projectName", "石家庄消防支队");
        HomeActivity home = AppHost.launch(HomeActivity.class);
        Object workbench = AppHost.field(home, "mWorkbenchFragment");
        // The dialog is only usable once the workbench has read the stored projects.
        assertTrue(AppHost.waitUntil(() -> AppHost.field(workbench, "mProjects") != null)); // the stored projects are read
        AppHost.click(home, R.id.ll_site);
        ShadowToast.reset();
        ((Dialog) AppHost.field(workbench, "mBottomDialog")).findViewById(R.id.tv_ok).performClick();
        assertTrue(AppHost.waitUntil(() -> "切换成功！".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("p2", ShareUtils.getString("projectId"));
        assertEquals("石家庄消防支队", ShareUtils.getString("projectName"));
    }

    @Test
    public void messagesShowTheirUnreadCountsOpenTheirListsAndAreMarkedRead() throws Exception {
        HomeActivity home = openHome("u1", ALARM, EQUIP);
        showTab(home, R.id.navigation_msg);
        assertTrue(AppHost.waitUntil(() -> !badge(home.findViewById(R.id.iv_org_manage)).isEmpty())); // the messages have come
        // Each message entry's badge equals the unread count of its news type: 1 for organisation,
        // 5 for police notices, 6 for progress.
        assertEquals(String.valueOf(unread("u1", 1)), badge(home.findViewById(R.id.iv_org_manage)));
        assertEquals(String.valueOf(unread("u1", 5)), badge(home.findViewById(R.id.iv_police_manage)));
        assertEquals(String.valueOf(unread("u1", 6)), badge(home.findViewById(R.id.iv_police_course)));

        AppHost.click(home, R.id.rl_org_manage);
        Intent org = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MsgOrgManageActivity.class.getName(), org.getComponent().getClassName());
        // The list screen is built from the recorded intent so that it can be taken through its
        // lifecycle by hand.
        ActivityController<MsgOrgManageActivity> list = Robolectric.buildActivity(MsgOrgManageActivity.class, org).setup();
        assertTrue(AppHost.waitUntil(() -> ((RecyclerView) list.get().findViewById(R.id.rv)).getAdapter().getItemCount() > 0));
        RecyclerView rows = list.get().findViewById(R.id.rv);
        assertEquals(4, rows.getAdapter().getItemCount()); // two unread, the separator, one read
        list.pause().stop().destroy(); // leaving the list marks it read
        assertTrue(AppHost.waitUntil(() -> unread("u1", 1) == 0));

        // The two arrays are paired by index: each entry is expected to route to the path at the
        // same position.
        int[] others = {R.id.rl_police, R.id.rl_course, R.id.rl_auto_inventory, R.id.rl_person_apply};
        String[] paths = {"/home/MsgAlertNotificationsActivity", "/home/MsgAlertCourseActivity", "/home/MsgInventoryActivity",
                "/home/MsgPersonApplyActivity"};
        for (int i = 0; i < others.length; i++) {
            Thread.sleep(500);
            AppHost.click(home, others[i]);
            // The expected path doubles as the failure message, so a failure names the entry that
            // went wrong.
            assertTrue(paths[i], AppHost.navigatedTo(paths[i]));
        }

        // the progress list opens the alarm of a message and marks the progress read
        MsgAlertCourseActivity course = AppHost.launch(MsgAlertCourseActivity.class);
        assertTrue(AppHost.waitUntil(() -> ((RecyclerView) course.findViewById(R.id.rv)).getAdapter() != null)); // the progress
        assertTrue(AppHost.waitUntil(() -> unread("u1", 6) == 0)); // marked read once the progress has come
        Thread.sleep(500);
        // Row 0 of the progress list opens that message's alarm.
        clickItem(course, R.id.rv, 0);
        assertTrue(AppHost.navigatedTo("/police/ParticularsActivity"));

        MsgAlertNotificationsActivity notices = AppHost.launch(MsgAlertNotificationsActivity.class);
        // The notices list shows alarm a1, and showing it marks the type-5 news as read.
        assertTrue(AppHost.waitUntil(() -> AppHost.describe(notices).contains(server.find("alarms", "id", "a1").get("address").getAsString())));
        assertTrue(AppHost.waitUntil(() -> unread("u1", 5) == 0));
    }

    @Test
    public void addressBookGoesDownTheDepartmentsAndBackByTheBreadcrumb() throws Exception {
        HomeActivity home = openHome("u1", BOOK);
        showTab(home, R.id.navigation_book);
        Object book = AppHost.field(home, "mAddressBookFragment");
        assertTrue(AppHost.waitUntil(() -> !text(home, R.id.tv_org).isEmpty())); // the departments have come
        // The top department's row shows its name followed by a bracketed count.
        assertTrue(text(home, R.id.tv_org).startsWith("河北消防总队("));
        assertTrue(AppHost.waitUntil(() -> AppHost.describe(home).contains("13800000001"))); // and the persons

        ((EditText) home.findViewById(R.id.et_search)).setText("中队");
        RecyclerView orgs = home.findViewById(R.id.rv_org);
        // the departments found in place of the top's, and no persons in place of its members
        assertTrue(AppHost.waitUntil(() -> AppHost.size(book, "mOrgPersonList") == 0));
        // Keeps the index of the last matching row. If no row matched, the index stays -1 and the
        // click fails.
        int first = -1;
        for (int i = 0; i < orgs.getAdapter().getItemCount(); i++) {
            if (text(item(orgs, i), R.id.tv_org_name).equals("消防一中队")) {
                first = i;
            }
        }
        clickItem(home, R.id.rv_org, first);
        // its child departments in place of those found, and its members (the search found none)
        assertTrue(AppHost.waitUntil(() -> orgs.getAdapter().getItemCount() == 1
                && AppHost.size(book, "mOrgPersonList") > 0));
        AppHost.idle(1000); // the breadcrumb shows a second after the members came
        assertEquals(View.VISIBLE, home.findViewById(R.id.fm_top).getVisibility());
        RecyclerView crumbs = home.findViewById(R.id.rv_selected_org);
        // After one step down the breadcrumb holds one entry, and the list shows that department's
        // single child.
        assertEquals(1, crumbs.getAdapter().getItemCount());
        assertEquals(1, orgs.getAdapter().getItemCount()); // its child department
        clickItem(home, R.id.rv_org, 0);
        // the child department has no departments below it, and its member
        assertTrue(AppHost.waitUntil(() -> home.findViewById(R.id.ll_org).getVisibility() == View.GONE));
        // Going down a second level adds a second breadcrumb entry and hides the department
        // section, because the child has no departments below it.
        assertEquals(2, crumbs.getAdapter().getItemCount());
        assertTrue(AppHost.waitUntil(() -> AppHost.describe(home).contains("王芳"))); // the child department's member

        clickItem(home, R.id.rv_selected_org, 0); // back to 消防一中队
        assertTrue(AppHost.waitUntil(() -> home.findViewById(R.id.ll_org).getVisibility() == View.VISIBLE)); // its child department
        // Tapping the first breadcrumb trims the trail back to one entry and shows that
        // department's child again.
        assertEquals(1, crumbs.getAdapter().getItemCount());
        assertEquals("一中队战勤班", text(item(orgs, 0), R.id.tv_org_name));
    }

    @Test
    public void mineShowsTheStoredProfileAndItsEntries() throws Exception {
        HomeActivity home = openHome("u1", ALARM, EQUIP, BOOK);
        showTab(home, R.id.navigation_mine);
        assertEquals("张明", text(home, R.id.tv_name));
        assertEquals("张明", text(home, R.id.tv_mine_head)); // no head image stored: the name's last two
        // The alias line shows the user name stored at login after a fixed prefix.
        assertEquals("用户名：" + ShareUtils.getString("user_name"), text(home, R.id.tv_alias));
        AppHost.click(home, R.id.rl_setting);
        // The settings row routes to the personal settings screen.
        assertTrue(AppHost.navigatedTo("/personal/SettingActivity"));
        Thread.sleep(500);
        AppHost.click(home, R.id.ll_personal_info);
        assertTrue(AppHost.navigatedTo("/personal/PersonalInfoActivity"));
    }

    @Test
    public void aPushedAlarmOpensTheIncomingAlarmPageOrCountsOnTheAlarmTab() throws Exception {
        HomeActivity home = openHome("u1", ALARM, EQUIP, BOOK);
        // The service is created from the recorded start so that a push can reach the app.
        Robolectric.buildService(WebSocketMsgService.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()).create();
        assertTrue(AppHost.waitUntil(() -> server.openSockets() == 1));
        // The new alarm is added before the push, because the page loads the alarm's details from
        // the server by id.
        addAlarm("a7", "深圳市福田区福华三路111号深圳会展中心");
        // A push with code 205 carries the new alarm's id as its data.
        server.push("{\"code\":205,\"data\":\"a7\"}");
        // peek leaves the recorded start in place, so the get that follows returns the same
        // intent.
        assertTrue(AppHost.waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null));
        Intent incoming = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(RedPoliceMsgActivity.class.getName(), incoming.getComponent().getClassName());
        // The incoming page receives the pushed alarm id as its id extra.
        assertEquals("a7", incoming.getStringExtra("id"));
        RedPoliceMsgActivity page = AppHost.launch(RedPoliceMsgActivity.class, incoming);
        assertTrue(AppHost.waitUntil(() -> !text(page, R.id.tv_address).isEmpty())); // the alarm's details
        assertEquals("深圳市福田区福华三路111号深圳会展中心", text(page, R.id.tv_address));

        // on the alarm tab the banner counts the alarms pushed
        showTab(home, R.id.navigation_alarm);
        addAlarm("a8", "深圳市福田区深南大道福田站");
        // While the alarm tab is showing, a push does not start the page. Instead it shows a
        // banner, and only a8 arrived on this tab, so the banner counts one.
        server.push("{\"code\":205,\"data\":\"a8\"}");
        assertTrue(AppHost.waitUntil(() -> home.findViewById(R.id.ll_police_red_msg).getVisibility() == View.VISIBLE));
        assertEquals("您有1则警情待响应,请点击查看 >>", text(home, R.id.tv_alarm));
    }

    private void addAlarm(String id, String address) {
        synchronized (server) {
            // Copies a1 deeply, so the new alarm has every field a1 has, with only its id and
            // address replaced and without changing a1.
            JsonObject alarm = server.find("alarms", "id", "a1").deepCopy();
            alarm.addProperty("id", id);
            alarm.addProperty("address", address);
            server.table("alarms").add(alarm);
        }
    }

    /** A QR code of the text, as an image file the scanner stand-in reads. */
    private static String qrImage(String text) throws Exception {
        // Encodes the text as a 300 by 300 QR image in a temporary file and returns its path for
        // the stub.qr.image property.
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
        BufferedImage image = new BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 300; x++) {
            for (int y = 0; y < 300; y++) {
                image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
            }
        }
        File file = File.createTempFile("qrcode", ".png");
        file.deleteOnExit();
        ImageIO.write(image, "png", file);
        return file.getAbsolutePath();
    }

    @Test
    public void scanningALargeScreenCodeLogsItInAndOtherCodesAreRefused() throws Exception {
        AppHost.loginAs(server, "u1");
        String code = "qrId:7d1e2f30-4a5b-4c6d-8e9f-0a1b2c3d4e5f";
        // The property is cleared in finally, so a later test that launches a scan screen does not
        // decode this code.
        System.setProperty("stub.qr.image", qrImage(code));
        try {
            ScanLoginActivity scan = AppHost.launch(ScanLoginActivity.class);
            assertTrue(AppHost.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof QrLoginDialog));
            // The scan alone moves the server's row to scanned, before the dialog is confirmed.
            assertEquals("scanned", server.find("loginQrs", "uuid", code).get("status").getAsString());
            ShadowToast.reset();
            ShadowDialog.getLatestDialog().findViewById(R.id.tv_login).performClick();
            assertTrue(AppHost.waitUntil(scan::isFinishing));
            assertEquals("confirmed", server.find("loginQrs", "uuid", code).get("status").getAsString());
            assertEquals("登录成功！", ShadowToast.getTextOfLatestToast());

            // an expired login code is refused by the server; any other code goes back to the caller
            ShadowDialog.reset();
            ShadowToast.reset();
            // The same code, now confirmed, is refused by the server: a toast is shown, no dialog
            // opens, and the screen stays open.
            System.setProperty("stub.qr.image", qrImage(code));
            ScanLoginActivity again = AppHost.launch(ScanLoginActivity.class);
            assertTrue(AppHost.waitUntil(() -> ShadowToast.getLatestToast() != null));
            assertEquals("二维码已失效", ShadowToast.getTextOfLatestToast());
            assertNull(ShadowDialog.getLatestDialog());
            assertFalse(again.isFinishing());

            // A code that is not a login code is returned to the caller with RESULT_OK in the
            // label extra.
            System.setProperty("stub.qr.image", qrImage("HB-LABEL-000123"));
            ScanLoginActivity label = AppHost.launch(ScanLoginActivity.class);
            assertTrue(AppHost.waitUntil(label::isFinishing));
            assertEquals(Activity.RESULT_OK, shadowOf(label).getResultCode());
            assertEquals("HB-LABEL-000123", shadowOf(label).getResultIntent().getStringExtra("label"));
        } finally {
            System.clearProperty("stub.qr.image");
        }
    }

    @Test
    public void nearAddressListsThePlacesAroundAndBindsOneAndSearchFindsByKeyword() throws Exception {
        AppHost.loginAs(server, "u1");
        // The stub.location property supplies the current coordinates. It is cleared in finally so
        // that other tests do not see it.
        System.setProperty("stub.location", "22.5431,114.0579"); // 深圳市民中心
        try {
            NearAddressActivity near = AppHost.launch(NearAddressActivity.class);
            assertTrue(AppHost.waitUntil(() -> ((RecyclerView) near.findViewById(R.id.recycler_view)).getAdapter() != null)); // the places around
            RecyclerView places = near.findViewById(R.id.recycler_view);
            assertEquals(View.VISIBLE, places.getVisibility());
            // The first nearby place is the one at the given coordinates, and the city is shown
            // beside the list.
            assertEquals("深圳市民中心", text(item(places, 0), R.id.tv_name));
            assertEquals("深圳市", text(near, R.id.mTvCity));

            // Picking a place fills in the address name and reveals the editable address section.
            clickItem(near, R.id.recycler_view, 1);
            String name = text(near, R.id.tv_address_name);
            assertEquals(View.VISIBLE, near.findViewById(R.id.ll_update_address).getVisibility());
            AppHost.click(near, R.id.btn_save);
            AppHost.waitUntil(near::isFinishing);
            JsonObject user = server.find("users", "userId", "u1");
            // The stored station address is the province, city and district joined by spaces,
            // followed directly by the edit box text with no separator.
            assertEquals("广东省 深圳市 福田区" + text(near, R.id.edt_update), user.get("stationAddress").getAsString());
            // Saving also stores the binding flag as 1.
            assertEquals(1, ShareUtils.getInt("isBinding"));
            assertFalse(name.isEmpty());

            Intent search = new Intent(RuntimeEnvironment.getApplication(), SearchAddressActivity.class);
            // The search screen is given the coordinates to search around.
            search.putExtra("lat", 22.5431);
            search.putExtra("lon", 114.0579);
            SearchAddressActivity finder = AppHost.launch(SearchAddressActivity.class, search);
            ((EditText) finder.findViewById(R.id.edt_clear_text)).setText("大学");
            // Two idle passes let the work queued by the text change run before the results are
            // read.
            AppHost.idle(0);
            AppHost.idle(0);
            RecyclerView found = finder.findViewById(R.id.rl_search_address);
            // Exactly one nearby place matches the keyword.
            assertEquals(1, found.getAdapter().getItemCount());
            assertEquals("深圳大学", text(item(found, 0), R.id.tv_address_name));
        } finally {
            System.clearProperty("stub.location");
        }
    }

    /** Taps the row of the region picker that shows the name. */
    private static void pickRegion(RecyclerView regions, String name) {
        // The picker replaces its rows in place after each pick, so the same RecyclerView serves
        // province, city and district. The first row showing the name is clicked, and a missing
        // name fails the test.
        for (int i = 0; i < regions.getAdapter().getItemCount(); i++) {
            View row = item(regions, i);
            if (text(row, R.id.tv_item_address).equals(name)) {
                row.performClick();
                AppHost.idle(0);
                return;
            }
        }
        throw new AssertionError("no region " + name);
    }

    @Test
    public void nearAddressPicksTheRegionByProvinceCityAndDistrictOrByHotCity() throws Exception {
        AppHost.loginAs(server, "u1");
        NearAddressActivity near = AppHost.launch(NearAddressActivity.class);
        AppHost.click(near, R.id.btn_update);
        AppHost.click(near, R.id.ll_address_detail);
        RecyclerView regions = ShadowDialog.getLatestDialog().findViewById(R.id.rl_city_address);
        pickRegion(regions, "广东省");
        // After the province is picked, the list holds its two cities from the seed.
        assertEquals(2, regions.getAdapter().getItemCount());
        pickRegion(regions, "深圳市");
        pickRegion(regions, "南山区");
        // The chosen province, city and district appear in the address row, joined by spaces.
        assertEquals("广东省 深圳市 南山区", text(near.findViewById(R.id.ll_address_detail), R.id.tv_address));

        // a hot city goes straight to its districts; Beijing's city is 市辖区
        AppHost.click(near, R.id.ll_address_detail);
        Dialog sheet = ShadowDialog.getLatestDialog();
        // The hot cities are the children of the first child of the flow layout.
        ViewGroup hot = (ViewGroup) ((ViewGroup) sheet.findViewById(R.id.flsv)).getChildAt(0);
        for (int i = 0; i < hot.getChildCount(); i++) {
            // Every child whose text matches is clicked; the loop does not stop at the first
            // match.
            if (((TextView) hot.getChildAt(i)).getText().toString().equals("北京市")) {
                hot.getChildAt(i).performClick();
            }
        }
        // A hot city skips the province and city steps, so the district is picked next.
        pickRegion(sheet.findViewById(R.id.rl_city_address), "东城区");
        ((EditText) near.findViewById(R.id.edt_update)).setText("东长安街16号");
        AppHost.click(near, R.id.btn_save);
        assertTrue(AppHost.waitUntil(near::isFinishing));
        // Beijing's city level is stored as 市辖区 between the province and the district, and the
        // typed street text follows the district with no space.
        assertEquals("北京市 市辖区 东城区东长安街16号", server.find("users", "userId", "u1").get("stationAddress").getAsString());
    }
}
