/*
 * Cost-attribution record holding id and name pairs for consignor, consignee, route, carrier,
 * company, department, operator and an other party. getBelongShowText builds a display label from
 * the names, and getReqJsonStr builds a request object from the set fields. Both methods skip null
 * or empty values and walk the fields in the same fixed order. The class is Serializable, so
 * instances can go through Java serialization.
 */
package com.talritix.assistant.model.entity.reimburse;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 费用归属信息
 */
public class BelongInfo implements Serializable {

    @SerializedName("consignor_id")
    public String consignorId;
    @SerializedName("consignor_name")
    public String consignorName;

    @SerializedName("consignee_id")
    public String consigneeId;

    @SerializedName("consignee_name")
    public String consigneeName;

    @SerializedName("route_id")
    public String routeId;

    @SerializedName("route_name")
    public String routeName;

    @SerializedName("carrier_id")
    public String carrierId;

    @SerializedName("carrier_name")
    public String carrierName;

    @SerializedName("company_id")
    public String companyId;

    @SerializedName("company_name")
    public String companyName;

    @SerializedName("department_id")
    public String departmentId;

    @SerializedName("department_name")
    public String departmentName;

    /**
     * 操作人 - 操作人 ID
     */
    @SerializedName("user_id")
    public String userId;
    /**
     * 操作人 - 操作人 姓名
     */
    @SerializedName("user_name")
    public String userName;

    @SerializedName("other_id")
    public String otherId;

    @SerializedName("other_name")
    public String otherName;


    /**
     * Collects each non-empty name in fixed order and joins them with underscores;
     * String.format("%s", x) yields x unchanged. Example: consignorName "A", routeName "R" and
     * userName "U", with the rest empty, give "A_R_U". If every name is empty, the result is an
     * empty string.
     */
    public String getBelongShowText(){
        List<String> result = new ArrayList<>();
        if(!TextUtils.isEmpty(consignorName)){
            result.add(String.format("%s", consignorName));
        }
        if(!TextUtils.isEmpty(consigneeName)){
            result.add(String.format("%s", consigneeName));
        }
        if(!TextUtils.isEmpty(routeName)){
            result.add(String.format("%s", routeName));
        }
        if(!TextUtils.isEmpty(carrierName)){
            result.add(String.format("%s", carrierName));
        }
        if(!TextUtils.isEmpty(companyName)){
            result.add(String.format("%s", companyName));
        }
        if(!TextUtils.isEmpty(departmentName)){
            result.add(String.format("%s", departmentName));
        }
        if(!TextUtils.isEmpty(userName)){
            result.add(String.format("%s", userName));
        }
        if(!TextUtils.isEmpty(otherName)){
            result.add(String.format("%s", otherName));
        }

        return TextUtils.join("_", result);
    }

    /**
     * Returns a Gson JsonObject, not a string, and only fields with non-empty values become
     * properties, so an all-empty instance gives {}. Example: routeId "7" and userId "9" produce
     * {"route_id":"7","user_id":"9"}. The property keys match the SerializedName keys above.
     */
    public JsonObject getReqJsonStr() {
        JsonObject jsonObject = new JsonObject();
        if(!TextUtils.isEmpty(consignorId)){
            jsonObject.addProperty("consignor_id", consignorId);
        }
        if(!TextUtils.isEmpty(consigneeId)){
            jsonObject.addProperty("consignee_id", consigneeId);
        }
        if(!TextUtils.isEmpty(routeId)){
            jsonObject.addProperty("route_id", routeId);
        }
        if(!TextUtils.isEmpty(carrierId)){
            jsonObject.addProperty("carrier_id", carrierId);
        }
        if(!TextUtils.isEmpty(companyId)){
            jsonObject.addProperty("company_id", companyId);
        }
        if(!TextUtils.isEmpty(departmentId)){
            jsonObject.addProperty("department_id", departmentId);
        }
        if(!TextUtils.isEmpty(userId)){
            jsonObject.addProperty("user_id", userId);
        }
        if(!TextUtils.isEmpty(otherName)){
            jsonObject.addProperty("other_name", otherName);
        }
        return jsonObject;
    }
}
