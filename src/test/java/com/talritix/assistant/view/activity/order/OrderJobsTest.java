package com.talritix.assistant.view.activity.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.talritix.assistant.api.order.CoPreHandleApi;
import com.talritix.assistant.api.order.OrderModifyApi;
import com.talritix.assistant.api.order.OrderModifySearchApi;
import com.talritix.assistant.api.order.PriceApi;
import com.talritix.assistant.model.entity.waybill.MMCostInfo;
import com.talritix.assistant.model.entity.waybill.PreWaybillSuccess;
import com.talritix.assistant.order.subhandle.OrderSubContract;
import com.talritix.assistant.presenter.submit.SignSubmitPresenter;
import com.talritix.assistant.presenter.waybill.ConfigPresenter;
import com.talritix.assistant.presenter.waybill.CostPresenter;
import com.talritix.assistant.presenter.waybill.PreWaybillPresenter;
import com.talritix.assistant.presenter.waybill.TrackPresenter;
import com.talritix.assistant.view.activity.order.data.EditOrderData;
import com.talritix.manager.AppTestSupport;

import assistant.common.internet.ApiResponse;
import backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J10, J12, J15, J16 through the presenters their screens use, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class OrderJobsTest {

    private BackendServer server;

    @Before
    public void setUp() {
        server = AppTestSupport.startBackend();
        AppTestSupport.login();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** J16: freight by weight from the price line, at least its minimum; an unpriced route is refused. */
    @Test
    public void priceQueryUsesThePriceLine() {
        final Object[] out = new Object[1];
        PriceApi.PriceFailureListener view = new PriceApi.PriceFailureListener() {
            @Override
            public void onPriceFailed(String message) {
                out[0] = message;
            }

            @Override
            public void onPriceSuccess(Object data) {
                out[0] = data;
            }
        };
        new CostPresenter(view).onResult("{\"start_info\":{\"city\":\"杭州市\"},\"arr_info\":{\"city\":\"上海市\"},"
                + "\"goods\":[{\"weight\":\"100\"}]}");
        AppTestSupport.waitFor(() -> out[0] != null);
        MMCostInfo cost = (MMCostInfo) out[0];
        assertEquals("80.00", cost.mInnerPriceCostBeans.get(0).count);

        out[0] = null;
        new CostPresenter(view).onResult("{\"start_info\":{\"city\":\"杭州市\"},\"arr_info\":{\"city\":\"拉萨市\"}}");
        AppTestSupport.waitFor(() -> out[0] != null);
        assertEquals("未找到价格", out[0]);
    }

    /** J10: a pre-entered waybill is kept and answered with its number; one without consignee is refused. */
    @Test
    public void preEntrySavesAndNeedsAConsignee() {
        final Object[] out = new Object[1];
        CoPreHandleApi.CoPreHandleListener view = new CoPreHandleApi.CoPreHandleListener() {
            @Override
            public void onSuccess(PreWaybillSuccess success) {
                out[0] = success;
            }

            @Override
            public void onFailure(ApiResponse response) {
                out[0] = response;
            }
        };
        new PreWaybillPresenter(view).onError("{\"cee_name\":\"王五\",\"cee_mobile\":\"13700000000\"}");
        AppTestSupport.waitFor(() -> out[0] != null);
        assertEquals("王五", ((PreWaybillSuccess) out[0]).getSucc().get(0).cee_name);

        out[0] = null;
        new PreWaybillPresenter(view).onError("{\"remark\":\"x\"}");
        AppTestSupport.waitFor(() -> out[0] != null);
        assertEquals(2011, ((ApiResponse) out[0]).getErrno());
    }

    /** J12: sub-waybill labels of a saved waybill are taken once; an unknown label is refused. */
    @Test
    public void subWaybillLabelsBelongToASavedWaybill() {
        OrderJobsSupport.save(OrderJobsSupport.order("7366600001", "李四商贸", "13900000002"));
        final ApiResponse[] out = new ApiResponse[1];
        OrderSubContract.View2 view = new OrderSubContract.View2() {
            @Override
            public void onSuccess(ApiResponse response) {
                out[0] = response;
            }

            @Override
            public void onFailure(ApiResponse response) {
                out[0] = response;
            }
        };
        new SignSubmitPresenter(view).submit(new String[]{"7366600001-1", "7366600001-2"});
        AppTestSupport.waitFor(() -> out[0] != null);
        assertEquals(0, out[0].getErrno());

        out[0] = null;
        new SignSubmitPresenter(view).submit(new String[]{"99999-1"});
        AppTestSupport.waitFor(() -> out[0] != null);
        assertEquals(2021, out[0].getErrno());
    }

    /** J15: the change form loads the saved waybill; a change is applied, an empty change refused. */
    @Test
    public void changeOrderLoadsAndApplies() throws Exception {
        OrderJobsSupport.save(OrderJobsSupport.order("7366600001", "李四商贸", "13900000002"));
        final Object[] out = new Object[1];
        new ConfigPresenter(new OrderModifySearchApi.OrderModifySearchFailureListener() {
            @Override
            public void onMessage(String message) {
                out[0] = message;
            }

            @Override
            public void onFailed(ApiResponse response) {
                out[0] = response;
            }
        }).onResult("7366600001", "");
        AppTestSupport.waitFor(() -> out[0] != null);
        EditOrderData data = EditOrderData.objectFromData(((ApiResponse) out[0]).getData());
        assertEquals("李四商贸", data.ceeName.value);
        assertEquals("120", data.coFreightF.value);

        OrderModifyApi.OrderModifyFailureListener view = new OrderModifyApi.OrderModifyFailureListener() {
            @Override
            public void onModifyFailed(ApiResponse response) {
                out[0] = response;
            }

            @Override
            public void onModifySuccess(String message) {
                out[0] = "ok";
            }
        };
        out[0] = null;
        new TrackPresenter(view).onResult("{\"od_link_id\":\"" + data.odLinkID + "\",\"modify_data\":{\"co_freight_f\":\"150\"}}");
        AppTestSupport.waitFor(() -> out[0] != null);
        assertEquals("ok", out[0]);

        out[0] = null;
        new TrackPresenter(view).onResult("{\"od_link_id\":\"" + data.odLinkID + "\",\"modify_data\":{}}");
        AppTestSupport.waitFor(() -> out[0] != null);
        assertNotNull(out[0]);
        assertTrue(out[0] instanceof ApiResponse);
        assertEquals(2052, ((ApiResponse) out[0]).getErrno());
    }
}
