/*
 * Drives the feedback screen in Robolectric against the test server that AppTestCase holds. The
 * first test submits too early so it can check each validation toast in turn. It then feeds nine
 * temporary pictures through the picker and checks that eight are kept and that eight upload
 * records arrive. The second test submits text only and checks that no request is made. Pictures
 * reach the picker through a system property, and the @After method clears it so each test starts
 * without them.
 */
package com.valdario.personal;

import static com.valdario.personal.PersonalTest.tap;
import static com.valdario.personal.PersonalTest.toastAfter;
import static com.valdario.personal.PersonalTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.luck.picture.lib.PictureSelectorActivity;
import com.valdario.host.AppHost;
import com.valdario.host.AppTestCase;
import com.valdario.personal.activity.IdeaFeedBackActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public class FeedbackTest extends AppTestCase {

    /**
     * System properties are process-wide, so clearing the path list after every test keeps one
     * test's pictures out of a later picker in the same JVM.
     */
    @After
    public void forgetPictures() {
        System.clearProperty(PictureSelectorActivity.PICTURES_PROPERTY);
    }

    /** Taps the add tile of the photo grid and hands the picker's pictures back to the screen. */
    private static void pickPhotos(IdeaFeedBackActivity screen) {
        RecyclerView grid = screen.findViewById(R.id.rv_pic);
        // The add tile is taken to be the grid's last child, which holds on the empty grid this
        // test starts from.
        grid.getChildAt(grid.getChildCount() - 1).performClick();
        AppHost.idle(0);
        // Robolectric only records the picker start. The intent is pulled from the screen's
        // for-result queue, so the click and the idle above must run first.
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        // setup() drives the picker through create, start and resume so it sets a result. That
        // code and data are then handed to the screen's onActivityResult with the original request
        // intent.
        ActivityController<PictureSelectorActivity> picker = Robolectric.buildActivity(PictureSelectorActivity.class, pick).setup();
        shadowOf(screen).receiveResult(pick, shadowOf(picker.get()).getResultCode(), shadowOf(picker.get()).getResultIntent());
        AppHost.idle(0);
    }

    @Test
    public void feedbackNeedsATypeAndTenCharactersAndUploadsItsPhotos() throws Exception {
        AppHost.loginAs(server, "u1");
        IdeaFeedBackActivity feedback = AppHost.launch(IdeaFeedBackActivity.class);
        RecyclerView types = feedback.findViewById(R.id.rv_type_fb);
        // Five types must be listed, and the later clicks on rows 1 and 4 need at least that many
        // rows laid out.
        assertEquals(5, types.getAdapter().getItemCount());
        // With nothing chosen, the type prompt comes first. The checks below follow the screen's
        // order: type, then content, then length.
        assertEquals("请选择你要反馈的类型", toastAfter(feedback, R.id.rl_submit));

        types.getChildAt(1).performClick();
        AppHost.idle(0);
        // A chosen type shows as its row's checkbox being checked.
        assertTrue(((CheckBox) types.getChildAt(1).findViewById(R.id.cb)).isChecked());
        assertEquals("请输入问题与建议", toastAfter(feedback, R.id.rl_submit));
        // Three characters is below the ten-character minimum, so the length toast comes next.
        type(feedback, R.id.et_fb_content, "太慢了");
        assertEquals("请输入10字以上", toastAfter(feedback, R.id.rl_submit));

        // Nine pictures on the device: the screen takes at most eight
        List<File> pictures = new ArrayList<>();
        StringBuilder listed = new StringBuilder();
        // Nine files go in so the eight-picture cap is exercised. Each gets a short text body so
        // it has a nonzero length that the upload records can be matched against.
        for (int i = 0; i < 9; i++) {
            File picture = File.createTempFile("photo" + i, ".jpg");
            Files.write(picture.toPath(), ("picture " + i).getBytes());
            picture.deleteOnExit();
            pictures.add(picture);
            // Each path is followed by a comma, so the last one leaves a trailing comma in the
            // list.
            listed.append(picture.getPath()).append(',');
        }
        System.setProperty(PictureSelectorActivity.PICTURES_PROPERTY, listed.toString());
        pickPhotos(feedback);
        // The grid stops at eight items although nine paths were offered.
        assertEquals(8, ((RecyclerView) feedback.findViewById(R.id.rv_pic)).getAdapter().getItemCount());

        // This text is fourteen characters long and passes the length rule.
        type(feedback, R.id.et_fb_content, "列表加载太慢了，希望能够优化");
        tap(feedback, R.id.rl_submit);
        // The overlay view becomes visible as soon as submit is tapped, before any upload
        // finishes.
        assertEquals(View.VISIBLE, feedback.findViewById(R.id.click_enable_view).getVisibility());
        // Uploads run off the main thread, so the wait polls the files table until it reaches
        // eight. The next assert fails if the wait gave up short.
        AppHost.waitUntil(() -> server.table("files").size() == 8);
        assertEquals(8, server.table("files").size());
        List<String> uploaded = new ArrayList<>();
        // The table is read under the server's monitor so it is not iterated while an upload adds
        // to it.
        synchronized (server) {
            for (JsonElement file : server.table("files")) {
                uploaded.add(file.getAsJsonObject().get("size").getAsString());
            }
        }
        // Only the first eight pictures are checked, because those are the ones the screen kept.
        for (int i = 0; i < 8; i++) {
            assertTrue(uploaded.contains(String.valueOf(pictures.get(i).length())));
        }
    }

    @Test
    public void feedbackWithoutPhotosUploadsNothing() throws Exception {
        AppHost.loginAs(server, "u1");
        IdeaFeedBackActivity feedback = AppHost.launch(IdeaFeedBackActivity.class);
        RecyclerView types = feedback.findViewById(R.id.rv_type_fb);
        types.getChildAt(4).performClick();
        AppHost.idle(0);
        type(feedback, R.id.et_fb_content, "希望增加夜间模式的功能");
        // The count is taken after login and launch so only traffic caused by the submit is
        // measured.
        int requests = server.requestCount();
        tap(feedback, R.id.rl_submit);
        // Nothing arrives when nothing is sent, so there is no event to wait for. A fixed pause
        // gives any background request time to reach the server before counting.
        Thread.sleep(300);
        AppHost.idle(0);
        assertEquals(View.VISIBLE, feedback.findViewById(R.id.click_enable_view).getVisibility());
        // The overlay still appears, yet the request count and the files table stay unchanged.
        assertEquals(requests, server.requestCount());
        assertEquals(0, server.table("files").size());
    }
}
