/*
 * Robolectric tests of the driver's POI upload by waybill number, logged in as driver01 against a
 * locally started backend. setUp fixes the device's GPS position through standAt and sets
 * LocationTracker's last location time to 0. Each test then checks the dr_pois rows stored by the
 * backend: one after a scanned code is fed through CaptureActivityHandler.deliver, one after a
 * number is typed into DriverManualUploadActivity. A number that is not among the driver's tasks
 * must be refused with a toast, and nothing may be stored.
 */
package com.talritix.assistant.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.Toast;

import backend.BackendServer;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.google.zxing.client.android.CaptureActivityHandler;
import com.google.gson.JsonObject;
import com.talritix.assistant.R;
import com.talritix.assistant.track.upload.manager.LocationTracker;
import com.talritix.assistant.view.activity.order.OrderJobsSupport;
import com.talritix.manager.AppTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Driver job J50: POI upload by a scanned or typed waybill number; the seeded driver reaches it through 全部. */
@RunWith(RobolectricTestRunner.class)
public class DriverJobsTest {

    private BackendServer server;

    @Before
    public void setUp() {
        server = AppTestSupport.startBackend();
        AppTestSupport.login(AppTestSupport.COMPANY, "driver01", AppTestSupport.PASSWORD);
        // The typed upload test expects this latitude back as 30.274123, its first six decimals.
        standAt(30.2741234567, 120.1551234567);
        // LocationTracker is reached through getInstance, so this value is set again before each
        // test.
        LocationTracker.getInstance().setLastLocationTime(0);
    }

    /** Sets where the device's GPS finds it. */
    static void standAt(double latitude, double longitude) {
        BDLocation here = new BDLocation();
        // A GPS fix type, which the typed upload test expects to see stored as isGps 1.
        here.setLocType(BDLocation.TypeGpsLocation);
        here.setLatitude(latitude);
        here.setLongitude(longitude);
        LocationClient.setDevicePosition(here);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void scannedWaybillUploadsFromAllFunctions() {
        // openFromAll returns the activity it opened, so the scan page's type is checked directly.
        assertTrue(OrderJobsSupport.openFromAll("扫码POI") instanceof DriverScanUploadActivity);
        // Feeds the number as if the camera had scanned it; the assert requires the handler to
        // accept it.
        assertTrue(CaptureActivityHandler.deliver("YD2026121401"));
        AppTestSupport.waitFor(() -> !server.store().rows("dr_pois").isEmpty());
        assertEquals("YD2026121401", server.store().rows("dr_pois").get(0).get("order_num").getAsString());
        // Fixes keep coming while the page is open, so later dialogs may follow this one.
        AppTestSupport.waitFor(() -> ShadowDialog.getShownDialogs().stream()
                .anyMatch(d -> AppTestSupport.texts(d.getWindow().getDecorView()).contains("坐标已上传成功！")));
    }

    @Test
    public void typedWaybillUploadsWhereTheDriverIs() {
        DriverManualUploadActivity upload = Robolectric.buildActivity(DriverManualUploadActivity.class).setup().get();
        upload.ectInput.setText("YD2026121401");
        upload.findViewById(R.id.upload).performClick();
        AppTestSupport.waitFor(() -> !server.store().rows("dr_pois").isEmpty());
        JsonObject poi = server.store().rows("dr_pois").get(0).getAsJsonObject("poi");
        // The 1e-9 tolerance means the stored latitude must match six decimals exactly; for
        // example, 30.2741234567 kept in full would fail.
        assertEquals(30.274123, poi.get("lat").getAsDouble(), 1e-9);
        assertEquals(1, poi.get("isGps").getAsInt());
    }

    @Test
    public void aWaybillOutsideTheDriversTasksIsRefused() {
        DriverManualUploadActivity upload = Robolectric.buildActivity(DriverManualUploadActivity.class).setup().get();
        upload.ectInput.setText("YD0000000000");
        upload.findViewById(R.id.upload).performClick();
        // The refusal is shown as a toast; its view's texts are searched for the message.
        AppTestSupport.waitFor(() -> ShadowToast.shownToastCount() > 0);
        Toast tip = ShadowToast.getLatestToast();
        assertTrue(AppTestSupport.texts(tip.getView()).toString().contains("不在您的任务中"));
        // The refused number must leave no dr_pois row behind.
        assertTrue(server.store().rows("dr_pois").isEmpty());
    }
}
