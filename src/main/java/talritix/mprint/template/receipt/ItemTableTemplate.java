/*
 * Draws a boxed item label with absolute coordinates instead of flowing rows. The Line elements
 * form a grid of four rows between y 90 and 330. Each labelled row stacks its caption as two
 * characters in the column left of x 45, with a large value to the right. Caption y values sit 3
 * or 30 points below each row's top rule, and values sit 4 points below it. A phone line and a
 * barcode follow under the box.
 */
package talritix.mprint.template.receipt;

import android.util.SparseArray;

import talritix.mprint.template.PrintInterceptor;
import talritix.mprint.template.element.Barcode;
import talritix.mprint.template.element.Element;
import talritix.mprint.template.element.Line;
import talritix.mprint.template.element.Text;
import talritix.mprint.template.util.StringUtils;

/**
 * 货标模板
 */
public class ItemTableTemplate extends PrintTemplate {


    public ItemTableTemplate(PrintInterceptor interceptor) {
        super(interceptor);
    }

    @Override
    public void render(Object object) {
        SparseArray<String> printParams = collectParams(object);
        setArrangeType(1);
        setSizeWithFlag(590, 455, 455);
        if (printParams == null) {
            return;
        }
        addElement(new Element(8));

        Text brandNameView = new Text(printParams.get(1001, "")).setBold(false).setTextSize(48).setAlign(2);
        addElement(brandNameView);

        // Horizontal rules at y 90, 150, 210, 270 and 330 span x 5 to 550. Moving a row means
        // changing its rule, its captions and its value together.
        addElement(new Line(2).setPoint(5, 90, 550, 90));
        addElement(new Line(2).setPoint(5, 150, 550, 150));
        addElement(new Line(2).setPoint(5, 210, 550, 210));
        addElement(new Line(2).setPoint(5, 270, 550, 270));
        addElement(new Line(2).setPoint(5, 330, 550, 330));
        addElement(new Line(2).setPoint(5, 90, 5, 330));
        addElement(new Line(2).setPoint(550, 90, 550, 330));
        // The caption column divider runs from y 150 downward, so the top row holding the route
        // code spans the full width.
        addElement(new Line(2).setPoint(45, 150, 45, 330));
        // These two short verticals, only in the 150 to 210 row, box the 件数 caption between the
        // goods name and the piece count.
        addElement(new Line(2).setPoint(305, 150, 305, 210));
        addElement(new Line(2).setPoint(345, 150, 345, 210));

        String productCodes = String.format("%s-%s", printParams.get(1041, ""), printParams.get(1042, ""));
        // The route code is cut to width 10 and the goods name below to width 5 before both print
        // at size 48.
        addElement(new Text(StringUtils.truncateToWidth(String.format("%s", productCodes), 10)).setBold(true).setTextSize(48).setPosition(13, 94, -1, -1));
        addElement(new Text("货").setBold(true).setPosition(13, 153, -1, -1));
        addElement(new Text("名").setBold(true).setPosition(13, 180, -1, -1));
        addElement(new Text(StringUtils.truncateToWidth(printParams.get(2001, ""), 5)).setBold(true).setTextSize(48).setPosition(53, 154, -1, -1));
        addElement(new Text("件").setBold(true).setPosition(313, 153, -1, -1));
        addElement(new Text("数").setBold(true).setPosition(313, 180, -1, -1));
        addElement(new Text(printParams.get(2011, "")).setBold(true).setTextSize(48).setPosition(353, 154, -1, -1));

        addElement(new Text("收").setBold(true).setPosition(13, 213, -1, -1));
        addElement(new Text("货").setBold(true).setPosition(13, 240, -1, -1));
        String consigneeName = printParams.get(1101, "");
        String consigneePhone = printParams.get(1111, "");
        addElement(new Text(String.format("%s %s", consigneeName, consigneePhone)).setTextSize(48).setBold(true).setPosition(53, 214, -1, -1));
        addElement(new Text("单").setBold(true).setPosition(13, 273, -1, -1));
        addElement(new Text("号").setBold(true).setPosition(13, 300, -1, -1));
        addElement(new Text(printParams.get(1021, "")).setBold(true).setPosition(53, 274, -1, -1));
        addElement(new Text(String.format("查询电话：%s", printParams.get(5011, ""))).setBold(true).setPosition(13, 334, -1, -1));
        Barcode barcode = new Barcode(FeeFormatter.joinNameAndSuffix(printParams), 3).setAlign(2).setHeight(50).setPosition(-1, 375);
        addElement(barcode);

        addElement(new Element(10));
        addElement(new Element(7));
    }
}
