/*
 * Lists this station's batches waiting to depart in a plain list. The query runs on every
 * onResume, and onBatchLoaded rebuilds the rows from the result. A row tap opens
 * CarDepartActionActivity for that batch. The app bar's action item, retitled "新增装车", routes to
 * "car/dispatch/add".
 */
package com.talritix.assistant.view.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.talritix.assistant.R;
import com.talritix.assistant.contract2.BatchListApi;
import com.talritix.assistant.model.entity.pda.BatchInfo;
import com.talritix.assistant.model.entity.pda.BatchListInfo;
import com.talritix.assistant.presenter.scan.BatchListLoader;
import com.talritix.assistant.receipt.contract.BatchList;

import java.util.ArrayList;
import java.util.List;

import app.base.BaseActivity;
import app.router.Router;

/**
 * Batches of this station waiting to depart; a tap opens the departure of that batch, the bar's
 * action a new load (car/dispatch/add).
 */
public class CarDepartActivity extends BaseActivity implements BatchList.Listener {

    private ListView mListView;
    /**
     * Holds the same order as the adapter's rows, so a clicked position indexes the right batch.
     */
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
            // The batch's own number, link id, waybill count and company id are passed on, with
            // type 1.
            CarDepartActionActivity.start(this, b.carBatch, b.bLinkId, b.orderCount, 1, b.companyId);
        });
        presenter = new BatchListLoader(this);
        // Requests the shared menu, whose action_btn is retitled in onCreateOptionsMenu.
        showMenu(R.menu.ass_common_menu);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // If the base class does not create the menu, no item is looked up.
        if (!super.onCreateOptionsMenu(menu)) {
            return false;
        }
        menu.findItem(R.id.action_btn).setTitle("新增装车");
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_btn) {
            Router.getInstance().build("car/dispatch/add").navigate(this);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs each time the screen comes to the foreground, including after a departure screen
        // closes. It asks for page 1 with up to 100 batches and no filter text.
        presenter.onQuery(BatchListApi.Callback2.TR_UP_MOBILE, "", "", "", "", "", "", "", "", "", "", 1, 100);
    }

    @Override
    public void onBatchLoaded(BatchListInfo info) {
        // The old rows are always cleared. A null result or null data leaves an empty list and
        // shows the "暂无待发车批次" tip.
        batches.clear();
        if (info != null && info.data != null) {
            batches.addAll(info.data);
        }
        List<String> rows = new ArrayList<>();
        for (BatchInfo b : batches) {
            // A row reads batch, plate and waybill count, for example "B01  沪A12345  3单".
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
