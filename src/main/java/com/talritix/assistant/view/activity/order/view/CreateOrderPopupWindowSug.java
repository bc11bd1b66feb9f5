/*
 * Wraps a ListView whose ArrayAdapter shows each KeyValue's toString() as one line. setData
 * refills the rows, and a tap passes the item and its position to the listener, then dismisses the
 * window.
 */
package com.talritix.assistant.view.activity.order.view;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.talritix.assistant.model.entity.common.KeyValue;

import java.util.ArrayList;
import java.util.List;

/** Drop-down of suggestions under a create-order field; a tap hands the item back and closes it. */
public class CreateOrderPopupWindowSug extends PopupWindow {

    public interface OnSugItemClickListener {
        void onItemClick(KeyValue data, int position);
    }

    /**
     * The adapter holds this same list, so setData fills it in place; assigning a new list would
     * never reach the adapter.
     */
    private final List<KeyValue> items = new ArrayList<>();
    private final ArrayAdapter<KeyValue> adapter;

    public CreateOrderPopupWindowSug(Context context, OnSugItemClickListener listener) {
        super(context);
        ListView list = new ListView(context);
        adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, items);
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> {
            listener.onItemClick(items.get(position), position);
            dismiss();
        });
        setContentView(list);
        setOutsideTouchable(true);
    }

    public void setData(List<KeyValue> data) {
        items.clear();
        // A null argument simply leaves the list empty.
        if (data != null) {
            items.addAll(data);
        }
        adapter.notifyDataSetChanged();
    }
}
