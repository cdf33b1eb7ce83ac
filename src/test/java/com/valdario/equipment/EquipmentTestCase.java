package com.valdario.equipment;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.handheld.uhfr.UHFRManager;
import com.luck.picture.lib.tools.DoubleUtils;
import com.valdario.common.utils.ShareUtils;
import com.valdario.host.AppHost;
import com.valdario.host.AppTestCase;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The equipment tests' common steps: u1 (张明, on duty in d1, with the equipment record edit
 * permission) logged in; the records of the server; the handheld's reader key; lists, bottom
 * sheets, toasts and the screens the app opens.
 */
abstract class EquipmentTestCase extends AppTestCase {

    static final Gson GSON = new Gson();


    void login() {
        AppHost.loginAs(server, "u1");
        ShareUtils.putBoolean("mHasEquipRecordEdtPermission", true);
    }

    JsonObject record(String table, String field, String value) {
        return server.find(table, field, value);
    }

    List<JsonObject> records(String table, String field, String value) {
        List<JsonObject> found = new ArrayList<>();
        synchronized (server) {
            for (JsonElement e : server.table(table)) {
                JsonObject o = e.getAsJsonObject();
                if (o.has(field) && !o.get(field).isJsonNull() && o.get(field).getAsString().equals(value)) {
                    found.add(o);
                }
            }
        }
        return found;
    }

    /** The piece of equipment that carries the label, or null. */
    JsonObject itemOfLabel(String label) {
        synchronized (server) {
            for (JsonElement e : server.table("equipItems")) {
                if (e.getAsJsonObject().getAsJsonArray("labels").toString().contains("\"" + label + "\"")) {
                    return e.getAsJsonObject();
                }
            }
        }
        return null;
    }

    private static long lastTap;

    /**
     * Lets more than half a second (wall clock) pass since the last tap and the last navigation:
     * the app takes taps, key presses and navigations closer together as one.
     */
    static void later() {
        long last = Math.max(lastTap, lastNavigation());
        long wait = last + 600 - System.currentTimeMillis();
        if (wait > 0) {
            try {
                Thread.sleep(wait);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        lastTap = System.currentTimeMillis();
    }

    /** When the app's double-tap guard (DoubleUtils) last let a navigation through. */
    private static long lastNavigation() {
        try {
            Field field = DoubleUtils.class.getDeclaredField("lastClickTime");
            field.setAccessible(true);
            return field.getLong(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The fragment of the class the screen shows (the screen's pages, not the image loader's). */
    static <T extends androidx.fragment.app.Fragment> T fragment(androidx.fragment.app.FragmentActivity screen, Class<T> type,
                                                                 int index) {
        int seen = 0;
        for (androidx.fragment.app.Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && seen++ == index) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " " + index);
    }

    /** Puts the tags (EPCs) in the reader's field. */
    static void tagsInField(String... epcs) {
        System.setProperty(UHFRManager.TAGS_PROPERTY, String.join(",", epcs));
    }

    /**
     * Presses the handheld's scan key (key-down, then key-up), as its key service broadcasts it.
     * The reader then runs its rounds on the main looper until the key is pressed again.
     */
    static void pressScanKey() {
        later();
        int[] delivered = {0};
        BroadcastReceiver heard = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                delivered[0]++;
            }
        };
        // registered after the screen's receiver, so it hears each key after the screen did
        RuntimeEnvironment.getApplication().registerReceiver(heard, new IntentFilter("android.rfid.FUN_KEY"),
                Context.RECEIVER_EXPORTED);
        for (boolean down : new boolean[]{true, false}) {
            int before = delivered[0];
            RuntimeEnvironment.getApplication().sendBroadcast(new Intent("android.rfid.FUN_KEY")
                    .putExtra("keyCode", 134).putExtra("keydown", down));
            while (delivered[0] == before) {
                shadowOf(Looper.getMainLooper()).runOneTask();
            }
        }
        RuntimeEnvironment.getApplication().unregisterReceiver(heard);
    }

    /**
     * Runs the main looper task by task (the reader's rounds re-post themselves at once, so the
     * looper is never idle while it reads), at about the pace of the device (a round of the reader
     * takes 50 ms), and lets the network answer, until the condition holds.
     */
    static void stepUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.nanoTime() + 10_000_000_000L;
        while (System.nanoTime() < end) {
            for (int i = 0; i < 4; i++) {
                shadowOf(Looper.getMainLooper()).runOneTask();
            }
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("the app did not get there in time");
    }

    static void await(BooleanSupplier condition) throws InterruptedException {
        if (!AppHost.waitUntil(condition)) {
            throw new AssertionError("the app did not get there in time");
        }
    }

    static RecyclerView list(View root, int id) {
        return root.findViewById(id);
    }

    static int rows(View root, int id) {
        RecyclerView list = list(root, id);
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** Lays the list out so that its rows exist as views. */
    static RecyclerView laidOut(View root, int id) {
        RecyclerView list = list(root, id);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list;
    }

    /** The row view at i of the list. */
    static View row(View root, int id, int i) {
        return laidOut(root, id).findViewHolderForAdapterPosition(i).itemView;
    }

    static void tapRow(View root, int id, int i) {
        later();
        row(root, id, i).performClick();
        AppHost.idle(0);
    }

    /** The texts shown in the rows of a list, one row a line. */
    static String listText(View root, int id) {
        RecyclerView list = laidOut(root, id);
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            collect(list.findViewHolderForAdapterPosition(i).itemView, out);
            out.append('\n');
        }
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append(' ');
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                collect(((android.view.ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    /** Taps the view, a while after the last tap (the app drops a navigation that follows another too soon). */
    static void tap(View root, int id) {
        later();
        root.findViewById(id).performClick();
        AppHost.idle(0);
    }

    static View content(Activity screen) {
        return screen.findViewById(android.R.id.content);
    }

    /** The dialog shown last (a bottom sheet, a confirmation). */
    static View dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog.getWindow().getDecorView();
    }

    static boolean dialogShowing() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing();
    }

    /** Waits for a toast after the action and tells its text. */
    static String toastAfter(Runnable action) throws InterruptedException {
        ShadowToast.reset();
        action.run();
        AppHost.idle(0);
        await(() -> ShadowToast.getLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    /** The screen the app asked for last, or null. */
    static Intent nextScreen() {
        Intent last = null;
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            last = next;
        }
        return last;
    }

    /** Waits until the app asks for a screen, and tells which (the last one asked for). */
    static Intent awaitScreen() throws InterruptedException {
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return nextScreen();
    }

    static String screenOf(Intent intent) {
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /** Hands the result of a screen opened for a result back to the screen that opened it. */
    static void result(Activity screen, int requestCode, int resultCode, Intent data) {
        shadowOf(screen).callOnActivityResult(requestCode, resultCode, data);
        AppHost.idle(0);
    }
}
