/*
 * Shows seven filter text fields, fills them from the start Intent, and on confirm returns all
 * seven trimmed values with RESULT_OK. KEYS and HINTS are parallel arrays: position i gives both
 * the extra name and the hint of field i.
 */
package com.talritix.assistant.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import app.base.BaseActivity;

/**
 * Filter of the ticket-exchange waybill list: billing dates, consignor name or phone, waybill
 * number, receipt status and availability; the values go back to the list.
 */
public class AgentFilterExchangeActivity extends BaseActivity {
    /**
     * A new filter needs an entry at the same position in both arrays; each key is also the name
     * of its result extra.
     */
    private static final String[] KEYS = {"startTime", "endTime", "name", "phone", "number", "backStatus", "sign"};
    private static final String[] HINTS = {"开单开始日期", "开单结束日期", "发货人", "手机号", "运单号", "回单状态", "可换票状态"};

    private final EditText[] fields = new EditText[KEYS.length];

    public static void start(Activity activity, String startTime, String endTime, String backStatus, String sign, int requestCode) {
        Intent intent = new Intent(activity, AgentFilterExchangeActivity.class);
        // Only four values are passed in; name, phone and number start blank because a missing
        // extra reads as null, which setText shows as empty.
        intent.putExtra("startTime", startTime).putExtra("endTime", endTime).putExtra("backStatus", backStatus).putExtra("sign", sign);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout form = new LinearLayout(this);
        form.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < KEYS.length; i++) {
            fields[i] = new EditText(this);
            fields[i].setHint(HINTS[i]);
            fields[i].setText(getIntent().getStringExtra(KEYS[i]));
            form.addView(fields[i]);
        }
        Button confirm = new Button(this);
        confirm.setText("确定");
        confirm.setOnClickListener(v -> {
            Intent result = new Intent();
            for (int i = 0; i < KEYS.length; i++) {
                // Every key is returned, with empty fields as "" rather than left out.
                result.putExtra(KEYS[i], fields[i].getText().toString().trim());
            }
            setResult(RESULT_OK, result);
            finish();
        });
        form.addView(confirm);
        setContentView(form);
        initAppBar("高级筛选", true);
    }
}
