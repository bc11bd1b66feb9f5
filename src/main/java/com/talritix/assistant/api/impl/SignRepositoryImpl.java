/*
 * Sends CRM reporting queries to remote endpoints and returns each parsed result through a
 * ResponseListener on the Android main thread. These cover analysis, a BI list, consignor
 * analysis, company info and an organisation list. Every method passes the constant "1" as an
 * argument. Four of them send the caller's params string first, while requestCorOrgList sends only
 * the constant. No state is kept, so calls are independent.
 */
package com.talritix.assistant.api.impl;

import assistant.common.internet.ApiClient;
import assistant.common.internet.ResponseListener;
import com.talritix.assistant.crm.BiCrmService;
import com.talritix.assistant.crm.ConsignorService;
import com.talritix.assistant.crm.CorInfoService;
import com.talritix.assistant.crm.CorOrgService;
import com.talritix.assistant.report.CrmReportApi;

public class SignRepositoryImpl
  implements CrmReportApi.ResponseCallback, CorInfoService.CorInfoResultCallback, BiCrmService.BiCrmResultCallback, CorOrgService.CorOrgResultCallback, ConsignorService.ConsignorResultCallback
{
  /**
   * Despite its name, onResponse starts the CRM analysis request rather than receiving a response.
   * The result arrives later through the listener.
   */
  @Override
  public void onResponse(String params, ResponseListener listener)
  {
    ApiClient.getInstance().createService(CrmReportApi.Api.class).queryCrmAnalysis(params, "1").flatMap(ApiClient.getInstance().parseResponseFunc()).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(ApiClient.getInstance().responseCallback(listener));
  }
  
  /**
   * Queries the BI CRM list, with the constant "1" after params.
   */
  @Override
  public void requestBiCrmList(String params, ResponseListener listener)
  {
    ApiClient.getInstance().createService(BiCrmService.BiCrmApi.class).queryBiCrmList(params, "1").flatMap(ApiClient.getInstance().parseResponseFunc()).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(ApiClient.getInstance().responseCallback(listener));
  }
  
  @Override
  public void requestConsignorAnalyse(String params, ResponseListener listener)
  {
    ApiClient.getInstance().createService(ConsignorService.ConsignorApi.class).queryConsignorAnalyse(params, "1").flatMap(ApiClient.getInstance().parseResponseFunc()).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(ApiClient.getInstance().responseCallback(listener));
  }
  
  @Override
  public void requestCorInfo(String params, ResponseListener listener)
  {
    ApiClient.getInstance().createService(CorInfoService.CorInfoApi.class).queryCorInfo(params, "1").flatMap(ApiClient.getInstance().parseResponseFunc()).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(ApiClient.getInstance().responseCallback(listener));
  }
  
  /**
   * Takes no params, so the request carries no caller input beyond the constant "1".
   */
  @Override
  public void requestCorOrgList(ResponseListener listener)
  {
    ApiClient.getInstance().createService(CorOrgService.CorOrgApi.class).queryCorOrgList("1").flatMap(ApiClient.getInstance().parseResponseFunc()).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(ApiClient.getInstance().responseCallback(listener));
  }
}
