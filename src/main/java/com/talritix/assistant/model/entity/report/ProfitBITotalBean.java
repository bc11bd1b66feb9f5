/*
 * Gson target for the total view of the profit report, which BIReportBean.fromJson selects. list
 * holds rows of figures whose JSON keys carry an Order| prefix. org_list gives the organisation
 * tree nodes. formula lists entries that each name item keys and an operator joining them.
 */
package com.talritix.assistant.model.entity.report;

import assistant.common.utility.gson.GsonUtil;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ProfitBITotalBean {

    /**
     * tab : profit_bi_r
     * data_content : total
     * list : [{"Order|profit":9084.687,"Order|od_delivery_f":"0.00","Order|cor_pick_dist":"247.00","Order|cee_pick_dist":"0.00","Order|pickup_f":"0.00","Order|daily_income":123242,"Order|daily_expend":281744.5,"Order|main_bus_income":876222,"Order|main_bus_expend":814662.95,"Order|d_profit":-210245.05}]
     * formula : {"formulaDt":[{"lft":6,"itemList":["Order|profit"],"operator":"=","rgt":12},{"lft":5,"itemList":["Order|main_bus_income","Order|main_bus_expend"],"operator":"-","rgt":11},{"lft":4,"itemList":["Order|daily_income","Order|daily_expend"],"operator":"-","rgt":10},{"lft":3,"itemList":["Order|cor_pick_dist","Order|cee_pick_dist","Order|pickup_f","Order|od_delivery_f"],"operator":"-","rgt":9},{"lft":2,"itemList":["Order|d_profit"],"operator":"=","rgt":8},{"lft":1,"itemList":["Order|daily_income","Order|main_bus_income"],"operator":"+","rgt":7}],"ratio":null}
     */

    public String tab;
    public String data_content;

    public List<CompanyBean> org_list;
    public FormulaBean formula;
    public List<ListBean> list;

    public static ProfitBITotalBean objectFromData(String str) {
        return GsonUtil.getGson().fromJson(str, ProfitBITotalBean.class);
    }

    public static class ListBean {
        /**
         * Order|profit : 9084.687
         * Order|od_delivery_f : 0.00
         * Order|cor_pick_dist : 247.00
         * Order|cee_pick_dist : 0.00
         * Order|pickup_f : 0.00
         * Order|daily_income : 123242
         * Order|daily_expend : 281744.5
         * Order|main_bus_income : 876222
         * Order|main_bus_expend : 814662.95
         * Order|d_profit : -210245.05
         */

        @SerializedName("Order|profit")
        public Double profit;
        /**
         * The four distance and fee items are Strings and keep text such as "0.00". The income,
         * expense and profit figures are boxed Doubles, which stay null, not 0, when their key is
         * absent.
         */
        @SerializedName("Order|od_delivery_f")
        public String od_delivery_f;
        @SerializedName("Order|cor_pick_dist")
        public String cor_pick_dist;
        @SerializedName("Order|cee_pick_dist")
        public String cee_pick_dist;
        @SerializedName("Order|pickup_f")
        public String pickup_f;
        @SerializedName("Order|daily_income")
        public Double daily_income;
        @SerializedName("Order|daily_expend")
        public Double daily_expend;
        @SerializedName("Order|main_bus_income")
        public Double main_bus_income;
        @SerializedName("Order|main_bus_expend")
        public Double main_bus_expend;
        /**
         * d_profit is a String although the sample sends a number, so Gson stores that number's
         * text, for example "-210245.05".
         */
        @SerializedName("Order|d_profit")
        public String d_profit;

        /**
         * 时间戳
         * */
        public String billing_time;
        /**
         * billing_time and billing_month carry no Order|-prefixed annotation, unlike the figures
         * above.
         */
        public String billing_month;

        public static ListBean objectFromData(String str) {
            return GsonUtil.getGson().fromJson(str, ListBean.class);
        }
    }

    /**
     * Each formulaDt entry names its item keys in itemList and the operator that joins them. The
     * sample's lft and rgt have no fields here and are dropped on parsing.
     */
    public static class FormulaBean {
        public List<FormulaDtBean> formulaDt;

        public static FormulaBean objectFromData(String str) {
            return GsonUtil.getGson().fromJson(str, FormulaBean.class);
        }

        public static class FormulaDtBean {
            /**
             * itemList : ["Order|profit"]
             * operator : =
             * rgt : 12
             */

            public List<String> itemList;
            /**
             * operator is kept as text, such as "=", "-" or "+". The itemList entries use the same
             * Order| keys as ListBean.
             */
            public String operator;
            /**
             * ratio is read from each formula entry, not from the enclosing formula object.
             */
            public String ratio;
            public static FormulaDtBean objectFromData(String str) {
                return GsonUtil.getGson().fromJson(str, FormulaDtBean.class);
            }
        }
    }
}
