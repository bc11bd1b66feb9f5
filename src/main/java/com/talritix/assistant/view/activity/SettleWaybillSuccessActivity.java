/*
 * Shows the result of a finished settlement as a column of text lines followed by a done button.
 * start packs the five values into extras, and onCreate reads each one back under the same key. An
 * empty result text falls back to a default line, and every other value is shown after its label
 * as given.
 */
package com.talritix.assistant.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.base.BaseActivity;

/** Tells the user the settlement was made: its result, number, date, settler and remark. */
public class SettleWaybillSuccessActivity extends BaseActivity {

    public static void start(Activity activity, String billResult, String settleNo, String settleTime, String settler, String remark) {
        Intent intent = new Intent(activity, SettleWaybillSuccessActivity.class);
        intent.putExtra("billResult", billResult);
        intent.putExtra("settleNo", settleNo);
        intent.putExtra("settleTime", settleTime);
        intent.putExtra("settler", settler);
        intent.putExtra("remark", remark);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent in = getIntent();
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        String result = in.getStringExtra("billResult");
        // A null or empty result shows the default success text instead.
        addLine(root, TextUtils.isEmpty(result) ? "结算成功" : result);
        addLine(root, "结算单号：" + in.getStringExtra("settleNo"));
        addLine(root, "结算日期：" + in.getStringExtra("settleTime"));
        addLine(root, "结算人：" + in.getStringExtra("settler"));
        addLine(root, "备注：" + in.getStringExtra("remark"));
        Button done = new Button(this);
        done.setText("完成");
        // Only closes this screen and returns no result.
        done.setOnClickListener(v -> finish());
        root.addView(done);
        setContentView(root);
        initAppBar("结算成功", true);
    }

    /**
     * Appends one text line to the column; lines appear in call order.
     */
    private void addLine(LinearLayout root, String text) {
        TextView tv = new TextView(this);
        tv.setText(text);
        root.addView(tv);
    }
}
