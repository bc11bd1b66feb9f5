/*
 * Queries the customer bill, customer search and top-customer endpoints with the caller's params
 * string, and reports each parsed result to a ResponseListener. Each method places observeOn for
 * the main thread before subscribeOn for io. In RxJava 1 a single subscribeOn takes effect
 * wherever it sits, so the network work still runs on io and the listener runs on the main thread.
 */
package com.talritix.assistant.api.impl;

import assistant.common.internet.ApiClient;
import assistant.common.internet.ResponseListener;
import com.talritix.assistant.customerbill.CustomerListContract;
import com.talritix.assistant.customerbill.EbillContract;
import com.talritix.assistant.customerbill.TopCustomerContract;

public class StatRepositoryImpl
  implements TopCustomerContract.Handler, CustomerListContract.Handler, EbillContract.Handler
{
  /**
   * The generic request method is the one that fetches the bill through
   * EbillContract.Api.queryBill.
   */
  @Override
  public void request(String params, ResponseListener listener)
  {
    ApiClient.getInstance().createService(EbillContract.Api.class).queryBill(params).flatMap(ApiClient.getInstance().parseResponseFunc()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribeOn(rx.schedulers.Schedulers.io()).subscribe(ApiClient.getInstance().responseCallback(listener));
  }
  
  @Override
  public void requestCustomerList(String params, ResponseListener listener)
  {
    ApiClient.getInstance().createService(CustomerListContract.Api.class).search(params).flatMap(ApiClient.getInstance().parseResponseFunc()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribeOn(rx.schedulers.Schedulers.io()).subscribe(ApiClient.getInstance().responseCallback(listener));
  }
  
  @Override
  public void requestTopCustomer(String params, ResponseListener listener)
  {
    ApiClient.getInstance().createService(TopCustomerContract.Api.class).fetchTop(params).flatMap(ApiClient.getInstance().parseResponseFunc()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribeOn(rx.schedulers.Schedulers.io()).subscribe(ApiClient.getInstance().responseCallback(listener));
  }
}
