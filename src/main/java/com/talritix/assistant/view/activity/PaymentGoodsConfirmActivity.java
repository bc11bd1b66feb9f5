/*
 * Runs a confirmation screen for settling collect-on-delivery payments in one of four modes chosen
 * by the pageType extra. Each mode adds its own type code to both the load request and the submit
 * body. onCreate loads the bill data through one presenter, and onBillBuildingLoaded then collects
 * the raw operate_data rows, the default pay mode and one preselected item for each expense whose
 * net amount is not zero. The confirm button shows a dialog over those items, after which
 * submitPayment assembles submitJson from the shared fields and sends it through a second
 * presenter. onCoDeliverySettled then closes the screen, shows the failures, or keeps only the
 * succeeded rows and resubmits with the check off; in grant mode a consigner message can be added,
 * using template ids collected in onTemplates.
 */
package com.talritix.assistant.view.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import assistant.common.internet.ApiResponse;
import assistant.common.utility.gson.GsonUtil;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talritix.assistant.R;
import com.talritix.assistant.api.basic.MsgTemplateApi;
import com.talritix.assistant.api.basic.ShortMessageCheckApi;
import com.talritix.assistant.api.order.CoDeliveryBillBuildingApi;
import com.talritix.assistant.api.order.CoDeliverySettleApi;
import com.talritix.assistant.model.entity.common.MsgTempInfo;
import com.talritix.assistant.model.entity.waybill.BackFinish;
import com.talritix.assistant.model.entity.waybill.PaymentGoodsConfirmDialogListModel;
import com.talritix.assistant.model.entity.waybill.ScanCoDeliveryBillBuildingBean;
import com.talritix.assistant.presenter.misc.MsgTemplatePresenter;
import com.talritix.assistant.presenter.misc.TemplateOrderPresenter;
import com.talritix.assistant.presenter.waybill.OrderPresenter;
import com.talritix.assistant.presenter.waybill.StatusPresenter;
import com.talritix.assistant.util.ValidationUtils;
import com.talritix.assistant.view.activity.order.view.CreateOrderTextText;
import com.talritix.library.app.refresh.BaseRefreshActivity;
import com.talritix.library.widget.alert.CustomDialog;
import com.talritix.library.widget.alert.DialogHelper;
import com.talritix.library.widget.common.BaseListAdapter;
import com.talritix.library.widget.common.BaseViewHolder;
import com.talritix.library.widget.picker.ActionSheet;
import app.util.NumberUtils;
import com.talritix.rxbus.RxBus;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Listens for four APIs; each presenter built in setupPageMode receives this activity and reports
 * back through the overridden callbacks below, so the presenters must exist before any request is
 * made.
 */
public class PaymentGoodsConfirmActivity extends BaseRefreshActivity implements CoDeliveryBillBuildingApi.CoDeliveryBillBuildingListener, MsgTemplateApi.Listener, ShortMessageCheckApi.Listener, CoDeliverySettleApi.CoDeliverySettleListener {

    @BindView(5518)
    TextView mTvPaymentGoodsOk;
    @BindView(3113)
    CreateOrderTextText mCottPayMode;
    @BindView(3346)
    EditText mEtOppositeName;
    @BindView(3356)
    EditText mEtRemark;
    @BindView(5420)
    TextView mTvMsgConsigner;
    @BindView(5421)
    TextView mTvMsgPayee;
    @BindView(4050)
    LinearLayout mLlMsg;
    @BindView(2825)
    CheckBox mCbMsgConsigner;
    @BindView(2826)
    CheckBox mCbMsgPayee;

    /**
     * One of payment_goods_recycle, payment_goods_remittance, payment_goods_to_account or
     * payment_goods_grant, selecting titles, type codes and message suffixes in every switch
     * below; it must not be null, since switching on a null String throws NullPointerException.
     */
    private String pageType;

    // 请求参数
    private JsonObject requestJson;

    /**
     * Body sent to the settle API; it is created once and reused, so a resubmit keeps every
     * property set by the first submit and overwrites only those it sets again.
     */
    private JsonObject submitJson;

    private CoDeliveryBillBuildingApi.CoDeliveryBillBuildingCallback presenter;
    private CoDeliverySettleApi.CoDeliverySettleCallback submitPresenter;

    private ShortMessageCheckApi.Callback2 sendMsgPresenter;

    private MsgTemplateApi.Callback2 msgTemplatePresenter;

    /**
     * Raw rows of info.operate_data from the load response, kept as org.json so each row can be
     * read by expense keys known only at run time; a resubmit after partial success replaces it
     * with just the succeeded rows.
     */
    private JSONArray operateData;

    /**
     * Pay modes offered in the picker; replaced by the loaded list only when that list is
     * non-empty.
     */
    private ArrayList<ScanCoDeliveryBillBuildingBean.PayModeInfo> payModeInfos = new ArrayList<>();

    /**
     * Holds one pay-mode object, the default or the picked one; the same array is placed in
     * billInfo, so writing amount into its first element also changes what bill_info sends.
     */
    private JsonArray payInfoArray;

    /**
     * Template ids from every template passed to onTemplates, appended on each call; sent as
     * tpl_ids and handed to the message check.
     */
    private ArrayList<String> tplIds = new ArrayList<>();

    /**
     * One entry per expense whose net over all rows is non-zero, each starting selected; the grant
     * dialog toggles isSelect and submitPayment sends only selected keys.
     */
    private ArrayList<PaymentGoodsConfirmDialogListModel> dialogModels = new ArrayList<>();

    /**
     * Full expense list from the load, zero-net ones included, which the resubmit total filters
     * through isExpenseSelected.
     */
    private ArrayList<ScanCoDeliveryBillBuildingBean.Expense> expenses = new ArrayList<>();

    /**
     * Sent as bill_info; holds pay_info from the pay-mode choice plus opposite_name and remark
     * filled in at submit time.
     */
    private JsonObject billInfo = new JsonObject();

    /**
     * Set by the grant dialog's item listener to whether any item is selected; the grant dialog's
     * OK button refuses to submit while it is false.
     */
    private boolean hasSelected = false;

    /**
     * Ids the server reported as settled; keeps its previous value when a response has no
     * success_id.
     */
    private ArrayList<String> successIds = new ArrayList<>();

    /**
     * Order ids for the consigner message, read from the request's link_ids only when the grant OK
     * button is pressed with the message box ticked; otherwise order_ids goes out with whatever
     * this list already holds.
     */
    private ArrayList<String> linkIds = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.ass_activity_payment_goods_confirm);
        ButterKnife.bind(this);

        // Must run first, because setupPageMode switches on pageType and writes into requestJson.
        parseArguments();

        setupPageMode();

        // Runs after setupPageMode so the presenter exists and the request already carries the
        // mode's type code.
        presenter.loadBillBuilding(requestJson.toString());
        autoRefresh();
    }

    @Override
    public void onDone() {
        // Submits with is_check set to 1, the same as a first submit from the confirm dialogs.
        submitPayment(true);
    }

    @Override
    public void onFailure(ApiResponse apiResponse) {
        // Hides the progress dialog that submitPayment opened before showing the server's errmsg.
        dismissProgressDialog();
        showTips(apiResponse.getErrmsg());
    }

    @OnClick(5518)
    void clickConfirm() {
        // dialogModels is filled only when the load returned operate_data rows and some expense
        // nets to a non-zero amount; otherwise the load-failure tip is shown instead.
        if (dialogModels != null && dialogModels.size() > 0) {
            // Grant mode shows a checkable list with a running total; the other modes show a plain
            // message with the total of the already selected items.
            if (TextUtils.equals("payment_goods_grant", pageType)) {
                View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.ass_view_payment_goods_dialog, null);
                RecyclerView rlvDialog = view.findViewById(R.id.rlv_payment_goods_dialog);
                TextView tvTotalMoney = view.findViewById(R.id.tv_payment_goods_total_money);

                rlvDialog.setLayoutManager(new LinearLayoutManager(this));

                BaseListAdapter<PaymentGoodsConfirmDialogListModel> adapter = new BaseListAdapter<PaymentGoodsConfirmDialogListModel>(
                        new ArrayList<>(), R.layout.ass_item_payment_goods_dialog) {
                    @Override public BaseViewHolder<PaymentGoodsConfirmDialogListModel> createViewHolder(
                            ViewGroup parent, View view, int viewType) {
                        // Every toggle rescans all of dialogModels, so the total and hasSelected
                        // reflect the whole list and not only the toggled row.
                        PaymentGoodsViewHolder holder = new PaymentGoodsViewHolder(view);
                        holder.setListener(new OnItemCheckedListener() {
                            @Override public void onItemChecked(int position) {
                                hasSelected = false;
                                // For items of 100 and -20 with both selected the total is 80;
                                // unticking the -20 item makes it 100, and the label shows it
                                // through format2Decimals.
                                double totalMoney = 0;
                                for (PaymentGoodsConfirmDialogListModel model : dialogModels) {
                                    if (model.isSelect) {
                                        hasSelected = true;
                                        totalMoney = totalMoney + model.money;
                                    }
                                }
                                tvTotalMoney.setText("¥" + NumberUtils.format2Decimals(String.valueOf(totalMoney)));
                                // Keeps the first pay_info entry's amount equal to the selected
                                // total; nothing is written when no pay mode has been set.
                                if (payInfoArray != null && payInfoArray.size() > 0) {
                                    payInfoArray.get(0).getAsJsonObject().addProperty("amount", NumberUtils.format2Decimals(String.valueOf(totalMoney)));
                                }
                            }
                        });
                        return holder;
                    }
                };
                adapter.replaceItems(dialogModels);
                rlvDialog.setAdapter(adapter);

                String title = "";
                // Inside this branch pageType is payment_goods_grant, so only that case's title
                // applies.
                switch (pageType) {
                    case "payment_goods_recycle":
                        title = "请确认是否回收？";
                        break;
                    case "payment_goods_remittance":
                        title = "请确认是否汇款？";
                        break;
                    case "payment_goods_to_account":
                        title = "请确认是否到账？";
                        break;
                    case "payment_goods_grant":
                        title = "请确认是否发放？";
                        break;
                }
                new DialogHelper(this)
                        .setView(view)
                        .setTitle(title)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override public void onClick(DialogInterface dialogInterface, int i) {
                                // hasSelected comes from the most recent toggle, including toggles
                                // fired during binding when setChecked changes a box's state.
                                if (hasSelected) {
                                    if (TextUtils.equals("payment_goods_grant", pageType)) {
                                        // With the consigner box ticked, link_ids from the request
                                        // become linkIds, and the template and link ids go to the
                                        // message check instead of submitting here.
                                        if (mCbMsgConsigner.isChecked()) {
                                            linkIds = GsonUtil.getGson().fromJson(requestJson.getAsJsonArray("link_ids"), new TypeToken<ArrayList<String>>() {
                                            }.getType());
                                            sendMsgPresenter.onChecked(tplIds, linkIds);
                                        } else {
                                            submitPayment(true);
                                        }
                                    } else {
                                        submitPayment(true);
                                    }
                                } else {
                                    showTips("请选择本次要结算的费用项");
                                }
                            }
                        })
                        .setNegativeButton("取消", null)
                        .show();
            } else {
                // Outside grant mode no dialog toggles the items, so every item is still selected
                // and the total is the sum of all non-zero expense nets; for example, 120 and -20
                // give 100.
                double totalCost = 0.00d;
                for (PaymentGoodsConfirmDialogListModel model : dialogModels) {
                    if (model.isSelect) {
                        hasSelected = true;
                        totalCost = totalCost + model.money;
                    }
                }

                String title = "";

                switch (pageType) {
                    case "payment_goods_recycle":
                        title = String.format("请确认是否进行货款回收，总金额%s元", NumberUtils.format2Decimals(String.valueOf(totalCost)));
                        break;
                    case "payment_goods_remittance":
                        title = String.format("请确认是否进行货款汇款，总金额%s元", NumberUtils.format2Decimals(String.valueOf(totalCost)));
                        break;
                    case "payment_goods_to_account":
                        title = String.format("请确认是否进行货款到账，总金额%s元", NumberUtils.format2Decimals(String.valueOf(totalCost)));
                        break;
                    case "payment_goods_grant":
                        break;
                }

                // Writes the total into the first pay_info entry before the dialog opens, so
                // billInfo carries it when submitPayment runs.
                if (payInfoArray != null && payInfoArray.size() > 0) {
                    payInfoArray.get(0).getAsJsonObject().addProperty("amount", NumberUtils.format2Decimals(String.valueOf(totalCost)));
                }

                new DialogHelper(this)
                        .setMessage(title)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override public void onClick(DialogInterface dialogInterface, int i) {
                                submitPayment(true);
                            }
                        })
                        .setNegativeButton("取消", null)
                        .show();
            }
        } else {
            // Also reached when the load response could not be parsed, because that leaves no rows
            // and hence no items.
            showTips("数据获取失败");
        }
    }

    @OnClick(3113)
    void clickPayMode() {
        // Does nothing when no pay modes were loaded.
        if (payModeInfos != null && payModeInfos.size() > 0) {

            ArrayList<String> mItems = new ArrayList<>();
            for (ScanCoDeliveryBillBuildingBean.PayModeInfo info : payModeInfos) {
                // Sheet index i matches the payModeInfos index because names are added in list
                // order.
                mItems.add(info.payMode);
            }
            ActionSheet.create(this, this.getFragmentManager())
                    .setCancelButtonTitle("取消")
                    .setOtherButtonTitles(mItems.toArray(new String[0]))
                    .setCancelableOnTouchOutside(true)
                    .setListener(new ActionSheet.ActionSheetListener() {
                        @Override
                        public void onItemClick(ActionSheet actionSheet, int i) {

                            // A fresh array replaces the previous choice, so pay_info holds
                            // exactly one mode; the new object has no amount until a total is
                            // written into it later.
                            payInfoArray = new JsonArray();
                            ScanCoDeliveryBillBuildingBean.PayModeInfo info = payModeInfos.get(i);
                            JsonObject payModeObject = new JsonObject();
                            payModeObject.addProperty("id", info.id);
                            payModeObject.addProperty("pay_mode_id", info.payModeId);
                            payModeObject.addProperty("pay_mode", info.payMode);
                            payModeObject.addProperty("bank_name", info.bankName);
                            payModeObject.addProperty("account_holder", info.accountHolder);
                            payModeObject.addProperty("wechat_no", info.wechatNo);
                            payModeObject.addProperty("alipay_no", info.alipayNo);
                            payModeObject.addProperty("bank_num", info.bankNum);
                            payInfoArray.add(payModeObject);
                            billInfo.add("pay_info", payInfoArray);
                            mCottPayMode.setContent(info.payMode);
                        }

                        @Override
                        public void onDismiss(ActionSheet actionSheet, boolean b) {

                        }
                    })
                    .show();
        }
    }

    @Override
    public void onBillBuildingLoaded(ApiResponse apiResponse) {
        ScanCoDeliveryBillBuildingBean billBuildingBean = GsonUtil.getGson().fromJson(apiResponse.getData(), ScanCoDeliveryBillBuildingBean.class);

        if (billBuildingBean != null && billBuildingBean.mInfo != null) {
            // is_cert is copied into the submit body from the typed view of the response, which
            // needs submitJson to exist already.
            submitJson.addProperty("is_cert", billBuildingBean.mInfo.hasCertAuth);
        }

        // Starts empty, so a parse failure or a missing info.operate_data leaves zero rows and no
        // items are built below.
        operateData = new JSONArray();
        try {
            // The same data is parsed again with org.json to keep operate_data rows untyped, since
            // their keys are the expense keys.
            JSONObject object = new JSONObject(apiResponse.getData());
            if (object.has("info")) {
                JSONObject info = object.optJSONObject("info");
                if (info != null && info.optJSONArray("operate_data") != null) {
                    operateData = info.optJSONArray("operate_data");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (billBuildingBean != null && billBuildingBean.mInfo != null) {
            if (billBuildingBean.mInfo.mPayModeInfos != null && billBuildingBean.mInfo.mPayModeInfos.size() > 0) {
                for (ScanCoDeliveryBillBuildingBean.PayModeInfo info : billBuildingBean.mInfo.mPayModeInfos) {
                    // Only the first pay mode flagged as default is applied; with none flagged,
                    // pay_info stays unset until the picker is used.
                    if (info.mDefault) {
                        JsonObject payModeObject = new JsonObject();
                        payInfoArray = new JsonArray();
                        payModeObject.addProperty("id", info.id);
                        payModeObject.addProperty("pay_mode_id", info.payModeId);
                        payModeObject.addProperty("pay_mode", info.payMode);
                        payModeObject.addProperty("bank_name", info.bankName);
                        payModeObject.addProperty("account_holder", info.accountHolder);
                        payModeObject.addProperty("wechat_no", info.wechatNo);
                        payModeObject.addProperty("alipay_no", info.alipayNo);
                        payModeObject.addProperty("bank_num", info.bankNum);
                        payInfoArray.add(payModeObject);
                        billInfo.add("pay_info", payInfoArray);
                        mCottPayMode.setContent(info.payMode);
                        break;
                    }
                }
                payModeInfos = billBuildingBean.mInfo.mPayModeInfos;
            }
        }

        // Items are built only when there are rows to sum over and the response listed expenses.
        if (operateData.length() > 0 && billBuildingBean != null && billBuildingBean.mInfo != null && billBuildingBean.mInfo.mExpenses != null) {
            expenses = billBuildingBean.mInfo.mExpenses;
            for (ScanCoDeliveryBillBuildingBean.Expense expense : billBuildingBean.mInfo.mExpenses) {
                PaymentGoodsConfirmDialogListModel model = new PaymentGoodsConfirmDialogListModel();
                // Net of one expense across all rows: rows without the key add nothing, direction
                // true adds and false subtracts; for key k with rows {k:50} and {k:30}, true gives
                // 80 and false gives -80.
                double key = 0.00d;
                for (int i = 0; i < operateData.length(); i++) {
                    if (operateData.optJSONObject(i).has(expense.key)) {
                        if (expense.direction) {
                            key = key + operateData.optJSONObject(i).optDouble(expense.key);
                        } else {
                            key = key - operateData.optJSONObject(i).optDouble(expense.key);
                        }
                    }
                }
                // Expenses that net to exactly zero get no item; every other one starts selected.
                if (key != 0) {
                    model.key = expense.key;
                    model.fee = expense.text;
                    model.money = key;
                    model.isSelect = true;
                    dialogModels.add(model);
                }
            }
        }
    }

    @Override
    public void requestMsgTemplates() {
        // Requests only the BUS_COD_SEND template type; the result is handled in onTemplates.
        ArrayList<String> typeList = new ArrayList<>();
        typeList.add("BUS_COD_SEND");
        msgTemplatePresenter.onTemplateNames(typeList);
    }

    @Override
    public void onTemplates(ArrayList<MsgTempInfo> templates) {
        // Every returned template id goes into tplIds, while only BUS_COD_SEND templates set the
        // consigner text, a later match overwriting an earlier one.
        for (MsgTempInfo info : templates) {
            tplIds.add(info.tplId);
            if (TextUtils.equals("BUS_COD_SEND", info.type)) {
                mTvMsgConsigner.setText(info.template);
            }
        }
        // Ends the pull-to-refresh as successful and then disables further refreshing.
        finishRefresh(true);
        setRefreshEnable(false);
    }

    @Override
    public void onFailedDetail(ApiResponse apiResponse) {
        try {
            JSONObject jsonObject = new JSONObject(apiResponse.getData());
            JSONArray successList = new JSONArray();
            StringBuilder errorMsg = new StringBuilder();
            // Each failed_detail entry that is a JSON object adds its number, then its msg; a msg
            // also adds the mode's suffix and a newline, while a number without a msg adds no
            // newline. A non-empty plain entry goes after a line break and tab. For number A1 and
            // msg X in recycle mode, the text starts with A1X followed by the recycle suffix.
            if (jsonObject.has("failed_detail")) {
                JSONArray array = jsonObject.optJSONArray("failed_detail");
                if (array.length() > 0) {
                    for (int j = 0; j < array.length(); j++) {
                        String s = array.optString(j);
                        if (ValidationUtils.isJsonObject(s)) {
                            JSONObject object = new JSONObject(s);
                            if (object.has("number")) {
                                errorMsg.append(object.optString("number"));
                            }
                            if (object.has("msg")) {
                                errorMsg.append(object.optString("msg"));
                                switch (pageType) {
                                    case "payment_goods_recycle":
                                        errorMsg.append(",不能货款回收");
                                        break;
                                    case "payment_goods_remittance":
                                        errorMsg.append(",不能货款汇款");
                                        break;
                                    case "payment_goods_to_account":
                                        errorMsg.append(",不能货款到账");
                                        break;
                                    case "payment_goods_grant":
                                        errorMsg.append(",不能货款发放");
                                        break;
                                }
                                errorMsg.append("\n");
                            }
                        } else if (!TextUtils.isEmpty(s)) {
                            errorMsg.append("\r\n\t");
                            errorMsg.append(s);
                        }
                    }
                }
            }
            // Its OK button posts a BackFinish event on the default RxBus and then closes this
            // screen.
            CustomDialog customDialog = new CustomDialog.Builder(this)
                    .message(errorMsg.toString())
                    .positive("确定", (dialog, which) -> {
                        RxBus.getDefault().post(new BackFinish());
                        finish();
                    })
                    .create();
            customDialog.show();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void parseArguments() {
        Bundle bundle = getBundle();
        // The req extra must be a JSON object string, because getAsJsonObject throws for any other
        // JSON; start() stores it alongside pageType.
        requestJson = GsonUtil.getGson().fromJson(bundle.getString("req"), JsonElement.class).getAsJsonObject();
        pageType = bundle.getString("pageType");
    }

    private void setupPageMode() {
        // submitJson is created here, so this must run before onBillBuildingLoaded writes into it.
        submitJson = new JsonObject();

        // Each mode writes the same type code into the load request and the submit body; a
        // pageType that matches no case adds none and leaves the title unset.
        switch (pageType) {
            case "payment_goods_recycle":
                initAppBar("确认回收", true);
                mTvPaymentGoodsOk.setText("确认回收");
                requestJson.addProperty("type", "co_delivery_receipt");
                submitJson.addProperty("type", "co_delivery_receipt");

                break;
            case "payment_goods_remittance":
                initAppBar("确认汇款", true);
                mTvPaymentGoodsOk.setText("确认汇款");
                requestJson.addProperty("type", "co_delivery_remit");
                submitJson.addProperty("type", "co_delivery_remit");

                break;
            case "payment_goods_to_account":
                initAppBar("确认到账", true);
                mTvPaymentGoodsOk.setText("确认到账");
                requestJson.addProperty("type", "co_delivery_arrival");
                submitJson.addProperty("type", "co_delivery_arrival");

                break;
            case "payment_goods_grant":
                initAppBar("确认发放", true);
                mTvPaymentGoodsOk.setText("确认发放");
                requestJson.addProperty("type", "co_delivery_paid");
                submitJson.addProperty("type", "co_delivery_paid");
                // Only grant mode shows the message options.
                mLlMsg.setVisibility(View.VISIBLE);
                break;
        }

        // Presenters are created last, each taking this activity as its listener.
        presenter = new OrderPresenter(this);
        msgTemplatePresenter = new MsgTemplatePresenter(this);
        sendMsgPresenter = new TemplateOrderPresenter(this);
        submitPresenter = new StatusPresenter(this);
    }

    @Override
    public void onCoDeliverySettled(ApiResponse apiResponse) {
        // Dismisses the progress dialog first, because every path below ends in a dialog, a tip or
        // closing the screen.
        dismissProgressDialog();
        try {
            JSONObject jsonObject = new JSONObject(apiResponse.getData());
            JSONArray successList = new JSONArray();
            StringBuilder errorMsg = new StringBuilder();
            // Builds the failure text the same way as onFailedDetail.
            if (jsonObject.has("failed_detail")) {
                JSONArray array = jsonObject.optJSONArray("failed_detail");
                if (array.length() > 0) {
                    for (int j = 0; j < array.length(); j++) {
                        String s = array.optString(j);
                        if (ValidationUtils.isJsonObject(s)) {
                            JSONObject object = new JSONObject(s);
                            if (object.has("number")) {
                                errorMsg.append(object.optString("number"));
                            }
                            if (object.has("msg")) {
                                errorMsg.append(object.optString("msg"));
                                switch (pageType) {
                                    case "payment_goods_recycle":
                                        errorMsg.append(",不能货款回收");
                                        break;
                                    case "payment_goods_remittance":
                                        errorMsg.append(",不能货款汇款");
                                        break;
                                    case "payment_goods_to_account":
                                        errorMsg.append(",不能货款到账");
                                        break;
                                    case "payment_goods_grant":
                                        errorMsg.append(",不能货款发放");
                                        break;
                                }
                                errorMsg.append("\n");
                            }
                        } else if (!TextUtils.isEmpty(s)) {
                            errorMsg.append("\r\n\t");
                            errorMsg.append(s);
                        }
                    }
                }
            }
            if (jsonObject.has("success_id")) {
                // success_id is read as text and parsed by Gson into a list of strings.
                successIds = GsonUtil.getGson().fromJson(jsonObject.optString("success_id"), new TypeToken<ArrayList<String>>() {
                }.getType());
            }
            // Three outcomes follow: failures with some successes offer to continue with those
            // rows, failures with no successes only inform and keep the screen open, and no
            // failures ends the flow.
            if (!TextUtils.isEmpty(errorMsg.toString())) {
                if (successIds.size() > 0) {
                    CustomDialog customDialog = new CustomDialog.Builder(this)
                            .message(errorMsg.toString())
                            .positive("继续", (dialog, which) -> {
                                // 只保留成功的运单，跳过校验再次提交
                                JSONArray successArray = new JSONArray();
                                // For rows with ids 1, 2 and 3 and success_id [1, 3], rows 1 and 3
                                // remain; the resubmit then sends is_check 0 and recomputes the
                                // amount over them.
                                for (int i = 0; i < operateData.length(); i++) {
                                    if (successIds.contains(operateData.optJSONObject(i).optString("id"))) {
                                        successArray.put(operateData.optJSONObject(i));
                                    }
                                }
                                operateData = successArray;
                                submitPayment(false);
                            })
                            .negative("取消", null)
                            .create();
                    customDialog.show();
                } else {
                    CustomDialog customDialog = new CustomDialog.Builder(this)
                            .message(errorMsg.toString())
                            .positive("确定", (dialog, which) -> {
                            })
                            .create();
                    customDialog.show();
                }
            } else {
                String tips = "";
                switch (pageType) {
                    case "payment_goods_recycle":
                        tips = "回收成功";
                        break;
                    case "payment_goods_remittance":
                        tips = "汇款成功";
                        break;
                    case "payment_goods_to_account":
                        tips = "到账成功";
                        break;
                    case "payment_goods_grant":
                        tips = "发放成功";
                        break;
                }
                // Falls back to a generic text when pageType matches no mode.
                showTips(TextUtils.isEmpty(tips) ? "操作成功" : tips);
                // BackFinish is posted before finish, as in onFailedDetail.
                RxBus.getDefault().post(new BackFinish());
                finish();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String s) {
        // Ends the refresh as failed so the refresh state is cleared along with the message.
        showTips(s);
        finishRefresh(false);
    }

    @Override
    public void onFailure(String s) {
        showTips(s);
    }

    private void submitPayment(boolean isCheck) {
        // onCoDeliverySettled and onFailure(ApiResponse) dismiss this progress dialog.
        showProgressDialog("");
        // Message fields are added only when the consigner box is ticked; order_ids comes from
        // linkIds and tpl_ids from tplIds.
        if (mCbMsgConsigner.isChecked()) {
            JsonArray msgTypeArray = new JsonArray();
            msgTypeArray.add("BUS_COD_SEND");
            submitJson.add("msgTypeList", msgTypeArray);

            JsonArray linkArray = new JsonArray();
            JsonArray templateArray = new JsonArray();
            JsonObject paramJsonObject = new JsonObject();
            JsonArray msgParam = new JsonArray();
            for (String id : linkIds) {
                linkArray.add(id);
            }

            for (String id : tplIds) {
                templateArray.add(id);
            }

            paramJsonObject.add("order_ids", linkArray);
            paramJsonObject.add("tpl_ids", templateArray);
            msgParam.add(paramJsonObject);

            submitJson.add("msg_param", msgParam);
        }

        // Name and remark are read from the inputs, trimmed, at each submit, so edits made before
        // a resubmit are included.
        billInfo.addProperty("opposite_name", mEtOppositeName.getText().toString().trim());
        billInfo.addProperty("remark", mEtRemark.getText().toString().trim());

        submitJson.add("bill_info", billInfo);
        submitJson.addProperty("is_scan", "1");
        // is_check is 1 for a first submit and 0 for the resubmit after a partial success.
        submitJson.addProperty("is_check", isCheck ? "1" : "0");

        JsonArray jsonArray = new JsonArray();
        // Each row sends its id plus the raw value of every selected expense key, and optString
        // gives an empty string for a key the row lacks; row {id:7, k:50, j:5} with only k
        // selected becomes id "7" and k "50".
        for (int i = 0; i < operateData.length(); i++) {
            JsonObject ob = new JsonObject();
            ob.addProperty("id", operateData.optJSONObject(i).optString("id"));
            for (PaymentGoodsConfirmDialogListModel model : dialogModels) {
                if (model.isSelect) {
                    ob.addProperty(model.key, operateData.optJSONObject(i).optString(model.key));
                }
            }
            jsonArray.add(ob);
        }

        // On a resubmit the amount counts every selected expense over the kept rows. For example,
        // keeping one row of 80 out of 80 and 40 gives 80.00. This is skipped if no pay mode has
        // been set.
        if (!isCheck) {
            // Sums row values rather than item money, because item money was computed over the
            // rows before filtering.
            double totalCost = 0.00d;
            for (ScanCoDeliveryBillBuildingBean.Expense expense : expenses) {
                if (!isExpenseSelected(expense.key)) {
                    continue;
                }
                for (int i = 0; i < operateData.length(); i++) {
                    if (operateData.optJSONObject(i).has(expense.key)) {
                        if (expense.direction) {
                            totalCost = totalCost + operateData.optJSONObject(i).optDouble(expense.key);
                        } else {
                            totalCost = totalCost - operateData.optJSONObject(i).optDouble(expense.key);
                        }
                    }
                }
            }

            if (payInfoArray != null && payInfoArray.size() > 0) {
                payInfoArray.get(0).getAsJsonObject().addProperty("amount", NumberUtils.format2Decimals(String.valueOf(totalCost)));
            }
        }

        submitJson.add("operate_data", jsonArray);
        submitPresenter.submitSettle(submitJson.toString());
    }

    private boolean isExpenseSelected(String key) {
        // Linear scan; a key counts when any selected item carries it.
        for (PaymentGoodsConfirmDialogListModel model : dialogModels) {
            if (model.isSelect && TextUtils.equals(model.key, key)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Puts the request JSON text and the mode under the keys parseArguments reads, wrapped in one
     * bundle under default_bundle_key.
     */
    public static void start(Context context, String req, String pageType) {
        Intent it = new Intent(context, PaymentGoodsConfirmActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("req", req);
        bundle.putString("pageType", pageType);
        it.putExtra("default_bundle_key", bundle);
        context.startActivity(it);
    }

    /**
     * Inner holder for the grant dialog list; it writes each checkbox change back into the bound
     * model and then notifies the listener.
     */
    class PaymentGoodsViewHolder extends BaseViewHolder<PaymentGoodsConfirmDialogListModel> {

        private TextView feeView, moneyView;

        private CheckBox checkBox;

        private OnItemCheckedListener listener;

        public PaymentGoodsViewHolder(View itemView) {
            super(itemView);
            feeView = itemView.findViewById(R.id.tv_item_payment_goods_dialog_fee);
            moneyView = itemView.findViewById(R.id.tv_item_payment_goods_dialog_money);
            checkBox = itemView.findViewById(R.id.cb_item_payment_goods_dialog);
        }

        public void setListener(OnItemCheckedListener listener) {
            this.listener = listener;
        }

        @Override
        public void bindItem(final PaymentGoodsConfirmDialogListModel model, int position) {
            feeView.setText(model.fee);
            moneyView.setText(NumberUtils.format2Decimals(String.valueOf(model.money)));
            // The listener is replaced on every bind, so a reused holder updates only the model it
            // is currently bound to.
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    model.isSelect = isChecked;
                    if (listener != null) {
                        listener.onItemChecked(position);
                    }
                }
            });
            // Called after the listener is attached, so when it changes the box's state the model
            // and the dialog total update as well.
            checkBox.setChecked(model.isSelect);
        }
    }

    /**
     * Called after an item's isSelect has been updated; the grant dialog recomputes its total and
     * hasSelected here.
     */
    public interface OnItemCheckedListener {
        void onItemChecked(int position);
    }
}
