package com.valdario.person;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.valdario.common.bean.OrgListBean;
import com.valdario.host.AppHost;
import com.valdario.stub.StubServer;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** What the person tests read off and do to the screens. */
final class Screens {

    private Screens() {
    }

    /** The texts of each row of a list, a row's texts joined by "|". */
    static List<String> rows(RecyclerView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(texts(list.getChildAt(i)));
        }
        return rows;
    }

    /** The first text of each row. */
    static List<String> firstTexts(RecyclerView list) {
        List<String> first = new ArrayList<>();
        for (String row : rows(list)) {
            first.add(row.split("\\|")[0]);
        }
        return first;
    }

    /** The visible texts under a view, joined by "|". */
    static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(out.length() > 0 ? "|" : "").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** Waits until the list shows the rows whose first texts are these. */
    static void waitForRows(RecyclerView list, String... firstTexts) throws InterruptedException {
        AppHost.waitUntil(() -> firstTexts(list).equals(java.util.Arrays.asList(firstTexts)));
    }

    /** Taps the row of the list whose texts contain the text. */
    static void tapRow(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                list.getChildAt(i).performClick();
                AppHost.idle(0);
                return;
            }
        }
        throw new AssertionError("no row " + text + " in " + rows(list));
    }

    /** Taps the view of the given id inside the row of the list whose texts contain the text. */
    static void tapInRow(RecyclerView list, String text, int id) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                list.getChildAt(i).findViewById(id).performClick();
                AppHost.idle(0);
                return;
            }
        }
        throw new AssertionError("no row " + text + " in " + rows(list));
    }

    /** Taps a view and waits for the toast it brings. */
    static String toastAfter(Runnable tap) throws InterruptedException {
        ShadowToast.reset();
        tap.run();
        AppHost.idle(0);
        AppHost.waitUntil(() -> ShadowToast.getLatestToast() != null);
        return ShadowToast.getLatestToast() == null ? null : ShadowToast.getTextOfLatestToast();
    }

    static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
        AppHost.idle(0);
    }

    static String text(Activity screen, int id) {
        return text(screen.findViewById(id));
    }

    static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /** The dialog shown last (bottom sheets and the RxDialogs). */
    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    static void tapInDialog(int id) {
        dialog().findViewById(id).performClick();
        AppHost.idle(0);
    }

    /** The screen the app started last (for a result or not), not yet opened. */
    static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
    }

    static boolean startedScreen(Class<? extends Activity> screen) {
        Intent next = started();
        return next != null && next.getComponent().getClassName().equals(screen.getName());
    }

    /** Waits until the app has started the screen, then opens it with the intent the app built. */
    static <T extends Activity> T open(Class<T> screen) throws InterruptedException {
        AppHost.waitUntil(() -> startedScreen(screen));
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null || !intent.getComponent().getClassName().equals(screen.getName())) {
            throw new AssertionError("not started: " + screen.getSimpleName() + " (" + intent + ")");
        }
        return AppHost.launch(screen, intent);
    }

    /** Hands a picker's result to the screen that started it for a result. */
    static void deliver(Activity caller, Intent request, Intent result) {
        shadowOf(caller).receiveResult(request, Activity.RESULT_OK, result);
        AppHost.idle(0);
    }

    static String clipboard() {
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        return clipboard.hasPrimaryClip() ? clipboard.getPrimaryClip().getItemAt(0).getText().toString() : null;
    }

    static OrgListBean org(String id, String label) {
        OrgListBean org = new OrgListBean();
        org.setId(id);
        org.setLabel(label);
        org.setIsOperation(1);
        return org;
    }

    static boolean has(JsonElement array, String value) {
        for (JsonElement e : array.getAsJsonArray()) {
            if (e.getAsString().equals(value)) {
                return true;
            }
        }
        return false;
    }

    static JsonObject project(StubServer server) {
        return server.find("projects", "id", "p1");
    }
}
