/*
 * Exercises the RFID flows. These are reading tags with the handheld's scan key, binding unread
 * labels to a space, subarea and model, writing several tags under one issued code, sorting found
 * pieces by space and moving them to another subarea, and entering label codes by hand. Tags go
 * into the reader's field with tagsInField. A first pressScanKey starts the reader's rounds and a
 * second one stops them, while stepUntil drives the busy looper in between. Screens are chained by
 * reading the Intent the app asked for and launching it. Outcomes are checked in the server's
 * equipItems, equipRecords and issuedLabels tables.
 */
package com.valdario.equipment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.google.gson.JsonObject;
import com.valdario.equipment.activity.SelectEquipActivity;
import com.valdario.equipment.activity.rfid.RfidBindEquipInfoActivity;
import com.valdario.equipment.activity.rfid.RfidEquipChangeSubareaActivity;
import com.valdario.equipment.activity.rfid.RfidEquipInfoActivity;
import com.valdario.equipment.activity.rfid.RfidFinishActivity;
import com.valdario.equipment.activity.rfid.RfidInfoActivity;
import com.valdario.equipment.activity.rfid.RfidSingleBindActivity;
import com.valdario.equipment.activity.rfid.ScanEquipInfoActivity;
import com.valdario.equipment.activity.rfid.ScanNewInfoActivity;
import com.valdario.equipment.activity.rfid.ScanOperateEquipInfoActivity;
import com.valdario.equipment.fragment.rfid.RfidEquipInfoFragment;
import com.valdario.equipment.fragment.rfid.RfidIdenticalFragment;
import com.valdario.equipment.fragment.rfid.RfidSingleFragment;
import com.valdario.host.AppHost;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RfidTest extends EquipmentTestCase {

    /**
     * Tag codes that the server already has bound to pieces; the subarea move below shows E1 and
     * E2 belonging to items e1 and e2.
     */
    private static final String E1 = "E28068940000400012345601";
    private static final String E2 = "E28068940000400012345602";
    private static final String E3 = "E28068940000400012345603";
    private static final String E4 = "E28068940000400012345604";

    /**
     * Finds the first row of a listText dump that contains the text, so a row can be tapped
     * whatever order the server returns. If no row matches, it fails and quotes the whole dump.
     */
    private static int indexOf(String rows, String text) {
        String[] lines = rows.split("\n");
        for (int i = 0; i < lines.length; i++) {
            if (lines[i].contains(text)) {
                return i;
            }
        }
        throw new AssertionError(text + " not in " + rows);
    }

    @Test
    public void readerTagsAreOfferedForOneOrForIdenticalEquipment() throws Exception {
        login();
        tagsInField(E1, "E2806894000040001234FF01", "E2806894000040001234FF02");
        RfidInfoActivity screen = AppHost.launch(RfidInfoActivity.class);
        View single = fragment(screen, RfidSingleFragment.class, 0).getView();
        View identical = fragment(screen, RfidIdenticalFragment.class, 0).getView();
        // The first press starts reading, and stepUntil keeps the rounds going until both tabs
        // count two labels. The second press stops the reader before the assertions.
        pressScanKey();
        // a bound tag is left out of both
        stepUntil(() -> text(single, R.id.tv_count).equals("标签(2)") && text(identical, R.id.tv_count).equals("标签(2)"));
        pressScanKey();
        AppHost.idle(0);
        // With labels found, the empty-state hint of the single tab is hidden.
        assertEquals(View.GONE, single.findViewById(R.id.ll_hint).getVisibility());
        // In the identical tab, tv_left_btn takes the count from 2 to 1. tv_right_btn then opens
        // the single-bind screen with the one remaining label.
        tap(identical, R.id.tv_left_btn);
        assertEquals("标签(1)", text(identical, R.id.tv_count));
        tap(identical, R.id.tv_right_btn);
        Intent next = nextScreen();
        assertEquals(RfidSingleBindActivity.class.getName(), screenOf(next));
        assertEquals(1, ((List<?>) next.getSerializableExtra("labelList")).size());
        // The default of true makes this assertion fail if the isMulti extra is missing rather
        // than false.
        assertTrue(!next.getBooleanExtra("isMulti", true));
    }

    @Test
    public void identicalEquipmentIsBoundALabelEach() throws Exception {
        login();
        List<String> labels = Arrays.asList("E2806894000040001234FF11", "E2806894000040001234FF12");
        // Two labels with isMulti false mean one piece per label, so the confirm screen later
        // shows x2.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RfidSingleBindActivity.class)
                .putExtra("labelList", new ArrayList<>(labels)).putExtra("isMulti", false);
        RfidSingleBindActivity bind = AppHost.launch(RfidSingleBindActivity.class, intent);
        View root = content(bind);
        // Choices are checked in order: the space first, then the equipment. Each missing choice
        // stops on a toast without leaving the screen.
        assertEquals("请选择空间！", toastAfter(() -> tap(root, R.id.btn_next)));
        // mSpaceList is read from the activity through AppHost.size. Waiting until it is non-empty
        // ensures the space sheet has rows to tap.
        await(() -> AppHost.size(bind, "mSpaceList") > 0);
        tap(root, R.id.ll_bind_space);
        // The space row is found by name because the server sets the order. After tv_ok confirms,
        // the first subarea of 一号器材库, A区货架, is preselected.
        tapRow(dialog(), R.id.rv_org, indexOf(listText(dialog(), R.id.rv_org), "一号器材库"));
        tap(dialog(), R.id.tv_ok);
        await(() -> text(root, R.id.tv_select_subarea_hint).equals("A区货架"));
        tap(root, R.id.ll_subarea);
        // Row 1 of the subarea sheet is B区货架, and the pick applies at once with no OK button.
        tapRow(dialog(), R.id.rv_subarea, 1);
        assertEquals("B区货架", text(root, R.id.tv_select_subarea_hint));
        assertEquals("请选择装备！", toastAfter(() -> tap(root, R.id.btn_next)));
        tap(root, R.id.ll_equip_info);
        // The picker is launched from the requested Intent, and its result comes back to the bind
        // screen under request code 100.
        SelectEquipActivity picker = AppHost.launch(SelectEquipActivity.class, nextScreen());
        await(() -> listText(content(picker), R.id.rv_select_equip).contains("消防斧"));
        tapRow(content(picker), R.id.rv_select_equip, indexOf(listText(content(picker), R.id.rv_select_equip), "消防斧"));
        result(bind, 100, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        assertEquals("正常", text(root, R.id.tv_state));
        tap(root, R.id.btn_next);
        Intent next = nextScreen();
        assertEquals(RfidBindEquipInfoActivity.class.getName(), screenOf(next));

        RfidBindEquipInfoActivity confirm = AppHost.launch(RfidBindEquipInfoActivity.class, next);
        View info = content(confirm);
        // Space and subarea are joined as name(subarea).
        assertEquals("绑定空间：一号器材库(B区货架)", text(info, R.id.tv_space_subarea));
        assertEquals("x2", text(info, R.id.tv_equip_counts));
        tap(info, R.id.tv_arrow);
        // tv_arrow toggles the label list; after one tap its text reads 展开.
        assertEquals("展开", text(info, R.id.tv_arrow));
        assertEquals("完成绑定", toastAfter(() -> tap(info, R.id.tv_right_btn)));
        for (String label : labels) {
            JsonObject item = itemOfLabel(label);
            // Every label now points at an item with the model picked as 消防斧 (m8) and subarea pa2,
            // which is B区货架 of 一号器材库 (s1).
            assertEquals("m8", item.get("modelId").getAsString());
            assertEquals("pa2", item.get("partId").getAsString());
            // "录入历史出库记录" was left unchecked: no record of the binding
            assertTrue(records("equipRecords", "spaceId", "s1").stream()
                    .noneMatch(record -> record.getAsJsonArray("itemIds").contains(item.get("id"))));
        }
        // The finish screen is requested only after the save returns, so awaitScreen polls for it
        // instead of reading at once.
        Intent done = awaitScreen();
        assertEquals(RfidFinishActivity.class.getName(), screenOf(done));

        // on the handheld, binding goes on with the reader
        ShadowBuild.setModel("k71v1_64_bsp");
        // With the build model set to this value, the finish screen's right button leads back to
        // the reading screen RfidInfoActivity.
        RfidFinishActivity finish = AppHost.launch(RfidFinishActivity.class, done);
        tap(content(finish), R.id.tv_right_btn);
        assertEquals(RfidInfoActivity.class.getName(), screenOf(nextScreen()));
    }

    @Test
    public void oneEquipmentIsBoundToSeveralTagsWrittenWithOneCode() throws Exception {
        login();
        List<String> tags = Arrays.asList("E2806894000040001234FF21", "E2806894000040001234FF22", "E2806894000040001234FF23");
        // Three tags for one piece with isMulti true, so the confirm screen counts x1.
        tagsInField(tags.toArray(new String[0]));
        com.valdario.common.bean.EquipTypeListBean type = new com.valdario.common.bean.EquipTypeListBean();
        type.setId("m9");
        type.setName("灭火防护服");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RfidBindEquipInfoActivity.class)
                .putExtra("bindSpaceInfo", new ArrayList<>(Arrays.asList("s3", "一中队抢险车", "pa3", "左侧器材箱")))
                .putExtra("labelList", new ArrayList<>(tags)).putExtra("isOutRecord", true).putExtra("outRecordRemark", "")
                .putExtra("equipState", 1).putExtra("selectedEquipType", type).putExtra("isMulti", true);
        RfidBindEquipInfoActivity confirm = AppHost.launch(RfidBindEquipInfoActivity.class, intent);
        assertEquals("x1", text(content(confirm), R.id.tv_equip_counts));
        // The screen fetches a label code from the server when it starts. The test takes the
        // issued code from the first issuedLabels row rather than from the screen.
        await(() -> AppHost.field(confirm, "labelCode") != null);
        String code = server.table("issuedLabels").get(0).getAsJsonObject().get("code").getAsString();
        tap(content(confirm), R.id.tv_right_btn);
        AppHost.idle(1000);
        await(() -> itemOfLabel(code) != null);
        // The tags written under that one code make a single item carrying the code as its label,
        // with labelNum 3 for the three tags.
        assertEquals(3, itemOfLabel(code).get("labelNum").getAsInt());
        assertEquals("s3", itemOfLabel(code).get("spaceId").getAsString());
    }

    @Test
    public void foundEquipmentIsSortedBySpaceAndMovedToAnotherSubarea() throws Exception {
        login();
        // Three bound tags: two of them are held in warehouse spaces and one on a vehicle.
        tagsInField(E1, E2, E3);
        RfidEquipInfoActivity screen = AppHost.launch(RfidEquipInfoActivity.class);
        // Fragment 0 lists warehouse pieces and fragment 1 lists vehicle pieces; the header counts
        // all three.
        View warehouse = fragment(screen, RfidEquipInfoFragment.class, 0).getView();
        View car = fragment(screen, RfidEquipInfoFragment.class, 1).getView();
        pressScanKey();
        stepUntil(() -> text(content(screen), R.id.tv_count).equals("装备信息(3个)"));
        pressScanKey();
        AppHost.idle(0);
        assertEquals(2, rows(warehouse, R.id.rv));
        assertEquals(1, rows(car, R.id.rv));
        assertTrue(listText(car, R.id.rv).contains("一中队抢险车"));

        tap(warehouse, R.id.tv_change_subarea);
        Intent move = nextScreen();
        assertEquals(RfidEquipChangeSubareaActivity.class.getName(), screenOf(move));
        RfidEquipChangeSubareaActivity change = AppHost.launch(RfidEquipChangeSubareaActivity.class, move);
        View root = content(change);
        // Both warehouse pieces are passed on, and each one's current subarea is listed, joined
        // with 、.
        assertEquals("A区货架、A区货架", text(root, R.id.tv_old_subarea));
        // the subareas of the space come from the server
        await(() -> AppHost.size(change, "mSubareaList") > 0);
        tap(root, R.id.ll_new_subarea);
        // The new-subarea sheet reuses rv_equip_state. Row 1 is B区货架, and the choice needs tv_ok
        // before the screen shows it.
        tapRow(dialog(), R.id.rv_equip_state, 1);
        tap(dialog(), R.id.tv_ok);
        assertEquals("B区货架", text(root, R.id.tv_new_subarea));
        assertEquals("更改成功！", toastAfter(() -> tap(root, R.id.tv_sure)));
        // Both pieces move from pa1 to pa2.
        assertEquals("pa2", record("equipItems", "id", "e1").get("partId").getAsString());
        assertEquals("pa2", record("equipItems", "id", "e2").get("partId").getAsString());
    }

    @Test
    public void labelsOfAnotherSpaceKeepTheirSubarea() throws Exception {
        login();
        ArrayList<com.valdario.common.bean.LabelBindInfoBean> found = new ArrayList<>();
        // The labels handed in come from two spaces: E1 in 一号器材库 (s1) and E4 in 二号器材库 (s2).
        found.add(GSON.fromJson("{\"bind\":true,\"bindId\":\"e1\",\"labelId\":\"" + E1 + "\",\"labelCoding\":\"" + E1
                + "\",\"name\":\"干粉灭火器\",\"model\":\"MFZ/ABC4\",\"spaceId\":\"s1\",\"spaceName\":\"一号器材库\",\"labelNum\":\"1\"}",
                com.valdario.common.bean.LabelBindInfoBean.class));
        found.add(GSON.fromJson("{\"bind\":true,\"bindId\":\"e4\",\"labelId\":\"" + E4 + "\",\"labelCoding\":\"" + E4
                + "\",\"name\":\"干粉灭火器\",\"model\":\"MFZ/ABC8\",\"spaceId\":\"s2\",\"spaceName\":\"二号器材库\",\"labelNum\":\"1\"}",
                com.valdario.common.bean.LabelBindInfoBean.class));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RfidEquipChangeSubareaActivity.class).putExtra("data", found);
        RfidEquipChangeSubareaActivity change = AppHost.launch(RfidEquipChangeSubareaActivity.class, intent);
        View root = content(change);
        // the subareas of the space come from the server
        await(() -> AppHost.size(change, "mSubareaList") > 0);
        tap(root, R.id.ll_new_subarea);
        tapRow(dialog(), R.id.rv_equip_state, 1);
        tap(dialog(), R.id.tv_ok);
        tap(root, R.id.tv_sure);
        // Because the labels mix spaces, the confirm raises a dialog naming the label from the
        // other space, E4, and e1 keeps subarea pa1.
        await(EquipmentTestCase::dialogShowing);
        assertTrue(text(dialog(), R.id.tv_content).startsWith("标签" + E4));
        assertEquals("pa1", record("equipItems", "id", "e1").get("partId").getAsString());
    }

    @Test
    public void confirmingWithEveryLabelDeletedMovesNothing() throws Exception {
        login();
        ArrayList<com.valdario.common.bean.LabelBindInfoBean> found = new ArrayList<>();
        for (String[] e : new String[][]{{"e1", E1}, {"e2", E2}}) {
            // Both labels here are in s1, so only the deletions below change the outcome.
            found.add(GSON.fromJson("{\"bind\":true,\"bindId\":\"" + e[0] + "\",\"labelId\":\"" + e[1] + "\",\"labelCoding\":\"" + e[1]
                    + "\",\"name\":\"干粉灭火器\",\"model\":\"MFZ/ABC4\",\"spaceId\":\"s1\",\"spaceName\":\"一号器材库\",\"labelNum\":\"1\"}",
                    com.valdario.common.bean.LabelBindInfoBean.class));
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RfidEquipChangeSubareaActivity.class).putExtra("data", found);
        RfidEquipChangeSubareaActivity change = AppHost.launch(RfidEquipChangeSubareaActivity.class, intent);
        View root = content(change);
        await(() -> AppHost.size(change, "mSubareaList") > 0);
        for (int i = 0; i < 2; i++) {
            // After each delete the remaining row moves to position 0, so the same position is
            // removed twice.
            row(root, R.id.rv, 0).findViewById(R.id.iv_delete).performClick();
            AppHost.idle(0);
        }
        assertEquals(0, rows(root, R.id.rv));
        tap(root, R.id.ll_new_subarea);
        tapRow(dialog(), R.id.rv_equip_state, 1);
        tap(dialog(), R.id.tv_ok);
        // With the list empty, the confirm refuses with a toast even though a new subarea was
        // chosen, and neither item changes subarea.
        assertEquals("请先扫描标签！", toastAfter(() -> tap(root, R.id.tv_sure)));
        assertEquals("pa1", record("equipItems", "id", "e1").get("partId").getAsString());
        assertEquals("pa1", record("equipItems", "id", "e2").get("partId").getAsString());
    }

    @Test
    public void typedLabelsAreLookedUpOrCollected() throws Exception {
        login();
        ScanEquipInfoActivity look = AppHost.launch(ScanEquipInfoActivity.class);
        View root = content(look);
        tap(root, R.id.tv_label_input);
        type(dialog(), R.id.et_content, "E2806894000040001234ZZ99");
        // An unknown code entered by hand yields a toast and adds no row.
        assertEquals("没有查询到装备信息！", toastAfter(() -> tap(dialog(), R.id.btn_sure)));
        tap(root, R.id.tv_label_input);
        type(dialog(), R.id.et_content, "E28068940000400012345605");
        tap(dialog(), R.id.btn_sure);
        // A bound code adds one row, and the count header reads 1.
        await(() -> rows(root, R.id.rv_scan_info_label) == 1);
        assertEquals("空间信息装备(1个)", text(root, R.id.tv_label_counts));
        tap(root, R.id.tv_right_btn);
        Intent next = nextScreen();
        assertEquals(ScanOperateEquipInfoActivity.class.getName(), screenOf(next));
        ScanOperateEquipInfoActivity operate = AppHost.launch(ScanOperateEquipInfoActivity.class, next);
        // The looked-up piece is carried to ScanOperateEquipInfoActivity, which counts one.
        assertEquals("装备信息(1个)", text(content(operate), R.id.tv_count));

        ScanNewInfoActivity collect = AppHost.launch(ScanNewInfoActivity.class);
        View form = content(collect);
        // ScanNewInfoActivity collects codes without looking them up; with none collected, its
        // right button only toasts.
        assertEquals("暂无标签", toastAfter(() -> tap(form, R.id.tv_right_btn)));
        for (String label : new String[]{"NEW-01", "NEW-02"}) {
            tap(form, R.id.tv_label_input);
            // Each code goes through the same input dialog, and codes need not have the shape of
            // an EPC.
            type(dialog(), R.id.et_content, label);
            tap(dialog(), R.id.btn_sure);
        }
        assertEquals("标签(2)", text(form, R.id.tv_label_counts));
        tap(form, R.id.tv_right_btn);
        Intent bind = nextScreen();
        assertEquals(RfidSingleBindActivity.class.getName(), screenOf(bind));
        // The collected codes reach RfidSingleBindActivity as labelList, in the order they were
        // entered.
        assertEquals(Arrays.asList("NEW-01", "NEW-02"), bind.getSerializableExtra("labelList"));
    }
}
