package com.talritix.assistant.view.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.talritix.assistant.R;
import com.talritix.assistant.components.web.AssBrowserActivity;
import com.talritix.assistant.util.HomeFunctionManager;
import com.google.zxing.Result;
import com.google.zxing.client.android.CaptureActivity;
import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.ml.scan.HmsScan;
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;
import com.huawei.hms.ml.scan.HmsScanBase;

import app.config.AppConfig;
import app.config.AnalyticsUtils;

import app.router.Router;
import app.util.PlateNumberUtils;

import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 扫描运单camera
 */
public class ScanWaybillActivity extends CaptureActivity {

    private final String logTag = ScanWaybillActivity.class.getSimpleName();
    private final String scanSearchType = "scanSearch";

    private String tag;

    private HmsScanAnalyzerOptions scanOptions;

    private boolean isAppHost(String content) {
        try {
            String host = new URL(content).getHost();
            return host != null && AppConfig.getHosts().contains(host);
        } catch (Exception e) {
            return false;
        }
    }

    private String extractQrParam(String content) {
        Pattern pattern = Pattern.compile("\\bqr=([0-9a-zA-Z\\-_]+)");
        Matcher matcher = pattern.matcher(content);
        if (matcher.find()) {
            return matcher.group(1);
        } else {
            return null;
        }
    }

    @Override
    protected void handleScanResult(String rawResult, Result obj, Bitmap barcode) {
        if (rawResult == null) {
            rawResult = "";
        }

        if (rawResult.endsWith("\u0000")) {
            rawResult = rawResult.substring(0, rawResult.length() - 1);
        }

        if (TextUtils.isEmpty(rawResult)) {
            if (barcode != null){
                // 查询是否有二维码
                HmsScan[] hmsScans = ScanUtil.decodeWithBitmap(this, barcode, scanOptions);
                if (hmsScans != null && hmsScans.length > 0) {
                    rawResult = !TextUtils.isEmpty(hmsScans[0].getOriginalValue()) ? hmsScans[0].getOriginalValue() : "";
                }
            }
        }

        Log.d(logTag, rawResult);

        if (!TextUtils.isEmpty(rawResult)) {

            boolean isUrlWithWidgetPublishGood = false;

            try {
                URL url = new URL(rawResult);
                if (url.getHost() != null && AppConfig.getHosts().contains(url.getHost())) {
                    if (rawResult.contains("/static/h5/index.html#/wxscan")) {
                        if (rawResult.contains("type=publishgood")) {
                            isUrlWithWidgetPublishGood = true;
                        }
                    }
                }
            } catch (Exception ignored) {
            }

            if (isUrlWithWidgetPublishGood) {
                AssBrowserActivity.start(ScanWaybillActivity.this, rawResult);
                finish();
            } else {
                if (HomeFunctionManager.getInstance().ensureAccountBound(getActivity(), true)) {
                    if (TextUtils.equals("scanQRCode", tag) || TextUtils.equals("scan_qr_code", tag)) {
                        Intent retData = new Intent();
                        retData.putExtra("content", rawResult);
                        setResult(RESULT_OK, retData);
                        finish();
                    } else if (TextUtils.equals(scanSearchType, tag)) {
                        Intent retData = new Intent();
                        retData.putExtra("content", rawResult);
                        setResult(RESULT_OK, retData);
                        finish();
                    } else {
                        if (PlateNumberUtils.isUrl(rawResult)) {
                            if (rawResult.contains("/static/h5/") && isAppHost(rawResult)) {
                                AssBrowserActivity.start(ScanWaybillActivity.this, rawResult);
                                finish();
                            } else {
                                String newQrParam = extractQrParam(rawResult);
                                if (!TextUtils.isEmpty(newQrParam)) {
                                    AnalyticsUtils.logEvent(this, "scan_002");
                                    Router.getInstance().build("order/scan").bundleKey("default_bundle_key").withString("query_num", newQrParam).navigate();
                                    finish();
                                } else {
                                    showTips("未知链接");
                                    restartPreviewAfterDelay(100L);
                                }
                            }
                        } else {
                            AnalyticsUtils.logEvent(this, "scan_002");
                            Router.getInstance().build("order/detail").bundleKey("default_bundle_key").withString("query_num", rawResult).navigate();
                            finish();
                        }
                    }
                } else {
                    restartPreviewAfterDelay(100L);
                }
            }
        } else {
            showTips("非法内容");
            restartPreviewAfterDelay(100L);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        tag = intent.getStringExtra("tag");
        scanOptions = new HmsScanAnalyzerOptions.Creator().
                setHmsScanTypes(HmsScanBase.QRCODE_SCAN_TYPE, HmsScanBase.DATAMATRIX_SCAN_TYPE).
                setPhotoMode(true).create();
        if (TextUtils.equals("scanQRCode", tag)) {
            initAppBar(R.string.ass_scan_for_qr, true);
        } else if (TextUtils.equals(scanSearchType, tag)) {
            initAppBar("查询批次", true);
        } else {
            initAppBar(R.string.ass_scan_for_search_waybill, true);
        }
    }
}
