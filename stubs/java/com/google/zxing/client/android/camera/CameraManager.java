// Stand-in for ZXing's Android camera manager: no camera here; open/close only track state.
package com.google.zxing.client.android.camera;

import android.content.Context;
import android.view.SurfaceHolder;

import java.io.IOException;

public class CameraManager {
    private boolean open;

    public CameraManager(Context context) {
    }

    public boolean isOpen() {
        return open;
    }

    public void openDriver(SurfaceHolder holder) throws IOException {
        open = true;
    }

    public void closeDriver() {
        open = false;
    }

    public void setTorch(boolean on) {
    }
}
