/*
 * Draws a ring whose arc grows clockwise from 12 o'clock in proportion to progress over max.
 * Colors, stroke width, max and style come from XML attributes in the constructors that take an
 * AttributeSet, and the setters change them afterwards. onDraw paints the full ring in one color,
 * then the progress arc in the other, as a stroke or, in fill style, as a filled wedge. Progress
 * and max are read and written under the view's lock.
 */
package com.talritix.library.widget.common;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.talritix.assistant.R;

/**
 * 环形 View
 */

public class CircularProgressView extends View {

    /**
     * 颜色
     */
    private int circularColor;
    private int circularProgressColor;

    /**
     * 最大进度
     */
    private int max = 100;

    /**
     * 当前进度
     */
    private int progress = 0;

    /**
     * 圆环的宽度
     */
    private float roundWidth;

    /**
     * 样式
     */
    private int style;

    /**
     * 空心
     */
    public final static int STYLE_STROKE = 0;

    /**
     * 实心
     */
    public final static int STYLE_FILL_AND_STROKE = 1;

    /**
     * One Paint is shared by every draw, and onDraw sets its color, style and width each time.
     */
    private Paint paint = new Paint();

    public CircularProgressView(Context context) {
        super(context);
    }

    public CircularProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadAttributes(attrs);
    }

    public CircularProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadAttributes(attrs);
    }

    @TargetApi(21)
    public CircularProgressView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        loadAttributes(attrs);
    }

    /**
     * 加载属性
     */
    private void loadAttributes(AttributeSet attrs) {
        TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.CircularProgressView);
        circularColor = array.getColor(R.styleable.CircularProgressView_roundColor, getResources().getColor(R.color.library_status_warn));
        circularProgressColor = array.getColor(R.styleable.CircularProgressView_roundProgressColor, getResources().getColor(R.color.library_split_line));
        // The default of 8 is in pixels, because getDimension returns pixels.
        roundWidth = array.getDimension(R.styleable.CircularProgressView_roundWidth, 8);
        max = array.getInteger(R.styleable.CircularProgressView_max, 100);
        // 0 is STYLE_STROKE; any value other than the two style constants draws only the
        // background ring.
        style = array.getInt(R.styleable.CircularProgressView_style, 0);
        array.recycle();
    }

    public int getCircularColor() {
        return circularColor;
    }

    public int getCircularProgressColor() {
        return circularProgressColor;
    }

    public synchronized int getMax() {
        return max;
    }

    public synchronized int getProgress() {
        return progress;
    }

    public float getRoundWidth() {
        return roundWidth;
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The width alone gives both centre coordinates, so the ring sits in the top
        // width-by-width square of the view.
        int centre = getWidth() / 2; //获取圆心的x坐标
        float centerX = (float) centre;
        // Half the stroke is taken off so the stroke stays inside the view: a width of 100 and a
        // roundWidth of 8 give centre 50 and radius 46, so the stroke runs from 42 to 50.
        int radius = (int) (centerX - roundWidth / 2); //圆环的半径
        paint.setColor(circularColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(roundWidth);
        paint.setAntiAlias(true);
        canvas.drawCircle(centerX, centerX, radius, paint);
        paint.setStrokeWidth(roundWidth);
        paint.setColor(circularProgressColor);
        // The arc uses the same circle as the background ring, so the progress stroke lies on top
        // of it.
        RectF oval = new RectF(centre - radius, centre - radius, centre
                + radius, centre + radius); // 用于定义的圆弧的形状和大小的界限

        switch (style) {
            case STYLE_STROKE:
                paint.setStyle(Paint.Style.STROKE);
                // The sweep starts at -90, which is 12 o'clock, and goes clockwise. Integer maths:
                // progress 25 of max 100 gives 90 degrees. A max of 0 draws no progress.
                canvas.drawArc(oval, -90, max == 0 ? 0 : 360 * progress / max, false, paint);
                break;

            case STYLE_FILL_AND_STROKE:
                paint.setStyle(Paint.Style.FILL_AND_STROKE);
                // When progress or max is zero, fill style draws no wedge; useCenter set to true
                // below joins the arc to the centre.
                if (progress != 0 && max != 0) {
                    canvas.drawArc(oval, -90, 360 * progress / max, true, paint);
                }
                break;
        }
    }

    public void setCircularColor(int circularColor) {
        this.circularColor = circularColor;
    }

    public void setCircularProgressColor(int circularProgressColor) {
        this.circularProgressColor = circularProgressColor;
    }

    /**
     * Negative values are ignored. 0 is accepted and onDraw then draws no progress.
     */
    public synchronized void setMax(int max) {
        if (max >= 0) {
            this.max = max;
        }

    }

    public synchronized void setProgress(int progress) {
        // Negative values are ignored and values above max are cut to max. postInvalidate lets
        // this be called from a thread other than the UI thread.
        if (progress >= 0) {

            if (progress > max) {
                progress = max;
            }
            if (progress <= max) {
                this.progress = progress;
                postInvalidate();
            }

        }

    }

    public void setRoundWidth(float roundWidth) {
        this.roundWidth = roundWidth;
    }
}
