/*
 * Delivery-management home screen, opened through the router path "deliver/index". It offers two
 * taps: one logs an analytics event and routes to the delivery batch list, and the other logs an
 * event and opens DeliveryOrderActivity with page value 1005.
 */
package com.talritix.assistant.view.activity;

import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.OnClick;

import app.config.AnalyticsUtils;

import app.router.Router;

import app.route.annotation.RoutePath;

import app.base.BaseActivity;

import com.talritix.assistant.R;

/**
 * desc:配送管理首页
 *
 */
@RoutePath(path = "deliver/index")
public class DeliveryManagerActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ass_activity_delivery_manager);
        // Binding must follow setContentView, because the click targets are looked up in the
        // layout it inflates.
        ButterKnife.bind(this);
        initAppBar(R.string.ass_delivery_manager_title, true);
    }

    @OnClick(R.id.tv_delivery_batch)
    void batch() {
        AnalyticsUtils.logEvent(this, "delivery_001");
        Router.getInstance().build("deliver/batch/list").navigation();
    }


    @OnClick(R.id.tv_delivery_order)
    void order() {
        AnalyticsUtils.logEvent(this, "delivery_005");
        DeliveryOrderActivity.startWithPage(this,1005);
    }
}
