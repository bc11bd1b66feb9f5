/*
 * Binds the views of a waybill-entry screen to fields of a CreateWaybillForPadActivity, wires
 * three of them to activity methods through click listeners, and later undoes both. The
 * constructor finds each view by resource id under a root view, casts it to the field's declared
 * type and stores it on the activity. The three clickable views are also kept in this object's own
 * fields, so unbind can detach their listeners after it has nulled the activity's references.
 * Construct once, once the layout is in place, and call unbind at most once, because a second call
 * throws.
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
 * Holds the only link back to the activity besides the listener closures, and that link is cleared
 * by unbind.
 */
public class CreateWaybillForPadActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind reads it as the "already cleared" marker.
   */
  private CreateWaybillForPadActivity target;

  /**
   * Kept as a plain View, not the activity's ImageView field, so unbind can still reach it after
   * the activity field is nulled.
   */
  private View goodsInfoAddView;

  private View saveView;

  private View billingDateView;

  @UiThread
  public CreateWaybillForPadActivity_ViewBinding(CreateWaybillForPadActivity target) {
    // Searches from the window's decor view, so every id below must be present in the activity's
    // window when this runs; a missing id makes the lookup throw.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Accepts any root view that contains all the ids below, not only the decor view.
   */
  @UiThread
  public CreateWaybillForPadActivity_ViewBinding(final CreateWaybillForPadActivity target,
      View source) {
    // Stored before any lookup, so an exception part-way through leaves a binding whose target is
    // set but whose fields are only partly filled.
    this.target = target;

    // Reused for each of the three views that need a click listener as well as a field.
    View view;
    // The library's required lookup throws IllegalStateException when the id is absent or the view
    // is not of the given class; the quoted string is used only in that error message.
    target.endStation = Utils.findRequiredViewAsType(source, R.id.end_station, "field 'endStation'", EditText.class);
    target.arrPoint = Utils.findRequiredViewAsType(source, R.id.arr_point, "field 'arrPoint'", EditText.class);
    target.consigneeName = Utils.findRequiredViewAsType(source, R.id.consignee_name, "field 'consigneeName'", InstantAutoComplete.class);
    target.consigneePhone = Utils.findRequiredViewAsType(source, R.id.consignee_phone, "field 'consigneePhone'", InstantAutoComplete.class);
    target.consigneeAddress = Utils.findRequiredViewAsType(source, R.id.consignee_address, "field 'consigneeAddress'", InstantAutoComplete.class);
    target.consignorName = Utils.findRequiredViewAsType(source, R.id.consignor_name, "field 'consignorName'", InstantAutoComplete.class);
    target.consignorPhone = Utils.findRequiredViewAsType(source, R.id.consignor_phone, "field 'consignorPhone'", InstantAutoComplete.class);
    target.consignorAddress = Utils.findRequiredViewAsType(source, R.id.consignor_address, "field 'consignorAddress'", InstantAutoComplete.class);
    target.goodsName = Utils.findRequiredViewAsType(source, R.id.goods_name, "field 'goodsName'", InstantAutoComplete.class);
    target.goodsNum = Utils.findRequiredViewAsType(source, R.id.goods_num, "field 'goodsNum'", CreateWaybillItemViewForPad.class);
    target.goodsPackage = Utils.findRequiredViewAsType(source, R.id.goods_package, "field 'goodsPackage'", InstantAutoComplete.class);
    target.goodsWeight = Utils.findRequiredViewAsType(source, R.id.goods_weight, "field 'goodsWeight'", CreateWaybillItemViewForPad.class);
    target.goodsSize = Utils.findRequiredViewAsType(source, R.id.goods_size, "field 'goodsSize'", CreateWaybillItemViewForPad.class);
    target.goodsPrice = Utils.findRequiredViewAsType(source, R.id.goods_price, "field 'goodsPrice'", CreateWaybillItemViewForPad.class);
    // Lookup and cast are split here, unlike the single-call fields, so the uncast View can be
    // saved for unbind and given a listener.
    view = Utils.findRequiredView(source, R.id.iv_goods_info_add, "field 'mIvGoodsInfoAdd' and method 'goodsAdd'");
    target.mIvGoodsInfoAdd = Utils.castView(view, R.id.iv_goods_info_add, "field 'mIvGoodsInfoAdd'", ImageView.class);
    goodsInfoAddView = view;
    // The library's debouncing listener ignores further clicks, on this or any other debounced
    // view, until the main thread re-enables them after the current click, so a quick double tap
    // runs goodsAdd once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Calls through the captured final parameter, not this.target, so nulling this.target in
        // unbind does not stop the call; detaching the listener in unbind does.
        target.goodsAdd();
      }
    });
    // The second and third goods rows repeat the first row's widget types, each inside its own
    // LinearLayout container bound as mLLGoodsInfo1 and mLLGoodsInfo2.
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
    // The RadioGroup and the individual RadioButtons below are bound separately, so the activity
    // can read the group's checked state or address single buttons.
    target.payMethod = Utils.findRequiredViewAsType(source, R.id.pay_method, "field 'payMethod'", RadioGroup.class);
    target.payArrivalValue = Utils.findRequiredViewAsType(source, R.id.pay_arrival_value, "field 'payArrivalValue'", CreateWaybillItemViewForPad.class);
    target.payNowValue = Utils.findRequiredViewAsType(source, R.id.pay_now_value, "field 'payNowValue'", CreateWaybillItemViewForPad.class);
    target.payBackValue = Utils.findRequiredViewAsType(source, R.id.pay_back_value, "field 'payBackValue'", CreateWaybillItemViewForPad.class);
    target.monthlyStatementValue = Utils.findRequiredViewAsType(source, R.id.monthly_statement_value, "field 'monthlyStatementValue'", CreateWaybillItemViewForPad.class);
    target.payUndoValue = Utils.findRequiredViewAsType(source, R.id.pay_undo_value, "field 'payUndoValue'", CreateWaybillItemViewForPad.class);
    target.payCoDeliveryValue = Utils.findRequiredViewAsType(source, R.id.pay_co_delivery_value, "field 'payCoDeliveryValue'", CreateWaybillItemViewForPad.class);
    // Unlike the value items above it, this is a LinearLayout, the container for the payment-value
    // views.
    target.payMethodValue = Utils.findRequiredViewAsType(source, R.id.pay_method_value, "field 'payMethodValue'", LinearLayout.class);
    target.freightBackNow = Utils.findRequiredViewAsType(source, R.id.freight_back_now, "field 'freightBackNow'", CreateWaybillItemViewForPad.class);
    target.freightBackAfter = Utils.findRequiredViewAsType(source, R.id.freight_back_after, "field 'freightBackAfter'", CreateWaybillItemViewForPad.class);
    target.deliveryMode = Utils.findRequiredViewAsType(source, R.id.delivery_mode, "field 'deliveryMode'", CreateWaybillItemViewForPad.class);
    target.freightCollection = Utils.findRequiredViewAsType(source, R.id.freight_collection, "field 'freightCollection'", CreateWaybillItemViewForPad.class);
    target.receipt = Utils.findRequiredViewAsType(source, R.id.receipt, "field 'receipt'", CreateWaybillItemViewForPad.class);
    target.remark = Utils.findRequiredViewAsType(source, R.id.remark, "field 'remark'", InstantAutoComplete.class);
    // Both checkboxes are only bound here; no listener is attached, so their checked state is
    // whatever the activity reads or sets.
    target.printWaybill = Utils.findRequiredViewAsType(source, R.id.print_waybill, "field 'printWaybill'", CheckBox.class);
    target.printLabel = Utils.findRequiredViewAsType(source, R.id.print_label, "field 'printLabel'", CheckBox.class);
    target.payBilling = Utils.findRequiredViewAsType(source, R.id.pay_billing, "field 'payBilling'", RadioButton.class);
    target.payArrival = Utils.findRequiredViewAsType(source, R.id.pay_arrival, "field 'payArrival'", RadioButton.class);
    target.payMonthly = Utils.findRequiredViewAsType(source, R.id.pay_monthly, "field 'payMonthly'", RadioButton.class);
    target.payReceipt = Utils.findRequiredViewAsType(source, R.id.pay_receipt, "field 'payReceipt'", RadioButton.class);
    target.payOwed = Utils.findRequiredViewAsType(source, R.id.pay_owed, "field 'payOwed'", RadioButton.class);
    target.payCoDelivery = Utils.findRequiredViewAsType(source, R.id.pay_co_delivery, "field 'payCoDelivery'", RadioButton.class);
    target.payMulti = Utils.findRequiredViewAsType(source, R.id.pay_multi, "field 'payMulti'", RadioButton.class);
    // Same split lookup, cast and listener pattern as the add-goods icon, here for the save
    // TextView.
    view = Utils.findRequiredView(source, R.id.save, "field 'save' and method 'waybillSave'");
    target.save = Utils.castView(view, R.id.save, "field 'save'", TextView.class);
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Runs on the main thread through the click dispatch, and is subject to the same shared
        // debounce as the other two listeners.
        target.waybillSave();
      }
    });
    // The id fee_list fills the field mFeeRecycerView; the binding goes by id, so renaming either
    // side means changing this line.
    target.mFeeRecycerView = Utils.findRequiredViewAsType(source, R.id.fee_list, "field 'mFeeRecycerView'", RecyclerView.class);
    // The id order_num feeds the field waybillNo, another case where the id and field names
    // differ.
    target.waybillNo = Utils.findRequiredViewAsType(source, R.id.order_num, "field 'waybillNo'", EditText.class);
    // billingDate names both a TextView field and a no-argument method on the activity; the field
    // receives the view and the method is called on click.
    view = Utils.findRequiredView(source, R.id.billing_date, "field 'billingDate' and method 'billingDate'");
    target.billingDate = Utils.castView(view, R.id.billing_date, "field 'billingDate'", TextView.class);
    billingDateView = view;
    // Third and last listener; unbind must detach exactly these three views, each saved in its own
    // field.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.billingDate();
      }
    });
    // The rest are plain required lookups with no listeners, mostly title labels; each one still
    // throws if its id is missing from the layout.
    target.mEtGoodsNumber = Utils.findRequiredViewAsType(source, R.id.et_goods_number, "field 'mEtGoodsNumber'", EditText.class);
    target.mEtStartStation = Utils.findRequiredViewAsType(source, R.id.et_start_station, "field 'mEtStartStation'", EditText.class);
    target.mTvOrderNumTitle = Utils.findRequiredViewAsType(source, R.id.tv_order_num_title, "field 'mTvOrderNumTitle'", TextView.class);
    target.mTvBillDateTitle = Utils.findRequiredViewAsType(source, R.id.tv_bill_date_title, "field 'mTvBillDateTitle'", TextView.class);
    target.mTvStartTitle = Utils.findRequiredViewAsType(source, R.id.tv_start_title, "field 'mTvStartTitle'", TextView.class);
    target.mTvArrTitle = Utils.findRequiredViewAsType(source, R.id.tv_arr_title, "field 'mTvArrTitle'", TextView.class);
    target.mTvArrPointTitle = Utils.findRequiredViewAsType(source, R.id.tv_arr_point_title, "field 'mTvArrPointTitle'", TextView.class);
    target.mTvGoodsNumTitle = Utils.findRequiredViewAsType(source, R.id.tv_goods_num_title, "field 'mTvGoodsNumTitle'", TextView.class);
    target.mTvCeeNameTitle = Utils.findRequiredViewAsType(source, R.id.tv_cee_name_title, "field 'mTvCeeNameTitle'", TextView.class);
    target.mTvCeeMobileTitle = Utils.findRequiredViewAsType(source, R.id.tv_cee_mobile_title, "field 'mTvCeeMobileTitle'", TextView.class);
    target.mTvCeeAddrInfoTitle = Utils.findRequiredViewAsType(source, R.id.tv_cee_addr_info_title, "field 'mTvCeeAddrInfoTitle'", TextView.class);
    target.mTvCorNameTitle = Utils.findRequiredViewAsType(source, R.id.tv_cor_name_title, "field 'mTvCorNameTitle'", TextView.class);
    target.mTvCorMobileTitle = Utils.findRequiredViewAsType(source, R.id.tv_cor_mobile_title, "field 'mTvCorMobileTitle'", TextView.class);
    target.mTvCorAddrInfoTitle = Utils.findRequiredViewAsType(source, R.id.tv_cor_addr_info_title, "field 'mTvCorAddrInfoTitle'", TextView.class);
    target.mTvNameTitle = Utils.findRequiredViewAsType(source, R.id.tv_name_title, "field 'mTvNameTitle'", TextView.class);
    target.mTvNumTitle = Utils.findRequiredViewAsType(source, R.id.tv_num_title, "field 'mTvNumTitle'", TextView.class);
    target.mTvPkgTitle = Utils.findRequiredViewAsType(source, R.id.tv_pkg_title, "field 'mTvPkgTitle'", TextView.class);
    target.mTvWeightTitle = Utils.findRequiredViewAsType(source, R.id.tv_weight_title, "field 'mTvWeightTitle'", TextView.class);
    target.mTvVolumeTitle = Utils.findRequiredViewAsType(source, R.id.tv_volume_title, "field 'mTvVolumeTitle'", TextView.class);
    target.mTvUnitPTitle = Utils.findRequiredViewAsType(source, R.id.tv_unit_p_title, "field 'mTvUnitPTitle'", TextView.class);
    target.mTvCashreturnTitle = Utils.findRequiredViewAsType(source, R.id.tv_cashreturn_title, "field 'mTvCashreturnTitle'", TextView.class);
    target.mTvDiscountTitle = Utils.findRequiredViewAsType(source, R.id.tv_discount_title, "field 'mTvDiscountTitle'", TextView.class);
    target.mTvDeliveryTitle = Utils.findRequiredViewAsType(source, R.id.tv_delivery_title, "field 'mTvDeliveryTitle'", TextView.class);
    target.mTvCoDeliveryTitle = Utils.findRequiredViewAsType(source, R.id.tv_co_delivery_title, "field 'mTvCoDeliveryTitle'", TextView.class);
    target.mTvRemarkTitle = Utils.findRequiredViewAsType(source, R.id.tv_remark_title, "field 'mTvRemarkTitle'", TextView.class);
    target.mTvReceiptInfoTitle = Utils.findRequiredViewAsType(source, R.id.tv_receipt_info_title, "field 'mTvReceiptInfoTitle'", TextView.class);
  }

  /**
   * CallSuper obliges any overriding subclass to call this, or the activity fields and listeners
   * would stay set.
   */
  @Override
  @CallSuper
  public void unbind() {
    CreateWaybillForPadActivity target = this.target;
    // A second call finds target already null and throws rather than silently returning.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so the guard above trips on any later call, even if one of the steps below
    // throws.
    this.target = null;

    // Every field set in the constructor is nulled, so activity code that touches these views
    // after unbind gets null instead of a stale view.
    target.endStation = null;
    target.arrPoint = null;
    target.consigneeName = null;
    target.consigneePhone = null;
    target.consigneeAddress = null;
    target.consignorName = null;
    target.consignorPhone = null;
    target.consignorAddress = null;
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
    target.freightCollection = null;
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
    target.mTvCeeAddrInfoTitle = null;
    target.mTvCorNameTitle = null;
    target.mTvCorMobileTitle = null;
    target.mTvCorAddrInfoTitle = null;
    target.mTvNameTitle = null;
    target.mTvNumTitle = null;
    target.mTvPkgTitle = null;
    target.mTvWeightTitle = null;
    target.mTvVolumeTitle = null;
    target.mTvUnitPTitle = null;
    target.mTvCashreturnTitle = null;
    target.mTvDiscountTitle = null;
    target.mTvDeliveryTitle = null;
    target.mTvCoDeliveryTitle = null;
    target.mTvRemarkTitle = null;
    target.mTvReceiptInfoTitle = null;

    // Listeners are removed through the saved View fields, because the matching activity fields
    // were nulled just above; setting a null listener also drops each anonymous listener's
    // reference to the activity.
    goodsInfoAddView.setOnClickListener(null);
    goodsInfoAddView = null;
    saveView.setOnClickListener(null);
    saveView = null;
    billingDateView.setOnClickListener(null);
    // After this the binding holds no views and no target, and the object cannot be reused.
    billingDateView = null;
  }
}
