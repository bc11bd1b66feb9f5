/*
 * Saves and clears the logged-in user's session as PreferenceStore entries, all in one store.
 * saveLoginInfo copies fields from the login JSON and builds the local user id through trackEvent.
 * clearSession blanks, resets or removes those entries, clears cookies, clears locally saved
 * orders for two statuses and stops location upload. getScreenName returns the user id that
 * OfflineOrderUploader uses to scope its rows, so changing the company or user id also changes
 * which offline orders are visible.
 */
package com.talritix.assistant.util;

import android.text.TextUtils;
import android.util.Log;

import assistant.common.internet.CookiesManager;

import com.talritix.assistant.components.location.service.LocationUploader;
import com.talritix.assistant.model.entity.pda.LocalSaveOrder;

import app.util.PreferenceStore;
import app.config.AppConfig;

import app.util.CryptoUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class UserSessionStore {

    private static final String TAG = "s0";

    /**
     * 解析并保存登录返回的 user_info、company_info、ext_info 字段
     *
     * <p>解析失败时清空已保存的信息</p>
     */
    public static void saveLoginInfo(String info) {
        // An empty string does nothing, so the previous session stays as it is.
        if (!TextUtils.isEmpty(info)) {
            try {
                // Only text that is not valid JSON reaches the catch below. Missing fields inside
                // user_info are stored as empty strings.
                JSONObject object = new JSONObject(info);
                JSONObject info_info = object.optJSONObject("user_info");
                PreferenceStore.putString("152e071200d0435c", "c4f4f7f60079691e", info_info.optString("id", ""), new int[0]);
                PreferenceStore.putString("152e071200d0435c", "5359ddd2099fd5c2", info_info.optString("company_id", ""), new int[0]);
                PreferenceStore.putString("152e071200d0435c", "user_phone", info_info.optString("telephone", ""), new int[0]);
                PreferenceStore.putString("152e071200d0435c", "92851a07f5670c88", info_info.optString("name", ""), new int[0]);
                PreferenceStore.putString("152e071200d0435c", "11e0c1f93a8e7b11", info_info.optString("name", ""), new int[0]);
                PreferenceStore.putString("152e071200d0435c", "fa2de97d8556e955", info_info.optString("group_id", ""), new int[0]);
                // The user, company and group ids as the Flutter pages' getUserInfo reads them (uid, pid, gid).
                PreferenceStore.putString("152e071200d0435c", "c4620a37910e4fb7", info_info.optString("id", ""), new int[0]);
                PreferenceStore.putString("152e071200d0435c", "537ad61d66c8bf21", info_info.optString("company_id", ""), new int[0]);
                PreferenceStore.putString("152e071200d0435c", "fa2de97d8556e955", info_info.optString("group_id", ""), new int[0]);
                PreferenceStore.putString("152e071200d0435c", "company_id_true", info_info.optString("company_id", ""), new int[0]);
                PreferenceStore.putString("152e071200d0435c", "department_id", info_info.optString("department_id", ""), new int[0]);
                PreferenceStore.putString("152e071200d0435c", "3caef631e5d87a5b", info_info.optString("user_account"), new int[0]);
                // The local user id becomes "ass_" followed by the company id and user id. For
                // example, company 12 and user 34 give "ass_1234".
                trackEvent(info_info.optString("company_id", ""), info_info.optString("id", ""));
                JSONObject company_info = object.optJSONObject("company_info");
                // When company_info is absent, the company entries keep their values from the
                // previous login.
                if (company_info != null) {
                    PreferenceStore.putString("152e071200d0435c", "f9f64a2ee2d4ba99", company_info.optString("company_name", ""), new int[0]);
                    PreferenceStore.putString("152e071200d0435c", "df10702ab2796e62", company_info.optString("short_name", ""), new int[0]);
                    PreferenceStore.putString("152e071200d0435c", "86af5a714eb3b851", company_info.optString("telephone", ""), new int[0]);
                    PreferenceStore.putString("152e071200d0435c", "29aa2322438cc1d0", company_info.optString("type", ""), new int[0]);
                }
                // Like company_info, the ext_info block is optional. When it is absent, the ext
                // entries from an earlier login are left untouched.
                JSONObject ext_info = object.optJSONObject("ext_info");
                if (ext_info != null) {
                    PreferenceStore.putInt("152e071200d0435c", "ass_wallet_permission", ext_info.optInt("wallet", 0), new int[0]);
                    PreferenceStore.putInt("152e071200d0435c", "ass_platform_personal_permission", ext_info.optInt("emp_acc", 0), new int[0]);
                    PreferenceStore.putString("152e071200d0435c", "6c0609d48f5b304f", ext_info.optString("device_seq_num", ""), new int[0]);
                    // The client types (bit 1 phone, 2 pad) that create waybills on the pad form and
                    // offline; HomeFunctionManager reads it for coOrder and offlineCoOrder.
                    PreferenceStore.putInt("152e071200d0435c", "55c9689979f18c75", ext_info.optInt("waybill_creation", 0), new int[0]);
                }
                // These two flags are written last, so they are only set when parsing got this
                // far.
                PreferenceStore.putBoolean("152e071200d0435c", "4801c07b7593dc85", true, new int[]{1});
                PreferenceStore.putBoolean("152e071200d0435c", "42bb422562ed815d", true, new int[]{1});
            } catch (JSONException e) {
                Log.e(TAG, e.toString());
                // A parse failure wipes the whole session, including the saved orders and location
                // upload that clearSession stops.
                clearSession();
            }
        }
    }

    /**
     * 判断登录时保存的该项是否有值
     *
     * @return {@code true} 表示存在且非空
     */
    public static boolean isLoggedIn() {
        // saveLoginInfo does not write this entry. clearSession blanks it, which makes this method
        // return false.
        return !TextUtils.isEmpty(PreferenceStore.getString("152e071200d0435c",
                "3b3577da598850f1", new int[0]));
    }

    /**
     * 将已保存的登录信息清空或重置为默认值，并清除 cookie 和本地保存的单据
     */
    public static void clearSession() {
        PreferenceStore.putString("152e071200d0435c", "c4f4f7f60079691e", "", new int[0]);
        PreferenceStore.putString("152e071200d0435c", "5359ddd2099fd5c2", "", new int[0]);
        // Cookies are cleared along with the stored ids, so later requests do not carry the old
        // login.
        CookiesManager.getInstance().clearCookies();
        PreferenceStore.putString("152e071200d0435c", "3b3577da598850f1", "", new int[0]);
        PreferenceStore.putString("152e071200d0435c", "7ea66ed886cd445d", "", new int[0]);
        PreferenceStore.putString("152e071200d0435c", "user_phone", "", new int[0]);
        PreferenceStore.putString("152e071200d0435c", "92851a07f5670c88", "", new int[0]);
        PreferenceStore.putString("152e071200d0435c", "f9f64a2ee2d4ba99", "", new int[0]);
        PreferenceStore.putString("152e071200d0435c", "df10702ab2796e62", "", new int[0]);
        PreferenceStore.putString("152e071200d0435c", "fa2de97d8556e955", "", new int[0]);
        PreferenceStore.putString("152e071200d0435c", "company_id_true", "", new int[0]);
        PreferenceStore.putString("152e071200d0435c", "department_id", "", new int[0]);
        PreferenceStore.putString("152e071200d0435c", "ass_switch_account_company_id", "", new int[0]);
        PreferenceStore.putString("152e071200d0435c", "ass_switch_account_cur_company_name", "", new int[0]);
        PreferenceStore.putString("152e071200d0435c", "7ea66ed886cd445d", "", new int[0]);
        PreferenceStore.putInt("152e071200d0435c", "ass_wallet_permission", 0, new int[0]);
        PreferenceStore.putInt("152e071200d0435c", "ass_platform_personal_permission", 0, new int[0]);
        PreferenceStore.putString("152e071200d0435c", "5d5473e4533970e7", "", new int[0]);
        PreferenceStore.putInt("152e071200d0435c", "fdde2d585ebeb2bc", 0, new int[0]);
        PreferenceStore.putInt("152e071200d0435c", "61adf2f2c336a55c", 0, new int[0]);
        PreferenceStore.putString("152e071200d0435c", "2489c41edf5a2e8a", "", new int[0]);
        PreferenceStore.putString("152e071200d0435c", "ass_price_setting", "", new int[0]);
        PreferenceStore.putBoolean("152e071200d0435c", "812562776924e0ef", false, new int[]{1});
        PreferenceStore.putInt("152e071200d0435c", "690707be5648280c", 0, new int[0]);
        PreferenceStore.putString("152e071200d0435c", "create_order_start_address", "", new int[0]);
        PreferenceStore.putString("152e071200d0435c", "create_order_arr_address", "", new int[0]);
        PreferenceStore.putString("152e071200d0435c", "ass_phone_account_company_info", "");
        // These integer entries are reset to -1, not 0.
        PreferenceStore.putInt("152e071200d0435c", "a642a0a2d0995863", -1, new int[0]);
        PreferenceStore.putInt("152e071200d0435c", "key_in_storage", -1, new int[0]);
        PreferenceStore.putInt("152e071200d0435c", "key_scan_sign", -1, new int[0]);
        PreferenceStore.putInt("152e071200d0435c", "key_unload", -1, new int[0]);
        PreferenceStore.putInt("152e071200d0435c", "key_keep_wh_order", -1, new int[0]);
        PreferenceStore.getInt("152e071200d0435c", "key_load", -1, new int[0]);
        // These entries are removed rather than blanked, so later reads fall back to the default
        // each reader passes.
        PreferenceStore.remove("152e071200d0435c", "9df0963e1b2badb4");
        PreferenceStore.remove("152e071200d0435c", "ad4463863117524c");
        PreferenceStore.remove("152e071200d0435c", "9e8b1a39a41a00f3");
        PreferenceStore.remove("152e071200d0435c", "e68e1f1c003c7bf1");
        PreferenceStore.remove("152e071200d0435c", "1d72055d17bb4c0c");
        PreferenceStore.remove("152e071200d0435c", "a622ab9011ff802a");
        PreferenceStore.remove("152e071200d0435c", "488532f86d0ba448");
        PreferenceStore.remove("152e071200d0435c", "dc8de121520eb7f1");
        PreferenceStore.remove("152e071200d0435c", "e0b54137ee87b25f");
        // clearAllData is called with the uploaded and skipped status codes. The pending and
        // failed codes are not passed here.
        LocalSaveOrder.clearAllData(OfflineOrderStatus.STATUS_SUCCESS);
        LocalSaveOrder.clearAllData(OfflineOrderStatus.STATUS_SKIPPED);
        PreferenceStore.remove("152e071200d0435c", "fc33765649299659");
        // Location upload is stopped last, after every stored value has been reset.
        LocationUploader.getInstance(AppConfig.getContext()).stop();
    }

    /**
     * This reads the same entry as getPageName, but through the overload without a default value.
     */
    public static String getScreenName() {
        return PreferenceStore.getString("152e071200d0435c", "29119275ce27548b", new int[0]);
    }

    public static String getPageName() {
        return PreferenceStore.getString("152e071200d0435c", "29119275ce27548b", "", new int[0]);
    }

    // 以 "ass_" 加摘要值保存为本地用户标识
    public static void trackScreen(String screenName) {
        // trackScreen and trackEvent write the same entry, so whichever runs last decides the user
        // id that offline orders are stored under.
        PreferenceStore.putString("152e071200d0435c", "29119275ce27548b", String.format("ass_%s", CryptoUtils.md5Hex(screenName)), new int[0]);
    }

    // 以 "ass_" 加公司 ID 和用户 ID 保存为本地用户标识
    public static void trackEvent(String companyId, String uid) {
        PreferenceStore.putString("152e071200d0435c", "29119275ce27548b", String.format("ass_%s%s", companyId, uid), new int[0]);
    }

    /**
     * 是否有集团
     * */
    public static boolean hasGroup() {
        // A missing entry reads as "0". An empty or "0" value means no group, and any other value,
        // such as "88", means there is one.
        String groupId = PreferenceStore.getString("152e071200d0435c", "fa2de97d8556e955", "0", new int[0]);
        if (TextUtils.isEmpty(groupId)) {
            return false;
        }
        return !TextUtils.equals(groupId, "0");
    }
}
