/*
 * Gson model of one suggested payee with name, id card, phone, bank card and open bank. The static
 * method parses a JSON array into a list. toString joins name, open bank and card number with
 * spaces, for example "Li BankA 6222", and prints "null" for any missing part.
 */
package com.talritix.assistant.model.entity.pda;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

public class TruckPayeeSugModel implements Serializable{
    


    @SerializedName("id")
    public String id;
    @SerializedName("tr_payee_name")
    public String trPayeeName;
    @SerializedName("tr_payee_id_card")
    public String trPayeeIdCard;
    @SerializedName("tr_payee_open_phone")
    public String trPayeeOpenPhone;
    @SerializedName("tr_payee_bank_card_num")
    public String trPayeeBankCardNum;
    @SerializedName("tr_payee_open_bank")
    public String trPayeeOpenBank;
    @SerializedName("tr_payee_open_bank_id")
    public String trPayeeOpenBankId;

    @Override
    public @NotNull String toString() {
        // String.format writes a null field as the text "null" and does not throw.
        return String.format("%s %s %s", trPayeeName, trPayeeOpenBank, trPayeeBankCardNum);
    }

    /**
     * The anonymous TypeToken subclass keeps the ArrayList element type that erasure would
     * otherwise lose. A new default Gson is used, not GsonUtil, and a JSON null input gives a null
     * list.
     */
    public static ArrayList<TruckPayeeSugModel> arrayTruckPayeeSugModelFromData(String data) {
        Type listType = new TypeToken<ArrayList<TruckPayeeSugModel>>(){}.getType();
        return new Gson().fromJson(data, listType);
    }
}
