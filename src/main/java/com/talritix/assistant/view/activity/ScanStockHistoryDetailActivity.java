/*
 * Shows the scan records of one stock-in order as a single list with no paging. start packs the
 * order number and id into a bundle under default_bundle_key. onCreate reads them back, titles the
 * app bar with the order number, creates the presenter and starts a refresh, then calls both
 * refresh setters with false. loadData asks the presenter for the records by order id, and they
 * return through onHistory or onFailure.
 */
package com.talritix.assistant.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talritix.assistant.R;
import com.talritix.assistant.model.entity.waybill.ScanStockDetailItem;
import com.talritix.assistant.presenter.scan.RecordPresenter;
import com.talritix.assistant.receipt.contract.ScanHistoryDetail;
import com.talritix.library.app.refresh.BaseRecyclerRefreshActivity;
import com.talritix.library.app.refresh.RefreshAdapter;
import com.talritix.library.app.refresh.RefreshViewHolder;

import java.util.ArrayList;

public class ScanStockHistoryDetailActivity extends BaseRecyclerRefreshActivity implements ScanHistoryDetail.Listener {
    private String orderId;
    /**
     * Replaced in readArguments, which falls back to a fixed title when order_num is missing or
     * null.
     */
    private String orderNum = "";
    private ScanHistoryDetail.Callback2 presenter;

    public static void start(Activity activity, String orderNum, String orderId) {
        Bundle bundle = new Bundle();
        bundle.putString("order_num", orderNum);
        bundle.putString("order_id", orderId);
        Intent intent = new Intent(activity, ScanStockHistoryDetailActivity.class);
        // order_num and order_id must match the keys readArguments reads back.
        intent.putExtra("default_bundle_key", bundle);
        activity.startActivity(intent);
    }

    private void readArguments() {
        Bundle bundle = getBundle();
        this.orderNum = bundle.getString("order_num", "入库详情");
        // orderId has no default and stays null when absent; loadData passes it to the presenter
        // as it is.
        this.orderId = bundle.getString("order_id");
    }

    private void initHeader() {
        initRecyclerView();
        initAppBar(this.orderNum, true);
        addView(LayoutInflater.from(this).inflate(R.layout.ass_view_scan_stock_detail_header, null), 1, 4);
    }

    @Override
    public void loadData(ArrayList<?> objects, int pagesize) {
        // objects and pagesize are ignored, and each load asks only by orderId.
        this.presenter.onSuccess(this.orderId);
    }

    @Override
    public void onHistory(ArrayList<ScanStockDetailItem> history) {
        // false reports that no further page exists, which matches the unpaged query.
        setListData(history, false, new int[0]);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are read before initHeader because it needs orderNum for the title.
        readArguments();
        initHeader();
        this.presenter = new RecordPresenter(this);
        // The first load starts before refreshing is switched off by the two calls below.
        refreshData();
        setRefreshEnable(false);
        setRefreshEnabled(false);
    }

    @Override
    public RefreshAdapter createAdapter() {
        return new RefreshAdapter(this) {
            @Override
            public RefreshViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
                return ScanStockHistoryDetailActivity.this.new DetailViewHolder(LayoutInflater.from(ScanStockHistoryDetailActivity.this).inflate(R.layout.ass_list_item_scan_stock_detail, parent, false));
            }
        };
    }

    @Override
    public void onFailure(String tips) {
        // The refresh is ended as failed before the message is shown.
        finishRefresh(false);
        showTips(tips);
    }

    class DetailViewHolder extends RefreshViewHolder {
        @BindView(5636)
        TextView mTvScanTime;
        @BindView(5637)
        TextView mTvScanUser;
        @BindView(5654)
        TextView mTvSerialNum;

        DetailViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void bind(RefreshViewHolder self, Object obj, int position, int type) {
            ScanStockDetailItem item = (ScanStockDetailItem) obj;
            this.mTvSerialNum.setText(item.serialNum);
            this.mTvScanTime.setText(item.scanTime);
            this.mTvScanUser.setText(item.scanUser);
        }
    }
}
