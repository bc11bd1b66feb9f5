/*
 * Renders scan results as an expandable list. Each group is a `ScanResultModel` whose
 * `parentModel` drives the group row and whose `childModelList` supplies the child rows. The
 * group's `tag` selects the loading layout or the waybill layout, and `mode` (0 or 1) selects
 * which columns a child row shows. A child with an empty `num` is drawn as a column-title row,
 * while any other child shows its values, a result icon, a background and an optional error
 * message. Rows are recycled through view holders, so every branch sets the visibility and content
 * of the views it uses.
 */
package com.talritix.assistant.view.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talritix.assistant.R;
import com.talritix.assistant.model.entity.pda.ScanResultChildModel;
import com.talritix.assistant.model.entity.pda.ScanResultModel;
import com.talritix.assistant.model.entity.pda.ScanResultParentModel;
import com.talritix.assistant.view.activity.ScanOpBaseActivity;

import java.util.ArrayList;
import java.util.List;

public class ScanResultAdapter extends BaseExpandableListAdapter {

    private Activity activity;      // 上下文对象
    /**
     * The list passed to the constructor or to `setData` is held by reference, not copied, and
     * group positions index it directly.
     */
    private List<ScanResultModel> scanResultList = new ArrayList<>();
    /**
     * Starts at 1, so goods-style columns are used until `setMode(0)` is called.
     */
    private int mode = 1; // 0：运单模式 1：货物模式

    /**
     * 构造方法
     * */
    public ScanResultAdapter(Activity activity, List<ScanResultModel> scanResultList) {
        this.activity = activity;
        this.scanResultList = scanResultList;
    }

    /**
     * 设置扫描结果的数组
     * */
    public void setData(List<ScanResultModel> scanResultList) {
        // Replaces the whole result list and asks the list to redraw.
        this.scanResultList = scanResultList;
        notifyDataSetChanged();
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return scanResultList.get(groupPosition).childModelList.get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // The id is the child's index within its group.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder holder = null;
        // Read once per bind; `childPosition` must be within this list.
        List<ScanResultChildModel> childModelList = scanResultList.get(groupPosition).childModelList;
        if (convertView == null) {
            // Inflating with the parent but `false` applies the parent's layout params without
            // attaching the view here; the list attaches it.
            convertView = LayoutInflater.from(activity).inflate(R.layout.scan_result_child_item, parent, false);
            holder = new ChildViewHolder();
            holder.rootLayout = (LinearLayout) convertView.findViewById(R.id.ll_scan_result_child);
            holder.snText = (TextView) convertView.findViewById(R.id.tv_scan_result_child_sn);
            holder.orderText = (TextView) convertView.findViewById(R.id.tv_scan_result_child_order);
            holder.onText = (TextView) convertView.findViewById(R.id.tv_scan_result_child_on);
            holder.lnText = (TextView) convertView.findViewById(R.id.tv_scan_result_child_ln);
            holder.resultText = (TextView) convertView.findViewById(R.id.tv_scan_result_child_result);
            holder.resultIcon = (ImageView) convertView.findViewById(R.id.iv_scan_result_child_result);
            holder.errorText = (TextView) convertView.findViewById(R.id.tv_scan_result_child_error_msg);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }

        // 没有 num 的行作为表头显示
        if (TextUtils.isEmpty(childModelList.get(childPosition).num)) {
            // Title rows hide the per-row result icon and error text and show the result column
            // title instead.
            holder.resultIcon.setVisibility(View.GONE);
            holder.errorText.setVisibility(View.GONE);
            holder.resultText.setVisibility(View.VISIBLE);
            holder.rootLayout.setBackgroundColor(activity.getResources().getColor(R.color.ass_scan_result_top));

            // 整车（分批次和非分批次）
            if (TextUtils.equals(scanResultList.get(groupPosition).tag, ScanOpBaseActivity.TAG_LOADING)) {
                // 运单模式
                if (mode == 0) {
                    holder.snText.setVisibility(View.GONE);
                    holder.lnText.setVisibility(View.VISIBLE);
                    holder.onText.setVisibility(View.VISIBLE);
                    // These are fixed column-title strings; a recycled row keeps its title until
                    // it is rebound to a row that has a non-empty `num`.
                    holder.lnText.setText("\u88c5\u8f66\u4ef6\u6570");
                    holder.onText.setText("\u8fd0\u5355\u4ef6\u6570");
                    holder.orderText.setText("\u8fd0\u5355\u53f7");
                    // 货物模式
                } else {
                    holder.lnText.setVisibility(View.GONE);
                    holder.onText.setVisibility(View.GONE);
                    holder.snText.setVisibility(View.VISIBLE);
                    holder.snText.setText("\u8d27\u7269\u6d41\u6c34\u53f7");
                    holder.orderText.setText("\u8fd0\u5355\u53f7");
                }

                // 按运单（入库模式和配货扫描模式）
            } else if (TextUtils.equals(scanResultList.get(groupPosition).tag, ScanOpBaseActivity.TAG_WAYBILL)) {
                // Waybill groups never use the two count columns, whatever the mode.
                holder.lnText.setVisibility(View.GONE);
                holder.onText.setVisibility(View.GONE);

                // 运单模式
                if (mode == 0) {
                    holder.snText.setVisibility(View.GONE);
                    holder.orderText.setVisibility(View.VISIBLE);
                    holder.orderText.setText("\u8fd0\u5355\u53f7");
                    // 货物模式
                } else {
                    holder.snText.setVisibility(View.VISIBLE);
                    holder.orderText.setVisibility(View.GONE);
                    holder.snText.setText("\u8d27\u7269\u6d41\u6c34\u53f7");
                }
            }

        } else {
            // Value rows swap the result title text for a result icon.
            holder.resultIcon.setVisibility(View.VISIBLE);
            holder.resultText.setVisibility(View.GONE);

            // 整车（分批次和非分批次）
            if (TextUtils.equals(scanResultList.get(groupPosition).tag, ScanOpBaseActivity.TAG_LOADING)) {
                // 运单模式
                if (mode == 0) {
                    holder.snText.setVisibility(View.GONE);
                    holder.lnText.setVisibility(View.VISIBLE);
                    holder.onText.setVisibility(View.VISIBLE);
                    // In mode 0, `num` fills the order column, while in mode 1 it fills the serial
                    // column and `odNum` fills the order column. The same field therefore appears
                    // in a different column depending on the mode.
                    holder.lnText.setText(childModelList.get(childPosition).ln);
                    holder.onText.setText(childModelList.get(childPosition).on);
                    holder.orderText.setText(childModelList.get(childPosition).num);
                    // 货物模式
                } else {
                    holder.lnText.setVisibility(View.GONE);
                    holder.onText.setVisibility(View.GONE);
                    holder.snText.setVisibility(View.VISIBLE);
                    holder.snText.setText(childModelList.get(childPosition).num);
                    holder.orderText.setText(childModelList.get(childPosition).odNum);
                }

                // 按运单(入库模式和配货扫描模式)
            } else if (TextUtils.equals(scanResultList.get(groupPosition).tag, ScanOpBaseActivity.TAG_WAYBILL)) {
                holder.lnText.setVisibility(View.GONE);
                holder.onText.setVisibility(View.GONE);

                // 运单模式
                if (mode == 0) {
                    holder.snText.setVisibility(View.GONE);
                    holder.orderText.setVisibility(View.VISIBLE);
                    holder.orderText.setText(childModelList.get(childPosition).num);
                    // 货物模式
                } else {
                    holder.snText.setVisibility(View.VISIBLE);
                    holder.orderText.setVisibility(View.GONE);
                    holder.snText.setText(childModelList.get(childPosition).num);
                }
            }

            // The default background is set first so that a recycled view does not keep the
            // previous row's result colour; results 0 and 2 then override it.
            holder.rootLayout.setBackgroundColor(activity.getResources().getColor(R.color.ass_text_white));
            // 对不同结果展示icon进行区分
            holder.resultIcon.setImageResource(0);
            // Result 1 keeps the default background and shows the success icon. Results 0 and 2
            // each set their own background and icon. Any other value leaves the icon cleared and
            // the default background.
            if (childModelList.get(childPosition).result == 1) {
                holder.resultIcon.setImageResource(R.drawable.icon_scan_result_tip_success);
            } else if (childModelList.get(childPosition).result == 0) {
                holder.rootLayout.setBackgroundColor(activity.getResources().getColor(R.color.ass_color_fedddc));
                holder.resultIcon.setImageResource(R.drawable.icon_scan_result_tip_not_order);
            } else if (childModelList.get(childPosition).result == 2) {
                holder.rootLayout.setBackgroundColor(activity.getResources().getColor(R.color.ass_color_fff1e3));
                holder.resultIcon.setImageResource(R.drawable.icon_scan_result_tip_unload);
            }

            // 展示错误信息
            if (childModelList.get(childPosition).result == 1 || TextUtils.isEmpty(childModelList.get(childPosition).errorMsg)) {
                // The error line appears only when the result is not 1 and `errorMsg` is
                // non-empty, so a successful row never shows a message.
                holder.errorText.setVisibility(View.GONE);
            } else {
                holder.errorText.setVisibility(View.VISIBLE);
                holder.errorText.setText(childModelList.get(childPosition).errorMsg);
            }
        }

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child row can be selected.
        return true;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group with an empty child list shows no rows beneath its header.
        return scanResultList.get(groupPosition).childModelList.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return scanResultList.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return scanResultList.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Supplies the status, result, `carBatch` and `isOpen` values for this group row.
        ScanResultParentModel parentModel = scanResultList.get(groupPosition).parentModel;

        GroupViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.scan_result_parent_item, parent, false);
            holder = new GroupViewHolder();
            holder.rootLayout = (LinearLayout) convertView.findViewById(R.id.ll_scan_result_parent);
            holder.statusIcon = (ImageView) convertView.findViewById(R.id.iv_scan_result_order_status);
            holder.statusText = (TextView) convertView.findViewById(R.id.tv_scan_result_order_status);
            holder.resultText = (TextView) convertView.findViewById(R.id.tv_scan_result_status);
            holder.arrowIcon = (ImageView) convertView.findViewById(R.id.iv_scan_result_isopen);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }

        // The arrow follows the model's `isOpen` flag rather than the `isExpanded` argument, so
        // whatever toggles expansion has to keep that flag in step.
        holder.arrowIcon.setImageResource(parentModel.isOpen ? R.drawable.ass_icon_arrow_up : R.drawable.ass_icon_arrow_down);

        // Statuses 0 to 4 each pick an icon and a text. For 1 and 3 the text depends on the tag,
        // and 2, plus 3 under the loading tag, show the group's `carBatch` instead of a fixed
        // string. Any other status value sets neither the icon nor the text.
        switch (parentModel.status) {
            case 0:
                holder.statusIcon.setImageResource(R.drawable.icon_scan_result_not_order);
                holder.statusText.setText("\u8d27\u7269\u672a\u5f00\u5355");
                break;
            case 1:
                holder.statusIcon.setImageResource(R.drawable.icon_scan_result_unload);
                if (TextUtils.equals(scanResultList.get(groupPosition).tag, ScanOpBaseActivity.TAG_LOADING)) {
                    holder.statusText.setText("\u8d27\u7269\u672a\u88c5\u8f66");
                } else if (TextUtils.equals(scanResultList.get(groupPosition).tag, ScanOpBaseActivity.TAG_WAYBILL)) {
                    holder.statusText.setText("\u8d27\u7269\u4e0d\u5728\u5f53\u524d\u7f51\u70b9\u5e93\u5b58");
                }
                break;
            case 2:
                holder.statusIcon.setImageResource(R.drawable.icon_scan_result_success);
                holder.statusText.setText(parentModel.carBatch);
                break;
            case 3:
                holder.statusIcon.setImageResource(R.drawable.icon_scan_result_success);
                if (TextUtils.equals(scanResultList.get(groupPosition).tag, ScanOpBaseActivity.TAG_LOADING)) {
                    holder.statusText.setText(parentModel.carBatch);
                } else if (TextUtils.equals(scanResultList.get(groupPosition).tag, ScanOpBaseActivity.TAG_WAYBILL)) {
                    holder.statusText.setText("\u8d27\u7269\u5df2\u5f00\u5355");
                }
                break;
            case 4:
                holder.statusIcon.setImageResource(R.drawable.icon_scan_result_not_order);
                holder.statusText.setText("\u8d27\u7269\u5df2\u51fa\u5e93");
                break;
        }

        // 整车（分批次和非分批次）是否装车成功
        if (TextUtils.equals(scanResultList.get(groupPosition).tag, ScanOpBaseActivity.TAG_LOADING)) {
            // Under the loading tag, only result 3 shows text. Any other result sets an empty
            // string, and the text colour is left as it was.
            if (parentModel.result == 3) {  // 待卸车
                holder.resultText.setText("\u5f85\u5378\u8f66...");
                holder.resultText.setTextColor(activity.getResources().getColor(R.color.ass_color_4a90e2));
            } else {
                holder.resultText.setText("");
            }

            // 按运单（入库模式和配货扫描）
        } else if (TextUtils.equals(scanResultList.get(groupPosition).tag, ScanOpBaseActivity.TAG_WAYBILL)) {
            // Under the waybill tag, results 0, 1 and 2 each set their own text and colour; any
            // other value sets neither.
            switch (parentModel.result) {
                case 0:
                    holder.resultText.setText("\u5165\u5e93\u5931\u8d25");
                    holder.resultText.setTextColor(activity.getResources().getColor(R.color.ass_color_ff635d));
                    break;
                case 1:
                    holder.resultText.setText("\u5165\u5e93\u6210\u529f");
                    holder.resultText.setTextColor(activity.getResources().getColor(R.color.ass_status_success));
                    break;
                case 2:
                    holder.resultText.setText("\u6709\u5f02\u5e38");
                    holder.resultText.setTextColor(activity.getResources().getColor(R.color.ass_color_fa8919));
                    break;
            }
        }

        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        // Declares ids as stable even though they are plain positions.
        return true;
    }

    // 内部类
    class GroupViewHolder {
        private LinearLayout rootLayout;    // group item 的背景
        private ImageView statusIcon;   // 上下两行左侧icon
        private TextView statusText;    // 上下两行中间文字
        private TextView resultText;    // 上下两行右侧文字
        private ImageView arrowIcon;    // 箭头icon
    }


    // 内部类
    class ChildViewHolder {
        private LinearLayout rootLayout;    // child item 的背景
        private TextView snText;    // 上下表的货物流水号
        private TextView orderText; // 上下表的运单号
        private TextView onText;    // 上下表的运单件数
        private TextView lnText;    // 上下表的装车件数
        private TextView resultText;    // 上下表的结果文字提示
        private ImageView resultIcon;   // 上下表的结果icon提示
        private TextView errorText;     // 上下表的错误信息提示
    }


    /**
     * 设置视图形式——运单或者货物
     * */
    public void setMode(int mode) {
        // Only stores the value; visible child rows change to the new columns when they are next
        // rebound, for example after `setData`.
        this.mode = mode;
    }

}
