package com.talritix.assistant.view.widget;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.talritix.assistant.model.entity.waybill.MMCostInfo;

import java.util.Locale;

/**
 * The create-order gross profit: the fees that make up the total, the cost by the profit formula
 * and their difference, with the server's cost items when it priced the order.
 */
public class PopWindowPrice extends PopupWindow {

    public PopWindowPrice(Context context, String pricePattern, float costTotal, float feeTotal, MMCostInfo costInfo) {
        super(context);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        add(content, "合计运费：" + money(feeTotal));
        add(content, "成本：" + money(costTotal));
        add(content, "毛利：" + money(feeTotal - costTotal));
        if (costInfo != null) {
            for (MMCostInfo.MMCostBean bean : costInfo.mInnerCostInfo) {
                add(content, bean.title + "：" + bean.count);
            }
        }
        setContentView(content);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setOutsideTouchable(true);
        setFocusable(true);
    }

    private static void add(LinearLayout content, String text) {
        TextView line = new TextView(content.getContext());
        line.setText(text);
        content.addView(line);
    }

    private static String money(float value) {
        return String.format(Locale.US, "%.2f", value);
    }
}
