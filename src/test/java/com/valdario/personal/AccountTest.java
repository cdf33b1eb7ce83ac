/*
 * Runs the personal-account flows end to end against the stub server: changing the password,
 * changing the phone number and closing the account. Each flow moves screen to screen by launching
 * the intent the previous screen started, taken through PersonalTest.nextScreen, and checks the
 * toasts shown and the isLogin flag kept in ShareUtils. Each test except the owner case ends with
 * passwordLogin, which opens a fresh login screen and returns the error toast, or null when the
 * screen finished, showing whether the server really took the change.
 */
package com.valdario.personal;

import static com.valdario.personal.PersonalTest.nextScreen;
import static com.valdario.personal.PersonalTest.screenOf;
import static com.valdario.personal.PersonalTest.tap;
import static com.valdario.personal.PersonalTest.text;
import static com.valdario.personal.PersonalTest.toastAfter;
import static com.valdario.personal.PersonalTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.valdario.common.utils.ShareUtils;
import com.valdario.host.AppHost;
import com.valdario.host.AppTestCase;
import com.valdario.login.LoginActivity;
import com.valdario.personal.activity.AccountActivity;
import com.valdario.personal.activity.AccountAndSecurityActivity;
import com.valdario.personal.activity.AccountNoticeActivity;
import com.valdario.personal.activity.AccountVerifyActivity;
import com.valdario.personal.activity.BindPhoneActivity;
import com.valdario.personal.activity.ChangePhoneNumOneActivity;
import com.valdario.personal.activity.ChangePhoneNumSuccessActivity;
import com.valdario.personal.activity.ChangePhoneNumTwoActivity;
import com.valdario.personal.activity.SetPasswordActivity;
import com.valdario.personal.activity.VerificationActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class AccountTest extends AppTestCase {

    /** Logs in by password on the login screen; the toast it shows, or null when it moved on. */
    private static String passwordLogin(String phone, String password) throws Exception {
        ShareUtils.putBoolean("isFirstUse", false);
        LoginActivity login = AppHost.launch(LoginActivity.class);
        type(login, R.id.et_phone, phone);
        type(login, R.id.et_password, password);
        ((CheckBox) login.findViewById(R.id.ck)).setChecked(true);
        // The toast shadow is reset first, so a toast left from an earlier step is not taken as
        // this login's answer.
        ShadowToast.reset();
        tap(login, R.id.btn_login);
        // A failed login shows a toast and a successful one finishes the screen; whichever comes
        // first ends the wait, and a null return means success.
        AppHost.waitUntil(() -> ShadowToast.getLatestToast() != null || login.isFinishing());
        return ShadowToast.getLatestToast() == null ? null : ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void passwordChangeBySmsCodeThenLoginWithTheNewOne() throws Exception {
        AppHost.loginAs(server, "u1");
        AccountAndSecurityActivity security = AppHost.launch(AccountAndSecurityActivity.class);
        tap(security, R.id.rl_update_pwd);
        VerificationActivity verify = AppHost.launch(VerificationActivity.class, nextScreen());
        // u1's phone 13800000001 is masked as 138****0001, the middle four digits starred.
        assertEquals("138****0001", text(verify, R.id.phone));
        assertEquals("验证码发送成功", toastAfter(verify, R.id.get_code));
        String code = server.lastSmsCode("13800000001");
        // A code sure to be wrong: 111111 when the real code is 000000, otherwise 000000.
        type(verify, R.id.code, "000000".equals(code) ? "111111" : "000000");
        assertEquals("验证码错误", toastAfter(verify, R.id.next_step));
        type(verify, R.id.code, code);
        tap(verify, R.id.next_step);
        // The right code finishes the verify screen after it starts SetPasswordActivity, which
        // nextScreen takes next.
        AppHost.waitUntil(verify::isFinishing);

        SetPasswordActivity set = AppHost.launch(SetPasswordActivity.class, nextScreen());
        // short1 is refused with the format toast and newpass123 is accepted.
        type(set, R.id.password, "short1");
        assertEquals("请检查密码格式", toastAfter(set, R.id.finish));
        type(set, R.id.password, "newpass123");
        assertEquals("更改密码成功，请重新登录", toastAfter(set, R.id.finish));
        // A successful change logs out: LoginActivity is started and isLogin cleared.
        assertEquals(LoginActivity.class.getName(), screenOf(nextScreen()));
        assertFalse(ShareUtils.getIBoolean("isLogin"));

        // The old password 123456 now fails while the new one logs in, so the server stored the
        // change.
        assertEquals("账号或密码错误", passwordLogin("13800000001", "123456"));
        assertNull(passwordLogin("13800000001", "newpass123"));
        assertTrue(ShareUtils.getIBoolean("isLogin"));
    }

    @Test
    public void phoneChangeAfterThePasswordAndANewNumbersCodeThenLoginWithIt() throws Exception {
        AppHost.loginAs(server, "u1");
        BindPhoneActivity bound = AppHost.launch(BindPhoneActivity.class);
        assertEquals("已绑定手机号：13800000001", text(bound, R.id.tv_phone));
        tap(bound, R.id.tv_change);
        ChangePhoneNumOneActivity one = AppHost.launch(ChangePhoneNumOneActivity.class, nextScreen());
        // Next stays disabled until a password is typed.
        assertFalse(one.findViewById(R.id.btn_next).isEnabled());
        type(one, R.id.et_password, "654321");
        // The wrong password 654321 gives the failure toast and no next screen.
        assertEquals("密码验证失败！", toastAfter(one, R.id.btn_next));
        type(one, R.id.et_password, "123456");
        tap(one, R.id.btn_next);
        // Waiting on a peeked intent leaves it in place for nextScreen to take.
        AppHost.waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);

        ChangePhoneNumTwoActivity two = AppHost.launch(ChangePhoneNumTwoActivity.class, nextScreen());
        type(two, R.id.et_phone, "13800000002");
        assertEquals("验证码发送成功", toastAfter(two, R.id.tv_code));
        type(two, R.id.ed_code, server.lastSmsCode("13800000002"));
        // 13800000002 is the number u2 uses in the closing test, already registered, so the server
        // refuses it even with a valid code.
        assertEquals("该手机号已被注册", toastAfter(two, R.id.btn_sure));

        // A fresh step-two screen is launched without an intent to start again with an empty form.
        two = AppHost.launch(ChangePhoneNumTwoActivity.class);
        type(two, R.id.et_phone, "13900000009");
        // Typing a full number enables the code button.
        assertTrue(two.findViewById(R.id.tv_code).isEnabled());
        assertEquals("验证码发送成功", toastAfter(two, R.id.tv_code));
        type(two, R.id.ed_code, server.lastSmsCode("13900000009"));
        assertEquals("更改成功！", toastAfter(two, R.id.btn_sure));
        assertEquals(ChangePhoneNumSuccessActivity.class.getName(), screenOf(nextScreen()));
        // The server stores the new number under the same userId.
        assertEquals("13900000009", server.find("users", "userId", "u1").get("phonenumber").getAsString());
        assertFalse(ShareUtils.getIBoolean("isLogin"));

        // The old number no longer finds an account, while the new one logs in as the same user
        // u1.
        assertEquals("账号不存在", passwordLogin("13800000001", "123456"));
        assertNull(passwordLogin("13900000009", "123456"));
        assertEquals("u1", ShareUtils.getString("userId"));
    }

    @Test
    public void accountClosedAfterItsSmsCodeCannotLogIn() throws Exception {
        AppHost.loginAs(server, "u2");
        AccountActivity account = AppHost.launch(AccountActivity.class);
        TextView hint = account.findViewById(R.id.tv_hint);
        // The hint text is Spanned; clicking its first clickable span opens the account notice
        // screen.
        ClickableSpan[] notice = ((Spanned) hint.getText()).getSpans(0, hint.getText().length(), ClickableSpan.class);
        notice[0].onClick(hint);
        assertEquals(AccountNoticeActivity.class.getName(), screenOf(nextScreen()));

        // The close button raises a confirmation dialog whose confirm starts the verify screen.
        tap(account, R.id.btn_account);
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.tv_sure).performClick();
        AppHost.waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        AccountVerifyActivity verify = AppHost.launch(AccountVerifyActivity.class, nextScreen());
        // Confirm stays disabled until a code is typed.
        assertFalse(verify.findViewById(R.id.tv_sure).isEnabled());
        assertEquals("验证码发送成功", toastAfter(verify, R.id.rl_get_code));
        assertEquals(View.VISIBLE, verify.findViewById(R.id.tv_phone_num).getVisibility());
        type(verify, R.id.et_code, server.lastSmsCode("13800000002"));
        assertTrue(verify.findViewById(R.id.tv_sure).isEnabled());
        tap(verify, R.id.tv_sure);
        // Waits for a second dialog, different from the first confirmation, and confirms it.
        AppHost.waitUntil(() -> ShadowDialog.getLatestDialog() != confirm);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        AppHost.idle(0);
        assertEquals(LoginActivity.class.getName(), screenOf(nextScreen()));
        assertFalse(ShareUtils.getIBoolean("isLogin"));
        // The server deleted u2's row, so find returns null and a later login reports no account.
        assertNull(server.find("users", "userId", "u2"));

        assertEquals("账号不存在", passwordLogin("13800000002", "888888"));
    }

    @Test
    public void aProjectOwnerCannotCloseTheAccount() throws Exception {
        AppHost.loginAs(server, "u1");
        AccountActivity account = AppHost.launch(AccountActivity.class);
        tap(account, R.id.btn_account);
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.tv_sure).performClick();
        // As project owner, u1 gets an AccountDialog instead of the verify screen; no screen is
        // started and the user row stays on the server.
        AppHost.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AccountDialog);
        assertTrue(ShadowDialog.getLatestDialog() instanceof AccountDialog);
        assertNull(nextScreen());
        assertTrue(server.find("users", "userId", "u1") != null);
    }
}
