/*
 * Draws one stroked path along the centre line, with a dash effect and a linear gradient shader.
 * The stroke and dash are fixed in the constructor. Each setter stores its value and calls
 * invalidate. The next onDraw then rebuilds the path and the shader from the current size,
 * orientation and colours, so no setter call order is needed.
 */
package assistant.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

/**
 * A dashed line through the middle of the view, horizontal or vertical, shaded from the start
 * colour to the end colour.
 */
public class DashLineView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private boolean horizontal = true;
    private int startColor = 0xFFCCCCCC;
    private int endColor = 0xFFCCCCCC;

    public DashLineView(Context context) {
        this(context, null);
    }

    public DashLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        paint.setStyle(Paint.Style.STROKE);
        // The stroke is at least 1 px: density 0.75 gives 1, density 3 gives 3.
        paint.setStrokeWidth(Math.max(1, density));
        // Dashes are 4 dp on and 3 dp off; at density 2 that is an 8 px dash and a 6 px gap.
        paint.setPathEffect(new DashPathEffect(new float[]{4 * density, 3 * density}, 0));
    }

    public void setHorizontal(boolean horizontal) {
        this.horizontal = horizontal;
        invalidate();
    }

    public void setStartColor(int startColor) {
        this.startColor = startColor;
        invalidate();
    }

    public void setEndColor(int endColor) {
        this.endColor = endColor;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        path.reset();
        if (horizontal) {
            path.moveTo(0, h / 2);
            path.lineTo(w, h / 2);
            // The gradient spans the whole length, and CLAMP holds the end colours past it. Both
            // colours start as the same grey, so the line stays one grey until one is changed.
            paint.setShader(new LinearGradient(0, 0, w, 0, startColor, endColor, Shader.TileMode.CLAMP));
        } else {
            path.moveTo(w / 2, 0);
            path.lineTo(w / 2, h);
            // The vertical case is the same, along the height.
            paint.setShader(new LinearGradient(0, 0, 0, h, startColor, endColor, Shader.TileMode.CLAMP));
        }
        canvas.drawPath(path, paint);
    }
}
