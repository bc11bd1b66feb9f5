package app.util;

import android.graphics.Color;

import androidx.annotation.ColorInt;

/**
 * 颜色扩展
 */
public class AppColors extends Color {
    /**
     * 深灰色
     */
    @ColorInt
    //#333333
    public static final int DARK_GRAY = 0xff333333;

    //#bb000000
    @ColorInt
    public static final int TRANSLUCENT_BLACK = 0xbb000000;

    //#999999
    /**
     * 浅灰色
     */
    @ColorInt
    public static final int LIGHT_GRAY = 0xff999999;
}
