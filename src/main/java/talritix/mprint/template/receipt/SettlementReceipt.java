/*
 * Builds a settlement reconciliation slip from the parameters that collectParams extracts from the
 * render data, each read by an integer key. render first sets the arrange type, enables the stream
 * switch and sets a 590 by 400 page. It then appends text and horizontal rules in print order:
 * title, account holder details, money totals, a four-column table, a closing remark and the
 * handling fields. Labelled fields show "-" for an absent key, while table cells show an empty
 * string. When collectParams yields null, only the page setup runs and no elements are added.
 */
package talritix.mprint.template.receipt;

import android.text.TextUtils;
import android.util.SparseArray;

import talritix.mprint.template.PrintInterceptor;
import talritix.mprint.template.element.Element;
import talritix.mprint.template.element.Line;
import talritix.mprint.template.element.Text;
import talritix.mprint.template.util.StringUtils;

public class SettlementReceipt extends PrintTemplate {
    public SettlementReceipt(PrintInterceptor interceptor) {
        super(interceptor);
    }

    @Override
    public void render(Object data) {
        // Every field below is read from this sparse map by integer key, and a null map skips all
        // content.
        SparseArray<String> params = collectParams(data);
        setArrangeType(0);
        enableStreamSwitch();
        setSize(590, 400);
        if (params != null) {
            addElement(new Element(8));
            // The 1011 value is added in parentheses only when it is non-empty, so a missing
            // suffix leaves no empty "()" after the title.
            addElement(new Text(String.format("%s代收对账转换单%s", params.get(1001, ""),
                    TextUtils.isEmpty(params.get(1011, "")) ? "" : String.format("(%s)", params.get(1011, "")))).setBold(true).setTextSize(48).setAlign(2).setLineSpacing(16).setLineFeed(true));
            // Rules run from x 2 to 588, inside the 590 width set above.
            addElement(new Line(2).setPoint(2, -1, 588, -1).setLineSpacing(16).setLineFeed(true));
            // A text with no line feed followed by one placed at x 300 puts two values on the same
            // row, so holder and phone share a line here.
            addElement(new Text(String.format("开户人：%s", params.get(7001, "-"))).setPosition(2, -1, -1, -1));
            addElement(new Text(String.format("手机：%s", params.get(7011, "-"))).setPosition(300, -1, -1, -1).setLineFeed(true));
            addElement(new Text(String.format("账户：%s", params.get(7021, "-"))).setPosition(2, -1, -1, -1).setLineFeed(true));
            addElement(new Text(String.format("开户行：%s", params.get(7031, "-"))).setPosition(2, -1, -1, -1).setLineFeed(true));
            addElement(new Text(String.format("换票号：%s", params.get(7041, "-"))).setPosition(2, -1, -1, -1).setLineFeed(true));
            addElement(new Line(2).setPoint(2, -1, 588, -1).setLineSpacing(16).setLineFeed(true));
            addElement(new Text(String.format("代收款：%s元", params.get(7051, "-"))).setPosition(2, -1, -1, -1));
            addElement(new Text(String.format("实收额：%s元", params.get(7061, "-"))).setPosition(300, -1, -1, -1).setLineFeed(true));
            addElement(new Text(String.format("手续费：%s元", params.get(7071, "-"))).setPosition(2, -1, -1, -1));
            addElement(new Text(String.format("其他减扣：%s元", params.get(7081, "-"))).setPosition(300, -1, -1, -1).setLineFeed(true));
            addElement(new Text(String.format("实付金额：%s元", params.get(7091, "-"))).setBold(true).setPosition(2, -1, -1, -1).setLineFeed(true));
            addElement(new Line(2).setPoint(2, -1, 588, -1).setLineSpacing(16).setLineFeed(true));
            // Header cells use keys 100001 to 100004 at x 5, 200, 340 and 470 with truncation
            // widths 8, 4, 5 and 4. The detail rows reuse these positions and widths so the
            // columns line up.
            addElement(new Text(StringUtils.truncateToWidth(params.get(100001, ""), 8)).setPosition(5, -1, -1, -1));
            addElement(new Text(StringUtils.truncateToWidth(params.get(100002, ""), 4)).setPosition(200, -1, -1, -1));
            addElement(new Text(StringUtils.truncateToWidth(params.get(100003, ""), 5)).setPosition(340, -1, -1, -1));
            addElement(new Text(StringUtils.truncateToWidth(params.get(100004, ""), 4)).setPosition(470, -1, -1, -1).setLineFeed(true));
            addElement(new Line(2).setPoint(2, -1, 588, -1).setLineSpacing(16).setLineFeed(true));
            // The 999 value counts one more than the number of printed detail rows, so a count of
            // 4 prints three rows.
            int count = StringUtils.parseIntegerSafe(params.get(999, ""));
            // each detail row uses four consecutive keys starting at 100101 + idx * 100
            for (int idx = 0; idx < count - 1; idx++) {
                // For example, idx 2 gives keys 100301 to 100304.
                int baseKey = 100101 + idx * 100;
                addElement(new Text(StringUtils.truncateToWidth(params.get(baseKey, ""), 8)).setPosition(5, -1, -1, -1));
                addElement(new Text(StringUtils.truncateToWidth(params.get(baseKey + 1, ""), 4)).setPosition(200, -1, -1, -1));
                addElement(new Text(StringUtils.truncateToWidth(params.get(baseKey + 2, ""), 5)).setPosition(340, -1, -1, -1));
                addElement(new Text(StringUtils.truncateToWidth(params.get(baseKey + 3, ""), 4)).setPosition(470, -1, -1, -1).setLineFeed(true));
            }
            addElement(new Line(2).setPoint(2, -1, 588, -1).setLineSpacing(16).setLineFeed(true));
            // The remark reports count - 1, the same number of rows the loop printed.
            String remark = String.format("本次委托代收对账%d单，请核实以上支付信息，如有错误，请在见单后24小时内提出修改，我们将在换票后7个工作日内把实付金额转入您的指定账户", count - 1);
            addElement(new Text(remark).setPosition(2, -1, -1, -1).setLineFeed(true));
            addElement(new Line(2).setPoint(2, -1, 588, -1).setLineSpacing(16).setLineFeed(true));
            addElement(new Text(String.format("换票经办：%s", params.get(7101, "-"))).setPosition(2, -1, -1, -1));
            // A line spacing of 64 after this row leaves extra space below the handling fields.
            addElement(new Text(String.format("换票时间：%s", params.get(7111, "-"))).setPosition(300, -1, -1, -1).setLineSpacing(64).setLineFeed(true));
            // Three blank lines pad the end of the slip before the closing elements.
            addElement(new Text(" ").setLineFeed(true));
            addElement(new Text(" ").setLineFeed(true));
            addElement(new Text(" ").setLineFeed(true));
            addElement(new Element(9));
            addElement(new Element(7));
        }
    }
}
