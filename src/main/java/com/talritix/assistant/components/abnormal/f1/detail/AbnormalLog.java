/*
 * Gson model of one entry in the abnormal record's history log: who acted and when, the operation
 * and the state change, and any attached images.
 */
package com.talritix.assistant.components.abnormal.f1.detail;

import com.talritix.assistant.model.entity.common.ImageBean;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class AbnormalLog {

    @SerializedName("op_user_name")
    public String opUserName;

    @SerializedName("trace_time")
    public String traceTime;

    @SerializedName("operation")
    public String operation;

    @SerializedName("type_show")
    public String typeShow;

    @SerializedName("modify_state")
    public String modifyState;

    @SerializedName("abn_imgs")
    public ArrayList<ImageBean> abnImgs;

    /**
     * This is a boolean, so it reads false when the key is missing.
     */
    @SerializedName("approval_next_log")
    public boolean approvalNextLog;
}
