package com.valdario;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.valdario.host.AppHost;
import com.valdario.login.SplashActivity;
import com.valdario.stub.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The start (README): starts the server stand-in on 127.0.0.1, points the app's settings at it,
 * launches SplashActivity under Robolectric as Android would (YJApp first) and follows the app from
 * there, printing what each screen shows. It logs in as -Dstart.phone / -Dstart.password (by
 * default the seed's administrator) and then shows each tab of home.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        StubServer server = AppHost.startServer();
        System.out.println("server stand-in at " + server.baseUrl());
        Activity screen = AppHost.launch(SplashActivity.class);
        print(screen);
        AppHost.idle(600);
        screen = AppHost.follow();
        print(screen);

        AppHost.idle(1100); // the login screen opens the first-use reminder after a second
        Activity remind = AppHost.follow();
        if (remind != null) {
            print(remind);
            remind.findViewById(com.valdario.login.R.id.agree).performClick();
            AppHost.idle(0);
        }

        Activity login = screen;
        ((EditText) login.findViewById(com.valdario.login.R.id.et_phone)).setText(System.getProperty("start.phone", "13800000001"));
        ((EditText) login.findViewById(com.valdario.login.R.id.et_password)).setText(System.getProperty("start.password", "123456"));
        ((CheckBox) login.findViewById(com.valdario.login.R.id.ck)).setChecked(true);
        print(login);
        AppHost.idle(1000);
        login.findViewById(com.valdario.login.R.id.btn_login).performClick();
        AppHost.waitUntil(() -> login.isFinishing() || ShadowToast.getLatestToast() != null
                || shadowOf(login.getApplication()).peekNextStartedActivity() != null);
        if (ShadowToast.getLatestToast() != null) {
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        }
        Activity next = AppHost.follow();
        if (next != null) {
            AppHost.settle(server);
            print(next);
            printTabs(next, server);
        }
        server.stop();
    }

    /** Home (after login): shows each tab of its bottom navigation in turn and prints it. */
    private static void printTabs(Activity home, StubServer server) throws InterruptedException {
        BottomNavigationView tabs = find(home.getWindow().getDecorView(), BottomNavigationView.class);
        for (int i = 0; tabs != null && i < tabs.getMenu().size(); i++) {
            MenuItem tab = tabs.getMenu().getItem(i);
            tabs.setSelectedItemId(tab.getItemId());
            AppHost.settle(server);
            System.out.println("-- tab " + tab.getTitle());
            print(home);
        }
    }

    private static <V extends View> V find(View view, Class<V> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            V found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static void print(Activity screen) {
        System.out.println(screen == null ? "(no screen)" : AppHost.describe(screen));
    }
}
