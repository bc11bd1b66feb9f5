/*
 * Pages through the trade records for one tab and one company in a pull-to-refresh list. The tab
 * and the company id come from the start Intent. Each loadData call works out the next page from
 * the rows already shown and asks TradeRecordPresenter, which answers in onSuccess or onFailure. A
 * full page of PAGE_SIZE rows means more may follow; each row shows type, direction and amount
 * over the time and opens the trade's detail when tapped.
 */
package com.talritix.assistant.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import assistant.common.internet.ApiResponse;

import com.talritix.assistant.contract.TradeRecordListApi;
import com.talritix.assistant.model.entity.account.TradeInfo;
import com.talritix.assistant.presenter.TradeRecordPresenter;
import com.talritix.library.app.refresh.BaseRecyclerRefreshActivity;
import com.talritix.library.app.refresh.RefreshAdapter;
import com.talritix.library.app.refresh.RefreshViewHolder;

import java.util.ArrayList;

/**
 * Trades of a company's virtual account (tab vir_com_tr) or of its staff accounts
 * (vir_employee); a row opens the trade.
 */
public class AccountTradeRecordActivity extends BaseRecyclerRefreshActivity implements TradeRecordListApi.Listener {
    /**
     * Rows per request; also the threshold for offering another page.
     */
    private static final int PAGE_SIZE = 20;

    private TradeRecordListApi.Callback2 presenter;
    private String tab;
    private String companyId;

    public static void start(Context context, String tab, String companyId) {
        context.startActivity(new Intent(context, AccountTradeRecordActivity.class).putExtra("tab", tab).putExtra("company_id", companyId));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tab = getIntent().getStringExtra("tab");
        companyId = getIntent().getStringExtra("company_id");
        presenter = new TradeRecordPresenter(this);
        initRecyclerView();
        initAppBar("交易记录", true);
        startRefresh();
    }

    @Override
    public void loadData(ArrayList<?> data, int pageSize) {
        ArrayList<String> comIds = new ArrayList<>();
        comIds.add(companyId);
        // Only the tab, the single company id and the paging are set; the three strings and two
        // lists are sent empty. The page comes from the rows held: null gives page 1, 20 rows give
        // 2, 40 give 3, and 25 rows also give 2, since integer division drops the remainder.
        presenter.onResult(tab, "", "", "", new ArrayList<>(), new ArrayList<>(), comIds, data == null ? 1 : data.size() / PAGE_SIZE + 1, PAGE_SIZE);
    }

    @Override
    public void onSuccess(ApiResponse res) {
        TradeInfo info = TradeInfo.objectFromData(res.getData());
        ArrayList<TradeInfo.DataBean> rows = info.data == null ? new ArrayList<>() : info.data;
        // More is requested only after a full page: 20 rows keeps loading on, 7 rows marks the
        // end.
        setListData(rows, rows.size() >= PAGE_SIZE);
    }

    @Override
    public void onFailure(ApiResponse res) {
        // The refresh is closed as failed before the error text is shown.
        finishRefresh(false);
        showTips(res.getErrmsg());
    }

    @Override
    public RefreshAdapter createAdapter() {
        return new RefreshAdapter(this) {
            @Override
            public RefreshViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
                return new TradeHolder(LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_2, parent, false));
            }
        };
    }

    class TradeHolder extends RefreshViewHolder {
        TradeHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bind(RefreshViewHolder holder, Object itemData, int index, int itemCount) {
            TradeInfo.DataBean trade = (TradeInfo.DataBean) itemData;
            ((TextView) itemView.findViewById(android.R.id.text1)).setText(trade.opTypeDisp + " " + trade.incomeExpenseDisp + trade.amount);
            ((TextView) itemView.findViewById(android.R.id.text2)).setText(trade.createTime);
            itemView.setOnClickListener(v -> WalletTradeDetailActivity.start(AccountTradeRecordActivity.this, trade.tradeId));
        }
    }
}
