/*
 * Converts dp and sp sizes to whole pixels, and reads the screen size, using the display metrics
 * of the given context's resources. dp2px and toPx are other names for dpToPx.
 */
package app.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;

public class DensityUtils {

    private DensityUtils() {
    }

    public static int dpToPx(Context context, float dp) {
        // applyDimension multiplies by the density and Math.round takes the nearest pixel. For
        // example, 10 dp at density 2.75 is 27.5, which rounds to 28.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()));
    }

    public static int dp2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int sp2px(Context context, float sp) {
        // Unlike dp, sp also follows the user's font scale setting.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp,
                context.getResources().getDisplayMetrics()));
    }

    public static int toPx(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.heightPixels;
    }

    /** True when any bit of flag is set in flags. */
    public static boolean hasFlag(int flags, int flag) {
        // Flags 0b0110 and flag 0b0011 share bit 1, so this returns true even though not every bit
        // of flag is set.
        return (flags & flag) != 0;
    }
}
