/*
 * Builds a payment report from an ApiResponse. The request echo in req decides which bean parses
 * the data payload. The result is left in res as a plain Object, which callers must cast according
 * to req.type.
 */
package com.talritix.assistant.model.entity.report;

import android.text.TextUtils;

import app.util.JsonUtils;
import assistant.common.internet.ApiResponse;
import assistant.common.utility.gson.GsonUtil;

public class BIPaymentBean{


    /**
     * req : {"type":"consignor_detail","category":"Order","fetch_mode":"get"}
     */

    public ReqBean req;
    /**
     * 订单数据实体类型
     */
    public Object res=null;

    /**
     * Fills this instance and returns it for chaining. Only category "Order" with one of the six
     * listed types sets res; anything else leaves res as it was, which is null on a fresh bean.
     */
    public BIPaymentBean objectFromData(ApiResponse response) {
        req = ReqBean.objectFromData(response.getReq());
        //记录订单数据还是车数据 order是订单数据，car为车数据
        if (TextUtils.equals(req.category,"Order")){
            // A String switch throws NullPointerException when req.type is null, so the request
            // echo must carry a type whenever category is Order.
            switch (req.type){
                case "consignor":
                case "consignee":
                case "partner":
                    res= BIPaymentCeeCorCarrierBean.objectFromData(response.getData());
                    break;
                case "consignor_detail":
                case "consignee_detail":
                case "partner_detail":
                    // Detail payloads are wrapped once more: the detail bean's list key sits
                    // inside an inner data member, so that member is pulled out first.
                    String strJson = JsonUtils.parseObject(response.getData()).optString("data");
                    res= BIPaymentCeeCorCarrierDetailBean.objectFromData(strJson);
                    break;
            }
        }



        return this;
    }

    public static class ReqBean {
        /**
         * consignor 托运人
         * consignee 收货人
         * partner 承运人
         * consignor_detail 托运人详情
         * consignee_detail 收货人详情
         * partner_detail 承运人详情
         */
        public String type;
        /**
         * Order 货单
         * Car 货车
         */
        public String category;
        public String fetch_mode;
        public String tab;

        public static ReqBean objectFromData(String str) {
            return GsonUtil.getGson().fromJson(str, ReqBean.class);
        }
    }
}
