/*
 * Checks the maintenance-order screens against the stub server. It covers the list filtered by
 * state, an order's details and data pages, rating a finished order with stars, text and a photo,
 * and the progress notices. order builds the bean that the list would pass on from the server's
 * log row. The rating test fills in the system property that the picture picker reads, and the
 * @After method clears it again.
 */
package com.valdario.inventory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.RatingBar;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.luck.picture.lib.PictureSelectorActivity;
import com.valdario.common.bean.MaintenanceRecordBean;
import com.valdario.host.AppHost;
import com.valdario.host.AppTestCase;
import com.valdario.inventory.activity.maintenance.MaintenanceDataActivity;
import com.valdario.inventory.activity.maintenance.MaintenanceDetailActivity;
import com.valdario.inventory.activity.maintenance.MaintenanceMsgActivity;
import com.valdario.inventory.activity.maintenance.MaintenanceRecordActivity;
import com.valdario.inventory.activity.maintenance.MaintenanceValuateActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/**
 * A 2000dp tall screen, so a RecyclerView lays out more of its rows as child views, which the row
 * lookups need.
 */
@Config(qualifiers = "w400dp-h2000dp")
public class MaintenanceTest extends AppTestCase {

    /**
     * Runs after each test, so the photo path set by the rating test does not carry over into the
     * next one.
     */
    @After
    public void forgetPictures() {
        System.clearProperty(PictureSelectorActivity.PICTURES_PROPERTY);
    }

    /** The order as the list hands it on (its project id is no number, so it stays out). */
    private MaintenanceRecordBean order(String id) {
        synchronized (server) {
            // A deep copy is taken under the lock, so removing the field leaves the server's row
            // untouched.
            JsonObject log = server.find("maintenanceLogs", "id", id).deepCopy();
            log.remove("projectId");
            return new Gson().fromJson(log, MaintenanceRecordBean.class);
        }
    }

    /**
     * Waits until the app has queued an activity start. It asserts nothing itself, leaving the
     * check to the Screens.next call that follows.
     */
    private static void waitForNext() throws InterruptedException {
        AppHost.waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
    }

    @Test
    public void ordersAreListedByStateAndOpenTheirServices() throws Exception {
        AppHost.loginAs(server, "u1");
        MaintenanceRecordActivity records = AppHost.launch(MaintenanceRecordActivity.class);
        RecyclerView list = records.findViewById(R.id.rv);
        // All four seeded orders before any filter is applied.
        assertTrue(AppHost.waitUntil(() -> list.getAdapter().getItemCount() == 4));
        // only the finished ones; the one not yet rated offers the rating
        Screens.tap(records.findViewById(R.id.tv_statue));
        // The state choices open in a popup window, so they are taken from the latest popup rather
        // than from the activity's views.
        RecyclerView choices = (RecyclerView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.id_recycler);
        Screens.tap(Screens.row(choices, "已完成"));
        assertTrue(AppHost.waitUntil(() -> list.getAdapter().getItemCount() == 2));
        // Of the two finished orders, only WB20240501001, not yet rated, offers the rating action.
        assertTrue(Screens.texts(Screens.row(list, "WB20240501001")).contains("评价"));
        assertFalse(Screens.texts(Screens.row(list, "WB20240315004")).contains("评价"));

        Screens.settle();
        Screens.tapIn(list, "WB20240501001", R.id.tv_look);
        MaintenanceDetailActivity detail = Screens.next(MaintenanceDetailActivity.class);
        assertTrue(Screens.shows(detail, "本次维保服务已完成"));
        Screens.settle();
        Screens.tap(detail.findViewById(R.id.tv_look));
        MaintenanceDataActivity data = Screens.next(MaintenanceDataActivity.class);
        assertTrue(Screens.shows(data, "其他设备"));
        ((androidx.viewpager.widget.ViewPager) data.findViewById(R.id.mVp)).setCurrentItem(1);
        assertTrue(Screens.shows(data, "共计：2种装备，5个标签终端"));
        assertTrue(Screens.shows(data, "对讲机"));
    }

    @Test
    public void aFinishedOrderIsRatedWithStarsTextAndPhotosAndTheRatingShowsBack() throws Exception {
        AppHost.loginAs(server, "u1");
        // The order is passed as the bean that the list would pass on.
        MaintenanceValuateActivity rate = Screens.open(MaintenanceValuateActivity.class, "data", order("5001"));
        // The toast record is reset, so the one read next can only come from this tap.
        ShadowToast.reset();
        Screens.tap(rate.findViewById(R.id.btn_commit));
        assertEquals("请做出评价！", ShadowToast.getTextOfLatestToast());

        ((RatingBar) rate.findViewById(R.id.rating_bar)).setRating(4);
        ((EditText) rate.findViewById(R.id.et_content)).setText("上门及时，更换了两个标签");
        // A real temporary file gives the picker a path to return. The property hands that path to
        // PictureSelectorActivity.
        File photo = File.createTempFile("label", ".jpg");
        Files.write(photo.toPath(), "photo".getBytes());
        photo.deleteOnExit();
        System.setProperty(PictureSelectorActivity.PICTURES_PROPERTY, photo.getPath());
        RecyclerView photos = rate.findViewById(R.id.rv);
        // The last cell of the photo grid is the one tapped to pick a photo.
        Screens.tap(photos.getChildAt(photos.getChildCount() - 1));
        Intent pick = shadowOf(rate).getNextStartedActivityForResult().intent;
        // The picker is started by hand from the captured intent, and its result is fed back to
        // the rating screen, as the system would.
        ActivityController<PictureSelectorActivity> picker = Robolectric.buildActivity(PictureSelectorActivity.class, pick).setup();
        shadowOf(rate).receiveResult(pick, shadowOf(picker.get()).getResultCode(), shadowOf(picker.get()).getResultIntent());
        AppHost.idle(0);
        // With one photo back, the grid holds 2 items.
        assertEquals(2, photos.getAdapter().getItemCount());

        Screens.tap(rate.findViewById(R.id.btn_commit));
        assertTrue(AppHost.waitUntil(rate::isFinishing));
        JsonObject rating = server.find("maintenanceEvaluations", "maintenanceLogId", "5001");
        // A four-star rating is stored as 0 in satisfactionStates, and the details screen later
        // shows it as 非常满意.
        assertEquals(0, rating.get("satisfactionStates").getAsInt());
        // The photo is uploaded, and the evaluation stores the server's file path, not the local
        // one.
        assertTrue(rating.get("feedbackImg").getAsString().contains("/files/"));

        MaintenanceDetailActivity detail = Screens.open(MaintenanceDetailActivity.class, "data", order("5001"));
        assertTrue(Screens.shows(detail, "非常满意"));
        assertTrue(Screens.shows(detail, "上门及时，更换了两个标签"));

        // once only
        MaintenanceValuateActivity again = Screens.open(MaintenanceValuateActivity.class, "data", order("5001"));
        ((RatingBar) again.findViewById(R.id.rating_bar)).setRating(1);
        ShadowToast.reset();
        Screens.tap(again.findViewById(R.id.btn_commit));
        // The refusal comes back in a response after the tap, so the toast is awaited before it is
        // read.
        assertTrue(AppHost.waitUntil(() -> ShadowToast.getLatestToast() != null));
        assertEquals("该维保服务已评价", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theProgressNoticesAreReadAndLeadToTheRating() throws Exception {
        AppHost.loginAs(server, "u1");
        MaintenanceMsgActivity notices = AppHost.launch(MaintenanceMsgActivity.class);
        RecyclerView list = notices.findViewById(R.id.mRv);
        // the unread notice, the line, the read one
        assertTrue(AppHost.waitUntil(() -> list.getAdapter().getItemCount() == 3));
        assertTrue(Screens.shows(notices, "以下为已读消息"));
        // Opening the list marks the unread notice 901 as read on the server.
        assertTrue(AppHost.waitUntil(() -> server.find("news", "id", "901").get("newsStatus").getAsInt() == 1));

        // The rating action on a notice opens the rating screen for that notice's order.
        Screens.tapIn(list, "WB20240501001", R.id.tv_evaluate);
        waitForNext();
        MaintenanceValuateActivity rate = Screens.next(MaintenanceValuateActivity.class);
        assertTrue(Screens.shows(rate, "维保单号：WB20240501001"));
        assertTrue(Screens.shows(rate, "网关维保、标签维保、其他设备维保"));
    }
}
