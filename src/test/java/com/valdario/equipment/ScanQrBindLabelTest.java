/*
 * Tests the QR scanning screen that collects label codes for binding. A QR image is written to a
 * temporary file whose path is set in a system property that CaptureActivityHandler reads, and the
 * screen decodes it as soon as it launches. A plain code becomes a label row, typed codes join the
 * same list, and the list goes to the bind screen together with the space extras. A login code
 * instead goes through the server's QR login, driven through its loginQrs table.
 */
package com.valdario.equipment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.uuzuche.lib_zxing.decoding.CaptureActivityHandler;
import com.valdario.equipment.activity.BindEquipOneActivity;
import com.valdario.equipment.activity.ScanQrBindLabelActivity;
import com.valdario.host.AppHost;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Arrays;

import javax.imageio.ImageIO;

public class ScanQrBindLabelTest extends EquipmentTestCase {

    /**
     * A login code whose full text is the key of a row in the server's loginQrs table.
     */
    private static final String LOGIN_CODE = "qrId:3f2c5a10-6b1e-4c7d-9a2b-5e8f1d0c4b7a";

    /** Shows the camera a QR code of the text (an image file the scanner stand-in decodes). */
    static void cameraSees(String text) throws Exception {
        // Encodes the text as a 300 by 300 module matrix and paints set modules black and the rest
        // white, one pixel per module.
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
        BufferedImage image = new BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 300; x++) {
            for (int y = 0; y < 300; y++) {
                image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
            }
        }
        // The temporary image is deleted when the JVM exits.
        File file = File.createTempFile("camera-qr", ".png");
        file.deleteOnExit();
        ImageIO.write(image, "png", file);
        // This is a process-wide property, so every test sets it before launching to make the
        // screen decode that test's own code.
        System.setProperty(CaptureActivityHandler.IMAGE_PROPERTY, file.getPath());
    }

    @Test
    public void scannedAndTypedCodesBecomeLabelsToBind() throws Exception {
        login();
        cameraSees("QR-LABEL-0001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScanQrBindLabelActivity.class)
                .putExtra("spaceName", "一号器材库").putExtra("spaceId", "s1");
        ScanQrBindLabelActivity screen = AppHost.launch(ScanQrBindLabelActivity.class, intent);
        View root = content(screen);
        // The decoded code appears as a row with no tap needed, and the info panel becomes
        // visible.
        await(() -> rows(root, R.id.rv_scan_info_label) == 1);
        assertEquals("标签(1)", text(root, R.id.tv_label_counts));
        assertEquals(View.VISIBLE, root.findViewById(R.id.ll_info).getVisibility());
        tap(root, R.id.tv_label_input);
        type(dialog(), R.id.et_content, "QR-LABEL-0001");
        // A typed code already in the list is refused with a toast and is not added.
        assertEquals("请勿输入重复标签", toastAfter(() -> tap(dialog(), R.id.btn_sure)));
        // The surrounding spaces are dropped before the code is compared and stored, since the
        // list ends up holding the bare code.
        type(dialog(), R.id.et_content, " QR-LABEL-0002 ");
        tap(dialog(), R.id.btn_sure);
        assertEquals("标签(2)", text(root, R.id.tv_label_counts));

        tap(root, R.id.tv_right_btn);
        Intent next = nextScreen();
        assertEquals(BindEquipOneActivity.class.getName(), screenOf(next));
        // Labels keep their order: the scanned code first, then the typed one.
        assertEquals(Arrays.asList("QR-LABEL-0001", "QR-LABEL-0002"), next.getSerializableExtra("labelList"));
        assertEquals("s1", next.getStringExtra("spaceId"));
    }

    @Test
    public void aLoginCodeOpensTheLoginDialog() throws Exception {
        login();
        cameraSees(LOGIN_CODE);
        ScanQrBindLabelActivity screen = AppHost.launch(ScanQrBindLabelActivity.class);
        // A login code opens the login dialog instead of adding a row. The scan alone marks the
        // code as scanned on the server.
        await(EquipmentTestCase::dialogShowing);
        assertEquals("scanned", record("loginQrs", "uuid", LOGIN_CODE).get("status").getAsString());
        assertEquals(0, rows(content(screen), R.id.rv_scan_info_label));
        assertEquals("登录成功！", toastAfter(() -> tap(dialog(), R.id.tv_login)));
        assertEquals("confirmed", record("loginQrs", "uuid", LOGIN_CODE).get("status").getAsString());
        // Confirming the login also finishes the scan screen.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aLoginCodeUsedOnceIsRefused() throws Exception {
        login();
        // Changing the returned object changes the server's own row, so the code already counts as
        // used before the scan.
        record("loginQrs", "uuid", LOGIN_CODE).addProperty("status", "confirmed");
        cameraSees(LOGIN_CODE);
        // The refusal toast is raised during the launch itself, and no dialog is involved.
        assertEquals("二维码已失效", toastAfter(() -> AppHost.launch(ScanQrBindLabelActivity.class)));
    }
}
