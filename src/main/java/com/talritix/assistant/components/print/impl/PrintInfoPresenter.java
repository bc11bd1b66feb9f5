/*
 * Requests print info for a printer type and turns the response into two maps keyed by print-info
 * id. loadTemplates builds the request JSON and sends it with the presenter itself as listener, so
 * the reply returns through onSuccess or onFailure; onSuccess parses the list and passes both maps
 * to the view's onLoaded, and onFailure forwards the error to onError.
 */
package com.talritix.assistant.components.print.impl;

import android.text.TextUtils;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.JsonBuilder;
import assistant.common.internet.ResponseListener;

import com.talritix.assistant.components.print.api.PrintInfoContract;
import com.talritix.assistant.components.print.dispatch.PrintRequestHandler;

import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 打印信息获取协调器
 */
public class PrintInfoPresenter implements PrintInfoContract.PrintDataLoader, ResponseListener {

    private PrintInfoContract.PrintInfoCallback view;
    private PrintInfoContract.PrintInfoLoader saver;

    public PrintInfoPresenter(PrintInfoContract.PrintInfoCallback view) {
        this.view = view;
        saver = new PrintRequestHandler();
    }

    @Override
    public void onFailure(ApiResponse error) {
        view.onError(error);
    }

    @Override
    public void onSuccess(ApiResponse data) {
        // TreeMap keeps ids and inner keys sorted, so the view sees a stable order whatever the
        // JSON key order.
        Map<String, Map<String, String>> tplMap = new TreeMap<>();
        Map<String, Map<String, String>> lodopInfoMap = new TreeMap<>();

        try {
            JSONObject jsonObj = new JSONObject(data.getData());
            // A missing or non-array list leaves both maps empty, and onLoaded is still called.
            JSONArray printInfoArr = jsonObj.optJSONArray("list");

            if (printInfoArr != null) {
                for (int i = 0; i < printInfoArr.length(); i++) {
                    JSONObject printInfoObj = printInfoArr.optJSONObject(i);
                    // An entry with no id key keeps this empty id and is skipped below.
                    String id = "";
                    Map<String, String> tpls = new TreeMap<>();
                    Map<String, String> lodopInfos = new TreeMap<>();

                    Iterator<String> keys = printInfoObj.keys();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        if (TextUtils.equals(key, "id")) {
                            id = printInfoObj.optString(key);
                        } else if (TextUtils.equals(key, "tpls")) {
                            // getJSONObject throws if tpls is not an object; the catch below then
                            // ends parsing, and only entries finished earlier reach the view.
                            JSONObject tplsObj = printInfoObj.getJSONObject(key);
                            Iterator<String> tplKeys = tplsObj.keys();

                            while (tplKeys.hasNext()) {
                                String tplKey = tplKeys.next();
                                String tplValue = tplsObj.optString(tplKey);

                                // Blank values are dropped, so {"a":"x","b":""} yields only a=x.
                                if (!TextUtils.isEmpty(tplValue)) {
                                    tpls.put(tplKey, tplValue);
                                }
                            }
                        } else if (TextUtils.equals(key, "lodop")) {
                            JSONObject lodopObj = printInfoObj.getJSONObject(key);
                            Iterator<String> lodopKeys = lodopObj.keys();

                            while (lodopKeys.hasNext()) {
                                String lodopKey = lodopKeys.next();
                                String lodopValue = lodopObj.optString(lodopKey);

                                if (!TextUtils.isEmpty(lodopValue)) {
                                    lodopInfos.put(lodopKey, lodopValue);
                                }
                            }
                        }
                    }

                    // An entry is kept only with a non-empty id and at least one value; for
                    // {"id":"7","tpls":{"a":"x"}} tplMap gets 7 → {a=x} and lodopInfoMap gets
                    // nothing.
                    if (!TextUtils.isEmpty(id) && !tpls.isEmpty()) {
                        tplMap.put(id, tpls);
                    }

                    if (!TextUtils.isEmpty(id) && !lodopInfos.isEmpty()) {
                        lodopInfoMap.put(id, lodopInfos);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Reached after success or a JSON error, so the view always gets maps, possibly empty or
        // partial.
        view.onLoaded(tplMap, lodopInfoMap);
    }

    @Override
    public void loadTemplates(String printerType, String defaultTplId, String... extraTplIds) {
        // With no extra ids, ids is sent as an empty array rather than left out.
        JSONArray tplIds = new JSONArray();
        if (extraTplIds != null && extraTplIds.length > 0) {
            for (String tplId : extraTplIds) {
                tplIds.put(tplId);
            }
        }

        // printerType goes in fields_type and defaultTplId in tpl_id, while out_type and
        // printer_type are fixed; for extraTplIds "a","b" the ids field is ["a","b"].
        JsonBuilder req = new JsonBuilder()
                .put("fields_type", printerType)
                .put("out_type", "multi")
                .put("tpl_id", defaultTplId)
                .put("printer_type", "lan")
                .put("ids", tplIds);

        saver.saveSetting(req.toJsonString(), this);
    }
}
