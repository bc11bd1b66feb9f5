/*
 * Turns a keyed parameter set into an ordered list of waybill print elements: a title, shipment
 * details, paired goods rows, fees, a payment summary, station contacts, signatures and optional
 * codes. render gets the parameters through the base class, sets arrange type 0 and a 590 by 600
 * size, then appends elements top to bottom, so the order of the calls is the printed order. Most
 * rows use a value key, a bold flag at that key plus one and an enlarge flag at that key plus two.
 * Each flag counts only when it equals "1". Two-column rows put a left cell at x 2 and a right
 * cell at x 320.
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
 * 运单模板（横向表格版）
 */
public class LandscapeWaybillTemplate extends PrintTemplate {

    /**
     * The interceptor is only passed on to PrintTemplate. This class declares no fields, so each
     * render call works only from the parameters it collects and the base-class methods it calls.
     */
    public LandscapeWaybillTemplate(PrintInterceptor interceptor) {
        super(interceptor);
    }

    /**
     * If collectParams returns null, only the arrange type and size are set and no element is
     * added. Values read through a String or CharSequence cast must be of that type, or the cast
     * throws ClassCastException and rendering stops partway, with earlier elements already added.
     */
    @Override
    public void render(Object object) {
        // The parameters are keyed by integers. The value keys mostly end in 1 and are followed by
        // their style flags. Lookups without a default return null for a missing key, which is
        // what the presence checks below test.
        SparseArray params = collectParams(object);
        setArrangeType(0);
        // The 590 width matches the separator lines, which run from x 2 to 590 - 2 = 588 and so
        // leave 2 units at each side. The right column at x 320 falls inside that width.
        setSize(590, 600);
        if (params != null) {
            // These reads pass a default of "", so a missing key yields an empty string instead of
            // null. The later station address and phone rows still decide whether to print from
            // the primary keys 5001 and 5011, not from these strings.
            String name = (String) params.get(1001, "");
            String nameAlt = (String) params.get(5241, "");
            String stationAddr = (String) params.get(5001, "");
            String stationAddrAlt = (String) params.get(5261, "");
            String stationPhone = (String) params.get(5011, "");
            String stationPhoneAlt = (String) params.get(5251, "");
            // When key 5231 equals "1", the title, station address and station phone switch to
            // their alternate keys. Any other value, including a missing key (read here as ""),
            // keeps the primary ones.
            String alt = (String) params.get(5231, "");
            // Element(8) is added before any content, so it is always the first element.
            // Element(9) and Element(7) are the last two.
            addElement(new Element(8));
            // The title ignores every style flag: it is always bold and at size 48. If alt is "1"
            // but 5241 is missing, the title text is an empty string, because nameAlt falls back
            // to "".
            addElement(new Text(TextUtils.equals(alt, "1") ? nameAlt : name)
                    .setBold(true)
                    .setTextSize(48)
                    .setAlign(2)
                    .setLineSpacing(16)
                    .setLineFeed(true));

//    ---城市---
            if (!TextUtils.isEmpty((CharSequence) params.get(1011))) {
                // Shown only when 1011 is neither null nor empty, since TextUtils.isEmpty treats
                // both the same way. A value C prints as "---C---", using the same alignment and
                // spacing as the title.
                addElement(new Text(String.format("---%s---", params.get(1011)))
                        .setAlign(2)
                        .setLineSpacing(16)
                        .setLineFeed(true));
            }

//    ======================================================
            addElement(new Line(2)
                    .setPoint(2, -1, 590 - 2, -1)
                    .setLineSpacing(16)
                    .setLineFeed(true));
//    运单号
            if (params.get(1021) != null) {
                // Added only when key 1021 exists. 1022 equal to "1" makes the row bold, and 1023
                // equal to "1" raises the size from 24 to 48. A null flag or any other string
                // keeps the default, because TextUtils.equals returns false for both.
                addElement(new Text(String.format("运单号:%s", params.get(1021, "")))
                        .setBold(TextUtils.equals((CharSequence) params.get(1022), "1"))
                        .setTextSize(TextUtils.equals((CharSequence) params.get(1023), "1") ? 48 : 24)
                        .setPosition(2, -1, -1, -1)
                        .setLineFeed(true));
            }

//    委托单号
            if (params.get(1061) != null) {
                // Follows the same scheme with keys 1061, 1062 and 1063. Like every single-column
                // detail row, it starts at x 2.
                addElement(new Text(String.format("委托单号:%s", params.get(1061, "")))
                        .setBold(TextUtils.equals((CharSequence) params.get(1062), "1"))
                        .setTextSize(TextUtils.equals((CharSequence) params.get(1063), "1") ? 48 : 24)
                        .setPosition(2, -1, -1, -1)
                        .setLineFeed(true));
            }

            //    货号
            if (params.get(1031) != null) {
                // Goods number row, keys 1031 to 1033, styled the same way as the two rows above.
                addElement(new Text(String.format("货号:%s", params.get(1031, "")))
                        .setBold(TextUtils.equals((CharSequence) params.get(1032), "1"))
                        .setTextSize(TextUtils.equals((CharSequence) params.get(1033), "1") ? 48 : 24)
                        .setPosition(2, -1, -1, -1)
                        .setLineFeed(true));
            }

//    始发地→目的地
            String station = String.format("%s->%s",
                    params.get(1041, "-"),
                    params.get(1042, "-"));
            // Unlike the rows around it, the route row has no presence check and always prints.
            // Each missing endpoint falls back to "-". With only 1041 set to A the text is "A->-";
            // with neither key set it is "-->-".
            addElement(new Text(station)
                    .setBold(TextUtils.equals((CharSequence) params.get(1043), "1"))
                    .setTextSize(TextUtils.equals((CharSequence) params.get(1044), "1") ? 48 : 24)
                    .setPosition(2, -1, -1, -1)
                    .setLineFeed(true));

//    开票日期
            if (params.get(1051) != null) {
                // The date value from 1051 is inserted as given, with no parsing or reformatting,
                // so the stored string appears right after the label.
                addElement(new Text(String.format("开票日期:%s", params.get(1051)))
                        .setBold(TextUtils.equals((CharSequence) params.get(1052), "1"))
                        .setTextSize(TextUtils.equals((CharSequence) params.get(1053), "1") ? 48 : 24)
                        .setPosition(2, -1, -1, -1)
                        .setLineFeed(true));
            }

//    发货人名称
            if (params.get(1071) != null) {
                // The shipper rows for name 1071, phone 1081 and ID number 1084 print
                // independently. A missing key drops only its own line.
                addElement(new Text(String.format("发货人:%s", params.get(1071)))
                        .setBold(TextUtils.equals((CharSequence) params.get(1072), "1"))
                        .setTextSize(TextUtils.equals((CharSequence) params.get(1073), "1") ? 48 : 24)
                        .setPosition(2, -1, -1, -1)
                        .setLineFeed(true));
            }

//             电话
            if (params.get(1081) != null) {
                addElement(new Text(String.format("电话:%s", params.get(1081)))
                        .setBold(TextUtils.equals((CharSequence) params.get(1082), "1"))
                        .setTextSize(TextUtils.equals((CharSequence) params.get(1083), "1") ? 48 : 24)
                        .setPosition(2, -1, -1, -1)
                        .setLineFeed(true));
            }

//             证件号码
            if (params.get(1084) != null) {
                // The value key here ends in 4, not 1, but the flags keep the usual offsets: 1085
                // for bold and 1086 for enlarge.
                addElement(new Text(String.format("身份证号:%s", params.get(1084)))
                        .setBold(TextUtils.equals((CharSequence) params.get(1085), "1"))
                        .setTextSize(TextUtils.equals((CharSequence) params.get(1086), "1") ? 48 : 24)
                        .setPosition(2, -1, -1, -1)
                        .setLineFeed(true));
            }

//发货地址
            if (params.get(1091) != null) {
                // Built by concatenation instead of String.format, so the cast makes a String a
                // requirement here: any other type throws instead of being converted with
                // toString.
                String sendAddr = "发货地址:" + (String) params.get(1091);
                addElement(new Text(sendAddr)
                        .setBold(TextUtils.equals((CharSequence) params.get(1092), "1"))
                        .setTextSize(TextUtils.equals((CharSequence) params.get(1093), "1") ? 48 : 24)
                        .setPosition(2, -1, -1, -1)
                        .setLineFeed(true));
            }

//    收货人名称
            if (params.get(1101) != null) {
                // The consignee rows use keys 1101, 1111 and 1121 with the same flag offsets. The
                // phone label is the same text as the shipper's, so only its place in the
                // sequence, after the consignee name, tells the two apart.
                addElement(new Text(String.format("收货人:%s", params.get(1101)))
                        .setBold(TextUtils.equals((CharSequence) params.get(1102), "1"))
                        .setTextSize(TextUtils.equals((CharSequence) params.get(1103), "1") ? 48 : 24)
                        .setPosition(2, -1, -1, -1)
                        .setLineFeed(true));
            }

//   电话
            if (params.get(1111) != null) {
                addElement(new Text(String.format("电话:%s", params.get(1111)))
                        .setBold(TextUtils.equals((CharSequence) params.get(1112), "1"))
                        .setTextSize(TextUtils.equals((CharSequence) params.get(1113), "1") ? 48 : 24)
                        .setPosition(2, -1, -1, -1)
                        .setLineFeed(true));
            }

//            收货地址
            if (params.get(1121) != null) {
                // Same form as the shipper address: a label followed by the cast String value from
                // 1121.
                String recvAddr = "收货地址:" + (String) params.get(1121);
                addElement(new Text(recvAddr)
                        .setBold(TextUtils.equals((CharSequence) params.get(1122), "1"))
                        .setTextSize(TextUtils.equals((CharSequence) params.get(1123), "1") ? 48 : 24)
                        .setPosition(2, -1, -1, -1)
                        .setLineFeed(true));
            }

//    ======================================================
            addElement(new Line(2)
                    .setPoint(2, -1, 590 - 2, -1)
                    .setLineSpacing(16)
                    .setLineFeed(true));

//合并第一行和第二行

            boolean hasLine1 = false;
            // The two flags are reused by all four paired rows below. Both are reset to false
            // before each pair, so a true value from one pair never carries into the next.
            boolean hasLine2 = false;
            if (params.get(2001) != null) {
                hasLine1 = true;
            }

            if (params.get(2011) != null) {
                hasLine2 = true;
            }

            if (hasLine1) {
                // The left cell ends its line only when there is no right cell. With both 2001 and
                // 2011 present, the left text gets no line feed and the right text at x 320 shares
                // its row. If only 2011 exists, it prints alone, starting at x 320.
                addElement(new Text(String.format("%s", params.get(2001, "-")))
                        .setBold(TextUtils.equals((CharSequence) params.get(2002), "1"))
                        .setTextSize(TextUtils.equals((CharSequence) params.get(2003), "1") ? 48 : 24)
                        .setPosition(2, -1, -1, -1)
                        .setLineFeed(!hasLine2));
            }

            if (hasLine2) {
                // Appends the 件 unit to the count, so "3" prints as "3件". The right cell always
                // ends the line, which closes the pair.
                addElement(new Text(String.format("%s件", params.get(2011, "-")))
                        .setBold(TextUtils.equals((CharSequence) params.get(2012), "1"))
                        .setTextSize(TextUtils.equals((CharSequence) params.get(2013), "1") ? 48 : 24)
                        .setPosition(320, -1, -1, -1)
                        .setLineFeed(true));
            }


            //合并第三行和第四行
            hasLine1 = false;
            hasLine2 = false;
            if (params.get(2021) != null) {
                hasLine1 = true;
            }

            if (params.get(2031) != null) {
                hasLine2 = true;
            }

            if (hasLine1) {
                // The weight value is joined to a unit string from 2081, which defaults to "" when
                // missing. So 2021 "12" with 2081 "kg" gives "重量:12kg", and 2021 alone gives
                // "重量:12". The unit key has no effect when 2021 is missing.
                addElement(new Text(String.format("重量:%s%s", params.get(2021, "-"),
                        params.get(2081, "")))
                        .setBold(TextUtils.equals((CharSequence) params.get(2022), "1"))
                        .setTextSize(TextUtils.equals((CharSequence) params.get(2023), "1") ? 48 : 24)
                        .setPosition(2, -1, -1, -1)
                        .setLineFeed(!hasLine2));
            }

            if (hasLine2) {
                // Volume gets the 方 suffix, so "1.5" prints as "体积:1.5方". It sits at x 320 on the
                // weight's row when both keys exist.
                addElement(new Text(String.format("体积:%s方", params.get(2031, "-")))
                        .setBold(TextUtils.equals((CharSequence) params.get(2032), "1"))
                        .setTextSize(TextUtils.equals((CharSequence) params.get(2033), "1") ? 48 : 24)
                        .setPosition(320, -1, -1, -1)
                        .setLineFeed(true));
            }

            //合并第五行第六行
            hasLine1 = false;
            hasLine2 = false;
            if (params.get(2041) != null) {
                hasLine1 = true;
            }


            if (params.get(2051) != null) {
                hasLine2 = true;
            }

            if (hasLine1) {
                // Receipt copies are wrapped as "回单:N份", so "2" prints as "回单:2份". The line feed
                // follows the same left-cell rule as the first pair.
                addElement(new Text(String.format("回单:%s份", params.get(2041, "-")))
                        .setBold(TextUtils.equals((CharSequence) params.get(2042), "1"))
                        .setTextSize(TextUtils.equals((CharSequence) params.get(2043), "1") ? 48 : 24)
                        .setPosition(2, -1, -1, -1)
                        .setLineFeed(!hasLine2));
            }

            if (hasLine2) {
                // The right cell of this pair prints the raw 2051 string with no label. Its cast
                // requires a String, unlike the format-based cells, which accept any object.
                addElement(new Text((String) params.get(2051, "-"))
                        .setBold(TextUtils.equals((CharSequence) params.get(2052), "1"))
                        .setTextSize(TextUtils.equals((CharSequence) params.get(2053), "1") ? 48 : 24)
                        .setPosition(320, -1, -1, -1)
                        .setLineFeed(true));
            }

            //合并第七行第八行
            hasLine1 = false;
            hasLine2 = false;
            if (params.get(2061) != null) {
                hasLine1 = true;
            }


            if (params.get(2071) != null) {
                hasLine2 = true;
            }

            if (hasLine1) {
                // Packaging and transport method form the last pair and share a row when both 2061
                // and 2071 exist.
                addElement(new Text(String.format("包装方式:%s", params.get(2061, "-")))
                        .setBold(TextUtils.equals((CharSequence) params.get(2062), "1"))
                        .setTextSize(TextUtils.equals((CharSequence) params.get(2063), "1") ? 48 : 24)
                        .setPosition(2, -1, -1, -1)
                        .setLineFeed(!hasLine2));
            }

            if (hasLine2) {
                addElement(new Text(String.format("运输方式:%s", params.get(2071, "-")))
                        .setBold(TextUtils.equals((CharSequence) params.get(2072), "1"))
                        .setTextSize(TextUtils.equals((CharSequence) params.get(2073), "1") ? 48 : 24)
                        .setPosition(320, -1, -1, -1)
                        .setLineFeed(true));
            }


//    ======================================================
            addElement(new Line(2)
                    .setPoint(2, -1, 590 - 2, -1)
                    .setLineSpacing(16)
                    .setLineFeed(true));

            // Each fee row is two elements: the label at x 2 with no line feed, then the amount at
            // x 320 with a line feed. Both read the same bold and enlarge keys, so label and
            // amount match in weight and size.
            if (params.get(3001) != null) {
                addElement(new Text("运费:")
                        .setBold(TextUtils.equals((CharSequence) params.get(3002), "1"))
                        .setTextSize(TextUtils.equals((CharSequence) params.get(3003), "1") ? 48 : 24)
                        .setPosition(2, -1, -1, -1));

                // The amount gets the 元 suffix, so 3001 "80" prints as "80元" after the "运费:"
                // label.
                addElement(new Text(String.format("%s元", params.get(3001, "0")))
                        .setBold(TextUtils.equals((CharSequence) params.get(3002), "1"))
                        .setTextSize(TextUtils.equals((CharSequence) params.get(3003), "1") ? 48 : 24)
                        .setPosition(320, -1, -1, -1)
                        .setLineFeed(true));
            }

            // Fee rows print in code order, not key order: delivery fee 3021 comes before declared
            // value 3011, and transfer fee 3091 comes after packaging fee 3111. Moving a block
            // changes the printed order.
            if (params.get(3021) != null) {
                addElement(new Text("送货费:")
                        .setBold(TextUtils.equals((CharSequence) params.get(3022), "1"))
                        .setTextSize(TextUtils.equals((CharSequence) params.get(3023), "1") ? 48 : 24)
                        .setPosition(2, -1, -1, -1));
                addElement(new Text(String.format("%s元", params.get(3021, "0")))
                        .setBold(TextUtils.equals((CharSequence) params.get(3022), "1"))
                        .setTextSize(TextUtils.equals((CharSequence) params.get(3023), "1") ? 48 : 24)
                        .setPosition(320, -1, -1, -1)
                        .setLineFeed(true));
            }

            if (params.get(3011) != null) {
                addElement(new Text("声明价值:")
                        .setBold(TextUtils.equals((CharSequence) params.get(3012), "1"))
                        .setTextSize(TextUtils.equals((CharSequence) params.get(3013), "1") ? 48 : 24)
                        .setPosition(2, -1, -1, -1));
                addElement(new Text(String.format("%s元", params.get(3011, "0")))
                        .setBold(TextUtils.equals((CharSequence) params.get(3012), "1"))
                        .setTextSize(TextUtils.equals((CharSequence) params.get(3013), "1") ? 48 : 24)
                        .setPosition(320, -1, -1, -1)
                        .setLineFeed(true));
            }

            if (params.get(3031) != null) {
                addElement(new Text("垫付费:")
                        .setBold(TextUtils.equals((CharSequence) params.get(3032), "1"))
                        .setTextSize(TextUtils.equals((CharSequence) params.get(3033), "1") ? 48 : 24)
                        .setPosition(2, -1, -1, -1));
                // 3034 sets a suffix: "1" adds (已垫付), "0" adds (未垫付), and anything else, including
                // a missing key, adds nothing. With 3031 "50" and 3034 "1" the amount cell reads
                // "50元(已垫付)". The suffix is computed only inside this block, so it never prints
                // without 3031.
                String hasDianFu = (String) params.get(3034, "");
                String prefix = TextUtils.equals(hasDianFu, "1") ? "(已垫付)" : TextUtils.equals(hasDianFu, "0") ? "(未垫付)" : "";
                addElement(new Text(String.format("%s元%s", params.get(3031, "0"), prefix))
                        .setBold(TextUtils.equals((CharSequence) params.get(3032), "1"))
                        .setTextSize(TextUtils.equals((CharSequence) params.get(3033), "1") ? 48 : 24)
                        .setPosition(320, -1, -1, -1)
                        .setLineFeed(true));
            }

            if (params.get(3041) != null) {
                addElement(new Text("垫付货款:")
                        .setBold(TextUtils.equals((CharSequence) params.get(3042), "1"))
                        .setTextSize(TextUtils.equals((CharSequence) params.get(3043), "1") ? 48 : 24)
                        .setPosition(2, -1, -1, -1));

                addElement(new Text(String.format("%s元", params.get(3041, "0")))
                        .setBold(TextUtils.equals((CharSequence) params.get(3042), "1"))
                        .setTextSize(TextUtils.equals((CharSequence) params.get(3043), "1") ? 48 : 24)
                        .setPosition(320, -1, -1, -1)
                        .setLineFeed(true));
            }

            if (params.get(3051) != null) {
                addElement(new Text("保险费:")
                        .setBold(TextUtils.equals((CharSequence) params.get(3052), "1"))
                        .setTextSize(TextUtils.equals((CharSequence) params.get(3053), "1") ? 48 : 24)
                        .setPosition(2, -1, -1, -1));
                addElement(new Text(String.format("%s元", params.get(3051, "0")))
                        .setBold(TextUtils.equals((CharSequence) params.get(3052), "1"))
                        .setTextSize(TextUtils.equals((CharSequence) params.get(3053), "1") ? 48 : 24)
                        .setPosition(320, -1, -1, -1)
                        .setLineFeed(true));
            }

            if (params.get(3061) != null) {
                addElement(new Text("提货费:")
                        .setBold(TextUtils.equals((CharSequence) params.get(3062), "1"))
                        .setTextSize(TextUtils.equals((CharSequence) params.get(3063), "1") ? 48 : 24)
                        .setPosition(2, -1, -1, -1));
                addElement(new Text(String.format("%s元", params.get(3061, "0")))
                        .setBold(TextUtils.equals((CharSequence) params.get(3062), "1"))
                        .setTextSize(TextUtils.equals((CharSequence) params.get(3063), "1") ? 48 : 24)
                        .setPosition(320, -1, -1, -1)
                        .setLineFeed(true));
            }

            if (params.get(3071) != null) {
                addElement(new Text("装卸费:")
                        .setBold(TextUtils.equals((CharSequence) params.get(3072), "1"))
                        .setTextSize(TextUtils.equals((CharSequence) params.get(3073), "1") ? 48 : 24)
                        .setPosition(2, -1, -1, -1));
                addElement(new Text(String.format("%s元", params.get(3071, "0")))
                        .setBold(TextUtils.equals((CharSequence) params.get(3072), "1"))
                        .setTextSize(TextUtils.equals((CharSequence) params.get(3073), "1") ? 48 : 24)
                        .setPosition(320, -1, -1, -1)
                        .setLineFeed(true));
            }

            if (params.get(3081) != null) {
                addElement(new Text("上楼费:")
                        .setBold(TextUtils.equals((CharSequence) params.get(3082), "1"))
                        .setTextSize(TextUtils.equals((CharSequence) params.get(3083), "1") ? 48 : 24)
                        .setPosition(2, -1, -1, -1));
                addElement(new Text(String.format("%s元", params.get(3081, "0")))
                        .setBold(TextUtils.equals((CharSequence) params.get(3082), "1"))
                        .setTextSize(TextUtils.equals((CharSequence) params.get(3083), "1") ? 48 : 24)
                        .setPosition(320, -1, -1, -1)
                        .setLineFeed(true));
            }

            if (params.get(3101) != null) {
                addElement(new Text("安装费:")
                        .setBold(TextUtils.equals((CharSequence) params.get(3102), "1"))
                        .setTextSize(TextUtils.equals((CharSequence) params.get(3103), "1") ? 48 : 24)
                        .setPosition(2, -1, -1, -1));
                addElement(new Text(String.format("%s元", params.get(3101, "0")))
                        .setBold(TextUtils.equals((CharSequence) params.get(3102), "1"))
                        .setTextSize(TextUtils.equals((CharSequence) params.get(3103), "1") ? 48 : 24)
                        .setPosition(320, -1, -1, -1)
                        .setLineFeed(true));
            }

            if (params.get(3111) != null) {
                addElement(new Text("包装费:")
                        .setBold(TextUtils.equals((CharSequence) params.get(3112), "1"))
                        .setTextSize(TextUtils.equals((CharSequence) params.get(3113), "1") ? 48 : 24)
                        .setPosition(2, -1, -1, -1));
                addElement(new Text(String.format("%s元", params.get(3111, "0")))
                        .setBold(TextUtils.equals((CharSequence) params.get(3112), "1"))
                        .setTextSize(TextUtils.equals((CharSequence) params.get(3113), "1") ? 48 : 24)
                        .setPosition(320, -1, -1, -1)
                        .setLineFeed(true));
            }


            if (params.get(3091) != null) {
                addElement(new Text("中转费:")
                        .setBold(TextUtils.equals((CharSequence) params.get(3092), "1"))
                        .setTextSize(TextUtils.equals((CharSequence) params.get(3093), "1") ? 48 : 24)
                        .setPosition(2, -1, -1, -1));
                addElement(new Text(String.format("%s元", params.get(3091, "0")))
                        .setBold(TextUtils.equals((CharSequence) params.get(3092), "1"))
                        .setTextSize(TextUtils.equals((CharSequence) params.get(3093), "1") ? 48 : 24)
                        .setPosition(320, -1, -1, -1)
                        .setLineFeed(true));
            }

            if (params.get(3121) != null) {
                addElement(new Text("保管费:")
                        .setBold(TextUtils.equals((CharSequence) params.get(3122), "1"))
                        .setTextSize(TextUtils.equals((CharSequence) params.get(3123), "1") ? 48 : 24)
                        .setPosition(2, -1, -1, -1));
                addElement(new Text(String.format("%s元", params.get(3121, "0")))
                        .setBold(TextUtils.equals((CharSequence) params.get(3122), "1"))
                        .setTextSize(TextUtils.equals((CharSequence) params.get(3123), "1") ? 48 : 24)
                        .setPosition(320, -1, -1, -1)
                        .setLineFeed(true));
            }

            if (params.get(3131) != null) {
                addElement(new Text("进仓费:")
                        .setBold(TextUtils.equals((CharSequence) params.get(3132), "1"))
                        .setTextSize(TextUtils.equals((CharSequence) params.get(3133), "1") ? 48 : 24)
                        .setPosition(2, -1, -1, -1));
                addElement(new Text(String.format("%s元", params.get(3131, "0")))
                        .setBold(TextUtils.equals((CharSequence) params.get(3132), "1"))
                        .setTextSize(TextUtils.equals((CharSequence) params.get(3133), "1") ? 48 : 24)
                        .setPosition(320, -1, -1, -1)
                        .setLineFeed(true));
            }

            // The document-fee value key ends in 5 instead of 1, but its flags still sit at plus
            // one and plus two: 3146 and 3147.
            if (params.get(3145) != null) {
                addElement(new Text("制单费:")
                        .setBold(TextUtils.equals((CharSequence) params.get(3146), "1"))
                        .setTextSize(TextUtils.equals((CharSequence) params.get(3147), "1") ? 48 : 24)
                        .setPosition(2, -1, -1, -1));
                addElement(new Text(String.format("%s元", params.get(3145, "0")))
                        .setBold(TextUtils.equals((CharSequence) params.get(3146), "1"))
                        .setTextSize(TextUtils.equals((CharSequence) params.get(3147), "1") ? 48 : 24)
                        .setPosition(320, -1, -1, -1)
                        .setLineFeed(true));
            }

            if (params.get(3151) != null) {
                addElement(new Text("其他费:")
                        .setBold(TextUtils.equals((CharSequence) params.get(3152), "1"))
                        .setTextSize(TextUtils.equals((CharSequence) params.get(3153), "1") ? 48 : 24)
                        .setPosition(2, -1, -1, -1));

                addElement(new Text(String.format("%s元", params.get(3151, "0")))
                        .setBold(TextUtils.equals((CharSequence) params.get(3152), "1"))
                        .setTextSize(TextUtils.equals((CharSequence) params.get(3153), "1") ? 48 : 24)
                        .setPosition(320, -1, -1, -1)
                        .setLineFeed(true));
            }

            if (params.get(3161) != null) {
                // The total is a single element at x 2, with label and amount in one string,
                // unlike the two-cell fee rows above. It prints 3161 as given and does not sum the
                // fees.
                addElement(new Text(String.format("合计运费:%s元", params.get(3161, "0")))
                        .setBold(TextUtils.equals((CharSequence) params.get(3162), "1"))
                        .setTextSize(TextUtils.equals((CharSequence) params.get(3163), "1") ? 48 : 24)
                        .setPosition(2, -1, -1, -1)
                        .setLineFeed(true));
            }

//            汇总
            String feeSummary = FeeFormatter.buildPaymentSummary(params);
            // The summary text comes from FeeFormatter.buildPaymentSummary. A null or empty result
            // skips the row entirely, and the 40xx flags below are then never read.
            if (!TextUtils.isEmpty(feeSummary)) {
                // The summary is one Text element, so styling applies to all of it: it turns bold
                // if any of the seven flags 4002 to 4062, in steps of 10, is "1".
                boolean feeSummaryIsBOLD = TextUtils.equals((CharSequence) params.get(4002), "1")
                        || TextUtils.equals((CharSequence) params.get(4012), "1")
                        || TextUtils.equals((CharSequence) params.get(4022), "1")
                        || TextUtils.equals((CharSequence) params.get(4032), "1")
                        || TextUtils.equals((CharSequence) params.get(4042), "1")
                        || TextUtils.equals((CharSequence) params.get(4052), "1")
                        || TextUtils.equals((CharSequence) params.get(4062), "1");
                // Enlarging works the same way on keys 4003 to 4063: a single "1" among them
                // switches the whole summary from size 24 to 48.
                boolean feeSummaryIsEnlarge = TextUtils.equals((CharSequence) params.get(4003), "1")
                        || TextUtils.equals((CharSequence) params.get(4013), "1")
                        || TextUtils.equals((CharSequence) params.get(4023), "1")
                        || TextUtils.equals((CharSequence) params.get(4033), "1")
                        || TextUtils.equals((CharSequence) params.get(4043), "1")
                        || TextUtils.equals((CharSequence) params.get(4053), "1")
                        || TextUtils.equals((CharSequence) params.get(4063), "1");

                addElement(new Text(feeSummary)
                        .setBold(feeSummaryIsBOLD)
                        .setTextSize(feeSummaryIsEnlarge ? 48 : 24)
                        .setPosition(2, -1, -1, -1)
                        .setLineFeed(true));
            }

            if (params.get(3201) != null) {
                // The cash rebate ends its line only when 3211 is missing. With both 3201 and 3211
                // present they share a row, with the cash rebate at x 2 and the owed rebate at x
                // 320.
                addElement(new Text(String.format("现返：%s元", params.get(3201, "0")))
                        .setBold(TextUtils.equals((CharSequence) params.get(3202), "1"))
                        .setTextSize(TextUtils.equals((CharSequence) params.get(3203), "1") ? 48 : 24)
                        .setPosition(2, -1, -1, -1)
                        .setLineFeed(params.get(3211) == null));
            }

            if (params.get(3211) != null) {
                // The owed rebate always ends the line. If 3201 is missing, it prints alone on a
                // row starting at x 320.
                addElement(new Text(String.format("欠返：%s元", params.get(3211, "0")))
                        .setBold(TextUtils.equals((CharSequence) params.get(3212), "1"))
                        .setTextSize(TextUtils.equals((CharSequence) params.get(3213), "1") ? 48 : 24)
                        .setPosition(320, -1, -1, -1)
                        .setLineFeed(true));
            }

//            代收货款显示金额
            if (params.get(3171) != null) {
                // The same pairing applies to collection on delivery and its fee: 3171 ends its
                // own line only when 3181 is missing.
                addElement(new Text(String.format("代收货款:%s元", params.get(3171, "0")))
                        .setBold(TextUtils.equals((CharSequence) params.get(3172), "1"))
                        .setTextSize(TextUtils.equals((CharSequence) params.get(3173), "1") ? 48 : 24)
                        .setPosition(2, -1, -1, -1)
                        .setLineFeed(params.get(3181) == null));
            }

//            手续费
            if (params.get(3181) != null) {
                // The handling fee at x 320 always ends the line, whether or not the collection
                // amount came before it.
                addElement(new Text(String.format("手续费:%s元", params.get(3181, "0")))
                        .setBold(TextUtils.equals((CharSequence) params.get(3182), "1"))
                        .setTextSize(TextUtils.equals((CharSequence) params.get(3183), "1") ? 48 : 24)
                        .setPosition(320, -1, -1, -1)
                        .setLineFeed(true));
            }

            // Separates the money section from the remarks and station rows. Like the other
            // separators, it spans x 2 to 588 with line spacing 16.
            addElement(new Line(2)
                    .setPoint(2, -1, 590 - 2, -1)
                    .setLineSpacing(16)
                    .setLineFeed(true));

//备注
            if (params.get(5041) != null) {
                // The remark is concatenated directly, so 5041 must hold a String. It prints as a
                // single text element starting at x 2.
                String remark = "备注:" + (String) params.get(5041);
                addElement(new Text(remark)
                        .setBold(TextUtils.equals((CharSequence) params.get(5042), "1"))
                        .setTextSize(TextUtils.equals((CharSequence) params.get(5043), "1") ? 48 : 24)
                        .setPosition(2, -1, -1, -1)
                        .setLineFeed(true));
            }

//运输条款
            if (TextUtils.equals((CharSequence) params.get(5131), "1") && params.get(5141) != null) {
                // The terms print only when switch 5131 is "1" and 5141 exists. This row reads no
                // bold or enlarge keys, so it keeps the Text defaults.
                String rule = "运输条款:" + (String) params.get(5141);
                addElement(new Text(rule)
                        .setPosition(2, -1, -1, -1)
                        .setLineFeed(true));
            }

//发站地址
            if (params.get(5001) != null) {
                // Whether the row prints is tested on 5001 even when alt selects 5261. With alt on
                // and 5001 missing, no address line appears; with alt on and 5261 missing, the
                // line reads "发站地址:" followed by an empty string.
                String addr = TextUtils.equals("1", alt) ? stationAddrAlt : stationAddr;
                String start = String.format("发站地址:%s", addr);
                addElement(new Text(start)
                        .setBold(TextUtils.equals((CharSequence) params.get(5002), "1"))
                        .setTextSize(TextUtils.equals((CharSequence) params.get(5003), "1") ? 48 : 24)
                        .setPosition(2, -1, -1, -1)
                        .setLineFeed(true));
            }

//发站电话
            if (params.get(5011) != null) {
                // The phone follows the same rule: the row depends on 5011, while the text comes
                // from 5251 when alt is "1".
                String tel = TextUtils.equals("1", alt) ? stationPhoneAlt : stationPhone;
                String start = String.format("发站电话:%s", tel);
                addElement(new Text(start)
                        .setBold(TextUtils.equals((CharSequence) params.get(5012), "1"))
                        .setTextSize(TextUtils.equals((CharSequence) params.get(5013), "1") ? 48 : 24)
                        .setPosition(2, -1, -1, -1)
                        .setLineFeed(true));
            }


//到站地址
            if (params.get(5021) != null) {
                // The arrival address and phone have no alternate keys and print their stored
                // values directly.
                String addr = (String) params.get(5021);
                String arrive = String.format("到站地址:%s", addr);
                addElement(new Text(arrive)
                        .setBold(TextUtils.equals((CharSequence) params.get(5022), "1"))
                        .setTextSize(TextUtils.equals((CharSequence) params.get(5023), "1") ? 48 : 24)
                        .setPosition(2, -1, -1, -1)
                        .setLineFeed(true));
            }
//到站电话
            if (params.get(5031) != null) {
                String tel = String.format("到站电话:%s", params.get(5031));
                addElement(new Text(tel)
                        .setBold(TextUtils.equals((CharSequence) params.get(5032), "1"))
                        .setTextSize(TextUtils.equals((CharSequence) params.get(5033), "1") ? 48 : 24)
                        .setPosition(2, -1, -1, -1)
                        .setLineFeed(true));
            }

            addElement(new Line(2)
                    .setPoint(2, -1, 590 - 2, -1)
                    .setLineSpacing(16)
                    .setLineFeed(true));

            //打印操作员
            if (params.get(5051) != null) {
                // The operator row uses keys 5051 to 5053 with the standard offsets.
                String param = String.format("打印操作员:%s", params.get(5051, ""));
                addElement(new Text(param)
                        .setBold(TextUtils.equals((CharSequence) params.get(5052), "1"))
                        .setTextSize(TextUtils.equals((CharSequence) params.get(5053), "1") ? 48 : 24)
                        .setPosition(2, -1, -1, -1)
                        .setLineFeed(true));
            }

            if (params.get(5071) != null) {
                // The signature row takes its bold flag from 5061 and its enlarge flag from 5062,
                // not from 5072 and 5073. It also sets line spacing 12, which no other detail row
                // does.
                addElement(new Text(String.format("经办人签字:%s", params.get(5071, "")))
                        .setBold(TextUtils.equals((CharSequence) params.get(5061), "1"))
                        .setTextSize(TextUtils.equals((CharSequence) params.get(5062), "1") ? 48 : 24)
                        .setLineSpacing(12)
                        .setPosition(2, -1, -1, -1)
                        .setLineFeed(true));
            }


            // The barcode is drawn only when 5101 is exactly "1". Its content comes from 5111 with
            // a "" default, and unlike the QR block below there is no emptiness check before the
            // Barcode is built.
            if (TextUtils.equals((CharSequence) params.get(5101), "1")) {
                Barcode code = new Barcode((String) params.get(5111, ""), 3);
                code.setHeight(60)
                        .setAlign(2)
                        .setPosition(-1, -1)
                        .setLineFeed(true);
                addElement(code);
            }


//    平台信息
            addElement(new Text("  ").setLineFeed(true));
            // The platform line prints unless 8000 is "1". A missing key or any other value keeps
            // it, so hiding it needs the flag to be set explicitly.
            if (!TextUtils.equals((CharSequence) params.get(8000), "1")) {
                addElement(new Text("示例物流协同平台 platform.example")
                        .setAlign(2)
                        .setLineFeed(true));
            }

            // This two-space text line adds a blank row before the optional QR code, whether or
            // not the platform line printed.
            addElement(new Text("  ").setLineFeed(true));


//    二维码开关开启且二维码内容不为空
            if (TextUtils.equals((CharSequence) params.get(5081), "1") && !TextUtils.isEmpty((CharSequence) params.get(5091, ""))) {
                // The QR code needs switch 5081 set to "1" and a non-empty 5091. The isEmpty check
                // keeps empty content from reaching the Barcode. It is kind 11, placed at x 200
                // with height 230, while the barcode above is kind 3 with height 60.
                Barcode qrCode = new Barcode((String) params.get(5091, ""), 11);
                qrCode.setPosition(200, -1)
                        .setHeight(230)
                        .setAlign(2)
                        .setLineFeed(true);
                addElement(qrCode);
            }

            // Three single-space lines add trailing blank rows after the last piece of content.
            addElement(new Text(" ").setLineFeed(true));
            addElement(new Text(" ").setLineFeed(true));
            addElement(new Text(" ").setLineFeed(true));

            // Whenever parameters exist, Element(9) then Element(7) are added after every optional
            // block, so new content must be added before these two calls to print ahead of them.
            addElement(new Element(9));
            addElement(new Element(7));
        }
    }
}
