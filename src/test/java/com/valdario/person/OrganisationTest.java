/*
 * Drives the person module's organisation screens against the stub server under Robolectric. Each
 * test checks what a screen shows and what the server's tables and the stored preferences hold
 * afterwards. Most tests first log in as u1 with administrator flags, then launch a screen, act on
 * its views and wait on the server or on started intents, because the screens reach the server
 * asynchronously. The hand-over and quit flows share openCheck and passCheck: the check screen
 * must be passed with the SMS code the server recorded before the app starts the next screen,
 * which Screens.open then launches. Preferences written through ShareUtils carry the login and
 * permission state, and reading them back shows logout and re-login.
 */
package com.valdario.person;

import static com.valdario.person.Screens.has;
import static com.valdario.person.Screens.project;
import static com.valdario.person.Screens.rows;
import static com.valdario.person.Screens.tapRow;
import static com.valdario.person.Screens.text;
import static com.valdario.person.Screens.toastAfter;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Switch;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.valdario.common.base.YJApp;
import com.valdario.common.constant.Constants;
import com.valdario.common.room.entity.Project;
import com.valdario.common.utils.ShareUtils;
import com.valdario.common.utils.YJUtils;
import com.valdario.common.view.SplitEditText;
import com.valdario.host.AppHost;
import com.valdario.host.AppTestCase;
import com.valdario.login.LoginActivity;
import com.valdario.person.activity.AddPersonActivity;
import com.valdario.person.activity.AddressBookMoreActivity;
import com.valdario.person.activity.PerGroupSettingActivity;
import com.valdario.person.activity.QuitOrgActivity;
import com.valdario.person.activity.QuitOrgCheckActivity;
import com.valdario.person.activity.SelectAddressActivity;
import com.valdario.person.activity.SelectPersonActivity;
import com.valdario.person.activity.ShareInviteLinkActivity;
import com.valdario.person.activity.WatermarkSettingActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.concurrent.Executors;

/** The organisation's settings: invite link, watermark, web address, handing over, quitting; picking an address. */
public class OrganisationTest extends AppTestCase {

    /**
     * Logs in as u1 and writes the preferences the screens read for administrator rights; the
     * userProjectRoot of 1 set here is what the hand-over test later sees become 0.
     */
    private void asAdministrator() {
        AppHost.loginAs(server, "u1");
        YJUtils.setAdminPermission();
        ShareUtils.putInt("userProjectRoot", 1);
    }

    @Test
    public void createsAndCopiesAnInviteLink() throws Exception {
        asAdministrator();
        // The organisation travels in the selectedOrg extra, built by Screens.org with its
        // operation flag set to 1; its label is the name the screen must show.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareInviteLinkActivity.class)
                .putExtra("selectedOrg", Screens.org("d1", "消防一中队"));
        ShareInviteLinkActivity share = AppHost.launch(ShareInviteLinkActivity.class, intent);
        assertEquals("消防一中队", text(share, R.id.tv_org_name));
        // Only the end of the validity hint is checked, seven days, which matches the expiry
        // stored with the invite below.
        assertTrue(text(share, R.id.tv_validity_hint).endsWith("7天"));
        ((Switch) share.findViewById(R.id.swt)).setChecked(true);
        // Tapping the share icon creates the invite on the server and copies its link, and the
        // toast is the copy-success message.
        assertEquals("复制成功", toastAfter(() -> share.findViewById(R.id.iv_wechat).performClick()));

        // Reads the first row of the invites table as the invite that this tap created.
        JsonObject invite = server.table("invites").get(0).getAsJsonObject();
        // The clipboard must hold the invite URL prefix followed by the server's inviteId, so the
        // link is right only if the app used the id the server returned.
        assertEquals(Constants.PERSON_INVITE_URL + invite.get("inviteId").getAsString(), Screens.clipboard());
        assertEquals("d1", invite.get("departmentId").getAsString());
        assertEquals("p1", invite.get("projectId").getAsString());
        // needApprove is true because the approval switch was turned on before sharing.
        assertTrue(invite.get("needApprove").getAsBoolean());
        // Seven days is 7 × 24 × 3600 × 1000 = 604,800,000 ms; the stored expiry may differ from
        // now plus that by less than 60,000 ms, one minute, which allows for the time between the
        // request and this check.
        long sevenDays = 7 * 24 * 3600 * 1000L;
        assertTrue(Math.abs(invite.get("expiresAt").getAsLong() - System.currentTimeMillis() - sevenDays) < 60000);
    }

    /**
     * Looks for the watermark image in the window's decor view and counts it as shown only when
     * its parent is visible, so both a screen without that view and one with a hidden overlay give
     * false.
     */
    private static boolean watermarkShown(Activity screen) {
        View mark = screen.getWindow().getDecorView().findViewById(R.id.ivWm);
        return mark != null && ((View) mark.getParent()).getVisibility() == View.VISIBLE;
    }

    @Test
    public void switchesTheWatermarkOfEveryScreen() throws Exception {
        asAdministrator();
        // Stored status 1 means off, which is why the switch starts unchecked; turning it on below
        // makes both the server's watermarkSet and this preference 0.
        ShareUtils.putInt("watermarkStatus", 1);
        AddressBookMoreActivity more = AppHost.launch(AddressBookMoreActivity.class);
        assertEquals(View.VISIBLE, more.findViewById(R.id.rl_watermark_setting).getVisibility());
        assertFalse(watermarkShown(more));
        AppHost.click(more, R.id.rl_watermark_setting);
        WatermarkSettingActivity setting = Screens.open(WatermarkSettingActivity.class);
        Switch status = setting.findViewById(R.id.swt_status);
        assertFalse(status.isChecked());

        status.setChecked(true);
        // The change reaches the server asynchronously, so the test waits on the project's
        // watermarkSet instead of asserting straight away.
        AppHost.waitUntil(() -> project(server).get("watermarkSet").getAsInt() == 0);
        assertEquals(0, ShareUtils.getInt("watermarkStatus"));
        assertTrue(watermarkShown(setting));
        // A newly launched AddPersonActivity also shows the overlay, so the setting applies to
        // screens opened after the change and not just the setting screen.
        assertTrue(watermarkShown(AppHost.launch(AddPersonActivity.class)));

        status.setChecked(false);
        // Turning the switch off sets watermarkSet back to 1, and both the open setting screen and
        // any new screen hide the overlay.
        AppHost.waitUntil(() -> project(server).get("watermarkSet").getAsInt() == 1);
        assertFalse(watermarkShown(setting));
        assertFalse(watermarkShown(AppHost.launch(AddPersonActivity.class)));
    }

    @Test
    public void copiesTheWebAddressOfTheRoleSettings() throws Exception {
        asAdministrator();
        // Grants the permission-group management flag under which the role-settings entry is
        // opened.
        ShareUtils.putBoolean("mHasPermissionGroupManagePermission", true);
        AddressBookMoreActivity more = AppHost.launch(AddressBookMoreActivity.class);
        assertEquals("河北消防总队", text(more, R.id.tv_org));
        AppHost.click(more, R.id.rl_permission_setting);
        PerGroupSettingActivity setting = Screens.open(PerGroupSettingActivity.class);
        // Copying puts the web address of the role settings into the clipboard, which the next
        // line reads back.
        assertEquals("复制成功", toastAfter(() -> setting.findViewById(R.id.tv_copy_web_url).performClick()));
        assertEquals("http://203.0.113.10", Screens.clipboard());
    }

    /** Sends the code from the check screen and types the one the server kept for the phone. */
    private void passCheck(QuitOrgCheckActivity check, String phone) throws InterruptedException {
        AppHost.click(check, R.id.tv_get_code);
        // Waits for two things: a code recorded by the server for this phone, and the button text
        // changed from its first label; typing the code earlier would run ahead of the request.
        AppHost.waitUntil(() -> server.lastSmsCode(phone) != null && !text(check, R.id.tv_get_code).equals("获取验证码"));
        ((SplitEditText) check.findViewById(R.id.split_et_code)).setText(server.lastSmsCode(phone));
        // Running the main looper lets the complete code trigger verification and the start of the
        // next screen.
        AppHost.idle(0);
    }

    /**
     * The type extra chooses the flow: 1 leads on to picking a person for the hand-over, 2 to the
     * quit screen.
     */
    private static QuitOrgCheckActivity openCheck(int type) {
        return AppHost.launch(QuitOrgCheckActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), QuitOrgCheckActivity.class).putExtra("type", type));
    }

    @Test
    public void handsTheSuperAdministratorOver() throws Exception {
        asAdministrator();
        QuitOrgCheckActivity check = openCheck(1);
        // u1's phone 13800000001 is shown masked as 138****0001: the first three and last four
        // digits are kept and the middle four starred.
        assertEquals("发送短信至手机号码：138****0001", text(check, R.id.tv_send_phone_num));
        passCheck(check, "13800000001");
        SelectPersonActivity select = Screens.open(SelectPersonActivity.class);
        RecyclerView persons = select.findViewById(R.id.rv_org_person);
        // the persons, and the root department above them: a person can be picked only under it
        AppHost.waitUntil(() -> persons.getChildCount() == 4
                && ((RecyclerView) select.findViewById(R.id.rv_selected_org)).getChildCount() == 1);
        // neither the user nor those who never used the platform can take over
        assertFalse(rows(persons).toString().contains("张明"));
        assertFalse(rows(persons).toString().contains("13800000003"));
        tapRow(persons, "刘洋");
        // The top-right button confirms the pick and raises a dialog naming the picked person.
        select.findViewById(R.id.right_btn_first).performClick();
        AppHost.idle(0);
        assertTrue(text(Screens.dialog().findViewById(R.id.tv_content)).contains("刘洋"));
        Screens.tapInDialog(R.id.tv_sure);
        // Confirming logs the user out and starts LoginActivity, so the hand-over is finished once
        // that intent exists.
        AppHost.waitUntil(() -> Screens.startedScreen(LoginActivity.class));
        // On the server, ownership moves to u7 while u1 stays a member of the project.
        assertEquals("u7", project(server).get("ownerId").getAsString());
        assertTrue(has(project(server).get("memberIds"), "u1"));
        // isLogin is false, so the local session was cleared along with the hand-over.
        assertFalse(ShareUtils.getIBoolean("isLogin"));

        // logging in again, the stored login is the server's: no longer the project's root
        Thread.sleep(500);
        // Opening LoginActivity takes the intent the app started above.
        LoginActivity login = Screens.open(LoginActivity.class);
        Screens.type(login, com.valdario.login.R.id.et_phone, "13800000001");
        Screens.type(login, com.valdario.login.R.id.et_password, "123456");
        ((CheckBox) login.findViewById(com.valdario.login.R.id.ck)).setChecked(true);
        AppHost.click(login, com.valdario.login.R.id.btn_login);
        // The login is complete once the screen finishes.
        AppHost.waitUntil(login::isFinishing);
        assertTrue(ShareUtils.getIBoolean("isLogin"));
        // 0 here against the 1 written by asAdministrator, while projectId is still p1: u1 remains
        // in the project but not as its root.
        assertEquals(0, ShareUtils.getInt("userProjectRoot"));
        assertEquals("p1", ShareUtils.getString("projectId"));
    }

    @Test
    public void quitsTheOrganisation() throws Exception {
        AppHost.loginAs(server, "u7");
        // Writes the project into the app's Room database on a worker thread and blocks on get(),
        // so QuitOrgActivity finds it stored; Room refuses such writes on the main thread by
        // default.
        Executors.newSingleThreadExecutor().submit(() -> YJApp.getDB().projectDao()
                .insertProjects(Collections.singletonList(new Project("p1", "河北消防总队", 2)))).get();
        QuitOrgCheckActivity check = openCheck(2);
        assertEquals("退出组织前，需进行本人身份验证", text(check, R.id.tv_hint));
        passCheck(check, "13800000007");
        QuitOrgActivity quit = Screens.open(QuitOrgActivity.class);
        assertEquals("当前退出的组织：河北消防总队", text(quit, R.id.tv_project));
        AppHost.waitUntil(() -> AppHost.field(quit, "mProjects") != null); // the stored projects are read
        Thread.sleep(600); // the double-tap guard lets the next navigation through
        AppHost.idle(0);
        // The quit tap removes u7 from the project's members and empties u7's department list on
        // the server.
        assertEquals("退出成功！", toastAfter(() -> quit.findViewById(R.id.tv_quit_org).performClick()));
        assertFalse(has(project(server).get("memberIds"), "u7"));
        assertEquals("[]", server.find("users", "userId", "u7").get("departmentIds").toString());
        // no other organisation left: logged out
        assertFalse(ShareUtils.getIBoolean("isLogin"));
        assertTrue(Screens.startedScreen(LoginActivity.class));
    }

    @Test
    public void aWrongCodeStopsTheCheck() throws Exception {
        AppHost.loginAs(server, "u7");
        QuitOrgCheckActivity check = openCheck(2);
        AppHost.click(check, R.id.tv_get_code);
        AppHost.waitUntil(() -> server.lastSmsCode("13800000007") != null);
        // Picks a code sure to differ from the real one: 111111 when the server sent 000000,
        // otherwise 000000.
        String wrong = "000000".equals(server.lastSmsCode("13800000007")) ? "111111" : "000000";
        // Filling every box of the split field submits the code at once, and the toast is the
        // wrong-code message.
        assertEquals("验证码错误", toastAfter(() -> ((SplitEditText) check.findViewById(R.id.split_et_code)).setText(wrong)));
        // No next screen was started and u7 is still a member, so the wrong code stopped the flow
        // before any change.
        assertNull(Screens.started());
        assertTrue(has(project(server).get("memberIds"), "u7"));
    }

    @Test
    public void picksAnAddressNearTheMapCentre() throws Exception {
        asAdministrator();
        // Sets the position the stubbed location reports for this test; finally clears it so later
        // tests do not inherit it.
        System.setProperty("stub.location", "22.5431,114.0579");
        try {
            SelectAddressActivity select = AppHost.launch(SelectAddressActivity.class);
            RecyclerView places = select.findViewById(R.id.recycler_view);
            // More than two places means the search around the map centre has returned.
            AppHost.waitUntil(() -> places.getAdapter().getItemCount() > 2);
            // nearest first, the nearest chosen
            assertEquals("深圳市民中心|0m|福中三路", rows(places).get(0));
            assertTrue(rows(places).get(1).startsWith("深圳图书馆|"));
            tapRow(places, "深圳图书馆");
            AppHost.click(select, R.id.btn_sure);
            // Confirming returns RESULT_OK with the full address of the tapped place, not of the
            // nearest one in row 0.
            assertEquals(Activity.RESULT_OK, shadowOf(select).getResultCode());
            assertEquals("广东省深圳市福田区福中一路2001号深圳图书馆",
                    shadowOf(select).getResultIntent().getStringExtra("address"));
        } finally {
            System.clearProperty("stub.location");
        }
    }
}
