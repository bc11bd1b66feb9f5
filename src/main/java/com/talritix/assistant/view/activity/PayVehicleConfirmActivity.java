/*
 * Shows a confirmation screen for one of four payment types (91 to 94) over a list of batches
 * taken from the launch bundle, collects payee, card, bank and sub-branch details, validates them
 * and passes everything on to PayVehicleFreightActivity. For type 91 it lists up to three
 * selectable fee rows whose selection drives updateTotal, which rewrites both the shown total and
 * the billingFee, receiptFee and arriveFee fields that buildPayJson later reads. onRefresh starts
 * the pay check and the bank list request; onLoanCheckCode with code 1 makes the id number and
 * sub-branch mandatory. The screen closes itself when a PayVehicleSuccessEvent arrives on RxBus.
 */
package com.talritix.assistant.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import assistant.common.internet.ApiResponse;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talritix.assistant.R;
import com.talritix.assistant.R;
import com.talritix.assistant.contract.BankListApi;
import com.talritix.assistant.trade.api.LoanPayFareCheckApi;
import com.talritix.assistant.presenter.ListLoadPresenter;
import com.talritix.assistant.presenter.pay.PayCheckPresenter;
import com.talritix.assistant.model.entity.account.BankListInfo;
import com.talritix.assistant.model.entity.common.KeyValue;
import com.talritix.assistant.model.entity.pda.BatchInfo;
import com.talritix.assistant.model.entity.vehicle.BranchInfo;
import com.talritix.assistant.model.entity.vehicle.PayVehicleSuccessEvent;
import com.talritix.library.app.refresh.BaseRefreshActivity;
import com.talritix.library.app.refresh.RefreshAdapter;
import com.talritix.library.app.refresh.RefreshViewHolder;
import com.talritix.library.widget.EditCancelText;
import com.talritix.library.widget.picker.ActionSheet;
import com.talritix.rxbus.RxBus;

import app.util.NumberParser;
import app.util.NumberUtils;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 确认付款
 */

public class PayVehicleConfirmActivity extends BaseRefreshActivity
    implements BankListApi.BankListRequestCallback, LoanPayFareCheckApi.View2,
    RxBus.OnEventListener {

    /**
     * REQUEST_PAYEE and REQUEST_SUB_BANK are the request codes matched in onActivityResult for the
     * payee list and the sub-branch picker.
     */
    public static final int REQUEST_PAYEE = 1001;
    public static final int REQUEST_SUB_BANK = 1002;
    public static final int REQUEST_THIRD = 1003;

    @BindView(R.id.rl_freight)
    RecyclerView mRlFreight;
    @BindView(R.id.tv_pay_total_title)
    TextView mTvPayTotalTitle;
    @BindView(R.id.tv_pay_total)
    TextView mTvPayTotal;
    @BindView(R.id.et_payee)
    EditCancelText mEtPayee;
    @BindView(R.id.et_telephone)
    EditCancelText mEtTelephone;
    @BindView(R.id.et_card_num)
    EditCancelText mEtCardNum;
    @BindView(R.id.tv_open_bank)
    TextView mTvOpenBank;
    @BindView(R.id.tv_sub_bank)
    TextView mTvSubBank;
    @BindView(R.id.ect_remark)
    EditCancelText mEctRemark;
    @BindView(R.id.ect_id_num)
    EditCancelText mEctIdNum;
    @BindView(R.id.ll_show_more_btn)
    LinearLayout mLlShowMoreBtn;
    @BindView(R.id.ll_more)
    LinearLayout mLlMore;
    @BindView(R.id.view_line)
    View mViewLine;
    /**
     * Created only for type 91 in initView; updateTotal and the type 91 branch of clickConfirm
     * read its rows.
     */
    private FreightAdapter freightAdapter;

    private BankListApi.BankListCallback presenter;
    private LoanPayFareCheckApi.Action payPresenter;
    private ActionSheet.Builder bankPicker;
    /**
     * Set when the user taps the open-bank field; while false, a bank list arriving from a refresh
     * only prepares the picker without showing it.
     */
    private boolean waitingBankList = false;
    /**
     * Filled from the sub-branch picker or from a chosen payee's branch; clickConfirm requires it
     * only when idRequired is true.
     */
    private BranchInfo selectedBranch = null;
    /**
     * Set from onLoanCheckCode; when true, clickConfirm demands an id number and a sub-branch.
     */
    private boolean idRequired = false;
    private ArrayList<String> bankNames;

    private int payVehicleType;
    /**
     * Starts as the launcher's total and, for type 91, is recomputed by updateTotal from the
     * selected fee rows only.
     */
    private Double totalPrice;
    private ArrayList<String> batchLinkIds;
    private ArrayList<BatchInfo> batchInfos;
    private BatchInfo firstBatch;
    private String receiverType;
    private ArrayList<KeyValue> payItems = new ArrayList<>();
    /**
     * Type 91 fees: initData fills them from the batches, updateTotal sets each to its row value
     * or 0 when the row is deselected, and buildPayJson sends them for a non-boss receiver.
     */
    private Double billingFee;
    private Double receiptFee;
    private Double arriveFee;
    private String needDoc;

    /**
     * Passes an empty receiverType, so the screen behaves as for a non-boss receiver.
     */
    public static void start(Activity context, int payType, ArrayList<BatchInfo> batches, double
        totalPrice,
                             String needDoc) {
        start(context, payType, batches, totalPrice, needDoc, "");
    }

    /**
     * Packs the arguments into a nested Bundle under default_bundle_key; the key names must match
     * the ones initData reads back.
     */
    public static void start(Activity context, int payType, ArrayList<BatchInfo> batches, double
        totalPrice, String needDoc, String receiverType) {

        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putInt("pay_vehicle_type", payType);
        bundle.putSerializable("batch_infos", batches);
        bundle.putString("need_doc", needDoc);
        bundle.putString("receiver_type", receiverType);
        bundle.putDouble("total_price", totalPrice);
        intent.putExtra("default_bundle_key", bundle);
        intent.setClass(context, PayVehicleConfirmActivity.class);
        context.startActivity(intent);
    }

    /**
     * Must run before initView, which reads payVehicleType, the fees and receiverType set here.
     */
    @SuppressWarnings("unchecked")
    private void initData() {
        presenter = new ListLoadPresenter(this);
        batchLinkIds = new ArrayList<>();


        batchInfos = (ArrayList<BatchInfo>) getBundle().getSerializable("batch_infos");

        // firstBatch stays null for an empty list; clickConfirm compares the payee and telephone
        // against its borrower and actJur fields.
        if (batchInfos.size() > 0) {
            firstBatch = batchInfos.get(0);
        }

        payVehicleType = getBundle().getInt("pay_vehicle_type");

        for (BatchInfo item : batchInfos) {
            batchLinkIds.add(item.bLinkId);


            // Fees are needed only for type 91. A batch with appSettleStatus "20" supplies its own
            // bBillingF, bReceiptF and bArrF strings; otherwise the settleAmT of the matching
            // financeDisp entry is used, or 0 when that entry is absent. The fields are
            // overwritten on each pass, so with several batches the last batch's amounts remain.
            if (payVehicleType == 91) {
                if ("20".equals(item.appSettleStatus)) {
                    billingFee = NumberParser.parseDouble(item.bBillingF);
                } else {
                    if (item.financeDisp.bBillingF == null) {
                        billingFee = 0.0;
                    } else {
                        billingFee = NumberParser.parseDouble(item.financeDisp.bBillingF.settleAmT).doubleValue();
                    }
                }

                if ("20".equals(item.appSettleStatus)) {
                    receiptFee = NumberParser.parseDouble(item.bReceiptF);
                } else {
                    if (item.financeDisp.bReceiptF == null) {
                        receiptFee = 0.0;
                    } else {
                        receiptFee = NumberParser.parseDouble(item.financeDisp.bReceiptF.settleAmT).doubleValue();

                    }
                }

                if ("20".equals(item.appSettleStatus)) {
                    arriveFee = NumberParser.parseDouble(item.bArrF);
                } else {
                    if (item.financeDisp.bArrF == null) {
                        arriveFee = 0.0;
                    } else {
                        arriveFee = NumberParser.parseDouble(item.financeDisp.bArrF.settleAmT);

                    }
                }
            }

        }
        totalPrice = getBundle().getDouble("total_price");
        needDoc = getBundle().getString("need_doc");
        receiverType = getBundle().getString("receiver_type");

        payPresenter = new PayCheckPresenter(this);
    }

    /**
     * Subscribes only to PayVehicleSuccessEvent so onEvent can close the screen; onDestroy
     * unregisters.
     */
    private void registerRxBus() {
        RxBus.getDefault().register(
            this,
            PayVehicleSuccessEvent.class);
    }

    private void initView() {
        initAppBar("确认付款", true);

        // Type 91 shows the fee rows; types 92, 93 and 94 hide the list and divider and retitle
        // the total as the pickup, delivery or shuttle fee.
        switch (payVehicleType) {
            case 91:
                mRlFreight.setVisibility(View.VISIBLE);
                freightAdapter = new FreightAdapter(this);
                mRlFreight.setLayoutManager(new LinearLayoutManager(this,
                    LinearLayoutManager.VERTICAL, false));
                mRlFreight.setAdapter(freightAdapter);

                mTvPayTotal.setTextSize(18);

                ArrayList<FreightItem> data = new ArrayList<>();
                // Only fees above zero get a row, each starting at its full amount with that
                // amount as its cap; for example billing 300, receipt 0 and arrival 120 give two
                // rows.
                if (billingFee > 0) {
                    data.add(new FreightItem("现付大车费", "billing", billingFee, billingFee));
                }
                if (receiptFee > 0) {
                    data.add(new FreightItem("回付大车费", "receipt", receiptFee, receiptFee));
                }
                if (arriveFee > 0) {
                    data.add(new FreightItem("到付大车费", "arr", arriveFee, arriveFee));
                }
                freightAdapter.setData(data);
                break;
            case 92:  //提货费
                mRlFreight.setVisibility(View.GONE);
                mViewLine.setVisibility(View.GONE);
                mTvPayTotalTitle.setText("提货费");
                mTvPayTotal.setTextColor(getResources().getColor(R.color.ass_color_primary));
                break;
            case 93:  //送货费
                mRlFreight.setVisibility(View.GONE);
                mViewLine.setVisibility(View.GONE);
                mTvPayTotalTitle.setText("送货费");
                mTvPayTotal.setTextColor(getResources().getColor(R.color.ass_color_primary));

                break;

            case 94: //短驳费
                mRlFreight.setVisibility(View.GONE);
                mViewLine.setVisibility(View.GONE);
                mTvPayTotalTitle.setText("短驳费");
                mTvPayTotal.setTextColor(getResources().getColor(R.color.ass_color_primary));

                break;
        }


        // Two-decimal display, e.g. 1234.5 shows as 1234.50元; for type 91 updateTotal replaces
        // this text whenever a row changes.
        mTvPayTotal.setText(String.format("%.2f元", totalPrice));

        // A boss receiver hides the fee rows even for type 91 and puts the batch count in the
        // title, e.g. three batches give 合计应付（3）.
        if (TextUtils.equals("boss", receiverType)) {
            mRlFreight.setVisibility(View.GONE);
            mTvPayTotalTitle.setText(String.format("合计应付（%d）", batchInfos.size()));
        }
    }

    /**
     * Sums only selected rows, e.g. rows of 300 and 120 with the second deselected give 300.00元,
     * and sets each fee field to its row value or 0, so buildPayJson sends the same split as the
     * shown total.
     */
    @SuppressWarnings("unchecked")
    private void updateTotal() {
        totalPrice = 0d;
        StringBuffer s = new StringBuffer();
        s.append("合计");
        for (FreightItem item : (ArrayList<FreightItem>) (ArrayList) freightAdapter.getData()) {
            if (item.isSelect) {
                totalPrice += item.value;
            }
            switch (item.key) {
                case "billing": {
                    s.append(String.format("现付：%.2f元", item.value));
                    billingFee = item.isSelect ? item.value : 0;
                }
                break;
                case "receipt": {
                    s.append(String.format("回付：%.2f元", item.value));
                    receiptFee = item.isSelect ? item.value : 0;
                }
                break;
                case "arr": {
                    s.append(String.format("到付：%.2f元", item.value));
                    arriveFee = item.isSelect ? item.value : 0;
                }
                break;
            }
        }
        mTvPayTotal.setText(String.format("%.2f元", totalPrice));
    }

    /**
     * Re-runs the pay check and the bank list request on every refresh, then calls completeRefresh
     * at once rather than waiting for either reply.
     */
    @Override
    public void onRefresh() {
        payPresenter.execute();
        presenter.onResult();
        completeRefresh(true);
    }

    /**
     * Closes any dialog from clickOpenBank and builds a new bank picker from the response,
     * replacing an earlier one; picking an item fills the open-bank field. The picker is shown
     * only if the user has already tapped that field.
     */
    @Override
    public void onSuccess(ApiResponse resp) {
        dismissProgressDialog();
        BankListInfo info = BankListInfo.objectFromData(resp.getData());
        bankNames = info.bankList;
        bankPicker = new ActionSheet.Builder(this, getFragmentManager())
            .setCancelable(true)
            .setItems(bankNames.toArray(new String[bankNames.size()]))
            .setListener(new ActionSheet.ActionSheetListener() {
                @Override
                public void onItemClick(ActionSheet actionSheet, int index) {
                    mTvOpenBank.setText(bankNames.get(index));
                }

                @Override
                public void onDismiss(ActionSheet actionSheet, boolean byUser) {
                }
            });
        if (waitingBankList) {
            bankPicker.build();
        }
    }

    /**
     * bankPicker stays as it was, so if no list has loaded yet the next tap on the open-bank field
     * requests it again.
     */
    @Override
    public void onFailure(ApiResponse resp) {
        dismissProgressDialog();
        showTips(resp.getErrmsg());
    }

    /**
     * Code 1 makes the id number and sub-branch required; performClick on the show-more button
     * runs clickShowMore through its binding, which reveals the hidden fields. Any other code
     * clears the requirement.
     */
    @Override
    public void onLoanCheckCode(int code) {
        idRequired = (code == 1);
        if (idRequired) {
            mLlShowMoreBtn.performClick();
        }
    }

    @Override
    public void onLoanCheckMessage(String msg) {

    }

    /**
     * Validates in a fixed order and stops at the first failure with a tip: a total above 0.001, a
     * payee differing from the first batch's borrowerName and actJurName, a telephone (optional)
     * differing from their telephones, a card number, an open bank and, when idRequired, an id
     * number and a sub-branch. Only the payee and telephone comparisons trim the input.
     */
    @SuppressWarnings("unchecked")
    @OnClick(5154)
    void clickConfirm() {

        // For example, deselecting every type 91 row leaves a total of 0 and blocks confirmation
        // here.
        if (totalPrice <= 0.001) {
            showTips("金额太小不能支付");
            return;
        }

        if (TextUtils.isEmpty(mEtPayee.getText().toString())) {
            showTips("收款人不能为空");
            return;
        }
        if (TextUtils.equals(firstBatch.borrowerName, mEtPayee.getText().toString().trim())
            || TextUtils.equals(firstBatch.actJurName, mEtPayee.getText().toString().trim())) {

            showTips("收款人不能为法人或实控人，请重新填写");
            return;
        }
        if (!TextUtils.isEmpty(mEtTelephone.getText().toString().trim()) && (TextUtils.equals(firstBatch.borrowerTelephone, mEtTelephone.getText().toString().trim())
            || TextUtils.equals(firstBatch.actJurTelephone, mEtTelephone.getText().toString().trim()))) {
            showTips("收款人手机号不能为法人或实控人，请重新填写");
            return;
        }

        if (TextUtils.isEmpty(mEtCardNum.getText().toString())) {
            showTips("收款卡号不能为空");
            return;
        }

        if (TextUtils.isEmpty(mTvOpenBank.getText().toString())) {
            showTips("开户行不能为空");
            return;
        }


        if (idRequired) {
            if (TextUtils.isEmpty(mEctIdNum.getText().toString().trim())) {
                showTips("请填写有效身份证信息");
                return;
            }

            if (selectedBranch == null) {
                showTips("请选择支行信息");
                return;
            }
        }


        // Type 91 also passes the selected rows as key and string value pairs, e.g. billing 300.0
        // becomes key billing with value "300.0", plus the batch list and receiverType; the other
        // types use the shorter launch.
        if (payVehicleType == 91) {

            // Cleared first so pressing confirm again does not append the same rows twice.
            payItems.clear();
            for (FreightItem item : (ArrayList<FreightItem>) (ArrayList) freightAdapter.getData()) {
                if (item.isSelect) {
                    KeyValue keyValue = new KeyValue();
                    keyValue.key = item.key;
                    keyValue.value = item.value + "";
                    payItems.add(keyValue);
                }
            }
            PayVehicleFreightActivity.launchWithBatches(this,
                payVehicleType,
                String.valueOf(totalPrice),
                batchLinkIds,
                mEtPayee.getText().toString(),
                mEtCardNum.getText().toString(),
                mTvOpenBank.getText().toString(),
                mEtTelephone.getText().toString(),
                "",
                needDoc,
                mEctIdNum.getText().toString(),
                selectedBranch,
                mEctRemark.getText().toString(),
                buildPayJson().toString(),
                batchInfos,
                payItems,
                receiverType
            );
        } else {
            PayVehicleFreightActivity.launch(
                this,
                payVehicleType,
                String.valueOf(totalPrice),
                batchLinkIds,
                mEtPayee.getText().toString(),
                mEtCardNum.getText().toString(),
                mTvOpenBank.getText().toString(),
                mEtTelephone.getText().toString(),
                "",
                needDoc,
                mEctIdNum.getText().toString(),
                selectedBranch,
                mEctRemark.getText().toString(),
                buildPayJson().toString()
            );
        }


    }

    /**
     * Shows the cached picker at once; otherwise requests the list under a progress dialog, and
     * onSuccess shows it because waitingBankList is now true.
     */
    @OnClick(R.id.tv_open_bank)
    void clickOpenBank() {
        waitingBankList = true;
        if (bankPicker == null) {
            showProgressDialog("");
            presenter.onResult();
        } else {
            bankPicker.build();
        }
    }

    /**
     * The chosen payee comes back under REQUEST_PAYEE and fills the form in onActivityResult.
     */
    @OnClick(3699)
    void clickPayee() {
        PayeeListActivity.start(this, REQUEST_PAYEE);
    }

    @OnClick(R.id.ll_show_more_btn)
    void clickShowMore() {
        mLlMore.setVisibility(View.VISIBLE);
        mLlShowMoreBtn.setVisibility(View.GONE);
    }

    /**
     * Sub-branches are looked up by bank name, so an open bank must be chosen first; the choice
     * returns under REQUEST_SUB_BANK.
     */
    @OnClick(R.id.tv_sub_bank)
    void clickSubBank() {
        String bankName = mTvOpenBank.getText().toString();
        if (TextUtils.isEmpty(bankName)) {
            showTips("请选择开户行");
            return;
        }
        PaySelectSubBankAddressActivity.launch(
            PayVehicleConfirmActivity.this,
            bankName,
            REQUEST_SUB_BANK);
    }

    /**
     * Builds the payment body passed as a string to PayVehicleFreightActivity. Type 91 with a boss
     * receiver gives a batch array with one object per batch; type 91 with any other receiver
     * gives the three fee fields as last set by updateTotal; types 92 to 94 give one array named
     * after the fee, e.g. type 92 gives b_pickup_f holding b_link_id and b_pickup_f (from
     * appTotalF) per batch. A JSONException is only printed and the partly filled object is
     * returned.
     */
    public JSONObject buildPayJson() {
        JSONObject params = new JSONObject();
        try {
            if (payVehicleType == 91) {
                // Each batch id goes in as a one-element array; billing is always "0", while
                // receipt and arrival amounts count only when their check flags are set, and the
                // receipt amount is written both inside extra and at the top level.
                if (TextUtils.equals("boss", receiverType)) {
                    JSONArray array = new JSONArray();
                    for (BatchInfo item : batchInfos) {
                        JSONObject object = new JSONObject();
                        JSONArray linkArray = new JSONArray();
                        linkArray.put(item.bLinkId);
                        object.put("b_link_id", linkArray);
                        object.put("car_batch", item.carBatch);
                        JSONObject extra = new JSONObject();
                        extra.put("b_billing_f", "0");
                        extra.put("b_receipt_f", item.isCheckReceipt ? item.receiptMoney : 0.0);
                        extra.put("b_arr_f", item.isCheckArr ? item.arrMoney : 0.0);
                        object.put("extra", extra);
                        object.put("end_arr_t", item.endArrT);
                        object.put("loan_arriver_time", item.loanArriverTime);
                        object.put("b_tr_num", item.trNum);
                        object.put("amount", item.amount);
                        object.put("b_receipt_f", item.isCheckReceipt ? item.receiptMoney : 0.0);
                        array.put(object);
                    }
                    params.put("batch", array);
                } else {
                    params.put("b_billing_f", billingFee);
                    params.put("b_receipt_f", receiptFee);
                    params.put("b_arr_f", arriveFee);
                }
            } else {
                JSONArray jsonArray = new JSONArray();

                // The key is set inside the loop, so with an empty batch list or a type outside 92
                // to 94 the array is stored under an empty key.
                String key = "";
                for (BatchInfo item : batchInfos) {
                    JSONObject object = new JSONObject();
                    if (payVehicleType == 94) {
                        key = "b_shuttle_f";
                        object.put("b_link_id", item.bLinkId);
                        object.put("b_shuttle_f", item.appTotalF);
                        jsonArray.put(object);
                    } else if (payVehicleType == 92) {
                        key = "b_pickup_f";
                        object.put("b_link_id", item.bLinkId);
                        object.put("b_pickup_f", item.appTotalF);
                        jsonArray.put(object);
                    } else if (payVehicleType == 93) {
                        key = "b_delivery_f";
                        object.put("b_link_id", item.bLinkId);
                        object.put("b_delivery_f", item.appTotalF);
                        jsonArray.put(object);
                    }
                }
                params.put(key, jsonArray);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return params;
    }

    /**
     * Cancelled results and results without data are skipped, but super is still called.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK && null != data) {
            switch (requestCode) {
                // A chosen payee overwrites every form field; its branch replaces selectedBranch
                // only when bank_id is non-empty, otherwise the earlier branch and its text stay.
                case REQUEST_PAYEE:
                    Bundle bundle = data.getBundleExtra("default_bundle_key");
                    if (bundle != null) {
                        mEtPayee.setText(bundle.getString("payee_name"));
                        mEtCardNum.setText(bundle.getString("card_num"));
                        mTvOpenBank.setText(bundle.getString("open_bank"));
                        mEtTelephone.setText(bundle.getString("telephone"));
                        mEctIdNum.setText(bundle.getString("id_num"));

                        BranchInfo branch = new BranchInfo();
                        branch.id = bundle.getString("bank_id");
                        branch.branch = bundle.getString("bank_branch");
                        if (!TextUtils.isEmpty(branch.id)) {
                            mTvSubBank.setText(branch.branch);
                            selectedBranch = branch;
                        }
                    }
                    break;
                // The picker's branch_info replaces selectedBranch even when absent, which leaves
                // it null while the shown text stays unchanged.
                case REQUEST_SUB_BANK:
                    selectedBranch = (BranchInfo) data.getSerializableExtra("branch_info");
                    if (selectedBranch != null) {
                        mTvSubBank.setText(selectedBranch.branch);
                    }
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Views must be bound before initView touches them, and initData must run before initView;
     * startRefresh comes last, once all fields are set.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ass_activity_pay_vehicle_confirm);
        ButterKnife.bind(this);

        registerRxBus();
        initData();
        initView();
        startRefresh();
    }

    @Override
    protected void onDestroy() {
        RxBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Finishes this screen when a PayVehicleSuccessEvent is posted; other events are ignored.
     */
    @Override
    public void onEvent(Object event) {
        if (event instanceof PayVehicleSuccessEvent) {
            finish();
        }
    }

    /**
     * One type 91 fee row: value is the amount counted while isSelect is true, maxValue caps any
     * changed value, and rows start selected, so the first total includes every fee.
     */
    class FreightItem implements Serializable {
        String name = "";
        String key = "";
        double value = 0d;
        double maxValue = 0d;
        boolean isSelect = true;

        FreightItem(String name, String key, double value, double maxValue) {
            this.name = name;
            this.value = value;
            this.maxValue = maxValue;
            this.key = key;
        }
    }

    /**
     * previousText holds the text seen just before a change so the watcher can skip changes that
     * leave the text the same.
     */
    class ViewHolder extends RefreshViewHolder {
        @BindView(R.id.ll_content)
        LinearLayout mLlContent;
        @BindView(R.id.checkbox)
        CheckBox mCheckbox;
        @BindView(R.id.choose_check_box)
        LinearLayout mChooseCheckBox;
        @BindView(R.id.payment_type)
        TextView mPaymentType;
        @BindView(R.id.payment_freight)
        EditText mPaymentFreight;

        String previousText = "";

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Tapping anywhere on the row toggles its selection, syncs the checkbox and recomputes the
         * total. The amount field is disabled and shows the value with two decimals.
         */
        @Override
        public void bind(RefreshViewHolder holder, final Object item, int pos, int viewType) {
            final FreightItem freight = (FreightItem) item;
            mCheckbox.setChecked(freight.isSelect);
            mLlContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    freight.isSelect = !freight.isSelect;
                    mCheckbox.setChecked(freight.isSelect);
                    updateTotal();
                }
            });
            final double maxValue = freight.maxValue;
            mPaymentFreight.setEnabled(false);
            mPaymentFreight.setText(String.format("%.2f", freight.value));
            mPaymentType.setText(freight.name);
            mPaymentFreight.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    previousText = s.toString();
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                // Values above the cap are reset to it, e.g. 150 against a cap of 100 shows 100.0
                // and stores 100; nonzero values below 0.01, such as 0.004, clear the field and
                // store 0; any other value is stored after NumberUtils.roundDouble. The setText
                // calls here fire this watcher again, and clearing previousText afterwards lets
                // the next change through.
                @Override
                public void afterTextChanged(Editable s) {
                    if (previousText.equals(s.toString())) {
                        return;
                    }

                    double value = NumberUtils.roundDouble(NumberParser.parseDouble(s.toString()));
                    if (value > maxValue) {
                        mPaymentFreight.setText(String.valueOf(maxValue));
                        freight.value = maxValue;
                    } else if (NumberParser.parseDouble(s.toString()) < 0.01 && NumberParser.parseDouble(s.toString()) != 0) {
                        mPaymentFreight.setText("");
                        freight.value = 0;
                    } else {
                        freight.value = value;
                    }
                    previousText = "";
                    updateTotal();
                }
            });
        }
    }

    /**
     * Disables the adapter's footer; each row inflates ass_list_item_pay_vehicle into a
     * ViewHolder.
     */
    class FreightAdapter extends RefreshAdapter {
        public FreightAdapter(Context context) {
            super(context);
            setFooterEnabled(false);
        }

        @Override
        public RefreshViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(
                LayoutInflater
                    .from(parent.getContext())
                    .inflate(
                        R.layout.ass_list_item_pay_vehicle,
                        parent,
                        false
                    )
            );
        }
    }
}
