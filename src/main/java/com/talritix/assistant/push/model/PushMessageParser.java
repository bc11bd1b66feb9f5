/*
 * Reads only the action key with org.json, then hands the whole payload to the model class for
 * that action, which deserializes it with Gson.
 */
package com.talritix.assistant.push.model;

import android.text.TextUtils;

import org.json.JSONObject;

/**
 * 推送解析解析器
 * 根据不同的 action 来创建不同的 PushMessage 并执行解析
 */
public class PushMessageParser {


    /**
     * Returns null when action is absent or empty; invalid JSON throws, which handlePush catches.
     */
    public static PushMessage parse(String json) throws Exception {
        JSONObject object = new JSONObject(json);
        String action = null;
        if (object.has("action")) {
            action = object.getString("action");
        }

        if (!TextUtils.isEmpty(action)) {
            if (TextUtils.equals(action, PushMessage.ACTION_TEXT)) {
                return new TextPushMessage().parse(json);
            } else if (TextUtils.equals(action, PushMessage.ACTION_ALERT)) {
                return new AlertPushMessage().parse(json);
            } else if (TextUtils.equals(action, PushMessage.ACTION_NET_ORDER)) {
                return new NetOrderPushMessage().parse(json);
            } else if (TextUtils.equals(action, PushMessage.ACTION_SYSTEM)) {
                return new SystemPushMessage().parse(json);
            } else if (TextUtils.equals(action, PushMessage.ACTION_BATCH)) {
                return new BatchPushMessage().parse(json);
            } else if (TextUtils.equals(action, PushMessage.ACTION_BATCH_NEW)) {
                return new BatchNewPushMessage().parse(json);
            } else if (TextUtils.equals(action, PushMessage.ACTION_BATCH_CANCEL)) {
                return new CancelPushMessage().parse(json);
            }
            // Any other non-empty action, e.g. "1000003", gets the default model rather than null.
            return new DefaultPushMessage().parse(json);
        }
        return null;
    }


}
