package com.talritix.assistant.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import backend.BackendServer;
import backend.Store;

import app.util.PrinterPrefs;

import com.talritix.manager.AppTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Money screens against the backend stand-in, logged in as the seeded admin. */
@RunWith(RobolectricTestRunner.class)
public class MoneyJobsTest {

    private BackendServer server;

    @Before
    public void setUp() {
        PrinterPrefs.init(RuntimeEnvironment.getApplication());
        server = AppTestSupport.startBackend();
        AppTestSupport.login();
    }

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
    }

    private static RecyclerView list(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = list(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void settlementListShowsBillsAndOpensTheirDetail() {
        server.store().insert("settle_bills", Store.of("id", "7", "settle_no", "JS20261201", "amount", "100.00",
                "settle_time", "2026-12-01 10:00:00", "op_name", "王建国"));
        SettleWaybillListActivity activity = Robolectric.buildActivity(SettleWaybillListActivity.class).setup().get();
        RecyclerView rows = list(activity.getWindow().getDecorView());
        AppTestSupport.waitFor(() -> rows.getAdapter().getItemCount() > 0 && rows.getChildCount() > 0);
        assertTrue(AppTestSupport.texts(rows).contains("JS20261201"));
        rows.getChildAt(0).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SettleWaybillDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("7", next.getBundleExtra("default_bundle_key").getString("id"));
    }
}
