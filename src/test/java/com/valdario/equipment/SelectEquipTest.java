/*
 * Tests the equipment model picker against the server's equipModels and equipClassifies tables, in
 * both of its modes. In single mode the list can be narrowed through a classification popup or by
 * a name search run on Enter, and tapping a row finishes with RESULT_OK and the chosen model in
 * equipTypeBean. In multi mode (isSelectMore), models passed in the list extra start out ticked,
 * and the sure button returns every ticked model in list order.
 */
package com.valdario.equipment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.PopupWindow;

import com.google.gson.JsonElement;
import com.valdario.common.bean.EquipTypeListBean;
import com.valdario.common.view.CommonButton;
import com.valdario.equipment.activity.SelectEquipActivity;
import com.valdario.host.AppHost;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SelectEquipTest extends EquipmentTestCase {

    /**
     * Counts the server's models whose type equals the classification id. It holds the server's
     * monitor so that the table is not read while other code holding the same lock is changing it.
     */
    private int modelsOf(String classifyId) {
        int count = 0;
        synchronized (server) {
            for (JsonElement e : server.table("equipModels")) {
                if (e.getAsJsonObject().get("type").getAsString().equals(classifyId)) {
                    count++;
                }
            }
        }
        return count;
    }

    @Test
    public void oneModelIsPickedByNameOrClassification() throws Exception {
        login();
        SelectEquipActivity picker = AppHost.launch(SelectEquipActivity.class);
        View root = content(picker);
        // The first load shows a page of ten models.
        await(() -> rows(root, R.id.rv_select_equip) == 10);

        // the classification filter, which opens once the classifications have loaded
        await(() -> AppHost.size(picker, "mEquipClassifyList") > 0);
        tap(root, R.id.iv_search);
        // Robolectric records the most recently shown popup, which is the one the search icon just
        // opened.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View options = popup.getContentView();
        // The popup shows one row per classification on the server.
        assertEquals(server.table("equipClassifies").size(), rows(options, R.id.id_recycler));
        tapRow(options, R.id.id_recycler, 1);
        // The expected count comes from the server's own c2 models, so row 1 is asserted to be c2
        // without fixing a number.
        await(() -> rows(root, R.id.rv_select_equip) == modelsOf("c2"));
        String found = listText(root, R.id.rv_select_equip);
        assertTrue(found, found.contains("液压扩张器") && found.contains("无齿锯") && found.contains("消防斧"));
        assertFalse(found.contains("干粉灭火器"));

        // and a name, on Enter
        type(root, R.id.et_search, "斧");
        // The name search runs on the Enter key-down event, not on each typed character.
        root.findViewById(R.id.et_search).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        await(() -> rows(root, R.id.rv_select_equip) == 1);
        // A model row shows its name followed by its brand and model.
        assertEquals("消防斧 品牌型号：GFP-285 \n", listText(root, R.id.rv_select_equip));
        tapRow(root, R.id.rv_select_equip, 0);
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        EquipTypeListBean picked = (EquipTypeListBean) shadowOf(picker).getResultIntent().getSerializableExtra("equipTypeBean");
        // The finishing intent carries the bean of the model in the tapped row.
        assertEquals("m8", picked.getId());
    }

    @Test
    public void severalModelsArePickedAndTheChosenOnesStayTicked() throws Exception {
        login();
        // The preselected bean carries only an id and a name. It is matched by id, since m4 comes
        // back ticked.
        EquipTypeListBean chosen = new EquipTypeListBean();
        chosen.setId("m4");
        chosen.setName("消防头盔");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectEquipActivity.class)
                .putExtra("isSelectMore", true).putExtra("list", new ArrayList<>(Arrays.asList(chosen)));
        SelectEquipActivity picker = AppHost.launch(SelectEquipActivity.class, intent);
        View root = content(picker);
        await(() -> rows(root, R.id.rv_select_equip) == 10);
        CommonButton sure = root.findViewById(R.id.tv_sure);
        // In multi mode the sure button is shown and enabled even though only the preselected
        // model is ticked.
        assertEquals(View.VISIBLE, sure.getVisibility());
        assertTrue(sure.isEnabled());
        // Row 0 is model m1, and it is added to the preselected m4.
        tapRow(root, R.id.rv_select_equip, 0);
        tap(root, R.id.tv_sure);
        assertTrue(picker.isFinishing());
        @SuppressWarnings("unchecked")
        List<EquipTypeListBean> picked = (List<EquipTypeListBean>) shadowOf(picker).getResultIntent().getSerializableExtra("equipTypeBean");
        List<String> ids = new ArrayList<>();
        for (EquipTypeListBean bean : picked) {
            ids.add(bean.getId());
        }
        // The result follows the list order, m1 then m4, even though m4 was chosen first.
        assertEquals(Arrays.asList("m1", "m4"), ids);
        // A newly ticked model comes back with a count of 1.
        assertEquals(1, picked.get(0).getCount());
    }
}
