/*
 * Builds a table as rows of strings, with the first row as the head, and flattens it into a
 * SparseArray under keys derived from FieldType.RowHead.
 */
package talritix.mprint.template;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 用于打印流水表格
 * <p>
 * eg:
 * mMereRet
 * .addLine("编号","时间","费用")
 * .addLine("XXXXXXXXXXXXX","时间","费用")
 * .addLine("XXXXXXXXXXXXX","时间","费用")
 * .addLine("XXXXXXXXXXXXX","时间时间时间时间时间时间","费用")
 * .addLine("XXXXXXXXXXXXX","时间","费用")
 */

public class TableMeta {
    private ArrayList<ArrayList<String>> tables = new ArrayList<>();

    /**
     * A null varargs array gives an empty row.
     */
    private ArrayList<String> asList(String... values) {
        ArrayList<String> ret = new ArrayList<>();
        if (values != null) {
            Collections.addAll(ret, values);
        }
        return ret;
    }

    public TableMeta addLine(String... values) {
        tables.add(asList(values));
        return this;
    }

    /**
     * 设置表结  设定后将清空之前的所有设定值
     */
    public TableMeta setHead(String... names) {

        tables.clear();
        mColRemoveCounter = 0;
        tables.add(asList(names));

        return this;
    }

    /**
     * Each cell key is 100001 + 100 * row + column, so row 2, column 1 goes to 100202. A column
     * index of 100 or more lands on the next row's keys.
     */
    public SparseArray<String> calRet(SparseArray<String> ret) {

        for (int i = 0; i < tables.size(); i++) {

            ArrayList<String> items = tables.get(i);

            for (int j = 0; j < items.size(); j++) {
                String temp = items.get(j);
                ret.put(FieldType.RowHead + 100 * i + j, temp);
            }
        }

        ret.put(FieldType.RowSize, String.valueOf(tables.size()));

        // The column count is taken from the first row only. With no rows, RowSize is "0" and
        // ColumnSize is not written.
        if (tables.size() > 0) {
            ret.put(FieldType.ColumnSize, String.valueOf(tables.get(0).size()));
        }
        return ret;
    }

    private int mColRemoveCounter = 0;

    public TableMeta remove(int colIndex) {

        // Indices refer to the original columns: after remove(0), a call to remove(2) targets
        // position 1. Calls must come in ascending order, because a lower index after a higher one
        // yields a negative position, which ArrayList.remove rejects. Rows too short for the
        // position are left as they are, and the counter rises at most once per call.
        int realColIndex = colIndex - mColRemoveCounter;
        boolean removed = false;
        for (int i = 0; i < tables.size(); i++) {
            ArrayList<String> items = tables.get(i);
            if (items != null && realColIndex < items.size()) {
                items.remove(realColIndex);
                removed = true;
                // 表格的每一列 数量必须一致
            }
        }

        if (removed) {
            mColRemoveCounter++;
        }

        return this;
    }
}
