// Stand-in for the Baidu location SDK (not served by a registry): one reported position.
package com.baidu.location;

public class BDLocation {
    public static final int TypeGpsLocation = 61;
    public static final int TypeCriteriaException = 62;
    public static final int TypeNetWorkException = 63;
    public static final int TypeOffLineLocation = 66;
    public static final int TypeNetWorkLocation = 161;
    public static final int TypeServerError = 167;

    private int locType = TypeServerError;
    private double latitude;
    private double longitude;
    private double altitude;
    private float speed;
    private float radius;
    private float direction;
    private int satelliteNumber;
    private String time = "";
    private String province = "";
    private String city = "";
    private String district = "";
    private String street = "";
    private String locationDescribe = "";

    public int getLocType() { return locType; }
    public void setLocType(int locType) { this.locType = locType; }
    public double getLatitude() { return latitude; }
    public void setLatitude(double latitude) { this.latitude = latitude; }
    public double getLongitude() { return longitude; }
    public void setLongitude(double longitude) { this.longitude = longitude; }
    public double getAltitude() { return altitude; }
    public void setAltitude(double altitude) { this.altitude = altitude; }
    public float getSpeed() { return speed; }
    public void setSpeed(float speed) { this.speed = speed; }
    public float getRadius() { return radius; }
    public void setRadius(float radius) { this.radius = radius; }
    public float getDirection() { return direction; }
    public void setDirection(float direction) { this.direction = direction; }
    /**
     * No setter exists, so this is always 0, while the Baidu SDK reports how many satellites a GPS
     * fix used.
     */
    public int getSatelliteNumber() { return satelliteNumber; }
    public String getTime() { return time; }
    public void setTime(String time) { this.time = time; }
    public String getProvince() { return province; }
    public void setProvince(String province) { this.province = province; }
    public String getCity() { return city; }
    public void setCity(String city) { this.city = city; }
    public String getDistrict() { return district; }
    public void setDistrict(String district) { this.district = district; }
    public String getStreet() { return street; }
    public void setStreet(String street) { this.street = street; }
    public String getAddrStr() { return province + city + district + street; }
    /**
     * No setter exists, so this is always empty, while the Baidu SDK fills it when a place
     * description is requested.
     */
    public String getLocationDescribe() { return locationDescribe; }
    /**
     * Always 0 here, whereas the Baidu SDK reports the carrier of the device's network.
     */
    public int getOperators() { return 0; }
}
