/*
 * Shows the wallet balance with its two component amounts and routes the recharge and withdraw
 * actions. Launch arguments from start are read in onCreate before init, because init styles the
 * withdraw button from the withdraw permission. The balance is fetched through the presenter on
 * each refresh and fetched again on every resume. A bus listener is registered in init and removed
 * in onDestroy; it shows a tip after a successful payment.
 */
package com.talritix.assistant.view.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import assistant.common.internet.ApiResponse;
import assistant.common.pay.PayResult;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talritix.assistant.R;
import com.talritix.assistant.R;
import com.talritix.assistant.contract.BalanceApi;
import com.talritix.assistant.model.entity.account.WalletBalanceInfo;
import com.talritix.assistant.presenter.CarrierPresenter;
import com.talritix.library.app.refresh.BaseRefreshActivity;
import com.talritix.library.widget.alert.DialogHelper;
import com.talritix.rxbus.RxBus;

import app.config.AnalyticsUtils;

public class WalletBalanceActivity extends BaseRefreshActivity implements BalanceApi.BalanceRequestCallback {
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.btn_commit)
    Button btnCommit;
    @BindView(R.id.normal_desc)
    TextView normalDesc;
    @BindView(R.id.normal_amount)
    TextView normalAmount;
    @BindView(R.id.tv_withdraw)
    TextView tvWithdraw;
    @BindView(R.id.ins_desc)
    TextView insDesc;
    @BindView(R.id.ins_amount)
    TextView insAmount;
    private BalanceApi.BalanceCallback presenter;
    private WalletBalanceInfo balanceInfo;

    /**
     * Cleared at the end of onCreate, so every onResume, including the one right after creation,
     * re-enables refresh and reloads.
     */
    private boolean firstLoad = true;

    private RxBus.OnEventListener eventListener;

    /**
     * Copied from the launch bundle by readArguments; onWithdrawClick compares authStatus as a
     * string code.
     */
    private boolean canWithdraw;
    private boolean canAddBank;
    private String authStatus;
    private String accountName = "";
    private String withdrawAlert = "";

    private boolean isAdmin;

    /**
     * Packs every argument into one Bundle stored under "default_bundle_key"; readArguments reads
     * the same keys back through getBundle.
     */
    public static void start(Activity activity, String authStatus, boolean isAdmin, boolean permissionWithdraw, boolean permissionAddBank, String name, String withdrawAlert) {
        Bundle bundle = new Bundle();
        bundle.putString("authStatus", authStatus);
        bundle.putString("name", name);
        bundle.putBoolean("isAdmin", isAdmin);
        bundle.putBoolean("permissionWithdraw", permissionWithdraw);
        bundle.putBoolean("permissionAddBank", permissionAddBank);
        bundle.putString("withdrawAlert", withdrawAlert);
        Intent intent = new Intent(activity, WalletBalanceActivity.class);
        intent.putExtra("default_bundle_key", bundle);
        activity.startActivity(intent);
    }

    private void init() {
        initAppBar("余额", true);

        presenter = new CarrierPresenter(this);

        // The analytics event is logged on every tap, but the recharge screen opens only after a
        // balance has loaded, because it needs that response's rechargeInfos.
        btnCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnalyticsUtils.logEvent(WalletBalanceActivity.this, "wallet_008");
                if (balanceInfo == null) {
                    return;
                }
                WalletRechargeActivity.start(WalletBalanceActivity.this, balanceInfo.rechargeInfos);
            }
        });

        tvWithdraw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onWithdrawClick();
                AnalyticsUtils.logEvent(WalletBalanceActivity.this, "wallet_010");
            }
        });

        // Casts without a check because the listener is registered for PayResult only; a failed
        // payment shows nothing.
        eventListener = new RxBus.OnEventListener() {
            @Override
            public void onEvent(Object o) {
                if (((PayResult) o).isSuccess) {
                    showTips("充值成功");
                }
            }
        };

        // The styling reflects the permission only. The button stays clickable, and
        // onWithdrawClick shows withdrawAlert when withdrawal is not allowed.
        if (canWithdraw) {
            tvWithdraw.setBackgroundResource(R.drawable.ass_bg_rounded_corner_btn_warn);
            tvWithdraw.setTextColor(getResources().getColor(R.color.ass_status_warn));
        } else {
            tvWithdraw.setBackgroundResource(R.drawable.ass_bg_rounded_corner_btn_gray);
            tvWithdraw.setTextColor(getResources().getColor(R.color.ass_text_hint));
        }

        RxBus.getDefault().register(eventListener, new Class[]{PayResult.class});
    }

    /**
     * Without withdraw permission only withdrawAlert is shown. With it, the auth status decides.
     * "-10" or "0" asks an admin to start name authentication, which opens that screen and closes
     * this one, and tells others to contact the person in charge. "10" says authentication is
     * under review and lets an admin view the submitted information. "20" opens the withdraw
     * screen with the add-bank permission and account name. Other status strings do nothing.
     */
    private void onWithdrawClick() {

        if (canWithdraw) {
            switch (authStatus) {
                case "-10":
                case "0":
                    if (isAdmin)
                        DialogHelper.createDialog(WalletBalanceActivity.this, "为保证您的资金安全，请先进行实名认证", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        WalletAuthenticationActivity.start(WalletBalanceActivity.this);
                                        finish();
                                    }
                                },
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                    }
                                },
                                "去认证", "取消").show();
                    else
                        DialogHelper.createDialog(WalletBalanceActivity.this, "为保证您的资金安全，请联系网点负责人进行实名认证").show();
                    break;
                case "10":
                    if (isAdmin)
                        DialogHelper.createDialog(WalletBalanceActivity.this, "实名认证审核中，请耐心等待", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        WalletAuthentedActivity.start(WalletBalanceActivity.this);
                                    }
                                },
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                    }
                                },
                                "查看认证信息", "取消").show();
                    else
                        DialogHelper.createDialog(WalletBalanceActivity.this, "实名认证审核中，请耐心等待").show();
                    break;
                case "20":
                    AccountWithdrawActivity.start(WalletBalanceActivity.this, false, canAddBank, accountName, 1);
                    break;
            }
        } else {
            showTips(withdrawAlert);
        }
    }

    /**
     * Must run before init, which reads canWithdraw.
     */
    private void readArguments() {
        Bundle bundle = getBundle();
        authStatus = bundle.getString("authStatus");
        isAdmin = bundle.getBoolean("isAdmin");
        canWithdraw = bundle.getBoolean("permissionWithdraw");
        canAddBank = bundle.getBoolean("permissionAddBank");
        accountName = bundle.getString("name");
        withdrawAlert = bundle.getString("withdrawAlert");
    }

    @Override
    public void onFailure(ApiResponse response) {
        finishRefresh(false);
        showTips(response.getErrmsg());
    }

    /**
     * A response that parses to null counts as a failed refresh; otherwise the total and both
     * parts are shown, each part with a yuan suffix.
     */
    @Override
    public void onSuccess(ApiResponse response) {
        balanceInfo = WalletBalanceInfo.objectFromData(response.getData());
        if (balanceInfo != null) {
            tvMoney.setText(balanceInfo.balance);
            normalAmount.setText(balanceInfo.balanceNormal.amount + "元");
            normalDesc.setText(balanceInfo.balanceNormal.desc);
            insAmount.setText(balanceInfo.balanceIns.amount + "元");
            insDesc.setText(balanceInfo.balanceIns.desc);
            finishRefresh(true);
        } else {
            finishRefresh(false);
        }
    }

    @Override
    public void loadData() {
        presenter.onResult();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRefreshContentView(R.layout.ass_activity_wallet_balance);
        ButterKnife.bind(this);
        readArguments();
        init();
        autoRefresh();
        firstLoad = false;
    }

    /**
     * Unregisters the listener registered in init, so payment events no longer reach a destroyed
     * screen.
     */
    @Override
    protected void onDestroy() {
        RxBus.getDefault().unregister(eventListener);
        super.onDestroy();
    }

    /**
     * On later resumes, re-enables refresh and reloads so the amounts shown follow recharges or
     * withdrawals made in screens opened from here.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (!firstLoad) {
            setRefreshEnable(true);
            autoRefresh();
        }
    }
}
