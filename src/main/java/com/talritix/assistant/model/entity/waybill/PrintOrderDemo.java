/*
 * Holds one complete set of sample waybill print data. Each public String field is preset to a
 * demo value and tagged with a @PrintField integer key, so a single instance carries a value for
 * every keyed slot. There are no methods or explicit constructors, so the field initializers are
 * all the class does, and a caller can overwrite any field directly. Keys fall into bands: low
 * hundreds for page counters, 1000s for parties and route, 2000s for goods, 3000s for fees, 4000s
 * for payment terms, 5000s for departments, staff and print switches, 6000s for dispatch, and
 * 7000s for bank and settlement data.
 */
package com.talritix.assistant.model.entity.waybill;

import talritix.mprint.template.PrintField;

/**
 * Declaration order differs from key order; for example, 1191 and 1201 are declared before 1051. A
 * field's position in this class therefore says nothing about the key it carries.
 */
public class PrintOrderDemo {

    /**
     * CrtIndex and TotalIndex both start at "1", meaning page 1 of 1. They are text, so a
     * multi-page caller writes strings such as "2" rather than integers.
     */
    @PrintField(101)
    public String CrtIndex = "1";                               // 子页码

    @PrintField(102)
    public String TotalIndex = "1";                         // 总页码

    @PrintField(1001)
    public String companyName = "示例科技公司";  // 公司名称

    @PrintField(1011)
    public String customerPrintType = "测试联";                // 客户打印类型

    @PrintField(1021)
    public String waybillNumber = "yundan001";                               // 运单号

    @PrintField(1031)
    public String goodsSerialNo = "huohao001";                              // 货物编号

    @PrintField(1041)
    public String srcCity = "北京";                     // 起始市县

    @PrintField(1042)
    public String desCity = "北京";                     // 到达市县

    @PrintField(1191)
    public String srcName = "北京名称";      // 起始部门名称

    @PrintField(1201)
    public String desName = "北京名称";          // 到达部门名称

    @PrintField(1051)
    public String billingDate = "2015-01-01";                        // 开单日期

    @PrintField(1061)
    public String customOrderNumber = "weituo001";                                   //委托单号

    @PrintField(1071)
    public String cor = "北平";                        //委托单位

    /**
     * corID carries key 1084 but is declared before 1081, another case where field order and key
     * order disagree.
     */
    @PrintField(1084)
    public String corID = "342425198811116654";                        //委托信息

    @PrintField(1081)
    public String consignorTel = "130xxxx1234";                                       //委托单位电话

    @PrintField(1091)
    public String consignorAddress = "示例市示例路1号"; //委托方地址

    @PrintField(1101)
    public String cee = "北平";                    // 收货单位


    @PrintField(1111)
    public String consigneeTel = "150xxxx1234";                                    //收货单位电话

    @PrintField(1121)
    public String consigneeAddress = "示例市示例路1号";        //收货单位地址

    @PrintField(1131)
    public String FromPoint = "北京";/**发货网点统称*/

    @PrintField(1141)
    public String ToPoint = "北京";/**到货网点统称*/

    @PrintField(1151)
    public String UnloadPoint = "北京落货点";/**卸货网点名称*/

    @PrintField(1161)
    public String MemberCode = "huiyuan001";

    @PrintField(1171)
    public String transferPoint = "北京网点";//下一中转网点

    @PrintField(1172)
    public String transferPointCode = "J20";

    @PrintField(2001)
    public String goodsName = "货物";/**货物名称*/

    @PrintField(2031)
    public String goodsVolume = "2";                                                      //体积

    /**
     * Weight holds only the bare number "3", and its unit lives separately in goodsWeightUnit
     * under key 2081. Either one can change without editing the other.
     */
    @PrintField(2021)
    public String goodsWeight = "3";                                            //重量

    @PrintField(2011)
    public String goodsNumber = "11";                                               //件数

    @PrintField(2041)
    public String receiptNum = "4";                                             // 回单数量

    @PrintField(2051)
    public String consigneeMode = "送货";                                    //送货方式

    @PrintField(2061)
    public String packMode = "木桶";                                           // 包装方式

    @PrintField(2071)
    public String transMode = "汽运";                                           // 运输方式

    @PrintField(2081)
    public String goodsWeightUnit = "吨";                               // 重量单位

    @PrintField(3001)
    public String freightPrice = "1112";                                           //运费


    /**
     * The amount stays filled in even when display is switched off; the flag declared next decides
     * visibility, not an empty value here.
     */
    @PrintField(3031)
    public String payAdvance = "1300";                                  //垫付款, 不显示在字段上, 通过是否显示控制

    /**
     * The switch is the string "1", not a boolean. Any value other than the documented "0" or "1"
     * falls outside the stated range.
     */
    @PrintField(3034)
    public String isPayAdvance = "1";                               // 是否显示垫付款, 可选值 0,1

    @PrintField(3041)
    public String coDeliveryAdvance = "12";                                //代收货款

    @PrintField(3011)
    public String goodsValue = "1200";                                             //声明价值

    @PrintField(3051)
    public String insurancePrice = "12";                                    //声明保费

    @PrintField(3061)
    public String pickGoodsPrice = "12";                                     // 提货费

    @PrintField(3071)
    public String handlingPrice = "12";                                // 搬运费

    @PrintField(3081)
    public String upstairsPrice = "12";/**上楼费*/

    @PrintField(3021)
    public String deliveryFreight = "12";                       //配送费

    @PrintField(3111)
    public String packageFreight = "13";                                   //包装费

    @PrintField(3101)
    public String budgetInstallPrice = "12";                          //预算安装费

    @PrintField(3091)
    public String transFreight = "12";                                             //中转费

    @PrintField(3121)
    public String budgetCustodianPrice = "12";                          //预算看管费

    @PrintField(3131)
    public String budgetWarehousingPrice = "12";                   //预算仓储费

    @PrintField(3141)
    public String budgetTax = "12";                                    //预算税费

    @PrintField(3145)
    public String coMakeF = "12";                                    // 制单费

    @PrintField(3151)
    public String miscPrice = "12";                                  //其他费用

    /**
     * Nothing in this class adds the fee fields into totalPrice; it is an independent demo value.
     * A caller that changes any fee must set this total as well.
     */
    @PrintField(3161)
    public String totalPrice = "12";                                    //合计

    @PrintField(4001)
    public String payBilling = "12";                                  //寄付

    @PrintField(4011)
    public String payArrival = "12";                                       //到付

    @PrintField(4041)
    public String payMonth = "12";                                         //月结

    @PrintField(4031)
    public String payBack = "12";                                    // 返款

    @PrintField(4051)
    public String arrivalPayByCredit = "12";                                 //信用卡到付

    @PrintField(4021)
    public String toPay = "12";//贴付


    /**
     * Three fields share the collection-on-delivery label under different keys: 3041, 3171 and
     * this 4061. Each slot is filled from its own field, so they can differ, as the demo values
     * 12, 120 and 12 show.
     */
    @PrintField(4061)
    public String payCoDelivery = "12";                           //代收货款

    @PrintField(4071)
    public String paymentMode = "到付";                              // 付款方式


    @PrintField(3191)
    public String coPayArrival = "12";                                 //保价到付

    @PrintField(3201)
    public String cashReturn = "123";                                  //返款

    @PrintField(3211)
    public String discount = "123";                                   //货物折扣

    @PrintField(3171)
    public String collectionOnDelivery = "120";                               //代收货款

    @PrintField(3181)
    public String coDeliveryFee = "1202";                             //代收货款手续费

    @PrintField(5011)
    public String srcTel = "400-0000000";                              //起始部门电话

    @PrintField(5001)
    public String srcAddress = "示例市示例区示例路1号"; //起始部门地址

    @PrintField(5031)
    public String desTel = "400-0000000";                            //到达部门电话

    @PrintField(5021)
    public String desAddress = "示例市示例区示例路1号";       //到达部门地址


    @PrintField(5041)
    public String remark = "等货通知";                      //备注


    @PrintField(5051)
    public String printOperator = "打印操作员";                   //打印操作员

    @PrintField(5071)
    public String operatorName = "经办人";                         //经办人

    @PrintField(5111)
    public String gID = "1103812349237";   //银行交易流水号/银行代收货款ID /银行代收货款流水号

    @PrintField(5121)
    public String RunningNumber = "001";   //流水号

    @PrintField(5171)
    public String accountsReceivable = "123";                      //应收账款

    /**
     * Holds a complete query URL as plain text, so the whole string, parameters included, is what
     * gets encoded.
     */
    @PrintField(5091)
    public String searchWaybillQRCode = "http://yundan.example/wechat.php/Scan/code?wd=719683752196";    //运单查询二维码

    /**
     * Combines a query-style part and a free-text label separated by a pipe. Nothing in this class
     * splits or checks that format.
     */
    @PrintField(5092)
    public String customDefineQRCode = "wd=719683752196|自定义二维码";   // 自定义二维码内容

    /**
     * Per its comment, isPrintTermSheet (key 5131, declared further down) controls whether this
     * clause prints. Editing the text does not switch it on or off.
     */
    @PrintField(5141)
    public String termSheet = "除非寄件人（或称托运人）与xxx另订立相应的承运合同或补充协议，否则本《运输合约条款》即是寄件人与XXX间的完整合约书。如果由于一方违反本合约以致另一方遭受损失和发生额外费用，将由责任方负责赔偿。";

    @PrintField(5151)
    public String orderCreator = "测试开单员";  //开票人

    @PrintField(5161)
    public String orderCreatorPhone = "137XXXXXXXX";    //制单人电话

    @PrintField(5181)
    public String srcArea = "北京市朝阳区";    //起始地区

    @PrintField(5191)
    public String desArea = "北京市朝阳区";    //到达地区

    // 签收信息栏

    @PrintField(5081)
    public String isPrintQRCode = "1";                               // 是否打印签收二维码

    /**
     * isPrintQRCode, isPrintBarCode and isPrintTermSheet all default to "1" in the demo, so every
     * optional sign-off element is switched on.
     */
    @PrintField(5101)
    public String isPrintBarCode = "1";                              // 是否打印签收条形码

    @PrintField(5131)
    public String isPrintTermSheet = "1";                            // 是否打印托运人通知条款

    @PrintField(109)
    public String printTime = "2017-03-22";

    @PrintField(6021)
    public String carBatch = "BJ12321";

    @PrintField(1181)
    public String router = "北京-北京、北京";

    @PrintField(6001)
    public String payArrivalDriverFreight = "1023";

    @PrintField(6011)
    public String payArrivalTransFreight = "526";

    @PrintField(5211)
    public String signDate = "1";

    @PrintField(5201)
    public String sign = "1";

    //银行信息栏
    @PrintField(7001)
    public String accountOwner = "测试";
    @PrintField(7011)
    public String accountOwnerPhone = "137XXXXXXX";
    /**
     * Kept as text, so a long digit run keeps every digit and any leading zeros that a numeric
     * type would drop.
     */
    @PrintField(7021)
    public String accountNo = "6226787722220920";
    @PrintField(7031)
    public String accountBank = "中国农业银行";
    @PrintField(7041)
    public String accountCertNo = "201706112312";

    //结算信息栏
    @PrintField(7051)
    public String coOnDeliveryFreight = "3000";
    /**
     * The settlement demo values fit together: receivable 2600 minus fee 1000 minus reduction 1000
     * equals the real payment of 600. Nothing here computes or enforces that relation, so changing
     * one value leaves the others as they are.
     */
    @PrintField(7061)
    public String receivableFreight = "2600";
    @PrintField(7071)
    public String CoOnDeliveryFee = "1000";
    @PrintField(7081)
    public String reduceFreight = "1000";
    @PrintField(7091)
    public String realPayFreight = "600";

    //代收货款校验信息栏
    @PrintField(7101)
    public String exchangeOperator = "张三丰";
    @PrintField(7111)
    public String exchangeDate = "2017-04-01";

    //发车汇总栏
    @PrintField(6041)
    public String routerArea = "天-地";

    /**
     * Unlike the date-only fields such as billingDate, this value includes a time of day, so its
     * text is longer.
     */
    @PrintField(6031)
    public String truckTime = "2016-03-02 12:12:12";

    @PrintField(6051)
    public String truckNum = "京A00001";

    @PrintField(6061)
    public String driverName = "黑师傅";

    @PrintField(6071)
    public String driverPhone = "13312341234";

    @PrintField(6081)
    public String orderCount = "32";  // checkCount

    @PrintField(6091)
    public String totalNum = "1232";    // totalCount


    /**
     * From here to the end, the b-prefixed fields hold batch amounts as decimal text such as
     * "3232.2". Each field's label comment sits on the line after it rather than beside it.
     */
    @PrintField(6101)
    public String bBillingF = "3232.2";
//寄付

    @PrintField(6111)
    public String bArrivalF = "1200.2";
    //到付

    @PrintField(6121)
    public String bReceiptF = "223.5";
    //回单付

    @PrintField(6131)
    public String bFuelCardF = "231.23";
    //油卡付

    @PrintField(6141)
    public String bTransF = "4520";
    //中转付

    @PrintField(6151)
    public String bCoDelivery = "231";
    //代收

    @PrintField(6161)
    public String bPayCoDelivery = "324";
    //代付

    @PrintField(6171)
    public String bPayArrival = "435";
    //到付

    @PrintField(6181)
    public String bPayBilling = "421";
    //寄付

    @PrintField(6191)
    public String bPayMonthly = "564";
    //月结

    @PrintField(6201)
    public String batchRemark = "千万要轻拿轻放";

}
