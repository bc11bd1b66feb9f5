/*
 * Holds one location fix and its address parts as an ActiveAndroid row in location_info, together
 * with a flag that records whether the row has been uploaded. Instances are built from a Baidu
 * BDLocation, optionally tagged with a batch id, or copied from another record. toJson turns the
 * stored fields into a JSON body, renames createTime to reg_time and leaves uploadFlag out.
 */
package com.talritix.assistant.components.location.model.entity;

import com.baidu.location.BDLocation;
import com.talritix.assistant.util.UserSessionStore;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 定位信息
 */
@Table(name = "location_info")
public class LocationInfo extends Model {
    /**
     * Values for uploadFlag; new records start as NOT_UPLOAD because the field initializer is 0.
     */
    public static final int NOT_UPLOAD = 0;
    public static final int UPLOADED = 1;
    @Column(name = "did")
    public String did;              // 唯一id
    @Column(name = "lng")
    public double lng;              // 经度
    @Column(name = "lat")
    public double lat;              // 纬度

    @Column(name = "isGps")
    public int isGps;               // 是gps定位？
    @Column(name = "createTime")
    public long createTime;         // 定位量测的时间
    @Column(name = "batchId")
    public String batchId;          // 批次id
    @Column(name = "speed")
    public float speed;             // 速度
    @Column(name = "radius")
    public float radius;            // 定位精度
    @Column(name = "altitude")
    public double altitude;         // 海拔
    @Column(name = "direction")
    public float direction;         // 方向
    @Column(name = "address")
    public String address;          // 地址

    @Column(name = "province")
    public String province;          // 省
    @Column(name = "city")
    public String city;              // 市
    @Column(name = "district")
    public String district;          // 区
    @Column(name = "street")
    public String street;            // 街道

    @Column(name = "uploadFlag")
    public int uploadFlag = 0;

    public LocationInfo() {
        // Address parts default to empty strings, so a record built without a fix serializes them
        // as empty values.
        province = "";
        city = "";
        district = "";
        street = "";
    }

    /**
     * Returns null on JSONException, which org.json throws for NaN or infinite doubles such as
     * lng, lat or altitude; a null String value, such as a missing address, removes that key
     * rather than failing.
     */
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("did", did);
            json.put("lng", lng);
            json.put("lat", lat);
            json.put("isGps", isGps);
            json.put("reg_time", createTime);
            json.put("batchId", batchId);
            json.put("speed", speed);
            json.put("radius", radius);
            json.put("altitude", altitude);
            json.put("direction", direction);
            json.put("address", address);
            json.put("city", city);
            json.put("province", province);
            json.put("district", district);
            json.put("street", street);
            return json;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 复制一份定位信息
     */
    public LocationInfo(LocationInfo info) {
        // uploadFlag is not copied, so a copy starts as NOT_UPLOAD whatever the state of the
        // source; the empty defaults here are replaced by the source's address fields below.
        province = "";
        city = "";
        district = "";
        street = "";

        this.did = info.did;
        this.lng = info.lng;
        this.lat = info.lat;

        this.isGps = info.isGps;
        this.createTime = info.createTime;
        this.batchId = info.batchId;
        this.speed = info.speed;
        this.radius = info.radius;
        this.altitude = info.altitude;
        this.direction = info.direction;
        this.address = info.address;
        this.city = info.city;
        this.province = info.province;
        this.district = info.district;
        this.street = info.street;


    }

    public LocationInfo(BDLocation location) {
        // Delegates with an empty batch id so that a single fix shares the batch constructor's
        // logic.
        this(location, "");
    }

    public LocationInfo(BDLocation location, String batchId) {
        province = "";
        city = "";
        district = "";
        street = "";

        this.did = UserSessionStore.getPageName();
        this.lng = location.getLongitude();
        // Rounds to six decimal places by scaling, rounding and dividing back; altitude gets the
        // same treatment below.
        this.lng = (double) Math.round(lng * 1000000) / 1000000;
        this.lat = location.getLatitude();
        this.lat = (double) Math.round(lat * 1000000) / 1000000;

        // isGps is 1 only when the location type equals 61, otherwise 0.
        this.isGps = (location.getLocType() == 61) ? 1 : 0;
        this.createTime = System.currentTimeMillis() / 1000;
        this.batchId = batchId;
        this.speed = location.getSpeed();
        this.radius = location.getRadius();
        this.altitude = location.getAltitude();
        this.altitude = (double) Math.round(altitude * 1000000) / 1000000;
        this.direction = location.getDirection();
        // These getters replace the empty-string defaults set above, so whatever the fix returns,
        // including null, is what gets stored and serialized.
        this.address = location.getAddrStr();
        this.city = location.getCity();
        this.province = location.getProvince();
        this.district = location.getDistrict();
        this.street = location.getStreet();
    }
}
