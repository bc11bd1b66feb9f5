/*
 * Menu screen for paying freight, with four tappable rows in its layout. Each click opens
 * PayVehicleBatchListActivity with its own type code (91 to 94). The click handlers are wired by
 * ButterKnife.bind after setContentView.
 */
package com.talritix.assistant.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talritix.assistant.R;
import com.talritix.assistant.R;

import app.base.BaseActivity;

public class PayVehicleOverviewActivity extends BaseActivity {


    public static void start(Activity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, PayVehicleOverviewActivity.class);
        activity.startActivity(intent);
    }

    @OnClick(R.id.ll_pay_vehicle)
    void clickPayVehicle() {
        // The code is passed unchanged to launch, and each of the four rows must keep a distinct
        // code.
        PayVehicleBatchListActivity.launch(this, 91);
    }

    @OnClick(R.id.ll_pay_pick_up)
    void clickPayPickUp() {
        PayVehicleBatchListActivity.launch(this, 92);
    }

    @OnClick(R.id.ll_pay_delivery)
    void clickPayDelevery() {
        PayVehicleBatchListActivity.launch(this, 93);
    }

    @OnClick(R.id.ll_pay_dock)
    void clickPayDock() {
        PayVehicleBatchListActivity.launch(this, 94);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ass_activity_pay_vehicle);
        // Must follow setContentView, since the click targets are looked up in the inflated
        // layout.
        ButterKnife.bind(this);
        initAppBar("支付车费", true);
    }
}
