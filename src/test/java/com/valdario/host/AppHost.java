package com.valdario.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.valdario.common.utils.ShareUtils;
import com.valdario.stub.StubServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * The host's side of a run, for the start and the tests: starts the server stand-in and points the
 * app's settings at it, opens screens as Android would (following the intents the app starts),
 * lets the main looper and the network threads run, and tells what a screen shows.
 */
public final class AppHost {

    /** OkHttp's and the server's request logs, kept to warnings so that a run prints its screens. */
    private static final Logger OKHTTP_LOG = Logger.getLogger("okhttp3");

    private AppHost() {
    }

    /** Starts the server stand-in and points the app's "baseUrl" and "pushUrl" settings at it. */
    public static StubServer startServer() throws Exception {
        OKHTTP_LOG.setLevel(Level.WARNING);
        StubServer server = new StubServer().start();
        ShareUtils.putString("baseUrl", server.baseUrl());
        ShareUtils.putString("pushUrl", server.pushUrl());
        return server;
    }

    public static <T extends Activity> T launch(Class<T> screen) {
        return launch(screen, new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    public static <T extends Activity> T launch(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        idle(0);
        return controller.get();
    }

    /** Opens the screen that the app asked for last (through ARouter or an intent), or null. */
    @SuppressWarnings("unchecked")
    public static Activity follow() throws ClassNotFoundException {
        Intent intent = null;
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            intent = next;
        }
        if (intent == null) {
            return null;
        }
        Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return launch(screen, intent);
    }

    /** Taps the view and lets the main looper run what the tap posted (ButterKnife takes one tap at a time). */
    public static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        idle(0);
    }

    /** Runs the main looper's due tasks, then moves its clock on by the given time. */
    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idle();
        if (millis > 0) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        }
    }

    /** Lets the main looper and the network threads run until the condition holds (10 s at most). */
    public static boolean waitUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            idle(0);
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }

    /** The texts that the screen shows, one visible view a line, with its id's name. */
    public static String describe(Activity activity) {
        StringBuilder out = new StringBuilder("== " + activity.getClass().getSimpleName() + "\n");
        describe(activity.getWindow().getDecorView(), out);
        return out.toString();
    }

    private static void describe(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            CharSequence shown = text.getText().length() > 0 ? text.getText() : text.getHint();
            if (shown != null && shown.length() > 0) {
                String name = view.getId() > 0 && view.getId() >>> 24 == 0x7f
                        ? view.getResources().getResourceEntryName(view.getId()) : "";
                out.append(view instanceof EditText ? "  [" : "  ").append(shown)
                        .append(view instanceof EditText ? "]" : "").append(name.isEmpty() ? "" : "  (" + name + ")")
                        .append('\n');
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                describe(group.getChildAt(i), out);
            }
        }
    }
}
