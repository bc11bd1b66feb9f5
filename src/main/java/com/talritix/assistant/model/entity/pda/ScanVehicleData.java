/*
 * Holds one waybill's state during vehicle load or unload scanning: Gson fills the server fields,
 * and local-only fields track scanned codes and error results. A scanned code is first judged by
 * canAddSn, then filed by addSn into scanSubList if it is a known goods serial in goodSn, or into
 * scanSnList otherwise. getSnPos and removeSn undo that filing. getScanType and the load weight
 * and volume getters derive summary values from those lists together with scanCount, leftCount and
 * bundle. The copy constructor clones a record so it can be edited locally, and nested classes
 * model finance status, order-link detail and network-point fees.
 */
package com.talritix.assistant.model.entity.pda;

import android.text.TextUtils;

import com.talritix.assistant.R;
import com.talritix.assistant.components.common.tts.MessagePopup;
import com.google.gson.annotations.SerializedName;

import app.util.NumberParser;
import app.util.NumberUtils;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 装车扫描model
 */
public class ScanVehicleData implements Serializable {

    @SerializedName("op_filter")
    public ArrayList<String> opFilter = new ArrayList<>();


    @SerializedName("id")
    private String id;
    // 订单号
    @SerializedName("order_num")
    private String orderNum;
    // 委托单号
    @SerializedName("entrust_num")
    public String entrustNum;
    // 查询单号
    @SerializedName("query_num")
    private String sn;
    // 老运单号
    @SerializedName("query_num_old")
    private String snOld;
    // 财务状态展示信息
    @SerializedName("finance_disp")
    public FinanceDispInfo financeDisp;
    // 本地录入的扫描件数
    @SerializedName("local_scan_count")
    private int scanCount = 0;
    // 当前运单可操作件数
    @SerializedName("wh_n")
    public int leftCount;
    //已扫序列号
    @SerializedName("scanned_serial_num")
    public ArrayList<String> scannedSerialNum = new ArrayList<>();
    //查询返回扫描方式
    @SerializedName("scan_type")
    public String scanType = "";
    //可操作的序列号
    @SerializedName("load_serial_num")
    public ArrayList<String> loadSerialNum = new ArrayList<>();
    //本地扫描后录入的序列号
    @SerializedName("local_scan_sn_ist")
    public ArrayList<String> scanSnList = new ArrayList<>();
    //有效的本地扫描序列号
    public ArrayList<String> validScanSnList = new ArrayList<>();
    //自定义序列号
    @SerializedName("custom_good_sn")
    public ArrayList<String> customGoodSn = new ArrayList<>();
    //所有货品序列号
    @SerializedName("good_sn")
    public ArrayList<String> goodSn = new ArrayList<>();

    /** 已扫子单号 **/
    @SerializedName("scanned_suborder_num")
    public ArrayList<String> scannedSuborderNum = new ArrayList<>();

    /** 可操作子单号 **/
    @SerializedName("load_suborder_num")
    public ArrayList<String> loadSuborderNum = new ArrayList<>();

    /** 本地扫描的子单号列表 **/
    @SerializedName("local_scan_sub_ist")
    public ArrayList<String> scanSubList = new ArrayList<>();

    /** 有效的子单号列表 **/
    public ArrayList<String> validScanSubList = new ArrayList<>();

    // 卸车扫描的单号
    @SerializedName("unload_scan_sn")
    public ArrayList<String> unloadScanSn = new ArrayList<>();
    //签收扫描的序列号
    @SerializedName("sign_scan_sn")
    public ArrayList<String> signScanSn = new ArrayList<>();
    // 件数
    @SerializedName("num")
    public String num;
    //重量
    @SerializedName("wh_w")
    public String weight;
    //体积
    @SerializedName("wh_v")
    public String volume;
    //捆包数量
    @SerializedName("tray_count")
    public String bundle;
    //录入重量
    @SerializedName("weight")
    public String weightAmount;
    @SerializedName("volume")
    public String volumeAmount;
    //扫描的上车类型
    @SerializedName("scan_load_type")
    public String scanLoadType;
    /**
     * Kept as a raw string; the getter, the setter and the copy constructor pass it through
     * unchanged.
     */
    @SerializedName("route_raw")
    private String routeRawJson;

    @SerializedName("delivery_mode")
    public String deliveryMode;

    @SerializedName("delivery_mode_disp")
    public String deliveryModeDisp;

    @SerializedName("delivery_st")
    public String deliverySt;

    @SerializedName("arr_point")
    public String arrPoint;

    @SerializedName("trans_mode")
    public String transMode;

    @SerializedName("point_trans_st")
    public String pointTransSt;

    @SerializedName("inner_trans_st")
    public String innerTransSt;

    @SerializedName("route")
    public String route;

    @SerializedName("com_id")
    public String comId;

    @SerializedName("route_id")
    public String routeId;

    @SerializedName("pay_mode")
    public String payMode;

    @SerializedName("pay_arrival")
    public String payArrival;

    @SerializedName("route_time")
    public String routeTime;

    /**
     * The copy constructor copies gWeight, gVolume and gName element by element into the new
     * object's own lists.
     */
    @SerializedName("g_weight")
    public ArrayList<String> gWeight = new ArrayList<>();

    @SerializedName("g_volume")
    public ArrayList<String> gVolume = new ArrayList<>();

    @SerializedName("g_name")
    public ArrayList<String> gName = new ArrayList<>();

    /**
     * Unlike most lists, the copy constructor assigns this one by reference, so a copy and its
     * source share the same list object.
     */
    @SerializedName("route_com_id_list")
    public ArrayList<String> routeComIdList = new ArrayList<>();

    @SerializedName("start")
    private String start;

    @SerializedName("arr")
    private String arr;

    @SerializedName("billing_date")
    private String billingDate;

    // 是否有待审核的运单异常
    @SerializedName("has_to_audit_om")
    public String hasToAuditOm;
    // 出错的运单号
    public String errOrderNum;
    public String abnormalId;
    //临时的扫描类型
    public int tmpScanType;
    public String scanContent;
    //本地扫描类型
    public String localScanType;
    //语音提示信息
    public String voiceMsg;
    //业务类型
    public String mBusinessType;
    /**
     * canAddSn writes this before it returns 5. It is 2 when isUnload is set, except in the
     * operable-serial mismatch case, which always writes 1; otherwise it is 1.
     */
    public int errNo = 0;
    //错误的扫描数量
    public int errCount = 0;
    // 是否为卸车扫描
    public boolean isUnload = false;
    //是否为错误扫描模式
    public boolean isErrModel = false;
    //异常类型
    public int exceptionType = 0;
    /**
     * canAddSn declares a local errType that shadows this field, so only its this.errType
     * assignments reach it; it is set to 1 when a code is already in the server's scanned lists.
     */
    public int errType = 0;
    private String errorReason;
    public boolean isResult = false;
    //运单异常数量
    public int abnCount=0;

    /**
     * Holds the one status string of a single finance item referenced from FinanceDispInfo.
     */
    public class FinanceDispStatus implements Serializable {

        @SerializedName("cash_status")
        public String cashStatus;
    }

    /**
     * Groups the finance statuses deserialized into financeDisp; each entry is a
     * FinanceDispStatus.
     */
    public class FinanceDispInfo implements Serializable {

        @SerializedName("cashreturn")
        public FinanceDispStatus cashreturn;

        @SerializedName("pay_billing")
        public FinanceDispStatus payBilling;

        @SerializedName("pickup_f")
        public FinanceDispStatus pickupF;

    }

    /**
     * Gson uses this no-arg constructor when it is present, so the field initializers such as the
     * empty lists run before the fields are filled.
     */
    public ScanVehicleData() {
    }

    /**
     * A null argument leaves a record with only its field initializers. Scalars are copied by
     * value, and most lists are copied with addAll, so scans added to the copy do not touch the
     * source's lists. Fields not copied here, such as financeDisp, validScanSnList, errNo and
     * errCount, stay at their defaults.
     */
    public ScanVehicleData(ScanVehicleData data) {
        if (data == null) {
            return;
        }
        this.id = data.id;
        this.scanContent = data.scanContent;
        this.odLinkId = data.getOdLinkId();
        this.leftCount = data.leftCount;
        this.orderNum = data.getOrderNum();
        this.entrustNum = data.entrustNum;
        this.sn = data.getSn();
        this.scanCount = data.getScanCount();
        this.errorReason = data.getErrorReason();
        this.num = data.num;
        this.weight = data.weight;
        this.volume = data.volume;
        this.bundle = data.bundle;
        this.loadSerialNum.addAll(data.loadSerialNum);
        this.loadSuborderNum.addAll(data.loadSuborderNum);
        this.scannedSerialNum.addAll(data.scannedSerialNum);
        this.scannedSuborderNum.addAll(data.scannedSuborderNum);
        this.scanLoadType = data.scanLoadType;
        this.scanType = data.scanType;
        this.mBusinessType = data.mBusinessType;
        // This is taken from the source's scanLoadType, not from its localScanType, so
        // calcCurScanType on the copy sees the server's load type.
        this.localScanType = this.scanLoadType;
        this.isUnload = data.isUnload;
        this.goodSn.addAll(data.goodSn);
        this.scanSnList.addAll(data.scanSnList);
        this.scanSubList.addAll(data.scanSubList);
        this.customGoodSn.addAll(data.customGoodSn);
        this.errType = data.errType;
        this.voiceMsg = data.voiceMsg;
        this.deliveryMode = data.deliveryMode;
        this.deliveryModeDisp = data.deliveryModeDisp;
        this.deliverySt = data.deliverySt;
        this.opFilter.addAll(data.opFilter);
        this.arrPoint = data.arrPoint;
        this.transMode = data.transMode;
        this.pointTransSt = data.pointTransSt;
        this.innerTransSt = data.innerTransSt;
        this.abnCount=data.abnCount;
        this.route = data.route;
        this.routeComIdList = data.routeComIdList;
        this.comId = data.comId;
        this.routeId = data.routeId;
        this.payMode = data.payMode;
        this.payArrival = data.payArrival;
        this.routeTime = data.routeTime;
        this.routeRawJson = data.routeRawJson;
        this.weightAmount = data.weightAmount;
        this.volumeAmount = data.volumeAmount;
        this.gWeight.addAll(data.gWeight);
        this.gVolume.addAll(data.gVolume);
        this.gName.addAll(data.gName);
    }

    /**
     * Returns "0" when the scan was right, when sn is empty, or when localScanType is "0";
     * otherwise it returns "1". For example, isRight false with sn "12" and localScanType "1"
     * gives "1". The parameter sn shadows the field.
     */
    public String calcCurScanType(boolean isRight, String sn) {
        if (isRight || TextUtils.isEmpty(sn) || TextUtils.equals(localScanType, "0")) {
            return "0";
        } else {
            return "1";
        }
    }

    // 返回 0 可添加，1 已扫描过，5 扫描出错
    public int canAddSn(String sn, boolean isLoad) {
        // Local code written to errNo in the unload cases.
        int errType = 2;
        // On the non-load path the rules depend on mBusinessType. For types other than "1", "2"
        // and "4", a code must be among the operable lists, or it is rejected with 5.
        if (!isLoad){
            if (!TextUtils.equals("1", mBusinessType) && !TextUtils.equals("2", mBusinessType) && !TextUtils.equals("4", mBusinessType)) {
                // Codes found in goodSn are checked as goods serials against the sub-order lists;
                // any other code is treated as a numeric serial.
                if (goodSn != null && goodSn.contains(sn)) {
                    if (scanSubList != null && scanSubList.contains(sn)) {
                        return 1;
                    }
                    // A goods serial missing from loadSuborderNum is rejected. If loadSuborderNum
                    // is null, the check is skipped and the code falls through to 0.
                    if (loadSuborderNum != null && !loadSuborderNum.contains(sn)) {
                        errNo = isUnload?errType:1;
                        errCount++;
                        return 5;
                    }
                }else {
                    // Both sides are compared by the int that NumberParser.parseIntSafe yields,
                    // not as text.
                    int searchSn = NumberParser.parseIntSafe(sn);
                    for(String data : scanSnList) {
                        if (!TextUtils.isEmpty(data) && NumberParser.parseIntSafe(data) == searchSn) {
                            return 1;
                        }
                    }
                    // With no operable serials, every serial code is rejected.
                    if (loadSerialNum.size() <= 0){
                        errNo = isUnload?errType:1;
                        errCount++;
                        return 5;
                    }
                    // The loop accepts on the first match. Reaching the last element without a
                    // match rejects the code with errNo 1, whatever isUnload is.
                    for (int i=0;i<loadSerialNum.size();i++){
                        if (NumberParser.parseIntSafe(loadSerialNum.get(i)) == searchSn){
                            return 0;
                        }else {
                            if (i==loadSerialNum.size()-1){
                                errNo = 1;
                                errCount++;
                                return 5;
                            }
                        }
                    }
                }
            } else {
                // For business types 1, 2 and 4, a code is refused only as a duplicate (return 1).
                // A code already in the server's scanned lists is still accepted (0), but it sets
                // errType and errorReason and plays an error prompt.
                if (goodSn != null && goodSn.contains(sn)) {
                    if (scanSubList != null && scanSubList.contains(sn)) {
                        return 1;
                    }
                    if (scannedSuborderNum != null && scannedSuborderNum.contains(sn)) {
                        this.errType = 1;
                        this.errorReason = "部分货物不在当前网点库存！";
                        MessagePopup.getInstance().show("货物不在库存", R.raw.error_msg);
                    }
                }else {

                    int searchSn = NumberParser.parseIntSafe(sn);
                    for(String data : scanSnList) {
                        if (!TextUtils.isEmpty(data) && NumberParser.parseIntSafe(data) == searchSn) {
                            return 1;
                        }
                    }
                    if (scannedSerialNum != null && scannedSerialNum.contains(sn)) {
                        this.errType = 1;
                        this.errorReason = "部分货物不在当前网点库存！";
                        MessagePopup.getInstance().show("货物不在库存", R.raw.error_msg);
                    }
                }
            }
        }else if (isLoad && isUnload){
            // A load scan on a record flagged isUnload is always rejected, and errCount is set to
            // the whole operable count.
            errNo = errType;
            errCount = getCanScanCount();
            return 5;
        }

        // Reached by load scans when isUnload is false and by the non-rejecting fall-throughs
        // above.
        return 0;
    }

    /**
     * Files a code the same way canAddSn classifies it: goods serials go to scanSubList, and any
     * other non-empty code goes to scanSnList. An empty code not in goodSn is dropped. Duplicates
     * are not checked here; canAddSn is where they are detected.
     */
    public void addSn(String sn) {
        if (goodSn != null && goodSn.contains(sn)) {
            scanSubList.add(sn);
        }else if (!TextUtils.isEmpty(sn)){
            scanSnList.add(sn);
        }
    }

    /**
     * Returns the index of an exact text match in scanSubList first, then the index of an integer
     * match in scanSnList, else -1. The value alone does not say which list it indexes.
     */
    public int getSnPos(String sn) {
        if (scanSubList != null) {
            for (int i = 0; i < scanSubList.size(); i++) {
                if (TextUtils.equals(scanSubList.get(i), sn)) {
                    return i;
                }
            }
        }

        if (scanSnList != null) {
            int searchSn = NumberParser.parseIntSafe(sn);
            for (int i = 0; i < scanSnList.size(); i++) {
                if (NumberParser.parseIntSafe(scanSnList.get(i)) == searchSn) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Returns true when sn is not found or after it is removed, and false only when the index from
     * getSnPos does not fit scanSnList. The contains check tells which list the index came from,
     * because getSnPos searches scanSubList first.
     */
    public boolean removeSn(String sn) {
        int position = getSnPos(sn);
        if (position < 0) {
            return true;
        }
        if (scanSubList != null && scanSubList.contains(sn)) {
            scanSubList.remove(position);
            return true;
        }
        if (scanSnList != null && position < scanSnList.size()) {
            scanSnList.remove(position);
            return true;
        }
        return false;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ScanVehicleData)) {
            return false;
        }
        ScanVehicleData data = (ScanVehicleData) o;
        // The identity is odLinkId, orderNum and sn together, and the equals calls need all three
        // to be non-null on this object.
        return odLinkId.equals(data.getOdLinkId()) && orderNum.equals(data.getOrderNum()) && sn.equals(data.getSn());
    }

    /**
     * For bundled waybills, updateCanScanCount writes bundle instead, so this value then stays
     * unchanged.
     */
    public int getCanScanCount() {
        return leftCount;
    }

    public String getArr() {
        return arr;
    }

    public String getBillingDate() {
        return billingDate;
    }

    public String getErrorReason() {
        return errorReason;
    }

    public String getId() {
        return id;
    }

    /**
     * Prorates the waybill volume by scanned pieces over the operable count, rounded to 3
     * decimals. For example, scanCount 2, volume "3.0" and leftCount 4 give 2 * 3.0 / 4 = 1.5. A
     * null or non-numeric volume makes parseDouble throw, which returns 0.
     */
    public double getLoadVolume() {
        double calVolume;
        try {
            calVolume = scanCount * Double.parseDouble(volume) / (double) leftCount;
        } catch (Exception e) {
            return 0;
        }

        try {
            return NumberUtils.roundDoubleToScale(calVolume, 3);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Works like getLoadVolume but uses weight. For example, scanCount 3, weight "10" and
     * leftCount 5 give 6.0.
     */
    public double getLoadWeight() {
        double calWeight;
        try {
            calWeight = scanCount * Double.parseDouble(weight) / (double) leftCount;
        } catch (Exception e) {
            return 0;
        }

        try {
            return NumberUtils.roundDoubleToScale(calWeight, 3);
        } catch (Exception e) {
            return 0;
        }
    }

    public String getOdLinkId() {
        return odLinkId;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public String getRouteRawJson() {
        return routeRawJson;
    }

    public int getScanCount() {
        return this.scanCount;
    }

    /**
     * A bundled waybill with nothing scanned gives 4, and with scans gives 3. An unbundled waybill
     * with scans gives 1; with none, it gives 4 when scanCount equals the operable count, else 2.
     * For example, bundle "0", both lists empty, leftCount 10 and scanCount 6 give 2.
     */
    public int getScanType() {
        int result = 4;
        if (isBundle()) {
            if (scanSnList.isEmpty() && scanSubList.isEmpty()) {
                return result;
            }
            result = 3;
        }
        else {
            if (scanSnList.isEmpty() && scanSubList.isEmpty()) {
                if (getCanScanCount() == scanCount) {
                    result = 4;
                } else {
                    result = 2;
                }
            } else {
                result = 1;
            }
        }
        return result;
    }

    public String getSn () {
        return sn;
    }

    public String getSnOld () {
        return snOld;
    }

    public String getStart() {
        return start;
    }

    /**
     * Part of the equals identity, together with orderNum and sn.
     */
    @SerializedName("od_link_id")
    private String odLinkId;


    /**
     * True only when NumberParser.parseIntSafe(bundle) is above zero. This switches getScanType
     * and updateCanScanCount between bundle counting and piece counting.
     */
    public boolean isBundle() {
        return NumberParser.parseIntSafe(bundle) > 0;
    }

    public void setArr(String arr) {
        this.arr = arr;
    }

    public void setBillingDate(String billingDate) {
        this.billingDate = billingDate;
    }

    public void setErrorReason(String errorReason) {
        this.errorReason = errorReason;
    }

    /**
     * Unlike updateCanScanCount, this always writes leftCount, even for bundled waybills.
     */
    public void setLeftCount(int leftCount) {
        this.leftCount = leftCount;
    }

    public void setOdLinkId(String odLinkId) {
        this.odLinkId = odLinkId;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    public void setRouteRawJson(String routeRawJson) {
        this.routeRawJson = routeRawJson;
    }

    public void setScanCount(int scanCount) {
        this.scanCount = scanCount;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public void setSnOld(String snOld) {
        this.snOld = snOld;
    }

    public void setStart(String start) {
        this.start = start;
    }

    /**
     * 更新可扫描数量
     * @param leftNum
     */
    public void updateCanScanCount(int leftNum) {
        // Bundled waybills keep the remaining count as text in bundle, and others keep it in
        // leftCount. Writing "0" to bundle makes isBundle false for later calls.
        if (this.isBundle()) {
            bundle = String.valueOf(leftNum);
        } else {
            this.leftCount = leftNum;
        }
    }


    /**
     * Static nested, so Gson can build it without an enclosing ScanVehicleData.
     */
    public static class LoadOdLinkDetail implements Serializable {

        @SerializedName("od_link_id")
        public String odLinkId;

        @SerializedName("sub_sp_type")
        public String subSpType;

        @SerializedName("num")
        public String num;

        @SerializedName("od_delivery_f_paid")
        public String odDeliveryFPaid;

        @SerializedName("serial_num")
        public ArrayList<String> serialNum;

        @SerializedName("scan_type")
        public String scanType;

        @SerializedName("volume")
        public String volume;

        @SerializedName("weight")
        public String weight;
    }

    public static class NetPointInfo implements Serializable {

        @SerializedName("company_id")
        public String companyId;

        @SerializedName("company_type")
        public String companyType;

        @SerializedName("company_name")
        public String companyName;

        @SerializedName("b_insur_f")
        public String insurFee;

        @SerializedName("b_insur_f_paid")
        public String b_insur_f_paid;

        @SerializedName("b_arr_f")
        public String arrFee;

        @SerializedName("b_billing_f")
        public String billingFee;

        @SerializedName("b_billing_f_paid")
        public String b_billing_f_paid;

        @SerializedName("b_fuel_card_f")
        public String fuelCardFee;

        @SerializedName("b_fuel_card_f_paid")
        public String b_fuel_card_f_paid;

        @SerializedName("b_loc_tr_f")
        public String b_loc_tr_f;

        @SerializedName("b_loc_tr_f_paid")
        public String b_loc_tr_f_paid;

        @SerializedName("b_loc_misc_f")
        public String b_loc_misc_f;

        @SerializedName("b_loc_misc_f_paid")
        public String b_loc_misc_f_paid;

        @SerializedName("b_rmt_landing_f")
        public String b_rmt_landing_f;

        @SerializedName("b_rmt_misc_f")
        public String b_rmt_misc_f;

        @SerializedName("b_rmt_misc_f_paid")
        public String b_rmt_misc_f_paid;

        @SerializedName("b_rmt_unload_f")
        public String b_rmt_unload_f;

        @SerializedName("b_rmt_unload_f_paid")
        public String b_rmt_unload_f_paid;

        @SerializedName("b_receipt_f")
        public String rcpFee;

        @SerializedName("b_info_f")
        public String b_info_f;

        @SerializedName("b_info_f_paid")
        public String b_info_f_paid;

        @SerializedName("b_delivery_f")
        public String bDeliveryF;

        @SerializedName("delivery_f_total")
        public String deliveryFTotal;

        @SerializedName("plan_arr_t")
        public String plan_arr_t;

        /**
         * Compares only companyId and companyName, and TextUtils.isEmpty makes null and "" count
         * as equal; fee fields are ignored. For example, ids "" and null with the same name are
         * equal.
         */
        @Override
        public boolean equals(Object o) {
            if (o == null || !(o instanceof NetPointInfo)) {
                return false;
            } else {
                boolean ret = true;

                ret &= TextUtils.isEmpty(companyId) ? TextUtils.isEmpty(((NetPointInfo) o).companyId) : companyId.equals(((NetPointInfo) o).companyId);
                ret &= TextUtils.isEmpty(companyName) ? TextUtils.isEmpty(((NetPointInfo) o).companyName) : companyName.equals(((NetPointInfo) o).companyName);

                return ret;
            }
        }
    }

}
