/*
 * Parses a general end station record from JSON, made of several id strings plus arr_point and
 * arr_info. arr_info is read into SugBean.AddrBean, so its JSON must match that class.
 */
package com.talritix.assistant.model.entity.waybill;

import assistant.common.utility.gson.GsonUtil;

public class GeneralEndStationBean {

    public String user_id;
    public String group_id;
    public String arr_point;
    public SugBean.AddrBean arr_info;
    public String department_id;
    public String arr_id;
    public String route_id;
    public String company_id;

    /**
     * A separate address shape with adcode, province, street and show_p_val in addition to the
     * common parts, built from a JSON string through its own objectFromData.
     */
    public static class ArrInfoBean {

        public String adcode;
        public String show_val;
        public String id;
        public String province;
        public String poi;
        public String city;
        public String district;
        public String street;
        public String show_p_val;

        public static ArrInfoBean objectFromData(String str) {

            return GsonUtil.getGson().fromJson(str, ArrInfoBean.class);
        }
    }

    public static GeneralEndStationBean objectFromData(String str) {

        return GsonUtil.getGson().fromJson(str, GeneralEndStationBean.class);
    }

}
