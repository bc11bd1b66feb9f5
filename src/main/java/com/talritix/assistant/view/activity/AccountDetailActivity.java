/*
 * Shows the figures of one account handed over from the account list and links to its records.
 * startWithData puts the account into the Intent as a Serializable inside a Bundle. onCreate reads
 * it back, fills the text views bound by ButterKnife, and sets the two buttons to open the settle
 * record screen and the trade record screen.
 */
package com.talritix.assistant.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import app.base.BaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talritix.assistant.R;
import com.talritix.assistant.model.entity.account.AccountListInfo;

/**
 * One virtual account of the account list: balance, receivable, payable, locked and alarm
 * amounts and the withdraw limit, with its settle records and trade records.
 */
public class AccountDetailActivity extends BaseActivity {
    @BindView(R.id.tv_balance)
    TextView tvBalance;
    @BindView(R.id.tv_amount_receivable)
    TextView tvAmountReceivable;
    @BindView(R.id.tv_amount_payable)
    TextView tvAmountPayable;
    @BindView(R.id.tv_amount_lock)
    TextView tvAmountLock;
    @BindView(R.id.tv_amount_alarm)
    TextView tvAmountAlarm;
    @BindView(R.id.tv_withdraw_limit)
    TextView tvWithdrawLimit;
    @BindView(R.id.btn_settle)
    Button btnSettle;
    @BindView(R.id.btn_trade)
    Button btnTrade;

    public static void startWithData(Activity activity, AccountListInfo.DataBean data) {
        // The account goes under "data" inside a Bundle stored under "default_bundle_key";
        // onCreate reads it with getBundle().getSerializable("data"), so these keys and getBundle
        // must stay in step.
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", data);
        Intent intent = new Intent(activity, AccountDetailActivity.class);
        intent.putExtra("default_bundle_key", bundle);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ass_activity_account_detail);
        // ButterKnife.bind has to come after setContentView, or the @BindView views cannot be
        // found.
        ButterKnife.bind(this);
        final AccountListInfo.DataBean data = (AccountListInfo.DataBean) getBundle().getSerializable("data");
        initAppBar(data.comName, true);
        // The amounts are shown as the strings stored in the DataBean; no number parsing happens
        // here.
        tvBalance.setText(data.balance);
        tvAmountReceivable.setText(data.amountReceivable);
        tvAmountPayable.setText(data.amountPayable);
        tvAmountLock.setText(data.lockAmount);
        tvAmountAlarm.setText(data.alarmAmount);
        tvWithdrawLimit.setText(data.withdrawLimit);
        // The settle screen gets 1 and this account's comId; the trade screen gets the fixed
        // vir_com_tr tab, a title and empty filter strings.
        btnSettle.setOnClickListener(v -> AccountSettleRecordActivity.start(this, 1, data.comId));
        btnTrade.setOnClickListener(v -> WalletTradeRecordActivity.start(this, "vir_com_tr", "交易记录", 0, "", "", "", "", ""));
    }
}
