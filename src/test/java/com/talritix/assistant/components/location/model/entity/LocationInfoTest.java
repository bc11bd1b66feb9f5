/*
 * Checks what LocationInfo makes of a BDLocation fix: coordinates and altitude rounded to six
 * decimal places, the GPS flag, and its JSON form. It also checks the ActiveAndroid persistence
 * that finds kept fixes by uploadFlag and device id.
 */
package com.talritix.assistant.components.location.model.entity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.activeandroid.query.Select;
import com.baidu.location.BDLocation;

import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The position a fix becomes before LocationService keeps and uploads it. */
@RunWith(RobolectricTestRunner.class)
public class LocationInfoTest {

    /**
     * The values carry more than six decimals, so the rounding shows.
     */
    private static BDLocation fix(int type) {
        BDLocation bd = new BDLocation();
        bd.setLocType(type);
        bd.setLatitude(39.90923449);
        bd.setLongitude(116.3974449999);
        bd.setAltitude(12.1234567);
        return bd;
    }

    @Test
    public void coordinatesAreRoundedToSixPlacesAndOnlyGpsFixesCountAsGps() throws Exception {
        LocationInfo gps = new LocationInfo(fix(BDLocation.TypeGpsLocation), "9001");
        // With delta 0 the values must be exact: 39.90923449 becomes 39.909234, 116.3974449999
        // becomes 116.397445, and 12.1234567 becomes 12.123457.
        assertEquals(39.909234, gps.lat, 0);
        assertEquals(116.397445, gps.lng, 0);
        assertEquals(12.123457, gps.altitude, 0);
        assertEquals(1, gps.isGps);
        // A network fix counts as not GPS; the one-argument constructor is used here.
        assertEquals(0, new LocationInfo(fix(BDLocation.TypeNetWorkLocation)).isGps);

        JSONObject json = gps.toJson();
        // The creation time is exported as reg_time, and the upload flag is left out of the JSON.
        assertEquals(gps.createTime, json.getLong("reg_time"));
        assertFalse(json.has("uploadFlag"));
    }

    @Test
    public void keptFixesAreFoundAsNotUploadedUntilFlagged() {
        LocationInfo info = new LocationInfo(fix(BDLocation.TypeGpsLocation), "9001");
        info.did = "device-1";
        info.save();
        // Pending fixes are those saved with uploadFlag 0 for this device id.
        List<LocationInfo> pending = new Select().from(LocationInfo.class)
                .where("uploadFlag = ? ", 0).and("did = ? ", "device-1").execute();
        assertEquals(1, pending.size());
        assertEquals("9001", pending.get(0).batchId);

        // Setting the flag to UPLOADED and saving takes the fix out of the not-uploaded query.
        pending.get(0).uploadFlag = LocationInfo.UPLOADED;
        pending.get(0).save();
        assertEquals(0, new Select().from(LocationInfo.class).where("uploadFlag = ? ", 0).execute().size());
    }
}
