// Stand-in for ZXing's Android decode handler: no camera frames; deliver(text) hands a code read
// by the (absent) camera to the open capture screen, as a decode would.
package com.google.zxing.client.android;

import android.os.Handler;
import android.os.Looper;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.CaptureInterface;
import com.google.zxing.DecodeHintType;
import com.google.zxing.Result;
import com.google.zxing.client.android.camera.CameraManager;

import java.util.Collection;
import java.util.Map;

public class CaptureActivityHandler extends Handler {
    private static CaptureActivityHandler current;
    private final CaptureInterface host;

    public CaptureActivityHandler(CaptureInterface host, Collection<BarcodeFormat> formats,
                                  Map<DecodeHintType, ?> hints, String characterSet, CameraManager cameraManager) {
        super(Looper.getMainLooper());
        this.host = host;
        current = this;
    }

    public static boolean deliver(String text) {
        if (current == null) {
            return false;
        }
        current.host.handleDecode(new Result(text, null, null, BarcodeFormat.CODE_128), null, 1f);
        return true;
    }

    public void quitSynchronously() {
        removeCallbacksAndMessages(null);
        if (current == this) {
            current = null;
        }
    }
}
