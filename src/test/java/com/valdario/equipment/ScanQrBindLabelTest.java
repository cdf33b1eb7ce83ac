package com.valdario.equipment;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.uuzuche.lib_zxing.decoding.CaptureActivityHandler;
import com.valdario.equipment.activity.ScanQrBindLabelActivity;
import com.valdario.host.AppHost;

import org.junit.Test;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

public class ScanQrBindLabelTest extends EquipmentTestCase {

    /** Shows the camera a QR code of the text (an image file the scanner stand-in decodes). */
    static void cameraSees(String text) throws Exception {
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
        BufferedImage image = new BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 300; x++) {
            for (int y = 0; y < 300; y++) {
                image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
            }
        }
        File file = File.createTempFile("camera-qr", ".png");
        file.deleteOnExit();
        ImageIO.write(image, "png", file);
        System.setProperty(CaptureActivityHandler.IMAGE_PROPERTY, file.getPath());
    }

    @Test
    public void scannedCodesBecomeLabels() throws Exception {
        login();
        cameraSees("QR-LABEL-0001");
        ScanQrBindLabelActivity screen = AppHost.launch(ScanQrBindLabelActivity.class);
        View root = content(screen);
        await(() -> rows(root, R.id.rv_scan_info_label) == 1);
        System.out.println(AppHost.describe(screen));
    }
}
