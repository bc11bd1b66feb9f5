// Stand-in for ZXing's Android inactivity timer: the camera screen is never closed for idling.
package com.google.zxing.client.android;

import android.app.Activity;

public class InactivityTimer {
    public InactivityTimer(Activity activity) {
    }

    public void onActivity() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void shutdown() {
    }
}
