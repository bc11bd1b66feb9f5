/*
 * Builds a shipping slip from the collected parameters in flowing rows. A header with an optional
 * brand name and page text sits above a dashed rule. Rows follow for waybill number beside key
 * 1051, route code beside a large piece count, and goods number beside key 1171, then freight,
 * sender and consignee, ending with a barcode. A text without a line feed is followed on the same
 * row by one placed at x 322, 440 or 522.
 */
package talritix.mprint.template.receipt;

import android.text.TextUtils;
import android.util.SparseArray;

import talritix.mprint.template.PrintInterceptor;
import talritix.mprint.template.element.Barcode;
import talritix.mprint.template.element.Element;
import talritix.mprint.template.element.Text;
import talritix.mprint.template.util.StringUtils;

/**
 * 发货单模板
 */
public class ShippingSlipTemplate extends PrintTemplate {


    public ShippingSlipTemplate(PrintInterceptor interceptor) {
        super(interceptor);
    }

    @Override
    public void render(Object object) {
        // Arrange type and size are set before the null check, so null parameters still size the
        // page but add nothing.
        SparseArray<String> printParams = collectParams(object);
        setArrangeType(0);
        setSizeWithFlag(590, 375, 375);
        if (printParams == null) {
            return;
        }
        // 按纸宽计算的宽度，结果未被使用
        String printType = printParams.get(106, "");
        String widthPaper = printParams.get(107, "");
        if (TextUtils.equals(printType, "1")) {
            int width = (int) (80 * StringUtils.parseFloatSafe(widthPaper));
        }
        addElement(new Element(8));

        Element labelSubtitle = new Text(" ").setLineFeed(true);
        addElement(labelSubtitle);

        // Key 106 equal to "1" drops the brand name, and the page text at x 522 then sits alone on
        // the header row.
        if (!TextUtils.equals(printType, "1")) {
            Text brandName = new Text(printParams.get(1001, "")).setBold(true).setAlign(2).setLines(1).setPosition(100, -1, -1, -1);
            addElement(brandName);
        }

        // Page text like 2/5 comes from keys 101 and 102, with empty parts when they are absent.
        String pageNumber = String.format("%s/%s", printParams.get(101, ""), printParams.get(102, ""));
        Text pageNumberView = new Text(pageNumber).setBold(true).setAlign(1).setPosition(522, -1, -1, -1).setLineSpacing(10).setLines(1).setLineFeed(true);
        addElement(pageNumberView);

        addElement(new Text("-----------------------------------------").setLineFeed(true));

        Text waybillNoView = new Text(String.format("运单号:%s", printParams.get(1021, "-"))).setBold(true).setPosition(2, -1, -1, -1);
        addElement(waybillNoView);


        Text destinationStationNameView = new Text(String.format("开单时间:%s", printParams.get(1051, ""))).setPosition(322, -1, -1, -1).setLineFeed(true);
        addElement(destinationStationNameView);


        String productCodes = String.format("%s->%s", printParams.get(1191, ""), printParams.get(1201, ""));
        // Text size depends on the untruncated route including the arrow: AB->CD (6 characters)
        // prints at 48, ABC->DEF (8) at 24, and the shown text is cut to width 14.
        Text productCodeView = new Text(StringUtils.truncateToWidth(productCodes, 14)).setBold(true).setTextSize(productCodes.length() > 7 ? 24 : 48).setPosition(2, -1, -1, -1).setLineFeed(false);
        addElement(productCodeView);

        // The piece count is cut to width 5 including the 件 suffix and printed at size 48 at x
        // 440.
        Text waybillItemCountView = new Text(StringUtils.truncateToWidth(String.format("%s件", printParams.get(2011, "-")), 5)).setBold(true).setTextSize(48).setPosition(440, -1, -1, -1).setLineSpacing(10).setLineFeed(true);
        addElement(waybillItemCountView);

        Text waybillNumberView = new Text(StringUtils.truncateToWidth(String.format("货号:%s", printParams.get(1031, "-")), 18)).setPosition(2, -1, -1, -1).setLineSpacing(10);
        addElement(waybillNumberView);
        Text vehicleAndBatchNumberView = new Text(printParams.get(1171, "-")).setPosition(322, -1, -1, -1).setLineSpacing(10).setLineFeed(true);
        addElement(vehicleAndBatchNumberView);

        Text freightView = new Text(String.format("运费:%s元", printParams.get(3001, "-"))).setPosition(2, -1, -1, -1).setLineSpacing(10).setLineFeed(true);
        addElement(freightView);

        // Sender and consignee lines each join name and phone, with - for a missing part, and are
        // cut to width 18.
        Text senderView = new Text(StringUtils.truncateToWidth(String.format("发货人:%s %s", printParams.get(1071, "-"), printParams.get(1081, "-")), 18)).setPosition(2, -1, -1, -1).setLineSpacing(10).setLineFeed(true);
        addElement(senderView);

        Text consigneeView = new Text(StringUtils.truncateToWidth(String.format("收货人:%s %s", printParams.get(1101, "-"), printParams.get(1111, "-")), 18)).setPosition(2, -1, -1, -1).setLineSpacing(10).setLineFeed(true);
        addElement(consigneeView);

        // The barcode is added whether or not its content is empty, with content from
        // FeeFormatter.joinNameAndSuffix.
        Barcode barcode = new Barcode(FeeFormatter.joinNameAndSuffix(printParams), 3).setHeight(60).setAlign(2).setPosition(-1, -1).setLineFeed(true);
        addElement(barcode);

        addElement(new Element(10));
        addElement(new Element(7));
    }
}
