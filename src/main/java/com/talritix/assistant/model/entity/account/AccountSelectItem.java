/*
 * One selectable status option, holding the server's type name and display text plus a local
 * selection flag.
 */
package com.talritix.assistant.model.entity.account;

import assistant.common.utility.gson.GsonUtil;

import com.google.gson.annotations.SerializedName;

public class AccountSelectItem {


    /**
     * app_type_name : 不显示
     * display : 不显示
     */

    @SerializedName("app_type_name")
    public String appTypeName;
    @SerializedName("display")
    public String display;
    /**
     * Starts false; it is not among the annotated server keys.
     */
    public boolean isSelected;

    public static AccountSelectItem objectFromData(String str) {

        return GsonUtil.getGson().fromJson(str, AccountSelectItem.class);
    }

}
