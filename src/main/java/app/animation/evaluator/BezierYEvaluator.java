/*
 * Quadratic Bezier evaluator for Y whose control point equals the start value, so Y lingers and
 * then speeds up; fraction 0.5 gives 0.75·start + 0.25·end.
 */
package app.animation.evaluator;

import android.animation.TypeEvaluator;

public class BezierYEvaluator implements TypeEvaluator<Float> {

    @Override
    public Float evaluate(float fraction, Float startValue, Float endValue) {
        // 起点纵坐标值
        float startY = startValue;
        // 二阶贝塞尔的控制点的纵坐标
        float cY = startValue;
        // 结束点的Y值
        float endY = endValue;

        float y = (1 - fraction) * (1 - fraction) * startY + 2 * fraction * (1 - fraction) * cY + fraction * fraction * endY;

        return y;
    }
}
