/*
 * Drives the gateway screens of the space module against the test server. It lists a space's
 * gateways, binds a gateway from a scanned QR code or a typed number, and refuses unknown or
 * already bound gateways. It also renames a gateway and its antennas. Each test logs in and
 * launches activities with the intents the app itself started, read back through nextScreen. It
 * then taps views and checks both the toast and the record the server stored. The scanner takes
 * its frames from an image whose path is set in a system property, and qrImage writes that image.
 */
package com.valdario.space;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.uuzuche.lib_zxing.decoding.CaptureActivityHandler;
import com.valdario.common.bean.GatewayListBean;
import com.valdario.host.AppHost;
import com.valdario.space.activity.GatewayActivity;
import com.valdario.space.activity.GatewayBindActivity;
import com.valdario.space.activity.GatewayEditActivity;
import com.valdario.space.activity.ScanQrBindGatewayActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

public class GatewayTest extends SpaceTestCase {

    /** What the camera sees: a QR code of the text. */
    private static File qrImage(String text) throws Exception {
        // Encodes the text as a 300 by 300 QR matrix. Each set module becomes a black pixel
        // (0x000000) and each other module a white one. The image goes to a new temporary PNG file
        // on every call.
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
        BufferedImage image = new BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 300; x++) {
            for (int y = 0; y < 300; y++) {
                image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
            }
        }
        File file = File.createTempFile("gateway", ".png");
        ImageIO.write(image, "png", file);
        return file;
    }

    private static ScanQrBindGatewayActivity openScanner(String spaceId) {
        // Passes the space id as the spaceId extra, in the same way the gateway list's intent
        // carries it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScanQrBindGatewayActivity.class).putExtra("spaceId", spaceId);
        return AppHost.launch(ScanQrBindGatewayActivity.class, intent);
    }

    /** Lets the scanner's camera frames pass (one each half second) until the app moves on. */
    private static Intent nextScreenAfterFrames() throws InterruptedException {
        // Makes up to 40 rounds. Each round calls AppHost.idle(600), sleeps 50 ms of real time and
        // checks for a started activity. The first intent found is returned; after the last round
        // the test fails.
        for (int i = 0; i < 40; i++) {
            AppHost.idle(600);
            Thread.sleep(50);
            Intent next = nextScreen();
            if (next != null) {
                return next;
            }
        }
        throw new AssertionError("the scanner did not move on");
    }

    @Test
    public void listsASpacesGatewaysAndBindsOneByScannedCode() throws Exception {
        login();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GatewayActivity.class).putExtra("spaceId", "sp1");
        GatewayActivity gateways = AppHost.launch(GatewayActivity.class, intent);
        View list = gateways.findViewById(android.R.id.content);
        // Space sp1 is expected to list exactly one gateway.
        await(() -> rows(list, R.id.rv) == 1);

        // The camera permission is granted before the tap, so the tap leads to the scanner screen
        // that is checked next.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        tap(list, R.id.right_btn_first);
        Intent scanIntent = nextScreen();
        assertEquals(ScanQrBindGatewayActivity.class.getName(), screenOf(scanIntent));

        // Sets the image property before the scanner is launched, so the first frame it reads is
        // the QR code of GW-S-0002.
        System.setProperty(CaptureActivityHandler.IMAGE_PROPERTY, qrImage("GW-S-0002").getPath());
        // the first frame decodes at once; the double-tap guard counts wall-clock time from the
        // tap above (the looper's frames don't move it), and a user takes longer to aim the camera
        userPause();
        // nextScreen only gave back the intent; launching it here starts the scanner that decodes
        // the image.
        AppHost.launch(ScanQrBindGatewayActivity.class, scanIntent);
        Intent bindIntent = nextScreenAfterFrames();
        assertEquals(GatewayBindActivity.class.getName(), screenOf(bindIntent));
        // The decoded text reaches the bind screen as the gatewayNum extra.
        assertEquals("GW-S-0002", bindIntent.getStringExtra("gatewayNum"));

        GatewayBindActivity bind = AppHost.launch(GatewayBindActivity.class, bindIntent);
        View form = bind.findViewById(android.R.id.content);
        assertEquals("新网关", text(form, R.id.tv_gateway_name));
        // The first of the three antenna rows is renamed through its own name field, and the
        // stored record gw2 is checked for the new name.
        assertEquals(3, rows(form, R.id.rv_antenna));
        type(form, R.id.et_name, "东库网关");
        ((EditText) row(list(form, R.id.rv_antenna), 0).findViewById(R.id.et_name)).setText("东门");
        assertEquals("网关绑定成功", toastAfter(() -> tap(form, R.id.right_btn_first)));
        JsonObject gateway = record("gateways", "id", "gw2");
        assertEquals("sp1", gateway.get("spaceId").getAsString());
        assertEquals("东库网关", gateway.get("deviceName").getAsString());
        assertEquals("东门", gateway.getAsJsonArray("antennas").get(0).getAsJsonObject().get("antennaName").getAsString());
    }

    @Test
    public void bindsByTypedNumberAndRefusesUnknownOrBoundGateways() throws Exception {
        login();
        // Clears the image property, so no QR image is set and the number comes only from the
        // input dialog.
        System.clearProperty(CaptureActivityHandler.IMAGE_PROPERTY);
        ScanQrBindGatewayActivity scanner = openScanner("sp2");
        View root = scanner.findViewById(android.R.id.content);
        tap(root, R.id.ll_input_gateway_id);
        View input = dialog();
        type(input, R.id.et_content, "GW-X-9999");
        // An unknown number is refused with a toast.
        assertEquals("网关不存在", toastAfter(() -> tap(input, R.id.btn_sure)));

        tap(root, R.id.ll_input_gateway_id);
        View input2 = dialog();
        type(input2, R.id.et_content, "GW-S-0003");
        tap(input2, R.id.btn_sure);
        // The bind screen is started only after the lookup answers, so nextScreen is read after
        // this wait.
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent bindIntent = nextScreen();
        assertEquals("GW-S-0003", bindIntent.getStringExtra("gatewayNum"));
        GatewayBindActivity bind = AppHost.launch(GatewayBindActivity.class, bindIntent);
        assertEquals("网关绑定成功", toastAfter(() -> tap(bind.findViewById(android.R.id.content), R.id.right_btn_first)));
        assertEquals("sp2", record("gateways", "id", "gw3").get("spaceId").getAsString());

        // a gateway already bound to a space is refused
        GatewayListBean bound = bean(record("gateways", "id", "gw1"), GatewayListBean.class);
        // Builds the bind intent by hand, with gw1's stored record as gatewayInfo, so the screen
        // opens for a gateway that already belongs to sp1.
        Intent again = new Intent(RuntimeEnvironment.getApplication(), GatewayBindActivity.class)
                .putExtra("spaceId", "sp2").putExtra("gatewayNum", "GW-S-0001").putExtra("gatewayInfo", bound);
        GatewayBindActivity bindAgain = AppHost.launch(GatewayBindActivity.class, again);
        assertEquals("该网关已绑定空间", toastAfter(() -> tap(bindAgain.findViewById(android.R.id.content), R.id.right_btn_first)));
        // The refusal leaves gw1 in sp1.
        assertEquals("sp1", record("gateways", "id", "gw1").get("spaceId").getAsString());
    }

    @Test
    public void editRenamesAGatewayAndItsAntennas() throws Exception {
        login();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GatewayActivity.class).putExtra("spaceId", "sp1");
        GatewayActivity gateways = AppHost.launch(GatewayActivity.class, intent);
        View list = gateways.findViewById(android.R.id.content);
        await(() -> rows(list, R.id.rv) == 1);
        // Tapping the single row starts the edit screen, which is checked through the started
        // intent.
        tapRow(list(list, R.id.rv), 0);
        Intent editIntent = nextScreen();
        assertEquals(GatewayEditActivity.class.getName(), screenOf(editIntent));
        GatewayEditActivity edit = AppHost.launch(GatewayEditActivity.class, editIntent);
        View form = edit.findViewById(android.R.id.content);
        assertEquals(2, rows(form, R.id.rv_antenna));

        // an empty name is refused before any request
        type(form, R.id.et_name, " ");
        // A name made only of a space counts as empty.
        assertEquals("网关名称不能为空", toastAfter(() -> tap(form, R.id.right_btn_first)));

        type(form, R.id.et_name, "中心库一号网关");
        ((EditText) row(list(form, R.id.rv_antenna), 1).findViewById(R.id.et_name)).setText("北墙");
        // After the save, gw1 holds the new device name and its second antenna holds the new name.
        assertEquals("修改成功", toastAfter(() -> tap(form, R.id.right_btn_first)));
        JsonObject gateway = record("gateways", "id", "gw1");
        assertEquals("中心库一号网关", gateway.get("deviceName").getAsString());
        assertEquals("北墙", gateway.getAsJsonArray("antennas").get(1).getAsJsonObject().get("antennaName").getAsString());
    }
}
