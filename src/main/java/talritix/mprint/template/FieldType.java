/*
 * Defines integer keys for template print fields as constants inside an annotation type, so they
 * are implicitly public static final. The annotation itself marks an int that should hold one of
 * them, as PrintField.value() and PrintFieldCollector.put do. PrintFieldCollector and TableMeta
 * store strings in a SparseArray under these keys, and TableMeta derives table cell keys from
 * RowHead by arithmetic. No retention or target is declared, so the marker gets class retention
 * and cannot be read through reflection at runtime. Many field codes end in 1, and the next two
 * numbers hold the matching bold and emphatic flags.
 */
package talritix.mprint.template;

/**
 * 类似枚举的映射关系， 模版中各类属性的定义
 *
 */
public @interface FieldType {

    /**
     * Key 0 is the default of PrintField.value(), so a field annotated without a value is
     * collected under this key, and two such fields in one object overwrite each other.
     */
    int Default = 0;
    // region 基本信息标

    int CrtIndex = 101;
    /**
     * Codes 101 to 109 form the basic-settings block. They have three digits, unlike the
     * four-digit field codes, and they are not listed in numeric order: 104 comes before 103.
     */
    int TotalIndex = 102;           //总共页码
    int IsNeedCutPaper = 104;       //是否需要切纸
    int PrinterSSide = 103;         //是否双面打印
    int PrinterType = 105;          //打印机类型（110:针打，203:热敏）
    int UnifyLabelYOffsetSW = 106;  //统一偏移开关
    int UnifyLabelYOffset = 107;    //统一Y偏离量
    int FixedHeightMode = 108;      //固定高度模式
    int PrintTime = 109;            //间隔打印时间
    /**
     * 8000 stands alone between the collection-on-delivery 7xxx codes and the table keys from
     * 100000 up.
     */
    int IsCustomAPP = 8000;         //是否是自定义APP

    // endregion

    // region 个属性Header（标题）

    int CompanyName = 1001;                 //公司/系统名标题
    /**
     * Header codes step by 10 from 1001. Within a step, +1 and +2 are the bold and emphatic flags,
     * so a flag's name need not match its base, as with isBoldOrderNo 1022 beside WaybillNumber
     * 1021.
     */
    int CustomerPrintType = 1011;           //打印类型（货运单，结算联 回执......）
    int WaybillNumber = 1021;               //运单编号
    int isBoldOrderNo = 1022;
    int isEmphaticOrderNo = 1023;
    int GoodsSerialNo = 1031;               //货物序号
    int isBoldGoodsSerialNo = 1032;
    int isEmphaticGoodsSerialNo = 1033;
    int BillingDate = 1051;                 //开单日期
    int isBoldBillingDate = 1052;           //开单日期加粗
    int isEmphaticBillingDate = 1053;       //开单日期强调色
    int CustomOrderNumber = 1061;           //客户自定义单号
    int isBoldCustomNum = 1062;
    int isEmphaticCustomNum = 1063;

    // endregion

    // region 发货人属性

    int Consignor = 1071;                    //个人寄件人姓名
    int isBoldConsignorName = 1072;
    int isEmphaticConsignorName = 1073;
    int ConsignorTel = 1081;                 //个人寄件人电话
    int isBoldConsignorTel = 1082;
    int isEmphaticConsignorTel = 1083;
    int ConsignorAddress = 1091;             //个人寄件人地址
    int isBoldConsignorAddress = 1092;
    int isEmphaticConsignorAddress = 1093;
    /**
     * ConsignorID uses 1084 to 1086, which fills the gap after ConsignorTel's 1081 to 1083 instead
     * of taking a new step of 10.
     */
    int ConsignorID = 1084;                  //发货人身份证号
    int isBoldConsignorID = 1085;
    int isEmphaticConsignorID = 1086;

    // endregion

    // region 收货人属性

    int Consignee = 1101;
    int isBoldConsigneeName = 1102;
    int isEmphaticConsigneeName = 1103;
    int ConsigneeTel = 1111;
    int isBoldConsigneeTel = 1112;
    int isEmphaticConsigneeTel = 1113;
    int ConsigneeAddress = 1121;
    int isBoldConsigneeAddress = 1122;
    int isEmphaticConsigneeAddress = 1123;
    /**
     * MemberCode at 1161 skips past 1131 to 1151, which are held by route codes declared in the
     * route region below.
     */
    int MemberCode = 1161;
    int isBoldMemberCode = 1162;
    int isEmphaticMemberCode = 1163;

    // endregion

    // region 路由属性

    int SrcCity = 1041;
    /**
     * SrcCity's flags sit two and three above it, at 1043 and 1044, because 1042 is held by
     * DesCity, which is declared much later. The flag names speak of a start point rather than
     * SrcCity.
     */
    int isBoldStartPointNet = 1043;
    int isEmphaticStartPointNet = 1044;
    int Router = 1181;
    int TransferPoint = 1171;
    /**
     * TransferPointCode takes 1172, the slot that holds a bold flag in other blocks. No route code
     * has bold or emphatic entries apart from SrcCity.
     */
    int TransferPointCode = 1172;    //中转网点签收码
    int UnloadPoint = 1151;
    int ToPoint = 1141;                        //个人路由到达网点
    int FromPoint = 1131;                      //个人路由始发网点

    // endregion

    // region 货品属性

    int GoodsName = 2001;            //传递货物名
    int isBoldGoodsName = 2002;
    int isEmphaticGoodsName = 2003;
    int GoodsNumber = 2011;          //份数
    int isBoldGoodsNumber = 2012;
    int isEmphaticGoodsNumber = 2013;
    /**
     * PackMode 2061's flags are named PacketMode, so, as elsewhere, the pairing holds by number
     * and not by name.
     */
    int PackMode = 2061;
    int isBoldPacketMode = 2062;
    int isEmphaticPacketMode = 2063;
    int GoodsWeight = 2021;
    int isBoldGoodsWeight = 2022;
    int isEmphaticGoodsWeight = 2023;
    /**
     * GoodsWeightUnit has no flags. Its 2081 follows TransMode 2071 in number even though it is
     * declared next to the weight.
     */
    int GoodsWeightUnit = 2081;
    int GoodsVolume = 2031;          //货品体积
    int isBoldGoodsVolume = 2032;    //加粗
    int isEmphaticGoodsVolume = 2033;
    int ReceiptNum = 2041;          //票数
    int isBoldReceiptNum = 2042;
    int isEmphaticReceiptNum = 2043;
    int TransMode = 2071;            //运输方式
    int isBoldTransMode = 2072;      //运输方式加粗
    int isEmphaticTransMode = 2073;  //运输方式
    int ConsigneeMode = 2051;       //送货方式
    int isBoldConsigneeMode = 2052; //送货方式加粗
    int isEmphaticConsigneeMode = 2053; //送货方式强调色
    // endregion

    // region 费用明细属性

    int FreightPrice = 3001;                  //运费
    int isBoldFreightPrice = 3002;            //加粗
    int isEmphaticFreightPrice = 3003;       //运费强调
    int DeliveryFreight = 3021;               //送货费
    /**
     * Fee codes step by 10 through the 3xxx range and are declared out of numeric order. Flag
     * names often add a Budget prefix or use another noun, as with DeliveryFreight 3021 and
     * isBoldDeliveryPrice 3022, so match a flag to its base by number.
     */
    int isBoldDeliveryPrice = 3022;           //加粗
    int isEmphaticDeliveryPrice = 3023;       //强调
    int GoodsValue = 3011;
    int isBoldGoodsValue = 3012;
    int isEmphaticGoodsValue = 3013;
    int InsurancePrice = 3051;
    int isBoldInsurancePrice = 3052;
    int isEmphaticInsurancePrice = 3053;
    int CoDeliveryAdvance = 3041;    //代收款
    int isBoldCoDeliveryAdvance = 3042;     //代收款加粗
    int isEmphaticCoDeliveryAdvance = 3043; //代收货款强调
    int PayAdvance = 3031;                  //预付
    int isBoldPayAdvance = 3032;
    int isEmphaticPayAdvance = 3033;       //预付 强调
    /**
     * 3034 gives the PayAdvance group a fourth code beyond its bold and emphatic flags.
     */
    int PayAdvanceIsPaid = 3034;
    int CashReturn = 3201;
    int isBoldBudgetCashReturn = 3202;
    int isEmphaticBudgetCashReturn = 3203;

    int Discount = 3211;                    //折扣
    int isBoldBudgetDiscount = 3212;
    int isEmphaticBudgetDiscount = 3213;
    int CollectionOnDelivery = 3171;        //托后回扣
    int isBoldCoDelivery = 3172;
    int isEmphaticCoDelivery = 3173;
    int CoDeliveryFee = 3181;               //托后手续费
    int isBoldCoDeliveryFee = 3182;
    int isEmphaticCoDeliveryFee = 3183;
    /**
     * CoPayArrival 3191 has no flags, and neither 3192 nor 3193 is declared.
     */
    int CoPayArrival = 3191;                //代付运费

    int HandlingPrice = 3071;               //搬运临带费
    int isBoldBudgetHandlingPrice = 3072;
    int isEmphaticBudgetHandlingPrice = 3073;

    int UpstairsPrice = 3081;               //上楼费
    int isBoldBudgetUpstairsPrice = 3082;
    int isEmphaticBudgetUpstairsPrice = 3083;

    int TransFreight = 3091;                //中转运费
    int isBoldBudgetTransPrice = 3092;
    int isEmphaticBudgetTransPrice = 3093;

    int BudgetInstallPrice = 3101;          //装卸费
    int isBoldBudgetInstallPrice = 3102;
    int isEmphaticBudgetInstallPrice = 3103;

    int PackageFreight = 3111;              //包装费
    int isBoldBudgetPackagePrice = 3112;
    int isEmphaticBudgetPackagePrice = 3113;

    int MiscPrice = 3151;                   //其它费用
    int isBoldBudgetMiscPrice = 3152;
    int isEmphaticBudgetMiscPrice = 3153;

    int TotalPrice = 3161;                  //合计金额
    int isBoldTotalPrice = 3162;
    int isEmphaticTotalPrice = 3163;

    int BudgetTax = 3141;                   //税额
    int isBoldBudgetTax = 3142;
    int isEmphaticBudgetTax = 3143;

    int BudgetCustodianPrice = 3121;        //保管费
    int isBoldBudgetCustodianPrice = 3122;
    int isEmphaticBudgetCustodianPrice = 3123;

    /**
     * CoMakeF sits at offset 5 inside BudgetTax's step, at 3145, with its flags at 3146 and 3147.
     */
    int CoMakeF = 3145;                     //提货费
    int isBoldCoMakeF = 3146;
    int isEmphaticCoMakeF = 3147;

    int PickGoodsPrice = 3061;              //接货费
    int isBoldBudgetPickGoodsPrice = 3062;
    int isEmphaticBudgetPickGoodsPrice = 3063;

    int BudgetWarehousingPrice = 3131;      //仓储费
    int isBoldBudgetWarehousingPrice = 3132;
    int isEmphaticBudgetWarehousingPrice = 3133;

    // endregion

    // region 提付信息属性

    int PayBilling = 4001;                  //月结
    int isBoldPayBilling = 4002;
    int isEmphaticPayBilling = 4003;

    int PayCoDelivery = 4061;               //收回款
    int isBoldPayCoDelivery = 4062;
    int isEmphaticPayCoDelivery = 4063;

    /**
     * PaymentMode 4071 is declared without flags, unlike its neighbours in the payment block.
     */
    int PaymentMode = 4071;

    int PayBack = 4031;                     //返款
    int isBoldPayBack = 4032;
    int isEmphaticPayBack = 4033;

    int PayArrival = 4011;                  //到付
    int isBoldPayArrival = 4012;
    int isEmphaticPayArrival = 4013;

    int ToPay = 4021;                        //目的地付
    /**
     * isBoldPayOwed 4022 and isEmphaticPayOwed 4023 follow ToPay 4021 in number.
     */
    int isBoldPayOwed = 4022;
    int isEmphaticPayOwed = 4023;

    int ArrivalPayByCredit = 4051;          //到付
    int isBoldArrivalPayByCredit = 4052;
    int isEmphaticArrivalPayByCredit = 4053;

    int PayMonth = 4041;                     //月结费
    int isBoldPayMonth = 4042;
    int isEmphaticPayMonth = 4043;

    int PayType = 4081;                      //结算方式
    int isBoldPayType = 4082;
    int isEmphaticPayType = 4083;
    // endregion

    // region 代收货款信息属性

    int AccountOwner = 7001;
    /**
     * Collection-on-delivery codes fill 7001 to 7111 in steps of 10 and carry no bold or emphatic
     * flags.
     */
    int AccountBank = 7031;
    int AccountNo = 7021;
    int AccountCertNo = 7041;
    int AccountOwnerPhone = 7011;

    int ExchangeOperator = 7101;
    int ExchangeDate = 7111;

    int RealPayFreight = 7091;              //实际收款
    int ReceivableFreight = 7061;           //应收运费
    int CoOnDeliveryFee = 7071;             //代收手续费
    int CoOnDeliveryFreight = 7051;         //代收货款
    int ReduceFreight = 7081;               //减免金额
    // endregion

    // region 到达信息

    int CarBatch = 6021;             //车次
    /**
     * Arrival codes fill 6001 to 6091 in steps of 10, and none of them has a bold or emphatic
     * flag.
     */
    int RouterArea = 6041;             //班线名称
    int TruckNum = 6051;           //车牌号
    int TruckTime = 6031;
    int OrderCount = 6081;           //本单件数
    int TotalNum = 6091;             //累积件数
    int DriverName = 6061;
    int DriverPhone = 6071;
    int PayArrivalDriverFreight = 6001;
    int PayArrivalTransFreight = 6011;


    // region 到达信息

    int bBillingF = 6101;
    int bReceiptF = 6121;
    int bTransF = 6141;
    int bFuelCardF = 6131;
    int bArrivalF = 6111;
    int bCoDelivery = 6151;
    int bPayCoDelivery = 6161;
    int bPayArrival = 6171;
    int bPayBilling = 6181;
    int bPayMonthly = 6191;
    int batchRemark = 6201;

    int IsBCarBatch = 6261;
    int IsBRouteText = 6251;
    int IsBTruckNum = 6291;
    int IsBTruckTime = 6271;
    int IsBOrderCount = 6321;
    int IsBTotalNum = 6331;
    int IsBSrcCity = 6281;
    int IsBDriverName = 6301;
    int IsBDriverPhone = 6311;
    int IsBBillingF = 6341;
    int IsBFuelCardF = 6371;
    int IsBArrivalF = 6351;
    int IsBReceiptF = 6361;
    int IsBTransF = 6381;
    int IsBTotalCoDelivery = 6391;
    int IsBTotalPayCoDelivery = 6401;
    int IsBTotalPayArrival = 6411;
    int IsBTotalPayBilling = 6421;
    int IsBTotalPayMonthly = 6431;
    int IsBOrderIndex = 6441;
    int IsBOrderNum = 6451;

    int IsBStart = 6461;
    int IsBArr = 6471;
    int IsBBillingDate = 6481;
    int IsBCorName = 6491;
    int IsBCorPhone = 6501;
    int IsBCeeName = 6511;
    int IsBCeePhone = 6521;
    int IsBGName = 6531;
    int IsBGNum = 6541;
    int IsBGWeight = 6551;
    int IsBGVolume = 6561;
    int IsBCoDelivery = 6591;
    int IsBDeliveryModeCheck = 6571;
    int IsBCashReturn = 6601;
    int IsBDiscount = 6611;
    int IsBPayBilling = 6621;
    int IsBPayOwed = 6631;
    int IsBPayCredit = 6651;
    int IsBPayArrival = 6641;
    int IsBPayCoDelivery = 6661;
    int IsBReceiptNum = 6671;
    int IsBLoadNum = 6681;
    int IsBLoadWeight = 6691;
    int IsBLoadVolume = 6701;
    int IsBRemark = 6711;
    int IsBDriverSign = 6731;
    int IsBDocumentSign = 6741;
    int IsBLoadMgrSign = 6751;
    int IsBPrinterSign = 6761;
    int IsBActualPrice = 6581;

    //endregion

    // endregion

    // region 打印信息
    int PrintOperator = 5051;               // 打印操作员
    /**
     * PrintOperator's flags follow at 5052 and 5053, while PrintRemark 5221 has none.
     */
    int isBoldPrintOperator = 5052;
    int isEmphaticPrintOperator = 5053;
    int PrintRemark = 5221;                 // 打印备注
    //endregion

    // region 其它信息

    int IsPrintQRCode = 5081;                //   是否打印二维码
    /**
     * CustomDefineQRCode 5092 sits one above SearchWaybillQRCode 5091, in a slot that holds a bold
     * flag elsewhere, rather than in a step of its own.
     */
    int CustomDefineQRCode = 5092;           //   自定义二维码
    int OperatorName = 5071;               //   操作员姓名
    int Remark = 5041;                     //   备注
    int isBoldRemark = 5042;               //   备注加粗
    int isEmphaticRemark = 5043;           //   备注强调色

    /**
     * These two take 5061 and 5062 with no base code declared at 5061, which breaks the usual
     * base, +1, +2 pattern.
     */
    int isBoldOperatorSign = 5061;
    int isEmphaticOperatorSign = 5062;

    int SearchWaybillQRCode = 5091;          //  查询二维码
    int IsPrintBarCode = 5101;                //是否打印自定义单号条码
    int GID = 5111;
    int RunningNumber = 5121;                //流水号（第几本第几号）

    int IsPrintTermSheet = 5131;             //  是否打印运输条款
    int TermSheet = 5141;

    /**
     * CustomGoodSn 5122 sits one above RunningNumber 5121, in the same way as CustomDefineQRCode.
     */
    int CustomGoodSn = 5122;

    int AccountsReceivable = 5171;
    int isBoldAccountsReceivable = 5172;
    int isEmphaticAccountsReceivable = 5173;

    int SrcArea = 5181;                       //  寄件人目的地区域

    int DesArea = 5191;                       //  收件人目的地区域

    /**
     * SrcName 1191 and DesName 1201 are declared in this region but numbered in the 1xxx range,
     * right after the route codes. DesCity 1042 likewise sits next to SrcCity's number.
     */
    int SrcName = 1191;                    //  寄件人姓名

    int SrcTel = 5011;                        //  寄件人电话
    int isBoldSrcPhone = 5012;               //  寄件人电话加粗
    int isEmphaticSrcPhone = 5013;           //  寄件人电话强调色

    int SrcAddress = 5001;                    //  寄件人地址
    /**
     * Address remarks use offset +3 (5004 and 5024), after the address code and its two flags.
     */
    int SrcAddressRemark = 5004;              //  寄件人地址备注
    int isBoldSrcAddress = 5002;           //  寄件人地址加粗
    int isEmphaticSrcAddress = 5003;       //  寄件人地址强调色

    int DesName = 1201;                    //  收件人姓名

    int DesCity = 1042;                      //  目的地城市

    int DesTel = 5031;                        //  收件人电话
    int isBoldDstPhone = 5032;               //  收件人电话加粗
    int isEmphaticDstPhone = 5033;           //  收件人电话强调色

    int DesAddress = 5021;                    //  收件人地址
    int DesAddressRemark = 5024;
    int isBoldDstAddress = 5022;           //  收件人地址加粗
    int isEmphaticDstAddress = 5023;       //  收件人地址强调色

    int SignDate = 5211;                      //  签收时间
    int isBoldSignDate = 5212;             //  签收时间加粗
    int isEmphaticSignDate = 5213;         //  签收时间强调色

    int Sign = 5201;                          //  签收人
    int isBoldSign = 5202;                 //  签收人加粗
    int isEmphaticSign = 5203;             //  签收人强调色

    int OrderCreator = 5151;                 // 制单人
    int OrderCreatorPhone = 5161;            // 制单人电话

    int StartDepartmentAddress = 5261;       // 网点地址
    int StartDepartmentName = 5241;          // 网点名称
    int StartDepartmentTel = 5251;           // 网点电话
    int StartUseDepartment = 5231;           // 启用部门

    /**
     * IsBatchRemark 6721 and the four signature codes 6211 to 6241 fall inside the arrival 6xxx
     * range, although they are declared here.
     */
    int IsBatchRemark = 6721;               //批量备注
    int documentSign = 6221;                //单据签章
    int loadMgrSign = 6231;                 //装车签章
    int driverSign = 6211;                  //司机签章
    int printerSign = 6241;                  //打印员签章

    //endregion

    // region 打印banner

    int RowHead = 100001;                         //打印表头
    /**
     * RowHeadLines 100000 lies one below RowHead 100001. TableMeta.calRet builds cell keys from
     * RowHead as RowHead + 100 * row + column, so row 0, column 0 is 100001.
     */
    int RowHeadLines = 100000;                    //打印表头行数
    /**
     * RowStart 100101 equals the cell key TableMeta produces for row 1, column 0 (100001 + 100).
     */
    int RowStart = 100101;                        //第几行开始打印，
    /**
     * TableMeta.calRet stores the number of table rows, head included, under key 999, which is
     * below the four-digit field codes.
     */
    int RowSize = 999;                            //一张打印的行数
    int RowTotalLines = 200002;                   //可打印的总行数
    /**
     * TableMeta.calRet puts the first row's width here. Cell keys stay below this key only while
     * the row index is at most 999 and the column index at most 99, since row 1000, column 0 gives
     * 200001.
     */
    int ColumnSize = 200001;                      //一行的列数
    // endregion

    // region 表格相关常量

    int TableHasPage = 200003;                    //表格打印是否需要断页
    /**
     * The two table flags continue the 2000xx run after ColumnSize and RowTotalLines.
     */
    int TableHasHead = 200004;                    //表格打印是否需要断头

    // endregion
}
