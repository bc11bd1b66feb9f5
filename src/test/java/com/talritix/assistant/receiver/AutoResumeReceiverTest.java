package com.talritix.assistant.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import app.util.PreferenceStore;

import backend.BackendServer;

import com.talritix.assistant.components.location.service.LocationService;
import com.talritix.assistant.view.activity.MainActivity;
import com.talritix.manager.AppTestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowApplication;

/** The resume alarm restarts location only for a user whose "me" tab found the driver role. */
@RunWith(RobolectricTestRunner.class)
public class AutoResumeReceiverTest {

    private BackendServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    /** Logs in, opens the main screen (its "me" tab loads the user's roles, it sets the resume alarm) and lets the alarm go off. */
    private Intent alarmAfterLogin(String user, boolean driver) {
        server = AppTestSupport.startBackend();
        AppTestSupport.login(AppTestSupport.COMPANY, user, AppTestSupport.PASSWORD);
        Robolectric.buildActivity(MainActivity.class).setup();
        AppTestSupport.waitFor(() -> PreferenceStore.get("152e071200d0435c", "812562776924e0ef", (Object) null) != null);
        assertEquals(driver, PreferenceStore.getBoolean("152e071200d0435c", "812562776924e0ef", false, 1));
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        while (app.getNextStartedService() != null) {
            // the main screen's own start of the location service
        }
        // The resume alarm the main screen set goes off.
        ShadowAlarmManager alarms = shadowOf((AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE));
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            if (AutoResumeReceiver.class.getName().equals(shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName())) {
                alarms.fireAlarm(alarm);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        return app.getNextStartedService();
    }

    @Test
    public void aDriverGetsLocationResumed() {
        Intent start = alarmAfterLogin("driver01", true);
        assertEquals(LocationService.class.getName(), start.getComponent().getClassName());
        assertEquals(1, start.getBundleExtra("bundle_key").getInt("op"));
    }

    @Test
    public void anOfficeUserDoesNot() {
        assertNull(alarmAfterLogin(AppTestSupport.ADMIN, false));
    }
}
