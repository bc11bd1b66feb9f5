/*
 * Shows a searchable, paged list of waybills for which an order change can be requested, with an
 * apply button on each item. The search panel puts the submitted waybill number into orderNum, and
 * loadData copies it into the shared params Bundle that goes to the presenter. Results come back
 * through showStockList into the refresh list. ApplyViewHolder turns each WaybillInfo into a
 * freight line, a goods summary and an option view. The option view's button opens the order
 * modify route for that waybill.
 */
package com.talritix.assistant.view.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.talritix.assistant.R;
import com.talritix.assistant.stock.list.StockListContract;
import com.talritix.assistant.model.entity.stock.StockListResponse;
import com.talritix.assistant.model.entity.waybill.WaybillInfo;
import com.talritix.assistant.presenter.stock.StockListPresenter;
import com.talritix.assistant.util.PayTypeConverter;
import com.talritix.assistant.util.WeightUtils;
import com.talritix.assistant.view.activity.order.EditOrderActivity;
import com.talritix.assistant.view.view.WaybillCheckItemView;
import com.talritix.library.app.refresh.BaseRecyclerRefreshActivity;
import com.talritix.library.app.refresh.RefreshAdapter;
import com.talritix.library.app.refresh.RefreshViewHolder;
import com.talritix.library.widget.common.SearchPanelView;

import app.config.AnalyticsUtils;
import app.router.Router;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the View of StockListContract: the presenter calls showStockList on success and
 * showError on failure.
 */
public class ChangeOrderApplyActivity extends BaseRecyclerRefreshActivity implements StockListContract.View2 {

    public static final String STOCK_ALL_TYPE = "stock_all";

    private StockListContract.Listener presenter;
    private SearchPanelView searchPanel;
    /**
     * Holds the query sent on every load; init fills the blank defaults once, and loadData
     * overwrites order_num and type before each request.
     */
    private Bundle params = new Bundle();
    private String orderNum; // 运单号

    private String commitOrderModify; //提交改单


    private void init(){
        initRecyclerView();

        // Starts the time, station and route filters empty; no code here changes them afterwards.
        params.putString("start_time", "");
        params.putString("end_time", "");
        params.putString("start_station", "");
        params.putString("end_station", "");
        params.putString("route", "");
        params.putString("type", STOCK_ALL_TYPE);

        // Builds the search panel, inserts it above the list and starts it collapsed.
        searchPanel = new SearchPanelView(this, 2);
        addView(searchPanel, 1, 4);
        searchPanel.collapse();
        searchPanel.setOnQueryTextListener(new SearchPanelView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Stores the query before loading so that loadData sends it as order_num.
                orderNum = query;
                loadPage();

                // Hides the soft keyboard only for a non-empty query; an empty submit still
                // reloads with an empty waybill number.
                if (!TextUtils.isEmpty(orderNum)) {
                    InputMethodManager manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    manager.hideSoftInputFromWindow(searchPanel.getWindowToken(), 0);
                }

                AnalyticsUtils.logEvent(ChangeOrderApplyActivity.this, "modify_004");
                loadPage();
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }
        });

        // Closing the search clears any stored waybill number and reloads, which brings back the
        // unfiltered list.
        searchPanel.setOnCloseListener(() -> {
            if (!TextUtils.isEmpty(orderNum)) {
                orderNum = "";
            }
            loadPage();
            return false;
        });

        searchPanel.setOnClickListener(view -> {
            searchPanel.collapse();
        });

        searchPanel.setHint("输入运单号");
    }

    // "2" in this flag shows the apply button on each item
    private void readBundle() {
        commitOrderModify = getBundle().getString("commit_order_modify");
    }

    @Override
    public void showError(String error) {
        // Shows the error text and passes false to finishRefresh so the refresh or load-more state
        // ends.
        showTips(error);
        finishRefresh(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter must exist before loadPage runs, because loading calls presenter.loadList.
        presenter = new StockListPresenter(this);

        initAppBar("申请改单", true);
        // Reads the flag before the first load so the first bound items already see it.
        readBundle();
        init();
        loadPage();
    }

    @Override
    public RefreshAdapter createAdapter() {
        return new RefreshAdapter(this) {
            @Override
            public RefreshViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
                // Each row is a new WaybillCheckItemView, and ApplyViewHolder fills it.
                return new ApplyViewHolder(new WaybillCheckItemView(ChangeOrderApplyActivity.this));
            }
        };
    }

    @Override
    public void loadData(ArrayList<?> total, int pageSize) {
        // Before any search, orderNum is null, so order_num is put as null.
        params.putString("order_num", orderNum);
        // Overwrites the type default of STOCK_ALL_TYPE, so every request sends change_order.
        params.putString("type", "change_order");
        // Sends a zero-based page index of rows loaded divided by page size; for example, 40 rows
        // at page size 20 requests page 2.
        presenter.loadList(total.size() / pageSize, pageSize, params);
    }

    @Override
    public void showStockList(StockListResponse response) {
        // The response's hasMore tells the list whether load-more may ask for another page.
        setListData(response.wayBillInfos, response.hasMore);
    }

    private class ApplyViewHolder extends RefreshViewHolder {

        public ApplyViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bind(RefreshViewHolder holder, Object object, int position, int itemCount) {
            WaybillInfo info = (WaybillInfo) object;
            WaybillCheckItemView view = (WaybillCheckItemView) holder.itemView;

            // Inflates a fresh option view on every bind, with no parent, and hands it to the item
            // view through setOption.
            View option = LayoutInflater.from(ChangeOrderApplyActivity.this).inflate(R.layout.ass_layout_change_order, null);
            TextView tvTag = option.findViewById(R.id.tv_tag);
            TextView tvOption = option.findViewById(R.id.tv_option);

            if (TextUtils.equals(commitOrderModify, "2")) {
                tvOption.setVisibility(View.VISIBLE);
            } else {
                tvOption.setVisibility(View.GONE);
            }

            // The tag in the shared option layout is always hidden on this screen; only the button
            // is used.
            tvTag.setVisibility(View.GONE);
            tvOption.setText("申请改单");
            tvOption.setOnClickListener(v -> {
                AnalyticsUtils.logEvent(ChangeOrderApplyActivity.this, "modify_002");
                // Opens the modify screen for this waybill and passes FROM_AUDIT as the origin.
                Router.getInstance().build("order/modify").bundleKey("default_bundle_key")
                        .with("order_num", info.orderNum)
                        .with("from", EditOrderActivity.FROM_AUDIT).navigate();
            });

            String payType = new PayTypeConverter().convertPayType(info.payMode);

            final String payInfo;
            // Builds one of four freight texts. An empty totalPrice becomes 0, and the pay type is
            // appended in brackets only if the converter returns text. For example, price 120 with
            // pay type X gives "合计运费：120元（X)".
            if (!TextUtils.isEmpty(payType)) {
                if (!TextUtils.isEmpty(info.totalPrice)) {
                    payInfo = "合计运费：" + info.totalPrice + "元（" + payType + ")";
                } else {
                    payInfo = "合计运费：0元（" + payType + ")";
                }
            } else {
                if (!TextUtils.isEmpty(info.totalPrice)) {
                    payInfo = "合计运费：" + info.totalPrice + "元";
                } else {
                    payInfo = "合计运费：0元";
                }
            }

            // Builds the goods summary as name, count, weight and package. For example, name A,
            // count 3, weights [w] and package P give "A：3件，" + formatted w + unit label + "，P".
            StringBuilder contentS = new StringBuilder();
            String gName = info.listToString(info.gName);
            String gN = info.listToString(info.gN);
            String gPkg = info.listToString(info.gPkg);

            if (!TextUtils.isEmpty(gName)) {
                contentS.append(gName).append("：");
            }

            // A missing count still prints as 0件, so the summary always has a count.
            if (TextUtils.isEmpty(gN)) {
                contentS.append("0件，");
            } else {
                contentS.append(gN).append("件，");
            }

            // Each weight is formatted by WeightUtils before joining, and the unit label is added
            // only if at least one weight exists.
            if (info.gWeight != null) {
                List<String> gWeights = new ArrayList<>();
                for (String weight : info.gWeight) {
                    gWeights.add(WeightUtils.formatCurrentWeight(weight));
                }

                if(!gWeights.isEmpty()){
                    String gWeight = info.listToString(gWeights);
                    contentS.append(gWeight).append(WeightUtils.currentUnitLabel());
                }
            }

            if (!TextUtils.isEmpty(gPkg)) {
                contentS.append("，").append(gPkg);
            }

            view.reset()
                    .setWaybillNo(info.orderNum)
                    .setTime(info.billingDate)
                    .setFromCity(info.start)
                    .setToCity(info.arr)
                    .setFreightInfo(payInfo)
                    .setConsignor(info.corName)
                    .setConsignee(info.ceeName)
                    .setInfo(contentS.toString())
                    .setOption(option);
        }
    }
}
