/*
 * Parses the daily operation report into four parts: income figures, warning counts, departure and
 * profit basics, and the root of the sub-company tree. objectFromData is the entry point, and
 * callers then read each part through getters, with every figure inside left as the server's
 * string. The three value parts start as empty objects, so the fallback instance returned after a
 * failed parse still hands back non-null income, warn and base, while sub stays null.
 */
package com.talritix.assistant.model.entity.msg;

import assistant.common.utility.gson.GsonUtil;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 运营日报：收入、预警、发车与下级网点
 */
public class MsgDailyOperationBean implements Serializable {

    @SerializedName("income")
    private Income income = new Income();
    @SerializedName("warn")
    private Warn warn = new Warn();
    @SerializedName("base")
    private Base base = new Base();
    /**
     * Unlike the other parts it has no initial value, so it is null whenever the response lacks it
     * or parsing failed.
     */
    @SerializedName("sub")
    private MsgDailyMultiCompany sub;

    public static MsgDailyOperationBean objectFromData(String str) {
        MsgDailyOperationBean bean = null;
        try {
            bean = GsonUtil.getGson().fromJson(str, MsgDailyOperationBean.class);
        } catch (Exception e) {

        }
        // Exceptions and null results both end in a new, empty report instead of null.
        return bean == null ? new MsgDailyOperationBean() : bean;
    }

    public Income getIncome() {
        return income;
    }

    public Warn getWarn() {
        return warn;
    }

    public Base getBase() {
        return base;
    }

    public MsgDailyMultiCompany getSub() {
        return sub;
    }

    /**
     * Income totals for the day, every value an unparsed string; getters return null for keys the
     * response leaves out.
     */
    public static class Income implements Serializable {
        @SerializedName("actual_price")
        private String actualPrice;
        @SerializedName("order_count")
        private String orderCount;
        @SerializedName("co_delivery")
        private String coDelivery;
        @SerializedName("income_price")
        private String incomePrice;
        @SerializedName("back_price")
        private String backPrice;
        @SerializedName("weight")
        private String weight;
        @SerializedName("volume")
        private String volume;

        public String getActualPrice() {
            return actualPrice;
        }

        public String getOrderCount() {
            return orderCount;
        }

        public String getCoDelivery() {
            return coDelivery;
        }

        public String getIncomePrice() {
            return incomePrice;
        }

        public String getBackPrice() {
            return backPrice;
        }

        public String getWeight() {
            return weight;
        }

        public String getVolume() {
            return volume;
        }
    }

    /**
     * Warning counts, a total and four kinds; nothing here checks that the kinds add up to the
     * total.
     */
    public static class Warn implements Serializable {
        @SerializedName("total_warn_cnt")
        private String totalWarnCnt;
        @SerializedName("trans_overrun_warn_cnt")
        private String transOverrunWarnCnt;
        @SerializedName("load_rate_warn_cnt")
        private String loadRateWarnCnt;
        @SerializedName("profit_rate_warn_cnt")
        private String profitRateWarnCnt;
        @SerializedName("order_warn_cnt")
        private String orderWarnCnt;

        public String getTotalWarnCnt() {
            return totalWarnCnt;
        }

        public String getTransOverrunWarnCnt() {
            return transOverrunWarnCnt;
        }

        public String getLoadRateWarnCnt() {
            return loadRateWarnCnt;
        }

        public String getProfitRateWarnCnt() {
            return profitRateWarnCnt;
        }

        public String getOrderWarnCnt() {
            return orderWarnCnt;
        }
    }

    /**
     * Departures and profit figures for the day; the rate is kept as the server formats it.
     */
    public static class Base implements Serializable {
        @SerializedName("car_start_count")
        private String carStartCount;
        @SerializedName("total_per_profit")
        private String totalPerProfit;
        @SerializedName("average_car_profit_rate")
        private String averageCarProfitRate;

        public String getCarStartCount() {
            return carStartCount;
        }

        public String getTotalPerProfit() {
            return totalPerProfit;
        }

        public String getAverageCarProfitRate() {
            return averageCarProfitRate;
        }
    }
}
