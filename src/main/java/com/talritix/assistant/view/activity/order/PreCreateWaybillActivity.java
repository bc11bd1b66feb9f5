/*
 * Runs the Android screen that creates a pre-issued waybill or edits an existing one. onCreate
 * picks the mode from the order_id extra, builds the presenters and binds the input listeners. The
 * settings reply in onSettingSuccess then decides which rows show and which are required, fills
 * the option lists, and fills the form with new-order defaults or the stored order. Last it adds
 * the watchers that recompute insurance and collection fees. waybillSave checks the inputs and
 * printer templates, builds a full PreWaybillBean on create or only the changed fields on edit,
 * and submits it. A create success prints and resets the form for the next order, an edit success
 * closes the screen, and a failure shows the server's details with an option to resubmit.
 */
package com.talritix.assistant.view.activity.order;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.JsonBuilder;
import assistant.common.utility.gson.GsonHelper;
import assistant.common.utility.gson.GsonUtil;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talritix.assistant.R;
import com.talritix.assistant.R;
import com.talritix.assistant.api.order.CoOrderApi;
import com.talritix.assistant.api.order.CoPreHandleApi;
import com.talritix.assistant.api.order.GoodsNumApi;
import com.talritix.assistant.api.order.OrderInfoApi;
import com.talritix.assistant.api.order.OrderModifyPreApi;
import com.talritix.assistant.components.print.dispatch.model.PrintSettings;
import com.talritix.assistant.config.WaybillOptionTables;
import com.talritix.assistant.model.entity.waybill.CoSetting;
import com.talritix.assistant.model.entity.waybill.CoVisibleBean;
import com.talritix.assistant.model.entity.waybill.PreSugBean;
import com.talritix.assistant.model.entity.waybill.PreWaybillBean;
import com.talritix.assistant.model.entity.waybill.PreWaybillSuccess;
import com.talritix.assistant.model.entity.waybill.SugBean;
import com.talritix.assistant.model.entity.waybill.WaybillBillingInfo;
import com.talritix.assistant.model.entity.waybill.WaybillGoodsBean;
import com.talritix.assistant.model.entity.waybill.WaybillSaveBean;
import com.talritix.assistant.presenter.pay.OrderGoodsPresenter;
import com.talritix.assistant.presenter.waybill.ContractPresenter;
import com.talritix.assistant.presenter.waybill.PreWaybillPresenter;
import com.talritix.assistant.presenter.waybill.RouteQueryPresenter;
import com.talritix.assistant.presenter.waybill.WaybillBillingPresenter;
import com.talritix.assistant.util.AppSession;
import com.talritix.assistant.util.PrintManager;
import com.talritix.assistant.util.ValidationUtils;
import com.talritix.assistant.util.WeightUtils;
import com.talritix.assistant.view.activity.CoSugActivity;
import com.talritix.assistant.view.activity.order.create.CreateOrderHelper;
import com.talritix.assistant.view.activity.order.data.CreateOrderSet;
import com.talritix.assistant.model.entity.common.KeyValue;
import com.talritix.assistant.view.adapter.PreSugAdapter;
import com.talritix.assistant.view.view.CreateWaybillItemView;
import com.talritix.assistant.view.view.InstantAutoComplete;
import com.talritix.library.app.refresh.BaseRefreshActivity;
import com.talritix.library.widget.alert.CustomDialog;
import com.talritix.library.widget.alert.DialogHelper;
import com.talritix.library.widget.picker.ActionSheet;
import com.talritix.rxbus.RxBus;

import app.config.AnalyticsUtils;
import app.util.PreferenceStore;
import app.router.Router;
import app.route.annotation.RoutePath;
import app.util.NumberUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Both route paths open this same class; the mode is decided only in onCreate, by whether the
 * bundle carries a non-empty order_id, not by which path was used.
 */
@RoutePath(alternate = "order/create/pre/modify", path = "order/create/pre")
public class PreCreateWaybillActivity extends BaseRefreshActivity
        implements CoPreHandleApi.CoPreHandleListener, CoOrderApi.CoOrderDetailListener,
        GoodsNumApi.GoodsNumFailureListener, OrderModifyPreApi.OrderModifyPreListener,
        OrderInfoApi.OrderInfoFailureListener {

    @BindView(R.id.btn_change)
    TextView btnChange;

    /**
     * CreateWaybillItemView rows are driven through setContent/getContent, a hint, a required
     * marker and, for price and weight, a unit label; setItemVisibility shows or hides each row
     * itself, with no wrapping container.
     */
    @BindView(R.id.cat)
    CreateWaybillItemView cat;

    @BindView(R.id.ceeCom)
    EditText ceeCom;

    /**
     * Each plain EditText sits in a matching ...Ly layout; onSettingSuccess shows or hides the
     * whole layout, and fillFromOrderData fills a field only when that layout is visible.
     */
    @BindView(R.id.ceeComLy)
    LinearLayout ceeComLy;

    @BindView(R.id.co_delivery)
    CreateWaybillItemView coDelivery;

    @BindView(R.id.co_delivery_fee)
    CreateWaybillItemView coDeliveryFee;

    @BindView(R.id.co_insurance)
    CreateWaybillItemView coInsurance;

    @BindView(R.id.consigneeAddRemark)
    EditText consigneeAddRemark;

    @BindView(R.id.consigneeAddRemarkLy)
    LinearLayout consigneeAddRemarkLy;

    @BindView(R.id.consigneeAddr)
    EditText consigneeAddr;

    @BindView(R.id.consigneeAddrLy)
    LinearLayout consigneeAddrLy;

    @BindView(R.id.consigneeMobile)
    EditText consigneeMobile;

    @BindView(R.id.consigneeMobileLy)
    LinearLayout consigneeMobileLy;

    @BindView(R.id.consigneeName)
    EditText consigneeName;

    @BindView(R.id.consigneeNameLy)
    LinearLayout consigneeNameLy;

    @BindView(R.id.consigneePhone)
    EditText consigneePhone;

    @BindView(R.id.consigneePhoneLy)
    LinearLayout consigneePhoneLy;

    @BindView(R.id.consignorAddRemark)
    EditText consignorAddRemark;

    @BindView(R.id.consignorAddRemarkLy)
    LinearLayout consignorAddRemarkLy;

    @BindView(R.id.consignorAddr)
    EditText consignorAddr;

    @BindView(R.id.consignorAddrLy)
    LinearLayout consignorAddrLy;

    @BindView(R.id.consignorMobile)
    EditText consignorMobile;

    @BindView(R.id.consignorMobileLy)
    LinearLayout consignorMobileLy;

    @BindView(R.id.consignorName)
    EditText consignorName;

    @BindView(R.id.consignorNameLy)
    LinearLayout consignorNameLy;

    @BindView(R.id.consignorPhone)
    EditText consignorPhone;

    @BindView(R.id.consignorPhoneLy)
    LinearLayout consignorPhoneLy;

    @BindView(R.id.corCom)
    EditText corCom;

    @BindView(R.id.corComLy)
    LinearLayout corComLy;
    @BindView(R.id.declared_value)
    CreateWaybillItemView declaredValue;

    @BindView(R.id.endStation)
    EditText endStation;

    @BindView(R.id.endStationLy)
    LinearLayout endStationLy;

    @BindView(R.id.entrust_num)
    EditText entrustNum;

    @BindView(R.id.entrustNumLy)
    LinearLayout entrustNumLy;

    @BindView(R.id.goods_name)
    CreateWaybillItemView goodsName;

    @BindView(R.id.goods_no)
    EditText goodsNo;

    @BindView(R.id.goodsNoLy)
    LinearLayout goodsNoLy;

    @BindView(R.id.goods_num)
    CreateWaybillItemView goodsNum;

    /**
     * Auto-complete field backed by sugList through sugAdapter; the entries are the package names
     * from the settings, and a touch while focused opens the full dropdown.
     */
    @BindView(R.id.goods_package)
    InstantAutoComplete goodsPackage;

    @BindView(R.id.goodsPackageLy)
    LinearLayout goodsPackageLy;

    @BindView(R.id.goods_price)
    CreateWaybillItemView goodsPrice;

    @BindView(R.id.goods_size)
    CreateWaybillItemView goodsSize;

    @BindView(R.id.goods_weight)
    CreateWaybillItemView goodsWeight;

    @BindView(R.id.ll_change)
    LinearLayout llChange;

    @BindView(R.id.ll_save)
    LinearLayout llSave;

    @BindView(R.id.mCashReturn)
    CreateWaybillItemView mCashReturn;

    /**
     * Pickup checkbox; it is sent as pickup=true on create only when checked, and on edit only
     * when its state differs from the stored "1"/"0" value.
     */
    @BindView(R.id.mCbPickup)
    CheckBox mCbPickup;

    @BindView(R.id.mCoDeliveryF)
    CreateWaybillItemView mCoDeliveryF;

    @BindView(R.id.mDeliveryMode)
    CreateWaybillItemView mDeliveryMode;

    @BindView(R.id.mDiscount)
    CreateWaybillItemView mDiscount;

    @BindView(R.id.mKickback)
    CreateWaybillItemView mKickback;

    @BindView(R.id.mLlPickup)
    LinearLayout mLlPickup;

    @BindView(R.id.mReceiptCat)
    CreateWaybillItemView mReceiptCat;

    @BindView(R.id.mReceiptN)
    CreateWaybillItemView mReceiptN;

    @BindView(R.id.model)
    CreateWaybillItemView model;

    @BindView(R.id.operator)
    CreateWaybillItemView operator;

    @BindView(R.id.pay_method)
    CreateWaybillItemView paymentMethod;

    @BindView(R.id.pickup_f)
    CreateWaybillItemView pickupF;

    /**
     * printLabel (template type 2) and printNote (template type 1) decide what is printed after a
     * successful create save; onCreate hides both in edit mode.
     */
    @BindView(R.id.print_label)
    CheckBox printLabel;

    @BindView(R.id.print_note)
    CheckBox printNote;

    @BindView(R.id.remark)
    CreateWaybillItemView remark;

    @BindView(R.id.route)
    EditText route;

    @BindView(R.id.routeLy)
    LinearLayout routeLy;

    @BindView(R.id.spec)
    CreateWaybillItemView spec;

    @BindView(R.id.special_goods)
    CreateWaybillItemView specialGoods;

    @BindView(R.id.startStation)
    EditText startStation;

    @BindView(R.id.startStationLy)
    LinearLayout startStationLy;

    @BindView(R.id.total_freight)
    CreateWaybillItemView totalFreight;

    @BindView(R.id.waybill_no)
    EditText waybillNo;

    @BindView(R.id.waybillNoLy)
    LinearLayout waybillNoLy;

    @BindView(R.id.waybill_save)
    Button waybillSave;

    /**
     * Used by onRefresh in edit mode with orderId; the stored order then arrives through
     * onSuccess(WaybillBillingInfo), which keeps it in billingInfo.
     */
    private OrderInfoApi.OrderInfoCallback cacheOrderPresenter;
    /**
     * paymentLabels and paymentValues are parallel lists: one index gives both the label shown in
     * the payment sheet and the code sent as pay_mode.
     */
    private ArrayList<String> paymentLabels = new ArrayList<>();
    /**
     * Parallel to deliveryModeValues by index; it is replaced with a new list each time
     * translateDeliveryModes runs, so both lists must be rebuilt together to keep their indexes
     * aligned.
     */
    private ArrayList<String> deliveryModeLabels = new ArrayList<>();
    /**
     * Set once in onCreate; it chooses which presenter onRefresh calls, which fill method
     * onSettingSuccess runs and which payload waybillSave builds.
     */
    private boolean isEditMode = false;
    private String orderId = "";
    /**
     * Snapshot of the stored order in edit mode; fillFromOrderData copies it into the form and
     * waybillSave compares each field against it so that only changed values are sent. Stays null
     * in create mode.
     */
    private WaybillBillingInfo billingInfo = null;
    private OrderModifyPreApi.OrderModifyPreCallback preWaybillPresenter;//修改预打
    /**
     * System order number; in create mode it starts from the settings and is replaced by
     * next_order_num after each successful save, and it is sent as sys_order_num.
     */
    private String orderNum;

    /**
     * Parsed from the same settings reply as coSetting and holds the fee rules and blacklists; it
     * is null until onSettingSuccess, which is why refreshPrice and the watchers test it first.
     */
    protected CreateOrderSet createOrderSet = null;
    private CoPreHandleApi.CoPreHandleCallback saveWaybillPresenter;
    private CoOrderApi.CoOrderCallback tagsPresenter;

    private CoSetting coSetting = null;
    /**
     * Per-field show and required flags for pre-orders; it is null until the settings arrive, and
     * validateInputs, bindTextWatchers and both fill methods read it, so they must run after
     * onSettingSuccess has set it.
     */
    CoSetting.CoSettingBean.TagsPreOrderBean.TagsPre tagsPre = null;
    private GoodsNumApi.GoodsNumCallback feePresenter;

    /**
     * Destination and route suggestion used for the save and for the company_id passed to fee
     * lookups; the suggestion event sets it, fillFromOrderData rebuilds it from the stored route,
     * and a create success clears it.
     */
    private SugBean selectedSug = null;

    /**
     * paymentValue, receiptCatValue and deliveryModeValue hold the codes sent to the server, kept
     * apart from the label text in the rows; each is set when the user picks from a sheet or when
     * a fill method maps a stored label back to its code.
     */
    protected String paymentValue = "";
    protected String receiptCatValue = "";
    protected String deliveryModeValue = "";

    private PreSugAdapter sugAdapter;

    /**
     * Read once when the activity is built; passed to the template checks in waybillSave and
     * onSuccess and to the order slip print.
     */
    PrintSettings printConfig = AppSession.getInstance().getPrintSettings();


    /**
     * Sent as is_co_check on create saves; it starts true, becomes false only when the user
     * chooses to continue after an errno 320 reply, and goes back to true after a successful save.
     */
    private boolean isCoCheck = true;
    /**
     * Labels for the price unit sheet, in the same index order as unitOptions: per piece, per
     * volume, then per weight.
     */
    ArrayList<String> feeUnitLabels = new ArrayList<>();

    /**
     * Backing list of sugAdapter; onSettingSuccess fills this same list and then calls
     * notifyDataSetChanged, so the list must not be swapped for a new one.
     */
    private ArrayList<PreSugBean> sugList = new ArrayList<>();
    /**
     * Maps each price unit label to its key (per_num, per_v, per_w); fillFromOrderData uses it to
     * turn the stored unit key back into the label shown on goodsPrice.
     */
    private ArrayList<PriceUnitItem> unitOptions = new ArrayList<>();

    private ArrayList<String> paymentValues = new ArrayList<>();

    /**
     * Receipt types as key/value pairs, where value is the display text and key is the code;
     * fillFromOrderData matches on value to recover receiptCatValue.
     */
    List<CoSetting.CoSettingBean.SelcValueBean> receiptTypes = new ArrayList<>();

    private ArrayList<String> deliveryModeValues = new ArrayList<>();

    /**
     * Last suggestion received from the event bus; unlike selectedSug it is neither rebuilt from
     * order data nor cleared after a save, and the edit-mode save takes the route from it when the
     * route text changed.
     */
    private SugBean endStationSug;

    /**
     * Receives every SugBean posted on RxBus; it is registered at the end of bindListeners and
     * removed in onDestroy, and both the destination picker and the route picker deliver their
     * result here.
     */
    private RxBus.OnEventListener sugEventListener = new RxBus.OnEventListener() {
        @Override
        public void onEvent(Object result) {
            if (result != null && result instanceof SugBean) {
                SugBean resultSug = (SugBean) result;
                // The same result is stored twice: selectedSug is what create saves and fee
                // lookups use, and endStationSug is what edit saves read for a changed route.
                endStationSug = resultSug;
                selectedSug = resultSug;

                // Shows show_val when it is non-empty and falls back to name; for example a name
                // of "A" with an empty show_val displays "A".
                endStation.setText(TextUtils.isEmpty(selectedSug.show_val)
                        ? selectedSug.name : selectedSug.show_val);

                route.setText(selectedSug.route_nick);
                // A new suggestion can bring a different company_id, so the goods number request
                // is sent again.
                refreshPrice();

            }

        }
    };

    /**
     * Recomputes the collection fee in coDeliveryFee from the amount in coDelivery and a per-mille
     * rate. The steps are: skip below paymentLow, apply the rate, raise to paymentForGoodsModeMin,
     * round by the configured rule, then cap at paymentMax. For example, an amount of 2000 with
     * rate "5" gives 2000 × 5 / 1000 = 10; with a minimum of 15 the field becomes 15, and with
     * paymentMax 8 it is capped to 8.
     */
    private void calcCoDeliveryFee(String feeRate) {
        float rate = NumberUtils.parseFloatSafe(feeRate);
        float payMin = NumberUtils.parseFloatSafe(createOrderSet.paymentLow);
        float coDeliveryAmount = NumberUtils.parseFloatSafe(coDelivery.getContent());//代收货款金额
        float paymentMax = NumberUtils.parseFloatSafe(createOrderSet.paymentMax);
        // An amount below paymentLow carries no fee: the field becomes "0" when an amount was
        // typed, or "" when coDelivery is empty.
        if (coDeliveryAmount >= payMin) {
            // The rate is per mille, so the amount is divided by 1000 after multiplying; rounding
            // goes through NumberUtils.roundFloat before the minimum is compared.
            float fee = NumberUtils.roundFloat(Float.valueOf(coDeliveryAmount * rate / 1000.0F));
            float paymentForGoodsModeMin = NumberUtils.parseFloatSafe(createOrderSet.paymentForGoodsModeMin);
            // A computed fee of exactly 0 is treated like no fee and shows "0" or "" as above, not
            // the minimum.
            if (fee != 0) {
                // A fee at or below paymentForGoodsModeMin is replaced by that minimum as is, with
                // no rounding rule applied to it.
                if (fee > paymentForGoodsModeMin) {
                    // The rounding rule is "real" (as computed), "updown" (roundFormat) or "upper"
                    // (ceilFormat); any other rule leaves coDeliveryFee as it was in this branch,
                    // although the cap below still applies.
                    if (TextUtils.equals("real", createOrderSet.paymentForGoodsModeCalcRule)) {
                        coDeliveryFee.setContent(String.valueOf(fee));
                    } else if (TextUtils.equals("updown", createOrderSet.paymentForGoodsModeCalcRule)) {
                        coDeliveryFee.setContent(NumberUtils.roundFormat(fee));

                    } else if (TextUtils.equals("upper", createOrderSet.paymentForGoodsModeCalcRule)) {
                        coDeliveryFee.setContent(NumberUtils.ceilFormat(fee));
                    }
                } else {
                    coDeliveryFee.setContent(String.valueOf(paymentForGoodsModeMin));
                }
            } else {
                coDeliveryFee.setContent(!TextUtils.isEmpty(coDelivery.getContent()) ? "0" : "");
            }
        } else {
            coDeliveryFee.setContent(!TextUtils.isEmpty(coDelivery.getContent()) ? "0" : "");
        }
        // The cap runs last, so it also limits a fee that came from the minimum; when paymentMax
        // is empty no cap applies.
        if (!TextUtils.isEmpty(createOrderSet.paymentMax) && paymentMax < NumberUtils.parseFloatSafe(coDeliveryFee.getContent())) {
            coDeliveryFee.setContent(String.valueOf(paymentMax));
        }
    }

    /**
     * Compares value exactly with each entry of corMobileBlackListSelcValue; on the first match it
     * shows the blacklist dialog and returns true so the caller clears the field. It returns false
     * when there are no settings or no list. Both consignorPhone and consignorMobile use it.
     */
    private boolean isInBlackList(String value) {
        //isBlack
        if (createOrderSet != null) {
            if (createOrderSet.corMobileBlackListSelcValue != null && createOrderSet.corMobileBlackListSelcValue.size() > 0) {
                for (KeyValue selcValueBean : createOrderSet.corMobileBlackListSelcValue) {
                    if (TextUtils.equals(value, selcValueBean.value)) {
                        new DialogHelper(PreCreateWaybillActivity.this)
                                .setMessage("发货人手机号已加入黑名单！")
                                .setPositiveButton(getString(R.string.ass_i_known), null)
                                .show();
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Must run after tagsPre is set: the waybill number and goods count watchers are always added,
     * but the insurance and collection fee watchers are added only when both fields of their pair
     * are shown. onSettingSuccess calls it last, after the form is filled, so filling does not
     * fire these watchers.
     */
    private void bindTextWatchers() {
        waybillNo.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any later change to the waybill number, including the reset after a create save,
                // sends the goods number request again.
                refreshPrice();
            }
        });
        goodsNum.addContentTextWatcher(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                refreshPrice();
            }

        });

        // The insurance watcher is added only when declared value and co_insurance are both shown;
        // otherwise typing a declared value never changes co_insurance.
        if (tagsPre!=null){
            CoVisibleBean declaredValueTag = tagsPre.declared_value;

            if (declaredValueTag!=null&&declaredValueTag.show){
                CoVisibleBean coInsuranceTag = tagsPre.co_insurance;
                if (coInsuranceTag!=null&&coInsuranceTag.show) {
                    declaredValue.addContentTextWatcher(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            String text = s.toString();
                            // Insurance is recomputed only when decimalPriceChecked is "rate";
                            // under any other setting the user enters co_insurance by hand.
                            if (createOrderSet != null && TextUtils.equals("rate", createOrderSet.decimalPriceChecked)) {
                                if (!TextUtils.isEmpty(text)) {
                                    // The fee is the larger of decimalPriceMin and rate × declared
                                    // value / 1000. For example, with rate 3 and value 5000 it is
                                    // max(10, 15) = 15 with a minimum of 10, and with value 1000
                                    // it is max(10, 3) = 10.
                                    float maxFormatSafe = Math.max(NumberUtils.parseFloatSafe(createOrderSet.decimalPriceMin),
                                            NumberUtils.parseFloatSafe(createOrderSet.decimalPriceRate) * NumberUtils.parseFloatSafe(text) / 1000);
                                    // A result of 0 or less leaves co_insurance unchanged, while
                                    // an emptied declared value clears it.
                                    if (maxFormatSafe > 0) {
                                        // "updown" rounds, "upper" rounds up, and any other rule
                                        // falls back to roundFloat; the result is turned into text
                                        // by appending it to an empty string.
                                        if (TextUtils.equals(createOrderSet.decimalPriceCalcRule, "updown")) {
                                            coInsurance.setContent(NumberUtils.roundFormat(maxFormatSafe) + "");
                                        } else if (TextUtils.equals(createOrderSet.decimalPriceCalcRule, "upper")) {
                                            coInsurance.setContent(NumberUtils.ceilFormat(maxFormatSafe) + "");
                                        } else {
                                            coInsurance.setContent(NumberUtils.roundFloat(Float.valueOf(maxFormatSafe)) + "");
                                        }
                                    }
                                } else {
                                    coInsurance.setContent("");
                                }
                            }
                        }
                    });
                }
            }

            // The collection fee watcher is added only when co_delivery and co_delivery_fee are
            // both shown.
            CoVisibleBean coDeliveryTag = tagsPre.co_delivery;
            if (coDeliveryTag!=null&&coDeliveryTag.show) {
                CoVisibleBean coDeliveryFeeTag = tagsPre.co_delivery_fee;
                if (coDeliveryFeeTag!=null&&coDeliveryFeeTag.show) {
                    coDelivery.addContentTextWatcher(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            if (null != createOrderSet) {

                                // "unity" uses one rate for every order, "point" looks up a rate
                                // per company, and "trans_mode" uses
                                // paymentForGoodsModeTransMode3; any other mode leaves the fee
                                // untouched.
                                if (TextUtils.equals("unity", createOrderSet.paymentForGoodsMode)) {
                                    calcCoDeliveryFee(createOrderSet.paymentForGoodsModeRate);
                                } else if (TextUtils.equals("point", createOrderSet.paymentForGoodsMode)) {
                                    // Without a chosen suggestion the lookup key is empty; when
                                    // findKeyValue returns null the fee is not recomputed and
                                    // keeps its previous value.
                                    String companyId = selectedSug != null ? selectedSug.company_id : "";
                                    KeyValue keyValue = CreateOrderHelper.findKeyValue(companyId, createOrderSet.paymentForGoodsModePointRates);
                                    if (keyValue != null) {
                                        calcCoDeliveryFee(keyValue.value);
                                    }

                                } else if (TextUtils.equals("trans_mode", createOrderSet.paymentForGoodsMode)) {
                                    calcCoDeliveryFee(createOrderSet.paymentForGoodsModeTransMode3);
                                }
                            }

                        }
                    });
                }
            }
        }
    }

    /**
     * Called from onCreate, before any settings exist, so each handler that needs coSetting or
     * createOrderSet checks them when the event fires rather than at bind time.
     */
    private void bindListeners() {
        endStation.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Opens the suggestion picker on finger lift and returns true to consume the lift,
                // so the EditText does not handle it. Other touch events return false and pass
                // through.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // The picker opens only when every settings object it reads is present; if any
                    // is missing the lift is still consumed and nothing happens.
                    if (coSetting != null && coSetting.order_data != null
                            && coSetting.order_data.base_enum != null
                            && coSetting.order_data.base_enum.start_point != null
                            && tagsPre != null
                            && tagsPre.route != null
                            && coSetting.co_setting != null
                            && coSetting.co_setting.start_in_divi != null
                            && coSetting.co_setting.arr_only_route_new != null
                            && coSetting.co_setting.dest_drop_hide_upper_route != null) {
                        // The flags go as "1"/"0" strings: route shown, start-in-division,
                        // only-route and hide-upper-route. The last argument names the field that
                        // asked, and the result comes back through sugEventListener.
                        CoSugActivity.start(PreCreateWaybillActivity.this, selectedSug, coSetting.order_data.base_enum.start_point.id, "0",
                                tagsPre.route.show ? "1" : "0",
                                coSetting.co_setting.start_in_divi.checked ? "1" : "0",
                                coSetting.co_setting.arr_only_route_new.only_route ? "1" : "0",
                                coSetting.co_setting.dest_drop_hide_upper_route.isChecked ? "1" : "0",
                                "endStation");
                    }
                    return true;
                }
                return false;
            }
        });

        // Same picker and same guard as endStation, differing only in the final "route" argument;
        // whichever field opens it, the result fills both endStation and route.
        route.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (coSetting != null && coSetting.order_data != null
                            && coSetting.order_data.base_enum != null
                            && coSetting.order_data.base_enum.start_point != null
                            && tagsPre != null
                            && tagsPre.route != null
                            && coSetting.co_setting != null
                            && coSetting.co_setting.start_in_divi != null
                            && coSetting.co_setting.arr_only_route_new != null
                            && coSetting.co_setting.dest_drop_hide_upper_route != null) {
                        CoSugActivity.start(PreCreateWaybillActivity.this, selectedSug, coSetting.order_data.base_enum.start_point.id, "0",
                                tagsPre.route.show ? "1" : "0",
                                coSetting.co_setting.start_in_divi.checked ? "1" : "0",
                                coSetting.co_setting.arr_only_route_new.only_route ? "1" : "0",
                                coSetting.co_setting.dest_drop_hide_upper_route.isChecked ? "1" : "0",
                                "route");
                    }
                    return true;
                }
                return false;
            }
        });

        // Checking a print box checks the template at once with a null config and ignores the
        // result; waybillSave checks again with printConfig and blocks the save if that check
        // fails.
        printLabel.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                PrintManager.getInstance().checkPrinterTemplate(PreCreateWaybillActivity.this, 2, null);
            }

        });

        printNote.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                PrintManager.getInstance().checkPrinterTemplate(PreCreateWaybillActivity.this, 1, null);
            }
        });

        // The adapter is created over the still-empty sugList; onSettingSuccess fills it later.
        sugAdapter = new PreSugAdapter(this, sugList);
        bindSugClick(goodsPackage, sugAdapter);

        // Tapping the price row opens a sheet with feeUnitLabels; the choice is handled by
        // PreCreateWaybillWeightListener.
        goodsPrice.setOnClickListener(v ->
                ActionSheet.create(PreCreateWaybillActivity.this, getFragmentManager())
                        .setCancelText(getString(R.string.ass_cancel))
                        .setItems(feeUnitLabels.toArray(new String[0]))
                        .setCancelable(true)
                        .setListener(new PreCreateWaybillWeightListener(PreCreateWaybillActivity.this))
                        .show()
        );


        // The full dropdown opens only when the field already has focus; returning false lets
        // normal touch handling (focus, cursor) continue.
        goodsPackage.setOnTouchListener(new View.OnTouchListener() {//下拉
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (goodsPackage.isFocused()) {
                    goodsPackage.showDropDown();
                }
                return false;
            }
        });

        // Each listener instance keeps its own counter i. The sheet opens when the count reaches
        // 2, which for a simple tap is its second touch event. The keyboard is hidden first so it
        // does not cover the sheet. The count resets to 0 on dismiss or pick.
        paymentMethod.setOnclickListener(new View.OnTouchListener() {//下拉
            int i = 0;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                i++;
                if (i == 2) {
                    InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    inputMethodManager.hideSoftInputFromWindow(paymentMethod.getWindowToken(), 0);
                    ActionSheet.create(PreCreateWaybillActivity.this, getFragmentManager())
                            .setCancelText(getString(R.string.ass_cancel))
                            .setItems(paymentLabels.toArray(new String[0]))
                            .setCancelable(true)
                            .setListener(new ActionSheet.ActionSheetListener() {
                                @Override
                                public void onDismiss(ActionSheet actionSheet, boolean cancelled) {
                                    i = 0;
                                }

                                @Override
                                public void onItemClick(ActionSheet actionSheet, int position) {
                                    // The label and the code are taken at the same index, which
                                    // holds only while paymentLabels and paymentValues stay
                                    // aligned.
                                    paymentMethod.setContent(paymentLabels.get(position));
                                    paymentValue = paymentValues.get(position);
                                    i = 0;
                                }
                            })
                            .show();
                }
                return false;
            }
        });
        // The receipt category picker lives in its own listener class, which receives this
        // activity.
        mReceiptCat.setOnclickListener(new PreCreateWaybillReceiptCatListener(PreCreateWaybillActivity.this));

        // When delivery0Delivery is on, a non-zero delivery fee forces the delivery mode to "送货"
        // with code pure_delivery; clearing the fee later does not change the mode back.
        mCoDeliveryF.addContentTextWatcher(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (createOrderSet != null && createOrderSet.delivery0Delivery) {
                    if (!TextUtils.isEmpty(s) && NumberUtils.parseFloatSafe(s.toString().trim()) != 0) {
                        mDeliveryMode.setContent("送货");
                        deliveryModeValue = "pure_delivery";
                    }
                }
            }
        });
        mDeliveryMode.setOnclickListener(new View.OnTouchListener() {//下拉
            int i = 0;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                i++;
                if (i == 2) {
                    InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    inputMethodManager.hideSoftInputFromWindow(mDeliveryMode.getWindowToken(), 0);
                    // Under delivery0Delivery the option list is rebuilt from the settings on each
                    // opening, and the first "self_pick" entry is removed when a non-zero delivery
                    // fee is set, so that choice is not offered next to a charged delivery.
                    if (createOrderSet != null && createOrderSet.delivery0Delivery) {
                        deliveryModeValues.clear();
                        deliveryModeLabels.clear();
                        deliveryModeValues.addAll(coSetting.co_setting.optional_delivery_mode.options);
                        if (!TextUtils.isEmpty(mCoDeliveryF.getContent()) && NumberUtils.parseFloatSafe(mCoDeliveryF.getContent()) != 0) {
                            for (int j = 0; j < deliveryModeValues.size(); j++) {
                                if (TextUtils.equals("self_pick", deliveryModeValues.get(j))) {
                                    deliveryModeValues.remove(j);
                                    break;
                                }
                            }
                        }
                        // Labels are regenerated from the trimmed value list so indexes in both
                        // lists match for onItemClick.
                        deliveryModeLabels = WaybillOptionTables.translateDeliveryModes(deliveryModeValues);
                    }
                    ActionSheet.create(PreCreateWaybillActivity.this, getFragmentManager())
                            .setCancelText(getString(R.string.ass_cancel))
                            .setItems(deliveryModeLabels.toArray(new String[0]))
                            .setCancelable(true)
                            .setListener(new ActionSheet.ActionSheetListener() {
                                @Override
                                public void onDismiss(ActionSheet actionSheet, boolean cancelled) {
                                    i = 0;
                                }

                                @Override
                                public void onItemClick(ActionSheet actionSheet, int position) {
                                    mDeliveryMode.setContent(deliveryModeLabels.get(position));
                                    deliveryModeValue = deliveryModeValues.get(position);
                                    i = 0;
                                }
                            })
                            .show();
                }

                return false;
            }
        });

        // On losing focus, the sender name is compared exactly, without trimming, with the name
        // blacklist; a match shows a dialog and empties the field.
        consignorName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus && !TextUtils.isEmpty(consignorName.getText())) {
                    //isBlack
                    if (createOrderSet != null) {
                        if (createOrderSet.corNameBlackListSelcValue != null && createOrderSet.corNameBlackListSelcValue.size() > 0) {
                            for (KeyValue selcValueBean : createOrderSet.corNameBlackListSelcValue) {
                                if (TextUtils.equals(consignorName.getText().toString(), selcValueBean.value)) {
                                    new DialogHelper(PreCreateWaybillActivity.this)
                                            .setMessage("发货人姓名已加入黑名单！")
                                            .setPositiveButton(getString(R.string.ass_i_known), null)
                                            .show();
                                    consignorName.setText("");
                                    return;
                                }
                            }
                        }
                    }
                }
            }
        });

        consignorPhone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                //isBlack
                if (!hasFocus && !TextUtils.isEmpty(consignorPhone.getText())) {
                    // The phone is trimmed before the blacklist compare, so surrounding spaces do
                    // not hide a match.
                    if (isInBlackList(consignorPhone.getText().toString().trim())) {
                        consignorPhone.setText("");
                    }
                }
            }
        });

        consignorMobile.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus && !TextUtils.isEmpty(consignorMobile.getText())) {
                    if (isInBlackList(consignorMobile.getText().toString().trim())) {
                        consignorMobile.setText("");
                    }
                }
            }
        });

        // Registered here and unregistered in onDestroy; from this point until then any posted
        // SugBean changes the destination and route.
        RxBus.getDefault().register(sugEventListener, SugBean.class);

        // The form opens with focus on the waybill number.
        waybillNo.requestFocus();
    }

    /**
     * 保存出错后处理
     *
     * @param response response
     */
    private void handleSaveError(ApiResponse response) {

        // The message starts with the server's errmsg, and details from failed_detail in the data
        // JSON are appended to it.
        StringBuilder errorMessage = new StringBuilder();
        errorMessage.append(response.getErrmsg());
        // errno 320 appends each detail on its own line. For example, errmsg "A" with details
        // ["b","c"] gives "A\r\n\tb\r\n\tc". A dialog then lets the user continue or cancel.
        if (response.getErrno() == 320) {
            if (!TextUtils.isEmpty(response.getData())) {
                // Data that is not valid JSON is only logged; the dialog is still shown with the
                // details read before the error.
                try {
                    JSONObject jsonObject = new JSONObject(response.getData());
                    if (jsonObject.has("failed_detail")) {
                        JSONArray array = jsonObject.optJSONArray("failed_detail");
                        if (array != null) {
                            for (int i = 0; i < array.length(); i++) {
                                String detail = array.optString(i);
                                if (!TextUtils.isEmpty(detail)) {
                                    errorMessage.append("\r\n\t").append(detail);
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    Log.e(PreCreateWaybillActivity.class.getSimpleName(),e.toString());
                }
            }
            new CustomDialog.Builder(PreCreateWaybillActivity.this)
                    .message(errorMessage.toString())
                    .positive("继续", ( dialog, which)  -> {
                        // Continuing turns off the check flag and runs the whole save again, so
                        // the create payload goes out with is_co_check=false; cancelling only
                        // re-enables the save button.
                        isCoCheck = false;
                                    waybillSave();
                                }
                    )
                    .negative("取消", (dialog, which) ->
                    {waybillSave.setEnabled(true);
                                }
                    )
                    .create().show();
        }
        else {
            // For other errors, a detail that is a JSON object with "msg" is joined with a comma,
            // and a plain string goes on a new line. For example, errmsg "Failed" with detail
            // {"msg":"x"} gives "Failed,x".
            if (!TextUtils.isEmpty(response.getData())) {
                try {
                    JSONObject jsonObject = new JSONObject(response.getData());
                    if (jsonObject.has("failed_detail")) {
                        JSONArray array = jsonObject.optJSONArray("failed_detail");
                        if (array != null) {
                            for (int i = 0; i < array.length(); i++) {
                                String detail = array.optString(i);
                                if (ValidationUtils.isJsonObject(detail)) {
                                    JSONObject detailobj = new JSONObject(detail);
                                    if (detailobj.has("msg")) {
                                        String msg = detailobj.optString("msg");
                                        if (!TextUtils.isEmpty(errorMessage)) {
                                            errorMessage.append(",");
                                        }
                                        errorMessage.append(msg);
                                    }

                                } else {
                                    if (!TextUtils.isEmpty(detail)) {
                                        errorMessage.append("\r\n\t").append(detail);
                                    }
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    Log.e(PreCreateWaybillActivity.class.getSimpleName(),e.toString());
                }
            }
            // The message is shown twice, as a tip and as a compat tip with argument 3, and the
            // button is enabled again for another try.
            waybillSave.setEnabled(true);
            showTips(errorMessage.toString());
            showCompatTips(errorMessage.toString(), 3);
        }

    }

    /**
     * Edit mode loads the stored order first, and onSuccess(WaybillBillingInfo) then makes the
     * same tagsPresenter call. This order makes billingInfo present before fillFromOrderData runs.
     * Create mode goes straight to the settings request.
     */
    @Override
    public void onRefresh() {
        if (isEditMode) {
            cacheOrderPresenter.onResult(orderId, "");
        } else {
            tagsPresenter.onError("pre_order_tags");
        }
    }

    /**
     * 新建预开单默认赋值
     */
    private void fillNewOrderDefaults() {
        // Runs after the option lists are built, since it reads deliveryModeLabels and
        // payModeLabelMap; it fills the order number, a count of 1, the personal default receipt
        // count, the goods number and the creator name from the settings.
        orderNum = coSetting.order_data.order_num.value;
        waybillNo.setText(orderNum);
        // Puts the caret after the prefilled number so typing appends to it.
        waybillNo.setSelection(waybillNo.getText().toString().trim().length());
        goodsNum.setContent("1");
        mReceiptN.setContent(coSetting.psnSetting.receiptNumPsnDef);

        goodsNo.setText(coSetting.order_data.goods_num.value);
        operator.setContent(coSetting.order_data.order_creator_name.value);
        // The cached start station is used only when the start field is shown, the stored boolean
        // flag is true and the cache is non-empty; otherwise start_info.show_val is used when
        // start_info exists.
        String startStationCache = PreferenceStore.getString("152e071200d0435c", "0610237429db7240", new int[]{1});
        if (tagsPre.start.show && PreferenceStore.getBoolean("152e071200d0435c", "4801c07b7593dc85", false, new int[]{1}) && !TextUtils.isEmpty(startStationCache)) {
            startStation.setText(startStationCache);
        } else {
            if (coSetting.order_data.start_info != null) {
                startStation.setText(coSetting.order_data.start_info.value.show_val);
            }
        }

        // Preselects the first delivery option when the field is shown and options exist, keeping
        // label and code in step.
        if ((tagsPre.delivery_mode != null && tagsPre.delivery_mode.show) && deliveryModeValues != null && !deliveryModeValues.isEmpty()) {
            deliveryModeValue = deliveryModeValues.get(0);
            mDeliveryMode.setContent(deliveryModeLabels.get(0));
        }

        // The default payment code comes from the settings and its label from payModeLabelMap.
        paymentValue = coSetting.co_setting.payment.value;
        paymentMethod.setContent(WaybillOptionTables.payModeLabelMap().get(paymentValue));

    }

    /**
     * 根据计费信息填充预开单数据
     */
    private void fillFromOrderData() {
        // Copies the stored order into the form. Each field is written only if its row is visible,
        // so this must run after onSettingSuccess has set the visibility; hidden fields stay
        // empty. The waybill number is filled but disabled, since edit mode keeps it fixed.
        WaybillBillingInfo.OrderDataBean orderData = billingInfo.orderData;
        // 2. 单号
        waybillNo.setText(orderData.orderNum);
        waybillNo.setEnabled(false);

        // 3. 发站
        if (isVisibleView(startStationLy)) {
            startStation.setText(orderData.srcCity);
        }

        // 4. 到站
        if (isVisibleView(endStationLy)) {
            endStation.setText(orderData.desCity);
        }

        // 5. 路由
        if (isVisibleView(routeLy)) {
            // Rebuilds selectedSug from the stored route so a resave carries the same route; each
            // stored route entry is a JSON string that Gson parses into a RouteNodesBean.
            selectedSug = new SugBean();
            selectedSug.route_id = orderData.route_id;
            selectedSug.is_through = orderData.isThrough;
            selectedSug.old_is_through = orderData.oldIsThrough;
            selectedSug.route_nick = orderData.routeNick;
            selectedSug.route_nodes = new ArrayList<>();
            if (orderData.route != null) {
                for (int i = 0; i < orderData.route.size(); i++) {
                    SugBean.RouteNodesBean routeNodesBean = GsonUtil.getGson().fromJson(orderData.route.get(i), SugBean.RouteNodesBean.class);
                    selectedSug.route_nodes.add(routeNodesBean);
                }
            }
            // 路由
            route.setText(orderData.routeNick);
        }

        // 6. 是否自提
        if (isVisibleView(mLlPickup)) {
            mCbPickup.setChecked(TextUtils.equals(orderData.pickup, "1"));
        }

        // 7. 送货方式
        if (isVisibleView(mDeliveryMode)) {
            // The stored delivery mode is a display label; it is mapped back to its code by
            // finding the same label in deliveryModeLabels, and without a match deliveryModeValue
            // stays unchanged.
            mDeliveryMode.setContent(orderData.deliveryModeDisp);
            for (int i = 0; i < deliveryModeLabels.size(); i++) {
                if (TextUtils.equals(deliveryModeLabels.get(i), orderData.deliveryModeDisp)) {
                    deliveryModeValue = deliveryModeValues.get(i);
                    break;
                }
            }

        }

        // 8. 货号
        if (isVisibleView(goodsNoLy)) {
            goodsNo.setText(orderData.goodsNum);
        }

        // 9. 委托单号
        if (isVisibleView(entrustNumLy)) {
            entrustNum.setText(orderData.entrustNum);
        }

        // 10. 发货人单位
        if (isVisibleView(corComLy)) {
            corCom.setText(orderData.corCom);
        }

        // 11. 发货人姓名
        if (isVisibleView(consignorNameLy)) {
            consignorName.setText(orderData.corName);
        }

        // 12. 发货人手机
        if (isVisibleView(consignorPhoneLy)) {
            consignorPhone.setText(orderData.corPhone);
        }

        // 13. 发货人电话
        if (isVisibleView(consignorMobileLy)) {
            consignorMobile.setText(orderData.corMobile);
        }

        // 14. 发货人地址
        if (isVisibleView(consignorAddrLy)) {
            consignorAddr.setText(orderData.corAddrInfo != null ? orderData.corAddrInfo.showVal : "");
        }

        // 15. 发货人地址备注
        if (isVisibleView(consignorAddRemarkLy)) {
            consignorAddRemark.setText(orderData.corAddrRemark);
        }

        // 16. 收货人单位
        if (isVisibleView(ceeComLy)) {
            ceeCom.setText(orderData.ceeCom);
        }

        // 17. 收货人姓名
        if (isVisibleView(consigneeNameLy)) {
            consigneeName.setText(orderData.ceeName);
        }

        // 18. 收货人手机
        if (isVisibleView(consigneePhoneLy)) {
            consigneePhone.setText(orderData.ceePhone);
        }

        // 19. 收货人电话
        if (isVisibleView(consigneeMobileLy)) {
            consigneeMobile.setText(orderData.ceeMobile);
        }

        // 20. 收货人地址
        if (isVisibleView(consigneeAddrLy)) {
            consigneeAddr.setText(orderData.ceeAddrInfo != null ? orderData.ceeAddrInfo.showVal : "");
        }

        // 21. 收货人地址备注
        if (isVisibleView(consigneeAddRemarkLy)) {
            consigneeAddRemark.setText(orderData.ceeAddrRemark);
        }

        // 22. 商品信息
        if (orderData.goods != null && orderData.goods.size() > 0) {
            // Only the first goods entry of the stored order is shown; other entries are not
            // filled.
            WaybillGoodsBean goodsBean = orderData.goods.get(0);

            // 22.1 物品名称
            if (isVisibleView(goodsName)) {
                goodsName.setContent(goodsBean.name);
            }

            // 22.2 包装
            if (isVisibleView(goodsPackageLy)) {
                goodsPackage.setText(goodsBean.pkg);
            }

            // 22.3 件数
            if (isVisibleView(goodsNum)) {
                goodsNum.setContent(goodsBean.num);
            }

            // 22.4 重量
            if (isVisibleView(goodsWeight)) {
                // The stored weight is formatted for the configured weight unit before display.
                goodsWeight.setContent(WeightUtils.formatWeight(goodsBean.weight, coSetting.co_setting.weight_unit.value));
            }

            // 22.5 体积
            if (isVisibleView(goodsSize)) {
                goodsSize.setContent(goodsBean.volume);
            }

            // 22.6 单价
            if (isVisibleView(goodsPrice)) {
                goodsPrice.setContent(goodsBean.unitP);
                // The stored unit key is turned into the label shown beside the price by matching
                // it in unitOptions, which onSettingSuccess fills before this method runs.
                for (PriceUnitItem item : unitOptions) {
                    if (TextUtils.equals(item.unitKey, goodsBean.unitPUnit)) {
                        goodsPrice.setWeight(item.label);
                        break;
                    }
                }
            }

            // 22.7 品类
            if (isVisibleView(cat)) {
                cat.setContent(goodsBean.cat);
            }

            // 22.8 规格
            if (isVisibleView(spec)) {
                spec.setContent(goodsBean.spec);
            }

            // 22.9 型号
            if (isVisibleView(model)) {
                model.setContent(goodsBean.model);
            }

            // 22.10 特殊物品
            if (isVisibleView(specialGoods)) {
                specialGoods.setContent(goodsBean.special);
            }
        }

        // 23. 运费
        if (isVisibleView(totalFreight)) {
            totalFreight.setContent(orderData.coFreightF);
        }

        // 24. 送货费
        if (isVisibleView(mCoDeliveryF)) {
            mCoDeliveryF.setContent(orderData.coDeliveryF);

        }

        // 25. 声明价值
        if (isVisibleView(declaredValue)) {
            declaredValue.setContent(orderData.declaredValue);
        }

        // 26. 保价费
        if (isVisibleView(coInsurance)) {
            coInsurance.setContent(orderData.coInsurance);
        }

        // 27. 代收货款
        if (isVisibleView(coDelivery)) {
            coDelivery.setContent(orderData.coDelivery);

        }

        // 28. 代收货款手续费
        if (isVisibleView(coDeliveryFee)) {
            coDeliveryFee.setContent(orderData.coDeliveryFee);
        }

        // 29. 提货费
        if (isVisibleView(pickupF) && billingInfo.pointCostInfo.size() > 0) {
            for (WaybillBillingInfo.PointCostInfoBean item : billingInfo.pointCostInfo.get(0)) {
                if (TextUtils.equals(item.key, "单票提货费")) {
                    pickupF.setContent(item.name);
                    break;
                }
            }
        }

        // 30. 付款方式
        if (isVisibleView(paymentMethod)) {
            // The stored pay mode is a label; its index in paymentLabels gives the matching code
            // in paymentValues.
            paymentMethod.setContent(orderData.payMode);
            for (int i = 0; i < paymentLabels.size(); i++) {
                if (TextUtils.equals(orderData.payMode, paymentLabels.get(i))) {
                    paymentValue = paymentValues.get(i);
                    break;
                }
            }
        }

        // 31. 回扣
        if (isVisibleView(mKickback)) {
            mKickback.setContent(orderData.rebate);
        }

        // 32. 现返
        if (isVisibleView(mCashReturn)) {
            mCashReturn.setContent(orderData.cashreturn);
        }

        // 33. 欠返
        if (isVisibleView(mDiscount)) {
            mDiscount.setContent(orderData.discount);
        }

        // 34. 经办人
        if (isVisibleView(operator)) {
            operator.setContent(orderData.operatorName);
            // The operator is shown but cannot be changed when editing.
            operator.setEnabled(false);
        }

        // 35. 回单类型
        if (isVisibleView(mReceiptCat)) {
            // The stored receipt category is display text; matching it against each receipt type
            // value recovers the key kept in receiptCatValue.
            mReceiptCat.setContent(orderData.receiptCat);
            for (CoSetting.CoSettingBean.SelcValueBean item : receiptTypes) {
                if (TextUtils.equals(item.value, orderData.receiptCat)) {
                    receiptCatValue = item.key;
                    break;
                }
            }
        }

        // 36. 回单数量
        if (isVisibleView(mReceiptN)) {
            mReceiptN.setContent(orderData.receiptN);
        }

        // 37. 备注
        if (isVisibleView(remark)) {
            remark.setContent(orderData.remark);
        }
    }

    /**
     * A failed settings request does nothing here, so no row visibility, options or defaults are
     * applied.
     */
    @Override
    public void onSettingFailed(String message) {

    }

    @Override
    public void onSettingSuccess(ApiResponse apiResponse) {
        // The same response data is parsed into two models: coSetting for the field tags and
        // option lists, and createOrderSet for the fee rules and blacklists. After that the steps
        // run in this order: visibility, option lists, form fill, watchers, then the refresh is
        // ended and turned off.
        coSetting = CoSetting.objectFromData(apiResponse.getData());
        createOrderSet = CreateOrderSet.objectFromData(apiResponse.getData());
        AnalyticsUtils.logEvent(this, "co_001");
        tagsPre = coSetting.co_setting.tags_pre_order.tags_pre;

        // Each setFieldVisibility call shows or hides a row, sets its hint and toggles its
        // required marker from the tag flags; a missing tag counts as hidden and not required.
        this.setFieldVisibility(goodsNoLy, (TextView) findViewById(R.id.goods_no_require), goodsNo, tagsPre.goods_num != null && tagsPre.goods_num.show, tagsPre.goods_num != null && tagsPre.goods_num.required, "请填写货号");
        this.setFieldVisibility(entrustNumLy, (TextView) findViewById(R.id.entrust_num_require), entrustNum, tagsPre.entrust_num != null && tagsPre.entrust_num.show, tagsPre.entrust_num != null && tagsPre.entrust_num.required, "请填写委托单号");
        this.setFieldVisibility(routeLy, (TextView) findViewById(R.id.route_require), route, tagsPre.route != null && tagsPre.route.show, tagsPre.route != null && tagsPre.route.required, "请填写路由");
        mLlPickup.setVisibility(tagsPre.pickup != null && tagsPre.pickup.show ? View.VISIBLE : View.GONE);
        // setItemVisibility does the same for item rows and also passes the required flag to the
        // row itself.
        this.setItemVisibility(mDeliveryMode, tagsPre.delivery_mode != null && tagsPre.delivery_mode.show, tagsPre.delivery_mode != null && tagsPre.delivery_mode.required, "请选择送货方式", "送货方式");

        this.setFieldVisibility(startStationLy, (TextView) findViewById(R.id.start_station_require), startStation, tagsPre.start != null && tagsPre.start.show, tagsPre.start != null && tagsPre.start.required, "发站");
        this.setFieldVisibility(endStationLy, (TextView) findViewById(R.id.end_station_require), endStation, tagsPre.arr != null && tagsPre.arr.show, tagsPre.arr != null && tagsPre.arr.required, "请填写到站城市");

        //发货人
        this.setFieldVisibility(corComLy, (TextView) findViewById(R.id.cor_com_require), corCom, tagsPre.cor_com != null && tagsPre.cor_com.show, tagsPre.cor_com != null && tagsPre.cor_com.required, "请填写发货人单位");
        this.setFieldVisibility(consignorNameLy, (TextView) findViewById(R.id.consignor_name_require), consignorName, tagsPre.cor_name != null && tagsPre.cor_name.show, tagsPre.cor_name != null && tagsPre.cor_name.required, "请填写发货人姓名");
        this.setFieldVisibility(consignorPhoneLy, (TextView) findViewById(R.id.consignor_phone_require), consignorPhone, tagsPre.cor_phone != null && tagsPre.cor_phone.show, tagsPre.cor_phone != null && tagsPre.cor_phone.required, "请填写发货人手机");
        this.setFieldVisibility(consignorMobileLy, (TextView) findViewById(R.id.consignor_mobile_require), consignorMobile, tagsPre.cor_mobile != null && tagsPre.cor_mobile.show, tagsPre.cor_mobile != null && tagsPre.cor_mobile.required, "请填写发货人电话");
        this.setFieldVisibility(consignorAddrLy, (TextView) findViewById(R.id.consignor_addr_require), consignorAddr, tagsPre.cor_addr != null && tagsPre.cor_addr.show, tagsPre.cor_addr != null && tagsPre.cor_addr.required, "请填写发货人地址");
        this.setFieldVisibility(consignorAddRemarkLy, (TextView) findViewById(R.id.consignor_add_remark_require), consignorAddRemark, tagsPre.cor_area != null && tagsPre.cor_area.show, tagsPre.cor_area != null && tagsPre.cor_area.required, "请填写发货人地址备注");

        //收货人
        this.setFieldVisibility(ceeComLy, (TextView) findViewById(R.id.cee_com_require), ceeCom, tagsPre.cee_com != null && tagsPre.cee_com.show, tagsPre.cee_com != null && tagsPre.cee_com.required, "请填写收货人单位");
        this.setFieldVisibility(consigneeNameLy, (TextView) findViewById(R.id.consignee_name_require), consigneeName, tagsPre.cee_name != null && tagsPre.cee_name.show, tagsPre.cee_name != null && tagsPre.cee_name.required, "请填写收货人姓名");
        this.setFieldVisibility(consigneeMobileLy, (TextView) findViewById(R.id.consignee_phone_require), consigneeMobile, tagsPre.cee_mobile != null && tagsPre.cee_mobile.show, tagsPre.cee_mobile != null && tagsPre.cee_mobile.required, "请填写收货人手机");
        this.setFieldVisibility(consigneePhoneLy, (TextView) findViewById(R.id.consignee_mobile_require), consigneePhone, tagsPre.cee_phone != null && tagsPre.cee_phone.show, tagsPre.cee_phone != null && tagsPre.cee_phone.required, "请填写收货人电话");

        this.setFieldVisibility(consigneeAddrLy, (TextView) findViewById(R.id.consignee_addr_require), consigneeAddr, tagsPre.cee_addr != null && tagsPre.cee_addr.show, tagsPre.cee_addr != null && tagsPre.cee_addr.required, "请填写收货人地址");
        this.setFieldVisibility(consigneeAddRemarkLy, (TextView) findViewById(R.id.consignee_add_remark_require), consigneeAddRemark, tagsPre.cee_area != null && tagsPre.cee_area.show, tagsPre.cee_area != null && tagsPre.cee_area.required, "请填写收货人地址备注");

        //货物信息
        this.setItemVisibility(goodsName, tagsPre.name != null && tagsPre.name.show, tagsPre.name != null && tagsPre.name.required, "请填写货物名称", "货物名称");
        this.setFieldVisibility(goodsPackageLy, (TextView) findViewById(R.id.goods_package_require), goodsPackage, tagsPre.pkg != null && tagsPre.pkg.show, tagsPre.pkg != null && tagsPre.pkg.required, "请填写包装");

        this.setItemVisibility(goodsNum, tagsPre.num != null && tagsPre.num.show, tagsPre.num != null && tagsPre.num.required, "请填写件数", "件数");
        this.setItemVisibility(goodsWeight, tagsPre.weight != null && tagsPre.weight.show, tagsPre.weight != null && tagsPre.weight.required, "请填写重量", "重量");
        this.setItemVisibility(goodsSize, tagsPre.volume != null && tagsPre.volume.show, tagsPre.volume != null && tagsPre.volume.required, "请填写体积", "体积");
        this.setItemVisibility(goodsPrice, tagsPre.unit_p != null && tagsPre.unit_p.show, tagsPre.unit_p != null && tagsPre.unit_p.required, "请填写单价", "单价");
        this.setItemVisibility(cat, tagsPre.cat != null && tagsPre.cat.show, tagsPre.cat != null && tagsPre.cat.required, "请填写品类", "品类");
        this.setItemVisibility(spec, tagsPre.sped != null && tagsPre.sped.show, tagsPre.sped != null && tagsPre.sped.required, "请填写规格", "规格");
        this.setItemVisibility(model, tagsPre.model != null && tagsPre.model.show, tagsPre.model != null && tagsPre.model.required, "请填写型号", "型号");
        this.setItemVisibility(specialGoods, tagsPre.shaped != null && tagsPre.shaped.show, tagsPre.shaped != null && tagsPre.shaped.required, "请填写特殊货物", "特殊货物");
        //费用信息
        this.setItemVisibility(totalFreight, tagsPre.co_freight_f != null && tagsPre.co_freight_f.show, tagsPre.co_freight_f != null && tagsPre.co_freight_f.required, "请填写运费", "运费");
        this.setItemVisibility(declaredValue, tagsPre.declared_value != null && tagsPre.declared_value.show, tagsPre.declared_value != null && tagsPre.declared_value.required, "请填写声明价值", "声明价值");
        this.setItemVisibility(coInsurance, tagsPre.co_insurance != null && tagsPre.co_insurance.show, tagsPre.co_insurance != null && tagsPre.co_insurance.required, "请填写保价费", "保价费");
        this.setItemVisibility(coDelivery, tagsPre.co_delivery != null && tagsPre.co_delivery.show, tagsPre.co_delivery != null && tagsPre.co_delivery.required, "请填写代收货款", "代收货款");
        this.setItemVisibility(coDeliveryFee, tagsPre.co_delivery_fee != null && tagsPre.co_delivery_fee.show, tagsPre.co_delivery_fee != null && tagsPre.co_delivery_fee.required, "请填写代收货款手续费", "代收货款手续费");
        this.setItemVisibility(pickupF, tagsPre.pickup_f != null && tagsPre.pickup_f.show, tagsPre.pickup_f != null && tagsPre.pickup_f.required, "请填写单票提货费", "单票提货费");
        this.setItemVisibility(mCoDeliveryF, tagsPre.co_delivery_f != null && tagsPre.co_delivery_f.show, tagsPre.co_delivery_f != null && tagsPre.co_delivery_f.required, "请填写送货费", "送货费");
        this.setItemVisibility(paymentMethod, tagsPre.pay_mode != null && tagsPre.pay_mode.show, tagsPre.pay_mode != null && tagsPre.pay_mode.required, "请选择付款方式", "付款方式");
        this.setItemVisibility(mKickback, tagsPre.rebate != null && tagsPre.rebate.show, tagsPre.rebate != null && tagsPre.rebate.required, "请填写回扣", "回扣");
        this.setItemVisibility(mCashReturn, tagsPre.cashreturn != null && tagsPre.cashreturn.show, tagsPre.cashreturn != null && tagsPre.cashreturn.required, "请填写现返", "现返");
        this.setItemVisibility(mDiscount, tagsPre.discount != null && tagsPre.discount.show, tagsPre.discount != null && tagsPre.discount.required, "请填写欠返", "欠返");

        //其他
        this.setItemVisibility(operator, tagsPre.mgr_id != null && tagsPre.mgr_id.show, tagsPre.mgr_id != null && tagsPre.mgr_id.required, "请填写经办人", "经办人");
        // Receipt type and receipt count both follow the single receipt_info tag, so they always
        // show and require together.
        this.setItemVisibility(mReceiptCat, tagsPre.receipt_info != null && tagsPre.receipt_info.show, tagsPre.receipt_info != null && tagsPre.receipt_info.required, "请选择回单类型", "回单类型");
        this.setItemVisibility(mReceiptN, tagsPre.receipt_info != null && tagsPre.receipt_info.show, tagsPre.receipt_info != null && tagsPre.receipt_info.required, "请填写回单数量", "回单数量");
        this.setItemVisibility(remark, tagsPre.remark != null && tagsPre.remark.show, tagsPre.remark != null && tagsPre.remark.required, "请填写备注", "备注");

        // "KG" selects the kilogram label; any other unit value selects tonnes. The same check
        // picks the per-weight price label here and the weight conversion in waybillSave.
        if (coSetting.co_setting != null && coSetting.co_setting.weight_unit != null && coSetting.co_setting.weight_unit.value.equals("KG")) {
            goodsWeight.setWeight("千克");
        } else {
            goodsWeight.setWeight("吨");
        }

        // Each package name becomes a PreSugBean whose city field holds the name, which
        // bindSugClick later writes into goodsPackage.
        if (coSetting.co_setting != null
                && coSetting.co_setting.pkg_name != null
                && coSetting.co_setting.pkg_name.selc_value != null) {
            for (CoSetting.CoSettingBean.PkgNameBean.SelcValueBean bean : coSetting.co_setting.pkg_name.selc_value) {
                PreSugBean preSugBean = new PreSugBean();
                preSugBean.city = bean.value;
                sugList.add(preSugBean);
            }
            sugAdapter.notifyDataSetChanged();
        }

        // Receipt types are copied into new beans so receiptTypes holds only key and value.
        if (coSetting.co_setting != null
                && coSetting.co_setting.receipt_type_list != null
                && coSetting.co_setting.receipt_type_list.selc_value != null) {
            for (int i = 0; i < coSetting.co_setting.receipt_type_list.selc_value.size(); i++) {
                CoSetting.CoSettingBean.SelcValueBean selcValueBean = new CoSetting.CoSettingBean.SelcValueBean();
                selcValueBean.value = coSetting.co_setting.receipt_type_list.selc_value.get(i).value;
                selcValueBean.key = coSetting.co_setting.receipt_type_list.selc_value.get(i).key;

                receiptTypes.add(selcValueBean);
            }
        }

        // Price units are added in a fixed order (per_num, per_v, per_w), so index i in
        // feeUnitLabels always matches index i in unitOptions.
        feeUnitLabels.add("元/件");
        PriceUnitItem perNumItem = new PriceUnitItem();
        perNumItem.label = "元/件";
        perNumItem.unitKey = "per_num";
        unitOptions.add(perNumItem);

        feeUnitLabels.add("元/方");
        PriceUnitItem perVolumeItem = new PriceUnitItem();
        perVolumeItem.label = "元/方";
        perVolumeItem.unitKey = "per_v";
        unitOptions.add(perVolumeItem);

        PriceUnitItem perWeightItem = new PriceUnitItem();
        if (coSetting.co_setting != null && coSetting.co_setting.weight_unit != null && coSetting.co_setting.weight_unit.value.equals("KG")) {
            feeUnitLabels.add("元/KG");
            perWeightItem.label = "元/KG";
            perWeightItem.unitKey = "per_w";
            unitOptions.add(perWeightItem);
        } else {
            feeUnitLabels.add("元/吨");
            perWeightItem.label = "元/吨";
            perWeightItem.unitKey = "per_w";
            unitOptions.add(perWeightItem);
        }

        // Payment codes are taken as the settings list itself, cast to ArrayList, not copied.
        paymentValues = (ArrayList<String>) coSetting.co_setting.optional_payment.options;
        // Delivery options are loaded only when the delivery mode row is shown, so
        // deliveryModeValues stays empty otherwise.
        if (tagsPre.delivery_mode != null && tagsPre.delivery_mode.show) {
            List<String> options = coSetting.co_setting.optional_delivery_mode.options;
            if (options != null) {
                deliveryModeValues.addAll(options);
                deliveryModeLabels = WaybillOptionTables.translateDeliveryModes(deliveryModeValues);
            }
        }

        // Each payment code gets its label from payModeLabelMap; a code with no entry produces a
        // null label at the same index.
        Map payModeLabelMap = WaybillOptionTables.payModeLabelMap();
        for (int i = 0; i < paymentValues.size(); i++) {
            paymentLabels.add((String) payModeLabelMap.get(paymentValues.get(i)));
            PriceUnitItem payModeItem = new PriceUnitItem();
            payModeItem.label = (String) payModeLabelMap.get(paymentValues.get(i));
            payModeItem.unitKey = paymentValues.get(i);
        }

        // The billing snapshot exists only in edit mode, so the fill path follows the mode.
        if (isEditMode) {
            fillFromOrderData();
        } else {
            fillNewOrderDefaults();
        }

        // Watchers are added after the form is filled, so the fill's own setText calls do not
        // trigger the fee recalculation or the goods number request.
        bindTextWatchers();
        refreshComplete(true, false, new int[0]);
        setRefreshEnable(false);

    }

    @Override
    protected void onDestroy() {
        // Unregisters before the activity is torn down so later bus events no longer reach its
        // views.
        RxBus.getDefault().unregister(sugEventListener);
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The history item opens the pre-order history list with fetch_mode "all" and tab
        // "co_pre"; the menu holding it is shown only in create mode.
        if (item.getItemId() == R.id.action_btn) {
            AnalyticsUtils.logEvent(this, "co_002");
            Router.getInstance().build("order/create/pre/history")
                    .withBundle("default_bundle_key")
                    .withString("title", "预打标签历史")
                    .withString("fetch_mode", "all")
                    .withString("tab", "co_pre")
                    .navigate();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.ass_activity_pre_create_waybill);
        ButterKnife.bind(this);

        // 判断是否为修改单
        orderId = getBundle().getString("order_id", "");
        isEditMode = !TextUtils.isEmpty(orderId);

        if (isEditMode) {
            initAppBar("修改预开单", true);
            llSave.setVisibility(View.GONE);
            llChange.setVisibility(View.VISIBLE);

            // Edit mode shows no menu, so the history entry is not reachable there.
            showMenu(null);
        } else {
            initAppBar("预开单", true);
            llSave.setVisibility(View.VISIBLE);
            llChange.setVisibility(View.GONE);

            // Create mode labels the button as save and gives it the orange standard background.
            waybillSave.setText("保存");
            showMenu(R.menu.ass_pre_create_waybill_menu);
            waybillSave.setBackground(getResources().getDrawable(R.drawable.btn_standard_orange));

        }

        // Printing happens only after create saves, so both print boxes are hidden in edit mode.
        printLabel.setVisibility(isEditMode ? View.GONE : View.VISIBLE);
        printNote.setVisibility(isEditMode ? View.GONE : View.VISIBLE);

        // Each presenter receives this activity as its listener; they must exist before onRefresh
        // runs, since it calls cacheOrderPresenter or tagsPresenter.
        cacheOrderPresenter = new WaybillBillingPresenter(this);
        preWaybillPresenter = new ContractPresenter(this);
        saveWaybillPresenter = new PreWaybillPresenter(this);
        tagsPresenter = new RouteQueryPresenter(this);
        feePresenter = new OrderGoodsPresenter(this);

        // Listeners are bound before autoRefresh, while the settings are still absent.
        bindListeners();
        autoRefresh();
    }

    /**
     * Checks fields in a fixed order and stops at the first one that is shown, required and empty,
     * showing its hint and focusing it. A hidden field passes even when flagged required. Start
     * station, package, special goods, delivery fee, payment method, operator, pickup and receipt
     * rows are not checked here.
     */
    public boolean validateInputs() {
        if (tagsPre.arr != null && !checkRequiredText(tagsPre.arr.show, tagsPre.arr.required, endStation, "请填写到站城市")) {
            return false;
        }
        if (tagsPre.route != null && !checkRequiredText(tagsPre.route.show, tagsPre.route.required, route, "请填写路由")) {
            return false;
        }
        if (tagsPre.goods_num != null && !checkRequiredText(tagsPre.goods_num.show, tagsPre.goods_num.required, goodsNo, "请填写货号")) {
            return false;
        }
        if (tagsPre.entrust_num != null && !checkRequiredText(tagsPre.entrust_num.show, tagsPre.entrust_num.required, entrustNum, "请填写委托单号")) {
            return false;
        }
        //发货人
        if (tagsPre.cor_com != null && !checkRequiredText(tagsPre.cor_com.show, tagsPre.cor_com.required, corCom, "请填写发货人单位")) {
            return false;
        }
        if (tagsPre.cor_name != null && !checkRequiredText(tagsPre.cor_name.show, tagsPre.cor_name.required, consignorName, "请填写发货人姓名")) {
            return false;
        }
        if (tagsPre.cor_phone != null && !checkRequiredText(tagsPre.cor_phone.show, tagsPre.cor_phone.required, consignorPhone, "请填写发货人手机")) {
            return false;
        }
        if (tagsPre.cor_mobile != null && !checkRequiredText(tagsPre.cor_mobile.show, tagsPre.cor_mobile.required, consignorMobile, "请填写发货人电话")) {
            return false;
        }
        if (tagsPre.cor_addr != null && !checkRequiredText(tagsPre.cor_addr.show, tagsPre.cor_addr.required, consignorAddr, "请填写发货人地址")) {
            return false;
        }
        if (tagsPre.cor_area != null && !checkRequiredText(tagsPre.cor_area.show, tagsPre.cor_area.required, consignorAddRemark, "请填写发货人地址备注")) {
            return false;
        }
        //收货人
        if (tagsPre.cee_com != null && !checkRequiredText(tagsPre.cee_com.show, tagsPre.cee_com.required, ceeCom, "请填写收货人单位")) {
            return false;
        }
        if (tagsPre.cee_name != null && !checkRequiredText(tagsPre.cee_name.show, tagsPre.cee_name.required, consigneeName, "请填写收货人姓名")) {
            return false;
        }
        if (tagsPre.cee_phone != null && !checkRequiredText(tagsPre.cee_phone.show, tagsPre.cee_phone.required, consigneePhone, "请填写收货人手机")) {
            return false;
        }
        if (tagsPre.cee_mobile != null && !checkRequiredText(tagsPre.cee_mobile.show, tagsPre.cee_mobile.required, consigneeMobile, "请填写收货人电话")) {
            return false;
        }
        if (tagsPre.cee_addr != null && !checkRequiredText(tagsPre.cee_addr.show, tagsPre.cee_addr.required, consigneeAddr, "请填写收货人地址")) {
            return false;
        }
        if (tagsPre.cee_area != null && !checkRequiredText(tagsPre.cee_area.show, tagsPre.cee_area.required, consigneeAddRemark, "请填写收货人地址备注")) {
            return false;
        }
        //货物信息
        if (tagsPre.name != null && !checkRequiredItem(goodsName, tagsPre.name.show, tagsPre.name.required, "请填写货物名称")) {
            return false;
        }
        if (tagsPre.num != null && !checkRequiredItem(goodsNum, tagsPre.num.show, tagsPre.num.required, "请填写件数")) {
            return false;
        }
        if (tagsPre.weight != null && !checkRequiredItem(goodsWeight, tagsPre.weight.show, tagsPre.weight.required, "请填写重量")) {
            return false;
        }
        if (tagsPre.volume != null && !checkRequiredItem(goodsSize, tagsPre.volume.show, tagsPre.volume.required, "请填写体积")) {
            return false;
        }
        if (tagsPre.unit_p != null && !checkRequiredItem(goodsPrice, tagsPre.unit_p.show, tagsPre.unit_p.required, "请填写单价")) {
            return false;
        }
        if (tagsPre.cat != null && !checkRequiredItem(cat, tagsPre.cat.show, tagsPre.cat.required, "请填写品类")) {
            return false;
        }
        if (tagsPre.sped != null && !checkRequiredItem(spec, tagsPre.sped.show, tagsPre.sped.required, "请填写规格")) {
            return false;
        }
        if (tagsPre.model != null && !checkRequiredItem(model, tagsPre.model.show, tagsPre.model.required, "请填写型号")) {
            return false;
        }
        if (tagsPre.co_freight_f != null && !checkRequiredItem(totalFreight, tagsPre.co_freight_f.show, tagsPre.co_freight_f.required, "请填写运费")) {
            return false;
        }
        if (tagsPre.declared_value != null && !checkRequiredItem(declaredValue, tagsPre.declared_value.show, tagsPre.declared_value.required, "请填写声明价值")) {
            return false;
        }
        if (tagsPre.co_insurance != null && !checkRequiredItem(coInsurance, tagsPre.co_insurance.show, tagsPre.co_insurance.required, "请填写保价费")) {
            return false;
        }
        if (tagsPre.co_delivery != null && !checkRequiredItem(coDelivery, tagsPre.co_delivery.show, tagsPre.co_delivery.required, "请填写代收货款")) {
            return false;
        }
        if (tagsPre.co_delivery_fee != null && !checkRequiredItem(coDeliveryFee, tagsPre.co_delivery_fee.show, tagsPre.co_delivery_fee.required, "请填写货款手续费")) {
            return false;
        }
        if (tagsPre.pickup_f != null && !checkRequiredItem(pickupF, tagsPre.pickup_f.show, tagsPre.pickup_f.required, "请填写单票提货费")) {
            return false;
        }
        if (tagsPre.remark != null && !checkRequiredItem(remark, tagsPre.remark.show, tagsPre.remark.required, "请填写备注")) {
            return false;
        }
        if (tagsPre.rebate != null && !checkRequiredItem(mKickback, tagsPre.rebate.show, tagsPre.rebate.required, "请填写回扣")) {
            return false;
        }
        if (tagsPre.discount != null && !checkRequiredItem(mDiscount, tagsPre.discount.show, tagsPre.discount.required, "请填写欠返")) {
            return false;
        }
        if (tagsPre.cashreturn != null && !checkRequiredItem(mCashReturn, tagsPre.cashreturn.show, tagsPre.cashreturn.required, "请填写现返")) {
            return false;
        }

        if (tagsPre.delivery_mode != null && !checkRequiredItem(mDeliveryMode, tagsPre.delivery_mode.show, tagsPre.delivery_mode.required, "请选择送货方式")) {
            return false;
        }

        return true;
    }

    /**
     * Does nothing before the settings arrive or when goodsNumberMode is on. Otherwise it sends
     * feePresenter the start point, the suggestion's company id (empty without one), the current
     * waybill number, the goods sequence number and the goods count.
     */
    protected void refreshPrice() {
        if (createOrderSet == null) {
            return;
        }

        if (!createOrderSet.goodsNumberMode) {
            feePresenter.onResult(createOrderSet.startPointId, selectedSug == null ? "" : selectedSug.company_id, waybillNo.getText().toString(), "", createOrderSet.goodsSeqNum, "", goodsNum.getContent());
        }
    }

    @Override
    public void onSuccess(WaybillBillingInfo billingInfo) {

        // The snapshot is stored before the settings request so that fillFromOrderData can read it
        // when onSettingSuccess runs.
        this.billingInfo = billingInfo;
        this.tagsPresenter.onError("pre_order_tags");

    }


    /**
     * A successful edit shows the server message and closes the screen; nothing is reset.
     */
    @Override
    public void onModifySuccess(ApiResponse response) {
        //成功
        showCompatTips(response.getErrmsg(), 0);
        finish();
    }

    @Override
    public void onGoodsNumSuccess(ApiResponse response) {
        // Writes the goods_num field of the reply into goodsNo, or an empty string when the key is
        // absent; data that is not JSON leaves goodsNo unchanged.
        try {
            JSONObject datajson = new JSONObject(response.getData());
            goodsNo.setText(datajson.optString("goods_num", ""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onOrderInfoFailed(ApiResponse response) {
        // Without the stored order the edit form cannot be filled, so the dialog closes the screen
        // on confirm.
        new CustomDialog.Builder(this)
                .message("获取改单数据失败，原因：" + response.getErrmsg() + "。请退出重试")
                .positive("我知道了", ( dialog, which)  -> finish()).create().show();
    }

    /**
     * Only VISIBLE counts; INVISIBLE and GONE both count as hidden.
     */
    private boolean isVisibleView(View view) {
        return view.getVisibility() == View.VISIBLE;
    }

    @Override
    public void onSuccess(PreWaybillSuccess preWaybillSuccess) {

        //成功
        waybillSave.setEnabled(true);
        isCoCheck = true;
        showCompatTips("操作成功", 0);
        AnalyticsUtils.logEvent(this, "co_005");

        // 打印标签
        if (printLabel.isChecked() && PrintManager.getInstance().checkPrinterTemplate(PreCreateWaybillActivity.this, 2, printConfig) &&
                preWaybillSuccess.getSucc() != null && preWaybillSuccess.getSucc().size() > 0
        ) {

            // One label per piece: the goods count is cast to int, so a count of 3 prints 3 copies
            // and 2.7 prints 2.
            int copies = (int) goodsNum.getContentValue();

            AnalyticsUtils.logEvent(this, "co_013");
            // Only the first success entry is printed, with its odLinkId as the order number.
            PrintManager.getInstance().setPrintObject(preWaybillSuccess.getSucc().get(0)).setOrderNo(preWaybillSuccess.getSucc().get(0).odLinkId).setCopies(copies).startPrint("app_tag");
        }

        // 打印输单
        if (printNote.isChecked() && PrintManager.getInstance().checkPrinterTemplate(PreCreateWaybillActivity.this, 1, printConfig) &&
                preWaybillSuccess.getSucc() != null && preWaybillSuccess.getSucc().size() > 0) {
            PreWaybillSuccess.SuccBean succBean = preWaybillSuccess.getSucc().get(0);
            // The slip takes the global weight unit from AppSession before it is printed
            // asynchronously.
            succBean.weightUnit = AppSession.getInstance().getGlobalInfo().weightUnit;
            PrintManager.getInstance().printOrderObjectAsync(succBean, printConfig);
            AnalyticsUtils.logEvent(this, "co_007");
        }


        // Clears most fields for the next order. Start station, entrust number, operator, payment
        // method and the pickup box are left as they were, so they carry over. Clearing waybillNo
        // and goodsNum fires their watchers, so the goods number request runs during the reset.
        clearText(waybillNo)
                .clearText(endStation)
                .clearText(route)
                .clearText(goodsNo)
                .clearText(consignorName)
                .clearText(consignorPhone)
                .clearText(corCom)
                .clearText(consignorAddr)
                .clearText(consignorAddRemark)
                .clearText(consignorMobile)
                .clearText(consigneeName)
                .clearText(consigneePhone)
                .clearText(ceeCom)
                .clearText(consigneeAddr)
                .clearText(consigneeAddRemark)
                .clearText(consigneeMobile)
                .clearItem(goodsName)
                .clearItem(goodsSize)
                .clearItem(goodsPrice)
                .clearItem(goodsNum)
                .clearItem(goodsWeight)
                .clearText(goodsPackage)
                .clearItem(model)
                .clearItem(spec)
                .clearItem(cat)
                .clearItem(mKickback)
                .clearItem(mCashReturn)
                .clearItem(mDiscount)
                .clearItem(specialGoods)
                .clearItem(remark)
                .clearItem(totalFreight)
                .clearItem(mReceiptCat)
                .clearItem(mReceiptN)
                .clearItem(mCoDeliveryF)
                .clearItem(declaredValue)
                .clearItem(coInsurance)
                .clearItem(coDelivery)
                .clearItem(coDeliveryFee)
                .clearItem(pickupF);

        //恢复
        receiptCatValue = "";
        // selectedSug is cleared so the next order needs a new destination choice; endStationSug
        // is left as it was.
        selectedSug = null;

        // The reply supplies the next order number, which becomes both the field text and the
        // sys_order_num for the next save.
        orderNum = preWaybillSuccess.getNext_order_num();
        waybillNo.setText(orderNum);
        waybillNo.setSelection(waybillNo.getText().toString().length());
        // The receipt count goes back to the personal default after being cleared above.
        mReceiptN.setContent(coSetting.psnSetting.receiptNumPsnDef);

        // The delivery mode goes back to the first option, matching what fillNewOrderDefaults sets
        // on a new form.
        if ((tagsPre.delivery_mode != null && tagsPre.delivery_mode.show) && deliveryModeValues != null && !deliveryModeValues.isEmpty()) {
            deliveryModeValue = deliveryModeValues.get(0);
            mDeliveryMode.setContent(deliveryModeLabels.get(0));
        }

    }

    /**
     * On selection, the chosen entry's city text replaces the field content and the caret moves to
     * its end; the list itself is not filtered here.
     */
    private void bindSugClick(final AutoCompleteTextView text, final PreSugAdapter adapter) {
        text.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                PreSugBean sugBean = (PreSugBean) adapter.getItem(position);

                String tempStr = sugBean.city;
                text.setText(tempStr);

                int index = text.getText().toString().length();
                text.setSelection(index);
            }
        });

    }

    /**
     * The hint is set even when the row is hidden, and the required marker follows only the
     * required flag, whatever show is.
     */
    private void setFieldVisibility(LinearLayout container, TextView require, EditText input, Boolean show, Boolean required, String hint) {
        if (show) {
            container.setVisibility(View.VISIBLE);
        } else {
            container.setVisibility(View.GONE);
        }
        input.setHint(hint);
        require.setVisibility(required ? View.VISIBLE : View.GONE);
    }

    /**
     * Hides or shows the row itself, then always sets its hint and passes the required flag to the
     * row.
     */
    private void setItemVisibility(CreateWaybillItemView item, Boolean show, Boolean required, String hint, String title) {
        if (show) {
            item.setVisibility(View.VISIBLE);
        } else {
            item.setVisibility(View.GONE);
            PriceUnitItem hiddenItem = new PriceUnitItem();
            hiddenItem.view = item;
            hiddenItem.label = title;
        }
        item.setConentHint(hint);
        item.setRequired(required);
    }

    /**
     * Fails only when the field is shown, required and empty; the text is not trimmed, so a field
     * with only spaces passes.
     */
    private boolean checkRequiredText(Boolean show, Boolean required, EditText input, String hint) {
        if (show && required && TextUtils.isEmpty(input.getText().toString())) {
            showTips(hint);
            input.requestFocus();
            return false;
        }
        return true;
    }

    /**
     * Same rule for item rows, untrimmed, focusing the row's content on failure.
     */
    private boolean checkRequiredItem(CreateWaybillItemView item, Boolean show, Boolean required, String hint) {
        if (show && required && TextUtils.isEmpty(item.getContent())) {
            showTips(hint);
            item.focusContent();
            return false;
        }
        return true;
    }

    /**
     * Returns this so the reset in onSuccess can chain calls.
     */
    private PreCreateWaybillActivity clearText(EditText input) {
        input.setText("");
        return this;
    }

    private PreCreateWaybillActivity clearItem(CreateWaybillItemView item) {
        item.setContent("");
        return this;
    }

    /**
     * Runs from both buttons and from the continue choice in handleSaveError. It checks the
     * inputs, then the printer templates for checked boxes, builds the payload for the current
     * mode, disables the button and submits.
     */
    @OnClick({R.id.waybill_save, R.id.btn_change})
    public void waybillSave() {
        AnalyticsUtils.logEvent(this, "co_004");
        if (!validateInputs()) return;

        if (printLabel.isChecked()) {
            // A failed template check stops the save before anything is built or sent.
            boolean checkRet = PrintManager.getInstance().checkPrinterTemplate(PreCreateWaybillActivity.this, 2, printConfig);
            if (!checkRet) return;
        }

        if (printNote.isChecked()) {
            boolean checkRet = PrintManager.getInstance().checkPrinterTemplate(PreCreateWaybillActivity.this, 1, printConfig);
            if (!checkRet) return;
        }

        PreWaybillBean preWaybillBean = new PreWaybillBean();
        if (isEditMode) {//修改预打
            // Edit mode sends only changes: each field is compared, untrimmed, with billingInfo
            // and set on the bean only when it differs.
            if (!TextUtils.equals(startStation.getText().toString(), billingInfo.orderData.startInfo.showVal)) {
                preWaybillBean.start_info = new WaybillSaveBean.StartInfoBean();
                preWaybillBean.start_info.show_val = startStation.getText().toString();
            }
            if (!TextUtils.equals(endStation.getText().toString(), billingInfo.orderData.arrInfo.showVal)) {
                preWaybillBean.arr_info = new PreWaybillBean.ArrInfoBean();
                preWaybillBean.arr_info.show_val = endStation.getText().toString();
            }
            if (!TextUtils.equals(route.getText().toString(), billingInfo.orderData.routeNick)) {
                // A changed route takes its nodes, id and nick from endStationSug, the last
                // suggestion received from the event bus.
                preWaybillBean.route = endStationSug.route_nodes;
                preWaybillBean.route_id = endStationSug.route_id;
                preWaybillBean.route_nick = endStationSug.route_nick;
            }
            // The stored pickup flag is "1" or "0", so the checkbox is turned into the same text
            // before comparing.
            if (!TextUtils.equals(billingInfo.orderData.pickup, mCbPickup.isChecked() ? "1" : "0")) {
                preWaybillBean.pickup = mCbPickup.isChecked();
            }
            // Delivery mode is compared by label text but sent as its code.
            if (!TextUtils.equals(mDeliveryMode.getContent(), billingInfo.orderData.deliveryModeDisp)) {
                preWaybillBean.delivery_mode = deliveryModeValue;
            }
            if (!TextUtils.equals(goodsNo.getText().toString(), billingInfo.orderData.goodsNum)) {
                preWaybillBean.goods_num = goodsNo.getText().toString();
            }
            if (!TextUtils.equals(entrustNum.getText().toString(), billingInfo.orderData.entrustNum)) {
                preWaybillBean.entrust_num = entrustNum.getText().toString();
            }
            if (!TextUtils.equals(corCom.getText().toString(), billingInfo.orderData.corCom)) {
                preWaybillBean.cor_com = corCom.getText().toString();
            }
            if (!TextUtils.equals(consignorName.getText().toString(), billingInfo.orderData.corName)) {
                preWaybillBean.cor_name = consignorName.getText().toString();
            }
            if (!TextUtils.equals(consignorMobile.getText(), billingInfo.orderData.corMobile)) {
                preWaybillBean.cor_mobile = consignorMobile.getText().toString();
            }
            if (!TextUtils.equals(consignorPhone.getText(), billingInfo.orderData.corPhone)) {
                preWaybillBean.cor_phone = consignorPhone.getText().toString();
            }
            if (!TextUtils.equals(consignorAddr.getText().toString(), billingInfo.orderData.corAddrInfo.showVal)) {
                preWaybillBean.cor_addr_info = new PreWaybillBean.CorAddrInfoBean();
                preWaybillBean.cor_addr_info.show_val = consignorAddr.getText().toString();
                preWaybillBean.cor_addr_info.street = consignorAddr.getText().toString();
            }
            if (!TextUtils.equals(consignorAddRemark.getText().toString(), billingInfo.orderData.corAddrRemark)) {
                preWaybillBean.cor_addr_remark = consignorAddRemark.getText().toString();
            }
            if (!TextUtils.equals(ceeCom.getText().toString(), billingInfo.orderData.ceeCom)) {
                preWaybillBean.cee_com = ceeCom.getText().toString();
            }
            if (!TextUtils.equals(consigneeName.getText().toString(), billingInfo.orderData.ceeName)) {
                preWaybillBean.cee_name = consigneeName.getText().toString();
            }
            if (!TextUtils.equals(consigneeMobile.getText().toString(), billingInfo.orderData.ceeMobile)) {
                preWaybillBean.cee_mobile = consigneeMobile.getText().toString();
            }
            if (!TextUtils.equals(consigneePhone.getText().toString(), billingInfo.orderData.ceePhone)) {
                preWaybillBean.cee_phone = consigneePhone.getText().toString();
            }
            if (!TextUtils.equals(consigneeAddr.getText().toString(), billingInfo.orderData.ceeAddrInfo.showVal)) {
                preWaybillBean.cee_addr_info = new PreWaybillBean.CeeAddrInfoBean();
                preWaybillBean.cee_addr_info.show_val = consigneeAddr.getText().toString();
                preWaybillBean.cee_addr_info.street = consigneeAddr.getText().toString();
            }
            if (!TextUtils.equals(consigneeAddRemark.getText().toString(), billingInfo.orderData.ceeAddrRemark)) {
                preWaybillBean.cee_addr_remark = consigneeAddRemark.getText().toString();
            }


            // The baseline is the first stored goods entry, or an empty bean when there is none,
            // so then every filled goods field counts as changed.
            WaybillGoodsBean temp = null;

            if (billingInfo.orderData.goods != null && billingInfo.orderData.goods.size() > 0) {
                temp = billingInfo.orderData.goods.get(0);
            } else {
                temp = new WaybillGoodsBean();
            }

            // Goods changes go into a new goods bean that holds only the differing fields.
            PreWaybillBean.GoodsBean goodsBean = new PreWaybillBean.GoodsBean();
            if (!TextUtils.equals(goodsName.getContent(), temp.name)) {
                goodsBean.name = goodsName.getContent();
            }
            if (!TextUtils.equals(goodsPackage.getText().toString(), temp.pkg)) {
                goodsBean.pkg = goodsPackage.getText().toString();
            }

            // Count, weight and volume compare as numbers, so "2" and "2.0" count as equal and are
            // not resent.
            if (NumberUtils.parseFloatSafe(goodsNum.getContent()).floatValue() != NumberUtils.parseFloatSafe(temp.num).floatValue()) {
                goodsBean.num = goodsNum.getContent();
            }
            if (NumberUtils.parseFloatSafe(goodsWeight.getContent()).floatValue() != NumberUtils.parseFloatSafe(temp.weight).floatValue()) {
                goodsBean.weight = goodsWeight.getContent();
            }

            if (NumberUtils.parseFloatSafe(goodsSize.getContent()).floatValue() != NumberUtils.parseFloatSafe(temp.volume).floatValue()) {
                goodsBean.volume = goodsSize.getContent();

            }
            // The price unit is compared as label text from the row with the stored unit key, and
            // the label is what gets sent.
            if (!TextUtils.equals(goodsPrice.getWeight(), temp.unitPUnit)) {
                goodsBean.unit_p_unit = goodsPrice.getWeight();
            }
            if (!(NumberUtils.parseFloatSafe(goodsPrice.getContent()).equals(NumberUtils.parseFloatSafe(temp.unitP)))) {
                goodsBean.unit_p = goodsPrice.getContent();
            }

            if (!TextUtils.equals(cat.getContent(), temp.cat)) {
                goodsBean.cat = cat.getContent();
            }

            if (!TextUtils.equals(spec.getContent(), temp.spec)) {
                goodsBean.spec = spec.getContent();
            }

            if (!TextUtils.equals(model.getContent(), temp.model)) {
                goodsBean.model = model.getContent();
            }
            if (!TextUtils.equals(specialGoods.getContent(), temp.special)) {
                goodsBean.shaped = specialGoods.getContent();
            }

            // The goods list always holds one bean in edit mode, even when no goods field changed.
            ArrayList<PreWaybillBean.GoodsBean> goodsList = new ArrayList<>();
            goodsList.add(goodsBean);
            preWaybillBean.goods = goodsList;

            if (!TextUtils.equals(totalFreight.getContent(), billingInfo.orderData.coFreightF)) {
                preWaybillBean.co_freight_f = totalFreight.getContent();
            }
            if (!TextUtils.equals(mCoDeliveryF.getContent(), billingInfo.orderData.coDeliveryF)) {
                preWaybillBean.co_delivery_f = mCoDeliveryF.getContent();
            }

            if (!TextUtils.equals(declaredValue.getContent(), billingInfo.orderData.declaredValue)) {
                preWaybillBean.declared_value = declaredValue.getContent();
            }
            if (!TextUtils.equals(coInsurance.getContent(), billingInfo.orderData.coInsurance)) {
                preWaybillBean.co_insurance = coInsurance.getContent();
            }
            if (!TextUtils.equals(coDelivery.getContent(), billingInfo.orderData.coDelivery)) {
                preWaybillBean.co_delivery = coDelivery.getContent();
            }
            if (!TextUtils.equals(coDeliveryFee.getContent(), billingInfo.orderData.coDeliveryFee)) {
                preWaybillBean.co_delivery_fee = coDeliveryFee.getContent();
            }
            // Payment is compared by label and sent as its code.
            if (!TextUtils.equals(paymentMethod.getContent(), billingInfo.orderData.payMode)) {
                preWaybillBean.pay_mode = paymentValue;
            }
            if (!TextUtils.equals(mKickback.getContent(), billingInfo.orderData.rebate)) {
                preWaybillBean.rebate = mKickback.getContent();
            }

            if (!TextUtils.equals(mCashReturn.getContent(), billingInfo.orderData.cashreturn)) {
                preWaybillBean.cashreturn = mCashReturn.getContent();
            }
            if (!TextUtils.equals(mDiscount.getContent(), billingInfo.orderData.discount)) {
                preWaybillBean.discount = mDiscount.getContent();
            }
            // In edit mode the receipt category is sent as the row's display text, whereas create
            // mode sends receiptCatValue.
            if (!TextUtils.equals(mReceiptCat.getContent(), billingInfo.orderData.receiptCat)) {
                preWaybillBean.receipt_cat = mReceiptCat.getContent();
            }
            if (!TextUtils.equals(mReceiptN.getContent(), billingInfo.orderData.receiptN)) {
                preWaybillBean.receipt_n = mReceiptN.getContent();
            }

            if (!TextUtils.equals(remark.getContent(), billingInfo.orderData.remark)) {
                preWaybillBean.remark = remark.getContent();
            }
        } else {
            // Create mode sends the full form; the address and arrival objects are created first
            // so their show_val can be filled.
            preWaybillBean.cor_addr_info = new PreWaybillBean.CorAddrInfoBean();
            preWaybillBean.cee_addr_info = new PreWaybillBean.CeeAddrInfoBean();
            preWaybillBean.arr_info = new PreWaybillBean.ArrInfoBean();
            preWaybillBean.start = startStation.getText().toString().trim();
            preWaybillBean.start_info = new WaybillSaveBean.StartInfoBean();
            preWaybillBean.start_info.show_val = startStation.getText().toString().trim();
            preWaybillBean.order_num = waybillNo.getText().toString();
            preWaybillBean.arr_info = new PreWaybillBean.ArrInfoBean();
            preWaybillBean.arr_info.show_val = endStation.getText().toString();
            // Route fields are sent only when a suggestion was chosen; a suggestion without route
            // nodes sends route as null with no id or nick.
            if (selectedSug != null) {
                if (selectedSug.route_nodes != null) {
                    preWaybillBean.route = selectedSug.route_nodes;
                    preWaybillBean.route_id = selectedSug.route_id;
                    preWaybillBean.route_nick = selectedSug.route_nick;
                } else {
                    preWaybillBean.route = null;
                }

                preWaybillBean.is_through = selectedSug.is_through;
                preWaybillBean.old_is_through = selectedSug.old_is_through;
            }
            // Create saves always send type 2.
            preWaybillBean.type = 2;
            preWaybillBean.goods_num = goodsNo.getText().toString();
            preWaybillBean.entrust_num = entrustNum.getText().toString();


            preWaybillBean.cor_name = consignorName.getText().toString();
            preWaybillBean.cor_com = corCom.getText().toString();
            preWaybillBean.cor_mobile = consignorMobile.getText().toString();
            preWaybillBean.cor_phone = consignorPhone.getText().toString();

            preWaybillBean.cor_addr_info.show_val = consignorAddr.getText().toString();
            preWaybillBean.cor_addr_remark = consignorAddRemark.getText().toString();

            preWaybillBean.cee_name = consigneeName.getText().toString();
            preWaybillBean.cee_com = ceeCom.getText().toString();
            preWaybillBean.cee_mobile = consigneeMobile.getText().toString();
            preWaybillBean.cee_phone = consigneePhone.getText().toString();

            preWaybillBean.cee_addr_info.show_val = consigneeAddr.getText().toString();
            preWaybillBean.cee_addr_remark = consigneeAddRemark.getText().toString();

            // Empty money fields are sent as "0" rather than empty text.
            preWaybillBean.co_freight_f = TextUtils.isEmpty(totalFreight.getContent()) ? "0" : totalFreight.getContent();
            preWaybillBean.declared_value = TextUtils.isEmpty(declaredValue.getContent()) ? "0" : declaredValue.getContent();

            preWaybillBean.co_insurance = TextUtils.isEmpty(coInsurance.getContent()) ? "0" : coInsurance.getContent();
            preWaybillBean.co_delivery = TextUtils.isEmpty(coDelivery.getContent()) ? "0" : coDelivery.getContent();
            preWaybillBean.co_delivery_fee = TextUtils.isEmpty(coDeliveryFee.getContent()) ? "0" : coDeliveryFee.getContent();

            // point_cost_info is always sent, and stays an empty list unless a pickup fee was
            // entered.
            preWaybillBean.point_cost_info = new ArrayList<>();
            if (!TextUtils.isEmpty(pickupF.getContent())) {
                PreWaybillBean.PointCostInfo pointCostInfo = new PreWaybillBean.PointCostInfo();
                pointCostInfo.pickup_f = TextUtils.isEmpty(pickupF.getContent()) ? "0" : pickupF.getContent();
                preWaybillBean.point_cost_info.add(pointCostInfo);
            }

            preWaybillBean.co_delivery_f = TextUtils.isEmpty(mCoDeliveryF.getContent()) ? "0" : mCoDeliveryF.getContent();
            preWaybillBean.rebate = TextUtils.isEmpty(mKickback.getContent()) ? "0" : mKickback.getContent();
            preWaybillBean.cashreturn = TextUtils.isEmpty(mCashReturn.getContent()) ? "0" : mCashReturn.getContent();
            preWaybillBean.discount = TextUtils.isEmpty(mDiscount.getContent()) ? "0" : mDiscount.getContent();

            // pickup is set only when checked; otherwise the field is left at its default.
            if (mCbPickup.isChecked()) {
                preWaybillBean.pickup = true;
            }

            // An empty delivery mode code is left out, and receipt_n is set only when entered.
            if (!TextUtils.isEmpty(deliveryModeValue)) {
                preWaybillBean.delivery_mode = deliveryModeValue;
            }

            preWaybillBean.receipt_cat = receiptCatValue;
            if (!TextUtils.isEmpty(mReceiptN.getContent())) {
                preWaybillBean.receipt_n = mReceiptN.getContent();
            }
            preWaybillBean.remark = remark.getContent();

            PreWaybillBean.GoodsBean goodsBean = new PreWaybillBean.GoodsBean();

            goodsBean.name = goodsName.getContent();
            goodsBean.num = goodsNum.getContent();
            goodsBean.pkg = goodsPackage.getText().toString();

            // With "KG" the weight is sent as typed; otherwise the typed value is in tonnes and is
            // multiplied by 1000, so 1.5 becomes 1500.
            if (coSetting != null && coSetting.co_setting != null && coSetting.co_setting.weight_unit != null && coSetting.co_setting.weight_unit.value.equals("KG")) {
                goodsBean.weight = goodsWeight.getContent();
            } else {
                goodsBean.weight = (goodsWeight.getContentValue() * 1000) + "";
            }

            goodsBean.volume = goodsSize.getContent();
            goodsBean.unit_p = goodsPrice.getContent();

            goodsBean.model = model.getContent();
            goodsBean.spec = spec.getContent();

            goodsBean.cat = cat.getContent();
            goodsBean.unit_p_unit = goodsPrice.getWeight();

            ArrayList<PreWaybillBean.GoodsBean> goodsList = new ArrayList<>();
            goodsList.add(goodsBean);
            preWaybillBean.goods = goodsList;

            // sys_order_num carries the number from the settings or from the last save, while
            // order_num carries the text in the field.
            preWaybillBean.sys_order_num = orderNum;
            // After a user chooses to continue from an errno 320 reply, this sends false.
            preWaybillBean.is_co_check = isCoCheck;
            preWaybillBean.pay_mode = paymentValue;

            preWaybillBean.shaped = specialGoods.getContent();

            // mgr_id comes from the settings, not from the operator row.
            preWaybillBean.mgr_id = coSetting.order_data.mgr_id.value;

        }

        //提交
        waybillSave.setEnabled(false);
        // The button is disabled before submitting and enabled again by the success or failure
        // callbacks, or by cancel in the errno 320 dialog.
        if (isEditMode) {
            // The edit payload wraps the order id as od_link_id and the changed fields as
            // order_data.
            JsonBuilder jb = new JsonBuilder();
            jb.put("od_link_id", orderId);
            try {
                JSONObject jsonObject = new JSONObject(GsonHelper.toJson(preWaybillBean));
                jsonObject.put("sys_order_num", preWaybillBean.order_num);
                // order_num is added only when the field differs from the stored number;
                // sys_order_num is always set from the bean.
                if (!TextUtils.equals(waybillNo.getText().toString(), billingInfo.orderData.orderNum)) {
                    jsonObject.put("order_num", waybillNo.getText().toString());
                }
                jb.put("order_data", jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The edit payload goes to preWaybillPresenter, and the create payload to
            // saveWaybillPresenter.
            preWaybillPresenter.onError(jb.toJsonString());

        } else {
            saveWaybillPresenter.onError(GsonHelper.toJson(preWaybillBean));
        }
    }

    /**
     * Enables the button again after handleSaveError; in the errno 320 case this happens while its
     * dialog is still open.
     */
    @Override
    public void onFailure(ApiResponse response) {
        handleSaveError(response);
        waybillSave.setEnabled(true);
    }

    @Override
    public void onModifyFailure(ApiResponse response) {
        handleSaveError(response);
        waybillSave.setEnabled(true);
    }

    /**
     * Without a goods number the form cannot continue, so the screen closes after the tip.
     */
    @Override
    public void onGoodsNumFailed(ApiResponse numResult) {
        showCompatTips(numResult.getErrmsg(), 3);

        finish();
    }

    /**
     * Pairs a display label with a unit key for the price unit options; the view field is set only
     * in setItemVisibility.
     */
    public static class PriceUnitItem {

        View view;
        String label;
        String unitKey;
    }


}
