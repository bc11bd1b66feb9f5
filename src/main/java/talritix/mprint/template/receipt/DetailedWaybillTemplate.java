/*
 * Builds the detailed waybill slip from the parameter array collected from the passed object. A
 * header with brand name and page text sits above a dashed rule. Waybill, route, piece count,
 * sender, consignee, goods summary, freight and collection rows follow, most of them truncated to
 * a fixed width. Remark, content and destination then share a budget of four lines tracked in
 * lineCounter, so long content can crowd out the destination. An optional barcode from key 5091 is
 * placed at an absolute position whose y grows with the paper-width offset.
 */
package talritix.mprint.template.receipt;

import android.text.TextUtils;
import android.util.SparseArray;

import talritix.mprint.template.PrintInterceptor;
import talritix.mprint.template.element.Barcode;
import talritix.mprint.template.element.Element;
import talritix.mprint.template.element.Text;
import talritix.mprint.template.util.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 详细运单模板
 */
public class DetailedWaybillTemplate extends PrintTemplate {


    public DetailedWaybillTemplate(PrintInterceptor interceptor) {
        super(interceptor);
    }

    @Override
    public void render(Object object) {
        SparseArray<String> printParams = collectParams(object);
        setArrangeType(0);
        setSizeWithFlag(590, 375, 375);
        if (printParams == null) {
            return;
        }

        // 宽度
        String printType = printParams.get(106, "");
        String widthPaper = printParams.get(107, "");
        // offset only moves the barcode at the end. With printType "1" and width "1", width is 80,
        // so offset is 36 and the barcode y becomes 156; any computed width of 44 or less keeps
        // offset at 0.
        int offset = 0;
        if (TextUtils.equals(printType, "1")) {
            int width = (int) (80 * StringUtils.parseFloatSafe(widthPaper));
            if (width > 44) {
                offset = width - 44;
            }
        }
        addElement(new Element(8));

        Element labelSubtitle = new Text(" ").setLineFeed(true);
        addElement(labelSubtitle);

        // The brand name is skipped for printType "1". It has no line feed, so the page text after
        // it, at x 420, ends the header row.
        if (!TextUtils.equals(printType, "1")) {
            Text brandName = new Text(printParams.get(1001, "")).setBold(true).setAlign(1).setPosition(100, -1, -1, -1);
            addElement(brandName);
        }

        Text pageNumberView = new Text(String.format("%s", printParams.get(1011))).
                setBold(true).
                setLineSpacing(2).
                setAlign(1).setPosition(420, -1, -1, -1).setLineFeed(true);
        addElement(pageNumberView);
        addElement(new Text("-----------------------------------------").setLineFeed(true));

        // Waybill number (default "-") and the value under 1171 share one bold text; the next text
        // at x 422 finishes the row.
        Text waybillNoView = new Text
                (String.format("运单号:%s   %s", printParams.get(1021, "-"), printParams.get(1171, "")))
                .setBold(true).setPosition(2, -1, -1, -1);
        addElement(waybillNoView);


        Text destinationStationNameView = new Text(printParams.get(1051, "")).setPosition(422, -1, -1, -1).setLineFeed(true);
        addElement(destinationStationNameView);


        // Each end of the route is truncated to width 5 before the arrow joins them, and the piece
        // count at x 320, also cut to width 5 including 件, follows on the same row.
        String productCodes = String.format("%s->%s", StringUtils.truncateToWidth(printParams.get(1191, ""), 5), StringUtils.truncateToWidth(printParams.get(1201, ""), 5));
        Text productCodeView = new Text(productCodes).setBold(true).setPosition(2, -1, -1, -1).setLineFeed(false);
        addElement(productCodeView);

        Text waybillItemCountView = new Text(StringUtils.truncateToWidth(String.format("%s件", printParams.get(2011, "-")), 5)).setBold(true).setPosition(320, -1, -1, -1).setLineSpacing(2).setLineFeed(true);
        addElement(waybillItemCountView);

        Text senderView = new Text(StringUtils.truncateToWidth(String.format("发货人:%s %s", printParams.get(1071, "-"), printParams.get(1081, "-")), 16)).setPosition(2, -1, -1, -1).setLineSpacing(2).setLineFeed(true);
        addElement(senderView);

        Text consigneeView = new Text(StringUtils.truncateToWidth(String.format("收货人:%s %s", printParams.get(1101, "-"), printParams.get(1111, "-")), 16)).setPosition(2, -1, -1, -1).setLineSpacing(2).setLineFeed(true);
        addElement(consigneeView);
        // lineCounter counts only the remark and content lines below. The destination block is
        // printed only while it stays under 4 and is given the remainder as its line limit.
        int lineCounter = 0;

        //========== 货物信息 =============
        List<String> sourceEntryList = new ArrayList<>();
        // 货物名称
        if (!TextUtils.isEmpty(printParams.get(2001, ""))) {
            sourceEntryList.add(printParams.get(2001, ""));
        }
        // 回单
        if (!TextUtils.isEmpty(printParams.get(2041, "")) && !TextUtils.equals("0", printParams.get(2041, ""))) {
            sourceEntryList.add(String.format("回单%s份", printParams.get(2041, "")));
        }
        // 包数
        if (!TextUtils.isEmpty(printParams.get(2021, "")) && !TextUtils.equals("0", printParams.get(2021, ""))) {
            sourceEntryList.add(String.format("%s%s", printParams.get(2021, ""), printParams.get(2081, "")));
        }
        //体积
        if (!TextUtils.isEmpty(printParams.get(2031, "")) && !TextUtils.equals("0", printParams.get(2031, ""))) {
            sourceEntryList.add(String.format("%s方", printParams.get(2031, "")));
        }
        // Example: goods 布料, return slips 2, packages 3 with unit 包 and volume 0 give 布料/回单2份/3包.
        // A non-empty 2051 appends |value before the whole line is truncated to width 16.
        String sourceExtra = !TextUtils.isEmpty(printParams.get(2051, ""))
                ? ("|" + printParams.get(2051, ""))
                : "";
        String sourceEntry = String.format("%s%s", TextUtils.join("/", sourceEntryList), sourceExtra);
        Text sourceView = new Text(StringUtils.truncateToWidth(sourceEntry, 16)).setPosition(2, -1, -1, -1).setLineSpacing(2).setLineFeed(true);
        addElement(sourceView);
        // 运费
        Text moneyView = new Text(StringUtils.truncateToWidth(FeeFormatter.buildFreightSummary(printParams), 16)).setPosition(2, -1, -1, -1).setLineSpacing(2).setLineFeed(true);
        addElement(moneyView);

        //========== 货款等信息 =============
        List<String> moneyEntryList = new ArrayList<>();
        // These lookups use no default, so absent keys yield null, which TextUtils.isEmpty treats
        // as empty; with neither entry present an empty text line is still added.
        if (!TextUtils.isEmpty(printParams.get(3171))) {
            moneyEntryList.add(String.format("代收货款:%s元", printParams.get(3171)));
        }
        if (!TextUtils.isEmpty(printParams.get(5151))) {
            moneyEntryList.add(String.format("开单员:%s", printParams.get(5151)));
        }
        Text moneyEntryView = new Text(StringUtils.truncateToWidth(TextUtils.join("|", moneyEntryList), 16)).setPosition(2, -1, -1, -1).setLineSpacing(2).setLineFeed(true);
        addElement(moneyEntryView);

        // Signature-first mode is on only when key 5201 is exactly "1"; it changes how content is
        // split and adds the signature label at the end.
        boolean isSignatureFirst = TextUtils.equals(printParams.get(5201, ""), "1");
        boolean hasRemark = false;
        // 备注
        if (!TextUtils.isEmpty(printParams.get(5041, ""))) {
            Text remarkView = new Text(String.format("备注:%s", StringUtils.truncateToWidth(printParams.get(5041, ""), 16))).setPosition(2, -1, -1, -1).setLineSpacing(2).setLineFeed(true);
            addElement(remarkView);
            lineCounter++;
            hasRemark = true;
        }

        // 内容
        int contentCharsPerLine = 16;
        String contentText = printParams.get(5141, "");
        if (!TextUtils.isEmpty(contentText)) {
            List<String> contentLines = new ArrayList<>();
            // Unless a remark was printed in signature-first mode, content longer than 16 has its
            // first 16 characters split off as a line and the rest passed with a limit of 2.
            // Otherwise the whole text is passed with a limit of 3. Example: 40 characters without
            // a remark give a 16-character head, and the other 24 characters go to splitIntoLines
            // with limit 2.
            if ((!hasRemark || !isSignatureFirst) && contentText.length() > contentCharsPerLine) {
                contentLines.add(contentText.substring(0, contentCharsPerLine));
                contentText = contentText.substring(contentCharsPerLine);
            }
            String[] contentTextLines = StringUtils.splitIntoLines(contentText, contentLines.isEmpty() ? 3 : 2, contentCharsPerLine);
            // When splitIntoLines returns null, only a split-off head, if any, is printed.
            if (contentTextLines != null) {
                Collections.addAll(contentLines, contentTextLines);
            }
            for (String contentLine : contentLines) {
                lineCounter++;
                Text contentTextView = new Text(contentLine).setPosition(2, -1, -1, -1).setLineSpacing(0).setLineFeed(true);
                addElement(contentTextView);
            }
        }

        // 到站
        if (lineCounter < 4) {
            String destinationStationName = printParams.get(5021, "");
            String destinationNodeName = printParams.get(5031, "");
            // The node name is wrapped in parentheses only when present, giving for example
            // 到站:A(B).
            destinationNodeName = TextUtils.isEmpty(destinationNodeName) ? "" : String.format("(%s)", destinationNodeName);
            String destinationEntry = String.format("到站:%s%s", destinationStationName, destinationNodeName);
            List<String> destinationLines = new ArrayList<>();
            // Only with no lines before it is a 16-char head split off. The call allows 4 minus
            // lines already taken, counting lineCounter.
            if (lineCounter == 0 && destinationEntry.length() > contentCharsPerLine) {
                destinationLines.add(destinationEntry.substring(0, contentCharsPerLine));
                destinationEntry = destinationEntry.substring(contentCharsPerLine);
            }
            String[] destinationLinesTmp = StringUtils.splitIntoLines(destinationEntry, 4 - lineCounter - destinationLines.size(), contentCharsPerLine);
            if (destinationLinesTmp != null) {
                Collections.addAll(destinationLines, destinationLinesTmp);
            }
            for (String destLine : destinationLines) {
                Text destinationStationTextView = new Text(destLine).setPosition(2, -1, -1, -1).setLineSpacing(2).setLineFeed(true);
                addElement(destinationStationTextView);
            }
        }

        // 签字
        if (isSignatureFirst) {
            Text tips = new Text("收货人签字:").setPosition(2, -1, -1, -1).setLineSpacing(2).setLineFeed(true);
            addElement(tips);
        }

        // Unlike the flowing text rows, this barcode gets an absolute x of 415 and a y of 120 +
        // offset, and it is added only when key 5091 is non-empty.
        if (!TextUtils.isEmpty(printParams.get(5091, ""))) {
            Barcode urlQrcodeBarcode = new Barcode(printParams.get(5091, ""), 11);
            addElement(urlQrcodeBarcode.setPosition(415, 120 + offset).setHeight(170).setLineFeed(true));
        }
        addElement(new Element(10));
        addElement(new Element(7));
    }
}
