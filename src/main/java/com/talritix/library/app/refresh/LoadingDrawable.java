/*
 * Draws an arc whose start rotates once per animator cycle while its length grows and shrinks,
 * using the scheme colour picked by an index that advances on each repeat. The animator's update
 * listener writes angle and sweep, and draw reads them together with the colour index and alpha.
 * Every change of state calls redraw, which invalidates through the drawable callback when one is
 * set and otherwise through the view given at construction.
 */
package com.talritix.library.app.refresh;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.annotation.NonNull;

/**
 * A spinning arc that cycles through the scheme colours, one colour per turn.
 */
public class LoadingDrawable extends Drawable implements Animatable {

    /**
     * Size 0 is the large spinner (56dp), any other value the default one (40dp).
     */
    public static final int LARGE = 0;

    /**
     * One full turn in milliseconds. The infinite linear animator repeats at this period, so the
     * colour also changes at this rate.
     */
    private static final long TURN_MS = 1332;

    private final View parent;
    private final float density;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcBounds = new RectF();
    private final ValueAnimator animator;

    /**
     * Never empty, because setColorSchemeColors ignores null or empty input; this keeps the modulo
     * in the repeat listener defined.
     */
    private int[] colors = {0xFF666666};
    private int colorIndex = 0;
    private int diameter;
    private float angle = 0;
    private float sweep = 270;
    private int alpha = 255;

    public LoadingDrawable(Context context, View parent) {
        this.parent = parent;
        density = context.getResources().getDisplayMetrics().density;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        // Starts at the default size: at density 2 that is an 80 px diameter with a 5 px stroke.
        setSize(1);
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(TURN_MS);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(animation -> {
            float fraction = (float) animation.getAnimatedValue();
            // Fraction 0.25 gives angle 90 and sweep 20 + 250 × 0.5 = 145; fraction 0.5 gives the
            // full 270, and both ends of the turn give 20.
            angle = fraction * 360f;
            // The arc grows in the first half of a turn and shrinks in the second.
            sweep = 20f + 250f * (fraction < 0.5f ? fraction * 2 : (1 - fraction) * 2);
            redraw();
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationRepeat(Animator animation) {
                colorIndex = (colorIndex + 1) % colors.length;
            }
        });
    }

    public void setColorSchemeColors(int... colors) {
        if (colors != null && colors.length > 0) {
            this.colors = colors;
            colorIndex = 0;
            redraw();
        }
    }

    public void setSize(int size) {
        diameter = Math.round((size == LARGE ? 56 : 40) * density);
        paint.setStrokeWidth((size == LARGE ? 3f : 2.5f) * density);
        redraw();
    }

    @Override
    public int getIntrinsicWidth() {
        return diameter;
    }

    @Override
    public int getIntrinsicHeight() {
        return diameter;
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        Rect bounds = getBounds();
        // The arc is inset by the stroke width plus 2dp so the rounded caps stay inside the
        // bounds; at density 2 with a 5 px stroke the inset is 9 px.
        float inset = paint.getStrokeWidth() + 2 * density;
        float size = Math.min(bounds.width(), bounds.height());
        float left = bounds.exactCenterX() - size / 2;
        float top = bounds.exactCenterY() - size / 2;
        arcBounds.set(left + inset, top + inset, left + size - inset, top + size - inset);
        paint.setColor(colors[colorIndex]);
        // Alpha is applied after the colour because Paint.setColor replaces the paint's alpha with
        // the colour's own alpha.
        paint.setAlpha(alpha);
        // Canvas angles start at three o'clock and run clockwise, so subtracting 90 puts angle 0
        // at twelve o'clock.
        canvas.drawArc(arcBounds, angle - 90, sweep, false, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        if (this.alpha != alpha) {
            this.alpha = alpha;
            redraw();
        }
    }

    @Override
    public int getAlpha() {
        return alpha;
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        redraw();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void start() {
        if (!animator.isStarted()) {
            // A restart begins on the first scheme colour. The isStarted check keeps a second
            // start call from resetting a spinner that is already running.
            colorIndex = 0;
            animator.start();
        }
    }

    @Override
    public void stop() {
        animator.cancel();
        angle = 0;
        sweep = 270;
        redraw();
    }

    @Override
    public boolean isRunning() {
        return animator.isRunning();
    }

    private void redraw() {
        if (getCallback() != null) {
            invalidateSelf();
        } else if (parent != null) {
            parent.invalidate();
        }
    }
}
