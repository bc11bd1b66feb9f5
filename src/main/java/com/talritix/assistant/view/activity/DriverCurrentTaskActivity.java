/*
 * Lists the driver's current batches in a refreshable list and lets the driver search their orders
 * in a bottom dialog. A refresh happens on every resume and on each DriverCurrentJobEvent from
 * RxBus. loadData asks BatchListPresenter to reload, and the listener callbacks onJobList and
 * onJobError fill the list or show the error. The dialog is built on the first tap of the search
 * panel. Each text change scans the loaded batches for up to three matching orders, filling the
 * result adapter and batchInfos in step so a result position maps to its batch. Tapping a row or a
 * result opens a detail screen chosen by the batch type code.
 */
package com.talritix.assistant.view.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talritix.assistant.R;
import com.talritix.assistant.R;
import com.talritix.assistant.components.common.LocationActivity;
import com.talritix.assistant.driver.CurrentJobService;
import com.talritix.assistant.model.entity.driver.BatchInfo;
import com.talritix.assistant.model.entity.driver.BatchInfoList;
import com.talritix.assistant.model.entity.driver.DriverCurrentJobEvent;
import com.talritix.assistant.model.entity.driver.OrderInfo;
import com.talritix.assistant.presenter.driver.BatchListPresenter;
import com.talritix.library.app.refresh.BaseRecyclerRefreshActivity;
import com.talritix.library.app.refresh.RefreshAdapter;
import com.talritix.library.app.refresh.RefreshViewHolder;
import com.talritix.library.widget.EditCancelText;
import com.talritix.library.widget.PositionedDialog;
import com.talritix.library.widget.common.SearchPanelView;
import com.talritix.rxbus.RxBus;

import app.util.ColoredSpan;
import app.util.DensityUtils;
import app.router.Router;
import app.route.annotation.RoutePath;
import app.config.PhoneUtils;

import java.util.ArrayList;
import java.util.Collection;

/**
 * This path is the same literal that navigate builds, so the two must change together.
 */
@RoutePath(path = "driver/dr_curr_job")
public class DriverCurrentTaskActivity extends BaseRecyclerRefreshActivity implements CurrentJobService.CurrentJobListener, RxBus.OnEventListener {

    private BatchListPresenter presenter;
    private SearchPanelView searchPanel;

    /**
     * Every row uses the batch item layout and the inner ViewHolder; viewType is ignored.
     */
    @Override
    public RefreshAdapter createAdapter() {
        return new RefreshAdapter(this) {
            @Override
            public RefreshViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
                return new ViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.ass_list_item_driver_task, parent, false));
            }
        };
    }

    /**
     * Must run before any refresh, because loadData dereferences presenter; onCreate calls it
     * before onResume triggers the first autoRefresh.
     */
    private void initPresenter() {
        presenter = new BatchListPresenter(this);
    }

    private void initSearchPanel(){
        initAppBar("\u5f53\u524d\u4efb\u52a1", true);
        initRecyclerView();
        // 搜索框
        searchPanel = new SearchPanelView(this, 2);
        searchPanel.setHint("\u652f\u6301\u641c\u7d22\u8fd0\u5355\u53f7\u3001\u59d3\u540d\u3001\u8054\u7cfb\u65b9\u5f0f\u3001\u5730\u5740");
        searchPanel.setMode(1);
        searchPanel.setOnClickListener(v -> showSearchDialog());
        addView(searchPanel, 1, 2);
    }

    /**
     * Built once on the first showSearchDialog and reused afterwards, together with
     * dialogViewHolder, for the life of the activity.
     */
    private PositionedDialog searchDialog;

    DialogViewHolder dialogViewHolder;

    /**
     * Inflating and wiring happen only while searchDialog is null, so later calls just show the
     * same dialog again.
     */
    private void showSearchDialog() {
        if (searchDialog == null) {
            View view = LayoutInflater.from(this).inflate(R.layout.ass_dialog_driver_current_task_search, null);
            dialogViewHolder = new DialogViewHolder(view);
            dialogViewHolder.setListener(new SearchCallback() {

                @Override
                public void onSearch(String key) {
                    ArrayList<OrderInfo> dataList = new ArrayList<>();
                    // Cleared and refilled together with dataList so that index i in both lists
                    // refers to the same match; a batch is added once per matching order, so it
                    // may repeat.
                    batchInfos.clear();
                    ArrayList<?> batches = getDataList();
                    if (batches != null) {
                        for (int i = 0; i < batches.size(); i++) {
                            BatchInfo batchInfo = (BatchInfo) batches.get(i);
                            ArrayList<OrderInfo> orderInfos = batchInfo.orderInfos;
                            if (orderInfos != null) {
                                for (OrderInfo orderInfo : orderInfos) {
                                    // The match rule is told whether the batch type code is "7";
                                    // OrderInfo decides which fields it compares against key.
                                    boolean isMatched = orderInfo.isMatchQuery(TextUtils.equals("7", batchInfo.type), key);
                                    if (isMatched) {
                                        // Copying the batch type onto the order lets
                                        // SearchResultAdapter choose status and contact fields
                                        // without access to the batch.
                                        orderInfo.batchType = batchInfo.type;
                                        batchInfos.add(batchInfo);
                                        dataList.add(orderInfo);
                                        // Example: if five orders match across several batches,
                                        // the scan stops at the third, shows exactly three, and
                                        // never looks at the remaining batches.
                                        if (dataList.size() == 3) {
                                            dialogViewHolder.setOrders(dataList);
                                            return;
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Reached when fewer than three orders matched, including no data at all,
                    // which shows an empty result list.
                    dialogViewHolder.setOrders(dataList);
                }

                @Override
                public void onCancel() {
                    // Emptying the box first means the dialog opens with no leftover text the next
                    // time.
                    dialogViewHolder.mEctSearch.setText("");
                    // Any exception from dismiss is printed and swallowed, so cancelling cannot
                    // crash the screen.
                    try {
                        searchDialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onItemClick(int position, OrderInfo orderInfo) {
                    // Positions outside batchInfos open nothing, but the dialog is still closed by
                    // onCancel below.
                    if (position >= 0 && position < batchInfos.size()) {
                        BatchInfo batchInfo = batchInfos.get(position);
                        // Type code "1" opens the special-line detail with the batch only; every
                        // other code opens the delivery or pick detail with both the batch and the
                        // tapped order.
                        if ("1".equals(batchInfo.type)) {
                            DriverSpecialLineBatchDetailActivity.start(DriverCurrentTaskActivity.this, batchInfo);
                        } else {
                            DriverDeliveryOrPickBatchDetailActivity.startWithOrder(DriverCurrentTaskActivity.this, batchInfo, orderInfo);
                        }
                    }
                    onCancel();
                }
            });
            // Full-size dialog anchored to the bottom whose content is the view inflated above.
            searchDialog = new PositionedDialog().setGravity(Gravity.BOTTOM).setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT).setContentView(view);
        }

        // Show failures are printed and ignored, just like dismiss failures.
        try {
            searchDialog.show(getFragmentManager(), "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The subscription lasts until onDestroy unregisters it; each matching event reaches
        // onEvent and triggers a refresh.
        RxBus.getDefault().register(this, DriverCurrentJobEvent.class);

        initPresenter();
        initSearchPanel();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().unregister(this);
    }

    @Override
    public void onEvent(Object event) {
        if (event instanceof DriverCurrentJobEvent) {
            autoRefresh();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes on every resume, so returning from a detail screen reloads the batches.
        autoRefresh();
    }

    /**
     * The current list and page are ignored; every load asks the presenter for a full reload.
     */
    @Override
    public void loadData(ArrayList<?> dataList, int page) {
        presenter.onReload();
    }

    @Override
    public void onJobList(BatchInfoList batchInfoList) {
        setListData(batchInfoList.list, false);
    }

    @Override
    public void onJobError(String message) {
        // The message is shown and the refresh is finished with false, so a failed load also ends
        // the pending refresh.
        showTips(message);
        finishRefresh(false);
    }

    /**
     * Opens this screen through the router by the route path declared on the class.
     */
    public static void navigate(Activity activity) {
        Router.getInstance().build("driver/dr_curr_job").navigate();
    }

    /**
     * Row for one batch: batch number with a type icon, time, total, company, and one line per
     * address; a tap opens the batch detail.
     */
    class ViewHolder extends RefreshViewHolder {

        @BindView(R.id.tv_time)
        TextView mTvTime;
        @BindView(R.id.tv_amount_title)
        TextView mTvAmountTitle;
        @BindView(R.id.tv_company_title)
        TextView mTvCompanyTitle;
        @BindView(R.id.ll_point)
        LinearLayout mLlPoint;
        @BindView(R.id.tv_batch_num)
        TextView mTvBatchNum;
        @BindView(R.id.tv_company_name)
        TextView mTvCompanyName;
        @BindView(R.id.tv_amount)
        TextView mTvAmount;

        /**
         * Shared by all address lines of this row: wrap-content with a 7 dp top margin, computed
         * once per holder.
         */
        private LinearLayout.LayoutParams itemParams;
        /**
         * Reset on every bind and read by clickContent, so a tap always acts on the batch last
         * bound to this row.
         */
        private BatchInfo batchInfo;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);

            itemParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            itemParams.topMargin = DensityUtils.dp2px(getApplicationContext(), 7.0F);
        }

        @Override
        public void bind(RefreshViewHolder helper, Object data, final int position, int itemCount) {

            batchInfo = (BatchInfo) data;

            // Address lines are rebuilt on each bind because a recycled row still holds the
            // previous batch's lines.
            mLlPoint.removeAllViews();
            // addrs must be non-null; an empty list leaves the container with no lines.
            for (int i = 0; i < batchInfo.addrs.size(); i++) {
                TextView textView = new TextView(getApplicationContext());
                textView.setTextSize(13);
                textView.setTextColor(getResources().getColor(R.color.ass_color_primary));
                textView.setLayoutParams(itemParams);
                // Type code "1" gets the point icon and every other code gets the location icon.
                textView.setCompoundDrawablesWithIntrinsicBounds("1".equals(batchInfo.type) ? R.drawable.ass_icon_driver_point : R.drawable.ass_icon_driver_location, 0, 0, 0);
                textView.setCompoundDrawablePadding(DensityUtils.dp2px(getApplicationContext(), 4.0F));
                textView.setText(batchInfo.addrs.get(i));
                mLlPoint.addView(textView);
            }
            // The icon is chosen by type code: "1" uses the special-line icon, "7" the pick-up
            // icon, and any other code the delivery icon.
            mTvBatchNum.setCompoundDrawablesWithIntrinsicBounds("1".equals(batchInfo.type) ? R.drawable.ass_icon_driver_special_line : TextUtils.equals("7", batchInfo.type) ? R.drawable.ass_icon_driver_pick_up : R.drawable.ass_icon_driver_delivery, 0, 0, 0);
            mTvBatchNum.setText(batchInfo.carBatch);
            mTvTime.setText(batchInfo.createTime);

            mTvAmount.setText(String.format("%s\u5143", batchInfo.totalPrice));
            mTvCompanyName.setText(batchInfo.companyName);

        }

        @OnClick(R.id.ll_content)
        void clickContent() {
            // Same branching as a search result tap, but no order is passed to the delivery or
            // pick screen.
            if ("1".equals(batchInfo.type)) {
                // 专线
                DriverSpecialLineBatchDetailActivity.start(DriverCurrentTaskActivity.this, batchInfo);

            } else {
                // 提送货
                DriverDeliveryOrPickBatchDetailActivity.start(DriverCurrentTaskActivity.this, batchInfo);

            }
        }

    }

    /**
     * Kept parallel to the search adapter's orders: entry i is the batch of result i. onSearch
     * writes it and onItemClick reads it.
     */
    ArrayList<BatchInfo> batchInfos = new ArrayList<>();

    static class SearchResultViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_order_num)
        TextView mTvOrderNum;
        @BindView(R.id.tv_status)
        TextView mTvStatus;
        @BindView(R.id.tv_contact)
        TextView mTvContact;
        @BindView(R.id.tv_address)
        TextView mTvAddress;

        SearchResultViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Shows search results; it keeps its own list of orders, which setOrders replaces wholesale.
     */
    static class SearchResultAdapter extends RecyclerView.Adapter<SearchResultViewHolder> {
        private final Activity activity;
        private SearchCallback listener;

        ArrayList<OrderInfo> orders = new ArrayList<>();

        SearchResultAdapter(Activity activity) {
            this.activity = activity;
        }

        @Override
        public SearchResultViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new SearchResultViewHolder(LayoutInflater.from(activity).inflate(R.layout.ass_list_item_driver_task_search, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull SearchResultViewHolder holder, int position) {
            // Status, contact and address depend on batchType, which onSearch copied from the
            // owning batch.
            final OrderInfo orderInfo = orders.get(position);
            holder.mTvOrderNum.setText(String.format("\u8fd0\u5355\u53f7:  %s", orderInfo.orderNum));

            // Needed for the clickable spans below to receive taps; without it, the phone number
            // and address cannot be tapped.
            holder.mTvContact.setMovementMethod(LinkMovementMethod.getInstance());
            holder.mTvAddress.setMovementMethod(LinkMovementMethod.getInstance());
            // Type code "7" shows pickup status from pickupSt and the cor contact and address;
            // other codes use the cee fields.
            if (TextUtils.equals("7", orderInfo.batchType)) {
                // 提货
                holder.mTvStatus.setText(TextUtils.equals("30", orderInfo.pickupSt) ? "\u5df2\u63d0\u8d27" : "\u672a\u63d0\u8d27");
                holder.mTvContact.setText(
                        new ColoredSpan.SpanBuilder()
                                .append(new ColoredSpan(activity, "\u8054\u7cfb\u7535\u8bdd: ", R.color.ass_color_999999))
                                .append(new ColoredSpan(activity, String.format("%s    ", orderInfo.corName), R.color.ass_text_primary))
                                .append(new ColoredSpan(activity, orderInfo.corMobile, R.color.ass_color_6199f3)
                                        .setClickListener(v -> PhoneUtils.callPhone(activity, orderInfo.corMobile)))
                                .build());
                holder.mTvAddress.setText(
                        new ColoredSpan.SpanBuilder()
                                .append(new ColoredSpan(activity, "\u9001\u8d27\u5730\u5740: ", R.color.ass_color_999999))
                                .append(new ColoredSpan(activity, orderInfo.corAddr, R.color.ass_text_primary)
                                        .setClickListener(v -> {
                                            // The map opens only when the order has a poi value;
                                            // otherwise tapping the address does nothing.
                                            if (!TextUtils.isEmpty(orderInfo.poi)) {
                                                LocationActivity.startFromLatLngText(activity, orderInfo.poi, orderInfo.city, orderInfo.corAddr, 2);
                                            }
                                        }))
                                .build());
            } else {
                // 送货
                if (TextUtils.equals("1", orderInfo.batchType)) {
                    // 专线
                    holder.mTvStatus.setText(TextUtils.equals("10", orderInfo.signSt) ? "\u5df2\u7b7e\u6536" : "\u672a\u7b7e\u6536");
                } else {
                    // For codes other than "1" and "7", the status depends on deliverySt being
                    // "30".
                    holder.mTvStatus.setText(TextUtils.equals("30", orderInfo.deliverySt) ? "\u5df2\u9001\u8d27" : "\u672a\u9001\u8d27");
                }

                holder.mTvContact.setText(
                        new ColoredSpan.SpanBuilder()
                                .append(new ColoredSpan(activity, "\u8054\u7cfb\u7535\u8bdd: ", R.color.ass_color_999999))
                                .append(new ColoredSpan(activity, String.format("%s    ", orderInfo.ceeName), R.color.ass_text_primary))
                                .append(new ColoredSpan(activity, orderInfo.ceeMobile, R.color.ass_color_6199f3)
                                        .setClickListener(v -> PhoneUtils.callPhone(activity, orderInfo.ceeMobile)))
                                .build());
                holder.mTvAddress.setText(
                        new ColoredSpan.SpanBuilder()
                                .append(new ColoredSpan(activity, "\u9001\u8d27\u5730\u5740: ", R.color.ass_color_999999))
                                .append(new ColoredSpan(activity, orderInfo.ceeAddr, R.color.ass_text_primary)
                                        .setClickListener(v -> {
                                            if (!TextUtils.isEmpty(orderInfo.poi)) {
                                                LocationActivity.startFromLatLngText(activity, orderInfo.poi, orderInfo.city, orderInfo.ceeAddr, 2);
                                            }
                                        }))
                                .build());

            }
            // A tap on the whole row reports the bound position and order; the dialog's callback
            // uses that position to index batchInfos.
            holder.itemView.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onItemClick(position, orderInfo);
                }
            });
        }

        /**
         * Copies the elements into this adapter's own list, so later changes to the caller's list
         * do not change the rows; null just clears them.
         */
        public void setOrders(Collection<OrderInfo> orders) {
            this.orders.clear();
            if (orders != null) {
                this.orders.addAll(orders);
            }
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return orders.size();
        }

        public void setListener(SearchCallback listener) {
            this.listener = listener;
        }
    }

    /**
     * Contract between the dialog's views and the activity: a search on each text change, the
     * cancel button, and a tap on a result.
     */
    interface SearchCallback {
        void onSearch(String key);
        void onCancel();
        void onItemClick(int position, OrderInfo orderInfo);
    }

    /**
     * An inner class because its adapter needs the enclosing activity for inflation and for
     * launching screens.
     */
    class DialogViewHolder {
        @BindView(R.id.ect_search)
        EditCancelText mEctSearch;
        @BindView(R.id.tv_cancel)
        TextView mTvCancel;
        @BindView(R.id.recycler_view)
        RecyclerView mRecyclerView;
        private final SearchResultAdapter adapter;

        private SearchCallback listener;

        DialogViewHolder(View view) {
            // Must come first: mRecyclerView and mEctSearch stay null until binding fills them.
            ButterKnife.bind(this, view);

            adapter = new SearchResultAdapter(DriverCurrentTaskActivity.this);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));
            mRecyclerView.setAdapter(adapter);

            mEctSearch.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Empty text clears the results without calling onSearch, so a search never
                    // runs with an empty key.
                    if (TextUtils.isEmpty(s.toString())) {
                        setOrders(null);
                        return;
                    }

                    // Each non-empty change runs a full search; edits made before setListener is
                    // called are dropped.
                    if (listener != null) {
                        listener.onSearch(s.toString());
                    }
                }
            });

        }

        @OnClick(R.id.tv_cancel)
        void clickCancel() {
            if (listener != null) {
                listener.onCancel();
            }
        }

        /**
         * The same callback goes to the adapter, so taps on results reach onItemClick.
         */
        public void setListener(SearchCallback listener) {
            this.listener = listener;
            adapter.setListener(listener);
        }

        /**
         * Passing null clears the list, because the adapter treats null as empty.
         */
        public void setOrders(ArrayList<OrderInfo> orders) {
            adapter.setOrders(orders);
        }
    }
}
