/*
 * Collects a car number and a route, then starts the load scan. Tapping the route line opens
 * TruckLoadSelectRouteActivity with the current nodes under request code REQUEST_ROUTE.
 * onActivityResult replaces routeNodes with the returned "route_list" and shows the node names
 * joined by "-". The button checks both inputs and builds a JSON request with batch and link ids
 * "0", carrying the route as company id/name pairs. It then opens ScanVehicleLoadActivity with
 * that request and the nodes, and finishes, so going back from the scan screen does not return to
 * this form.
 */
package com.talritix.assistant.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.talritix.assistant.model.entity.pda.BscFeeInfoBean;

import java.util.ArrayList;

import app.base.BaseActivity;
import app.route.annotation.RoutePath;

/**
 * New load: car number and route, then the load scan of that route.
 */
@RoutePath(path = "car/dispatch/add")
public class TruckLoadNewActivity extends BaseActivity {

    /**
     * Lets onActivityResult tell the route picker's result apart from any other.
     */
    private static final int REQUEST_ROUTE = 1;
    private EditText mEtCarNum;
    private TextView mTvRoute;
    /**
     * Never null: onActivityResult substitutes an empty list when the result carries none.
     */
    private ArrayList<BscFeeInfoBean> routeNodes = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        mEtCarNum = new EditText(this);
        mEtCarNum.setHint("车牌号");
        root.addView(mEtCarNum);
        mTvRoute = new TextView(this);
        mTvRoute.setHint("选择线路");
        mTvRoute.setPadding(30, 40, 30, 40);
        mTvRoute.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            // The current nodes go under "route_list", the same key onActivityResult reads the
            // answer from.
            bundle.putSerializable("route_list", routeNodes);
            startActivityForResult(new Intent(this, TruckLoadSelectRouteActivity.class)
                    .putExtra("default_bundle_key", bundle), REQUEST_ROUTE);
        });
        root.addView(mTvRoute);
        Button load = new Button(this);
        load.setText("开始装车");
        load.setOnClickListener(v -> startLoad());
        root.addView(load);
        setContentView(root);
        initAppBar("新增装车", true);
    }

    private void startLoad() {
        String carNum = mEtCarNum.getText().toString().trim();
        if (TextUtils.isEmpty(carNum)) {
            showTips("请输入车牌号");
            return;
        }
        // Checked after the car number, so with both missing only the car-number prompt shows.
        if (routeNodes.isEmpty()) {
            showTips("请选择线路");
            return;
        }
        // The truck form the load screen's stored-request path reads; no batch yet ("0"): the first load makes one.
        JsonArray route = new JsonArray();
        // Each node becomes one {company_id, company_name} object. The same array instance is used
        // for both route_custom and route below.
        for (BscFeeInfoBean n : routeNodes) {
            JsonObject p = new JsonObject();
            p.addProperty("company_id", n.companyId);
            p.addProperty("company_name", n.nodeName);
            route.add(p);
        }
        JsonObject bsc = new JsonObject();
        bsc.addProperty("tr_num", carNum);
        bsc.addProperty("fee_ave_type", "");
        bsc.addProperty("b_load_type", 1);
        bsc.addProperty("route_type", 0);
        bsc.add("route_custom", route);
        JsonObject req = new JsonObject();
        req.addProperty("car_batch", "");
        req.addProperty("old_car_batch", "");
        req.addProperty("batch_link_id", "0");
        req.addProperty("b_link_id", "0");
        req.addProperty("truck_id", "");
        // Only the first node's routeId is read; the emptiness check above keeps get(0) in range.
        req.addProperty("route_id", routeNodes.get(0).routeId);
        req.add("route", route);
        req.add("fee_info", new JsonObject());
        req.add("bsc_info", bsc);
        // "0" and the empty string repeat the no-batch state also set in req. finish() then
        // removes this form from the back stack.
        ScanVehicleLoadActivity.startWithRouteInfo(this, routeNodes, req.toString(), "0", "", carNum, false);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or missing data leaves the previous selection and text unchanged.
        if (requestCode == REQUEST_ROUTE && resultCode == RESULT_OK && data != null) {
            ArrayList<BscFeeInfoBean> nodes = (ArrayList<BscFeeInfoBean>) data.getSerializableExtra("route_list");
            // A result without the extra gives an empty list, which the start button then rejects
            // with "请选择线路".
            routeNodes = nodes == null ? new ArrayList<>() : nodes;
            StringBuilder text = new StringBuilder();
            for (BscFeeInfoBean n : routeNodes) {
                // Nodes A, B and C are shown as "A-B-C"; the separator is added only after the
                // first name.
                text.append(text.length() > 0 ? "-" : "").append(n.nodeName);
            }
            mTvRoute.setText(text);
        }
    }
}
