package com.talritix.assistant.view.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.talritix.assistant.R;
import com.google.zxing.Result;
import com.google.zxing.client.android.CaptureActivity;
import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.ml.scan.HmsScan;
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;
import com.huawei.hms.ml.scan.HmsScanBase;

public class ScanQrCodeActivity extends CaptureActivity {

    private final String tag = ScanQrCodeActivity.class.getSimpleName();

    private HmsScanAnalyzerOptions analyzerOptions;

    @Override
    protected void handleScanResult(String result, Result rawResult, Bitmap barcode) {
        HmsScan[] scans;
        String codeStr = result;
        // Fall back to HMS decoding of the captured frame when zxing found nothing
        if (TextUtils.isEmpty(codeStr) && barcode != null && (scans = ScanUtil.decodeWithBitmap(this, barcode, this.analyzerOptions)) != null && scans.length > 0) {
            codeStr = !TextUtils.isEmpty(scans[0].getOriginalValue()) ? scans[0].getOriginalValue() : "";
        }
        Log.d(this.tag, codeStr);
        if (codeStr != null && codeStr.endsWith("\u0000")) {
            codeStr = codeStr.substring(0, codeStr.length() - 1);
        }
        Log.d(this.tag, codeStr);
        if (!TextUtils.isEmpty(codeStr)) {
            Intent intent = new Intent();
            intent.putExtra("content", codeStr);
            intent.putExtra("closeType", "auto");
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("content", "");
        intent.putExtra("closeType", "manual");
        setResult(RESULT_OK, intent);
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initAppBar(R.string.ass_scan_for_qr, true);
        this.analyzerOptions = new HmsScanAnalyzerOptions.Creator().setHmsScanTypes(HmsScanBase.QRCODE_SCAN_TYPE, HmsScanBase.DATAMATRIX_SCAN_TYPE).setPhotoMode(true).create();
    }
}
