/*
 * Builds two filter option lists for change requests, requesting companies and requesting
 * managers, from the enumerations block of a response. It then looks up a display name by key in
 * either list.
 */
package com.talritix.assistant.model.entity.waybill;

import android.text.TextUtils;

import assistant.common.utility.gson.GsonUtil;

import com.talritix.assistant.model.entity.common.KeyName;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.util.ArrayList;

public class ChangeOrderFilter implements Serializable{
    public ArrayList<KeyName> reqCompanyId ;
    public ArrayList<KeyName> reqMgrId ;


    public static ChangeOrderFilter obtainFromJson(String s){
        ChangeOrderFilter changeOrderFilter = new ChangeOrderFilter();
        JsonObject jsonObject = GsonUtil.getInstance().fromJson(s, JsonObject.class);
        ArrayList<KeyName> objects = new ArrayList<>();
        JsonObject enumerationsJsonO = jsonObject.getAsJsonObject("enumerations");
        // A missing req_com_id array leaves the list empty rather than null, so the lookups below
        // return an empty string.
        JsonArray reqCompanyId = enumerationsJsonO.getAsJsonArray("req_com_id");
             if (reqCompanyId != null ) {
                 for (int i = 0; i < reqCompanyId.size() ; i++) {
                     // Each element is cast to JsonObject and turned back into text for
                     // KeyName.obtainFromJson, so an element that is not an object throws
                     // ClassCastException.
                     objects.add(KeyName.obtainFromJson(((JsonObject) reqCompanyId.get(i)).toString()));
                 }
             }
        changeOrderFilter.reqCompanyId = objects;

        JsonArray reqMgrId = enumerationsJsonO.getAsJsonArray("req_mgr_id");
        ArrayList<KeyName> objects2 = new ArrayList<>();
        if (reqMgrId != null) {
            for (int i = 0; i < reqMgrId.size() ; i++) {
                objects2.add(KeyName.obtainFromJson(((JsonObject) reqMgrId.get(i)).toString()));
            }
        }
        changeOrderFilter.reqMgrId = objects2;

        return changeOrderFilter;
    }


    /**
     * Linear scan that returns the first matching name, so with duplicate keys the earlier entry
     * wins; an unmatched key or an empty list gives an empty string.
     */
    public String getCompanyName(String key) {
        if (reqCompanyId == null || reqCompanyId.size() == 0) {
            return "";
        }
        for (KeyName item : this.reqCompanyId) {
            if (TextUtils.equals(key, item.key)) {
                return item.name;
            }
        }
        return "";
    }

    public String getMgr(String key) {
        if (reqMgrId == null || reqMgrId.size() == 0) {
            return "";
        }
        for (KeyName item : this.reqMgrId) {
            if (TextUtils.equals(key, item.key)) {
                return item.name;
            }
        }
        return "";
    }
}
