/*
 * Builds a list of waybills by number for a ticket exchange. Each tap on add sends a one-row Order
 * query on tab co_delivery_paid_ticket through WaybillListPresenter. A hit is appended to the
 * found list and the field is cleared; a miss shows a tip. Done hands the found list back as the
 * "list" extra with RESULT_OK.
 */
package com.talritix.assistant.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.JsonBuilder;

import com.talritix.assistant.codelivery.OrderListApi;
import com.talritix.assistant.model.entity.waybill.WaybillInfo;
import com.talritix.assistant.model.entity.waybill.WaybillListInfo;
import com.talritix.assistant.presenter2.WaybillListPresenter;

import app.base.BaseActivity;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Picks waybills for a ticket exchange by their scanned (or typed) number; the found waybills go
 * back to the exchange list.
 */
public class AgentCollectionScanExchangeActivity extends BaseActivity implements OrderListApi.Listener {

    /**
     * Keeps the picks across searches and is handed back in full when done is tapped; it lives
     * only as long as this screen.
     */
    private final ArrayList<WaybillInfo> found = new ArrayList<>();
    private OrderListApi.Presenter presenter;
    private EditText number;
    private TextView summary;

    public static void start(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, AgentCollectionScanExchangeActivity.class), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new WaybillListPresenter(this);
        LinearLayout form = new LinearLayout(this);
        form.setOrientation(LinearLayout.VERTICAL);
        number = new EditText(this);
        number.setHint("扫描或输入运单号");
        Button add = new Button(this);
        add.setText("添加");
        add.setOnClickListener(v -> search());
        summary = new TextView(this);
        Button done = new Button(this);
        done.setText("完成");
        done.setOnClickListener(v -> {
            // Even an empty list is returned; the caller gets RESULT_OK whenever done is tapped.
            setResult(RESULT_OK, new Intent().putExtra("list", found));
            finish();
        });
        form.addView(number);
        form.addView(add);
        form.addView(summary);
        form.addView(done);
        setContentView(form);
        initAppBar("扫码换票", true);
    }

    private void search() {
        String num = number.getText().toString().trim();
        if (TextUtils.isEmpty(num)) {
            showTips("请输入运单号");
            return;
        }
        // page_size "1" means only the first match for the number is used.
        JsonBuilder req = new JsonBuilder().put("category", "Order").put("tab", "co_delivery_paid_ticket").put("page_num", "1").put("page_size", "1");
        try {
            // The number goes in a nested object, e.g. "query":{"order_num":"A100"}.
            req.put("query", new JSONObject().put("order_num", num));
        } catch (JSONException ignored) {
        }
        presenter.onResult(req.toJsonString());
    }

    @Override
    public void onOrderListSuccess(WaybillListInfo info) {
        // An empty or missing result means the number was not found on this tab; the field keeps
        // its text so it can be corrected.
        if (info.data == null || info.data.isEmpty()) {
            showTips("运单不存在或不可换票");
            return;
        }
        // contains relies on WaybillInfo.equals, so whether a rescanned waybill is skipped depends
        // on how that class defines equality.
        if (!found.contains(info.data.get(0))) {
            found.add(info.data.get(0));
        }
        number.setText("");
        // The summary counts the picks so far, e.g. 已选3单 after three distinct hits.
        summary.setText("已选" + found.size() + "单");
    }

    @Override
    public void onOrderListFailure(ApiResponse res) {
        showTips(res.getErrmsg());
    }
}
