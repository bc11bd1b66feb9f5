/*
 * Lets a user hand one waybill over to an outside carrier and submit that transfer to the server.
 * start() passes the waybill in a Bundle, and onCreate binds the views before init() builds both
 * forms and asks the batch presenter to create a transfer batch. onLinkOrdersSuccess stores the
 * batch ids, company id, allowed pay modes and fee items, then starts a self-restarting 200 ms
 * timer that keeps recomputing the return amount. Choosing a carrier from search results calls
 * refreshPayModes, which decides which payment fields appear. Fee amounts come back from
 * TransferOutFreightActivity through onActivityResult, and onSubmitClicked packs everything into a
 * TransOutRequest whose result arrives in the order-detail callbacks.
 */
package com.talritix.assistant.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.util.DateUtils;
import app.util.NumberParser;
import app.util.NumberUtils;
import app.base.BaseActivity;

import assistant.common.internet.ApiResponse;
import assistant.common.utility.gson.GsonUtil;

import app.util.PreferenceStore;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talritix.assistant.R;
import com.talritix.assistant.suggest.CarrierSugContract;
import com.talritix.assistant.trans.TransContract;
import com.talritix.assistant.trans.TransHandleContract;
import com.talritix.assistant.model.entity.event.EventTrans;
import com.talritix.assistant.model.entity.sug.TransCarrierInfo;
import com.talritix.assistant.model.entity.waybill.TransFreight;
import com.talritix.assistant.model.entity.waybill.WaybillInfo;
import com.talritix.assistant.h.suggest.TransCarrierPresenter;
import com.talritix.assistant.h.order.LinkOrdersPresenter;
import com.talritix.assistant.h.order.OrderDetailPresenter;
import com.talritix.library.widget.MultiInput;
import com.talritix.library.widget.PickerDialog;
import com.talritix.library.widget.picker.ActionSheet;
import com.talritix.library.widget.picker.MultiSelectActionSheet;
import com.talritix.rxbus.RxBus;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 中转出港 Activity
 */
public class TransferOutActivity extends BaseActivity implements
        CarrierSugContract.TransCarrierView,
        TransHandleContract.OrderDetailView,
        TransContract.LinkOrdersView {

    /**
     * Butter Knife fills these view fields in onCreate, so they are null until ButterKnife.bind
     * has run; init depends on being called after that.
     */
    @BindView(R.id.tv_waybill_no)
    TextView mTvWaybillNo;

    @BindView(R.id.tv_waybill_pay_arrival)
    TextView mTvWaybillPayArrival;

    @BindView(R.id.tv_waybill_unrecv)
    TextView mTvWaybillUnrecv;

    /**
     * Holds the keyed inputs carrier, arr_point, trans_pick_type, billing_method, trans_w,
     * trans_v, trans_order_num and remark; onSubmitClicked reads them back by these keys through
     * getResult().
     */
    @BindView(R.id.mi_pay_info)
    MultiInput mMiPayInfo;

    /**
     * Holds the "payment" chooser plus one amount field per pay-mode key; the timer and
     * onSubmitClicked both read the amounts by those keys.
     */
    @BindView(R.id.mi_freight_info)
    MultiInput mMiFreightInfo;

    @BindView(R.id.tv_trans_freight)
    TextView mTvTransFreight;

    @BindView(R.id.tv_trans_return)
    TextView mTvTransReturn;

    /**
     * Made visible in onLinkOrdersSuccess only when the fee-item flags built from trans_o_calc
     * turn any fee on.
     */
    @BindView(R.id.ll_trans_freight_frame)
    LinearLayout mLlTransFreightFrame;

    /**
     * Sent as trans_settle_money_paid: "1" when checked, "0" otherwise.
     */
    @BindView(R.id.cb_check_trans_settle_money)
    CheckBox mCbCheckTransSettleMoney;

    /**
     * batchPresenter is created in init and creates the batch; its replies land in
     * onLinkOrdersSuccess or onLinkOrdersFailure.
     */
    private TransContract.LinkOrdersContract batchPresenter;
    /**
     * carrierPresenter runs carrier searches; results come back in onCarriersLoaded.
     */
    private CarrierSugContract.CarrierPresenter carrierPresenter;
    /**
     * submitPresenter is created at the end of init and sends the final request; replies land in
     * onOrderDetailSuccess or onOrderDetailFailure.
     */
    private TransHandleContract.OrderDetailContract submitPresenter;

    /**
     * Replaced in init by the waybill from the launch Bundle; the screen finishes at once if that
     * is missing.
     */
    private WaybillInfo waybillInfo = new WaybillInfo();
    /**
     * Rounded sum of the ten fee amounts from the freight screen; the timer subtracts it from the
     * payment total and submit sends it as trans_f.
     */
    private float freightTotal = 0f;
    /**
     * Carriers from the latest search whose canShow() is true, rebuilt on every onCarriersLoaded;
     * carrierIndex points into this list.
     */
    private ArrayList<TransCarrierInfo> carriers = new ArrayList<>();
    /**
     * Pay-mode keys enabled by the batch's trans_o_pay setting, kept only if payModeLabel knows
     * them.
     */
    private ArrayList<String> allowedPayModes = new ArrayList<>();
    /**
     * Fee-item keys from the batch's trans_o_calc setting, used only to set the on/off flags on
     * transFreight.
     */
    private ArrayList<String> calcItems = new ArrayList<>();
    /**
     * Pay modes offered for the chosen carrier, rebuilt by refreshPayModes; the payment sheet
     * filters it further, and submit sends it as transTotalSet.
     */
    private ArrayList<String> availablePayModes = new ArrayList<>();
    /**
     * Pay-mode key chosen in the payment sheet; while it is still empty, payModeLabel returns ""
     * for it at submit time.
     */
    private String selectedPayMode = "";
    /**
     * Starts with the fee flags set in onLinkOrdersSuccess, and is replaced as a whole by the
     * object the freight screen returns.
     */
    private TransFreight transFreight = new TransFreight();
    /**
     * Either "to_carrier" or "from_com", set from the handover sheet; init defaults it to
     * "to_carrier".
     */
    private String pickType = "";
    /**
     * One of per_w_kg, per_w_t, per_v or per_num, set from the billing sheet; init defaults it to
     * per_w_kg.
     */
    private String billingMethod = "";
    /**
     * -1 means no carrier chosen; every use checks 0 <= carrierIndex < carriers.size() before
     * indexing.
     */
    private int carrierIndex = -1;
    /**
     * Copied from the chosen carrier at pick time, so submit keeps the right id even if a later
     * search replaces carriers; submit refuses to run while it is empty.
     */
    private String carrierId = "";
    private String carrierSlavePid = "";
    /**
     * onLinkOrdersSuccess sets both batch fields to the same trans_batch value, and they are sent
     * as trans_batch and old_trans_batch.
     */
    private String newTransBatch = "";
    private String oldTransBatch = "";
    /**
     * Last return amount worked out by the timer, payment total minus freightTotal, rounded.
     */
    private float returnMoney = 0f;
    /**
     * Arrival chosen in the arrival sheet; stays null until one is picked and is sent as
     * com.arrival.
     */
    private TransCarrierInfo.ArrivalInfosBean selectedArrival = null;

    /**
     * Single picker reused for every carrier search; init sets its click and query listeners once.
     */
    private PickerDialog carrierDialog = null;
    /**
     * company_id from the batch reply; while it is empty, carrier searches fall back to the
     * waybill's comID.
     */
    private String companyId = "";

    /**
     * Nests the waybill under "waybill_info" inside a Bundle carried as the "default_bundle_key"
     * extra; init reads it back through getBundle().
     */
    public static void start(Activity activity, WaybillInfo waybillInfo) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("waybill_info", waybillInfo);
        activity.startActivity(new Intent(activity, TransferOutActivity.class)
                .putExtra("default_bundle_key", bundle));
    }

    /**
     * 支付方式中文映射
     */
    private String payModeLabel(String key) {
        // Returns "" for any unknown key; onLinkOrdersSuccess relies on that to drop unsupported
        // modes, and the payment sheet uses it for display text.
        switch (key) {
            case "pay_billing":     return "现付";
            case "pay_arrival":     return "到付";
            case "pay_monthly":     return "月结";
            case "pay_receipt":     return "回付";
            case "pay_owed":        return "欠付";
            case "pay_co_delivery": return "货款扣";
            case "pay_credit":      return "货到打卡";
            case "pay_free":        return "免费";
            case "pay_multi":       return "多笔付";
            default:                return "";
        }
    }

    /**
     * 解析提交响应中的 failed_detail 字段
     */
    private String parseFailedDetail(String jsonString) {
        // Returns "" when there is no failure detail, and callers take "" to mean the request had
        // no per-order failures.
        String failedInfo = "";
        try {
            JSONObject json = new JSONObject(jsonString);
            // A reply without failed_detail yields "". If the field is present but is not an
            // array, the loop throws, the catch handles it, and the result is again "".
            if (json.has("failed_detail")) {
                JSONArray failedList = json.optJSONArray("failed_detail");
                failedInfo = "";
                for (int i = 0; i < failedList.length(); i++) {
                    JSONObject failedItem = failedList.getJSONObject(i);
                    String orderNum = failedItem.optString("number", "");
                    String failedMessage = failedItem.optString("msg", "");
                    // Each pass overwrites failedInfo, so only the last entry survives:
                    // [{"number":"A1","msg":"x"},{"number":"B2","msg":"y"}] gives "B2 y", and an
                    // empty array gives "".
                    failedInfo = String.format("%s %s", orderNum, failedMessage);
                }
            }
        } catch (Exception e) {
            // Any parse error, including data that is not JSON, is only logged, and the method
            // returns whatever was built so far.
            Log.e("TAG", e.toString());
        }
        return failedInfo;
    }

    /**
     * Must run after setContentView and ButterKnife.bind, because it writes straight into the
     * bound views and MultiInput widgets.
     */
    private void init() {
        initAppBar(R.string.ass_trans_out, true);

        // Without a waybill nothing below can work, so the screen closes; the return stops the
        // later field reads from hitting null.
        waybillInfo = (WaybillInfo) getBundle().getSerializable("waybill_info");
        if (waybillInfo == null) {
            finish();
            return;
        }

        // Both presenters take this activity as their view, so their replies come back through the
        // interface methods below.
        batchPresenter = new LinkOrdersPresenter(this);
        carrierPresenter = new TransCarrierPresenter(this);

        // 初始化承运公司选择弹窗
        carrierDialog = new PickerDialog().setContext(this).setTitle("请选择承运公司")
                .setOnItemClickListener(new PickerDialog.ItemClickListener() {
                    @Override
                    public void onItemClick(int index, Object data) {
                        // carriers may have been rebuilt by a newer search since the list was
                        // shown, so stale indexes are ignored.
                        if (index < carriers.size()) {
                            carrierIndex = index;
                            // The id and slave pid are copied here rather than read at submit
                            // time, which keeps them valid if the carriers list changes later.
                            carrierId = carriers.get(carrierIndex).id;
                            carrierSlavePid = carriers.get(carrierIndex).slavePid;
                            mMiPayInfo.setValue("carrier",
                                    carriers.get(carrierIndex).carrierName);
                            // A new carrier can offer different pay modes, so the payment section
                            // and arrival are reset.
                            refreshPayModes();
                        }
                    }
                })
                .setQueryListener(new PickerDialog.QueryListener() {
                    @Override
                    public void onQuery(String query) {
                        // companyId is only known after the batch reply; before that, searches use
                        // the waybill's own comID.
                        if (TextUtils.isEmpty(companyId)) {
                            carrierPresenter.searchCarriers(query, waybillInfo.comID);
                        } else {
                            carrierPresenter.searchCarriers(query, companyId);
                        }
                    }
                });

        // 显示运单信息
        mTvWaybillNo.setText(String.format("运单号:%s", waybillInfo.orderNum));
        // Amounts at or below 0.00001 count as none: a payArrival of "0" hides the line, while
        // "12.5" shows "到付运费:12.5元".
        mTvWaybillPayArrival.setVisibility(NumberParser.parseFloat(waybillInfo.payArrival) > 1e-05 ? View.VISIBLE : View.GONE);
        mTvWaybillPayArrival.setText(String.format("到付运费:%s元", waybillInfo.payArrival));
        mTvWaybillUnrecv.setVisibility(NumberParser.parseFloat(waybillInfo.coDelivery) > 1e-05 ? View.VISIBLE : View.GONE);
        mTvWaybillUnrecv.setText(String.format("代收货款:%s元", waybillInfo.coDelivery));

        // 初始化 MultiInput 表单配置
        mMiPayInfo.addItem(new MultiInput.InputItem(
                "carrier", "承运公司", "请选择承运公司",
                new MultiInput.InputItem.OnItemClickListener() {
                    @Override
                    public void onItemClick(String key) {
                        // Shows the picker and starts an empty-query search so that it fills; the
                        // names arrive later through onCarriersLoaded.
                        carrierDialog.show(getFragmentManager(), "");
                        if (TextUtils.isEmpty(companyId)) {
                            carrierPresenter.searchCarriers("", waybillInfo.comID);
                        } else {
                            carrierPresenter.searchCarriers("", companyId);
                        }
                    }
                }).setIconRes(R.drawable.ass_icon_right_arrow));

        mMiPayInfo.addItem(new MultiInput.InputItem(
                "arr_point", "到站", "请选择到站",
                new MultiInput.InputItem.OnItemClickListener() {
                    @Override
                    public void onItemClick(String key) {
                        // Arrivals belong to the chosen carrier, so the sheet opens only when
                        // carrierIndex is valid; otherwise the user gets a tip.
                        if (carrierIndex >= 0 && carrierIndex < carriers.size()) {
                            ArrayList<String> displayList = new ArrayList<>();
                            final List<TransCarrierInfo.ArrivalInfosBean> arrivalInfos =
                                    carriers.get(carrierIndex).arrivalInfos;
                            if (arrivalInfos == null || arrivalInfos.size() == 0) {
                                showTips("无可用到站，请添加或重试刷新");
                                return;
                            }
                            for (int j = 0; j < arrivalInfos.size(); j++) {
                                // The city's show_val is shown when a city object exists,
                                // otherwise the raw site text; the same rule sets the form value
                                // below.
                                String siteName = arrivalInfos.get(j).city != null
                                        ? arrivalInfos.get(j).city.show_val : arrivalInfos.get(j).site;
                                displayList.add(siteName);
                            }
                            MultiSelectActionSheet.create(
                                    TransferOutActivity.this, getFragmentManager())
                                    .setCancelable(true).setMultiChoice(false).setTitle("请选择到站")
                                    .setItems(displayList.toArray(new String[displayList.size()]))
                                    .setListener(new MultiSelectActionSheet.Listener() {
                                        @Override
                                        public void onSelected(MultiSelectActionSheet sheet,
                                                             ArrayList<Integer> idList) {
                                            // Multi-choice is off, so only the first selected
                                            // index matters; the bounds check guards against a
                                            // mismatch with the list.
                                            final int index = idList.get(0);
                                            if (index < arrivalInfos.size()) {
                                                selectedArrival = arrivalInfos.get(index);
                                                String arrivalSite = selectedArrival.city != null
                                                        ? selectedArrival.city.show_val
                                                        : selectedArrival.site;
                                                mMiPayInfo.setValue("arr_point", arrivalSite);
                                            }
                                        }

                                        @Override
                                        public void onDismiss(MultiSelectActionSheet sheet,
                                                             boolean isCancel) {}
                                    }).show();
                        } else {
                            showTips("当前承运商无可用到站，请添加或重试刷新");
                        }
                    }
                }).setIconRes(R.drawable.ass_icon_right_arrow));
        // Hidden until refreshPayModes finds at least one pay mode for the chosen carrier.
        mMiPayInfo.setItemVisibility("arr_point", View.GONE);

        mMiPayInfo.addItem(new MultiInput.InputItem(
                "trans_pick_type", "交接方式", "请选择交接方式",
                new MultiInput.InputItem.OnItemClickListener() {
                    @Override
                    public void onItemClick(String key) {
                        // The sheet index picks both the code and the label, so this array and the
                        // switch cases must stay in the same order.
                        final String[] pickWayList = {"送到承运公司", "承运公司上门提货"};
                        ActionSheet.create(TransferOutActivity.this, getFragmentManager())
                                .setItems(pickWayList).setCancelable(true)
                                .setListener(new ActionSheet.ActionSheetListener() {
                                    @Override
                                    public void onItemClick(ActionSheet actionSheet, int index) {
                                        switch (index) {
                                            case 0:
                                                pickType = "to_carrier";
                                                break;
                                            case 1:
                                                pickType = "from_com";
                                                break;
                                            default:
                                                pickType = "";
                                                break;
                                        }
                                        mMiPayInfo.setValue("trans_pick_type",
                                                pickWayList[index]);
                                    }

                                    @Override
                                    public void onDismiss(ActionSheet actionSheet,
                                                         boolean isCancel) {}
                                }).show();
                    }
                }).setIconRes(R.drawable.ass_icon_right_arrow));
        // The shown default and pickType must agree, because only pickType is sent.
        mMiPayInfo.setValue("trans_pick_type", "送到承运公司");
        pickType = "to_carrier";

        mMiPayInfo.addItem(new MultiInput.InputItem(
                "billing_method", "计费方式", "请选择计费方式",
                new MultiInput.InputItem.OnItemClickListener() {
                    @Override
                    public void onItemClick(String key) {
                        // Indexes 0 to 3 map to per_w_kg, per_w_t, per_v and per_num in the switch
                        // below, so the two must stay in the same order.
                        final String[] billingMethodList = {"按重量(kg)", "按重量(吨)", "按体积", "按件数"};
                        ActionSheet.create(TransferOutActivity.this, getFragmentManager())
                                .setItems(billingMethodList).setCancelable(true)
                                .setListener(new ActionSheet.ActionSheetListener() {
                                    @Override
                                    public void onItemClick(ActionSheet actionSheet, int index) {
                                        switch (index) {
                                            case 0:
                                                billingMethod = "per_w_kg";
                                                break;
                                            case 1:
                                                billingMethod = "per_w_t";
                                                break;
                                            case 2:
                                                billingMethod = "per_v";
                                                break;
                                            case 3:
                                                billingMethod = "per_num";
                                                break;
                                            default:
                                                billingMethod = "";
                                                break;
                                        }
                                        mMiPayInfo.setValue("billing_method",
                                                billingMethodList[index]);
                                    }

                                    @Override
                                    public void onDismiss(ActionSheet actionSheet,
                                                         boolean isCancel) {}
                                }).show();
                    }
                }).setIconRes(R.drawable.ass_icon_right_arrow));
        // The shown default and billingMethod must agree, because only billingMethod is sent.
        mMiPayInfo.setValue("billing_method", "按重量(kg)");
        billingMethod = "per_w_kg";

        // trans_w and trans_v are parsed to floats in onSubmitClicked and also fill the
        // single-entry weight and volume detail lists.
        mMiPayInfo.addItem(new MultiInput.InputItem(
                3,
                "trans_w", "中转重量", "请录入中转重量"));

        mMiPayInfo.addItem(new MultiInput.InputItem(
                3,
                "trans_v", "中转体积", "请录入中转体积"));

        // trans_order_num and remark are copied as plain strings into the order item on submit.
        mMiPayInfo.addItem(new MultiInput.InputItem(
                2,
                "trans_order_num", "中转单号", "请录入中转单号"));

        mMiPayInfo.addItem(new MultiInput.InputItem(
                2,
                "remark", "备注", "请录入备注"));

        mMiFreightInfo.addItem(new MultiInput.InputItem(
                "payment", "付款方式", "请选择付款方式",
                new MultiInput.InputItem.OnItemClickListener() {
                    @Override
                    public void onItemClick(String key) {
                        // When the waybill carries arrival freight, the sheet offers only
                        // pay_arrival and pay_multi; otherwise it offers every mode except
                        // pay_arrival. For example, payArrival "30" with available modes
                        // [pay_billing, pay_arrival, pay_multi] offers 到付 and 多笔付.
                        boolean hasArrivalPayFee = NumberParser.parseFloat(waybillInfo.payArrival) > 1e-05;

                        ArrayList<String> labelList = new ArrayList<>();
                        ArrayList<String> keyList = new ArrayList<>();

                        // labelList and keyList are filled in step, so a position chosen in the
                        // sheet maps straight back to its key; the order follows
                        // availablePayModes.
                        for (int idx = 0; idx < availablePayModes.size(); idx++) {
                            String modeKey = availablePayModes.get(idx);
                            switch (modeKey) {
                                case "pay_billing":
                                    if (!hasArrivalPayFee) {
                                        labelList.add(payModeLabel(modeKey));
                                        keyList.add(modeKey);
                                    }
                                    break;
                                case "pay_arrival":
                                    if (hasArrivalPayFee) {
                                        labelList.add(payModeLabel(modeKey));
                                        keyList.add(modeKey);
                                    }
                                    break;
                                case "pay_monthly":
                                    if (!hasArrivalPayFee) {
                                        labelList.add(payModeLabel(modeKey));
                                        keyList.add(modeKey);
                                    }
                                    break;
                                case "pay_receipt":
                                    if (!hasArrivalPayFee) {
                                        labelList.add(payModeLabel(modeKey));
                                        keyList.add(modeKey);
                                    }
                                    break;
                                case "pay_owed":
                                    if (!hasArrivalPayFee) {
                                        labelList.add(payModeLabel(modeKey));
                                        keyList.add(modeKey);
                                    }
                                    break;
                                case "pay_co_delivery":
                                    if (!hasArrivalPayFee) {
                                        labelList.add(payModeLabel(modeKey));
                                        keyList.add(modeKey);
                                    }
                                    break;
                                case "pay_credit":
                                    if (!hasArrivalPayFee) {
                                        labelList.add(payModeLabel(modeKey));
                                        keyList.add(modeKey);
                                    }
                                    break;
                                case "pay_free":
                                    if (!hasArrivalPayFee) {
                                        labelList.add(payModeLabel(modeKey));
                                        keyList.add(modeKey);
                                    }
                                    break;
                                case "pay_multi":
                                    labelList.add(payModeLabel(modeKey));
                                    keyList.add(modeKey);
                                    break;
                            }
                        }

                        MultiSelectActionSheet.create(TransferOutActivity.this, getFragmentManager())
                                .setCancelable(true).setMultiChoice(false).setTitle("请选择到站")
                                .setItems(labelList.toArray(new String[labelList.size()]))
                                .setListener(new MultiSelectActionSheet.Listener() {
                                    @Override
                                    public void onSelected(MultiSelectActionSheet sheet,
                                                         ArrayList<Integer> idList) {
                                        // idList holds positions in labelList, which line up with
                                        // keyList because both were appended together.
                                        String payMode = keyList.get(idList.get(0));
                                        selectedPayMode = payMode;
                                        mMiFreightInfo.setValue("payment",
                                                payModeLabel(payMode));

                                        // 隐藏所有运费子项
                                        mMiFreightInfo.setItemVisibility("pay_billing", View.GONE);
                                        mMiFreightInfo.setItemVisibility("pay_arrival", View.GONE);
                                        mMiFreightInfo.setItemVisibility("pay_monthly", View.GONE);
                                        mMiFreightInfo.setItemVisibility("pay_receipt", View.GONE);
                                        mMiFreightInfo.setItemVisibility("pay_owed", View.GONE);
                                        mMiFreightInfo.setItemVisibility("pay_co_delivery", View.GONE);
                                        mMiFreightInfo.setItemVisibility("pay_credit", View.GONE);

                                        // A single mode shows and enables its own amount field.
                                        // pay_free shows none, and pay_multi shows all of them
                                        // except pay_arrival.
                                        switch (payMode) {
                                            case "pay_billing":
                                                mMiFreightInfo.setItemVisibility("pay_billing", View.VISIBLE)
                                                        .setItemEnabled("pay_billing", true);
                                                break;
                                            case "pay_arrival":
                                                mMiFreightInfo.setItemVisibility("pay_arrival", View.VISIBLE)
                                                        .setItemEnabled("pay_arrival", true);
                                                break;
                                            case "pay_monthly":
                                                mMiFreightInfo.setItemVisibility("pay_monthly", View.VISIBLE)
                                                        .setItemEnabled("pay_monthly", true);
                                                break;
                                            case "pay_receipt":
                                                mMiFreightInfo.setItemVisibility("pay_receipt", View.VISIBLE)
                                                        .setItemEnabled("pay_receipt", true);
                                                break;
                                            case "pay_owed":
                                                mMiFreightInfo.setItemVisibility("pay_owed", View.VISIBLE)
                                                        .setItemEnabled("pay_owed", true);
                                                break;
                                            case "pay_co_delivery":
                                                mMiFreightInfo.setItemVisibility("pay_co_delivery", View.VISIBLE)
                                                        .setItemEnabled("pay_co_delivery", true);
                                                break;
                                            case "pay_credit":
                                                mMiFreightInfo.setItemVisibility("pay_credit", View.VISIBLE)
                                                        .setItemEnabled("pay_credit", true);
                                                break;
                                            case "pay_multi":
                                                // 多笔付：针对每个费用项目，显示并可编辑
                                                mMiFreightInfo.setItemVisibility("pay_billing", View.VISIBLE)
                                                        .setItemEnabled("pay_billing", true);
                                                mMiFreightInfo.setItemVisibility("pay_monthly", View.VISIBLE)
                                                        .setItemEnabled("pay_monthly", true);
                                                mMiFreightInfo.setItemVisibility("pay_receipt", View.VISIBLE)
                                                        .setItemEnabled("pay_receipt", true);
                                                mMiFreightInfo.setItemVisibility("pay_owed", View.VISIBLE)
                                                        .setItemEnabled("pay_owed", true);
                                                mMiFreightInfo.setItemVisibility("pay_co_delivery", View.VISIBLE)
                                                        .setItemEnabled("pay_co_delivery", true);
                                                mMiFreightInfo.setItemVisibility("pay_credit", View.VISIBLE)
                                                        .setItemEnabled("pay_credit", true);
                                                // 到付：如有到付费用则显示但禁用编辑
                                                if (hasArrivalPayFee) {
                                                    mMiFreightInfo.setItemVisibility("pay_arrival", View.VISIBLE)
                                                            .setItemEnabled("pay_arrival", false)
                                                            .setValue("pay_arrival", waybillInfo.payArrival);
                                                }
                                                break;
                                        }
                                    }

                                    @Override
                                    public void onDismiss(MultiSelectActionSheet sheet, boolean isCancel) {}
                                }).show();
                    }
                }).setIconRes(R.drawable.ass_icon_right_arrow));

        // Each amount field uses its pay-mode key, which lets the payment switch, the timer and
        // the submit loop address it by name.
        mMiFreightInfo.addItem(new MultiInput.InputItem(
                3,
                "pay_billing", "现付", "请录入现付金额"));

        mMiFreightInfo.addItem(new MultiInput.InputItem(
                3,
                "pay_arrival", "到付", "请录入到付金额"));

        mMiFreightInfo.addItem(new MultiInput.InputItem(
                3,
                "pay_monthly", "月结", "请录入月结金额"));

        mMiFreightInfo.addItem(new MultiInput.InputItem(
                3,
                "pay_receipt", "回付", "请录入回付金额"));

        mMiFreightInfo.addItem(new MultiInput.InputItem(
                3,
                "pay_owed", "欠付", "请录入欠付金额"));

        mMiFreightInfo.addItem(new MultiInput.InputItem(
                3,
                "pay_co_delivery", "货款扣", "请录入货款扣金额"));

        mMiFreightInfo.addItem(new MultiInput.InputItem(
                3,
                "pay_credit", "货到打卡", "请录入货到打卡金额"));

        // 默认隐藏运费区域，选择承运商后根据可用付款方式显示
        mMiFreightInfo.setVisibility(View.GONE);

        // 创建批次
        JSONArray orderLinkArray = new JSONArray();
        orderLinkArray.put(waybillInfo.orderLinkId);
        batchPresenter.bindLinkedOrders("1", "add", orderLinkArray);
        showProgressDialog("");

        // Created last, so the submit presenter exists only after the form and the batch request
        // are set up.
        submitPresenter = new OrderDetailPresenter(this);
    }

    /**
     * 刷新付款方式列表（承运商变更后调用）
     */
    private void refreshPayModes() {
        // Starts hidden, so the section is shown only if the checks below find at least one pay
        // mode.
        mMiFreightInfo.setVisibility(View.GONE);

        boolean hasCarrier = carrierIndex >= 0 && carrierIndex < carriers.size();

        boolean showFreight = false;
        if (hasCarrier) {
            // The payments list is only tested for being non-empty; the modes themselves are read
            // from the carrier's payMode JSON string. With allowed [pay_billing, pay_arrival] and
            // payMode ["pay_arrival","pay_free"], only pay_arrival is kept.
            List<String> payments = carriers.get(carrierIndex).payments;
            availablePayModes.clear();
            if (payments != null && payments.size() > 0) {
                try {
                    JSONArray jsonArray = new JSONArray(
                            carriers.get(carrierIndex).payMode);
                    for (int j = 0; j < jsonArray.length(); j++) {
                        String payMode = jsonArray.optString(j, "");
                        if (allowedPayModes.contains(payMode)) {
                            availablePayModes.add(payMode);
                        }
                    }
                } catch (JSONException e) {
                    // On malformed payMode JSON, only the modes parsed before the error stay in
                    // availablePayModes.
                    e.printStackTrace();
                }
            } else {
                // A carrier with no payments restriction gets every mode the batch settings allow.
                availablePayModes.addAll(allowedPayModes);
            }
            if (!availablePayModes.isEmpty()) {
                mMiFreightInfo.setVisibility(View.VISIBLE);
                // Clears the chosen payment label and every amount, so no value typed for the
                // previous carrier survives into the timer total or the request.
                mMiFreightInfo.setValue("payment", "");
                mMiFreightInfo.setItemVisibility("payment", View.VISIBLE);
                mMiFreightInfo.setItemVisibility("pay_billing", View.GONE);
                mMiFreightInfo.setValue("pay_billing", "");
                mMiFreightInfo.setItemVisibility("pay_arrival", View.GONE);
                mMiFreightInfo.setValue("pay_arrival", "");
                mMiFreightInfo.setItemVisibility("pay_monthly", View.GONE);
                mMiFreightInfo.setValue("pay_monthly", "");
                mMiFreightInfo.setItemVisibility("pay_receipt", View.GONE);
                mMiFreightInfo.setValue("pay_receipt", "");
                mMiFreightInfo.setItemVisibility("pay_owed", View.GONE);
                mMiFreightInfo.setValue("pay_owed", "");
                mMiFreightInfo.setItemVisibility("pay_co_delivery", View.GONE);
                mMiFreightInfo.setValue("pay_co_delivery", "");
                mMiFreightInfo.setItemVisibility("pay_credit", View.GONE);
                mMiFreightInfo.setValue("pay_credit", "");
            }
            showFreight = !availablePayModes.isEmpty();
        }

        // 到站选项根据运费区域是否显示来决定
        if (showFreight) {
            mMiPayInfo.setItemVisibility("arr_point", View.VISIBLE);
        } else {
            mMiPayInfo.setItemVisibility("arr_point", View.GONE);
        }
        mMiPayInfo.setValue("arr_point", "");
    }

    /**
     * Without a batch there is nothing to submit, so the screen closes after showing the error.
     */
    @Override
    public void onLinkOrdersFailure(ApiResponse response) {
        dismissProgressDialog();
        showTips(response.getErrmsg());
        finish();
    }

    /**
     * An ok reply can still list per-order failures; only an empty failed_detail counts as
     * success, which posts EventTrans(true) on RxBus and closes the screen.
     */
    @Override
    public void onOrderDetailSuccess(ApiResponse response) {
        dismissProgressDialog();
        String failedInfo = parseFailedDetail(response.getData());
        if (TextUtils.isEmpty(failedInfo)) {
            showTips("操作成功");
            RxBus.getDefault().post(new EventTrans(true));
            finish();
        } else {
            showTips(failedInfo);
        }
    }

    /**
     * Per-order failure detail, when present, is shown in place of the generic error message.
     */
    @Override
    public void onOrderDetailFailure(ApiResponse response) {
        dismissProgressDialog();
        String failedInfo = parseFailedDetail(response.getData());
        if (TextUtils.isEmpty(failedInfo)) {
            showTips(response.getErrmsg());
        } else {
            showTips(failedInfo);
        }
    }

    /**
     * 批次创建成功，解析返回的 batch_info 和 transSetting 数据。
     */
    @Override
    public void onLinkOrdersSuccess(ApiResponse response) {
        // The return-amount timer starts here, after the batch loads, and keeps running whether or
        // not the JSON below parses.
        dismissProgressDialog();

        countDownTimer.start();

        try {
            JSONObject jsonObject = new JSONObject(response.getData());
            // Both batch fields start as the same trans_batch; companyId then steers all later
            // carrier searches.
            oldTransBatch = jsonObject.optJSONObject("batch_info").optString("trans_batch");
            newTransBatch = oldTransBatch;
            companyId = jsonObject.optJSONObject("batch_info").optString("company_id");

            // 解析支付方式和计费方式配置
            JSONObject transSetting = jsonObject.optJSONObject("transSetting");
            // Each guard skips a missing or non-object trans_o_pay, leaving allowedPayModes empty,
            // which hides the freight section for every carrier.
            if (transSetting.has("trans_o_pay")
                    && transSetting.optJSONObject("trans_o_pay") != null
                    && transSetting.optJSONObject("trans_o_pay").has("values")) {
                JSONArray payModeArray = transSetting.optJSONObject("trans_o_pay")
                        .optJSONArray("values");
                if (payModeArray != null) {
                    for (int i = 0; i < payModeArray.length(); i++) {
                        String item = payModeArray.optString(i);
                        // Keys with no label are dropped, so only modes this screen can display
                        // and edit become allowed.
                        if (!TextUtils.isEmpty(payModeLabel(item))) {
                            allowedPayModes.add(item);
                        }
                    }
                }
            }

            if (transSetting.has("trans_o_calc")
                    && transSetting.optJSONObject("trans_o_calc") != null
                    && transSetting.optJSONObject("trans_o_calc").has("values")) {
                JSONArray tempCalcItems = transSetting.optJSONObject("trans_o_calc")
                        .optJSONArray("values");
                if (tempCalcItems != null) {
                    for (int i = 0; i < tempCalcItems.length(); i++) {
                        calcItems.add(tempCalcItems.optString(i));
                    }
                }
            }
            // Each fee flag is on only if its key appears in trans_o_calc; the flags travel with
            // transFreight to the freight screen.
            transFreight.mBTransFreightF = calcItems.contains("trans_freight_f");
            transFreight.mBTransPickupF = calcItems.contains("trans_pickup_f");
            transFreight.mBTransDeliveryF = calcItems.contains("trans_delivery_f");
            transFreight.mBTransUpstairsF = calcItems.contains("trans_upstairs_f");
            transFreight.mBTransInWhF = calcItems.contains("trans_in_wh_f");
            transFreight.mBTransPkgF = calcItems.contains("trans_pkg_f");
            transFreight.mBTransStorageF = calcItems.contains("trans_storage_f");
            transFreight.mBTransHandlingF = calcItems.contains("trans_handling_f");
            transFreight.mBTransInsurance = calcItems.contains("trans_insurance");
            transFreight.mBTransMiscF = calcItems.contains("trans_misc_f");

            boolean showFreight = transFreight.isAnyFreightOpen();
            mLlTransFreightFrame.setVisibility(showFreight ? View.VISIBLE : View.GONE);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The payment section waits for a carrier choice even after the settings load.
        mMiFreightInfo.setVisibility(View.GONE);
    }

    /**
     * Only shows the message; no progress dialog is closed here.
     */
    @Override
    public void onRequestFailed(ApiResponse response) {
        showTips(response.getErrmsg());
    }

    /**
     * 承运商搜索结果回调，将可显示的承运商名称填入弹窗选择列表。
     */
    @Override
    public void onCarriersLoaded(Map<String, TransCarrierInfo> carrierList) {
        // A null map changes nothing. Otherwise, carriers is rebuilt from the entries whose
        // canShow() is true, in the map's iteration order.
        if (carrierList != null) {
            carriers.clear();
            Iterator<Map.Entry<String, TransCarrierInfo>> iterator =
                    carrierList.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, TransCarrierInfo> item = iterator.next();
                if (item.getValue().canShow()) {
                    carriers.add(item.getValue());
                }
            }
            ArrayList<String> carrierNames = new ArrayList<>();
            for (int i = 0; i < carriers.size(); i++) {
                carrierNames.add(carriers.get(i).carrierName);
            }
            // An empty result leaves the dialog's old names in place while carriers is empty;
            // picks then fail the bounds check in the click listener and are ignored.
            if (carrierNames.size() > 0) {
                carrierDialog.setItems(carrierNames);
            }
        }
    }

    // ========== 生命周期 / 事件 ==========

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 5000 is the request code onTransFreightClicked passes to the freight screen.
        if (requestCode == 5000 && resultCode == Activity.RESULT_OK) {
            // The returned object replaces the field as a whole, including its fee flags.
            TransFreight transFreight = (TransFreight) data.getSerializableExtra("rsl");
            if (transFreight != null) {
                this.transFreight = transFreight;
                freightTotal = 0;
                // Sums all ten fee amounts; for example, freight "100" and delivery "20.5" with
                // the rest "0" give 120.5.
                freightTotal += NumberParser.parseFloat(transFreight.mTransFreightF) +
                        NumberParser.parseFloat(transFreight.mTransDeliveryF) +
                        NumberParser.parseFloat(transFreight.mTransHandlingF) +
                        NumberParser.parseFloat(transFreight.mTransInsurance) +
                        NumberParser.parseFloat(transFreight.mTransInWhF) +
                        NumberParser.parseFloat(transFreight.mTransMiscF) +
                        NumberParser.parseFloat(transFreight.mTransPickupF) +
                        NumberParser.parseFloat(transFreight.mTransPkgF) +
                        NumberParser.parseFloat(transFreight.mTransStorageF) +
                        NumberParser.parseFloat(transFreight.mTransUpstairsF);
                // Rounded before display; the timer reads it on its next tick and submit sends it
                // as trans_f.
                freightTotal = NumberUtils.roundFloat(freightTotal);
                mTvTransFreight.setText(String.valueOf(freightTotal));
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set and the views bound before init touches them.
        setContentView(R.layout.ass_activity_transfer_out);
        ButterKnife.bind(this);
        init();
    }

    @OnClick(R.id.btn_submit)
    public void onSubmitClicked() {
        // The carrier is the only field checked; everything else is sent as it stands, empty or
        // default.
        if (TextUtils.isEmpty(carrierId)) {
            showTips("请选择承运商");
            return;
        }

        TransOutRequest transOutRequest = new TransOutRequest();
        transOutRequest.transBatch = this.newTransBatch;
        transOutRequest.oldTransBatch = this.oldTransBatch;
        transOutRequest.transType = "1";

        TransOutRequest.ComInfo comInfo = transOutRequest.com;
        comInfo.carrierId = this.carrierId;
        comInfo.dnComId = this.carrierSlavePid;
        // The upper manager id is read from PreferenceStore, with an empty int array passed as the
        // last argument.
        comInfo.upMgrId = PreferenceStore.getString("152e071200d0435c", "c4f4f7f60079691e", new int[0]);
        comInfo.arrival = this.selectedArrival;
        // A day offset of 0 stamps the transfer with the current local time in the given pattern.
        comInfo.transT = DateUtils.formatDateFromNowPlusDays(
                "yyyy-MM-dd HH:mm:ss", 0L);
        comInfo.transPickType = this.pickType;
        comInfo.billingMethod = this.billingMethod;
        // com gets the display label of the pay mode, while the order item below gets the raw key.
        comInfo.transPayMode = payModeLabel(this.selectedPayMode);

        TransOutRequest.OrderItem orderItem = new TransOutRequest.OrderItem();
        orderItem.odLinkId = this.waybillInfo.orderLinkId;
        orderItem.actualPrice = this.waybillInfo.actualPrice;
        orderItem.transPayMode = this.selectedPayMode;
        // Uses the value from the timer's most recent run, which can lag the latest input by up to
        // one 200 ms tick.
        orderItem.transSettleMoney = String.valueOf(NumberUtils.roundFloat(returnMoney));
        orderItem.transSettleMoneyPaid = mCbCheckTransSettleMoney.isChecked()
                ? "1" : "0";

        Map<String, String> payInfoMap = mMiPayInfo.getResult();
        orderItem.transOrderNum = payInfoMap.get("trans_order_num");
        orderItem.orderTransRemark = payInfoMap.get("remark");
        // Weight and volume are parsed once and reused as the single entry of each detail list.
        orderItem.transV = NumberParser.parseFloat(payInfoMap.get("trans_v"));
        orderItem.transW = NumberParser.parseFloat(payInfoMap.get("trans_w"));
        orderItem.transVDetail.add(orderItem.transV);
        orderItem.transWDetail.add(orderItem.transW);

        Map<String, String> freightInfoMap = mMiFreightInfo.getResult();
        // Only the seven amount keys are copied; "payment" and any other keys are ignored, and
        // amounts missing from the map keep their "0" default.
        for (Map.Entry<String, String> entry : freightInfoMap.entrySet()) {
            switch (entry.getKey()) {
                case "pay_billing":
                    orderItem.transPayBilling = entry.getValue();
                    break;
                case "pay_arrival":
                    orderItem.transPayArrival = entry.getValue();
                    break;
                case "pay_monthly":
                    orderItem.transPayMonthly = entry.getValue();
                    break;
                case "pay_receipt":
                    orderItem.transPayReceipt = entry.getValue();
                    break;
                case "pay_owed":
                    orderItem.transPayOwed = entry.getValue();
                    break;
                case "pay_co_delivery":
                    orderItem.transPayCoDelivery = entry.getValue();
                    break;
                case "pay_credit":
                    orderItem.transPayCredit = entry.getValue();
                    break;
            }
        }

        // Fee amounts come from the freight screen's result, or from the flags-only object if that
        // screen was never opened.
        orderItem.transFreightF = transFreight.mTransFreightF;
        orderItem.transPickupF = transFreight.mTransPickupF;
        orderItem.transDeliveryF = transFreight.mTransDeliveryF;
        orderItem.transUpstairsF = transFreight.mTransUpstairsF;
        orderItem.transInWhF = transFreight.mTransInWhF;
        orderItem.transPkgF = transFreight.mTransPkgF;
        orderItem.transHandlingF = transFreight.mTransHandlingF;
        orderItem.transStorageF = transFreight.mTransStorageF;
        orderItem.transInsurance = transFreight.mTransInsurance;
        orderItem.transMiscF = transFreight.mTransMiscF;
        orderItem.transF = String.valueOf(freightTotal);

        // Each request carries exactly one order, this screen's waybill.
        transOutRequest.orders.clear();
        transOutRequest.orders.add(orderItem);
        transOutRequest.transTotalSet.clear();
        // Sends every mode that refreshPayModes made available, not just the one selected.
        transOutRequest.transTotalSet.addAll(availablePayModes);

        // The request is serialized with Gson, so the SerializedName values below are the wire
        // names.
        submitPresenter.loadOrderDetail(GsonUtil.getGson().toJson(transOutRequest));

        showProgressDialog("");
    }

    @OnClick(R.id.tv_trans_freight)
    public void onTransFreightClicked() {
        // Opens the fee editor with the current transFreight under request code 5000; the edited
        // copy comes back in onActivityResult.
        TransferOutFreightActivity.start(this, transFreight, 5000);
    }

    /**
     * With a 200 ms duration and interval, each run ends almost at once, and onFinish starts it
     * again, so the return amount refreshes about every 200 ms.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(200, 200) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Not used
        }

        @Override
        public void onFinish() {
            // 本地计算中转返款金额
            Map<String, String> freightInfoMap = mMiFreightInfo.getResult();
            // Adds every amount field, hidden or not, then subtracts freightTotal; for example,
            // pay_arrival 150 with freightTotal 120.5 shows 29.5元, and a larger freight total
            // gives a negative amount.
            float payTotal = 0;
            payTotal += NumberParser.parseFloat(freightInfoMap.get("pay_arrival"));
            payTotal += NumberParser.parseFloat(freightInfoMap.get("pay_billing"));
            payTotal += NumberParser.parseFloat(freightInfoMap.get("pay_co_delivery"));
            payTotal += NumberParser.parseFloat(freightInfoMap.get("pay_credit"));
            payTotal += NumberParser.parseFloat(freightInfoMap.get("pay_monthly"));
            payTotal += NumberParser.parseFloat(freightInfoMap.get("pay_owed"));
            payTotal += NumberParser.parseFloat(freightInfoMap.get("pay_receipt"));

            returnMoney = NumberUtils.roundFloat(payTotal - freightTotal);
            SpannableStringBuilder ssb = new SpannableStringBuilder();
            ssb.append("中转返款：");
            SpannableString moneyText = new SpannableString(returnMoney + "元");
            // Only the amount-and-unit part gets the highlight colour and bold style; the label
            // before it stays plain.
            moneyText.setSpan(new ForegroundColorSpan(getResources().getColor(
                            R.color.ass_text_primary_stress)),
                    0, moneyText.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            moneyText.setSpan(new StyleSpan(Typeface.BOLD), 0, moneyText.length(),
                    Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            ssb.append(moneyText);
            mTvTransReturn.setText(ssb);

            // Restarting here is what keeps the loop going, since no other code starts the timer
            // again.
            countDownTimer.start();
        }
    };

    /**
     * 中转出港请求体
     */
    public static class TransOutRequest {
        /**
         * Gson writes each field under its SerializedName. Fields this screen never sets, such as
         * isCheck true and loadOrder false, go out with the defaults shown here.
         */
        @SerializedName("trans_batch")
        public String transBatch = "";

        @SerializedName("old_trans_batch")
        public String oldTransBatch = "";

        @SerializedName("trans_type")
        public String transType = "1";

        @SerializedName("isCheck")
        public boolean isCheck = true;

        @SerializedName("load_order")
        public boolean loadOrder = false;

        @SerializedName("transTotalSet")
        public List<String> transTotalSet = new ArrayList<>();

        @SerializedName("orders")
        public ArrayList<OrderItem> orders = new ArrayList<>();

        @SerializedName("com")
        public ComInfo com = new ComInfo();

        /** 承运商信息 com 对象 */
        public static class ComInfo {
            @SerializedName("carrier_id")
            public String carrierId = "0";

            @SerializedName("remark")
            public String remark = "";

            @SerializedName("trans_pick_type")
            public String transPickType = "";

            @SerializedName("titleName")
            public String titleName = "";

            @SerializedName("trans_t")
            public String transT = "";

            @SerializedName("up_mgr_id")
            public String upMgrId = "0";

            @SerializedName("dn_mgr_id")
            public String dnMgrId = "0";

            @SerializedName("dn_com_id")
            public String dnComId = "0";

            @SerializedName("sync_arr")
            public boolean syncArr = false;

            @SerializedName("trans_pay_mode")
            public String transPayMode = "";

            @SerializedName("billing_method")
            public String billingMethod = "";

            @SerializedName("arrival")
            public TransCarrierInfo.ArrivalInfosBean arrival;
        }

        /** 运单条目 orders 对象 */
        public static class OrderItem {
            @SerializedName("od_link_id")
            public String odLinkId = "";

            @SerializedName("b_trans_batch_id")
            public String bTransBatchId = "";

            @SerializedName("trans_order_num")
            public String transOrderNum = "";

            @SerializedName("actual_price")
            public String actualPrice = "";

            @SerializedName("trans_settle_money")
            public String transSettleMoney = "0";

            @SerializedName("trans_pay_mode")
            public String transPayMode = "";

            @SerializedName("trans_settle_money_paid")
            public String transSettleMoneyPaid = "";

            @SerializedName("trans_f")
            public String transF = "0";

            @SerializedName("trans_freight_f")
            public String transFreightF = "0";

            @SerializedName("trans_pickup_f")
            public String transPickupF = "0";

            @SerializedName("trans_delivery_f")
            public String transDeliveryF = "0";

            @SerializedName("trans_upstairs_f")
            public String transUpstairsF = "0";

            @SerializedName("trans_in_wh_f")
            public String transInWhF = "0";

            @SerializedName("trans_pkg_f")
            public String transPkgF = "0";

            @SerializedName("trans_storage_f")
            public String transStorageF = "0";

            @SerializedName("trans_insurance")
            public String transInsurance = "0";

            @SerializedName("trans_misc_f")
            public String transMiscF = "0";

            @SerializedName("trans_handling_f")
            public String transHandlingF = "0";

            @SerializedName("trans_pay_billing")
            public String transPayBilling = "0";

            @SerializedName("trans_pay_arrival")
            public String transPayArrival = "0";

            @SerializedName("trans_pay_monthly")
            public String transPayMonthly = "0";

            @SerializedName("trans_pay_receipt")
            public String transPayReceipt = "0";

            @SerializedName("trans_pay_owed")
            public String transPayOwed = "0";

            @SerializedName("trans_pay_co_delivery")
            public String transPayCoDelivery = "0";

            @SerializedName("trans_pay_credit")
            public String transPayCredit = "0";

            @SerializedName("order_trans_remark")
            public String orderTransRemark = "";

            /**
             * onSubmitClicked puts one entry in each list, the same value as trans_v or trans_w.
             */
            @SerializedName("trans_v_detail")
            public List<Float> transVDetail = new ArrayList<>();

            @SerializedName("trans_w_detail")
            public List<Float> transWDetail = new ArrayList<>();

            /**
             * Boxed Float, null until onSubmitClicked parses the form input into it.
             */
            @SerializedName("trans_v")
            public Float transV;

            @SerializedName("trans_w")
            public Float transW;
        }
    }
}
