/*
 * Adds pinch and double-tap zoom, with panning, to an ImageView once enable has been called. Until
 * the first zoom the view keeps its own scale type. zoomBy then copies the fit-centre mapping into
 * a private matrix, switches to MATRIX and applies every later scale and pan to that matrix.
 * keepInBounds runs after each change to centre or pin the picture. setImageDrawable resets scale
 * and returns a MATRIX view to FIT_CENTER, so the next zoom starts from the new picture's fit.
 */
package com.talritix.library.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * ImageView that, once enabled, zooms with a pinch or a double tap (1x to 4x) and pans while
 * zoomed; a single tap still counts as a click.
 */
@SuppressLint("AppCompatCustomView")
public class PhotoView extends ImageView {

    private static final float MAX_SCALE = 4f;
    private static final float DOUBLE_TAP_SCALE = 2f;

    /**
     * Used only while the scale type is MATRIX; scale is the zoom relative to the fit-centre size,
     * kept between 1 and MAX_SCALE.
     */
    private final Matrix matrix = new Matrix();
    private float scale = 1f;
    private boolean zoomEnabled = false;
    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return performClick();
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Passes the factor that reaches the target. From scale 3 the factor is 1/3, back
                // to fit; from 1 it is 2.
                zoomBy((scale > 1f ? 1f : DOUBLE_TAP_SCALE) / scale, e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                if (scale > 1f) {
                    // dx and dy are the distance already scrolled, so the picture moves the
                    // opposite way. At 1x there is nothing to pan.
                    matrix.postTranslate(-dx, -dy);
                    keepInBounds();
                    setImageMatrix(matrix);
                }
                return true;
            }
        });
    }

    public void enable() {
        zoomEnabled = true;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // A new picture starts unzoomed.
        scale = 1f;
        // Only a zoomed view is in MATRIX; switching back lets the next zoomBy rebuild the matrix
        // for this drawable.
        if (getScaleType() == ScaleType.MATRIX) {
            setScaleType(ScaleType.FIT_CENTER);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without enable, or with no drawable, touches are handled as a plain ImageView.
        if (!zoomEnabled || getDrawable() == null) {
            return super.onTouchEvent(event);
        }
        // Both detectors see every event; returning true keeps receiving the gesture.
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        return true;
    }

    private void zoomBy(float factor, float focusX, float focusY) {
        // On the first zoom, starts the matrix from the fit-centre mapping so switching to MATRIX
        // does not make the picture jump.
        if (getScaleType() != ScaleType.MATRIX) {
            matrix.set(fitMatrix());
            setScaleType(ScaleType.MATRIX);
            scale = 1f;
        }
        // Clamps to 1 to 4. From scale 3 with a factor of 2 the target is 4, so the post-scale is
        // 4/3 about the focus point.
        float target = Math.max(1f, Math.min(MAX_SCALE, scale * factor));
        matrix.postScale(target / scale, target / scale, focusX, focusY);
        scale = target;
        // Back at 1x, the matrix is reset to the exact fit, dropping any pan offset and rounding
        // drift.
        if (scale == 1f) {
            matrix.set(fitMatrix());
        }
        keepInBounds();
        setImageMatrix(matrix);
    }

    /**
     * Rebuilds the same mapping FIT_CENTER gives, from the drawable's intrinsic size to the view's
     * current size. It needs a drawable and a laid-out view.
     */
    private Matrix fitMatrix() {
        Drawable d = getDrawable();
        Matrix fit = new Matrix();
        RectF src = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        RectF dst = new RectF(0, 0, getWidth(), getHeight());
        fit.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
        return fit;
    }

    /**
     * Stops a zoomed picture from being dragged away from the view's edges.
     */
    private void keepInBounds() {
        Drawable d = getDrawable();
        RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        matrix.mapRect(rect);
        float dx = 0;
        float dy = 0;
        // Along each axis, a picture no wider than the view is centred; a wider one is shifted so
        // no gap shows at either edge. With view width 1000 and the picture mapped from 50 to
        // 2050, dx is -50.
        if (rect.width() <= getWidth()) {
            dx = (getWidth() - rect.width()) / 2 - rect.left;
        } else if (rect.left > 0) {
            dx = -rect.left;
        } else if (rect.right < getWidth()) {
            dx = getWidth() - rect.right;
        }
        if (rect.height() <= getHeight()) {
            dy = (getHeight() - rect.height()) / 2 - rect.top;
        } else if (rect.top > 0) {
            dy = -rect.top;
        } else if (rect.bottom < getHeight()) {
            dy = getHeight() - rect.bottom;
        }
        matrix.postTranslate(dx, dy);
    }
}
