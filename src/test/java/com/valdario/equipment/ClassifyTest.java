/*
 * Drives the equipment classification screens and the equipment record form against the test
 * server, and checks both what the user sees (row counts, toasts, field texts) and what the
 * equipClassifies and equipModels tables hold afterwards. Each test logs in first and launches
 * screens through AppHost. When the app opens a screen, the test reads the Intent it asked for
 * with nextScreen and launches that screen itself. A screen opened for a result has its result
 * intent fed back to the opener with result.
 */
package com.valdario.equipment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;

import com.google.gson.JsonObject;
import com.luck.picture.lib.PictureSelectorActivity;
import com.valdario.common.bean.WarehouseEquipDetailsBean;
import com.valdario.equipment.activity.CreateEquipClassifyActivity;
import com.valdario.equipment.activity.CreateEquipInfoActivity;
import com.valdario.equipment.activity.EquipClassifyActivity;
import com.valdario.host.AppHost;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class ClassifyTest extends EquipmentTestCase {

    @Test
    public void classificationsAreListedCreatedAndRenamed() throws Exception {
        login();
        EquipClassifyActivity list = AppHost.launch(EquipClassifyActivity.class);
        View root = content(list);
        // The list is complete once its row count equals the size of the server's equipClassifies
        // table, and await polls until that holds.
        await(() -> rows(root, R.id.rv_equip_classify) == server.table("equipClassifies").size());

        tap(list.getWindow().getDecorView(), R.id.right_btn_first);
        Intent create = nextScreen();
        assertEquals(CreateEquipClassifyActivity.class.getName(), screenOf(create));
        CreateEquipClassifyActivity form = AppHost.launch(CreateEquipClassifyActivity.class, create);
        type(content(form), R.id.et_classify, "灭火器材");
        // 灭火器材 is already a classification on the server, so saving it again is refused with a
        // toast and the form stays open for the next attempt.
        assertEquals("装备分类不能重复", toastAfter(() -> tap(form.getWindow().getDecorView(), R.id.right_btn_first)));
        type(content(form), R.id.et_classify, "  侦检器材 ");
        assertEquals("创建装备分类成功", toastAfter(() -> tap(form.getWindow().getDecorView(), R.id.right_btn_first)));
        assertTrue(form.isFinishing());
        // The name is stored trimmed: the record is found under 侦检器材 with no surrounding spaces,
        // and a successful save finishes the form.
        assertNotNull(record("equipClassifies", "name", "侦检器材"));

        // the edit button of a row renames it; the list follows
        row(root, R.id.rv_equip_classify, 1).findViewById(R.id.iv_edit).performClick();
        // performClick is called directly here rather than through tap, so the looper is run by
        // hand before the started Intent is read.
        AppHost.idle(0);
        Intent edit = nextScreen();
        // Edit mode is carried by the type extra 1 together with classifyId, and row 1 is c2; from
        // these the form prefills the current name 破拆工具.
        assertEquals(1, edit.getIntExtra("type", 0));
        assertEquals("c2", edit.getStringExtra("classifyId"));
        CreateEquipClassifyActivity rename = AppHost.launch(CreateEquipClassifyActivity.class, edit);
        assertEquals("破拆工具", text(content(rename), R.id.et_classify));
        type(content(rename), R.id.et_classify, "破拆救援器材");
        assertEquals("编辑装备分类成功", toastAfter(() -> tap(rename.getWindow().getDecorView(), R.id.right_btn_first)));
        // The server is checked first; the first screen is still open, and its list is then polled
        // until it reloads and shows the new name.
        assertEquals("破拆救援器材", record("equipClassifies", "id", "c2").get("name").getAsString());
        await(() -> listText(root, R.id.rv_equip_classify).contains("破拆救援器材"));
    }

    /** A picture on the device, for the picker stand-in. */
    private static File picture() throws Exception {
        // A 64×64 solid red bitmap written out as PNG; the file's byte length is what the upload
        // check compares against later.
        Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        File file = File.createTempFile("equip-photo", ".png");
        file.deleteOnExit();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Publishes the file's path under PictureSelectorActivity.PICTURES_PROPERTY, so the album
        // launched later has this file to hand back.
        System.setProperty(PictureSelectorActivity.PICTURES_PROPERTY, file.getPath());
        return file;
    }

    @Test
    public void equipmentRecordIsCreatedWithItsPhotoAndEdited() throws Exception {
        login();
        File photo = picture();
        CreateEquipInfoActivity form = AppHost.launch(CreateEquipInfoActivity.class);
        View root = content(form);
        type(root, R.id.et_name, "救援三脚架");
        type(root, R.id.et_model, "SJ-3");
        type(root, R.id.et_use, "竖井救援");

        // the classification comes back from the classification list
        tap(root, R.id.ll_classify);
        // Launched from the form's Intent, the classification list acts as a picker: tapping row 1
        // finishes it with the choice instead of opening an editor.
        Intent pick = nextScreen();
        EquipClassifyActivity classify = AppHost.launch(EquipClassifyActivity.class, pick);
        await(() -> rows(content(classify), R.id.rv_equip_classify) > 1);
        tapRow(content(classify), R.id.rv_equip_classify, 1);
        assertTrue(classify.isFinishing());
        // The pick goes back under request code 100 with the list's result intent. The form then
        // shows 破拆工具, whose id c2 is what the saved record stores as its type.
        result(form, 100, Activity.RESULT_OK, shadowOf(classify).getResultIntent());
        assertEquals("破拆工具", text(root, R.id.tv_classify));

        // the photo comes from the album
        tap(root, R.id.iv_select_pic);
        // The photo control opens a bottom sheet whose album entry starts the picker. The picker's
        // own result code and data are passed on unchanged under request code 188.
        tap(dialog(), R.id.album);
        PictureSelectorActivity album = AppHost.launch(PictureSelectorActivity.class, nextScreen());
        result(form, 188, shadowOf(album).getResultCode(), shadowOf(album).getResultIntent());

        assertEquals("创建装备档案成功", toastAfter(() -> tap(root, R.id.tv_sure)));
        JsonObject created = record("equipModels", "name", "救援三脚架");
        assertEquals("SJ-3", created.get("model").getAsString());
        assertEquals("c2", created.get("type").getAsString());
        assertEquals("竖井救援", created.get("equipmentUsage").getAsString());
        // the picture is the uploaded file, served by the server
        try (Response response = new OkHttpClient().newCall(new Request.Builder()
                .url(created.get("picture").getAsString()).build()).execute()) {
            // The picture field holds a URL on the test server; a 200 response with the same byte
            // count as the PNG shows the uploaded file is what gets served.
            assertEquals(200, response.code());
            assertEquals(photo.length(), response.body().bytes().length);
        }

        // editing: the same form, over the record, after a confirmation
        JsonObject details = server.find("equipModels", "id", created.get("id").getAsString());
        // The server's record is turned into WarehouseEquipDetailsBean with Gson and passed as
        // data along with its id. With these extras the form opens in edit mode, which the title
        // check confirms.
        WarehouseEquipDetailsBean bean = GSON.fromJson(details, WarehouseEquipDetailsBean.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CreateEquipInfoActivity.class)
                .putExtra("data", bean).putExtra("equipId", bean.getId()).putExtra("firequId", "");
        CreateEquipInfoActivity edit = AppHost.launch(CreateEquipInfoActivity.class, intent);
        assertEquals("编辑装备档案", text(edit.getWindow().getDecorView(), R.id.title_tb));
        type(content(edit), R.id.et_model, "SJ-3A");
        tap(content(edit), R.id.tv_sure);
        // The form's tv_sure only raises a confirmation dialog; the change is sent by the dialog's
        // own tv_sure, which is taken from the dialog module's resources.
        assertEquals("编辑装备成功", toastAfter(() -> tap(dialog(), com.valdario.dialog.R.id.tv_sure)));
        assertEquals("SJ-3A", record("equipModels", "id", bean.getId()).get("model").getAsString());
        assertEquals(created.get("picture").getAsString(), record("equipModels", "id", bean.getId()).get("picture").getAsString());
        // Editing updates the record in place and keeps its picture URL: no record with the old
        // model SJ-3 is left behind.
        assertNull(record("equipModels", "model", "SJ-3"));
    }
}
