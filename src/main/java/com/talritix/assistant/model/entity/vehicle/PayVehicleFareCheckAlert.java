/*
 * Gson model of payment check alerts: an alert array whose items each carry a car_batch string and
 * a desc text.
 */
package com.talritix.assistant.model.entity.vehicle;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * moduleName:检查提示数据 实体类
 */
public class PayVehicleFareCheckAlert {

    public ArrayList<PayVehicleFareCheckAlertInfo> alert;

    /**
     * moduleName:检查提示数据 单元 实体类
     */
    public static class PayVehicleFareCheckAlertInfo {

        /**
         * car_batch : 122
         * desc : 金额大于三万需要设置密码
         */

        @SerializedName("car_batch")
        public String carBatch;
        /**
         * Has no annotation, so Gson matches it to the JSON key desc by the field name itself.
         */
        public String desc;

    }
}
