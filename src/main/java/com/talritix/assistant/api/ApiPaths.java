/*
 * Holds the request paths the app calls, as String constants on an interface that declares no
 * methods. Interface fields are implicitly public, static and final, so each value is a
 * compile-time constant and no instance is ever needed. Most values follow
 * /api/<Module>/<Controller>/<action>; several sit under /japi/cmm-batch/batch/, two are full AMap
 * web-service addresses and two name static HTML pages. A server root is added elsewhere:
 * ApiUrlBuilder and FinanceUrlBuilder concatenate a root from the session's global info with
 * whatever path they are given.
 */
package com.talritix.assistant.api;

/**
 * Every field is a constant expression, so Java copies the string into each class that reads it.
 * Changing a value here therefore means recompiling those classes as well; otherwise they keep the
 * old path.
 */
public interface ApiPaths {
    // 下单
    String orderCo = "/api/Order/Order/co";
    /**
     * Reading a path: basicTruckSug splits into module Basic, controller Truck and action
     * truckSug, and the constant name joins the module to the action. Declaration order has no
     * effect, so new paths can go anywhere in the interface.
     */
    String basicTruckSug = "/api/Basic/Truck/truckSug";
    /**
     * When passed to ApiUrlBuilder.financeUrl, this path is appended to financeURL with nothing
     * inserted between them. If the root ends without a slash, the leading slash here is the only
     * separator, so root R becomes R/api/Finance/ReceiptExpense/onReceiptExpense.
     */
    String financeOnReceiptExpense = "/api/Finance/ReceiptExpense/onReceiptExpense";
    /**
     * tradeWithdrawCmm, tradeWithdrawCmmInfo, tradeWithdrawVirWithdraw and
     * tradeWithdrawVirWithdrawInfo use the same Trade/Withdraw controller as this path, and only
     * the last segment differs. Renaming that controller segment therefore affects all five
     * constants.
     */
    String tradeWithdrawCmmCalculFee = "/api/Trade/Withdraw/cmmCalculFee";
    String orderModifyAuditPass = "/api/Order/OrderModify/auditPass";
    String basicDriverInfo = "/api/Basic/Driver/driverInfo";
    /**
     * Driver-side paths share the prefix /api/Driver/DrBatch/, so after a root is added only the
     * action differs. Here it is getPickupDetail; the neighbouring constants end in pickupBatch,
     * pickupOrder, deliBatch, deliOrder and similar actions.
     */
    String driverBatchPickupDetail = "/api/Driver/DrBatch/getPickupDetail";
    /**
     * orderCoPreHandle and orderCoHandle differ only by Pre in the action. orderCoHandleByBatch
     * adds ByBatch to the same controller, while orderSubCoSubHandle uses the separate OrderSub
     * controller.
     */
    String orderCoPreHandle = "/api/Order/Order/coPreHandle";
    String tableSearchLogList = "/api/Table/Search/logList";
    String financeCreateRecExp = "/api/Finance/ReceiptExpense/createRecExp";
    String tradeRechargeVirBankAccInfo = "/api/Trade/Recharge/virBankAccRechargeInfo";
    String orderModifyAuditRefuse = "/api/Order/OrderModify/auditRefuse";
    String basicOpDriver = "/api/Basic/Driver/opDriver";
    String driverBatchDeliDetail = "/api/Driver/DrBatch/getDeliDetail";
    String orderModifyPre = "/api/Order/OrderModify/modifyPre";
    String truckLogOpTrace = "/api/Truck/Log/opTrace";
    String financeModifyRecExp = "/api/Finance/ReceiptExpense/modifyRecExp";
    String tradeAccountPermission4App = "/api/Trade/Account/permission4App";
    String orderDelete = "/api/Order/Order/orderDelete";
    String tableSearchDriverList = "/api/Table/Search/driverList";
    String driverBatchTrDetail = "/api/Driver/DrBatch/getTrDetail";
    String orderCoHandle = "/api/Order/Order/coHandle";
    String truckOnCancel = "/api/Truck/Truck/onCancel";
    String financeSaveCheck = "/api/Finance/ReceiptExpense/saveCheck";
    String truckDeliveryOnComplete = "/api/Truck/Delivery/onComplete";
    String orderDesertedOp = "/api/Order/Order/orderDesertedOp";
    String basicCarrierInfo = "/api/Basic/Carrier/carrierInfo";
    String driverBatchPickup = "/api/Driver/DrBatch/pickupBatch";
    /**
     * PriceSystemV2, version suffix included, is the controller segment of all three price paths:
     * getOrderPrice, getOrderOuterPrice and getPriceSetting. All three share it.
     */
    String basicGetOrderPrice = "/api/Basic/PriceSystemV2/getOrderPrice";
    String tableSearchTrBatchDetail = "/api/Table/Search/trBatchDetail";
    String financeDeleteRecExp = "/api/Finance/ReceiptExpense/deleteRecExp";
    String truckDeliveryOnLoading = "/api/Truck/Delivery/onLoading";
    /**
     * Every loan constant uses /api/Loan/Loan/ except loanContractPreview, which uses the Contract
     * controller. A contract action written with the Loan/Loan prefix would name a different path.
     */
    String loanGetLoanInfo = "/api/Loan/Loan/getLoanInfo";
    String basicCarrierOp = "/api/Basic/Carrier/carrierOp";
    String driverBatchPickupOrder = "/api/Driver/DrBatch/pickupOrder";
    String basicGetOrderOuterPrice = "/api/Basic/PriceSystemV2/getOrderOuterPrice";
    String truckModifyArrFee = "/api/Truck/Truck/modifyArrFee";
    String financeCheckReview = "/api/Finance/ReceiptExpense/checkReview";
    String truckDeliveryOnCancel = "/api/Truck/Delivery/onCancel";
    String loanGetRepayDate = "/api/Loan/Loan/getRepayDate";
    String tableSearchCarrierList = "/api/Table/Search/carrierList";
    String driverBatchDeli = "/api/Driver/DrBatch/deliBatch";
    String orderModifySearch = "/api/Order/OrderModify/orderModifySearch";
    String truckRecordLocFee = "/api/Truck/Truck/recordLocFee";
    String financeCheckReject = "/api/Finance/ReceiptExpense/checkReject";
    String truckDeliveryOnArrival = "/api/Truck/Delivery/onArrival";
    /**
     * The action is applyLoan, with the words in the reverse order from the constant name. Search
     * for the string value, not the name, when tracing where this endpoint is reached.
     */
    String loanApply = "/api/Loan/Loan/applyLoan";
    String basicGlobalInfo = "/api/Basic/Index/globalInfo";
    String driverBatchDeliOrder = "/api/Driver/DrBatch/deliOrder";
    String orderModifyUpdate = "/api/Order/OrderModify/orderModify";
    String truckOnLoading = "/api/Truck/Truck/onLoading";
    String financeCancelCheckRecExp = "/api/Finance/ReceiptExpense/cancelCheckRecExp";
    String tableSearchPickTable = "/api/Table/Search/pickTable";
    String loanSaveContacts = "/api/Loan/Loan/saveContacts";
    String financeSettleGetExpenseInfo = "/api/Finance/Settle/getExpenseInfo";
    String driverBatchUploadPoi = "/api/Driver/DrBatch/uploadPoi";
    /**
     * This path differs from basicNsugSug only in the controller segment, Sug versus Nsug, even
     * though both actions are named sug. Picking the wrong constant changes the controller and not
     * just the wording.
     */
    String basicSug = "/api/Basic/Sug/sug";
    String truckOnUnload = "/api/Truck/Truck/onUnload";
    String financeSettleRecExp = "/api/Finance/ReceiptExpense/settleRecExp";
    String tableSearchJoinList = "/api/Table/Search/joinList";
    /**
     * The action queryBill also appears under Trade/Bill as tradeBillQuery, so only the module and
     * controller segments tell the two apart.
     */
    String loanQueryBill = "/api/Loan/Loan/queryBill";

    String financeSettleOnBillBuilding = "/api/Finance/Settle/onBillBuilding";
    String driverBatchUnsignOrder = "/api/Driver/DrBatch/unsignOrder";
    /**
     * The Arrival controller carries three actions whose names all start with common: commonList,
     * commonHandle and commonDelete. Their constants follow the same basicArrivalCommon prefix.
     */
    String basicArrivalCommonList = "/api/Basic/Arrival/commonList";
    String truckOnCancelUnload = "/api/Truck/Truck/onCancelUnload";
    String accountsSugAssistList = "/api//Accounts/Account/sugAssistList";
    String orderAbnormalOp = "/api/Order/Abnormal/opAbnormal";
    String loanRepay = "/api/Loan/Loan/repay";

    String financeSettleCreateBill = "/api/Finance/Settle/createBill";
    String driverBatchSignOrder = "/api/Driver/DrBatch/signOrder";
    String basicArrivalCommonHandle = "/api/Basic/Arrival/commonHandle";
    String truckLogUploadTraceImgs = "/api/Truck/Log/uploadTraceImgs";

    String basicFeeSug = "/api/Basic/Fee/feeSug";
    String orderAbnormalInfo = "/api/Order/Abnormal/abnormalInfo";
    String loanRepayHistory = "/api/Loan/Loan/repayHistory";
    String tableSearchSettleList = "/api/Table/Search/settleList";
    String driverBatchUploadTrace = "/api/Driver/DrBatch/uploadTrace";
    String basicArrivalCommonDelete = "/api/Basic/Arrival/commonDelete";
    String basicLineSug = "/api/Basic/Line/lineSug";
    /**
     * Every tableSuggest constant points at the Table/Suggest controller and every tableSearch
     * constant at Table/Search. The prefix of the constant name therefore shows which controller
     * segment its value holds.
     */
    String tableSuggestOrgSug = "/api/Table/Suggest/orgSug";
    String basicPermissionRoleSug = "/api/Basic/Permission/roleSug";

    String loanGetInstalmentList = "/api/Loan/Loan/getInstalmentList";
    String financeSettleDetail = "/api/Finance/Settle/settleDetail";
    String driverBatchGetTraceType = "/api/Driver/DrBatch/getTraceType";
    String basicNsugSug = "/api/Basic/Nsug/sug";
    String tableSearchBatchList = "/api/Table/Search/batchList";
    String financeInfoLinkCompany = "api/Finance/ReceiptExpense/infoLinkCompany";
    String basicApprovalGetAuditType = "/api/Basic/Approval/getAuditType";
    String loanGetHistoryBill = "/api/Loan/Loan/getHistoryBill";
    String financeSettleScanCoDeliveryBillBuilding = "/api/Finance/Settle/scanCoDeliveryBillBuilding";
    String basicOrgDepartmentSug = "/api/Basic/Org/departmentSug";
    String tableSuggestConsignor = "/api/Table/Suggest/consignor";
    String truckGetTruckBatchNum = "/api/Truck/Truck/getTruckBatchNum";
    String basicCustomerProjSfhSug = "/api/Basic/CustomerProj/sfhSug";
    /**
     * The Basic/Approval actions include apply, cancelApply and auditToUpdateApply, as well as
     * audit, resetAudit, cancelAudit, getAuditLog and getAuditType. Each is a separate constant on
     * the same controller.
     */
    String basicApprovalAuditToUpdateApply = "/api/Basic/Approval/auditToUpdateApply";
    String loanGetInstalmentDetail = "/api/Loan/Loan/getInstalmentDetail";
    String financeCoDeliverySettle = "/api/Finance/CoDelivery/coDeliverySettle";
    String tableSearchReservationList = "/api/Table/Search/reservationList";
    String tableSuggestConsignee = "/api/Table/Suggest/consignee";
    String tableSearchOrderList = "/api/Table/Search/orderList";
    String basicCustomerProjectSug = "/api/Basic/CustomerProject/projectSug";
    String orderAbnormalCheckDealCompany = "/api/Order/Abnormal/checkDealCompany";
    String loanGetInstalmentInfo = "/api/Loan/Loan/getInstalmentInfo";
    String tradeBillGetTopCustomer = "/api/Trade/Bill/getTopCustomer";
    /**
     * Reservation/Reservation/edit is a different path from shipperReservationEdit, which sits
     * under the Shipper module. Both end in edit, so the module segment decides which one a call
     * reaches.
     */
    String reservationEdit = "/api/Reservation/Reservation/edit";
    String basicNsugCeeSug = "api/Basic/Nsug/ceeSug";
    String tableSearchAppScanOrderList = "/api/Table/Search/appScanOrderList";
    String basicApprovalApply = "/api/Basic/Approval/apply";
    String orderAbnormalSegmentSug = "/api/Order/Abnormal/segmentSug";
    String loanCommitInstalment = "/api/Loan/Loan/commitInstalment";
    String tableSearchCustomerList = "/api/Table/Search/customerList";
    String reservationAccept = "/api/Reservation/Reservation/accept";
    String basicNsugCorSug = "api/Basic/Nsug/corSug";
    String truckOnComplete = "/api/Truck/Truck/onComplete";
    String basicApprovalAudit = "/api/Basic/Approval/audit";
    String orderAbnormalReply = "/api/Order/Abnormal/replyAbnormal";
    String loanGetTradeRecord = "/api/Loan/Loan/getTradeRecord";
    String tradeBillQuery = "/api/Trade/Bill/queryBill";
    String reservationRefuse = "/api/Reservation/Reservation/refuse";
    String basicSugPointSug = "/api/Basic/Sug/pointSug";
    String truckOnScanComplete = "/api/Truck/Truck/onScanComplete";
    String basicApprovalGetAuditLog = "/api/Basic/Approval/getAuditLog";
    String basicApprovalResetAudit = "/api/Basic/Approval/resetAudit";
    String loanGetBill = "/api/Loan/Loan/getBill";
    String orderMoveList = "/api/Order/Move/moveOrderList";
    /**
     * Login actions are spread over three controllers: Account, AccountLogin and Login. For
     * example, selectCom uses Account while register uses AccountLogin, so copy the controller
     * exactly when adding a sibling path.
     */
    String loginAccountSelectCom = "/api/Login/Account/selectCom";
    String basicNsugPointSug = "/api/Basic/Nsug/pointSug";
    String truckOnScanKeepWh = "/api/Truck/Truck/onScanKeepWh";
    String basicApprovalCancelAudit = "api/Basic/Approval/cancelAudit";
    String orderTransHandle = "/api/Order/Trans/transHandle";
    String loanContractPreview = "/api/Loan/Contract/preview";
    String orderMoveOnMoveBuild = "/api/Order/move/onMoveBuild";
    String loginAccountComSug = "/api/Login/Account/comSug";
    String tableSuggestMemberSug = "/api/Table/Suggest/memberSug";
    String orderReceiptOp = "/api/Order/Receipt/receiptOp";
    String basicApprovalCancelApply = "api/Basic/Approval/cancelApply";
    String orderTransAcceptInner = "/api/Order/Trans/acceptInner";
    String loginAccountGetHomeCfg = "/api/Login/Account/getHomeCfg";
    String orderMoveAddMove = "/api/order/move/addMove";
    String basicPrintAddLog = "/api/Basic/Print/addPrintLog";
    String orderOinfo = "/api/Order/Order/oinfo";
    /**
     * This path begins with /japi/cmm-batch/batch/ rather than /api/. Prefixing it with a root
     * addresses a separate path tree, and the cmm-batch segment is kept exactly as written.
     */
    String batchReceiptScan = "/japi/cmm-batch/batch/receiptScan";
    String orderAbnormalCancelAudit = "api/Order/Abnormal/cancelAudit?";
    String orderTransRejectInner = "/api/Order/Trans/rejectInner";
    String loginAccountRegister = "/api/Login/AccountLogin/register";
    String tableSearchCorBiAnalyse = "/api/Table/Search/corBiAnalyse";
    String orderDeletePicture = "api/Order/Order/deletePicture";
    String tableSearchGetOdLogInfo = "/api/Table/Search/getOdLogInfo";

    String batchReachSignValid = "/japi/cmm-batch/batch/reachSignValidForApp";
    String tableSuggestCommonSug = "/api/Table/Suggest/commonSug";
    String orderTransCancel = "/api/Order/Trans/cancel";
    /**
     * Login/Login/modifyPwdCheck, Login/Login/modifyPwd and Login/AccountLogin/modifyPassword are
     * three separate strings. The constant chosen, not the action word alone, decides which one a
     * caller reaches.
     */
    String loginModifyPwdCheck = "/api/Login/Login/modifyPwdCheck";
    String tableSearchCorBiInfo = "/api/Table/Search/corBiInfo";

    String orderSignDeleteImg = "/api/Order/Sign/deleteImg";
    String orderAddSfStateFollow = "/api/Order/Order/addSfStateFollow";
    String batchSpotCheckValid = "/japi/cmm-batch/batch/spotCheckValid";
    String tableSuggestScanAbnSug = "/api/Table/Suggest/scanAbnSug";
    String orderTransCancelInner = "/api/Order/Trans/cancelInner";
    String loginGetVerifyCode = "/api/Login/AccountLogin/getVerifyCode";
    String tableSearchCorBiList = "/api/Table/Search/corBiList";

    /**
     * The only OrderSub path is this one. Its action coSubHandle repeats Sub, unlike orderCoHandle
     * on the Order controller.
     */
    String orderSubCoSubHandle = "/api/Order/OrderSub/coSubHandle";
    String orderUploadSfStateFollowImgs = "/api/Order/Order/uploadSfStateFollowImgs";
    String batchPlatformValid = "/japi/cmm-batch/batch/platformValidForApp";
    String orderAbnormalGetOrder = "/api/Order/Abnormal/getAbnormalOrder";
    String orderTransCancelAcceptInner = "/api/Order/Trans/cancelAcceptInner";

    String loginModifyPassword = "/api/Login/AccountLogin/modifyPassword";
    String tableSearchGetCorOrgList = "/api/Table/Search/getCorOrgList";
    String tableSearchTop = "/api/Table/Search/topSearch";
    String orderModifySfStateFollow = "/api/Order/Order/modifySfStateFollow";
    String tableSearchTruckList = "/api/Table/Search/truckList";
    String tableSearchReport = "/api/Table/Search/report";

    String orderTrans = "/api/Order/Trans/trans";
    String loginModifyPwd = "/api/Login/Login/modifyPwd";
    String tableSearchPerCorBiAnalyse = "/api/Table/Search/perCorBiAnalyse";

    String loanPclientApply = "/api/Loan/Loan/pclientApply";

    String orderDelSfStateFollow = "/api/Order/Order/delSfStateFollow";
    String truckGetScanUnloadData = "/api/Truck/Truck/getScanUnloadData";
    String tableSearchPayRecListApp = "/api/Table/Search/payRecListApp";

    String basicCarrierSug = "/api/Basic/Carrier/carrierSug";

    String loginAccountLogin = "/api/Login/AccountLogin/login";
    String basicGetPriceSetting = "/api/Basic/PriceSystemV2/getPriceSetting";
    String driverOrderScanPoi = "/api/Driver/DrOrder/scanPoi";

    String loginLogin = "/api/Login/Login/login";
    String orderCheckExisted = "/api/Order/Order/checkOrderExisted";
    String truckOnScanUnload = "/api/Truck/Truck/onScanUnload";
    String tableSearchPayRecApp = "/api/Table/Search/payRecApp";
    String basicOrgUserSug = "/api/Basic/Org/userSug";

    String loginAccountGetUserInfo = "/api/Login/Account/getUserInfo";
    /**
     * Each basicTransMonitor constant uses Basic/TransMonitor. replay and getReplayConfig are
     * distinct paths, as are queryOne and queryAll, which differ only in their last word.
     */
    String basicTransMonitorGetLocInfo = "/api/Basic/TransMonitor/getLocInfo";
    String clientPrintGetPrinterMode = "/api/Client/Print/getPrinterMode";

    String loginLogout = "/api/Login/Login/logout";
    String orderCoHandleByBatch = "/api/Order/Order/coHandleByBatch";
    String truckOnScanDirectUnload = "/api/Truck/Truck/onScanDirectUnload";
    String basicOrgTreeList = "/api/Basic/Org/orgTreeList";
    String tableSearchEmployeeAcListApp = "/api/Table/Search/employeeACListApp";

    String loginAccountGetAppShareInfo = "/api/Login/Account/getAppShareInfo";
    String basicTransMonitorSug = "/api/Basic/TransMonitor/sug";
    String clientPrintSetPrinterMode = "/api/Client/Print/setPrinterMode";

    String loginSwitchAccount = "/api/Login/Login/switchAccount";
    String orderCheckEnableOfflineCo = "/api/Order/Order/checkEnableOfflineCo";
    String tableSearchTrLoadingList = "/api/Table/Search/trLoadingList";
    String tradeAccountVirAccount = "/api/Trade/Account/virAccount";
    String tableSearchEmployeeAcDetailApp = "/api/Table/Search/employeeACDetailApp";

    String loginAccountFeedback = "/api/Login/Account/feedback";
    String basicTransMonitorReplay = "/api/Basic/TransMonitor/replay";
    String basicMessageUnbindAlias = "/api/Basic/Message/unbindAlias";

    String loginSwitchSelf = "/api/Login/Login/switchSelf";
    /**
     * Although its name contains Amap, this is a relative /api path on the app's own server,
     * unlike amapDrivingUrl and amapPlaceTextUrl, which hold full addresses.
     */
    String basicAmapXzqh = "/api/Basic/Amap/xzqh";
    String orderScanInwh = "/api/Order/Scan/inwh";
    String tableSearchTradeRecordList = "/api/Table/Search/tradeRecordList";
    String financeEmployeeAccount = "/api/Finance/EmployeeAccount/employeeAccount";

    String loginAccountSaveAvatar = "/api/Login/Account/saveAvatar";
    String basicTransMonitorQueryOne = "/api/Basic/TransMonitor/queryOne";
    String basicWhQrCode = "/api/Basic/Wh/getWhQrCode";

    String loginJumpAccount = "/api/Login/Login/jumpAccount";
    String orderGetProductLine = "/api/Order/Order/getProductLine";
    String orderScanBatchInwh = "/api/Order/Scan/batchInwh";
    String tableSearchVirSettleRecordList = "/api/Table/Search/virSettleRecordList";
    String financeEmployeeAccountTotal = "/api/Finance/EmployeeAccount/employeeAccountTotal";

    String loginAccountBindTms = "/api/Login/Account/bindTms";
    String basicTransMonitorQueryAll = "/api/Basic/TransMonitor/queryAll";
    String loginAccountCheckAppGroup4Wh = "/api/Login/Account/checkAppGroup4Wh";

    String loginJumpSelf = "/api/Login/Login/jumpSelf";
    /**
     * This value is already absolute, with scheme and host. ApiUrlBuilder and FinanceUrlBuilder
     * place their root in front of whatever they receive, so passing this value to them would put
     * a second address before it.
     */
    String amapDrivingUrl = "https://restapi.amap.com/v3/direction/driving";
    String orderScanHistoryDetail = "/api/Order/Scan/historyDetail";
    String tableSearchVirAccMgtList = "/api/Table/Search/virAccMgtList";
    String tableSearchSettleListUpper = "/api/Table/Search/SettleList";

    String loginAccountUnbindTms = "/api/Login/Account/unbindTms";
    String basicTransMonitorGetReplayConfig = "/api/Basic/TransMonitor/getReplayConfig";
    String driverBatchDriverList = "/api/Driver/DrBatch/driverBatchList";
    String basicOrgUserSearch = "/api/Basic/Org/userSug";
    /**
     * Same AMap host as amapDrivingUrl. It carries no query string, so any request parameters must
     * be appended after it, starting with a question mark.
     */
    String amapPlaceTextUrl = "https://restapi.amap.com/v3/place/text";
    String truckPreToLoading = "/api/Truck/TruckPre/toLoading";
    String tradeWithdrawVirWithdraw = "/api/Trade/Withdraw/virWithdraw";

    String tableSearchEmployeeAcBill = "/api/Table/Search/employeeAcBill";
    String basicIndexBindPhoneV2 = "/api/Basic/Index/bindPhoneV2";
    String basicTransMonitorCheckBdCost = "/api/Basic/TransMonitor/checkBdCost";
    String batchGetTaskLocationById = "/japi/cmm-batch/batch/getTaskLocationById";
    /**
     * Names an HTML file under /static/ rather than an /api action. The reply is therefore a page,
     * not the response of an API call.
     */
    String mobAppHtml = "/static/login/i/mob/mob-app.html";
    String orderGetGoodsNum = "/api/Order/Order/getGoodsNum";

    String basicTruckPayeeSug = "/api/Basic/Truck/truckPayeeSug";
    String tradeWithdrawVirWithdrawInfo = "/api/Trade/Withdraw/virWithdrawInfo";
    String tableSearchEmployeeAcBillDetail = "/api/Table/Search/employeeAcBillDetail";

    String loginAccountUnbindPhone = "/api/Login/Account/unbindPhone";
    String clientPrintGetPrintSetting = "/api/Client/Print/getPrintSetting";
    /**
     * The action ends in ByIds, plural, while batchGetTaskLocationById ends in ById. Both sit on
     * the same /japi/cmm-batch/batch/ controller.
     */
    String batchGetPlatInfoByIds = "/japi/cmm-batch/batch/getPlatInfoByIds";
    String tradeAccountSecurityInfo = "/api/Trade/Account/securityInfo";
    String orderGetPayMode = "/api/Order/Order/getPayMode";

    String truckOnScanOp = "/api/Truck/Truck/onScanOp";
    String tradeBankCardGetBankList = "/api/Trade/BankCard/getBankList";
    String financeBillOperateAccountBillReview = "/api/Finance/BillOperate/accountBillReview";

    String loginAccountSelectRole = "/api/Login/Account/selectRole";
    String basicPrintAppGetPrintInfo = "/api/Basic/Print/appGetPrintInfo";
    String tradeAccountSetPayPwd = "/api/Trade/Account/setPayPwd";
    String tradeQrcodePayGetPayOptions = "/api/Trade/QrcodePay/getPayoptions";

    String orderSignScan = "/api/Order/Sign/scanSign";
    String tradeBankCardAdd = "/api/Trade/BankCard/addBankCard";

    String financeBillOperateAccountBillReject = "/api/Finance/BillOperate/accountBillReject";
    String loginAccountUploadHomeCfg = "/api/Login/Account/uploadHomeCfg";

    String clientPrintGetTpl = "/api/Client/Print/getPrintTpl";
    String tradeAccountSecurityAuth= "/api/Trade/Account/securityAuth";

    String orderSignSign = "/api/Order/Sign/sign";
    String truckDeliveryOnScanComplete = "/api/Truck/Delivery/onScanComplete";

    String tradeTransferVirTransferInfo = "/api/Trade/Transfer/virTransferInfo";
    String financeBillOperateAccountBillSettle = "/api/Finance/BillOperate/accountBillSettle";

    String loginAccountUpdateHomeType = "/api/Login/Account/updateHomeType";
    String basicPrintGetPrintLan = "/api/Basic/Print/getPrintLan";
    String basicMessageGetChatList = "/api/Basic/Message/getChatList";

    String orderSignLoadSingleInfo = "/api/Order/Sign/loadSingleInfo";
    String tableSearchScanCoDelivery = "/api/Table/Search/scanCoDelivery";
    String tradeTransferVirTransferInfoSug = "/api/Trade/Transfer/virTransferInfoSug";

    String financeEmployeeAccountGetBillPayInfo = "/api/Finance/EmployeeAccount/getBillPayInfo";
    /**
     * Shipper reservation paths use /api/Shipper/Reservation/ with actions such as editHandle,
     * edit, queryOrder, orderDetial, reservationList and getContacts. The action text must be
     * matched exactly as written.
     */
    String shipperReservationEditHandle = "/api/Shipper/Reservation/editHandle";
    String tableSearchPayFareHistory = "/api/Table/Search/payFareHistory";

    String basicMessageGetChatDetail = "/api/Basic/Message/getChatDetail";
    String orderSignLoadBatchInfo = "/api/Order/Sign/loadBatchInfo";
    String orderScanScanOrderInfo = "api/Order/Scan/scanOrderInfo";
    String tradeTransferVirTransfer = "/api/Trade/Transfer/virTransfer";

    String basicTruckOp = "/api/Basic/Truck/opTruck";
    String reservationCancel = "/api/Reservation/Reservation/cancel";
    String tradeGetReceiverList = "/api/Trade/Trade/getReceiverList";
    String tableSearchGetDailyOperationReport = "/api/Table/Search/getDailyOperationReport";

    String orderSignPrintPickOrder = "/api/Order/Sign/printPickOrder";
    String truckDeliveryStartDispatch = "api/Truck/Delivery/startDispatch";
    String tradeAccountVirLineAcc = "/api/Trade/Account/virLineAcc";

    String basicTruckInfo = "/api/Basic/Truck/truckInfo";
    String shipperReservationOrderDetail = "/api/Shipper/Reservation/orderDetial";
    String tradeGetTradeDetail = "/api/Trade/Trade/getTradeDetail";
    String tableSearchCarStartDetail = "/api/Table/Search/carStartDetail";

    String orderSignSettle = "/api/Order/Sign/settle";
    String basicShipRouteDefaultSugMulti = "/api/Basic/ShipRoute/defaultSugMulti";
    String tradeAccountNameAuth = "/api/Trade/Account/nameAuth";
    /**
     * The action getCoDyTicketInfo contains a CoDy infix that the constant name leaves out, as
     * addCoDyTicket does for financeCoDeliveryAddTicket. Search by the string value when tracing
     * calls.
     */
    String financeCoDeliveryGetTicketInfo = "/api/Finance/CoDelivery/getCoDyTicketInfo";
    String shipperReservationEdit = "/api/Shipper/Reservation/edit";
    String tradeGetPayModeList = "/api//Trade/Trade/getPayModeList";

    String basicMessageGetConfig = "/api/Basic/Message/getConfig";
    String orderSignCancel = "/api/Order/Sign/cancelSign";
    String truckBatchGetFieldSettings = "/api/Truck/Batch/getFieldSettings";
    String tradeAccountCheckAuth = "/api/Trade/Account/checkAuth";

    String financeCoDeliveryPayeeSug = "/api/Finance/CoDelivery/payeeSug";
    String shipperReservationQueryOrder = "/api/Shipper/Reservation/queryOrder";
    String tradeGetTradeRecord = "/api/Trade/Trade/getTradeRecord";

    String basicMessageSaveConfig = "/api/Basic/Message/saveConfig";
    String orderSignUploadImg = "/api/Order/Sign/uploadImg";
    String truckBatchSetFieldSettings = "/api/Truck/Batch/setFieldSettings";
    String tradeOnlinePayMoneyCode = "/api/Trade/OnlinePay/moneyCode";

    String financeCoDeliveryAddTicket = "/api/Finance/CoDelivery/addCoDyTicket";
    String shipperReservationOrderList = "/api/Shipper/Reservation/reservationOrderList";
    String tradeTradePayFare = "/api/Trade/Trade/payFare";

    String basicMessageListPoints = "/api/Basic/Message/listPoints";
    String basicShortMessageShowTemplate = "/api/Basic/ShortMessage/showTemplate";
    /**
     * basicImageUpload uses Basic/Image/uploadImage, while clientImageUpload uses
     * Client/Image/uploadImage with the same action. The module segment alone separates them.
     */
    String basicImageGetImage = "/api/Basic/Image/getImage";
    String tradeOnlinePayBy3Cost = "/api/Trade/OnlinePay/payBy3Cost";

    String tableSearchCoDyTicketList = "/api/Table/Search/coDyTicketList";
    String shipperReservationList = "/api/Shipper/Reservation/reservationList";
    String tradePayFareBy3Party = "/api//Trade/Trade/payFareBy3Party";

    String tableSearchGetRcpOrderTimeoutList = "/api/Table/Search/getRcpOrderTimeoutList";
    String basicShortMessageSend = "/api/Basic/ShortMessage/send";
    String basicImageUpload = "/api/Basic/Image/uploadImage";
    String tradeTradeDetail = "/api/Trade/Trade/tradeDetail";

    String financeCoDeliveryGetTicketDetail = "/api/Finance/CoDelivery/getTicketDetail";
    String shipperReservationCompanySug = "/api/Shipper/Reservation/reservcationCompanySug";
    String tradeGetPayTypeList = "/api//Trade/Trade/getPayTypeList";

    String tableSearchGetCoDyOrderTimeoutList = "/api/Table/Search/getCoDyOrderTimeoutList ";
    String basicShortMessageCheckSend = "/api/Basic/ShortMessage/checkSend";
    /**
     * The plural action uploadImages is a different path from uploadImage. Choosing between this
     * constant and basicImageUpload selects the endpoint, not just the number of files.
     */
    String basicImageUploadMultiple = "/api/Basic/Image/uploadImages";

    String tradeAccountCmmAccount4App = "/api/Trade/Account/cmmAccount4App";
    String financeCoDeliveryTicketPaidCheck = "/api/Finance/CoDelivery/ticketPaidCheck";
    String shipperReservationGetContacts = "/api/Shipper/Reservation/getContacts";
    String tradeCheckPayFare = "/api/Trade/Trade/checkPayFare";

    String basicMessageNoticeDetail = "/api/Basic/Message/noticeDetail ";
    /**
     * All parts are literals, so the + operators fold at compile time into one constant:
     * static/H5Lib/html/signature.html? followed by order_num, order_length, cee_name,
     * cee_card_id, num, od_link_id, imgType, imgName and imgPath, each written as key= with an
     * empty value and joined by &.
     */
    String h5SignatureHtml = "static/H5Lib/html/signature.html?" +
            "order_num=" + "&" + "order_length=" + "&" + "cee_name=" + "&" + "cee_card_id=" + "&" +
            "num=" + "&" + "od_link_id=" + "&" + "imgType=" + "&" + "imgName=" + "&" + "imgPath=";
    String clientImageUpload = "/api/Client/Image/uploadImage";
    String tradeAccountCmmBalance4App = "/api/Trade/Account/cmmBalance4App";

    String financeCoDeliveryTicketPaidSettle = "/api/Finance/CoDelivery/ticketPaidSettle";
    String basicCustomerInfo = "/api/Basic/Customer/customerInfo";
    String tableSearchPayFareBatchList = "/api/Table/Search/payFareBatchList";
    String basicMessageGetMsgConfig = "/api/Basic/Message/getMsgConfig";

    String basicShortMessageSendCertainType = "/api/Basic/ShortMessage/sendCertainType";
    /**
     * Setting reads and writes use separate actions, getSetting and setSetting, on the
     * Basic/Setting controller. Each has its own constant.
     */
    String basicSettingGet = "/api/Basic/Setting/getSetting";
    String tradeWithdrawCmmInfo = "api/Trade/Withdraw/cmmWithdrawInfo";

    String financeCoDeliveryTicketPaidSettleCheck = "/api/Finance/CoDelivery/ticketPaidSettleCheck";
    String basicCustomerOp = "/api/Basic/Customer/customerOp";
    String tradeGetBranchInfo = "/api/Trade/Trade/getBranchInfo";
    String basicMessageSaveMsgConfig = "/api/Basic/Message/saveMsgConfig";

    String truckOnArrival = "/api/Truck/Truck/onArrival";
    String basicSettingSet = "/api/Basic/Setting/setSetting";
    String tradeWithdrawCmm = "/api/Trade/Withdraw/cmmWithdraw";
    /**
     * The action is modifyCdFeeBatch, which contains a Cd that the constant name leaves out. It is
     * one of several CoDelivery paths whose action text differs from the name.
     */
    String financeCoDeliveryModifyFeeBatch = "/api/Finance/CoDelivery/modifyCdFeeBatch";
    String tableSearchCustomers = "/api/Table/Search/customerList";


    String tradeCheckPayFareByLoan = "/api/Trade/Trade/checkPayFareByLoan";
    String basicMessageGetScheduleMsg = "/api/Basic/Message/getScheduleMsg";

    String truckOnDepart = "/api/Truck/Truck/onDepart";
    String tableSuggestOrderRouteSug = "/api/Table/Suggest/orderRouteSug";

    String tradeBankCardList = "/api/Trade/BankCard/bankCardList";
    String financeCoDeliveryTicketPrint = "/api/Finance/CoDelivery/ticketPrint";
    String basicOrgInfo = "/api/Basic/Org/orgInfo";

    String tradeGetDriverReceiver = "/api/Trade/Trade/getDriverReceiver";
    String basicOrgSug = "/api/Basic/Org/orgSug";
    String truckGetDepartInfo = "/api/Truck/Truck/getDepartInfo";
    /**
     * This is one of the few paths under the Client module, along with the Client/Print and
     * Client/Image constants. All of them are relative paths like the /api ones.
     */
    String clientLoginCheckAppUpdate = "/api/Client/Login/checkAppUpdate";

    String tradeRechargeGetPayMode = "/api/Trade/Recharge/getPayMode";
    String tableSearchOrderModifyList = "/api/Table/Search/orderModifyList";
    String basicOrgOp = "/api/Basic/Org/orgOp";
    /**
     * currentJob and historyJob on Driver/DrBatch differ only in their first word.
     * driverBatchDriverList uses the action driverBatchList on the same controller.
     */
    String driverBatchCurrentJob = "/api/Driver/DrBatch/currentJob";

    String orderGetHisArrInfo = "/api/Order/Order/getHisArrInfo";
    String basicDriverSug = "/api/Basic/Driver/driverSug";
    String tableSearchSettleListView = "/api/Table/Search/SettleList";
    String tradeRechargeCmmApp = "/api/Trade/Recharge/cmmRechargeApp";

    /**
     * The action is viewOm, which does not spell out the View in the constant name. It sits on the
     * OrderModify controller alongside auditPass, auditRefuse, modifyPre, orderModifySearch and
     * orderModify.
     */
    String orderModifyView = "/api/Order/OrderModify/viewOm";
    String tableSearchOrgList = "/api/Table/Search/orgList";
    String driverBatchHistoryJob = "/api/Driver/DrBatch/historyJob";
}
