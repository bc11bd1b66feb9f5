/*
 * Shows a tree of report cards as a flat, indented list in which collapsed branches are hidden.
 * `items` holds every loaded node in tree order. `filteredItems` holds only the nodes whose
 * `isShow` flag is set, and it is the list that is actually displayed. `expandItem`,
 * `collapseItem` and `insertChildren` change `isExpand`, `isShow`, `pId` and `level` on the shared
 * beans and then call `refreshVisible` to rebuild the visible list. Rows either show a check mark
 * or, in count mode, day and month counts, and taps on the tree icon are passed to the listener
 * with the visible position.
 */
package com.talritix.assistant.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talritix.assistant.R;
import com.talritix.assistant.model.entity.report.BIReportCardBean;

import java.util.ArrayList;
import java.util.List;

public class BIReportCardAdapter extends BaseAdapter {

    /**
     * Every position used by `getView`, `selectItem` and the click listener indexes
     * `filteredItems`, not this full list; both lists hold the same bean objects, so a flag
     * changed through one list is seen through the other.
     */
    private List<BIReportCardBean> items = new ArrayList<>();
    private List<BIReportCardBean> filteredItems = new ArrayList<>();
    private LayoutInflater inflater;
    private Context context;

    /**
     * Left padding added per tree level, in pixels as passed to `setPadding`; a level-2 node gets
     * 80.
     */
    private int indentWidth;
    /**
     * When true, each row shows its count layout and hides the check icon; when false it does the
     * reverse.
     */
    private boolean countMode = false;

    private OnDisclosureClickListener listener;

    public interface OnDisclosureClickListener {
        void onDisclosureClick(int position);
    }

    /**
     * Both lists receive every bean, whatever its `isShow` value, so all of them are displayed
     * until `refreshVisible` first runs.
     */
    public BIReportCardAdapter(Context context, List<BIReportCardBean> tipBeens, OnDisclosureClickListener listener) {
        this.context = context;
        items.addAll(tipBeens);
        filteredItems.addAll(tipBeens);

        inflater = LayoutInflater.from(context);
        indentWidth = 40;

        this.listener = listener;
    }

    public void setCountMode(boolean countMode) {
        this.countMode = countMode;
        notifyDataSetChanged();
    }

    /**
     * Keeps the order of `items`, so an inserted child still appears directly below its parent
     * when both are shown.
     */
    public void refreshVisible() {
        filteredItems.clear();
        for (BIReportCardBean item : items) {
            if (item.isShow)    filteredItems.add(item);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return filteredItems.size();
    }

    @Override
    public Object getItem(final int position) {
        return filteredItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.ass_list_item_msg_report_library_multi_card, null);
            holder.disclosureIcon = (ImageView) convertView.findViewById(R.id.iv_disclosure);
            holder.checkIcon = (ImageView) convertView.findViewById(R.id.iv_checked);
            holder.companyText = (TextView) convertView.findViewById(R.id.tv_company);

            holder.leftLayout = (LinearLayout) convertView.findViewById(R.id.ll_left);
            holder.countLayout = (LinearLayout) convertView.findViewById(R.id.ll_count);
            holder.cardLayout = (LinearLayout) convertView.findViewById(R.id.ll_report_card);

            holder.dayCountText = (TextView) convertView.findViewById(R.id.tv_count_day);
            holder.monthCountText = (TextView) convertView.findViewById(R.id.tv_count_month);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Only the left padding changes with depth; the other three sides are read back from the
        // view so they are kept.
        holder.disclosureIcon.setPadding(indentWidth * filteredItems.get(position).level, holder.disclosureIcon.getPaddingTop(), holder.disclosureIcon.getPaddingRight(), holder.disclosureIcon.getPaddingBottom());

        if (filteredItems.get(position).isChecked()) {
            holder.checkIcon.setImageResource(R.drawable.icon_report_card_check);
        } else {
            // Resource 0 clears the image, which matters because a recycled row may still show the
            // previous row's check mark.
            holder.checkIcon.setImageResource(0);
        }
        holder.cardLayout.setBackgroundResource(R.color.white);

        // `hasChild` is compared as the string "1"; anything else, including null, is drawn as a
        // leaf.
        if (TextUtils.equals(filteredItems.get(position).getHasChild(), "1")) {
            if (filteredItems.get(position).isExpand) {
                holder.disclosureIcon.setImageResource(R.drawable.ass_icon_tree_open);
            } else {
                holder.disclosureIcon.setImageResource(R.drawable.ass_icon_tree_close);
            }
        } else {
            holder.disclosureIcon.setImageResource(R.drawable.ass_icon_tree_leaf);
        }

        holder.companyText.setText(filteredItems.get(position).getName());
        // Each count is placed between fixed label strings.
        holder.dayCountText.setText("\u5f53\u65e5" + filteredItems.get(position).getBCount() + "\u8f86");
        holder.monthCountText.setText("\u5f53\u6708" + filteredItems.get(position).getMBCount() + "\u8f86");

        if (countMode) {
            holder.countLayout.setVisibility(View.VISIBLE);
            holder.checkIcon.setVisibility(View.GONE);
        } else {
            holder.countLayout.setVisibility(View.GONE);
            holder.checkIcon.setVisibility(View.VISIBLE);
        }

        // The listener is attached on every bind so that a recycled view reports its current
        // position rather than an old one.
        holder.disclosureIcon.setOnClickListener(v -> listener.onDisclosureClick(position));

        return convertView;
    }

    public List<BIReportCardBean> getFilteredItems() {
        return filteredItems;
    }

    /**
     * Like the constructor, this shows every new bean until `refreshVisible` runs, and it drops
     * any children added earlier through `insertChildren`.
     */
    public void setItems(List<BIReportCardBean> tipBeanList) {
        filteredItems.clear();
        items.clear();

        filteredItems.addAll(tipBeanList);
        items.addAll(tipBeanList);

        notifyDataSetChanged();
    }

    static class ViewHolder {
        ImageView disclosureIcon;
        ImageView checkIcon;
        TextView companyText;

        LinearLayout leftLayout;
        LinearLayout countLayout;
        LinearLayout cardLayout;

        TextView dayCountText;
        TextView monthCountText;
    }

    /**
     * Marks the node whose id is `type` as expanded and shows only its direct children (`pId ==
     * type`); deeper descendants keep their own `isShow`, so a grandchild hidden by an earlier
     * collapse stays hidden.
     */
    public void expandItem(String type) {
        for (int i = 0; i < items.size(); i++) {
            if (TextUtils.equals(items.get(i).getId(), type)) {
                items.get(i).isExpand = true;
            }

            if (TextUtils.equals(items.get(i).pId, type)) {
                items.get(i).isShow = true;
            }
        }

        refreshVisible();
    }

    // 把子项插入到父项之后，并继承父项的展开状态和层级
    public void insertChildren(String type, List<BIReportCardBean> tipBeanList) {
        // Stops at the first node whose id matches `type`. The children are inserted right after
        // it, ahead of any children it already had, and the beans in the passed list are changed
        // in place. For example, with an expanded parent at level 1, each child gets level 2 and
        // `isShow` set to true. If no id matches, nothing is inserted, but the visible list is
        // still rebuilt.
        int i = 0;
        for (i = 0; i < items.size(); i++) {
            if (!TextUtils.equals(items.get(i).getId(), type)) continue;

            for (int j = 0; j < tipBeanList.size(); j++) {
                tipBeanList.get(j).isShow = items.get(i).isExpand;
                tipBeanList.get(j).pId = type;
                tipBeanList.get(j).level = items.get(i).level + 1;
            }

            items.get(i).isAdd = true;

            items.addAll(i + 1, tipBeanList);

            break;
        }

        refreshVisible();
    }

    /**
     * Clears `isExpand` on the node and hides its direct children, recursing into each child whose
     * `hasChild` is "1". For a chain A→B→C, collapsing A hides B, then the recursion clears B's
     * expand flag and hides C. This means a later `expandItem(A)` shows B only.
     */
    public void collapseItem(String type) {
        for (int i = 0; i < items.size(); i++) {
            if (TextUtils.equals(items.get(i).getId(), type)) {
                items.get(i).isExpand = false;
            }

            if (TextUtils.equals(items.get(i).pId, type)) {
                items.get(i).isShow = false;
                if (TextUtils.equals(items.get(i).getHasChild(), "1")) {
                    collapseItem(items.get(i).getId());
                }
            }
        }

        refreshVisible();
    }

    /**
     * `position` must be a valid index in `filteredItems`. All visible nodes are unchecked and the
     * chosen one is checked. Its direct children in `items`, visible or not, are also unchecked.
     * Hidden nodes that are not its children keep their checked state.
     */
    public void selectItem(int position) {
        if (filteredItems != null && filteredItems.size() > 0) {
            for (int i = 0; i < filteredItems.size(); i++) {
                filteredItems.get(i).setChecked(false);
            }
            filteredItems.get(position).setChecked(true);

            for (int i = 0; i < items.size(); i++) {
                if (TextUtils.equals(items.get(i).pId, filteredItems.get(position).getId())) {
                    if (items.get(i).isChecked()) {
                        items.get(i).setChecked(false);
                    }
                }
            }

            notifyDataSetChanged();
        }
    }
}
