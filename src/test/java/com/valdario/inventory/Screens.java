package com.valdario.inventory;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valdario.host.AppHost;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.Serializable;

/** What the inventory tests read off and do to the screens. */
final class Screens {

    private Screens() {
    }

    /** Opens the screen with the extras given as name, value pairs. */
    static <T extends Activity> T open(Class<T> screen, Object... extras) {
        Bundle bundle = new Bundle();
        for (int i = 0; i < extras.length; i += 2) {
            String name = (String) extras[i];
            Object value = extras[i + 1];
            if (value instanceof String) {
                bundle.putString(name, (String) value);
            } else if (value instanceof Integer) {
                bundle.putInt(name, (Integer) value);
            } else if (value instanceof Long) {
                bundle.putLong(name, (Long) value);
            } else {
                bundle.putSerializable(name, (Serializable) value);
            }
        }
        return AppHost.launch(screen, new Intent(RuntimeEnvironment.getApplication(), screen).putExtras(bundle));
    }

    /** Opens the screen the app navigated to last; it must be of that class. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T next(Class<T> screen) throws Exception {
        Activity next = AppHost.follow();
        if (next == null || next.getClass() != screen) {
            throw new AssertionError("expected " + screen.getSimpleName() + ", opened " + next);
        }
        return (T) next;
    }

    /** Waits until the screen shows the text; false if it never does. */
    static boolean shows(Activity screen, String text) throws InterruptedException {
        return AppHost.waitUntil(() -> AppHost.describe(screen).contains(text));
    }

    /** Waits until the view (a dialog's, a list row's) shows the text. */
    static boolean shows(View view, String text) throws InterruptedException {
        return AppHost.waitUntil(() -> texts(view).contains(text));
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

    /** The row of the list whose texts contain the text, scrolled into view if need be. */
    static View row(RecyclerView list, String text) {
        for (int position = 0; position <= list.getAdapter().getItemCount(); position++) {
            for (int i = 0; i < list.getChildCount(); i++) {
                if (texts(list.getChildAt(i)).contains(text)) {
                    return list.getChildAt(i);
                }
            }
            if (position < list.getAdapter().getItemCount()) {
                list.scrollToPosition(position);
                AppHost.idle(0);
            }
        }
        throw new AssertionError("no row with " + text + " in " + rows(list));
    }

    static String rows(RecyclerView list) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            out.append('[').append(texts(list.getChildAt(i))).append(']');
        }
        return out.toString();
    }

    /** Taps the view and lets the main looper run what the tap posted. */
    static void tap(View view) {
        view.performClick();
        AppHost.idle(0);
    }

    /** Taps the view with that id inside the row of the list that shows the text. */
    static void tapIn(RecyclerView list, String text, int id) {
        tap(row(list, text).findViewById(id));
    }

    /** Lets the double-tap guard (500 ms, wall clock) pass, so that the next navigation is taken. */
    static void settle() throws InterruptedException {
        Thread.sleep(550);
    }

    /** The dialog shown last. */
    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Waits until the dialog shown last shows the text. */
    static boolean dialogShows(String text) throws InterruptedException {
        return AppHost.waitUntil(() -> dialog() != null && dialog().isShowing()
                && texts(dialog().getWindow().getDecorView()).contains(text));
    }

    /** Taps the view with the id in the dialog shown last. */
    static void tapInDialog(int id) {
        tap(dialog().findViewById(id));
    }
}
