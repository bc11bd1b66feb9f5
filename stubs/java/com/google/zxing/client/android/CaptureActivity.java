// Stand-in for ZXing's Android camera scan screen (the camera is a device): no preview; a code
// handed in with CaptureActivityHandler.deliver(code) arrives as a decode, in handleScanResult.
package com.google.zxing.client.android;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.zxing.CaptureInterface;
import com.google.zxing.Result;
import com.google.zxing.client.android.camera.CameraManager;

import app.base.BaseActivity;

/**
 * onResume makes a new handler and onPause quits it, so a code passed to
 * CaptureActivityHandler.deliver reaches this screen only while it is resumed.
 */
public class CaptureActivity extends BaseActivity implements CaptureInterface {
    private CameraManager cameraManager;
    private ViewfinderView viewfinderView;
    private CaptureActivityHandler handler;
    private LinearLayout root;
    private View options;
    private boolean torch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cameraManager = new CameraManager(getApplication());
        viewfinderView = new ViewfinderView(this, null);
        root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(viewfinderView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
    }

    /** Puts the screen's own controls under the (absent) preview. */
    public void replaceOptions(View view, ViewGroup.LayoutParams params) {
        if (options != null) {
            root.removeView(options);
        }
        options = view;
        root.addView(view, params);
    }

    public void switchFlashLight() {
        torch = !torch;
        cameraManager.setTorch(torch);
    }

    @Override
    protected void onResume() {
        super.onResume();
        handler = new CaptureActivityHandler(this, null, null, null, cameraManager);
    }

    @Override
    protected void onPause() {
        handler.quitSynchronously();
        super.onPause();
    }

    @Override
    public CameraManager getCameraManager() {
        return cameraManager;
    }

    @Override
    public Handler getHandler() {
        return handler;
    }

    @Override
    public ViewfinderView getViewfinderView() {
        return viewfinderView;
    }

    @Override
    public void handleDecode(Result rawResult, Bitmap barcode, float scaleFactor) {
        handleScanResult(rawResult.getText(), rawResult, barcode);
    }

    protected void handleScanResult(String result, Result rawResult, Bitmap barcode) {
    }

    @Override
    public void drawViewfinder() {
        viewfinderView.drawViewfinder();
    }

    @Override
    public void restartPreviewAfterDelay(long delayMS) {
    }
}
