package com.talritix.assistant.api.impl;

import assistant.common.internet.ApiClient;
import assistant.common.internet.ResponseListener;
import com.talritix.assistant.suggest.UserSugContract;

public class ReportRepositoryImpl
  implements UserSugContract.ManagerInfoModel
{
  @Override
  public void load(String params, ResponseListener listener)
  {
    // Unlike the other repositories, this call uses rx.schedulers.Schedulers.newThread() rather than rx.schedulers.Schedulers.io() in the same
    // chain position, so it runs under a different scheduler choice.
    ApiClient.getInstance().createService(UserSugContract.Api.class).loadUserSug(params).flatMap(ApiClient.getInstance().parseResponseFunc()).subscribeOn(rx.schedulers.Schedulers.newThread()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(ApiClient.getInstance().responseCallback(listener));
  }
}
