// Stand-in for the camera capture host interface of the ZXing Android client (the camera is a device).
package com.google.zxing;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;

import com.google.zxing.client.android.ViewfinderView;
import com.google.zxing.client.android.camera.CameraManager;

public interface CaptureInterface {
    CameraManager getCameraManager();

    Handler getHandler();

    ViewfinderView getViewfinderView();

    void handleDecode(Result rawResult, Bitmap barcode, float scaleFactor);

    void drawViewfinder();

    void restartPreviewAfterDelay(long delayMS);

    default Activity getActivity() {
        return (Activity) this;
    }
}
