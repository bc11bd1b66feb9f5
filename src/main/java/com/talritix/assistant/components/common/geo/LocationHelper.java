/*
 * Singleton around the map SDK's LocationClient. The constructor registers one location callback
 * and applies repeating high-accuracy options. Every fix goes to an optional raw listener. The
 * city is then compared with the one stored in PreferenceStore's "location" group; when it
 * differs, the city listener is told and longitude, latitude and city are saved there. The getters
 * read only those saved strings, never the client. startLocation starts the client, asking for
 * fine-location permission first if needed.
 */
package com.talritix.assistant.components.common.geo;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

import app.util.permission.PermissionCallback;
import app.util.permission.PermissionDispatcher;
import app.util.PreferenceStore;

public class LocationHelper {

    public static final String LNG_KEY = "lng";
    public static final String LAT_KEY = "lat";
    public static final String CITY_KEY = "city";
    /**
     * Created lazily by getInstance and then shared.
     */
    private static LocationHelper instance;
    /**
     * There is one slot for each listener, so a later setter call replaces the earlier listener. A
     * null listener is skipped in the callback.
     */
    private CityChangeListener cityListener;
    /**
     * The application context is kept, not the caller's, so the long-lived singleton does not hold
     * an Activity.
     */
    private Context appContext;
    private RawLocationListener rawListener;

    public interface CityChangeListener {
        void onCityChanged(BDLocation location);
    }

    public interface RawLocationListener {
        void onReceive(BDLocation location);
    }

    public void setCityListener(CityChangeListener cityLisener) {
        this.cityListener = cityLisener;
    }

    public void setRawListener(RawLocationListener rawLisener) {
        this.rawListener = rawLisener;
    }

    private LocationClient locationClient;

    private LocationHelper(Context appContext) {
        this.appContext = appContext.getApplicationContext();
        this.locationClient = new LocationClient(this.appContext);
        locationClient.registerLocationListener(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                // Runs for every callback before the city check, including fixes whose type code
                // shows a failure.
                if (rawListener != null) rawListener.onReceive(location);

                String old_city = PreferenceStore.getString("location",CITY_KEY);
                String lat = PreferenceStore.getString("location",LAT_KEY);
                String lng = PreferenceStore.getString("location",LNG_KEY);

                // Only the city name decides, because isCityChanged ignores the coordinates. New
                // positions inside the same city are not saved, so getLat and getLng keep the
                // position from the last city change.
                if (location.getCity() != null && isCityChanged(old_city,lat,lng,location.getCity(),""+location.getLatitude(),""+location.getLongitude())) {
                    // The listener runs before the new values are stored, so calling getCity
                    // inside it still returns the previous city.
                    if (cityListener != null) cityListener.onCityChanged(location);
                    Log.i("TAG", "CITY="+old_city+",curent="+location.getCity());
                    // Location values are stored as strings. A fix without a city is not stored.
                    PreferenceStore.putString("location",LNG_KEY,""+location.getLongitude());
                    PreferenceStore.putString("location",LAT_KEY,""+location.getLatitude());
                    PreferenceStore.putString("location",CITY_KEY,""+location.getCity());
                }

                // Builds a diagnostic text that is only logged. The branches below add details for
                // each location type, and any other type adds nothing beyond the base fields.
                StringBuffer sb = new StringBuffer(256);
                sb.append("time : ");
                sb.append(location.getTime());
                sb.append("\nerror code : ");
                sb.append(location.getLocType());
                sb.append("\nlatitude : ");
                sb.append(location.getLatitude());
                sb.append("\nlontitude : ");
                sb.append(location.getLongitude());
                sb.append("\nradius : ");
                sb.append(location.getRadius());
                if (location.getLocType() == BDLocation.TypeGpsLocation){// GPS定位结果
                    sb.append("\nspeed : ");
                    sb.append(location.getSpeed());
                    sb.append("\nsatellite : ");
                    sb.append(location.getSatelliteNumber());
                    sb.append("\nheight : ");
                    sb.append(location.getAltitude());
                    sb.append("\ndirection : ");
                    sb.append(location.getDirection());
                    sb.append("\naddr : ");
                    sb.append(location.getAddrStr());
                    sb.append("\ndescribe : ");
                    sb.append("gps定位成功");

                } else if (location.getLocType() == BDLocation.TypeNetWorkLocation){// 网络定位结果
                    sb.append("\naddr : ");
                    sb.append(location.getAddrStr());
                    //运营商信息
                    sb.append("\noperationers : ");
                    sb.append(location.getOperators());
                    sb.append("\ndescribe : ");
                    sb.append("网络定位成功");
                } else if (location.getLocType() == BDLocation.TypeOffLineLocation) {// 离线定位结果
                    sb.append("\ndescribe : ");
                    sb.append("离线定位成功，离线定位结果也是有效的");
                } else if (location.getLocType() == BDLocation.TypeServerError) {
                    sb.append("\ndescribe : ");
                    sb.append("服务端网络定位失败，可以反馈IMEI号和大体定位时间到loc-bugs@baidu.com，会有人追查原因");
                } else if (location.getLocType() == BDLocation.TypeNetWorkException) {
                    sb.append("\ndescribe : ");
                    sb.append("网络不同导致定位失败，请检查网络是否通畅");
                } else if (location.getLocType() == BDLocation.TypeCriteriaException) {
                    sb.append("\ndescribe : ");
                    sb.append("无法获取有效定位依据导致定位失败，一般是由于手机的原因，处于飞行模式下一般会造成这种结果，可以试着重启手机");
                }
                Log.i("TAG",sb.append("\nlocationdescribe : ")
                        .append(","+"城市："+location.getCity())
                        .append(","+"省份："+location.getProvince())
                        .append(location.getLocationDescribe()).toString());

                // Logs the stored values, which can lag behind the fix just received.
                Log.i("TAG", "lat="+getLat()+",lng="+getLng());
            }
        });

        // Options are applied at construction, so they are in place before the first start call.
        initOptions();

    }

    private void initOptions() {
        // Options: high-accuracy mode, bd09ll coordinates, a new request every 10000 ms, address
        // and location description on, no POI list, and simulated GPS not allowed.
        LocationClientOption option = new LocationClientOption();
        // 设置高精度定位模式
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        // 设置坐标系
        option.setCoorType("bd09ll");
        // 设置发起定位请求的间隔
        option.setScanSpan(10000);
        // 设置是否需要返回地址信息
        option.setIsNeedAddress(true);
        // 打开GPS
        option.setOpenGps(true);
        option.setLocationNotify(true);
        // 设置是否需要位置描述
        option.setIsNeedLocationDescribe(true);
        // 设置是否需要返回周边poi地址信息
        option.setIsNeedLocationPoiList(false);
        option.setIgnoreKillProcess(false);
        option.SetIgnoreCacheException(false);
        // 设置是否允许模拟GPS
        option.setEnableSimulateGps(false);
        locationClient.setLocOption(option);
    }

    public String getLng() {
        return PreferenceStore.getString("location",LNG_KEY);
    }

    public void stop() {
        locationClient.stop();
    }

    public String getCity() {
            return PreferenceStore.getString("location",CITY_KEY);
    }

    public String getLat() {
            return PreferenceStore.getString("location",LAT_KEY);
    }

    /**
     * The first call builds the instance from its context. Later calls ignore their argument and
     * return the same object. The inner null check under the lock stops two threads from both
     * creating one.
     */
    public static LocationHelper getInstance(Context appContext) {
        if (instance == null) {
            synchronized (LocationHelper.class) {
                if (instance == null) {
                    instance = new LocationHelper(appContext);
                }
            }
        }
        return instance;
    }

    /**
     * 开始定位，未获得定位权限时先申请权限
     * Activity activity 是需要当前Activity来申请权限
     * */
    public void startLocation(Activity activity) {
        // The check uses the stored application context. The Activity is needed only to show the
        // permission request.
        if(!PermissionDispatcher.getInstance().hasPermission(appContext, Manifest.permission.ACCESS_FINE_LOCATION)) {
            PermissionDispatcher.getInstance().requestPermissions(activity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    new PermissionCallback() {
                        @Override
                        public void onGranted() {
                            // The client starts only after the permission is granted. A denial
                            // does nothing, so no fixes arrive until startLocation is called
                            // again.
                            locationClient.start();
                        }

                        @Override
                        public void onDenied(String s) {

                        }
                    });
        }else {//已经申请了就直接开启
            locationClient.start();
        }
    }

    public String getCityName() {
        String city = getCity();
        // Drops a trailing 市 (city) character, so "北京市" becomes "北京". Names without it are
        // returned as stored.
        if (city.endsWith("市")) {
            city = city.substring(0, city.length() - 1);
        }
        return city;
    }

    /**
     * 判断城市是否发生变化
     */
    private boolean isCityChanged(String old_city, String lat, String lng, String city, String y, String x) {
        // True when the stored and new names differ. The coordinate arguments are not used.
        return !old_city.equals(city) ;
    }
}
