package com.talritix.assistant.view.activity.order;

import com.talritix.assistant.view.activity.WaybillSearchActivity;

import app.route.annotation.RoutePath;

/** The pre-entered waybills (tab "co_pre"), searchable, as the pre-entry screen's menu opens them. */
@RoutePath(path = "order/create/pre/history")
public class PreCreateWaybillHistoryActivity extends WaybillSearchActivity {
}
