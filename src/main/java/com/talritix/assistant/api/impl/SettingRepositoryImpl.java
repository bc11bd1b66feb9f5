/*
 * Requests the home configuration with the fixed argument "1" and delivers the parsed result to
 * the ResponseListener on the Android main thread, running the call on the io scheduler.
 */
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
    ApiClient.getInstance().createService(HomeConfigApi.Api.class).queryHomeConfig("1").flatMap(ApiClient.getInstance().parseResponseFunc()).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(ApiClient.getInstance().responseCallback(listener));
  }
}
