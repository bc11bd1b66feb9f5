/*
 * Converts payment type codes to Chinese labels and back, both in one method.
 */
package com.talritix.assistant.util;

import android.text.TextUtils;

public class PayTypeConverter {

    public String convertPayType(String payType) {

        // Null or empty input returns "" before the switch, which would throw on null.
        if(TextUtils.isEmpty(payType)) return "";

        String ret = "";
        // Both directions share one switch, so "pay_arrival" maps to "到付" and "到付" maps back to
        // "pay_arrival"; any other value returns "". A new type needs both cases to keep the
        // mapping two-way.
        switch (payType) {
            
            case "pay_billing":
                ret = "现付";
                break;

            case "pay_arrival":
                ret = "到付";
                break;

            case "pay_monthly":
                ret = "月结";
                break;

            case "pay_receipt":
                ret = "回付";
                break;

            case "pay_credit":
                ret = "货到打卡";
                break;

            case "pay_owed":
                ret = "欠付";
                break;
            case "pay_co_delivery":
                ret = "货款扣";
                break;
            case "pay_free":
                ret = "免费";
                break;
            case "pay_multi":
                ret = "多笔付";
                break;

            case "现付":
                ret = "pay_billing";
                break;

            case "到付":
                ret = "pay_arrival";
                break;

            case "月结":
                ret = "pay_monthly";
                break;

            case "回付":
                ret = "pay_receipt";
                break;

            case "货到打卡":
                ret = "pay_credit";
                break;

            case "欠付":
                ret = "pay_owed";
                break;
            case "货款扣":
                ret = "pay_co_delivery";
                break;
            case "免费":
                ret = "pay_free";
                break;
            case "多笔付":
                ret = "pay_multi";
                break;

        }


        return ret;
    }

}
