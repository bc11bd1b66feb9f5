/*
 * Renders the payment section of the order form: a collapsible title, a pay-mode selector and
 * seven amount rows, with only the rows that fit the chosen mode shown. setSet must run first,
 * because it stores the order settings that the default pay modes, the pay_multi rules and the
 * edit request all read. Pay modes come either from those settings or from a per-consignor request
 * started by setConsignor or setEditSet, and a response replaces both the list and the selection.
 * Every selection goes through setPayMode, which redraws the rows and notifies the change
 * listener; setPrice writes a total into the visible row and getTotalMutilPrice sums all rows
 * back.
 */
package com.talritix.assistant.view.activity.order.view;

import android.app.Activity;
import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;

import assistant.common.internet.ApiResponse;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talritix.assistant.R;
import com.talritix.assistant.api.order.PayModeApi;
import com.talritix.assistant.model.entity.waybill.ConsignorBean;
import com.talritix.assistant.presenter.waybill.ContactPresenter;
import com.talritix.assistant.view.activity.order.create.CreateOrderHelper;
import com.talritix.assistant.view.activity.order.data.CreateOrderSet;
import com.talritix.assistant.view.activity.order.data.EditOrderData;
import com.talritix.assistant.model.entity.common.KeyValue;
import com.talritix.library.widget.picker.ActionSheet;

import app.util.NumberUtils;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class CreateOrderViewPayInfo extends LinearLayout {

    @BindView(4375) NestedScrollView mNestScrollView;
    @BindView(2899) CreateOrderImgTextTextImg mCoittiTitle;
    @BindView(3921) LinearLayout mLlContent;
    @BindView(3059) CreateOrderTextEdit mCotePayBilling;
    @BindView(3113) CreateOrderTextText mCottPayMode;
    @BindView(3058) CreateOrderTextEdit mCotePayArrival;
    @BindView(3062) CreateOrderTextEdit mCotePayMonthly;
    @BindView(3064) CreateOrderTextEdit mCotePayReceipt;
    @BindView(3063) CreateOrderTextEdit mCotePayOwed;
    @BindView(3060) CreateOrderTextEdit mCotePayCoDelivery;
    @BindView(3061) CreateOrderTextEdit mCotePayCredit;

    /**
     * Cast from the view's context in initView, so this view must be inflated with an Activity
     * context or construction fails; the pay-mode dialog needs it.
     */
    private Activity activity;
    /**
     * Built once in initView and reused by every setConsignor call; its results arrive in the
     * listener defined there.
     */
    private PayModeApi.PayModeCallback payModeRequest;
    private PayInfoChangeListener payInfoChangeListener;
    /**
     * Null until setSet; refreshPayMode, applyPayValues and setEditSet dereference it, so none of
     * them may run before setSet.
     */
    private CreateOrderSet orderSet;
    /**
     * Null means no mode is chosen, which shows the selector prompt and hides every amount row.
     */
    private KeyValue selectedPayMode;
    /**
     * Replaced as a whole by either the settings or a pay-mode response, never merged; while it is
     * null, tapping the selector does nothing.
     */
    private ArrayList<KeyValue> payModeList;
    /**
     * Read only by applyPayValues; it stays null until setConsignor, and null is treated like a
     * monthly consignor, so every row is offered.
     */
    private ConsignorBean consignor;


    public CreateOrderViewPayInfo(Context context) {
        super(context);
        initView();
    }

    public CreateOrderViewPayInfo(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CreateOrderViewPayInfo(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Shared by all three constructors; the layout is inflated into this view before binding
     * because the binder looks up the rows among this view's children.
     */
    private void initView() {

        LayoutInflater.from(getContext()).inflate(R.layout.ass_view_create_order_pay_info, this);
        ButterKnife.bind(this, this);

        mNestScrollView.setNestedScrollingEnabled(false);
        // Starts expanded; title() and setExtension keep mLlContent's visibility in step with this
        // flag.
        mCoittiTitle.setExtension(true);
        mCoittiTitle.makeLeftTextBold();
        activity = (Activity) getContext();

        // Ticks the billing row's box whenever its amount is non-empty and unticks it when the
        // amount is emptied, e.g. typing 20 ticks it and deleting it unticks it.
        mCotePayBilling.setOnContentTextChange(newContent -> mCotePayBilling.setChecked(!TextUtils.isEmpty(newContent)));

        // The "failure" listener is the path for results: onPayModesLoaded carries the
        // consignor-specific pay modes, and onFailed falls back to the defaults from orderSet.
        payModeRequest = new ContactPresenter(new PayModeApi.PayModeFailureListener() {
            @Override
            public void onFailed(ApiResponse data) {
                refreshPayMode();
            }

            @Override
            public void onPayModesLoaded(ApiResponse data) {
                // Response shape read here: default_value holding key and name, and pay_mode
                // mapping each key to its display name; either part may be absent.
                try {
                    JSONObject respJsonObject = new JSONObject(data.getData());
                    KeyValue tempDefaultValue = new KeyValue();
                    // Without default_value the selection becomes a KeyValue with nothing filled
                    // in, not null.
                    if (respJsonObject.has("default_value")) {
                        tempDefaultValue.key = respJsonObject.optJSONObject("default_value").optString("key", "");
                        tempDefaultValue.value = respJsonObject.optJSONObject("default_value").optString("name", "");
                    }

                    ArrayList<KeyValue> tempPayModeArray = new ArrayList<>();
                    if (respJsonObject.has("pay_mode")) {
                        JSONObject payModeObject = respJsonObject.optJSONObject("pay_mode");

                        // Selector order follows the JSON object's key iteration order.
                        Iterator<String> payModeIterator = payModeObject.keys();
                        while (payModeIterator.hasNext()) {
                            KeyValue tempKV = new KeyValue();
                            tempKV.key = payModeIterator.next();
                            tempKV.value = payModeObject.optString(tempKV.key, "");
                            tempPayModeArray.add(tempKV);
                        }
                    }

                    // List and selection are replaced together before setPayMode, so the change
                    // listener already sees the new list.
                    selectedPayMode = tempDefaultValue;
                    payModeList = tempPayModeArray;
                    setPayMode(selectedPayMode);

                } catch (JSONException e) {
                    e.printStackTrace();
                    // A malformed body is handled like a failed request, and the settings'
                    // defaults are restored.
                    refreshPayMode();
                }
            }
        });
    }

    /**
     * Must run before the other setup calls. Stores the settings, shows the billing box label only
     * when payBillingPaid.show is set, hides all amount rows, limits them to decimal input, and
     * then applies the settings' default mode, which shows its own row again.
     */
    public void setSet(CreateOrderSet orderSet) {
        this.orderSet = orderSet;

        // 结算部分
        mCotePayBilling.setCheckContent(orderSet.payBillingPaid.show ? "已收" : "");

        setAllVisibility(GONE);


        // A decimal keypad for all seven amounts, so values like 12.50 can be typed;
        // getTotalMutilPrice parses exactly these contents.
        mCotePayBilling.setContentInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        mCotePayArrival.setContentInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        mCotePayOwed.setContentInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        mCotePayMonthly.setContentInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        mCotePayReceipt.setContentInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        mCotePayCredit.setContentInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        mCotePayCoDelivery.setContentInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);

        refreshPayMode();
    }

    /**
     * Falls back to the settings' default mode and list. It is used on setup, after a failed or
     * unreadable pay-mode response, and by clearPayValues, and it drops any list loaded for a
     * consignor.
     */
    private void refreshPayMode() {
        selectedPayMode = orderSet.getPayMode();
        payModeList = orderSet.getPayModeList();
        setPayMode(selectedPayMode);
    }

    // 点击选择付款方式
    @OnClick(3113)
    void payMode() {
        // The tapped position indexes payModeList as it is when the tap happens, not as it was
        // when the dialog opened.
        if (payModeList != null) {
            CreateOrderHelper.showSelectDialog(activity, payModeList, new ActionSheet.ActionSheetListener() {
                @Override
                public void onItemClick(ActionSheet actionSheet, int position) {
                    setPayMode(payModeList.get(position));
                }

                // Cancelling the dialog leaves the previous selection as it was.
                @Override
                public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

                }
            });
        }
    }

    @OnClick(2899)
    void title() {
        // Flips the flag first and then reads it back, so the content always ends up matching the
        // new state.
        mCoittiTitle.setExtension(!mCoittiTitle.getExtension());
        mLlContent.setVisibility(mCoittiTitle.getExtension() ? VISIBLE : GONE);
    }

    /**
     * Loads an existing order into the form. When the order has a pay mode, the consignor's modes
     * are requested first and the amounts are filled only from the callback, because applying a
     * mode through setEditState empties the amount rows and would wipe amounts filled earlier.
     */
    public void setEditSet(EditOrderData editData) {

        if (editData.payMode != null) {
            // A locked pay mode disables the selector, but its saved value is still applied below.
            mCottPayMode.setEnabled(editData.payMode.editable);

            ContactPresenter editPayModeRequest = new ContactPresenter(new PayModeApi.PayModeFailureListener() {
                @Override
                public void onFailed(ApiResponse data) {
                    // Falls back to the settings' list; on this path the order's own mode key is
                    // not looked up.
                    refreshPayMode();
                    setEditSetData(editData);
                }

                @Override
                public void onPayModesLoaded(ApiResponse data) {
                    try {
                        JSONObject respJsonObject = new JSONObject(data.getData());
                        KeyValue tempDefaultValue = new KeyValue();
                        if (respJsonObject.has("default_value")) {
                            tempDefaultValue.key = respJsonObject.optJSONObject("default_value").optString("key", "");
                            tempDefaultValue.value = respJsonObject.optJSONObject("default_value").optString("name", "");
                        }

                        ArrayList<KeyValue> tempPayModeArray = new ArrayList<>();
                        if (respJsonObject.has("pay_mode")) {
                            JSONObject payModeObject = respJsonObject.optJSONObject("pay_mode");

                            Iterator<String> payModeIterator = payModeObject.keys();
                            while (payModeIterator.hasNext()) {
                                KeyValue tempKV = new KeyValue();
                                tempKV.key = payModeIterator.next();
                                tempKV.value = payModeObject.optString(tempKV.key, "");
                                tempPayModeArray.add(tempKV);
                            }
                        }

                        selectedPayMode = tempDefaultValue;
                        payModeList = tempPayModeArray;
                        setPayMode(selectedPayMode);
                        // The consignor default is applied first and then overridden by the
                        // order's saved key; if that key is not in the new list, no mode is left
                        // selected.
                        setPayModeForKey(editData.payMode.value);

                    } catch (JSONException e) {
                        e.printStackTrace();
                        refreshPayMode();
                    }
                    // Outside the try, so the saved amounts are filled on both the parsed path and
                    // the malformed-response path.
                    setEditSetData(editData);
                }
            });

            // Uses the settings' default order type, so setSet must have run.
            String orderType = orderSet.createOrderTpDef;
            // Looks modes up by the order's consignor name and mobile, not by this view's
            // consignor field.
            editPayModeRequest.onResult(editData.corName.value, editData.corMobile.value, orderType);
        } else {
            // With no saved pay mode, the current selection stays and only the amounts are filled.
            setEditSetData(editData);
        }
        // Runs at once, without waiting for the request; the hide layout is made visible exactly
        // when mPermHide contains the key, and the map's value is ignored.
        mCottPayMode.setHideLayoutVisible(editData.mPermHide.containsKey("pay_mode"));
    }

    /**
     * For each row, the saved value and its editability are applied only when the field is
     * present, but the hide layout is set from mPermHide in every case, so an absent field still
     * gets its permission state.
     */
    private void setEditSetData(EditOrderData editData) {

        if (editData.payBilling != null) {
            mCotePayBilling.setContent(editData.payBilling.value);
            mCotePayBilling.setContentEnable(editData.payBilling.editable);
        }
        mCotePayBilling.setHideLayoutVisible(editData.mPermHide.containsKey("pay_billing"));

        if (editData.payBillingPaid != null) {
            // Only the exact string 1 ticks the box; null, 0 or any other value leaves it
            // unticked.
            mCotePayBilling.setChecked(TextUtils.equals(editData.payBillingPaid.value, "1"));
            mCotePayBilling.setCheckEnable(editData.payBillingPaid.editable);
        }


        if (editData.payArrival != null) {
            mCotePayArrival.setContent(editData.payArrival.value);
            mCotePayArrival.setContentEnable(editData.payArrival.editable);
        }
        mCotePayArrival.setHideLayoutVisible(editData.mPermHide.containsKey("pay_arrival"));


        if (editData.payOwed != null) {
            mCotePayOwed.setContent(editData.payOwed.value);
            mCotePayOwed.setContentEnable(editData.payOwed.editable);
        }
        mCotePayOwed.setHideLayoutVisible(editData.mPermHide.containsKey("pay_owed"));


        if (editData.payMonthly != null) {
            mCotePayMonthly.setContent(editData.payMonthly.value);
            mCotePayMonthly.setContentEnable(editData.payMonthly.editable);
        }
        mCotePayMonthly.setHideLayoutVisible(editData.mPermHide.containsKey("pay_monthly"));


        if (editData.payReceipt != null) {
            mCotePayReceipt.setContent(editData.payReceipt.value);
            mCotePayReceipt.setContentEnable(editData.payReceipt.editable);
        }
        mCotePayReceipt.setHideLayoutVisible(editData.mPermHide.containsKey("pay_receipt"));


        if (editData.payCredit != null) {
            mCotePayCredit.setContent(editData.payCredit.value);
            mCotePayCredit.setContentEnable(editData.payCredit.editable);
        }
        mCotePayCredit.setHideLayoutVisible(editData.mPermHide.containsKey("pay_credit"));


        if (editData.payCoDelivery != null) {
            mCotePayCoDelivery.setContent(editData.payCoDelivery.value);
            mCotePayCoDelivery.setContentEnable(editData.payCoDelivery.editable);
        }
        mCotePayCoDelivery.setHideLayoutVisible(editData.mPermHide.containsKey("pay_co_delivery"));
    }

    /**
     * Covers the seven amount rows only; the selector and the title are left alone.
     */
    private void setAllVisibility(int visibility) {
        mCotePayBilling.setVisibility(visibility);
        mCotePayArrival.setVisibility(visibility);
        mCotePayOwed.setVisibility(visibility);
        mCotePayMonthly.setVisibility(visibility);
        mCotePayReceipt.setVisibility(visibility);
        mCotePayCredit.setVisibility(visibility);
        mCotePayCoDelivery.setVisibility(visibility);
    }

    /**
     * The single entry point for changing the mode: it records the mode, redraws the selector and
     * rows, and notifies the listener. The listener fires on every call, including null, repeats
     * of the same mode, responses and refreshes, not only on user picks.
     */
    public void setPayMode(KeyValue mode) {
        selectedPayMode = mode;
        if (selectedPayMode != null) {
            mCottPayMode.setContent(selectedPayMode.value);
            showPayModeEdit(selectedPayMode.key);
        } else {
            mCottPayMode.setContent("请选择");
            setAllVisibility(GONE);
        }

        if (payInfoChangeListener != null) {
            payInfoChangeListener.onPayInfoChanged();
        }

    }

    /**
     * Starts with all rows hidden, so a single-payer mode shows exactly one row, pay_free or an
     * unrecognised key shows none, and pay_multi shows whatever applyPayValues and the settings
     * apply.
     */
    private void showPayModeEdit(String key) {
        setAllVisibility(GONE);
        switch (key) {
            case "pay_billing":
                mCotePayBilling.setVisibility(VISIBLE);
                // The single row is shown read-only and emptied, ready for setPrice to write the
                // total into it.
                setEditState(mCotePayBilling, false);
                break;

            case "pay_arrival":
                mCotePayArrival.setVisibility(VISIBLE);
                setEditState(mCotePayArrival, false);
                break;

            case "pay_owed":
                mCotePayOwed.setVisibility(VISIBLE);
                setEditState(mCotePayOwed, false);
                break;

            case "pay_monthly":
                mCotePayMonthly.setVisibility(VISIBLE);
                setEditState(mCotePayMonthly, false);
                break;

            case "pay_receipt":
                mCotePayReceipt.setVisibility(VISIBLE);
                setEditState(mCotePayReceipt, false);
                break;

            case "pay_credit":
                mCotePayCredit.setVisibility(VISIBLE);
                setEditState(mCotePayCredit, false);
                break;

            case "pay_co_delivery":
                mCotePayCoDelivery.setVisibility(VISIBLE);
                setEditState(mCotePayCoDelivery, false);
                break;

            case "pay_free":
                setAllVisibility(GONE);
                break;

            case "pay_multi":
                // Every row becomes editable so the amount can be split by hand;
                // getTotalMutilPrice adds the parts back up.
                applyPayValues();
                break;
        }
    }

    /**
     * Runs after applyOperate in applyPayValues, so every row ends up editable, empty and showing
     * the input prompt, whatever state it had before.
     */
    private void initPayEdits() {
        setEditState(mCotePayBilling, true);
        setEditState(mCotePayArrival, true);
        setEditState(mCotePayMonthly, true);
        setEditState(mCotePayReceipt, true);
        setEditState(mCotePayOwed, true);
        setEditState(mCotePayCoDelivery, true);
        setEditState(mCotePayCredit, true);
    }

    /**
     * The programmatic counterpart of title(): sets the flag and the content visibility together.
     */
    public void setExtension(boolean isExtension) {
        mCoittiTitle.setExtension(isExtension);
        mLlContent.setVisibility(mCoittiTitle.getExtension() ? VISIBLE : GONE);
    }

    /**
     * Also empties the row, so any value typed before a mode change is discarded; the hide text is
     * the input prompt only when the row is editable.
     */
    private void setEditState(CreateOrderTextEdit editText, boolean isAllEditable) {
        editText.setContentEnable(isAllEditable);
        editText.setContent("");

        if (isAllEditable) {
            editText.setHide("请输入");
        } else {
            editText.setHide("");
        }
    }

    /**
     * Adds all seven rows, visible or not, each parsed with parseFloatSafe; e.g. billing 12.5 and
     * arrival 3, with the others parsing to 0, give 15.5. The sum is a float, so decimal amounts
     * may carry rounding error.
     */
    public float getTotalMutilPrice() {
        float totalPrice = NumberUtils.parseFloatSafe(mCotePayBilling.getContent())
                + NumberUtils.parseFloatSafe(mCotePayArrival.getContent())
                + NumberUtils.parseFloatSafe(mCotePayOwed.getContent())
                + NumberUtils.parseFloatSafe(mCotePayMonthly.getContent())
                + NumberUtils.parseFloatSafe(mCotePayReceipt.getContent())
                + NumberUtils.parseFloatSafe(mCotePayCredit.getContent())
                + NumberUtils.parseFloatSafe(mCotePayCoDelivery.getContent());
        return totalPrice;
    }

    /**
     * Only one listener is kept: a later call replaces the earlier one, and null stops
     * notifications.
     */
    public void setOnPayInfoChange(PayInfoChangeListener payInfoChangeListener) {
        this.payInfoChangeListener = payInfoChangeListener;
    }

    /**
     * Rows are handed out directly; content written through them does not pass through setPayMode,
     * so no change notification fires.
     */
    public CreateOrderTextEdit getCotePayArrival() {
        return mCotePayArrival;
    }

    public CreateOrderTextEdit getCotePayBilling() {
        return mCotePayBilling;
    }

    public CreateOrderTextEdit getCotePayCoDelivery() {
        return mCotePayCoDelivery;
    }

    public CreateOrderTextEdit getCotePayCredit() {
        return mCotePayCredit;
    }

    public CreateOrderTextEdit getCotePayMonthly() {
        return mCotePayMonthly;
    }

    public LinearLayout getLlContent() {
        return mLlContent;
    }

    public CreateOrderTextEdit getCotePayOwed() {
        return mCotePayOwed;
    }

    public CreateOrderTextEdit getCotePayReceipt() {
        return mCotePayReceipt;
    }

    /**
     * Null when nothing is selected, which includes the time after setConsignor clears the
     * selection until a response or the fallback sets one.
     */
    public KeyValue getPayMode() {
        return selectedPayMode;
    }

    /**
     * Notified after every setPayMode call; it carries no data, so the receiver reads getPayMode
     * and the rows itself.
     */
    public interface PayInfoChangeListener {
        void onPayInfoChanged();
    }

    /**
     * Applies the first entry in the current list whose key matches. With no list or no match,
     * including a null key against non-null keys, it clears the selection and hides every row, and
     * the listener fires either way.
     */
    public void setPayModeForKey(String key) {
        if (payModeList != null) {
            for (KeyValue pkv : payModeList) {
                if (TextUtils.equals(key, pkv.key)) {
                    setPayMode(pkv);
                    return;
                }
            }
        }
        setPayMode(null);
    }

    /**
     * Does nothing when no mode is selected. Otherwise it empties all seven rows and writes the
     * total into the row of a single-payer mode, e.g. pay_arrival with 30 leaves only the arrival
     * row holding 30; pay_free, pay_multi and unrecognised keys leave every row empty.
     */
    public void setPrice(String totalPrice) {
        // 根据账号去显示对应的 金额
        if (selectedPayMode != null) {
            mCotePayBilling.setContent("");
            mCotePayArrival.setContent("");
            mCotePayMonthly.setContent("");
            mCotePayReceipt.setContent("");
            mCotePayOwed.setContent("");
            mCotePayCoDelivery.setContent("");
            mCotePayCredit.setContent("");

            switch (selectedPayMode.key) {

                case "pay_billing":
                    mCotePayBilling.setContent(totalPrice);
                    break;

                case "pay_arrival":
                    mCotePayArrival.setContent(totalPrice);
                    break;

                case "pay_owed":
                    mCotePayOwed.setContent(totalPrice);
                    break;

                case "pay_monthly":
                    mCotePayMonthly.setContent(totalPrice);
                    break;

                case "pay_receipt":
                    mCotePayReceipt.setContent(totalPrice);
                    break;

                case "pay_credit":
                    mCotePayCredit.setContent(totalPrice);
                    break;

                case "pay_co_delivery":
                    mCotePayCoDelivery.setContent(totalPrice);
                    break;

                case "pay_free":
                    break;
            }
        }
    }

    /**
     * Needs a non-null consignor. It clears the selection first, so rows stay hidden and listeners
     * see no mode until the response or the fallback in initView sets one; the stored consignor
     * later decides which rows applyPayValues offers.
     */
    public void setConsignor(ConsignorBean consignor, String orderTypeDef) {
        this.consignor = consignor;
        setPayMode(null);
        payModeRequest.onResult(consignor.name, consignor.telephone, orderTypeDef);
    }

    /**
     * Restores the settings' default mode and list, then unticks the billing box and empties all
     * seven rows, leaving row visibility as that mode set it.
     */
    public void clearPayValues() {
        refreshPayMode();
        mCotePayBilling.setChecked(false);
        mCotePayBilling.setContent("");
        mCotePayArrival.setContent("");
        mCotePayMonthly.setContent("");
        mCotePayReceipt.setContent("");
        mCotePayOwed.setContent("");
        mCotePayCoDelivery.setContent("");
        mCotePayCredit.setContent("");
    }

    /**
     * Reached only through pay_multi, after showPayModeEdit has hidden every row, and it needs
     * orderSet to be set. Rows that are skipped get no applyOperate call, but initPayEdits
     * afterwards still makes all seven rows editable, empty and prompted.
     */
    private void applyPayValues() {

        // 无发货人或月结发货人时显示全部付款项，否则跳过通用不支持的付款项
        if (consignor == null || consignor.isMonth()) {
            CreateOrderHelper.applyOperate(mCotePayBilling, orderSet.payBilling);
            CreateOrderHelper.applyOperate(mCotePayArrival, orderSet.payArrival);
            CreateOrderHelper.applyOperate(mCotePayMonthly, orderSet.payMonthly);
            CreateOrderHelper.applyOperate(mCotePayReceipt, orderSet.payReceipt);
            CreateOrderHelper.applyOperate(mCotePayOwed, orderSet.payOwed);
            CreateOrderHelper.applyOperate(mCotePayCoDelivery, orderSet.payCoDelivery);
            CreateOrderHelper.applyOperate(mCotePayCredit, orderSet.payCredit);
        }
        else {
            if (!orderSet.generalUnsup.contains("pay_billing")) {
                CreateOrderHelper.applyOperate(mCotePayBilling, orderSet.payBilling);
            }
            if (!orderSet.generalUnsup.contains("pay_arrival")) {
                CreateOrderHelper.applyOperate(mCotePayArrival, orderSet.payArrival);
            }
            if (!orderSet.generalUnsup.contains("pay_monthly")) {
                CreateOrderHelper.applyOperate(mCotePayMonthly, orderSet.payMonthly);
            }
            if (!orderSet.generalUnsup.contains("pay_receipt")) {
                CreateOrderHelper.applyOperate(mCotePayReceipt, orderSet.payReceipt);
            }
            if (!orderSet.generalUnsup.contains("pay_owed")) {
                CreateOrderHelper.applyOperate(mCotePayOwed, orderSet.payOwed);
            }
            if (!orderSet.generalUnsup.contains("pay_co_delivery")) {
                CreateOrderHelper.applyOperate(mCotePayCoDelivery, orderSet.payCoDelivery);
            }
            if (!orderSet.generalUnsup.contains("pay_credit")) {
                CreateOrderHelper.applyOperate(mCotePayCredit, orderSet.payCredit);
            }
        }
        initPayEdits();
    }

    /**
     * A shortcut to the arrival mode; if the current list has no pay_arrival entry, the selection
     * is cleared instead.
     */
    public void selectArrivalPay() {
        setPayModeForKey("pay_arrival");
    }
}
