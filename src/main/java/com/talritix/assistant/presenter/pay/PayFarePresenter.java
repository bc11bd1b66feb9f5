/*
 * Assembles and submits a fare payment request, then hands the parsed PayVehicleFareInfo, or the
 * errno and message, to the view. Common payee and bank fields are always sent, while the id
 * number, remark, contract data and branch are added only when given. The receiver type picks the
 * rest of the body: boss sends only the batch array from the extra JSON, and any other type sends
 * the amount, link ids, time and flag fields and the whole extra object. The pay mode then chooses
 * which of two endpoints the body is sent to.
 */
package com.talritix.assistant.presenter.pay;

import android.text.TextUtils;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.JsonBuilder;
import assistant.common.internet.ResponseListener;

import com.talritix.assistant.api.impl.AccountApiImpl;
import com.talritix.assistant.model.entity.vehicle.BranchInfo;
import com.talritix.assistant.model.entity.vehicle.PayVehicleFareInfo;
import com.talritix.assistant.trade.api.VehiclePayFareSubmitApi;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import assistant.common.utility.gson.GsonUtil;

public class PayFarePresenter implements VehiclePayFareSubmitApi.Callback2 {

    VehiclePayFareSubmitApi.View2 view;

    VehiclePayFareSubmitApi.Listener model;

    public PayFarePresenter(VehiclePayFareSubmitApi.View2 view) {
        this.view = view;
        this.model = new AccountApiImpl();
    }

    @Override
    public void submitPayFare(String payMode, final String amount, String op_type, ArrayList<String> link_id, String receiver, String card_num, String open_bank, String telephone, String pay_type, String need_doc, String extraSend, BranchInfo info, String idNum, String remark, String loan_arriver_time, String end_arr_t, String b_tr_num, String b_arr_f, String b_receipt_f, String b_billing_f,JSONArray contractData,String receiverType) {
        JsonBuilder builder = new JsonBuilder();

        builder.put("pay_mode", payMode);
        builder.put("op_type", op_type);
        builder.put("receiver_type", receiverType);
        builder.put("receiver", receiver);
        builder.put("card_num", card_num);
        builder.put("open_bank", open_bank);
        builder.put("telephone", telephone);
        builder.put("pay_type", pay_type);
        builder.put("need_doc", need_doc);

        // A null BranchInfo leaves out both bank_id and bank_branch.
        if (info != null) {
            builder.put("bank_id", info.id);
            builder.put("bank_branch", info.branch);
        }

        if (!TextUtils.isEmpty(idNum)) {
            builder.put("id_num", idNum);
        }

        if (!TextUtils.isEmpty(remark)) {
            builder.put("remark", remark);
        }

        if (contractData != null) {
            builder.put("contract_data", contractData);
        }

        // TextUtils.equals accepts null, so a null receiverType takes the else branch.
        if (TextUtils.equals("boss",receiverType)){
            if (!TextUtils.isEmpty(extraSend)) {
                // Only the batch array is taken from extraSend; if extraSend is not valid JSON the
                // exception is printed and no batch key is added.
                try {
                    JSONObject extra = new JSONObject(extraSend);
                    builder.put("batch", extra.optJSONArray("batch"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }else {
            builder.put("amount", amount);

            JSONArray jsonArray = new JSONArray();
            // Each link id becomes one array element, in list order.
            for (String i : link_id) {
                jsonArray.put(i);
            }

            builder.put("b_link_id", jsonArray);
            builder.put("loan_arriver_time", loan_arriver_time);
            builder.put("end_arr_t", end_arr_t);
            builder.put("b_tr_num", b_tr_num);
            builder.put("b_arr_f", b_arr_f);
            builder.put("b_receipt_f", b_receipt_f);
            builder.put("b_billing_f", b_billing_f);
            // Unlike the boss branch, the whole parsed extra object is sent under extra; text that
            // is not valid JSON is printed and skipped.
            if (!TextUtils.isEmpty(extraSend)) {
                try {
                    JSONObject extra = new JSONObject(extraSend);
                    builder.put("extra", extra);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }
        String url;
        // Modes 1, 2 and 3 use payFare, and any other value, null included, uses payFareBy3Party;
        // mode "4", for example, takes the second path.
        if ("1".equals(payMode) ||"2".equals(payMode) || "3".equals(payMode)) {
            url = "/api/Trade/Trade/payFare";
        } else {
            url = "/api//Trade/Trade/payFareBy3Party";
        }

        model.onPayFareResult(url, builder.toJsonString(), new ResponseListener() {
            @Override
            public void onFailure(ApiResponse response) {
                view.showPayFareError(response.getErrno(),response.getErrmsg());
            }

            @Override
            public void onSuccess(ApiResponse response) {
                // Only the success path parses data; a failure passes errno and message so the
                // view can branch on the code.
                PayVehicleFareInfo info = GsonUtil.getGson().fromJson(response.getData(), PayVehicleFareInfo.class);
                view.showPayFareInfo(info);
            }
        });
    }
}
