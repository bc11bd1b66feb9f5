package com.talritix.assistant.view.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import assistant.common.internet.ApiClient;
import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

import com.google.gson.JsonObject;
import com.talritix.assistant.R;
import com.talritix.assistant.api.order.SettleListApi;
import com.talritix.assistant.model.entity.waybill.SettleWaybillHistoryInfo;
import com.talritix.library.app.refresh.BaseRecyclerRefreshActivity;
import com.talritix.library.app.refresh.RefreshAdapter;
import com.talritix.library.app.refresh.RefreshViewHolder;

import java.util.ArrayList;

/**
 * Waybill settlements made so far (home key multi_settle), newest first; a row opens the
 * settlement's detail.
 */
public class SettleWaybillListActivity extends BaseRecyclerRefreshActivity implements SettleListApi.SettleListListener {
    private static final int PAGE_SIZE = 20;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initRecyclerView();
        initAppBar("运单结算", true);
        startRefresh();
    }

    @Override
    public void loadData(ArrayList<?> data, int pageSize) {
        JsonObject req = new JsonObject();
        req.addProperty("category", "Settle");
        req.addProperty("tab", "settle");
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
        ArrayList<SettleWaybillHistoryInfo.DataBean> rows = info.data == null ? new ArrayList<>() : info.data;
        setListData(rows, rows.size() >= PAGE_SIZE);
    }

    @Override
    public void onFailure(String message) {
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
            SettleWaybillHistoryInfo.DataBean bill = (SettleWaybillHistoryInfo.DataBean) itemData;
            ((TextView) itemView.findViewById(R.id.tv_waybill)).setText(bill.settleNo);
            ((TextView) itemView.findViewById(R.id.tv_cost_in)).setText(bill.amount);
            ((TextView) itemView.findViewById(R.id.tv_info)).setText(bill.settleTime + " " + bill.opName);
            itemView.setOnClickListener(v -> SettleWaybillDetailActivity.start(SettleWaybillListActivity.this, bill.id));
        }
    }
}
