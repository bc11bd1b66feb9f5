/*
 * Builds a waybill print layout from a table of numbered parameters by appending text, separator
 * line and barcode elements in a fixed top-to-bottom order. render takes the table from
 * collectParams, sets the arrange type and a 420 by 400 size, and, when the table exists, walks
 * these sections in turn: heading, shipment identifiers and parties, goods, fees with a payment
 * summary, notes and stations, operator, then barcode and QR blocks. Most rows follow one key
 * scheme: a key ending in 1 holds the value, the next key holds a bold flag and the one after
 * holds a large-size flag. Each flag is on only for the exact string "1". A row is added only when
 * its value key is present, so the slip grows or shrinks with the data supplied.
 */
package talritix.mprint.template.receipt;

import android.text.TextUtils;
import android.util.SparseArray;

import talritix.mprint.template.PrintInterceptor;
import talritix.mprint.template.element.Barcode;
import talritix.mprint.template.element.Element;
import talritix.mprint.template.element.Line;
import talritix.mprint.template.element.Text;

/**
 * Waybill slip template. All layout work happens in render, which only calls the inherited
 * setArrangeType, setSize, collectParams and addElement.
 */
public class WaybillTemplate extends PrintTemplate {

    /**
     * Hands the interceptor straight to the PrintTemplate constructor. This class declares no
     * fields of its own.
     */
    public WaybillTemplate(PrintInterceptor interceptor) {
        super(interceptor);
    }

    /**
     * The order of the addElement calls is the printed order, so moving a block of statements
     * moves that block on the slip.
     */
    @Override
    public void render(Object data) {
        // When collectParams returns null, the arrange type and size are still set below, but no
        // element is added at all.
        SparseArray<String> mPrinterParams = collectParams(data);
        // Both settings are applied before the null check, so they take effect even for a null
        // table.
        setArrangeType(0);
        // The 420 passed here matches the x end of every separator line drawn below, so a width
        // change must be repeated at each separator.
        setSize(420, 400);
        if (mPrinterParams != null) {

            // Element(8) is the first element added, and Element(9) and Element(7) are the last
            // two. Any new content belongs between them.
            addElement(new Element(8));
            // The title row from key 1001 is always added, with an empty string when the key is
            // absent. Unlike most rows, it is bold and size 48 no matter what flags are set.
            addElement(new Text(mPrinterParams.get(1001, ""))
                    .setBold(true)
                    .setTextSize(48)
                    .setAlign(2)
                    .setLineSpacing(8)
                    .setLineFeed(true));
            // TextUtils.isEmpty treats null and "" alike, so this subtitle appears only for a
            // non-empty 1011. For example, "Express" prints as "---Express---".
            if (!TextUtils.isEmpty(mPrinterParams.get(1011))) {
                // The subtitle keeps the Text default size and weight, because no flags are read
                // for it.
                addElement(new Text(String.format("---%s---", mPrinterParams.get(1011))).setAlign(2).setLineSpacing(8).setLineFeed(true));
            }
            // Separator from x 0 to 420 with spacing 16. The same line is repeated before the
            // goods, fee, note and operator sections.
            addElement(new Line(2)
                    .setPoint(0, -1, 420, -1)
                    .setLineSpacing(16).setLineFeed(true));

            //运单号
            if (mPrinterParams.get(1021) != null) {
                // Key triple 1021/1022/1023 holds the value, the bold flag and the large flag.
                // Only the exact string "1" sets a flag, so "true" leaves the row plain at size
                // 24, while 1023="1" gives size 48. Most rows below repeat this n1, n2, n3
                // pattern.
                addElement(new Text(String.format("运单号:%s", mPrinterParams.get(1021, "")))
                        .setBold(TextUtils.equals(mPrinterParams.get(1022), "1"))
                        .setTextSize(TextUtils.equals(mPrinterParams.get(1023), "1") ? 48 : 24)
                        .setPosition(0, -1, -1, -1)
                        .setLineFeed(true));
            }
            //委托单号
            if (mPrinterParams.get(1061) != null) {
                // Uses the triple 1061/1062/1063. It prints after the waybill number and before
                // 1031 even though its keys are higher, because slip order follows statement
                // order, not key order.
                addElement(new Text(String.format("委托单号:%s", mPrinterParams.get(1061, "")))
                        .setBold(TextUtils.equals(mPrinterParams.get(1062), "1"))
                        .setTextSize(TextUtils.equals(mPrinterParams.get(1063), "1") ? 48 : 24)
                        .setPosition(0, -1, -1, -1)
                        .setLineFeed(true));
            }
            //货号
            if (mPrinterParams.get(1031) != null) {
                // Uses the triple 1031/1032/1033.
                addElement(new Text(String.format("货号:%s", mPrinterParams.get(1031, "")))
                        .setBold(TextUtils.equals(mPrinterParams.get(1032), "1"))
                        .setTextSize(TextUtils.equals(mPrinterParams.get(1033), "1") ? 48 : 24)
                        .setPosition(0, -1, -1, -1)
                        .setLineFeed(true));
            }
            //路由
            String routeInfo = String.format("%s->%s", mPrinterParams.get(1041, "-"), mPrinterParams.get(1042, "-"));
            // The route row is added unconditionally. A missing end falls back to "-": 1041="A"
            // with no 1042 gives "A->-", and with neither key the row reads "-->-". Its flags sit
            // at 1043 and 1044 because 1041 and 1042 both hold values.
            addElement(new Text(routeInfo)
                    .setBold(TextUtils.equals(mPrinterParams.get(1043), "1"))
                    .setTextSize(TextUtils.equals(mPrinterParams.get(1044), "1") ? 48 : 24)
                    .setPosition(0, -1, -1, -1)
                    .setLineFeed(true));
            //开票日期
            if (mPrinterParams.get(1051) != null) {
                // The date value is inserted exactly as supplied, with no parsing or formatting.
                // The enclosing null check ensures a string is present.
                addElement(new Text(String.format("开票日期:%s", mPrinterParams.get(1051)))
                        .setBold(TextUtils.equals(mPrinterParams.get(1052), "1"))
                        .setTextSize(TextUtils.equals(mPrinterParams.get(1053), "1") ? 48 : 24)
                        .setPosition(0, -1, -1, -1).
                        setLineFeed(true));
            }
            //发货人
            if (mPrinterParams.get(1071) != null) {
                // Shipper name row, using keys 1071 to 1073.
                addElement(new Text(String.format("发货人:%s", mPrinterParams.get(1071)))
                        .setBold(TextUtils.equals(mPrinterParams.get(1072), "1"))
                        .setTextSize(TextUtils.equals(mPrinterParams.get(1073), "1") ? 48 : 24)
                        .setPosition(0, -1, -1, -1).setLineFeed(true));
            }
            //电话
            if (mPrinterParams.get(1081) != null) {
                // Shipper phone, using keys 1081 to 1083. It has the same label as the receiver
                // phone at 1111, so only its position in the slip tells the two apart.
                addElement(new Text(String.format("电话:%s", mPrinterParams.get(1081)))
                        .setBold(TextUtils.equals(mPrinterParams.get(1082), "1"))
                        .setTextSize(TextUtils.equals(mPrinterParams.get(1083), "1") ? 48 : 24)
                        .setPosition(0, -1, -1, -1)
                        .setLineFeed(true));
            }
            //身份证号
            if (mPrinterParams.get(1084) != null) {
                // The ID number uses 1084 to 1086, the three keys right after the phone triple,
                // instead of starting a new group of ten.
                addElement(new Text(String.format("身份证号:%s", mPrinterParams.get(1084)))
                        .setBold(TextUtils.equals(mPrinterParams.get(1085), "1"))
                        .setTextSize(TextUtils.equals(mPrinterParams.get(1086), "1") ? 48 : 24)
                        .setPosition(0, -1, -1, -1)
                        .setLineFeed(true));
            }
            //发货地址
            if (mPrinterParams.get(1091) != null) {
                // Plain concatenation gives the same text as String.format with %s here, since the
                // value is known to be non-null.
                String expressStation = "发货地址:" + mPrinterParams.get(1091);
                addElement(new Text(expressStation)
                        .setBold(TextUtils.equals(mPrinterParams.get(1092), "1"))
                        .setTextSize(TextUtils.equals(mPrinterParams.get(1093), "1") ? 48 : 24)
                        .setPosition(0, -1, -1, -1)
                        .setLineFeed(true));
            }

            //-----------------------------------------------收货人信息--------------------------------
            if (mPrinterParams.get(1101) != null) {
                // Receiver rows follow the shipper rows directly, with no separator between the
                // two groups.
                addElement(new Text(String.format("收货人:%s", mPrinterParams.get(1101)))
                        .setBold(TextUtils.equals(mPrinterParams.get(1102), "1"))
                        .setTextSize(TextUtils.equals(mPrinterParams.get(1103), "1") ? 48 : 24)
                        .setPosition(0, -1, -1, -1)
                        .setLineFeed(true));
            }
            //电话
            if (mPrinterParams.get(1111) != null) {
                // Receiver phone, using keys 1111 to 1113.
                addElement(new Text(String.format("电话:%s", mPrinterParams.get(1111)))
                        .setBold(TextUtils.equals(mPrinterParams.get(1112), "1"))
                        .setTextSize(TextUtils.equals(mPrinterParams.get(1113), "1") ? 48 : 24)
                        .setPosition(0, -1, -1, -1)
                        .setLineFeed(true));
            }
            //收货地址
            if (mPrinterParams.get(1121) != null) {
                // Receiver address, using keys 1121 to 1123.
                String expressStation = "收货地址:" + mPrinterParams.get(1121);
                addElement(new Text(expressStation)
                        .setBold(TextUtils.equals(mPrinterParams.get(1122), "1"))
                        .setTextSize(TextUtils.equals(mPrinterParams.get(1123), "1") ? 48 : 24)
                        .setPosition(0, -1, -1, -1)
                        .setLineFeed(true));
            }


            //-----------------------------------物品信息
            addElement(new Line(2).setPoint(0, -1, 420, -1).setLineSpacing(16)
                    .setLineFeed(true));
            // The goods description from 2001 prints without any label. The "%s" format only
            // copies the value.
            if (mPrinterParams.get(2001) != null) {
                addElement(new Text(String.format("%s", mPrinterParams.get(2001, "")))
                        .setBold(TextUtils.equals(mPrinterParams.get(2002), "1"))
                        .setTextSize(TextUtils.equals(mPrinterParams.get(2003), "1") ? 48 : 24)
                        .setPosition(0, -1, -1, -1).setLineFeed(true));
            }
            //件数
            if (mPrinterParams.get(2011) != null) {
                // The piece count gets the suffix 件, so "3" prints as "3件".
                addElement(new Text(String.format("%s件", mPrinterParams.get(2011, "-")))
                        .setBold(TextUtils.equals(mPrinterParams.get(2012), "1"))
                        .setTextSize(TextUtils.equals(mPrinterParams.get(2013), "1") ? 48 : 24)
                        .setPosition(0, -1, -1, -1).setLineFeed(true));
            }
            //重量
            if (mPrinterParams.get(2021) != null) {
                // The weight unit comes from 2081, which has no row or flags of its own. "12.5"
                // with "kg" prints as "重量:12.5kg", and with no 2081 it prints as "重量:12.5".
                addElement(new Text(String.format("重量:%s%s", mPrinterParams.get(2021, "-"), mPrinterParams.get(2081, "")))
                        .setBold(TextUtils.equals(mPrinterParams.get(2022), "1"))
                        .setTextSize(TextUtils.equals(mPrinterParams.get(2023), "1") ? 48 : 24)
                        .setPosition(0, -1, -1, -1).setLineFeed(true));
            }
            //体积
            if (mPrinterParams.get(2031) != null) {
                // The volume is always followed by the fixed unit 方, whatever value 2031 holds.
                addElement(new Text(String.format("体积:%s方", mPrinterParams.get(2031, "-")))
                        .setBold(TextUtils.equals(mPrinterParams.get(2032), "1"))
                        .setTextSize(TextUtils.equals(mPrinterParams.get(2033), "1") ? 48 : 24)
                        .setPosition(0, -1, -1, -1).setLineFeed(true));
            }
            //回单
            if (mPrinterParams.get(2041) != null) {
                // Receipt copies: "2" prints as "回单:2份".
                addElement(new Text(String.format("回单:%s份", mPrinterParams.get(2041, "-")))
                        .setBold(TextUtils.equals(mPrinterParams.get(2042), "1"))
                        .setTextSize(TextUtils.equals(mPrinterParams.get(2043), "1") ? 48 : 24)
                        .setPosition(0, -1, -1, -1).setLineFeed(true));
            }
            //送货方式
            if (mPrinterParams.get(2051) != null) {
                // Delivery method, using keys 2051 to 2053.
                addElement(new Text(String.format("送货方式:%s", mPrinterParams.get(2051, "-")))
                        .setBold(TextUtils.equals(mPrinterParams.get(2052), "1"))
                        .setTextSize(TextUtils.equals(mPrinterParams.get(2053), "1") ? 48 : 24)
                        .setPosition(0, -1, -1, -1).setLineFeed(true));
            }
            //包装方式
            if (mPrinterParams.get(2061) != null) {
                // Packing method, using keys 2061 to 2063.
                addElement(new Text(String.format("包装方式:%s", mPrinterParams.get(2061, "-")))
                        .setBold(TextUtils.equals(mPrinterParams.get(2062), "1"))
                        .setTextSize(TextUtils.equals(mPrinterParams.get(2063), "1") ? 48 : 24)
                        .setPosition(0, -1, -1, -1).setLineFeed(true));
            }
            //运输方式
            if (mPrinterParams.get(2071) != null) {
                // Transport method, using keys 2071 to 2073.
                addElement(new Text(String.format("运输方式:%s", mPrinterParams.get(2071, "-")))
                        .setBold(TextUtils.equals(mPrinterParams.get(2072), "1"))
                        .setTextSize(TextUtils.equals(mPrinterParams.get(2073), "1") ? 48 : 24)
                        .setPosition(0, -1, -1, -1).setLineFeed(true));
            }
            //--------------------------------------------------------------------费用信息--------------------------------------
            addElement(new Line(2).setPoint(0, -1, 420, -1).setLineSpacing(16)
                    .setLineFeed(true));
            //运费
            if (mPrinterParams.get(3001) != null) {
                // Each fee row is two elements. The label sits at x 0 with no line feed, and the
                // amount sits at x 200 and carries the line feed, so amounts line up in one
                // column. Both elements read the same bold and size flags so the pair matches.
                addElement(new Text("运费:")
                        .setBold(TextUtils.equals(mPrinterParams.get(3002), "1"))
                        .setTextSize(TextUtils.equals(mPrinterParams.get(3003), "1") ? 48 : 24)
                        .setPosition(0, -1, -1, -1));
                // The amount defaults to "0" in the format call. "120" prints as "120元".
                addElement(new Text(String.format("%s元", mPrinterParams.get(3001, "0")))
                        .setBold(TextUtils.equals(mPrinterParams.get(3002), "1"))
                        .setTextSize(TextUtils.equals(mPrinterParams.get(3003), "1") ? 48 : 24)
                        .setPosition(200, -1, -1, -1)
                        .setLineFeed(true));
            }
            //送货费
            if (mPrinterParams.get(3021) != null) {
                // The delivery fee (3021) is printed before the declared value (3011), following
                // statement order.
                addElement(new Text("送货费:")
                        .setBold(TextUtils.equals(mPrinterParams.get(3022), "1"))
                        .setTextSize(TextUtils.equals(mPrinterParams.get(3023), "1") ? 48 : 24)
                        .setPosition(0, -1, -1, -1));
                addElement(new Text(String.format("%s元", mPrinterParams.get(3021, "0")))
                        .setBold(TextUtils.equals(mPrinterParams.get(3022), "1"))
                        .setTextSize(TextUtils.equals(mPrinterParams.get(3023), "1") ? 48 : 24)
                        .setPosition(200, -1, -1, -1)
                        .setLineFeed(true));
            }
            // 声明价值
            if (mPrinterParams.get(3011) != null) {
                // Declared value, using keys 3011 to 3013, with the same two-element label and
                // amount layout.
                addElement(new Text("声明价值:")
                        .setBold(TextUtils.equals(mPrinterParams.get(3012), "1"))
                        .setTextSize(TextUtils.equals(mPrinterParams.get(3013), "1") ? 48 : 24)
                        .setPosition(0, -1, -1, -1));
                addElement(new Text(String.format("%s元", mPrinterParams.get(3011, "0")))
                        .setBold(TextUtils.equals(mPrinterParams.get(3012), "1"))
                        .setTextSize(TextUtils.equals(mPrinterParams.get(3013), "1") ? 48 : 24)
                        .setPosition(200, -1, -1, -1)
                        .setLineFeed(true));
            }
            //垫付费
            if (mPrinterParams.get(3031) != null) {
                // Advance fee label. Its amount element below also carries a status suffix.
                addElement(new Text("垫付费:")
                        .setBold(TextUtils.equals(mPrinterParams.get(3032), "1"))
                        .setTextSize(TextUtils.equals(mPrinterParams.get(3033), "1") ? 48 : 24)
                        .setPosition(0, -1, -1, -1));
                // Key 3034 has three outcomes: "1" adds (已垫付), "0" adds (未垫付), and any other
                // value, including an absent key that defaults to "", adds nothing.
                String singleAdvanceStatus = mPrinterParams.get(3034, "");
                String advanceStatus = "";
                if (TextUtils.equals(singleAdvanceStatus, "1"))
                    advanceStatus = "(已垫付)";
                else if (TextUtils.equals(singleAdvanceStatus, "0"))
                    advanceStatus = "(未垫付)";
                // For example, 3031="50" with 3034="0" prints "50元(未垫付)", and with no 3034 it
                // prints "50元".
                addElement(new Text(String.format("%s元%s", mPrinterParams.get(3031, "0"), advanceStatus))
                        .setBold(TextUtils.equals(mPrinterParams.get(3032), "1"))
                        .setTextSize(TextUtils.equals(mPrinterParams.get(3033), "1") ? 48 : 24)
                        .setPosition(200, -1, -1, -1)
                        .setLineFeed(true));
            }
            //垫付货款
            if (mPrinterParams.get(3041) != null) {
                // Advanced goods payment, using keys 3041 to 3043.
                addElement(new Text("垫付货款:")
                        .setBold(TextUtils.equals(mPrinterParams.get(3042), "1"))
                        .setTextSize(TextUtils.equals(mPrinterParams.get(3043), "1") ? 48 : 24)
                        .setPosition(0, -1, -1, -1));
                addElement(new Text(String.format("%s元", mPrinterParams.get(3041, "0")))
                        .setBold(TextUtils.equals(mPrinterParams.get(3042), "1"))
                        .setTextSize(TextUtils.equals(mPrinterParams.get(3043), "1") ? 48 : 24)
                        .setPosition(200, -1, -1, -1)
                        .setLineFeed(true));
            }
            //保险费
            if (mPrinterParams.get(3051) != null) {
                // Insurance fee, using keys 3051 to 3053.
                addElement(new Text("保险费:")
                        .setBold(TextUtils.equals(mPrinterParams.get(3052), "1"))
                        .setTextSize(TextUtils.equals(mPrinterParams.get(3053), "1") ? 48 : 24)
                        .setPosition(0, -1, -1, -1));
                addElement(new Text(String.format("%s元", mPrinterParams.get(3051, "0")))
                        .setBold(TextUtils.equals(mPrinterParams.get(3052), "1"))
                        .setTextSize(TextUtils.equals(mPrinterParams.get(3053), "1") ? 48 : 24)
                        .setPosition(200, -1, -1, -1).setLineFeed(true));

            }
            //提货费
            if (mPrinterParams.get(3061) != null) {
                // Pickup fee, using keys 3061 to 3063.
                addElement(new Text("提货费:")
                        .setBold(TextUtils.equals(mPrinterParams.get(3062), "1"))
                        .setTextSize(TextUtils.equals(mPrinterParams.get(3063), "1") ? 48 : 24)
                        .setPosition(0, -1, -1, -1));
                addElement(new Text(String.format("%s元", mPrinterParams.get(3061, "0")))
                        .setBold(TextUtils.equals(mPrinterParams.get(3062), "1"))
                        .setTextSize(TextUtils.equals(mPrinterParams.get(3063), "1") ? 48 : 24)
                        .setPosition(200, -1, -1, -1).setLineFeed(true));

            }
            //装卸费
            if (mPrinterParams.get(3071) != null) {
                // Loading fee, using keys 3071 to 3073.
                addElement(new Text("装卸费:")
                        .setBold(TextUtils.equals(mPrinterParams.get(3072), "1"))
                        .setTextSize(TextUtils.equals(mPrinterParams.get(3073), "1") ? 48 : 24)
                        .setPosition(0, -1, -1, -1));
                addElement(new Text(String.format("%s元", mPrinterParams.get(3071, "0")))
                        .setBold(TextUtils.equals(mPrinterParams.get(3072), "1"))
                        .setTextSize(TextUtils.equals(mPrinterParams.get(3073), "1") ? 48 : 24)
                        .setPosition(200, -1, -1, -1).setLineFeed(true));

            }
            //上楼费
            if (mPrinterParams.get(3081) != null) {
                // Upstairs fee, using keys 3081 to 3083.
                addElement(new Text("上楼费:")
                        .setBold(TextUtils.equals(mPrinterParams.get(3082), "1"))
                        .setTextSize(TextUtils.equals(mPrinterParams.get(3083), "1") ? 48 : 24)
                        .setPosition(0, -1, -1, -1));
                addElement(new Text(String.format("%s元", mPrinterParams.get(3081, "0")))
                        .setBold(TextUtils.equals(mPrinterParams.get(3082), "1"))
                        .setTextSize(TextUtils.equals(mPrinterParams.get(3083), "1") ? 48 : 24)
                        .setPosition(200, -1, -1, -1).setLineFeed(true));

            }
            //安装费
            if (mPrinterParams.get(3101) != null) {
                // Installation fee, using keys 3101 to 3103.
                addElement(new Text("安装费:")
                        .setBold(TextUtils.equals(mPrinterParams.get(3102), "1"))
                        .setTextSize(TextUtils.equals(mPrinterParams.get(3103), "1") ? 48 : 24)
                        .setPosition(0, -1, -1, -1));
                addElement(new Text(String.format("%s元", mPrinterParams.get(3101, "0")))
                        .setBold(TextUtils.equals(mPrinterParams.get(3102), "1"))
                        .setTextSize(TextUtils.equals(mPrinterParams.get(3103), "1") ? 48 : 24)
                        .setPosition(200, -1, -1, -1).setLineFeed(true));
            }
            //包装费
            if (mPrinterParams.get(3111) != null) {
                // Packing fee, using keys 3111 to 3113.
                addElement(new Text("包装费:")
                        .setBold(TextUtils.equals(mPrinterParams.get(3112), "1"))
                        .setTextSize(TextUtils.equals(mPrinterParams.get(3113), "1") ? 48 : 24)
                        .setPosition(0, -1, -1, -1));
                addElement(new Text(String.format("%s元", mPrinterParams.get(3111, "0")))
                        .setBold(TextUtils.equals(mPrinterParams.get(3112), "1"))
                        .setTextSize(TextUtils.equals(mPrinterParams.get(3113), "1") ? 48 : 24)
                        .setPosition(200, -1, -1, -1).setLineFeed(true));
            }
            //中转费
            if (mPrinterParams.get(3091) != null) {
                // The transfer fee (3091) is printed after 3101 and 3111. Its place on the slip
                // comes from this statement's position, not from its key.
                addElement(new Text("中转费:")
                        .setBold(TextUtils.equals(mPrinterParams.get(3092), "1"))
                        .setTextSize(TextUtils.equals(mPrinterParams.get(3093), "1") ? 48 : 24)
                        .setPosition(0, -1, -1, -1));
                addElement(new Text(String.format("%s元", mPrinterParams.get(3091, "0")))
                        .setBold(TextUtils.equals(mPrinterParams.get(3092), "1"))
                        .setTextSize(TextUtils.equals(mPrinterParams.get(3093), "1") ? 48 : 24)
                        .setPosition(200, -1, -1, -1).setLineFeed(true));
            }
            //保管费
            if (mPrinterParams.get(3121) != null) {
                // Storage fee, using keys 3121 to 3123.
                addElement(new Text("保管费:")
                        .setBold(TextUtils.equals(mPrinterParams.get(3122), "1"))
                        .setTextSize(TextUtils.equals(mPrinterParams.get(3123), "1") ? 48 : 24)
                        .setPosition(0, -1, -1, -1));
                addElement(new Text(String.format("%s元", mPrinterParams.get(3121, "0")))
                        .setBold(TextUtils.equals(mPrinterParams.get(3122), "1"))
                        .setTextSize(TextUtils.equals(mPrinterParams.get(3123), "1") ? 48 : 24)
                        .setPosition(200, -1, -1, -1).setLineFeed(true));
            }
            //进仓费
            if (mPrinterParams.get(3131) != null) {
                // Warehouse entry fee, using keys 3131 to 3133.
                addElement(new Text("进仓费:")
                        .setBold(TextUtils.equals(mPrinterParams.get(3132), "1"))
                        .setTextSize(TextUtils.equals(mPrinterParams.get(3133), "1") ? 48 : 24)
                        .setPosition(0, -1, -1, -1));
                addElement(new Text(String.format("%s元", mPrinterParams.get(3131, "0")))
                        .setBold(TextUtils.equals(mPrinterParams.get(3132), "1"))
                        .setTextSize(TextUtils.equals(mPrinterParams.get(3133), "1") ? 48 : 24)
                        .setPosition(200, -1, -1, -1).setLineFeed(true));
            }
            //制单费
            if (mPrinterParams.get(3145) != null) {
                // This fee uses 3145 for the value, 3146 for bold and 3147 for size. That breaks
                // the usual n1/n2/n3 key spacing, so look up its keys here rather than deriving
                // them.
                addElement(new Text("制单费:")
                        .setBold(TextUtils.equals(mPrinterParams.get(3146), "1"))
                        .setTextSize(TextUtils.equals(mPrinterParams.get(3147), "1") ? 48 : 24)
                        .setPosition(0, -1, -1, -1));
                addElement(new Text(String.format("%s元", mPrinterParams.get(3145, "0")))
                        .setBold(TextUtils.equals(mPrinterParams.get(3146), "1"))
                        .setTextSize(TextUtils.equals(mPrinterParams.get(3147), "1") ? 48 : 24)
                        .setPosition(200, -1, -1, -1).setLineFeed(true));
            }

            //其他费
            if (mPrinterParams.get(3151) != null) {
                // Other fee, using keys 3151 to 3153.
                addElement(new Text("其他费:")
                        .setBold(TextUtils.equals(mPrinterParams.get(3152), "1"))
                        .setTextSize(TextUtils.equals(mPrinterParams.get(3153), "1") ? 48 : 24)
                        .setPosition(0, -1, -1, -1));
                addElement(new Text(String.format("%s元", mPrinterParams.get(3151, "0")))
                        .setBold(TextUtils.equals(mPrinterParams.get(3152), "1"))
                        .setTextSize(TextUtils.equals(mPrinterParams.get(3153), "1") ? 48 : 24)
                        .setPosition(200, -1, -1, -1).setLineFeed(true));
            }
            //合计运费
            if (mPrinterParams.get(3161) != null) {
                // The total is a single element at x 0 holding both label and amount, so it does
                // not follow the two-column fee layout.
                addElement(new Text(String.format("合计运费:%s元", mPrinterParams.get(3161, "0")))
                        .setBold(TextUtils.equals(mPrinterParams.get(3162), "1"))
                        .setTextSize(TextUtils.equals(mPrinterParams.get(3163), "1") ? 48 : 24)
                        .setPosition(0, -1, -1, -1)
                        .setLineFeed(true));
            }
            // 付款汇总
            String paymentSummary = FeeFormatter.buildPaymentSummary(mPrinterParams);
            // FeeFormatter.buildPaymentSummary reads the same table. TextUtils.isEmpty skips the
            // row for both null and "" results.
            if (!TextUtils.isEmpty(paymentSummary)) {
                // The summary is bold if any one of the seven flags from 4002 to 4062 (step 10) is
                // "1". For example, only 4032="1" still bolds the whole line.
                boolean summaryBold = TextUtils.equals(mPrinterParams.get(4002), "1")
                        || TextUtils.equals(mPrinterParams.get(4012), "1")
                        || TextUtils.equals(mPrinterParams.get(4022), "1")
                        || TextUtils.equals(mPrinterParams.get(4032), "1")
                        || TextUtils.equals(mPrinterParams.get(4042), "1")
                        || TextUtils.equals(mPrinterParams.get(4052), "1")
                        || TextUtils.equals(mPrinterParams.get(4062), "1");
                // The same any-of rule over 4003 to 4063 selects size 48 instead of 24.
                boolean summaryLarge = TextUtils.equals(mPrinterParams.get(4003), "1")
                        || TextUtils.equals(mPrinterParams.get(4013), "1")
                        || TextUtils.equals(mPrinterParams.get(4023), "1")
                        || TextUtils.equals(mPrinterParams.get(4033), "1")
                        || TextUtils.equals(mPrinterParams.get(4043), "1")
                        || TextUtils.equals(mPrinterParams.get(4053), "1")
                        || TextUtils.equals(mPrinterParams.get(4063), "1");
                // The summary is one element at x 0, so every part of it shares the same style.
                addElement(new Text(paymentSummary)
                        .setBold(summaryBold)
                        .setTextSize(summaryLarge ? 48 : 24)
                        .setPosition(0, -1, -1, -1)
                        .setLineFeed(true));
            }
            //现返
            if (mPrinterParams.get(3201) != null) {
                // This label ends with a full-width colon ：, unlike the ASCII colon in the other
                // labels. That matters when matching printed text.
                addElement(new Text("现返：")
                        .setBold(TextUtils.equals(mPrinterParams.get(3202), "1"))
                        .setTextSize(TextUtils.equals(mPrinterParams.get(3203), "1") ? 48 : 24)
                        .setPosition(0, -1, -1, -1));
                // Cash rebate amount from 3201, shown in the x 200 column.
                addElement(new Text(String.format("%s元", mPrinterParams.get(3201, "0")))
                        .setBold(TextUtils.equals(mPrinterParams.get(3202), "1"))
                        .setTextSize(TextUtils.equals(mPrinterParams.get(3203), "1") ? 48 : 24)
                        .setPosition(200, -1, -1, -1)
                        .setLineFeed(true));
            }
            //欠返
            if (mPrinterParams.get(3211) != null) {
                // Owed rebate label, using keys 3211 to 3213. It also uses the full-width colon.
                addElement(new Text("欠返：")
                        .setBold(TextUtils.equals(mPrinterParams.get(3212), "1"))
                        .setTextSize(TextUtils.equals(mPrinterParams.get(3213), "1") ? 48 : 24)
                        .setPosition(0, -1, -1, -1));
                // Owed rebate amount, defaulting to "0" in the format call.
                addElement(new Text(String.format("%s元", mPrinterParams.get(3211, "0")))
                        .setBold(TextUtils.equals(mPrinterParams.get(3212), "1"))
                        .setTextSize(TextUtils.equals(mPrinterParams.get(3213), "1") ? 48 : 24)
                        .setPosition(200, -1, -1, -1)
                        .setLineFeed(true));
            }
            //代收货款
            if (mPrinterParams.get(3171) != null) {
                // Collection on delivery is a single element at x 0 with keys 3171 to 3173, not
                // the two-column layout.
                addElement(new Text(String.format("代收货款:%s元", mPrinterParams.get(3171, "0")))
                        .setBold(TextUtils.equals(mPrinterParams.get(3172), "1"))
                        .setTextSize(TextUtils.equals(mPrinterParams.get(3173), "1") ? 48 : 24)
                        .setPosition(0, -1, -1, -1)
                        .setLineFeed(true));
            }
            //手续费
            if (mPrinterParams.get(3181) != null) {
                // Handling fee, also a single element, using keys 3181 to 3183.
                addElement(new Text(String.format("手续费:%s元", mPrinterParams.get(3181, "0")))
                        .setBold(TextUtils.equals(mPrinterParams.get(3182), "1"))
                        .setTextSize(TextUtils.equals(mPrinterParams.get(3183), "1") ? 48 : 24)
                        .setPosition(0, -1, -1, -1)
                        .setLineFeed(true));
            }

            //-----------------------------------------------------------备注信息----------------------------------------
            addElement(new Line(2).setPoint(0, -1, 420, -1).setLineSpacing(16)
                    .setLineFeed(true));

            // Note row, using keys 5041 to 5043.
            if (mPrinterParams.get(5041) != null) {
                String note = "备注:" + mPrinterParams.get(5041);
                addElement(new Text(note)
                        .setBold(TextUtils.equals(mPrinterParams.get(5042), "1"))
                        .setTextSize(TextUtils.equals(mPrinterParams.get(5043), "1") ? 48 : 24)
                        .setPosition(0, -1, -1, -1)
                        .setLineFeed(true));
            }
            // 运输条款
            if (TextUtils.equals(mPrinterParams.get(5131), "1") && mPrinterParams.get(5141) != null) {
                String transportClause = "运输条款:" + mPrinterParams.get(5141);
                addElement(new Text(transportClause)
                        .setPosition(0, -1, -1, -1)
                        .setLineFeed(true));
            }
            //---------------------------------------------------------交接点信息--------------------------
            //发站地址
            if (mPrinterParams.get(5001) != null) {
                // Departure station address, using keys 5001 to 5003. It follows the notes with no
                // separator of its own.
                String expressStation = "发站地址:" + mPrinterParams.get(5001);
                addElement(new Text(expressStation)
                        .setBold(TextUtils.equals(mPrinterParams.get(5002), "1"))
                        .setTextSize(TextUtils.equals(mPrinterParams.get(5003), "1") ? 48 : 24)
                        .setPosition(0, -1, -1, -1)
                        .setLineFeed(true));
            }
            //发站电话
            if (mPrinterParams.get(5011) != null) {
                // Departure station phone, using keys 5011 to 5013.
                addElement(new Text(String.format("发站电话:%s", mPrinterParams.get(5011)))
                        .setBold(TextUtils.equals(mPrinterParams.get(5012), "1"))
                        .setTextSize(TextUtils.equals(mPrinterParams.get(5013), "1") ? 48 : 24)
                        .setPosition(0, -1, -1, -1)
                        .setLineFeed(true));
            }
            //到站地址
            if (mPrinterParams.get(5021) != null) {
                // Arrival station address, using keys 5021 to 5023.
                String arrivalStation = "到站地址:" + mPrinterParams.get(5021);
                addElement(new Text(arrivalStation)
                        .setBold(TextUtils.equals(mPrinterParams.get(5022), "1"))
                        .setTextSize(TextUtils.equals(mPrinterParams.get(5023), "1") ? 48 : 24)
                        .setPosition(0, -1, -1, -1)
                        .setLineFeed(true));
            }
            //到站电话
            if (mPrinterParams.get(5031) != null) {
                // Arrival station phone, using keys 5031 to 5033.
                addElement(new Text(String.format("到站电话:%s", mPrinterParams.get(5031)))
                        .setBold(TextUtils.equals(mPrinterParams.get(5032), "1"))
                        .setTextSize(TextUtils.equals(mPrinterParams.get(5033), "1") ? 48 : 24)
                        .setPosition(0, -1, -1, -1)
                        .setLineFeed(true));
            }
            // Separator before the operator block, drawn the same way as the earlier ones.
            addElement(new Line(2).setPoint(0, -1, 420, -1).setLineSpacing(16).
                    setLineFeed(true));
            //--------打印人信息
            if (mPrinterParams.get(5051) != null) {
                // Print operator, using keys 5051 to 5053.
                addElement(new Text(String.format("打印操作员:%s", mPrinterParams.get(5051, "")))
                        .setBold(TextUtils.equals(mPrinterParams.get(5052), "1"))
                        .setTextSize(TextUtils.equals(mPrinterParams.get(5053), "1") ? 48 : 24)
                        .setPosition(0, -1, -1, -1)
                        .setLineFeed(true));
            }
            // The signature row depends on 5071 being present.
            if (mPrinterParams.get(5071) != null) {
                // The signature row takes its bold flag from 5061 and its size flag from 5062, not
                // from 5072 and 5073. It also adds line spacing 12.
                addElement(new Text(String.format("经办人签字:%s", mPrinterParams.get(5071, "")))
                        .setBold(TextUtils.equals((mPrinterParams.get(5061)), "1"))
                        .setTextSize(TextUtils.equals(mPrinterParams.get(5062), "1") ? 48 : 24)
                        .setPosition(0, -1, -1, -1)
                        .setLineSpacing(12).setLineFeed(true));
            }
            // The barcode is added only when 5101 is "1". Its content comes from 5111, or "" when
            // that key is missing. It uses type 3 and height 60.
            if (TextUtils.equals(mPrinterParams.get(5101), "1")) {
                addElement(new Barcode(mPrinterParams.get(5111, ""), 3)
                        .setHeight(60)
                        .setAlign(2).setPosition(0, -1).setLineFeed(true));
            }
            // A text row holding one space acts as a blank spacer line.
            addElement(new Text(" ").setLineFeed(true));


            //运单二维码
            if (TextUtils.equals(mPrinterParams.get(5081), "1") && !TextUtils.isEmpty(mPrinterParams.get(1021, ""))) {
                // The caption is added before the code so the two stay together on the slip.
                addElement(new Text("运单号二维码").setAlign(2).setLineFeed(true));
                // Encodes the waybill number 1021 with barcode type 11 at height 80.
                addElement(new Barcode(mPrinterParams.get(1021, ""), 11).setPosition(-1, -1).setHeight(80).setAlign(2).setLineFeed(true));
                // Spacer between the waybill QR block and what follows.
                addElement(new Text(" ").setLineFeed(true));
            }
            // This fixed caption prints unless 8000 is exactly "1". An absent key, or any other
            // value, still prints it.
            if (!TextUtils.equals(mPrinterParams.get(8000), "1"))
                addElement(new Text("示例平台").setAlign(2).setLineFeed(true));
            //查单二维码
            if (TextUtils.equals(mPrinterParams.get(5081), "1") && !TextUtils.isEmpty(mPrinterParams.get(5091, ""))) {
                // The second QR block encodes 5091, under the same 5081 switch, and is added only
                // when 5091 is non-empty.
                addElement(new Text("查单二维码").setAlign(2).setLineFeed(true));
                // Same barcode type 11 as the waybill code, at height 230.
                addElement(new Barcode(mPrinterParams.get(5091, ""), 11).setPosition(-1, -1).setHeight(230).setAlign(2).setLineFeed(true));
            }
            // Three spacer rows follow the last content, ahead of the two closing elements.
            addElement(new Text(" ").setLineFeed(true));
            addElement(new Text(" ").setLineFeed(true));
            addElement(new Text(" ").setLineFeed(true));
            // Element(9) and then Element(7) are appended last, in this order, only when the table
            // is non-null.
            addElement(new Element(9));
            addElement(new Element(7));
        }
    }
}
