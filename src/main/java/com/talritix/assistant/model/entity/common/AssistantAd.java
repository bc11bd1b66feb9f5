/*
 * Parses the ad settings for the main page and the start page, then decides whether a given ad may
 * show now. canDisplay reads, from PreferenceStore, the last time the named slot was shown, and
 * updateLastDisplayTime writes it. A caller must call updateLastDisplayTime after showing an ad,
 * or the interval gate never closes. GlobalInfo parses its ad_info with this same AdInfo type.
 */
package com.talritix.assistant.model.entity.common;

import android.text.TextUtils;

import assistant.common.utility.gson.GsonUtil;

import com.google.gson.annotations.SerializedName;

import app.util.PreferenceStore;

import app.util.CryptoUtils;
import app.util.DateUtils;

import java.util.Date;

public class AssistantAd {

    @SerializedName("ad_info")
    public AdInfo mainPageAd;

    @SerializedName("start_page")
    public AdInfo startPageAd;

    public static class AdInfo {

        @SerializedName("end_time")
        public String endTime;

        @SerializedName("image")
        public String image;

        @SerializedName("interval")
        public long interval;

        @SerializedName("display")
        public boolean needDisplay;

        /**
         * Keeps "" when the JSON lacks product_name, because Gson builds AdInfo through its
         * implicit no-arg constructor, which runs this initializer.
         */
        @SerializedName("product_name")
        public String productName = "";

        @SerializedName("start_time")
        public String startTime;

        @SerializedName("url")
        public String url;
    }

    public static AssistantAd objectFromData(String str) {
        return GsonUtil.getGson().fromJson(str, AssistantAd.class);
    }

    /**
     * Reads no field of this instance; only the AdInfo passed in decides. The interval is compared
     * with a millisecond difference: with interval 3600000 and a last show 30 minutes ago, 1800000
     * is not above it, so the result is false. An equal difference also fails, since the test is
     * strict. A slot that was never shown passes for any realistic interval.
     */
    public boolean canDisplay(AdInfo adInfo, String slotKey) {
        if (!adInfo.needDisplay) {
            return false;
        }
        long currentTimeMillis = System.currentTimeMillis();
        // Keyed by the MD5 of slotKey, so each ad slot keeps its own last time; 0 means never shown.
        long lastDisplayTime = PreferenceStore.getLong("152e071200d0435c", CryptoUtils.md5Hex(slotKey), 0L, new int[]{1});
        if (TextUtils.isEmpty(adInfo.startTime) || TextUtils.isEmpty(adInfo.endTime)) {
            return currentTimeMillis - lastDisplayTime > adInfo.interval;
        }
        Date startDate = DateUtils.parseDate("yyyy-MM-dd", adInfo.startTime);
        Date endDate = DateUtils.parseDate("yyyy-MM-dd", adInfo.endTime);
        // When both dates are set, the current time must also fall between the parsed start and
        // end times.
        return System.currentTimeMillis() >= startDate.getTime() && System.currentTimeMillis() <= endDate.getTime() && currentTimeMillis - lastDisplayTime > adInfo.interval;
    }

    public void updateLastDisplayTime(String slotKey) {
        PreferenceStore.putLong("152e071200d0435c", CryptoUtils.md5Hex(slotKey), System.currentTimeMillis(), new int[]{1});
    }
}
