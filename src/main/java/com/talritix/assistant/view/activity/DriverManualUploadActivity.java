/*
 * Lets a driver type an order code and upload the current location against it. clickUpload passes
 * the text to uploadLocation, which asks LocationTracker for a fix, may confirm a repeat upload,
 * then hands code and location to OrderSearchPresenter. The presenter answers through
 * onScanPoiSuccess or onScanPoiError, and each closes the progress dialog. lastLocateTime is
 * shared between the repeat check and the success callback.
 */
package com.talritix.assistant.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import assistant.common.internet.ApiResponse;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talritix.assistant.R;
import com.talritix.assistant.R;
import com.talritix.assistant.components.location.model.entity.LocationInfo;
import com.talritix.assistant.driver.ScanPoiService;
import com.talritix.assistant.presenter.driver.OrderSearchPresenter;
import com.talritix.assistant.track.upload.manager.LocationTracker;
import com.talritix.library.widget.EditCancelText;
import com.talritix.library.widget.alert.CustomDialog;

import app.base.BaseActivity;

/**
 * 司机，手工上传坐标
 *
 */
public class DriverManualUploadActivity extends BaseActivity implements ScanPoiService.ScanPoiListener {
    @BindView(R.id.input) EditCancelText ectInput;

    /**
     * Starts at the moment the activity object is created, not at an earlier upload, and moves
     * forward after each successful upload.
     */
    private long lastLocateTime = System.currentTimeMillis();

    private ScanPoiService.ScanPoiCallback presenter = new OrderSearchPresenter(this);

    private void uploadLocation(final String code) {
        LocationTracker.getInstance().startLocation(new LocationTracker.LocationCallback() {
            @Override
            public void onLocationReceived(long time, LocationInfo info) {
                // Asks first when lastLocateTime minus the fix time is under 600000 ms (ten
                // minutes). For example, lastLocateTime 1,000,000 and time 300,000 give 700,000,
                // so the upload goes ahead at once, while any fix time at or after lastLocateTime
                // prompts.
                if (lastLocateTime - time < 10 * 60 * 1000) {
                    new CustomDialog.Builder(DriverManualUploadActivity.this)
                            .message("您已上传定位，是否继续上传？")
                            .positive("确定", (dialog, which) -> {
                                showProgressDialog("");
                                // This progress dialog is closed only by the presenter's success
                                // or error callback.
                                presenter.onScanPoi(code, info);
                            })
                            .negative("取消", null)
                            .create().show();
                } else {
                    showProgressDialog("");
                    presenter.onScanPoi(code, info);
                }
            }

            @Override
            public void onLocationUnavailable() {
                // Both buttons just close the dialog; no new location request starts here, so the
                // driver has to tap upload again.
                new CustomDialog.Builder(DriverManualUploadActivity.this)
                        .message("定位失败，请重新扫码")
                        .positive("确定", null)
                        .negative("取消", null)
                        .create().show();
            }
        });
    }

    @Override
    public void onScanPoiError(ApiResponse response) {
        dismissProgressDialog();
        showTips(response.getErrmsg());
    }

    @Override
    public void onScanPoiSuccess(ApiResponse response) {
        lastLocateTime = System.currentTimeMillis();
        dismissProgressDialog();
        // The same timestamp is handed to LocationTracker as its last location time.
        LocationTracker.getInstance().setLastLocationTime(lastLocateTime);
        showTips("坐标已上传成功！");
    }

    @OnClick(R.id.upload)
    void clickUpload() {
        uploadLocation(ectInput.getText().toString());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.ass_activity_driver_manual_upload);

        initAppBar("输入单号上传定位", true);

        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        // Stops the location requests that uploadLocation starts through the shared
        // LocationTracker.
        LocationTracker.getInstance().stopLocation();

        super.onDestroy();
    }

    /**
     * @param activity 当前注册Activity
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, DriverManualUploadActivity.class);
        activity.startActivity(intent);
    }
}
