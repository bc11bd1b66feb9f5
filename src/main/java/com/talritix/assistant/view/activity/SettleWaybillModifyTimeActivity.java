/*
 * Lets the user edit a settlement number and date and returns them to the caller through
 * setResult. start passes the current values in as extras, and onCreate pre-fills the two fields
 * with them. confirm checks both fields and returns the trimmed values under the same keys, with
 * RESULT_OK, before closing.
 */
package com.talritix.assistant.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import app.base.BaseActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/** Edits the settlement number and date of a settlement before it is made. */
public class SettleWaybillModifyTimeActivity extends BaseActivity {

    EditText etSettleNo;
    EditText etSettleTime;

    public static void start(Activity activity, String settleNo, String settleTime, int requestCode) {
        Intent intent = new Intent(activity, SettleWaybillModifyTimeActivity.class);
        intent.putExtra("settleNo", settleNo);
        intent.putExtra("settleTime", settleTime);
        // Opened for a result; the caller reads "settleNo" and "settleTime" from the returned
        // intent.
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        etSettleNo = new EditText(this);
        etSettleNo.setHint("结算单号");
        etSettleNo.setText(getIntent().getStringExtra("settleNo"));
        etSettleTime = new EditText(this);
        etSettleTime.setHint("结算日期 yyyy-MM-dd");
        etSettleTime.setText(getIntent().getStringExtra("settleTime"));
        Button ok = new Button(this);
        ok.setText("确定");
        ok.setOnClickListener(v -> confirm());
        root.addView(etSettleNo);
        root.addView(etSettleTime);
        root.addView(ok);
        setContentView(root);
        initAppBar("修改结算信息", true);
    }

    void confirm() {
        String settleNo = etSettleNo.getText().toString().trim();
        String settleTime = etSettleTime.getText().toString().trim();
        // An empty number keeps the screen open with a tip.
        if (TextUtils.isEmpty(settleNo)) {
            showTips("请输入结算单号");
            return;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        // Strict parsing rejects out-of-range fields, such as month 13, instead of rolling them
        // into the next year. An empty date fails to parse and shows the same tip.
        format.setLenient(false);
        try {
            format.parse(settleTime);
        } catch (ParseException e) {
            showTips("结算日期格式不正确");
            return;
        }
        // The date is returned as the text typed, not as the parsed value.
        Intent data = new Intent();
        data.putExtra("settleNo", settleNo);
        data.putExtra("settleTime", settleTime);
        setResult(RESULT_OK, data);
        finish();
    }
}
