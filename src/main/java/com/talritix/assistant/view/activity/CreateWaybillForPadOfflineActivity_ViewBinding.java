/*
 * Looks up the views of an activity's inflated layout by resource id and stores each one in a
 * field of that activity, so the activity can use them without its own lookups. It also wires
 * three views to activity methods through debouncing click listeners: the goods add icon to
 * goodsAdd, the save text to waybillSave, and the billing date text to billingDate. The
 * constructor does all lookups and wiring in one pass. unbind reverses it: it nulls every field it
 * set, detaches the three listeners, and may be called only once.
 */
package com.talritix.assistant.view.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talritix.assistant.R;
import com.talritix.assistant.view.view.CreateWaybillItemViewForPad;
import com.talritix.assistant.view.view.InstantAutoComplete;

/**
 * Implements ButterKnife's Unbinder, so the holder of this object can release every view reference
 * through a single unbind call.
 */
public class CreateWaybillForPadOfflineActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity whose fields are filled. unbind sets it to null, and that null is how a
     * second unbind call is detected.
     */
    private CreateWaybillForPadOfflineActivity target;

    /**
     * These three views are kept only so unbind can remove their click listeners. Each listener
     * captures the target activity, so leaving them attached would keep the activity reachable
     * from its views.
     */
    private View goodsAddView;
    private View saveView;
    private View billingDateView;

    /**
     * Uses the window's decor view as the search root, so every lookup covers the whole window. It
     * must run after the activity has set its content view, or the first required lookup fails and
     * throws.
     */
    @UiThread
    public CreateWaybillForPadOfflineActivity_ViewBinding(CreateWaybillForPadOfflineActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * The source parameter is the root under which every id is searched. Any required id that is
     * missing, or found with a different widget class, makes ButterKnife's Utils throw an
     * IllegalStateException. The quoted field text is used only in that message.
     */
    @UiThread
    public CreateWaybillForPadOfflineActivity_ViewBinding(final CreateWaybillForPadOfflineActivity target,
                                                          View source) {
        this.target = target;

        // Reused for the three views that need both a typed field and a click listener. Each time,
        // it holds the raw View between the lookup and setOnClickListener.
        View view;
        // Each lookup here finds the view by id and casts it to the given class in one step. For
        // example, if end_station is absent from the layout, construction stops at this line with
        // an exception, and no binding object is returned.
        target.endStation = Utils.findRequiredViewAsType(source, R.id.end_station, "field 'endStation'", InstantAutoComplete.class);
        target.arrPoint = Utils.findRequiredViewAsType(source, R.id.arr_point, "field 'arrPoint'", InstantAutoComplete.class);
        target.consigneeName = Utils.findRequiredViewAsType(source, R.id.consignee_name, "field 'consigneeName'", InstantAutoComplete.class);
        target.consigneePhone = Utils.findRequiredViewAsType(source, R.id.consignee_phone, "field 'consigneePhone'", InstantAutoComplete.class);
        target.consignorName = Utils.findRequiredViewAsType(source, R.id.consignor_name, "field 'consignorName'", InstantAutoComplete.class);
        target.consignorPhone = Utils.findRequiredViewAsType(source, R.id.consignor_phone, "field 'consignorPhone'", InstantAutoComplete.class);

        // The main goods row mixes two widget types: name and package are InstantAutoComplete,
        // while number, weight, size and price are CreateWaybillItemViewForPad. Code that reads
        // these fields must use the matching type.
        target.goodsName = Utils.findRequiredViewAsType(source, R.id.goods_name, "field 'goodsName'", InstantAutoComplete.class);
        target.goodsNum = Utils.findRequiredViewAsType(source, R.id.goods_num, "field 'goodsNum'", CreateWaybillItemViewForPad.class);
        target.goodsPackage = Utils.findRequiredViewAsType(source, R.id.goods_package, "field 'goodsPackage'", InstantAutoComplete.class);
        target.goodsWeight = Utils.findRequiredViewAsType(source, R.id.goods_weight, "field 'goodsWeight'", CreateWaybillItemViewForPad.class);
        target.goodsSize = Utils.findRequiredViewAsType(source, R.id.goods_size, "field 'goodsSize'", CreateWaybillItemViewForPad.class);
        target.goodsPrice = Utils.findRequiredViewAsType(source, R.id.goods_price, "field 'goodsPrice'", CreateWaybillItemViewForPad.class);

        // Done in two steps, unlike the plain fields, because the untyped View is needed
        // afterwards to attach the listener and to store it in goodsAddView. The description names
        // both the field and the method, so a failed lookup reports both uses.
        view = Utils.findRequiredView(source, R.id.iv_goods_info_add, "field 'mIvGoodsInfoAdd' and method 'goodsAdd'");
        target.mIvGoodsInfoAdd = Utils.castView(view, R.id.iv_goods_info_add, "field 'mIvGoodsInfoAdd'", ImageView.class);
        goodsAddView = view;
        // ButterKnife's DebouncingOnClickListener forwards a tap to doClick only when no earlier
        // accepted tap is still pending. This limits rapid repeated taps on the add icon to one
        // goodsAdd call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.goodsAdd();
            }
        });

        // The layout has two more goods rows, each with its own container and the same six inputs
        // as the main row. These use suffixes 1 and 2 in both the id and the field name.
        target.mLLGoodsInfo1 = Utils.findRequiredViewAsType(source, R.id.ll_goods_info_1, "field 'mLLGoodsInfo1'", LinearLayout.class);

        target.goodsName1 = Utils.findRequiredViewAsType(source, R.id.goods_name_1, "field 'goodsName1'", InstantAutoComplete.class);
        target.goodsNum1 = Utils.findRequiredViewAsType(source, R.id.goods_num_1, "field 'goodsNum1'", CreateWaybillItemViewForPad.class);
        target.goodsPackage1 = Utils.findRequiredViewAsType(source, R.id.goods_package_1, "field 'goodsPackage1'", InstantAutoComplete.class);
        target.goodsWeight1 = Utils.findRequiredViewAsType(source, R.id.goods_weight_1, "field 'goodsWeight1'", CreateWaybillItemViewForPad.class);
        target.goodsSize1 = Utils.findRequiredViewAsType(source, R.id.goods_size_1, "field 'goodsSize1'", CreateWaybillItemViewForPad.class);
        target.goodsPrice1 = Utils.findRequiredViewAsType(source, R.id.goods_price_1, "field 'goodsPrice1'", CreateWaybillItemViewForPad.class);

        target.mLLGoodsInfo2 = Utils.findRequiredViewAsType(source, R.id.ll_goods_info_2, "field 'mLLGoodsInfo2'", LinearLayout.class);

        target.goodsName2 = Utils.findRequiredViewAsType(source, R.id.goods_name_2, "field 'goodsName2'", InstantAutoComplete.class);
        target.goodsNum2 = Utils.findRequiredViewAsType(source, R.id.goods_num_2, "field 'goodsNum2'", CreateWaybillItemViewForPad.class);
        target.goodsPackage2 = Utils.findRequiredViewAsType(source, R.id.goods_package_2, "field 'goodsPackage2'", InstantAutoComplete.class);
        target.goodsWeight2 = Utils.findRequiredViewAsType(source, R.id.goods_weight_2, "field 'goodsWeight2'", CreateWaybillItemViewForPad.class);
        target.goodsSize2 = Utils.findRequiredViewAsType(source, R.id.goods_size_2, "field 'goodsSize2'", CreateWaybillItemViewForPad.class);
        target.goodsPrice2 = Utils.findRequiredViewAsType(source, R.id.goods_price_2, "field 'goodsPrice2'", CreateWaybillItemViewForPad.class);

        // payMethod is the radio group. The CreateWaybillItemViewForPad fields that follow are
        // value inputs for the different payment parts, and payMethodValue is the LinearLayout
        // that contains them.
        target.payMethod = Utils.findRequiredViewAsType(source, R.id.pay_method, "field 'payMethod'", RadioGroup.class);
        target.payArrivalValue = Utils.findRequiredViewAsType(source, R.id.pay_arrival_value, "field 'payArrivalValue'", CreateWaybillItemViewForPad.class);
        target.payNowValue = Utils.findRequiredViewAsType(source, R.id.pay_now_value, "field 'payNowValue'", CreateWaybillItemViewForPad.class);
        target.payBackValue = Utils.findRequiredViewAsType(source, R.id.pay_back_value, "field 'payBackValue'", CreateWaybillItemViewForPad.class);
        target.monthlyStatementValue = Utils.findRequiredViewAsType(source, R.id.monthly_statement_value, "field 'monthlyStatementValue'", CreateWaybillItemViewForPad.class);
        target.payUndoValue = Utils.findRequiredViewAsType(source, R.id.pay_undo_value, "field 'payUndoValue'", CreateWaybillItemViewForPad.class);
        target.payCoDeliveryValue = Utils.findRequiredViewAsType(source, R.id.pay_co_delivery_value, "field 'payCoDeliveryValue'", CreateWaybillItemViewForPad.class);
        target.payMethodValue = Utils.findRequiredViewAsType(source, R.id.pay_method_value, "field 'payMethodValue'", LinearLayout.class);

        // Two separate value inputs are bound, one for freightBackNow and one for
        // freightBackAfter.
        target.freightBackNow = Utils.findRequiredViewAsType(source, R.id.freight_back_now, "field 'freightBackNow'", CreateWaybillItemViewForPad.class);
        target.freightBackAfter = Utils.findRequiredViewAsType(source, R.id.freight_back_after, "field 'freightBackAfter'", CreateWaybillItemViewForPad.class);

        target.deliveryMode = Utils.findRequiredViewAsType(source, R.id.delivery_mode, "field 'deliveryMode'", CreateWaybillItemViewForPad.class);
        target.receipt = Utils.findRequiredViewAsType(source, R.id.receipt, "field 'receipt'", CreateWaybillItemViewForPad.class);

        // remark is an autocomplete input. The two checkboxes and the seven payment radio buttons
        // are bound here as typed fields only, and no listener is attached to them in this class.
        target.remark = Utils.findRequiredViewAsType(source, R.id.remark, "field 'remark'", InstantAutoComplete.class);
        target.printWaybill = Utils.findRequiredViewAsType(source, R.id.print_waybill, "field 'printWaybill'", CheckBox.class);
        target.printLabel = Utils.findRequiredViewAsType(source, R.id.print_label, "field 'printLabel'", CheckBox.class);
        target.payBilling = Utils.findRequiredViewAsType(source, R.id.pay_billing, "field 'payBilling'", RadioButton.class);
        target.payArrival = Utils.findRequiredViewAsType(source, R.id.pay_arrival, "field 'payArrival'", RadioButton.class);
        target.payMonthly = Utils.findRequiredViewAsType(source, R.id.pay_monthly, "field 'payMonthly'", RadioButton.class);
        target.payReceipt = Utils.findRequiredViewAsType(source, R.id.pay_receipt, "field 'payReceipt'", RadioButton.class);
        target.payOwed = Utils.findRequiredViewAsType(source, R.id.pay_owed, "field 'payOwed'", RadioButton.class);
        target.payCoDelivery = Utils.findRequiredViewAsType(source, R.id.pay_co_delivery, "field 'payCoDelivery'", RadioButton.class);
        target.payMulti = Utils.findRequiredViewAsType(source, R.id.pay_multi, "field 'payMulti'", RadioButton.class);

        // Same two-step pattern as the goods add icon. The raw View is kept in saveView so unbind
        // can detach the debounced listener that calls waybillSave.
        view = Utils.findRequiredView(source, R.id.save, "field 'save' and method 'waybillSave'");
        target.save = Utils.castView(view, R.id.save, "field 'save'", TextView.class);
        saveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.waybillSave();
            }
        });

        // The id fee_list is bound to the field mFeeRecycerView. The id order_num is bound to
        // waybillNo. The field names differ from the ids, so search by id when tracing the layout.
        target.mFeeRecycerView = Utils.findRequiredViewAsType(source, R.id.fee_list, "field 'mFeeRecycerView'", RecyclerView.class);
        target.waybillNo = Utils.findRequiredViewAsType(source, R.id.order_num, "field 'waybillNo'", EditText.class);
        // The field and the click method share the name billingDate. The TextView both shows the
        // value and opens whatever billingDate does when tapped.
        view = Utils.findRequiredView(source, R.id.billing_date, "field 'billingDate' and method 'billingDate'");
        target.billingDate = Utils.castView(view, R.id.billing_date, "field 'billingDate'", TextView.class);
        billingDateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.billingDate();
            }
        });

        // Two plain EditText inputs, separate from the autocomplete fields bound above.
        target.mEtGoodsNumber = Utils.findRequiredViewAsType(source, R.id.et_goods_number, "field 'mEtGoodsNumber'", EditText.class);
        target.mEtStartStation = Utils.findRequiredViewAsType(source, R.id.et_start_station, "field 'mEtStartStation'", EditText.class);

        // Title labels for the form sections. They are bound so the activity can read or change
        // their text, and every one is required to exist in the layout like the inputs.
        target.mTvOrderNumTitle = Utils.findRequiredViewAsType(source, R.id.tv_order_num_title, "field 'mTvOrderNumTitle'", TextView.class);
        target.mTvBillDateTitle = Utils.findRequiredViewAsType(source, R.id.tv_bill_date_title, "field 'mTvBillDateTitle'", TextView.class);
        target.mTvStartTitle = Utils.findRequiredViewAsType(source, R.id.tv_start_title, "field 'mTvStartTitle'", TextView.class);
        target.mTvArrTitle = Utils.findRequiredViewAsType(source, R.id.tv_arr_title, "field 'mTvArrTitle'", TextView.class);
        target.mTvArrPointTitle = Utils.findRequiredViewAsType(source, R.id.tv_arr_point_title, "field 'mTvArrPointTitle'", TextView.class);
        target.mTvGoodsNumTitle = Utils.findRequiredViewAsType(source, R.id.tv_goods_num_title, "field 'mTvGoodsNumTitle'", TextView.class);
        target.mTvCeeNameTitle = Utils.findRequiredViewAsType(source, R.id.tv_cee_name_title, "field 'mTvCeeNameTitle'", TextView.class);
        target.mTvCeeMobileTitle = Utils.findRequiredViewAsType(source, R.id.tv_cee_mobile_title, "field 'mTvCeeMobileTitle'", TextView.class);
        target.mTvCorNameTitle = Utils.findRequiredViewAsType(source, R.id.tv_cor_name_title, "field 'mTvCorNameTitle'", TextView.class);
        target.mTvCorMobileTitle = Utils.findRequiredViewAsType(source, R.id.tv_cor_mobile_title, "field 'mTvCorMobileTitle'", TextView.class);
        target.mTvNameTitle = Utils.findRequiredViewAsType(source, R.id.tv_name_title, "field 'mTvNameTitle'", TextView.class);
        target.mTvNumTitle = Utils.findRequiredViewAsType(source, R.id.tv_num_title, "field 'mTvNumTitle'", TextView.class);
        target.mTvPkgTitle = Utils.findRequiredViewAsType(source, R.id.tv_pkg_title, "field 'mTvPkgTitle'", TextView.class);
        target.mTvWeightTitle = Utils.findRequiredViewAsType(source, R.id.tv_weight_title, "field 'mTvWeightTitle'", TextView.class);
        target.mTvVolumeTitle = Utils.findRequiredViewAsType(source, R.id.tv_volume_title, "field 'mTvVolumeTitle'", TextView.class);
        target.mTvUnitPTitle = Utils.findRequiredViewAsType(source, R.id.tv_unit_p_title, "field 'mTvUnitPTitle'", TextView.class);
        target.mTvCashreturnTitle = Utils.findRequiredViewAsType(source, R.id.tv_cashreturn_title, "field 'mTvCashreturnTitle'", TextView.class);
        target.mTvDiscountTitle = Utils.findRequiredViewAsType(source, R.id.tv_discount_title, "field 'mTvDiscountTitle'", TextView.class);
        target.mTvDeliveryTitle = Utils.findRequiredViewAsType(source, R.id.tv_delivery_title, "field 'mTvDeliveryTitle'", TextView.class);
        target.mTvRemarkTitle = Utils.findRequiredViewAsType(source, R.id.tv_remark_title, "field 'mTvRemarkTitle'", TextView.class);
        target.mTvReceiptInfoTitle = Utils.findRequiredViewAsType(source, R.id.tv_receipt_info_title, "field 'mTvReceiptInfoTitle'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The local copy lets this method clear the field before it nulls the activity's views,
        // while still reaching the activity.
        CreateWaybillForPadOfflineActivity target = this.target;
        // A second call finds target already null and throws, so the listener views below are
        // never touched twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the view fields, so a check of target alone shows whether unbinding has
        // started.
        this.target = null;

        // Every field that the constructor assigned is set back to null here, covering the same
        // fields as the constructor. A field bound in the constructor but not nulled here would
        // keep its view reachable from the activity.
        target.endStation = null;
        target.arrPoint = null;
        target.consigneeName = null;
        target.consigneePhone = null;
        target.consignorName = null;
        target.consignorPhone = null;
        target.goodsName = null;
        target.goodsNum = null;
        target.goodsPackage = null;
        target.goodsWeight = null;
        target.goodsSize = null;
        target.goodsPrice = null;
        target.mIvGoodsInfoAdd = null;
        target.mLLGoodsInfo1 = null;
        target.goodsName1 = null;
        target.goodsNum1 = null;
        target.goodsPackage1 = null;
        target.goodsWeight1 = null;
        target.goodsSize1 = null;
        target.goodsPrice1 = null;
        target.mLLGoodsInfo2 = null;
        target.goodsName2 = null;
        target.goodsNum2 = null;
        target.goodsPackage2 = null;
        target.goodsWeight2 = null;
        target.goodsSize2 = null;
        target.goodsPrice2 = null;
        target.payMethod = null;
        target.payArrivalValue = null;
        target.payNowValue = null;
        target.payBackValue = null;
        target.monthlyStatementValue = null;
        target.payUndoValue = null;
        target.payCoDeliveryValue = null;
        target.payMethodValue = null;
        target.freightBackNow = null;
        target.freightBackAfter = null;
        target.deliveryMode = null;
        target.receipt = null;
        target.remark = null;
        target.printWaybill = null;
        target.printLabel = null;
        target.payBilling = null;
        target.payArrival = null;
        target.payMonthly = null;
        target.payReceipt = null;
        target.payOwed = null;
        target.payCoDelivery = null;
        target.payMulti = null;
        target.save = null;
        target.mFeeRecycerView = null;
        target.waybillNo = null;
        target.billingDate = null;

        target.mEtGoodsNumber = null;
        target.mEtStartStation = null;
        target.mTvOrderNumTitle = null;
        target.mTvBillDateTitle = null;
        target.mTvStartTitle = null;
        target.mTvArrTitle = null;
        target.mTvArrPointTitle = null;
        target.mTvGoodsNumTitle = null;
        target.mTvCeeNameTitle = null;
        target.mTvCeeMobileTitle = null;
        target.mTvCorNameTitle = null;
        target.mTvCorMobileTitle = null;
        target.mTvNameTitle = null;
        target.mTvNumTitle = null;
        target.mTvPkgTitle = null;
        target.mTvWeightTitle = null;
        target.mTvVolumeTitle = null;
        target.mTvUnitPTitle = null;
        target.mTvCashreturnTitle = null;
        target.mTvDiscountTitle = null;
        target.mTvDeliveryTitle = null;
        target.mTvRemarkTitle = null;
        target.mTvReceiptInfoTitle = null;

        // These three views are non-null at this point. The constructor assigns all of them before
        // it returns, and a repeated call has already thrown at the target check. Each listener is
        // detached before the reference is dropped.
        goodsAddView.setOnClickListener(null);
        goodsAddView = null;
        saveView.setOnClickListener(null);
        saveView = null;
        billingDateView.setOnClickListener(null);
        billingDateView = null;
    }
}
