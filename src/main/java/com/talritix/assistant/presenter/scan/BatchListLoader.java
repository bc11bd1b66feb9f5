/*
 * Queries a page of batches and post-processes the result before it reaches the view. onQuery
 * builds a Gson body with the tab, paging and category "Batch", a "query" of whichever search
 * fields are non-empty, and a "filter" holding blk_flag and a send-time range. It passes this
 * object as the listener, so the reply returns to onSuccess or onFailure here. onSuccess parses
 * the data into BatchListInfo and copies companyType onto route entries from the bRouteText
 * entries with the same companyId.
 */
package com.talritix.assistant.presenter.scan;

import android.text.TextUtils;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

import com.talritix.assistant.api.impl.ApiRepository;
import com.talritix.assistant.receipt.contract.BatchList;
import com.talritix.assistant.model.entity.pda.BatchInfo;
import com.talritix.assistant.model.entity.pda.BatchListInfo;
import com.talritix.assistant.model.entity.pda.ScanVehicleData;

import assistant.common.utility.gson.GsonUtil;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Iterator;

public class BatchListLoader implements BatchList.Callback2, ResponseListener {
  /**
   * Package-private and non-final, so code in the same package can replace the handler.
   */
  BatchList.ResultHandler network = new ApiRepository();
  private final BatchList.Listener view;

  public BatchListLoader(BatchList.Listener view) {
    this.view = view;
  }

  @Override
  public void onQuery(String type, String batchNo, String driverName, String carNo, String transferNo, String pickupNo,
                      String deliveryNo, String feeType, String orderPayStatus, String sendTimeStart,
                      String sendTimeEnd, int pageNo, int pageSize) {
    JsonObject jsBody = new JsonObject();
    jsBody.addProperty("tab", type);
    jsBody.addProperty("page_num", pageNo);
    jsBody.addProperty("page_size", pageSize);
    jsBody.addProperty("fetch_mode", "body");
    jsBody.addProperty("category", "Batch");

    JsonObject jsFilter = new JsonObject();

    // Only the "tr_down_mobile" tab gets a blk_flag filter; other tabs send a filter without it.
    if ("tr_down_mobile".equals(type)) {
      JsonArray blkFlags = new JsonArray();
      blkFlags.add(30);
      blkFlags.add(60);
      blkFlags.add(65);
      jsFilter.add("blk_flag", blkFlags);
    }

    JsonObject jsQuery = new JsonObject();
    // Each search field is added only when non-empty, so an all-empty search sends "query" as an
    // empty object ({} in Gson).
    if (!TextUtils.isEmpty(batchNo)) {
      jsQuery.addProperty("b_tr_num", batchNo);
    }

    if (!TextUtils.isEmpty(driverName)) {
      jsQuery.addProperty("b_dr_name", driverName);
    }

    if (!TextUtils.isEmpty(carNo)) {
      jsQuery.addProperty("car_batch", carNo);
    }

    if (!TextUtils.isEmpty(transferNo)) {
      jsQuery.addProperty("shuttle_batch", transferNo);
    }

    if (!TextUtils.isEmpty(pickupNo)) {
      jsQuery.addProperty("pickup_batch", pickupNo);
    }

    if (!TextUtils.isEmpty(deliveryNo)) {
      jsQuery.addProperty("delivery_batch", deliveryNo);
    }

    if (!TextUtils.isEmpty(feeType)) {
      jsQuery.addProperty("app_fare_type", feeType);
    }

    if (!TextUtils.isEmpty(orderPayStatus)) {
      jsQuery.addProperty("app_settle_status", orderPayStatus);
    }

    jsBody.add("query", jsQuery);

    // The two times are sent exactly as given, with no day boundaries appended, and both must be
    // set for truck_t to be added.
    if (!TextUtils.isEmpty(sendTimeStart) && !TextUtils.isEmpty(sendTimeEnd)) {
      JsonArray jsGte = new JsonArray();
      jsGte.add(">=");
      jsGte.add(sendTimeStart);
      JsonArray jsLte = new JsonArray();
      jsLte.add("<=");
      jsLte.add(sendTimeEnd);
      JsonArray jsDate = new JsonArray();
      jsDate.add(jsGte);
      jsDate.add(jsLte);
      jsFilter.add("truck_t", jsDate);
    }

    jsBody.add("filter", jsFilter);

    network.handleBatchList(jsBody.toString(), this);

  }

  @Override
  public void onSuccess(ApiResponse resp) {
    Gson gson = GsonUtil.getGson();
    // info.data and each batch's bRouteText and route lists are iterated directly, so all of them
    // must be present in the parsed data.
    BatchListInfo info = gson.fromJson(resp.getData(), BatchListInfo.class);
    // copy each route point's company type from the matching bRouteText entry
    for (BatchInfo batchInfo : info.data) {
      Iterator<ScanVehicleData.NetPointInfo> iterator = batchInfo.bRouteText.iterator();
      while (iterator.hasNext()) {
        ScanVehicleData.NetPointInfo bRouteItem = iterator.next();
        // A fresh iterator over route is opened for every bRouteText entry, so the matching costs
        // lengths multiplied. The break stops at the first equal companyId, so bRouteText [{A,1}]
        // and route [{A,?},{A,?}] set only the first route entry to 1. TextUtils.equals also
        // matches two null ids.
        Iterator<ScanVehicleData.NetPointInfo> routeIterator = batchInfo.route.iterator();
        while (routeIterator.hasNext()) {
          ScanVehicleData.NetPointInfo routeItem = routeIterator.next();
          if (TextUtils.equals(bRouteItem.companyId, routeItem.companyId)) {
            routeItem.companyType = bRouteItem.companyType;
            break;
          }
        }
      }
    }

    view.onBatchLoaded(info);
  }

  @Override
  public void onFailure(ApiResponse resp) {
    // Only the error text reaches the view; the rest of the failed response is dropped.
    view.onFailure(resp.getErrmsg());
  }
}
