/*
 * Wraps a JSON object that holds a string array under the key list and unwraps it in one static
 * call.
 */
package com.talritix.assistant.model.entity.vehicle;

import assistant.common.utility.gson.GsonUtil;

import java.util.ArrayList;

/**
 * moduleName:订单和银行支付方式列表
 */
public class PayTypeListInfo {

    /**
     * list : ["微信","支付宝","数字钱包"]
     */
    public ArrayList<String> list;

    /**
     * 解析方法
     */
    public static ArrayList<String> dataToObject(String data) {
        // Gives null when Gson yields no object, and also when the object has no list key.
        PayTypeListInfo info = GsonUtil.getGson().fromJson(data, PayTypeListInfo.class);
        return info == null ? null : info.list;
    }
}
