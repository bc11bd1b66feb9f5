/*
 * Fills a slip by placing each record value at a fixed first coordinate on successive rows. render
 * sets size 640×400 and calls enableStreamSwitch before the null check. Missing keys print as
 * empty strings, so every other value keeps its offset, and the vertical layout depends on the
 * exact count of rows and blank spacer rows.
 */
package talritix.mprint.template.receipt;

import android.util.SparseArray;

import talritix.mprint.template.PrintInterceptor;
import talritix.mprint.template.element.Element;
import talritix.mprint.template.element.Text;
import talritix.mprint.template.util.StringUtils;

/**
 * 发货单模板：按固定坐标逐项输出单据字段。
 */
public class ShipmentSlipTemplate extends PrintTemplate {

    public ShipmentSlipTemplate(PrintInterceptor printListener) {
        super(printListener);
    }

    @Override
    public void render(Object record) {
        SparseArray<String> parms = collectParams(record);

        setArrangeType(0);
        setSize(640, 400);
        enableStreamSwitch();

        if (parms == null) return;

        addElement(new Element(8));
        // A blank Text with line spacing 65 opens vertical space before the first data row.
        addElement(new Text(" ").setLineSpacing(65).setLineFeed(true));

        // Four values share one row and only the last sets line feed; only key 1042 is truncated,
        // to width 8.
        addElement(new Text(parms.get(1051, "")).setPosition(55, -1, -1, -1));
        addElement(new Text(parms.get(1041, "")).setPosition(215, -1, -1, -1));
        addElement(new Text(StringUtils.truncateToWidth(parms.get(1042, ""), 8))
                .setPosition(330, -1, -1, -1));
        addElement(new Text(parms.get(1021, "")).setPosition(423, -1, -1, -1)
                .setLineSpacing(3).setLineFeed(true));

        // Two-column rows follow, with one value at 125 and the other at 335; the third pair is
        // cut to width 18.
        addElement(new Text(parms.get(1071, "")).setPosition(125, -1, -1, -1));
        addElement(new Text(parms.get(1101, "")).setPosition(335, -1, -1, -1)
                .setLineSpacing(3).setLineFeed(true));

        addElement(new Text(parms.get(1081, "")).setPosition(125, -1, -1, -1));
        addElement(new Text(parms.get(1111, "")).setPosition(335, -1, -1, -1)
                .setLineSpacing(3).setLineFeed(true));

        addElement(new Text(StringUtils.truncateToWidth(parms.get(1091, ""), 18))
                .setPosition(125, -1, -1, -1));
        addElement(new Text(StringUtils.truncateToWidth(parms.get(1121, ""), 18))
                .setPosition(335, -1, -1, -1).setLineSpacing(3).setLineFeed(true));

        // Blank Text rows act as vertical spacers, and removing one shifts every row below it.
        addElement(new Text(" ").setLineSpacing(3).setLineFeed(true));

        // Ten goods and fee values share one row at offsets rising from 0 to 455, and none of them
        // is truncated.
        addElement(new Text(parms.get(2001, "")).setPosition(0, -1, -1, -1));
        addElement(new Text(parms.get(2011, "")).setPosition(50, -1, -1, -1));
        addElement(new Text(parms.get(2061, "")).setPosition(85, -1, -1, -1));
        addElement(new Text(parms.get(2021, "")).setPosition(125, -1, -1, -1));
        addElement(new Text(parms.get(2031, "")).setPosition(165, -1, -1, -1));
        addElement(new Text(parms.get(3001, "")).setPosition(215, -1, -1, -1));
        addElement(new Text(parms.get(3031, "")).setPosition(275, -1, -1, -1));
        addElement(new Text(parms.get(3161, "")).setPosition(365, -1, -1, -1));
        addElement(new Text(parms.get(3171, "")).setPosition(410, -1, -1, -1));
        addElement(new Text(parms.get(3011, "")).setPosition(455, -1, -1, -1)
                .setLineSpacing(3).setLineFeed(true));

        addElement(new Text(" ").setLineSpacing(3).setLineFeed(true));
        addElement(new Text(" ").setLineSpacing(3).setLineFeed(true));
        addElement(new Text(" ").setLineSpacing(3).setLineFeed(true));

        // After three spacer rows, key 2051 prints at 275, and key 5041 prints on the next row at
        // 55.
        addElement(new Text(parms.get(2051, "")).setPosition(275, -1, -1, -1)
                .setLineSpacing(3).setLineFeed(true));
        addElement(new Text(parms.get(5041, "")).setPosition(55, -1, -1, -1)
                .setLineSpacing(3).setLineFeed(true));

        addElement(new Element(10));
        addElement(new Element(7));
    }
}
