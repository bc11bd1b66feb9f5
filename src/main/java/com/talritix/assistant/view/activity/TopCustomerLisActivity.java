/*
 * Shows a refreshable list of customers backed by the statistics repository. onCreate sets up the
 * list and title and calls startRefresh. loadData ignores its arguments and sends an empty JSON
 * object through requestTopCustomer. A successful reply's data is parsed with Gson into
 * TopCustomerListInfo and passed to onSuccess, which fills the list as one page. A failure goes to
 * onFailure, which ends the refresh and shows the message. Each row shows name over telephone in
 * the platform two-line layout, and a tap opens WechatBillActivity with "cor" and the customer id.
 */
package com.talritix.assistant.view.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

import com.google.gson.JsonObject;
import com.talritix.assistant.api.impl.StatRepositoryImpl;
import com.talritix.assistant.customerbill.TopCustomerContract;
import com.talritix.assistant.model.entity.ebill.EbillCustomerInfo;
import com.talritix.assistant.model.entity.ebill.TopCustomerListInfo;
import com.talritix.library.app.refresh.BaseRecyclerRefreshActivity;
import com.talritix.library.app.refresh.RefreshAdapter;
import com.talritix.library.app.refresh.RefreshViewHolder;

import assistant.common.utility.gson.GsonUtil;

import java.util.ArrayList;

/**
 * E-bills (home key ebill): the customers with the most business; a row opens the customer's
 * bill as consignor.
 */
public class TopCustomerLisActivity extends BaseRecyclerRefreshActivity implements TopCustomerContract.Listener {

    /**
     * One repository per activity; it is the only data source this screen calls.
     */
    private final TopCustomerContract.Handler model = new StatRepositoryImpl();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initRecyclerView();
        initAppBar("电子账单", true);
        startRefresh();
    }

    @Override
    public void loadData(ArrayList<?> data, int pageSize) {
        // Every call sends the same empty object, so a second load asks for the same list again.
        model.requestTopCustomer(new JsonObject().toString(), new ResponseListener() {
            @Override
            public void onSuccess(ApiResponse res) {
                // Qualified with the outer class because the anonymous listener's own
                // onSuccess(ApiResponse) and onFailure(ApiResponse) would otherwise be the methods
                // found.
                TopCustomerLisActivity.this.onSuccess(GsonUtil.getGson().fromJson(res.getData(), TopCustomerListInfo.class));
            }

            @Override
            public void onFailure(ApiResponse res) {
                TopCustomerLisActivity.this.onFailure(res.getErrmsg());
            }
        });
    }

    @Override
    public void onSuccess(TopCustomerListInfo info) {
        // A null list becomes empty, so the refresh still ends with no rows. The list arrives in
        // one response, so false is passed where TransferListActivity passes its more-pages test.
        setListData(info.list == null ? new ArrayList<>() : info.list, false);
    }

    @Override
    public void onFailure(String message) {
        // Ends the refresh as failed before the message is shown.
        finishRefresh(false);
        showTips(message);
    }

    @Override
    public RefreshAdapter createAdapter() {
        return new RefreshAdapter(this) {
            @Override
            public RefreshViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
                // Rows reuse the platform's simple_list_item_2, whose text1 and text2 ids the
                // holder fills.
                return new CustomerHolder(LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_2, parent, false));
            }
        };
    }

    class CustomerHolder extends RefreshViewHolder {
        CustomerHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bind(RefreshViewHolder holder, Object itemData, int index, int viewType) {
            // The cast holds only because onSuccess hands setListData items of info.list, typed as
            // EbillCustomerInfo.
            EbillCustomerInfo customer = (EbillCustomerInfo) itemData;
            ((TextView) itemView.findViewById(android.R.id.text1)).setText(customer.name);
            ((TextView) itemView.findViewById(android.R.id.text2)).setText(customer.telephone);
            // The listener is replaced on every bind, so a recycled holder always opens the
            // customer it currently shows.
            itemView.setOnClickListener(v -> WechatBillActivity.start(TopCustomerLisActivity.this, "cor", customer.id));
        }
    }
}
