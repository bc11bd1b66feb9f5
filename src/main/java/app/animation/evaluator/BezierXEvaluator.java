/*
 * Quadratic Bezier evaluator for X whose control point equals the end value, so X moves fast and
 * then eases in; fraction 0.5 gives 0.25·start + 0.75·end.
 */
package app.animation.evaluator;

import android.animation.TypeEvaluator;

public class BezierXEvaluator implements TypeEvaluator<Float> {

    @Override
    public Float evaluate(float fraction, Float startValue, Float endValue) {
        float startX = startValue;
        // 控制点与结束点都取结束值
        float cX = endValue;
        float endX = endValue;

        //二次贝塞尔曲线: B(t) = (1-t)^2 * P0 + 2t(1-t)P1 + t^2*P2, t ∈ [0,1]
        float x = (1 - fraction) * (1 - fraction) * startX + 2 * fraction * (1 - fraction) * cX + fraction * fraction * endX;
        return x;
    }
}
