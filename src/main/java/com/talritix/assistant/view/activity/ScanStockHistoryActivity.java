/*
 * Shows a paged, searchable list of past stock-in waybills and opens a detail screen when a row is
 * tapped. onCreate builds the app bar and a search header, creates the presenter and then starts a
 * refresh. loadData turns the current list length into a page number and asks the presenter for
 * that page, filtered by searchKeyword; the answer comes back through onWaybillList or onFailure.
 * Submitting a query or closing the search panel replaces searchKeyword and reloads. Each row
 * compares its stocked count with the expected count and flags a mismatch.
 */
package com.talritix.assistant.view.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talritix.assistant.R;
import com.talritix.assistant.model.entity.waybill.WaybillInfo;
import com.talritix.assistant.presenter.scan.ScanInfoPresenterImpl;
import com.talritix.assistant.receipt.contract.WaybillList;
import com.talritix.library.app.refresh.BaseRecyclerRefreshActivity;
import com.talritix.library.app.refresh.RefreshAdapter;
import com.talritix.library.app.refresh.RefreshViewHolder;
import com.talritix.library.widget.common.SearchPanelView;

import java.util.ArrayList;

public class ScanStockHistoryActivity extends BaseRecyclerRefreshActivity implements WaybillList.Listener {
    /**
     * Assigned in onCreate before the first refreshData, and loadData dereferences it.
     */
    private WaybillList.Callback2 presenter;
    private SearchPanelView queryPanel;
    /**
     * Starts empty and goes back to empty when the search panel is closed; loadData sends it with
     * every query.
     */
    private String searchKeyword = "";

    private void initViews() {
        initRecyclerView();
        initAppBar("入库历史", true);

        View header = LayoutInflater.from(this).inflate(R.layout.ass_view_scan_stock_history_header, null);
        addView(header, 1, 4);
        this.queryPanel = (SearchPanelView) header.findViewById(R.id.search_view);
        this.queryPanel.setHint("输入运单号查询");
        this.queryPanel.setMode(2);
        this.queryPanel.initView();
        this.queryPanel.setOnQueryTextListener(new SearchPanelView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // The keyword is stored before refreshData so that the reload already queries with
                // it.
                ScanStockHistoryActivity.this.searchKeyword = query;
                ScanStockHistoryActivity.this.refreshData();
                // The keyboard is hidden only for a non-empty query, while an empty submit still
                // reloads with an empty keyword.
                if (!TextUtils.isEmpty(ScanStockHistoryActivity.this.searchKeyword)) {
                    ((InputMethodManager) ScanStockHistoryActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(ScanStockHistoryActivity.this.queryPanel.getWindowToken(), 0);
                }
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Typing alone starts no query; the list reloads only on submit or close.
                return false;
            }
        });
        this.queryPanel.setOnCloseListener(new SearchPanelView.OnCloseListener() {
            @Override
            public boolean onClose() {
                ScanStockHistoryActivity.this.searchKeyword = "";
                ScanStockHistoryActivity.this.refreshData();
                return false;
            }
        });
        this.queryPanel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ScanStockHistoryActivity.this.queryPanel.initView();
            }
        });
    }

    @Override
    public void onWaybillList(ArrayList<WaybillInfo> waybills, boolean isMoreData) {
        // The page goes to the base list, where isMoreData says whether more pages may follow; no
        // extra flags are passed.
        setListData(waybills, isMoreData, new int[0]);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        // The presenter receives this activity, which implements WaybillList.Listener.
        this.presenter = new ScanInfoPresenterImpl(this);
        // The first load runs only after the presenter exists, because loadData calls it.
        refreshData();
    }

    @Override
    public RefreshAdapter createAdapter() {
        return new RefreshAdapter(this) {
            @Override
            public RefreshViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
                // The qualified new ties each holder to this activity, which its click handler
                // uses to start the detail screen.
                return ScanStockHistoryActivity.this.new HistoryViewHolder(LayoutInflater.from(ScanStockHistoryActivity.this).inflate(R.layout.ass_list_item_scan_stock_history, parent, false));
            }
        };
    }

    @Override
    public void onFailure(String tips) {
        // The refresh is ended as failed before the message is shown.
        finishRefresh(false);
        showTips(tips);
    }

    /**
     * With 40 items loaded and pagesize 20, page 40/20+1 = 3 is requested, and an empty list asks
     * for page 1. Integer division maps a short last page, such as 45 items, to page 3 as well.
     * pagesize must not be zero.
     */
    @Override
    public void loadData(ArrayList<?> objects, int pagesize) {
        // next page number, derived from the items already loaded
        this.presenter.onQuery(this.searchKeyword, (objects.size() / pagesize) + 1, pagesize);
    }

    /**
     * Row view for one WaybillInfo; ButterKnife.bind in the constructor fills its four view
     * fields.
     */
    class HistoryViewHolder extends RefreshViewHolder {
        @BindView(3663)
        ImageView mIvError;
        @BindView(5189)
        TextView mTvCreateCount;
        @BindView(5474)
        TextView mTvOrderNum;
        @BindView(5709)
        TextView mTvStockCount;

        HistoryViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void bind(RefreshViewHolder self, Object obj, int position, int type) {
            // Declared final so that the click listener below can capture it.
            final WaybillInfo item = (WaybillInfo) obj;
            this.mTvOrderNum.setText(item.orderNum);
            this.mTvStockCount.setText(item.inStoreCount);
            // Bundled waybills use trayCount as the expected count and others use num; the
            // mismatch check makes the same choice. Visibility 4 is View.INVISIBLE, so the hidden
            // icon keeps its space, and 0 is View.VISIBLE.
            this.mTvCreateCount.setText(item.isBundle() ? item.trayCount : item.num);
            // show the error mark when the stocked count differs from the expected count
            this.mIvError.setVisibility(TextUtils.equals(item.inStoreCount, item.isBundle() ? item.trayCount : item.num) ? 4 : 0);
            this.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The detail screen gets orderNum for its title and orderLinkId as its order
                    // id.
                    ScanStockHistoryDetailActivity.start(ScanStockHistoryActivity.this, item.orderNum, item.orderLinkId);
                }
            });
        }
    }
}
