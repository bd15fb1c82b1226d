/*
 * Runs ScannerActivity on generated picture files and checks its link to the page: a QR code
 * picture posts one CallbackEvent that names the intent's callback and carries the decoded text
 * under data.text, then closes the screen, while a blank picture posts nothing and leaves the
 * screen open.
 */
package com.quaviro.headline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import com.google.gson.JsonParser;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.quaviro.headline.eventbus.EventBus;
import com.quaviro.headline.pojo.CallbackEvent;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import io.reactivex.observers.TestObserver;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScannerActivityTest {

    /** The picture that the stand-in's camera sees: a QR code of the text, or a blank page when null. */
    private static Uri picture(String text) throws Exception {
        // With null text, BitMatrix(200) is a 200 by 200 matrix with every bit clear, so the image
        // comes out plain white.
        BitMatrix matrix = text == null ? new BitMatrix(200) : new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
        BufferedImage image = new BufferedImage(matrix.getWidth(), matrix.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < matrix.getWidth(); x++) {
            for (int y = 0; y < matrix.getHeight(); y++) {
                // Set bits become black pixels and clear bits white, giving dark modules on a
                // light background.
                image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
            }
        }
        // A temporary PNG gives a file Uri whose path can be decoded as a bitmap.
        File file = File.createTempFile("scan", ".png");
        ImageIO.write(image, "png", file);
        return Uri.fromFile(file);
    }

    private static ScannerActivity scan(Uri picture) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScannerActivity.class)
                .setData(picture).putExtra(AppConstants.H5_CALLBACK_KEY, "onScanned");
        return Robolectric.buildActivity(ScannerActivity.class, intent).setup().get();
    }

    @Test
    public void decodedCodeGoesToThePageCallbackAndTheScreenCloses() throws Exception {
        // Subscribing before the activity starts is required because the bus replays nothing.
        TestObserver<CallbackEvent> events = EventBus.getInstance().toObservable(CallbackEvent.class).test();
        ScannerActivity activity = scan(picture("https://example.org/ticket/42"));

        events.assertValueCount(1);
        CallbackEvent event = events.values().get(0);
        assertEquals("onScanned", event.getCallback());
        // The payload is JSON text whose data object holds the decoded text.
        assertEquals("https://example.org/ticket/42", JsonParser.parseString(event.getData())
                .getAsJsonObject().getAsJsonObject("data").get("text").getAsString());
        assertTrue(activity.isFinishing());
        // Disposing stops this observer from collecting events posted by later tests.
        events.dispose();
    }

    @Test
    public void pictureWithoutCodePostsNothingAndTheScreenStays() throws Exception {
        TestObserver<CallbackEvent> events = EventBus.getInstance().toObservable(CallbackEvent.class).test();
        ScannerActivity activity = scan(picture(null));

        events.assertNoValues();
        assertFalse(activity.isFinishing());
        events.dispose();
    }
}
