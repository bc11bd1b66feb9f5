/*
 * Freight query result whose op_price, trans_price and type are ints matched by their own field
 * names; an absent key leaves 0.
 */
package com.talritix.assistant.model.entity.waybill;

import assistant.common.utility.gson.GsonUtil;

/**
 * 查询运费结果
 */
public class QueryPriceResultBean {

    public int op_price;
    public int trans_price;
    public int type;

    public static QueryPriceResultBean objectFromData(String str) {

        return GsonUtil.getGson().fromJson(str, QueryPriceResultBean.class);
    }

}
