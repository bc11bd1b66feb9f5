/*
 * Lets the user split a settlement total across the available pay modes. start passes the total,
 * the current mode and the mode list. onCreate builds one amount field per mode, in list order, so
 * amounts and modes share indices. confirm writes each positive amount into its mode object and
 * returns those modes only when the amounts add up exactly to the total.
 */
package com.talritix.assistant.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.base.BaseActivity;

import com.talritix.assistant.model.entity.reimburse.PayModeBean;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * Splits a settlement's total over the pay modes: each mode takes an amount, and the amounts must
 * add up to the total. The modes with an amount go back as "payModeList".
 */
public class SettleWaybillSelectPayModeActivity extends BaseActivity {

    private ArrayList<PayModeBean> modes;
    /**
     * Parallel to modes: the field at index i holds the amount for modes.get(i).
     */
    final ArrayList<EditText> amounts = new ArrayList<>();
    private BigDecimal total;

    @SuppressWarnings("unchecked")
    public static void start(Activity activity, Double totalCost, PayModeBean payMode, ArrayList<PayModeBean> payModeInfo, int requestCode) {
        Intent intent = new Intent(activity, SettleWaybillSelectPayModeActivity.class);
        // A null total becomes 0, and a null list becomes an empty list, so onCreate always
        // receives a list.
        intent.putExtra("total", totalCost == null ? 0d : totalCost);
        intent.putExtra("payMode", payMode);
        intent.putExtra("payModes", payModeInfo == null ? new ArrayList<PayModeBean>() : payModeInfo);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The total is rounded to 2 places, half up. Because valueOf goes through the double's
        // decimal text, 12.345 becomes 12.35.
        total = BigDecimal.valueOf(getIntent().getDoubleExtra("total", 0)).setScale(2, BigDecimal.ROUND_HALF_UP);
        modes = (ArrayList<PayModeBean>) getIntent().getSerializableExtra("payModes");
        PayModeBean current = (PayModeBean) getIntent().getSerializableExtra("payMode");
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText("结算金额：" + total.toPlainString());
        root.addView(title);
        for (int i = 0; i < modes.size(); i++) {
            PayModeBean mode = modes.get(i);
            TextView name = new TextView(this);
            name.setText(mode.payMode);
            EditText amount = new EditText(this);
            amount.setHint("请输入" + mode.payMode + "金额");
            amount.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            // The mode whose name equals the current mode's name is pre-filled with the full
            // total. With no current mode, the first mode gets it.
            boolean chosen = current != null ? mode.payMode.equals(current.payMode) : i == 0;
            amount.setText(chosen ? total.toPlainString() : "");
            amounts.add(amount);
            root.addView(name);
            root.addView(amount);
        }
        Button ok = new Button(this);
        ok.setText("确定");
        ok.setOnClickListener(v -> confirm());
        root.addView(ok);
        setContentView(root);
        initAppBar("选择支付方式", true);
    }

    void confirm() {
        ArrayList<PayModeBean> chosen = new ArrayList<>();
        BigDecimal sum = BigDecimal.ZERO;
        for (int i = 0; i < modes.size(); i++) {
            String text = amounts.get(i).getText().toString().trim();
            // An empty field means the mode is not used.
            if (text.isEmpty()) {
                continue;
            }
            BigDecimal amount;
            try {
                amount = new BigDecimal(text);
            } catch (NumberFormatException e) {
                showTips("请输入正确的金额");
                return;
            }
            // A negative amount rejects the whole form.
            if (amount.signum() < 0) {
                showTips("金额不能为负数");
                return;
            }
            // Zero is accepted but treated like an empty field, so the mode is not returned.
            if (amount.signum() > 0) {
                PayModeBean mode = modes.get(i);
                // Changes the mode object itself, storing the amount rounded to 2 places. The sum
                // adds the unrounded amount.
                mode.amount = amount.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
                chosen.add(mode);
                sum = sum.add(amount);
            }
        }
        // At least one positive amount is required, so a total of 0 can never be confirmed.
        if (chosen.isEmpty()) {
            showTips("请选择支付方式");
            return;
        }
        // compareTo ignores scale, so 100 equals 100.00. For example, 60 + 40 against 100.00
        // passes, and so does 33.333 + 66.667, which stores 33.33 and 66.67.
        if (sum.compareTo(total) != 0) {
            showTips("各支付方式金额合计须等于结算金额" + total.toPlainString());
            return;
        }
        Intent data = new Intent();
        // Returns only the modes with a positive amount, in list order.
        data.putExtra("payModeList", chosen);
        setResult(RESULT_OK, data);
        finish();
    }
}
