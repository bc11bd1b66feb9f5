package com.talritix.assistant.view.activity.order;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;

import com.talritix.assistant.model.entity.stock.StockListResponse;
import com.talritix.assistant.model.entity.waybill.CoHandleSuccess;
import com.talritix.assistant.move.MoveService;
import com.talritix.assistant.presenter.move.MovePresenter;
import com.talritix.assistant.presenter.stock.StockListPresenter;
import com.talritix.assistant.stock.list.StockListContract;
import com.talritix.manager.AppTestSupport;

import assistant.common.internet.ApiResponse;
import backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J13 and J17 through the loaders their screens use: my waybills' list, a transaction's waybill. */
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

    /** J13: the "all" tab of my waybills lists the saved waybill and its totals; a number not saved lists none. */
    @Test
    public void myWaybillsListTheSavedOne() {
        final StockListResponse[] out = new StockListResponse[1];
        StockListContract.View2 view = new StockListContract.View2() {
            @Override
            public void showStockList(StockListResponse response) {
                out[0] = response;
            }

            @Override
            public void showError(String error) {
                throw new AssertionError(error);
            }
        };
        Bundle all = new Bundle();
        all.putString("orderType", "od_all");
        all.putString("order_num", "7366600001");
        new StockListPresenter(view).loadList(1, 20, all);
        AppTestSupport.waitFor(() -> out[0] != null);
        assertEquals(1, out[0].totalInfo.count);
        assertEquals("7366600001", out[0].wayBillInfos.get(0).orderNum);

        out[0] = null;
        all.putString("order_num", "99999");
        new StockListPresenter(view).loadList(1, 20, all);
        AppTestSupport.waitFor(() -> out[0] != null);
        assertEquals(0, out[0].wayBillInfos.size());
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
}
