/*
 * Robolectric tests for adding equipment to a space and labelling the pieces that wait for a
 * label, run against the server behind EquipmentTestCase. Each test logs in, then launches one
 * screen at a time with AppHost.launch, using the intent the previous screen started (nextScreen).
 * Pickers are launched as well, and their result is fed back to the screen that opened them with
 * result(). The tests check what screens show and toast. They also check the server's equipItems
 * table, usually as a change from a count taken just before the step, so the seed's own counts do
 * not matter.
 */
package com.valdario.equipment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.valdario.common.bean.EquipTypeListBean;
import com.valdario.common.bean.SpaceListBean;
import com.valdario.equipment.activity.AddEquipActivity;
import com.valdario.equipment.activity.AddEquipBindActivity;
import com.valdario.equipment.activity.AddEquipDetailActivity;
import com.valdario.equipment.activity.AddEquipOneActivity;
import com.valdario.equipment.activity.AddEquipSuccessActivity;
import com.valdario.equipment.activity.AddEquipTwoActivity;
import com.valdario.equipment.activity.AddLableActivity;
import com.valdario.equipment.activity.BindEquipInfoActivity;
import com.valdario.equipment.activity.BindingEquipmentActivity;
import com.valdario.equipment.activity.SelectEquipActivity;
import com.valdario.host.AppHost;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AddEquipTest extends EquipmentTestCase {

    /** The pieces of the model in the space that wait for a label. */
    private int waiting(String modelId, String spaceId) {
        int count = 0;
        // The table is iterated under the server's monitor, so the count is taken under the same
        // lock as any code that synchronizes on server.
        synchronized (server) {
            for (JsonElement e : server.table("equipItems")) {
                JsonObject item = e.getAsJsonObject();
                // An item counts only if its model and space both match and its labels array is
                // empty. For example, two unlabelled m4 helmets in s1 give waiting("m4", "s1") ==
                // 2.
                if (item.get("modelId").getAsString().equals(modelId) && item.get("spaceId").getAsString().equals(spaceId)
                        && item.getAsJsonArray("labels").size() == 0) {
                    count++;
                }
            }
        }
        return count;
    }

    private static int indexOf(String rows, String text) {
        // Returns the first line that contains text, as a substring, so "一号器材库" also matches a
        // longer line. Callers use the index as the row to tap, so this relies on listText giving
        // one line per row, in row order. Missing text fails with the whole listing, to help find
        // the cause.
        String[] lines = rows.split("\n");
        for (int i = 0; i < lines.length; i++) {
            if (lines[i].contains(text)) {
                return i;
            }
        }
        throw new AssertionError(text + " not in " + rows);
    }

    /** Picks the equipment model named in the picker the screen opened, and hands it back. */
    private static void pickEquipment(Activity screen, int requestCode, String name) throws Exception {
        Intent pick = nextScreen();
        // The screen must have started the picker; anything else fails here before the picker is
        // launched.
        assertEquals(SelectEquipActivity.class.getName(), screenOf(pick));
        SelectEquipActivity picker = AppHost.launch(SelectEquipActivity.class, pick);
        View list = content(picker);
        // The picker's rows come from a request, so the test waits for the name before looking for
        // its row.
        await(() -> listText(list, R.id.rv_select_equip).contains(name));
        tapRow(list, R.id.rv_select_equip, indexOf(listText(list, R.id.rv_select_equip), name));
        // The picker's result code and intent are handed back to the opening screen under
        // requestCode, as a return from the picker would.
        result(screen, requestCode, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    @Test
    public void equipmentIsAddedToASpaceStepByStep() throws Exception {
        login();
        AddEquipOneActivity one = AppHost.launch(AddEquipOneActivity.class);
        View root = content(one);
        // Next with no space chosen must be refused with a toast and must not start a screen.
        assertEquals("请选择空间", toastAfter(() -> tap(root, R.id.tv_next_step)));
        // Waits until the activity's mSpaceList field has entries, so the space dialog has rows to
        // tap.
        await(() -> AppHost.size(one, "mSpaceList") > 0);
        tap(root, R.id.ll_bind_space);
        tapRow(dialog(), R.id.rv_org, indexOf(listText(dialog(), R.id.rv_org), "一号器材库"));
        tap(dialog(), R.id.tv_ok);
        // the space's first subarea is taken at once
        await(() -> text(root, R.id.tv_subarea).equals("A区货架"));
        tap(root, R.id.tv_next_step);
        Intent next = nextScreen();
        // The extra is the list [space id, space name, subarea id, subarea name]; here choosing s1
        // also brought in its first subarea pa1.
        assertEquals(Arrays.asList("s1", "一号器材库", "pa1", "A区货架"), next.getSerializableExtra("addEquipSpaceInfo"));

        AddEquipTwoActivity two = AppHost.launch(AddEquipTwoActivity.class, next);
        View form = content(two);
        assertEquals("请选择装备", toastAfter(() -> tap(form, R.id.tv_next_step)));
        tap(form, R.id.ll_equip_info);
        // 100 must match the request code AddEquipTwoActivity uses for the picker.
        pickEquipment(two, 100, "消防头盔");
        assertEquals("消防头盔", text(form, R.id.tv_equip_info));
        // A newly picked model shows 正常 as its state without a tap on the state row.
        assertEquals("正常", text(form, R.id.tv_state));
        // iv_add raises the count from 1 to 2.
        tap(form, R.id.iv_add);
        assertEquals("2", text(form, R.id.et_equip_counts));
        // Captured before submitting, so the next check counts exactly the two new pieces.
        int before = waiting("m4", "s1");
        tap(form, R.id.tv_next_step);
        assertEquals(AddEquipSuccessActivity.class.getName(), screenOf(awaitScreen()));
        assertEquals(before + 2, waiting("m4", "s1"));
        // the new pieces are in the space's subarea, waiting for labels
        assertEquals(2, records("equipItems", "partId", "pa1").stream()
                .filter(item -> item.get("modelId").getAsString().equals("m4")).count());
    }

    @Test
    public void okWithoutATapKeepsTheSpaceAndSubareaTheScreenOpenedWith() throws Exception {
        login();
        // the space's equipment screen opens this one with its space chosen
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddEquipOneActivity.class)
                .putExtra("spaceId", "s1").putExtra("spaceName", "一号器材库");
        // The spaceId and spaceName extras preset the space before any tap.
        AddEquipOneActivity one = AppHost.launch(AddEquipOneActivity.class, intent);
        View root = content(one);
        // Waits both for the space list and for the preset space's first subarea.
        await(() -> AppHost.size(one, "mSpaceList") > 0 && text(root, R.id.tv_subarea).equals("A区货架"));
        tap(root, R.id.ll_bind_space);
        // Each dialog is confirmed without picking a row; the preset space and subarea must
        // survive that.
        tap(dialog(), R.id.tv_ok);
        tap(root, R.id.ll_subarea);
        tap(dialog(), R.id.tv_ok);
        assertEquals("一号器材库", text(root, R.id.tv_space));
        tap(root, R.id.tv_next_step);
        assertEquals(Arrays.asList("s1", "一号器材库", "pa1", "A区货架"), nextScreen().getSerializableExtra("addEquipSpaceInfo"));
    }

    @Test
    public void addEquipDetailAddsSeveralTypesAndOpensTheResult() throws Exception {
        login();
        // The beans are built from JSON, each with count 1, as the space package's picker would
        // return them.
        SpaceListBean space = GSON.fromJson("{\"id\":\"s1\",\"spaceName\":\"一号器材库\",\"spaceType\":2}", SpaceListBean.class);
        EquipTypeListBean helmet = GSON.fromJson("{\"id\":\"m4\",\"name\":\"消防头盔\",\"model\":\"FTK-B\",\"count\":1}", EquipTypeListBean.class);
        EquipTypeListBean lamp = GSON.fromJson("{\"id\":\"m11\",\"name\":\"移动照明灯\",\"model\":\"FW6100\",\"count\":1}", EquipTypeListBean.class);
        // the space and the equipment come back from the space package's equipment picker
        AddEquipActivity add = AppHost.launch(AddEquipActivity.class);
        Intent picked = new Intent().putExtra("equipTypeBean", new ArrayList<>(Arrays.asList(helmet, lamp)))
                .putExtra("selectSpace", space);
        // The result carries the picked models (equipTypeBean) and the space (selectSpace) under
        // request code 100.
        result(add, 100, Activity.RESULT_OK, picked);
        assertEquals("一号器材库", text(content(add), R.id.tv_space));
        // Handling that result starts AddEquipDetailActivity straight away.
        Intent intent = nextScreen();
        assertEquals(AddEquipDetailActivity.class.getName(), screenOf(intent));
        AddEquipDetailActivity detail = AppHost.launch(AddEquipDetailActivity.class, intent);
        View root = content(detail);
        // Model names are joined with 、 in the order they were picked.
        assertEquals("消防头盔、移动照明灯", text(root, R.id.tv_equip_info));
        await(() -> text(root, R.id.tv_subarea).equals("A区货架"));
        // Row 1 is the lamp, the second bean in the list; its iv_add raises the lamp's count from
        // 1 to 2.
        row(root, R.id.rv, 1).findViewById(R.id.iv_add).performClick();
        AppHost.idle(0);
        assertEquals(2, lamp.getCount());

        tap(root, R.id.tv_sure);
        // The dialog total is 1 helmet + 2 lamps = 3.
        assertEquals("3个", text(dialog(), R.id.tv_count));
        int helmets = waiting("m4", "s1");
        int lamps = waiting("m11", "s1");
        tap(dialog(), R.id.btn_right_btn);
        Intent done = awaitScreen();
        // Each model grows by its own count in s1: lamps by 2, helmets by 1.
        assertEquals(lamps + 2, waiting("m11", "s1"));
        assertEquals(helmets + 1, waiting("m4", "s1"));
        assertEquals(AddEquipSuccessActivity.class.getName(), screenOf(done));
        AddEquipSuccessActivity success = AppHost.launch(AddEquipSuccessActivity.class, done);
        assertEquals("添加结果", text(success.getWindow().getDecorView(), R.id.title_tb));
        tap(content(success), R.id.tv_right_btn);
        // The result screen's right button opens AddEquipActivity again, to add more.
        assertEquals("com.valdario.equipment.activity.AddEquipActivity", screenOf(nextScreen()));
    }

    /**
     * Builds the extras the labelling screens take after equipment is added: space s1 with subarea
     * pa2, and the model, name and count as given. The remaining values are the same for every
     * caller.
     */
    private static Bundle added(String modelId, String name, int counts) {
        EquipTypeListBean type = new EquipTypeListBean();
        type.setId(modelId);
        type.setName(name);
        Bundle bundle = new Bundle();
        bundle.putSerializable("addEquipSpaceInfo", new ArrayList<>(Arrays.asList("s1", "一号器材库", "pa2", "B区货架")));
        bundle.putBoolean("isOutRecord", true);
        bundle.putString("outRecordRemark", "");
        bundle.putInt("equipState", 1);
        bundle.putSerializable("equipTypeBean", type);
        bundle.putInt("equipCounts", counts);
        bundle.putBoolean("isUnbinding", true);
        bundle.putInt("finishActivity", 4);
        return bundle;
    }

    @Test
    public void labelsReadByTheReaderOrTypedBindTheAddedEquipment() throws Exception {
        login();
        // e1's label is bound already: the reader reports it, the list leaves it out
        tagsInField("E28068940000400012345601", "E2806894000040001234BB01", "E2806894000040001234BB02");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddEquipBindActivity.class).putExtras(added("m4", "消防头盔", 2));
        AddEquipBindActivity bind = AppHost.launch(AddEquipBindActivity.class, intent);
        View root = content(bind);
        // The first press starts a read, and the test steps until the two free labels show. The
        // second press is followed by idle, so any work it posts runs before the manual entry.
        pressScanKey();
        stepUntil(() -> text(root, R.id.tv_label_counts).equals("标签(2)"));
        pressScanKey();
        AppHost.idle(0);
        tap(root, R.id.tv_label_input);
        type(dialog(), R.id.et_content, "E2806894000040001234BB01");
        // A typed label that is already in the list is refused with a toast, and the count stays
        // at 2.
        assertEquals("请勿输入重复标签", toastAfter(() -> tap(dialog(), R.id.btn_sure)));
        type(dialog(), R.id.et_content, "TYPED-01");
        tap(dialog(), R.id.btn_sure);
        assertEquals("标签(3)", text(root, R.id.tv_label_counts));
        // The left button drops the typed label, as the labelList check below shows only the two
        // read labels.
        tap(root, R.id.tv_left_btn);
        assertEquals("标签(2)", text(root, R.id.tv_label_counts));

        tap(root, R.id.tv_right_btn);
        Intent next = nextScreen();
        assertEquals(BindingEquipmentActivity.class.getName(), screenOf(next));
        List<String> labels = new ArrayList<>(next.getStringArrayListExtra("labelList"));
        // Sorted, because the order in which tags are read is not fixed.
        labels.sort(null);
        assertEquals(Arrays.asList("E2806894000040001234BB01", "E2806894000040001234BB02"), labels);

        // the two helmets waiting in the space take the labels
        BindingEquipmentActivity waitingScreen = AppHost.launch(BindingEquipmentActivity.class, next);
        tap(content(waitingScreen), R.id.tv_right_btn);
        Intent info = nextScreen();
        assertEquals(BindEquipInfoActivity.class.getName(), screenOf(info));
        BindEquipInfoActivity confirm = AppHost.launch(BindEquipInfoActivity.class, info);
        assertEquals("完成绑定", toastAfter(() -> tap(content(confirm), R.id.tv_right_btn)));
        List<String> bound = new ArrayList<>(Arrays.asList(itemOfLabel("E2806894000040001234BB01").get("id").getAsString(),
                itemOfLabel("E2806894000040001234BB02").get("id").getAsString()));
        bound.sort(null);
        // e6 and e7 are the two helmets that were waiting in s1.
        assertEquals(Arrays.asList("e6", "e7"), bound);
    }

    @Test
    public void addLableTakesOneLabelPerDevice() throws Exception {
        login();
        // Presets what the camera returns, so the screen has one label as soon as it opens.
        ScanQrBindLabelTest.cameraSees("QR-HELMET-0001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddLableActivity.class).putExtras(added("m4", "消防头盔", 2));
        AddLableActivity label = AppHost.launch(AddLableActivity.class, intent);
        View root = content(label);
        await(() -> text(root, R.id.tv_label_counts).equals("标签(1)"));
        // One label for two devices is refused.
        assertEquals("标签数量不对", toastAfter(() -> tap(root, R.id.tv_right_btn)));
        tap(root, R.id.tv_label_input);
        type(dialog(), R.id.et_content, "QR-HELMET-0002");
        tap(dialog(), R.id.btn_sure);
        assertEquals("标签(2)", text(root, R.id.tv_label_counts));
        assertEquals("完成绑定", toastAfter(() -> tap(root, R.id.tv_right_btn)));
        // Both codes now belong to new m4 items in s1.
        assertEquals("m4", itemOfLabel("QR-HELMET-0001").get("modelId").getAsString());
        assertEquals("s1", itemOfLabel("QR-HELMET-0002").get("spaceId").getAsString());
        assertTrue(label.isFinishing());
    }

    @Test
    public void labelsForMoreEquipmentThanWaitsAreRefused() throws Exception {
        login();
        // Three labels for three devices passes the count check, so the refusal below comes from
        // the server.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddLableActivity.class).putExtras(added("m4", "消防头盔", 3));
        AddLableActivity label = AppHost.launch(AddLableActivity.class, intent);
        View root = content(label);
        for (String code : new String[]{"QR-X-1", "QR-X-2", "QR-X-3"}) {
            tap(root, R.id.tv_label_input);
            type(dialog(), R.id.et_content, code);
            tap(dialog(), R.id.btn_sure);
        }
        // two helmets wait in the space, not three
        assertEquals("待绑定装备数量不足", toastAfter(() -> tap(root, R.id.tv_right_btn)));
        // Nothing is bound after the refusal: no item has QR-X-1 and both helmets still wait.
        assertEquals(null, itemOfLabel("QR-X-1"));
        assertEquals(2, waiting("m4", "s1"));
    }
}
