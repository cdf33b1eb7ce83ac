/*
 * Robolectric tests for binding labels to equipment, run through the helpers and server of
 * EquipmentTestCase. One test walks the whole flow: space, then model and state, then confirm. The
 * other tests start mid-flow by launching a screen with hand-built extras from binding() or an
 * inline Bundle. Results are checked in the server's tables through itemOfLabel and table(), and
 * for multi-tag writes also against the simulated UHF reader.
 */
package com.valdario.equipment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.google.gson.JsonObject;
import com.handheld.uhfr.UHFRManager;
import com.uhf.api.cls.Reader;
import com.valdario.common.bean.EquipTypeListBean;
import com.valdario.equipment.activity.BindEquipInfoActivity;
import com.valdario.equipment.activity.BindEquipOneActivity;
import com.valdario.equipment.activity.BindEquipSearchActivity;
import com.valdario.equipment.activity.BindEquipTwoActivity;
import com.valdario.equipment.activity.BindingEquipmentActivity;
import com.valdario.equipment.activity.SelectEquipActivity;
import com.valdario.host.AppHost;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.pda.serialport.Tools;

public class BindTest extends EquipmentTestCase {

    /**
     * Returns the first line containing text; the index is used as the row to tap, so it relies on
     * one line per row in order.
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

    /**
     * Extras as BindEquipInfoActivity reads them. The space is s2 with no subarea, so its subarea
     * id and name are null. It also carries the label list, the remark 新购, state 1, the chosen
     * model and isMulti.
     */
    private static Bundle binding(List<String> labels, String modelId, String name, boolean multi) {
        EquipTypeListBean type = new EquipTypeListBean();
        type.setId(modelId);
        type.setName(name);
        Bundle bundle = new Bundle();
        bundle.putSerializable("bindSpaceInfo", new ArrayList<>(Arrays.asList("s2", "二号器材库", null, null)));
        bundle.putSerializable("labelList", new ArrayList<>(labels));
        bundle.putBoolean("isOutRecord", true);
        bundle.putString("outRecordRemark", "新购");
        bundle.putInt("equipState", 1);
        bundle.putSerializable("selectedEquipType", type);
        bundle.putBoolean("isMulti", multi);
        return bundle;
    }

    @Test
    public void labelsAreBoundToNewEquipmentOfASpace() throws Exception {
        login();
        List<String> labels = Arrays.asList("E2806894000040001234CC01", "E2806894000040001234CC02");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BindEquipOneActivity.class)
                .putExtra("labelList", new ArrayList<>(labels));
        BindEquipOneActivity one = AppHost.launch(BindEquipOneActivity.class, intent);
        View root = content(one);
        // The label count comes straight from the labelList extra.
        assertEquals("标签编号(2)", text(root, R.id.tv_label_counts));
        // The subarea row needs a space first.
        assertEquals("请先选择空间", toastAfter(() -> tap(root, R.id.ll_subarea)));
        await(() -> AppHost.size(one, "mSpaceList") > 0);
        tap(root, R.id.ll_bind_space);
        tapRow(dialog(), R.id.rv_space, indexOf(listText(dialog(), R.id.rv_space), "二号器材库"));
        assertEquals("二号器材库", text(root, R.id.tv_space));
        // s2 has no subareas, so the flow goes on with only a space.
        assertEquals("该空间暂无分区", toastAfter(() -> tap(root, R.id.ll_subarea)));
        tap(root, R.id.tv_next_step);
        Intent next = nextScreen();
        assertEquals(BindEquipTwoActivity.class.getName(), screenOf(next));

        BindEquipTwoActivity two = AppHost.launch(BindEquipTwoActivity.class, next);
        View form = content(two);
        tap(form, R.id.ll_equip_info);
        SelectEquipActivity picker = AppHost.launch(SelectEquipActivity.class, nextScreen());
        await(() -> listText(content(picker), R.id.rv_select_equip).contains("二氧化碳灭火器"));
        tapRow(content(picker), R.id.rv_select_equip, indexOf(listText(content(picker), R.id.rv_select_equip), "二氧化碳灭火器"));
        // Passes the picker's result to BindEquipTwoActivity under request code 100.
        result(two, 100, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        tap(form, R.id.ll_state);
        // Row 1 of the state list is 故障维修; the bound items store it as status 2, as checked below.
        tapRow(dialog(), R.id.rv_equip_state, 1);
        tap(dialog(), R.id.tv_ok);
        assertEquals("故障维修", text(form, R.id.tv_state));
        tap(form, R.id.tv_next_step);
        Intent info = nextScreen();
        assertEquals(BindEquipInfoActivity.class.getName(), screenOf(info));

        BindEquipInfoActivity confirm = AppHost.launch(BindEquipInfoActivity.class, info);
        // With no subarea chosen, only the space name is shown.
        assertEquals("空间名称：二号器材库", text(content(confirm), R.id.tv_space_subarea));
        assertEquals("完成绑定", toastAfter(() -> tap(content(confirm), R.id.tv_right_btn)));
        for (String label : labels) {
            JsonObject item = itemOfLabel(label);
            assertEquals("m6", item.get("modelId").getAsString());
            assertEquals("s2", item.get("spaceId").getAsString());
            assertEquals(2, item.get("status").getAsInt());
        }
        AppHost.launch(BindEquipSearchActivity.class);
    }

    @Test
    public void aLabelBoundAlreadyIsRefused() throws Exception {
        login();
        List<String> labels = Arrays.asList("E2806894000040001234CC11", "E28068940000400012345605");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BindEquipInfoActivity.class)
                .putExtras(binding(labels, "m6", "二氧化碳灭火器", false));
        BindEquipInfoActivity confirm = AppHost.launch(BindEquipInfoActivity.class, intent);
        // Counted before confirming, to show that a refused bind creates no item.
        int items = server.table("equipItems").size();
        tap(content(confirm), R.id.tv_right_btn);
        // A refusal comes as a dialog rather than a toast, so the test waits for it.
        await(EquipmentTestCase::dialogShowing);
        assertTrue(text(dialog(), R.id.tv_content).startsWith("绑定失败，该标签当前已绑定装备。"));
        assertEquals(items, server.table("equipItems").size());
        // One label in the pair is already bound, and that refuses the whole request: the free
        // label CC11 stays unbound.
        assertNull(itemOfLabel("E2806894000040001234CC11"));
    }

    @Test
    public void severalTagsOfOneEquipmentAreWrittenWithOneCode() throws Exception {
        login();
        List<String> tags = Arrays.asList("E2806894000040001234DD01", "E2806894000040001234DD02");
        // Both tags are placed in the reader's field, so they can be rewritten.
        tagsInField(tags.toArray(new String[0]));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BindEquipInfoActivity.class)
                .putExtras(binding(tags, "m7", "无齿锯", true));
        BindEquipInfoActivity confirm = AppHost.launch(BindEquipInfoActivity.class, intent);
        // the code to write comes from the server
        await(() -> AppHost.field(confirm, "labelCode") != null);
        String code = server.table("issuedLabels").get(0).getAsJsonObject().get("code").getAsString();
        tap(content(confirm), R.id.tv_right_btn);
        // Gives the posted work a second before the test polls the table.
        AppHost.idle(1000);
        await(() -> itemOfLabel(code) != null);
        JsonObject item = itemOfLabel(code);
        assertEquals("m7", item.get("modelId").getAsString());
        // One item carries both tags under the single code (labelNum 2), and the first tag's old
        // EPC is not a label of any item.
        assertEquals(2, item.get("labelNum").getAsInt());
        assertNull(itemOfLabel(tags.get(0)));
        // both tags now answer with the code
        for (Reader.TAGINFO tag : UHFRManager.getInstance().tagInventoryByTimer((short) 50)) {
            assertEquals(code, Tools.Bytes2HexString(tag.EpcId, tag.EpcId.length));
        }
    }

    @Test
    public void equipmentWaitingForLabelsNeedsALabelEach() throws Exception {
        login();
        EquipTypeListBean type = new EquipTypeListBean();
        type.setId("m4");
        type.setName("消防头盔");
        Bundle bundle = new Bundle();
        bundle.putSerializable("addEquipSpaceInfo", new ArrayList<>(Arrays.asList("s1", "一号器材库", "pa2", "B区货架")));
        bundle.putSerializable("equipTypeBean", type);
        // Three devices but only two labels, so the right button is refused.
        bundle.putInt("equipCounts", 3);
        bundle.putSerializable("labelList", new ArrayList<>(Arrays.asList("E2806894000040001234EE01", "E2806894000040001234EE02")));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BindingEquipmentActivity.class).putExtras(bundle);
        BindingEquipmentActivity waiting = AppHost.launch(BindingEquipmentActivity.class, intent);
        View root = content(waiting);
        assertEquals("3", text(root, R.id.tv_equip_counts));
        assertEquals("标签(2)", text(root, R.id.tv_label_counts));
        assertEquals("标签数量不对", toastAfter(() -> tap(root, R.id.tv_right_btn)));
        // The left button reopens BindEquipInfoActivity in multi mode, with the count passed as
        // the string "3".
        tap(root, R.id.tv_left_btn);
        Intent back = nextScreen();
        assertEquals(BindEquipInfoActivity.class.getName(), screenOf(back));
        assertTrue(back.getBooleanExtra("isMulti", false));
        assertEquals("3", back.getStringExtra("mEquipCounts"));
    }
}
