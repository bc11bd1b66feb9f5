/*
 * Shows one place on an in-app map, using coordinates, a name, an address and a flag taken from
 * the launching intent. The static starters pack these into a Bundle under default_bundle_key, and
 * onCreate reads them back, fills the labels and calls showLocation. showLocation marks the point
 * directly when MapHelper accepts the coordinates; otherwise it geocodes the name or address first
 * and marks the result. The lifecycle overrides forward pause, resume and destroy to the MapView.
 */
package com.talritix.assistant.components.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.talritix.assistant.R;
import com.talritix.assistant.components.common.geo.MapHelper;

import app.base.BaseActivity;
import app.util.NumberParser;

public class LocationActivity extends BaseActivity {

    /**
     * Flags are bit masks tested with &, so callers combine them with |; for example, FLAG_INFO |
     * FLAG_NAVIGATE is 0b11. FLAG_DEFAULT equals FLAG_INFO, so a default launch leaves the
     * navigation bit clear.
     */
    public static final int FLAG_DEFAULT = 0b01;

    public static final int FLAG_INFO = 0b01;

    public static final int FLAG_NAVIGATE = 0b10;

    private MapView mapView;

    private BaiduMap map;

    /**
     * Created only when geocoding is needed, so it stays null when valid coordinates arrive;
     * onDestroy checks for that.
     */
    private GeoCoder geoCoder;

    private double lat, lng;

    private String name, address;

    private int flag = FLAG_DEFAULT;

    private ImageView navButton;

    private void showLocation() {
        // For example, flag 0b11 & 0b10 is 0b10, so the button shows; flag 0b01 & 0b10 is 0, so it
        // is hidden.
        if ((flag & FLAG_NAVIGATE) > 0) {
            navButton.setVisibility(View.VISIBLE);
            // The lambda reads the fields when clicked, so it uses the geocoded coordinates if the
            // lookup has finished by then; the address is passed as the navigation name.
            navButton.setOnClickListener(v -> navigateTo(address, String.valueOf(lat), String.valueOf(lng)));
        } else {
            navButton.setVisibility(View.GONE);
        }

        if (MapHelper.isValidCoordinate(lat, lng)) {
            markLocation(lat, lng);
        } else {
            geoCoder = GeoCoder.newInstance();
            geoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
                @Override
                public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
                    // A null result or any error code shows a tip and ends the screen, since there
                    // is no point to show.
                    if (geoCodeResult == null || geoCodeResult.error != SearchResult.ERRORNO.NO_ERROR) {
                        showTips("位置未找到");
                        finish();
                    } else {
                        // Exceptions while reading the location are only printed, which leaves the
                        // map without a marker.
                        try {
                            lat = geoCodeResult.getLocation().latitude;
                            lng = geoCodeResult.getLocation().longitude;
                            markLocation(lat, lng);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {

                }
            });
            // The city is the name when one is present, otherwise the address itself; the address
            // field is always the address string.
            GeoCodeOption option = new GeoCodeOption().city(TextUtils.isEmpty(name) ? address : name).address(address);
            // The lookup runs 200 ms later through a Handler on this thread's looper, while the
            // loading tip is shown at once.
            new Handler().postDelayed(() -> geoCoder.geocode(option), 200L);
            showTips("定位中...");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The map SDK is initialised before setContentView so that setup is done before the
        // layout's MapView is inflated.
        SDKInitializer.initialize(getApplicationContext());
        setContentView(R.layout.ass_activity_location);

        // Missing keys fall back to 0 for the coordinates, empty strings for the text and
        // FLAG_DEFAULT for the flag. startWithAddress stores no coordinates, so its launches
        // arrive with 0, 0.
        lat = getBundle().getDouble("lat", 0D);
        lng = getBundle().getDouble("lng", 0D);
        name = getBundle().getString("name", "");
        address = getBundle().getString("address", "");
        flag = getBundle().getInt("flag", FLAG_DEFAULT);

        initAppBar("位置信息", true);

        mapView = (MapView) findViewById(R.id.map_view);
        TextView nameText = (TextView) findViewById(R.id.name);
        TextView addressText = (TextView) findViewById(R.id.address);
        navButton = (ImageView) findViewById(R.id.nav);

        nameText.setText(name);
        nameText.setVisibility(TextUtils.isEmpty(name) ? View.GONE : View.VISIBLE);
        addressText.setText(address);
        addressText.setVisibility(TextUtils.isEmpty(address) ? View.GONE : View.VISIBLE);

        map = mapView.getMap();

        // map must be assigned before this call, because markLocation adds overlays to it whether
        // it is reached directly or from the geocode callback.
        showLocation();
    }

    @Override
    protected void onDestroy() {
        if (geoCoder != null) {
            geoCoder.destroy();
        }
        mapView.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        mapView.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    /**
     * lngLat puts longitude first: "120.1,30.2" gives lng "120.1" and lat "30.2", and any further
     * comma-separated parts are ignored. Without a comma, both stay null and are passed on as
     * null.
     */
    public static void startFromLatLngText(Activity activity, String lngLat, String name, String address, int flag) {
        String lat = null;
        String lng = null;
        if (!TextUtils.isEmpty(lngLat) && lngLat.contains(",")) {
            String[] s = lngLat.split(",", -1);
            // A value like "120.1," keeps its trailing empty element, so s[1] is always present.
            lng = s[0];
            lat = s[1];
        }
        startWithCoordinates(activity, lat, lng, name, address, flag);
    }

    public static void startWithCoordinates(Activity activity, String lat, String lng, String name, String address, int flag) {
        Bundle bundle = new Bundle();
        bundle.putDouble("lat", NumberParser.toDouble(lat));
        bundle.putDouble("lng", NumberParser.toDouble(lng));
        bundle.putString("name", name);
        bundle.putString("address", address);
        bundle.putInt("flag", flag);

        Intent intent = new Intent(activity, LocationActivity.class);
        intent.putExtra("default_bundle_key", bundle);
        activity.startActivity(intent);
    }

    @Deprecated
    public static void startWithAddress(Activity activity, String name, String address, int flag) {
        if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(address)) {
            Bundle bundle = new Bundle();
            bundle.putString("name", name);
            bundle.putString("address", address);
            bundle.putInt("flag", flag);

            Intent intent = new Intent(activity, LocationActivity.class);
            intent.putExtra("default_bundle_key", bundle);
            activity.startActivity(intent);
        }
    }

    private void markLocation(double lat, double lng) {
        // The marker uses the lat and lng fields while the camera uses the parameters; every
        // caller passes the fields, so both land on the same point.
        LatLng point = new LatLng(this.lat, this.lng);
        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.com_ic_poi_locate);
        MarkerOptions option = new MarkerOptions().position(point).icon(bitmap);
        map.addOverlay(option);
        MapStatusUpdate status = MapStatusUpdateFactory.newLatLng(new LatLng(lat, lng));
        // The zoom is set to level 14 immediately, and then the camera animates to the point.
        map.setMapStatus(MapStatusUpdateFactory.zoomTo(14.0f));
        map.animateMapStatus(status);
    }

    private void navigateTo(String name, String lat, String lng) {
        MapHelper.startNavigation(this, name, lat, lng);
    }
}
