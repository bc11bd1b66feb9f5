/*
 * Shows one net order, passed in as a JSON string, as a column of labelled fields. The "开单" button
 * opens the net-order create screen with the order's reservation number. The button is enabled
 * only while the order has no waybill number. An unreadable or absent extra gives an empty order,
 * so every field then shows only its label.
 */
package com.talritix.assistant.view.activity.netorder;

import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;


import org.json.JSONException;
import org.json.JSONObject;

import app.base.BaseActivity;
import app.route.annotation.RoutePath;
import app.router.Router;

/** One net order; "开单" opens the create-order screen filled from it. */
@RoutePath(path = "netorder/detail")
public class NetOrderDetailActivity extends BaseActivity {

    /**
     * Key of the JSON string extra; the list screen fills it with the row's JSON text.
     */
    public static final String EXTRA_ORDER = "net_order";

    /**
     * Pairs of JSON key and label, shown in this order; adding a field here needs nothing else.
     */
    private static final String[][] FIELDS = {{"reservation_num", "预约单号"}, {"reservation_status", "状态"},
            {"cor_name", "发货人"}, {"cor_mobile", "发货人电话"}, {"cee_name", "收货人"}, {"cee_mobile", "收货人电话"},
            {"g_name", "货物"}, {"g_num", "件数"}, {"g_weight", "重量"}, {"remark", "备注"}, {"order_num", "运单号"}};

    private JSONObject order;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        try {
            order = new JSONObject(getIntent().getStringExtra(EXTRA_ORDER));
        } catch (JSONException | NullPointerException e) {
            order = new JSONObject();
        }
        for (String[] f : FIELDS) {
            TextView line = new TextView(this);
            // optString gives "" for a missing key, so an absent field shows just "label：".
            line.setText(f[1] + "：" + order.optString(f[0]));
            root.addView(line);
        }
        Button create = new Button(this);
        create.setText("开单");
        // An order that already has an order_num has been turned into a waybill, and the button is
        // then disabled.
        create.setEnabled(order.optString("order_num").isEmpty());
        // Only reservation_num is passed on; the create screen has nothing else from this order.
        create.setOnClickListener(v -> Router.getInstance().build("order/create/netorder")
                .withBundle("default_bundle_key")
                .withString("reservation_num", order.optString("reservation_num"))
                .navigate());
        root.addView(create);
        ScrollView scroll = new ScrollView(this);
        scroll.addView(root);
        setContentView(scroll);
        initAppBar("网络订单详情", true);
    }
}
