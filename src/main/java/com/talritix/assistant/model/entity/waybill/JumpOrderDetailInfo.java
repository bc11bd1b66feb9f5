/*
 * A serializable pair of order ids, od_basic_id and od_link_id, mapped from JSON onto camelCase
 * fields.
 */
package com.talritix.assistant.model.entity.waybill;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class JumpOrderDetailInfo implements Serializable {

    @SerializedName("od_basic_id")
    public String odBasicId;
    @SerializedName("od_link_id")
    public String odLinkId;

}
