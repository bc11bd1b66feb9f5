package com.talritix.assistant.view.activity;

public class WalletReportExpandFragment extends WalletReportBaseFragment {
    @Override
    protected String getReportType() {
        // Report type key used by the base wallet report.
        return "report_expand";
    }
}
