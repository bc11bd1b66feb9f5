/*
 * Shows one row per entry of a key-to-flag map, each with a checkbox, a label from getLabel and,
 * for the key "xx_num", an extra hint line. setData swaps in the backing map and copies its keys
 * into an array, so row positions follow the map's insertion order. Ticking a box writes the new
 * flag into both checkedStates and the initialStates map given to the constructor, so the caller's
 * map tracks the user's edits. Until setData runs, the count is zero and keys is null.
 */
package com.talritix.assistant.components.settings.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talritix.assistant.R;
import com.talritix.library.widget.ConfirmToast;

import java.util.LinkedHashMap;

public class FieldSettingAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    private LinkedHashMap<String, Boolean> initialStates;
    public LinkedHashMap<String, Boolean> checkedStates = new LinkedHashMap<>();
    private Activity activity;

    private Object[] keys = null;

    public FieldSettingAdapter(Activity activity, LinkedHashMap<String, Boolean> initialStates) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
        this.initialStates = initialStates;
    }

    public void setData(LinkedHashMap<String, Boolean> data) {
        // Empties the current map first; if data is null this same, now empty, map is kept and the
        // list shows no rows.
        checkedStates.clear();
        if (data != null) {
            checkedStates = data;
        }
        // getItem indexes this array, so it must be rebuilt whenever the key set changes; the
        // listener's put calls only overwrite existing keys, which keeps a LinkedHashMap's order
        // unchanged.
        keys = checkedStates.keySet().toArray();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return checkedStates.size();
    }

    @Override
    public Object getItem(int position) {
        return keys[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            view = inflater.inflate(R.layout.list_item_scanfield, null);
            // The constructor runs ButterKnife binding, and the fields are then also filled by
            // findViewById below.
            holder = new ViewHolder(view);
            holder.checkBox = (CheckBox) view.findViewById(R.id.cb_item_setting_value);
            holder.hintView = (TextView) view.findViewById(R.id.tv_item_field_hint);
            holder.nameView = (TextView) view.findViewById(R.id.tv_item_field_name);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        String key = (String) getItem(position);
        // Unboxes the stored flag for the key of this position.
        boolean checked = checkedStates.get(key);
        holder.value = key;

        if ("xx_num".equals(key)) {
            holder.hintView.setVisibility(View.VISIBLE);
            holder.hintView.setText("按件扫描时显示货物流水号，按单扫描时显示运单号");
        } else {
            holder.hintView.setVisibility(View.GONE);
        }

        holder.nameView.setText(getLabel(key));

        // A recycled view still carries the listener of its previous row; clearing it first keeps
        // setChecked from writing this row's state under the old row's key.
        holder.checkBox.setOnCheckedChangeListener(null);
        holder.checkBox.setChecked(checked);

        // The lambda needs an effectively final reference to the holder it updates.
        final ViewHolder vh = holder;
        holder.checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // the order number field must stay selected
            if ("xx_num".equals(vh.value) && !isChecked) {
                ConfirmToast.create(activity, "单号必须", 0, 1).show();
                // Re-checking fires this listener again with isChecked true, so that second call
                // skips the guard and stores true for "xx_num".
                vh.checkBox.setChecked(true);
                return;
            }
            checkedStates.put(vh.value, isChecked);
            // The same flag goes into the constructor's map, which the owner of that map can read
            // back.
            initialStates.put(vh.value, isChecked);
        });

        return view;
    }

    /**
     * Maps each known key to its display label; any other key, including null, gets the last
     * fallback label.
     */
    private String getLabel(String key) {
        String name;
        if ("xx_num".equals(key)) {
            name = "单号";
        } else if ("entrust_num".equals(key)) {
            name = "委托单号";
        } else if ("num".equals(key)) {
            name = "运单件数";
        } else if ("g_name".equals(key)) {
            name = "货名";
        } else if ("wh".equals(key)) {
            name = "库存";
        } else if ("scan".equals(key)) {
            name = "扫描";
        } else {
            name = "新增字段？";
        }
        return name;
    }

    static class ViewHolder {
        CheckBox checkBox;
        TextView nameView;
        TextView hintView;
        String value = "";

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
