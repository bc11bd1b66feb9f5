/*
 * Pages through past waybill settlements in a refreshable list and starts new settlements from a
 * typed waybill number. loadData builds each page request from the number of rows already loaded,
 * runs it on an IO thread and delivers the answer on the main thread to onSuccess or onFailure.
 * The new-settlement path fetches the waybill's expense info, marks every finance item as selected
 * and opens the confirm screen with that single waybill.
 */
package com.talritix.assistant.view.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import assistant.common.internet.ApiClient;
import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;
import assistant.common.utility.gson.GsonUtil;

import com.google.gson.JsonObject;
import com.talritix.assistant.R;
import com.talritix.assistant.api.impl.OrderRequestService;
import com.talritix.assistant.api.order.SettleListApi;
import com.talritix.assistant.model.entity.waybill.WaybillSettleCost;
import com.talritix.assistant.model.entity.waybill.WaybillSettleFinanceBean;
import com.talritix.assistant.model.entity.waybill.SettleWaybillHistoryInfo;
import com.talritix.library.app.refresh.BaseRecyclerRefreshActivity;
import com.talritix.library.app.refresh.RefreshAdapter;
import com.talritix.library.app.refresh.RefreshViewHolder;

import java.util.ArrayList;

/**
 * Waybill settlements made so far (home key multi_settle), newest first; a row opens the
 * settlement's detail. A waybill number typed below starts a new settlement of its open finance items.
 */
public class SettleWaybillListActivity extends BaseRecyclerRefreshActivity implements SettleListApi.SettleListListener {
    /**
     * Used both for the requested page size and to decide whether another page may follow.
     */
    private static final int PAGE_SIZE = 20;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initRecyclerView();
        initAppBar("运单结算", true);
        // Adds the new-settlement input layout to the screen. It must run before findViewById
        // below, which looks up its button.
        addLayout(R.layout.ass_layout_settle_waybill_new, 3, 4);
        findViewById(R.id.tv_settle_new).setOnClickListener(v -> newSettlement());
        startRefresh();
    }

    private void newSettlement() {
        String orderNum = ((EditText) findViewById(R.id.et_settle_order_num)).getText().toString().trim();
        // An empty number only shows a tip, and no request is sent.
        if (orderNum.isEmpty()) {
            showTips("请输入运单号");
            return;
        }
        JsonObject req = new JsonObject();
        req.addProperty("order_num", orderNum);
        new OrderRequestService().requestExpenseInfo(req.toString(), new ResponseListener() {
            @Override
            public void onSuccess(ApiResponse res) {
                // Reads the ids straight from the data object. The finance items are parsed
                // separately from the same data under "finance".
                JsonObject waybill = GsonUtil.getGson().fromJson(res.getData(), JsonObject.class);
                WaybillSettleCost cost = new WaybillSettleCost();
                cost.odLinkId = waybill.get("od_link_id").getAsString();
                cost.orderNum = waybill.get("order_num").getAsString();
                cost.companyId = waybill.get("com_id").getAsString();
                cost.finance = WaybillSettleFinanceBean.arrayWaybillSettleFinanceBeanFromData(res.getData(), "finance");
                // A waybill with no finance items stops here with a tip, and no confirm screen
                // opens.
                if (cost.finance == null || cost.finance.isEmpty()) {
                    showTips("该运单没有可结算的费用");
                    return;
                }
                for (WaybillSettleFinanceBean item : cost.finance) {
                    // Every item starts selected, so the whole open balance is settled unless the
                    // user deselects items on the next screen.
                    item.selected = true;
                }
                ArrayList<WaybillSettleCost> costs = new ArrayList<>();
                costs.add(cost);
                SettleWaybillConfirmActivity.start(SettleWaybillListActivity.this, costs, 1);
            }

            @Override
            public void onFailure(ApiResponse res) {
                showTips(res.getErrmsg());
            }
        });
    }

    @Override
    public void loadData(ArrayList<?> data, int pageSize) {
        JsonObject req = new JsonObject();
        req.addProperty("category", "Settle");
        req.addProperty("tab", "settle");
        // Derives the next page from the rows already loaded: null gives page 1, and 40 rows give
        // 40 / 20 + 1 = page 3.
        req.addProperty("page_num", data == null ? 1 : data.size() / PAGE_SIZE + 1);
        req.addProperty("page_size", PAGE_SIZE);
        ApiClient.getInstance().createService(SettleListApi.SettleListService.class)
                .settleList(req.toString())
                .flatMap(ApiClient.getInstance().parseResponseFunc())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().responseCallback(new ResponseListener() {
            @Override
            public void onSuccess(ApiResponse res) {
                SettleWaybillListActivity.this.onSuccess(SettleWaybillHistoryInfo.objectFromData(res.getData()));
            }

            @Override
            public void onFailure(ApiResponse res) {
                SettleWaybillListActivity.this.onFailure(res.getErrmsg());
            }
        }));
    }


    @Override
    public void onSuccess(SettleWaybillHistoryInfo info) {
        // Null data counts as an empty page.
        ArrayList<SettleWaybillHistoryInfo.DataBean> rows = info.data == null ? new ArrayList<>() : info.data;
        // A full page of 20 rows marks more as available, while a short page such as 7 rows ends
        // paging.
        setListData(rows, rows.size() >= PAGE_SIZE);
    }

    @Override
    public void onFailure(String message) {
        // Passes false to end the refresh before the message is shown.
        finishRefresh(false);
        showTips(message);
    }

    @Override
    public RefreshAdapter createAdapter() {
        return new RefreshAdapter(this) {
            @Override
            public RefreshViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
                return new BillHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.ass_list_item_settle_waybill, parent, false));
            }
        };
    }

    class BillHolder extends RefreshViewHolder {
        BillHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bind(RefreshViewHolder holder, Object itemData, int index, int viewType) {
            // Each row shows the settlement number, the amount and the time followed by the
            // operator name.
            SettleWaybillHistoryInfo.DataBean bill = (SettleWaybillHistoryInfo.DataBean) itemData;
            ((TextView) itemView.findViewById(R.id.tv_waybill)).setText(bill.settleNo);
            ((TextView) itemView.findViewById(R.id.tv_cost_in)).setText(bill.amount);
            ((TextView) itemView.findViewById(R.id.tv_info)).setText(bill.settleTime + " " + bill.opName);
            // The click listener is set on each bind, so a recycled row opens the settlement it
            // currently shows.
            itemView.setOnClickListener(v -> SettleWaybillDetailActivity.start(SettleWaybillListActivity.this, bill.id));
        }
    }
}
