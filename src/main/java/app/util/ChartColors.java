/*
 * Fixed opaque ARGB colors for report charts, one per series. ChartUtils reuses the same seven
 * values in its rotating palette, in a different order.
 */
package app.util;

import androidx.annotation.ColorInt;

/**
 * 报表图表颜色
 */
public class ChartColors {
    /** 主色，折线与回付 */
    @ColorInt
    public static final int COLOR_MAIN = 0xff3d8bff;
    @ColorInt
    public static final int COLOR_BILLING = 0xff36c5a7;
    @ColorInt
    public static final int COLOR_ARRIVAL = 0xffffb433;
    @ColorInt
    public static final int COLOR_CREDIT = 0xff9b7bf2;
    @ColorInt
    public static final int COLOR_MONTHLY = 0xfff5735f;
    @ColorInt
    public static final int COLOR_CO_DELIVERY = 0xff4cc3f0;
    @ColorInt
    public static final int COLOR_OWED = 0xff8d98a8;
}
