/*
 * Checks the crash-report upload that the "com.talritix.UPLOAD_ERROR_INFO" broadcast starts. Each
 * test starts the backend, logs in and stores a report, then sends the broadcast and reads the
 * server's crash_mails rows and the stored report. With an activity open, the test expects one
 * mail and an emptied report; with none open, it expects no mail and the report kept.
 */
package com.talritix.manager.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import app.util.PreferenceStore;

import backend.BackendServer;

import com.talritix.manager.AppTestSupport;
import com.talritix.manager.prefs.SettingsPrefs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Crash upload: the alarm's broadcast mails the stored crash report while a screen is open, then clears it. */
@RunWith(RobolectricTestRunner.class)
public class UploadErrorInfoTest {

    private BackendServer server;

    @Before
    public void setUp() {
        server = AppTestSupport.startBackend();
        AppTestSupport.login();
        // The report holds "boom" so the background test can tell that it survived.
        PreferenceStore.put(SettingsPrefs.PREFERENCE_NAME, SettingsPrefs.PrefKeys.KEY_APP_CRASH_INFO, "********\r\njava.lang.IllegalStateException: boom");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private String report() {
        return PreferenceStore.getString(SettingsPrefs.PREFERENCE_NAME, SettingsPrefs.PrefKeys.KEY_APP_CRASH_INFO);
    }

    private void alarm() {
        // Setting the package limits delivery to this application's own receivers.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.talritix.UPLOAD_ERROR_INFO")
                .setPackage(RuntimeEnvironment.getApplication().getPackageName()));
        AppTestSupport.settle(500);
    }

    @Test
    public void aReportIsMailedWhileAScreenIsOpen() {
        Robolectric.buildActivity(Activity.class).setup();
        alarm();
        // The mail goes out asynchronously, so the rows are counted only after the report has
        // cleared.
        AppTestSupport.waitFor(() -> report().isEmpty());
        assertEquals(1, server.store().rows("crash_mails").size());
    }

    @Test
    public void inTheBackgroundItWaits() {
        alarm();
        assertTrue(server.store().rows("crash_mails").isEmpty());
        assertTrue(report().contains("boom"));
    }
}
