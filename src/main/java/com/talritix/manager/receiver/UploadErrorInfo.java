/*
 * Sends the stored crash text to the server each time its broadcast arrives, which the alarm set
 * by CrashHandler fires once a minute. It does nothing while the app is not in the foreground or
 * when the crash-info value is empty.
 */
package com.talritix.manager.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import assistant.common.internet.ApiClient;
import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

import com.talritix.manager.AppApplication;
import com.talritix.manager.prefs.SettingsPrefs;

import app.util.CryptoUtils;

import app.util.PreferenceStore;

import rx.Observable;
import rx.schedulers.Schedulers;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;

public class UploadErrorInfo extends BroadcastReceiver {

    /**
     * Form-encoded POST: content goes in the body, while os_type and from go in the query string.
     */
    interface CrashMailApi {
        @FormUrlEncoded
        @POST("/api/Client/Crash/appSendMail")
        Observable<String> sendCrashMail(@Field("content") String content, @Query("os_type") String os_type, @Query("from") String from);
    }

    private String TAG = UploadErrorInfo.class.getName();

    @Override
    public void onReceive(Context context, Intent intent) {
        AppApplication appApplication = AppApplication.getInstance();
        if(!appApplication.isAppOnForeground()) {
            return;
        }

        String crashInfo = PreferenceStore.a(SettingsPrefs.PREFERENCE_NAME,
                SettingsPrefs.PrefKeys.KEY_APP_CRASH_INFO, "", new int[0]);

        if(!TextUtils.isEmpty(crashInfo)) {
            PreferenceStore.a("5a9a7db3ada23d03", "08499b6f12a8e7f4", false, new int[0]);

            UploadErrorInfo.CrashMailApi crashMailApi = ApiClient.getInstance().createService(UploadErrorInfo.CrashMailApi.class);

            // Content is the Unix time in whole seconds, an underscore and the crash text, passed
            // through CryptoUtils.desEncryptDefault. For example, 1234567 ms gives "1234_" in
            // front of the text.
            Observable<String> api = crashMailApi.sendCrashMail(CryptoUtils.desEncryptDefault(System.currentTimeMillis() / 1000 + "_" + crashInfo),
                    "android",
                    "mobile");

            // The request runs on the io scheduler and its callbacks on computation, so onReceive
            // returns before any reply arrives.
            api.flatMap(ApiClient.getInstance().parseResponseFunc())
                    .subscribeOn(Schedulers.io()).observeOn(Schedulers.computation()).subscribe(ApiClient.getInstance().responseCallback(new ResponseListener() {
                @Override
                public void onSuccess(ApiResponse response) {
                    Log.d(TAG, String.format("%d, %s", response.getErrno(), response.getErrmsg()));
                    // Only errno 0 reaches the call that passes an empty string for the crash-info
                    // key. Any other reply, or a failure, leaves this method without touching the
                    // key, so the next broadcast reads it again.
                    if (response.getErrno() == 0) {
                        PreferenceStore.b(SettingsPrefs.PREFERENCE_NAME,
                                SettingsPrefs.PrefKeys.KEY_APP_CRASH_INFO, "", new int[0]);
                    }
                }

                @Override
                public void onFailure(ApiResponse response) {

                }
            }));
        }
    }
}
