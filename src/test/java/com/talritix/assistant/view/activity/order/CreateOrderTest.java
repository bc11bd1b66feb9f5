package com.talritix.assistant.view.activity.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.talritix.assistant.api.order.CoOrderApi;
import com.talritix.assistant.model.entity.waybill.CoHandleSuccess;
import com.talritix.assistant.presenter.waybill.RouteQueryPresenter;
import com.talritix.assistant.view.activity.order.data.CreateOrderSet;
import com.talritix.manager.AppTestSupport;

import assistant.common.internet.ApiResponse;
import backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J8: the create-order settings load and parse; a waybill saves once, its number not twice. */
@RunWith(RobolectricTestRunner.class)
public class CreateOrderTest {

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

    @Test
    public void settingsLoadThenAWaybillSavesOnceByNumber() {
        final ApiResponse[] setting = new ApiResponse[1];
        new RouteQueryPresenter(new CoOrderApi.CoOrderDetailListener() {
            @Override
            public void onSettingFailed(String message) {
                throw new AssertionError(message);
            }

            @Override
            public void onSettingSuccess(ApiResponse response) {
                setting[0] = response;
            }
        }).onError("def_ot");
        AppTestSupport.waitFor(() -> setting[0] != null);
        CreateOrderSet set = CreateOrderSet.objectFromData(setting[0].getData());
        String num = set.orderNumber.value;
        assertEquals("7366600001", num);
        assertEquals("千克", set.getWeightUnit());

        Object saved = OrderJobsSupport.save(OrderJobsSupport.order(num, "李四商贸", "13900000002"));
        assertTrue(saved instanceof CoHandleSuccess);
        assertEquals("7366600002", ((CoHandleSuccess) saved).orderData.nextOrderNum);

        Object again = OrderJobsSupport.save(OrderJobsSupport.order(num, "李四商贸", "13900000002"));
        assertTrue(again instanceof ApiResponse);
        assertEquals(2002, ((ApiResponse) again).getErrno());
        assertFalse(((ApiResponse) again).getErrmsg().isEmpty());
    }
}
