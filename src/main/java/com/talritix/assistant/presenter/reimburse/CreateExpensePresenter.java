/*
 * Loads the audit log of one expense application. The view's request becomes an audit-log query
 * for the BillApi model, and a successful reply is parsed into an ApprovalInfoBean whose appLog
 * goes to the view. On failure only the error message reaches the view.
 */
package com.talritix.assistant.presenter.reimburse;

import com.talritix.assistant.api.impl.BillApi;
import com.talritix.assistant.api.reimburse.AuditLogApi;
import com.talritix.assistant.model.entity.reimburse.ApprovalInfoBean;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.JsonBuilder;
import assistant.common.internet.ResponseListener;

public class CreateExpensePresenter implements AuditLogApi.Listener, ResponseListener {

    private AuditLogApi.Callback2 view;
    AuditLogApi.ResultListener model;

    public CreateExpensePresenter(AuditLogApi.Callback2 restView) {
        view = restView;
        model = new BillApi();
    }

    @Override
    public void onFailure(ApiResponse ret) {
        view.onError(ret.getErrmsg());
    }

    @Override
    public void onSuccess(ApiResponse ret) {
        // objectFromData parses the raw data string. Only the bean's appLog field is passed to the
        // view.
        ApprovalInfoBean bean = ApprovalInfoBean.objectFromData(ret.getData());
        view.onLogsLoaded(bean.appLog);
    }

    @Override
    public void onFailure(String apply_id) {
        JsonBuilder json = new JsonBuilder();
        // The operation is fixed to "create_expense", so the body is
        // {"operation":"create_expense","apply_id":...}.
        json.put("operation", "create_expense")
            .put("apply_id", apply_id)
        ;
        model.onAuditLogResult(json.getJson().toString(), this);
    }
}
