/*
 * Gson binding for a return-days value and its rate, both kept as strings.
 */
package com.talritix.assistant.view.activity.order.data;

import com.google.gson.annotations.SerializedName;

public class DaysRateData {
    @SerializedName("return_days")
    public String returnDays;
    @SerializedName("days_rate")
    public String daysRate;
}
