/*
 * Holds one point entry for suggestion lists, with Gson mapping snake_case keys to fields.
 * toString yields comName, so a list that renders items by toString shows the point name.
 */
package com.talritix.assistant.model.entity.createmove;

import com.talritix.assistant.model.entity.common.BaseSugModel;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MovePointInfo extends BaseSugModel implements Serializable {

    /***
     * od_link_id 关联运单ID
     *  crease_settle_comid 结算公司ID
     *  com_name 网点名
     *  od_id 制单ID
     */


    @SerializedName("od_link_id")
    public String odLinkId;
    @SerializedName("crease_settle_comid")
    public String creaseSettleComid;
    @SerializedName("com_name")
    public String comName;
    @SerializedName("od_id")
    public String odId;


    /**
     * Returns comName directly, which is null when the JSON lacked "com_name".
     */
    @Override
    public String toString() {
        return comName;
    }

}
