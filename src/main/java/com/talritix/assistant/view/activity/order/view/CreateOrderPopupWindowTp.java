/*
 * A single-choice list of KeyValue items in a full-width popup. setData refills the rows,
 * selectByKey marks the row whose key matches, and a tap reports the item and its position before
 * dismissing.
 */
package com.talritix.assistant.view.activity.order.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.talritix.assistant.model.entity.common.KeyValue;

import java.util.ArrayList;
import java.util.List;

/** The order-type picker under the create-order title: a tap hands the type back and closes it. */
public class CreateOrderPopupWindowTp extends PopupWindow {

    public interface OnTpClickListener {
        void onClick(KeyValue bean, int position);
    }

    /**
     * Shared with the adapter, so setData changes this list in place and then notifies the
     * adapter.
     */
    private final List<KeyValue> items = new ArrayList<>();
    private final ArrayAdapter<KeyValue> adapter;
    private final ListView list;

    public CreateOrderPopupWindowTp(Context context, OnTpClickListener listener) {
        super(context);
        list = new ListView(context);
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_single_choice, items);
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> {
            listener.onClick(items.get(position), position);
            dismiss();
        });
        setContentView(list);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setOutsideTouchable(true);
        setFocusable(true);
    }

    public void setData(List<KeyValue> data) {
        items.clear();
        if (data != null) {
            items.addAll(data);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Checks each row whose key equals the given one and unchecks the rest; TextUtils.equals
     * treats two nulls as equal. Call it after setData, since only the current items are visited.
     * For example, with keys a, b, c, selectByKey("b") leaves row 1 checked, and with no match
     * nothing stays checked.
     */
    public void selectByKey(String key) {
        for (int i = 0; i < items.size(); i++) {
            list.setItemChecked(i, TextUtils.equals(items.get(i).key, key));
        }
    }
}
