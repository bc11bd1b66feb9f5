/*
 * Id/name pair for an expense item. arrayExpenseInfoFromData reads JSON array text into a list
 * through GsonUtil.getGson(), and toString shows the name, which stays "" unless the JSON sets it.
 */
package com.talritix.assistant.model.entity.reimburse;

import assistant.common.utility.gson.GsonUtil;

import com.talritix.assistant.model.entity.common.BaseSugModel;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class ExpenseInfo extends BaseSugModel {

    @SerializedName("id")
    public String id = "";
    @SerializedName("name")
    public String name = "";

    public static ArrayList<ExpenseInfo> arrayExpenseInfoFromData(String str) {

        Type listType = new TypeToken<ArrayList<ExpenseInfo>>(){}.getType();

        return GsonUtil.getGson().fromJson(str, listType);
    }

    @Override
    public String toString() {
        return name;
    }

}
