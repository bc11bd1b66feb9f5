/*
 * Turns a BI report response into the bean that matches its tab and data_content. The result is
 * stored in mBIReport as an untyped Object. Callers check tab and data_content to know which class
 * to cast it to.
 */
package com.talritix.assistant.model.entity.report;

import org.json.JSONException;
import org.json.JSONObject;

public class BIReportBean {
    /**
     * 收支分析
     */
    public static final String RECEIPT_PAYMENT = "receipt_payment";
    /**
     * 利润分析
     */
    public static final String PROFIT_BI_R = "profit_bi_r";
    /**
     * 支出统计
     */
    public static final String TR_BI_R = "tr_bi_r";
    /**
     * 营收统计
     */
    public static final String TURNOVER_BI_R = "turnover_bi_r";

    public final String TOTAL = "total";
    public final String DETAIL = "detail";

    /**
     * Data 数据
     */
    public Object mBIReport = null;
    public String tab;
    public String data_content;

    /**
     * Returns this whether or not parsing succeeds. A malformed string only reaches
     * printStackTrace, and every field is left as it was.
     */
    public BIReportBean fromJson(String str) {
        JSONObject resJsonObject = null;
        try {
            resJsonObject = new JSONObject(str);
            // This yields null, not a JSONException, when "data" is missing or
            // is not an object.
            resJsonObject = resJsonObject.optJSONObject("data");
            if (resJsonObject == null) {
                return this;
            }
            // optString gives "" for a missing key, so the equals calls and switches below never
            // see null. An unknown tab or data_content leaves mBIReport unchanged, and so does
            // receipt_payment, which neither branch handles.
            tab = resJsonObject.optString("tab");
            data_content = resJsonObject.optString("data_content");
            if (data_content.equals(TOTAL)) {
                switch (tab) {
                    case TURNOVER_BI_R:
                        // The inner data object is turned back into text so Gson can bind it. The
                        // outer wrapper never reaches the beans.
                        mBIReport = TurnOverBITotalBean.objectFromData(resJsonObject.toString());
                        break;
                    case TR_BI_R:
                        mBIReport = TrBITotalBean.objectFromData(resJsonObject.toString());
                        break;
                    case PROFIT_BI_R:
                        mBIReport = ProfitBITotalBean.objectFromData(resJsonObject.toString());
                        break;
                }
            } else if (data_content.equals(DETAIL)) {
                switch (tab) {
                    case TURNOVER_BI_R:
                    case TR_BI_R:
                    case PROFIT_BI_R:
                        // All three tabs share one detail layout, so they fall through to the same
                        // bean.
                        mBIReport = BIDetailBean.objectFromData(resJsonObject.toString());
                        break;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }
}
