/*
 * Builds a return-slip notice from the collected parameters as a top-down list. It runs from an
 * optional barcode and a blank line to the waybill and goods numbers. A row then joins a route
 * code with a pieces, packages and volume summary. Freight, remark, a fixed notice and two blank
 * trailing lines end the notice.
 */
package talritix.mprint.template.receipt;

import android.text.TextUtils;
import android.util.SparseArray;

import talritix.mprint.template.PrintInterceptor;
import talritix.mprint.template.element.Barcode;
import talritix.mprint.template.element.Element;
import talritix.mprint.template.element.Text;

import java.util.ArrayList;
import java.util.List;

/**
 * 回单通知模板
 */
public class ReceiptNoticeTemplate extends PrintTemplate {


    public ReceiptNoticeTemplate(PrintInterceptor interceptor) {
        super(interceptor);
    }

    @Override
    public void render(Object object) {
        // Page setup runs before the null check, so null parameters give a sized page with no
        // elements.
        SparseArray<String> printParams = collectParams(object);
        setArrangeType(0);
        setSize(590, 400);
        if (printParams == null) {
            return;
        }

        addElement(new Element(8));
        // The barcode appears only for a non-empty key 5091.
        if (!TextUtils.isEmpty(printParams.get(5091, ""))) {
            Barcode barcode = new Barcode(printParams.get(5091, ""), 11).setPosition(200, -1).setHeight(150).setAlign(2).setLineFeed(true);
            addElement(barcode);
        }

        Text spacingText = new Text("").setLineFeed(true);
        addElement(spacingText);

        Text waybillNoView = new Text(String.format("运单号：%s", printParams.get(1021, ""))).setPosition(2, -1, -1, -1).setAlign(1).setLineFeed(true);
        addElement(waybillNoView);

        Text waybillNumberView = new Text(String.format("货号：%s", printParams.get(1031, ""))).setPosition(2, -1, -1, -1).setLineFeed(true);
        addElement(waybillNumberView);

        // 条码-件数等
        String productCodes = String.format("%s-%s", printParams.get(1131, ""), printParams.get(1141, ""));
        String pieces = printParams.get(2011, "");
        String packagesItems = printParams.get(2021, "");
        String packUnit = printParams.get(2081, "");
        String cubic = printParams.get(2031, "");
        // Each part is added only when it is non-empty, and a value of "0" is still shown.
        // Example: pieces 5, packages 2 with unit 箱 and no volume give 5件/2箱.
        List<String> productEntry = new ArrayList<>();
        if (!TextUtils.isEmpty(pieces)) {
            productEntry.add(String.format("%s件", pieces));
        }
        if (!TextUtils.isEmpty(packagesItems)) {
            // The unit has no check of its own, so an empty unit leaves just the number.
            productEntry.add(packagesItems + packUnit);
        }
        if (!TextUtils.isEmpty(cubic)) {
            productEntry.add(String.format("%s方", cubic));
        }
        String productEntryText = TextUtils.join("/", productEntry);
        // Fixed spaces separate the codes from the summary. With no summary parts the line is the
        // route code plus trailing spaces, and with both codes empty it starts with a lone -.
        Text productCodeView = new Text
                (String.format("%s        %s", productCodes, productEntryText))
                .setPosition(2, -1, -1, -1).setLineFeed(true);
        addElement(productCodeView);

        Text freightView = new Text(String.format("运费：%s元", printParams.get(3001, ""))).setPosition(2, -1, -1, -1).setLineFeed(true);
        addElement(freightView);

        Text commentView = new Text(String.format("备注：%s", printParams.get(5041, ""))).setPosition(2, -1, -1, -1).setLineFeed(true);
        addElement(commentView);

        Text warnView = new Text("此小票不作为托运凭证，请到开票区自主办理托运凭证").setPosition(2, -1, -1, -1).setLineFeed(true);
        addElement(warnView);

        Text endPlaceholderView = new Text(" ").setLineFeed(true);
        addElement(endPlaceholderView);
        addElement(new Text(" ").setLineFeed(true));
        addElement(new Element(7));
    }
}
