package com.talritix.assistant.view.activity.order;

import static org.junit.Assert.assertEquals;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.talritix.assistant.R;
import com.talritix.assistant.view.activity.AddTransactionActivity;
import com.talritix.assistant.view.activity.MyOrderListActivity;
import com.talritix.manager.AppTestSupport;

import backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** J13 from the home grid, J17 from the all-functions screen. */
@RunWith(RobolectricTestRunner.class)
public class OrderListJobsTest {

    private BackendServer server;

    @Before
    public void setUp() {
        server = AppTestSupport.startBackend();
        AppTestSupport.login();
        OrderJobsSupport.save(OrderJobsSupport.order("7366600001", "李四商贸", "13900000002"));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** J13: my waybills, opened from the home grid, count the company's waybills with the one saved today. */
    @Test
    public void myWaybillsListTheSavedOne() {
        Activity list = AppTestSupport.openFromHome("我的运单");
        assertTrue(String.valueOf(list), list instanceof MyOrderListActivity);
        String total = "总计" + server.store().where("orders", "company_id", "1001").size() + "票";
        AppTestSupport.waitFor(() -> AppTestSupport.texts(list.getWindow().getDecorView()).contains(total));
    }

    /** J17 from the all-functions screen: a transaction without a waybill is refused; one on the saved waybill with a billing fee is kept. */
    @Test
    public void transactionFromTheAllScreen() {
        Activity form = OrderJobsSupport.openFromAll("添加异动");
        assertTrue(String.valueOf(form), form instanceof AddTransactionActivity);
        form.findViewById(R.id.tv_add_move_submit).performClick();
        AppTestSupport.settle(200);
        assertTrue(OrderJobsSupport.shownTips(), OrderJobsSupport.shownTips().contains("运单号不能为空"));
        form.findViewById(R.id.cott_add_transaction_order).performClick();
        AppTestSupport.settle(300);
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        View row = OrderJobsSupport.find(picker, R.id.ll_container, "7366600001");
        row.performClick();
        AppTestSupport.waitFor(() -> AppTestSupport.texts(form.getWindow().getDecorView()).contains("顺达杭州"));
        ((EditText) form.findViewById(R.id.et_add_transaction_move_pay_billing)).setText("10");
        form.findViewById(R.id.tv_add_move_submit).performClick();
        AppTestSupport.waitFor(() -> server.store().rows("moves").size() == 1);
        assertEquals("10", server.store().rows("moves").get(0).get("move_pay_billing").getAsString());
    }
}
