/*
 * Gathers the int constants the elements share: element kinds, text sizes, rotation angles,
 * alignments and barcode kinds. Each group is paired with an Android @IntDef annotation. Those
 * annotations keep SOURCE retention, so they only let lint flag wrong values at build time. At
 * runtime any int can still be stored, as the fromJSON methods do with values read from JSON.
 */
package talritix.mprint.template.element;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 打印元素接口，主要是定义，类型，字体尺寸，对齐方式，与旋转角度
 */

public interface IElement {

    @IntDef({ELEMENT_ET, ELEMENT_TEXT, ELEMENT_BARCODE, ELEMENT_LINE, ELEMENT_IMAGE, ELEMENT_RECT, ELEMENT_END, ELEMENT_INIT, ELEMENT_CUT_PAPER,ELEMENT_GAP_SENSE})
    @Retention(RetentionPolicy.SOURCE)
    @interface ElementType {}
    /**
     * Element kinds, which the subclasses' getJSON write under "type"; no constant uses 1.
     */
    int ELEMENT_ET = 0;
    int ELEMENT_TEXT = 2;
    int ELEMENT_BARCODE = 3;
    int ELEMENT_LINE = 4;
    int ELEMENT_IMAGE = 5;
    int ELEMENT_RECT = 6;
    int ELEMENT_END = 7;
    //初始化
    int ELEMENT_INIT = 8;
    //切刀
    int ELEMENT_CUT_PAPER = 9;
    //间隙检测
    int ELEMENT_GAP_SENSE = 10;


    @IntDef({TEXT_SIZE_L, TEXT_SIZE_M, TEXT_SIZE_X, TEXT_SIZE_XX, TEXT_SIZE_XXX, TEXT_SIZE_XXXX})
    @Retention(RetentionPolicy.SOURCE)
    @interface TextSize {}
    //文本的尺寸
    int TEXT_SIZE_M = 16;
    /**
     * Text.getJSON writes "text_size" only when the size equals one of these six values.
     */
    int TEXT_SIZE_L = 24;
    int TEXT_SIZE_X = 32;
    int TEXT_SIZE_XX = 48;
    int TEXT_SIZE_XXX = 72;
    int TEXT_SIZE_XXXX = 96;

    @IntDef({TEXT_ANGLE_0, TEXT_ANGLE_90, TEXT_ANGLE_180, TEXT_ANGLE_270})
    @Retention(RetentionPolicy.SOURCE)
    @interface AngleType {}
    //文字位置旋转的角度
    int TEXT_ANGLE_0 = 0;
    int TEXT_ANGLE_90 = 90;
    int TEXT_ANGLE_180 = 180;
    int TEXT_ANGLE_270 = 270;

    // text AlignType range 1 ~ 3
    @IntDef({ALIGN_LEFT, ALIGN_MIDDLE, ALIGN_RIGHT})
    @Retention(RetentionPolicy.SOURCE)
    @interface AlignType {}
    /**
     * Alignments start at 1, so the 0 that fromJSON uses for a missing align key matches none of
     * them.
     */
    int ALIGN_LEFT = 1;
    int ALIGN_MIDDLE = 2;
    int ALIGN_RIGHT = 3;

    // code type
    @IntDef({BARCODE_39, BARCODE_93, BARCODE_128,BARCODE_2D_QR_CODE})
    @Retention(RetentionPolicy.SOURCE)
    @interface BarcodeType {}
    /**
     * Barcode kinds skip from 3 to 11; Barcode.getJSON emits "code_type" only for these four.
     */
    int BARCODE_39 = 1;
    int BARCODE_93 = 2;
    int BARCODE_128 = 3;
    int BARCODE_2D_QR_CODE = 11;

}
