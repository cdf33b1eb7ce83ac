package com.valdario.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.exception.NoRouteFoundException;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.utils.DefaultLogger;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.valdario.common.utils.ShareUtils;
import com.valdario.stub.StubServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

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

    /**
     * Starts the server stand-in and points the app's "baseUrl" and "pushUrl" settings at it; gives
     * the host the phone's contacts (PhoneContacts).
     */
    public static StubServer startServer() throws Exception {
        OKHTTP_LOG.setLevel(Level.WARNING);
        StubServer server = new StubServer().start();
        ShareUtils.putString("baseUrl", server.baseUrl());
        ShareUtils.putString("pushUrl", server.pushUrl());
        LOST_ROUTES.clear();
        ARouter.setLogger(new LostRoutes());
        PhoneContacts.install();
        return server;
    }

    /**
     * A logged-in state of a seed user, as the login screen leaves it: the user's record gets a
     * token, the settings what YJUtils.saveLoginInfo and LoginActivity store (the first project the
     * user owns or is a member of, the first department it is on duty in).
     */
    public static void loginAs(StubServer server, String userId) {
        JsonObject user = server.find("users", "userId", userId);
        String token = "token-" + userId;
        user.addProperty("token", token);
        ShareUtils.putBoolean("isLogin", true);
        ShareUtils.putString("token", token);
        ShareUtils.putString("userId", userId);
        ShareUtils.putString("userName", user.get("userName").getAsString());
        ShareUtils.putString("userPhone", user.get("phonenumber").getAsString());
        ShareUtils.putString("userType", user.get("userType").getAsString());
        ShareUtils.putString("isAlarmPermission", user.get("isAlarmPermission").getAsString());
        ShareUtils.putInt("isBinding", user.get("coordinateStatus").getAsInt());
        ShareUtils.putString("password", user.get("passWord").getAsString());
        ShareUtils.putString("user_name", user.has("username") ? user.get("username").getAsString()
                : user.get("userName").getAsString());
        synchronized (server) {
            for (JsonElement e : server.table("projects")) {
                JsonObject project = e.getAsJsonObject();
                if (project.get("ownerId").getAsString().equals(userId) || project.getAsJsonArray("memberIds").toString()
                        .contains("\"" + userId + "\"")) {
                    ShareUtils.putString("projectId", project.get("id").getAsString());
                    ShareUtils.putString("projectName", project.get("name").getAsString());
                    break;
                }
            }
            for (JsonElement e : server.table("departments")) {
                JsonObject department = e.getAsJsonObject();
                if (department.getAsJsonArray("dutyUserIds").toString().contains("\"" + userId + "\"")) {
                    ShareUtils.putString("departmentId", department.get("id").getAsString());
                    ShareUtils.putString("departmentName", department.get("departmentName").getAsString());
                    break;
                }
            }
        }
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

    /**
     * What the object (a screen, a fragment) holds in the named field, declared by its class or a
     * superclass: e.g. the list or the code that an answer of the server fills.
     */
    public static Object field(Object owner, String name) {
        for (Class<?> type = owner.getClass(); type != null; type = type.getSuperclass()) {
            try {
                Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                return field.get(owner);
            } catch (NoSuchFieldException e) {
                // declared further up
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new AssertionError("no field " + name + " in " + owner.getClass().getName());
    }

    /** How many items the object holds in the named list field (see field), e.g. the rows an answer filled. */
    public static int size(Object owner, String name) {
        return ((Collection<?>) field(owner, name)).size();
    }

    /** The ARouter paths the app asked for that no screen of the build answers, oldest first. */
    private static final List<String> LOST_ROUTES = new CopyOnWriteArrayList<>();

    /** ARouter's logger, keeping the paths it reports unrouted (the screen's package is not in the build). */
    private static class LostRoutes extends DefaultLogger {
        private static final Pattern LOST = Pattern.compile("There is no route match the path \\[([^\\]]*)\\]");

        @Override
        public void warning(String tag, String message) {
            Matcher m = LOST.matcher(message == null ? "" : message);
            if (m.find()) {
                LOST_ROUTES.add(m.group(1));
            }
            super.warning(tag, message);
        }
    }

    /**
     * Whether the app's last navigation was to the ARouter path: the screen the path routes to was
     * started last, or, where the path routes to no screen of this build (its package is not in),
     * the path was the last one asked for. Takes the started screens.
     */
    public static boolean navigatedTo(String path) {
        // the started screens come newest first
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        Postcard card = ARouter.getInstance().build(path);
        try {
            LogisticsCenter.completion(card);
        } catch (NoRouteFoundException e) {
            return !LOST_ROUTES.isEmpty() && LOST_ROUTES.get(LOST_ROUTES.size() - 1).equals(path);
        }
        return started != null && started.getComponent().getClassName().equals(card.getDestination().getName());
    }

    /**
     * Lets the main looper (its clock keeping pace with the real one) and the network threads run
     * until the app has sent no request to the server for half a second (10 s at most), e.g. while
     * a screen loads its data.
     */
    public static void settle(StubServer server) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        int requests = -1;
        long quietSince = 0;
        while (System.currentTimeMillis() < end) {
            idle(20);
            if (server.requestCount() != requests) {
                requests = server.requestCount();
                quietSince = System.currentTimeMillis();
            } else if (System.currentTimeMillis() - quietSince > 500) {
                idle(0);
                return;
            }
            Thread.sleep(20);
        }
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
