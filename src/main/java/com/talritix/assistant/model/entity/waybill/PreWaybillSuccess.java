/*
 * Reads a batch result with fail and succ lists and a next order number, and prepares each success
 * entry for printing. objectFromData parses with Gson and then calls resolvePrint on every
 * SuccBean. That call must come after the lists are filled, because it joins them into
 * single-string print fields and copies other values across. Print fields carry numeric PrintField
 * codes. Lists set through setSucc, or beans built by hand, skip this step until resolvePrint is
 * called.
 */
package com.talritix.assistant.model.entity.waybill;

import android.text.TextUtils;

import assistant.common.utility.gson.GsonUtil;

import talritix.mprint.template.PrintField;

import com.google.gson.annotations.SerializedName;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PreWaybillSuccess {

    private List<FailBean> fail;
    /**
     * Empty by default, and Gson keeps that value when the key is absent.
     */
    private String next_order_num = "";
    private List<SuccBean> succ;


    public static PreWaybillSuccess objectFromData(String str) {
        // Gson returns null for a null input string, hence the check before touching succ.
        PreWaybillSuccess result = GsonUtil.getGson().fromJson(str, PreWaybillSuccess.class);
        if (result != null) {
            if (result.succ != null) {
                for (int i = 0; i < result.succ.size(); i++) {
                    result.succ.get(i).resolvePrint();
                }
            }
        }
        return result;
    }

    public List<FailBean> getFail() {
        return fail;
    }

    public String getNext_order_num() {
        return next_order_num;
    }

    public List<SuccBean> getSucc() {
        return succ;
    }

    public void setFail(List<FailBean> fail) {
        this.fail = fail;
    }

    public void setNext_order_num(String next_order_num) {
        this.next_order_num = next_order_num;
    }

    public void setSucc(List<SuccBean> succ) {
        this.succ = succ;
    }

    public static class FailBean {

        private String errmsg;
        private String order_num;

        public static FailBean objectFromData(String str) {

            return GsonUtil.getGson().fromJson(str, FailBean.class);
        }

        public String getErrmsg() {
            return errmsg;
        }

        public String getOrder_num() {
            return order_num;
        }

        public void setErrmsg(String errmsg) {
            this.errmsg = errmsg;
        }

        public void setOrder_num(String order_num) {
            this.order_num = order_num;
        }
    }

    public static class SuccBean {

        /**
         * Read from od_link_id; like order_sn and the g_ lists, it carries no PrintField code.
         */
        @SerializedName(value = "od_link_id")
        public String odLinkId = "";
        @PrintField(value = 1021)
        public String order_num = "";
        @PrintField(value = 1001)
        public String com_name = "";
        @PrintField(value = 1101)
        public String cee_name = "";
        @PrintField(value = 1111)
        public String cee_mobile = "";
        @PrintField(value = 1051)
        public String billing_date = "";
        @PrintField(value = 1131)
        public String start_point_name = "";
        @PrintField(value = 5001)
        public String start_city_name = "";
        @PrintField(value = 1181)
        public String route_nick = "";
        @PrintField(value = 5011)
        public String start_phone = "";       //起始站点电话
        @PrintField(value = 1141)
        public String arr_point_name = "";
        @PrintField(value = 5021)
        public String arr_city_name = "";
        @PrintField(value = 5031)
        public String arr_phone = "";          //到达站点电话
        public String order_sn = "";
        @PrintField(value = 5091)
        public String query_num = "";
        @PrintField(value = 5111)
        public String gid = "";
        @PrintField(value = 1031)
        public String goods_num = "";

        @PrintField(value = 3001)
        public String co_freight_f = "";
        @PrintField(value = 3201)
        public String cashreturn = "";
        @PrintField(value = 3211)
        public String discount = "";

        @PrintField(value = 5041) //备注
        public String remark = "";

        /**
         * Raw per-item lists; resolvePrint joins them into s_g_name, s_g_n, s_g_weight and
         * s_g_volume.
         */
        public List<String> g_name = new ArrayList<>();
        public List<String> g_n = new ArrayList<>();
        public List<String> g_weight = new ArrayList<>();
        public List<String> g_volume = new ArrayList<>();

        @PrintField(value = 2021)
        public String s_g_weight = "";
        /**
         * resolvePrint leaves this field as it was read from the JSON.
         */
        @PrintField(value = 2081)
        public String weightUnit = "";
        @PrintField(value = 2031)
        public String s_g_volume = "";
        @PrintField(value = 2011)
        public String s_g_n = "";
        @PrintField(value = 2001)
        public String s_g_name = "";

        /**
         * resolvePrint overwrites these with copies of start_city_name and arr_city_name, so any
         * JSON values here do not survive.
         */
        @PrintField(value = 1041)
        public String srcCity = "";
        @PrintField(value = 1042)
        public String desCity = "";

        public static SuccBean objectFromData(String str) {
            SuccBean bean = GsonUtil.getGson().fromJson(str, SuccBean.class);
            // Derives the print fields, so a bean parsed alone matches one parsed through the
            // outer objectFromData.
            bean.resolvePrint();
            return bean;
        }

        // 将列表字段拼接为打印字段，开单日期取当天
        public void resolvePrint() {
            // Joins with "/": g_n ["2","3"] gives "2/3", a one-item list gives that item, and an
            // empty list gives an empty string.
            s_g_n = TextUtils.join("/", g_n);
            s_g_name = TextUtils.join("/", g_name);
            s_g_weight = TextUtils.join("/", g_weight);
            s_g_volume = TextUtils.join("/", g_volume);
            srcCity = start_city_name;
            desCity = arr_city_name;
            // gid is replaced by query_num, whatever the JSON gave it.
            gid = query_num;
            // Replaces any billing_date from the JSON with today's date as year, month and day
            // joined by hyphens. It uses the device's default time zone and locale, and makes a
            // new formatter on each call.
            billing_date = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        }
    }
}
