/*
 * Lays out a vehicle loading manifest as a stream of text elements. The output runs: a title, a
 * four-column block of header fields each enabled by a "1" flag, a box-drawn table whose column
 * widths come from its cell contents, a remark line, and a four-column block of signatures. Rows
 * printed by the helpers increase rowCount and call feedPageIfFull, which adds Element(10) once 37
 * rows are counted and restarts the count. printColumns and isRowEnd share columnIndex. render
 * fills rows before printTable draws each one.
 */
package talritix.mprint.template.receipt;

import android.text.TextUtils;
import android.util.SparseArray;

import talritix.mprint.template.FieldType;
import talritix.mprint.template.PrintInterceptor;
import talritix.mprint.template.element.Element;
import talritix.mprint.template.element.Text;
import talritix.mprint.template.util.StringUtils;

import java.util.ArrayList;

/**
 * 装车清单模板：先按四列展示批次字段，再绘制明细表格，最后输出备注和签字栏。
 */
public class VehicleManifestTemplate extends PrintTemplate {
    /**
     * Row limit at which feedPageIfFull adds Element(10) and resets rowCount.
     */
    private final int pageRowLimit = 37;
    /**
     * Table width in character cells, borders included, used when fitting columns.
     */
    private final int tableWidth = 48;
    private final int columnCount = 4;
    /**
     * Horizontal step per column in printColumns, so columns start at 0, 115, 230 and 345.
     */
    private final int columnWidth = 115;
    /**
     * Position units per character cell, which printTable uses to place cell text and borders.
     */
    private final double charWidth = 9;
    private final double halfCharWidth = 4.5;
    private int rowCount = 0;
    private int columnIndex = 0;

    private ArrayList<ArrayList<String>> rows = new ArrayList<>();

    public VehicleManifestTemplate(PrintInterceptor printListener) {
        super(printListener);
    }

    /**
     * Places items four per row. A row ends at the fourth column or at the last item, and only
     * then is rowCount increased and the page checked. Six items give rows of four and two and add
     * 2 to rowCount; an empty list adds nothing.
     */
    private void printColumns(ArrayList<String> textList) {
        columnIndex = 0;
        for (int i = 0; i < textList.size(); i++) {
            Text text = new Text(textList.get(i));
            text.setPosition(columnIndex % columnCount * columnWidth, -1, -1, -1).setLineFeed(isRowEnd() || i == textList.size() - 1);
            addElement(text);
            if (isRowEnd() || i == textList.size() - 1) {
                rowCount++;
                feedPageIfFull();
            }
            columnIndex++;
        }
    }

    private boolean isRowEnd() {
        return columnIndex % columnCount == columnCount - 1;
    }

    /**
     * Returns whether a page-break element was added; the callers here ignore the result.
     */
    private boolean feedPageIfFull() {
        if (rowCount >= pageRowLimit) {
            addElement(new Element(10));
            rowCount = 0;
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void render(Object record) {
        ArrayList<String> textList = new ArrayList<>();
        SparseArray<String> parms = collectParams(record);
        setArrangeType(0);
        setSize(640, 400);
        enableStreamSwitch();
        if (parms == null) return;

        addElement(new Element(8));
        addElement(new Text(String.format("%s装车清单", parms.get(1001, "")))
                .setTextSize(48).setAlign(2).setLineFeed(true));
        // The title is added directly rather than through a helper, so its row is counted by hand.
        rowCount++;

        textList.clear();
        // Each header value prints only when its flag key holds exactly "1"; for example, 6291
        // enables the plate value from 6051.
        if (isFieldSet(parms, 6251)) {
            textList.add(String.format("运行区间:%s", StringUtils.truncateToWidth(parms.get(6041, ""), 9)));
        }
        if (isFieldSet(parms, 6261)) textList.add(String.format("发车批次:%s", parms.get(6021, "")));
        if (isFieldSet(parms, 6271)) {
            textList.add(String.format("发车时间:%s", parms.get(6031, "")));
        }
        if (isFieldSet(parms, 6281)) textList.add(String.format("发站:%s", parms.get(1041, "")));
        if (isFieldSet(parms, 6291)) textList.add(String.format("车牌号:%s", parms.get(6051, "")));
        if (isFieldSet(parms, 6301)) textList.add(String.format("司机姓名:%s", parms.get(6061, "")));
        if (isFieldSet(parms, 6311)) textList.add(String.format("司机电话:%s", parms.get(6071, "")));
        if (isFieldSet(parms, 6321)) textList.add(String.format("总运单数:%s", parms.get(6081, "")));
        if (isFieldSet(parms, 6331)) textList.add(String.format("总件数:%s", parms.get(6091, "")));
        if (isFieldSet(parms, 6341)) textList.add(String.format("现付司机费:%s", parms.get(6101, "")));
        if (isFieldSet(parms, 6351)) textList.add(String.format("到付司机费:%s", parms.get(6111, "")));
        if (isFieldSet(parms, 6361)) textList.add(String.format("回付司机费:%s", parms.get(6121, "")));
        if (isFieldSet(parms, 6371)) textList.add(String.format("现付油卡费:%s", parms.get(6131, "")));
        if (isFieldSet(parms, 6381)) textList.add(String.format("总运输费:%s", parms.get(6141, "")));
        if (isFieldSet(parms, 6391)) textList.add(String.format("代收货款:%s", parms.get(6151, "")));
        if (isFieldSet(parms, 6401)) textList.add(String.format("货款扣:%s", parms.get(6161, "")));
        if (isFieldSet(parms, 6411)) textList.add(String.format("到付:%s", parms.get(6171, "")));
        if (isFieldSet(parms, 6421)) textList.add(String.format("现付:%s", parms.get(6181, "")));
        if (isFieldSet(parms, 6431)) textList.add(String.format("月结:%s", parms.get(6191, "")));

        printColumns(textList);

        // The table row count, header row included, comes from key 999, and the column count from
        // key 200001.
        int rowSize = StringUtils.parseIntegerSafe(parms.get(999, ""));
        int columnSize = StringUtils.parseIntegerSafe(parms.get(200001, ""));
        int[][] widths = new int[rowSize][columnSize];
        int[] weights = new int[columnSize];
        for (int i = 0; i < rowSize; i++) {
            ArrayList<String> list = new ArrayList<>();
            for (int j = 0; j < columnSize; j++) {
                String cell;
                // Header cells start at key 100001. Data row i uses (i-1)*100+100101+j, so row 1
                // column 0 is 100101 and row 2 column 3 is 100204.
                if (i == 0) {
                    cell = parms.get(100001 + j, "");
                } else {
                    cell = parms.get((i - 1) * 100 + 100101 + j, "");
                }
                if (TextUtils.isEmpty(cell)) cell = "";
                // A cell's width is the smaller of its countWidth and its character length.
                widths[i][j] = Math.min(StringUtils.countWidth(cell), cell.length());
                list.add(cell);
            }
            rows.add(list);
        }

        for (int i = 0; i < weights.length; i++) {
            // Each column weight becomes its max width when max is at most 2 or under twice the
            // column's average width; otherwise it uses the average.
            int min = 0, max = 0, avg = 0;
            // avg is a running integer mean truncated at each step. Widths 4,6,2 give avg 4,5,4,
            // and max 6 halves to 3, below 4, so the weight is 6. Widths 10,1,1 give avg 10,5,3,
            // and 5 is not below 3, so the weight is 3.
            for (int j = 0; j < rowSize; j++) {
                int width = widths[j][i];
                min = Math.min(min, width);
                max = Math.max(max, width);
                avg = (j * avg + width) / (j + 1);
            }
            if (max <= 2) {
                weights[i] = max;
            } else {
                if (max / 2 < avg) {
                    weights[i] = max;
                } else {
                    weights[i] = avg;
                }
            }
        }

        // 只保留能放进表格宽度的列
        int[] containerWidthList = new int[0];
        // pos starts at 1 for the left border. With weights 20,15,20, pos goes 1→22→38; then
        // 20+38+1=59 reaches 48, so all three columns stay and the last is cut to 48-38-1=9,
        // filling exactly 48 cells.
        int pos = 1;
        for (int i = 0; i < weights.length; i++) {
            // Stops at the first column whose right edge reaches the 48-character table width and
            // keeps it, trimmed to the remaining width, and every column before it; the border
            // adds one to each column.
            if (pos <= tableWidth && weights[i] + pos + 1 >= tableWidth) {
                containerWidthList = new int[i + 1];
                System.arraycopy(weights, 0, containerWidthList, 0, i + 1);
                containerWidthList[i] = Math.min(weights[i], tableWidth - pos - 1);
                break;
            }
            pos += (weights[i] + 1);
        }

        // When no column reaches the width, every column is kept; with zero columns the list stays
        // empty.
        if (pos < tableWidth && containerWidthList.length == 0) {
            containerWidthList = new int[weights.length];
            System.arraycopy(weights, 0, containerWidthList, 0, containerWidthList.length);
        }

        // The first row gets the top border, the last gets the closing bottom border, and middle
        // rows get joining rules. A single row takes level 0, so no bottom border is drawn for it.
        for (int i = 0; i < rows.size(); i++) {
            int level;
            if (i == 0) {
                level = 0;
            } else if (i == rows.size() - 1) {
                level = -1;
            } else {
                level = 1;
            }
            printTable(rows.get(i), containerWidthList, level);
        }

        textList.clear();
        // The remark prints on its own row; the enabled signature fields then reuse the
        // four-column layout.
        if (isFieldSet(parms, 6721)) textList.add(String.format("批次备注:%s", parms.get(6201, "")));
        printLines(textList);

        textList.clear();
        if (isFieldSet(parms, 6731)) textList.add(String.format("驾驶员签字:%s", parms.get(6211, "")));
        if (isFieldSet(parms, 6741)) textList.add(String.format("制单员签字:%s", parms.get(6221, "")));
        if (isFieldSet(parms, 6751)) textList.add(String.format("装车负责人签字:%s", parms.get(6231, "")));
        if (isFieldSet(parms, 6761)) textList.add(String.format("打印人签字:%s", parms.get(6241, "")));
        printColumns(textList);

        addElement(new Element(10));
        addElement(new Element(7));
    }

    /**
     * True only for the exact string "1"; an absent key reads as "" and gives false.
     */
    private boolean isFieldSet(SparseArray<String> parms, @FieldType int fieldId) {
        return TextUtils.equals(parms.get(fieldId, ""), "1");
    }

    /**
     * Prints each item on its own row without positioning, counting rows as the other helpers do.
     */
    private void printLines(ArrayList<String> textList) {
        for (int i = 0; i < textList.size(); i++) {
            Text text = new Text(textList.get(i));
            text.setLineFeed(true);
            addElement(text);
            rowCount++;
            feedPageIfFull();
        }
    }

    /**
     * Emits a rule line, a cell line and, for level -1, a bottom rule. Each line increments
     * rowCount and may start a new page, so one row's lines can fall on different pages.
     */
    private void printTable(ArrayList<String> row, int[] containerWidthList, int level) {
        // Each column adds its width in ─ characters followed by a joint: level 0 uses ┌ ┬ ┐, and
        // the other levels use ├ ┼ ┤.
        String line = level == 0 ? "┌" : "├";
        for (int i = 0; i < containerWidthList.length; i++) {
            for (int j = 0; j < containerWidthList[i]; j++) {
                line = line + "─";
            }
            if (i == containerWidthList.length - 1) {
                line = line + (level == 0 ? "┐" : "┤");
            } else {
                line = line + (level == 0 ? "┬" : "┼");
            }
        }

        Text text = new Text(line);
        text.setLineFeed(true);
        addElement(text);
        rowCount++;
        feedPageIfFull();

        // A row holds columnSize cells, and only the first containerWidthList.length of them are
        // printed, so every kept column has a cell.
        if (row.size() > 0) {
            addElement(new Text("│"));
            double pos = 0;
            for (int i = 0; i < containerWidthList.length; i++) {
                text = new Text(StringUtils.truncateToWidth(row.get(i), containerWidthList[i]));
                // Cell text starts one charWidth past the previous border. Widths 3 and 5 put text
                // at 9 and 45 and borders at 36 and 90, with line feed on the last border.
                text.setPosition((int) (pos + charWidth), -1, -1, -1);
                pos += containerWidthList[i] * charWidth + charWidth;
                addElement(text);

                text = new Text("│");
                text.setPosition((int) pos, -1, -1, -1);
                text.setLineFeed(i == containerWidthList.length - 1);
                addElement(text);
            }
            rowCount++;
            feedPageIfFull();
        }

        // Only the last row closes the table, using └ ┴ ┘ at the same column widths.
        if (level == -1) {
            line = "└";
            for (int i = 0; i < containerWidthList.length; i++) {
                for (int j = 0; j < containerWidthList[i]; j++) {
                    line = line + "─";
                }
                if (i == containerWidthList.length - 1) {
                    line = line + "┘";
                } else {
                    line = line + "┴";
                }
            }

            text = new Text(line);
            text.setLineFeed(true);
            addElement(text);
            rowCount++;
            feedPageIfFull();
        }
    }
}
