/*
 * Wraps the system Vibrator for a single timed vibration or a pattern.
 */
package com.talritix.assistant.util;

import android.app.Activity;
import android.content.Context;
import android.os.Vibrator;

public class VibratorUtils {

    public static void vibrate(Activity activity, long milliseconds) {
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(milliseconds);
    }


    /**
     * @param isRepeat 设定是否重复震动，不重复为-1
     */
    public static void vibratePattern(Activity activity,long[] pattern,boolean isRepeat){
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        // Repeat index 1 loops the pattern from its second element, skipping the leading delay; -1
        // plays it once.
        vibrator.vibrate(pattern, isRepeat ? 1 : -1);
    }

}
