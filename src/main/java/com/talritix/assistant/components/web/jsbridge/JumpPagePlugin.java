/*
 * Turns page requests into navigation: opening native screens, closing the host activity, clearing
 * web history, opening a new browser page, and three named native targets under "jumpNativePage".
 * Each recognised action returns true. Only an empty jumpNewWeb URL and the scan target reply to
 * the page, and the other paths send no bridge reply. Order-detail and scan requests are posted on
 * RxBus for subscribers elsewhere to act on.
 */
package com.talritix.assistant.components.web.jsbridge;

import android.text.TextUtils;

import assistant.common.internet.webplugin.engine.BasePlugin;
import assistant.common.internet.webplugin.engine.BridgeCallback;
import assistant.common.internet.webplugin.engine.WebPluginHost;
import assistant.common.utility.gson.GsonUtil;

import com.talritix.assistant.components.common.LocationActivity;
import com.talritix.assistant.components.web.AssBrowserActivity;
import com.talritix.assistant.components.web.photo.ToggleOption;
import com.talritix.assistant.model.entity.waybill.JumpOrderDetailInfo;
import com.talritix.assistant.view.activity.PayVehicleOverviewActivity;
import com.talritix.rxbus.RxBus;
import com.google.gson.JsonObject;

import org.json.JSONException;
import org.json.JSONObject;

public class JumpPagePlugin extends BasePlugin {
    public JumpPagePlugin(WebPluginHost host) {
        super(host);
        setName("JumpPage");
    }

    @Override
    public boolean handle(String action, String params, BridgeCallback bridgeCallback) {
        // No reply is sent. The action only starts the fare payment overview screen.
        if ("jumpFarePay".equals(action)) {
            PayVehicleOverviewActivity.start(host.getActivity());
            return true;
        }
        if ("closeSelf".equals(action)) {
            host.getActivity().finish();
            return true;
        }
        if ("clearHistory".equals(action)) {
            host.clearHistory();
            return true;
        }
        // Here params is the raw URL string itself, not JSON.
        if ("jumpNewWeb".equals(action)) {
            if (TextUtils.isEmpty(params)) {
                bridgeCallback.fail(3, "url 不能为空");
            } else {
                AssBrowserActivity.start(host.getActivity(), params);
            }
            return true;
        }
        if (TextUtils.equals("jumpNativePage", action)) {
            try {
                // Expects {"name":"...","params":{...}}. An unknown name is accepted silently.
                JSONObject object = new JSONObject(params);
                String name = object.optString("name");
                if (TextUtils.equals("order_detail", name)) {
                    JSONObject paramsObj = object.getJSONObject("params");
                    // getJSONObject throws JSONException when "params" is missing, which the
                    // catch below handles.
                    JumpOrderDetailInfo orderDetailInfo = GsonUtil.getGson().fromJson(paramsObj.toString(), JumpOrderDetailInfo.class);
                    // The page gets no reply. Opening the order detail is left to whatever
                    // subscribes to JumpOrderDetailInfo.
                    RxBus.getDefault().post(orderDetailInfo);
                } else if(TextUtils.equals("scan_qr_code",name)){
                    JSONObject paramsObj = object.getJSONObject("params");
                    // "callback" is passed on as the ToggleOption value, so whichever component
                    // receives the event knows where to send the scan result.
                    String callbackValue = paramsObj.optString("callback");
                    ToggleOption optionSelect = new ToggleOption();
                    optionSelect.label = "scan_qr_code";
                    optionSelect.value = callbackValue;
                    RxBus.getDefault().post(optionSelect);
                    JsonObject result = new JsonObject();
                    result.addProperty("result", "0");
                    // Replies {"result":"0"} right away, before any code is scanned. The scanned
                    // value is not part of this reply.
                    bridgeCallback.complete(result.toString());
                } else if(TextUtils.equals("location",name)){
                    JSONObject paramsObj = object.getJSONObject("params");
                    String poi = paramsObj.optString("poi");
                    // Opens the location screen with the page's "poi" text as the address.
                    LocationActivity.startWithAddress(host.getActivity(),poi,"",2);
                }
            } catch (JSONException e) {
                // Malformed JSON or a missing "params" object is only logged. The action still
                // returns true, with no reply.
                e.printStackTrace();
            }
            return true;
        }
        return super.handle(action, params, bridgeCallback);
    }
}
