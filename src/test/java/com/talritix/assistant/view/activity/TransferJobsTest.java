/*
 * Robolectric tests of the transfer menu: its sub-functions come from a FunctionItem parsed from
 * JSON, and its to-transfer and transferred lists are checked against rows changed in the
 * backend's store. waitForView and find are static, and StockMonitorJobsTest reuses them to locate
 * views by the start of their text.
 */
package com.talritix.assistant.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import assistant.common.utility.gson.GsonUtil;

import com.talritix.assistant.R;
import com.talritix.assistant.model.entity.settings.FunctionItem;
import com.talritix.manager.AppTestSupport;

import backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** J30 the transfer lists from the transfer menu. */
@RunWith(RobolectricTestRunner.class)
public class TransferJobsTest {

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

    private static TransferMenuActivity transferMenu(String nodes) {
        Bundle bundle = new Bundle();
        // The nodes array decides which sub-functions the menu gets; with an empty array the menu
        // finishes at once.
        bundle.putSerializable("data", GsonUtil.getGson().fromJson("{\"key\":\"transfer\",\"permission\":\"2\",\"nodes\":" + nodes + "}", FunctionItem.class));
        return Robolectric.buildActivity(TransferMenuActivity.class, new Intent().putExtra("default_bundle_key", bundle)).setup().get();
    }

    @Test
    public void transferListsShowWarehouseWaybillsUntilTheyAreTransferred() {
        // Giving 8800003 a carrier moves it from the to-transfer list into the transferred list.
        server.store().find("orders", "order_num", "8800003").addProperty("trans_carrier_id", "5");
        TransferMenuActivity menu = transferMenu("[{\"key\":\"out_trans_out\",\"permission\":\"2\"}]");
        menu.findViewById(R.id.ass_trans_to_trans).performClick();
        Activity toTransfer = AppTestSupport.next(menu);
        assertTrue(toTransfer instanceof TransferListActivity);
        View row = waitForView(toTransfer, "8800002");
        assertTrue(find(toTransfer.getWindow().getDecorView(), "8800003") == null);
        ((View) row.getParent()).performClick();
        Intent out = shadowOf(toTransfer).getNextStartedActivity();
        assertEquals(TransferOutActivity.class.getName(), out.getComponent().getClassName());
        // The form is built from the recorded intent, since Robolectric does not start it.
        TransferOutActivity form = Robolectric.buildActivity(TransferOutActivity.class, out).setup().get();
        // The form is only checked once its loading dialog has closed and the store holds one
        // trans_batches row.
        AppTestSupport.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing() && server.store().rows("trans_batches").size() == 1);
        assertTrue(!form.isFinishing() && form.findViewById(R.id.trans_freight_frame).getVisibility() == View.VISIBLE);

        // The menu is still alive, so its second entry opens the transferred list.
        menu.findViewById(R.id.ass_trans_transed).performClick();
        Activity transferred = AppTestSupport.next(menu);
        waitForView(transferred, "8800003");
    }

    @Test
    public void transferMenuWithoutPermissionCloses() {
        assertTrue(transferMenu("[]").isFinishing());
    }

    static View waitForView(Activity activity, String prefix) {
        View[] found = new View[1];
        // The lambda stores each search result in the array, and the wait repeats until one is
        // found.
        AppTestSupport.waitFor(() -> (found[0] = find(activity.getWindow().getDecorView(), prefix)) != null);
        return found[0];
    }

    static View find(View view, String prefix) {
        // This is a depth-first search that returns the first match in child order and does not
        // check visibility. When a TextView's text is empty its hint is compared instead; a null
        // hint becomes the string "null" through String.valueOf.
        if (view instanceof TextView && (((TextView) view).getText().toString().startsWith(prefix)
                || ((TextView) view).getText().length() == 0 && String.valueOf(((TextView) view).getHint()).startsWith(prefix))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), prefix);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
