/*
 * Checks location reporting for a driver against a test backend that is started and logged into as
 * driver01 before each test. After MainActivity is set up, each test takes LocationService's
 * started intent and builds the service from it. The tests then wait for the backend's dr_track
 * table to receive points: a fix fed to the location client double, or one kept unsent in the
 * local database. Teardown destroys the service when one was built, resets its static operation
 * field so the next test starts from 0, and stops the backend.
 */
package com.talritix.assistant.components.location.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import backend.BackendServer;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.activeandroid.query.Select;
import com.google.gson.JsonObject;
import com.talritix.assistant.components.location.model.entity.LocationInfo;
import com.talritix.assistant.view.activity.MainActivity;
import com.talritix.manager.AppTestSupport;

import app.util.PreferenceStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/** Location reporting: once logged in the main screen turns the location service on; its fixes reach Driver/DrBatch/uploadPoi and it sets its resume alarm. */
@RunWith(RobolectricTestRunner.class)
public class LocationUploadJobTest {
    private BackendServer server;
    private ServiceController<LocationService> service;

    @Before
    public void setUp() {
        server = AppTestSupport.startBackend();
        AppTestSupport.login(AppTestSupport.COMPANY, "driver01", AppTestSupport.PASSWORD);
        // The login type LoginActivity stores after a company login (LoginActivity is not in the build yet).
        PreferenceStore.put("152e071200d0435c", "3be3d5e69e257d7a", "9f019342404564ed");
    }

    @After
    public void tearDown() {
        // service stays null when a test fails before building it.
        if (service != null) {
            service.destroy();
        }
        LocationService.operation = 0;
        server.stop();
    }

    @Test
    public void fixesAreUploadedForTheDriver() {
        Application app = RuntimeEnvironment.getApplication();
        // getNextStartedService hands back started intents in order, so the loop discards other
        // services until LocationService's intent appears.
        Robolectric.buildActivity(MainActivity.class).setup();
        Intent started = shadowOf(app).getNextStartedService();
        while (!started.getComponent().getClassName().equals(LocationService.class.getName())) {
            started = shadowOf(app).getNextStartedService();
        }
        // The service is built from the intent MainActivity started, then created and given a
        // start command with flags 0 and start id 1.
        service = Robolectric.buildService(LocationService.class, started).create().startCommand(0, 1);
        BDLocation here = new BDLocation();
        here.setLocType(BDLocation.TypeGpsLocation);
        here.setLatitude(30.2741);
        here.setLongitude(120.1551);
        // For up to 30 rounds of about 200 ms, the device position is pushed to the location
        // client double until the first track row reaches the backend.
        for (int i = 0; i < 30 && server.store().rows("dr_track").isEmpty(); i++) {
            AppTestSupport.settle(100);
            LocationClient.setDevicePosition(here);
            AppTestSupport.settle(100);
        }
        AppTestSupport.waitFor(() -> !server.store().rows("dr_track").isEmpty());
        JsonObject row = server.store().rows("dr_track").get(0);
        // The row belongs to the logged-in driver, whose id in the backend data is "3".
        assertEquals("3", row.get("driver_id").getAsString());
        // The uploaded latitude is checked within 1e-4 of the fix.
        assertEquals(30.2741, row.getAsJsonObject("point").get("lat").getAsDouble(), 1e-4);
        // Once location runs, the service's own resume alarm (every minute) is set.
        assertTrue(shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms().stream()
                .anyMatch(a -> "com.talritix.assistant.AUTO_RESUME".equals(shadowOf(a.operation).getSavedIntent().getAction())));
    }

    /** A fix an earlier upload failed to send is kept not uploaded; the service's upload of kept fixes sends it and then flags it uploaded. */
    @Test
    public void aKeptFixIsFlaggedUploadedOnceTheServiceSendsIt() {
        BDLocation earlier = new BDLocation();
        earlier.setLocType(BDLocation.TypeGpsLocation);
        earlier.setLatitude(31.2304);
        earlier.setLongitude(121.4737);
        // The fix is saved before the service exists, so it is already waiting in the database
        // when the service is created.
        new LocationInfo(earlier).save();
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.buildActivity(MainActivity.class).setup();
        Intent started = shadowOf(app).getNextStartedService();
        while (!started.getComponent().getClassName().equals(LocationService.class.getName())) {
            started = shadowOf(app).getNextStartedService();
        }
        // Only create is called, with no start command.
        service = Robolectric.buildService(LocationService.class, started).create();
        // The saved fix is recognized by its exact latitude among the uploaded rows.
        AppTestSupport.waitFor(() -> server.store().rows("dr_track").stream()
                .anyMatch(r -> r.getAsJsonObject("point").get("lat").getAsDouble() == 31.2304));
        // Once it is sent, no row with uploadFlag 0 remains.
        AppTestSupport.waitFor(() -> new Select().from(LocationInfo.class).where("uploadFlag = ? ", 0).execute().isEmpty());
    }
}
