/*
 * Fills a detail screen's view fields from a view tree and empties them again. The one-argument
 * constructor uses the activity's window decor view as the source and hands off to the
 * two-argument one. That constructor looks up each id, casts it and stores it straight into the
 * activity's fields, so those fields must be reachable from this package and declared with
 * matching types. The binding keeps the activity in target, and unbind() uses that reference as
 * its guard: it clears the reference, then nulls the same fields the constructor set. After unbind
 * the activity's view fields are null, so code that reads them must run between binding and
 * unbind.
 */
package com.talritix.assistant.view.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talritix.assistant.R;
import com.talritix.library.widget.common.AutoHeightGridView;
import com.talritix.library.widget.common.AutoHeightListView;

/**
 * Binds the views of a ShipperWaybillDetailActivity into its fields; every lookup is required, so
 * the layout must hold each id with the type cast here. unbind() clears them and may run once.
 */
public class ShipperWaybillDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind relies on its null state to reject a second
   * call.
   */
  private ShipperWaybillDetailActivity target;

  @UiThread
  public ShipperWaybillDetailActivity_ViewBinding(ShipperWaybillDetailActivity target) {
    // The decor view is the root of the whole window, so ids are searched across all of the
    // activity's content. They can only be found once the content view has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShipperWaybillDetailActivity_ViewBinding(ShipperWaybillDetailActivity target, View source) {
    // Stored before any lookup. If a lookup throws, the constructor fails and no binding object
    // exists to unbind.
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view is not of the given class.
    // The quoted field name is used in that error message.
    target.llTrace = Utils.findRequiredViewAsType(source, R.id.llTrace, "field 'llTrace'", LinearLayout.class);
    target.tvTrace = Utils.findRequiredViewAsType(source, R.id.tvTrace, "field 'tvTrace'", TextView.class);
    target.mTvWaybillStatus = Utils.findRequiredViewAsType(source, R.id.tv_waybill_status, "field 'mTvWaybillStatus'", TextView.class);
    target.mTvWaybillName = Utils.findRequiredViewAsType(source, R.id.tv_waybill_name, "field 'mTvWaybillName'", TextView.class);
    target.mTvWaybillValue = Utils.findRequiredViewAsType(source, R.id.tv_waybill_value, "field 'mTvWaybillValue'", TextView.class);
    target.mTvConsignorName = Utils.findRequiredViewAsType(source, R.id.tv_consignor_name, "field 'mTvConsignorName'", TextView.class);
    target.mTvConsignorTel = Utils.findRequiredViewAsType(source, R.id.tv_consignor_tel, "field 'mTvConsignorTel'", TextView.class);
    target.mTvConsignorAddress = Utils.findRequiredViewAsType(source, R.id.tv_consignor_address, "field 'mTvConsignorAddress'", TextView.class);
    target.mTvConsigneeName = Utils.findRequiredViewAsType(source, R.id.tv_consignee_name, "field 'mTvConsigneeName'", TextView.class);
    target.mTvConsigneeTel = Utils.findRequiredViewAsType(source, R.id.tv_consignee_tel, "field 'mTvConsigneeTel'", TextView.class);
    target.mTvConsigneeAddress = Utils.findRequiredViewAsType(source, R.id.tv_consignee_address, "field 'mTvConsigneeAddress'", TextView.class);
    target.mTvCompany = Utils.findRequiredViewAsType(source, R.id.tv_company, "field 'mTvCompany'", TextView.class);
    target.mGvGoods = Utils.findRequiredViewAsType(source, R.id.gv_goods, "field 'mGvGoods'", AutoHeightGridView.class);
    target.mTvInsured = Utils.findRequiredViewAsType(source, R.id.tv_insured, "field 'mTvInsured'", TextView.class);
    target.mTvCoDelivery = Utils.findRequiredViewAsType(source, R.id.tv_co_delivery, "field 'mTvCoDelivery'", TextView.class);
    target.mTvPickUpModel = Utils.findRequiredViewAsType(source, R.id.tv_pick_up_model, "field 'mTvPickUpModel'", TextView.class);
    target.mTvBillTime = Utils.findRequiredViewAsType(source, R.id.tv_bill_time, "field 'mTvBillTime'", TextView.class);
    target.mLvLog = Utils.findRequiredViewAsType(source, R.id.lv_log, "field 'mLvLog'", AutoHeightListView.class);
    target.mTvFreightSum = Utils.findRequiredViewAsType(source, R.id.tv_freight_sum, "field 'mTvFreightSum'", TextView.class);
    target.mRvPhoto = Utils.findRequiredViewAsType(source, R.id.rv_photo, "field 'mRvPhoto'", RecyclerView.class);
    target.mLlFreightSum = Utils.findRequiredViewAsType(source, R.id.ll_freight_sum, "field 'mLlFreightSum'", LinearLayout.class);
    // These fragment-named fields are bound as LinearLayout, so the views behind the fl_ ids must
    // be LinearLayout or a subclass of it.
    target.mWaybillFreightFragment = Utils.findRequiredViewAsType(source, R.id.fl_waybill_freight, "field 'mWaybillFreightFragment'", LinearLayout.class);
    target.mCollectionOnDeliveryFragment = Utils.findRequiredViewAsType(source, R.id.fl_co_delivery, "field 'mCollectionOnDeliveryFragment'", LinearLayout.class);
    target.mCashReturnFragment = Utils.findRequiredViewAsType(source, R.id.fl_cash_return, "field 'mCashReturnFragment'", LinearLayout.class);
    // mDiscountFragment is filled from id fl_delivery_model. The two names differ, so renaming
    // either side must keep this pairing.
    target.mDiscountFragment = Utils.findRequiredViewAsType(source, R.id.fl_delivery_model, "field 'mDiscountFragment'", LinearLayout.class);
    target.mLlGoods = Utils.findRequiredViewAsType(source, R.id.ll_goods, "field 'mLlGoods'", LinearLayout.class);
    target.mLlCoFreightF = Utils.findRequiredViewAsType(source, R.id.ll_co_freight_f, "field 'mLlCoFreightF'", LinearLayout.class);
    target.mTvCoFreightF = Utils.findRequiredViewAsType(source, R.id.tv_co_freight_f, "field 'mTvCoFreightF'", TextView.class);
    target.mTvReceipt = Utils.findRequiredViewAsType(source, R.id.tv_receipt, "field 'mTvReceipt'", TextView.class);
    target.mLlReceipt = Utils.findRequiredViewAsType(source, R.id.ll_receipt, "field 'mLlReceipt'", LinearLayout.class);
    target.mTvDeliveryModel = Utils.findRequiredViewAsType(source, R.id.tv_delivery_model, "field 'mTvDeliveryModel'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied into a local so the field can be cleared before the field writes below, which then go
    // through the local.
    ShipperWaybillDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing happens before any field write, so a repeated call stops at the check above rather
    // than writing again.
    this.target = null;

    // Nulls exactly the fields the constructor set, in the same order. A field added to one list
    // needs adding to the other, or its view stays referenced after unbind.
    target.llTrace = null;
    target.tvTrace = null;
    target.mTvWaybillStatus = null;
    target.mTvWaybillName = null;
    target.mTvWaybillValue = null;
    target.mTvConsignorName = null;
    target.mTvConsignorTel = null;
    target.mTvConsignorAddress = null;
    target.mTvConsigneeName = null;
    target.mTvConsigneeTel = null;
    target.mTvConsigneeAddress = null;
    target.mTvCompany = null;
    target.mGvGoods = null;
    target.mTvInsured = null;
    target.mTvCoDelivery = null;
    target.mTvPickUpModel = null;
    target.mTvBillTime = null;
    target.mLvLog = null;
    target.mTvFreightSum = null;
    target.mRvPhoto = null;
    target.mLlFreightSum = null;
    target.mWaybillFreightFragment = null;
    target.mCollectionOnDeliveryFragment = null;
    target.mCashReturnFragment = null;
    target.mDiscountFragment = null;
    target.mLlGoods = null;
    target.mLlCoFreightF = null;
    target.mTvCoFreightF = null;
    target.mTvReceipt = null;
    target.mLlReceipt = null;
    target.mTvDeliveryModel = null;
  }
}
