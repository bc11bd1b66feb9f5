/*
 * Holds process-wide session state: the user, the GlobalInfo settings object and the print
 * settings. GlobalInfo is first read back from preferences on a background job and then refreshed
 * from the server through GlobalInfoPresenter. Print settings come from PrintSettingPresenter, are
 * stored as JSON after each successful load, and fall back to that stored copy when a load fails.
 * Both refresh paths run only when UserSessionStore reports a group. getUserInfo, getGlobalInfo
 * and getFenceInfo return empty objects instead of null, so reads work before any load finishes.
 */
package com.talritix.assistant.util;

import android.text.TextUtils;
import android.util.Log;

import assistant.common.internet.ApiResponse;
import assistant.common.utility.gson.GsonUtil;

import com.talritix.assistant.components.print.api.PrintSettingContract;
import com.talritix.assistant.components.print.api.PrintTplContract;
import com.talritix.assistant.components.print.dispatch.model.PrintSettings;
import com.talritix.assistant.components.print.impl.PrintSettingPresenter;
import com.talritix.assistant.components.print.impl.TplPresenter;
import com.talritix.assistant.presenter.misc.GlobalInfoPresenter;
import com.talritix.assistant.model.entity.common.GlobalInfo;
import com.talritix.assistant.model.entity.user.UserInfo;
import com.talritix.assistant.model.entity.waybill.CoSetting;
import com.talritix.assistant.model.entity.common.KeyValue;

import app.util.PreferenceStore;
import app.util.JsonUtils;
import app.util.NumberParser;
import app.util.task.BackgroundJob;
import app.util.task.BackgroundTask;

import org.json.JSONObject;

import java.util.ArrayList;

public class AppSession {

    public interface GlobalInfoCallback {
        public void onSuccess(GlobalInfo globalInfo);
        public void onFailure();
    }

    /**
     * Holder idiom: the instance is built on the first call, and JVM class initialization builds
     * it only once even with concurrent callers; building it also starts the background read of
     * the stored GlobalInfo.
     */
    public static AppSession getInstance(){
        return AppSession.SingletonHolder.instance;
    }

    private static class SingletonHolder{
        private static final AppSession instance  = new AppSession();
    }

    private UserInfo userInfo;

    private GlobalInfo globalInfo;

    /**
     * Null until a load succeeds or the stored copy is read back; loadPrintSettings and
     * refreshGlobalInfo use null to decide whether to fetch.
     */
    private PrintSettings printSettings = null;

    private PrintSettingContract.PrintSettingLoader printSettingsLoader;
    private PrintTplContract.TplManager printSettingsStore;

    /**
     * The loader callbacks below use printSettingsStore, which is assigned only after the loader
     * is created, so that assignment must not be moved after anything that could start a refresh.
     */
    private AppSession() {


        // Starts as an empty object, so reads made before the stored copy loads see empty settings
        // instead of null.
        globalInfo = new GlobalInfo();

        globalInfoFetcher = new GlobalInfoPresenter();

        printSettingsLoader = new PrintSettingPresenter(new PrintSettingContract.SettingView() {
            @Override
            public void onSettingLoaded(ApiResponse response) {
                // On success the response is parsed, handed to the template store for prefetching,
                // then stored as JSON so a later failed load can fall back to it.
                printSettings = new PrintSettings();
                printSettings.fromJSON(response.getData());
                printSettingsStore.prefetchTpls(printSettings);
                PreferenceStore.putString("152e071200d0435c", "fc11557af0989b68", printSettings.toJSON(), new int[0]);
            }

            @Override
            public void onSettingFailed(ApiResponse response) {
                // The fallback applies only when nothing is in memory; an in-memory copy is kept
                // over the stored one, and an empty stored string leaves printSettings null.
                if (printSettings == null) {
                    String data = PreferenceStore.getString("152e071200d0435c", "fc11557af0989b68", new int[0]);
                    if (!TextUtils.isEmpty(data)) {
                        Log.d("GlobalInfo", "Read from Stash");
                        printSettings = new PrintSettings();
                        printSettings.fromJSON(data);
                        printSettingsStore.prefetchTpls(printSettings);
                    }
                }
            }
        });

        printSettingsStore = new TplPresenter();

        loadGlobalInfo();
    }

    private GlobalInfoPresenter globalInfoFetcher;



    /**
     * 从持久存储加载 GlobalInfo
     */
    private void loadGlobalInfo() {

        // Reads the stored GlobalInfo JSON off the calling thread and replaces the field with the
        // parsed result; any exception is printed and the previous value is kept. onPostExecute is
        // empty, so callers get no signal when this finishes.
        BackgroundTask.execute(new BackgroundJob<Object, Object>(null) {
            @Override
            public Object doInBackground(Object param) {
                try {

                    String globalInfoString = PreferenceStore.getString("152e071200d0435c", "604a7e209a275e83", new int[]{1});

                    globalInfo = GlobalInfo.fromJson(globalInfoString);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            public void onPostExecute(Object param, Object result) {
            }
        });


    }

    /**
     * 是否有异常的审批权限
     */
    public  boolean hasAbnormalApprovalPerm(){

        // A null permission list counts as having no approval permission.
        if(getGlobalInfo().approvalPerm != null){
            return getGlobalInfo().approvalPerm.contains("abnormalApproval");
        }

        return false;
    }

    public UserInfo.FenceInfo getFenceInfo(){
        // Without a user a fresh empty FenceInfo is returned, and changes to it are not kept.
        if(userInfo != null ){
            return userInfo.fenceInfo;
        }

        return new UserInfo.FenceInfo();
    }

    public GlobalInfo getGlobalInfo() {
        // Most getters below go through this; when the field is null a new empty GlobalInfo is
        // returned on each call and is not stored.
        return globalInfo == null ? new GlobalInfo(): globalInfo;
    }

    public void setUnloadScanFieldSettings(String unloadScanFieldSettings) {
        getGlobalInfo().unloadScanFieldSettings = unloadScanFieldSettings;
    }

    public boolean isJumpSwitch() {
        return getGlobalInfo().switchInfo.isJump;
    }

    public ArrayList<String> getPermission() {
        return getGlobalInfo().permission;
    }

    public PrintSettings getPrintSettings() {
        return printSettings;
    }

    public String getSetting() {
        return getGlobalInfo().setting;
    }

    public String getSignScanFieldSettings() {
        return getGlobalInfo().signScanFieldSettings;
    }

    public String getUnloadScanFieldSettings() {
        return getGlobalInfo().unloadScanFieldSettings;
    }

    public UserInfo getUserInfo() {
        return userInfo == null ? new UserInfo(): userInfo;
    }

    public void refreshPrintSettings() {
        // Does nothing unless UserSessionStore reports a group.
        if (UserSessionStore.hasGroup()) {
            printSettingsLoader.refresh();
        }
    }

    public String getDeliveryScanFieldSettings() {
        return getGlobalInfo().deliveryScanFieldSettings;
    }

    public void setDeliveryScanFieldSettings(String deliveryScanFieldSettings) {
        getGlobalInfo().deliveryScanFieldSettings = deliveryScanFieldSettings;
    }

    public void setSignScanFieldSettings(String signScanFieldSettings) {
        getGlobalInfo().signScanFieldSettings = signScanFieldSettings;
    }

    public boolean isJumpAuth() {
        return getGlobalInfo().switchInfo.jumpAuth;
    }

    public String getSettingValue(String key) {

        // The setting JSON is parsed again on every call; optString returns an empty string when
        // the key is absent.
        JSONObject jsonObject = JsonUtils.toJSONObject(getSetting());
        return jsonObject.optString(key);
    }

    public boolean hasPermission(String permKey) {
        return getGlobalInfo().permission.contains(permKey);
    }

    public void setUserInfo (UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public void refreshGlobalInfo(boolean force) {
        // Three steps run when a group exists: fetch print settings if none are held, reload
        // GlobalInfo from preferences, then contact the server only when forced or stale.
        if (UserSessionStore.hasGroup()) {


            // 刷新打印设置，如果打印设置为空，刷新
            if (printSettings == null) {
                printSettingsLoader.refresh();
            }

            // 从持久存储加载 GlobalInfo
            loadGlobalInfo();



            // Staleness check against the stored timestamp (default "0") and now minus 600000 ms:
            // with 0 the server is always contacted, while a timestamp from 5 minutes ago is newer
            // than the cutoff, so both the fetch and the print refresh are skipped.
            if (force || (System.currentTimeMillis() - 10 * 60 * 1000) >= NumberParser.parseLong(PreferenceStore.getString(
                    "152e071200d0435c", "a7334049a42ff2fe", "0", new int[]{1})))
            { // 10分钟都没更新过，则刷新载入

                // 从服务器加载 GlobalInfo
                globalInfoFetcher.onLoaded(new GlobalInfoCallback() {
                    @Override
                    public void onSuccess(GlobalInfo freshGlobalInfo) {
                        // The server result replaces the field directly.
                        globalInfo = freshGlobalInfo;
                    }

                    // Failure leaves the current GlobalInfo, possibly the stored copy, in place.
                    @Override
                    public void onFailure() {

                    }
                });

                // 刷新打印设置
                printSettingsLoader.refresh();

            }

        }
    }



    /**
     * 根据 key 获取 orderTp 中对应的值
     */
    public String getOrderTypeValue(String key) {

        // Linear scan of the orderTp pairs: the first pair whose key matches wins, and a null list
        // or no match gives an empty string.
        if( getGlobalInfo().orderTp != null ) {

            for (KeyValue keyValue : getGlobalInfo().orderTp) {

                if (TextUtils.equals(keyValue.key, key)) {

                    return keyValue.value;
                }

            }
        }

        return "";
    }

    /**
     * 刷新 GlobalInfo，force 为 true 或尚无数据时从服务器加载
     */
    public void refreshGlobalInfoWithCallback(boolean force, final GlobalInfoCallback callback) {
        // Without a group the callback is never invoked, so callers must not wait on it in that
        // case.
        if (UserSessionStore.hasGroup()) {
            // The field is set to an empty object at construction, so without force this fetches
            // only after a stored read or server result has set it to null.
            if (force || globalInfo == null) {

                globalInfoFetcher.onLoaded(new GlobalInfoCallback() {
                    @Override
                    public void onSuccess(final GlobalInfo freshGlobalInfo) {

                        // The assignment goes through a background job so the callback is issued
                        // from the job's onResult rather than from this method directly.
                        BackgroundTask.execute(new BackgroundJob<Object, Object>(null) {
                            @Override
                            public Object doInBackground(Object param) {
                                globalInfo = freshGlobalInfo;
                                return  null;
                            }
                            @Override
                            public void onResult(Object param, Object result) {
                                if (callback != null) {
                                    callback.onSuccess(freshGlobalInfo);
                                }
                            }

                        });
                    }

                    @Override
                    public void onFailure() {

                        // The job does no work; it only routes onFailure through the same onResult
                        // delivery as the success path.
                        BackgroundTask.execute(new BackgroundJob<Object, Object>(null) {
                            @Override
                            public void onResult(Object param, Object result) {


                                if (callback != null) {
                                    callback.onFailure();
                                }
                            }
                            @Override
                            public Object doInBackground(Object param) {
                                return  null;
                            }
                        });

                    }
                });
                // Print settings are refreshed at the same time, without waiting for the
                // GlobalInfo result.
                printSettingsLoader.refresh();
            }
            else {
                // Not forced and data present: the held GlobalInfo is passed back at once with no
                // network call.
                if (callback != null) {
                    callback.onSuccess(globalInfo);
                }
            }
        }
    }


    public CoSetting.CoSettingBean getCoSetting() {

        String  setting = getSetting();

        // The setting string is deserialized on every call and nothing is cached, so edits to the
        // returned bean are not kept.
        CoSetting.CoSettingBean coSetting = GsonUtil.getGson().fromJson(setting, CoSetting.CoSettingBean.class);
        return  coSetting;
    }

    public void setPrintSettings(PrintSettings printSettings) {
        // A null argument is ignored, leaving both the current settings and the stored copy
        // unchanged.
        if(printSettings != null ){
            this.printSettings  = printSettings;
            PreferenceStore.putString("152e071200d0435c", "fc11557af0989b68", this.printSettings.toJSON(), new int[0]);
        }

    }

    public interface PrintSettingsCallback {
        void onSuccess(PrintSettings settings);
        void onFailure();
    }

    public void loadPrintSettings(final PrintSettingsCallback callback) {
        // callback is used without a null check, so it must be non-null; held settings are
        // returned at once.
        if (printSettings != null) {

            callback.onSuccess(printSettings);

        } else {
            // A one-off presenter is used instead of the shared loader so its result reaches only
            // this callback, but it still updates the shared field and the stored copy.
            new PrintSettingPresenter(new PrintSettingContract.SettingView() {
                @Override
                public void onSettingLoaded(ApiResponse response) {
                    printSettings = new PrintSettings();
                    printSettings.fromJSON(response.getData());
                    printSettingsStore.prefetchTpls(printSettings);
                    PreferenceStore.putString("152e071200d0435c", "fc11557af0989b68", printSettings.toJSON(), new int[0]);

                    callback.onSuccess(printSettings);
                }

                @Override
                public void onSettingFailed(ApiResponse response) {
                    // If another load filled printSettings in the meantime, that copy is returned;
                    // otherwise the stored JSON is tried, and onFailure is called only when
                    // nothing is stored.
                    if (printSettings == null) {
                        String data = PreferenceStore.getString("152e071200d0435c", "fc11557af0989b68", new int[0]);
                        if (!TextUtils.isEmpty(data)) {
                            Log.d("GlobalInfo", "Read from Stash");
                            printSettings = new PrintSettings();
                            printSettings.fromJSON(data);
                            printSettingsStore.prefetchTpls(printSettings);
                            callback.onSuccess(printSettings);
                        }else{
                            callback.onFailure();
                        }
                    }else{
                        callback.onSuccess(printSettings);
                    }


                }
            }).refresh();
        }
    }



}
