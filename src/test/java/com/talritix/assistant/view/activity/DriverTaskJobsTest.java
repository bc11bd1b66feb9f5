package com.talritix.assistant.view.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import backend.BackendServer;

import com.talritix.manager.AppTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Driver job J49: the driver's home cells 当前任务 / 历史任务 open the current and past batches. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class DriverTaskJobsTest {

    private BackendServer server;

    @Before
    public void setUp() {
        server = AppTestSupport.startBackend();
        AppTestSupport.login(AppTestSupport.COMPANY, "driver01", AppTestSupport.PASSWORD);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private String open(String label, String expected) {
        Activity screen = AppTestSupport.openFromHome(label);
        String[] texts = new String[1];
        AppTestSupport.waitFor(() -> (texts[0] = AppTestSupport.texts(screen.getWindow().getDecorView()).toString()).contains(expected));
        return texts[0];
    }

    @Test
    public void currentTasksAreTheDriversOpenBatches() {
        String texts = open("当前任务", "PS20261214001");
        assertTrue(texts, texts.contains("GX20261214001"));
        assertFalse(texts, texts.contains("TH20261210001"));
    }

    @Test
    public void historyHoldsTheFinishedBatch() {
        String texts = open("历史任务", "TH20261210001");
        assertFalse(texts, texts.contains("PS20261214001"));
    }
}
