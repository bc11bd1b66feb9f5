/*
 * Gson model of a line suggestion with its nodes, plus the raw line_nodes text kept alongside the
 * parsed nodes. arrayLineSugInfoFromData reads a JSON array into these objects, and toString
 * supplies the line name for display.
 */
package com.talritix.assistant.model.entity.pda;

import assistant.common.utility.gson.GsonUtil;

import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

import org.json.JSONArray;
import org.json.JSONException;

public class LineSugInfo {

    @SerializedName("key")
    public String key;
    @SerializedName("id")
    public String id;
    @SerializedName("line_type")
    public String lineType;
    @SerializedName("line_name")
    public String lineName;
    @SerializedName("line_nodes")
    public ArrayList<LineSugInfo.LineNodesBean> lineNodes;
    @SerializedName("line_nick")
    public String lineNick;
    // 原始的 line_nodes 文本
    public String lineNodeArray;

    public static class LineNodesBean {

        @SerializedName("node_name")
        public String nodeName;
        @SerializedName("node_type")
        public String nodeType;
        @SerializedName("contract_phone")
        public String contractPhone;
        @SerializedName("company_id")
        public String companyId;
        @SerializedName("node_address")
        public BscFeeInfoBean.NodeAddress nodeAddress;
    }

    /**
     * Returns lineName, which may be null if the JSON had no "line_name".
     */
    @NotNull
    @Override
    public String toString() {
        return lineName;
    }

    /**
     * Parses the same text twice: Gson builds the typed list, then org.json walks the array and
     * stores each element's raw line_nodes text in lineNodeArray. For example, an element with
     * line_nodes [{"node_name":"A"}] gets that array's JSON text, and an element without the key
     * gets "". On JSONException the trace is printed, and the list is returned with lineNodeArray
     * unset from the failing element onward.
     */
    public static ArrayList<LineSugInfo> arrayLineSugInfoFromData(String str) {

        Type listType = new TypeToken<ArrayList<LineSugInfo>>() {
        }.getType();
        ArrayList<LineSugInfo> list = GsonUtil.getGson().fromJson(str, listType);
        try {
            JSONArray jsonArray = new JSONArray(str);
            for (int i = 0; i < jsonArray.length(); i++) {
                // Index i pairs each raw element with the Gson object built from the same
                // position.
                list.get(i).lineNodeArray = jsonArray.getJSONObject(i).optString("line_nodes");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }
}
