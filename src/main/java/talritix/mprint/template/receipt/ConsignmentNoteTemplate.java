/*
 * Builds the consignment-note print layout from one record. render gets the record's values as a
 * key-to-string map through collectParams, sets the arrange type and page size, then appends, in
 * order: the header, the shipper and consignee rows, the goods, fee and remark rows, a stub label
 * placed at fixed coordinates with an optional barcode, and two closing elements. Page settings
 * are applied before the null check, so a record that yields no map still configures the page but
 * adds no elements.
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

import java.util.ArrayList;

/**
 * 托运单模板：打印运单、收发货人、货物与费用摘要、备注及条码。
 */
public class ConsignmentNoteTemplate extends PrintTemplate {
    public ConsignmentNoteTemplate(PrintInterceptor printListener) {
        super(printListener);
    }

    @Override
    public void render(Object record) {
        SparseArray<String> parms = collectParams(record);

        setArrangeType(0);
        setSizeWithFlag(590, 375, 375);

        if (parms == null) return;

        addElement(new Element(8));
        addElement(new Line(2).setLineSpacing(24).setLineFeed(true));

        // The waybill value is not truncated, while the departure text is cut to width 8 with its
        // label included; only the second element sets line feed, so both share one row.
        addElement(new Text(String.format("运单号:%s", parms.get(1021, ""))).setBold(true).setPosition(2, -1, -1, -1));
        addElement(new Text(StringUtils.truncateToWidth(String.format("发站:%s", parms.get(1191, "-")), 8)).setPosition(352, -1, -1, -1).setLineFeed(true));

        // Two large bold values share one row, each cut to width 5, and a missing value prints as
        // "-".
        addElement(new Text(StringUtils.truncateToWidth(parms.get(1201, "-"), 5)).setBold(true).setTextSize(48).setPosition(2, -1, -1, -1).setLineFeed(false));
        addElement(new Text(StringUtils.truncateToWidth(String.format("%s件", parms.get(2011, "-")), 5)).setBold(true).setTextSize(48).setPosition(350, -1, -1, -1).setLineFeed(true));

        addElement(new Text(String.format("发货人:%s %s", parms.get(1071, "-"), parms.get(1081, "-"))).setPosition(2, -1, -1, -1).setLineFeed(true));
        addElement(new Text(String.format("收货人:%s %s", parms.get(1101, "-"), parms.get(1111, "-"))).setPosition(2, -1, -1, -1).setLineFeed(true));

        // Goods segments are joined with "/", and empty ones are skipped. The three count fields
        // are also skipped when exactly "0", so "0.0" still prints. Example: 2001="纸箱", 2041="2",
        // 2021="0", 2031="1.5", 2051="易碎" gives "纸箱/回单2份/1.5方|易碎".
        ArrayList<String> detailAddress = new ArrayList<>();
        if (!TextUtils.isEmpty(parms.get(2001, ""))) detailAddress.add(parms.get(2001, ""));
        if (!TextUtils.isEmpty(parms.get(2041, ""))
                && !TextUtils.equals("0", parms.get(2041, ""))) {
            detailAddress.add(String.format("回单%s份", parms.get(2041, "")));
        }
        if (!TextUtils.isEmpty(parms.get(2021, ""))
                && !TextUtils.equals("0", parms.get(2021, ""))) {
            detailAddress.add(String.format("%s%s", parms.get(2021, ""), parms.get(2081, "")));
        }
        if (!TextUtils.isEmpty(parms.get(2031, ""))
                && !TextUtils.equals("0", parms.get(2031, ""))) {
            detailAddress.add(String.format("%s方", parms.get(2031, "")));
        }

        String addressStr = String.format("%s%s",
                TextUtils.join("/", detailAddress),
                !TextUtils.isEmpty(parms.get(2051, "")) ?
                        "|" + parms.get(2051, "") : "");

        addElement(new Text(StringUtils.truncateToWidth(addressStr, 16)).setPosition(2, -1, -1, -1).setLineSpacing(2).setLineFeed(true));

        addElement(new Text(StringUtils.truncateToWidth(FeeFormatter.buildFreightSummary(parms), 16)).setPosition(2, -1, -1, -1).setLineSpacing(2).setLineFeed(true));

        // get(3171) has no default, so an absent key returns null and TextUtils.isEmpty skips it.
        // The row is still added, and it prints blank when the list is empty.
        ArrayList<String> fees = new ArrayList<>();
        if (!TextUtils.isEmpty(parms.get(3171))) {
            fees.add(String.format("代收货款:%s元", parms.get(3171)));
        }
        addElement(new Text(StringUtils.truncateToWidth(TextUtils.join("|", fees), 16)).setPosition(2, -1, -1, -1).setLineSpacing(2).setLineFeed(true));
        // Only the remark value is truncated, not its label.
        addElement(new Text(String.format("备注:%s", StringUtils.truncateToWidth(parms.get(5041, "-"), 16))).setPosition(2, -1, -1, -1).setLineSpacing(2).setLineFeed(true));

        addElement(new Text(String.format("开单员:%s %s", parms.get(5151, ""), parms.get(5161, ""))).setPosition(2, -1, -1, -1).setLineFeed(true));

        String distributeEmployee = parms.get(5221, "");
        if (!TextUtils.isEmpty(distributeEmployee)) {
            addElement(new Text(distributeEmployee).setPosition(2, -1, -1, -1).setLineFeed(true));
        }

        // These elements get explicit second coordinates, unlike the flowing rows above. The
        // barcode is added only when key 5091 has a value.
        addElement(new Text("客户发货联").setBold(true).setPosition(425, 152, -1, -1));
        if (!TextUtils.isEmpty(parms.get(5091, ""))) {
            addElement(new Barcode(parms.get(5091, ""), 11)
                    .setPosition(420, 187).setHeight(170).setLineFeed(true));
        }

        addElement(new Element(10));
        addElement(new Element(7));
    }
}
