/*
 * Implements the repository side of the abnormal-order API interfaces by building request bodies
 * and sending them through ApiClient services. Every method creates the service for its API,
 * subscribes on the RxJava IO scheduler and observes on the Android main thread, so the listener
 * is called on the UI thread. Methods that flatMap through parseResponseFunc report via
 * responseCallback; the others pass the raw result to jsonCallback. Bodies either arrive
 * ready-made as a JSON string or are assembled here with JsonBuilder, Gson JsonObject or org.json.
 * The class has no fields, so calls may be made in any order.
 */
package com.talritix.assistant.components.abnormal.model;

import android.text.TextUtils;

import assistant.common.internet.ApiClient;
import assistant.common.internet.JsonBuilder;
import assistant.common.internet.ResponseListener;

import com.talritix.assistant.components.abnormal.api.AbnormalInfoApi;
import com.talritix.assistant.components.abnormal.api.ApprovalCancelApi;
import com.talritix.assistant.components.abnormal.api.AuditLogApi;
import com.talritix.assistant.components.abnormal.api.AuditTypeApi;
import com.talritix.assistant.components.abnormal.api.AuditUpdateApi;
import com.talritix.assistant.components.abnormal.api.CheckDealCompanyApi;
import com.talritix.assistant.components.abnormal.api.CommonSugApi;
import com.talritix.assistant.components.abnormal.api.FeeSuggestApi;
import com.talritix.assistant.components.abnormal.api.JoinListApi;
import com.talritix.assistant.components.abnormal.api.OpAbnormalApi;
import com.talritix.assistant.components.abnormal.api.ReplyAbnormalApi;
import com.talritix.assistant.components.abnormal.api.ResetAuditApi;
import com.talritix.assistant.components.abnormal.api.RoleSugApi;
import com.talritix.assistant.components.abnormal.api.ScanAbnSugApi;
import com.talritix.assistant.components.abnormal.api.SegmentSugApi;
import com.talritix.assistant.components.abnormal.api.UserSugApi;
import com.talritix.assistant.components.abnormal.api.AbnormalOrderApi;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AbnormalApiClient implements JoinListApi.Repository, AbnormalInfoApi.Repository, OpAbnormalApi.Repository,
        RoleSugApi.Repository, AuditLogApi.Repository, ApprovalCancelApi.Repository, AuditTypeApi.Repository, AuditUpdateApi.Repository,
        CheckDealCompanyApi.Repository, SegmentSugApi.Repository, UserSugApi.Repository, FeeSuggestApi.Repository, CommonSugApi.Repository,
        AbnormalOrderApi.Repository, ReplyAbnormalApi.Repository, ScanAbnSugApi.Repository, ResetAuditApi.Repository {


    /**
     * Forwards the caller's JSON string unchanged; the parsed result reaches listener through
     * responseCallback.
     */
    @Override
    public void getAbnormalOrder(String params, ResponseListener listener) {
        ApiClient.getInstance()
                .createService(AbnormalOrderApi.Service2.class)
                .getAbnormalOrder(params)
                .flatMap(ApiClient.getInstance().parseResponseFunc())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().responseCallback(listener));
    }

    /**
     * Sends a one-key body holding companyId under assign_company_id; there is no
     * parseResponseFunc step, so jsonCallback gets the raw result.
     */
    @Override
    public void checkDealCompany(String companyId, ResponseListener listener) {
        JsonBuilder builder = new JsonBuilder().put("assign_company_id", companyId);

        ApiClient.getInstance()
                .createService(CheckDealCompanyApi.Service2.class)
                .checkDealCompany(builder.toJsonString())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().jsonCallback(listener));
    }

    /**
     * Sends params together with the fixed second argument "appAbn", the same value the list query
     * below passes to joinList.
     */
    @Override
    public void getAbnormalInfo(String params, ResponseListener listener) {
        ApiClient.getInstance()
                .createService(AbnormalInfoApi.Service2.class)
                .abnormalInfo(params, "appAbn")
                .flatMap(ApiClient.getInstance().parseResponseFunc())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().responseCallback(listener));
    }

    /**
     * Forwards params as is and goes through the parse-and-responseCallback path.
     */
    @Override
    public void getCommonSug(String params, ResponseListener listener) {
        ApiClient.getInstance()
                .createService(CommonSugApi.Service2.class)
                .commonSug(params)
                .flatMap(ApiClient.getInstance().parseResponseFunc())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().responseCallback(listener));
    }

    /**
     * Wraps companyId under company_id and reports through jsonCallback without parsing.
     */
    @Override
    public void getRoleSug(String companyId, ResponseListener listener) {
        JsonBuilder builder = new JsonBuilder().put("company_id", companyId);

        ApiClient.getInstance()
                .createService(RoleSugApi.Service2.class)
                .roleSug(builder.toJsonString())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().jsonCallback(listener));
    }

    /**
     * The body pairs operation "add_abnormal" with apply_id, the same two keys cancelApply sends.
     */
    @Override
    public void getAuditLog(String applyId, ResponseListener listener) {
        JsonBuilder builder = new JsonBuilder()
                .put("operation", "add_abnormal")
                .put("apply_id", applyId);

        ApiClient.getInstance()
                .createService(AuditLogApi.Service2.class)
                .getAuditLog(builder.toJsonString())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().jsonCallback(listener));
    }

    /**
     * Forwards params unchanged to the fee suggestion service and uses the
     * parse-and-responseCallback path.
     */
    @Override
    public void getFeeSug(String params, ResponseListener listener) {
        ApiClient.getInstance()
                .createService(FeeSuggestApi.Service2.class)
                .feeSug(params)
                .flatMap(ApiClient.getInstance().parseResponseFunc())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().responseCallback(listener));
    }

    /**
     * blinkId is passed straight to the service call, not wrapped in JSON here, and the result
     * goes to jsonCallback.
     */
    @Override
    public void auditToUpdateApply(String blinkId, ResponseListener listener) {
        ApiClient.getInstance()
                .createService(AuditUpdateApi.Service2.class)
                .auditToUpdateApply(blinkId)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().jsonCallback(listener));
    }

    /**
     * Uses the same ResetAuditApi service as submitCancel, but calls resetAudit with the given
     * blinkId.
     */
    @Override
    public void submitReset(String blinkId, ResponseListener listener) {
        ApiClient.getInstance()
                .createService(ResetAuditApi.Service2.class)
                .resetAudit(blinkId)
                .flatMap(ApiClient.getInstance().parseResponseFunc())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().responseCallback(listener));
    }

    /**
     * Same operation and apply_id keys as getAuditLog, sent to the cancel service with the raw
     * result going to jsonCallback.
     */
    @Override
    public void cancelApply(String applyId, ResponseListener listener) {
        JsonBuilder builder = new JsonBuilder()
                .put("apply_id", applyId)
                .put("operation", "add_abnormal");

        ApiClient.getInstance()
                .createService(ApprovalCancelApi.Service2.class)
                .cancelApply(builder.toJsonString())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().jsonCallback(listener));
    }

    /**
     * Forwards params unchanged and uses the parse-and-responseCallback path.
     */
    @Override
    public void replyAbnormal(String params, ResponseListener listener) {
        ApiClient.getInstance()
                .createService(ReplyAbnormalApi.Service2.class)
                .replyAbnormal(params)
                .flatMap(ApiClient.getInstance().parseResponseFunc())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().responseCallback(listener));
    }

    /**
     * Despite its name, this overload sends params to scanAbnSug of ScanAbnSugApi.
     */
    @Override
    public void submit(String params, ResponseListener listener) {
        ApiClient.getInstance()
                .createService(ScanAbnSugApi.Service2.class)
                .scanAbnSug(params)
                .flatMap(ApiClient.getInstance().parseResponseFunc())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().responseCallback(listener));
    }


    @Override
    public void getUserSug(String params, ResponseListener listener) {
        // The whole JSON body is lower-cased before sending, and a null body throws here.
        ApiClient.getInstance()
                .createService(UserSugApi.Service2.class)
                .userSug(params.toLowerCase())
                .flatMap(ApiClient.getInstance().parseResponseFunc())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().responseCallback(listener));
    }

    /**
     * Forwards params unchanged to the segment suggestion service.
     */
    @Override
    public void getSegmentSug(String params, ResponseListener listener) {
        ApiClient.getInstance()
                .createService(SegmentSugApi.Service2.class)
                .segmentSug(params)
                .flatMap(ApiClient.getInstance().parseResponseFunc())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().responseCallback(listener));
    }


    /**
     * Sends one link id through the batch endpoint: category "3" puts it under b_link_ids, any
     * other category under od_link_ids. For example ("L1", "3", "", info) gives b_link_ids ["L1"],
     * op_type add, category "3" and abnormal_info info.
     */
    @Override
    public void submitWithType(String linkId, String abnormalcategory, String abnormalId, JsonObject abnormal_info, ResponseListener listener) {
        JsonObject jsonObject = new JsonObject();
        JsonArray linkIdArr = new JsonArray();
        linkIdArr.add(linkId);
        // equals is called on abnormalcategory, so a null category throws here.
        if(abnormalcategory.equals("3")){
            jsonObject.add("b_link_ids", linkIdArr);
        }else {
            jsonObject.add("od_link_ids", linkIdArr);
        }
        // TextUtils.isEmpty treats null and "" alike, so both mean a new abnormal record, while
        // any other id makes this an update of that record.
        if (TextUtils.isEmpty(abnormalId)) {
            jsonObject.addProperty("op_type", "add");
        } else {
            jsonObject.addProperty("abnormal_id", abnormalId);
            jsonObject.addProperty("op_type", "update");
        }
        jsonObject.addProperty("category", abnormalcategory);
        // Gson stores a null abnormal_info as JSON null rather than leaving the key out.
        jsonObject.add("abnormal_info", abnormal_info);

        ApiClient.getInstance()
                .createService(OpAbnormalApi.Service2.class)
                .opAbnormalBatch(jsonObject.toString())
                .flatMap(ApiClient.getInstance().parseResponseFunc())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().responseCallback(listener));
    }

    /**
     * Records an audit on one abnormal record through opAbnormal rather than the batch call, and
     * the raw result goes to jsonCallback.
     */
    @Override
    public void submit(String category, String abnormalId,JsonObject audit_info, ResponseListener listener) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("abnormal_id", abnormalId);
        jsonObject.addProperty("category", category);
        jsonObject.addProperty("op_type", "audit");
        jsonObject.add("audit_info", audit_info);

        ApiClient.getInstance()
                .createService(OpAbnormalApi.Service2.class)
                .opAbnormal(jsonObject.toString())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().jsonCallback(listener));
    }

    /**
     * Every id in abnormalArr goes into one array under abnormal_id with op_type delete; an empty
     * list sends an empty array and a null list throws in the loop.
     */
    @Override
    public void submitList(String category, ArrayList<String> abnormalArr,  ResponseListener listener) {
        JsonObject jsonObject = new JsonObject();

        JsonArray linkIdArr = new JsonArray();

        for (String lin: abnormalArr) {
            linkIdArr.add(lin);
        }
        jsonObject.add("abnormal_id", linkIdArr);
        jsonObject.addProperty("category", category);
        jsonObject.addProperty("op_type", "delete");

        ApiClient.getInstance()
                .createService(OpAbnormalApi.Service2.class)
                .opAbnormalBatch(jsonObject.toString())
                .flatMap(ApiClient.getInstance().parseResponseFunc())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().responseCallback(listener));
    }

    /**
     * Adds abnormal records for many orders at once; with ids ["A","B"] and category "1" the body
     * holds od_link_ids ["A","B"], op_type add and abnormal_info. The category only picks the
     * link-id key and is not itself sent.
     */
    @Override
    public void submitBatch(List<String> orderIds, String abnormalcategory, JsonObject abnormal_info,  ResponseListener listener) {
        JsonObject jsonObject = new JsonObject();

        JsonArray linkIdArr = new JsonArray();

        for (String lin: orderIds) {
            linkIdArr.add(lin);
        }
        if(abnormalcategory.equals("3")){
            jsonObject.add("b_link_ids", linkIdArr);
        }else {
            jsonObject.add("od_link_ids", linkIdArr);
        }
        // od_link_ids is written only when b_link_ids is not, so category "3" sends a single key.
        if (!jsonObject.has("b_link_ids")) {
            jsonObject.add("od_link_ids", linkIdArr);
        }
        jsonObject.addProperty("op_type", "add");
        jsonObject.add("abnormal_info", abnormal_info);

        ApiClient.getInstance()
                .createService(OpAbnormalApi.Service2.class)
                .opAbnormalBatch(jsonObject.toString())
                .flatMap(ApiClient.getInstance().parseResponseFunc())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().responseCallback(listener));
    }

    /**
     * Builds the same body as submitBatch and adds app_ext_info beside abnormal_info; a null
     * app_ext_info is sent as JSON null.
     */
    @Override
    public void submitBatchWithExtra(List<String> orderIds, String abnormalcategory, JsonObject abnormal_info, JsonObject app_ext_info, ResponseListener listener) {
        JsonObject jsonObject = new JsonObject();

        JsonArray linkIdArr = new JsonArray();

        for (String lin: orderIds) {
            linkIdArr.add(lin);
        }
        if(abnormalcategory.equals("3")){
            jsonObject.add("b_link_ids", linkIdArr);
        }else {
            jsonObject.add("od_link_ids", linkIdArr);
        }
        jsonObject.addProperty("op_type", "add");
        jsonObject.add("abnormal_info", abnormal_info);
        jsonObject.add("app_ext_info", app_ext_info);

        ApiClient.getInstance()
                .createService(OpAbnormalApi.Service2.class)
                .opAbnormalBatch(jsonObject.toString())
                .flatMap(ApiClient.getInstance().parseResponseFunc())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().responseCallback(listener));
    }

    /**
     * Records a deal step with op_type deal and deal_info, sent through opAbnormalAdd.
     */
    @Override
    public void submitState(String abnormalcategory, String abnormalId, JsonObject dealInfo,  ResponseListener listener) {
        JsonObject jsonObject = new JsonObject();

        jsonObject.addProperty("abnormal_id", abnormalId);
        jsonObject.addProperty("category", abnormalcategory);
        jsonObject.addProperty("op_type", "deal");
        jsonObject.add("deal_info", dealInfo);

        ApiClient.getInstance()
                .createService(OpAbnormalApi.Service2.class)
                .opAbnormalAdd(jsonObject.toString())
                .flatMap(ApiClient.getInstance().parseResponseFunc())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().responseCallback(listener));
    }

    /**
     * abnormalId is passed straight to cancelAudit of the reset service, without a JSON body.
     */
    @Override
    public void submitCancel(String abnormalId,  ResponseListener listener) {
        ApiClient.getInstance()
                .createService(ResetAuditApi.Service2.class)
                .cancelAudit(abnormalId)
                .flatMap(ApiClient.getInstance().parseResponseFunc())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().responseCallback(listener));
    }

    /**
     * Builds the paged abnormal list query sent to joinList with "appAbn". For state "2", abnType
     * "0" and add_company_id "5", query becomes state ["2"] and add_company_id "5", and abn_type
     * is left out.
     */
    @Override
    public void submit(int pageNum, int pageSize, String order_num, String add_company_id, String abnType, String state, String startTime, String endTime, String tabType, ResponseListener listener) {
        // Set only when both time bounds are given, so without them no filter key is sent.
        com.google.gson.JsonObject fil = null;
        com.google.gson.JsonObject jsonObject = new com.google.gson.JsonObject();
        jsonObject.addProperty("category", "Abnormal");
        jsonObject.addProperty("tab", tabType);
        jsonObject.addProperty("page_num", pageNum);
        jsonObject.addProperty("page_size", pageSize);

        com.google.gson.JsonObject query = new com.google.gson.JsonObject();
        // An empty value or "0" means no filter for state, abn_type and add_company_id; state and
        // abn_type are sent as one-element arrays.
        if (!TextUtils.isEmpty(state) && !TextUtils.equals("0", state)) {
            JsonArray arr = new JsonArray();
            arr.add(state);
            query.add("state", arr);
        }
        if (!TextUtils.isEmpty(abnType) && !TextUtils.equals("0", abnType)) {
            JsonArray arr = new JsonArray();
            arr.add(abnType);
            query.add("abn_type", arr);
        }
        // order_num has no "0" exception, and its key is the literal "Order|order_num".
        if (!TextUtils.isEmpty(order_num)) {
            query.addProperty("Order|order_num", order_num);
        }
        if (!TextUtils.isEmpty(add_company_id) && !TextUtils.equals("0",add_company_id)) {
            query.addProperty("add_company_id", add_company_id);
        }
        // query is always attached, so with no filters the request carries an empty object.
        jsonObject.add("query", query);

        // Both bounds are needed; with only one of them no time range is sent. With both, add_time
        // gets [[">=", startTime], ["<=", endTime]].
        if (!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime)) {
            JsonArray startTimeAcy = new JsonArray();
            startTimeAcy.add(">=");
            startTimeAcy.add(startTime);
            JsonArray endTimeAcy = new JsonArray();
            endTimeAcy.add("<=");
            endTimeAcy.add(endTime);
            JsonArray timeJarr = new JsonArray();
            timeJarr.add(startTimeAcy);
            timeJarr.add(endTimeAcy);
            fil = new JsonObject();
            fil.add("add_time", timeJarr);
            jsonObject.add("filter", fil);
        }

        ApiClient.getInstance()
                .createService(JoinListApi.Service2.class)
                .joinList(jsonObject.toString(), "appAbn")
                .flatMap(ApiClient.getInstance().parseResponseFunc())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().responseCallback(listener));
    }

    /**
     * Builds one org.json object with apply_id from one, operation add_abnormal and number, and
     * puts it in a one-element array under data. org.json drops a key whose value is null, so a
     * null number leaves that key out.
     */
    @Override
    public void submit(String one,  String number, ResponseListener listener) {
        JSONArray arr = new JSONArray();
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("apply_id", one);
            jsonObj.put("operation", "add_abnormal");
            jsonObj.put("number", number);
            arr.put(jsonObj);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The result goes to jsonCallback without a parseResponseFunc step.
        JsonBuilder builder = new JsonBuilder()
                .put("data", arr);

        ApiClient.getInstance()
                .createService(AuditTypeApi.Service2.class)
                .getAuditType(builder.toJsonString())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().jsonCallback(listener));
    }
}
