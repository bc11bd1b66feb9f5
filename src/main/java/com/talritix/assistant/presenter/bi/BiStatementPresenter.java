/*
 * Passes multi-category statement filter values unchanged to ReportApi and relays the raw
 * ApiResponse, whether success or failure, to the view without parsing it. Reading the response is
 * left to the view.
 */
package com.talritix.assistant.presenter.bi;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

import com.talritix.assistant.api.impl.ReportApi;
import com.talritix.assistant.report.MultiFilterReportApi;

import java.util.ArrayList;

public class BiStatementPresenter implements MultiFilterReportApi.Presenter, ResponseListener {
    private MultiFilterReportApi.Listener view;
    MultiFilterReportApi.ResponseCallback api;
    public BiStatementPresenter(MultiFilterReportApi.Listener view){
        this.view = view;
        this.api = new ReportApi();
    }

    @Override
    public void onFailure(ApiResponse response) {
        this.view.onMultiFilterReportFailure(response);
    }

    @Override
    public void onSuccess(ApiResponse response) {
        this.view.onMultiFilterReportLoaded(response);
    }

    @Override
    public void onFilterChanged(String s_date, String e_date, ArrayList<String> category, String company_id, String date_divide, String check_date) {
        // The same category list object is handed on, so changes the caller makes to it before the
        // request reads it affect what is sent.
        api.onResponse(s_date, e_date, category, company_id, date_divide, check_date, this);
    }
}
