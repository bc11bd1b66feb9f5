/*
 * Shows a list of key/value pairs as list rows with two text views each. A row is inflated from
 * the duty-pay item layout only when no recycled view is offered; its ViewHolder is bound through
 * ButterKnife and kept in the row's tag. A recycled row reuses that holder, and getView writes the
 * pair's key and value into it for each position.
 */
package com.talritix.assistant.components.abnormal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talritix.assistant.R;
import com.talritix.assistant.R;
import com.talritix.assistant.model.entity.common.KeyValue;

import java.util.ArrayList;
import java.util.List;

public class AbnormalDutyPayAdapter extends BaseAdapter {

    private Context context;
    private List<KeyValue> items = new ArrayList<>();

    /**
     * The caller's list replaces the initial empty list and is kept by reference, so later changes
     * to it show once the adapter is refreshed, and a null list makes getCount throw.
     */
    public AbnormalDutyPayAdapter(Context context, List<KeyValue> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so an item's id changes when items before it are inserted or
        // removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // The holder is created once per inflated row and stored as its tag, which lets a recycled
        // row skip the view lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.ass_item_abnormal_duty_pay, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.tvKey.setText(items.get(position).key);
        viewHolder.tvValue.setText(items.get(position).value);
        return convertView;
    }


    /**
     * ButterKnife.bind fills tvKey and tvValue from the row through the matching ViewHolder
     * binding class, which looks both views up by id.
     */
    static class ViewHolder {
        @BindView(R.id.tv_item_duty_pay_key) TextView tvKey;
        @BindView(R.id.tv_item_duty_pay_value) TextView tvValue;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
