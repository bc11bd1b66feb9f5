/*
 * Holds route paths as slash-separated strings with no leading or trailing slash, loosely grouped
 * by first segment such as deliver, car, order, scan and setting. Every value is an implicitly
 * public static final compile-time constant, so it is inlined into the classes that use it.
 * Several paths are prefixes of others, which matters for any comparison that is not exact
 * equality.
 */
package com.talritix.assistant.config;

/**
 * 路由常量
 */
public interface RouteUrls {

    String deliverIndex = "deliver/index";
    String deliverBatchList = "deliver/batch/list";
    String deliverBatchAdd = "deliver/batch/add";

    /**
     * The car paths nest up to four segments; car/line/node/select extends both carLineNode and
     * carLine.
     */
    String carDriverList = "car/driver/list";
    String carAddModifyCar = "car/add_modify/car";
    String carListDispatch = "car/list/dispatch";
    String carDispatchAdd = "car/dispatch/add";
    String carArriveDispatch = "car/arrive/dispatch";
    String carDispatchBatchDetail = "car/dispatch/batchDetail";
    String carArriveBatchDetail = "car/arrive/batchDetail";
    String carListArrive = "car/list/arrive";
    String carLine = "car/line";
    String carLineNode = "car/line/node";
    String carLineNodeSelect = "car/line/node/select";

    String orderSignIndex = "order/sign/index";
    String orderSignEsign = "order/sign/esign";
    String orderSignSingle = "order/sign/single";
    String orderSignDetail = "order/sign/detail";

    String meUserInfo = "me/userInfo";

    String reportIndex = "report/index";

    String orderModifyManager = "order/modify/manager";
    String orderModify = "order/modify";
    String abnormalList = "abnormal/list";
    String abnormalCreate = "abnormal/create";
    String abnormalModify = "abnormal/modify";

    String accountPlatform = "account/platform";
    String accountPlatformPerson = "account/platform/person";
    String priceQuery = "price/query";
    String settingCoPersonal = "setting/co/personal";
    String settingPrint = "setting/print";
    String settingNotice = "setting/notice";
    String settingPda = "setting/pda";
    String userMall = "user/mall";
    String userLoanCert = "user/loan/cert";
    String shipperQuery = "shipper/query";

    /**
     * h5 is the only route with a single segment.
     */
    String h5 = "h5";
    String driverDrCurrJob = "driver/dr_curr_job";

    /**
     * orderCreate is a leading part of the netorder, pad, offline, offline/list and pre paths, so
     * startsWith("order/create") would match all of them; only equals picks out one route.
     */
    String orderCreate = "order/create";
    String driverDrHisJob = "driver/dr_his_job";
    String orderCreateNetorder = "order/create/netorder";
    String testMain = "test/main";

    String orderCreatePad = "order/create/pad";
    String testFlutter = "test/flutter";
    String orderScanPay = "order/scan/pay";
    String scanSuborder = "scan/suborder";

    /**
     * Order and scan routes alternate in source order from here; their placement has no effect on
     * the values.
     */
    String orderDetail = "order/detail";
    String scanSerialNum = "scan/serialNum";
    String orderStock = "order/stock";
    String scanLeaveOrder = "scan/leaveOrder";
    String orderScan = "order/scan";
    String scanRemainInStorage = "scan/remainInStorage";
    String orderObsolete = "order/obsolete";
    String scanSign = "scan/sign";
    String orderCreateOffline = "order/create/offline";
    String scanMultiSign = "scan/multiSign";
    String orderCreateOfflineList = "order/create/offline/list";
    String scanConfirmScanSign = "scan/confirmScanSign";
    String orderCreatePre = "order/create/pre";
    String scanCreateOrder = "scan/createOrder";
    String orderCreatePreModify = "order/create/pre/modify";
    String scanLoad = "scan/load";
    String orderCreatePreHistory = "order/create/pre/history";
    /**
     * As strings, "scan/load" is a prefix of "scan/loading", and each of the two also has its own
     * /scan child route.
     */
    String scanLoadScan = "scan/load/scan";
    String orderCreatePreDetail = "order/create/pre/detail";
    String scanLoading = "scan/loading";
    String netorderList = "netorder/list";
    String scanLoadingScan = "scan/loading/scan";
    String netorderDetail = "netorder/detail";
    String scanUnload = "scan/unload";
    String orderList = "order/list";
    String scanUnloading = "scan/unloading";
    String scanDelivery = "scan/delivery";
    /**
     * locationSelectAddress and settingScanFieldsSettings use snake_case segments, while most scan
     * routes use camelCase such as scan/scanCode, so each string must be kept exactly as written.
     */
    String locationSelectAddress = "location/select_address";
    String scanScanCode = "scan/scanCode";

    String settingScanFieldsSettings = "setting/scan_fields_settings";

    String transitIndex = "transit/index";
}
