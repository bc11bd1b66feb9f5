package com.talritix.assistant.components.common;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.zxing.Result;
import com.google.zxing.client.android.CaptureActivity;
import com.talritix.assistant.components.common.event.ScanEvent;
import com.talritix.rxbus.RxBus;

import app.route.annotation.RoutePath;

/**
 * Camera scan of one code; the code goes out as a ScanEvent and as the result extra "content".
 * With "finishClose" the screen closes after the first code.
 */
@RoutePath(path = "scan/scanCode")
public class ScanCodeActivity extends CaptureActivity {

    private boolean finishClose;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getBundle();
        finishClose = bundle.getBoolean("finishClose", false);
        String title = bundle.getString("title");
        initAppBar(TextUtils.isEmpty(title) ? "扫一扫" : title, true);
    }

    @Override
    protected void handleScanResult(String result, Result rawResult, Bitmap barcode) {
        if (TextUtils.isEmpty(result)) {
            return;
        }
        ScanEvent event = new ScanEvent();
        event.setContent(result.trim());
        RxBus.getDefault().post(event);
        setResult(RESULT_OK, new Intent().putExtra("content", event.getContent()));
        if (finishClose) {
            finish();
        }
    }
}
