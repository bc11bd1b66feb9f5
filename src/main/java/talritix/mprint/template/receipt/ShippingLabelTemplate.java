/*
 * Lays out a rotated shipping label from values collected off the input object. render gathers
 * values keyed by integer codes and sets arrange type 1 on a 600 by 1500 area. It then draws a
 * grid of lines and places texts rotated 270 degrees at fixed coordinates. It also adds fee names
 * and amounts from FeeFormatter, bin text wrapped over several lines, and up to two barcodes. If
 * the collected values are null, only arrange type and size are set.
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
import talritix.mprint.template.util.DecimalRounder;

import java.util.ArrayList;

public class ShippingLabelTemplate extends PrintTemplate {
    public ShippingLabelTemplate(PrintInterceptor interceptor) {
        super(interceptor);
    }

    @Override
    public void render(Object val) {
        // This call must come first: collectParams replaces the task, so setArrangeType and
        // setSize only take effect when called after it.
        SparseArray<String> _values = collectParams(val);
        setArrangeType(1);
        setSize(600, 1500);
        if (_values != null) {
            // Each lookup falls back to an empty string when its key is absent, so the emptiness
            // checks below treat an absent key as empty.
            String _departmentName = _values.get(1001, "");
            String _departmentType = _values.get(1011, "");
            String _lineName = _values.get(1051, "");
            String _lineName2 = _values.get(1041, "");
            String _lineName3 = _values.get(1042, "");
            String _transportType = _values.get(1021, "");
            String _lineNo = _values.get(1071, "");
            String _packageName = _values.get(1081, "");
            String _lineSpec = _values.get(1091, "");
            String _lineNo2 = _values.get(1101, "");
            String _goodsName = _values.get(1111, "");
            String _goodsUnit = _values.get(1121, "");
            String _departDate = _values.get(2001, "");
            String _totalPages = _values.get(1031, "");
            String _lineNo3 = _values.get(2011, "");
            String _receiverCompany = _values.get(2061, "");
            String _manualSignFlag = _values.get(2031, "");
            String _receiverName = _values.get(2021, "");
            String _receiverDept = _values.get(2081, "");
            String _receiverPhone = _values.get(2041, "");

            String _deliveryLabel = _values.get(3171, "");
            String _department = _values.get(4001, "");
            String _arrivalDate = _values.get(4011, "");
            String _countDate = _values.get(4041, "");
            String _countPrice = _values.get(4031, "");
            String _written = _values.get(4051, "");
            String _reviewer = _values.get(4021, "");
            String _countDep = _values.get(4061, "");
            String _accountNo = _values.get(2051, "");
            String _countPriceLabel = _values.get(4071, "");
            String _auxBin = _values.get(5141, "");
            String _binCode1 = _values.get(5041, "");
            String _binCode2 = _values.get(5011, "");
            String _binCode3 = _values.get(5001, "");
            String _binCode4 = _values.get(5031, "");
            String _binCode5 = _values.get(5021, "");
            String _qrCode = _values.get(5071, "");
            String _qrUrl = _values.get(5111, "");
            String _qrUrl2 = _values.get(5091, "");


            // Vertical lines run from y 40 to 1376 at x 456, 424, 392, 360, 328, 264 and 32, while
            // x 296 starts only at y 1120. Horizontal lines at chosen y values split those columns
            // into cells.
            addElement(new Element(8));
            addElement(new Line(1).setPoint(456, 40, 456, 1376));
            addElement(new Line(1).setPoint(424, 40, 424, 1376));
            addElement(new Line(1).setPoint(392, 40, 392, 1376));
            addElement(new Line(1).setPoint(360, 40, 360, 1376));
            addElement(new Line(1).setPoint(328, 40, 328, 1376));
            addElement(new Line(1).setPoint(296, 1120, 296, 1376));
            addElement(new Line(1).setPoint(264, 40, 264, 1376));
            addElement(new Line(1).setPoint(32, 40, 32, 1376));
            // The lines at y 40 and y 1376 close the grid at both ends of the full-length vertical
            // lines.
            addElement(new Line(1).setPoint(32, 40, 456, 40));
            addElement(new Line(1).setPoint(328, 160, 392, 160));
            addElement(new Line(1).setPoint(328, 316, 392, 316));
            addElement(new Line(1).setPoint(328, 400, 456, 400));
            addElement(new Line(1).setPoint(328, 520, 392, 520));
            addElement(new Line(1).setPoint(32, 640, 264, 640));
            addElement(new Line(1).setPoint(328, 688, 392, 688));
            addElement(new Line(1).setPoint(264, 760, 456, 760));
            addElement(new Line(1).setPoint(328, 880, 392, 880));
            addElement(new Line(1).setPoint(328, 1000, 392, 1000));
            addElement(new Line(1).setPoint(32, 1120, 392, 1120));
            addElement(new Line(1).setPoint(264, 1240, 392, 1240));
            addElement(new Line(1).setPoint(32, 1376, 456, 1376));

            // Appends the type in parentheses only when it is non-empty. For example, name "A" and
            // type "B" give "A(B)", while an empty type leaves just "A".
            String _departName = _departmentName + (!TextUtils.isEmpty(_departmentType) ? ("(" + _departmentType + ")") : "");
            addElement(
                    new Text(_departName)
                            .setBold(true)
                            .setTextSize(32)
                            .setAngle(270)
                            .setLines(1)
                            .setPosition(529, 166, -1, -1));
            // The four header texts share x 486 and step 334 along y: 46, 380, 714 and 1048.
            addElement(
                    new Text("" + _lineName)
                            .setAngle(270)
                            .setPosition(486, 46, -1, -1));
            addElement(
                    new Text("" + _lineName2)
                            .setAngle(270)
                            .setPosition(486, 380, -1, -1));
            addElement(
                    new Text("" + _lineName3)
                            .setAngle(270)
                            .setPosition(486, 714, -1, -1));
            addElement(
                    new Text("" + _transportType)
                            .setAngle(270)
                            .setPosition(486, 1048, -1, -1));

            // These two rows use x 453 and 421 with y 46, 406 and 766, a 360 step.
            addElement(
                    new Text("" + _lineNo2)
                            .setAngle(270)
                            .setPosition(453, 46, -1, -1));
            addElement(
                    new Text("" + _goodsName)
                            .setAngle(270)
                            .setPosition(453, 406, -1, -1));
            addElement(
                    new Text("" + _goodsUnit)
                            .setAngle(270)
                            .setPosition(453, 766, -1, -1));

            addElement(new Text("" + _lineNo)
                    .setAngle(270)
                    .setPosition(421, 46, -1, -1));
            addElement(new Text("" + _packageName)
                    .setAngle(270)
                    .setPosition(421, 406, -1, -1));
            addElement(new Text("" + _lineSpec)
                    .setAngle(270)
                    .setPosition(421, 766, -1, -1));

            // Empty texts at x 389 occupy the first six cells of that row. Here 46+276 is 322 and
            // 46+648 is 694.
            addElement(new Text("").setAngle(270).setPosition(389, 46, -1, -1));
            addElement(new Text("").setAngle(270).setPosition(389, 166, -1, -1));
            addElement(new Text("").setAngle(270).setPosition(389, 46+276, -1, -1));
            addElement(new Text("").setAngle(270).setPosition(389, 406, -1, -1));
            addElement(new Text("").setAngle(270).setPosition(389, 526, -1, -1));
            addElement(new Text("").setAngle(270).setPosition(389, 46+648, -1, -1));

            // Five more cells follow on the same row at y 46 + (6 + i) * 120, so i from 0 to 4
            // gives 766, 886, 1006, 1126 and 1246. A shorter array leaves the rest as empty texts,
            // and a null array adds none of the five.
            String[] feeRows = FeeFormatter.buildFeeNamesWithStatus(_values, true);
            if (feeRows != null) {
                for (int i = 0, j = 6; i < 5; i++) {
                    addElement(new Text(feeRows.length > i ? feeRows[i] : "")
                            .setAngle(270).setPosition(389, 46 + (j + i) * 120, -1, -1));
                }
            }

            // The row at x 357 repeats the y positions of the row above, filled with data instead
            // of empty texts.
            addElement(new Text(_departDate)
                    .setAngle(270)
                    .setPosition(357, 46, -1, -1));

            addElement(new Text(_totalPages)
                    .setAngle(270)
                    .setPosition(357, 166, -1, -1));
            addElement(new Text(_lineNo3)
                    .setAngle(270)
                    .setPosition(357, 46+276, -1, -1));

            addElement(new Text(_receiverCompany)
                    .setAngle(270)
                    .setPosition(357, 406, -1, -1));
            // The receiver entry and the manual sign flag are each added only when non-empty, then
            // joined with a comma. If both are empty, an empty text is still placed.
            ArrayList<String> _ll = new ArrayList<>();
            if (!TextUtils.isEmpty(_receiverName)) {
                _ll.add(String.format("", _receiverName, _receiverDept));
            }
            if (!TextUtils.isEmpty(_manualSignFlag)) {
                _ll.add(_manualSignFlag + "");
            }
            addElement(new Text(TextUtils.join(",", _ll))
                    .setAngle(270)
                    .setPosition(357, 526, -1, -1));
            addElement(new Text(_receiverPhone + "")
                    .setAngle(270).setPosition(357, 46+648, -1, -1));

            // Amounts use the same five y positions as the fee names, one row lower at x 357.
            // Short and null arrays are handled the same way.
            String[] _money = FeeFormatter.buildFeeItems(_values,true);
            if (_money != null) {
                for (int i = 0, j = 6; i < 5; i++) {
                    addElement(new Text(_money.length > i ? _money[i] : "")
                            .setAngle(270)
                            .setPosition(357, 46 + (j + i) * 120, -1, -1));
                }
            }

            // x is 264 + 36 + 5 = 305. The combined payment text is cut by truncateToWidth to 24
            // and kept to one line, with 720 as the third position argument.
            addElement(
                    new Text(StringUtils.truncateToWidth(String.format("", _values.get(3161,""), FeeFormatter.buildPaymentSummary(_values)), 24))
                            .setAngle(270)
                            .setTextSize(32)
                            .setLines(1)
                            .setPosition(
                                    264 + 36 + 5,
                                    46,
                                    720,
                                    -1));
            // The delivery label is parsed with parseDoubleSafe, rounded by DecimalRounder and cut
            // to width 11. It is then shown at size 32 on the same x 305, at y 766.
            addElement(
                    new Text(StringUtils.truncateToWidth("" + DecimalRounder.roundDouble(StringUtils.parseDoubleSafe(_deliveryLabel)), 11))
                            .setAngle(270)
                            .setTextSize(32)
                            .setPosition(
                                    264 + 36 + 5,
                                    766,
                                    -1,
                                    -1));
            // Two empty texts at x 325 sit at y 1126 and 1246, in the cells that start after the
            // lines at y 1120 and 1240.
            addElement(
                    new Text("")
                            .setAngle(270)
                            .setPosition(325, 1126, -1, -1));
            addElement(
                    new Text("")
                            .setAngle(270)
                            .setPosition(325, 1246, -1, -1));

            // The account number is cut to width 6 before being placed at y 1126.
            addElement(
                    new Text(StringUtils.truncateToWidth(_accountNo, 6))
                            .setAngle(270)
                            .setPosition(293, 1126, -1, -1));
            addElement(
                    new Text(_countPriceLabel)
                            .setAngle(270)
                            .setPosition(293, 1246, -1, -1));

            // 竖排文本，每输出一行 x 坐标下移 32
            String _flexBin = "" + _auxBin;
            // Each returned line is placed 32 lower in x, at px - 32 + 24 + 5. The first line
            // lands at 261 and the second at 229.
            String[] _flexSplit = StringUtils.splitIntoLines(_flexBin, 7, 22);
            int px = 264;
            for (String ff: _flexSplit) {
                addElement(
                        new Text(ff).setAngle(270).setPosition(px - 32 + 12 * 2 + 5, 46, -1, -1));
                px -= 32;
            }
            // 右侧一列从顶部重新开始
            int binX = 264;
            String _ss2 = "" + _binCode1;
            String[] _ss2split = StringUtils.splitIntoLines(_ss2, 2, 19);
            for (String s2 : _ss2split) {
                addElement(
                        new Text(s2).setAngle(270).setPosition(binX - 32 + 12 * 2 + 5, 646, -1, -1));
                binX -= 32;
            }
            String _ss3 = "" + _binCode3;
            String[] _ss3split = StringUtils.splitIntoLines(_ss3, 2, 19);
            for (String s3 : _ss3split) {
                addElement(
                        new Text(s3).setAngle(270).setPosition(binX - 32 + 12 * 2 + 5, 646, -1, -1));
                binX -= 32;
            }
            // _binCode2 and later _binCode4 are placed as single lines without splitting. Only
            // _binCode2 moves binX on, because _binCode4 is the last one placed.
            String _ss4 = "" + _binCode2;
            addElement(
                    new Text(_ss4).setAngle(270).setPosition(binX - 32 + 12 * 2 + 5, 646, -1, -1));
            binX -= 32;
            String _ss5 = "" + _binCode5;
            String[] _ss5split = StringUtils.splitIntoLines(_ss5, 2, 19);
            for (String s5 : _ss5split) {
                addElement(
                        new Text(s5).setAngle(270).setPosition(binX - 32 + 12 * 2 + 5, 646, -1, -1));
                binX -= 32;
            }
            String _ss6 = "" + _binCode4;
            addElement(
                    new Text(_ss6).setAngle(270).setPosition(binX - 32 + 12 * 2 + 5, 646, -1, -1));
            // The bottom row at x 29 holds _qrCode and then two empty texts, at y 40, 400 and 760.
            addElement(
                    new Text("" + _qrCode)
                            .setAngle(270).setPosition(29, 40, -1, -1));
            addElement(
                    new Text("")
                            .setAngle(270).setPosition(29, 400, -1, -1));
            addElement(
                    new Text("")
                            .setAngle(270).setPosition(29, 760, -1, -1));
            // The type 3 barcode is added only for a non-empty _qrUrl. It is rotated 270 degrees
            // with code separation 2 at (495, 1060).
            if (!TextUtils.isEmpty(_qrUrl)) {
                addElement(
                        new Barcode(_qrUrl, 3)
                                .setAngle(270)
                                .setCodeSeparation(2)
                                .setHeight(50)
                                .setPosition(495, 1060));
            }
            // The type 11 barcode and its caption are added together, only when key 5091 holds a
            // non-empty value. The caption sits at (64, 1150) next to the code at (68, 1160).
            if (!TextUtils.isEmpty(_qrUrl2) && !TextUtils.isEmpty(_values.get(5091, ""))) {
                addElement(
                        new Barcode(_qrUrl2, 11)
                                .setPosition(68, 1160)
                                .setHeight(200));
                addElement(new Text("扫描二维码可以查货").setAngle(270).setPosition(64, 1150, -1, -1));
            }

            // Element(9) comes after all content and before the closing Element(7). Both belong to
            // the same branch as the Element(8) added before the grid.
            addElement(new Element(9));
            addElement(new Element(7));
        }
    }
}
