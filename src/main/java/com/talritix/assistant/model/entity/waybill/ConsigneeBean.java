/*
 * Maps consignee JSON onto public fields. SerializedName maps snake_case keys onto camelCase
 * fields, while fields such as customer_no and company_id keep their JSON names directly. The
 * nested AddressBean holds the address parts, and each class builds itself from a JSON string
 * through objectFromData using GsonUtil's Gson.
 */
package com.talritix.assistant.model.entity.waybill;

import assistant.common.utility.gson.GsonUtil;

import com.google.gson.annotations.SerializedName;

// 收货人信息 实体类
public class ConsigneeBean {

    public String name;
    @SerializedName("id_num")
    public String idNum;
    @SerializedName("address_remark")
    public String addressRemark;
    public String customer_no;
    public String phone;
    public String telephone;
    @SerializedName("address")
    public ConsigneeBean.AddressBean address;
    @SerializedName("re_arr_point")
    public String reArrPoint;
    @SerializedName("rap_name")
    public String rapName;
    @SerializedName("rap_short_name")
    public String rapShortName;
    /**
     * company_id is a String here, while ConsignorBean declares it as an int.
     */
    public String company_id;
    public String company_name;

    public String customer_cname;
    public String is_month;
    public String industry;

    /**
     * A primitive int, so a missing id becomes 0 rather than null.
     */
    public int id;

    public static class AddressBean {

        @SerializedName("show_val")
        public String show_val;
        @SerializedName("poi")
        public String poi;
        @SerializedName("province")
        public String province;
        @SerializedName("city")
        public String city;
        @SerializedName("district")
        public String district;

        public static AddressBean objectFromData(String str) {

            return GsonUtil.getGson().fromJson(str, AddressBean.class);
        }

        @Override
        public String toString() {
            // Debug text listing every address field; a null field prints as the word null.
            return "AddressBean{" +
                    "show_val='" + show_val + '\'' +
                    ", poi='" + poi + '\'' +
                    ", province='" + province + '\'' +
                    ", city='" + city + '\'' +
                    ", district='" + district + '\'' +
                    '}';
        }
    }

    public static ConsigneeBean objectFromData(String str) {

        return GsonUtil.getGson().fromJson(str, ConsigneeBean.class);
    }
}
