/*
 * Base for all push models. Gson maps the payload's JSON keys onto these fields, and each
 * subclass's parse builds an instance of its own type. By default, notification, vibration and TTS
 * are on only when their string flag is exactly "1", and subclasses override these with fixed
 * answers. PushNotifier reads the flags, sound, texts and pending intent to decide what to show,
 * and uses getUniqueKey to skip repeated scheduled messages.
 */
package com.talritix.assistant.push.model;

import android.app.PendingIntent;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import app.config.AppConfig;

/**
 * 推送模型基类
 *
 */
public abstract class PushMessage {

    @SerializedName("action")
    protected String actionType;

    @SerializedName("msg")
    protected String message;

    @SerializedName("extras")
    protected PushExtras extras;

    @SerializedName("alert")
    protected String alert;

    @SerializedName("sound")
    protected String sound;

    @SerializedName("title")
    protected String title;

    @SerializedName("version")
    protected String version;

    @SerializedName("pushTime")
    protected String pushTime;

    @SerializedName("tts")
    protected String tts;

    /**
     * When non-empty, this alone is the deduplication key.
     */
    @SerializedName("id")
    public String messageId;

    /**
     * Read as yyyy-MM-dd HH:mm:ss; any non-empty value makes PushNotifier delay the message.
     */
    @SerializedName("schedule_time")
    protected String scheduleTime;

    @SerializedName("vibrator")
    protected String vibrator;

    @SerializedName("notification")
    protected String notification;

    public void setExtras(PushExtras extras) {
            this.extras = extras;
        }

    public void setActionType(String actionType) {
            this.actionType = actionType;
        }

    /**
     * An empty or null id falls back to action, push time and title joined with no separator, e.g.
     * "100000", "t1" and "Hi" give "100000t1Hi"; a null part becomes the text null.
     */
    public String getUniqueKey(){
        if(!TextUtils.isEmpty(messageId))
            return messageId;
        return actionType + pushTime + title;
    }

    public void setTitle(String title) {
            this.title = title;
        }

    public void setTts(String tts) {
            this.tts = tts;
        }


    /**
     * PushMessageParser compares these as exact strings; ACTION_1000003 to ACTION_1000006 have no
     * model of their own there and fall to DefaultPushMessage.
     */
    public static final String ACTION_TEXT = "100000";
    public static final String ACTION_ALERT = "200000";
    public static final String ACTION_NET_ORDER = "300000";
    public static final String ACTION_SYSTEM = "900000";

    public static final String ACTION_BATCH = "1000000";            // 点击进入批次详情
    public static final String ACTION_BATCH_NEW = "1000001";        // 点击进入批次详情
    public static final String ACTION_BATCH_CANCEL = "1000002";
    public static final String ACTION_1000003 = "1000003";
    public static final String ACTION_1000004 = "1000004";
    public static final String ACTION_1000005 = "1000005";
    public static final String ACTION_1000006 = "1000006";

    public String getActionType() {
            return actionType;
        }

    public PushExtras getExtras() {
            return extras;
        }

    /**
     * Batch and order identifiers from the payload's extras object, each kept as the payload's
     * string value.
     */
    public class PushExtras implements Serializable {

        @SerializedName("b_basic_id")
        protected String bBasicId;

        @SerializedName("b_num")
        protected String bNum;

        @SerializedName("b_type")
        protected String bType;

        @SerializedName("batch_num")
        protected String batchNum;

        @SerializedName("company_name")
        protected String companyName;

        @SerializedName("number")
        protected String number;

        public String getBatchNum() {
            return batchNum;
        }

        public String getCompanyName() {
            return companyName;
        }

        public String getNumber() {
            return number;
        }

        public String getbBasicId() {
            return bBasicId;
        }

        public String getbNum() {
            return bNum;
        }

        public String getbType() {
            return bType;
        }

        public void setBatchNum(String batchNum) {
            this.batchNum = batchNum;
        }

        public void setCompanyName(String companyName) {
            this.companyName = companyName;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public void setbBasicId(String bBasicId) {
            this.bBasicId = bBasicId;
        }

        public void setbNum(String bNum) {
            this.bNum = bNum;
        }

        public void setbType(String bType) {
            this.bType = bType;
        }
    }


    public String getMessage() {
            return message;
        }

    /**
     * Default click target for subclasses that don't build their own.
     */
    public PendingIntent getPendingIntent() {
        return AppConfig.getPendingIntent();
    }

    /**
     * 0 means no voice resource, and PushNotifier passes it to MessagePopup as is.
     */
    public int getTitleResId() {
        return 0;
    }

    public String getTtsText() {
        return "";
    }

    public void setMessage(String message) {
            this.message = message;
        }

    /**
     * Each implementation deserializes into a new instance of its own class; the receiver serves
     * only to pick the type.
     */
    public abstract PushMessage parse(String json);

    public abstract boolean isDisplayable();

    /**
     * Only exactly "1" enables; null, empty, "0" or "true" do not. Every subclass in this package
     * overrides this to return true.
     */
    public boolean isNotificationEnabled() {
            return TextUtils.equals("1", notification);
        }

    /**
     * Null and empty both mean the message is shown at once.
     */
    public boolean hasScheduleTime() {
        return !TextUtils.isEmpty(scheduleTime);
    }

    /**
     * The batch, cancel and default models override this to be true only in driver mode, within
     * the last hour of pushTime.
     */
    public boolean isDueNow() {
        return false;
    }

    public boolean isVibrate() {
        return TextUtils.equals("1", vibrator);
    }
    /**
     * Only the exact lowercase value "pro" passes; null and empty return early.
     */
    public boolean isProVersion(){
        if(TextUtils.isEmpty(this.version)){
            return false;
        }
        return TextUtils.equals("pro",this.version);
    }

    /**
     * Leaves out id, schedule_time, vibrator and notification; extras print through PushExtras'
     * inherited toString.
     */
    @Override
    public String toString() {
        return "PushProduct{" +
                "action='" + actionType + '\'' +
                ", msg='" + message + '\'' +
                ", extras='" + extras + '\'' +
                ", alert='" + alert + '\'' +
                ", sound='" + sound + '\'' +
                ", title='" + title + '\'' +
                ", version='" + version + '\'' +
                ", pushTime='" + pushTime + '\'' +
                ", tts='" + tts + '\'' +
                '}';
    }
    public String getSound() {
        return sound;
    }
    /**
     * Only exactly "1" turns on speech; BatchPushMessage overrides this with the driver-mode,
     * last-hour check.
     */
    public boolean isTtsEnabled() {// 是否播报
        return TextUtils.equals("1", tts);
    }

    public String getTitle() {
        return title;
    }

    public String getTts() {
        return tts;
    }

    public String getPushTime() {
        return pushTime;
    }

    public String getScheduleTime() {
        return scheduleTime;
    }
}
