/*
 * Shows a list of strings in a focusable popup with a transparent background and reports the
 * position of the tapped row. The constructor stores the list first, then init inflates the popup
 * layout and gives that list to a SpinnerAdapter, which shows each string in a reused text row. A
 * tap dismisses the popup first and then calls the listener, if one is set.
 */
package com.talritix.library.widget.picker;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.talritix.assistant.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class SpinnerPopupWindow extends PopupWindow implements AdapterView.OnItemClickListener {
    private Context context;
    private List<String> items = new ArrayList<>();
    private OnSpinnerItemSelectedListener listener;

    public SpinnerPopupWindow(Context context, List<String> items) {
        super(context);
        // Must run before init, which hands this list to the adapter. A later setItems call only
        // replaces the window's field and does not change the rows shown.
        setItems(items);
        this.context = context;
        init();
    }

    public void setOnItemSelectedListener(OnSpinnerItemSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        dismiss();

        if (listener != null){
            listener.onItemSelected(position);
        }
    }

    public interface OnSpinnerItemSelectedListener {
        void onItemSelected(int position);
    }

    private void init() {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_spiner_window, null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        // A transparent drawable, so only the inflated layout is visible around the list.
        setBackgroundDrawable(new ColorDrawable(0));
        ListView list = (ListView) view.findViewById(R.id.list);
        list.setDividerHeight(0);
        SpinnerAdapter adapter = new SpinnerAdapter(context, items);
        list.setAdapter(adapter);
        list.setOnItemClickListener(this);
    }

    public void setItems(List<String> items) {
        this.items = items;
    }


    class SpinnerAdapter extends BaseAdapter {

        private Context context;
        private List<String> items = new ArrayList<>();

        public SpinnerAdapter(Context context, List<String> items) {
            this.context = context;
            this.items = items;
        }

        /**
         * Clears and refills the adapter's list in place, which is the same list object the
         * constructor received, and does not notify the ListView.
         */
        public void setItems(Collection<String> items) {
            this.items.clear();

            if (items != null) {
                this.items.addAll(items);
            }
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView title;

            // Inflates a row only when no recycled view is passed. The text view is stored as the
            // row's tag, so findViewById runs once per row.
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.list_item_popup_window, null);
                title = (TextView) convertView.findViewById(R.id.text);
                convertView.setTag(title);
            } else {
                title = (TextView) convertView.getTag();
            }

            title.setText(getItem(position));
            return convertView;
        }

        @Override
        public String getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }
    }

}
