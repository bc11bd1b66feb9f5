/*
 * Fee-type record with a direction, a subject, debit and credit subject triples and an assist list
 * of strings. arrayFeeTypeInfoFromData reads it from JSON array text via GsonUtil.getGson(), and
 * toString shows it as feeName.
 */
package com.talritix.assistant.model.entity.reimburse;

import assistant.common.utility.gson.GsonUtil;

import com.talritix.assistant.model.entity.common.BaseSugModel;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;

public class FeeTypeInfo extends BaseSugModel implements Serializable {


    /**
     * The fields up to subjectName have no initializer, so a key absent from the JSON leaves them
     * null, while the debit and credit fields fall back to "".
     */
    @SerializedName("id")
    public String id;
    @SerializedName("fee_name")
    public String feeName;
    @SerializedName("fee_direct")
    public String feeDirect;
    @SerializedName("subject_id")
    public String subjectId;
    @SerializedName("subject_code")
    public String subjectCode;
    @SerializedName("subject_name")
    public String subjectName;

    /**
     * 借方科目与贷方科目（账号）的 id、编码、名称
     */
    @SerializedName("debit_sub_id")
    public String debitSubId = "";
    @SerializedName("debit_sub_code")
    public String debitSubCode = "";
    @SerializedName("debit_sub_name")
    public String debitSubName = "";
    @SerializedName("credit_sub_id")
    public String creditSubId = "";
    @SerializedName("credit_sub_code")
    public String creditSubCode = "";
    @SerializedName("credit_sub_name")
    public String creditSubName = "";

    @SerializedName("assist")
    public ArrayList<String> assist;

    public static ArrayList<FeeTypeInfo> arrayFeeTypeInfoFromData(String str) {

        Type listType = new TypeToken<ArrayList<FeeTypeInfo>>(){}.getType();

        return GsonUtil.getGson().fromJson(str, listType);
    }

    /**
     * Returns null when fee_name is missing, since feeName has no default.
     */
    @Override
    public String toString() {
        return feeName;
    }
}
