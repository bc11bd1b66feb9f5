/*
 * Shows a list of message settings, drawing each MsgSetListItemBean either as a section title or
 * as a setting row. getView reuses row views through a ViewHolder kept in the view tag and then
 * switches between the title layout and the row layout. A row whose key is "sound" shows a sound
 * label and opens MsgSoundSetActivity on tap. Any other row shows a checkbox that flips the item's
 * value. The adapter keeps the bean objects passed to setItems, so checkbox taps write straight
 * into them.
 */
package com.talritix.assistant.view.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talritix.assistant.R;
import com.talritix.assistant.model.entity.msg.MsgSetListItemBean;
import com.talritix.assistant.view.activity.MsgSoundSetActivity;

import java.util.ArrayList;

public class MsgSetListAdapter extends BaseAdapter{

    /**
     * Owned by the adapter: setItems copies the caller's references into this list and does not
     * keep the caller's list itself.
     */
    private ArrayList<MsgSetListItemBean> items = new ArrayList<>();

    private final LayoutInflater inflater;
    private Activity activity;

    public MsgSetListAdapter(Activity activity) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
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
        return position;
    }

    static class ViewHolder {
        @BindView(5373)
        TextView mTvTitle;
        @BindView(4019)
        LinearLayout mLl;
        @BindView(5372)
        TextView mTvMsgName;
        @BindView(2819)
        CheckBox mCbMsg;
        @BindView(4020)
        LinearLayout mLlItemMsgSound;
        @BindView(5374)
        TextView mTvItemMsgSound;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        ViewHolder holder;

        // A null view means there is no row to reuse, so a new one is inflated and its holder is
        // stored in the tag. A reused view already carries its holder, so the lookups are not run
        // again.
        if (view == null) {
            view = inflater.inflate(R.layout.list_item_msg_set, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        final MsgSetListItemBean item = (MsgSetListItemBean) getItem(i);

        // Both branches set the visibility of the title and of the row body, because a reused view
        // may last have shown a row of the other kind.
        if (item.isTitle) {
            holder.mTvTitle.setVisibility(View.VISIBLE);
            holder.mLl.setVisibility(View.GONE);
            holder.mTvTitle.setText(item.name);
        } else {

            holder.mTvTitle.setVisibility(View.GONE);
            holder.mLl.setVisibility(View.VISIBLE);
            holder.mTvMsgName.setText(item.name);

            // The listener is set again on every bind so that it captures this item and not the
            // one the reused view showed before.
            holder.mLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (TextUtils.equals("sound", item.key)) {
                        MsgSoundSetActivity.start(activity, item.type, item.audio, 10000);
                    }
                }
            });

            if (TextUtils.equals("sound", item.key)) {
                holder.mCbMsg.setVisibility(View.GONE);
                holder.mLlItemMsgSound.setVisibility(View.VISIBLE);

                // The type picks one of five fixed labels, for values 0 through 4.
                switch (item.type) {
                    case 0:
                        holder.mTvItemMsgSound.setText("无");
                        break;
                    case 1:
                        holder.mTvItemMsgSound.setText("语音播报");
                        break;
                    case 2:
                        holder.mTvItemMsgSound.setText("提示音1");
                        break;
                    case 3:
                        holder.mTvItemMsgSound.setText("提示音2");
                        break;
                    case 4:
                        holder.mTvItemMsgSound.setText("提示音3");
                        break;
                }

            } else {
                holder.mCbMsg.setVisibility(View.VISIBLE);
                holder.mLlItemMsgSound.setVisibility(View.GONE);

                // Checked only when value is exactly 1. For example, 0 or 2 both show as
                // unchecked.
                holder.mCbMsg.setChecked(item.value == 1);

                holder.mCbMsg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 0 becomes 1 and any other value becomes 0, so an item holding 2 turns to
                        // 0 on the first tap.
                        item.value = item.value == 0 ? 1 : 0;
                    }
                });
            }

        }

        return view;
    }

    /**
     * Replaces all items and redraws. data must not be null, because addAll throws on a null
     * collection.
     */
    public void setItems(ArrayList<MsgSetListItemBean> data) {
        items.clear();
        items.addAll(data);
        notifyDataSetChanged();
    }

}
