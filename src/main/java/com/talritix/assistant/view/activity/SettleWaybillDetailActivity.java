/*
 * Shows the details of one settlement: a header with bill number, status, amount, operator, time
 * and remark, plus two collapsible lists, one of payment modes and one of waybills with their
 * expenses. start launches it with the settlement id in a Bundle. onCreate sets the layout and
 * binds the views, then init reads the id, creates the presenter with this activity as its
 * listener, and wires up both lists and their toggles. loadData asks the presenter for the detail,
 * and the result arrives through onSuccess or onFailure. onSuccess hands the result to bindData,
 * which fills the header and gives each list to its adapter, and both adapters recycle rows
 * through ViewHolders.
 */
package com.talritix.assistant.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talritix.assistant.R;
import com.talritix.assistant.R;
import com.talritix.assistant.api.order.SettleDetailApi;
import com.talritix.assistant.model.entity.waybill.SettleWaybillDetailInfo;
import com.talritix.assistant.presenter.waybill.SettleDetailPresenter;
import com.talritix.library.app.refresh.BaseRefreshActivity;
import com.talritix.library.widget.common.AutoHeightListView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Overrides loadData from the refresh base and implements the detail listener, so the presenter
 * created in init can report results back to this activity.
 */
public class SettleWaybillDetailActivity extends BaseRefreshActivity implements SettleDetailApi.SettleDetailListener {

    @BindView(R.id.tv_waybill)
    TextView mTvWaybill;
    @BindView(R.id.tv_settle_status)
    TextView mTvSettleStatus;
    @BindView(R.id.iv_settle_status)
    ImageView mIvSettleStatus;
    @BindView(R.id.tv_settle_amount)
    TextView mTvSettleAmount;
    @BindView(R.id.tv_settle_person)
    TextView mTvSettlePerson;
    @BindView(R.id.ll_settle_person)
    LinearLayout mLlSettlePerson;
    @BindView(R.id.tv_settle_time)
    TextView mTvSettleTime;
    @BindView(R.id.ll_settle_time)
    LinearLayout mLlSettleTime;
    @BindView(R.id.tv_remark)
    TextView mTvRemark;
    @BindView(R.id.ll_remark)
    LinearLayout mLlRemark;
    @BindView(R.id.tv_pay_mode_count)
    TextView mTvPayModeCount;
    @BindView(R.id.iv_arrow)
    ImageView mIvArrow;
    @BindView(R.id.lv_pay_mode)
    AutoHeightListView mLvPayMode;
    @BindView(R.id.tv_waybill_count)
    TextView mTvWaybillCount;
    @BindView(R.id.iv_waybill_arrow)
    ImageView mIvWaybillArrow;
    @BindView(R.id.lv_waybill)
    AutoHeightListView mLvWaybill;
    @BindView(R.id.rl_pay_mode)
    RelativeLayout mRlPayMode;
    @BindView(R.id.rl_waybill)
    RelativeLayout mRlWaybill;
    private SettlePayModeListAdapter payModeAdapter;
    private SettleWaybillListAdapter waybillAdapter;
    /**
     * Typed as the callback interface. init assigns a SettleDetailPresenter built with this
     * activity as its listener.
     */
    private SettleDetailApi.SettleDetailCallback presenter;
    /**
     * Both flags start false to match the lists being set to GONE in init. Each click listener
     * changes its flag together with the list's visibility and arrow icon, which keeps the three
     * in step.
     */
    private boolean payModeExpanded = false;
    private boolean waybillExpanded = false;
    /**
     * init replaces this with the "id" value from the bundle. A launch without that key leaves it
     * null, and loadData passes it on unchanged.
     */
    private String settleId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which looks the views up in it. init
        // must follow the bind because it uses the bound lists and rows.
        setContentLayout(R.layout.ass_activity_settle_waybill_detail);
        ButterKnife.bind(this);
        init();
        // Runs after init, so settleId and presenter are set before any load.
        autoRefresh();
    }

    private void init() {
        // start stores the id under this same "id" key, in a Bundle sent as the
        // "default_bundle_key" extra.
        settleId = getBundle().getString("id");
        presenter = new SettleDetailPresenter(this);
        initAppBar("结算详情", true);

        waybillAdapter = new SettleWaybillListAdapter(this);
        mLvWaybill.setAdapter(waybillAdapter);
        // Zero divider height removes the list's own dividers. The rows draw their own separator
        // lines instead.
        mLvWaybill.setDividerHeight(0);
        // Stays hidden until mRlWaybill is tapped. bindData still fills the adapter while the list
        // is hidden.
        mLvWaybill.setVisibility(View.GONE);

        payModeAdapter = new SettlePayModeListAdapter(this);
        mLvPayMode.setAdapter(payModeAdapter);
        mLvPayMode.setDividerHeight(0);
        mLvPayMode.setVisibility(View.GONE);

        mRlPayMode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If expanded, hide the list and show the down arrow; otherwise show the list and
                // the up arrow. Taps alternate: the first expands, the second collapses.
                if(payModeExpanded){
                    payModeExpanded = false;
                    mLvPayMode.setVisibility(View.GONE);
                    mIvArrow.setImageResource(R.drawable.ass_icon_arrow_down);
                }else{
                    payModeExpanded = true;
                    mLvPayMode.setVisibility(View.VISIBLE);
                    mIvArrow.setImageResource(R.drawable.ass_icon_arrow_up);
                }
            }
        });

        mRlWaybill.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same toggle for the waybill list, with its own flag and arrow, so the two
                // sections open independently.
                if(waybillExpanded){
                    waybillExpanded = false;
                    mLvWaybill.setVisibility(View.GONE);
                    mIvWaybillArrow.setImageResource(R.drawable.ass_icon_arrow_down);
                }else{
                    waybillExpanded = true;
                    mLvWaybill.setVisibility(View.VISIBLE);
                    mIvWaybillArrow.setImageResource(R.drawable.ass_icon_arrow_up);
                }
            }
        });

    }

    @Override
    public void onFailure(String errorInfo) {
        // Ends the refresh as failed and shows the error text. Unlike onSuccess, this path does
        // not call setRefreshEnable(false).
        finishRefresh(false);
        showTips(errorInfo);
    }

    @Override
    public void onSuccess(SettleWaybillDetailInfo detailInfo) {
        // The views are filled before the refresh is finished. setRefreshEnable(false) is called
        // only on this success path.
        bindData(detailInfo);
        finishRefresh(true);
        setRefreshEnable(false);
    }

    /**
     * Opens the screen for one settlement. init reads the id back under the same "id" key.
     */
    public static void start(Activity activity, String wbBatchId) {
        Bundle bundle = new Bundle();
        bundle.putString("id", wbBatchId);
        Intent intent = new Intent(activity, SettleWaybillDetailActivity.class);
        intent.putExtra("default_bundle_key", bundle);
        activity.startActivity(intent);
    }

    @Override
    public void loadData() {
        // Uses the settleId read in init. The presenter was built with this activity as its
        // listener, so onSuccess and onFailure receive the result.
        presenter.loadSettleDetail(settleId);
    }

    private void bindData(SettleWaybillDetailInfo detailInfo) {
        // Expects settleInfo, payInfo and orderInfo.data all to be present in the result; a null
        // among them throws NullPointerException here.
        SettleWaybillDetailInfo.SettleInfoBean settleInfo = detailInfo.settleInfo;
        mTvWaybill.setText(String.format("结算单号  %s", settleInfo.billNo));
        // Category "1" shows the settled text. Any other value, including null (TextUtils.equals
        // accepts it), shows the cancelled text.
        mTvSettleStatus.setText(TextUtils.equals("1",settleInfo.category) ? "已结算" : "已取消");
        // Appends the yuan sign to the amount, so an amount of 120.5 is shown as "120.5元".
        mTvSettleAmount.setText(String.format("%s元",settleInfo.amount));
        mTvSettlePerson.setText(settleInfo.opName);
        mTvSettleTime.setText(settleInfo.settleTime);
        mTvRemark.setText(settleInfo.remark);

        // The count comes from the list size, so three payment modes give "共3种". setItems then
        // refreshes the list even while it is collapsed.
        mTvPayModeCount.setText(String.format("共%d种",detailInfo.payInfo.size()));
        payModeAdapter.setItems(detailInfo.payInfo);

        mTvWaybillCount.setText(String.format("共%d种",detailInfo.orderInfo.data.size()));
        waybillAdapter.setItems(detailInfo.orderInfo.data);

    }

    /**
     * Adapter for the pay-mode list. It keeps its own list of items, which setItems replaces as a
     * whole.
     */
    class SettlePayModeListAdapter extends BaseAdapter {

        private ArrayList<SettleWaybillDetailInfo.PayInfoBean> items = new ArrayList<>();
        private Context context;

        /**
         * Clears the list, copies in the given items and notifies the list view, so a second call
         * replaces rather than appends. A null collection makes addAll throw.
         */
        public void setItems(Collection<SettleWaybillDetailInfo.PayInfoBean> items) {
            this.items.clear();
            this.items.addAll(items);
            notifyDataSetChanged();
        }

        public SettlePayModeListAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public SettleWaybillDetailInfo.PayInfoBean getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position serves as the row id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            SettleWaybillDetailInfo.PayInfoBean payInfo = getItem(position);

            // A new row is inflated only when no recycled view is offered. The holder is kept in
            // the view's tag, so recycled rows skip the view lookups.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.ass_list_item_settle_pay_mode, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Every view state below is set on every call, because a recycled row still shows the
            // values of the item it held before.
            holder.mTvPayMode.setText(payInfo.payMode);
            holder.mTvCost.setText(String.format("%s元", payInfo.amount));
            // Bank text is hidden when name and number are both empty. When both are present they
            // are joined with "、", so name A and number 1234 give "A、1234". Otherwise the two are
            // run together with no separator.
            if(TextUtils.isEmpty(payInfo.bankName) && TextUtils.isEmpty(payInfo.bankNum)){
                holder.mTvInfo.setVisibility(View.GONE);
            }else if(!TextUtils.isEmpty(payInfo.bankName) && !TextUtils.isEmpty(payInfo.bankNum)){
                holder.mTvInfo.setVisibility(View.VISIBLE);
                holder.mTvInfo.setText(String.format("%s、%s", payInfo.bankName, payInfo.bankNum));
            }else{
                holder.mTvInfo.setVisibility(View.VISIBLE);
                holder.mTvInfo.setText(String.format("%s%s", payInfo.bankName, payInfo.bankNum));
            }

            // The last row shows the full-width line and hides the indented one; every other row
            // does the reverse. With three items, positions 0 and 1 get the indented line and
            // position 2 the full one.
            if(position == (getCount() - 1)){
                holder.mViewMarginlefLine.setVisibility(View.GONE);
                holder.mViewLine.setVisibility(View.VISIBLE);
            }else{
                holder.mViewMarginlefLine.setVisibility(View.VISIBLE);
                holder.mViewLine.setVisibility(View.GONE);
            }

            return convertView;
        }

        /**
         * Holds one row's views. ButterKnife.bind in the constructor fills the fields through the
         * matching ViewBinding class.
         */
        class ViewHolder {

            @BindView(R.id.tv_pay_mode)
            TextView mTvPayMode;
            @BindView(R.id.tv_cost)
            TextView mTvCost;
            @BindView(R.id.tv_info)
            TextView mTvInfo;
            @BindView(R.id.view_marginlef_line)
            View mViewMarginlefLine;
            @BindView(R.id.view_line)
            View mViewLine;
            @BindView(R.id.ll_container)
            LinearLayout mLlContainer;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }

        }


    }

    /**
     * Adapter for the waybill list, built like the pay-mode adapter: its own item list replaced by
     * setItems, positions as ids, and ViewHolder recycling.
     */
    class SettleWaybillListAdapter extends BaseAdapter {

        private ArrayList<SettleWaybillDetailInfo.OrderInfoBean.DataBean> items = new ArrayList<>();
        private Context context;

        public void setItems(Collection<SettleWaybillDetailInfo.OrderInfoBean.DataBean> items) {
            this.items.clear();
            this.items.addAll(items);
            notifyDataSetChanged();
        }

        public SettleWaybillListAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public SettleWaybillDetailInfo.OrderInfoBean.DataBean getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            SettleWaybillDetailInfo.OrderInfoBean.DataBean dataBean = getItem(position);

            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.ass_list_item_settle_waybill, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // The top separator is hidden on the first row only. A view that was used as the first
            // row gets the separator back when it is reused further down.
            if(position == 0){
                holder.mLineTop.setVisibility(View.GONE);
            } else {
                holder.mLineTop.setVisibility(View.VISIBLE);
            }
            holder.mTvWaybill.setText(String.format("运单号：%s", dataBean.orderNum));
            holder.mTvCostIn.setText(String.format("收款：%s元", dataBean.total));
            // All of a waybill's expenses are flattened into a single line of text.
            holder.mTvInfo.setText(buildExpenseText(dataBean.expense));

            return convertView;
        }

        /**
         * Writes "title：amount元 " for each expense in order, each with a trailing space, so (A, 5)
         * and (B, 3) give "A：5元 B：3元 ". A null or empty list gives an empty string, which leaves
         * the line blank.
         */
        private String buildExpenseText(List<SettleWaybillDetailInfo.OrderInfoBean.DataBean.ExpenseBean> expense) {

            StringBuilder expenseTextBuilder = new StringBuilder();
            if (expense != null) {
                for (SettleWaybillDetailInfo.OrderInfoBean.DataBean.ExpenseBean expenseItem : expense) {
                    expenseTextBuilder.append(String.format("%s：%s元 ", expenseItem.title, expenseItem.amount));
                }
            }

            return expenseTextBuilder.toString();
        }

        /**
         * Holds one waybill row's views. ButterKnife.bind in the constructor fills them.
         */
        class ViewHolder {

            @BindView(R.id.line_top)
            View mLineTop;
            @BindView(R.id.ll_container)
            LinearLayout mLlContainer;

            @BindView(R.id.tv_waybill)
            TextView mTvWaybill;
            @BindView(R.id.tv_cost_in)
            TextView mTvCostIn;
            @BindView(R.id.tv_info)
            TextView mTvInfo;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }

        }

    }
}
