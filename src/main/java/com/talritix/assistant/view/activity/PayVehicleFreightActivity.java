package com.talritix.assistant.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import assistant.common.pay.PayDefs;
import assistant.common.pay.PayModeItem;
import assistant.common.pay.PayRequest;
import assistant.common.pay.PayResult;

import butterknife.ButterKnife;

import com.talritix.assistant.R;
import com.talritix.assistant.model.entity.common.KeyValue;
import com.talritix.assistant.model.entity.pay.PayInfo;
import com.talritix.assistant.model.entity.pda.BatchInfo;
import com.talritix.assistant.model.entity.vehicle.BranchInfo;
import com.talritix.assistant.model.entity.vehicle.PayVehicleFareInfo;
import com.talritix.assistant.model.entity.vehicle.PayVehicleSuccessEvent;
import com.talritix.assistant.presenter.pay.PayFarePresenter;
import com.talritix.assistant.trade.api.VehiclePayFareSubmitApi;
import com.talritix.library.widget.EditCancelText;
import com.talritix.library.widget.common.AutoHeightListView;
import com.talritix.rxbus.RxBus;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;

/**
 * Last step of paying freight: shows the payee and the amount, lets the user choose how to pay
 * (wallet balance, WeChat or Alipay) and submits the payment. Online payments go through the pay
 * processor and count only once it reports them paid.
 */
public class PayVehicleFreightActivity extends PayResultBaseActivity implements VehiclePayFareSubmitApi.View2 {
    LinearLayout llPayeeMsg;
    TextView mTvTotalMoney;
    TextView mTvPayee;
    TextView mTvCardNum;
    TextView mTvOpenBank;
    TextView mTvPayTypeHint;
    AutoHeightListView mLsPayTypeList;
    TextView mTvMore;
    TextView mTvPayPrice;
    TextView mTvPayDetail;
    TextView mTvConfirm;
    LinearLayout mLlMore;
    TextView mTvBankBranch;
    LinearLayout mLlBranch;
    TextView mTvPhone;
    LinearLayout mLlPhone;
    TextView mTvIdNum;
    LinearLayout mLlIdNum;
    LinearLayout llDrMsg;
    TextView tvDriverName;
    TextView tvDriverCarNum;
    TextView tvDriverPhone;
    TextView tvEndArrTime;
    TextView tvStartTime;
    LinearLayout llCollectionMsg;
    LinearLayout llPayType;
    TextView vPayee;
    EditCancelText mEtPayee;
    TextView vCardNum;
    EditCancelText mEtCardNum;
    TextView vOpenBank;
    TextView mTvOpenBankPayee;
    TextView vTelephone;
    EditCancelText mEtTelephone;
    TextView vIdNum;
    EditCancelText mEctIdNum;
    TextView vSubBank;
    TextView mTvSubBank;
    EditCancelText mEctRemark;
    LinearLayout mLlShowMoreBtn;
    LinearLayout mLlMorePayee;
    RecyclerView mRvContract;

    private Bundle args;
    private PayFarePresenter presenter;
    private PayVehicleFareInfo fareInfo;

    public static void launch(Activity activity, int payVehicleType, String totalPrice, ArrayList<String> batchLinkIds,
                              String payee, String cardNum, String openBank, String telephone, String payType,
                              String needDoc, String idNum, BranchInfo branch, String remark, String payJson) {
        launchWithBatches(activity, payVehicleType, totalPrice, batchLinkIds, payee, cardNum, openBank, telephone,
                payType, needDoc, idNum, branch, remark, payJson, new ArrayList<>(), new ArrayList<>(), "");
    }

    public static void launchWithBatches(Activity activity, int payVehicleType, String totalPrice,
                                         ArrayList<String> batchLinkIds, String payee, String cardNum, String openBank,
                                         String telephone, String payType, String needDoc, String idNum,
                                         BranchInfo branch, String remark, String payJson, ArrayList<BatchInfo> batches,
                                         ArrayList<KeyValue> payItems, String receiverType) {
        Bundle bundle = new Bundle();
        bundle.putInt("pay_vehicle_type", payVehicleType);
        bundle.putString("total_price", totalPrice);
        bundle.putStringArrayList("batch_link_ids", batchLinkIds);
        bundle.putString("payee", payee);
        bundle.putString("card_num", cardNum);
        bundle.putString("open_bank", openBank);
        bundle.putString("telephone", telephone);
        bundle.putString("pay_type", payType);
        bundle.putString("need_doc", needDoc);
        bundle.putString("id_num", idNum);
        bundle.putSerializable("branch", branch);
        bundle.putString("remark", remark);
        bundle.putString("pay_json", payJson);
        bundle.putSerializable("batches", batches);
        bundle.putSerializable("pay_items", payItems);
        bundle.putString("receiver_type", receiverType);
        Intent intent = new Intent(activity, PayVehicleFreightActivity.class);
        intent.putExtra("default_bundle_key", bundle);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ass_activity_pay_vehicle_freight);
        ButterKnife.bind(this);
        initAppBar("支付车费", true);
        args = getBundle();
        presenter = new PayFarePresenter(this);
        String total = args.getString("total_price");
        mTvTotalMoney.setText(total);
        mTvPayPrice.setText(total);
        show(mTvPayee, null, args.getString("payee"));
        show(mTvCardNum, null, args.getString("card_num"));
        show(mTvOpenBank, null, args.getString("open_bank"));
        show(mTvPhone, mLlPhone, args.getString("telephone"));
        show(mTvIdNum, mLlIdNum, args.getString("id_num"));
        BranchInfo branch = (BranchInfo) args.getSerializable("branch");
        show(mTvBankBranch, mLlBranch, branch == null ? "" : branch.branch);
        ArrayList<?> batches = (ArrayList<?>) args.getSerializable("batches");
        if (batches != null && !batches.isEmpty()) {
            BatchInfo first = (BatchInfo) batches.get(0);
            tvDriverName.setText(first.drName);
            tvDriverCarNum.setText(first.trNum);
            tvDriverPhone.setText(first.drTel);
            tvStartTime.setText(first.truckTime);
            tvEndArrTime.setText(first.endArrT);
        } else {
            llDrMsg.setVisibility(View.GONE);
        }
        mTvPayDetail.setText(String.format("共%d个批次", args.getStringArrayList("batch_link_ids").size()));
        setPayAmount(Double.valueOf(total));
        setPayModes(mLsPayTypeList, payModes(), PayDefs.PAY_TYPE_4);
    }

    private static void show(TextView text, View row, String value) {
        text.setText(value);
        if (row != null) {
            row.setVisibility(TextUtils.isEmpty(value) ? View.GONE : View.VISIBLE);
        }
    }

    private ArrayList<PayModeItem> payModes() {
        ArrayList<PayModeItem> items = new ArrayList<>();
        items.add(payMode(PayDefs.PAY_TYPE_4, "余额支付", R.drawable.ass_icon_wallet_balance));
        items.add(payMode(PayDefs.PAY_TYPE_1, "微信支付", R.drawable.ass_icon_wx));
        items.add(payMode(PayDefs.PAY_TYPE_2, "支付宝支付", R.drawable.ass_icon_alipay));
        return items;
    }

    private static PayModeItem payMode(int type, String name, int icon) {
        PayModeItem item = new PayModeItem();
        item.type = type;
        item.name = name;
        item.iconRes = icon;
        return item;
    }

    void clickConfirm() {
        submitPay();
    }

    @Override
    protected void onPayAmount(int payType, double amount) {
        showProgressDialog("支付中...");
        JSONArray contracts = null;
        try {
            String json = args.getString("pay_json");
            contracts = TextUtils.isEmpty(json) ? null : new org.json.JSONObject(json).optJSONArray("contract_data");
        } catch (JSONException e) {
            contracts = null;
        }
        BranchInfo branch = (BranchInfo) args.getSerializable("branch");
        presenter.submitPayFare(getPayTypeCode(payType), args.getString("total_price"),
                String.valueOf(args.getInt("pay_vehicle_type")), args.getStringArrayList("batch_link_ids"),
                args.getString("payee"), args.getString("card_num"), args.getString("open_bank"),
                args.getString("telephone"), args.getString("pay_type"), args.getString("need_doc"),
                args.getString("pay_json"), branch, args.getString("id_num"), mEctRemark.getText().toString(),
                "", "", "", "", "", "", contracts, args.getString("receiver_type"));
    }

    @Override
    public void showPayFareInfo(PayVehicleFareInfo info) {
        dismissProgressDialog();
        fareInfo = info;
        PayInfo pay = info.payData;
        if (pay == null || (TextUtils.isEmpty(pay.prepayid) && TextUtils.isEmpty(pay.signString) && TextUtils.isEmpty(pay.url))) {
            paid();
            return;
        }
        PayRequest request = new PayRequest();
        request.appId = pay.appid;
        request.partnerId = pay.partnerid;
        request.prePayId = pay.prepayid;
        request.nonceStr = pay.noncestr;
        request.timestamp = pay.timestamp;
        request.packageX = pay.packageX;
        request.sign = pay.sign;
        request.signString = pay.signString;
        request.signType = pay.signType;
        request.url = pay.url;
        request.title = "支付车费";
        request.payExtra = info.tradeId;
        startPay(request);
    }

    @Override
    public void showPayFareError(int status, String message) {
        dismissProgressDialog();
        showTips(message);
    }

    @Override
    protected void onPayResult(int payType, @NonNull PayResult payResult) {
        if (payResult.isSuccess) {
            paid();
        } else {
            showTips("支付未完成");
        }
    }

    private void paid() {
        RxBus.getDefault().post(new PayVehicleSuccessEvent());
        PayVehicleFreightResultActivity.start(this, fareInfo == null || fareInfo.batch == null ? new ArrayList<>() : fareInfo.batch);
        finish();
    }

    void clickMore() {
        mLlMore.setVisibility(mLlMore.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    void clickShowMore() {
        mLlMorePayee.setVisibility(mLlMorePayee.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    void clickOpenBank() {
        showTips("开户行在上一步选择");
    }

    void clickSubBank() {
        showTips("支行在上一步选择");
    }

    void clickPayee() {
        finish();
    }
}
