/*
 * Shows either reimbursement lines or income and payment lines in one vertical RecyclerView under
 * a title. setReInfoData and setPayModeData each set their own title text, build a fresh adapter
 * with their own row layout and holder, attach it, and fill it. Whichever of the two setters runs
 * last decides what the list shows. Both holders style the final row differently, and each reads
 * the count from its own adapter field.
 */
package com.talritix.assistant.view.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talritix.assistant.R;
import com.talritix.assistant.model.entity.reimburse.BelongInfo;
import com.talritix.assistant.model.entity.reimburse.PayModeBean;
import com.talritix.assistant.model.entity.reimburse.ReInfoBean;
import com.talritix.library.widget.common.BaseListAdapter;
import com.talritix.library.widget.common.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ReimburseDetailView extends LinearLayout {

    /**
     * Each adapter is null until its setter runs; the holders read these fields to find the last
     * row.
     */
    private BaseListAdapter<ReInfoBean> reInfoAdapter;
    private BaseListAdapter<PayModeBean> payModeAdapter;
    /**
     * Shared by both modes; attaching a new adapter replaces the one shown before.
     */
    private RecyclerView listView;
    private TextView titleView;

    public ReimburseDetailView(Context context) {
        super(context);
        initView();
    }

    /**
     * Discards any earlier adapter, including one from setReInfoData, and starts from an empty
     * list.
     */
    public void setPayModeData(List<PayModeBean> payModeData) {
        titleView.setText("收支内容");
        payModeAdapter = new BaseListAdapter<PayModeBean>(new ArrayList<PayModeBean>(), R.layout.ass_list_item_reimburse_pay_info) {
            @Override
            public BaseViewHolder<PayModeBean> createViewHolder(ViewGroup parent, View itemView, int viewId) {
                return new PayModeHolder(itemView);
            }
        };
        listView.setAdapter(payModeAdapter);

        // Filled after attaching; PayModeHolder compares each position with payModeAdapter's
        // count.
        payModeAdapter.replaceItems(payModeData);
    }

    /**
     * The same sequence as setPayModeData, but with the reimbursement title, row layout and
     * ReInfoHolder.
     */
    public void setReInfoData(List<ReInfoBean> reInfo) {
        titleView.setText("报销内容");
        reInfoAdapter = new BaseListAdapter<ReInfoBean>(new ArrayList<ReInfoBean>(), R.layout.ass_list_item_reimburse_detail_info) {
            @Override
            public BaseViewHolder<ReInfoBean> createViewHolder(ViewGroup parent, View itemView, int viewId) {
                return new ReInfoHolder(itemView);
            }
        };
        listView.setAdapter(reInfoAdapter);
        reInfoAdapter.replaceItems(reInfo);
    }

    /**
     * Sets up only the title and a vertical list; no adapter is attached until one of the data
     * setters runs.
     */
    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.ass_layout_reimburse_detail_info, this);
        titleView = ((TextView) findViewById(R.id.tv_title));
        listView = ((RecyclerView) findViewById(R.id.lv_reimburse_info));
        listView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
    }

    public ReimburseDetailView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ReimburseDetailView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }


    /**
     * Binds a reimbursement line: the expense type, the amount, who it belongs to and extra text.
     */
    class ReInfoHolder extends BaseViewHolder<ReInfoBean> {

        private View splitLineMarginLeft;
        private View splitLine;
        private TextView expenseView;
        private TextView amountView;
        private TextView belongView;
        private TextView moreView;

        public ReInfoHolder(View itemView) {
            super(itemView);
            expenseView = ((TextView) itemView.findViewById(R.id.tv_reimburse_type));
            amountView = ((TextView) itemView.findViewById(R.id.tv_reimburse_amount));
            belongView = ((TextView) itemView.findViewById(R.id.tv_belong));
            moreView = ((TextView) itemView.findViewById(R.id.tv_more));
            splitLine = itemView.findViewById(R.id.split_line);
            splitLineMarginLeft = itemView.findViewById(R.id.split_line_margin_left);
        }

        @Override
        public void bindItem(ReInfoBean item, int position) {
            expenseView.setText(item.expense);
            // Appends the 元 suffix, so a value that prints as 88 shows as "88元".
            amountView.setText(String.format("%s元", item.amount));
            BelongInfo info = item.belong;
            // With no belong info, the text is cleared so a recycled row does not keep an old
            // value.
            if (info != null) {
                belongView.setText(info.getBelongShowText());
            } else {
                belongView.setText("");
            }
            moreView.setText(item.getReInfoShowText());
            // The last row shows splitLine and hides splitLineMarginLeft; the other rows do the
            // reverse. For example, with 4 rows only position 3 shows splitLine.
            if (position == reInfoAdapter.getItemCount() - 1) {
                splitLine.setVisibility(View.VISIBLE);
                splitLineMarginLeft.setVisibility(GONE);
            } else {
                splitLine.setVisibility(GONE);
                splitLineMarginLeft.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Binds an income or payment line: its mode, its amount and extra text.
     */
    class PayModeHolder extends BaseViewHolder<PayModeBean> {

        private View splitLineMarginLeft;
        private View splitLine;
        private TextView payModeView;
        private TextView amountView;
        private TextView moreView;

        public PayModeHolder(View itemView) {
            super(itemView);
            payModeView = ((TextView) itemView.findViewById(R.id.tv_pay_mode));
            amountView = ((TextView) itemView.findViewById(R.id.tv_amount));
            moreView = ((TextView) itemView.findViewById(R.id.tv_more));
            splitLine = itemView.findViewById(R.id.split_line);
            splitLineMarginLeft = itemView.findViewById(R.id.split_line_margin_left);
        }

        @Override
        public void bindItem(PayModeBean item, int position) {
            // A null item skips the text updates, leaving whatever a previous bind set; the split
            // lines are still updated.
            if (item != null) {
                payModeView.setText(item.payMode);
                amountView.setText(String.format("%s元", item.amount));
                moreView.setText(item.getPayModeShowText());
            }
            // The same last-row rule as ReInfoHolder, counted from payModeAdapter.
            if (position == payModeAdapter.getItemCount() - 1) {
                splitLine.setVisibility(View.VISIBLE);
                splitLineMarginLeft.setVisibility(GONE);
            } else {
                splitLine.setVisibility(GONE);
                splitLineMarginLeft.setVisibility(View.VISIBLE);
            }
        }
    }
}
