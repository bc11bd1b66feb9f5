/*
 * Lists the vehicle batches for loading or unloading and opens the scan screen of the batch that
 * is tapped. The mode is a boolean read from the launch bundle. The presenter is queried on every
 * onResume, and onBatchLoaded rebuilds both the batch list and the displayed rows in one pass, so
 * a row position always matches a batch. Load batches open through the router, and unload batches
 * open through ScanVehicleUnloadActivity.start.
 */
package com.talritix.assistant.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.talritix.assistant.contract2.BatchListApi;
import com.talritix.assistant.model.entity.pda.BatchInfo;
import com.talritix.assistant.model.entity.pda.BatchListInfo;
import com.talritix.assistant.model.entity.pda.BscFeeInfoBean;
import com.talritix.assistant.model.entity.pda.CarInfoModel;
import com.talritix.assistant.model.entity.pda.ScanVehicleData;
import com.talritix.assistant.presenter.scan.BatchListLoader;
import com.talritix.assistant.receipt.contract.BatchList;

import java.util.ArrayList;
import java.util.List;

import app.base.BaseActivity;
import app.route.annotation.RoutePath;
import app.router.Router;

/**
 * Vehicle batches waiting to be loaded (departure list) or unloaded (arrival list); a tap opens
 * the scan screen of that batch.
 */
@RoutePath(path = "scan/load")
public class ScanVehicleTaskListActivity extends BaseActivity implements BatchList.Listener {

    private boolean isLoad;
    private ListView mListView;
    /**
     * Kept in the same order as the adapter rows, so the click listener can index it by position.
     */
    private final List<BatchInfo> batches = new ArrayList<>();
    private BatchList.Callback2 presenter;

    /**
     * Puts the flag under "isScanLoad" in a bundle that is stored as the extra
     * "default_bundle_key".
     */
    public static void start(Context context, boolean isLoad) {
        Intent intent = new Intent(context, ScanVehicleTaskListActivity.class);
        Bundle b = new Bundle();
        b.putBoolean("isScanLoad", isLoad);
        intent.putExtra("default_bundle_key", b);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mListView = new ListView(this);
        setContentView(mListView);
        // A missing flag defaults to the load list.
        isLoad = getBundle().getBoolean("isScanLoad", true);
        initAppBar(isLoad ? "装车任务" : "卸车任务", true);
        mListView.setOnItemClickListener((parent, view, position, id) -> openBatch(batches.get(position)));
        presenter = new BatchListLoader(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs in onResume rather than onCreate, so the list is queried again each time the user
        // comes back from a batch's scan screen. It asks for page 1 with a size of 100 and leaves
        // every filter argument empty.
        presenter.onQuery(isLoad ? BatchListApi.Callback2.TR_UP_MOBILE : BatchListApi.Callback2.TR_DOWN_MOBILE, "", "", "", "", "", "", "", "", "", "", 1, 100);
    }

    private void openBatch(BatchInfo batch) {
        if (isLoad) {
            // The load scan screen receives the batch ids and vehicle number, empty route and
            // net-point lists, a car model with two empty middle fields, and is_pass_batch set to
            // false.
            Router.getInstance().build("scan/load/scan").setBundleKey("default_bundle_key")
                    .withString("link_id", batch.bLinkId)
                    .withString("basic_id", batch.bBasicId)
                    .withString("car_batch", batch.carBatch)
                    .withString("car_tr_num", batch.trNum)
                    .withSerializable("route_infos", new ArrayList<BscFeeInfoBean>())
                    .withSerializable("net_points", new ArrayList<ScanVehicleData.NetPointInfo>())
                    .withSerializable("car_info", new CarInfoModel(batch.trNum, "", "", batch.drName, batch.drTel))
                    .withBoolean("is_pass_batch", false)
                    .start();
        } else {
            // The unload screen gets the same ids and the same driver-based car model, passed
            // directly as arguments.
            ScanVehicleUnloadActivity.start(this, batch.bBasicId, batch.bLinkId, batch.carBatch,
                    new CarInfoModel(batch.trNum, "", "", batch.drName, batch.drTel));
        }
    }

    @Override
    public void onBatchLoaded(BatchListInfo info) {
        // Clears the list first, so a null response or null data leaves it empty and shows the
        // empty tip.
        batches.clear();
        if (info != null && info.data != null) {
            batches.addAll(info.data);
        }
        List<String> rows = new ArrayList<>();
        for (BatchInfo b : batches) {
            // The row text is batch, vehicle number and flag text, separated by two spaces. A
            // missing flag leaves a trailing empty column.
            rows.add(String.format("%s  %s  %s", b.carBatch, b.trNum, TextUtils.isEmpty(b.blkFlagText) ? "" : b.blkFlagText));
        }
        // A new adapter is set on each load rather than updating the old one.
        mListView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
        if (batches.isEmpty()) {
            showTips(isLoad ? "暂无装车任务" : "暂无卸车任务");
        }
    }

    @Override
    public void onFailure(String message) {
        // A failed query shows only the message and keeps whatever list was shown before.
        showTips(message);
    }
}
