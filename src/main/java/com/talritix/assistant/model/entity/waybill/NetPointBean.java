/*
 * Gson model of a response carrying an org_info list. Its OrgInfoBean entries also serve as
 * suggestion items: each shows shortName as its title with an empty content line, matches a query
 * only by exact id, and prints as its full name.
 */
package com.talritix.assistant.model.entity.waybill;

import android.text.TextUtils;

import assistant.common.utility.gson.GsonUtil;

import com.talritix.assistant.model.entity.common.BaseSugModel;
import com.talritix.assistant.view.activity.CommonSugActivity;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class NetPointBean {

    @SerializedName("org_info")
    public ArrayList<OrgInfoBean> orgInfo;

    public static NetPointBean objectFromData(String str) {

        return GsonUtil.getGson().fromJson(str, NetPointBean.class);
    }

    public static class OrgInfoBean extends BaseSugModel implements CommonSugActivity.SugItem {
        @SerializedName("id")
        public String id = "";

        @SerializedName("key")
        public String key = "";
        /**
         * Read from the JSON key treeParent.
         */
        @SerializedName("treeParent")
        public String parent = "";
        @SerializedName("name")
        public String name = "";
        @SerializedName("type")
        public String type = "";
        @SerializedName("state")
        public String state = "";

        @SerializedName("company_code")
        public String companyCode = "";

        @SerializedName("short_name")
        public String shortName = "";

        @SerializedName("address_remark")
        public String addressRemark = "";

        public static OrgInfoBean objectFromData(String str) {

            return GsonUtil.getGson().fromJson(str, OrgInfoBean.class);
        }


        @Override
        public String getContent() {
            return "";
        }

        @Override
        public String getTitle() {
            return shortName;
        }

        @Override
        public boolean equalTo(String query) {
            // An empty id never matches, not even an empty query.
            return !TextUtils.isEmpty(id) && TextUtils.equals(id, query);
        }

        @Override
        public String toString() {
            // Gives name, whereas getTitle gives shortName.
            return name;
        }
    }
}
