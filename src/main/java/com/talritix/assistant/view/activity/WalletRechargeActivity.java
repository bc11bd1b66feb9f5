/*
 * Lets the user top up a wallet: pick one of the enabled recharge types passed in through start,
 * enter an amount and a card number, choose a pay mode, and commit. onCreate binds the views and,
 * in init, builds the type list and both presenters, then starts the pay-mode request; onSuccess
 * turns the pay-mode reply into PayModeItem entries. Commit checks the type and the amount and
 * calls submitPay. onPayAmount sends the recharge request, onRechargeSuccess turns the reply into
 * a PayRequest for startPay, and onPayResult closes the screen on success. The chosen type
 * (accountType), the pay-mode code and the amount text are shared fields, each filled at a
 * different step.
 */
package com.talritix.assistant.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import assistant.common.internet.ApiResponse;
import assistant.common.pay.PayModeItem;
import assistant.common.pay.PayRequest;
import assistant.common.pay.PayResult;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talritix.assistant.R;
import com.talritix.assistant.R;
import com.talritix.assistant.contract.CmmRechargeApi;
import com.talritix.assistant.contract.PayModeApi;
import com.talritix.assistant.model.entity.account.PayModeInfo;
import com.talritix.assistant.model.entity.account.WalletBalanceInfo;
import com.talritix.assistant.model.entity.pay.PayInfo;
import com.talritix.assistant.presenter.BannerPresenter;
import com.talritix.assistant.presenter.TradeQueryPresenter;
import com.talritix.library.app.refresh.RefreshAdapter;
import com.talritix.library.app.refresh.RefreshViewHolder;
import com.talritix.library.widget.common.AutoHeightListView;

import app.config.AnalyticsUtils;

import app.util.ChoiceHelper;
import app.util.NumberParser;

import java.util.ArrayList;

/**
 * 钱包充值
 */
public class WalletRechargeActivity extends PayResultBaseActivity implements CmmRechargeApi
        .Listener, PayModeApi.Listener {

    /**
     * Tracks which recharge-type row is checked; rows read it while binding and update it when
     * clicked.
     */
    ChoiceHelper choiceHelper;
    @BindView(R.id.recharge_amount)
    EditText rechargeAmount;
    @BindView(R.id.card_num)
    EditText cardNum;
    @BindView(R.id.lv_pay_mode)
    AutoHeightListView lvPayMode;
    @BindView(R.id.btn_commit)
    Button btnCommit;
    @BindView(R.id.rv_use_type)
    RecyclerView mRvUseType;
    /**
     * Amount text captured at the last commit click; onPayAmount sends this value, not the field's
     * current text.
     */
    private String rechargeAmountText;
    /**
     * Account type of the checked row, set only as a side effect of ViewHolder.bind; it stays null
     * until a checked row is bound, which the commit check treats as no type chosen.
     */
    private String accountType;
    private PayMethodAdapter payMethodAdapter;
    /**
     * Replaced in init by the list read from the launch bundle.
     */
    private ArrayList<WalletBalanceInfo.RechargeInfo> rechargeInfos = new ArrayList<>();


    private PayModeApi.Callback2 payModePresenter;
    private CmmRechargeApi.Callback2 rechargePresenter;
    /**
     * Code of the chosen pay mode, set in onPayModeSelected; it is empty until a mode is selected.
     */
    private String selectedPayMode = "";
    // Focuses the amount field shortly after start if it is still empty
    private Handler focusHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Message 0 is the only one sent, posted by onCreate 500 ms after setup.
            if (msg.what == 0) {
                if (TextUtils.isEmpty(rechargeAmount.getText().toString().trim())) {
                    rechargeAmount.requestFocus();
                }
            }
            // Returning false lets the Handler also run its own handleMessage.
            return false;
        }
    });

    private void init() {
        initAppBar("充值", true);
        rechargeAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit passes the parsed amount to setPayAmount, so the amount handed on
                // follows every keystroke.
                setPayAmount(NumberParser.parseDouble(s.toString()));

            }
        });

        btnCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stored in a field because onPayAmount later sends this exact text.
                rechargeAmountText = rechargeAmount.getText().toString();
                // The type is checked before the amount, so with neither set only the type tip
                // appears; amounts below 0.01, such as 0.001, are rejected.
                if (TextUtils.isEmpty(accountType)) {
                    showTips("请选择充值类型");
                } else if (TextUtils.isEmpty(rechargeAmountText)
                        || Double.valueOf(rechargeAmountText) < 0.01) {
                    showTips("请输入合法的充值金额");
                } else {
                    submitPay();

                    // The event is logged only after validation passes and submitPay has been
                    // called.
                    AnalyticsUtils.logEvent(WalletRechargeActivity.this, "wallet_009");
                }
            }
        });
        // Both presenters get this activity as their listener; payModePresenter must exist before
        // onCreate calls its onResult.
        payModePresenter = new BannerPresenter(this);
        rechargePresenter = new TradeQueryPresenter(this);
        payMethodAdapter = new PayMethodAdapter(this);
        mRvUseType.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL,
                false));
        // start puts the list under this key, inside the bundle it attaches to the intent.
        rechargeInfos = (ArrayList<WalletBalanceInfo.RechargeInfo>) getBundle().getSerializable("recharge_info");
        choiceHelper = new ChoiceHelper();
        choiceHelper.setChoiceMode(1);

        // Preselect the first enabled recharge type; close if there is none
        boolean validate = false;
        // Checks the first entry whose enable is 1, for example index 1 for enable values 0, 1, 1;
        // later enabled entries stay unchecked.
        for (int i = 0; i < rechargeInfos.size(); i++) {
            if (rechargeInfos.get(i).enable == 1) {
                choiceHelper.setItemChecked(i, true);
                validate = true;
                break;
            }
        }

        // With no enabled entry the screen closes and the list never gets an adapter.
        if (!validate) {
            finish();
        } else {
            mRvUseType.setAdapter(payMethodAdapter);
            // Binding the rows is what copies the preselected row's accountType into the field.
            payMethodAdapter.setData(rechargeInfos);
        }

    }

    @Override
    public void onFailure(ApiResponse response) {
        showTips(response.getErrmsg());
    }

    @Override
    public void onSuccess(ApiResponse response) {
        // A null info or a null payMode list yields an empty item list and a default of 0.
        PayModeInfo info = PayModeInfo.objectFromData(response.getData());
        ArrayList<PayModeItem> items = new ArrayList<>();
        int defaultId = 0;
        if (info != null && info.payMode != null) {
            for (int i = 0; i < info.payMode.size(); i++) {
                PayModeInfo.PayModeBean bean = info.payMode.get(i);
                PayModeItem item = new PayModeItem();
                int type = -1;
                // Ids are mapped in two steps: "37" to type 0, "38" to 1 and "36" to 2; any other
                // id keeps -1, matches no case below and is left out of the list.
                switch (bean.id) {
                    case "37":
                        type = 0;
                        break;
                    case "38":
                        type = 1;
                        break;
                    case "36":
                        type = 2;
                        break;
                }
                // Each case sets item.type to type + 1, with its own icon and no amount limit; a
                // default bean sets defaultId to that item.type, so the last default among the
                // known ids wins and 0 means none.
                switch (type) {
                    case 0:
                        item.type = 1;
                        item.id = bean.id;
                        item.maxAmount = Integer.MAX_VALUE;
                        item.iconRes = R.drawable.ass_icon_wx;
                        item.name = bean.name;
                        item.desc = bean.desc;
                        items.add(item);
                        if (bean.isDefault) {
                            defaultId = 1;
                        }
                        break;
                    case 1:
                        item.type = 2;
                        item.id = bean.id;
                        item.maxAmount = Integer.MAX_VALUE;
                        item.iconRes = R.drawable.ass_icon_alipay;
                        item.name = bean.name;
                        item.desc = bean.desc;
                        items.add(item);
                        if (bean.isDefault) {
                            defaultId = 2;
                        }
                        break;
                    case 2:
                        item.type = 3;
                        item.id = bean.id;
                        item.maxAmount = Integer.MAX_VALUE;
                        item.iconRes = R.drawable.ass_icon_bankcard;
                        item.name = bean.name;
                        item.desc = bean.desc;
                        items.add(item);
                        if (bean.isDefault) {
                            defaultId = 3;
                        }
                        break;
                }

            }
        }

        // Passes the built items and the default to setPayModes along with lvPayMode.
        setPayModes(lvPayMode, items, defaultId);
    }


    @Override
    public void onRechargeSuccess(ApiResponse response) {

        // Closes the dialog opened in onPayAmount before the pay step starts.
        dismissProgressDialog();
        // The server's payment fields are copied one to one into a PayRequest; payExtra is always
        // empty and the title is fixed, whatever mode was selected.
        PayInfo info = PayInfo.objectFromData(response.getData());
        PayRequest request = new PayRequest();
        request.sign = info.sign;
        request.appId = info.appid;
        request.nonceStr = info.noncestr;
        request.packageX = info.packageX;
        request.partnerId = info.partnerid;
        request.payExtra = "";
        request.prePayId = info.prepayid;
        request.timestamp = info.timestamp;
        request.signString = info.signString;
        request.signType = info.signType;
        request.title = "银行卡支付";
        request.url = info.url;
        startPay(request);


    }

    @Override
    public void onPayModeSelected(int payType, int payMode) {
        super.onPayModeSelected(payType, payMode);
        // The base handling runs first, then the mode number is turned into the code that the
        // recharge request carries.
        selectedPayMode = getPayTypeCode(payMode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind so that the bound ids exist, and binding
        // must come before init, which uses those views.
        setContentView(R.layout.ass_activity_wallet_recharge);
        ButterKnife.bind(this);
        init();
        // Starts the pay-mode request with the presenter created in init.
        payModePresenter.onResult();
        focusHandler.sendEmptyMessageDelayed(0, 500);
    }

    @Override
    public void onRechargeFailure(ApiResponse response) {
        // Closes the dialog opened in onPayAmount and shows the server's error message.
        dismissProgressDialog();
        showTips(response.getErrmsg());
    }

    public static void start(Activity activity,
                             ArrayList<WalletBalanceInfo.RechargeInfo> rechargeInfos) {
        Bundle bundle = new Bundle();
        // The list travels as a Serializable inside a nested bundle; init reads it back through
        // getBundle under "recharge_info".
        bundle.putSerializable("recharge_info", rechargeInfos);
        Intent intent = new Intent(activity, WalletRechargeActivity.class);
        intent.putExtra("default_bundle_key", bundle);
        activity.startActivity(intent);
    }

    @Override
    public void onPayResult(int payType, @NonNull PayResult result) {
        // Only a successful result closes the screen; a failure leaves it open and shows a tip.
        if (result.isSuccess) {
            finish();
        } else {
            showTips("充值失败");
        }
    }

    @Override
    public void onPayAmount(int payType, double payAmount) {
        // The card number is sent as typed, even when it is empty.
        String number = cardNum.getText().toString();

        showProgressDialog("提交中...");

        // Sends the amount text from the last commit click, the type from the checked row and the
        // pay-mode code; the dialog stays up until onRechargeSuccess or onRechargeFailure.
        rechargePresenter.onResult(rechargeAmountText, accountType, selectedPayMode, number);


    }

    /**
     * Despite its name, lists the recharge types from rechargeInfos, one row per entry, with no
     * footer.
     */
    class PayMethodAdapter extends RefreshAdapter {

        public PayMethodAdapter(Context mContext) {
            super(mContext);
            setFooterEnabled(false);
        }

        @Override
        public RefreshViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R
                    .layout.ass_list_item_pay_method, parent, false));
        }
    }

    /**
     * One recharge-type row, made of a label, a checkbox, a divider line and a clickable content
     * area.
     */
    class ViewHolder extends RefreshViewHolder {
        @BindView(R.id.tv_recharge_account)
        TextView mTvRechargeAccount;
        @BindView(R.id.cb_select)
        CheckBox mCbSelect;
        @BindView(R.id.view_line)
        View mViewLine;
        @BindView(R.id.ll_content)
        LinearLayout mLlContent;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void bind(RefreshViewHolder refreshViewHolder, Object o, final int position, int i) {
            final WalletBalanceInfo.RechargeInfo info = (WalletBalanceInfo.RechargeInfo) o;
            // The divider is hidden only when position equals i - 1; with i of 3, rows 0 and 1
            // show it and row 2 does not.
            mViewLine.setVisibility(position != i - 1 ? View.VISIBLE :View.GONE);
            // A disabled content area does not fire its click listener, so rows whose enable is
            // not 1 cannot be checked by tapping and show no checkbox.
            mLlContent.setEnabled( info.enable == 1);
            mCbSelect.setVisibility(info.enable == 1 ? View.VISIBLE : View.GONE);
            mLlContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Checks this row, then redraws every row so that each checkbox and
                    // accountType follow choiceHelper again.
                    choiceHelper.setItemChecked(position, true);
                    payMethodAdapter.notifyDataSetChanged();
                }
            });
            mCbSelect.setChecked(choiceHelper.isItemChecked(position));
            // accountType changes only while a checked row is being bound, so it follows whichever
            // checked row binds last.
            if (choiceHelper.isItemChecked(position)){
                accountType = info.accountType;
            }
            mTvRechargeAccount.setText(info.desc);
        }
    }
}
