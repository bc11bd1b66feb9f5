/*
 * Holds one batch record parsed by Gson through objectFromData. It covers vehicle and driver
 * details, route points, fee totals as strings, inspection and dispatch status codes, the
 * available action buttons, payee account fields and settlement fields. Strings with a ""
 * initializer read as "" when their key is missing, those without one stay null, and int codes
 * stay 0. Unannotated fields such as arrMoney, ids, receiptMoney, loanArriverTime and the
 * isShow/isCheck flags keep their local defaults unless the JSON has keys with their own names.
 * The two enums name numeric status codes, and getStatus turns batchSt into display text.
 */
package com.talritix.assistant.model.entity.pda;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 批次单明细info
 */
public class BatchInfo implements Serializable {

	@SerializedName("b_tr_link_id")
	public String bTrLinkId = "";

	// 批次单号
	@SerializedName("b_tr_basic_id")
	public String bTrBasicId = "";

	// 批次单id
	@SerializedName("b_basic_id")
	public String bBasicId = "";

	@SerializedName("b_link_id")
	public String bLinkId = "";
	
	// 混合单-分配批次/整车单-分配批次
	@SerializedName("car_batch")
	public String carBatch = "";

	@SerializedName("b_tr_id")
	public String bTrId = "";

	// 送货费
	@SerializedName("b_delivery_f")
	public String bDeliveryF = "";

	// 车牌号
	@SerializedName("b_tr_num")
	public String trNum = "";

	// 挂车号
	@SerializedName("b_tr_num_ext")
	public String trNumExt = "";

	// 招投标车辆标记(1-是，0-不是)
	@SerializedName("bsc_flag")
	public String bscFlag = "";

	// 招投标车辆标记 (-)
	@SerializedName("bsc_flag_text")
	public String bscFlagText = "";

	// 黑车标记(1-是，0-不是)
	@SerializedName("blk_flag")
	public String blkFlag = "";

	// 黑车标记(-)
	@SerializedName("blk_flag_text")
	public String blkFlagText = "";

	// 车长
	@SerializedName("tr_length")
	public String trLen = "";

	// 代收货款
	@SerializedName("b_arr_f_total")
	public String bArrFTotal = "";

	// 运费合计
	@SerializedName("b_tr_trans_f")
	public String transF = "";

	// 应收合计
	@SerializedName("b_tr_f_total")
	public String bTrFTotal = "";

	// 司机电话号
	@SerializedName("b_dr_phone")
	public String drTel = "";

	//司机id
	@SerializedName("b_dr_id")
	public String bDrId;

	@SerializedName("b_dr_name")
	public String drName;

	// 中转网点id
	@SerializedName("batch_point_id")
	public String batchPointId = "";

	// 运输批次（中转网点）
	@SerializedName("batch_point_id_disp")
	public String batchPoint = "";

	// 站务员
	@SerializedName("act_jur_name")
	public String actJurName;

	// 运输批次（中转网点电话号码）
	@SerializedName("act_jur_telephone")
	public String actJurTelephone;
	
	@SerializedName("truck_t")
	public String truckTime = "";

	@SerializedName("plan_truck_t")
	public String planTruckT = "";

	//代收合计
	@SerializedName("b_arr_f")
	public String bArrF = "";

	/**
	 * No annotation, so with Gson's default naming it is filled only from a key literally named
	 * arrMoney; otherwise it stays 0.
	 */
	public double arrMoney = 0;

	// 送货费-开单-记账
	@SerializedName("b_receipt_f")
	public String bReceiptF;

	// 开票运费-开票确认-收款记账
	@SerializedName("b_billing_f")
	public String bBillingF;

	@SerializedName("b_remark")
	public String remark = "";


	//已装运单数量
	@SerializedName("b_tr_order_count")
	public String orderCount;

	//合计件数
	@SerializedName("b_tr_number_s")
	public String totalNum;

	//实装
	@SerializedName("b_tr_load_n_s")
	public String loadNum;

	@SerializedName("b_tr_load_v_s")
	public String loadVolume;

	//合计重量
	@SerializedName("b_tr_load_w_s")
	public String loadWeight;

	//当前中转网点
	@SerializedName("b_route")
	public ArrayList<ScanVehicleData.NetPointInfo> route = new ArrayList<>();

	//b_route_text： 途径网点
	@SerializedName("b_route_text")
	public ArrayList<ScanVehicleData.NetPointInfo> bRouteText = new ArrayList<>();

	/**
	 * Not bound to any annotated key; it starts empty and is filled only by code that sets it.
	 */
	public ArrayList<String> ids = new ArrayList<>();

	//零担单下载/卸载数
	@SerializedName("b_tr_unload_n_s")
	public String unloadNum;

	//零担单下载/送货费 - 关联零担单卸单费用(小计)
	public double receiptMoney = 0;


	@SerializedName("bsc_ext_fee")
	public ArrayList<ScanVehicleData.NetPointInfo> bscExtFee = new ArrayList<>();

	@SerializedName("delivery_batch")
	public String deliveryBatch;

	@SerializedName("tr_type")
	public String trType; // 1:零担，2:快递，3:混合

	@SerializedName("dst_city")
	public String toCity;

	@SerializedName("src_city")
	public String startCity;

	@SerializedName("load_od_link_detail")
	public ArrayList<ScanVehicleData.LoadOdLinkDetail> mLoadOdLinkDetails = new ArrayList<>();

	@SerializedName("create_time")
	public String createTime;

	// 在线支付的费用项，是否置灰无法修改
	@SerializedName("fee_ave_type")
	public String feeAveType;

	// 提货安检状态
	@SerializedName("depart_spot_check_st")
	public int departSpotCheckSt;

	// 到货安检状态
	@SerializedName("arrival_spot_check_st")
	public int arrivalSpotCheckSt;

	// 途中安检
	@SerializedName("on_way_spot_check_st")
	public int onWaySpotCheckSt;

	// 平台备案是否需要卸货  0-不需要 | 1-本批次已备案 | 2-本批次未备案
	@SerializedName("platform_st")
	public int platformSt;

	// 签收
	@SerializedName("reach_sign_st")
	public int reachSignSt;

	// 指派承运商时，是否需要下调，0-不需要 | 1-需要
	@SerializedName("dispatch_carrier_st")
	public int dispatchCarrierSt;
	// 路由文本
	@SerializedName("route_text")
	public String routeText;
	// 封签号
	@SerializedName("b_tr_seal_num")
	public String bTrSealNum;

	@SerializedName("app_car_batch")
	public String appCarBatch;


	@SerializedName("delivery_truck_t")
	public String deliveryTruckT;

	/**
	 * Each button is either an object carrying a title or null when its key is absent.
	 */
	@SerializedName("buttons")
	public ButtonInfo buttons;

	// 下载营收总金额
	@SerializedName("app_total_f")
	public String appTotalF;

	// 下载营收总已对帐的金额
	@SerializedName("app_total_f_todo")
	public String appTotalToDo;

	// 0未对帐，1已对帐
	@SerializedName("app_settle_status")
	public String appSettleStatus;


	// 1-车次运费，2-吨运费，3-重量运费，4-方运费，5-车次运费(不合包)
	@SerializedName("app_fare_type")
	public String appFareType;

	// 下载批次收款账户户名
	@SerializedName("b_tr_payee_name")
	public String bTrPayeeName;


	// 下载批次收款账户收款人证件类型
	@SerializedName("b_tr_payee_id_card")
	public String bTrPayeeIdCard;

	// 下载批次收款账户收款人身份证号/营业执照
	@SerializedName("b_tr_payee_id")
	public String bTrPayeeID;

	// 下载批次收款账户收款人银行卡号
	@SerializedName("b_tr_payee_bank_card_num")
	public String bTrPayeeBankCardNum;

	// 下载批次收款账户开户行
	@SerializedName("b_tr_payee_open_bank")
	public String bTrPayeeOpenBank;

	// 下载批次收款账户开户网点电话
	@SerializedName("b_tr_payee_open_phone")
	public String bTrPayeeOpenPhone;

	// 对账批次单状态
	@SerializedName("batch_st")
	public String batchSt;

	// 对账批次单状态显示文本
	@SerializedName("batch_st_disp")
	public String batchStDisp;


	// 借款到期时间
	public String loanArriverTime;

	// 借款人名称
	@SerializedName("borrower_name")
	public String borrowerName;


	// 借款人电话
	@SerializedName("borrower_telephone")
	public String borrowerTelephone;


	@SerializedName("company_id")
	public String companyId;

	@SerializedName("amount")
	public String amount;

	// 费用显示字段
	@SerializedName("finance_disp")
	public FinanceDisp financeDisp = new FinanceDisp();

	/**
	 * These flags have no annotation and start with the values shown, unless JSON keys with the
	 * same names override them.
	 */
	public boolean isShowModify = false;
	public boolean isShowCancel = false;
	public boolean isShowFinish = false;

	/*返回回单合计是否可以编辑*/
	public boolean isCheckReceipt = true;

	/*返回到达合计是否可以编辑*/
	public boolean isCheckArr = true;

	@SerializedName("end_arr_t")
	public String endArrT;


	public static class FinanceDisp implements Serializable {

		@SerializedName("b_billing_f")
		public DispInfo bBillingF;

		@SerializedName("b_delivery_f")
		public DispInfo bDeliveryF;

		@SerializedName("b_pickup_f")
		public DispInfo bPickupF;

		@SerializedName("b_arr_f")
		public DispInfo bArrF;

		@SerializedName("b_shuttle_f")
		public DispInfo bShuttleF;

		@SerializedName("b_receipt_f")
		public DispInfo bReceiptF;
	}

	public static class DispInfo implements Serializable {
		@SerializedName("settle_am_t")
		public String settleAmT;
	}

	public static class ButtonInfo implements Serializable {

		@SerializedName("b_receipt_send")
		public ButtonDetailInfo receiptSend;// 开单

		@SerializedName("b_receipt_rcv")
		public ButtonDetailInfo receiptRCV;// 送货

		@SerializedName("b_receipt_rcp")
		public ButtonDetailInfo receiptRCP;// 交单

		@SerializedName("b_receipt_grt")
		public ButtonDetailInfo receiptGRT;// 返单

		@SerializedName("cel_b_receipt_rcv")
		public ButtonDetailInfo celReceiptRCV;

		@SerializedName("cel_b_receipt_send")
		public ButtonDetailInfo celReceiptSend;

		@SerializedName("cel_b_receipt_grt")
		public ButtonDetailInfo celReceiptGRT;

		@SerializedName("cel_b_receipt_rcp")
		public ButtonDetailInfo celReceiptRCP;

		// 修改
		@SerializedName("modify_tr_batch")
		public ButtonDetailInfo modifyTrBatch;

		// 到货
		@SerializedName("arrival")
		public ButtonDetailInfo arrival;

		// 提货或中转
		@SerializedName("depart")
		public ButtonDetailInfo depart;

		// 卸货
		@SerializedName("unload")
		public ButtonDetailInfo unload;

		// 提货或中转消息
		@SerializedName("depart_msg")
		public ButtonDetailInfo departMsg;

		// 到货消息
		@SerializedName("arrival_msg")
		public ButtonDetailInfo arrivalMsg;



		/**
		 * Only the title is mapped; every other key in a button object is ignored.
		 */
		public static class ButtonDetailInfo implements Serializable {
			@SerializedName("title")
			public String title;

		}
	}

	/**
	 * Delegates entirely to the supplied Gson, so its naming policy and adapters apply. A null or
	 * empty str yields null rather than a BatchInfo.
	 */
	public static BatchInfo objectFromData(String str, Gson gson) {

		return gson.fromJson(str, BatchInfo .class);
	}


	/**
	 * 承运商调度状态
	 */
	public enum DispatchCarrierStEnum {
		// 待下达
		ToBeAssigned(100),

		// 待下调
		ToBeAccepted(200),

		// 承运中
		Accepted(300),

		// 接单中
		DownToBeAccepted(500),

		// 已接单
		DownAccepted(600),

		// 拒单
		DownDenied(700);

		/**
		 * Numeric code as sent in the JSON. There is no lookup from int to constant, so callers
		 * compare with value(); for example, dispatchCarrierSt 300 equals Accepted.value().
		 */
		private int value = 0;

		DispatchCarrierStEnum(int value) {
			this.value = value;
		}

		public int value() {
			return this.value;
		}
	}


	/**
	 * 安检状态
	 */
	public enum SpotCheckStEnum {
		NoNeed(0),

		None(10),

		Done(20);

		/**
		 * Code for the int inspection fields such as departSpotCheckSt. For example, Done.value()
		 * is 20, while a missing field parses as 0, which matches NoNeed.
		 */
		private int value = 0;

		SpotCheckStEnum(int value) {
			this.value = value;
		}

		public int value() {
			return this.value;
		}
	}

	/**
	 * Returns the live list rather than a copy, so changes made by callers show up in this object.
	 */
	public ArrayList<ScanVehicleData.NetPointInfo> getBscExtFee(){
		return bscExtFee;
	}


	//0	未送货
	//10	送货中
	//30	已完成
	//70	已接单

	public String getStatus(){
		// Defaults to the "not delivered" text, which also covers null, "0" and any code not
		// tested below. For example, batchSt "20" still shows 未送货.
		String status = "未送货";
		if(TextUtils.equals("10",batchSt)){
			status = "送货中";
		}else  if(TextUtils.equals("30",batchSt)){
			status = "已完成";
		}else  if(TextUtils.equals("70",batchSt)){
			status = "已接单";
		}
		return status;
	}

}
