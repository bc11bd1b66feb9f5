/*
 * Holds the signed-in user's profile as decoded by Gson, with nested types for the socket server,
 * user center details, bank, truck and driver status, fence settings and home page config.
 * objectFromData decodes JSON text and stores the result in the AppSession singleton before
 * returning it, so each call replaces the session user. fromPhone and fromTms test loginType, and
 * getCertStatus turns certStatus into a display label. Each nested class here implements
 * Serializable, as the outer class does.
 */
package com.talritix.assistant.model.entity.user;

import android.text.TextUtils;

import assistant.common.utility.gson.GsonUtil;

import com.talritix.assistant.model.entity.common.ImageBean;
import com.talritix.assistant.util.AppSession;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class UserInfo implements Serializable {

    /**
     * Server domain plus its http and https ports, with the ports kept as strings.
     */
    @SerializedName("ws_server")
    public WSServer wsServer;

    public String name;

    public String telephone;

    public String balance;

    public String credit;

    public ArrayList<String> role;

    public ImageBean avatar;

    // 登录类型
    @SerializedName("login_type")
    public String loginType;

    @SerializedName("user_center")
    public UserCenter userCenter;

    @SerializedName("cert_status")
    public String certStatus;

    @SerializedName("cert_url")
    public String certUrl;

    public static class WSServer implements Serializable {
        @SerializedName("domain")
        public String domain;
        @SerializedName("http_port")
        public String httpPort;
        @SerializedName("https_port")
        public String httpsPort;
    }

    /**
     * Links and statuses for the user center. Each field holds what Gson reads, with no
     * conversion.
     */
    public static class UserCenter implements Serializable {

        @SerializedName("bank_status")
        public String bankStatus;

        @SerializedName("bank_info")
        public BankInfo bankInfo;

        @SerializedName("name")
        public String name;

        // 银行卡认证链接
        @SerializedName("bank_url")
        public String bankUrl;

        // 实名认证链接
        @SerializedName("real_name_url")
        public String realNameUrl;

        // 开通网仓链接
        @SerializedName("wh_open_url")
        public String whOpenUrl;

        // 修改密码链接
        @SerializedName("change_password_url")
        public String changePasswordUrl;

        // 网仓状态
        @SerializedName("wh_open_status")
        public String whOpenStatus;


        // 认证状态
        @SerializedName("tr_cert_status")
        public String trCertStatus;
        @SerializedName("dr_cert_status")
        public String drCertStatus;
        @SerializedName("trailer_cert_status")
        public String trailerCertStatus;
        @SerializedName("idcard")
        public String idcard;

        @SerializedName("real_vehicle_url")
        public String realVehicleUrl;
        // 车辆信息
        @SerializedName("truck_info")
        public TruckInfo truckInfo;
        // 司机信息
        @SerializedName("driver_info")
        public DriverInfo driverInfo;
        // 挂车
        @SerializedName("real_trailer_url")
        public String realTrailerUrl;


        // 银行信息
        public static class BankInfo implements Serializable {
            /**
             * An Integer, so it is null when the key is absent.
             */
            @SerializedName("id")
            public Integer id;
            @SerializedName("name")
            public String name;
            /**
             * Kept as text: a card number of 16 to 19 digits fits no Integer.
             */
            @SerializedName("bank_card_num")
            public String bankCardNum;
            @SerializedName("open_bank")
            public String openBank;
        }

        // 认证信息
        public static class TruckInfo implements Serializable {
            // 网仓认证状态
            @SerializedName("wh_cert_status")
            public Integer whCertStatus;

        }

        public static class DriverInfo implements Serializable {
            // 网仓认证状态
            @SerializedName("wh_cert_status")
            public Integer whCertStatus;

        }

    }

    public static class FenceInfo implements Serializable {
        @SerializedName("is_use_fence")
        public boolean isUseFence = false;

        @SerializedName("g7_env")
        public G7Env g7Env = null;
    }

    /**
     * IP and port are both kept as strings and default to "" when absent.
     */
    public static class G7Env implements Serializable {
        @SerializedName("env_ip")
        public String envIP = "";

        @SerializedName("env_port")
        public String envPort = "";
    }

    @SerializedName("fence")
    public FenceInfo fenceInfo;

    /**
     * A Boolean bound to "platform_group_id". It is null when the key is absent, so unboxing it
     * directly would throw.
     */
    @SerializedName("platform_group_id")
    public Boolean isPlatformGroup;

    @SerializedName("group_id")
    public String groupId;

    @SerializedName("app_home_config")
    public AppHomeConfig mAppHomeConfig;

    public static class AppHomeConfig implements Serializable {
        /**
         * Defaults to "" when the key is absent.
         */
        @SerializedName("service_telephone")
        public String serviceTelephone = "";
    }

    /**
     * Storing the result in AppSession is a side effect of this call. Malformed text throws before
     * anything is stored, while empty input decodes to null, and that null is what gets stored.
     */
    public static UserInfo objectFromData(String str) {

        UserInfo info = GsonUtil.getGson().fromJson(str, UserInfo.class);

        AppSession.getInstance().setUserInfo(info);

        return info;
    }

    /**
     * TextUtils.equals accepts null, so a missing loginType makes both fromPhone and fromTms
     * false.
     */
    public boolean fromPhone() {
        return TextUtils.equals("user_account", loginType);
    }

    /**
     * True only for "user_tms". Any loginType other than the two strings tested here makes both
     * checks false.
     */
    public boolean fromTms() {
        return TextUtils.equals("user_tms", loginType);
    }

    @SerializedName("user_name")
    public String userName;

    // 0:未认证 1:认证中 2:已认证 3:已拒绝
    public String getCertStatus() {
        // Compares the raw strings, so a null or unlisted value such as "4" falls through and
        // returns an empty string.
        if (TextUtils.equals("0", certStatus)) {
            return "未认证";
        } else if (TextUtils.equals("1", certStatus)) {
            return "认证中";
        } else if (TextUtils.equals("2", certStatus)) {
            return "已认证";
        } else if (TextUtils.equals("3", certStatus)) {
            return "已拒绝";
        } else {
            return "";
        }
    }
}
