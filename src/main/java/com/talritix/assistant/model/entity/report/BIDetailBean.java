/*
 * Gson target for the detail view of the turnover, tr and profit reports. BIReportBean.fromJson
 * passes the inner data object here when data_content is detail, and list holds one CompanyBean
 * per row.
 */
package com.talritix.assistant.model.entity.report;

import assistant.common.utility.gson.GsonUtil;

import java.util.List;

public class BIDetailBean {


    /**
     * tab : profit_bi_r
     * data_content : detail
     * list : [{"org_id":"29","org_name":"","total":{"daily_income":3087,"daily_expend":11299.08,"main_bus_income":43200,"main_bus_expend":28907.05,"single_order_profit":20766.57,"d_profit":-8208.51}}]
     */

    public String tab;
    public String data_content;
    public List<CompanyBean> list;


    public static BIDetailBean objectFromData(String str) {
        return GsonUtil.getGson().fromJson(str, BIDetailBean.class);
    }
}
