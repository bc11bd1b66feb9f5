package com.talritix.assistant.api.impl;

import assistant.common.internet.ApiClient;
import assistant.common.internet.ResponseListener;
import com.talritix.assistant.settings.HomeConfigApi;

public class SettingRepositoryImpl
  implements HomeConfigApi.ResponseCallback
{
  @Override
  public void onResponse(ResponseListener listener)
  {
    ApiClient.getInstance().createService(HomeConfigApi.Api.class).queryHomeConfig("1").m(ApiClient.getInstance().parseResponseFunc()).d(o.x.c.f()).a(o.p.e.a_2.b()).a(ApiClient.getInstance().responseCallback(listener));
  }
}
