/*
 * Shows a single button that sends the bill id, as a JSON string, through ReimburseCheckPresenter
 * and waits behind a progress dialog. The presenter answers through the two SettleExpenseApi.View
 * callbacks. onServerError shows the server's message and stays on the screen. onNetworkError
 * shows a tip, sets RESULT_OK and closes.
 */
package com.talritix.assistant.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.JsonBuilder;

import com.talritix.assistant.api.reimburse.SettleExpenseApi;
import com.talritix.assistant.presenter.reimburse.ReimburseCheckPresenter;

import app.base.BaseActivity;

/**
 * Settles an approved reimbursement: the amount is paid out of the wallet.
 */
public class ReimburseSettleActivity extends BaseActivity implements SettleExpenseApi.View {

    public static void start(Activity activity, String billId) {
        // The request code is fixed at 0, so the caller's onActivityResult sees 0 for this screen.
        activity.startActivityForResult(new Intent(activity, ReimburseSettleActivity.class).putExtra("bill_id", billId), 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SettleExpenseApi.Listener presenter = new ReimburseCheckPresenter(this);
        Button settle = new Button(this);
        settle.setText("确认结算");
        settle.setOnClickListener(v -> {
            // Both callbacks dismiss this dialog before doing anything else.
            showProgressDialog("");
            // The bill id is read from the intent at click time, not in onCreate.
            presenter.onError(new JsonBuilder().put("bill_id", getIntent().getStringExtra("bill_id")).toJsonString());
        });
        setContentView(settle);
        initAppBar("报销结算", true);
    }

    @Override
    public void onServerError(ApiResponse error) {
        dismissProgressDialog();
        showTips(error.getErrmsg());
    }

    @Override
    public void onNetworkError(ApiResponse response) {
        dismissProgressDialog();
        showTips("结算成功");
        setResult(RESULT_OK);
        finish();
    }
}
