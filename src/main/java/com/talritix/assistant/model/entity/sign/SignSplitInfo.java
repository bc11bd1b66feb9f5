/*
 * Describes a split sign with two SignGoods sets, goods and stockGoods, of the same shape.
 */
package com.talritix.assistant.model.entity.sign;

import com.google.gson.annotations.SerializedName;

/**
 * 描述  签单信息 拆单信息
 */
public class SignSplitInfo {

    @SerializedName("sp_type")
    public String spType; //默认展示_接口调用类型 1为分批到达分单，值为空字符串，没有作用
    @SerializedName("sub_sp_type")
    public String subSpType; //接口调用类型 次级 1分批到达 10返货分站
    @SerializedName("actual_price")
    public String actualPrice; //实签数量
    @SerializedName("actual_price_total")
    public String actualPriceTotal; //总实签数量

    @SerializedName("goods")
    public SignGoods goods;
    /**
     * Null when stock_goods is absent, whether or not goods is present.
     */
    @SerializedName("stock_goods")
    public SignGoods stockGoods;
}
