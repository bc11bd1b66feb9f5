/*
 * Passes summary filter values unchanged to ReportApi and relays the raw ApiResponse to the view
 * without parsing. Every failure reaches the view as onTimeout, whatever its cause.
 */
package com.talritix.assistant.presenter.bi;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

import com.talritix.assistant.api.impl.ReportApi;
import com.talritix.assistant.report.FilteredReportApi;

import java.util.ArrayList;

public class BiSummaryPresenter implements
        FilteredReportApi.Presenter, ResponseListener {
    private FilteredReportApi.Listener view;
    FilteredReportApi.ResponseCallback api;

    public BiSummaryPresenter(FilteredReportApi.Listener view){
        this.view = view;
        this.api = new ReportApi();
    }

    @Override
    public void onFailure(ApiResponse response) {
        this.view.onTimeout(response);
    }

    @Override
    public void onSuccess(ApiResponse response) {
        this.view.onSummaryLoaded(response);
    }

    @Override
    public void onFilterChanged(String s_date, String e_date, ArrayList<String> category, String company_id, String data_content) {
        // data_content is passed straight through to select what the summary contains.
        api.onResponse(s_date, e_date, category, company_id, data_content, this);
    }
}
