/*
 * Gson model of one handling entry on an abnormal record: the dealing company and user, the time,
 * the responsible company, the amount as a string, a remark and any images.
 */
package com.talritix.assistant.components.abnormal.f1.detail;

import com.talritix.assistant.model.entity.common.ImageBean;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class DealInfo {

    @SerializedName("deal_company_id")
    public String dealCompanyId;

    @SerializedName("deal_time")
    public String dealTime;

    @SerializedName("duty_company_id")
    public String dutyCompanyId;

    @SerializedName("abnormal_price")
    public String abnormalPrice;

    @SerializedName("deal_user_id")
    public String dealUserId;

    @SerializedName("deal_rmk")
    public String dealRmk;

    @SerializedName("deal_imgs")
    public ArrayList<ImageBean> dealImgs;

}
