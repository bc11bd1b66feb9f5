// Stand-in for ZXing's Android beep/vibrate helper: no sound device here.
package com.google.zxing.client.android;

import android.app.Activity;

public class BeepManager {
    public BeepManager(Activity activity) {
    }

    public void updatePrefs() {
    }

    public void playBeepSoundAndVibrate() {
    }

    public void close() {
    }
}
