package com.valdario.vehicle;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.valdario.host.AppHost;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** What the vehicle tests read from screens and do on them. */
final class Screens {

    private Screens() {
    }

    /** The texts a view shows, its visible text views joined by "|". */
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

    /** The rows a list holds (all of them, laid out one by one in a tall frame), as their texts. */
    static List<String> rows(RecyclerView list) {
        layOut(list);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(texts(list.getChildAt(i)));
        }
        return rows;
    }

    /** The row of the list whose texts contain the text. */
    static View row(RecyclerView list, String text) {
        layOut(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row with " + text + " in " + rows(list));
    }

    /** Taps a view of the row whose texts contain the text (the row itself when id is 0). */
    static void tapRow(RecyclerView list, String text, int id) {
        View row = row(list, text);
        (id == 0 ? row : row.findViewById(id)).performClick();
        AppHost.idle(0);
    }

    /** Lays the view out at the screen's width and a tall height, so that a list binds every row. */
    static void layOut(View view) {
        int width = view.getResources().getDisplayMetrics().widthPixels;
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, width, Math.max(view.getMeasuredHeight(), 1));
    }

    /** The content of the dialog shown last (bottom sheets, pickers). */
    static View dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null || !dialog.isShowing() ? null : dialog.getWindow().getDecorView();
    }

    /** The first view with the text under the root. */
    static View withText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Waits for the next toast and tells its text (null when none comes). */
    static String toast() throws InterruptedException {
        AppHost.waitUntil(() -> ShadowToast.getLatestToast() != null);
        return ShadowToast.getLatestToast() == null ? null : ShadowToast.getTextOfLatestToast();
    }

    /** The screen the app asked for last, or null. */
    static Intent started() {
        Intent intent = null;
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            intent = next;
        }
        return intent;
    }

    /** The screen an activity asked for last with startActivityForResult. */
    static Intent startedForResult(Activity activity) {
        Intent intent = null;
        for (Object next; (next = shadowOf(activity).getNextStartedActivityForResult()) != null; ) {
            intent = ((org.robolectric.shadows.ShadowActivity.IntentForResult) next).intent;
        }
        return intent;
    }

    /** A screen that stands in for one of another package that is not in this build. */
    public static class OtherPackageScreen extends Activity {
    }

    /**
     * Routes an ARouter path of a package not in this build to OtherPackageScreen, so that the
     * intent the app sends there can be read. A path whose screen is in the build keeps its route.
     */
    static void standIn(String path, String screen) throws Exception {
        try {
            Class.forName(screen);
            return;
        } catch (ClassNotFoundException absent) {
            // the package is not in this build
        }
        Field routes = Class.forName("com.alibaba.android.arouter.core.Warehouse").getDeclaredField("routes");
        routes.setAccessible(true);
        @SuppressWarnings("unchecked")
        Map<String, RouteMeta> table = (Map<String, RouteMeta>) routes.get(null);
        table.put(path, RouteMeta.build(RouteType.ACTIVITY, OtherPackageScreen.class, path,
                path.split("/")[1], null, -1, Integer.MIN_VALUE));
    }
}
