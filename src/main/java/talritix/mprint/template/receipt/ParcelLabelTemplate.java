/*
 * Builds the parcel-label layout for one record in the same sequence as the consignment note:
 * collectParams supplies the value map, page settings are applied before the null check, and rows
 * are appended top to bottom. A barcode whose content comes from FeeFormatter.joinNameAndSuffix
 * follows the issuer row. Two large values are then placed with explicit second coordinates
 * instead of in the flow.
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
 * 包裹标签模板：打印标签序号、运单信息、运费、收发货人与条码。
 */
public class ParcelLabelTemplate extends PrintTemplate {

    public ParcelLabelTemplate(PrintInterceptor printListener) {
        super(printListener);
    }

    @Override
    public void render(Object record) {
        SparseArray<String> parms = collectParams(record);
        setArrangeType(0);
        setSizeWithFlag(590, 375, 375);

        if (parms == null) return;

        addElement(new Element(8));
        addElement(new Line(1).setLineSpacing(0).setLineFeed(true));
        // Joins keys 101 and 102 with a slash: values "3" and "10" print "3/10", and absent values
        // print just "/".
        addElement(new Text(String.format("%s/%s", parms.get(101, ""), parms.get(102, "")))
                .setTextSize(32).setBold(true).setPosition(246, -1, -1, -1).setLineSpacing(2).setLineFeed(true));
        addElement(new Text(String.format("运单号:%s", parms.get(1021, "")))
                .setBold(true).setPosition(2, -1, -1, -1).setLineSpacing(2).setLineFeed(true));

        // Three values share one row, and only the third sets line feed. The middle value is
        // limited to one line and cut to width 5.
        addElement(new Text(StringUtils.truncateToWidth(String.format("%s", parms.get(1191, "-")), 5))
                .setPosition(2, -1, -1, -1));
        addElement(new Text(StringUtils.truncateToWidth(parms.get(1201, "-"), 5))
                .setBold(true).setTextSize(48).setLines(1).setPosition(150, -1, 200, -1));
        addElement(new Text(StringUtils.truncateToWidth(String.format("%s件", parms.get(2011, "-")), 5))
                .setBold(true).setTextSize(48).setPosition(450, -1, -1, -1).setLineSpacing(2).setLineFeed(true));

        addElement(new Text(StringUtils.truncateToWidth(String.format("货号:%s", parms.get(1031, "-")), 18))
                .setPosition(2, -1, -1, -1).setLineSpacing(2).setLineFeed(true));

        ArrayList<String> fees = new ArrayList<>();
        // The freight entry is always present, printing "运费:-元" when missing. A non-empty 4071
        // value is appended after a "|".
        fees.add(String.format("运费:%s元", parms.get(3001, "-")));
        String deliveryDesc = parms.get(4071, "");
        if (!TextUtils.isEmpty(deliveryDesc)) {
            fees.add(deliveryDesc);
        }
        addElement(new Text(TextUtils.join("|", fees)).setPosition(2, -1, -1, -1).setLineSpacing(2).setLineFeed(true));

        // Unlike the consignment note, the whole line is cut to width 14 with its label included.
        addElement(new Text(StringUtils.truncateToWidth(String.format("发货人:%s %s",
                parms.get(1071, "-"), parms.get(1081, "-")), 14))
                .setPosition(2, -1, -1, -1).setLineFeed(true));
        addElement(new Text(StringUtils.truncateToWidth(String.format("收货人:%s %s",
                parms.get(1101, "-"), parms.get(1111, "-")), 14))
                .setPosition(2, -1, -1, -1).setLineSpacing(2).setLineFeed(true));

        addElement(new Text(String.format("开单员:%s %s",
                parms.get(5151, ""), parms.get(5161, "")))
                .setPosition(2, -1, -1, -1).setLineFeed(true));

        // The barcode content comes from the whole map rather than from a single key.
        Barcode barcode = new Barcode(FeeFormatter.joinNameAndSuffix(parms), 3);
        barcode.setHeight(60).setAlign(2).setPosition(-1, -1).setLineFeed(true);
        addElement(barcode);

        // These two are added after the barcode but carry explicit second coordinates of 140 and
        // 190, and a third argument of 200 or 300 that the flowing rows leave at -1.
        addElement(new Text(String.format("%s", parms.get(1172, "")))
                .setTextSize(48).setBold(true).setLines(1).setPosition(400, 140, 200, -1));
        addElement(new Text(String.format("%s", parms.get(1171, "")))
                .setTextSize(48).setBold(true).setLines(1).setPosition(340, 190, 300, -1));

        addElement(new Element(10));
        addElement(new Element(7));
    }

}
