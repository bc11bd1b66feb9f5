/*
 * Gson model of a waybill summary, with private fields behind plain getters and setters. The list
 * getters return the stored lists themselves and the setters store the given reference, so a
 * change made through either side shows in the other.
 */
package com.talritix.assistant.model.entity.waybill;

import assistant.common.utility.gson.GsonUtil;

import java.util.List;

public class PreWaybillInfo {

    private String arr;
    private String billing_date;
    private String cee_name;
    private String cor_name;
    private List<String> g_n;
    private List<String> g_name;
    private List<String> g_pkg;
    private List<String> g_weight;
    private String order_num;
    private String pay_mode_disp;
    private String start;
    /**
     * A primitive double, so it stays 0.0 when the key is absent or the object is built empty.
     */
    private double total_price;

    //json字符串转换成实体类的方法
    public static PreWaybillInfo objectFromData(String str) {

        return GsonUtil.getGson().fromJson(str, PreWaybillInfo.class);
    }

    public String getArr() {
        return arr;
    }

    public String getBilling_date() {
        return billing_date;
    }

    public String getCee_name() {
        return cee_name;
    }

    public String getCor_name() {
        return cor_name;
    }

    /**
     * Returns the held list, which is null when the key was absent.
     */
    public List<String> getG_n() {
        return g_n;
    }

    public List<String> getG_name() {
        return g_name;
    }

    public List<String> getG_pkg() {
        return g_pkg;
    }

    public List<String> getG_weight() {
        return g_weight;
    }

    public String getOrder_num() {
        return order_num;
    }

    public String getPay_mode_disp() {
        return pay_mode_disp;
    }

    public String getStart() {
        return start;
    }

    public double getTotal_price() {
        return total_price;
    }

    public void setArr(String arr) {
        this.arr = arr;
    }

    public void setBilling_date(String billing_date) {
        this.billing_date = billing_date;
    }

    public void setCee_name(String cee_name) {
        this.cee_name = cee_name;
    }

    public void setCor_name(String cor_name) {
        this.cor_name = cor_name;
    }

    public void setG_n(List<String> g_n) {
        this.g_n = g_n;
    }

    public void setG_name(List<String> g_name) {
        this.g_name = g_name;
    }

    public void setG_pkg(List<String> g_pkg) {
        this.g_pkg = g_pkg;
    }

    public void setG_weight(List<String> g_weight) {
        this.g_weight = g_weight;
    }

    public void setOrder_num(String order_num) {
        this.order_num = order_num;
    }

    public void setPay_mode_disp(String pay_mode_disp) {
        this.pay_mode_disp = pay_mode_disp;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public void setTotal_price(double total_price) {
        this.total_price = total_price;
    }
}
