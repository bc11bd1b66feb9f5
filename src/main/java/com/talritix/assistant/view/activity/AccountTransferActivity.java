/*
 * Runs a money transfer screen. It loads the caller's transferable balance and pay lines. The user
 * picks a receiving account, and optionally a pay line and a receive line, through one shared
 * picker dialog. The amount is then checked and a pay password is asked for before the transfer is
 * submitted. The int field type records which field opened the picker, and both picker listeners
 * switch on it, so one dialog serves four fields. Requests go out through four presenters built in
 * init, results return through the callbacks implemented here, and filteredLines or accountList
 * stay index-aligned with displayList so a clicked position maps back to its item.
 */
package com.talritix.assistant.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import assistant.common.internet.ApiResponse;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talritix.assistant.R;
import com.talritix.assistant.R;
import com.talritix.assistant.contract.LineAccountApi;
import com.talritix.assistant.contract.TransferApi;
import com.talritix.assistant.contract.TransferInfoApi;
import com.talritix.assistant.contract.TransferSuggestApi;
import com.talritix.assistant.presenter.AccountPayPresenter;
import com.talritix.assistant.presenter.AccountTransPresenter;
import com.talritix.assistant.presenter.LineListPresenter;
import com.talritix.assistant.presenter.TransInfoPresenter;
import com.talritix.assistant.model.entity.account.AccountTransInfo;
import com.talritix.assistant.model.entity.account.LineListBean;
import com.talritix.assistant.view.widget.SugLayout;
import com.talritix.assistant.view.widget.dialog.PayPasswordDialog;
import com.talritix.library.app.refresh.BaseRefreshActivity;
import com.talritix.library.widget.PickerDialog;

import app.util.NumberParser;

import java.util.ArrayList;
import java.util.List;

public class AccountTransferActivity extends BaseRefreshActivity implements
        TransferInfoApi.TransferInfoRequestCallback, TransferSuggestApi.TransferSuggestRequestCallback,
        TransferApi.TransferRequestCallback, LineAccountApi.LineAccountRequestCallback {

    @BindView(2761)
    TextView mBtnCommit;
    @BindView(3342)
    EditText mEtMoney;


    private TransferInfoApi.TransferInfoCallback mTransferInfoCallback;
    private TransferSuggestApi.TransferSuggestCallback mTransferSuggestCallback;
    private TransferApi.TransferCallback mTransferCallback;
    /**
     * Last account suggestions, kept in the same order as displayList while a name or account
     * field is open, so a picked position indexes straight into it.
     */
    private List<AccountTransInfo.AccountListBean> accountList = new ArrayList<>();
    private List<String> displayList;

    /**
     * The account the user picked; null until a suggestion is clicked, and commit refuses to
     * proceed while it is null.
     */
    private AccountTransInfo.AccountListBean account;
    private PickerDialog pickerDialog;
    // 1: pay route, 2: receiver name, 3: receiver account, 4: receive route
    private int type = -1;
    /**
     * Parsed from the loaded transfer info; commit rejects any amount above it.
     */
    private double balance;

    private int userType;
    private PayPasswordDialog payPasswordDialog;

    @BindView(R.id.ll_route_pay)
    LinearLayout mLlRoutePay;
    @BindView(R.id.view_route_pay)
    SugLayout mViewRoutePay;
    @BindView(R.id.ll_route_receive)
    LinearLayout mLlRouteReceive;
    @BindView(R.id.view_route_receive)
    SugLayout mViewRouteReceive;

    @BindView(R.id.view_net)
    SugLayout mViewNet;
    @BindView(R.id.view_account)
    SugLayout mViewAccount;

    /**
     * Stays "0" until a pay line is picked; the two ids stay empty unless a line is chosen, and
     * are sent as empty strings in that case.
     */
    private String payLineBalance = "0";
    private String receiveLineId = "";
    private String payLineId = "";

    /**
     * Pay lines come with the transfer info, while receive lines are fetched separately for each
     * chosen account.
     */
    public List<LineListBean> payLineList;
    private List<LineListBean> receiveLineList;
    private LineAccountApi.LineAccountCallback lineAccountCallback;
    private List<LineListBean> filteredLines;
    private AccountTransInfo tips;
    /**
     * True only when the picked account needs a receive line; commit then requires one to be
     * selected.
     */
    private boolean routeReceiveFlag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setRefreshContentView(R.layout.ass_activity_account_transfer);
        ButterKnife.bind(this);

        // start() stores the user type under "userType"; it picks which presenter request and
        // which route rules apply.
        userType = getBundle().getInt("userType");
        init();
        startRefresh();
    }

    private void init() {
        initAppBar("转账", true);

        displayList = new ArrayList<>();
        accountList = new ArrayList<>();
        filteredLines = new ArrayList<>();
        mTransferInfoCallback = new AccountTransPresenter(this);
        mTransferSuggestCallback = new TransInfoPresenter(this);
        mTransferCallback = new AccountPayPresenter(this);
        lineAccountCallback = new LineListPresenter(this);

        pickerDialog = new PickerDialog().setContext(this)
                .setSearchListener(onInputListener)
                .setItemClickListener(onItemClickListener);

        mViewNet.setLeftText("收款名称");
        mViewNet.setHint("请输入");
        mViewAccount.setLeftText("收款账号");
        mViewAccount.setHint("请输入");
        // The password callback submits with account, so it relies on onViewClicked having shown
        // the dialog only after account was confirmed non-null.
        payPasswordDialog = new PayPasswordDialog(this, userType);
        payPasswordDialog.setCallback(new PayPasswordDialog.PayPasswordCallback() {
            @Override
            public void onPasswordSubmitted(String password) {
                showProgressDialog("提交中...");
                // userType is sent as a string, and a line id stays "" when no line was picked.
                mTransferCallback.onResult(account.id, account.userType, mEtMoney.getText().toString(),
                        password, userType+"", receiveLineId, payLineId);
            }
        });

        mViewRoutePay.setLeftText("付款线路");
        mViewRoutePay.setHint("请输入");
        mViewRouteReceive.setLeftText("收款线路");
        mViewRouteReceive.setHint("请输入");
    }



    @OnClick(R.id.view_net)
    public void onMViewNetClicked() {
        // type must be set before the dialog opens, because both picker listeners read it to
        // decide which field they serve.
        type = 2;
        pickerDialog.setHint("请输入收款名称").show(getFragmentManager(), "1");
    }

    @OnClick(R.id.view_account)
    public void onMViewAccountClicked() {
        type = 3;
        pickerDialog.setHint("请输入收款账号").show(getFragmentManager(), "1");
    }

    @OnClick(R.id.view_route_pay)
    public void onMViewRoutePayClicked() {
        type = 1;
        pickerDialog.setHint("请输入付款线路").show(getFragmentManager(), "1");
    }

    @OnClick(R.id.view_route_receive)
    public void onMViewRouteReceiveClicked() {
        type = 4;
        pickerDialog.setHint("请输入收款线路").show(getFragmentManager(), "1");
    }

    /**
     * Checks run in order, and the first failure shows a tip and stops. With balance 100, an
     * amount of 0.005 is rejected as below 0.01, and 150 is rejected as above the balance.
     */
    @OnClick(R.id.btn_commit)
    public void onViewClicked() {
        if(account == null) {
            showTips("请选择收款账号");
        } else if (!TextUtils.equals(account.accountName, mViewNet.getRightText()) ||
                !TextUtils.equals(account.accountNo, mViewAccount.getRightText())) {
            showTips("填写的收款账号无效，请选择收款账号");
            mViewNet.setRightText("");
            mViewAccount.setRightText("");
        } else {
            double money = NumberParser.parseDouble(mEtMoney.getText().toString());
            if (money < 0.01) {
                showTips("输入的转账金额无效，请重新输入");
                mEtMoney.setText("");
                return;
            }
            if (money > balance) {
                showTips("账户余额不足，请修改账户转账金额");
                mEtMoney.setText("");
                return;
            }

            // A pay line is needed only for userType 1 when both isDist and openLineSettle in the
            // loaded info are "1". For example, with a line balance of "50" an amount of 80 is
            // refused.
            if(userType==1&& TextUtils.equals("1",tips.isDist)
                    && TextUtils.equals("1",tips.openLineSettle)){
                if(TextUtils.isEmpty(mViewRoutePay.getRightText())){
                    showTips("请选择付款线路!");
                    return;
                }else if (money > Double.valueOf(payLineBalance)){
                    showTips("转账金额大于线路余额!");
                    return;
                }
            }

            // routeReceiveFlag is set when an account that needs a receive line is picked.
            if(routeReceiveFlag&&TextUtils.isEmpty(mViewRouteReceive.getRightText())){
                showTips("请选择收款线路!");
                return;
            }

            // The dialog is shown only if it is not already up.
            if(payPasswordDialog!=null&&!payPasswordDialog.isShowing()){
                payPasswordDialog.show();
            }
        }
    }

    private PickerDialog.QueryListener onInputListener = new PickerDialog.QueryListener() {
        @Override
        public void onQuery(String input) {

            // Line fields filter local lists at once, while the name and account fields ask the
            // suggestion presenter, whose answer arrives in onAccountSuggestLoaded.
            switch (type){
                case 1:
                    filterLines(input,payLineList);
                    pickerDialog.setItems(displayList);
                    break;
                case 2:
                case 3:
                    mTransferSuggestCallback.onResult(input);
                    break;
                case 4:
                    filterLines(input,receiveLineList);
                    pickerDialog.setItems(displayList);
                    break;
            }
        }
    };

    // Offers at most 10 lines: the first ones without input, else those whose name contains the input.
    private void filterLines(String input, List<LineListBean> lineBeanList) {
        filteredLines.clear();
        displayList.clear();
        // A null list, such as receive lines not yet returned, leaves the picker empty.
        if(lineBeanList == null) {
            return;
        }
        if(TextUtils.isEmpty(input)) {
            // With no input, the first ten are taken in order; 25 lines give items 0 to 9.
            for(int i = 0, max = (lineBeanList.size() > 10) ? 10 : lineBeanList.size();
                i < max; i++) {
                filteredLines.add(lineBeanList.get(i));
                displayList.add(String.format("线路：%s，余额：%s元", lineBeanList.get(i).lineName, lineBeanList.get(i).balance));
            }
        } else {
            // j counts only matches, so the scan stops after ten matches or at the end of the
            // list.
            for(int i = 0, j = 0; i < lineBeanList.size() && j < 10; i++) {
                if(lineBeanList.get(i).lineName.contains(input)) {
                    filteredLines.add(lineBeanList.get(i));
                    displayList.add(String.format("线路：%s，余额：%s元", lineBeanList.get(i).lineName, lineBeanList.get(i).balance));
                    j++;
                }
            }
        }
    }

    private PickerDialog.ItemClickListener onItemClickListener = new PickerDialog.ItemClickListener() {
        @Override
        public void onItemClick(int position, Object model) {
            switch (type) {
                case 1:
                    // The position guard skips clicks that no longer fit the current filtered
                    // list.
                    if(filteredLines != null && position < filteredLines.size()) {
                        mViewRoutePay.setRightText(filteredLines.get(position).lineName);
                        payLineBalance = filteredLines.get(position).balance;
                        payLineId = filteredLines.get(position).lineId;
                        // The hint shows the smaller of the total balance and the line balance:
                        // "200" and "80" give 80.0.
                        double money = Math.min(Double.valueOf(tips.balance),
                                Double.valueOf(payLineBalance));
                        mEtMoney.setHint(String.format("可转账金额%s元", money));

                    }
                    break;
                case 2:
                case 3:
                    if(accountList != null && position < accountList.size()) {
                        account = accountList.get(position);

                        mViewNet.setRightText(account.accountName);
                        mViewAccount.setRightText(account.accountNo);

                        // A receive line is needed only when settlement is on and the account's
                        // isDist is "1"; its lines are then requested by account id.
                        if(tips != null && TextUtils.equals("1",tips.openLineSettle)
                                &&TextUtils.equals("1",account.isDist)){
                            routeReceiveFlag = true;
                            mLlRouteReceive.setVisibility(View.VISIBLE);
                            lineAccountCallback.onResult(account.id);
                        }else {
                            mLlRouteReceive.setVisibility(View.GONE);
                            routeReceiveFlag = false;
                        }

                        // Any receive line from a previously picked account is dropped, so a stale
                        // line id is never sent with a new account.
                        receiveLineList = null;
                        mViewRouteReceive.setRightText("");
                        receiveLineId = "";
                    }
                    break;
                case 4:
                    if(filteredLines != null && position < filteredLines.size()) {
                        mViewRouteReceive.setRightText(filteredLines.get(position).lineName);
                        receiveLineId = filteredLines.get(position).lineId;
                    }
                    break;
            }
        }
    };

    @Override
    public void onAccountSuggestLoaded(AccountTransInfo data) {
        // Suggestions are ignored if the picker has since switched to a line field.
        if(type == 2 || type == 3) {
            accountList.clear();
            displayList.clear();
            if(data != null && data.accountList != null) {
                accountList.addAll(data.accountList);
            }
            for(AccountTransInfo.AccountListBean account : accountList) {
                displayList.add(String.format("收款名称:%s，收款账号:%s", account.accountName, account.accountNo));
            }
            pickerDialog.setItems(displayList);
        }
    }

    @Override
    public void onTransferInfoLoaded(AccountTransInfo data) {
        // tips is kept for later commit checks and the pay line hint.
        this.tips = data;
        mEtMoney.setHint(String.format("可转账金额%s元", data.balance));
        balance = NumberParser.parseDouble(data.balance);
        payLineList = data.lineList;

        // The pay route row shows only when settlement is on, userType is 1 and isDist is "1"; the
        // receive row stays hidden until an account is picked.
        if(TextUtils.equals("1",tips.openLineSettle)){
            if(userType==1){
                if(TextUtils.equals("1",tips.isDist)){
                    mLlRoutePay.setVisibility(View.VISIBLE);
                }else {
                    mLlRoutePay.setVisibility(View.GONE);
                }
                mLlRouteReceive.setVisibility(View.GONE);
            }else {
                mLlRoutePay.setVisibility(View.GONE);
                mLlRouteReceive.setVisibility(View.GONE);
            }
        }else {
            mLlRoutePay.setVisibility(View.GONE);
            mLlRouteReceive.setVisibility(View.GONE);
        }

        // Pull-to-refresh is turned off after a successful load, so the info is fetched once per
        // screen.
        finishRefresh(true);
        setRefreshEnable(false);
    }

    @Override
    public void onTransferFailed(ApiResponse data) {
        dismissProgressDialog();
        showTips(data.getErrmsg());
    }

    @Override
    public void onLineListLoaded(List<LineListBean> data) {
        // Stored for the receive line picker (type 4) to filter.
        receiveLineList = data;
    }

    @Override
    public void onLineListFailed(ApiResponse state) {
        showTips(state.getErrmsg());
    }

    @Override
    public void onAccountSuggestFailed(String state) {
        showTips(state);
    }

    @Override
    public void onTransferInfoFailed(String msg) {
        finishRefresh(false);
        showTips(msg);
    }

    @Override
    public void onTransferSuccess(ApiResponse data) {
        // The result message is shown, then the screen closes.
        dismissProgressDialog();
        showTips(data.getErrmsg());
        finish();
    }

    @Override
    protected void onPause() {
        // The password dialog is closed when the screen pauses, so it is never left up over a
        // backgrounded screen.
        if(payPasswordDialog!=null&&payPasswordDialog.isShowing()){
            payPasswordDialog.dismiss();
        }
        super.onPause();
    }

    @Override
    public void loadData() {
        // Requests transfer info for the current user type; the result arrives in
        // onTransferInfoLoaded or onTransferInfoFailed.
        mTransferInfoCallback.onResult(userType + "");
    }

    /**
     * Packs userType into a Bundle placed under "default_bundle_key" in the intent.
     */
    public static void start(Context context, int userType) {
        Bundle bundle = new Bundle();
        bundle.putInt("userType", userType);
        Intent starter = new Intent(context, AccountTransferActivity.class);
        starter.putExtra("default_bundle_key", bundle);
        context.startActivity(starter);
    }

}
