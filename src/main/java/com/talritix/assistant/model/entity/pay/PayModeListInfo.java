/*
 * Serializable Gson model of the available payment options. list holds one PayModeInfo per option
 * and has no initializer, so it is null when the key is missing. Each option carries a pay_mode
 * code, a name, descriptions, "1"/"0" check flags held as strings, balance and limit text, its
 * contracts and an optional AlertInfo prompt.
 */
package com.talritix.assistant.model.entity.pay;

import assistant.common.pay.Contract;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 支付方式、定金、余额info
 */
public class PayModeListInfo implements Serializable {

	/** 金融月结、现金、定金 */
	public ArrayList<PayModeInfo> list;

	/**
	 * Prompt data attached to a payment option; type and action are open strings that default to
	 * "".
	 */
	public static class AlertInfo implements Serializable {
		public String title;
		public String show;
		@SerializedName("last_up_time")
		public String lastUpTime;
		public String type = "";// 'link','tip','',''
		public String action = "";
		public String tel = "";
		public ArrayList<String> list;
	}

	/**
	 * info.
	 */
	public static class PayModeInfo implements Serializable {
		public AlertInfo alert;

		/**
		 * 1-现金，2-定金，3-月结，4-费用托管，5-电子支付，6-回单付，7-网银，8-预付款
		 */
		@SerializedName("pay_mode")
		public String payMode;


		public String name;
		public String desc;
		/**
		 * desc2 and contract start as empty lists, so they stay empty rather than null when the
		 * JSON omits them.
		 */
		public List<String> desc2 = new ArrayList<>();

		/**
		 * 是否运单金额校验更改，1：是，0：否
		 */
		@SerializedName("amount_check")
		public String amountCheck;

		/**
		 * 是否运单车次运力更改，1：是，0：否
		 */
		@SerializedName("car_num_check")
		public String carNumCheck;

		/**
		 * 是否签到时间更改，1：是，0：否
		 */
		@SerializedName("end_arr_t_check")
		public String endArrTCheck;
        /**
         * 是否金融月结 1：是，0:否
         */
        @SerializedName("is_glpfin")
        public String isGlpfin;



		public String recommend;// 推荐标记

		public String balance;// 余额

		public String limit;

		public ArrayList<Contract> contract = new ArrayList<>();
	}
}
