/*
 * Shows the confirmation page for settling the waybill costs passed in by start, and submits the
 * settlement as one JSON request. onCreate reads the "list" bundle, wires the views and both
 * presenters in init, then starts a refresh. onLoadInfo passes the first cost's company id to
 * infoPresenter, and a SettleWaybillConfirmInfo reply lands in onSuccess, which fills the header,
 * the list and the default pay mode. The time and pay-mode screens return through
 * onActivityResult. The confirm button sends buildSettleParams, and the reply either shows a
 * dialog of failed waybills or opens the success page and closes this one.
 */
package com.talritix.assistant.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.JsonBuilder;

import app.router.Router;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talritix.assistant.R;
import com.talritix.assistant.R;
import com.talritix.assistant.api.order.SettleBillBuildingApi;
import com.talritix.assistant.api.order.SettleCreateBillApi;
import com.talritix.assistant.model.entity.reimburse.PayModeBean;
import com.talritix.assistant.model.entity.waybill.SettleWaybillConfirmInfo;
import com.talritix.assistant.model.entity.waybill.WaybillSettleCost;
import com.talritix.assistant.model.entity.waybill.WaybillSettleFinanceBean;
import com.talritix.assistant.presenter.waybill.SettleConfirmPresenter;
import com.talritix.assistant.presenter.waybill.WaybillStatusPresenter;
import com.talritix.library.app.refresh.BaseRefreshActivity;
import com.talritix.library.widget.alert.CustomDialog;
import com.talritix.library.widget.common.AutoHeightListView;

import java.util.ArrayList;
import java.util.Collection;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 运单结算
 * 结算确认页
 */

public class SettleWaybillConfirmActivity extends BaseRefreshActivity implements
        SettleBillBuildingApi.SettleBillBuildingListener,
        SettleCreateBillApi.SettleCreateBillListener {

    /**
     * Request codes for the time and pay-mode screens; onActivityResult uses them to tell which
     * screen answered.
     */
    public static final int REQUEST_TIME = 1001;
    public static final int REQUEST_PAY_MODE = 1002;

    /**
     * Taken from the first cost in readArguments and sent with the info request; stays "" when no
     * costs were passed.
     */
    private String companyId = "";
    /**
     * Sum of the selected costs, computed in readArguments; it is shown in the header and copied
     * in as the default pay mode amount.
     */
    private Double totalCost = 0.00;
    private ArrayList<WaybillSettleCost> costs;
    private SettleWaybillConfirmInfo confirmInfo;
    private SettleWaybillListAdapter adapter;
    /**
     * The single pay mode used while the picker has not returned; it is chosen in showSettleInfo.
     */
    private PayModeBean payMode;
    /**
     * Set only by the pay-mode picker result; once it is non-null, buildSettleParams sends these
     * modes and ignores payMode.
     */
    private ArrayList<PayModeBean> payModes;

    /**
     * Both presenters are created at the end of init and are called only later, from onLoadInfo or
     * the confirm button.
     */
    private SettleBillBuildingApi.SettleBillBuildingCallback infoPresenter;
    private SettleCreateBillApi.SettleCreateBillCallback confirmPresenter;

    @BindView(R.id.cb_proof)
    CheckBox mCbProof;
    @BindView(R.id.et_remark)
    EditText mEtRemark;
    @BindView(R.id.et_settle_person)
    EditText mEtSettlePerson;
    @BindView(R.id.iv_waybill_arrow)
    ImageView mIvWaybillArrow;
    @BindView(R.id.lv_waybill)
    AutoHeightListView mLvWaybill;
    @BindView(R.id.ll_proof)
    LinearLayout mLlProof;
    @BindView(R.id.ll_time)
    LinearLayout mLlTime;
    @BindView(R.id.rl_waybill)
    RelativeLayout mRlWaybill;
    @BindView(R.id.tv_date)
    TextView mTvDate;
    @BindView(R.id.tv_pay_mode)
    TextView mTvPayMode;
    @BindView(R.id.tv_settle_no)
    TextView mTvSettleNo;
    @BindView(R.id.tv_total_cost)
    TextView mTvTotalCost;
    @BindView(R.id.tv_waybill_count)
    TextView mTvWaybillCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The content view must exist before ButterKnife.bind, which looks up every @BindView id
        // and throws if one is missing.
        setRefreshContentView(R.layout.ass_activity_settle_waybill_confirm);

        ButterKnife.bind(this);

        readArguments();

        init();

        // Called last, once companyId and both presenters are set.
        startRefresh();
    }

    private void readArguments() {
        Bundle bundle = getBundle();
        // Unchecked cast of the list that start put in; a missing list leaves companyId as "" and
        // totalCost as 0.0.
        costs = (ArrayList<WaybillSettleCost>) bundle.getSerializable("list");
        if (costs != null && costs.size() > 0) {
            companyId = costs.get(0).companyId;
            // Example: two costs with selected totals 100.5 and 50 give 150.5, which is shown
            // later as "150.5元".
            totalCost = calcTotalCost();
        }
    }

    private void init() {
        initAppBar("结算确认", true);

        // The confirm button is inflated separately and added to the page, rather than declared in
        // the bound layout.
        View view = View.inflate(this, R.layout.ass_bottom_one_btn, null);
        TextView buttonView = (TextView) view.findViewById(R.id.btn_bottom);
        buttonView.setText("确认结算");
        buttonView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showProgressDialog("网络请求中...");
                // Sends the settle request through confirmPresenter; replies arrive in
                // onBillCreated/onNetworkError of the SettleCreateBill listener.
                confirmPresenter.onError(buildSettleParams());
            }
        });
        addView(view, 3);

        // The adapter starts empty; rows appear only when showSettleInfo hands it the costs.
        adapter = new SettleWaybillListAdapter(this);
        mLvWaybill.setAdapter(adapter);
        mLvWaybill.setDividerHeight(0);

        mLlTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the current bill number and date for editing; the result comes back under
                // REQUEST_TIME.
                SettleWaybillModifyTimeActivity.start(SettleWaybillConfirmActivity.this,
                        mTvSettleNo.getText().toString(),
                        mTvDate.getText().toString(),
                        REQUEST_TIME);
            }
        });

        mTvPayMode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // confirmInfo is only set after the info request succeeds, so a tap on the pay
                // mode before that does nothing.
                if (confirmInfo == null) {
                    return;
                }
                // Hands over the total, the current single mode and the server's mode list; the
                // picker returns under REQUEST_PAY_MODE.
                SettleWaybillSelectPayModeActivity.start(SettleWaybillConfirmActivity.this,
                        totalCost, payMode, confirmInfo.info.payModeInfo, REQUEST_PAY_MODE);
            }
        });

        infoPresenter = new SettleConfirmPresenter(this);
        confirmPresenter = new WaybillStatusPresenter(this);
    }

    /**
     *
     *"operate_data": [{
     "id": "1111",
     "expense": "123",
     "amount": "100"
     },
     {
     "id": "2222",
     "expense": "232",
     "amount": "100"
     }
     ]
     */
    private JSONArray buildOperateData() {
        // Adds one entry per selected finance item of every cost, each tagged with its cost's
        // odLinkId. For example, a cost with two selected items and one with one selected item
        // give three entries; unselected items are left out.
        JSONArray jsonArray = new JSONArray();
        String odLinkId;
        for (WaybillSettleCost cost : costs) {
            odLinkId = cost.odLinkId;
            for (WaybillSettleFinanceBean finance : cost.finance) {
                if (finance.selected) {
                    JsonBuilder jb = new JsonBuilder();
                    jb.put("id", odLinkId)
                            .put("expense", finance.key)
                            .put("amount", finance.settleAmT + "");
                    jsonArray.put(jb.getJson());
                }
            }
        }
        return jsonArray;
    }

    /**
     * Builds the settle request: bill_info with pay_info, operate_data, is_cert, is_check and type.
     */
    private String buildSettleParams() {
        JsonBuilder jb = new JsonBuilder();
        JsonBuilder billInfo = new JsonBuilder();

        JSONArray payInfos = new JSONArray();
        // Without a picker result, a single pay_info entry is sent from payMode, and an empty mode
        // is created if none was chosen.
        if (payModes == null) {
            if (payMode == null) {
                payMode = new PayModeBean();
            }
            // The amount is recomputed from the same cost list through calcTotalCost rather than
            // read from totalCost.
            payMode.amount = calcTotalCost() + "";

            payInfos.put(buildPayModeParams(payMode));
        } else {
            // Each mode from the picker is sent with the amount the picker set on it.
            for (PayModeBean payMode : payModes) {
                payInfos.put(buildPayModeParams(payMode));
            }
        }

        // Bill number and time are read back from the text views, so any edit from the time screen
        // is what gets sent.
        billInfo.put("opposite_name", mEtSettlePerson.getText().toString())
                .put("remark", mEtRemark.getText().toString())
                .put("bill_no", mTvSettleNo.getText().toString())
                .put("time", mTvDate.getText().toString())
                .put("pay_info", payInfos);

        // bill_info is nested as an object and operate_data as an array; is_cert follows the proof
        // checkbox.
        jb.put("bill_info", billInfo.getJson())
                .put("operate_data", buildOperateData())
                .put("is_cert", mCbProof.isChecked() ? "1" : "0")
                .put("is_check", "0")
                .put("type", "settle");

        return jb.toJsonString();
    }

    /**
     * Copies ten pay mode fields one to one into a JSON object.
     */
    private JSONObject buildPayModeParams(PayModeBean payMode) {
        JsonBuilder jb = new JsonBuilder();
        jb.put("pay_mode", payMode.payMode)
                .put("amount", payMode.amount)
                .put("bank_name", payMode.bankName)
                .put("bank_num", payMode.bankNum)
                .put("account_holder", payMode.accountHolder)
                .put("cheque_no", payMode.chequeNo)
                .put("draft_no", payMode.draftNo)
                .put("wechat_no", payMode.wechatNo)
                .put("alipay_no", payMode.alipayNo)
                .put("oil_card", payMode.oilCard);

        return jb.getJson();
    }

    /**
     * Adds up each cost's selected total; an empty list gives 0.
     */
    private double calcTotalCost() {
        double cost = 0;
        WaybillSettleCost wsc;
        for (int i = 0; i < costs.size(); i ++) {
            wsc = costs.get(i);
            cost += wsc.getTotalSelectedCost();
        }
        return cost;
    }

    private void showSettleInfo() {
        // totalCost is a Double formatted with %s, so 150.5 shows as "150.5元" and zero shows as
        // "0.0元".
        mTvTotalCost.setText(String.format("%s元", totalCost));
        mTvWaybillCount.setText(String.format("(%d单)", costs.size()));
        // The adapter copies the list into its own items, so rows reflect the costs as they are at
        // this call.
        adapter.setItems(costs);
        mTvSettleNo.setText(confirmInfo.info.billNo);
        mTvDate.setText(confirmInfo.info.time);

        // The proof row is visible only when hasCertAuth is set; otherwise mCbProof stays hidden
        // at its current state, and is_cert is still sent from it.
        if (confirmInfo.info.hasCertAuth) {
            mLlProof.setVisibility(View.VISIBLE);
        } else {
            mLlProof.setVisibility(View.GONE);
        }

        // Takes the first mode flagged defaultX; for example, flags false, true, true select the
        // second mode.
        if (confirmInfo.info.payModeInfo != null) {
            for (PayModeBean mode : confirmInfo.info.payModeInfo) {
                if (mode.defaultX) {
                    this.payMode = mode;
                    break;
                }
            }
        }
        // The null check here repeats the one guarding the loop above.
        if (this.payMode == null && confirmInfo.info.payModeInfo != null
                && confirmInfo.info.payModeInfo.size() > 0) {
            payMode = confirmInfo.info.payModeInfo.get(0);
        }
        // If the server sent no modes, payMode stays null, and buildSettleParams later creates an
        // empty one.
        if (this.payMode != null) {
            mTvPayMode.setText(this.payMode.payMode);
            // The chosen default mode gets the whole total as its amount.
            this.payMode.amount = totalCost + "";
        }
    }

    @Override
    public void onLoadInfo() {
        // Sends companyId through infoPresenter; the info reply is handled in onSuccess or
        // onFailure.
        infoPresenter.onError(companyId);
    }

    @Override
    public void onSuccess(SettleWaybillConfirmInfo info) {
        confirmInfo = info;
        // A null reply ends the refresh as failed and does not switch refreshing off.
        if (confirmInfo == null) {
            finishRefresh(false);
        } else {
            finishRefresh(true);
            // Refreshing is switched off once the info has loaded.
            setRefreshEnable(false);
            showSettleInfo();
        }
    }

    @Override
    public void onFailure(String msg) {
        finishRefresh(false);
        showTips(msg);
    }

    @Override
    public void onBillCreated(ApiResponse mApiResponse) {
        // Handles the settle request reply: if it lists failed waybills a
        // dialog is shown and the page stays; otherwise the success page opens.
        dismissProgressDialog();
        if (showFailedDetail(mApiResponse)) {
            return;
        }

        // If the data cannot be parsed, billResult stays "" and the success page still opens.
        String billResult = "";
        try {
            JSONObject jsonObject = new JSONObject(mApiResponse.getData());
            billResult = jsonObject.optString("bill_result", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SettleWaybillSuccessActivity.start(SettleWaybillConfirmActivity.this,
                billResult,
                mTvSettleNo.getText().toString(),
                mTvDate.getText().toString(),
                mEtSettlePerson.getText().toString(),
                mEtRemark.getText().toString());
        // Finishing after the success page starts removes this page from the back stack.
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored, leaving the current values in place.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_TIME:
                    // Both extras replace the displayed bill number and date, which
                    // buildSettleParams then sends.
                    mTvSettleNo.setText(data.getStringExtra("settleNo"));
                    mTvDate.setText(data.getStringExtra("settleTime"));
                    break;
                case REQUEST_PAY_MODE:
                    payModes = (ArrayList<PayModeBean>) data.getSerializableExtra("payModeList");
                    // With more than one mode the view shows their count, for example "2"; with
                    // one mode it shows that mode's name.
                    if (payModes.size() > 1) {
                        mTvPayMode.setText(payModes.size() + "");
                    } else {
                        mTvPayMode.setText(payModes.get(0).payMode);
                    }
                    break;
            }
        }
    }

    @Override
    public void onNetworkError(ApiResponse mApiResponse) {
        dismissProgressDialog();
        // The failed-detail dialog takes priority; the plain error message shows only when there
        // is no dialog.
        if (!showFailedDetail(mApiResponse)) {
            showTips(mApiResponse.getErrmsg());
        }
    }

    /**
     * Shows the entries of "failed_detail" in a dialog; returns true if the dialog was shown.
     */
    private boolean showFailedDetail(ApiResponse mApiResponse) {
        JSONArray failedDetail;
        try {
            // Unparseable data returns false through the catch, so callers fall back to their own
            // handling.
            JSONObject json = new JSONObject(mApiResponse.getData());
            failedDetail = json.optJSONArray("failed_detail");
            if (failedDetail != null && failedDetail.length() > 0) {
                StringBuilder msg = new StringBuilder();
                JSONObject jo;
                for (int i = 0; i < failedDetail.length(); i ++) {
                    jo = failedDetail.optJSONObject(i);
                    // Each entry becomes one line made of "运单", the number, ":", the expense and
                    // the msg; for example, number 1001, expense A and msg B give "运单1001:AB".
                    msg.append("运单");
                    msg.append(jo.optString("number"));
                    msg.append(":");
                    msg.append(jo.optString("expense"));
                    msg.append(jo.optString("msg"));
                    msg.append("\r\n");
                }

                if (TextUtils.isEmpty(msg.toString())) {
                    return false;
                }

                new CustomDialog.Builder(this).title("结算错误")
                        .message(msg.toString())
                        .positive(getString(R.string.ass_i_known), null)
                        .create().show();
                // Returning true tells the caller the user has already been shown the errors, so
                // it stops there.
                return true;
            }
        } catch (JSONException e) {
            return false;
        }

        return false;
    }

    /**
     * Lists the waybill costs being settled, one row each, from its own copy of the items.
     */
    class SettleWaybillListAdapter extends BaseAdapter {
        private Context mContext;
        private ArrayList<WaybillSettleCost> mItems = new ArrayList<>();

        public SettleWaybillListAdapter(Context mContext) {
            this.mContext = mContext;
        }

        public void setItems(Collection<WaybillSettleCost> items) {
            // Clears before adding, so repeated calls replace the rows rather than append to them.
            mItems.clear();
            mItems.addAll(items);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return mItems.size();
        }

        @Override
        public WaybillSettleCost getItem(int i) {
            return mItems.get(i);
        }

        @Override
        public long getItemId(int i) {
            // Positions serve as ids, since rows have no stable id.
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder holder;

            final WaybillSettleCost cost = getItem(i);

            // A new row is inflated only when no recycled view is offered; the holder rides on the
            // view's tag so it can be reused.
            if (view == null) {
                view = LayoutInflater.from(mContext).inflate(R.layout.ass_list_item_settle_waybill_confirm, null);
                holder = new ViewHolder(view);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            holder.mWaybill.setText(cost.orderNum);
            holder.mTime.setText(cost.billingDate);
            holder.mConsignor.setText(cost.corName);
            holder.mConsignee.setText(cost.ceeName);
            // Shows the full cost in brackets beside the selected cost with 元 appended.
            holder.mTvTotalCost.setText(String.format("(%s)", cost.getTotalCost()));
            holder.mToSettleCost.setText(String.format("%s元", cost.getTotalSelectedCost()));

            // The listener is set again on every bind, so a recycled row opens the order of the
            // cost it now shows.
            holder.mWaybillContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the order detail route through Router, passing the cost's odLinkId as
                    // order_id.
                    Router.getInstance().build("order/detail").bundleKey("default_bundle_key")
                            .withString("order_id", cost.odLinkId).navigate();
                }
            });

            return view;
        }

        class ViewHolder {
            @BindView(R.id.waybill)
            TextView mWaybill;
            @BindView(R.id.time)
            TextView mTime;
            @BindView(R.id.consignor)
            TextView mConsignor;
            @BindView(R.id.consignee)
            TextView mConsignee;
            @BindView(R.id.tv_total_cost)
            TextView mTvTotalCost;
            @BindView(R.id.tv_settle_cost)
            TextView mToSettleCost;
            @BindView(R.id.waybill_content)
            LinearLayout mWaybillContent;

            ViewHolder(View view) {
                // Binds through the generated ViewHolder binding; the returned unbinder is not
                // kept.
                ButterKnife.bind(this, view);
            }
        }
    }

    /**
     * Wraps the costs in a bundle under "list", the key readArguments reads, stores that bundle as
     * the "default_bundle_key" extra, and starts the page for a result with the caller's request
     * code.
     */
    public static void start(Activity activity, ArrayList<WaybillSettleCost> settleCosts, int requestCode) {
        Intent intent = new Intent(activity, SettleWaybillConfirmActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("list", settleCosts);
        intent.putExtra("default_bundle_key", bundle);
        activity.startActivityForResult(intent, requestCode);
    }
}
