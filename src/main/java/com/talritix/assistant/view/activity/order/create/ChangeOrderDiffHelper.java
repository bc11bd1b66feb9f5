/*
 * Builds a list of changes for an order edit. diffString and diffFloat each compare an old value
 * with a new one. They return a DiffData holding both values and a label only when the two differ,
 * and null otherwise. addDiff appends only the non-null results, so callers can chain it to
 * collect just the real changes. findValueByKey turns a mode code into its display text.
 */
package com.talritix.assistant.view.activity.order.create;

import android.text.TextUtils;

import com.talritix.assistant.model.entity.waybill.ChangeOrderDetail;
import com.talritix.assistant.model.entity.common.KeyValue;

import app.util.StringUtil;

import java.util.ArrayList;

public class ChangeOrderDiffHelper {
    public static ChangeOrderDetail.DiffData diffString(String old, String newN, String text) {
        if (!TextUtils.equals(old, newN)) {
            // DiffData is an inner class, so a throwaway ChangeOrderDetail serves as its outer
            // instance.
            ChangeOrderDetail.DiffData data = new ChangeOrderDetail().new DiffData();
            data.old = StringUtil.format(old);
            data.newN = StringUtil.format(newN);
            data.text = text;
            return data;
        } else {
            return null;
        }
    }

    public static ChangeOrderDetail.DiffData diffFloat(float old, float newN, String text) {
        // Values within a millionth of each other count as equal and give null, while 2.0 against
        // 2.5 gives a record. Both sides are stored as text by string concatenation.
        if (Math.abs(old - newN) > 0.000001) {
            ChangeOrderDetail.DiffData data = new ChangeOrderDetail().new DiffData();
            data.old = old + "";
            data.newN = newN + "";
            data.text = text;
            return data;
        } else {
            return null;
        }
    }

    public static void addDiff(ArrayList<ChangeOrderDetail.DiffData> list, ChangeOrderDetail.DiffData diffData) {
        if (diffData != null) {
            list.add(diffData);
        }
    }

    public static String findValueByKey(String orderMode, ArrayList<KeyValue> modes) {
        if (modes == null) {
            return "";
        }
        for (KeyValue keyValue : modes) {
            // Either the key or the display value may match, so a caller holding either form gets
            // the display value back. The first match wins, and no match or a null list gives an
            // empty string.
            if (TextUtils.equals(orderMode, keyValue.key) ||
                    TextUtils.equals(orderMode, keyValue.value)) {
                return keyValue.value;
            }
        }
        return "";
    }
}
