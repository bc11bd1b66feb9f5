/*
 * Gson maps a load manifest reply onto this class: one batch header (BInfoModel), a list of
 * per-order rows (OdInfoModel), a free-form button group, and an ext block holding the weight
 * unit. The button group is kept as a raw Object. It is only read through substring checks that
 * decide which cancel and unload actions are allowed. Each order row can be turned into a
 * ScanVehicleData for the scanning flow or a WaybillInfo for waybill display, copying the
 * identity, route and load figures each needs. Many fields start as empty strings or empty lists,
 * so a key absent from the reply leaves that default in place.
 */
package com.talritix.assistant.model.entity.pda;

import android.text.TextUtils;

import talritix.mprint.template.PrintField;

import com.talritix.assistant.model.entity.waybill.WaybillInfo;
import com.google.gson.annotations.SerializedName;

import app.util.NumberUtils;

import java.util.ArrayList;

public class LoadManifestResponse {

    @SerializedName("b_info")
    public BInfoModel bInfo;
    /**
     * Declared as Object so Gson accepts whatever JSON shape arrives; Gson then holds a map, list,
     * string or number here, and the permission checks only look at its toString text.
     */
    @SerializedName("button_group")
    public Object buttonGroup;
    @SerializedName("od_info")
    public ArrayList<OdInfoModel> odInfo;
    @SerializedName("ext")
    public LoadManifestResponse.Ext mExt;

    public BInfoModel getBInfo() {
        return bInfo;
    }

    public ArrayList<OdInfoModel> getOdInfo() {
        return odInfo;
    }

    /**
     * True when the button group's text contains cancel_load anywhere, whether in a key or a
     * value; a null group means no permission.
     */
    public boolean hasPermissionCancelLoad() {
        return buttonGroup != null && buttonGroup.toString().contains("cancel_load");
    }

    /**
     * Same substring test for cancel_unload; it does not overlap with cancel_load, because
     * cancel_unload has a u where cancel_load has an l.
     */
    public boolean hasPermissionCancelUnload() {
        return buttonGroup != null && buttonGroup.toString().contains("cancel_unload");
    }

    /**
     * Same test for tr_down_unload; the three checks are independent, so any mix of them can be
     * true at once.
     */
    public boolean hasPermissionTrDownUnload() {
        return buttonGroup != null && buttonGroup.toString().contains("tr_down_unload");
    }

    /**
     * Batch-level header of the manifest. Fields tagged PrintField are bound to print templates by
     * their numeric id; untagged ones such as bLinkId, trWeight, trVolume and bProfit are not
     * bound that way.
     */
    public static class BInfoModel {

        /**
         * Primitive int, so a reply without b_link_id leaves 0 here rather than null.
         */
        @SerializedName("b_link_id")
        public int bLinkId;
        @PrintField(6021)
        @SerializedName("car_batch")
        public String carBatch = "";
        @SerializedName("tr_weight")
        public String trWeight = "";
        @SerializedName("tr_volume")
        public String trVolume = "";
        /**
         * Private with only a getter, so callers can read the company id but not set it.
         */
        @SerializedName("company_id")
        private String companyId;
        /**
         * bTrNum, bDrName and bDrPhone have no initializer, so they stay null when the reply omits
         * them, unlike most other header strings.
         */
        @PrintField(6051)
        @SerializedName("b_tr_num")
        public String bTrNum;
        @PrintField(6041)
        @SerializedName("route_text")
        public String routeText = "";
        @PrintField(6031)
        @SerializedName("truck_t")
        public String bTruckTime = "";
        @PrintField(6081)
        @SerializedName("b_tr_order_count")
        public String bOrderCount = "";
        @PrintField(6091)
        @SerializedName("b_tr_load_n_s")
        public String bTrLoadNS = "";
        @SerializedName("b_tr_load_w_s")
        public String bTrLoadWS = "";
        @SerializedName("b_tr_load_v_s")
        public String bTrLoadVS = "";
        @PrintField(6101)
        @SerializedName("b_billing_f_total")
        public String bBillingF = "";
        @PrintField(6111)
        @SerializedName("b_arr_f_total")
        public String bArrivalF = "";
        @PrintField(6121)
        @SerializedName("b_receipt_f_total")
        public String bReceiptF = "";
        @PrintField(6131)
        @SerializedName("b_fuel_card_f_total")
        public String bFuelCardF = "";
        @PrintField(6141)
        @SerializedName("b_tr_trans_f")
        public String bTransF = "";
        @PrintField(6151)
        @SerializedName("b_tr_co_delivery_s")
        public String bCoDelivery = "";
        @PrintField(6161)
        @SerializedName("b_tr_pay_co_delivery_s")
        public String bPayCoDelivery = "";
        @PrintField(6171)
        @SerializedName("b_tr_pay_arrival_s")
        public String bPayArrival = "";
        @PrintField(6181)
        @SerializedName("b_tr_pay_billing_s")
        public String bPayBilling = "";
        @PrintField(6191)
        @SerializedName("b_tr_pay_monthly_s")
        public String bPayMonthly = "";
        @PrintField(1131)
        @SerializedName("start_city")
        public String startCity = "";
        @PrintField(6061)
        @SerializedName("b_dr_name")
        public String bDrName;

        @PrintField(6071)
        @SerializedName("b_dr_phone")
        public String bDrPhone;
        @PrintField(5041)
        @SerializedName("remark")
        public String remark = "";

        /**
         * Raw server text; callers read it formatted through getProfit.
         */
        @SerializedName("b_profit")
        public String bProfit = "";

        public int getBLinkId() {
            return bLinkId;
        }

        public String getBTrNum() {
            return bTrNum;
        }

        public String getCarBatch() {
            return carBatch;
        }

        public void setCarBatch(String carBatch) {
            this.carBatch = carBatch;
        }

        public String getCompanyId() {
            return companyId;
        }

        /**
         * Passes the raw bProfit string through NumberUtils.formatThousands on each call; the
         * stored field itself is left unformatted.
         */
        public String getProfit() {
            return NumberUtils.formatThousands(bProfit);
        }

    }

    /**
     * One order row of the manifest. The counts loadNum and unLoadNum are ints, while amounts and
     * measures are strings as sent. The scan, load and goods lists start empty, so a reply without
     * those keys still gives the conversion methods a list to work with.
     */
    public static class OdInfoModel {

        @SerializedName("b_delivery_f")
        public String bDeliveryF;
        /**
         * b_tr_load_v and b_tr_load_w are separate keys from b_tr_load_v_s and b_tr_load_w_s
         * further down (loadVolume, loadWeight); the conversion methods read only the _s pair.
         */
        @SerializedName("b_tr_load_v")
        public String bTrLoadV;
        @SerializedName("b_tr_unload_n")
        public int unLoadNum;
        @SerializedName("od_delivery_f")
        public String odDeliveryF;
        @SerializedName("b_tr_load_w")
        public String bTrLoadW;
        @SerializedName("chain_trans_f")
        public String chainTransF;
        @SerializedName("b_tr_load_n")
        public int loadNum;
        @SerializedName("total_cost")
        public String totalCost;
        @SerializedName("delivery_mode_disp")
        public String deliveryMode;
        @SerializedName("loc_od_delivery_p")
        public String locOdDeliveryP;
        /**
         * Compared against "40" in toScanVehicleData to choose the bundle value.
         */
        @SerializedName("b_tr_state")
        public String odTrState;
        @SerializedName("pay_mode_disp")
        public String payMode;
        @SerializedName("total_price")
        public String totalPrice;
        /**
         * Copied into both scan-type fields of ScanVehicleData.
         */
        @SerializedName("scan_load_type")
        public String scanLoadType;
        @SerializedName("tr_serial_num")
        public ArrayList<String> trSerialNum;
        /**
         * Kept as a string; isBundle parses it, and toScanVehicleData passes it through unchanged
         * unless the state is "40".
         */
        @SerializedName("tray_count")
        public String trayCount;
        @SerializedName("volume")
        public String volume;
        @SerializedName("weight")
        public String weight;

        @SerializedName("wh_n")
        public String whNum = "";
        @SerializedName("wh_w")
        public String whWeight = "";
        @SerializedName("wh_v")
        public String whV = "";
        @SerializedName("in_wh_t")
        public String inWhTime = "";
        @SerializedName("arr_point_name")
        public String arrPointName = "";
        @SerializedName("next_od_link_id")
        public String nextOdLinkId = "";
        @SerializedName("od_link_id")
        public String odLinkId = "";
        @SerializedName("order_num")
        public String orderNum = "";
        @SerializedName("start")
        public String start = "";
        @SerializedName("arr")
        public String arr = "";
        @SerializedName("num")
        public String num = "";
        /**
         * queryNum and queryNumOld become the sn and old sn of ScanVehicleData.
         */
        @SerializedName("query_num")
        public String queryNum = "";
        @SerializedName("query_num_old")
        public String queryNumOld = "";
        @SerializedName("billing_date")
        public String billingDate = "";
        @SerializedName("cor_name")
        public String corName = "";
        @SerializedName("cor_phone")
        public String corPhone = "";
        @SerializedName("cee_name")
        public String ceeName = "";
        @SerializedName("cee_mobile")
        public String ceeMobile = "";
        @SerializedName("g_join_name")
        public String gName = "";

        /**
         * Goods counts, weights and volumes arrive as string lists; toWaybillInfoData hands these
         * same list objects to WaybillInfo.
         */
        @SerializedName("g_n")
        public ArrayList<String> gNum = new ArrayList<>();
        @SerializedName("g_weight")
        public ArrayList<String> gWeight = new ArrayList<>();
        @SerializedName("g_volume")
        public ArrayList<String> gVolume = new ArrayList<>();
        @SerializedName("delivery_mode_check")
        public String deliveryModeCheck = "";
        @SerializedName("actual_price")
        public String actualPrice = "";
        /**
         * Private with only a getter, read-only to callers.
         */
        @SerializedName("od_basic_id")
        private String odBasicId;
        // 运单信息
        @SerializedName("co_delivery")
        public String coDelivery = "";
        @SerializedName("cashreturn")
        public String cashReturn = "";
        @SerializedName("discount")
        public String discount = "";
        @SerializedName("pay_billing")
        public String payBilling = "";
        @SerializedName("pay_owed")
        public String payOwed = "";
        @SerializedName("pay_monthly")
        public String payMonthly = "";
        @SerializedName("pay_receipt")
        public String payReceipt = "";
        @SerializedName("pay_arrival")
        public String payArrival = "";
        @SerializedName("pay_credit")
        public String payCredit = "";
        @SerializedName("pay_co_delivery")
        public String payCoDelivery = "";
        @SerializedName("receipt_n")
        public String receiptNum = "";
        /**
         * Same keys as the batch header's bTrLoadWS and bTrLoadVS, but read per order. These, not
         * the weight and volume fields, feed WaybillInfo's weight and volume.
         */
        @SerializedName("b_tr_load_w_s")
        public String loadWeight = "";
        @SerializedName("b_tr_load_v_s")
        public String loadVolume = "";
        @SerializedName("remark")
        public String remark = "";
        /**
         * rebate has no initializer and stays null when absent, unlike its neighbours.
         */
        @SerializedName("rebate")
        public String rebate;
        @SerializedName("co_pay_adv")
        public String coPayAdv = "";

        /**
         * The four scan and load lists are copied element by element into ScanVehicleData, while
         * goodSn is handed over as the same list object.
         */
        @SerializedName("scanned_serial_num")
        public ArrayList<String> scannedSerialNum = new ArrayList<>();
        @SerializedName("scanned_suborder_num")
        public ArrayList<String> scannedSuborderNum = new ArrayList<>();
        @SerializedName("load_serial_num")
        public ArrayList<String> loadSerialNum = new ArrayList<>();
        @SerializedName("load_suborder_num")
        public ArrayList<String> loadSuborderNum = new ArrayList<>();
        @SerializedName("good_sn")
        public ArrayList<String> goodSn = new ArrayList<>();

        public String getNextOdLinkId() {
            return nextOdLinkId;
        }

        public String getOdLinkId() {
            return odLinkId;
        }

        public void setOdLinkId(String odLinkId) {
            this.odLinkId = odLinkId;
        }

        public String getOrderNum() {
            return orderNum;
        }

        public void setOrderNum(String orderNum) {
            this.orderNum = orderNum;
        }

        public String getStart() {
            return start;
        }

        public void setStart(String start) {
            this.start = start;
        }

        public String getArr() {
            return arr;
        }

        public void setArr(String arr) {
            this.arr = arr;
        }

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public int getUnLoadNum() {
            return unLoadNum;
        }

        public void setUnLoadNum(int unLoadNum) {
            this.unLoadNum = unLoadNum;
        }

        public int getLoadNum() {
            return loadNum;
        }

        public void setLoadNum(int loadNum) {
            this.loadNum = loadNum;
        }

        public String getOdBasicId() {
            return odBasicId;
        }

        /**
         * A row counts as a bundle only when trayCount is non-empty, all digits and above zero.
         * For example, "3" gives true and "0" gives false, while "-2" or "2.5" fail the digit
         * check before parseInt runs.
         */
        public boolean isBundle() {
            return !TextUtils.isEmpty(trayCount) && TextUtils.isDigitsOnly(trayCount) && Integer.parseInt(trayCount) > 0;
        }

        /**
         * Builds the scanning view of this row. leftCount is loadNum minus unLoadNum, so 10 loaded
         * and 4 unloaded gives 6.
         */
        public ScanVehicleData toScanVehicleData() {
            ScanVehicleData scanVehicleData = new ScanVehicleData();
            scanVehicleData.setOdLinkId(odLinkId);
            scanVehicleData.setOrderNum(orderNum);
            scanVehicleData.setStart(start);
            scanVehicleData.setArr(arr);
            scanVehicleData.setLeftCount(loadNum - unLoadNum);
            scanVehicleData.setBillingDate(billingDate);
            scanVehicleData.setSn(queryNum);
            scanVehicleData.setSnOld(queryNumOld);
            // state "40" forces bundle to "0", otherwise the tray count is used
            scanVehicleData.bundle = TextUtils.equals("40", odTrState) ? "0" : trayCount;
            // addAll copies the elements rather than the list references.
            scanVehicleData.scannedSerialNum.addAll(scannedSerialNum);
            scanVehicleData.scannedSuborderNum.addAll(scannedSuborderNum);
            scanVehicleData.loadSerialNum.addAll(loadSerialNum);
            scanVehicleData.loadSuborderNum.addAll(loadSuborderNum);
            // The chained assignment sets localScanType and scanLoadType to the same server value.
            scanVehicleData.localScanType = scanVehicleData.scanLoadType = scanLoadType;
            // Assigned, not copied: the row and the ScanVehicleData share one goodSn list, so a
            // change made through either is seen by both.
            scanVehicleData.goodSn = goodSn;
            return scanVehicleData;
        }

        /**
         * Builds the waybill view of this row. Weight and volume come from the load totals
         * loadWeight and loadVolume, and num is loadNum turned to text (12 becomes "12"). The
         * three goods lists are shared with the new object rather than copied.
         */
        public WaybillInfo toWaybillInfoData() {
            WaybillInfo info = new WaybillInfo();
            info.orderLinkId = odLinkId;
            info.volume = loadVolume;
            info.weight = loadWeight;
            info.num = loadNum + "";
            info.orderNum = orderNum;
            info.corName = corName;
            info.ceeName = ceeName;
            info.start = start;
            info.arr = arr;
            info.totalCost = totalCost;
            info.arrPointName = arrPointName;
            info.inWhTime = inWhTime;
            info.gN = gNum;
            info.gVolume = gVolume;
            info.gWeight = gWeight;
            return info;
        }
    }

    /**
     * Extra reply data; only the weight unit is mapped, and it stays null if the reply omits it.
     */
    public static class Ext {
        @SerializedName("weight_unit")
        public String weightUnit;
    }
}
