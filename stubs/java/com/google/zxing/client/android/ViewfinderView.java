// Stand-in for ZXing's Android viewfinder overlay: a plain view, nothing to draw without a camera.
package com.google.zxing.client.android;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.google.zxing.client.android.camera.CameraManager;

public class ViewfinderView extends View {
    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCameraManager(CameraManager cameraManager) {
    }

    public void drawViewfinder() {
        invalidate();
    }
}
