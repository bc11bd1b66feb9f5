/*
 * Lays out a fixed-size slip from the parameter array that collectParams builds from the passed
 * object, appending elements in reading order. An optional barcode comes first. Labelled lines
 * follow for waybill number, destination outlet, goods number with the piece count on the same
 * row, freight and remark. A fixed notice and two blank lines close the slip.
 */
package talritix.mprint.template.receipt;

import android.text.TextUtils;
import android.util.SparseArray;

import talritix.mprint.template.PrintInterceptor;
import talritix.mprint.template.element.Barcode;
import talritix.mprint.template.element.Element;
import talritix.mprint.template.element.Text;

/**
 * 下站签收单
 */

public class DestinationSlipTemplate extends PrintTemplate {

    public DestinationSlipTemplate(PrintInterceptor interceptor) {
        super(interceptor);
    }

    @Override
    public void render(Object object) {
        // Arrange type and size are set before the null check, so a null parameter array still
        // configures the page but adds no elements.
        SparseArray<String> printParams = collectParams(object);
        setArrangeType(0);
        setSize(590, 400);
        if (printParams == null) {
            return;
        }

        addElement(new Element(8));
        // The barcode is added only for a non-empty value under key 5092; a missing key reads as
        // the empty default and skips it.
        if (!TextUtils.isEmpty(printParams.get(5092, ""))) {
            Barcode barcode = new Barcode(printParams.get(5092, ""), 11).setPosition(200, -1).setHeight(150).setAlign(2).setLineFeed(true);
            addElement(barcode);
        }


        Text waybillNoView = new Text(String.format("运单号：%s", printParams.get(1021, ""))).setPosition(2, -1, -1, -1).setLineFeed(true);
        addElement(waybillNoView);

        Text destinationStationView = new Text(String.format("目的网点：%s", printParams.get(1171, ""))).setPosition(2, -1, -1, -1).setLineFeed(true);
        addElement(destinationStationView);

        // Only this row text lacks a line feed, and the piece count that follows is placed at x
        // 320 beside it.
        Text waybillNumberView = new Text(String.format("货号：%s", printParams.get(1031, ""))).setPosition(2, -1, -1, -1);
        addElement(waybillNumberView);

        Text packagesItemsView = new Text(String.format("件数：%s", printParams.get(2011, ""))).setPosition(320, -1, -1, -1).setLineFeed(true);
        addElement(packagesItemsView);

        Text freightView = new Text(String.format("运费：%s元", printParams.get(3001, ""))).setPosition(2, -1, -1, -1).setLineFeed(true);
        addElement(freightView);

        Text remarkView = new Text(String.format("备注：%s", printParams.get(5041, ""))).setPosition(2, -1, -1, -1).setLineFeed(true);
        addElement(remarkView);

        Text warnView = new Text("此小票不作为托运凭证，请到开票区自主办理托运凭证").setPosition(2, -1, -1, -1).setLineFeed(true);
        addElement(warnView);

        Text endPlaceholderView = new Text(" ").setLineFeed(true);
        addElement(endPlaceholderView);
        addElement(new Text(" ").setLineFeed(true));
        addElement(new Element(7));
    }

}
