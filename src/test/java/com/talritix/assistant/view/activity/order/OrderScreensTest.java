package com.talritix.assistant.view.activity.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.talritix.assistant.R;
import com.talritix.assistant.api.order.CoHandleBatchApi;
import com.talritix.assistant.model.entity.waybill.OfflineCreateOrderInfo;
import com.talritix.assistant.presenter.waybill.OfflineImportPresenter;
import com.talritix.assistant.util.OfflineOrderUploader;
import com.talritix.assistant.view.activity.CreateWaybillForPadOfflineActivity;
import com.talritix.assistant.view.activity.ShipperWaybillSearchActivity;
import com.talritix.assistant.view.activity.WaybillSearchActivity;
import com.talritix.assistant.view.activity.netorder.NetOrderDetailActivity;
import com.talritix.assistant.view.activity.netorder.NetOrderListActivity;
import com.talritix.assistant.view.view.CreateWaybillItemViewForPad;
import com.talritix.manager.AppTestSupport;

import assistant.common.internet.ApiResponse;
import backend.BackendServer;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J9, J11, J14, J18, J19 from their screens (or the batch upload the scan screens share). */
@RunWith(RobolectricTestRunner.class)
public class OrderScreensTest {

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

    /** J18: the booking is listed; its detail offers to create the waybill. */
    @Test
    public void netOrdersListAndOpen() {
        NetOrderListActivity list = Robolectric.buildActivity(NetOrderListActivity.class).setup().get();
        AppTestSupport.waitFor(() -> AppTestSupport.texts(list.getWindow().getDecorView()).toString().contains("YY0001"));
        ListView rows = findList(list);
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        Intent open = shadowOf(list).getNextStartedActivity();
        Activity detail = Robolectric.buildActivity(NetOrderDetailActivity.class, open).setup().get();
        assertTrue(AppTestSupport.texts(detail.getWindow().getDecorView()).toString().contains("李四商贸"));
    }

    /** J19: an empty query asks for input; a consignee phone finds the waybill. */
    @Test
    public void shipperFindsWaybillByPhone() {
        OrderJobsSupport.save(OrderJobsSupport.order("7366600001", "李四商贸", "13900000002"));
        ShipperWaybillSearchActivity screen = Robolectric.buildActivity(ShipperWaybillSearchActivity.class).setup().get();
        EditText search = findEdit(screen);
        search.onEditorAction(0);
        AppTestSupport.settle(200);
        assertFalse(AppTestSupport.texts(screen.getWindow().getDecorView()).toString().contains("7366600001"));
        search.setText("13900000002");
        search.onEditorAction(0);
        AppTestSupport.waitFor(() -> AppTestSupport.texts(screen.getWindow().getDecorView()).toString().contains("7366600001"));
    }

    /** J14: the home search lists the saved waybill with its totals. */
    @Test
    public void waybillSearchShowsTotals() {
        OrderJobsSupport.save(OrderJobsSupport.order("7366600001", "李四商贸", "13900000002"));
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), WaybillSearchActivity.class)
                .putExtra("default_bundle_key", new android.os.Bundle());
        intent.getBundleExtra("default_bundle_key").putString("tab", "od_all");
        WaybillSearchActivity screen = Robolectric.buildActivity(WaybillSearchActivity.class, intent).setup().get();
        TextView count = screen.findViewById(R.id.tv_num);
        AppTestSupport.waitFor(() -> "总计1票".contentEquals(count.getText()));
        assertTrue(AppTestSupport.texts(screen.getWindow().getDecorView()).toString().contains("7366600001"));
    }

    /** J9: the offline form keeps a complete waybill on the device; one without a number is not kept. */
    @Test
    public void offlineWaybillIsKeptForUpload() {
        CreateWaybillForPadOfflineActivity form = Robolectric.buildActivity(CreateWaybillForPadOfflineActivity.class).setup().get();
        fill(form, "");
        form.findViewById(R.id.save).performClick();
        assertFalse(OfflineOrderUploader.getInstance().hasPendingOrders());
        fill(form, "7366690001");
        form.findViewById(R.id.save).performClick();
        assertTrue(OfflineOrderUploader.getInstance().hasPendingOrders());
    }

    /** J11: waybills uploaded together are saved one by one; a number already used fails alone. */
    @Test
    public void batchUploadAnswersEachWaybill() {
        OrderJobsSupport.save(OrderJobsSupport.order("7366600001", "李四商贸", "13900000002"));
        final String[] out = new String[1];
        new OfflineImportPresenter(new CoHandleBatchApi.CoHandleBatchFailureListener() {
            @Override
            public void onMessage(String data) {
                out[0] = data;
            }

            @Override
            public void onFailed(ApiResponse response) {
                out[0] = response.getErrmsg();
            }
        }).onResult(Arrays.asList(offline("7366600001"), offline("7366600002")));
        AppTestSupport.waitFor(() -> out[0] != null);
        assertTrue(out[0], out[0].indexOf("失败") < out[0].indexOf("成功"));
    }

    private static OfflineCreateOrderInfo offline(String num) {
        OfflineCreateOrderInfo info = new OfflineCreateOrderInfo();
        info.orderNum = num;
        info.content = "{\"order_num\":\"" + num + "\",\"cor_name\":\"张三\",\"cee_name\":\"李四商贸\"}";
        return info;
    }

    private static void fill(CreateWaybillForPadOfflineActivity form, String num) {
        ((EditText) form.findViewById(R.id.order_num)).setText(num);
        ((TextView) form.findViewById(R.id.end_station)).setText("上海市");
        ((TextView) form.findViewById(R.id.consignor_name)).setText("张三");
        ((TextView) form.findViewById(R.id.consignee_name)).setText("李四商贸");
        ((TextView) form.findViewById(R.id.goods_name)).setText("日用品");
        ((CreateWaybillItemViewForPad) form.findViewById(R.id.goods_num)).setContent("3");
    }

    private static ListView findList(Activity activity) {
        return find(activity.getWindow().getDecorView(), ListView.class);
    }

    private static EditText findEdit(Activity activity) {
        return find(activity.getWindow().getDecorView(), EditText.class);
    }

    private static <T> T find(android.view.View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
