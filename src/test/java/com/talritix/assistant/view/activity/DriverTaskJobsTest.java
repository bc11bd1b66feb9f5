package com.talritix.assistant.view.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import app.router.Router;

import backend.BackendServer;

import com.talritix.manager.AppTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Driver job J49: the home keys dr_curr_job / dr_his_job open the driver's current and past batches. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class DriverTaskJobsTest {

    private BackendServer server;
    private Activity host;

    @Before
    public void setUp() {
        server = AppTestSupport.startBackend();
        AppTestSupport.login(AppTestSupport.COMPANY, "driver01", AppTestSupport.PASSWORD);
        Router.getInstance().register(DriverCurrentTaskActivity.class).register(DriverHistoryTaskActivity.class);
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private String open(String path, String expected) {
        Router.getInstance().build(path).navigate(host);
        Activity screen = AppTestSupport.next(host);
        String[] texts = new String[1];
        AppTestSupport.waitFor(() -> (texts[0] = AppTestSupport.texts(screen.getWindow().getDecorView()).toString()).contains(expected));
        return texts[0];
    }

    @Test
    public void currentTasksAreTheDriversOpenBatches() {
        String texts = open("driver/dr_curr_job", "PS20261214001");
        assertTrue(texts, texts.contains("GX20261214001"));
        assertFalse(texts, texts.contains("TH20261210001"));
    }

    @Test
    public void historyHoldsTheFinishedBatch() {
        String texts = open("driver/dr_his_job", "TH20261210001");
        assertFalse(texts, texts.contains("PS20261214001"));
    }
}
