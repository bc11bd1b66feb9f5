/*
 * Robolectric tests of a delivery batch's actions against a locally started backend: cancelling a
 * batch that is on its way, refusing to cancel one that has arrived, and the batch list's filter.
 * The class implements both presenter view interfaces, so each presenter reports into the shared
 * answer field, and every test polls that field with waitFor until it is no longer null. setUp
 * seeds delivery batch 7101 (blk_flag 30, link id 50002) and sets order 8800002's wh_st to
 * delivery. tearDown stops the server after each test.
 */
package com.talritix.assistant.view.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import assistant.common.internet.ApiResponse;

import com.talritix.assistant.R;
import com.talritix.assistant.contract2.DeliveryArrivalApi;
import com.talritix.assistant.contract2.DeliveryCancelApi;
import com.talritix.assistant.presenter3.DriverPresenter;
import com.talritix.assistant.presenter3.TruckDetailPresenter;
import com.talritix.manager.AppTestSupport;
import com.talritix.manager.Visible;

import app.util.DateUtils;

import backend.BackendServer;
import backend.Store;

import com.google.gson.JsonArray;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** J29 the row actions of a delivery batch: finish it, or cancel it while it is on its way; the batch list's filter. */
@RunWith(RobolectricTestRunner.class)
public class DeliveryBatchRulesTest implements DeliveryCancelApi.View2, DeliveryArrivalApi.View2 {

    private BackendServer server;
    /**
     * Holds "ok" after a success callback or the message of an error callback; null means no reply
     * has come yet.
     */
    private String answer;

    @Before
    public void setUp() {
        server = AppTestSupport.startBackend();
        AppTestSupport.login();
        JsonArray ids = new JsonArray();
        ids.add("50002");
        server.store().insert("batches", Store.of("b_link_id", "7101", "company_id", "1001", "type", "delivery",
                "blk_flag", "30", "od_link_ids", ids));
        // The row returned by find is edited in place, so order() later reads the same stored
        // object.
        server.store().find("orders", "order_num", "8800002").addProperty("wh_st", "delivery");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Reads a field of order 8800002 from the store at call time, as a string, so it reflects
     * whatever the backend has written since setUp.
     */
    private String order(String field) {
        return Store.str(server.store().find("orders", "order_num", "8800002"), field);
    }

    @Test
    public void cancellingPutsTheWaybillsBackIntoTheWarehouse() {
        // The last two arguments are the seeded batch's b_link_id and company_id.
        new DriverPresenter(this).requestDeliveryCancel("b_list", "7101", "1001");
        AppTestSupport.waitFor(() -> answer != null);
        assertEquals("ok", answer);
        // The cancel must replace the "delivery" that setUp put in wh_st with "1", and set
        // delivery_st to "0".
        assertEquals("1", order("wh_st"));
        assertEquals("0", order("delivery_st"));
    }

    @Test
    public void aFinishedBatchIsNotCancelled() {
        new TruckDetailPresenter(this).requestDeliveryArrival("7101", "1001");
        AppTestSupport.waitFor(() -> answer != null);
        assertEquals("30", order("delivery_st"));
        // Reset here; otherwise the next waitFor would return at once on the arrival's "ok"
        // instead of waiting for the cancel's reply.
        answer = null;
        new DriverPresenter(this).requestDeliveryCancel("b_list", "7101", "1001");
        AppTestSupport.waitFor(() -> answer != null);
        // The refusal comes through showDeliveryCancelError, so answer holds the backend's message
        // rather than "ok".
        assertEquals("送货批次已完成", answer);
    }

    /**
     * 送货批次's 筛选: 确定 with the 完成时间 it shows but not picked keeps the batch still on its way; 完成时间 picked
     * as 昨天 then lists only the batch finished yesterday.
     */
    @Test
    public void theFilterTakesTheFinishTimeOnlyOncePicked() {
        // An offset of 0 and -1 gives the dates that the batches' truck and arrival times are
        // built on.
        String today = DateUtils.getDateString("yyyy-MM-dd", 0L);
        String yesterday = DateUtils.getDateString("yyyy-MM-dd", -1L);
        // 7102 has only a truck time (on its way, blk_flag 30); 7103 and 7104 have arrival times
        // today and yesterday (blk_flag 60).
        server.store().insert("batches", Store.of("b_link_id", "7102", "company_id", "1001", "type", "delivery",
                "car_batch", "PS-ONWAY", "blk_flag", "30", "delivery_truck_t", today + " 08:00:00"));
        server.store().insert("batches", Store.of("b_link_id", "7103", "company_id", "1001", "type", "delivery",
                "car_batch", "PS-TODAY", "blk_flag", "60", "delivery_truck_t", today + " 08:00:00", "delivery_arr_t", today + " 09:00:00"));
        server.store().insert("batches", Store.of("b_link_id", "7104", "company_id", "1001", "type", "delivery",
                "car_batch", "PS-YDAY", "blk_flag", "60", "delivery_truck_t", yesterday + " 08:00:00", "delivery_arr_t", yesterday + " 18:00:00"));
        Activity manager = AppTestSupport.openFromHome("派送");
        Visible.tap(manager.findViewById(R.id.tv_delivery_batch));
        Activity batches = AppTestSupport.next(manager);
        // containsAll rather than equals, because the unfiltered list may hold other rows too.
        AppTestSupport.waitFor(() -> rows(batches).containsAll(Arrays.asList("批次号：PS-ONWAY", "批次号：PS-YDAY")));

        // The batch 7101 has no delivery time, so the filter's delivery range (always sent) leaves it out.
        View filter = openFilter(batches);
        Visible.tap(filter.findViewById(R.id.tv_btn_confirm));
        // rows() sorts, so the expected list is in natural order: O < T < Y.
        AppTestSupport.waitFor(() -> rows(batches).equals(Arrays.asList("批次号：PS-ONWAY", "批次号：PS-TODAY", "批次号：PS-YDAY")));

        filter = openFilter(batches);
        Visible.tap(filter.findViewById(R.id.tv_finish_time));
        // The finish-time picker opens as a dialog, so its views are found through the dialog's
        // decor view rather than the popup.
        AppTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        Visible.tap(picker.findViewById(R.id.tv_yesterday));
        Visible.tap(picker.findViewById(R.id.tv_confirm));
        // The filter popup's confirm is only tapped after the picker is confirmed, so the picked
        // range is part of the request.
        Visible.tap(filter.findViewById(R.id.tv_btn_confirm));
        AppTestSupport.waitFor(() -> rows(batches).equals(Arrays.asList("批次号：PS-YDAY")));
    }

    private static View openFilter(Activity batches) {
        // The search menu item opens the filter as a popup window, and the last popup shown by the
        // application holds its views.
        shadowOf(batches).clickMenuItem(R.id.search);
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** The batch numbers of the list's rows, each row scrolled into view. */
    private static List<String> rows(Activity batches) {
        RecyclerView list = list(batches.getWindow().getDecorView());
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Scrolling and then idling the main looper binds the holder at position i; a position
            // that is still unbound gives null and is skipped.
            list.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(i);
            if (row != null) {
                // Only texts starting with the batch-number label count, so other texts in a row
                // are ignored.
                AppTestSupport.texts(row.itemView).stream().filter(t -> t.startsWith("批次号：")).forEach(rows::add);
            }
        }
        // Sorting makes the equals checks independent of the adapter's order.
        rows.sort(null);
        return rows;
    }

    /**
     * Depth-first search of the view tree that returns the first RecyclerView met, or null if
     * there is none.
     */
    private static RecyclerView list(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        // The instanceof test in the loop condition ends the loop at once for a leaf view.
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            RecyclerView found = list(((android.view.ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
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
