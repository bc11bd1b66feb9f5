/*
 * Gson model of the reply to a payment request: a trade id and a pay id, a pay_data object parsed
 * into PayInfo, and a batch array of per-batch results parsed into PayVehicleFreightResultInfo.
 * The outcome of each batch is read from its own entry, not from this wrapper.
 */
package com.talritix.assistant.model.entity.vehicle;

import com.talritix.assistant.model.entity.pay.PayInfo;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * moduleName:发起支付返回数据实体类
 */
public class PayVehicleFareInfo {

    /**
     * trade_id : 1478500935532
     * pay_id : CMM1738701
     * batch : [{"code":1,"msg":"支付成功","amount":"0.03","car_batch":"120","b_link_id":"CMM1702501"},{"code":0,"msg":"支付失败","amount":"0.03","car_batch":"122","b_link_id":"CMM1702502"}]
     * pay_data : {"appId":"<APP_ID>","timeStamp":"1478500936","nonceStr":"<NONCE>","package":"Sign=WXPay","signType":"MD5","paySign":"<PAY_SIGN>"}
     */

    @SerializedName("trade_id")
    public String tradeId;
    @SerializedName("pay_id")
    public String payId;
    @SerializedName("pay_data")
    public PayInfo payData;
    /**
     * Each entry has its own code and msg, so one reply can mix results; the sample has code 1 for
     * batch 120 and code 0 for batch 122.
     */
    @SerializedName("batch")
    public ArrayList<PayVehicleFreightResultInfo> batch;

}
