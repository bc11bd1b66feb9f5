/*
 * Forwards billing, ticket, payee and fee calls to remote endpoints and hands each outcome back
 * through a ResponseListener. Every method builds the same RxJava 1 chain from the ApiClient
 * singleton. It creates a service for one interface, calls its request method, flatMaps the result
 * through parseResponseFunc, subscribes on the io scheduler, observes on the Android main thread,
 * and subscribes with responseCallback(listener). The class has no fields, so the calls share
 * nothing but the ApiClient instance and may run in any order or overlap.
 */
package com.talritix.assistant.api.impl;

import assistant.common.internet.ApiClient;
import assistant.common.internet.ResponseListener;
import com.talritix.assistant.codelivery.AddCoDyTicketApi;
import com.talritix.assistant.codelivery.CoDyTicketInfoApi;
import com.talritix.assistant.codelivery.CoDyTicketListApi;
import com.talritix.assistant.codelivery.ModifyCdFeeBatchApi;
import com.talritix.assistant.codelivery.OrderListApi;
import com.talritix.assistant.codelivery.PayeeSugApi;
import com.talritix.assistant.codelivery.TicketDetailApi;
import com.talritix.assistant.codelivery.TicketPaidCheckApi;
import com.talritix.assistant.codelivery.TicketPaidSettleApi;
import com.talritix.assistant.codelivery.TicketPaidSettleCheckApi;

/**
 * One stateless object implements all ten Model interfaces, so a single instance can serve every
 * caller of these endpoints. Each method returns at once, and the listener is called later on the
 * main thread.
 */
public class BillingRepositoryImpl
  implements OrderListApi.Model, PayeeSugApi.Model, CoDyTicketInfoApi.Model, AddCoDyTicketApi.Model, CoDyTicketListApi.Model, TicketDetailApi.Model, TicketPaidCheckApi.Model, TicketPaidSettleApi.Model, TicketPaidSettleCheckApi.Model, ModifyCdFeeBatchApi.Model
{
  /**
   * The params string is sent exactly as given. Its format is built by the caller, and nothing is
   * added or checked here.
   */
  @Override
  public void modifyCdFeeBatch(String params, ResponseListener listener)
  {
    // Because subscribeOn precedes observeOn, the request and the flatMap through
    // parseResponseFunc run on an io thread. Only the final delivery to responseCallback switches
    // to the main thread.
    ApiClient.getInstance().createService(ModifyCdFeeBatchApi.Api.class).request(params).flatMap(ApiClient.getInstance().parseResponseFunc()).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(ApiClient.getInstance().responseCallback(listener));
  }
  
  @Override
  public void fetchCoDyTicketInfo(String params, ResponseListener listener)
  {
    ApiClient.getInstance().createService(CoDyTicketInfoApi.Api.class).request(params).flatMap(ApiClient.getInstance().parseResponseFunc()).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(ApiClient.getInstance().responseCallback(listener));
  }
  
  @Override
  public void fetchPayeeSug(String params, ResponseListener listener)
  {
    ApiClient.getInstance().createService(PayeeSugApi.Api.class).request(params).flatMap(ApiClient.getInstance().parseResponseFunc()).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(ApiClient.getInstance().responseCallback(listener));
  }
  
  /**
   * The list call is one of two methods here that pass a second argument, the constant "app",
   * alongside params. Changing that constant changes what the endpoint receives for every caller.
   */
  @Override
  public void fetchOrderList(String params, ResponseListener listener)
  {
    ApiClient.getInstance().createService(OrderListApi.Api.class).request(params, "app").flatMap(ApiClient.getInstance().parseResponseFunc()).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(ApiClient.getInstance().responseCallback(listener));
  }
  
  /**
   * The check and settle calls are independent requests. This class does not force
   * ticketPaidSettleCheck or ticketPaidCheck to run before ticketPaidSettle, so any needed order
   * must be kept by the caller.
   */
  @Override
  public void ticketPaidSettleCheck(String params, ResponseListener listener)
  {
    ApiClient.getInstance().createService(TicketPaidSettleCheckApi.Api.class).request(params).flatMap(ApiClient.getInstance().parseResponseFunc()).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(ApiClient.getInstance().responseCallback(listener));
  }
  
  @Override
  public void ticketPaidSettle(String params, ResponseListener listener)
  {
    ApiClient.getInstance().createService(TicketPaidSettleApi.Api.class).request(params).flatMap(ApiClient.getInstance().parseResponseFunc()).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(ApiClient.getInstance().responseCallback(listener));
  }
  
  @Override
  public void ticketPaidCheck(String params, ResponseListener listener)
  {
    ApiClient.getInstance().createService(TicketPaidCheckApi.Api.class).request(params).flatMap(ApiClient.getInstance().parseResponseFunc()).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(ApiClient.getInstance().responseCallback(listener));
  }
  
  @Override
  public void fetchTicketDetail(String params, ResponseListener listener)
  {
    ApiClient.getInstance().createService(TicketDetailApi.Api.class).request(params).flatMap(ApiClient.getInstance().parseResponseFunc()).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(ApiClient.getInstance().responseCallback(listener));
  }
  
  /**
   * Like fetchOrderList, this sends the constant "app" as a second argument with params.
   */
  @Override
  public void fetchCoDyTicketList(String params, ResponseListener listener)
  {
    ApiClient.getInstance().createService(CoDyTicketListApi.Api.class).request(params, "app").flatMap(ApiClient.getInstance().parseResponseFunc()).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(ApiClient.getInstance().responseCallback(listener));
  }
  
  /**
   * Adding a ticket goes through the same pipeline as the reads. A failure is reported only
   * through the listener, because nothing is returned or thrown from here.
   */
  @Override
  public void addCoDyTicket(String params, ResponseListener listener)
  {
    ApiClient.getInstance().createService(AddCoDyTicketApi.Api.class).request(params).flatMap(ApiClient.getInstance().parseResponseFunc()).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(ApiClient.getInstance().responseCallback(listener));
  }
}
