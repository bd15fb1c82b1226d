/*
 * Runs after the capture screen decodes a code. It wraps the result in a Response, serializes it
 * to JSON with Gson and closes the screen. It then posts a CallbackEvent carrying the JSON and the
 * callback name taken from the launching intent.
 */
package com.quaviro.headline;

import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;

import com.quaviro.headline.eventbus.EventBus;
import com.quaviro.headline.pojo.CallbackEvent;
import com.quaviro.headline.pojo.Response;
import com.quaviro.headline.pojo.ScannerResult;
import com.google.gson.Gson;
import com.google.zxing.Result;
import com.google.zxing.client.android.CaptureActivity;

/**
 * 扫描识别页面专用
 */
public class ScannerActivity extends CaptureActivity {
    @Override
    public void handleDecode(Result rawResult, Bitmap barcode, float scaleFactor) {
        super.handleDecode(rawResult, barcode, scaleFactor);

        Log.d("ScannerActivity", rawResult.getText());
        Intent intent = getIntent();
        Response result = new Response();
        result.setData(new ScannerResult(rawResult));

        // Null if the launching intent did not supply this extra.
        String jsCallback = intent.getStringExtra(AppConstants.H5_CALLBACK_KEY);
        String resultJsonString = new Gson().toJson(result);

        //返回数据到网页
        this.finish();
        // finish() only schedules the close, so this post still runs on this call.
        EventBus.getInstance().post(new CallbackEvent(jsCallback, resultJsonString));
    }
}
