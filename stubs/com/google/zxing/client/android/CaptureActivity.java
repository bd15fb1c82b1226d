// Stand-in for the camera scanner screen (not served by any registry): its camera is a picture file,
// named by the launching intent's data (a file Uri), decoded for real by zxing core on resume.
package com.google.zxing.client.android;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

public class CaptureActivity extends Activity {

    @Override
    protected void onResume() {
        super.onResume();
        Uri picture = getIntent().getData();
        Bitmap bitmap = picture == null ? null : BitmapFactory.decodeFile(picture.getPath());
        if (bitmap == null) {
            return;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        try {
            Result result = new MultiFormatReader().decode(
                    new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))));
            handleDecode(result, bitmap, 1f);
        } catch (NotFoundException e) {
            // Like a camera that sees no code: nothing is decoded, the screen stays.
        }
    }

    public void handleDecode(Result rawResult, Bitmap barcode, float scaleFactor) {
    }
}
