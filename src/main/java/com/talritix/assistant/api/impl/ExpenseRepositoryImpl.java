/*
 * Forwards customer, organisation, carrier and driver calls to remote endpoints and delivers the
 * parsed result to a ResponseListener on the Android main thread. The calls cover single records,
 * operations and lists. Each method asks the ApiClient singleton for a service, calls the matching
 * fetch or submit method with the caller's params string, and flatMaps the result through
 * parseResponseFunc. It then runs the work on the io scheduler and switches delivery to the main
 * thread. The object keeps no state, so every call is a separate request whose only link back to
 * the caller is the listener.
 */
package com.talritix.assistant.api.impl;

import assistant.common.internet.ApiClient;
import assistant.common.internet.ResponseListener;
import com.talritix.assistant.api.contact.CarrierApi;
import com.talritix.assistant.api.contact.CarrierListApi;
import com.talritix.assistant.api.contact.CarrierOpApi;
import com.talritix.assistant.api.contact.CustomerApi;
import com.talritix.assistant.api.contact.CustomerListApi;
import com.talritix.assistant.api.contact.CustomerOpApi;
import com.talritix.assistant.api.contact.DriverApi;
import com.talritix.assistant.api.contact.DriverListApi;
import com.talritix.assistant.api.contact.DriverOpApi;
import com.talritix.assistant.api.contact.OrgApi;
import com.talritix.assistant.api.contact.OrgListApi;
import com.talritix.assistant.api.contact.OrgOpApi;

/**
 * Twelve ResultListener interfaces are implemented here, one per method below. The method names
 * come from those interfaces, so renaming one breaks the matching contract.
 */
public class ExpenseRepositoryImpl
  implements CustomerApi.ResultListener, CustomerOpApi.ResultListener, CustomerListApi.ResultListener, OrgApi.ResultListener, OrgOpApi.ResultListener, OrgListApi.ResultListener, CarrierApi.ResultListener, CarrierOpApi.ResultListener, CarrierListApi.ResultListener, DriverApi.ResultListener, DriverOpApi.ResultListener, DriverListApi.ResultListener
{
  /**
   * Despite its generic name, onResult issues the driver list request via fetchDriverList. The
   * params string passes through unchanged.
   */
  @Override
  public void onResult(String params, ResponseListener listener)
  {
    // The order is subscribeOn io and then observeOn main thread, so both the network call and the
    // parsing step run off the main thread. Only responseCallback runs on it.
    ApiClient.getInstance().createService(DriverListApi.Request.class).fetchDriverList(params).flatMap(ApiClient.getInstance().parseResponseFunc()).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(ApiClient.getInstance().responseCallback(listener));
  }
  
  /**
   * Operation requests go through submit methods, while info and list requests go through fetch
   * methods. In every case the params string is passed through untouched, so its content is wholly
   * set by the caller.
   */
  @Override
  public void requestOrgOp(String params, ResponseListener listener)
  {
    ApiClient.getInstance().createService(OrgOpApi.Request.class).submitOrgOp(params).flatMap(ApiClient.getInstance().parseResponseFunc()).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(ApiClient.getInstance().responseCallback(listener));
  }
  
  /**
   * Fetches one organisation record; the params string must carry whatever the endpoint needs to
   * pick the record.
   */
  @Override
  public void requestOrgInfo(String params, ResponseListener listener)
  {
    ApiClient.getInstance().createService(OrgApi.Request.class).fetchOrgInfo(params).flatMap(ApiClient.getInstance().parseResponseFunc()).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(ApiClient.getInstance().responseCallback(listener));
  }
  
  /**
   * Fetches the customer list with the caller's params.
   */
  @Override
  public void requestCustomerList(String params, ResponseListener listener)
  {
    ApiClient.getInstance().createService(CustomerListApi.Request.class).fetchCustomerList(params).flatMap(ApiClient.getInstance().parseResponseFunc()).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(ApiClient.getInstance().responseCallback(listener));
  }
  
  @Override
  public void requestCustomerOp(String params, ResponseListener listener)
  {
    ApiClient.getInstance().createService(CustomerOpApi.Request.class).submitCustomerOp(params).flatMap(ApiClient.getInstance().parseResponseFunc()).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(ApiClient.getInstance().responseCallback(listener));
  }
  
  @Override
  public void requestCustomerInfo(String params, ResponseListener listener)
  {
    ApiClient.getInstance().createService(CustomerApi.Request.class).fetchCustomerInfo(params).flatMap(ApiClient.getInstance().parseResponseFunc()).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(ApiClient.getInstance().responseCallback(listener));
  }
  
  /**
   * Submits a driver operation. A failed submit reaches the caller only through the listener.
   */
  @Override
  public void requestDriverOp(String params, ResponseListener listener)
  {
    ApiClient.getInstance().createService(DriverOpApi.Request.class).submitDriverOp(params).flatMap(ApiClient.getInstance().parseResponseFunc()).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(ApiClient.getInstance().responseCallback(listener));
  }
  
  @Override
  public void requestDriverInfo(String params, ResponseListener listener)
  {
    ApiClient.getInstance().createService(DriverApi.Request.class).fetchDriverInfo(params).flatMap(ApiClient.getInstance().parseResponseFunc()).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(ApiClient.getInstance().responseCallback(listener));
  }
  
  /**
   * Fetches the carrier list with the caller's params.
   */
  @Override
  public void requestCarrierList(String params, ResponseListener listener)
  {
    ApiClient.getInstance().createService(CarrierListApi.Request.class).fetchCarrierList(params).flatMap(ApiClient.getInstance().parseResponseFunc()).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(ApiClient.getInstance().responseCallback(listener));
  }
  
  @Override
  public void requestCarrierOp(String params, ResponseListener listener)
  {
    ApiClient.getInstance().createService(CarrierOpApi.Request.class).submitCarrierOp(params).flatMap(ApiClient.getInstance().parseResponseFunc()).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(ApiClient.getInstance().responseCallback(listener));
  }
  
  @Override
  public void requestCarrierInfo(String params, ResponseListener listener)
  {
    ApiClient.getInstance().createService(CarrierApi.Request.class).fetchCarrierInfo(params).flatMap(ApiClient.getInstance().parseResponseFunc()).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(ApiClient.getInstance().responseCallback(listener));
  }
  
  /**
   * Fetches the organisation list with the caller's params.
   */
  @Override
  public void requestOrgList(String params, ResponseListener listener)
  {
    ApiClient.getInstance().createService(OrgListApi.Request.class).fetchOrgList(params).flatMap(ApiClient.getInstance().parseResponseFunc()).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(ApiClient.getInstance().responseCallback(listener));
  }
}
