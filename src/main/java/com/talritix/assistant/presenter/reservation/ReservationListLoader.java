/*
 * Builds the paged query body for the reservation list and posts it through
 * NoticeApiImpl.handleList. Optional arguments add keys only when they are non-empty: a date range
 * goes under "filter", while search texts, the relation state, status lists and assignees go under
 * "query". Sorting, paging and the fixed column list from ReservationList.columnNames are always
 * sent. The reply is not parsed here; failures send their error text to the view and successes
 * pass the whole ApiResponse to view.onError.
 */
package com.talritix.assistant.presenter.reservation;

import android.text.TextUtils;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.JsonBuilder;
import assistant.common.internet.ResponseListener;

import com.talritix.assistant.api.impl.NoticeApiImpl;
import com.talritix.assistant.reservation.ReservationList;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReservationListLoader implements ReservationList.Callback2 {
  private final ReservationList.Listener view;
  private final ReservationList.ResultHandler network;

  public ReservationListLoader(ReservationList.Listener view) {
    this.view = view;
    this.network = new NoticeApiImpl();
  }

  @Override
  public void onQuery(String beginDate, String endDate, String createSort, String isRelate,
                      ArrayList<String> rolds, ArrayList<String> pickrolds, String assignAnd,
                      ArrayList<String> employees, String search, String search2, int pageNo, int pageSize) {
    JsonBuilder builder = new JsonBuilder();

    JsonBuilder filter = new JsonBuilder();
    // Both dates are needed, and with only one of them the range is left out entirely. Begin date
    // D1 and end date D2 become [[">=","D1 00:00:00"],["<=","D2 23:59:59"]], so both end days are
    // covered in full.
    if (!TextUtils.isEmpty(beginDate) && !TextUtils.isEmpty(endDate)) {
      JSONArray jsGte = new JSONArray();
      jsGte.put(">=");
      jsGte.put(String.format("%s 00:00:00", beginDate));
      JSONArray jsLte = new JSONArray();
      jsLte.put("<=");
      jsLte.put(String.format("%s 23:59:59", endDate));
      JSONArray jsDate = new JSONArray();
      jsDate.put(jsGte);
      jsDate.put(jsLte);
      filter.put("create_time", jsDate);
    }

    JsonBuilder query = new JsonBuilder();
    if (!TextUtils.isEmpty(search)) {
      query.put("reservation_num", search);
    }
    if (!TextUtils.isEmpty(search2)) {
      query.put("cor_mobile", search2);
    }

    // "0": not (id and order_num both exist), or order_num empty / null
    if (TextUtils.equals("0", isRelate)) {
      JSONObject jsRoNotId = new JSONObject();
      JSONObject jsId = new JSONObject();
      JSONObject jsEmpty = new JSONObject();
      try {
        jsId.put("id", "_EXIST_FIELD_");
        jsId.put("order_num", "_EXIST_FIELD_");
        // The "not" group sits under key "0" of the "or" group, which is then put under "0" of
        // query. This gives
        // {"0":{"0":{"0":{"id":…,"order_num":…},"_logic":"not"},"order_num":["","_NULL_VALUE_"],"_logic":"or"}}.
        jsRoNotId.put("0", jsId);
        jsRoNotId.put("_logic", "not");

        JSONArray jsEmptyItems = new JSONArray();
        jsEmptyItems.put("");
        jsEmptyItems.put("_NULL_VALUE_");
        jsEmpty.put("0", jsRoNotId);
        jsEmpty.put("order_num", jsEmptyItems);
        jsEmpty.put("_logic", "or");
      } catch (JSONException e) {
        e.printStackTrace();
      }
      query.put("0", jsEmpty);
    }

    // rolds, pickrolds and employees must be non-null because size() is called on each; an empty
    // list adds no key.
    if (rolds.size() > 0) {
      JSONArray jsReservationStatusArray = new JSONArray();
      for (String reservationStatus : rolds) {
        jsReservationStatusArray.put(reservationStatus);
      }
      query.put("reservation_status", jsReservationStatusArray);
    }

    if (pickrolds.size() > 0) {
      JSONArray jsPickupStArray = new JSONArray();
      for (String pickupSt : pickrolds) {
        jsPickupStArray.put(pickupSt);
      }
      query.put("pickup_st", jsPickupStArray);
    }

    if (employees.size() > 0) {
      JSONArray jsAssignArray = new JSONArray();
      for (String receiver : employees) {
        jsAssignArray.put(receiver);
      }
      // assignAnd is written as "_logic" at the top level of query, beside all other query keys
      // rather than inside assign, and only when employees is non-empty.
      if (!TextUtils.isEmpty(assignAnd)) {
        query.put("_logic", assignAnd);
      }
      query.put("assign", jsAssignArray);
    }

    JSONArray jsFields = new JSONArray();
    for (String field : ReservationList.columnNames) {
      jsFields.put(field);
    }

    // createSort goes unchecked into sort.create_time, and "query" and "filter" are always sent
    // even when no keys were added to them.
    builder
        .put("category", "Reservation")
        .put("tab", "app_wd_list")
        .put("sort", new JsonBuilder().put("create_time", createSort).getJson())
        .put("page_num", pageNo)
        .put("page_size", pageSize)
        .put("fetch_mode", "body")
        .put("cid", "")
        .put("fields", jsFields)
        .put("query", query.getJson())
        .put("filter", filter.getJson());

    network.handleList(builder.toJsonString(), new ResponseListener() {
      @Override
      public void onFailure(ApiResponse resp) {
        view.onFailure(resp.getErrmsg());
      }

      @Override
      public void onSuccess(ApiResponse resp) {
        view.onError(resp);
      }
    });

  }
}
