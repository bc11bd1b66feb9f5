/*
 * Offline waybill entry form for the pad. onCreate binds the layout, stamps today's date, hides
 * the fee list and the two extra goods rows, and makes the split-amount panel follow the "multi"
 * pay option. waybillSave validates the required fields, refuses a waybill number
 * OfflineOrderUploader already holds, and stores the buildOrder JSON with the billing date through
 * the uploader. buildOrder and totalPrice read the same state: which goods rows are visible and
 * which pay option is checked. The menu button opens the offline list route.
 */
package com.talritix.assistant.view.activity;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talritix.assistant.R;
import com.talritix.assistant.util.OfflineOrderUploader;
import com.talritix.assistant.view.view.CreateWaybillItemViewForPad;
import com.talritix.assistant.view.view.InstantAutoComplete;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

import app.base.BaseActivity;
import app.route.annotation.RoutePath;
import app.router.Router;
import butterknife.ButterKnife;

/**
 * The pad's waybill form without a connection: the waybill is kept on the device (pending, "1")
 * and uploaded in a batch later (Order/Order/coHandleByBatch) from the offline list.
 */
@RoutePath(path = "order/create/offline")
public class CreateWaybillForPadOfflineActivity extends BaseActivity {

    /**
     * Every view field below is filled by ButterKnife.bind in onCreate, so none of them can be
     * used before that call.
     */
    InstantAutoComplete endStation;
    InstantAutoComplete arrPoint;
    InstantAutoComplete consigneeName;
    InstantAutoComplete consigneePhone;
    InstantAutoComplete consignorName;
    InstantAutoComplete consignorPhone;
    InstantAutoComplete goodsName;
    CreateWaybillItemViewForPad goodsNum;
    InstantAutoComplete goodsPackage;
    CreateWaybillItemViewForPad goodsWeight;
    CreateWaybillItemViewForPad goodsSize;
    CreateWaybillItemViewForPad goodsPrice;
    ImageView mIvGoodsInfoAdd;
    /**
     * The visibility of mLLGoodsInfo1 and mLLGoodsInfo2 is the only record of how many goods rows
     * are in use; goodsAdd sets it, and buildOrder and totalPrice read it.
     */
    LinearLayout mLLGoodsInfo1;
    InstantAutoComplete goodsName1;
    CreateWaybillItemViewForPad goodsNum1;
    InstantAutoComplete goodsPackage1;
    CreateWaybillItemViewForPad goodsWeight1;
    CreateWaybillItemViewForPad goodsSize1;
    CreateWaybillItemViewForPad goodsPrice1;
    LinearLayout mLLGoodsInfo2;
    InstantAutoComplete goodsName2;
    CreateWaybillItemViewForPad goodsNum2;
    InstantAutoComplete goodsPackage2;
    CreateWaybillItemViewForPad goodsWeight2;
    CreateWaybillItemViewForPad goodsSize2;
    CreateWaybillItemViewForPad goodsPrice2;
    /**
     * Its checked id decides the pay mode through payMode().
     */
    RadioGroup payMethod;
    CreateWaybillItemViewForPad payArrivalValue;
    CreateWaybillItemViewForPad payNowValue;
    CreateWaybillItemViewForPad payBackValue;
    CreateWaybillItemViewForPad monthlyStatementValue;
    CreateWaybillItemViewForPad payUndoValue;
    CreateWaybillItemViewForPad payCoDeliveryValue;
    /**
     * The panel of split amounts, visible only while pay_multi is checked.
     */
    LinearLayout payMethodValue;
    CreateWaybillItemViewForPad freightBackNow;
    CreateWaybillItemViewForPad freightBackAfter;
    CreateWaybillItemViewForPad deliveryMode;
    CreateWaybillItemViewForPad receipt;
    InstantAutoComplete remark;
    CheckBox printWaybill;
    CheckBox printLabel;
    RadioButton payBilling;
    RadioButton payArrival;
    RadioButton payMonthly;
    RadioButton payReceipt;
    RadioButton payOwed;
    RadioButton payCoDelivery;
    RadioButton payMulti;
    TextView save;
    RecyclerView mFeeRecycerView;
    EditText waybillNo;
    TextView billingDate;
    EditText mEtGoodsNumber;
    EditText mEtStartStation;
    TextView mTvOrderNumTitle;
    TextView mTvBillDateTitle;
    TextView mTvStartTitle;
    TextView mTvArrTitle;
    TextView mTvArrPointTitle;
    TextView mTvGoodsNumTitle;
    TextView mTvCeeNameTitle;
    TextView mTvCeeMobileTitle;
    TextView mTvCorNameTitle;
    TextView mTvCorMobileTitle;
    TextView mTvNameTitle;
    TextView mTvNumTitle;
    TextView mTvPkgTitle;
    TextView mTvWeightTitle;
    TextView mTvVolumeTitle;
    TextView mTvUnitPTitle;
    TextView mTvCashreturnTitle;
    TextView mTvDiscountTitle;
    TextView mTvDeliveryTitle;
    TextView mTvRemarkTitle;
    TextView mTvReceiptInfoTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ass_activity_create_waybill_for_pad_offline);
        ButterKnife.bind(this);
        initAppBar("离线开单", true);
        showMenu(R.menu.ass_create_waybill_menu);
        // Locale.US keeps the digits ASCII whatever the device language; buildOrder and the save
        // call send this text as it stands.
        billingDate.setText(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date()));
        mFeeRecycerView.setVisibility(View.GONE);
        mLLGoodsInfo1.setVisibility(View.GONE);
        mLLGoodsInfo2.setVisibility(View.GONE);
        // The listener is attached before payBilling is checked, so the initial check also runs it
        // and hides the split panel.
        payMethod.setOnCheckedChangeListener((group, checkedId) ->
                payMethodValue.setVisibility(checkedId == R.id.pay_multi ? View.VISIBLE : View.GONE));
        payBilling.setChecked(true);
    }

    /** The menu's list is the offline one: the waybills kept here, their upload, and those uploaded. */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_btn) {
            // Opens the offline list route. super is still called, so the base class handles the
            // other menu items as before.
            Router.getInstance().build("order/create/offline/list").navigate();
        }
        return super.onOptionsItemSelected(item);
    }

    /** Shows the next goods row: the second, then the third. */
    void goodsAdd() {
        // The first press shows row 2; the second shows row 3 and hides the add button, so the
        // form holds at most three goods rows.
        if (mLLGoodsInfo1.getVisibility() != View.VISIBLE) {
            mLLGoodsInfo1.setVisibility(View.VISIBLE);
        } else {
            mLLGoodsInfo2.setVisibility(View.VISIBLE);
            mIvGoodsInfoAdd.setVisibility(View.GONE);
        }
    }

    void billingDate() {
        Calendar c = Calendar.getInstance();
        // DatePickerDialog months are zero-based, hence month + 1; picking the third month gives
        // 2, written as "03". The dialog always opens on today, not on the date currently shown.
        new DatePickerDialog(this, (view, year, month, day) -> billingDate.setText(
                String.format(Locale.US, "%04d-%02d-%02d", year, month + 1, day)),
                c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
    }

    void waybillSave() {
        String num = waybillNo.getText().toString().trim();
        // Validation runs before the duplicate lookup, so an empty number never reaches the
        // uploader.
        String message = check(num);
        if (message != null) {
            showTips(message);
            return;
        }
        OfflineOrderUploader uploader = OfflineOrderUploader.getInstance();
        // A number already stored offline is refused before anything is written.
        if (uploader.hasDuplicateOrder(num)) {
            showTips("运单号" + num + "已存在");
            return;
        }
        try {
            // A JSONException from buildOrder aborts the save before the uploader stores anything,
            // and the form keeps its values.
            uploader.saveOfflineOrder(num, buildOrder(num).toString(), billingDate.getText().toString());
        } catch (JSONException e) {
            showTips("保存失败");
            return;
        }
        showTips("已保存，联网后上传");
        // After a save, only the waybill number, the first row's count and weight, and two pay
        // amounts are cleared. Names, stations and the other fields keep their values for the next
        // waybill.
        waybillNo.setText("");
        goodsNum.setContent("");
        goodsWeight.setContent("");
        payNowValue.setContent("");
        payArrivalValue.setContent("");
    }

    /** The message for the first missing required field, or null. */
    private String check(String num) {
        // Checks run in order, and the first failure is returned: number, arrival station,
        // consignor, consignee, then the first goods row. A piece count of zero or less is
        // rejected like an empty name.
        if (TextUtils.isEmpty(num)) {
            return "请填写运单号";
        }
        if (TextUtils.isEmpty(endStation.getText().toString().trim())) {
            return "请填写到站";
        }
        if (TextUtils.isEmpty(consignorName.getText().toString().trim())) {
            return "请填写发货人";
        }
        if (TextUtils.isEmpty(consigneeName.getText().toString().trim())) {
            return "请填写收货人";
        }
        if (TextUtils.isEmpty(goodsName.getText().toString().trim()) || goodsNum.getContentValue() <= 0) {
            return "请填写货物名称和件数";
        }
        return null;
    }

    /** The waybill as the create call takes it; with one pay mode the total is billed that way. */
    JSONObject buildOrder(String num) throws JSONException {
        // Text fields are trimmed. Amount fields go in as getContent() values, and the print flags
        // go in as booleans.
        JSONObject order = new JSONObject();
        order.put("order_num", num);
        order.put("billing_date", billingDate.getText().toString());
        order.put("goods_num", mEtGoodsNumber.getText().toString().trim());
        // Start and arrival stations are nested objects that carry only show_val.
        order.put("start_info", new JSONObject().put("show_val", mEtStartStation.getText().toString().trim()));
        order.put("arr_info", new JSONObject().put("show_val", endStation.getText().toString().trim()));
        order.put("arr_point", arrPoint.getText().toString().trim());
        order.put("cor_name", consignorName.getText().toString().trim());
        order.put("cor_mobile", consignorPhone.getText().toString().trim());
        order.put("cee_name", consigneeName.getText().toString().trim());
        order.put("cee_mobile", consigneePhone.getText().toString().trim());
        JSONArray goods = new JSONArray();
        // The first goods row is always included; rows 2 and 3 are included only while visible, so
        // hidden rows never reach the payload even if they hold values.
        goods.put(goods(goodsName, goodsNum, goodsPackage, goodsWeight, goodsSize, goodsPrice));
        if (mLLGoodsInfo1.getVisibility() == View.VISIBLE) {
            goods.put(goods(goodsName1, goodsNum1, goodsPackage1, goodsWeight1, goodsSize1, goodsPrice1));
        }
        if (mLLGoodsInfo2.getVisibility() == View.VISIBLE) {
            goods.put(goods(goodsName2, goodsNum2, goodsPackage2, goodsWeight2, goodsSize2, goodsPrice2));
        }
        order.put("goods", goods);
        // The same total is written as both total_price and co_freight_f, as strings; 120f becomes
        // "120.0".
        float total = totalPrice();
        order.put("total_price", String.valueOf(total));
        order.put("co_freight_f", String.valueOf(total));
        String mode = payMode();
        order.put("pay_mode", mode);
        // With split payment, each pay_* key takes its own field, and the total is their sum.
        if ("multi".equals(mode)) {
            order.put("pay_billing", payNowValue.getContent());
            order.put("pay_arrival", payArrivalValue.getContent());
            order.put("pay_receipt", payBackValue.getContent());
            order.put("pay_monthly", monthlyStatementValue.getContent());
            order.put("pay_owed", payUndoValue.getContent());
            order.put("pay_co_delivery", payCoDeliveryValue.getContent());
        } else {
            // With a single mode, the key named after it takes the whole total; for example,
            // pay_arrival with a total of 120 gives "pay_arrival": "120.0".
            order.put(mode, String.valueOf(total));
        }
        order.put("cashreturn", freightBackNow.getContent());
        order.put("discount", freightBackAfter.getContent());
        order.put("delivery_mode", deliveryMode.getContent());
        order.put("receipt_n", receipt.getContent());
        order.put("remark", remark.getText().toString().trim());
        order.put("print_waybill", printWaybill.isChecked());
        order.put("print_label", printLabel.isChecked());
        // A fresh random UUID is drawn on each build, so two saves of identical content still get
        // different codes.
        order.put("app_order_uniq_code", UUID.randomUUID().toString());
        return order;
    }

    private static JSONObject goods(InstantAutoComplete name, CreateWaybillItemViewForPad num, InstantAutoComplete pkg,
                                    CreateWaybillItemViewForPad weight, CreateWaybillItemViewForPad volume,
                                    CreateWaybillItemViewForPad price) throws JSONException {
        // Builds one goods entry from a row's six views. unit_p_unit comes from the price view's
        // getWeight().
        return new JSONObject().put("name", name.getText().toString().trim()).put("num", num.getContent())
                .put("pkg", pkg.getText().toString().trim()).put("weight", weight.getContent())
                .put("volume", volume.getContent()).put("unit_p", price.getContent()).put("unit_p_unit", price.getWeight());
    }

    /** Unit price × pieces summed over the goods rows, or the split amounts when paid several ways. */
    float totalPrice() {
        // Split payment: for example, 50 now plus 30 on arrival, with the rest empty, gives 80;
        // goods prices are ignored in this case.
        if ("multi".equals(payMode())) {
            return payNowValue.getContentValue() + payArrivalValue.getContentValue() + payBackValue.getContentValue()
                    + monthlyStatementValue.getContentValue() + payUndoValue.getContentValue()
                    + payCoDeliveryValue.getContentValue();
        }
        // Otherwise the total is price × pieces per visible row; for example, row 1 at 10 × 3 =
        // 30, plus visible row 2 at 5 × 2 = 10, gives 40.
        float total = goodsPrice.getContentValue() * goodsNum.getContentValue();
        if (mLLGoodsInfo1.getVisibility() == View.VISIBLE) {
            total += goodsPrice1.getContentValue() * goodsNum1.getContentValue();
        }
        if (mLLGoodsInfo2.getVisibility() == View.VISIBLE) {
            total += goodsPrice2.getContentValue() * goodsNum2.getContentValue();
        }
        return total;
    }

    private String payMode() {
        // Any id not matched below, including -1 when nothing is checked, falls back to
        // "pay_billing".
        int id = payMethod.getCheckedRadioButtonId();
        if (id == R.id.pay_arrival) {
            return "pay_arrival";
        } else if (id == R.id.pay_monthly) {
            return "pay_monthly";
        } else if (id == R.id.pay_receipt) {
            return "pay_receipt";
        } else if (id == R.id.pay_owed) {
            return "pay_owed";
        } else if (id == R.id.pay_co_delivery) {
            return "pay_co_delivery";
        } else if (id == R.id.pay_multi) {
            // "multi" is not a payload key; buildOrder and totalPrice compare against it to switch
            // to the split amounts.
            return "multi";
        }
        return "pay_billing";
    }
}
