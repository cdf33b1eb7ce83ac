/*
 * Holds shared helpers and screen tests for the personal section: settings, alert switches,
 * profile and user-name editing, the help and about pages, the web page screen and a generated
 * data-binding mapper. FeedbackTest imports the static helpers too. nextScreen drains
 * Robolectric's queue of started activities and keeps the last one. tap clears DoubleUtils' stored
 * click time before clicking, and toastAfter resets the toast record, taps, then waits for a new
 * toast. Tests log in as a seeded user through AppHost and read results from views, the test
 * server's tables and ShareUtils.
 */
package com.valdario.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.luck.picture.lib.tools.DoubleUtils;
import com.valdario.common.utils.ShareUtils;
import com.valdario.host.AppHost;
import com.valdario.host.AppTestCase;
import com.valdario.login.LoginActivity;
import com.valdario.personal.activity.AboutAppActivity;
import com.valdario.personal.activity.AccountAndSecurityActivity;
import com.valdario.personal.activity.HelpActivity;
import com.valdario.personal.activity.IssueActivity;
import com.valdario.personal.activity.IssueDetailsActivity;
import com.valdario.personal.activity.NewMsgSetting;
import com.valdario.personal.activity.PersonalInfoActivity;
import com.valdario.personal.activity.PersonalInfoEditActivity;
import com.valdario.personal.activity.SettingActivity;
import com.valdario.personal.activity.TestActivity;
import com.valdario.personal.activity.UpDateUserNameActivity;
import com.valdario.personal.activity.YJWebActivity;
import com.valdario.personal.databinding.ActivityTestBindingImpl;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

public class PersonalTest extends AppTestCase {

    /** The screen the app asked for last. */
    static Intent nextScreen() {
        Intent intent = null;
        // Every queued start is consumed, so a later call sees only starts made after this one.
        // When nothing is queued the result is null.
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            intent = next;
        }
        return intent;
    }

    static String screenOf(Intent intent) {
        // A null intent passes through, so a missing navigation fails the caller's assertEquals
        // instead of throwing here.
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /** Taps the view; a navigation it starts is not taken for a double tap of the one before. */
    static void tap(Activity screen, int id) throws Exception {
        // DoubleUtils keeps the last click time in a static field. Setting it to 0 makes the next
        // click count as a first click, so taps in quick succession are not dropped as double
        // taps.
        Field last = DoubleUtils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.set(null, 0L);
        AppHost.click(screen, id);
    }

    static String toastAfter(Activity screen, int id) throws Exception {
        // Resetting first stops a toast from an earlier step from satisfying the wait.
        ShadowToast.reset();
        tap(screen, id);
        AppHost.waitUntil(() -> ShadowToast.getLatestToast() != null);
        // If the wait gave up with no toast shown, null is returned.
        return ShadowToast.getLatestToast() == null ? null : ShadowToast.getTextOfLatestToast();
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    @Test
    public void settingEntriesOpenTheirScreensAndLogOutClearsTheLogin() throws Exception {
        AppHost.loginAs(server, "u1");
        SettingActivity setting = AppHost.launch(SettingActivity.class);
        assertEquals("v1.0.0", text(setting, R.id.tv_app_current_version));
        // nextScreen drains the queue after each tap, so each assertion sees only that tap's
        // navigation.
        tap(setting, R.id.rl_account_and_safety);
        assertEquals(AccountAndSecurityActivity.class.getName(), screenOf(nextScreen()));
        tap(setting, R.id.rl_new_msg);
        assertEquals(NewMsgSetting.class.getName(), screenOf(nextScreen()));
        tap(setting, R.id.rl_about_app);
        assertEquals(AboutAppActivity.class.getName(), screenOf(nextScreen()));

        // Logging out must open the login screen, finish this screen, clear the stored login flag
        // and empty the stored token.
        tap(setting, R.id.tv_login_out);
        assertEquals(LoginActivity.class.getName(), screenOf(nextScreen()));
        assertTrue(setting.isFinishing());
        assertFalse(ShareUtils.getIBoolean("isLogin"));
        assertEquals("", ShareUtils.getString("token"));
    }

    @Test
    public void alertSwitchesAreKept() throws Exception {
        NewMsgSetting alerts = AppHost.launch(NewMsgSetting.class);
        // The voice switch starts on when nothing has been stored yet.
        assertTrue(((Switch) alerts.findViewById(R.id.sw_voice)).isChecked());
        ((Switch) alerts.findViewById(R.id.sw_voice)).setChecked(false);
        ((Switch) alerts.findViewById(R.id.sw_shake)).setChecked(false);
        // A fresh instance must read back what the first one stored. The SMS switch was never
        // touched and stays on.
        alerts = AppHost.launch(NewMsgSetting.class);
        assertFalse(((Switch) alerts.findViewById(R.id.sw_voice)).isChecked());
        assertTrue(((Switch) alerts.findViewById(R.id.sw_sms)).isChecked());
        assertFalse(((Switch) alerts.findViewById(R.id.sw_shake)).isChecked());

        // This row hands off to the system's per-app notification settings, so the intent is
        // checked by its action rather than by a component.
        tap(alerts, R.id.ll_new_news_notification);
        Intent system = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, system.getAction());
    }

    @Test
    public void profileShowsTheStoredUserAndTheNameChangesOnServerAndScreen() throws Exception {
        AppHost.loginAs(server, "u1");
        PersonalInfoActivity info = AppHost.launch(PersonalInfoActivity.class);
        // The stored name appears both as plain text and in the head badge.
        assertEquals("张明", text(info, R.id.tv_name));
        assertEquals("张明", text(info, R.id.tv_user_head));
        assertEquals("13800000001", text(info, R.id.tv_phone_num));
        tap(info, R.id.rl_name);
        PersonalInfoEditActivity edit = AppHost.launch(PersonalInfoEditActivity.class, nextScreen());
        assertEquals("张明", text(edit, R.id.et_name));

        // An empty name is refused with a toast, and the server row keeps its old name.
        type(edit, R.id.et_name, "");
        assertEquals("姓名不能为空", toastAfter(edit, R.id.right_btn_first));
        assertEquals("张明", server.find("users", "userId", "u1").get("userName").getAsString());

        type(edit, R.id.et_name, "张明远");
        // A valid change updates the server row, the stored preference and the profile screen
        // still open behind. The badge then shows the last two characters, so a three-character
        // name yields its final two.
        assertEquals("修改成功！", toastAfter(edit, R.id.right_btn_first));
        assertEquals("张明远", server.find("users", "userId", "u1").get("userName").getAsString());
        assertEquals("张明远", ShareUtils.getString("userName"));
        assertTrue(edit.isFinishing());
        assertEquals("张明远", text(info, R.id.tv_name));
        assertEquals("明远", text(info, R.id.tv_user_head));
    }

    @Test
    public void userNameChangesOnServerAndProfileAndMustBeFreeAndFilled() throws Exception {
        AppHost.loginAs(server, "u1");
        // A second seeded user is given the name the test will try, so the uniqueness check has
        // something to collide with. The key here is "username", separate from the "userName"
        // display-name key.
        server.find("users", "userId", "u2").addProperty("username", "lihua");
        PersonalInfoActivity info = AppHost.launch(PersonalInfoActivity.class);
        tap(info, R.id.rl_user_code);
        UpDateUserNameActivity edit = AppHost.launch(UpDateUserNameActivity.class, nextScreen());
        // An empty field disables the confirm button outright instead of showing a toast.
        type(edit, R.id.edt, "");
        assertFalse(edit.findViewById(R.id.tv_sure).isEnabled());

        type(edit, R.id.edt, "lihua");
        assertEquals("用户名已存在", toastAfter(edit, R.id.tv_sure));
        type(edit, R.id.edt, "zhangming");
        assertEquals("修改成功！", toastAfter(edit, R.id.tv_sure));
        assertEquals("zhangming", server.find("users", "userId", "u1").get("username").getAsString());
        // The new user name is stored under its own preference key and shown on the profile screen
        // behind.
        assertEquals("zhangming", ShareUtils.getString("user_name"));
        assertEquals("zhangming", text(info, R.id.tv_user_name));
        assertTrue(edit.isFinishing());
    }

    @Test
    public void helpOpensItsPagesAndTheCommonQuestions() throws Exception {
        HelpActivity help = AppHost.launch(HelpActivity.class);
        tap(help, R.id.ll_update_log);
        // The update log opens the shared web screen, with its title and url passed as extras.
        Intent web = nextScreen();
        assertEquals(YJWebActivity.class.getName(), screenOf(web));
        assertEquals("更新日志", web.getStringExtra("title"));
        assertEquals("https://helpdesk.example/docx/update-log", web.getStringExtra("url"));

        tap(help, R.id.ll_issue);
        // Robolectric only records starts, so each captured intent is launched here to reach the
        // next screen.
        IssueActivity issues = AppHost.launch(IssueActivity.class, nextScreen());
        tap(issues, R.id.ll_three);
        // The third question row opens details whose title and body belong to that entry.
        IssueDetailsActivity details = AppHost.launch(IssueDetailsActivity.class, nextScreen());
        assertEquals("如何修改账号密码？", text(details, R.id.tv_title));
        assertTrue(text(details, R.id.tv_content).contains("账号与安全-修改密码"));
    }

    @Test
    public void aboutShowsTheVersionAndOpensTheAgreementPages() throws Exception {
        AboutAppActivity about = AppHost.launch(AboutAppActivity.class);
        // The version here carries a label prefix and a capital V, unlike the settings screen.
        assertEquals("版本号：V1.0.0", text(about, R.id.tv_version_name));
        tap(about, R.id.rl_user_privacy_policy);
        Intent web = nextScreen();
        assertEquals(YJWebActivity.class.getName(), screenOf(web));
        assertEquals("隐私政策", web.getStringExtra("title"));
        // Only the path suffix is checked, which leaves the base address free.
        assertTrue(web.getStringExtra("url").endsWith("//#/externalLink/plamPolicy"));
    }

    @Test
    public void webScreenShowsThePageOfItsAddressUnderItsTitle() throws Exception {
        // The test server builds the address, so the page is loaded from it.
        String url = server.fileUrl("//#/externalLink/plamAgreement");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), YJWebActivity.class)
                .putExtra("url", url).putExtra("title", "用户服务协议");
        YJWebActivity web = AppHost.launch(YJWebActivity.class, intent);
        assertEquals("用户服务协议", text(web, R.id.title_tb));
        WebView page = web.findViewById(R.id.web_view);
        // The WebView shadow records the last URL loaded, which shows the extra was loaded
        // unchanged. JavaScript must also be switched on.
        assertEquals(url, shadowOf(page).getLastLoadedUrl());
        assertTrue(page.getSettings().getJavaScriptEnabled());
    }

    @Test
    public void testScreenStartsAndItsLayoutBindsThroughThePackagesMapper() {
        assertNotNull(AppHost.launch(TestActivity.class));
        View root = LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(R.layout.activity_test, null);
        // The mapper picks a binding class by the view's layout tag, and the inflated root carries
        // the tag it expects for activity_test.
        DataBinderMapperImpl mapper = new DataBinderMapperImpl();
        ViewDataBinding binding = mapper.getDataBinder(null, root, R.layout.activity_test);
        assertTrue(binding instanceof ActivityTestBindingImpl);
        assertEquals(root, binding.getRoot());
        // getLayoutId maps that tag string back to the same layout id.
        assertEquals(R.layout.activity_test, mapper.getLayoutId("layout/activity_test_0"));
        LinearLayout other = new LinearLayout(RuntimeEnvironment.getApplication());
        // A view tagged for another layout must be refused with an IllegalArgumentException that
        // names the bad tag. The AssertionError is thrown only when no exception came.
        other.setTag("layout/other_0");
        try {
            mapper.getDataBinder(null, other, R.layout.activity_test);
            throw new AssertionError("a wrongly tagged view was bound");
        } catch (IllegalArgumentException expected) {
            assertTrue(expected.getMessage().contains("layout/other_0"));
        }
    }
}
