package com.talritix.assistant.model.entity.sign;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述  签单信息
 */
public class SignInfoModel {

    @SerializedName("arr")
    public String arr; //到达任务号
    @SerializedName("start")
    public String start; //始发任务号
    @SerializedName("cee_name")
    public String ceeName; //收货人
    @SerializedName("cee_mobile")
    public String ceeMobile; //收货人电话
    @SerializedName("order_num")
    public String orderNum; //订单号
    /**
     * Starts as an empty list. If the JSON has "sign_img": null, Gson sets it to null anyway.
     */
    @SerializedName("sign_img")
    public ArrayList<SignPhotoModel> signImgs = new ArrayList<>(); //签单图片信息
    @SerializedName("sign_st")
    public String signState; //签单状态 已签收 已签单 未签收
    @SerializedName("sign_t")
    public String signTime; //签收时间
    @SerializedName("sign_name")
    public String signName; //签收人

    @SerializedName("sign_id_num")
    public String signIdNum; //身份证号

    /**
     * Annotated money fields hold display strings with a label and amount, such as "代收货款 ￥1300",
     * not numbers.
     */
    @SerializedName("co_delivery") //代收货款 eg：代收货款 ￥1300
    public String coDelivery;
    @SerializedName("add_amount") //增加金额 eg：增加金额 ￥10
    public String addAmount;
    @SerializedName("cut_amount") //减免金额 eg：减免金额 ￥13
    public String cutAmount;
    @SerializedName("pay_arrival") //提付 eg：提付 到付 or 提付 ￥55
    public String payArrival;
    @SerializedName("move_pay_arrival") //垫付 eg：垫付 到付 or 垫付 ￥55
    public String movePayArrival;
    @SerializedName("move_co_delivery") //代收货款垫付 eg： 代收货款垫付 ￥1010
    public String moveCoDelivery;

    /**
     * The flag fields are primitive booleans, so any that are absent read as false.
     */
    @SerializedName("co_delivery_flag")
    public boolean coDeliveryFlag; //是否代收货款 true/false
    @SerializedName("add_amount_flag")
    public boolean addAmountFlag;
    @SerializedName("cut_amount_flag")
    public boolean cutAmountFlag;
    @SerializedName("pay_arrival_flag")
    public boolean payArrivalFlag;
    @SerializedName("move_pay_arrival_flag") //是否垫付   true/false
    public boolean movePayArrivalFlag;

    @SerializedName("change_reason") //修改原因
    public String changeReason;

    /**
     * This is a String code: 0 means not needed, 1 means to collect, 2 means received. Compare it
     * as text, not as an int.
     */
    @SerializedName("receipt_rcp_st") //回单收回状态 0不用收 1要收 2收到
    public String receiptRcpSt;
    @SerializedName("receipt_rcp_t") //回单收回时间 已收回 n天 or 未收回
    public String receiptRcpTime;
    @SerializedName("print_pickorder_flag") //提货单打印   已打印 or 未打印
    public String printPickupOrderState;

    @SerializedName("app_sign_em_ac_ss") //收款状态
    public String collectMoneyState;

    /*经理签单智能模块*/
    @SerializedName("mgr_sug") //经理签单智能权限返回的签单者信息
    public List<MgrInfo> mgrSug;
    @SerializedName("mgr_sug_default") //经理签单智能权限选取默认的签单者
    public List<MgrInfo> mgrSugDefault;


    /**
     * MgrInfo is an inner class rather than a static nested one. Gson can still build it, but new
     * MgrInfo() needs an enclosing SignInfoModel instance.
     */
    public class MgrInfo{
        public String id = "";
        public String name = "";
        @Override
        public String toString(){
            return name;
        }
    }

}
