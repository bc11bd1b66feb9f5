/*
 * Sums the collected amounts of the waybills passed in and shows the count and total above a payee
 * field. On confirm it sends their link ids and the payee to TicketPrintPresenter. The layout is
 * built in code. On success the screen returns RESULT_OK to the caller; on error it only shows the
 * message and stays open for another try.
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

import assistant.common.internet.JsonBuilder;

import com.talritix.assistant.codelivery.AddCoDyTicketApi;
import com.talritix.assistant.model.entity.agent.CoDeliveryTicketPrintInfo;
import com.talritix.assistant.model.entity.waybill.WaybillInfo;
import com.talritix.assistant.presenter2.TicketPrintPresenter;

import app.base.BaseActivity;
import app.util.NumberParser;

import org.json.JSONArray;

import java.util.ArrayList;

/**
 * Confirms a ticket exchange: the chosen waybills' collected amounts are paid out to one payee
 * as a new exchange batch.
 */
public class AgentCollectionConfirmActivity extends BaseActivity implements AddCoDyTicketApi.Listener {

    private AddCoDyTicketApi.Presenter presenter;
    private ArrayList<WaybillInfo> waybills;
    private EditText payee;

    /**
     * The list travels as a Serializable extra under "list", so every WaybillInfo in it must be
     * Serializable.
     */
    public static void start(Activity activity, ArrayList<WaybillInfo> waybills, int requestCode) {
        activity.startActivityForResult(new Intent(activity, AgentCollectionConfirmActivity.class).putExtra("list", waybills), requestCode);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        waybills = (ArrayList<WaybillInfo>) getIntent().getSerializableExtra("list");
        presenter = new TicketPrintPresenter(this);
        // Each allCoDyPaidSat is parsed with NumberParser and added as a float; for "12.5" and
        // "7.5" the summary reads 2单，共20.0元, because float concatenation keeps the .0.
        float total = 0;
        for (WaybillInfo waybill : waybills) {
            total += NumberParser.parseFloat(waybill.allCoDyPaidSat);
        }
        LinearLayout form = new LinearLayout(this);
        form.setOrientation(LinearLayout.VERTICAL);
        TextView summary = new TextView(this);
        summary.setText(waybills.size() + "单，共" + total + "元");
        payee = new EditText(this);
        payee.setHint("领款人");
        Button confirm = new Button(this);
        confirm.setText("确认换票");
        confirm.setOnClickListener(v -> confirm());
        form.addView(summary);
        form.addView(payee);
        form.addView(confirm);
        setContentView(form);
        initAppBar("确认换票", true);
    }

    private void confirm() {
        // A blank or spaces-only payee stops here with a tip, and nothing is sent.
        if (TextUtils.isEmpty(payee.getText().toString().trim())) {
            showTips("请填写领款人");
            return;
        }
        JSONArray ids = new JSONArray();
        for (WaybillInfo waybill : waybills) {
            ids.put(waybill.orderLinkId);
        }
        // od_link_ids holds each waybill's orderLinkId in list order, and payee holds the trimmed
        // name.
        presenter.onResult(new JsonBuilder().put("od_link_ids", ids).put("payee", payee.getText().toString().trim()).toJsonString());
    }

    @Override
    public void onSuccess(CoDeliveryTicketPrintInfo info) {
        showTips("换票成功");
        // RESULT_OK tells the caller that the exchange batch was created.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onError(String res) {
        showTips(res);
    }
}
