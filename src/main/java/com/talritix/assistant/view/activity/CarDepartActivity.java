package com.talritix.assistant.view.activity;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.talritix.assistant.contract2.BatchListApi;
import com.talritix.assistant.model.entity.pda.BatchInfo;
import com.talritix.assistant.model.entity.pda.BatchListInfo;
import com.talritix.assistant.presenter.scan.BatchListLoader;
import com.talritix.assistant.receipt.contract.BatchList;

import java.util.ArrayList;
import java.util.List;

import app.base.BaseActivity;

/**
 * Batches of this station waiting to depart; a tap opens the departure of that batch.
 */
public class CarDepartActivity extends BaseActivity implements BatchList.Listener {

    private ListView mListView;
    private final List<BatchInfo> batches = new ArrayList<>();
    private BatchList.Callback2 presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mListView = new ListView(this);
        setContentView(mListView);
        initAppBar("车辆发车", true);
        mListView.setOnItemClickListener((parent, view, position, id) -> {
            BatchInfo b = batches.get(position);
            CarDepartActionActivity.start(this, b.carBatch, b.bLinkId, b.orderCount, 1, b.companyId);
        });
        presenter = new BatchListLoader(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.onQuery(BatchListApi.Callback2.TR_UP_MOBILE, "", "", "", "", "", "", "", "", "", "", 1, 100);
    }

    @Override
    public void onBatchLoaded(BatchListInfo info) {
        batches.clear();
        if (info != null && info.data != null) {
            batches.addAll(info.data);
        }
        List<String> rows = new ArrayList<>();
        for (BatchInfo b : batches) {
            rows.add(String.format("%s  %s  %s单", b.carBatch, b.trNum, b.orderCount));
        }
        mListView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
        if (batches.isEmpty()) {
            showTips("暂无待发车批次");
        }
    }

    @Override
    public void onFailure(String message) {
        showTips(message);
    }
}
