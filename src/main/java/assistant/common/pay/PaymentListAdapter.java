/*
 * List adapter that draws the payment options and tracks which pay type is selected. A row is
 * enabled only for types 1 to 8 whose limits fit the current amount; enabled rows get active
 * colors and icons, and a click on one selects its type. A pending selection set by the owner is
 * applied by autoSelect while nothing is selected and the matching row is enabled, so a new amount
 * or a new pending type can trigger it. Every selection is reported to the PaymentListener and
 * redraws the list.
 */
package assistant.common.pay;

import static assistant.common.pay.PayDefs.*;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talritix.assistant.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

final class PaymentListAdapter extends BaseAdapter {

    private ArrayList<PayModeItem> items;

    private WeakReference<Context> contextRef;
    /**
     * PAY_TYPE_0 means nothing is selected, and autoSelect acts only while it holds.
     */
    private int selectedType = PAY_TYPE_0;
    private int pendingSelection = PAY_TYPE_0;
    private double amount = 0;

    private PaymentListener listener;

    PaymentListAdapter(Context context, PaymentListener l) {
        // The context is held weakly; getView fills a row's contents only while the context is
        // still available.
        contextRef = new WeakReference(context);
        listener = l;
    }

    private void autoSelect() {
        // Once any type is selected, later pending selections are ignored. For example, with
        // pending type 2, an amount of 50, and a type 2 item whose maxAmount is 100 and maxCount
        // is 0, type 2 is selected and reported.
        if (selectedType == PAY_TYPE_0) {
            for (int i=0; i<getCount(); i++) {
                PayModeItem item = (PayModeItem) getItem(i);
                if (isItemEnabled(i) && item != null && item.type == pendingSelection) {
                    selectType(pendingSelection);
                }
            }
        }
    }

    /**
     * For a type 3 item with maxAmount 100 and maxCount 0, an amount of 50 is enabled and 150 is
     * not. With maxCount 20, an amount of 50 fails, because maxCount is also compared with the
     * amount. Type 0, unknown types and positions past the end are never enabled.
     */
    private boolean isItemEnabled(int position) {
        boolean available = false;
        if (position < getCount()) {
            PayModeItem item = (PayModeItem) getItem(position);
            if (item != null) {
                switch (item.type) {
                    case PAY_TYPE_1:
                    case PAY_TYPE_2:
                    case PAY_TYPE_3:
                    case PAY_TYPE_4:
                    case PAY_TYPE_5:
                    case PAY_TYPE_6:
                    case PAY_TYPE_7:
                    case PAY_TYPE_8:{
                        available = (item.maxAmount > 0 && amount >= 0 && amount <= item.maxAmount);
                        if (!available) {
                            break;
                        }
                        available = (item.maxCount == 0 || (item.maxCount > 0 && amount <= item.maxCount));
                        break;
                    }
                }
            }
        }
        return available;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so autoSelect and getView see no rows.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items == null ? null : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final PayModeItem item = (PayModeItem) getItem(position);

        ViewHolder holder;
        // Rows are recycled: a row is inflated and given a ViewHolder only when convertView is
        // null, and otherwise its holder is read back from the tag. For that reason, each setting
        // below is written in both branches, so a reused row does not keep another item's state.
        if (convertView == null) {
            convertView = LayoutInflater.from(contextRef.get()).inflate(R.layout.com_list_item_pay_base_payment, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Only the first row shows the top divider.
        holder.topDivider.setVisibility(position == 0 ? View.VISIBLE : View.GONE);

        Context context = contextRef.get();
        if (item != null && context != null) {
            holder.icon.setImageResource(item.iconRes);

            if (isItemEnabled(position)) {
                holder.icon.setEnabled(true);
                holder.icon.setSelected(true);
            }
            else {
                holder.icon.setEnabled(false);
                holder.icon.setSelected(false);
            }

            holder.nameText.setText(item.name);

            if (isItemEnabled(position)) {
                holder.nameText.setTextColor(context.getResources().getColor(R.color.com_text_primary));
            }
            else {
                holder.nameText.setTextColor(context.getResources().getColor(R.color.com_text_hint));
            }


            // A value of -1 hides the icon and removes its click listener, so a reused row cannot
            // fire an action for an earlier item. A click reports the item's type and the view id,
            // R.id.iv_status0 here and R.id.iv_status1 for the second icon.
            if (item.statusIcon0 != -1) {
                holder.statusIcon0.setVisibility(View.VISIBLE);
                holder.statusIcon0.setImageResource(item.statusIcon0);
                holder.statusIcon0.setEnabled(isItemEnabled(position));
                holder.statusIcon0.setSelected(isItemEnabled(position));
                holder.statusIcon0.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onItemAction(item.type, v.getId());
                        }
                    }
                });
            }
            else {
                holder.statusIcon0.setVisibility(View.GONE);
                holder.statusIcon0.setOnClickListener(null);
            }

            if (item.statusIcon1 != -1) {
                holder.statusIcon1.setVisibility(View.VISIBLE);
                holder.statusIcon1.setImageResource(item.statusIcon1);
                holder.statusIcon1.setEnabled(isItemEnabled(position));
                holder.statusIcon1.setSelected(isItemEnabled(position));
                holder.statusIcon1.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onItemAction(item.type, v.getId());
                        }
                    }
                });
            }
            else {
                holder.statusIcon1.setVisibility(View.GONE);
                holder.statusIcon1.setOnClickListener(null);
            }

            // The detail is followed by each extra line after a CRLF; detail A with lines B and C
            // shows A, B and C on three lines.
            StringBuilder sb = new StringBuilder();
            sb.append(item.detail);
            if (item.extraLines.size() > 0) {
                for (String line : item.extraLines) {
                    sb.append("\r\n");
                    sb.append(line);
                }
            }

            holder.descText.setText(sb.toString());
            // With showExtra false, the whole description is hidden, the detail included.
            holder.descText.setVisibility(item.showExtra ? View.VISIBLE : View.GONE);
            if (isItemEnabled(position)) {
                holder.descText.setTextColor(context.getResources().getColor(R.color.com_text_primary_light));
            }
            else {
                holder.descText.setTextColor(context.getResources().getColor(R.color.com_text_hint));
            }

            // INVISIBLE keeps the tick's space, so the row layout does not shift when the
            // selection moves.
            holder.tickIcon.setVisibility(selectedType == item.type ? View.VISIBLE : View.INVISIBLE);

            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener hears every click, together with whether the row is enabled;
                    // only an enabled row changes the selection.
                    if (listener != null) {
                        listener.onItemChecked(item.type, isItemEnabled(position));
                    }
                    if (isItemEnabled(position)) {
                        selectType(item.type);
                    }
                }
            });
        }

        // The last row shows the bottom divider instead of the inset one; with three rows, rows 0
        // and 1 show the inset divider and row 2 the bottom one.
        holder.marginDivider.setVisibility(position == getCount() - 1 ? View.GONE : View.VISIBLE);
        holder.bottomDivider.setVisibility(position == getCount() - 1 ? View.VISIBLE : View.GONE);


        return convertView;
    }

    /**
     * The list is kept by reference and autoSelect is not run here; PaymentBaseActivity calls
     * setPendingSelection right after, which runs it.
     */
    void setItems(ArrayList<PayModeItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    void setAmount(double amount) {
        // A new amount can enable the pending row, so autoSelect runs before the redraw.
        this.amount = amount;
        autoSelect();
        notifyDataSetChanged();
    }

    void selectType(int type) {
        // The type is not checked against the items here; autoSelect and the row click both check
        // that the row is enabled first.
        this.selectedType = type;
        if (listener != null) {
            listener.onPaymentTypeSelected(this.selectedType);
        }
        notifyDataSetChanged();
    }

    void setPendingSelection(int payType) {
        this.pendingSelection = payType;
        autoSelect();
        notifyDataSetChanged();
    }

    /**
     * After this, clicks and selections still update the adapter but are reported to no one.
     */
    void clearListener() {
        listener = null;
    }

    /**
     * Holds a row's child views so that findViewById runs once per inflated row, not on every
     * getView.
     */
    class ViewHolder {
        View topDivider;

        ImageView icon;
        TextView nameText;
        ImageView statusIcon1;

        ImageView statusIcon0;

        TextView descText;
        ImageView tickIcon;
        View marginDivider;
        View bottomDivider;

        ViewHolder(View v) {
            topDivider = v.findViewById(R.id.split_line0);
            icon = (ImageView) v.findViewById(R.id.iv_icon);
            nameText = (TextView) v.findViewById(R.id.tv_payment_name);
            statusIcon0 = (ImageView) v.findViewById(R.id.iv_status0);
            statusIcon1 = (ImageView) v.findViewById(R.id.iv_status1);
            descText = (TextView) v.findViewById(R.id.tv_payment_desc);
            tickIcon = (ImageView) v.findViewById(R.id.iv_tick);
            marginDivider = v.findViewById(R.id.split_line_margin_left);
            bottomDivider = v.findViewById(R.id.split_line1);
        }
    }
}
