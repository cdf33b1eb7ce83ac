/*
 * Tests a space's subarea screens as u1: listing, adding, editing and deleting subareas, the
 * checks on subarea names, and the per-subarea row on an equipment's details. Each screen is
 * launched either from the intent the previous screen started (taken with nextScreen) or from one
 * built by hand. Results are checked both on screen and in the server's "subareas" and
 * "equipItems" tables.
 */
package com.valdario.space;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.google.gson.JsonObject;
import com.valdario.host.AppHost;
import com.valdario.space.activity.SpaceEquipDetailsActivity;
import com.valdario.space.activity.SubareaActivity;
import com.valdario.space.activity.SubareaAddActivity;
import com.valdario.space.activity.SubareaEditActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class SubareaTest extends SpaceTestCase {

    /**
     * The list loads when the screen is launched, so launching it again is how the test sees
     * changes made elsewhere.
     */
    private SubareaActivity openSubareas(String spaceId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SubareaActivity.class).putExtra("spaceId", spaceId);
        return AppHost.launch(SubareaActivity.class, intent);
    }

    @Test
    public void listAddEditAndDeleteSubareas() throws Exception {
        login();
        SubareaActivity subareas = openSubareas("sp1");
        View list = subareas.findViewById(android.R.id.content);
        // sp1 starts with two subareas.
        await(() -> rows(list, R.id.mRv) == 2);

        // add one
        tap(list, R.id.right_btn_first);
        Intent addIntent = nextScreen();
        assertEquals(SubareaAddActivity.class.getName(), screenOf(addIntent));
        SubareaAddActivity add = AppHost.launch(SubareaAddActivity.class, addIntent);
        View form = add.findViewById(android.R.id.content);
        type(form, R.id.et_subarea_name, "C区货架");
        tap(form, R.id.right_btn_first);
        // The add screen closes itself once the save is answered; the record can only be checked
        // after that.
        await(add::isFinishing);
        // The new subarea is stored under the space whose list opened the form.
        assertEquals("sp1", record("subareas", "partName", "C区货架").get("spaceId").getAsString());

        // the list shows it on return
        subareas = openSubareas("sp1");
        View again = subareas.findViewById(android.R.id.content);
        await(() -> rows(again, R.id.mRv) == 3);

        // edit B区: a new name
        userPause();
        row(list(again, R.id.mRv), 1).findViewById(R.id.rl_subarea_edit).performClick();
        AppHost.idle(0);
        Intent editIntent = nextScreen();
        // Row 1 is the second subarea, sp1-b.
        assertEquals("sp1-b", editIntent.getStringExtra("subareaId"));
        SubareaEditActivity edit = AppHost.launch(SubareaEditActivity.class, editIntent);
        View editForm = edit.findViewById(android.R.id.content);
        assertEquals("B区货架", text(editForm, R.id.et_subarea_name));
        type(editForm, R.id.et_subarea_name, "B区库位");
        assertEquals("编辑分区成功", toastAfter(() -> tap(editForm, R.id.right_btn_first)));
        assertEquals("B区库位", record("subareas", "id", "sp1-b").get("partName").getAsString());

        // delete A区: what it held stays in the space, in no subarea
        Intent deleteIntent = new Intent(RuntimeEnvironment.getApplication(), SubareaEditActivity.class)
                .putExtra("spaceId", "sp1").putExtra("subareaId", "sp1-a").putExtra("subareaName", "A区货架")
                .putExtra("userList", new java.util.ArrayList<>());
        SubareaEditActivity delete = AppHost.launch(SubareaEditActivity.class, deleteIntent);
        assertEquals("删除分区成功", toastAfter(() -> tap(delete.findViewById(android.R.id.content), R.id.tv_delete)));
        assertNull(record("subareas", "id", "sp1-a"));
        // The item that was in the deleted subarea keeps its record but now has a null partId.
        assertTrue(record("equipItems", "id", "spi1").get("partId").isJsonNull());
    }

    @Test
    public void subareaNamesAreRequiredAndUniqueInTheirSpace() throws Exception {
        login();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SubareaAddActivity.class).putExtra("spaceId", "sp1");
        SubareaAddActivity add = AppHost.launch(SubareaAddActivity.class, intent);
        View form = add.findViewById(android.R.id.content);
        // Noted so the test can show that an empty name is refused without any request.
        int requests = server.requestCount();
        assertEquals("请输入分区名称", toastAfter(() -> tap(form, R.id.right_btn_first)));
        assertEquals(requests, server.requestCount());
        type(form, R.id.et_subarea_name, "A区货架");
        // A name already used in sp1 is refused after the request.
        assertEquals("分区名称已存在", toastAfter(() -> tap(form, R.id.right_btn_first)));

        // the same name in another space is fine
        Intent other = new Intent(RuntimeEnvironment.getApplication(), SubareaAddActivity.class).putExtra("spaceId", "sp2");
        SubareaAddActivity add2 = AppHost.launch(SubareaAddActivity.class, other);
        type(add2.findViewById(android.R.id.content), R.id.et_subarea_name, "A区货架");
        tap(add2.findViewById(android.R.id.content), R.id.right_btn_first);
        await(add2::isFinishing);
        // Two records carry the name, one in sp1 and one in sp2; the filter keeps only those whose
        // spaceId starts with "sp".
        assertEquals(2, records("subareas", "partName", "A区货架").stream()
                .filter(p -> p.get("spaceId").getAsString().startsWith("sp")).count());
    }

    @Test
    public void subareaTotalCountsAnEquipmentPerSubarea() throws Exception {
        login();
        // The equipment row is built as the server would send it and turned into a bean with Gson
        // for the intent's equipData.
        JsonObject row = new JsonObject();
        row.addProperty("equipId", "spm1");
        row.addProperty("equipName", "空气呼吸器");
        row.addProperty("spaceId", "sp1");
        row.addProperty("withCarnum", 4);
        row.addProperty("faultSum", 1);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SpaceEquipDetailsActivity.class)
                .putExtra("bindType", 0).putExtra("fragmentType", 0).putExtra("mSpaceName", "中心器材库")
                .putExtra("equipData", bean(row, com.valdario.common.bean.EquipListBean.class));
        SpaceEquipDetailsActivity details = AppHost.launch(SpaceEquipDetailsActivity.class, intent);
        View root = details.findViewById(android.R.id.content);
        // One subarea holds this equipment.
        await(() -> rows(root, R.id.rv) == 1);
        assertEquals("A区货架", ((android.widget.TextView) row(list(root, R.id.rv), 0).findViewById(R.id.tv_name)).getText().toString());
        // That subarea's row shows a count of 4.
        assertEquals("4", ((android.widget.TextView) row(list(root, R.id.rv), 0).findViewById(R.id.tv_count)).getText().toString());
    }
}
