/*
 * Prints a goods label from the collected parameters. A bold piece-count header sits beside the
 * brand name above a rule. Paired rows follow for goods name with contact, waybill number with
 * station, and route code with piece count, each pairing a left text that lacks a line feed with
 * one at x 360. Sender and destination lines, a second rule, an optional footer and a barcode
 * close the label.
 */
package talritix.mprint.template.receipt;

import android.text.TextUtils;
import android.util.SparseArray;

import talritix.mprint.template.PrintInterceptor;
import talritix.mprint.template.element.Barcode;
import talritix.mprint.template.element.Element;
import talritix.mprint.template.element.Line;
import talritix.mprint.template.element.Text;
import talritix.mprint.template.util.StringUtils;

/**
 * 货物标签模板
 */
public class GoodsLabelTemplate extends PrintTemplate {


    public GoodsLabelTemplate(PrintInterceptor interceptor) {
        super(interceptor);
    }

    @Override
    public void render(Object object) {
        SparseArray<String> printParams = collectParams(object);
        setArrangeType(0);
        setSize(590, 400);
        if (printParams == null) {
            return;
        }

        addElement(new Element(8));
        // The header reads like 3/10件 from keys 101 and 102, with - for either one missing.
        Text pageNumberView = new Text(String.format("%s/%s件", printParams.get(101, "-"), printParams.get(102, "-"))).setBold(true);
        addElement(pageNumberView.setAlign(3));
        addElement(new Text(printParams.get(1001, "")).setBold(true).setAlign(2).setLineSpacing(16).setLineFeed(true));
        addElement(new Line(2).setPoint(2, -1, 588, -1).setLineSpacing(16).setLineFeed(true));

        Text goodsNameView = new Text(StringUtils.truncateToWidth(String.format("货物名称:%s", printParams.get(2001, "-")), 13));
        addElement(goodsNameView);
        Text consigneeNameView = new Text(StringUtils.truncateToWidth(String.format("联系人:%s", printParams.get(1101, "-")), 8));
        consigneeNameView.setPosition(360, -1, -1, -1);
        consigneeNameView.setLineFeed(true);
        addElement(consigneeNameView);

        Text waybillNoView = new Text(String.format("单号:%s", printParams.get(1021, "-"))).setBold(true);
        addElement(waybillNoView);
        Text consigneeStationView = new Text(String.format("%s", printParams.get(1051, "-"))).setBold(true).setPosition(360, -1, -1, -1);
        consigneeStationView.setLineFeed(true);
        addElement(consigneeStationView);

        String productCodes = String.format("%s-%s", printParams.get(1041, "-"), printParams.get(1042, "-"));
        // Text size is chosen from the untruncated code: A-B (3 characters) prints at 48,
        // ABCD-EFGH (9) at 24, and the shown text is cut to width 14.
        Element productCodeView = new Text(StringUtils.truncateToWidth(productCodes, 14)).setTextSize(productCodes.length() > 7 ? 24 : 48).setBold(true);
        addElement(productCodeView);

        Text itemCountView = new Text(String.format("%s件", printParams.get(2011, "-"))).setTextSize(48).setBold(true);

        itemCountView.setPosition(360, -1, -1, -1);
        itemCountView.setLineFeed(true);
        addElement(itemCountView);


        // Key 5001 supplies the label itself, defaulting to 发站; key 5021 does the same for 到站
        // below.
        Text senderView = new Text(String.format("%s:%s", printParams.get(5001, "发站"), printParams.get(5011, "-")));
        senderView.setLines(1);
        senderView.setLineFeed(true);
        addElement(senderView);

        Text consigneeView = new Text(String.format("%s:%s", printParams.get(5021, "到站"), printParams.get(5031, "-")));
        consigneeView.setLines(1).setLineSpacing(16).setLineFeed(true);
        addElement(consigneeView);

        Line line3 = new Line(2).setPoint(2, -1, 588, -1).setLineSpacing(16).setLineFeed(true);
        addElement(line3);

        // The footer is left out only when key 8000 is exactly "1"; an absent key reads as null
        // and keeps the footer.
        if (!TextUtils.equals(printParams.get(8000), "1")) {
            Text footer = new Text("示例物流协同平台 print.freight.example").setAlign(2).setLineSpacing(16).setLineFeed(true);
            addElement(footer);
        }

        // The barcode is added whether or not its content is empty, with content from
        // FeeFormatter.joinNameAndSuffix.
        Barcode barcode = new Barcode(FeeFormatter.joinNameAndSuffix(printParams), 3).setHeight(60).setAlign(2).setPosition(-1, -1).setLineFeed(true);
        addElement(barcode);

        addElement(new Element(10));
        addElement(new Element(7));

    }
}
