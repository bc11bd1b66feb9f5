/*
 * Pages through the waybills of one transfer tab, chosen by the "tab" launch argument and
 * defaulting to "trans_to_trans". loadData works out the next page from the rows already loaded,
 * builds a JSON request and passes it to the presenter. Replies arrive in onSuccess, which hands
 * the rows to setListData along with a more-pages flag, or in onFailure. Rows show number, route,
 * consignor and consignee names, and billing date. Only on the to-transfer tab does a row open
 * TransferOutActivity. startRefresh runs again on every onRestart, such as after coming back from
 * the transfer form.
 */
package com.talritix.assistant.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import assistant.common.internet.ApiResponse;

import com.google.gson.JsonObject;
import com.talritix.assistant.api.order.WaybillListWithKeysApi;
import com.talritix.assistant.model.entity.common.KeyValue;
import com.talritix.assistant.model.entity.waybill.WaybillInfo;
import com.talritix.assistant.model.entity.waybill.WaybillListInfo;
import com.talritix.assistant.presenter.waybill.WaybillListPresenter;
import com.talritix.library.app.refresh.BaseRecyclerRefreshActivity;
import com.talritix.library.app.refresh.RefreshAdapter;
import com.talritix.library.app.refresh.RefreshViewHolder;

import java.util.ArrayList;

/**
 * Transfer lists (menu of key transfer): waybills to transfer ("trans_to_trans", a row opens the
 * transfer-out form) and waybills transferred ("trans_transed").
 */
public class TransferListActivity extends BaseRecyclerRefreshActivity implements WaybillListWithKeysApi.WaybillListWithKeysListener {

    /**
     * Sent with every request; it also picks the title and whether rows respond to taps.
     */
    private String tab;
    /**
     * Set by loadData before each request and read by onSuccess for the more-pages test.
     */
    private int pageNum;
    private WaybillListWithKeysApi.WaybillListWithKeysCallback presenter;

    public static void start(Activity activity, String tab) {
        Bundle bundle = new Bundle();
        // Launch arguments go in one Bundle under "default_bundle_key", where getBundle() reads
        // them in onCreate.
        bundle.putString("tab", tab);
        activity.startActivity(new Intent(activity, TransferListActivity.class).putExtra("default_bundle_key", bundle));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The default applies only when "tab" is absent. Any value other than "trans_transed" gets
        // the title "待中转".
        tab = getBundle().getString("tab", "trans_to_trans");
        presenter = new WaybillListPresenter(this);
        initRecyclerView();
        initAppBar("trans_transed".equals(tab) ? "已中转" : "待中转", true);
        startRefresh();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        startRefresh();
    }

    @Override
    public void loadData(ArrayList<?> data, int pageSize) {
        // Integer division gives the page after the loaded rows. With no rows it is 1; 40 rows at
        // size 20 give 40/20+1 = 3. A partial page, 45 rows, also gives 3.
        pageNum = data.size() / pageSize + 1;
        JsonObject req = new JsonObject();
        req.addProperty("category", "Order");
        req.addProperty("tab", tab);
        req.addProperty("page_num", pageNum);
        req.addProperty("page_size", pageSize);
        // The request string goes to the presenter's onError. This activity, registered as its
        // listener, then receives onSuccess or onFailure.
        presenter.onError(req.toString());
    }

    @Override
    public void onSuccess(WaybillListInfo info, ArrayList<KeyValue> payModes) {
        // payModes is not read. A null data list becomes empty.
        ArrayList<WaybillInfo> rows = info.data == null ? new ArrayList<>() : info.data;
        // More pages remain while the total count exceeds pageNum × 20. With count 45, page 2
        // gives 45 > 40, so true; page 3 gives 45 > 60, so false. A missing totalInfo means no
        // more.
        setListData(rows, info.totalInfo != null && info.totalInfo.count > pageNum * 20);
    }

    @Override
    public void onFailure(ApiResponse response) {
        finishRefresh(false);
        showTips(response.getErrmsg());
    }

    @Override
    public RefreshAdapter createAdapter() {
        return new RefreshAdapter(this) {
            @Override
            public RefreshViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
                return new OrderHolder(LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_2, parent, false));
            }
        };
    }

    class OrderHolder extends RefreshViewHolder {
        OrderHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bind(RefreshViewHolder holder, Object itemData, int index, int viewType) {
            WaybillInfo order = (WaybillInfo) itemData;
            ((TextView) itemView.findViewById(android.R.id.text1)).setText(order.orderNum + "  " + order.start + " → " + order.arr);
            ((TextView) itemView.findViewById(android.R.id.text2)).setText(order.corName + " / " + order.ceeName + "  " + order.billingDate);
            // On the other tab the listener is set to null explicitly, because a reused holder may
            // still carry a listener from an earlier bind.
            itemView.setOnClickListener("trans_to_trans".equals(tab)
                    ? v -> TransferOutActivity.start(TransferListActivity.this, order) : null);
        }
    }
}
