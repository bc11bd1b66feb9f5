/*
 * Sends driver job calls to remote endpoints and reports each outcome through a ResponseListener.
 * These cover current and past jobs, pickup and delivery details, batch and per-order submissions,
 * signing and unsigning, trace lookups, trace types, POI scans and trace uploads. All fourteen
 * methods build the same RxJava 1 chain from the ApiClient singleton. It creates the service,
 * calls one method, flatMaps through parseResponseFunc, runs on the io scheduler and delivers on
 * the Android main thread via responseCallback(listener). The class has no fields, so requests are
 * independent and may overlap.
 */
package com.talritix.assistant.api.impl;

import assistant.common.internet.ApiClient;
import assistant.common.internet.ResponseListener;
import com.talritix.assistant.driver.CurrentJobService;
import com.talritix.assistant.driver.DeliBatchService;
import com.talritix.assistant.driver.DeliDetailService;
import com.talritix.assistant.driver.DeliOrderService;
import com.talritix.assistant.driver.HistoryJobService;
import com.talritix.assistant.driver.PickupBatchService;
import com.talritix.assistant.driver.PickupDetailService;
import com.talritix.assistant.driver.PickupOrderService;
import com.talritix.assistant.driver.ScanPoiService;
import com.talritix.assistant.driver.SignOrderService;
import com.talritix.assistant.driver.TraceDetailService;
import com.talritix.assistant.driver.TraceTypeService;
import com.talritix.assistant.driver.TraceUploadService;
import com.talritix.assistant.driver.UnsignOrderService;

import java.util.Map;

import okhttp3.RequestBody;

/**
 * Fourteen result-callback interfaces, one per method, are implemented by this single stateless
 * object. Each method returns before its request completes.
 */
public class OrderRepositoryImpl
  implements CurrentJobService.CurrentJobResultCallback, HistoryJobService.HistoryJobResultCallback, PickupDetailService.PickupDetailResultCallback, DeliDetailService.DeliDetailResultCallback, TraceDetailService.TraceDetailResultCallback, PickupBatchService.PickupBatchResultCallback, PickupOrderService.PickupOrderResultCallback, DeliBatchService.DeliBatchResultCallback, DeliOrderService.DeliOrderResultCallback, UnsignOrderService.UnsignOrderResultCallback, SignOrderService.SignOrderResultCallback, TraceUploadService.TraceUploadResultCallback, TraceTypeService.TraceTypeResultCallback, ScanPoiService.ScanPoiResultCallback
{
  /**
   * Takes no params, and the service method is called with no arguments.
   */
  @Override
  public void requestCurrentJob(ResponseListener listener)
  {
    // Here observeOn comes before subscribeOn, unlike the other methods. In RxJava 1 a single
    // subscribeOn moves the subscription wherever it sits, so the request still starts on io and
    // the listener is still called on the main thread.
    ApiClient.getInstance().createService(CurrentJobService.CurrentJobApi.class).queryCurrentJob().flatMap(ApiClient.getInstance().parseResponseFunc()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribeOn(rx.schedulers.Schedulers.io()).subscribe(ApiClient.getInstance().responseCallback(listener));
  }
  
  /**
   * Submits a delivery batch using the caller's params string as is.
   */
  @Override
  public void requestDeliBatch(String params, ResponseListener listener)
  {
    ApiClient.getInstance().createService(DeliBatchService.DeliBatchApi.class).submitDeliBatch(params).flatMap(ApiClient.getInstance().parseResponseFunc()).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(ApiClient.getInstance().responseCallback(listener));
  }
  
  /**
   * Reads delivery detail. Like the other query methods, it differs from the submit methods only
   * in which service method is called.
   */
  @Override
  public void requestDeliDetail(String params, ResponseListener listener)
  {
    ApiClient.getInstance().createService(DeliDetailService.DeliDetailApi.class).queryDeliDetail(params).flatMap(ApiClient.getInstance().parseResponseFunc()).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(ApiClient.getInstance().responseCallback(listener));
  }
  
  @Override
  public void requestDeliOrder(String params, ResponseListener listener)
  {
    ApiClient.getInstance().createService(DeliOrderService.DeliOrderApi.class).queryDeliOrder(params).flatMap(ApiClient.getInstance().parseResponseFunc()).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(ApiClient.getInstance().responseCallback(listener));
  }
  
  /**
   * Reads past jobs. Any paging or filtering must already be inside params, since nothing is added
   * here.
   */
  @Override
  public void requestHistoryJob(String params, ResponseListener listener)
  {
    ApiClient.getInstance().createService(HistoryJobService.HistoryJobApi.class).queryHistoryJob(params).flatMap(ApiClient.getInstance().parseResponseFunc()).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(ApiClient.getInstance().responseCallback(listener));
  }
  
  /**
   * Submits a pickup batch. A failed submit is seen only through the listener.
   */
  @Override
  public void requestPickupBatch(String params, ResponseListener listener)
  {
    ApiClient.getInstance().createService(PickupBatchService.PickupBatchApi.class).submitPickupBatch(params).flatMap(ApiClient.getInstance().parseResponseFunc()).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(ApiClient.getInstance().responseCallback(listener));
  }
  
  /**
   * Reads pickup detail with the caller's params.
   */
  @Override
  public void requestPickupDetail(String params, ResponseListener listener)
  {
    ApiClient.getInstance().createService(PickupDetailService.PickupDetailApi.class).queryPickupDetail(params).flatMap(ApiClient.getInstance().parseResponseFunc()).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(ApiClient.getInstance().responseCallback(listener));
  }
  
  /**
   * Submits a single pickup order with the caller's params.
   */
  @Override
  public void requestPickupOrder(String params, ResponseListener listener)
  {
    ApiClient.getInstance().createService(PickupOrderService.PickupOrderApi.class).submitPickupOrder(params).flatMap(ApiClient.getInstance().parseResponseFunc()).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(ApiClient.getInstance().responseCallback(listener));
  }
  
  /**
   * Sends a POI scan with the caller's params string.
   */
  @Override
  public void requestScanPoi(String params, ResponseListener listener)
  {
    ApiClient.getInstance().createService(ScanPoiService.ScanPoiApi.class).scanPoi(params).flatMap(ApiClient.getInstance().parseResponseFunc()).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(ApiClient.getInstance().responseCallback(listener));
  }
  
  /**
   * Signing and unsigning are separate endpoints. Neither call checks the order's current state,
   * so any needed sequence belongs to the caller.
   */
  @Override
  public void requestSignOrder(String params, ResponseListener listener)
  {
    ApiClient.getInstance().createService(SignOrderService.SignOrderApi.class).submitSignOrder(params).flatMap(ApiClient.getInstance().parseResponseFunc()).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(ApiClient.getInstance().responseCallback(listener));
  }
  
  /**
   * Reads trace detail with the caller's params.
   */
  @Override
  public void requestTraceDetail(String params, ResponseListener listener)
  {
    ApiClient.getInstance().createService(TraceDetailService.TraceDetailApi.class).queryTraceDetail(params).flatMap(ApiClient.getInstance().parseResponseFunc()).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(ApiClient.getInstance().responseCallback(listener));
  }
  
  /**
   * Like requestCurrentJob, this needs no params and calls the service with no arguments.
   */
  @Override
  public void requestTraceTypes(ResponseListener listener)
  {
    ApiClient.getInstance().createService(TraceTypeService.TraceTypeApi.class).queryTraceTypes().flatMap(ApiClient.getInstance().parseResponseFunc()).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(ApiClient.getInstance().responseCallback(listener));
  }
  
  @Override
  public void requestUnsignOrder(String params, ResponseListener listener)
  {
    ApiClient.getInstance().createService(UnsignOrderService.UnsignOrderApi.class).submitUnsignOrder(params).flatMap(ApiClient.getInstance().parseResponseFunc()).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(ApiClient.getInstance().responseCallback(listener));
  }
  
  /**
   * Sends params together with the map of named RequestBody values. Keys and bodies are passed
   * through unchanged, so the part names and content types are set entirely by the caller.
   */
  @Override
  public void requestUploadTrace(String params, Map<String, RequestBody> map, ResponseListener listener)
  {
    ApiClient.getInstance().createService(TraceUploadService.TraceUploadApi.class).uploadTrace(params, map).flatMap(ApiClient.getInstance().parseResponseFunc()).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(ApiClient.getInstance().responseCallback(listener));
  }
}
