/*
 * Shows a native picker for a list sent by the web page and reports the chosen entries back
 * through the bridge callback. handleAction parses the "showList" field of params into key/value
 * items, fails with code 3 when none can be read, and builds a label array from each item's value.
 * The action name picks the sheet: "singleLess" uses a plain ActionSheet, "singleMore" a
 * MultiSelectActionSheet limited to one choice, and "multi" one that keeps the sheet's own
 * selection mode. Each listener turns the chosen positions into a JSON reply with buildResultJson,
 * and other actions go to the base class.
 */
package com.talritix.assistant.components.web.jsbridge;

import app.util.JsonUtils;

import assistant.common.internet.webplugin.engine.BasePlugin;
import assistant.common.internet.webplugin.engine.BridgeCallback;
import assistant.common.internet.webplugin.engine.WebPluginHost;
import assistant.common.utility.gson.GsonUtil;

import com.talritix.library.widget.picker.ActionSheet;
import com.talritix.library.widget.picker.MultiSelectActionSheet;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;

public class SelectActionPlugin extends BasePlugin {

    /**
     * One entry from the page: value is the label shown in the sheet, and key is passed back
     * unchanged in the result.
     */
    static class SelectItem implements Serializable {
        @SerializedName("key")
        public String key;

        @SerializedName("value")
        public String value;
    }

    public SelectActionPlugin(WebPluginHost host) {
        super(host);
        setPluginName("SelectAction");
    }

    @Override
    public boolean handleAction(final String action, String params, final BridgeCallback callback) {
        // Starts as an empty list so that a parse exception leaves an empty, non-null list for the
        // failure check below; that check also covers a null result from fromJson.
        ArrayList<SelectItem> showList = new ArrayList<>();
        try {
            showList = GsonUtil.getGson().fromJson(JsonUtils.toJsonObject(params).optString("showList"), new TypeToken<ArrayList<SelectItem>>() {
            }.getType());
        } catch (Exception e) {
            // 解析失败时保持空列表
        }

        if (showList == null || showList.isEmpty()) {
            callback.onFailure(3, "显示列表不能为空");
            return true;
        }

        // Labels keep showList order, so a sheet position indexes straight back into the same
        // list; e.g. [{key:"a",value:"Red"},{key:"b",value:"Blue"}] gives labels ["Red","Blue"],
        // and position 1 maps to key "b".
        String[] itemArray = new String[showList.size()];
        for (int i = 0; i < showList.size(); i++) {
            itemArray[i] = showList.get(i).value;
        }

        // showList is reassigned above, so it is not effectively final and the anonymous listeners
        // cannot capture it; this final alias can.
        final ArrayList<SelectItem> items = showList;
        if ("singleLess".equals(action)) {
            // 选择单个
            ActionSheet.create(pluginHost.getActivity(), pluginHost.getActivity().getFragmentManager())
                    .setItems(itemArray)
                    .setCancelText("取消")
                    .setListener(new ActionSheet.ActionSheetListener() {
                        // A tap yields one position, wrapped in a one-element list so that every
                        // mode uses the same result builder.
                        @Override
                        public void onItemClick(ActionSheet actionSheet, int position) {
                            ArrayList<Integer> selectList = new ArrayList<>();
                            selectList.add(position);
                            callback.onSuccess(buildResultJson(items, selectList));
                        }

                        // Dismissing or cancelling calls neither onSuccess nor onFailure, so the
                        // page gets no reply in that case.
                        @Override
                        public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

                        }
                    })
                    .show();

            // Returns as soon as the sheet is shown; the reply comes later from the listener.
            return true;

        } else if ("singleMore".equals(action)) {
            if (showList.isEmpty()) {
                callback.onFailure(3, "显示列表不能为空");
            }

            // setMultiSelect(false) limits this sheet to one choice while keeping the multi-select
            // sheet's list-based onSelected callback.
            MultiSelectActionSheet.create(pluginHost.getActivity(), pluginHost.getActivity().getFragmentManager())
                    .setItems(itemArray)
                    .setMultiSelect(false)
                    .setListener(new MultiSelectActionSheet.Listener() {
                        @Override
                        public void onSelected(MultiSelectActionSheet actionSheet, ArrayList<Integer> selectedList) {
                            callback.onSuccess(buildResultJson(items, selectedList));
                        }

                        @Override
                        public void onDismiss(MultiSelectActionSheet actionSheet, boolean isCancel) {
                        }
                    }).show();

            return true;
        } else if ("multi".equals(action)) {
            if (showList.isEmpty()) {

                callback.onFailure(3, "显示列表不能为空");
            }
            // Same as the branch above but without setMultiSelect(false); the page receives every
            // position in selectedList.
            MultiSelectActionSheet.create(pluginHost.getActivity(), pluginHost.getActivity().getFragmentManager())
                    .setItems(itemArray)
                    .setListener(new MultiSelectActionSheet.Listener() {
                        @Override
                        public void onSelected(MultiSelectActionSheet actionSheet, ArrayList<Integer> selectedList) {
                            callback.onSuccess(buildResultJson(items, selectedList));
                        }

                        @Override
                        public void onDismiss(MultiSelectActionSheet actionSheet, boolean isCancel) {
                        }
                    }).show();
            return true;
        }
        return super.handleAction(action, params, callback);
    }

    /**
     * Builds {"result":[{"key":..,"value":..},...]} in the order of selectedList; e.g. positions
     * [1] over the list above give {"result":[{"key":"b","value":"Blue"}]}, and an empty selection
     * gives {"result":[]}. A position outside showList makes get throw.
     */
    private String buildResultJson(ArrayList<SelectItem> showList, ArrayList<Integer> selectedList) {
        JsonObject out = new JsonObject();

        JsonArray array = new JsonArray();
        for (Integer position : selectedList) {
            JsonObject object = new JsonObject();
            object.addProperty("key", showList.get(position).key);
            object.addProperty("value", showList.get(position).value);
            array.add(object);
        }
        out.add("result", array);

        String json = out.toString();
        return json;
    }
}
