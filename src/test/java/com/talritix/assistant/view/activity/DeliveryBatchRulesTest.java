package com.talritix.assistant.view.activity;

import static org.junit.Assert.assertEquals;

import assistant.common.internet.ApiResponse;

import com.talritix.assistant.contract2.DeliveryArrivalApi;
import com.talritix.assistant.contract2.DeliveryCancelApi;
import com.talritix.assistant.presenter3.DriverPresenter;
import com.talritix.assistant.presenter3.TruckDetailPresenter;
import com.talritix.manager.AppTestSupport;

import backend.BackendServer;
import backend.Store;

import com.google.gson.JsonArray;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J29 the row actions of a delivery batch: finish it, or cancel it while it is on its way. */
@RunWith(RobolectricTestRunner.class)
public class DeliveryBatchRulesTest implements DeliveryCancelApi.View2, DeliveryArrivalApi.View2 {

    private BackendServer server;
    private String answer;

    @Before
    public void setUp() {
        server = AppTestSupport.startBackend();
        AppTestSupport.login();
        JsonArray ids = new JsonArray();
        ids.add("50002");
        server.store().insert("batches", Store.of("b_link_id", "7101", "company_id", "1001", "type", "delivery",
                "blk_flag", "30", "od_link_ids", ids));
        server.store().find("orders", "order_num", "8800002").addProperty("wh_st", "delivery");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private String order(String field) {
        return Store.str(server.store().find("orders", "order_num", "8800002"), field);
    }

    @Test
    public void cancellingPutsTheWaybillsBackIntoTheWarehouse() {
        new DriverPresenter(this).requestDeliveryCancel("b_list", "7101", "1001");
        AppTestSupport.waitFor(() -> answer != null);
        assertEquals("ok", answer);
        assertEquals("1", order("wh_st"));
        assertEquals("0", order("delivery_st"));
    }

    @Test
    public void aFinishedBatchIsNotCancelled() {
        new TruckDetailPresenter(this).requestDeliveryArrival("7101", "1001");
        AppTestSupport.waitFor(() -> answer != null);
        assertEquals("30", order("delivery_st"));
        answer = null;
        new DriverPresenter(this).requestDeliveryCancel("b_list", "7101", "1001");
        AppTestSupport.waitFor(() -> answer != null);
        assertEquals("送货批次已完成", answer);
    }

    @Override
    public void showDeliveryCancel(ApiResponse response) {
        answer = "ok";
    }

    @Override
    public void showDeliveryCancelError(String msg) {
        answer = msg;
    }

    @Override
    public void showDeliveryArrival(ApiResponse data) {
        answer = "ok";
    }

    @Override
    public void showDeliveryArrivalError(String errMsg) {
        answer = errMsg;
    }
}
