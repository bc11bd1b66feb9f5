/*
 * Gets print templates, keeps them in a preference cache and fills them with print values.
 * prefetchTpls and resolveTemplates both collect template ids, send them through fetchTemplates,
 * and store each returned template's gpl text with cacheTpl; resolveTemplates reads that cache
 * first, so only uncached ids are fetched. fillTemplate then parses a template, sets its font size
 * and fills named nodes from a parameter map.
 */
package com.talritix.assistant.components.print.impl;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.JsonBuilder;
import assistant.common.internet.ResponseListener;

import com.talritix.assistant.components.print.api.PrintTplContract;
import com.talritix.assistant.components.print.dispatch.PrintRequestHandler;
import com.talritix.assistant.components.print.dispatch.model.PrintSettings;
import com.talritix.assistant.components.print.fontsize.FontSizeHelper;

import app.util.PreferenceStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TplPresenter implements PrintTplContract.TplManager {

    private PrintTplContract.TplRequester requester = new PrintRequestHandler();

    @Override
    public void fetchTemplates(List<String> ids, ResponseListener listener) {
        // Ids are sent in list order as {"tpl_ids":[...]}; duplicates are not removed, so
        // ["a","a"] sends both.
        JSONArray tplsArr = new JSONArray();
        for (String tplId : ids) {
            tplsArr.put(tplId);
        }

        String req = new JsonBuilder()
                .put("tpl_ids", tplsArr)
                .toJsonString();

        requester.requestTemplate(req, listener);
    }

    @Override
    public void prefetchTpls(PrintSettings settings) {
        List<String> tplIds = new ArrayList<>();

        // Null settings, or settings with no custom template, send no request at all.
        if (settings != null) {
            // Only templates with isCustom equal to "1" and a non-empty value are fetched; the
            // same id may be added more than once.
            if (TextUtils.equals(settings.labelTemplate.isCustom, "1") && !TextUtils.isEmpty(settings.labelTemplate.value)) {
                tplIds.add(settings.labelTemplate.value);
            }

            // 标签打印多模板处理
            List<PrintSettings.Template> items = settings.labelTemplate.items;
            if (items != null) {
                for (PrintSettings.Template item : items) {
                    if (TextUtils.equals(item.isCustom, "1") && !TextUtils.isEmpty(item.value)) {
                        tplIds.add(item.value);
                    }
                }
            }

            if (TextUtils.equals(settings.orderTemplate.isCustom, "1") && !TextUtils.isEmpty(settings.orderTemplate.value)) {
                tplIds.add(settings.orderTemplate.value);
            }

            if (TextUtils.equals(settings.deliveryTemplate.isCustom, "1") && !TextUtils.isEmpty(settings.deliveryTemplate.value)) {
                tplIds.add(settings.deliveryTemplate.value);
            }
        }

        if (!tplIds.isEmpty()) {
            fetchTemplates(tplIds, new ResponseListener() {
                @Override
                public void onSuccess(ApiResponse response) {
                    try {
                        JSONObject data = new JSONObject(response.getData());

                        Iterator<String> iter = data.keys();
                        while (iter.hasNext()) {
                            String tplId = iter.next();
                            JSONObject tplObj = data.optJSONObject(tplId);
                            // A template without gpl is cached as an empty string.
                            String tplData = tplObj.optString("gpl", "");
                            // Every id in the reply is cached, including ones that were not
                            // requested.
                            cacheTpl(tplId, tplData);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(ApiResponse error) {
                    // 预加载失败时忽略
                }
            });
        }
    }

    @Override
    public void resolveTemplates(String[] tplIds, @NonNull PrintTplContract.TplResultCallback callback) {
        Map<String, String> tpls = new HashMap<>();

        List<String> unCachedTplIds = new ArrayList<>();
        // Must match the prefix in cacheTpl, or cached templates would never be found here.
        String cachePrefix = "2895e83ca7702edc_";
        PreferenceStore preference = null;
        for (String tplId : tplIds) {
            String key = cachePrefix + tplId;
            String tplData = preference.getString("152e071200d0435c", key, new int[0]);
            // An empty cached value counts as a miss, so templates cached as empty are fetched
            // again.
            if (!TextUtils.isEmpty(tplData)) {
                tpls.put(tplId, tplData);
            } else {
                unCachedTplIds.add(tplId);
            }
        }

        // When every id is cached the callback fires at once, with no request; an empty tplIds
        // array also ends here, with an empty map.
        if (unCachedTplIds.isEmpty()) {
            callback.onResult(tpls);
        } else {
            // Only the missed ids are fetched; cached entries already in tpls are merged with the
            // fetched ones before onResult.
            fetchTemplates(unCachedTplIds, new ResponseListener() {
                @Override
                public void onSuccess(ApiResponse response) {
                    try {
                        JSONObject data = new JSONObject(response.getData());
                        // Checked in request order; the callback fires once, with the full map or
                        // with an error.
                        for (String tplId : unCachedTplIds) {
                            if (data.has(tplId)) {
                                JSONObject tplObj = data.optJSONObject(tplId);
                                String tplData = tplObj.optString("gpl", "");
                                // Caching each template before a later id fails keeps the earlier
                                // ones, so the next resolve fetches fewer.
                                cacheTpl(tplId, tplData);

                                tpls.put(tplId, tplData);
                            } else {
                                // A missing id reports an error and stops the loop.
                                callback.onError("自定义模板不存在，请检查权限或设置");
                                return;
                            }
                        }
                        callback.onResult(tpls);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        callback.onError("获取自定义模板发生错误，请检查网络或者设置");
                    }
                }

                @Override
                public void onFailure(ApiResponse error) {
                    // A network or server failure passes the response's own message to the caller.
                    callback.onError(error.getErrmsg());
                }
            });
        }
    }

    @Override
    public String fillTemplate(int printerType, String printerName, String tplData, Map<Object, Object> params) {
        // Empty tplData or a parse failure returns an empty string rather than null.
        if (!TextUtils.isEmpty(tplData)) {
            try {
                JSONObject tplObj = new JSONObject(tplData);
                // The font size depends on both printer type and name, and is written into
                // text_size_32 on the root object, replacing any value already there.
                int fontSize = FontSizeHelper.loadSavedFontSize(printerType, printerName);
                tplObj.put("text_size_32", fontSize);
                return fillContent(tplObj, params).toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return "";
    }

    // ======================= 填充打印内容 =======================

    private JSONObject fillContent(JSONObject tpl, Map<Object, Object> params) {
        try {
            // Fills in place and recurses: a node with a non-empty name and empty content gets the
            // params value for that name, or "" when absent; a node that already has content keeps
            // it.
            if (tpl.has("name")) {
                String tagId = tpl.optString("name", "");
                String content = tpl.optString("content", "");
                if (!TextUtils.isEmpty(tagId) && TextUtils.isEmpty(content)) {
                    tpl.put("content", params.containsKey(tagId) ? params.get(tagId) : "");
                }
            }
            // Children in enums are filled the same way; for
            // {"name":"price","enums":[{"name":"qty"}]} with params {price=5}, the root gets
            // content 5 and the child gets "".
            if (tpl.has("enums")) {
                JSONArray enums = tpl.optJSONArray("enums");
                for (int i = 0; i < enums.length(); i++) {
                    JSONObject item = enums.optJSONObject(i);
                    fillContent(item, params);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Returns the same object it was given, now changed.
        return tpl;
    }

    private void cacheTpl(String tplId, String tplData) {
        // The key is the shared prefix plus the id, matching the lookup in resolveTemplates.
        String cachePrefix = "2895e83ca7702edc_";
        String key = cachePrefix + tplId;
        PreferenceStore.putString("152e071200d0435c", key, tplData, new int[0]);
    }
}
