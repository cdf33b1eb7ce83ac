/*
 * Tests the login package's screens against the test server. These are the splash routing by the
 * stored login flag, the first-use reminder, password and SMS-code login with their refusals,
 * password reset, the phone field's formatting, accounts that must set a password or complete
 * their profile, and the agreement links. Helpers type text, clear and read toasts, take the next
 * started intent, and query the app's database on its disk executor. Tests inspect stored values
 * through ShareUtils and server rows to check what each step changed.
 */
package com.valdario.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.valdario.common.base.YJApp;
import com.valdario.common.utils.ShareUtils;
import com.valdario.host.AppHost;
import com.valdario.host.AppTestCase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

public class LoginTest extends AppTestCase {

    /**
     * Sets the text directly, which still runs the field's text watchers, as the phone-formatting
     * test relies on.
     */
    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /**
     * Clears old toasts first so the result is the toast raised by this click; waitUntil's result
     * is ignored, so a missing toast shows up in the caller's assertion.
     */
    private static String toastAfter(Activity screen, int button) throws InterruptedException {
        ShadowToast.reset();
        AppHost.click(screen, button);
        AppHost.waitUntil(() -> ShadowToast.getLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    private static Intent nextScreen() {
        // getNextStartedActivity removes the intent it returns, so each call yields the next
        // started screen, or null when none is left.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private LoginActivity openLogin(boolean firstUse) {
        // The flag must be stored before launch, since the login screen reads it when it opens to
        // decide whether to show the reminder.
        ShareUtils.putBoolean("isFirstUse", firstUse);
        return AppHost.launch(LoginActivity.class);
    }

    /** Logs in by password on the login screen and waits until the app has moved on or said why not. */
    private String passwordLogin(LoginActivity login, String phone, String password) throws InterruptedException {
        // The checkbox is the agreement box; an unchecked box makes login show the privacy dialog
        // instead, as the last test shows.
        type(login, R.id.et_phone, phone);
        type(login, R.id.et_password, password);
        ((CheckBox) login.findViewById(R.id.ck)).setChecked(true);
        ShadowToast.reset();
        AppHost.click(login, R.id.btn_login);
        // Stops at the first of three outcomes: a refusal toast, the login screen finishing, or a
        // new screen starting.
        AppHost.waitUntil(() -> ShadowToast.getLatestToast() != null || login.isFinishing()
                || shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        // Returns null on success, when no toast was raised.
        return ShadowToast.getLatestToast() == null ? null : ShadowToast.getTextOfLatestToast();
    }

    /** Runs the query on the app's disk thread, after the writes the app queued there. */
    private static <T> T onDisk(Callable<T> query) throws Exception {
        // FutureTask wraps the query so get blocks until the disk executor has run it and rethrows
        // anything it threw.
        java.util.concurrent.FutureTask<T> result = new java.util.concurrent.FutureTask<>(query);
        YJApp.getAppExecutors().diskIO().execute(result);
        return result.get();
    }

    @Test
    public void splashRoutesByTheStoredLogin() throws Exception {
        AppHost.launch(SplashActivity.class);
        // With nothing stored, the splash routes to login once its delay has run.
        AppHost.idle(600);
        assertEquals(LoginActivity.class.getName(), nextScreen().getComponent().getClassName());

        // A stored login flag and phone send the splash past the login screen.
        ShareUtils.putBoolean("isLogin", true);
        ShareUtils.putString("userPhone", "13800000001");
        SplashActivity splash = AppHost.launch(SplashActivity.class);
        Thread.sleep(500);
        AppHost.idle(600);
        Intent next = nextScreen();
        assertTrue(next == null || !LoginActivity.class.getName().equals(next.getComponent().getClassName()));
        // home, where the home package is in the build
        if (next != null || LoginTest.class.getClassLoader().getResource("com/valdario/home/activity/HomeActivity.class") != null) {
            assertEquals("com.valdario.home.activity.HomeActivity", next == null ? null : next.getComponent().getClassName());
        }
        assertTrue(splash.isFinishing());
    }

    @Test
    public void firstLaunchOpensTheReminderOverLogin() throws Exception {
        openLogin(true);
        // On first use the login screen opens the reminder after a delay, which this idle covers.
        AppHost.idle(1100);
        Intent remind = nextScreen();
        assertEquals(FirstUseRemindActivity.class.getName(), remind.getComponent().getClassName());
        FirstUseRemindActivity screen = AppHost.launch(FirstUseRemindActivity.class, remind);
        AppHost.click(screen, R.id.agree);
        assertTrue(screen.isFinishing());
        // Agreeing finishes the reminder with RESULT_OK for the login screen.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());

        Thread.sleep(500);
        openLogin(false);
        AppHost.idle(1100);
        // With isFirstUse false, the same delay passes without any screen starting.
        assertNull(nextScreen());
    }

    @Test
    public void passwordLoginStoresTheLoginAndRoutesOn() throws Exception {
        LoginActivity login = openLogin(false);
        assertNull(passwordLogin(login, "13800000001", "123456"));
        AppHost.waitUntil(login::isFinishing);
        assertTrue(login.isFinishing());
        assertTrue(ShareUtils.getIBoolean("isLogin"));
        assertEquals(server.find("users", "userId", "u1").get("token").getAsString(), ShareUtils.getString("token"));
        assertEquals("u1", ShareUtils.getString("userId"));
        assertEquals("p1", ShareUtils.getString("projectId"));
        // The department is fetched by a separate request after login, so the test waits for it.
        AppHost.waitUntil(() -> !ShareUtils.getString("departmentId").isEmpty()); // asked for after the login
        assertEquals("d1", ShareUtils.getString("departmentId"));
        assertTrue(ShareUtils.getIBoolean("mHasEquipPermission"));
        // The Room database is read through its open helper on the disk executor, and the test
        // expects exactly one Project row.
        String projects = onDisk(() -> {
            try (Cursor c = YJApp.getDB().getOpenHelper().getReadableDatabase().query("SELECT projectName FROM Project")) {
                return c.moveToFirst() && c.getCount() == 1 ? c.getString(0) : null;
            }
        });
        assertEquals("河北消防总队", projects);
    }

    @Test
    public void passwordLoginRefusals() throws Exception {
        LoginActivity login = openLogin(false);
        assertEquals("账号或密码错误", passwordLogin(login, "13800000001", "wrong-pass"));
        // A refused login stores no token.
        assertEquals("", ShareUtils.getString("token"));

        int requests = server.requestCount();
        assertEquals("请输入密码", passwordLogin(login, "13800000001", ""));
        // An empty password is refused before any request is sent, so the server's request count
        // stays the same.
        assertEquals(requests, server.requestCount());

        assertEquals("账号已被停用", passwordLogin(login, "13800000004", "123456"));
        assertFalse(ShareUtils.getIBoolean("isLogin"));
    }

    @Test
    public void smsCodeLogin() throws Exception {
        LoginActivity login = openLogin(false);
        // In code mode the password field takes the SMS code.
        AppHost.click(login, R.id.tv_code_login);
        ((CheckBox) login.findViewById(R.id.ck)).setChecked(true);
        type(login, R.id.et_phone, "13800000001");
        assertEquals("验证码发送成功", toastAfter(login, R.id.rl_get_code));
        String code = server.lastSmsCode("13800000001");

        // A wrong code is chosen so that it always differs from the code the server sent.
        type(login, R.id.et_password, "000000".equals(code) ? "111111" : "000000");
        ShadowToast.reset();
        assertEquals("验证码错误", toastAfter(login, R.id.btn_login));

        type(login, R.id.et_password, code);
        AppHost.click(login, R.id.btn_login);
        AppHost.waitUntil(login::isFinishing);
        assertTrue(ShareUtils.getIBoolean("isLogin"));
        assertEquals("u1", ShareUtils.getString("userId"));
    }

    @Test
    public void forgotPasswordSetsANewOne() throws Exception {
        ForgetPasswordActivity forget = AppHost.launch(ForgetPasswordActivity.class);
        type(forget, R.id.et_phone, "13800000001");
        assertEquals("验证码发送成功", toastAfter(forget, R.id.rl_get_code));
        type(forget, R.id.et_code, server.lastSmsCode("13800000001"));
        // The pause lets the navigation guard pass before the next step navigates.
        Thread.sleep(500);
        AppHost.click(forget, R.id.btn_next_step);
        AppHost.waitUntil(forget::isFinishing);
        Intent next = nextScreen();
        assertEquals(SetPasswordActivity.class.getName(), next.getComponent().getClassName());

        SetPasswordActivity set = AppHost.launch(SetPasswordActivity.class, next);
        type(set, R.id.et_password, "abc12345");
        assertEquals("更改密码成功，请重新登录", toastAfter(set, R.id.btn_sure));

        Thread.sleep(500);
        LoginActivity login = openLogin(false);
        // After the reset, the old password is refused and the new one is accepted.
        assertEquals("账号或密码错误", passwordLogin(login, "13800000001", "123456"));
        assertNull(passwordLogin(login, "13800000001", "abc12345"));
        assertTrue(ShareUtils.getIBoolean("isLogin"));
    }

    @Test
    public void phoneFieldTakesALoneSpaceAndAPastedNumber() throws Exception {
        ForgetPasswordActivity forget = AppHost.launch(ForgetPasswordActivity.class);
        EditText phone = forget.findViewById(R.id.et_phone);
        type(forget, R.id.et_phone, " ");
        assertFalse(forget.isFinishing());
        // A lone space is stripped, leaving the field empty.
        assertEquals("", phone.getText().toString());
        type(forget, R.id.et_phone, "13800000001"); // pasted at once
        // Eleven digits are grouped 3-4-4; with the two added spaces the text is 13 characters and
        // the cursor sits at the end.
        assertEquals("138 0000 0001", phone.getText().toString());
        assertEquals(13, phone.getSelectionEnd());
    }

    @Test
    public void accountsThatMustSetAPasswordOrCompleteTheirProfile() throws Exception {
        LoginActivity login = openLogin(false);
        // Account u2 must set an initial password first; afterward the server holds the new
        // password and loginStatus 1.
        passwordLogin(login, "13800000002", "888888");
        Intent next = nextScreen();
        assertEquals(SetInitialPwdActivity.class.getName(), next.getComponent().getClassName());
        SetInitialPwdActivity initial = AppHost.launch(SetInitialPwdActivity.class, next);
        type(initial, R.id.et_password, "pass1234");
        assertEquals("密码设置成功", toastAfter(initial, R.id.btn_sure));
        assertEquals("pass1234", server.find("users", "userId", "u2").get("passWord").getAsString());
        assertEquals(1, server.find("users", "userId", "u2").get("loginStatus").getAsInt());

        Thread.sleep(500);
        login = openLogin(false);
        // Account u3 logs in by code and is sent to complete its profile, which sets whole and the
        // user name on the server.
        AppHost.click(login, R.id.tv_code_login);
        ((CheckBox) login.findViewById(R.id.ck)).setChecked(true);
        type(login, R.id.et_phone, "13800000003");
        toastAfter(login, R.id.rl_get_code);
        type(login, R.id.et_password, server.lastSmsCode("13800000003"));
        Thread.sleep(500);
        AppHost.click(login, R.id.btn_login);
        AppHost.waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        next = nextScreen();
        assertEquals(AddPersonCompleteActivity.class.getName(), next.getComponent().getClassName());
        AddPersonCompleteActivity complete = AppHost.launch(AddPersonCompleteActivity.class, next);
        type(complete, R.id.et_name, "王强");
        type(complete, R.id.et_password, "wang1234");
        assertEquals("完善信息成功", toastAfter(complete, R.id.btn_sure));
        assertTrue(server.find("users", "userId", "u3").get("whole").getAsBoolean());
        assertEquals("王强", server.find("users", "userId", "u3").get("userName").getAsString());
        assertTrue(AppHost.waitUntil(complete::isFinishing)); // the details are read and home opens
    }

    @Test
    public void agreementLinksShowOnTheDialogAndTheReminder() throws Exception {
        LoginActivity login = openLogin(false);
        // The agreement box is left unchecked, so login shows the privacy dialog instead.
        AppHost.click(login, R.id.btn_login); // not agreed yet: the privacy dialog asks
        LoginDialog dialog = (LoginDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog's hint holds four links, while the reminder's title and the login hint hold
        // two each.
        assertLinks((TextView) dialog.findViewById(R.id.tv_hint), 4);
        assertLinks((TextView) AppHost.launch(FirstUseRemindActivity.class).findViewById(R.id.tv_title), 2);
        assertLinks((TextView) login.findViewById(R.id.tv_hint), 2);
    }

    private static void assertLinks(TextView text, int count) throws Exception {
        // Counts every ClickableSpan over the whole text.
        ClickableSpan[] links = ((Spanned) text.getText()).getSpans(0, text.getText().length(), ClickableSpan.class);
        assertEquals(count, links.length);
        assertTrue(text.getText().toString().contains("《隐私政策》"));
        // Links respond to taps only when the view has a movement method.
        assertNotEquals(null, text.getMovementMethod());
        // The last link, 《隐私政策》, opens the web screen on the policy (where the personal
        // package that holds the screen is in the build)
        Thread.sleep(500);
        // The last span is taken to be the privacy policy; the web screen is checked only where
        // its class is on the classpath or a screen was started.
        links[count - 1].onClick(text);
        Intent web = nextScreen();
        if (web != null || LoginTest.class.getClassLoader()
                .getResource("com/valdario/personal/activity/YJWebActivity.class") != null) {
            assertEquals("com.valdario.personal.activity.YJWebActivity", web == null ? null : web.getComponent().getClassName());
            assertEquals("隐私政策", web.getStringExtra("title"));
            assertTrue(web.getStringExtra("url").endsWith("//#/externalLink/plamPolicy"));
        }
    }
}
