/*
 * Answers two bridge actions from the web page, both named "GetParam". For "getParam" with type
 * "init", it hands the page two values stored in preferences, then deletes them, so each value is
 * delivered once. For "onResult" with a success code, it turns the page's data into a
 * BscFeeInfoBean, fills in empty names, and posts the bean on RxBus for native subscribers.
 * Unreadable JSON gets failure code 3.
 */
package com.talritix.assistant.components.web.jsbridge;

import android.text.TextUtils;

import assistant.common.internet.webplugin.engine.BasePlugin;
import assistant.common.internet.webplugin.engine.BridgeCallback;
import assistant.common.internet.webplugin.engine.WebPluginHost;
import assistant.common.utility.gson.GsonUtil;

import com.talritix.assistant.model.entity.pda.BscFeeInfoBean;
import com.talritix.rxbus.RxBus;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import app.util.log.Logger;
import app.util.PreferenceStore;

import org.json.JSONException;
import org.json.JSONObject;

public class GetParamPlugin extends BasePlugin {
    public GetParamPlugin(WebPluginHost host) {
        super(host);
        setName("GetParam");
    }

    @Override
    public boolean handle(String action, String params, BridgeCallback bridgeCallback) {
        // Neither branch returns early. The method always ends by returning the base class result,
        // even for actions handled here.
        if (TextUtils.equals("getParam", action)) {
            try {
                JSONObject object = new JSONObject(params);
                // Only type "init" gets a reply. Any other type, or no type, parses without error
                // and the callback is never completed.
                if (object.has("type") && TextUtils.equals("init", object.optString("type"))) {
                    String currectIds =
                            PreferenceStore.getString("152e071200d0435c",
                                    "9266b4d8594aa9bd", "", new int[0]);
                    String pageType =
                            PreferenceStore.getString("152e071200d0435c",
                                    "f3f2732a32c032c7", "", new int[0]);
                    // An empty stored string still yields one element, because "".split(",")
                    // returns [""]. Then orderIds is [""], not []. A stored "A,B" gives ["A","B"].
                    String[] orderIds = currectIds.split(",");
                    JsonObject jsonObject = new JsonObject();
                    JsonArray jsonArray = new JsonArray();
                    for (String orderId : orderIds) {
                        jsonArray.add(orderId);
                    }
                    jsonObject.add("orderIds", jsonArray);
                    jsonObject.addProperty("page_type", pageType);
                    // Reply shape is {"orderIds":[...],"page_type":"..."}.
                    bridgeCallback.complete(jsonObject.toString());
                    // Both keys are removed after the reply, so a second init sees empty strings
                    // for both values.
                    PreferenceStore.remove("152e071200d0435c",
                            "9266b4d8594aa9bd", "", new int[0]);
                    PreferenceStore.remove("152e071200d0435c",
                            "f3f2732a32c032c7", "", new int[0]);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                bridgeCallback.fail(3,"数据异常");
            }
        }else if(TextUtils.equals("onResult", action)){
            try {
                JSONObject object = new JSONObject(params);
                Logger.info(object.toString());
                // has() is needed because optInt gives 0 for a missing key, and that would pass as
                // success. A non-zero code or a missing "data" object is ignored, with no reply.
                if (object.has("resultCode") && object.optInt("resultCode") == 0 && object.optJSONObject("data") != null) {
                    JSONObject dataJson = object.optJSONObject("data");
                    BscFeeInfoBean bscFeeInfoBean = GsonUtil.getGson().fromJson(dataJson.toString(), BscFeeInfoBean.class);
                    // An empty nodeName falls back to nodeAddress.showVal, and then an empty
                    // companyName falls back to nodeName. The order matters, because companyName
                    // can inherit the address text that was just copied.
                    if (TextUtils.isEmpty(bscFeeInfoBean.nodeName)) {
                        if (bscFeeInfoBean.nodeAddress != null && !TextUtils.isEmpty(bscFeeInfoBean.nodeAddress.showVal)) {
                            bscFeeInfoBean.nodeName = bscFeeInfoBean.nodeAddress.showVal;
                        }
                    }
                    if (TextUtils.isEmpty(bscFeeInfoBean.companyName)) {
                        bscFeeInfoBean.companyName = bscFeeInfoBean.nodeName;
                    }
                    // Success sends no bridge reply. The only output is this RxBus post.
                    RxBus.getDefault().post(bscFeeInfoBean);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                bridgeCallback.fail(3,"数据异常");
            }

        }
        return super.handle(action, params, bridgeCallback);
    }
}
