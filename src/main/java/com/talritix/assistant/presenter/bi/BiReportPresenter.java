/*
 * Forwards two kinds of report request, a filtered one and a type/category one, to the report API
 * implementation with itself as the listener. Both kinds therefore share the same onSuccess and
 * onFailure handling.
 */
package com.talritix.assistant.presenter.bi;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

import com.talritix.assistant.report.ReportApi;
import com.talritix.assistant.model.entity.report.BIReportBean;

public class BiReportPresenter implements ReportApi.Presenter, ResponseListener {
    private ReportApi.Listener view;
    /**
     * Package-private rather than private, so code in the same package can replace it after
     * construction.
     */
    ReportApi.ResponseCallback api;

    public BiReportPresenter(ReportApi.Listener view){
        this.view = view;
        // Written fully qualified because the imported ReportApi interface has the same simple
        // name as this implementation class.
        this.api = new com.talritix.assistant.api.impl.ReportApi();
    }

    @Override
    public void onFailure(ApiResponse response) {
        this.view.onError(response.getErrmsg());
    }

    /**
     * On success the view receives onReportLoaded and then onReportResponse with the same
     * response, in that order.
     */
    @Override
    public void onSuccess(ApiResponse response) {
        // A fresh bean is created only to call fromJson on the response data.
        BIReportBean bean = new BIReportBean();
        this.view.onReportLoaded(bean.fromJson(response.getData()));
        this.view.onReportResponse(response);
    }

    @Override
    public void onFilterApplied(String companyid, String s_date, String e_date, String filter, String check_date, String type) {
        api.onFilteredResponse(companyid, s_date, e_date, filter, check_date, type, this);
    }

    @Override
    public void onFilterChanged(String type, String category) {
        api.onReportResponse(type, category, this);
    }
}
