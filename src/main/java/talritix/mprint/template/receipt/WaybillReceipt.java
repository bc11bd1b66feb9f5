/*
 * Builds a waybill receipt on a 590 by 900 page from the integer-keyed parameters returned by
 * collectParams. Most fields print only when their key is present. Each of these also reads flag
 * keys: for most fields the bold flag is the next key and the size flag the one after, and for
 * two-value rows they follow the last value key. A flag equal to "1" makes the text bold or raises
 * its size from 24 to 48. Some fields share a row, and the second one moves to x 320 only when the
 * first is printed. After the signature area come optional barcodes and a footer line. A null
 * parameter map leaves only the page setup.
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

public class WaybillReceipt extends PrintTemplate {
    public WaybillReceipt(PrintInterceptor interceptor) {
        super(interceptor);
    }

    @Override
    public void render(Object data) {
        SparseArray<String> params = collectParams(data);
        setArrangeType(0);
        setSize(590, 900);
        if (params != null) {
            String title = params.get(1001, "");
            String customerName = params.get(5241, "");
            String enableCustomer = params.get(5231, "");
            addElement(new Element(8));
            // When 5231 is exactly "1", the customer name from 5241 replaces the 1001 title.
            addElement(new Text(TextUtils.equals(enableCustomer, "1") ? customerName : title).setBold(true).setTextSize(48).setAlign(2).setLineSpacing(8).setLineFeed(true));
            if (!TextUtils.isEmpty(params.get(1011))) {
                // The 1011 subtitle is framed with dashes and is skipped when it is null or empty.
                addElement(new Text(String.format("---%s---", params.get(1011))).setAlign(2).setLineSpacing(8).setLineFeed(true));
            }
            addElement(new Line(2).setPoint(2, -1, 588, -1).setLineSpacing(16).setLineFeed(true));
            // Presence is tested with the one-argument get, which returns null for a missing key,
            // so a present but empty value still prints. For 1021 the flags are 1022 for bold and
            // 1023 for size.
            if (params.get(1021) != null) {
                addElement(new Text(String.format("运单号:%s", params.get(1021, "")))
                        .setBold(TextUtils.equals(params.get(1022), "1")).setTextSize(TextUtils.equals(params.get(1023), "1") ? 48 : 24).setPosition(2, -1, -1, -1).setLineFeed(true));
            }
            if (params.get(1041) != null) {
                // Origin and destination print as "1041 -> 1042", with "-" for a missing
                // destination, and the flags are 1043 and 1044.
                addElement(new Text(String.format("%s -> %s", params.get(1041, "-"), params.get(1042, "-")))
                        .setBold(TextUtils.equals(params.get(1043), "1")).setTextSize(TextUtils.equals(params.get(1044), "1") ? 48 : 24).setPosition(2, -1, -1, -1).setLineFeed(true));
            }
            if (params.get(1051) != null) {
                addElement(new Text(String.format("发货日期:%s", params.get(1051, "-"))).setPosition(2, -1, -1, -1)
                        .setBold(TextUtils.equals(params.get(1052), "1")).setTextSize(TextUtils.equals(params.get(1053), "1") ? 48 : 24).setLineFeed(true));
            }
            if (params.get(1101) != null) {
                addElement(new Text(String.format("收货人:%s", params.get(1101, "-")))
                        .setBold(TextUtils.equals(params.get(1102), "1")).setTextSize(TextUtils.equals(params.get(1103), "1") ? 48 : 24).setPosition(2, -1, -1, -1).setLineFeed(true));
            }
            if (params.get(1111) != null) {
                addElement(new Text(String.format("收货人电话:%s", params.get(1111, "-"))).setPosition(2, -1, -1, -1)
                        .setBold(TextUtils.equals(params.get(1112), "1")).setTextSize(TextUtils.equals(params.get(1113), "1") ? 48 : 24).setLineFeed(true));
            }
            if (params.get(1071) != null) {
                addElement(new Text(String.format("发货人:%s", params.get(1071, "-"))).setPosition(2, -1, -1, -1)
                        .setBold(TextUtils.equals(params.get(1072), "1")).setTextSize(TextUtils.equals(params.get(1073), "1") ? 48 : 24).setLineFeed(true));
            }
            if (params.get(1081) != null) {
                addElement(new Text(String.format("发货人电话:%s", params.get(1081, "-"))).setPosition(2, -1, -1, -1)
                        .setBold(TextUtils.equals(params.get(1082), "1")).setTextSize(TextUtils.equals(params.get(1083), "1") ? 48 : 24).setLineFeed(true));
            }
            if (params.get(2051) != null) {
                addElement(new Text(String.format("送货方式:%s", params.get(2051, "-"))).setPosition(2, -1, -1, -1)
                        .setBold(TextUtils.equals(params.get(2052), "1")).setTextSize(TextUtils.equals(params.get(2053), "1") ? 48 : 24).setLineFeed(true));
            }
            if (params.get(2001) != null) {
                // The goods line appends the piece count from 2011, and a missing count leaves the
                // number blank before the unit.
                addElement(new Text(String.format("%s,%s件", params.get(2001, "-"), params.get(2011, "")))
                        .setBold(TextUtils.equals(params.get(2002), "1")).setTextSize(TextUtils.equals(params.get(2003), "1") ? 48 : 24).setPosition(2, -1, -1, -1).setLineFeed(true));
            }
            if (params.get(4001) != null) {
                // The line feed is withheld when 4011 is present, so the arrival payment can sit
                // on the same row.
                addElement(new Text(String.format("现付:%s元", params.get(4001, "")))
                        .setBold(TextUtils.equals(params.get(4002), "1")).setTextSize(TextUtils.equals(params.get(4003), "1") ? 48 : 24).setPosition(2, -1, -1, -1).setLineFeed(params.get(4011) == null));
            }
            if (params.get(4011) != null) {
                float realMoney = StringUtils.parseFloatSafe(params.get(3191, ""));
                float payMoney = StringUtils.parseFloatSafe(params.get(4011, ""));
                // The 3191 amount is printed unless it is at most 0.0001, in which case the 4011
                // amount is used. For example, 3191 "0" and 4011 "12.5" print 12.50. The x
                // position is 320 when a cash payment already fills the left of the row, otherwise
                // 2.
                addElement(new Text(String.format("到付:%.2f元", realMoney <= 0.0001 ? payMoney : realMoney))
                        .setBold(TextUtils.equals(params.get(4012), "1")).setTextSize(TextUtils.equals(params.get(4013), "1") ? 48 : 24).setPosition(params.get(4001) != null ? 320 : 2, -1, -1, -1).setLineFeed(true));
            }
            if (params.get(3021) != null) {
                // These fields share a row the same way the payment pair does: the delivery fee
                // keeps the row open when the collection amount 3171 follows at x 320.
                addElement(new Text(String.format("送货费:%s元", params.get(3021, "")))
                        .setBold(TextUtils.equals(params.get(3022), "1")).setTextSize(TextUtils.equals(params.get(3023), "1") ? 48 : 24).setPosition(2, -1, -1, -1).setLineFeed(params.get(3171) == null));
            }
            if (params.get(3171) != null) {
                addElement(new Text(String.format("代收货款:%s元", params.get(3171, "")))
                        .setBold(TextUtils.equals(params.get(3172), "1")).setTextSize(TextUtils.equals(params.get(3173), "1") ? 48 : 24).setPosition(params.get(3021) != null ? 320 : 2, -1, -1, -1).setLineFeed(true));
            }
            if (params.get(5171) != null) {
                addElement(new Text(String.format("应收款:%s元", params.get(5171, "")))
                        .setBold(TextUtils.equals(params.get(5172), "1")).setTextSize(TextUtils.equals(params.get(5173), "1") ? 48 : 24).setPosition(2, -1, -1, -1).setLineFeed(true));
            }
            // Unlike the other fields, the remark needs a non-empty 5041 value, and its final text
            // size comes from the 5043 flag.
            if (params.get(5041) != null && !TextUtils.isEmpty(params.get(5041, ""))) {
                String remark = String.format("备注:%s", params.get(5041, ""));
                addElement(new Text(remark).setTextSize(48).setBold(TextUtils.equals(params.get(5042), "1"))
                        .setTextSize(TextUtils.equals(params.get(5043), "1") ? 48 : 24).setPosition(2, -1, -1, -1).setLineFeed(true));
            }
            // Transport terms need the 5131 switch set to "1" and a 5141 value, and they have no
            // style flags.
            if (TextUtils.equals(params.get(5131), "1") && params.get(5141) != null) {
                addElement(new Text("运输条款:" + params.get(5141)).setPosition(2, -1, -1, -1).setLineFeed(true));
            }
            // This line is always printed, and a line spacing of 60 leaves room below it for a
            // signature.
            addElement(new Text("收货人签字:")
                    .setLineSpacing(60).setPosition(2, -1, -1, -1).setLineFeed(true));
            addElement(new Line(2).setPoint(2, -1, 588, -1).setLineSpacing(16).setLineFeed(true));
            if (TextUtils.equals(params.get(5101), "1")) {
                // Printed only when 5101 is "1", using the 5111 content or an empty string if that
                // key is missing.
                addElement(new Barcode(params.get(5111, ""), 3).setHeight(60).setAlign(2).setPosition(-1, -1).setLineFeed(true));
            }
            addElement(new Text("  ").setLineFeed(true));
            // The footer text and its blank spacer print unless 8000 is "1".
            if (!TextUtils.equals(params.get(8000), "1")) {
                addElement(new Text("示例物流协同平台 www.platform.example").setPosition(30, -1, -1, -1).setAlign(2).setLineFeed(true));
                addElement(new Text("  ").setLineFeed(true));
            }
            if (TextUtils.equals(params.get(5081), "1") && !TextUtils.isEmpty(params.get(5091, ""))) {
                // A second, taller code built from 5091 prints only when 5081 is "1" and the
                // content is non-empty.
                addElement(new Barcode(params.get(5091, ""), 11).setPosition(200, -1).setHeight(230).setAlign(2).setLineFeed(true));
            }
            // Three blank lines pad the end of the receipt before the closing elements.
            addElement(new Text(" ").setLineFeed(true));
            addElement(new Text(" ").setLineFeed(true));
            addElement(new Text(" ").setLineFeed(true));
            addElement(new Element(9));
            addElement(new Element(7));
        }
    }
}
