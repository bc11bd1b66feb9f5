/*
 * Lets the user record a signed adjustment to a waybill's fee amounts, then submits it as an
 * AddMoveReq through a MovePresenter. Picking a waybill in the shared PickerDialog requests its
 * detail. The MoveListener callbacks then fill the read-only waybill fee views, prefill the
 * thirteen adjustment fields and load the audit points that the same picker offers. Each
 * adjustment field's TextWatcher copies its trimmed text into the request and rebuilds the reason
 * text, until the user edits the reason field directly. Submitting stamps the time, checks the
 * waybill, the audit point and that at least one amount is non-zero, and a successful add resets
 * the form.
 */
package com.talritix.assistant.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.base.BaseActivity;
import app.util.NumberParser;

import assistant.common.internet.ApiResponse;
import assistant.common.utility.gson.GsonUtil;
import assistant.common.view.YEditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talritix.assistant.R;
import com.talritix.assistant.R;
import com.talritix.assistant.move.MoveService;
import com.talritix.assistant.model.entity.createmove.AddMoveReq;
import com.talritix.assistant.model.entity.createmove.MoveInfo;
import com.talritix.assistant.model.entity.createmove.MoveOrderInfo;
import com.talritix.assistant.model.entity.createmove.MovePointInfo;
import com.talritix.assistant.model.entity.createmove.OrderInfo;
import com.talritix.assistant.presenter.move.MovePresenter;
import com.talritix.assistant.view.activity.order.view.CreateOrderTextEdit;
import com.talritix.assistant.view.activity.order.view.CreateOrderTextText;
import com.talritix.library.widget.PickerDialog;
import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements MoveService.MoveListener so the presenter created in init reports back through
 * onStatusChanged and showMessage; all form state lives in this activity's fields and is changed
 * only from those callbacks and from view listeners.
 */
public class AddTransactionActivity extends BaseActivity implements MoveService.MoveListener {
    /**
     * One dialog serves both the waybill and the audit point selectors; pickerType decides which
     * list it shows, what a click writes into the form, and whether a query goes to the server or
     * filters locally.
     */
    private PickerDialog picker;
    private MoveService.MoveCallback presenter;

    /**
     * Made visible only after a detail response has been parsed without a JSONException.
     */
    @BindView(R.id.ll_waybill_fee_info)
    LinearLayout llWaybillFeeInfo; //运单信息

    /**
     * 异动信息 输入框
     **/
    @BindView(R.id.cott_order)
    CreateOrderTextText cottOrder; //运单号 输入框
    @BindView(R.id.cott_audit_point)
    CreateOrderTextText cottAuditPoint; //审核网点 输入框
    @BindView(R.id.et_move_cashreturn)
    EditText etMoveCashreturn; //现返增款
    @BindView(R.id.et_move_discount)
    EditText etMoveDiscount; //欠返增款
    @BindView(R.id.et_move_rebate)
    EditText etMoveRebate; //回扣增款
    @BindView(R.id.et_move_pay_billing)
    EditText etMovePayBilling; //现付增款
    @BindView(R.id.et_move_pay_monthly)
    EditText etMovePayMonthly; //月结增款
    @BindView(R.id.et_move_pay_owed)
    EditText etMovePayOwed; //欠付增款
    @BindView(R.id.et_move_pay_receipt)
    EditText etMovePayReceipt; //回付增款
    @BindView(R.id.et_move_pay_arrival)
    EditText etMovePayArrival; //到付增款
    @BindView(R.id.et_move_pay_credit)
    EditText etMovePayCredit; //货到打卡增款
    @BindView(R.id.et_move_co_delivery)
    EditText etMoveCoDelivery; // 代收货款增款
    @BindView(R.id.et_move_pay_co_delivery)
    EditText etMovePayCoDelivery; //货款扣增款
    @BindView(R.id.et_move_co_delivery_fee)
    EditText etMoveCoDeliveryFee; //贷款手续费增款
    @BindView(R.id.et_move_co_pay_adv)
    EditText etMoveCoPayAdv; //垫付费增款
    /**
     * Filled automatically by updateAmountInput while autoFillReason is true; its content is read
     * into the request only at submit time.
     */
    @BindView(R.id.cott_crease_reason)
    CreateOrderTextEdit cottCreaseReason; //异动原因 输入框

    /**
     * 运单信息 textview
     **/
    @BindView(R.id.tv_billing_date)
    TextView tvBillingDate; //开单日期
    @BindView(R.id.tv_cor_name)
    TextView tvCorName; //发货人
    @BindView(R.id.tv_cee_name)
    TextView tvCeeName; //收货人
    @BindView(R.id.tv_g_name)
    TextView tvGName; //货物名
    @BindView(R.id.tv_g_n)
    TextView tv_GN; //件数/包装
    @BindView(R.id.tv_g_weight)
    TextView tvGWeight; //重量
    @BindView(R.id.tv_g_volume)
    TextView tvGVolume; //体积/尺寸
    @BindView(R.id.tv_cashreturn)
    TextView tvCashreturn; //现返
    @BindView(R.id.tv_discount)
    TextView tvDiscount; //欠返
    @BindView(R.id.tv_rebate)
    TextView tvRebate; //回扣
    @BindView(R.id.tv_pay_billing)
    TextView tvPayBilling; //现付
    @BindView(R.id.tv_pay_monthly)
    TextView tvPayMonthly; //月结
    @BindView(R.id.tv_pay_owed)
    TextView tvPayOwed; //欠付
    @BindView(R.id.tv_pay_receipt)
    TextView tvPayReceipt; //回付
    @BindView(R.id.tv_pay_arrival)
    TextView tvPayArrival; //到付
    @BindView(R.id.tv_pay_credit)
    TextView tvPayCredit; //货到打卡
    @BindView(R.id.tv_co_delivery)
    TextView tvCoDelivery; //代收货款
    @BindView(R.id.tv_pay_co_delivery)
    TextView tvPayCoDelivery;//货款扣
    @BindView(R.id.tv_co_delivery_fee)
    TextView tvCoDeliveryFee; //贷款手续费
    @BindView(R.id.tv_co_pay_adv)
    TextView tvCoPayAdv; //垫付费

    /**
     * Replaced by each detail response that carries move_info, and used once by fillMoveInfo to
     * prefill the amount fields.
     */
    private MoveInfo moveInfo;//异动信息
    private OrderInfo orderInfo;//订单信息

    /**
     * Replaced wholesale by every waybill list response, both the initial load and each query, so
     * a picker opened before the first response shows an empty list.
     */
    private ArrayList<MoveOrderInfo> moveOrders = new ArrayList<>();//运单号信息
    /**
     * Full audit point list rebuilt from each detail response; it is the source both for showing
     * the picker and for local filtering.
     */
    private ArrayList<MovePointInfo> auditPoints = new ArrayList<>();//审核网点信息
    /**
     * Reused buffer for filtered results; it is cleared on every non-empty query instead of being
     * reallocated.
     */
    private ArrayList<MovePointInfo> filteredPoints = new ArrayList<>(); //审核网点筛选信息

    /**
     * Stays -1 until order() or point() runs; both picker listeners switch on it with no default
     * branch, so any other value makes clicks and queries do nothing.
     */
    private int pickerType = -1; //1: 运单号, 2: 审核网点
    /**
     * The single mutable request that the TextWatchers, the picker and detail responses write into
     * and submit sends; clearForm swaps in a fresh instance.
     */
    private AddMoveReq request = new AddMoveReq();

    /**
     * Starts true and is turned off only by typing in the reason field while it has focus;
     * clearForm turns it back on.
     */
    private boolean autoFillReason = true; //是否自动填写异动原因

    /**
     * Must run before addTextWatchers and the initial list request in onCreate, since it creates
     * the presenter that the request uses.
     */
    private void init() {

        initAppBar("添加异动", true);

        presenter = new MovePresenter(this);

        picker = new PickerDialog()
                .setContext(this)
                .setOnItemClickListener(new PickerDialog.ItemClickListener() {
                    @Override
                    public void onItemClick(int position, Object item) {
                        // pickerType was set by order() or point() just before the dialog was
                        // shown, so it tells which list the clicked item came from.
                        switch (pickerType) {
                            case 1:

                                // The progress dialog is dismissed in onStatusChanged or
                                // showMessage, the two MoveListener callbacks.
                                showProgressDialog("");
                                presenter.onMoveDetail(((MoveOrderInfo) item).od_link_id, "add", "0");

                                // The field shows the item's toString text while the request keeps
                                // only its od_link_id.
                                cottOrder.setContent(item.toString());
                                request.odLinkId = ((MoveOrderInfo) item).od_link_id;
                                break;
                            case 2:
                                cottAuditPoint.setContent(item.toString());
                                // Choosing a point manually overwrites any crease_settle_comid
                                // that a detail response placed into the request.
                                request.creaseSettleComid = ((MovePointInfo) item).creaseSettleComid;
                                break;
                        }
                    }
                })
                .setOnQueryListener(new PickerDialog.QueryListener() {
                    @Override
                    public void onQuery(String query) {
                        switch (pickerType) {
                            // Waybill search goes to the server on every query change; the list
                            // response replaces moveOrders and the picker's items in
                            // onStatusChanged.
                            case 1:
                                //联网查询运单号
                                presenter.onMoveUpdate(query, "0");
                                break;
                            case 2:
                                //本地查询审核网点
                                if (TextUtils.isEmpty(query)) {
                                    // An empty query restores the full list, not the last filtered
                                    // one.
                                    picker.setItems(auditPoints);
                                } else {
                                    filteredPoints.clear();
                                    for (MovePointInfo info : auditPoints) {
                                        // Plain case-sensitive substring match; for example, query
                                        // "A" keeps "A1" and "BA" but not "a1". Each comName must
                                        // be non-null for contains to run.
                                        if (info.comName.contains(query)) {
                                            filteredPoints.add(info);
                                        }
                                    }
                                    picker.setItems(filteredPoints);
                                }
                                break;
                        }
                    }
                });

    }

    /**
     * 检查一个字符串是不是空，或者"0"。
     *
     * @param input 待检查字符串
     * @return 为空或为"0"时返回true
     */
    private boolean isEmptyOrZero(String input) {
        // Only the exact text "0" counts as zero here, so "0.00" is kept and shown in the field.
        return TextUtils.isEmpty(input) || TextUtils.equals(input, "0");
    }

    /**
     * 检查异动金额是否全为0或空
     *
     * @return 是否全为0或空
     */
    private boolean isAllZero() {

        // Each of the request's amount fields is checked the same way: empty text is skipped, and
        // a field only blocks the result when its parsed value is non-zero. For example, with
        // moveCashreturn "0" and moveRebate "-3" the rebate check returns false.
        if (!TextUtils.isEmpty(request.moveCashreturn)) {
            if (NumberParser.toDouble(request.moveCashreturn) != 0) {
                return false;
            }
        }

        if (!TextUtils.isEmpty(request.moveDiscount)) {
            if (NumberParser.toDouble(request.moveDiscount) != 0) {
                return false;
            }
        }

        if (!TextUtils.isEmpty(request.moveRebate)) {
            if (NumberParser.toDouble(request.moveRebate) != 0) {
                return false;
            }
        }

        if (!TextUtils.isEmpty(request.movePayBilling)) {
            if (NumberParser.toDouble(request.movePayBilling) != 0) {
                return false;
            }
        }

        if (!TextUtils.isEmpty(request.movePayMonthly)) {
            if (NumberParser.toDouble(request.movePayMonthly) != 0) {
                return false;
            }
        }

        if (!TextUtils.isEmpty(request.movePayOwed)) {
            if (NumberParser.toDouble(request.movePayOwed) != 0) {
                return false;
            }
        }

        if (!TextUtils.isEmpty(request.movePayReceipt)) {
            if (NumberParser.toDouble(request.movePayReceipt) != 0) {
                return false;
            }
        }

        if (!TextUtils.isEmpty(request.movePayArrival)) {
            if (NumberParser.toDouble(request.movePayArrival) != 0) {
                return false;
            }
        }

        if (!TextUtils.isEmpty(request.movePayCredit)) {
            if (NumberParser.toDouble(request.movePayCredit) != 0) {
                return false;
            }
        }

        if (!TextUtils.isEmpty(request.moveCoDelivery)) {
            if (NumberParser.toDouble(request.moveCoDelivery) != 0) {
                return false;
            }
        }

        if (!TextUtils.isEmpty(request.movePayCoDelivery)) {
            if (NumberParser.toDouble(request.movePayCoDelivery) != 0) {
                return false;
            }
        }

        if (!TextUtils.isEmpty(request.moveCoDeliveryFee)) {
            if (NumberParser.toDouble(request.moveCoDeliveryFee) != 0) {
                return false;
            }
        }

        if (!TextUtils.isEmpty(request.moveCoDeliveryFee)) {
            if (NumberParser.toDouble(request.moveCoDeliveryFee) != 0) {
                return false;
            }
        }

        if (!TextUtils.isEmpty(request.moveCoPayAdv)) {
            if (NumberParser.toDouble(request.moveCoPayAdv) != 0) {
                return false;
            }
        }
        // Reached when every field is empty or parses to 0, which includes a freshly created
        // request.
        return true;
    }

    /**
     * 重置数据
     */
    private void clearForm() {
        // The request is replaced first so that the setText("") calls below, which fire the
        // TextWatchers, write their empty values into the new instance.
        request = new AddMoveReq();

        cottOrder.setContent("");
        cottAuditPoint.setContent("");
        cottCreaseReason.setContent("");
        // Re-enabled before the amounts are cleared; the watchers then find every amount empty,
        // build no reason and leave the just-cleared reason field empty. The waybill info views
        // and panel visibility are left as they are.
        autoFillReason = true;

        etMoveCashreturn.setText("");
        etMoveDiscount.setText("");
        etMoveRebate.setText("");
        etMovePayBilling.setText("");
        etMovePayMonthly.setText("");
        etMovePayOwed.setText("");
        etMovePayReceipt.setText("");
        etMovePayArrival.setText("");
        etMovePayCredit.setText("");
        etMoveCoDelivery.setText("");
        etMovePayCoDelivery.setText("");
        etMoveCoDeliveryFee.setText("");
        etMoveCoPayAdv.setText("");
    }

    /**
     * 异动金额输入框及异动原因的监听事件
     **/
    private void addTextWatchers() {

        // Every amount field gets the same watcher shape; only afterTextChanged does work, pairing
        // one request field with its EditText.
        etMoveCashreturn.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The request field is written before updateAmountInput because that method
                // rebuilds the reason from the request fields; in the other order the reason would
                // lag one edit behind.
                request.moveCashreturn = s.toString().trim();
                updateAmountInput(s.toString().trim(), etMoveCashreturn);
            }
        });

        etMoveDiscount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                request.moveDiscount = s.toString().trim();
                updateAmountInput(s.toString().trim(), etMoveDiscount);
            }
        });

        etMoveRebate.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                request.moveRebate = s.toString().trim();
                updateAmountInput(s.toString().trim(), etMoveRebate);
            }
        });

        etMovePayBilling.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                request.movePayBilling = s.toString().trim();
                updateAmountInput(s.toString().trim(), etMovePayBilling);
            }
        });

        etMovePayMonthly.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                request.movePayMonthly = s.toString().trim();
                updateAmountInput(s.toString().trim(), etMovePayMonthly);
            }
        });

        etMovePayOwed.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                request.movePayOwed = s.toString().trim();
                updateAmountInput(s.toString().trim(), etMovePayOwed);
            }
        });

        etMovePayReceipt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                request.movePayReceipt = s.toString().trim();
                updateAmountInput(s.toString().trim(), etMovePayReceipt);
            }
        });

        etMovePayArrival.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                request.movePayArrival = s.toString().trim();
                updateAmountInput(s.toString().trim(), etMovePayArrival);
            }
        });

        etMovePayCredit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                request.movePayCredit = s.toString().trim();
                updateAmountInput(s.toString().trim(), etMovePayCredit);
            }
        });

        etMoveCoDelivery.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                request.moveCoDelivery = s.toString().trim();
                updateAmountInput(s.toString().trim(), etMoveCoDelivery);
            }
        });

        etMovePayCoDelivery.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                request.movePayCoDelivery = s.toString().trim();
                updateAmountInput(s.toString().trim(), etMovePayCoDelivery);
            }
        });

        etMoveCoDeliveryFee.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                request.moveCoDeliveryFee = s.toString().trim();
                updateAmountInput(s.toString().trim(), etMoveCoDeliveryFee);
            }
        });

        etMoveCoPayAdv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                request.moveCoPayAdv = s.toString().trim();
                updateAmountInput(s.toString().trim(), etMoveCoPayAdv);
            }
        });

        // The reason field's listener decides whether automatic reason text may keep overwriting
        // it.
        cottCreaseReason.setOnContentTextChange(new YEditText.OnTextAfterInputListener() {
            @Override
            public void onTextAfterInput(String s) {
                // Only input made while the reason field has focus turns auto-fill off; text set
                // while focus is elsewhere, as updateAmountInput does while the user types in an
                // amount field, leaves it on. Once off it stays off until clearForm.
                if (cottCreaseReason.hasFocus()) {
                    autoFillReason = false;
                }
            }
        });
    }

    /**
     * 填充异动数据
     */
    private void fillMoveInfo() {

        // setText fires each field's TextWatcher, so these calls also copy the server's amounts
        // into the request and regenerate the reason. An exact "0" or empty value becomes a blank
        // field.
        etMoveCashreturn.setText(isEmptyOrZero(moveInfo.moveCashreturn) ? "" : moveInfo.moveCashreturn);
        etMoveDiscount.setText(isEmptyOrZero(moveInfo.moveDiscount) ? "" : moveInfo.moveDiscount);
        etMoveRebate.setText(isEmptyOrZero(moveInfo.moveRebate) ? "" : moveInfo.moveRebate);

        etMovePayBilling.setText(isEmptyOrZero(moveInfo.movePayBilling) ? "" : moveInfo.movePayBilling);
        etMovePayMonthly.setText(isEmptyOrZero(moveInfo.movePayMonthly) ? "" : moveInfo.movePayMonthly);
        etMovePayOwed.setText(isEmptyOrZero(moveInfo.movePayOwed) ? "" : moveInfo.movePayOwed);
        etMovePayReceipt.setText(isEmptyOrZero(moveInfo.movePayReceipt) ? "" : moveInfo.movePayReceipt);
        etMovePayArrival.setText(isEmptyOrZero(moveInfo.movePayArrival) ? "" : moveInfo.movePayArrival);
        etMovePayCredit.setText(isEmptyOrZero(moveInfo.movePayCredit) ? "" : moveInfo.movePayCredit);

        etMoveCoDelivery.setText(isEmptyOrZero(moveInfo.moveCoDelivery) ? "" : moveInfo.moveCoDelivery);
        etMovePayCoDelivery.setText(isEmptyOrZero(moveInfo.movePayCoDelivery) ? "" : moveInfo.movePayCoDelivery);
        etMoveCoDeliveryFee.setText(isEmptyOrZero(moveInfo.moveCoDeliveryFee) ? "" : moveInfo.moveCoDeliveryFee);

        etMoveCoPayAdv.setText(isEmptyOrZero(moveInfo.moveCoPayAdv) ? "" : moveInfo.moveCoPayAdv);
    }

    /**
     * 填充订单数据
     */
    private void fillOrderInfo() {


        // Fills the read-only waybill views from orderInfo; empty strings are shown as "".
        tvBillingDate.setText(TextUtils.isEmpty(orderInfo.billingDate) ? "" : orderInfo.billingDate);
        tvCorName.setText(TextUtils.isEmpty(orderInfo.corName) ? "" : orderInfo.corName);
        tvCeeName.setText(TextUtils.isEmpty(orderInfo.ceeName) ? "" : orderInfo.ceeName);

        // Joins list entries with a full-width slash, so ["a", "b"] shows as "a／b". Each list must
        // be non-null; an empty list skips the block and leaves the view's previous text in place.
        if (orderInfo.gName.size() > 0) {
            StringBuilder gName = new StringBuilder();
            for (String name : orderInfo.gName) {
                gName.append(name);
                gName.append("／");
            }
            // Removes the single trailing separator appended after the last entry.
            gName.deleteCharAt(gName.length() - 1);
            tvGName.setText(gName.toString());
        }

        if (orderInfo.gN.size() > 0) {
            StringBuilder gN = new StringBuilder();
            for (String n : orderInfo.gN) {
                gN.append(n);
                gN.append("／");
            }
            gN.deleteCharAt(gN.length() - 1);
            tv_GN.setText(gN.toString());
        }

        if (orderInfo.gWeight.size() > 0) {
            StringBuilder gWeight = new StringBuilder();
            for (String weight : orderInfo.gWeight) {
                gWeight.append(weight);
                gWeight.append("／");
            }
            gWeight.deleteCharAt(gWeight.length() - 1);
            tvGWeight.setText(gWeight.toString());
        }

        if (orderInfo.gVolume.size() > 0) {
            StringBuilder gVolume = new StringBuilder();
            for (String volume : orderInfo.gVolume) {
                gVolume.append(volume);
                gVolume.append("／");
            }
            gVolume.deleteCharAt(gVolume.length() - 1);
            tvGVolume.setText(gVolume.toString());
        }

        // The remaining fee values are copied straight into their views, one per field.
        tvCashreturn.setText(TextUtils.isEmpty(orderInfo.cashreturn) ? "" : orderInfo.cashreturn);
        tvDiscount.setText(TextUtils.isEmpty(orderInfo.discount) ? "" : orderInfo.discount);
        tvRebate.setText(TextUtils.isEmpty(orderInfo.rebate) ? "" : orderInfo.rebate);
        tvPayBilling.setText(TextUtils.isEmpty(orderInfo.payBilling) ? "" : orderInfo.payBilling);
        tvPayMonthly.setText(TextUtils.isEmpty(orderInfo.payMonthly) ? "" : orderInfo.payMonthly);
        tvPayOwed.setText(TextUtils.isEmpty(orderInfo.payOwed) ? "" : orderInfo.payOwed);
        tvPayReceipt.setText(TextUtils.isEmpty(orderInfo.payReceipt) ? "" : orderInfo.payReceipt);
        tvPayArrival.setText(TextUtils.isEmpty(orderInfo.payArrival) ? "" : orderInfo.payArrival);
        tvPayCredit.setText(TextUtils.isEmpty(orderInfo.payCredit) ? "" : orderInfo.payCredit);
        tvCoDelivery.setText(TextUtils.isEmpty(orderInfo.coDelivery) ? "" : orderInfo.coDelivery);
        tvPayCoDelivery.setText(TextUtils.isEmpty(orderInfo.payCoDelivery) ? "" : orderInfo.payCoDelivery);
        tvCoDeliveryFee.setText(TextUtils.isEmpty(orderInfo.coDeliveryFee) ? "" : orderInfo.coDeliveryFee);
        tvCoPayAdv.setText(TextUtils.isEmpty(orderInfo.coPayAdv) ? "" : orderInfo.coPayAdv);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views must be bound before init and addTextWatchers touch them, and init must create the
        // presenter before the initial request that follows addTextWatchers.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ass_activity_add_transaction);
        ButterKnife.bind(this);
        init();
        // The watchers are attached after binding and before any response can prefill the amount
        // fields, so prefilled values reach the request.
        addTextWatchers();
        //获取初始运单号列表
        presenter.onMoveUpdate("", "0");
    }

    @OnClick(R.id.cott_order)
    void order() {
        // Set before showing so the shared picker's click and query listeners act on waybills.
        pickerType = 1;
        picker.setItems(moveOrders).setHint("输入运单号").show(getFragmentManager(), "1");
    }

    @OnClick(R.id.cott_audit_point)
    void point() {
        pickerType = 2;
        // Shows auditPoints, which stays empty until a detail response has supplied the enum data.
        picker.setItems(auditPoints).setHint("输入审核网点").show(getFragmentManager(), "2");
    }

    /**
     * Stamps the creation time, reads the reason, validates and sends the request.
     */
    @OnClick(4972)
    void submit() {

        // The time uses the device clock and default time zone at the moment of submission, in the
        // pattern given here.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date(System.currentTimeMillis());
        request.creaseTime = formatter.format(date);

        // Read from the view here, so both auto-filled and hand-typed reasons are sent.
        request.creaseReason = cottCreaseReason.getContent();

        // Checks run in a fixed order and only the first failing one is shown: waybill, then audit
        // point, then the all-zero test on the amounts.
        if (TextUtils.isEmpty(request.odLinkId)) {
            showTips("运单号不能为空");
        } else if (TextUtils.isEmpty(request.creaseSettleComid)) {
            showTips("审核网点不能为空");
        } else if (isAllZero()) {
            showTips("异动信息不能全为0或空");
        } else {
            // The progress dialog shown here is dismissed by whichever callback the presenter
            // invokes next.
            showProgressDialog("");
            presenter.onAddMoveResult(request);
        }

    }

    @Override
    public void onStatusChanged(int requestId, ApiResponse response) {
        // Dismissed before the branch so every response, including unhandled ids, clears the
        // progress dialog.
        dismissProgressDialog();
        switch (requestId) {
            // Add succeeded: the form is reset so a new adjustment can be entered.
            case 3:
                showTips("异动添加成功");
                clearForm();
                break;
            // Detail response: each section of the data object is optional and is applied only
            // when present.
            case 2:

                try {
                    JSONObject data = new JSONObject(response.getData());
                    JSONObject move = data.optJSONObject("move_info");
                    JSONObject order = data.optJSONObject("order_info");
                    JSONObject enums = data.optJSONObject("enum");
                    // Guards the case where the enum object is missing, so info is simply null.
                    JSONObject info = enums == null ? null : enums.optJSONObject("crease_settle_comid");

                    if (move != null) {
                        // Parses the move_info JSON text into MoveInfo and prefills the amount
                        // fields, which also updates the request through the watchers.
                        moveInfo = GsonUtil.getGson().fromJson(move.toString(), MoveInfo.class);
                        fillMoveInfo();
                    }

                    if (order != null) {
                        // Parses the order_info JSON text into OrderInfo and fills the read-only
                        // waybill views.
                        orderInfo = GsonUtil.getGson().fromJson(order.toString(), OrderInfo.class);
                        fillOrderInfo();
                    }

                    // Read before the audit points are matched below, so the point preset by the
                    // server can have its name shown in the field.
                    JSONObject register = data.optJSONObject("regeister_info");
                    if (register != null) {
                        request.creaseSettleComid = register.optString("crease_settle_comid");
                    }

                    // The points are read from the values of the crease_settle_comid object; its
                    // keys are ignored, and optString turns a nested object value into its JSON
                    // text for Gson.
                    if (info != null) {
                        //解析网点数据，不关心key只拿到value
                        auditPoints.clear();
                        Iterator keys = info.keys();
                        while (keys.hasNext()) {
                            String key = (String) keys.next();
                            String value = info.optString(key);
                            auditPoints.add(GsonUtil.getGson().fromJson(value, MovePointInfo.class));
                        }

                        if (auditPoints != null) {
                            for (MovePointInfo pointInfo : auditPoints){
                                // Shows the name of the point whose id equals the request's; if
                                // several match, the last one wins, and if none match the field
                                // keeps its earlier content.
                                if (TextUtils.equals(pointInfo.creaseSettleComid,request.creaseSettleComid)) {
                                    cottAuditPoint.setContent(pointInfo.comName);
                                }
                            }
                        }
                    }

                    // Reached only when all parsing above succeeded.
                    llWaybillFeeInfo.setVisibility(View.VISIBLE);

                } catch (JSONException e) {
                    // On a parse failure any parts already filled stay as they are and the panel
                    // visibility is left unchanged.
                    e.printStackTrace();
                }
                break;
            case 1:
                // Waybill list response: serves both the initial load from onCreate and each
                // search query, and replaces the picker's items with the new list.
                moveOrders = GsonUtil.getGson().fromJson(response.getData(), new TypeToken<ArrayList<MoveOrderInfo>>() {
                }.getType());
                picker.setItems(moveOrders);
                break;
        }
    }

    @Override
    public void showMessage(int requestId, String message) {
        // Failure or message path: clears the progress dialog and shows the presenter's text as a
        // tip.
        dismissProgressDialog();
        showTips(message);
    }

    /**
     * 启动操作
     *
     * @param activity 上下文
     */
    public static void start(Activity activity) {
        // Launches this screen with an empty extras bundle; nothing is passed in.
        Intent intent = new Intent();
        Bundle data = new Bundle();
        intent.putExtras(data);
        intent.setClass(activity, AddTransactionActivity.class);

        activity.startActivity(intent);
    }

    /**
     * 根据金额正负设置输入框颜色，并自动生成异动原因
     *
     * @param amount   输入的金额
     * @param editText 对应的输入框
     */
    private void updateAmountInput(String amount, EditText editText) {
        // The text color follows the first character: "0.5", "0" or "-3" get the danger color, "5"
        // gets the success color. Empty text keeps its current color.
        if (!TextUtils.isEmpty(amount)) {
            if (TextUtils.equals(amount.substring(0, 1), "0") || TextUtils.equals(amount.substring(0, 1), "-")) {
                editText.setTextColor(getResources().getColor(R.color.library_status_danger));
            } else {
                editText.setTextColor(getResources().getColor(R.color.library_status_success));
            }
        }

        // The reason is rebuilt from all amount fields in the request on every change, not only
        // the one just edited, and the fields appear in a fixed order.
        if (autoFillReason) {
            StringBuffer reason = new StringBuffer();
            // Positive values get an increase label, negative ones a decrease label with their
            // minus sign kept, and zero is left out; for example, cashreturn "5" and rebate "-3"
            // give "现返增款5元,回扣减款-3元".
            if (!TextUtils.isEmpty(request.moveCashreturn)) {
                if (NumberParser.toDouble(request.moveCashreturn) > 0) {
                    reason.append("现返增款" + request.moveCashreturn + "元,");
                } else if (NumberParser.toDouble(request.moveCashreturn) < 0) {
                    reason.append("现返减款" + request.moveCashreturn + "元,");
                }
            }

            if (!TextUtils.isEmpty(request.moveDiscount)) {
                if (NumberParser.toDouble(request.moveDiscount) > 0) {
                    reason.append("欠返增款" + request.moveDiscount + "元,");
                } else if (NumberParser.toDouble(request.moveDiscount) < 0) {
                    reason.append("欠返减款" + request.moveDiscount + "元,");
                }
            }

            if (!TextUtils.isEmpty(request.moveRebate)) {
                if (NumberParser.toDouble(request.moveRebate) > 0) {
                    reason.append("回扣增款" + request.moveRebate + "元,");
                } else if (NumberParser.toDouble(request.moveRebate) < 0) {
                    reason.append("回扣减款" + request.moveRebate + "元,");
                }
            }

            if (!TextUtils.isEmpty(request.movePayBilling)) {
                if (NumberParser.toDouble(request.movePayBilling) > 0) {
                    reason.append("现付增款" + request.movePayBilling + "元,");
                } else if (NumberParser.toDouble(request.movePayBilling) < 0) {
                    reason.append("现付减款" + request.movePayBilling + "元,");
                }
            }

            if (!TextUtils.isEmpty(request.movePayMonthly)) {
                if (NumberParser.toDouble(request.movePayMonthly) > 0) {
                    reason.append("月结增款" + request.movePayMonthly + "元,");
                } else if (NumberParser.toDouble(request.movePayMonthly) < 0) {
                    reason.append("月结减款" + request.movePayMonthly + "元,");
                }
            }

            if (!TextUtils.isEmpty(request.movePayOwed)) {
                if (NumberParser.toDouble(request.movePayOwed) > 0) {
                    reason.append("欠付增款" + request.movePayOwed + "元,");
                } else if (NumberParser.toDouble(request.movePayOwed) < 0) {
                    reason.append("欠付减款" + request.movePayOwed + "元,");
                }
            }

            if (!TextUtils.isEmpty(request.movePayReceipt)) {
                if (NumberParser.toDouble(request.movePayReceipt) > 0) {
                    reason.append("回付增款" + request.movePayReceipt + "元,");
                } else if (NumberParser.toDouble(request.movePayReceipt) < 0) {
                    reason.append("回付减款" + request.movePayReceipt + "元,");
                }
            }

            if (!TextUtils.isEmpty(request.movePayArrival)) {
                if (NumberParser.toDouble(request.movePayArrival) > 0) {
                    reason.append("到付增款" + request.movePayArrival + "元,");
                } else if (NumberParser.toDouble(request.movePayArrival) < 0) {
                    reason.append("到付减款" + request.movePayArrival + "元,");
                }
            }

            if (!TextUtils.isEmpty(request.movePayCredit)) {
                if (NumberParser.toDouble(request.movePayCredit) > 0) {
                    reason.append("货到打卡增款" + request.movePayCredit + "元,");
                } else if (NumberParser.toDouble(request.movePayCredit) < 0) {
                    reason.append("货到打卡减款" + request.movePayCredit + "元,");
                }
            }

            if (!TextUtils.isEmpty(request.moveCoDelivery)) {
                if (NumberParser.toDouble(request.moveCoDelivery) > 0) {
                    reason.append("代收货款增款" + request.moveCoDelivery + "元,");
                } else if (NumberParser.toDouble(request.moveCoDelivery) < 0) {
                    reason.append("代收货款减款" + request.moveCoDelivery + "元,");
                }
            }

            if (!TextUtils.isEmpty(request.movePayCoDelivery)) {
                if (NumberParser.toDouble(request.movePayCoDelivery) > 0) {
                    reason.append("货款扣增款" + request.movePayCoDelivery + "元,");
                } else if (NumberParser.toDouble(request.movePayCoDelivery) < 0) {
                    reason.append("货款扣减款" + request.movePayCoDelivery + "元,");
                }
            }

            if (!TextUtils.isEmpty(request.moveCoDeliveryFee)) {
                if (NumberParser.toDouble(request.moveCoDeliveryFee) > 0) {
                    reason.append("贷款手续费增款" + request.moveCoDeliveryFee + "元,");
                } else if (NumberParser.toDouble(request.moveCoDeliveryFee) < 0) {
                    reason.append("贷款手续费减款" + request.moveCoDeliveryFee + "元,");
                }
            }

            if (!TextUtils.isEmpty(request.moveCoPayAdv)) {
                if (NumberParser.toDouble(request.moveCoPayAdv) > 0) {
                    reason.append("垫付费增款" + request.moveCoPayAdv + "元,");
                } else if (NumberParser.toDouble(request.moveCoPayAdv) < 0) {
                    reason.append("垫付费减款" + request.moveCoPayAdv + "元,");
                }
            }

            // Drops the trailing comma; when no field is non-zero the reason field is left
            // untouched, so earlier auto text remains.
            if (!TextUtils.isEmpty(reason)) {
                reason.deleteCharAt(reason.length() - 1);
                cottCreaseReason.setContent(reason.toString());
            }
        }


    }
}
