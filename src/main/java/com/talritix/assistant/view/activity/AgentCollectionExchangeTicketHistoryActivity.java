/*
 * Lists the ticket-exchange batches page by page in a pull-to-refresh list. Each loadData builds a
 * JSON query for category CoDyTicket with the next page number and PAGE_SIZE and sends it through
 * TicketInfoPresenter. The rows come back in onSuccess, or an error text comes back in onError. A
 * full page keeps paging on; rows use a stock two-line layout and have no tap handling.
 */
package com.talritix.assistant.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talritix.assistant.codelivery.CoDyTicketListApi;
import com.talritix.assistant.model.entity.agent.CoDeliveryTicketInfo;
import com.talritix.assistant.presenter2.TicketInfoPresenter;
import com.talritix.library.app.refresh.BaseRecyclerRefreshActivity;
import com.talritix.library.app.refresh.RefreshAdapter;
import com.talritix.library.app.refresh.RefreshViewHolder;

import assistant.common.internet.JsonBuilder;

import java.util.ArrayList;

/**
 * Ticket-exchange batches made so far (collection on delivery): batch number, payee, amount and
 * waybill count.
 */
public class AgentCollectionExchangeTicketHistoryActivity extends BaseRecyclerRefreshActivity implements CoDyTicketListApi.Listener {
    /**
     * Rows per page, sent as page_size and used to judge whether more pages exist.
     */
    private static final int PAGE_SIZE = 20;

    private CoDyTicketListApi.Presenter presenter;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, AgentCollectionExchangeTicketHistoryActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new TicketInfoPresenter(this);
        initRecyclerView();
        initAppBar("换票批次", true);
        startRefresh();
    }

    @Override
    public void loadData(ArrayList<?> data, int pageSize) {
        // The page comes from the rows held: null means the first load and gives page 1, 20 rows
        // give 2, 40 give 3.
        int page = data == null ? 1 : data.size() / PAGE_SIZE + 1;
        // Both paging values go as strings, e.g.
        // {"category":"CoDyTicket","page_num":"2","page_size":"20"}.
        presenter.onResult(new JsonBuilder().put("category", "CoDyTicket").put("page_num", "" + page).put("page_size", "" + PAGE_SIZE).toJsonString());
    }

    @Override
    public void onSuccess(CoDeliveryTicketInfo info) {
        ArrayList<CoDeliveryTicketInfo.DataBean> rows = info.data == null ? new ArrayList<>() : info.data;
        // Null data becomes an empty list; fewer than 20 rows marks the last page.
        setListData(rows, rows.size() >= PAGE_SIZE);
    }

    @Override
    public void onError(String res) {
        // On error the refresh is closed as failed and the text is shown.
        finishRefresh(false);
        showTips(res);
    }

    @Override
    public RefreshAdapter createAdapter() {
        return new RefreshAdapter(this) {
            @Override
            public RefreshViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
                return new BatchHolder(LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_2, parent, false));
            }
        };
    }

    class BatchHolder extends RefreshViewHolder {
        BatchHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bind(RefreshViewHolder holder, Object itemData, int index, int itemCount) {
            CoDeliveryTicketInfo.DataBean batch = (CoDeliveryTicketInfo.DataBean) itemData;
            ((TextView) itemView.findViewById(android.R.id.text1)).setText(batch.batchNum + " " + batch.payee + " " + batch.allCoDyPaidSat + "元");
            ((TextView) itemView.findViewById(android.R.id.text2)).setText(batch.orderCount + "单 " + batch.createTime);
        }
    }
}
