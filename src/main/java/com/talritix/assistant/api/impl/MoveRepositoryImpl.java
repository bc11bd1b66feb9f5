/*
 * Builds Gson JSON bodies for adding a move, reading move details and querying move orders. It
 * sends them through the ApiClient singleton and reports the parsed result to a ResponseListener
 * on the Android main thread. requestAddMove fills in defaults so that every key it writes is
 * present in the body. The other two methods copy their arguments into small objects without
 * checks. No state is kept between calls.
 */
package com.talritix.assistant.api.impl;

import android.text.TextUtils;

import assistant.common.internet.ApiClient;
import assistant.common.internet.ResponseListener;
import com.talritix.assistant.move.MoveService;
import com.talritix.assistant.model.entity.createmove.AddMoveReq;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public class MoveRepositoryImpl
  implements MoveService.MoveResultCallback
{
  /**
   * Copies a fixed set of keys from req. TextUtils.isEmpty treats both null and "" as empty: an
   * empty amount becomes "0", while crease_reason, crease_time and crease_settle_comid fall back
   * to "". For example, a null movePayMonthly gives "move_pay_monthly":"0", and "12.5" is sent as
   * "12.5".
   */
  @Override
  public void requestAddMove(AddMoveReq req, ResponseListener listener)
  {
    JsonObject object = new JsonObject();
    String billing = req.movePayBilling;
    // value starts as "0", so od_link_id is sent as "0" when req.odLinkId is empty. The variable
    // is then reused for crease_settle_comid.
    String value = "0";
    String field;
    if (!TextUtils.isEmpty(billing)) {
      field = req.movePayBilling;
    } else {
      field = "0";
    }
    object.addProperty("move_pay_billing", field);
    object.addProperty("move_pay_monthly", TextUtils.isEmpty(req.movePayMonthly) ? "0" : req.movePayMonthly);
    object.addProperty("move_pay_receipt", TextUtils.isEmpty(req.movePayReceipt) ? "0" : req.movePayReceipt);
    object.addProperty("move_pay_credit", TextUtils.isEmpty(req.movePayCredit) ? "0" : req.movePayCredit);
    object.addProperty("move_pay_owed", TextUtils.isEmpty(req.movePayOwed) ? "0" : req.movePayOwed);
    object.addProperty("move_pay_co_delivery", TextUtils.isEmpty(req.movePayCoDelivery) ? "0" : req.movePayCoDelivery);
    object.addProperty("move_cashreturn", TextUtils.isEmpty(req.moveCashreturn) ? "0" : req.moveCashreturn);
    object.addProperty("move_discount", TextUtils.isEmpty(req.moveDiscount) ? "0" : req.moveDiscount);
    object.addProperty("move_rebate", TextUtils.isEmpty(req.moveRebate) ? "0" : req.moveRebate);
    object.addProperty("move_co_delivery_fee", TextUtils.isEmpty(req.moveCoDeliveryFee) ? "0" : req.moveCoDeliveryFee);
    object.addProperty("move_pay_arrival", TextUtils.isEmpty(req.movePayArrival) ? "0" : req.movePayArrival);
    object.addProperty("move_co_delivery", TextUtils.isEmpty(req.moveCoDelivery) ? "0" : req.moveCoDelivery);
    object.addProperty("move_co_pay_adv", TextUtils.isEmpty(req.moveCoPayAdv) ? "0" : req.moveCoPayAdv);
    object.addProperty("crease_reason", TextUtils.isEmpty(req.creaseReason) ? "" : req.creaseReason);
    object.addProperty("crease_time", TextUtils.isEmpty(req.creaseTime) ? "" : req.creaseTime);
    field = req.odLinkId;
    if (!TextUtils.isEmpty(field)) {
      value = req.odLinkId;
    }
    object.addProperty("od_link_id", value);
    // type and move_type are fixed, so this method always sends type "add" with move_type "0",
    // whatever req holds.
    object.addProperty("type", "add");
    value = req.creaseSettleComid;
    if (!TextUtils.isEmpty(value)) {
      value = req.creaseSettleComid;
    } else {
      value = "";
    }
    object.addProperty("crease_settle_comid", value);
    object.addProperty("move_type", "0");
    // Every value was added with addProperty(String, String), so the amounts go out as JSON
    // strings, not numbers, inside one serialized object.
    ApiClient.getInstance().createService(MoveService.MoveApi.class).addMove(object.toString()).flatMap(ApiClient.getInstance().parseResponseFunc()).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(ApiClient.getInstance().responseCallback(listener));
  }
  
  /**
   * Wraps the single odLinkId in a one-element JSON array, so "A1" is sent as "od_link_id":["A1"].
   * type and moveType are copied as given, with no defaults.
   */
  @Override
  public void requestMoveDetail(String odLinkId, String type, String moveType, ResponseListener listener)
  {
    JsonObject object = new JsonObject();
    JsonArray array = new JsonArray();
    array.add(odLinkId);
    object.add("od_link_id", array);
    object.addProperty("type", type);
    object.addProperty("move_type", moveType);
    ApiClient.getInstance().createService(MoveService.MoveApi.class).buildMove(object.toString()).flatMap(ApiClient.getInstance().parseResponseFunc()).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(ApiClient.getInstance().responseCallback(listener));
  }
  
  /**
   * Despite the name, this sends only order_num and move_type, to the queryMoveOrderList endpoint.
   */
  @Override
  public void requestMoveUpdate(String orderNum, String moveType, ResponseListener listener)
  {
    JsonObject object = new JsonObject();
    object.addProperty("order_num", orderNum);
    object.addProperty("move_type", moveType);
    ApiClient.getInstance().createService(MoveService.MoveApi.class).queryMoveOrderList(object.toString()).flatMap(ApiClient.getInstance().parseResponseFunc()).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(ApiClient.getInstance().responseCallback(listener));
  }
}
