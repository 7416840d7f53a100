/*
 * Drives the QR scan flow end to end. A "|qrScan" link makes the shop start CaptureActivity for
 * request 1004. The test builds that scanner from the same intent and feeds its camera's preview
 * callback a synthesized NV21 frame. It then passes the scanner's result back to the shop, which
 * should load javascript:qrScanResult with the scanned text. startScanner must run before the
 * other helpers, because it sets scanRequest and scanner.
 */
package com.eltevio.ecstore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.hardware.Camera;

import com.eltevio.scan.CaptureActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

public class ScanTest extends AppTest {

    private static final String CODE = "https://shop.example.com/wap/goods.html?id=7";

    private ShadowActivity.IntentForResult scanRequest;
    private CaptureActivity scanner;

    private void startScanner() {
        launch();
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView,
                "https://shop.example.com/wap/biguiyuan|qrScan"));
        // Skips every other activity started for a result, such as permission requests, until the
        // CaptureActivity one. If the queue runs dry, getNextStartedActivityForResult returns null
        // and the loop throws.
        do {
            scanRequest = shadowOf(activity).getNextStartedActivityForResult();
        } while (!CaptureActivity.class.getName().equals(scanRequest.intent.getComponent().getClassName()));
        assertEquals(1004, scanRequest.requestCode);
        scanner = Robolectric.buildActivity(CaptureActivity.class, scanRequest.intent).setup().get();
    }

    /**
     * A preview frame (NV21) of the camera's preview size, with the QR code of text in its middle.
     */
    private byte[] frame(String text) throws Exception {
        // Uses the scanner's own camera preview size, so the frame has the length and layout its
        // preview callback expects.
        Camera.Size size = camera().getParameters().getPreviewSize();
        // NV21 holds a full-size Y plane plus interleaved VU samples at quarter resolution, giving
        // width*height*3/2 bytes. For example, 640x480 gives 460800 bytes.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        // Every byte becomes 0xC0, so the Y plane reads as flat light grey. Only the Y plane is
        // drawn on below.
        Arrays.fill(frame, (byte) 0xC0);
        if (text != null) {
            // The code is 240x240 pixels, so the preview must be at least that large each way.
            // Otherwise left or top goes negative and the indexes go wrong.
            BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
            // Centres the code: a width of 640 gives left = (640 - 240) / 2 = 200.
            int left = (size.width - 240) / 2;
            int top = (size.height - 240) / 2;
            for (int y = 0; y < 240; y++) {
                for (int x = 0; x < 240; x++) {
                    // Only writes into the Y plane, at row top+y and column left+x. Set modules
                    // become 0 (black) and the rest 0xFF (white).
                    frame[(top + y) * size.width + left + x] = code.get(x, y) ? 0 : (byte) 0xFF;
                }
            }
        }
        return frame;
    }

    private Camera camera() {
        // Reads CaptureActivity's private camera by field name, so renaming mCamera breaks every
        // test here.
        return ReflectionHelpers.getField(scanner, "mCamera");
    }

    /**
     * Hands the scanner's result to the shop as the answer to the same intent, so the request code
     * 1004 matches.
     */
    private void returnToShop() {
        shadowOf(activity).receiveResult(scanRequest.intent, shadowOf(scanner).getResultCode(),
                shadowOf(scanner).getResultIntent());
    }

    @Test
    public void scannedCodeReachesThePage() throws Exception {
        startScanner();
        // The assertions right after this call need the decode and finish to happen inside this
        // callback call.
        shadowOf(camera()).invokePreviewCallback(frame(CODE));

        assertTrue(scanner.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(scanner).getResultCode());
        returnToShop();
        assertEquals("javascript:qrScanResult('" + CODE + "');", lastLoaded());
    }

    @Test
    public void frameWithoutCodeKeepsScanningAndBackSendsNothing() throws Exception {
        startScanner();
        // A frame with no code must leave the scanner running and waiting for the next frame.
        shadowOf(camera()).invokePreviewCallback(frame(null));
        assertFalse(scanner.isFinishing());

        int before = loaded().size();
        // Back must finish with RESULT_CANCELED, and the shop must then load nothing into the
        // page.
        scanner.onBackPressed();
        assertTrue(scanner.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(scanner).getResultCode());
        returnToShop();
        assertEquals(before, loaded().size());
    }
}
