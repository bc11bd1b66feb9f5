/*
 * Draws a corner stamp in one of two ways. In one, a bitmap is pinned to a corner. In the other, a
 * diagonal gradient ribbon crosses a corner and white text is laid along it. showStyledText and
 * showBitmap set the mode, gravity and content and request a redraw, and onDraw combines these
 * with the measured size. The ribbon and the text size are recomputed from width and height on
 * every draw, so long text shrinks to fit. In bitmap mode onMeasure makes the view exactly the
 * bitmap's size.
 */
package com.talritix.library.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;

public class StampView extends View {

    /**
     * 显示纯文本
     */
    public static final int MODE_TEXT = 0;
    /**
     * 显示bitmap
     */
    public static final int MODE_BITMAP = 1;

    /**
     * Chooses which branch of onDraw runs; the show methods set it, and it is public, so callers
     * can also change it directly.
     */
    public int mode = MODE_TEXT;

    /** 使用默认颜色(灰蓝) */
    public static final int SCHEME_DEFAULT = 0;
    /** 使用绿 */
    public static final int SCHEME_BLUE = 1;
    /** 使用橙 */
    public static final int SCHEME_RED = 2;
    /** 使用红 */
    public static final int SCHEME_ORANGE = 3;
    /** 使用蓝紫 */
    public static final int SCHEME_PURPLE = 4;
    /** 使用灰 */
    public static final int SCHEME_GREEN = 5;

    /** 左对齐 */
    public static final int ALIGN_LEFT = 1;
    /** 右对齐 */
    public static final int ALIGN_RIGHT = 1 << 1;
    /** 上对齐 */
    public static final int ALIGN_TOP = 1 << 2;
    /** 下对齐 */
    public static final int ALIGN_BOTTOM = 1 << 3;

    /**
     * Bit flags combined with |. Text is only laid on a path for the four combinations of one
     * horizontal and one vertical flag.
     */
    private int gravity = ALIGN_RIGHT | ALIGN_TOP;

    private String text = "";
    private int colorScheme = SCHEME_DEFAULT;
    private Bitmap statusBitmap = null;
    private Paint paint = null;

    public StampView(Context context) {
        super(context);
        init();
    }

    public StampView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public StampView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        paint = new Paint();
        paint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.NORMAL));
        paint.setAntiAlias(true);
        setBackgroundColor(Color.TRANSPARENT);
        postInvalidate();
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int parentWidth = getMeasuredWidth();
        int parentHeight = getMeasuredHeight();

        if (mode == MODE_BITMAP && statusBitmap != null) {

            // A set left flag puts the bitmap at x 0 and anything else puts it against the right
            // edge. For example, width 120 with a 40-wide bitmap gives x 80. The top flag works
            // the same way vertically.
            int leftPos = (gravity & ALIGN_LEFT) != 0 ? 0 : parentWidth - statusBitmap.getWidth();
            int topPos = (gravity & ALIGN_TOP) != 0 ? 0 : parentHeight - statusBitmap.getHeight();

            canvas.drawBitmap(statusBitmap, leftPos, topPos, paint);
        } else if (mode == MODE_TEXT) {
            // Nothing is drawn in text mode until the view has a positive measured size.
            if (parentWidth > 0 && parentHeight > 0) {

                int[] colors = new int[2];

                switch (colorScheme) {
                    case SCHEME_BLUE:
                        // 绿
                        colors[0] = 0xFF3BDA8D;
                        colors[1] = 0xFF31C27C;
                        break;
                    case SCHEME_RED:
                        // 橙
                        colors[0] = 0xFFF9B053;
                        colors[1] = 0xFFFA891A;
                        break;
                    case SCHEME_ORANGE:
                        // 红
                        colors[0] = 0xFFFF635D;
                        colors[1] = 0xFFF76B1C;
                        break;
                    case SCHEME_PURPLE:
                        // 蓝紫
                        colors[0] = 0xFF7D7FFF;
                        colors[1] = 0xFF6CA2FF;
                        break;
                    case SCHEME_GREEN:
                        // 灰
                        colors[0] = 0xFF8A8A8A;
                        colors[1] = 0xFFA6A6A6;
                        break;
                    case SCHEME_DEFAULT:
                    default:
                        colors[0] = 0xFF91A1BB;
                        colors[1] = 0xFF7B8DA8;
                        break;
                }

                //点1为渐变起点和色带起始角，点2为点1沿宽偏移一半，点3为点2再沿宽、高各偏移一半，点4为渐变终点
                int point1x = 0;
                int point1y = 0;
                Point point2 = new Point();
                Point point3 = new Point();
                int point4x = 0;
                int point4y = 0;

                // Point 1 is the ribbon's start corner and point 4 is the opposite corner. For the
                // default right-top gravity they are (0,0) and (width,height), so the gradient
                // runs along the main diagonal.
                point1x = (gravity & ALIGN_LEFT) != 0 ? parentWidth : 0;
                point4x = (gravity & ALIGN_LEFT) != 0 ? 0 : parentWidth;
                point1y = (gravity & ALIGN_TOP) != 0 ? 0 : parentHeight;
                point4y = (gravity & ALIGN_TOP) != 0 ? parentHeight : 0;

                LinearGradient mLinearGradient = new LinearGradient(point1x, point1y, point4x, point4y,
                        colors[0], colors[1], Shader.TileMode.CLAMP);
                paint.setShader(mLinearGradient);
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));

                Path path = new Path();
                path.reset();
                path.moveTo(point1x, point1y);
                // Worked right-top case on 100x100: point 2 is (50,0) and point 3 is (100,50). The
                // path runs (0,0), (50,0), (100,50), (100,100), a ribbon between the diagonal and
                // the parallel line through points 2 and 3. The sign factors reverse each step
                // when point 1 lies on the right or bottom edge.
                point2.x = point1x + (point1x > 0 ? -1 : 1) * parentWidth / 2;
                point2.y = point1y;
                path.lineTo(point2.x, point2.y);
                point3.x = point2.x + (point1x > 0 ? -1 : 1) * parentWidth / 2;
                point3.y = point2.y + (point1y > 0 ? -1 : 1) * parentHeight / 2;
                path.lineTo(point3.x, point2.y + (point1y > 0 ? -1 : 1) * parentHeight / 2);
                path.lineTo(point3.x, point3.y + (point1y > 0 ? -1 : 1) * parentHeight / 2);
                path.close();

                canvas.drawPath(path, paint);

                float   pathOffset = 0.2f;
                int     textWidth = 0;
                // For 100x100 the diagonal is 141. With integer division, triangleArea is
                // 10000/141/2 = 35, about the ribbon's width, and the starting text size is 70
                // percent of it, 24.
                int     diagonal = (int) (Math.sqrt(Math.pow(parentWidth, 2) + Math.pow(parentHeight, 2)));
                float   diagonal2 = diagonal / 1.0f;
                float   triangleArea = (parentWidth * parentHeight / diagonal / 2);
                int     textSize = (int) (triangleArea * 0.7f);

                paint.setTextSize(textSize);

                textWidth = (int) paint.measureText(text);

                // Text wider than half the diagonal, about the length of the inner edge, is scaled
                // down. For example, width 141 at size 24 gives size 12, and pathOffset grows by
                // 0.7*(12/24)/3, about 0.117.
                if (textWidth > diagonal2 / 2) {
                    int scaledSize = (int) (diagonal2 / 2 / textWidth * textSize);
                    pathOffset += 0.7f * (textSize - scaledSize) * 1.0f / textSize * 0.3333333f;
                    textSize = scaledSize;
                }

                paint.setTextSize(textSize);

                textWidth = (int) paint.measureText(text);

                // Shader and transfer mode are cleared so the text is drawn in solid white,
                // without the ribbon's gradient and SRC_ATOP blending.
                paint.setShader(null);
                paint.setXfermode(null);
                paint.setColor(Color.WHITE);

                Path textPath = new Path();
                textPath.reset();

                // Centers the text on half the diagonal, for example (70 - 50) / 2 = 10 for
                // 50-pixel-wide text.
                int textPosOffset = (int) ((diagonal / 2 - textWidth) / 2);
                int textAreaOffset = 0;

                // Each path runs from the left end of the inner edge to its right end, so the text
                // reads left to right. Top corners push the baseline into the ribbon by
                // triangleArea*(1-pathOffset), which is 28 at 100x100; bottom corners lift it by
                // triangleArea*pathOffset. Any other gravity leaves textPath empty.
                switch (gravity) {
                    case ALIGN_LEFT | ALIGN_TOP:
                        textPath.moveTo(point3.x, point3.y);
                        textPath.lineTo(point2.x, point2.y);
                        textAreaOffset += triangleArea * (1 - pathOffset);
                        break;
                    case ALIGN_RIGHT | ALIGN_TOP:
                        textPath.moveTo(point2.x, point2.y);
                        textPath.lineTo(point3.x, point3.y);
                        textAreaOffset += triangleArea * (1 - pathOffset);
                        break;
                    case ALIGN_LEFT | ALIGN_BOTTOM:
                        textPath.moveTo(point3.x, point3.y);
                        textPath.lineTo(point2.x, point2.y);
                        textAreaOffset -= triangleArea * pathOffset;
                        break;
                    case ALIGN_RIGHT | ALIGN_BOTTOM:
                        textPath.moveTo(point2.x, point2.y);
                        textPath.lineTo(point3.x, point3.y);
                        textAreaOffset -= triangleArea * pathOffset;
                        break;
                    default:
                        break;
                }

                canvas.drawTextOnPath(text, textPath, textPosOffset, textAreaOffset, paint);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With a bitmap shown, the view takes exactly the bitmap's size, whatever the parent's
        // constraints.
        if (mode == MODE_BITMAP && statusBitmap != null) {
            setMeasuredDimension(statusBitmap.getWidth(), statusBitmap.getHeight());
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * set status bitmap
     *
     * @param resBitmapId
     */
    public void setStatusBitmap(@DrawableRes int resBitmapId) {
        showBitmap(resBitmapId, StampView.ALIGN_RIGHT | StampView.ALIGN_TOP);
    }

    /**
     * use default gravity
     *
     * @param text
     */
    public void showText(String text, int colorScheme) {
        showStyledText(text, colorScheme, StampView.ALIGN_RIGHT | StampView.ALIGN_TOP);
    }

    /**
     * use custom color scheme & gravity
     *
     * @param text
     */
    public void showStyledText(String text, int colorScheme, int gravity) {
        this.mode = MODE_TEXT;
        // Null text becomes empty so that measureText and drawTextOnPath always receive a string.
        this.text = TextUtils.isEmpty(text) ? "" : text;
        this.colorScheme = colorScheme;
        this.gravity = gravity;
        this.statusBitmap = null;
        postInvalidate();
    }

    public void showBitmap(@DrawableRes int resBitmapId, int gravity) {
        this.mode = MODE_BITMAP;
        this.gravity = gravity;
        this.statusBitmap = BitmapFactory.decodeResource(getResources(), resBitmapId);
        // Measuring right away makes the measured size that onDraw uses for placement equal to the
        // new bitmap's size.
        measure(getSuggestedMinimumWidth(), getSuggestedMinimumHeight());
        postInvalidate();
    }

}
