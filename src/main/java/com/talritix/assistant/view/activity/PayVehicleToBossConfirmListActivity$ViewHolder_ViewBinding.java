/*
 * Binds the fourteen views of one boss-confirmation row onto the matching fields of its view
 * holder. These are the batch, total, driver name, vehicle number and phone texts, plus a row
 * layout, a check box and an amount text for each of the three fees billing, receipt and arr. Each
 * lookup goes by id and by widget type, so a missing id or a changed widget type in the item
 * layout fails when the row holder is created. unbind releases the holder and nulls every field,
 * and a second call throws.
 */
package com.talritix.assistant.view.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

public class PayVehicleToBossConfirmListActivity$ViewHolder_ViewBinding implements Unbinder {
  private PayVehicleToBossConfirmListActivity.ViewHolder target;

  @UiThread
  public PayVehicleToBossConfirmListActivity$ViewHolder_ViewBinding(
      PayVehicleToBossConfirmListActivity.ViewHolder target, View source) {
    this.target = target;

    target.mTvCarBatch = Utils.findRequiredViewAsType(source, R.id.tv_car_batch, "field 'mTvCarBatch'", TextView.class);
    target.mTvTotalMoney = Utils.findRequiredViewAsType(source, R.id.tv_total_money, "field 'mTvTotalMoney'", TextView.class);
    target.mTvDrName = Utils.findRequiredViewAsType(source, R.id.tv_dr_name, "field 'mTvDrName'", TextView.class);
    target.mTvCarNum = Utils.findRequiredViewAsType(source, R.id.tv_car_num, "field 'mTvCarNum'", TextView.class);
    target.mTvDrTel = Utils.findRequiredViewAsType(source, R.id.tv_dr_tel, "field 'mTvDrTel'", TextView.class);
    // Each fee group binds its layout, check box and text together; the holder shows or hides the
    // whole layout and sets the check box from code.
    target.mLlBBillingF = Utils.findRequiredViewAsType(source, R.id.ll_b_billing_f, "field 'mLlBBillingF'", LinearLayout.class);
    // The holder only ever sets these check boxes from code; taps on the enclosing layout are what
    // toggle them.
    target.mCbBBillingF = Utils.findRequiredViewAsType(source, R.id.cb_b_billing_f, "field 'mCbBBillingF'", CheckBox.class);
    target.mTvBBillingF = Utils.findRequiredViewAsType(source, R.id.tv_b_billing_f, "field 'mTvBBillingF'", TextView.class);
    target.mLlBReceiptF = Utils.findRequiredViewAsType(source, R.id.ll_b_receipt_f, "field 'mLlBReceiptF'", LinearLayout.class);
    target.mCbBReceiptF = Utils.findRequiredViewAsType(source, R.id.cb_b_receipt_f, "field 'mCbBReceiptF'", CheckBox.class);
    target.mTvBReceiptF = Utils.findRequiredViewAsType(source, R.id.tv_b_receipt_f, "field 'mTvBReceiptF'", TextView.class);
    target.mLlBArrF = Utils.findRequiredViewAsType(source, R.id.ll_b_arr_f, "field 'mLlBArrF'", LinearLayout.class);
    target.mCbBArrF = Utils.findRequiredViewAsType(source, R.id.cb_b_arr_f, "field 'mCbBArrF'", CheckBox.class);
    target.mTvBArrF = Utils.findRequiredViewAsType(source, R.id.tv_b_arr_f, "field 'mTvBArrF'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so the field can be cleared before the holder's views are nulled.
    PayVehicleToBossConfirmListActivity.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvCarBatch = null;
    target.mTvTotalMoney = null;
    target.mTvDrName = null;
    target.mTvCarNum = null;
    target.mTvDrTel = null;
    target.mLlBBillingF = null;
    target.mCbBBillingF = null;
    target.mTvBBillingF = null;
    target.mLlBReceiptF = null;
    target.mCbBReceiptF = null;
    target.mTvBReceiptF = null;
    target.mLlBArrF = null;
    target.mCbBArrF = null;
    target.mTvBArrF = null;
  }
}
