/*
 * Provides a rotating chart palette and label helpers for pie slices. nextColor and resetColor
 * share one static counter, so every caller in the process draws from the same sequence; call
 * resetColor before building a chart to make its colors repeat.
 */
package app.util;

import androidx.annotation.ColorInt;

import lecho.lib.hellocharts.model.SliceValue;

/**
 * 图表调色板与饼图标注，补充 hellocharts 的 ChartUtils
 */
public class ChartUtils {
    @ColorInt
    public static final int DEFAULT_COLOR = lecho.lib.hellocharts.util.ChartUtils.DEFAULT_COLOR;
    @ColorInt
    public static final int PRIMARY_COLOR = ChartColors.COLOR_MAIN;
    public static final int COLOR_1 = 0xff3d8bff;
    public static final int COLOR_2 = 0xff36c5a7;
    public static final int COLOR_3 = 0xffffb433;
    public static final int COLOR_4 = 0xfff5735f;
    public static final int COLOR_5 = 0xff9b7bf2;
    public static final int COLOR_6 = 0xff4cc3f0;
    public static final int COLOR_7 = 0xff8d98a8;

    private static final int[] COLORS = {COLOR_1, COLOR_2, COLOR_3, COLOR_4, COLOR_5, COLOR_6, COLOR_7};
    private static int next = 0;

    /** 依次取色，取完从头再来 */
    public static synchronized int nextColor() {
        // The remainder maps the growing counter onto the seven entries: the eighth call has next
        // = 7 and returns COLOR_1 again.
        return COLORS[next++ % COLORS.length];
    }

    /** 下一次 nextColor 从第一个颜色开始 */
    public static synchronized void resetColor() {
        next = 0;
    }

    /** 选中扇区时在标签后显示的副标签（如金额） */
    public static void setSubLabel(SliceValue value, String subLabel) {
        char[] label = value.getLabelAsChars();
        // With label "Cash" and sub-label "120" the slice reads "Cash 120". A missing or empty
        // label leaves just "120". Each further call appends again.
        value.setLabel(label == null || label.length == 0 ? subLabel : new String(label) + " " + subLabel);
    }

    /** 扇区的数值文字（如人数），跟在标签后显示 */
    public static void setValueText(SliceValue value, String text) {
        setSubLabel(value, text);
    }
}
