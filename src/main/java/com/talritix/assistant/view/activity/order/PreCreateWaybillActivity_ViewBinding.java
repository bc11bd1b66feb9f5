/*
 * Looks up every view of the waybill form by resource id under one root view and stores each in
 * the matching field of the activity. It also hooks two clickable views to the activity's
 * waybillSave method. The one-argument constructor uses the activity's window decor view as that
 * root, so the layout must already be set, or the required lookups fail. unbind reverses the
 * binding: it clears the activity's fields and detaches both click listeners, and it can succeed
 * only once per binding instance.
 */
package com.talritix.assistant.view.activity.order;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talritix.assistant.R;
import com.talritix.assistant.view.view.CreateWaybillItemView;
import com.talritix.assistant.view.view.InstantAutoComplete;

public class PreCreateWaybillActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled in. It stays set until unbind, which nulls it and later
   * uses null as the sign that bindings were already cleared.
   */
  private PreCreateWaybillActivity target;

  // Views with click listeners, kept so unbind() can detach them.
  private View viewWaybillSave;

  /**
   * The change button's view, which is wired to the same waybillSave handler as the save button.
   */
  private View viewBtnChange;

  /**
   * Delegates to the two-argument constructor with the window's decor view as the search root, so
   * all ids are looked up within the whole window content.
   */
  @UiThread
  public PreCreateWaybillActivity_ViewBinding(PreCreateWaybillActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The main binding constructor. source can be any view whose subtree holds every id below. Each
   * lookup is required, so a missing id throws an exception and ends construction partway, leaving
   * earlier fields assigned and later ones untouched.
   */
  @UiThread
  public PreCreateWaybillActivity_ViewBinding(final PreCreateWaybillActivity target, View source) {
    this.target = target;

    // Reused local that holds the raw View for the two clickable ids, so the same object can be
    // cast into a field, given a listener and remembered for unbind.
    View view;
    // Finds the view by id and casts it to the given class. On failure, the exception message
    // carries the quoted description, e.g. "field 'waybillNo'", so the failing field can be
    // identified.
    target.waybillNo = Utils.findRequiredViewAsType(source, R.id.waybill_no, "field 'waybillNo'", EditText.class);
    target.waybillNoLy = Utils.findRequiredViewAsType(source, R.id.waybill_no_ly, "field 'waybillNoLy'", LinearLayout.class);
    target.endStation = Utils.findRequiredViewAsType(source, R.id.end_station, "field 'endStation'", EditText.class);
    target.endStationLy = Utils.findRequiredViewAsType(source, R.id.end_station_ly, "field 'endStationLy'", LinearLayout.class);
    target.route = Utils.findRequiredViewAsType(source, R.id.route, "field 'route'", EditText.class);
    target.routeLy = Utils.findRequiredViewAsType(source, R.id.route_ly, "field 'routeLy'", LinearLayout.class);
    target.goodsNoLy = Utils.findRequiredViewAsType(source, R.id.goods_no_ly, "field 'goodsNoLy'", LinearLayout.class);
    target.goodsNo = Utils.findRequiredViewAsType(source, R.id.goods_no, "field 'goodsNo'", EditText.class);
    target.entrustNumLy = Utils.findRequiredViewAsType(source, R.id.entrust_num_ly, "field 'entrustNumLy'", LinearLayout.class);
    target.entrustNum = Utils.findRequiredViewAsType(source, R.id.entrust_num, "field 'entrustNum'", EditText.class);
    target.consignorName = Utils.findRequiredViewAsType(source, R.id.consignor_name, "field 'consignorName'", EditText.class);
    target.consignorNameLy = Utils.findRequiredViewAsType(source, R.id.consignor_name_ly, "field 'consignorNameLy'", LinearLayout.class);
    target.consignorPhone = Utils.findRequiredViewAsType(source, R.id.consignor_phone, "field 'consignorPhone'", EditText.class);
    target.consignorPhoneLy = Utils.findRequiredViewAsType(source, R.id.consignor_phone_ly, "field 'consignorPhoneLy'", LinearLayout.class);
    target.consigneeName = Utils.findRequiredViewAsType(source, R.id.consignee_name, "field 'consigneeName'", EditText.class);
    target.consigneeNameLy = Utils.findRequiredViewAsType(source, R.id.consignee_name_ly, "field 'consigneeNameLy'", LinearLayout.class);
    target.consigneePhone = Utils.findRequiredViewAsType(source, R.id.consignee_phone, "field 'consigneePhone'", EditText.class);
    target.consigneePhoneLy = Utils.findRequiredViewAsType(source, R.id.consignee_phone_ly, "field 'consigneePhoneLy'", LinearLayout.class);
    // llSave is the container around the save button, bound separately from the waybillSave button
    // itself.
    target.llSave = Utils.findRequiredViewAsType(source, R.id.ll_waybill_save, "field 'llSave'", LinearLayout.class);
    target.printLabel = Utils.findRequiredViewAsType(source, R.id.print_label, "field 'printLabel'", CheckBox.class);
    // The lookup is split into find then cast because the uncast View is needed for the listener
    // and for unbind. The description names both the field and the method, so an error points at
    // both uses.
    view = Utils.findRequiredView(source, R.id.waybill_save, "field 'waybillSave' and method 'waybillSave'");
    target.waybillSave = Utils.castView(view, R.id.waybill_save, "field 'waybillSave'", Button.class);
    // Kept so unbind can remove this listener. Without it, the view would keep a reference to the
    // listener, and through it to the activity.
    viewWaybillSave = view;
    // The debouncing listener drops further clicks on any debounced view until a task posted to
    // the main thread re-enables them, so a fast double tap runs waybillSave once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Routes the click to the activity. Both the save button and the change button end up
        // here, so anything that must differ between them has to be decided inside waybillSave
        // from the activity's own state.
        target.waybillSave();
      }
    });
    target.llChange = Utils.findRequiredViewAsType(source, R.id.ll_waybill_change, "field 'llChange'", LinearLayout.class);
    // The description names method 'waybillSave', matching the handler below. The field is typed
    // TextView, so castView accepts a TextView or any subclass such as a Button.
    view = Utils.findRequiredView(source, R.id.btn_waybill_change, "field 'btnChange' and method 'waybillSave'");
    target.btnChange = Utils.castView(view, R.id.btn_waybill_change, "field 'btnChange'", TextView.class);
    viewBtnChange = view;
    // Same debounced wiring as the save button, sharing the global click gate with it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Calls the same activity method as the save button's listener.
        target.waybillSave();
      }
    });
    target.printNote = Utils.findRequiredViewAsType(source, R.id.print_note, "field 'printNote'", CheckBox.class);
    // The goods, fee and remark entries from here on are CreateWaybillItemView instances. Their
    // contents are read and written through the activity.
    target.goodsName = Utils.findRequiredViewAsType(source, R.id.goods_name, "field 'goodsName'", CreateWaybillItemView.class);
    target.goodsNum = Utils.findRequiredViewAsType(source, R.id.goods_num, "field 'goodsNum'", CreateWaybillItemView.class);
    target.goodsWeight = Utils.findRequiredViewAsType(source, R.id.goods_weight, "field 'goodsWeight'", CreateWaybillItemView.class);
    target.goodsSize = Utils.findRequiredViewAsType(source, R.id.goods_size, "field 'goodsSize'", CreateWaybillItemView.class);
    target.goodsPrice = Utils.findRequiredViewAsType(source, R.id.goods_price, "field 'goodsPrice'", CreateWaybillItemView.class);
    target.totalFreight = Utils.findRequiredViewAsType(source, R.id.total_freight, "field 'totalFreight'", CreateWaybillItemView.class);
    target.declaredValue = Utils.findRequiredViewAsType(source, R.id.declared_value, "field 'declaredValue'", CreateWaybillItemView.class);
    target.coInsurance = Utils.findRequiredViewAsType(source, R.id.co_insurance, "field 'coInsurance'", CreateWaybillItemView.class);
    target.coDelivery = Utils.findRequiredViewAsType(source, R.id.co_delivery, "field 'coDelivery'", CreateWaybillItemView.class);
    target.coDeliveryFee = Utils.findRequiredViewAsType(source, R.id.co_delivery_fee, "field 'coDeliveryFee'", CreateWaybillItemView.class);
    target.pickupF = Utils.findRequiredViewAsType(source, R.id.pickup_f, "field 'pickupF'", CreateWaybillItemView.class);
    target.mCoDeliveryF = Utils.findRequiredViewAsType(source, R.id.co_delivery_f, "field 'mCoDeliveryF'", CreateWaybillItemView.class);
    target.remark = Utils.findRequiredViewAsType(source, R.id.remark, "field 'remark'", CreateWaybillItemView.class);
    target.corCom = Utils.findRequiredViewAsType(source, R.id.cor_com, "field 'corCom'", EditText.class);
    target.corComLy = Utils.findRequiredViewAsType(source, R.id.cor_com_ly, "field 'corComLy'", LinearLayout.class);
    target.consignorMobile = Utils.findRequiredViewAsType(source, R.id.consignor_mobile, "field 'consignorMobile'", EditText.class);
    target.consignorMobileLy = Utils.findRequiredViewAsType(source, R.id.consignor_mobile_ly, "field 'consignorMobileLy'", LinearLayout.class);
    target.consignorAddr = Utils.findRequiredViewAsType(source, R.id.consignor_addr, "field 'consignorAddr'", EditText.class);
    target.consignorAddrLy = Utils.findRequiredViewAsType(source, R.id.consignor_addr_ly, "field 'consignorAddrLy'", LinearLayout.class);
    target.consignorAddRemark = Utils.findRequiredViewAsType(source, R.id.consignor_add_remark, "field 'consignorAddRemark'", EditText.class);
    target.consignorAddRemarkLy = Utils.findRequiredViewAsType(source, R.id.consignor_add_remark_ly, "field 'consignorAddRemarkLy'", LinearLayout.class);
    target.ceeCom = Utils.findRequiredViewAsType(source, R.id.cee_com, "field 'ceeCom'", EditText.class);
    target.ceeComLy = Utils.findRequiredViewAsType(source, R.id.cee_com_ly, "field 'ceeComLy'", LinearLayout.class);
    target.consigneeMobile = Utils.findRequiredViewAsType(source, R.id.consignee_mobile, "field 'consigneeMobile'", EditText.class);
    target.consigneeMobileLy = Utils.findRequiredViewAsType(source, R.id.consignee_mobile_ly, "field 'consigneeMobileLy'", LinearLayout.class);
    target.consigneeAddr = Utils.findRequiredViewAsType(source, R.id.consignee_addr, "field 'consigneeAddr'", EditText.class);
    target.consigneeAddrLy = Utils.findRequiredViewAsType(source, R.id.consignee_addr_ly, "field 'consigneeAddrLy'", LinearLayout.class);
    target.consigneeAddRemark = Utils.findRequiredViewAsType(source, R.id.consignee_add_remark, "field 'consigneeAddRemark'", EditText.class);
    target.consigneeAddRemarkLy = Utils.findRequiredViewAsType(source, R.id.consignee_add_remark_ly, "field 'consigneeAddRemarkLy'", LinearLayout.class);
    target.cat = Utils.findRequiredViewAsType(source, R.id.cat, "field 'cat'", CreateWaybillItemView.class);
    target.spec = Utils.findRequiredViewAsType(source, R.id.spec, "field 'spec'", CreateWaybillItemView.class);
    target.model = Utils.findRequiredViewAsType(source, R.id.model, "field 'model'", CreateWaybillItemView.class);
    target.startStation = Utils.findRequiredViewAsType(source, R.id.start_station, "field 'startStation'", EditText.class);
    target.startStationLy = Utils.findRequiredViewAsType(source, R.id.start_station_ly, "field 'startStationLy'", LinearLayout.class);
    // goodsPackage is bound as InstantAutoComplete rather than a plain EditText, so the layout
    // must declare that exact type or a subclass at this id.
    target.goodsPackage = Utils.findRequiredViewAsType(source, R.id.goods_package, "field 'goodsPackage'", InstantAutoComplete.class);
    target.goodsPackageLy = Utils.findRequiredViewAsType(source, R.id.goods_package_ly, "field 'goodsPackageLy'", LinearLayout.class);
    target.specialGoods = Utils.findRequiredViewAsType(source, R.id.special_goods, "field 'specialGoods'", CreateWaybillItemView.class);
    target.paymentMethod = Utils.findRequiredViewAsType(source, R.id.payment_method, "field 'paymentMethod'", CreateWaybillItemView.class);
    target.operator = Utils.findRequiredViewAsType(source, R.id.operator, "field 'operator'", CreateWaybillItemView.class);
    target.mKickback = Utils.findRequiredViewAsType(source, R.id.kickback, "field 'mKickback'", CreateWaybillItemView.class);
    target.mCashReturn = Utils.findRequiredViewAsType(source, R.id.cash_return, "field 'mCashReturn'", CreateWaybillItemView.class);
    target.mDiscount = Utils.findRequiredViewAsType(source, R.id.discount, "field 'mDiscount'", CreateWaybillItemView.class);
    target.mReceiptCat = Utils.findRequiredViewAsType(source, R.id.receipt_cat, "field 'mReceiptCat'", CreateWaybillItemView.class);
    target.mReceiptN = Utils.findRequiredViewAsType(source, R.id.receipt_n, "field 'mReceiptN'", CreateWaybillItemView.class);
    // Pickup checkbox and the layout next to it, bound as a pair like the other field and
    // container pairs.
    target.mCbPickup = Utils.findRequiredViewAsType(source, R.id.cb_pickup, "field 'mCbPickup'", CheckBox.class);
    target.mLlPickup = Utils.findRequiredViewAsType(source, R.id.ll_pickup, "field 'mLlPickup'", LinearLayout.class);
    target.mDeliveryMode = Utils.findRequiredViewAsType(source, R.id.delivery_mode, "field 'mDeliveryMode'", CreateWaybillItemView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies the field into a local so the activity can still be reached after this.target is
    // nulled below.
    PreCreateWaybillActivity target = this.target;
    // A second call, or a call after a failed clear, throws here instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the fields are cleared, so a later call fails at the check above even though
    // this call has not finished.
    this.target = null;

    // Every field set in the constructor is nulled, so the activity no longer holds the views. Any
    // activity code that reads these fields after unbind will hit a NullPointerException.
    target.waybillNo = null;
    target.waybillNoLy = null;
    target.endStation = null;
    target.endStationLy = null;
    target.route = null;
    target.routeLy = null;
    target.goodsNoLy = null;
    target.goodsNo = null;
    target.entrustNumLy = null;
    target.entrustNum = null;
    target.consignorName = null;
    target.consignorNameLy = null;
    target.consignorPhone = null;
    target.consignorPhoneLy = null;
    target.consigneeName = null;
    target.consigneeNameLy = null;
    target.consigneePhone = null;
    target.consigneePhoneLy = null;
    target.llSave = null;
    target.printLabel = null;
    target.waybillSave = null;
    target.llChange = null;
    target.btnChange = null;
    target.printNote = null;
    target.goodsName = null;
    target.goodsNum = null;
    target.goodsWeight = null;
    target.goodsSize = null;
    target.goodsPrice = null;
    target.totalFreight = null;
    target.declaredValue = null;
    target.coInsurance = null;
    target.coDelivery = null;
    target.coDeliveryFee = null;
    target.pickupF = null;
    target.mCoDeliveryF = null;
    target.remark = null;
    target.corCom = null;
    target.corComLy = null;
    target.consignorMobile = null;
    target.consignorMobileLy = null;
    target.consignorAddr = null;
    target.consignorAddrLy = null;
    target.consignorAddRemark = null;
    target.consignorAddRemarkLy = null;
    target.ceeCom = null;
    target.ceeComLy = null;
    target.consigneeMobile = null;
    target.consigneeMobileLy = null;
    target.consigneeAddr = null;
    target.consigneeAddrLy = null;
    target.consigneeAddRemark = null;
    target.consigneeAddRemarkLy = null;
    target.cat = null;
    target.spec = null;
    target.model = null;
    target.startStation = null;
    target.startStationLy = null;
    target.goodsPackage = null;
    target.goodsPackageLy = null;
    target.specialGoods = null;
    target.paymentMethod = null;
    target.operator = null;
    target.mKickback = null;
    target.mCashReturn = null;
    target.mDiscount = null;
    target.mReceiptCat = null;
    target.mReceiptN = null;
    target.mCbPickup = null;
    target.mLlPickup = null;
    target.mDeliveryMode = null;

    // Removing the listeners breaks the link from each view to the anonymous listener, which
    // captures the activity as target. These calls assume the constructor completed, since both
    // views are non-null only then.
    viewWaybillSave.setOnClickListener(null);
    viewWaybillSave = null;
    viewBtnChange.setOnClickListener(null);
    // After this, the binding holds no views or activity, and the only remaining effect of calling
    // unbind again is the exception at the start.
    viewBtnChange = null;
  }
}
