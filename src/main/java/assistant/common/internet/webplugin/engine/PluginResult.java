/*
 * Holds a result code and a text and turns them into the JSON object a plugin returns to the page.
 */
package assistant.common.internet.webplugin.engine;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 插件回调给页面的结果：code 为 0 时 data 为结果，否则 msg 为错误信息
 */
public class PluginResult {
    private final int code;
    private final String content;

    public PluginResult(int code, String content) {
        this.code = code;
        this.content = content;
    }

    @Override
    public String toString() {
        JSONObject json = new JSONObject();
        try {
            json.put("code", code);
            // Code 0 with "ok" gives {"code":0,"data":"ok"}; code 1 with null gives
            // {"code":1,"msg":""}.
            json.put(code == 0 ? "data" : "msg", content == null ? "" : content);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }
}
