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
 * This class implements twelve contact interfaces. Each method sends the caller's params string,
 * unchanged, to one endpoint.
 */
public class ExpenseRepositoryImpl
  implements CustomerApi.ResultListener, CustomerOpApi.ResultListener, CustomerListApi.ResultListener, OrgApi.ResultListener, OrgOpApi.ResultListener, OrgListApi.ResultListener, CarrierApi.ResultListener, CarrierOpApi.ResultListener, CarrierListApi.ResultListener, DriverApi.ResultListener, DriverOpApi.ResultListener, DriverListApi.ResultListener
{
  @Override
  public void onResult(String params, ResponseListener listener)
  {
    ApiClient.getInstance().createService(DriverListApi.Api.class).fetchDriverList(params).flatMap(ApiClient.getInstance().parseResponseFunc()).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(ApiClient.getInstance().responseCallback(listener));
  }
  
  @Override
  public void requestOrgOp(String params, ResponseListener listener)
  {
    ApiClient.getInstance().createService(OrgOpApi.Api.class).submitOrgOp(params).flatMap(ApiClient.getInstance().parseResponseFunc()).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(ApiClient.getInstance().responseCallback(listener));
  }
  
  @Override
  public void requestOrgInfo(String params, ResponseListener listener)
  {
    ApiClient.getInstance().createService(OrgApi.Api.class).fetchOrgInfo(params).flatMap(ApiClient.getInstance().parseResponseFunc()).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(ApiClient.getInstance().responseCallback(listener));
  }
  
  @Override
  public void requestCustomerList(String params, ResponseListener listener)
  {
    ApiClient.getInstance().createService(CustomerListApi.Api.class).fetchCustomerList(params).flatMap(ApiClient.getInstance().parseResponseFunc()).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(ApiClient.getInstance().responseCallback(listener));
  }
  
  @Override
  public void requestCustomerOp(String params, ResponseListener listener)
  {
    ApiClient.getInstance().createService(CustomerOpApi.Api.class).submitCustomerOp(params).flatMap(ApiClient.getInstance().parseResponseFunc()).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(ApiClient.getInstance().responseCallback(listener));
  }
  
  @Override
  public void requestCustomerInfo(String params, ResponseListener listener)
  {
    ApiClient.getInstance().createService(CustomerApi.Api.class).fetchCustomerInfo(params).flatMap(ApiClient.getInstance().parseResponseFunc()).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(ApiClient.getInstance().responseCallback(listener));
  }
  
  @Override
  public void requestDriverOp(String params, ResponseListener listener)
  {
    ApiClient.getInstance().createService(DriverOpApi.Api.class).submitDriverOp(params).flatMap(ApiClient.getInstance().parseResponseFunc()).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(ApiClient.getInstance().responseCallback(listener));
  }
  
  @Override
  public void requestDriverInfo(String params, ResponseListener listener)
  {
    ApiClient.getInstance().createService(DriverApi.Api.class).fetchDriverInfo(params).flatMap(ApiClient.getInstance().parseResponseFunc()).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(ApiClient.getInstance().responseCallback(listener));
  }
  
  @Override
  public void requestCarrierList(String params, ResponseListener listener)
  {
    ApiClient.getInstance().createService(CarrierListApi.Api.class).fetchCarrierList(params).flatMap(ApiClient.getInstance().parseResponseFunc()).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(ApiClient.getInstance().responseCallback(listener));
  }
  
  @Override
  public void requestCarrierOp(String params, ResponseListener listener)
  {
    ApiClient.getInstance().createService(CarrierOpApi.Api.class).submitCarrierOp(params).flatMap(ApiClient.getInstance().parseResponseFunc()).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(ApiClient.getInstance().responseCallback(listener));
  }
  
  @Override
  public void requestCarrierInfo(String params, ResponseListener listener)
  {
    ApiClient.getInstance().createService(CarrierApi.Api.class).fetchCarrierInfo(params).flatMap(ApiClient.getInstance().parseResponseFunc()).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(ApiClient.getInstance().responseCallback(listener));
  }
  
  @Override
  public void requestOrgList(String params, ResponseListener listener)
  {
    ApiClient.getInstance().createService(OrgListApi.Api.class).fetchOrgList(params).flatMap(ApiClient.getInstance().parseResponseFunc()).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(ApiClient.getInstance().responseCallback(listener));
  }
}
