/*
 * Offers a list of pay modes built in code and returns the tapped one, carrying the whole total as
 * its amount. startForResult picks which modes to offer and passes them with the total as intent
 * extras. onCreate reads those extras back and adds one tappable row per mode.
 */
package com.talritix.assistant.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.talritix.assistant.model.entity.reimburse.PayModeBean;

import app.base.BaseActivity;

import java.util.ArrayList;

/**
 * How a reimbursement is paid: a tap on a pay mode pays the whole total that way.
 */
public class ReimburseSelectPayModeActivity extends BaseActivity {

    public static void startForResult(Activity activity, PayModeBean defaultMode, ArrayList<PayModeBean> modes,
                                      ArrayList<PayModeBean> selected, double total, int requestCode) {
        ArrayList<PayModeBean> all = new ArrayList<>();
        // A non-empty modes list wins; otherwise the default mode alone is offered, and if both
        // are missing the screen opens with no rows.
        if (modes != null && !modes.isEmpty()) {
            all.addAll(modes);
        } else if (defaultMode != null) {
            all.add(defaultMode);
        }
        activity.startActivityForResult(new Intent(activity, ReimburseSelectPayModeActivity.class)
                .putExtra("modes", all).putExtra("total", total), requestCode);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Falls back to 0 when no total was passed, so a tap would then return "0.0".
        double total = getIntent().getDoubleExtra("total", 0);
        LinearLayout rows = new LinearLayout(this);
        rows.setOrientation(LinearLayout.VERTICAL);
        // Relies on the "modes" extra, which startForResult always puts, even when it is empty.
        for (PayModeBean mode : (ArrayList<PayModeBean>) getIntent().getSerializableExtra("modes")) {
            TextView row = new TextView(this);
            // setPadding takes pixels, not dp.
            row.setPadding(32, 24, 32, 24);
            row.setText(mode.payMode);
            row.setOnClickListener(v -> {
                // The amount is the double as text: 120.5 becomes "120.5" and 100 becomes "100.0".
                mode.amount = String.valueOf(total);
                ArrayList<PayModeBean> chosen = new ArrayList<>();
                chosen.add(mode);
                // The result is always a one-element list under "payModeList".
                setResult(RESULT_OK, new Intent().putExtra("payModeList", chosen));
                finish();
            });
            rows.addView(row);
        }
        ScrollView scroll = new ScrollView(this);
        scroll.addView(rows);
        setContentView(scroll);
        initAppBar("支付方式", true);
    }
}
