/*
 * Settles one handover bill whose id arrives as the "bill_id" extra. onCreate builds a small form
 * in code and immediately requests the bill's pay info, showing its mode and amount. The confirm
 * button sends the settle request with the same bill_id body. On success it posts
 * EventEmployeeAcSettle on RxBus and closes; failures show the server's message and keep the
 * screen open.
 */
package com.talritix.assistant.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.JsonBuilder;
import assistant.common.internet.ResponseListener;

import com.talritix.assistant.api.impl.AppRequestImpl;
import com.talritix.assistant.model.entity.employee.EventEmployeeAcSettle;
import com.talritix.assistant.model.entity.employee.SettlePayInfo;

import app.base.BaseActivity;
import assistant.common.utility.gson.GsonUtil;

import com.talritix.rxbus.RxBus;

/**
 * Settles a reviewed handover bill: shows how it is paid (mode and amount) and, on confirm,
 * marks the money received.
 */
public class EmployeeACSettleActivity extends BaseActivity {

    /**
     * One AppRequestImpl serves both the pay-info request and the settle request.
     */
    private final AppRequestImpl model = new AppRequestImpl();
    private String billId;
    private TextView payInfo;

    public static void start(Activity activity, String billId) {
        activity.startActivity(new Intent(activity, EmployeeACSettleActivity.class).putExtra("bill_id", billId));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read once in onCreate; both requests build their body from this value.
        billId = getIntent().getStringExtra("bill_id");
        LinearLayout form = new LinearLayout(this);
        form.setOrientation(LinearLayout.VERTICAL);
        payInfo = new TextView(this);
        Button settle = new Button(this);
        settle.setText("确认结算");
        settle.setOnClickListener(v -> settle());
        form.addView(payInfo);
        form.addView(settle);
        setContentView(form);
        initAppBar("交账结算", true);
        model.requestBillPayInfo(request(), new ResponseListener() {
            @Override
            public void onSuccess(ApiResponse response) {
                SettlePayInfo info = GsonUtil.getGson().fromJson(response.getData(), SettlePayInfo.class);
                // If parsing yields null, the label stays empty. Otherwise it shows the mode, a
                // space, the amount and 元.
                payInfo.setText(info == null ? "" : info.payMode + " " + info.amount + "元");
            }

            @Override
            public void onFailure(ApiResponse response) {
                showTips(response.getErrmsg());
            }
        });
    }

    /**
     * Builds a fresh JSON body with bill_id on each call.
     */
    private String request() {
        return new JsonBuilder().put("bill_id", billId).toJsonString();
    }

    private void settle() {
        // The progress dialog is shown before the request, and both callbacks dismiss it before
        // doing anything else.
        showProgressDialog("");
        model.requestSettleBill(request(), new ResponseListener() {
            @Override
            public void onSuccess(ApiResponse response) {
                dismissProgressDialog();
                showTips("结算成功");
                // The event is posted after a successful settle and before the screen closes.
                RxBus.getDefault().post(new EventEmployeeAcSettle());
                finish();
            }

            @Override
            public void onFailure(ApiResponse response) {
                dismissProgressDialog();
                showTips(response.getErrmsg());
            }
        });
    }
}
