/*
 * Holds the DingTalk app key as a mutable static, which DingShareHelper.createApi overwrites.
 */
package app.share.config;

public class DingConfig {
    public static String APP_KEY = "YOUR_DINGTALK_APP_KEY";
}
