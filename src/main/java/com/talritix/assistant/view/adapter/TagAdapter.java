/*
 * Lists plain tag strings, one text row per tag. The holder for each inflated row is kept in the
 * view tag so that recycled rows skip the view lookup. addTags appends to the list and setTags
 * replaces it, and both refresh the view.
 */
package com.talritix.assistant.view.adapter;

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

import java.util.ArrayList;
import java.util.List;

public class TagAdapter extends BaseAdapter {
	private final Context context;
	private final List<String> tags;

	public TagAdapter(Context context) {
		this.context = context;
		tags = new ArrayList<>();
	}

	public void addTags(List<String> tags) {
		// ArrayList.addAll throws NullPointerException on a null argument, so the callers of
		// addTags and setTags must pass a list.
		this.tags.addAll(tags);
		notifyDataSetChanged();
	}

	public void setTags(List<String> tags) {
		this.tags.clear();
		// Clears first and then delegates to addTags, so the view is notified twice.
		addTags(tags);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return tags.size();
	}

	@Override
	public String getItem(int position) {
		return tags.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			// A new row is inflated only when no recycled view is offered; otherwise the stored
			// holder is reused.
			convertView = LayoutInflater.from(context).inflate(R.layout.ass_list_item_tag, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.mTvTag.setText(getItem(position));

		return convertView;
	}

	static class ViewHolder {
		@BindView(R.id.tv_tag) TextView mTvTag;

		ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}
}
