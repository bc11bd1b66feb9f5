package com.talritix.assistant.view.activity.order;

import static org.junit.Assert.assertEquals;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.talritix.assistant.model.entity.waybill.CoHandleSuccess;
import com.talritix.assistant.move.MoveService;
import com.talritix.assistant.presenter.move.MovePresenter;
import com.talritix.assistant.R;
import com.talritix.assistant.view.activity.AddTransactionActivity;
import com.talritix.assistant.view.activity.MyOrderListActivity;
import com.talritix.manager.AppTestSupport;

import assistant.common.internet.ApiResponse;
import backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J13 from the home grid; J17 through the loader its screen uses: a transaction's waybill. */
@RunWith(RobolectricTestRunner.class)
public class OrderListJobsTest {

    private BackendServer server;
    private CoHandleSuccess saved;

    @Before
    public void setUp() {
        server = AppTestSupport.startBackend();
        AppTestSupport.login();
        saved = (CoHandleSuccess) OrderJobsSupport.save(OrderJobsSupport.order("7366600001", "李四商贸", "13900000002"));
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

    /** J17: a transaction starts from a saved waybill; an unknown waybill is refused. */
    @Test
    public void transactionNeedsASavedWaybill() {
        final Object[] out = new Object[2];
        MoveService.MoveListener view = new MoveService.MoveListener() {
            @Override
            public void onStatusChanged(int step, ApiResponse response) {
                out[0] = step;
                out[1] = response;
            }

            @Override
            public void showMessage(int step, String message) {
                out[0] = step;
                out[1] = message;
            }
        };
        new MovePresenter(view).onMoveDetail(saved.orderData.odLinkID, "add", "0");
        AppTestSupport.waitFor(() -> out[1] != null);
        assertEquals(0, ((ApiResponse) out[1]).getErrno());

        out[1] = null;
        new MovePresenter(view).onMoveDetail("999", "add", "0");
        AppTestSupport.waitFor(() -> out[1] != null);
        assertEquals("运单不存在", out[1]);
    }

    /** J17 from the all-functions screen: a transaction without a waybill is refused. */
    @Test
    public void transactionFromTheAllScreenNeedsAWaybill() {
        Activity form = OrderJobsSupport.openFromAll("添加异动");
        assertTrue(String.valueOf(form), form instanceof AddTransactionActivity);
        form.findViewById(R.id.tv_add_move_submit).performClick();
        AppTestSupport.settle(200);
        assertTrue(OrderJobsSupport.shownTips(), OrderJobsSupport.shownTips().contains("运单号不能为空"));
    }
}
