package talritix.mchart.view;

import android.content.Context;
import android.util.AttributeSet;

import lecho.lib.hellocharts.view.PieChartView;

/**
 * 饼图，由 hellocharts 绘制
 */
public class PieChart extends PieChartView {

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
