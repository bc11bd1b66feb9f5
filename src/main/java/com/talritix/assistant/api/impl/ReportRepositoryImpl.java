package com.talritix.assistant.api.impl;

import assistant.common.internet.ApiClient;
import assistant.common.internet.ResponseListener;
import com.talritix.assistant.suggest.UserSugContract;

public class ReportRepositoryImpl
  implements UserSugContract.ManagerInfoModel
{
  @Override
  public void fetchReport(String params, ResponseListener listener)
  {
    // Unlike the other repositories, this call uses o.x.c.g() rather than o.x.c.f() in the same
    // chain position, so it runs under a different scheduler choice.
    ApiClient.getInstance().createService(UserSugContract.Api.class).loadUserSug(params).m(ApiClient.getInstance().parseResponseFunc()).d(o.x.c.g()).a(o.p.e.a_2.b()).a(ApiClient.getInstance().responseCallback(listener));
  }
}
