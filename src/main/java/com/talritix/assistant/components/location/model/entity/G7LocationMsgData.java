/*
 * Captures one Baidu SDK location fix as a report record that ActiveAndroid stores in the
 * g7_location table and that can be serialized for sending. The constructor stamps the current
 * local time, takes did from UserSessionStore, rounds the coordinates and sets fixed flags.
 * toJsonData turns the fields into a flat JSON object with the flags nested under status, and
 * drops the cell-tower fields that carry no usable value.
 */
package com.talritix.assistant.components.location.model.entity;

import android.text.TextUtils;

import com.baidu.location.BDLocation;
import com.talritix.assistant.util.UserSessionStore;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

/**
 * G7协议指令 位置上报
 */
@Table(name = "g7_location")
public class G7LocationMsgData extends Model {

    /**
     * Format yyyyMMddHHmmss in the device's default time zone, giving a 14-digit string with no
     * separators.
     */
    @Column(name = "time")
    private String time;             // 定位量测的时间
    @Column(name = "lng")
    private double lng;              // 经度
    @Column(name = "lat")
    private double lat;              // 纬度
    @Column(name = "cell")
    private int cell;                // 小区号
    @Column(name = "lac")
    private int lac;                 // 区域号
    @Column(name = "rxl")
    private int rxl;                 // 信号强度
    @Column(name = "mcc")
    private String mcc;              // 国别代码
    @Column(name = "mnc")
    private String mnc;              // 网络提供商代码
    @Column(name = "speed")
    private float speed;             // 行进的速度
    @Column(name = "course")
    private int course;              // 行进的方向

    /**
     * Stored and printed by toString but not written by toJsonData.
     */
    @Column(name = "did")
    public String did;              // 唯一id

    @Column(name = "gps")
    private int gps;                 // 是gps定位？
    @Column(name = "acc")
    private int acc;                 // 是否使用acc
    @Column(name = "compress")
    private int compress;            // 是否使用复合信息


    public G7LocationMsgData(BDLocation location) {
        // Defaults for every field; the constructor overwrites most of them below, so only rxl and
        // mnc keep these values.
        time = "";
        lng = 0f;
        lat = 0f;
        cell = 0;
        lac = 0;
        rxl = 0;
        mcc = "";
        mnc = "";
        speed = 0f;
        course = 0;
        gps = 1;
        acc = 1;
        compress = 1;

        Date mCurrentTime = new Date();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
        String dateString = formatter.format(mCurrentTime);
        time = dateString;
        did = UserSessionStore.getPageName();
        lng = location.getLongitude();
        // Rounds to six decimal places with a scaled Math.round, e.g. 116.4073958 becomes
        // 116407395.8, rounds to 116407396 and divides back to 116.407396; lat gets the same
        // treatment.
        lng = (double) Math.round(lng * 1000000) / 1000000;
        lat = location.getLatitude();
        lat = (double) Math.round(lat * 1000000) / 1000000;

        mcc = "460";
        // Each branch sets lac and cell to -1, so for every location type toJsonData later omits
        // both keys because they are not positive.
        if (location.getLocType() == BDLocation.TypeGpsLocation) {
            lac = -1;
            cell = -1;
        } else if (location.getLocType() == BDLocation.TypeNetWorkLocation) {
            lac = -1;
            cell = -1;
        } else {
            lac = -1;
            cell = -1;
        }
        speed = location.getSpeed();
        course = (int) location.getDirection();
        gps = 1;
        acc = 1;
        compress = 1;

    }

    /**
     * Returns null instead of throwing if any put fails; org.json rejects NaN and infinite
     * doubles, so a non-finite coordinate or speed yields null, which callers must handle.
     */
    public JSONObject toJsonData() {
        try {
            JSONObject jsonData = new JSONObject();
            jsonData.put("time", time);
            jsonData.put("lng", lng);
            jsonData.put("lat", lat);
            // Only positive area and cell numbers are sent; the -1 and 0 placeholders are treated
            // as absent.
            if (lac > 0) {
                jsonData.put("lac", lac);
            }
            if (cell > 0) {
                jsonData.put("cell", cell);
            }
            jsonData.put("speed", speed);
            jsonData.put("course", course);
            jsonData.put("mcc", mcc);
            // The constructor leaves mnc empty, so for records built there this key is skipped.
            if (!TextUtils.isEmpty(mnc)) {
                jsonData.put("mnc", mnc);
            }
            jsonData.put("rxl", rxl);

            JSONObject jsonStatus = new JSONObject();
            jsonStatus.put("gps", gps);
            jsonStatus.put("acc", acc);
            jsonStatus.put("compress", compress);
            jsonData.put("status", jsonStatus);

            return jsonData;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public String toString() {
        return "G7LocationMsgData{" +
                "time='" + time + '\'' +
                ", lng=" + lng +
                ", lat=" + lat +
                ", cell=" + cell +
                ", lac=" + lac +
                ", rxl=" + rxl +
                ", mcc='" + mcc + '\'' +
                ", mnc='" + mnc + '\'' +
                ", speed=" + speed +
                ", course=" + course +
                ", did='" + did + '\'' +
                ", gps=" + gps +
                ", acc=" + acc +
                ", compress=" + compress +
                '}';
    }
}
