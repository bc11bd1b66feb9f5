/*
 * Turns the home-screen function configuration into navigation targets and launches them.
 * findFunctionByKey searches the stored JSON configuration two levels deep, and hasPermission is
 * built on top of it. buildNavTarget maps one FunctionItem to a NavTarget by choosing an activity
 * or router path, extras and a launch mode. showFunctionNotice acts on that target's permission
 * code: it shows a notice or a binding prompt, opens a link, or hands off to navigate, which does
 * the actual launch. buildHomeCfgJson serialises an ordered list of function keys, and the account
 * helpers check group membership and stored account info.
 */
package com.talritix.assistant.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import assistant.common.internet.BrowserActivity;
import assistant.common.utility.gson.GsonUtil;

import com.talritix.assistant.R;
import com.talritix.assistant.components.abnormal.ExceptionListActivity;
import com.talritix.assistant.components.web.AssBrowserActivity;
import com.talritix.assistant.model.entity.pda.BscFeeInfoBean;
import com.talritix.assistant.model.entity.settings.FunctionItem;
import com.talritix.assistant.view.activity.AccountManagerActivity;
import com.talritix.assistant.view.activity.AccountPlatformActivity;
import com.talritix.assistant.view.activity.AddTransactionActivity;
import com.talritix.assistant.view.activity.AgentCollectionManageActivity;
import com.talritix.assistant.view.activity.AllFunctionActivity;
import com.talritix.assistant.view.activity.BIReportActivity;
import com.talritix.assistant.view.activity.BindAssAccountActivity;
import com.talritix.assistant.view.activity.BindPhoneActivity;
import com.talritix.assistant.view.activity.CapacityMonitorMoreActivity;
import com.talritix.assistant.view.activity.CarDepartActivity;
import com.talritix.assistant.view.activity.CarListActivity;
import com.talritix.assistant.view.activity.CarManagementActivity;
import com.talritix.assistant.view.activity.ChangeOrderApplyActivity;
import com.talritix.assistant.view.activity.ChangeOrderExamineActivity;
import com.talritix.assistant.view.activity.ChangeOrderLogActivity;
import com.talritix.assistant.view.activity.ChangeOrderManagerActivity;
import com.talritix.assistant.view.activity.CreateWaybillForPadActivity;
import com.talritix.assistant.view.activity.CreateWaybillForPadOfflineActivity;
import com.talritix.assistant.view.activity.DeliveryManagerActivity;
import com.talritix.assistant.view.activity.DeliveryModifyActivity;
import com.talritix.assistant.view.activity.DriverCurrentTaskActivity;
import com.talritix.assistant.view.activity.DriverHistoryTaskActivity;
import com.talritix.assistant.view.activity.DriverScanUploadActivity;
import com.talritix.assistant.view.activity.EmployeeACManagerActivity;
import com.talritix.assistant.view.activity.MyOrderListActivity;
import com.talritix.assistant.view.activity.PayVehicleOverviewActivity;
import com.talritix.assistant.view.activity.QueryPriceActivity;
import com.talritix.assistant.view.activity.ReimburseManagementActivity;
import com.talritix.assistant.view.activity.ScanCreateOrderActivity;
import com.talritix.assistant.view.activity.ScanInStorageActivity;
import com.talritix.assistant.view.activity.ScanReceiptActivity;
import com.talritix.assistant.view.activity.ScanSignActivity;
import com.talritix.assistant.view.activity.ScanUnloadActivity;
import com.talritix.assistant.view.activity.ScanVehicleMenuActivity;
import com.talritix.assistant.view.activity.ScanVehicleTaskListActivity;
import com.talritix.assistant.view.activity.SettingWaybillOfflineActivity;
import com.talritix.assistant.view.activity.SettleWaybillListActivity;
import com.talritix.assistant.view.activity.ShipperWaybillSearchActivity;
import com.talritix.assistant.view.activity.SignManagerActivity;
import com.talritix.assistant.view.activity.TopCustomerLisActivity;
import com.talritix.assistant.view.activity.TransferMenuActivity;
import com.talritix.assistant.view.activity.WalletCollectionCodeActivity;
import com.talritix.assistant.view.activity.netorder.NetOrderListActivity;
import com.talritix.assistant.view.activity.order.CreateOrderActivity;
import com.talritix.assistant.view.activity.order.PreCreateWaybillActivity;
import com.talritix.library.widget.alert.DialogHelper;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import app.util.PreferenceStore;

import app.config.AnalyticsUtils;
import app.config.AppConfig;
import app.router.Router;
import app.util.DensityUtils;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The class holds no per-instance state; the lazily created singleton only gives access to the
 * instance methods, while findFunctionByKey and hasPermission are static and need no instance.
 */
public class HomeFunctionManager {

    /**
     * Created on first use by getInstance; the private constructor below stops other code from
     * creating extra instances.
     */
    private static HomeFunctionManager INSTANCE;
    private HomeFunctionManager() {
    }

    public static HomeFunctionManager getInstance() {

        // The unlocked check lets later calls skip the lock once the instance exists. The second
        // check inside the lock stops a thread that waited on the lock from replacing the instance
        // another thread has just created.
        if (INSTANCE == null) {
            synchronized (HomeFunctionManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new HomeFunctionManager();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * These are function keys compared with FunctionItem.getKey(). buildNavTarget switches on
     * them, and showFunctionNotice and navigate compare some of them again, so changing a value
     * breaks the match with configured items.
     */
    public static final String CO_DELIVERY = "co_delivery";
    public static final String OD_MODIFY_MGR = "odModifyMgr";
    public static final String VIEW_ORDER_MODIFY = "view_order_modify";
    public static final String COMMIT_ORDER_MODIFY = "commit_order_modify";
    public static final String AUDIT_ORDER_MODIFY = "audit_order_modify";
    public static final String QUERY_SHIPPER = "query_shipper";
    public static final String SHIPPER_ORDER = "shipper_order";
    public static final String RT_SHIPPER_LIST = "rt_shipper_list";
    public static final String OD_SHIPPER_LIST = "od_shipper_list";
    public static final String BILLING_MACHINE = "billing_machine";
    public static final String DR_CURR_JOB = "dr_curr_job";
    public static final String DR_HIS_JOB = "dr_his_job";
    public static final String EBILL = "ebill";
    public static final String CREATE_MOVE = "create_move";
    public static final String OFFLINE_CO_ORDER = "offlineCoOrder";
    public static final String MULTI_SETTLE = "multi_settle";
    public static final String SCAN_INWH = "scanInwh";
    public static final String PAY_FARE = "pay_fare";
    public static final String TRANS_MONITOR = "trans_monitor";
    public static final String RESERVATION_M = "reservation_m";
    public static final String CO_LIST = "co_list";
    public static final String PRE_ARRIVAL_LIST = "pre_arrival_list";
    public static final String LOAN = "loan";
    public static final String INVOICE_LOAN = "invoice_loan";
    public static final String TAX_LOAN = "tax_loan";
    public static final String DR_CONFIRM = "dr_confirm";
    public static final String PER_CO_ORDER = "perCoOrder";
    public static final String DR_DISPATCH = "dr_dispatch";
    public static final String CO_ORDER = "coOrder";
    public static final String MY_OD_LIST = "my_od_list";
    public static final String SCAN_FOR_LOAD = "scanForLoad";
    public static final String OD_SUB_SCAN = "odSubScan";
    public static final String SCAN_FOR_UNLOAD = "scanForUnload";
    public static final String SCAN_KEEPWH = "scanKeepwh";
    public static final String STORAGE_MGR = "storageMgr";
    public static final String SCAN_CREATE_ORDER = "scanCreateOrder";
    public static final String TRUCK_UP = "truckUp";
    public static final String SCAN_FOR_DELIVERY = "scanForDelivery";
    public static final String TRUCK_DOWN = "truckDown";
    public static final String SCAN_SIGN = "scanSign";
    public static final String BI_REPORT = "bi_report";
    public static final String SCAN_MULTI_SIGN = "scanMultiSign";
    public static final String PROFIT_BI_R = "profit_bi_r";
    public static final String SCAN_SERIAL_NUM = "scanSerialNum";
    public static final String TURNOVER_BI_R = "turnover_bi_r";
    public static final String SCAN_REMAIN_IN_STORAGE = "scanRemainInStorage";
    public static final String TR_BI_R = "tr_bi_r";
    public static final String SCAN_RCP_GRT = "scanRcpGrt";
    public static final String APP_TR_CARD = "app_tr_card";
    public static final String SCAN_RCP_RCV = "scanRcpRcv";
    public static final String RECEIPT_PAYMENT = "receipt_payment";
    public static final String SCAN_RCP_SEND = "scanRcpSend";
    public static final String CARGO_VOLUME = "cargo_volume";
    public static final String SCAN_RCP_RCP = "scanRcpRcp";
    public static final String COR_BI_R = "cor_bi_r";
    public static final String DR_BILL = "dr_bill";
    public static final String VIR_ACC_MGT = "vir_acc_mgt";
    public static final String DR_RT_MATCH = "dr_rt_match";
    public static final String VIR_ACC_DETAIL = "vir_acc_detail";
    public static final String DR_USED_RECORD = "dr_used_record";
    public static final String PRICE = "price";
    public static final String BILLING_CENTER = "billing_center";
    public static final String SIGN_MGR = "signMgr";
    public static final String SCAN_POI = "scan_poi";
    public static final String DELIVERY_MGR = "delivery_mgr";
    public static final String ALL = "all";
    public static final String TRANSFER = "transfer";

    /**
     * Permission codes compared with FunctionItem.getPermission(). Only "2" counts as granted in
     * hasPermission, and showFunctionNotice maps each of the five codes to its own action. The
     * codes are interleaved with function keys in this block, and the codes are the single-digit
     * strings.
     */
    public static final String PERMISSION_1 = "1";//提示
    public static final String ABNORMAL_MGR = "abnormalMgr";
    public static final String PERMISSION_2 = "2";//正常使用
    public static final String EMPLOYEE_ACCOUNT = "employeeAccount";
    public static final String PERMISSION_0 = "0";//打开链接
    public static final String GET_MONEY = "get_money";
    public static final String PERMISSION_3 = "3";//要去绑定账号
    public static final String REIMBURS = "reimburs";
    public static final String PERMISSION_4 = "4";//要去绑定手机号

    public static final String CAR_MGR = "carMgr";

    /**
     * Reads the stored configuration text, walks its "home_cfg" array and returns the first entry
     * whose key matches, comparing only the children and grandchildren of each top-level entry;
     * the top-level entries themselves are never compared. An empty key, an empty configuration,
     * no match or any parsing error all give null.
     */
    public static FunctionItem findFunctionByKey(String key) {

        // Every preference read and write in this class uses this same namespace string, each with
        // its own fixed key.
        String homeCfgStr = PreferenceStore.get("152e071200d0435c", "3989a024b4449438", new int[]{1});
        // Both guards skip parsing when there is nothing to search for or nothing to search in, so
        // an empty string never reaches the JSONObject constructor.
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(homeCfgStr)) {
            try {
                JSONObject resultJson = new JSONObject(homeCfgStr);
                // getJSONArray throws when "home_cfg" is absent or not an array, and the catch
                // below turns that into a null result.
                JSONArray homeArray = resultJson.getJSONArray("home_cfg");
                // Entries are searched only when the array has at least one element.
                if (homeArray != null && homeArray.length() > 0) {
                    for (int i = 0; i < homeArray.length(); i++) {
                        JSONObject fJson = homeArray.getJSONObject(i);
                        // Each top-level element is turned back into JSON text and parsed by
                        // FunctionItem.fromJSON, which builds the node tree the loops below walk.
                        FunctionItem mItem = new FunctionItem();
                        mItem.fromJSON(fJson.toString());
                        if (mItem.getNodes() != null) {
                            // Order is depth-first per child: a child is compared before its own
                            // children, and the first hit in array order wins. A duplicate key
                            // under an earlier entry therefore beats the same key on a later
                            // child.
                            for (FunctionItem child : mItem.getNodes()) {
                                if (TextUtils.equals(child.getKey(), key)) {
                                    return child;
                                }
                                // Grandchildren are the deepest level searched; a key nested any
                                // further down is never found.
                                if(child.getNodes() != null){
                                    for (FunctionItem child2 : child.getNodes()) {
                                        if (TextUtils.equals(child2.getKey(), key)) {
                                            return child2;
                                        }
                                    }
                                }

                            }
                        }
                    }
                }

            } catch (Exception e) {
                // Failures are only logged. Callers get the same null as for an unknown key and
                // cannot tell the two cases apart.
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Returns true only when an entry is found and its permission is exactly "2". Codes "0", "1",
     * "3" and "4", a null permission or no entry at all give false.
     */
    public static boolean hasPermission(String key) {
        FunctionItem item = findFunctionByKey(key);
        if (item != null) {
            return TextUtils.equals(item.getPermission(), PERMISSION_2);
        }
        return false;
    }

    @Retention(RetentionPolicy.SOURCE)
    @interface PermissionEnum {
    }

    /**
     * 功能导航目标
     */
    public static class NavTarget {
        public String key = null;                              // 功能键
        public String desc = null;                             // 功能描述
        /**
         * buildNavTarget overwrites this default on every target it returns, setting it true only
         * when the item's show value is exactly "1".
         */
        public boolean show = true;                            // 是否显示
        public String permission = "";                         // 权限: "1"提示 "2"正常 "3"绑定账号 "4"绑定手机
        public String alert = "";                              // 提示消息
        public String url = "";                                // 外部链接URL
        public String wapUrl = "";                             // H5页面URL
        public String role = "";                               // 角色配置
        public String extraText = "";
        public String extraTitle = "";
        /**
         * Works with router: buildNavTarget returns null when both are empty, and navigate uses
         * router first whenever it is set.
         */
        public Class<?> targetActivity = null;                   // 目标Activity
        public String router = "";                             // 路由路径
        public android.os.Bundle extras = null;              // 传递给目标Activity的参数
        public int requestCode = 0;                            // 0=startActivity, 4000=finish+setResult, 6000=AssBrowserActivity, 其他=startActivityForResult
        /**
         * A non-null value, including the -1 that ALL uses, is what the WAP fallback in
         * buildNavTarget treats as "has an icon", together with a manager icon URL on the item.
         */
        public Integer managerIconRes = null;                   // 管理器图标资源
        public String managerIcon = null;                       // 管理器图标URL
        public Integer mainIconRes = null;                      // 主页图标资源
        public String mainIcon = null;                          // 主页图标URL
        public boolean hidden = false;
        public boolean hasNodes = false;                       // 是否有子功能
    }


    /**
     * 根据 FunctionItem 构建 NavTarget，无法跳转时返回null
     */
    public NavTarget buildNavTarget(FunctionItem item) {
        // The local Bundle is attached to nav only by the cases that fill it. For every other key
        // nav.extras stays null and navigate adds no bundle to the Intent.
        NavTarget nav = new NavTarget();
        Bundle extras = new Bundle();

        switch (item.getKey()) {
            case PER_CO_ORDER: {
                // 预录入运单
                nav.managerIconRes = R.drawable.ass_icon_manager_pre_order;
                nav.mainIconRes = R.drawable.ass_icon_main_pre_order;
                // No extras and requestCode 0, so navigate starts this activity with a plain
                // startActivity call.
                nav.targetActivity = PreCreateWaybillActivity.class;
                break;
            }
            case CO_ORDER: {
                // 开单
                nav.managerIconRes = R.drawable.ass_icon_manager_order;
                nav.mainIconRes = R.drawable.ass_icon_main_order;
                // The stored waybill-creation value is tested with DensityUtils.hasFlag against
                // the client type from AppConfig. When hasFlag is true,
                // CreateWaybillForPadActivity wins over both the WAP page and the native form.
                int waybillCreation = PreferenceStore.getInt("152e071200d0435c", "55c9689979f18c75", 0, new int[0]).intValue();
                if (DensityUtils.hasFlag(waybillCreation, AppConfig.getClientType())) {
                    nav.targetActivity = CreateWaybillForPadActivity.class;
                } else if (!TextUtils.isEmpty(item.getWapUrl())) {
                    nav.requestCode = 6000;
                    nav.targetActivity = AssBrowserActivity.class;
                } else {
                    nav.targetActivity = CreateOrderActivity.class;
                }
                break;
            }
            case MY_OD_LIST: {
                // 我的运单
                nav.managerIconRes = R.drawable.ass_ic_my_od_list;
                nav.mainIconRes = R.drawable.ass_ic_my_od_list_main;
                nav.targetActivity = MyOrderListActivity.class;
                break;
            }
            case TRUCK_UP: {
                // 车辆发车
                nav.managerIconRes = R.drawable.ass_icon_manager_start;
                nav.mainIconRes = R.drawable.ass_icon_main_start;
                nav.targetActivity = CarDepartActivity.class;
                break;
            }
            case TRUCK_DOWN: {
                nav.managerIconRes = R.drawable.ass_icon_manager_arrive;
                nav.mainIconRes = R.drawable.ass_icon_main_arrive;
                nav.targetActivity = CarManagementActivity.class;
                // This key uses the same activity class as carMgr's neighbours do not; it opens
                // CarManagementActivity with no extras.
                break;
            }
            case BI_REPORT: {
                // BI报表
                nav.managerIconRes = R.drawable.ass_icon_manager_center;
                nav.mainIconRes = R.drawable.ass_icon_main_center;
                nav.targetActivity = BIReportActivity.class;
                // The item itself travels as "data". For permission "1" its child list is replaced
                // by an empty one on the same object that went into the Bundle, and that the
                // hasNodes check below reads.
                extras.putSerializable("data", item);
                if (TextUtils.equals("1", item.getPermission())) {
                    item.setNodes(new ArrayList<>());
                }
                nav.extras = extras;
                break;
            }
            case PROFIT_BI_R: {
                // 利润统计
                nav.managerIconRes = R.drawable.ass_profit_bi_selected;
                nav.mainIconRes = R.drawable.ass_selector_bi_profit;
                // requestCode 4000 makes navigate hand this Intent back as the current activity's
                // RESULT_OK result and finish it, instead of starting BIReportActivity. The
                // activity that started the current one for a result is the one that receives the
                // "data" extra.
                nav.requestCode = 4000;
                extras.putSerializable("data", item);
                if (TextUtils.equals("1", item.getPermission())) {
                    item.setNodes(new ArrayList<>());
                }
                nav.extras = extras;
                nav.targetActivity = BIReportActivity.class;
                break;
            }
            // Built exactly like PROFIT_BI_R (item as "data", child list cleared for permission
            // "1", result-and-finish launch) and differs only in its icons. The four cases after
            // it follow the same pattern.
            case TURNOVER_BI_R: {
                nav.managerIconRes = R.drawable.ass_turn_over_bi_selected;
                nav.mainIconRes = R.drawable.ass_selector_bi_turn_over;
                nav.requestCode = 4000;
                extras.putSerializable("data", item);
                if (TextUtils.equals("1", item.getPermission())) {
                    item.setNodes(new ArrayList<>());
                }
                nav.extras = extras;
                nav.targetActivity = BIReportActivity.class;
                break;
            }
            case TR_BI_R: {
                nav.managerIconRes = R.drawable.ass_car_bi_selected;
                nav.mainIconRes = R.drawable.ass_selector_bi_car;
                nav.requestCode = 4000;
                extras.putSerializable("data", item);
                if (TextUtils.equals("1", item.getPermission())) {
                    item.setNodes(new ArrayList<>());
                }
                nav.extras = extras;
                nav.targetActivity = BIReportActivity.class;
                break;
            }
            case APP_TR_CARD: {
                nav.managerIconRes = R.drawable.ass_app_tr_card_selected;
                nav.mainIconRes = R.drawable.ass_selector_app_tr_card;
                nav.requestCode = 4000;
                extras.putSerializable("data", item);
                if (TextUtils.equals("1", item.getPermission())) {
                    item.setNodes(new ArrayList<>());
                }
                nav.extras = extras;
                nav.targetActivity = BIReportActivity.class;
                break;
            }
            case COR_BI_R: {
                // 客户统计
                nav.managerIconRes = R.drawable.ass_bi_crm;
                nav.mainIconRes = R.drawable.ass_selector_bi_crm;
                nav.requestCode = 4000;
                extras.putSerializable("data", item);
                if (TextUtils.equals("1", item.getPermission())) {
                    item.setNodes(new ArrayList<>());
                }
                nav.extras = extras;
                nav.targetActivity = BIReportActivity.class;
                break;
            }
            case RECEIPT_PAYMENT: {
                // 收付款统计
                nav.managerIconRes = R.drawable.ass_receipt_payment_selected;
                nav.mainIconRes = R.drawable.ass_selector_bi_receipt_payment;
                nav.requestCode = 4000;
                extras.putSerializable("data", item);
                if (TextUtils.equals("1", item.getPermission())) {
                    item.setNodes(new ArrayList<>());
                }
                nav.extras = extras;
                nav.targetActivity = BIReportActivity.class;
                break;
            }
            // Unlike the other report keys, this one starts BIReportActivity directly with
            // requestCode 0 and without the "data" extra.
            case CARGO_VOLUME: {
                // 货量统计
                nav.managerIconRes = R.drawable.ass_cargo_volume_selected;
                nav.mainIconRes = R.drawable.ass_selector_bi_cargo_volume;
                nav.targetActivity = BIReportActivity.class;
                break;
            }
            case SCAN_FOR_LOAD: {
                // 车辆装车
                nav.managerIconRes = R.drawable.ass_icon_load_scan_selected;
                nav.mainIconRes = R.drawable.ass_icon_load_scan;
                // This activity is used only if navigate is reached. showFunctionNotice handles
                // SCAN_FOR_LOAD itself through the Router and never calls navigate for this key.
                nav.targetActivity = ScanVehicleMenuActivity.class;
                break;
            }
            case SCAN_FOR_UNLOAD: {
                // 卸车
                nav.managerIconRes = R.drawable.ass_icon_unload_scan_selected;
                nav.mainIconRes = R.drawable.ass_icon_unload_scan;
                // Used by navigate unless the receipt mode read in showFunctionNotice is "1008",
                // in which case ScanVehicleTaskListActivity opens instead.
                nav.targetActivity = ScanUnloadActivity.class;
                break;
            }
            case SCAN_INWH: {
                // 入库
                nav.managerIconRes = R.drawable.ass_icon_manager_inwh;
                nav.mainIconRes = R.drawable.ass_icon_main_inwh;
                nav.targetActivity = ScanInStorageActivity.class;
                break;
            }
            case VIR_ACC_MGT: {
                // 虚拟账户管理
                nav.managerIconRes = R.drawable.ass_icon_manager_account;
                nav.mainIconRes = R.drawable.ass_icon_main_account;
                // Plain activity launch with no extras; the WAP fallback below can still replace
                // it when the item carries a wapUrl, since a drawable is set.
                nav.targetActivity = AccountManagerActivity.class;
                break;
            }
            case VIR_ACC_DETAIL: {
                // 虚拟账户明细
                nav.managerIconRes = R.drawable.ass_icon_manager_platform;
                nav.mainIconRes = R.drawable.ass_icon_main_platform;
                nav.targetActivity = AccountPlatformActivity.class;
                break;
            }
            case PRICE: {
                // 询价
                nav.managerIconRes = R.drawable.ass_icon_manager_query_price;
                nav.mainIconRes = R.drawable.ass_icon_main_query_price;
                nav.targetActivity = QueryPriceActivity.class;
                break;
            }
            case SIGN_MGR: {
                // 签收
                nav.managerIconRes = R.drawable.ass_icon_manager_sign;
                nav.mainIconRes = R.drawable.ass_icon_main_sign;
                extras.putSerializable("data", item);
                if (TextUtils.equals("1", item.getPermission())) {
                    item.setNodes(new ArrayList<>());
                }
                nav.extras = extras;
                // Same item-as-"data" pattern as the report keys, but with requestCode 0, so
                // SignManagerActivity is started normally rather than returned as a result.
                nav.targetActivity = SignManagerActivity.class;
                break;
            }
            case DELIVERY_MGR: {
                // 派送
                nav.managerIconRes = R.drawable.ass_icon_manager_send;
                nav.mainIconRes = R.drawable.ass_icon_main_send;
                nav.targetActivity = DeliveryManagerActivity.class;
                break;
            }
            case TRANSFER: {
                nav.managerIconRes = R.drawable.ass_icon_manager_transfer;
                nav.mainIconRes = R.drawable.ass_icon_main_transfer;
                // Passes the item so TransferMenuActivity receives its sub-functions. For
                // permission "1" those sub-functions are cleared first.
                extras.putSerializable("data", item);
                if (TextUtils.equals("1", item.getPermission())) {
                    item.setNodes(new ArrayList<>());
                }
                nav.extras = extras;
                nav.targetActivity = TransferMenuActivity.class;
                break;
            }
            case ABNORMAL_MGR: {
                // 异常管理
                nav.managerIconRes = R.drawable.ass_icon_manager_exception;
                nav.mainIconRes = R.drawable.ass_icon_main_exception;
                // Both values sit inside the Bundle that navigate attaches under
                // "default_bundle_key", not as top-level Intent extras.
                extras.putInt("type", 0);
                extras.putString("tab", "abnormal");
                nav.extras = extras;
                nav.targetActivity = ExceptionListActivity.class;
                break;
            }
            case EMPLOYEE_ACCOUNT: {
                nav.managerIconRes = R.drawable.ass_icon_manager_hand_account;
                nav.mainIconRes = R.drawable.ass_icon_main_hand_account;
                nav.targetActivity = EmployeeACManagerActivity.class;
                break;
            }
            case GET_MONEY: {
                // 收款码
                nav.managerIconRes = R.drawable.ass_icon_manager_code;
                nav.mainIconRes = R.drawable.ass_icon_main_code;
                nav.targetActivity = WalletCollectionCodeActivity.class;
                break;
            }
            case REIMBURS: {
                nav.managerIconRes = R.drawable.ass_icon_manager_payment_for_goods;
                nav.mainIconRes = R.drawable.ass_icon_main_payment_for_goods;
                nav.targetActivity = ReimburseManagementActivity.class;
                break;
            }
            case CAR_MGR: {
                nav.managerIconRes = R.drawable.ass_icon_manager_car;
                nav.mainIconRes = R.drawable.ass_icon_main_car;
                nav.targetActivity = CarListActivity.class;
                break;
            }
            case CO_DELIVERY: {
                // 代收货款
                nav.managerIconRes = R.drawable.ass_icon_manager_collection;
                nav.mainIconRes = R.drawable.ass_icon_main_collection;
                nav.targetActivity = AgentCollectionManageActivity.class;
                break;
            }
            case OD_MODIFY_MGR: {
                // 运单改单
                nav.managerIconRes = R.drawable.ass_icon_manager_change_order;
                nav.mainIconRes = R.drawable.ass_icon_main_change_order;
                nav.targetActivity = ChangeOrderManagerActivity.class;
                // Passes the item with its sub-functions so the manager screen gets its entries,
                // such as the audit, log and apply keys handled below. For permission "1" the list
                // is cleared.
                extras.putSerializable("data", item);
                if (TextUtils.equals("1", item.getPermission())) {
                    item.setNodes(new ArrayList<>());
                }
                nav.extras = extras;
                break;
            }
            case AUDIT_ORDER_MODIFY: {
                // 审核改单
                extras.putString(AUDIT_ORDER_MODIFY, item.getPermission());
                nav.targetActivity = ChangeOrderExamineActivity.class;
                nav.extras = extras;
                break;
            }
            case VIEW_ORDER_MODIFY: {
                // 改单日志
                nav.targetActivity = ChangeOrderLogActivity.class;
                break;
            }
            case COMMIT_ORDER_MODIFY: {
                // 申请改单
                extras.putString(COMMIT_ORDER_MODIFY, item.getPermission());
                nav.targetActivity = ChangeOrderApplyActivity.class;
                nav.extras = extras;
                break;
            }
            case QUERY_SHIPPER: {
                // 客户查单
                nav.managerIconRes = R.drawable.ass_ic_shipper_query_waybill;
                nav.mainIconRes = R.drawable.ass_ic_shipper_query_waybill_gray;
                nav.targetActivity = ShipperWaybillSearchActivity.class;
                break;
            }
            case EBILL: {
                nav.managerIconRes = R.drawable.ass_icon_manager_ebill;
                nav.mainIconRes = R.drawable.ass_icon_main_ebill;
                // Same icons as DR_BILL, but a native screen instead of the browser.
                nav.targetActivity = TopCustomerLisActivity.class;
                break;
            }
            case CREATE_MOVE: {
                // 新建往来
                nav.managerIconRes = R.drawable.ass_icon_manager_create_move;
                nav.mainIconRes = R.drawable.ass_icon_main_create_move;
                nav.targetActivity = AddTransactionActivity.class;
                break;
            }
            case DR_CURR_JOB: {
                // 当前任务
                nav.managerIconRes = R.drawable.ass_icon_driver_current_job;
                nav.mainIconRes = R.drawable.ass_icon_main_driver_current_job;
                nav.targetActivity = DriverCurrentTaskActivity.class;
                break;
            }
            case DR_HIS_JOB: {
                // 历史任务
                nav.managerIconRes = R.drawable.ass_icon_driver_history_job;
                nav.mainIconRes = R.drawable.ass_icon_main_driver_history_job;
                nav.targetActivity = DriverHistoryTaskActivity.class;
                break;
            }
            case DR_BILL: {
                nav.managerIconRes = R.drawable.ass_icon_manager_ebill;
                nav.mainIconRes = R.drawable.ass_icon_main_ebill;
                // requestCode 6000 makes navigate call AssBrowserActivity.start with nav.wapUrl
                // instead of using the Intent, so any extras are ignored. The same applies to
                // every later case that sets 6000.
                nav.requestCode = 6000;
                nav.targetActivity = AssBrowserActivity.class;
                break;
            }
            case OFFLINE_CO_ORDER: {
                // 离线开单
                int waybillCreation = PreferenceStore.getInt("152e071200d0435c", "55c9689979f18c75", 0, new int[0]).intValue();
                if (DensityUtils.hasFlag(waybillCreation, AppConfig.getClientType())) {
                    nav.managerIconRes = R.drawable.ass_icon_manager_offline_create_order_2;
                    nav.mainIconRes = R.drawable.ass_icon_main_offline_create_order_2;
                    nav.targetActivity = CreateWaybillForPadOfflineActivity.class;
                } else {
                    // Returning here skips the router prefix handling, the WAP fallback, the
                    // storageMgr write and the field copying below.
                    return null;
                }
                break;
            }
            case MULTI_SETTLE: {
                nav.managerIconRes = R.drawable.ass_icon_manager_settle_waybill;
                nav.mainIconRes = R.drawable.ass_icon_main_settle_waybill;
                nav.targetActivity = SettleWaybillListActivity.class;
                break;
            }
            case TRANS_MONITOR: {
                // 运力监控
                nav.managerIconRes = R.drawable.ass_icon_monitor;
                nav.mainIconRes = R.drawable.ass_icon_main_monitor;
                // Plain launch; only the WAP fallback below can redirect it.
                nav.targetActivity = CapacityMonitorMoreActivity.class;
                break;
            }
            case ALL: {
                // 全部功能
                nav.managerIconRes = -1;
                nav.mainIconRes = R.drawable.ass_icon_main_all;
                nav.targetActivity = AllFunctionActivity.class;
                break;
            }
            case PAY_FARE: {
                nav.managerIconRes = R.drawable.ass_icon_pay_fare;
                nav.mainIconRes = R.drawable.ass_icon_main_pay_fare;
                nav.targetActivity = PayVehicleOverviewActivity.class;
                break;
            }
            case RESERVATION_M: {
                nav.managerIconRes = R.drawable.ass_icon_net_order;
                nav.mainIconRes = R.drawable.ass_icon_main_net_order;
                // Plain launch with no extras.
                nav.targetActivity = NetOrderListActivity.class;
                break;
            }
            case CO_LIST: {
                nav.managerIconRes = R.drawable.ass_ic_co_list;
                nav.mainIconRes = R.drawable.ass_ic_co_list_main;
                nav.requestCode = 6000;
                nav.targetActivity = AssBrowserActivity.class;
                break;
            }
            case PRE_ARRIVAL_LIST: {
                // 预到清单
                nav.managerIconRes = R.drawable.ass_ic_pre_arrival_list;
                nav.mainIconRes = R.drawable.ass_ic_pre_arrival_list_main;
                nav.requestCode = 6000;
                nav.targetActivity = AssBrowserActivity.class;
                break;
            }
            case LOAN: {
                nav.managerIconRes = R.drawable.ass_icon_manager_loan;
                nav.mainIconRes = R.drawable.ass_icon_main_loan;
                nav.requestCode = 6000;
                nav.targetActivity = AssBrowserActivity.class;
                break;
            }
            case INVOICE_LOAN: {
                // 发票贷
                nav.managerIconRes = R.drawable.ass_icon_invoice_loan;
                nav.mainIconRes = R.drawable.ass_icon_invoice_loan_main;
                nav.requestCode = 6000;
                nav.targetActivity = AssBrowserActivity.class;
                break;
            }
            case TAX_LOAN: {
                nav.managerIconRes = R.drawable.ass_icon_tax_loan;
                nav.mainIconRes = R.drawable.ass_icon_tax_loan_main;
                nav.requestCode = 6000;
                nav.targetActivity = AssBrowserActivity.class;
                break;
            }
            case DR_CONFIRM: {
                nav.managerIconRes = R.drawable.ass_icon_dr_confirm;
                nav.mainIconRes = R.drawable.ass_icon_main_dr_confirm;
                nav.requestCode = 6000;
                nav.targetActivity = AssBrowserActivity.class;
                break;
            }
            case DR_RT_MATCH: {
                nav.managerIconRes = R.drawable.ass_icon_dr_rt_match;
                nav.mainIconRes = R.drawable.ass_icon_dr_rt_match_main;
                nav.requestCode = 6000;
                nav.targetActivity = AssBrowserActivity.class;
                break;
            }
            case DR_USED_RECORD: {
                nav.managerIconRes = R.drawable.asss_icon_dr_user_record;
                nav.mainIconRes = R.drawable.asss_icon_dr_user_record_main;
                nav.requestCode = 6000;
                nav.targetActivity = AssBrowserActivity.class;
                break;
            }
            case DR_DISPATCH: {
                nav.managerIconRes = R.drawable.ass_icon_dr_order;
                nav.mainIconRes = R.drawable.ass_icon_main_dr_order;
                nav.requestCode = 6000;
                nav.targetActivity = AssBrowserActivity.class;
                break;
            }
            case OD_SUB_SCAN: {
                // 子运单扫描
                nav.managerIconRes = R.drawable.ass_selector_sub_order;
                nav.mainIconRes = R.drawable.ass_sub_order;
                // These keys use a Router path instead of an activity. navigate checks router
                // first, so targetActivity can stay null and the final null check still passes.
                nav.router = "scan/suborder";
                break;
            }
            case SCAN_KEEPWH: {
                // 留仓
                nav.managerIconRes = R.drawable.ass_select_scan_keep_wh;
                nav.mainIconRes = R.drawable.ass_scan_keep_wh;
                nav.router = "scan/leaveOrder";
                break;
            }
            case SCAN_SIGN: {
                // 签收扫描
                nav.managerIconRes = R.drawable.ass_select_scan_sign;
                nav.mainIconRes = R.drawable.ass_scan_sign;
                nav.targetActivity = ScanSignActivity.class;
                break;
            }
            case SCAN_CREATE_ORDER: {
                // No icons are set for this key, so a wapUrl redirect below also needs a manager
                // icon URL on the item.
                nav.targetActivity = ScanCreateOrderActivity.class;
                break;
            }
            case SCAN_FOR_DELIVERY: {
                nav.targetActivity = DeliveryModifyActivity.class;
                break;
            }
            case SCAN_RCP_RCP: {
                nav.managerIconRes = R.drawable.ass_select_scan_rcp_rcp;
                nav.mainIconRes = R.drawable.ass_scan_rcp_rcp;
                // The four receipt scans share ScanReceiptActivity and differ only in the rcpType
                // string in the Bundle.
                extras.putString("rcpType", "rcp_receipt");
                nav.extras = extras;
                nav.targetActivity = ScanReceiptActivity.class;
                break;
            }
            case SCAN_RCP_SEND: {
                nav.managerIconRes = R.drawable.ass_select_scan_rcp_send;
                nav.mainIconRes = R.drawable.ass_scan_rcp_send;
                extras.putString("rcpType", "rcp_send");
                nav.extras = extras;
                nav.targetActivity = ScanReceiptActivity.class;
                break;
            }
            case SCAN_RCP_RCV: {
                nav.managerIconRes = R.drawable.ass_select_scan_rcp_rcv;
                nav.mainIconRes = R.drawable.ass_scan_rcp_rcv;
                extras.putString("rcpType", "rcp_receive");
                nav.extras = extras;
                nav.targetActivity = ScanReceiptActivity.class;
                break;
            }
            case SCAN_RCP_GRT: {
                nav.managerIconRes = R.drawable.ass_select_scan_rcp_grt;
                nav.mainIconRes = R.drawable.ass_scan_rcp_grt;
                extras.putString("rcpType", "rcp_grant");
                nav.extras = extras;
                nav.targetActivity = ScanReceiptActivity.class;
                break;
            }
            case BILLING_CENTER: {
                nav.managerIconRes = R.drawable.ass_select_billing_center;
                nav.mainIconRes = R.drawable.ass_billing_center;
                nav.requestCode = 6000;
                nav.targetActivity = AssBrowserActivity.class;
                break;
            }
            case SCAN_POI: {
                // 扫码POI
                nav.managerIconRes = R.drawable.ass_icon_driver_location;
                nav.mainIconRes = R.drawable.ass_icon_driver_location;
                // The same drawable serves as both manager icon and main icon.
                nav.targetActivity = DriverScanUploadActivity.class;
                break;
            }
        }

        // cmmmanager:// 路由去掉前缀后保存
        if (!TextUtils.isEmpty(item.getRouter()) && item.getRouter().startsWith("cmmmanager://")) {
            nav.router = item.getRouter().replace("cmmmanager://", "");
        }

        // 通用WAP Fallback
        if (!TextUtils.equals(CO_ORDER, item.getKey())) {
            // For any key other than CO_ORDER, a non-empty wapUrl plus an icon (a drawable from
            // the switch or a manager icon URL) replaces the chosen activity with
            // AssBrowserActivity and requestCode 6000. Example: MY_OD_LIST with a wapUrl opens the
            // browser instead of MyOrderListActivity. A router set earlier stays, and navigate
            // still prefers it.
            if (!TextUtils.isEmpty(item.getWapUrl())
                    && (nav.managerIconRes != null || !TextUtils.isEmpty(item.getManagerIcon()))) {
                nav.requestCode = 6000;
                nav.targetActivity = AssBrowserActivity.class;
            }
        }

        // storageMgr特殊存储
        if (TextUtils.equals(STORAGE_MGR, item.getKey())) {
            // STORAGE_MGR has no case in the switch. Its wapUrl is still written every time a
            // target is built for it, and the write runs before the final null check, so it
            // happens even when null is returned.
            PreferenceStore.putString("152e071200d0435c", "5e1d0331fccd86ac",
                    item.getWapUrl(), new int[0]);
        }

        // 通用字段填充
        nav.key = item.getKey();
        nav.desc = item.getDesc();
        // Only the exact string "1" shows the function; null or any other value hides it.
        nav.show = TextUtils.equals("1", item.getShow());
        nav.permission = item.getPermission();
        nav.alert = item.getAlert();
        nav.url = item.getUrl();
        nav.wapUrl = item.getWapUrl();
        nav.role = item.getRole();
        // Read after the permission-"1" cases may have replaced the list with an empty one, so
        // those items report no sub-functions.
        nav.hasNodes = item.getNodes().size() > 0;

        // icon: permission=2用管理器图标，否则用灰色图标
        if (TextUtils.equals("2", nav.permission)) {
            // Uses the same "2" test as hasPermission. The drawable icons chosen in the switch are
            // not swapped for grey ones here.
            nav.managerIcon = item.getManagerIcon();
        } else {
            nav.managerIcon = item.getGreyIcon();
        }
        nav.mainIcon = item.getMainIcon();

        // targetActivity为null且router也为空 → 返回null
        if (nav.targetActivity == null && TextUtils.isEmpty(nav.router)) {
            return null;
        }

        return nav;
    }

    /**
     * 按功能权限处理点击：提示、跳转或引导绑定
     */
    public void showFunctionNotice(@NonNull Activity activity, NavTarget navTarget) {
        // The dialog and its message view are prepared up front but shown only for codes "1", "3"
        // and "4" and for the offline prompt. The other paths leave them unused.
        DialogHelper dialogHelper = new DialogHelper(activity);
        View layoutView = LayoutInflater.from(activity).inflate(
                R.layout.ass_layout_function_notice, null);
        TextView tvMessage = layoutView.findViewById(R.id.message);

        dialogHelper.setView(layoutView);

        // A null or empty permission does nothing at all: no dialog and no navigation.
        if (!TextUtils.isEmpty(navTarget.permission)) {
            int permission = -1;
            // Translates the string codes into small ints. An unknown code keeps -1 and passes
            // through the second switch without doing anything. Example: "0" becomes 2 and opens
            // the link; "2" becomes 1 and navigates.
            switch (navTarget.permission) {
                case PERMISSION_1: // 提示
                    permission = 0;
                    break;
                case PERMISSION_2: // 正常使用
                    permission = 1;
                    break;
                case PERMISSION_0: // 打开链接
                    permission = 2;
                    break;
                case PERMISSION_3: // 绑定账户
                    permission = 3;
                    break;
                case PERMISSION_4: // 绑定手机号
                    permission = 4;
                    break;
            }
            switch (permission) {
                case 0:  // PERMISSION_1 - 提示
                    // A notice code with no alert text is ignored rather than showing an empty
                    // dialog.
                    if (TextUtils.isEmpty(navTarget.alert)) {
                        return;
                    }
                    tvMessage.setText(navTarget.alert);
                    dialogHelper.setPositiveButton(activity.getString(R.string.ass_i_known), null)
                            .show();
                    break;
                case 1:  // PERMISSION_2 - 正常使用
                    if (TextUtils.equals(navTarget.key, OFFLINE_CO_ORDER)) { // 离线开单特判
                        // Offline ordering also needs the local offline switch. The stored value
                        // defaults to "2" when unset, so the prompt keeps appearing until "1" is
                        // stored, and confirming opens SettingWaybillOfflineActivity.
                        String waybillOfflineEnable = PreferenceStore.getString("152e071200d0435c",
                                "d8ac61e2dbe79c2a", "2", new int[0]);
                        if (!TextUtils.equals(waybillOfflineEnable, "1")) {
                            tvMessage.setText("请开启离线开单");
                            dialogHelper.setNegativeButton("取消", null)
                                    .setPositiveButton("确定", (dialog, which) -> {
                                        activity.startActivity(new Intent(activity, SettingWaybillOfflineActivity.class));
                                    })
                                    .show();
                            // This break leaves the outer switch case, so nothing is launched
                            // while offline ordering is off.
                            break;
                        }
                    }
                    if (navTarget.targetActivity == null && TextUtils.isEmpty(navTarget.router)) {
                        navigate(activity, navTarget);
                    } else {
                        // Read once for every key, but only the unload case compares it. The value
                        // "1008" sends unloading to ScanVehicleTaskListActivity.
                        String receiptPunchMode = PreferenceStore.get("152e071200d0435c",
                                "fa2de97d8556e955", new int[0]);
                        switch (navTarget.key) {
                            case SCAN_FOR_LOAD:
                                // Loading checks for a stored JSON state first. If it holds a
                                // non-empty "req", its fields go to a scan screen; otherwise the
                                // plain load entry opens.
                                String loadInfoStr = PreferenceStore.getString("152e071200d0435c",
                                        "fb22bfb2c74f6b71", "", new int[0]);
                                // Gson returns null for an empty string, which the null check
                                // below covers. Any non-empty stored text must be a JSON object
                                // that contains a "req" member.
                                JsonElement loadJsonE = GsonUtil.getGson().fromJson(loadInfoStr, JsonElement.class);
                                String loadReq = "";
                                if (loadJsonE != null && loadJsonE.getAsJsonObject() != null && !loadJsonE.getAsJsonObject().get("req").isJsonNull()) {
                                    loadReq = loadJsonE.getAsJsonObject().get("req").getAsString();
                                }
                                if (!TextUtils.isEmpty(loadInfoStr) && !TextUtils.isEmpty(loadReq)) {
                                    String routeInfoStr = "";
                                    // routeInfoArray holds an array encoded as a JSON string. It
                                    // is decoded in a second step into BscFeeInfoBean items; a
                                    // JSON null leaves the route list empty.
                                    if (!loadJsonE.getAsJsonObject().get("routeInfoArray").isJsonNull()) {
                                        routeInfoStr = loadJsonE.getAsJsonObject().get("routeInfoArray").getAsString();
                                    }
                                    ArrayList<BscFeeInfoBean> routeInfos = new ArrayList<>();
                                    if (!TextUtils.isEmpty(routeInfoStr)) {
                                        routeInfos = GsonUtil.getGson().fromJson(routeInfoStr,
                                                new TypeToken<ArrayList<BscFeeInfoBean>>() {}.getType());
                                    }
                                    String carBatch = "";
                                    if (!loadJsonE.getAsJsonObject().get("car_batch").isJsonNull()) {
                                        carBatch = loadJsonE.getAsJsonObject().get("car_batch").getAsString();
                                    }
                                    String carTrNum = "";
                                    if (!loadJsonE.getAsJsonObject().get("car_tr_num").isJsonNull()) {
                                        carTrNum = loadJsonE.getAsJsonObject().get("car_tr_num").getAsString();
                                    }
                                    // The router value from configuration picks the launch form.
                                    // "scan/loading" receives one JSON "params" string with the
                                    // batch, the route ids and the saved request. Any other router
                                    // value goes to "scan/load/scan" with separate extras.
                                    if (TextUtils.equals(navTarget.router, "scan/loading")) {
                                        JsonObject params = new JsonObject();
                                        params.addProperty("batchNum", carBatch);
                                        params.addProperty("trNum", carTrNum);
                                        JsonArray batchRoutes = new JsonArray();
                                        // batchRoutes gets one routeId per saved route, in saved
                                        // order; an empty route list gives an empty array.
                                        for (int i = 0; i < routeInfos.size(); i++) {
                                            batchRoutes.add(routeInfos.get(i).routeId);
                                        }
                                        params.add("batchRoutes", batchRoutes);
                                        // req is parsed back into a JSON element, so scanParams is
                                        // nested JSON rather than an escaped string.
                                        params.add("scanParams", GsonUtil.getGson().fromJson(loadReq, JsonElement.class));
                                        params.addProperty("enterType", 0);
                                        Router.getInstance().build("scan/loading/scan").setBundleKey("default_bundle_key")
                                                .withString("params", params.toString())
                                                .start();
                                    } else {
                                        Router.getInstance().build("scan/load/scan").setBundleKey("default_bundle_key")
                                                .withSerializable("route_infos", (Serializable) routeInfos)
                                                .withString("req", loadReq)
                                                .withString("link_id", "0")
                                                .withString("car_batch", carBatch)
                                                .withString("car_tr_num", carTrNum)
                                                .withBoolean("is_pass_batch", false)
                                                .start();
                                    }
                                } else {
                                    // With no usable saved state, the load entry opens with type 0
                                    // and isScanLoad true.
                                    Router.getInstance().build("scan/load").setBundleKey("default_bundle_key")
                                            .withInt("type", 0).withBoolean("isScanLoad", true).start();
                                }
                                break;
                            case SCAN_FOR_UNLOAD:
                                if (TextUtils.equals("1008", receiptPunchMode)) {
                                    ScanVehicleTaskListActivity.start(activity, false);
                                } else {
                                    navigate(activity, navTarget);
                                }
                                break;
                            case SCAN_FOR_DELIVERY:
                                // Follows the same pattern as loading. A saved JSON object whose
                                // "req" is non-empty sends that value as reqInfo to the delivery
                                // scan; otherwise the batch-add screen opens with page 1003.
                                String const002InfoStr = PreferenceStore.getString("152e071200d0435c",
                                        "b8f0756b91afa4c1", "", new int[0]);
                                JsonElement const002JsonE = GsonUtil.getGson().fromJson(const002InfoStr, JsonElement.class);
                                String const002BizType = "";
                                if (const002JsonE != null && const002JsonE.getAsJsonObject() != null && !const002JsonE.getAsJsonObject().get("req").isJsonNull()) {
                                    const002BizType = const002JsonE.getAsJsonObject().get("req").getAsString();
                                }
                                if (!TextUtils.isEmpty(const002InfoStr) && !TextUtils.isEmpty(const002BizType)) {
                                    Router.getInstance().build("scan/delivery").setBundleKey("default_bundle_key")
                                            .withString("reqInfo", const002BizType)
                                            .withInt("tag", 0)
                                            .start();
                                } else {
                                    Router.getInstance().build("deliver/batch/add").setBundleKey("default_bundle_key").withInt("page", 1003).start();
                                }
                                break;
                            default:
                                // Every other key with an activity or router goes straight to
                                // navigate.
                                navigate(activity, navTarget);
                                break;
                        }
                    }
                    break;
                case 2:  // PERMISSION_0 - 打开链接
                    // Code "0" opens nav.url in BrowserActivity, not the wapUrl that
                    // AssBrowserActivity uses. An empty url does nothing.
                    if (TextUtils.isEmpty(navTarget.url)) {
                        return;
                    }
                    BrowserActivity.open(activity, navTarget.url);
                    break;
                case 3:  // PERMISSION_3 - 绑定账户
                    // Code "3" asks the user to bind an account, with the account name chosen by
                    // AppConfig.isLogisticsApp. Confirming opens BindAssAccountActivity, the same
                    // step ensureAccountBound offers.
                    tvMessage.setText(String.format("需要绑定%s账号才可以使用",
                            AppConfig.isLogisticsApp() ? "物流" : "星航"));
                    dialogHelper.setNegativeButton("取消", null).setPositiveButton("绑定", (dialog, which) -> BindAssAccountActivity.start(activity)).show();
                    break;
                case 4:  // PERMISSION_4 - 绑定手机号
                    // Code "4" asks the user to bind a phone number and opens BindPhoneActivity on
                    // confirm.
                    tvMessage.setText("绑定手机号后方可使用该功能，请绑定手机号");
                    dialogHelper.setNegativeButton("取消", null).setPositiveButton("去绑定", (dialog, which) -> BindPhoneActivity.start(activity)).show();
                    break;
            }
        }
    }

    /**
     * True only when the user has a group and the stored account info is neither empty nor the
     * literal "{}". ensureAccountBound, by contrast, accepts group membership alone.
     */
    public boolean isAccountBound() {
        boolean bound = false;
        if (UserSessionStore.hasGroup()) {
            String accountInfo = PreferenceStore.getString("152e071200d0435c",
                    "3caef631e5d87a5b", "", new int[0]);
            // An empty JSON object counts the same as no stored info.
            if (!TextUtils.isEmpty(accountInfo) && !TextUtils.equals("{}", accountInfo)) {
                bound = true;
            }
        }
        return bound;
    }

    /**
     * Returns true as soon as the user has a group, without checking the stored account info that
     * isAccountBound requires. Otherwise it can show the binding prompt and returns false, so the
     * caller should stop and leave the next step to the dialog.
     */
    public boolean ensureAccountBound(Activity activity, boolean showDialog) {
        if (UserSessionStore.hasGroup()) {
            return true;
        }
        if (showDialog) {
            DialogHelper dialogHelper = new DialogHelper(activity);
            dialogHelper.setTitle("提示");
            dialogHelper.setMessage(String.format("需要绑定%s账号才可以使用",
                    AppConfig.isLogisticsApp() ? "物流" : "星航"));
            // Both buttons dismiss the dialog themselves, and confirming then starts
            // BindAssAccountActivity.
            dialogHelper.setNegativeButton("取消", (dialog, which) -> dialog.dismiss());
            dialogHelper.setPositiveButton("绑定",
                    (dialog, which) -> {
                        dialog.dismiss();
                        BindAssAccountActivity.start(activity);
                    });
            dialogHelper.show();
        }
        return false;
    }

    /**
     * 跳转到功能页面
     */
    public void navigate(Activity activity, NavTarget navTarget) {
        // 贷款埋点
        if (TextUtils.equals(LOAN, navTarget.key)) {
            // The event is logged before the router check, so it is recorded however the loan
            // target is opened.
            AnalyticsUtils.logEvent(activity, "loan_001");
        }

        // router优先
        if (!TextUtils.isEmpty(navTarget.router)) {
            // A router launch carries no targetActivity, extras or requestCode; those fields
            // matter only on the Intent path below.
            Router.getInstance().build(navTarget.router).start();
            return;
        }

        // On this path targetActivity must be non-null. buildNavTarget ensures that for every
        // target it returns with an empty router.
        Intent intent = new Intent(activity, navTarget.targetActivity);
        if (navTarget.extras != null) {
            // The whole Bundle goes under one extra, "default_bundle_key", the same key the Router
            // calls in showFunctionNotice pass to setBundleKey.
            intent.putExtra("default_bundle_key", navTarget.extras);
        }

        // requestCode picks the launch mode. Example: PROFIT_BI_R has 4000, so the current
        // activity returns the Intent as RESULT_OK and closes. DR_BILL has 6000 and opens
        // nav.wapUrl. Any other non-zero value is passed to startActivityForResult.
        if (navTarget.requestCode == 0) {
            activity.startActivity(intent);
        } else if (navTarget.requestCode == 4000) {
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        } else if (navTarget.requestCode == 6000) {
            // WAP功能打开AssBrowserActivity
            AssBrowserActivity.start(activity, navTarget.wapUrl);
        } else {
            activity.startActivityForResult(intent, navTarget.requestCode);
        }
    }

    /**
     * 构建homeCfg JSON
     */
    public String buildHomeCfgJson(List<FunctionItem> activeList) {
        // Produces an object with one "homeCfg" array of item keys, in list order. Example: items
        // with keys coOrder and all give {"homeCfg":["coOrder","all"]}. This is a different shape
        // from the "home_cfg" array of full entries that findFunctionByKey reads.
        JSONArray homeCfg = new JSONArray();
        JSONObject jsonObject = new JSONObject();
        try {
            for (int i = 0; i < activeList.size(); i++) {
                FunctionItem item = activeList.get(i);
                homeCfg.put(item.getKey());
            }
            // If anything in the try block throws, homeCfg is never added and the method returns
            // "{}".
            jsonObject.put("homeCfg", homeCfg);
        } catch (Exception e) {
            // ignore
        }
        return jsonObject.toString();
    }

}
