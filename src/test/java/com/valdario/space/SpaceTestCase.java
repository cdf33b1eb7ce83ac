package com.valdario.space;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.luck.picture.lib.tools.DoubleUtils;
import com.valdario.common.utils.ShareUtils;
import com.valdario.host.AppHost;
import com.valdario.host.AppTestCase;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The space tests' common steps: u1 (张明, on duty in d1 and d2, duty person of sp1) logged in with
 * the space permissions; the records of the server; the lists, dialogs, toasts and screens the
 * app opens.
 */
abstract class SpaceTestCase extends AppTestCase {

    static final Gson GSON = new Gson();

    void login() {
        AppHost.loginAs(server, "u1");
        for (String flag : new String[]{"mHasSpaceRecordEdtPermission", "mHasSpaceEquipmentEdtPermission",
                "mHasEquipRecordPermission", "mHasSpaceRecordPermission", "mHasSpaceEquipmentPermission"}) {
            ShareUtils.putBoolean(flag, true);
        }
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

    /** A bean as the server sends it (the app's own list or detail request would give the same). */
    <T> T bean(JsonObject json, Class<T> type) {
        synchronized (server) {
            return GSON.fromJson(json, type);
        }
    }

    static void await(BooleanSupplier condition) throws InterruptedException {
        if (!AppHost.waitUntil(condition)) {
            throw new AssertionError("the app did not get there in time");
        }
    }

    /** Waits until the screen holds rows in the list field that an answer of its opening fills (a tap then shows them). */
    static void loaded(Object screen, String field) throws InterruptedException {
        await(() -> AppHost.size(screen, field) > 0);
    }

    static RecyclerView list(View root, int id) {
        return root.findViewById(id);
    }

    static int rows(View root, int id) {
        RecyclerView list = list(root, id);
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** Lays a list out, every row of it (a screen shows only the rows that fit). */
    static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list;
    }

    static View row(RecyclerView list, int i) {
        return laidOut(list).findViewHolderForAdapterPosition(i).itemView;
    }

    /** Taps row i of a list. */
    static void tapRow(RecyclerView list, int i) {
        userPause();
        row(list, i).performClick();
        AppHost.idle(0);
    }

    /** Taps the row of a list whose view textId shows the text. */
    static void tapRowWithText(RecyclerView list, int textId, String text) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            if (((TextView) row(list, i).findViewById(textId)).getText().toString().equals(text)) {
                tapRow(list, i);
                return;
            }
        }
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            shown.append(((TextView) row(list, i).findViewById(textId)).getText()).append(' ');
        }
        throw new AssertionError("no row " + text + " in " + shown);
    }

    /**
     * A user's taps come more than the double-tap guard's half second apart: the guard's last tap
     * is forgotten (as AppTestCase does for a test's first tap) instead of waiting.
     */
    static void userPause() {
        try {
            java.lang.reflect.Field last = DoubleUtils.class.getDeclaredField("lastClickTime");
            last.setAccessible(true);
            last.set(null, 0L);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    static void tap(View root, int id) {
        userPause();
        root.findViewById(id).performClick();
        AppHost.idle(0);
    }

    static View dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog.getWindow().getDecorView();
    }

    /** Waits for a toast after the action and tells its text. */
    static String toastAfter(Runnable action) throws InterruptedException {
        ShadowToast.reset();
        action.run();
        AppHost.idle(0);
        await(() -> ShadowToast.getLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    static Intent nextScreen() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static Intent nextScreen(Activity from) {
        return shadowOf(from).getNextStartedActivity();
    }

    static String screenOf(Intent intent) {
        return intent == null ? null : intent.getComponent().getClassName();
    }
}
