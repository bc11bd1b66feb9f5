/*
 * Parses a historical arrival address from JSON and presents it as a suggestion item whose title
 * and toString give show_val. Its content is an empty string, and equalTo never matches. Each
 * address carries a list of arrival points, and each point is an ArrPointInfo that is itself a
 * suggestion item titled by its short name.
 */
package com.talritix.assistant.model.entity.waybill;

import assistant.common.utility.gson.GsonUtil;

import com.talritix.assistant.model.entity.common.BaseSugModel;
import com.talritix.assistant.view.activity.CommonSugActivity;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class HisArrInfoBean extends BaseSugModel implements CommonSugActivity.SugItem {

    @SerializedName("show_val")
    public
    String showVal;
    @SerializedName("adcode")
    public
    String adcode;
    @SerializedName("poi")
    public
    String poi;
    @SerializedName("province")
    public
    String province;
    @SerializedName("city")
    public
    String city;
    @SerializedName("district")
    public
    String district;
    @SerializedName("magic_addr")
    public
    String magicAddr;
    /**
     * The arrival points for this address; null when the arr_points key is missing.
     */
    @SerializedName("arr_points")
    public
    ArrayList<ArrPointInfo> arrPoints;

    /**
     * ArrPointInfo entries are built inside this same parse, since that class has no
     * objectFromData of its own.
     */
    public static HisArrInfoBean objectFromData(String str) {

        return GsonUtil.getGson().fromJson(str, HisArrInfoBean.class);
    }


    @Override
    public String getTitle() {

        return showVal;
    }

    @Override
    public String getContent() {

        return "";
    }

    /**
     * Returns show_val, so a missing show_val prints as null.
     */
    @Override
    public String toString() {

        return showVal;
    }

    /**
     * Returns false for every id, so no id ever compares equal to this item.
     */
    @Override
    public boolean equalTo(String id) {

        return false;
    }

    public static class ArrPointInfo extends BaseSugModel implements CommonSugActivity.SugItem {

        @SerializedName("arr_point_sname")
        public String arrPointSname;
        @SerializedName("arr_point_name")
        public String arrPointName;
        @SerializedName("arr_point")
        public String arrPoint;
        @SerializedName("arr_point_code")
        public String arrPointCode;

        /**
         * The title uses the short name arr_point_sname, not arr_point_name.
         */
        @Override
        public String getTitle() {

            return arrPointSname;
        }

        @Override
        public String getContent() {

            return "";
        }

        @Override
        public String toString() {

            return arrPointSname;
        }

        /**
         * Also returns false for every id, as in the outer class.
         */
        @Override
        public boolean equalTo(String id) {

            return false;
        }

    }
}
