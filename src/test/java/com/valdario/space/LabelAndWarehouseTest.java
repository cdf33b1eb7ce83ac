package com.valdario.space;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.handheld.uhfr.UHFRManager;
import com.valdario.host.AppHost;
import com.valdario.space.activity.BindOrChangeLabelActivity;
import com.valdario.space.activity.WarehouseDetailActivity;
import com.valdario.space.activity.WarehouseMsgActivity;
import com.valdario.space.activity.WarehouseSuccessActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

public class LabelAndWarehouseTest extends SpaceTestCase {

    private static final String NEW_LABEL = "E2806894000040001234AB01";
    private static final String OTHER_LABEL = "E2806894000040001234AB02";

    /** The scanner's trigger key, pressed (down) or let go, as the handheld broadcasts it. */
    private static void triggerKey(boolean down) {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("android.rfid.FUN_KEY")
                .putExtra("keyCode", 134).putExtra("keydown", down));
    }

    /**
     * Runs the main looper task by task (a running scan re-posts itself at once, so the looper is
     * never idle while it runs) until the condition holds.
     */
    private static void stepUntil(java.util.function.BooleanSupplier condition) throws InterruptedException {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        for (int i = 0; i < 400; i++) {
            if (condition.getAsBoolean()) {
                return;
            }
            looper.runOneTask();
            Thread.sleep(10);
        }
        throw new AssertionError("the app did not get there in time");
    }

    @Test
    public void theReaderReplacesTheLabelOfABoundPiece() throws Exception {
        login();
        System.setProperty(UHFRManager.TAGS_PROPERTY, NEW_LABEL + "," + OTHER_LABEL);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BindOrChangeLabelActivity.class)
                .putExtra("equipInfo", SpaceEquipTest.boundPiece()).putExtra("isSelectedBinded", true)
                .putExtra("type", 1).putExtra("equipCounts", 1).putExtra("equipStatus", 1);
        BindOrChangeLabelActivity screen = AppHost.launch(BindOrChangeLabelActivity.class, intent);
        View root = screen.findViewById(android.R.id.content);
        assertEquals("原标签码: E28068940000400012340001", text(root, R.id.tv_equip_counts));

        // the trigger starts reading; both labels in the field are read
        triggerKey(true);
        stepUntil(() -> text(root, R.id.tv_label_counts).equals("已识别标签码(2个): "));
        // let go, and pressed again a moment later: reading stops
        triggerKey(false);
        Thread.sleep(600);
        triggerKey(true);
        stepUntil(() -> shadowOf(Looper.getMainLooper()).isIdle());
        AppHost.idle(0);

        // one piece takes one label
        assertEquals("标签数量对不上", toastAfter(() -> tap(root, R.id.tv_right_btn)));
        tap(root, R.id.tv_left_btn);
        assertEquals("已识别标签码(1个): ", text(root, R.id.tv_label_counts));
        assertEquals("更换标签成功", toastAfter(() -> tap(root, R.id.tv_right_btn)));
        assertEquals("[\"" + NEW_LABEL + "\"]", record("equipItems", "id", "spi10").getAsJsonArray("labels").toString());
    }

    @Test
    public void theReaderAddsALabelToABoundPiece() throws Exception {
        login();
        // a tag of its own: the reader keeps what is written to a tag for the tests after this one
        System.setProperty(UHFRManager.TAGS_PROPERTY, "E2806894000040001234AB03");
        com.valdario.common.bean.EquipListBean piece = SpaceEquipTest.boundPiece();
        piece.setEquipModelId(record("equipItems", "id", "spi10").get("modelId").getAsString());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BindOrChangeLabelActivity.class)
                .putExtra("equipInfo", piece).putExtra("isSelectedBinded", true).putExtra("isAddLabel", true)
                .putExtra("type", 1).putExtra("equipCounts", 1).putExtra("equipStatus", 1);
        BindOrChangeLabelActivity screen = AppHost.launch(BindOrChangeLabelActivity.class, intent);
        View root = screen.findViewById(android.R.id.content);

        triggerKey(true);
        stepUntil(() -> text(root, R.id.tv_label_counts).equals("已识别标签码(1个): "));
        triggerKey(false);
        Thread.sleep(600);
        triggerKey(true);
        stepUntil(() -> shadowOf(Looper.getMainLooper()).isIdle());
        AppHost.idle(0);

        // a second after the tap the new tag is written with the piece's code, which is then bound to it again
        assertEquals("完成绑定", toastAfter(() -> {
            tap(root, R.id.tv_right_btn);
            AppHost.idle(1000);
        }));
        assertEquals("[\"E28068940000400012340001\"]", record("equipItems", "id", "spi10").getAsJsonArray("labels").toString());
    }

    /**
     * The first notice of the list (the notices are marked read while the list loads, so the line
     * between unread and read ones may come first).
     */
    private static View firstNotice(View list) {
        for (int i = 0; ; i++) {
            View row = row(list(list, R.id.rv), i);
            if (row.findViewById(R.id.tv_content) != null) {
                return row;
            }
        }
    }

    @Test
    public void warehousingNoticesAreListedShownAndTakenIntoASpace() throws Exception {
        login();
        WarehouseMsgActivity notices = AppHost.launch(WarehouseMsgActivity.class);
        View list = notices.findViewById(android.R.id.content);
        // the unread notice, the line, the read one
        await(() -> rows(list, R.id.rv) == 3);
        assertEquals("消防二中队发来1种（2件）装备", text(firstNotice(list), R.id.tv_content));

        // its details
        tap(firstNotice(list), R.id.tv_left);
        WarehouseDetailActivity details = AppHost.launch(WarehouseDetailActivity.class, nextScreen());
        View detail = details.findViewById(android.R.id.content);
        assertEquals("消防二中队", text(detail, R.id.tv_space_name));
        assertEquals(1, rows(detail, R.id.rv));

        // take it in: a space of the department, then confirm
        tap(firstNotice(list), R.id.tv_right);
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent warehousing = nextScreen();
        assertEquals(1, warehousing.getIntExtra("type", 0));
        WarehouseDetailActivity in = AppHost.launch(WarehouseDetailActivity.class, warehousing);
        View form = in.findViewById(android.R.id.content);
        assertTrue(!in.findViewById(R.id.tv_ok).isEnabled());
        loaded(in, "mListSelect");
        tap(form, R.id.tv_space_name);
        View spaces = dialog();
        tapRowWithText(list(spaces, R.id.rv_org), R.id.tv_content, "中心器材库");
        tap(spaces, R.id.tv_ok);
        assertEquals("中心器材库", text(form, R.id.tv_space_name));
        assertTrue(in.findViewById(R.id.tv_ok).isEnabled());
        tap(form, R.id.tv_ok);
        View confirm = dialog();
        assertEquals("消防水带", text(confirm, R.id.tv_equip_name));
        assertEquals("1种（2件）", text(confirm, R.id.tv_count));
        assertEquals("入库成功", toastAfter(() -> tap(confirm, R.id.btn_right_btn)));
        assertEquals(WarehouseSuccessActivity.class.getName(), screenOf(nextScreen()));
        assertTrue(record("warehouseBatches", "id", "wb1").get("done").getAsBoolean());
        int inSpace = 0;
        synchronized (server) {
            for (JsonElement e : server.table("equipItems")) {
                JsonObject item = e.getAsJsonObject();
                if (item.get("id").getAsString().startsWith("spi-w") && item.get("spaceId").getAsString().equals("sp1")) {
                    inSpace++;
                }
            }
        }
        assertEquals(2, inSpace);

        // a batch is taken in once: the notice's warehousing is refused from then on
        WarehouseMsgActivity again = AppHost.launch(WarehouseMsgActivity.class);
        View list2 = again.findViewById(android.R.id.content);
        await(() -> rows(list2, R.id.rv) >= 2);
        assertEquals("该批装备已入库", toastAfter(() -> tap(firstNotice(list2), R.id.tv_right)));
    }
}
