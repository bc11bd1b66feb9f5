/*
 * Implements the result-listener callbacks of the reimbursement API interfaces by making the
 * matching network call through the shared ApiClient singleton. Each method creates a service for
 * its interface and sends a JSON string body. Some bodies are built here from the parameters, and
 * others are passed through exactly as the caller gave them. The reply then goes through
 * ApiClient's parse function and the outcome reaches the caller's ResponseListener. The class has
 * no fields, so calls share no state and may come in any order. Every request starts on a
 * background scheduler, and every method except the settle list delivers its result on the Android
 * main thread.
 */
package com.talritix.assistant.api.impl;

import android.text.TextUtils;

import app.util.PreferenceStore;
import assistant.common.internet.ApiClient;
import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;
import com.talritix.assistant.api.reimburse.AssistListApi;
import com.talritix.assistant.api.reimburse.ApprovalApplyApi;
import com.talritix.assistant.api.reimburse.ApprovalAuditApi;
import com.talritix.assistant.api.reimburse.AuditLogApi;
import com.talritix.assistant.api.reimburse.CancelAuditApi;
import com.talritix.assistant.api.reimburse.CancelCheckApi;
import com.talritix.assistant.api.reimburse.CheckRejectApi;
import com.talritix.assistant.api.reimburse.CheckReviewApi;
import com.talritix.assistant.api.reimburse.CommonSugApi;
import com.talritix.assistant.api.reimburse.CreateExpenseApi;
import com.talritix.assistant.api.reimburse.CustomerSugApi;
import com.talritix.assistant.api.reimburse.DeleteExpenseApi;
import com.talritix.assistant.api.reimburse.DriverSugApi;
import com.talritix.assistant.api.reimburse.FeeSugApi;
import com.talritix.assistant.api.reimburse.LinkCompanyApi;
import com.talritix.assistant.api.reimburse.ModifyExpenseApi;
import com.talritix.assistant.api.reimburse.OnReceiptApi;
import com.talritix.assistant.api.reimburse.OrgSugApi;
import com.talritix.assistant.api.reimburse.ProjectSugApi;
import com.talritix.assistant.api.reimburse.SaveCheckApi;
import com.talritix.assistant.api.reimburse.SettleExpenseApi;
import com.talritix.assistant.api.reimburse.SettleListApi;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.ArrayList;

/**
 * One instance serves every listener interface in this clause. Four methods are all named onResult
 * and differ only by their parameter lists: the settle list, cancel-check, assist-list and
 * project-suggestion requests.
 */
public class BillApi implements SettleListApi.ResultListener, OnReceiptApi.ResultListener, CreateExpenseApi.ResultListener, DeleteExpenseApi.ResultListener, CheckReviewApi.ResultListener, CheckRejectApi.ResultListener, CancelCheckApi.ResultListener, SettleExpenseApi.ResultListener, AssistListApi.ResultListener,
        ModifyExpenseApi.ResultListener, FeeSugApi.ResultListener, ApprovalApplyApi.ResultListener, ApprovalAuditApi.ResultListener, CancelAuditApi.ResultListener, AuditLogApi.ResultListener, CommonSugApi.ResultListener, SaveCheckApi.ResultListener,OrgSugApi.ResultListener,
        DriverSugApi.ResultListener, LinkCompanyApi.ResultListener, CustomerSugApi.ResultListener, ProjectSugApi.ResultListener{


@Override
    public void onResult(int type, String companyId, String orderNum, String expenseText, ArrayList<String> filterConditions, int pageNum, int pageSize, ResponseListener responseListener) {
        SettleListApi.Service service = ApiClient.getInstance().createService(SettleListApi.Service.class);
        JsonObject object = new JsonObject();

        if (type == 1){
            object.addProperty("tab", "app_check_balance");
        } else {
            object.addProperty("tab", "app_balance");

        }
        object.addProperty("category", "Settle");
        object.addProperty("page_num", pageNum);
        object.addProperty("page_size", pageSize);
        object.addProperty("fetch_mode", "all");

        // filter is never filled, but it is still added below, so the body always carries an empty
        // filter object next to query.
        JsonObject filter = new JsonObject();


        JsonObject query = new JsonObject();
        JsonArray status = new JsonArray();


        // type 1 sends no status filter
        switch (type){
            case 0:
                // The same preference is read twice, once for the check and once for the value.
                // When it is null or empty, create_by is left out of the query.
                if (!TextUtils.isEmpty(PreferenceStore.getString("152e071200d0435c", "c4f4f7f60079691e", new int[0]))) {
                    query.addProperty("create_by", PreferenceStore.getString("152e071200d0435c", "c4f4f7f60079691e", new int[0]));
                }
                // A null or empty filterConditions leaves audit_status_disp out entirely rather
                // than sending an empty array. Each string is copied in list order, for example
                // ["2","3"].
                if (filterConditions != null && filterConditions.size() > 0){
                    for(String ss : filterConditions){
                        status.add(ss);
                    }

                    query.add("audit_status_disp", status);
                }
                break;
            case 3:
                // Same status rule as case 0, but without the create_by field.
                if (filterConditions != null && filterConditions.size() > 0){
                    for(String ss : filterConditions){
                        status.add(ss);
                    }

                    query.add("audit_status_disp", status);
                }
                break;
            case 2:
                // The status here is fixed and ignores filterConditions even when it is non-empty.
                status.add("1");
                query.add("audit_status_disp", status);
                break;
        }


        // company_id is wrapped in a one-element array, while order_num and expense_text are sent
        // as plain strings. Each of the three fields is omitted when its argument is null or
        // empty.
        if (!TextUtils.isEmpty(companyId)){
            JsonArray array = new JsonArray();
            array.add(companyId);
            query.add("company_id", array);
        }

        if (!TextUtils.isEmpty(orderNum)){
            query.addProperty("order_num", orderNum);
        }

        if (!TextUtils.isEmpty(expenseText)){
            query.addProperty("expense_text", expenseText);
        }


        object.add("filter", filter);
        object.add("query", query);

        // Unlike the other methods in this class, the result is observed on an io thread, not the
        // Android main thread. A listener that touches views must therefore switch to the main
        // thread itself.
        service.fetchSettleList(object.toString(),"app").flatMap(ApiClient.getInstance().parseResponseFunc()).subscribeOn(Schedulers.newThread()).observeOn(Schedulers.io()).subscribe(ApiClient.getInstance().responseCallback(responseListener));

    }


    @Override
    public void onReceiptResult(String waybillId, String type, ResponseListener responseListener) {
        OnReceiptApi.Service service = ApiClient.getInstance().createService(OnReceiptApi.Service.class);
        JsonObject object = new JsonObject();
        // bill_sort is fixed to expense. waybillId is sent as a plain bill_id string, not an
        // array, and type is sent as the action.
        object.addProperty("bill_sort", "expense");
        object.addProperty("bill_id", waybillId);
        object.addProperty("action", type);

        service.fetchOnReceipt(object.toString(), "1").flatMap(ApiClient.getInstance().parseResponseFunc()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(ApiClient.getInstance().responseCallback(responseListener));
    }

    @Override
    public void onCheckRejectResult(String expenseId, String reason, ResponseListener responseListener) {
        CheckRejectApi.Service service = ApiClient.getInstance().createService(CheckRejectApi.Service.class);
        JsonObject object = new JsonObject();
        // bill_id is sent as a one-element array. The delete request and the cancel-check onResult
        // build the same shape.
        JsonArray array = new JsonArray();
        array.add(expenseId);
        object.add("bill_id", array);
        object.addProperty("remark", reason);

        service.fetchCheckReject(object.toString()).flatMap(ApiClient.getInstance().parseResponseFunc()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(ApiClient.getInstance().responseCallback(responseListener));
    }

    @Override
    public void onDeleteExpenseResult(String expenseId, ResponseListener responseListener) {
        DeleteExpenseApi.Service service = ApiClient.getInstance().createService(DeleteExpenseApi.Service.class);
        JsonObject object = new JsonObject();
        JsonArray array = new JsonArray();
        array.add(expenseId);
        // Only one expense id can be deleted per call, even though the field is an array.
        object.add("bill_id", array);

        service.deleteExpense(object.toString()).flatMap(ApiClient.getInstance().parseResponseFunc()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(ApiClient.getInstance().responseCallback(responseListener));
    }

    @Override
    public void onApprovalCancelResult(String body, ResponseListener responseListener) {
        // From here on, most methods send the caller's body string unchanged, so the caller must
        // build the complete JSON. Nothing is checked or added on this side.
        CancelAuditApi.Service service = ApiClient.getInstance().createService(CancelAuditApi.Service.class);
        service.cancelAbnormalAudit(body).flatMap(ApiClient.getInstance().parseResponseFunc()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(ApiClient.getInstance().responseCallback(responseListener));
    }

    @Override
    public void onOrgSugResult(String body, ResponseListener responseListener) {
        OrgSugApi.Service service = ApiClient.getInstance().createService(OrgSugApi.Service.class);
        service.fetchOrgSug(body).flatMap(ApiClient.getInstance().parseResponseFunc()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(ApiClient.getInstance().responseCallback(responseListener));
    }

    @Override
    public void onCommonSugResult(String body, ResponseListener responseListener) {
        CommonSugApi.Service service = ApiClient.getInstance().createService(CommonSugApi.Service.class);
        service.fetchCommonSug(body).flatMap(ApiClient.getInstance().parseResponseFunc()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(ApiClient.getInstance().responseCallback(responseListener));
    }

    @Override
    public void onSaveCheckResult(String body, ResponseListener responseListener) {
        SaveCheckApi.Service service = ApiClient.getInstance().createService(SaveCheckApi.Service.class);
        service.submitCheck(body).flatMap(ApiClient.getInstance().parseResponseFunc()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(ApiClient.getInstance().responseCallback(responseListener));
    }

    @Override
    public void onModifyExpenseResult(String body, ResponseListener responseListener) {
        ModifyExpenseApi.Service service = ApiClient.getInstance().createService(ModifyExpenseApi.Service.class);
        // A modify request has the same path as a create request, differing only in the service
        // method it calls.
        service.submitModify(body).flatMap(ApiClient.getInstance().parseResponseFunc()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(ApiClient.getInstance().responseCallback(responseListener));
    }

    @Override
    public void onFeeSugResult(String body, ResponseListener responseListener) {
        FeeSugApi.Service service = ApiClient.getInstance().createService(FeeSugApi.Service.class);
        service.fetchFeeSug(body).flatMap(ApiClient.getInstance().parseResponseFunc()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(ApiClient.getInstance().responseCallback(responseListener));
    }

    @Override
    public void onAuditResult(String body, ResponseListener responseListener) {
        ApprovalAuditApi.Service service = ApiClient.getInstance().createService(ApprovalAuditApi.Service.class);
        service.submitAudit(body).flatMap(ApiClient.getInstance().parseResponseFunc()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(ApiClient.getInstance().responseCallback(responseListener));
    }

    @Override
    public void onApplyResult(String body, ResponseListener responseListener) {
        ApprovalApplyApi.Service service = ApiClient.getInstance().createService(ApprovalApplyApi.Service.class);
        service.submitApply(body).flatMap(ApiClient.getInstance().parseResponseFunc()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(ApiClient.getInstance().responseCallback(responseListener));
    }

    @Override
    public void onDriverSugResult(String body, ResponseListener responseListener) {
        DriverSugApi.Service service = ApiClient.getInstance().createService(DriverSugApi.Service.class);
        service.fetchDriverSug(body).flatMap(ApiClient.getInstance().parseResponseFunc()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(ApiClient.getInstance().responseCallback(responseListener));
    }

    @Override
    public void onLinkCompanyResult(String body, ResponseListener responseListener) {
        LinkCompanyApi.Service service = ApiClient.getInstance().createService(LinkCompanyApi.Service.class);
        service.fetchInfoLink(body).flatMap(ApiClient.getInstance().parseResponseFunc()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(ApiClient.getInstance().responseCallback(responseListener));
    }

    @Override
    public void onCustomerSugResult(String body, ResponseListener responseListener) {
        CustomerSugApi.Service service = ApiClient.getInstance().createService(CustomerSugApi.Service.class);
        service.fetchSfhSug(body).flatMap(ApiClient.getInstance().parseResponseFunc()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(ApiClient.getInstance().responseCallback(responseListener));
    }

    @Override
    public void onSettleExpenseResult(String body, ResponseListener responseListener) {
        SettleExpenseApi.Service service = ApiClient.getInstance().createService(SettleExpenseApi.Service.class);
        service.fetchSettleExpense(body).flatMap(ApiClient.getInstance().parseResponseFunc()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(ApiClient.getInstance().responseCallback(responseListener));
    }

    @Override
    public void onCreateExpenseResult(String body, ResponseListener responseListener) {
        CreateExpenseApi.Service service = ApiClient.getInstance().createService(CreateExpenseApi.Service.class);
        service.submitCreate(body).flatMap(ApiClient.getInstance().parseResponseFunc()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(ApiClient.getInstance().responseCallback(responseListener));
    }

    @Override
    public void onCheckReviewResult(String body, ResponseListener responseListener) {
        CheckReviewApi.Service service = ApiClient.getInstance().createService(CheckReviewApi.Service.class);
        service.fetchCheckReview(body).flatMap(ApiClient.getInstance().parseResponseFunc()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(ApiClient.getInstance().responseCallback(responseListener));
    }

    @Override
    public void onAuditLogResult(String body, ResponseListener responseListener) {
        AuditLogApi.Service service = ApiClient.getInstance().createService(AuditLogApi.Service.class);
        service.fetchAuditLog(body).flatMap(ApiClient.getInstance().parseResponseFunc()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(ApiClient.getInstance().responseCallback(responseListener));
    }

    @Override
    public void onAbnormalCancelResult(String body, ResponseListener responseListener) {
        CancelAuditApi.Service service = ApiClient.getInstance().createService(CancelAuditApi.Service.class);
        service.cancelApprovalAudit(body).flatMap(ApiClient.getInstance().parseResponseFunc()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(ApiClient.getInstance().responseCallback(responseListener));
    }

    @Override
    public void onResult(String billId, String remark, ResponseListener responseListener) {
        CancelCheckApi.Service api = ApiClient.getInstance().createService(CancelCheckApi.Service.class);
        JsonObject object = new JsonObject();
        JsonArray array = new JsonArray();
        array.add(billId);
        object.add("bill_id", array);
        object.addProperty("remark", remark);

        api.cancelCheck(object.toString()).flatMap(ApiClient.getInstance().parseResponseFunc()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(ApiClient.getInstance().responseCallback(responseListener));
    }

    @Override
    public void onResult(String input, final String type, String companyId, final ResponseListener responseListener) {
        AssistListApi.Service service = ApiClient.getInstance().createService(AssistListApi.Service.class);
        JsonObject object = new JsonObject();
        object.addProperty("input", input);
        object.addProperty("type", type);
        if (!TextUtils.isEmpty(companyId)) {
            object.addProperty("company_id", companyId);
        }

        service.fetchAssistList(object.toString())
                .flatMap(ApiClient.getInstance().parseResponseFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().responseCallback(new ResponseListener() {
                    @Override
                    public void onSuccess(ApiResponse response) {
                        // errmsg is overwritten with the requested type, so the listener can tell
                        // which lookup type the answer belongs to. Any message the server put in
                        // that field is lost.
                        response.setErrmsg(type);
                        responseListener.onSuccess(response);
                    }

                    @Override
                    public void onFailure(ApiResponse response) {
                        // Failures are forwarded untouched and do not carry the type tag.
                        responseListener.onFailure(response);
                    }
                }));
    }

    @Override
    public void onResult(String body, ResponseListener responseListener) {
        ProjectSugApi.Service api = ApiClient.getInstance().createService(ProjectSugApi.Service.class);
        // body is passed through unchanged to the project-suggestion call, like the other
        // pass-through methods above.
        api.fetchProjectSug(body).flatMap(ApiClient.getInstance().parseResponseFunc()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(ApiClient.getInstance().responseCallback(responseListener));

    }
}
