/*
 * Runs the withdrawal-request screen. onCreate reads the launch bundle, wires listeners in init,
 * then calls startRefresh, and onRequest asks infoPresenter for withdraw info.
 * onWithdrawInfoLoaded stores the WithdrawInfo and its line list, and updateView fills the card,
 * balance and route views. Typing an amount trims it to two decimals and asks feePayDatePresenter
 * for fee and pay-date text, which arrives in onSuccess(String, String). Commit runs validateForm,
 * which opens the pay-password dialog; the password then submits the withdrawal through
 * withdrawPresenter or, when isWithdraw is false, opens the add-card screen, while cards picked
 * elsewhere arrive as RxBus events handled by showBankCard.
 */
package com.talritix.assistant.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import assistant.common.internet.ApiResponse;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talritix.assistant.R;
import com.talritix.assistant.R;
import com.talritix.assistant.contract.WithdrawApi;
import com.talritix.assistant.contract.WithdrawFeeApi;
import com.talritix.assistant.contract.WithdrawInfoApi;
import com.talritix.assistant.model.entity.account.LineListBean;
import com.talritix.assistant.model.entity.account.WithdrawInfo;
import com.talritix.assistant.presenter.FeePayDatePresenter;
import com.talritix.assistant.presenter.PaymentPresenter;
import com.talritix.assistant.presenter.TransferPresenter;
import com.talritix.assistant.view.widget.SugLayout;
import com.talritix.assistant.view.widget.dialog.PayPasswordDialog;
import com.talritix.library.app.refresh.BaseRefreshActivity;
import com.talritix.library.widget.PickerDialog;
import com.talritix.rxbus.RxBus;

import app.config.AnalyticsUtils;

import app.util.NumberParser;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 提现申请页面
 */
public class AccountWithdrawActivity extends BaseRefreshActivity implements
        WithdrawInfoApi.WithdrawInfoRequestCallback,
        WithdrawApi.WithdrawRequestCallback, WithdrawFeeApi.WithdrawFeeRequestCallback {

    @BindView(R.id.iv_bank)
    ImageView ivBank;
    @BindView(R.id.tv_bank_name)
    TextView tvBankName;
    @BindView(R.id.tv_bankcard_num)
    TextView tvBankcardNum;
    @BindView(R.id.tv_trans_bankcard)
    TextView tvTransBankcard;
    @BindView(R.id.ll_bankcard)
    LinearLayout llBankcard;
    @BindView(R.id.withdraw_account)
    EditText withdrawAccount;
    @BindView(R.id.tv_withdraw_limit)
    TextView tvWithdrawLimit;
    @BindView(R.id.tv_withdraw_amount)
    TextView tvWithdrawAmount;
    @BindView(R.id.btn_commit)
    Button btnCommit;
    @BindView(R.id.tv_pay_date_desc)
    TextView tvPayDateDesc;
    @BindView(R.id.ll_route)
    LinearLayout llRoute;
    @BindView(R.id.view_route)
    SugLayout mViewRoute;
    /**
     * Built in init with this activity as its callback; asked for withdraw info in onRequest.
     */
    private WithdrawInfoApi.WithdrawInfoCallback infoPresenter;
    private WithdrawApi.WithdrawCallback withdrawPresenter;

    // entity
    private WithdrawInfo withdrawInfo;

    /**
     * Read from the launch bundle. When true, afterTextChanged skips the decimal trim and fee
     * lookup, and the flag is passed to both presenters and to the card screens.
     */
    private boolean isVirAccount;
    private boolean hasPermissionAddBankCard;
    private String name;
    /**
     * The initializer value is replaced in readArguments, where a missing key yields 0. Only
     * userType 1 can show the payment-route row.
     */
    private int userType = 1;
    /**
     * Stays empty until showBankCard runs; validateForm refuses to continue while it is empty.
     */
    private String cardId = "";//银行卡id
    /**
     * Set by validateForm and reformatted to two decimals before being sent with the password.
     */
    private String amount = "";//提现金额
    private String payType = "";
    private Double balance;
    /**
     * Chooses what the password dialog does: the commit button sets it true (submit withdrawal),
     * the card row with no cards sets it false (open add-card screen).
     */
    private boolean isWithdraw;
    private PayPasswordDialog payPasswordDialog;
    private RxBus.OnEventListener eventListener;
    private FeePayDatePresenter feePayDatePresenter;

    /**
     * Display strings kept index-aligned with filteredLines, so a picker position maps straight to
     * the matching LineListBean.
     */
    private List<String> lineItems;
    public List<LineListBean> lineList;
    /**
     * Amount offered by the withdraw-all link and shown in the limit text. It starts as the full
     * balance and narrows to the smaller of balance and route balance once a route is picked.
     */
    private String balanceText;
    private PickerDialog routePicker;
    private List<LineListBean> filteredLines;
    /**
     * Null until a route is picked. validateForm substitutes an empty bean when no route is
     * required, so the password callback can always read lineId.
     */
    private LineListBean selectedLine;

    /**
     * Uses the bound views, so it must run after ButterKnife.bind, and it reads userType, so it
     * must run after readArguments.
     */
    private void init() {
        infoPresenter = new TransferPresenter(this);
        withdrawPresenter = new PaymentPresenter(this);
        feePayDatePresenter = new FeePayDatePresenter(this);
        initAppBar("提现申请", true);
        lineItems = new ArrayList<>();
        filteredLines = new ArrayList<>();

        btnCommit.setOnClickListener(v -> {
            isWithdraw = true;
            validateForm();
        });

        //选择银行卡
        llBankcard.setOnClickListener(v -> {
            // withdrawInfo is only set by onWithdrawInfoLoaded. A tap on the card row before the info
            // request succeeds is ignored.
            if (withdrawInfo == null) return;
            // Opens card selection when cards exist or a card was already chosen through an RxBus
            // event.
            if (withdrawInfo.cardList.size() > 0 || !TextUtils.isEmpty(cardId)) {
                AccountSelectBankCardActivity.start(this, cardId, isVirAccount, hasPermissionAddBankCard, name, userType);
            } else {
                // 若未绑定银行卡，则跳到添加银行卡页面
                isWithdraw = false;
                // With no card bound, the password is asked for first; the dialog callback then
                // opens the add-card screen because isWithdraw is false.
                if (hasPermissionAddBankCard) {
                    payPasswordDialog.show();
                } else {
                    showTips("您没有权限");
                }
            }
        });

        tvWithdrawAmount.setOnClickListener(v -> {
            AnalyticsUtils.logEvent(this, "pacc_003");
            if (withdrawInfo == null) return;
            // In route mode the route-limited balanceText is used; otherwise the full balance.
            // setText also triggers afterTextChanged and thus a fee lookup.
            if (userType == 1 && TextUtils.equals("1", withdrawInfo.openLineSettle) && TextUtils.equals("1", withdrawInfo.isDist)) {
                withdrawAccount.setText(balanceText+"");
            } else {
                withdrawAccount.setText(String.valueOf(withdrawInfo.getBalance()));
            }
        });

        withdrawAccount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty field or a virtual account just restores the limit text and requests no
                // fee.
                if (TextUtils.isEmpty(s.toString()) || isVirAccount) {
                    tvWithdrawLimit.setText(String.format("可提现余额%s元", balanceText));
                } else {
                    // 金额最多保留小数点后两位
                    String amountStr = withdrawAccount.getText().toString().trim();
                    int pointIndex = amountStr.indexOf(".");
                    // Example: "12.345" has pointIndex 2 and length 6, so 2 < 3 and it becomes
                    // "12.34"; "12.34" gives 2 < 2, false, and is left alone. The setText
                    // re-enters afterTextChanged, but that second pass finds at most two decimals
                    // and stops.
                    if (pointIndex >= 0 && pointIndex < amountStr.length() - 3) {
                        withdrawAccount.setText(amountStr.substring(0, pointIndex + 3 > amountStr.length() ? amountStr.length() : pointIndex + 3));
                        withdrawAccount.setSelection(withdrawAccount.length());
                    }

                    // Runs on every non-empty change; the result replaces the limit text in
                    // onSuccess(String, String).
                    feePayDatePresenter.onResult(withdrawAccount.getText().toString().trim());
                }
            }
        });

        payPasswordDialog = new PayPasswordDialog(this, userType);
        payPasswordDialog.setCallback(new PayPasswordDialog.PayPasswordCallback() {
            @Override
            public void onPasswordSubmitted(String password) {
                if (isWithdraw) {
                    showProgressDialog("提交中...");
                    // This branch is reached only through validateForm, which guarantees
                    // selectedLine is non-null.
                    withdrawPresenter.onResult(userType + "", cardId, amount, password, payType, isVirAccount, selectedLine.lineId);
                } else {
                    AccountAddBankcardActivity.launch(AccountWithdrawActivity.this, isVirAccount, name, userType);
                }
            }
        });

        // Lets another screen post a chosen card; unregistered in onDestroy.
        eventListener = bankCard -> showBankCard((WithdrawInfo.CardListBean) bankCard);
        RxBus.getDefault().register(eventListener, WithdrawInfo.CardListBean.class);

        routePicker = new PickerDialog().setContext(this)
                .setTitle("请输入付款线路")
                .setQueryListener(new PickerDialog.QueryListener() {
                    @Override
                    public void onQuery(String key) {
                        // Each query rebuilds filteredLines and lineItems from the full lineList
                        // before refreshing the picker.
                        filterLines(key, lineList);
                        routePicker.setItems(lineItems);
                    }
                })
                .setOnItemClickListener(new PickerDialog.ItemClickListener() {
                    @Override
                    public void onItemClick(int position, Object item) {
                        // Guards against a position outside the current filtered list.
                        if (filteredLines != null && filteredLines.size() > position) {
                            selectedLine = filteredLines.get(position);
                            mViewRoute.setRightText(selectedLine.lineName);
                            // Takes the smaller limit. Example: balance 500 and route balance
                            // "300" gives "300"; balance 200 gives "200.0", the Double's string
                            // form.
                            balanceText = withdrawInfo.getBalance() < NumberParser.parseNumber(selectedLine.balance).doubleValue() ? withdrawInfo.getBalance()+"" : selectedLine.balance;
                            tvWithdrawLimit.setText(String.format("可提现余额%s元", balanceText));
                        }
                    }
                });
        mViewRoute.setLeftText("付款线路");
        mViewRoute.setHint("请输入");
        mViewRoute.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                routePicker.show(getFragmentManager(), "route");
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentLayout(R.layout.ass_activity_account_withdraw);
        ButterKnife.bind(this);

        readArguments();
        init();
        // Placed last so the refresh request starts only after listeners and presenters exist.
        startRefresh();
    }

    @Override
    protected void onDestroy() {
        // Stops card events from reaching this activity after it is destroyed.
        RxBus.getDefault().unregister(eventListener);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // Closes an open password dialog whenever the screen leaves the foreground.
        if (null != payPasswordDialog && payPasswordDialog.isShowing()) {
            payPasswordDialog.dismiss();
        }
        super.onPause();
    }

    @Override
    public void onRequest() {
        infoPresenter.onResult(userType + "", isVirAccount);
    }

    @Override
    public void onWithdrawInfoLoaded(ApiResponse response) {
        // lineList shares the list held by withdrawInfo, so the route picker filters the server
        // data directly.
        withdrawInfo = WithdrawInfo.objectFromData(response.getData());
        lineList = withdrawInfo.lineList;
        // 展示数据
        updateView();
        finishRefresh(true);
        // Refresh is switched off only after a successful load; a failed load does not switch it
        // off.
        setRefreshEnable(false);
    }

    @Override
    public void onWithdrawInfoFailed(ApiResponse response) {
        finishRefresh(false);
        showTips(response.getErrmsg());
    }

    private void readArguments() {
        Bundle bundle = getBundle();
        // Keys match those written by start; any missing value falls back to false, "" or 0.
        isVirAccount = bundle.getBoolean("isVirAccount", false);
        hasPermissionAddBankCard = bundle.getBoolean("hasPermissionAddBankCard", false);
        name = bundle.getString("name", "");
        userType = bundle.getInt("userType");
    }

    private void updateView() {
        if (withdrawInfo != null) {
            // The first card becomes the default selection and sets cardId.
            if (withdrawInfo.cardList.size() > 0) {
                showBankCard(withdrawInfo.cardList.get(0));
            } else {
                tvBankName.setText("未绑定银行卡");
                tvBankcardNum.setVisibility(View.INVISIBLE);
                tvTransBankcard.setText("添加银行卡");
            }
            // Resets the withdraw-all amount to the full balance; a later route pick may narrow
            // it.
            balanceText = withdrawInfo.getBalance()+"";
            tvWithdrawLimit.setText(String.format("可提现余额%f元", withdrawInfo.getBalance()));
            tvPayDateDesc.setText(withdrawInfo.payDateDesc);
            balance = withdrawInfo.getBalance();
            // A balance under 0.01 cannot pass validateForm's minimum, so commit is disabled up
            // front.
            if (balance < 0.01) {
                btnCommit.setEnabled(false);
            }
            // openLineSettle 与 isDist 均为 1 时显示付款线路
            if (userType == 1 && TextUtils.equals("1", withdrawInfo.openLineSettle)) {
                if (TextUtils.equals("1", withdrawInfo.isDist)) {
                    llRoute.setVisibility(View.VISIBLE);
                } else {
                    llRoute.setVisibility(View.GONE);
                }
            } else {
                llRoute.setVisibility(View.GONE);
            }
        }
    }

    private void validateForm() {
        // Reads the trimmed amount and, if every check passes, stores it formatted and opens the
        // password dialog.
        amount = withdrawAccount.getText().toString().trim();

        // These checks run in order and stop at the first failure. A non-numeric amount such as
        // "." is treated as below the minimum.
        if (TextUtils.isEmpty(cardId)) {
            showTips("请选择银行卡");
            return;
        } else if (TextUtils.isEmpty(amount)) {
            showTips("请输入提现金额");
            return;
        } else if (!isNumericAmount(amount) || Double.valueOf(amount) < 0.01) {
            showTips("提现金额不能低于0.01元!");
            return;
        } else if (Double.valueOf(amount) > balance) {
            showTips("提现金额大于余额!");
            return;
        }

        // 显示付款线路时，须选择线路且金额不超过线路余额
        if (userType == 1 && TextUtils.equals("1", withdrawInfo.openLineSettle) && TextUtils.equals("1", withdrawInfo.isDist)) {
            if (selectedLine == null) {
                showTips("请选择线路!");
                return;
            } else if (Double.valueOf(amount) > Double.valueOf(selectedLine.balance)) {
                showTips("提现金额大于线路余额!");
                return;
            }
        }

        if (selectedLine == null) {
            selectedLine = new LineListBean();
        }

        // Example: "7" becomes "7.00" and "12.5" becomes "12.50" before submission.
        DecimalFormat df = new DecimalFormat("0.00");
        amount = df.format(Double.valueOf(amount));
        payPasswordDialog.show();
    }

    /**
     * Accepts any string Double.valueOf parses, including forms such as "1e2".
     */
    private boolean isNumericAmount(String value) {
        try {
            Double.valueOf(value);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * Fee result for the typed amount; it overwrites the limit line until the field is cleared.
     */
    @Override
    public void onSuccess(String feeDesc, String payDateDesc) {
        tvWithdrawLimit.setText(feeDesc);
        tvPayDateDesc.setText(payDateDesc);
    }

    /**
     * Withdrawal accepted: both dialogs close, the server message is shown and the screen
     * finishes.
     */
    @Override
    public void onSuccess(ApiResponse response) {
        payPasswordDialog.dismiss();
        dismissProgressDialog();
        Toast.makeText(this, response.getErrmsg(), Toast.LENGTH_LONG).show();
        finish();
    }

    /**
     * The progress dialog closes and the server message is shown, but the activity stays open.
     */
    @Override
    public void onFailure(ApiResponse response) {
        dismissProgressDialog();
        showTips(response.getErrmsg());
    }

    @Override
    public void onFailure(String failure) {
        showTips(failure);
    }

    /**
     * Bundles the arguments under the keys readArguments expects and nests the bundle under
     * "default_bundle_key".
     */
    public static void start(Activity activity, boolean isVirAccount, boolean hasPermissionAddBankCard, String name, int userType) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isVirAccount", isVirAccount);
        bundle.putBoolean("hasPermissionAddBankCard", hasPermissionAddBankCard);
        bundle.putString("name", name);
        bundle.putInt("userType", userType);

        Intent intent = new Intent(activity, AccountWithdrawActivity.class);
        intent.putExtra("default_bundle_key", bundle);
        activity.startActivity(intent);
    }

    /**
     * A null lineList returns early and leaves the previous filter results in place. An empty key
     * takes the first 10 lines; otherwise lines whose name contains the key, up to 10. Example:
     * with 25 lines and key "A", the first 10 names containing "A" are kept in list order.
     */
    private void filterLines(String key, List<LineListBean> lineList) {
        if (lineList == null) {
            return;
        }

        filteredLines.clear();
        lineItems.clear();
        // 为空，只返回前10条数据
        if (TextUtils.isEmpty(key)) {
            int size = lineList.size() > 10 ? 10 : lineList.size();
            for (int i = 0; i < size; i++) {
                filteredLines.add(lineList.get(i));
                String lineItemStr = String.format("线路：%s，余额：%s元", lineList.get(i).lineName, lineList.get(i).balance);
                lineItems.add(lineItemStr);
            }

        } else {
            // 返回包含关键字的数据，最多前10条
            int len = lineList.size();
            int count = 0;
            for (int i = 0; i < len; i++) {
                // Stops the scan once 10 matches are collected.
                if (count >= 10) {
                    break;
                }
                if (lineList.get(i).lineName.contains(key)) {
                    filteredLines.add(lineList.get(i));
                    String lineItemStr = String.format("线路：%s，余额：%s元", lineList.get(i).lineName, lineList.get(i).balance);
                    lineItems.add(lineItemStr);
                    count++;
                }
            }
        }
    }

    private void showBankCard(WithdrawInfo.CardListBean bankCard) {
        // Sets cardId, which validateForm and the password callback rely on.
        cardId = bankCard.id;
        tvBankName.setText(bankCard.openBank);
        tvBankcardNum.setVisibility(View.VISIBLE);
        // Shows the last four characters, so "6222001234" becomes "尾号1234"; a number of four
        // characters or fewer is shown whole.
        tvBankcardNum.setText(bankCard.cardNum.length() > 4 ? "尾号" + bankCard.cardNum.substring(bankCard.cardNum.length() - 4) : "尾号" + bankCard.cardNum);
        tvTransBankcard.setText(bankCard.feeDesc);
        // Matches exact bank-name strings, with several aliases sharing one icon; any other name
        // gets the default icon.
        switch (bankCard.openBank) {
            case "中国工商银行":
            case "工商银行":
                ivBank.setImageResource(R.drawable.ass_icon_bank_gongshang);
                break;
            case "中国农业银行":
            case "农业银行":
                ivBank.setImageResource(R.drawable.ass_icon_bank_xingye);
                break;
            case "中国建设银行":
            case "建设银行":
                ivBank.setImageResource(R.drawable.ass_icon_bank_jianshe);
                break;
            case "中国银行":
                ivBank.setImageResource(R.drawable.ass_icon_bank_china);
                break;
            case "招商银行":
                ivBank.setImageResource(R.drawable.ass_icon_bank_zhaoshang);
                break;
            case "北京银行":
                ivBank.setImageResource(R.drawable.ass_icon_bank_beijing);
                break;
            case "兴业银行":
                ivBank.setImageResource(R.drawable.ass_icon_bank_xingye);
                break;
            case "光大银行":
                ivBank.setImageResource(R.drawable.ass_icon_bank_guangda);
                break;
            case "中国邮政储蓄银行":
            case "邮政储蓄银行":
                ivBank.setImageResource(R.drawable.ass_icon_bank_youzheng);
                break;
            case "中国民生银行":
            case "民生银行":
                ivBank.setImageResource(R.drawable.ass_icon_bank_minsheng);
                break;
            case "华夏银行":
                ivBank.setImageResource(R.drawable.ass_icon_bank_huaxia);
                break;
            case "交通银行":
                ivBank.setImageResource(R.drawable.ass_icon_bank_jiaotong);
                break;
            case "中信银行":
                ivBank.setImageResource(R.drawable.ass_icon_bank_zhongxin);
                break;
            case "广发银行":
                ivBank.setImageResource(R.drawable.ass_icon_bank_guangfa);
                break;
            case "平安银行":
                ivBank.setImageResource(R.drawable.ass_icon_bank_pinan);
                break;
            case "浦发银行":
                ivBank.setImageResource(R.drawable.ass_icon_bank_pufa);
                break;
            case "恒丰银行":
                ivBank.setImageResource(R.drawable.ass_icon_bank_hengfeng);
                break;
            case "渤海银行":
                ivBank.setImageResource(R.drawable.ass_icon_bank_bohai);
                break;
            case "浙商银行":
                ivBank.setImageResource(R.drawable.ass_icon_bank_zheshang);
                break;
            case "邮政储蓄":
                ivBank.setImageResource(R.drawable.ass_icon_bank_youzheng);
                break;
            case "上海银行":
                ivBank.setImageResource(R.drawable.ass_icon_bank_shanghai);
                break;
            case "临商银行":
                ivBank.setImageResource(R.drawable.ass_icon_bank_linshang);
                break;
            default:
                ivBank.setImageResource(R.drawable.ass_icon_bank_default);
                break;
        }
    }


}
