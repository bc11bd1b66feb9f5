/*
 * Scans a QR or Data Matrix code and uploads the driver's current location against the decoded
 * text, with a link to the manual-entry screen. CaptureActivity hands each scan to
 * handleScanResult, which decodes the frame again with the HMS scan kit when the text is empty.
 * uploadLocation then asks LocationTracker for a fix and calls OrderSearchPresenter. The error
 * callback and the buttons of each dialog that ends an attempt call restartPreviewAfterDelay(500)
 * so the next code can be scanned.
 */
package com.talritix.assistant.view.activity;

import android.Manifest;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;

import assistant.common.internet.ApiResponse;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talritix.assistant.R;
import com.talritix.assistant.R;
import com.talritix.assistant.components.location.model.entity.LocationInfo;
import com.talritix.assistant.components.location.service.LocationService;
import com.talritix.assistant.driver.ScanPoiService;
import com.talritix.assistant.presenter.driver.OrderSearchPresenter;
import com.talritix.assistant.track.upload.manager.LocationTracker;
import com.talritix.library.widget.alert.CustomDialog;
import com.google.zxing.Result;
import com.google.zxing.client.android.CaptureActivity;
import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.ml.scan.HmsScan;
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;

import app.util.DensityUtils;
import app.util.permission.PermissionCallback;
import app.util.permission.PermissionDispatcher;

/**
 * 扫码上传坐标页面
 */
public class DriverScanUploadActivity extends CaptureActivity implements ScanPoiService.ScanPoiListener {
    /**
     * Set when the activity object is created and moved forward after each successful upload;
     * compared with the fix time to decide whether to ask before uploading.
     */
    private long lastLocateTime = System.currentTimeMillis();
    /**
     * Built in onCreate and used only by the bitmap decode in handleScanResult.
     */
    private HmsScanAnalyzerOptions scanOptions;

    private ScanPoiService.ScanPoiCallback presenter = new OrderSearchPresenter(this);

    private void uploadLocation( final String code) {
        LocationTracker.getInstance().startLocation(new LocationTracker.LocationCallback() {
            @Override
            public void onLocationReceived(long time, LocationInfo info) {
                // Asks first when lastLocateTime minus the fix time is under 600000 ms (ten
                // minutes). For example, lastLocateTime 1,000,000 and time 300,000 give 700,000,
                // so the upload runs at once, while any fix time at or after lastLocateTime
                // prompts.
                if (lastLocateTime - time < 10 * 60 * 1000) {
                    new CustomDialog.Builder(DriverScanUploadActivity.this)
                            .message("您已上传定位，是否继续上传？")
                            .positive("确定", (dialog, which) -> {
                                showProgressDialog("");
                                presenter.onScanPoi(code, info);
                            })
                            .negative("取消", (dialog, which) -> restartPreviewAfterDelay(500))
                            .create().show();
                } else {
                    showProgressDialog("");
                    presenter.onScanPoi(code, info);

                }
                // Sits outside the if, so it runs for every received fix with its coordinates,
                // before the driver answers the dialog and even if they cancel.
                LocationService.sendMqttLocation(getApplicationContext(), info.lat, info.lng);
            }

            @Override
            public void onLocationUnavailable() {
                new CustomDialog.Builder(DriverScanUploadActivity.this)
                        .message("定位失败，请重新扫码")
                        .positive("确定", (dialog, which) -> restartPreviewAfterDelay(500))
                        .negative("取消", (dialog, which) -> restartPreviewAfterDelay(500))
                        .create().show();
            }
        });
    }

    /**
     * If the driver refuses fine location, a tip is shown and the screen closes; granting it
     * triggers nothing further here.
     */
    private void requestLocationPermission() {
        PermissionDispatcher.getInstance().request(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new PermissionCallback() {
            @Override
            public void onGranted() {

            }

            @Override
            public void onDenied(String name) {
                showTips("请开启物流助手定位权限！");
                finish();
            }
        });
    }

    @Override
    public void onScanPoiError(ApiResponse response) {
        dismissProgressDialog();
        showTips(response.getErrmsg());
        // Resumes scanning so the driver can try again after a failed upload.
        restartPreviewAfterDelay(500);
    }

    @Override
    public void onScanPoiSuccess(ApiResponse response) {
        lastLocateTime = System.currentTimeMillis();
        dismissProgressDialog();
        LocationTracker.getInstance().setLastLocationTime(lastLocateTime);
        new CustomDialog.Builder(this)
                .message("坐标已上传成功！")
                .positive("确定", (dialog, which) -> restartPreviewAfterDelay(500))
                .negative("取消", (dialog, which) -> restartPreviewAfterDelay(500))
                .create().show();
    }

    /**
     * 扫码结果回调
     * @param result    二维码内容
     * @param obj       扫码结果
     * @param bitmap    扫码图片，内容为空时用于再次识别
     */
    @Override
    protected void handleScanResult(String result, Result obj, Bitmap bitmap) {
        // Used when the decoder gave no text but a frame is available. The first HMS hit, if any,
        // replaces result; a hit with empty text yields an empty string, and no hit leaves result
        // unchanged.
        if (TextUtils.isEmpty(result) && bitmap != null) {
            HmsScan[] list = ScanUtil.decodeWithBitmap(this, bitmap, scanOptions);
            // 处理分析结果
            if (list != null && list.length > 0) {
                if (!TextUtils.isEmpty(list[0].getOriginalValue())) {
                    result = list[0].getOriginalValue();
                } else {
                    result = "";
                }
            }
        }

        final String content = result;
        // runOnUiThread keeps the location request and any dialog it opens on the main thread,
        // whichever thread calls handleScanResult; an empty content is still passed on.
        runOnUiThread(() -> uploadLocation(content));

    }

    @OnClick(R.id.input_manual)
    void inputManual() {
        DriverManualUploadActivity.start(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Toolbar toolbar = (Toolbar) LayoutInflater.from(this).inflate(R.layout.ass_toolbar, null);
        addContentView(toolbar, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(this, 48)));
        initAppBar("扫码定位", true);
        // Limits the bitmap decoder to QR and Data Matrix and turns on its photo mode for still
        // images.
        scanOptions = new HmsScanAnalyzerOptions.Creator()
                .setHmsScanTypes(HmsScan.QRCODE_SCAN_TYPE, HmsScan.DATAMATRIX_SCAN_TYPE)
                .setPhotoMode(true)     //以图片模式识别
                .create();
        toolbar.setNavigationOnClickListener(v -> onBackPressed());

        View view = LayoutInflater.from(this).inflate(R.layout.ass_layout_driver_scan_upload, null);
        replaceOptions(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(this, 100)));

        // Binds against the inflated options view rather than the window, so the switch_light and
        // input_manual views must be in that layout.
        ButterKnife.bind(this, view);
    }

    @Override
    protected void onDestroy() {

        LocationTracker.getInstance().stopLocation();

        super.onDestroy();
    }

    @OnClick(R.id.switch_light)
    void switchLight() {
        switchFlashLight();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume. Without fine location the driver must either request it or leave,
        // since cancelling closes the screen.
        if (!PermissionDispatcher.getInstance().hasPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
            new CustomDialog.Builder(this)
                    .title("提醒")
                    .message("您尚未开启定位，请打开手机的定位！")
                    .positive("开启", (dialog, which) -> requestLocationPermission())
                    .negative("取消", (dialog, which) -> {
                        showTips("请开启物流助手定位权限！");
                        finish();
                    })
                    .create().show();
        }
    }

}
