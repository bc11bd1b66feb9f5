/*
 * Gson model of one receiver record: seven string fields filled from the snake_case keys named in
 * each annotation, such as id_card into idCard and bank_card_num into bankCardNum, and any key
 * missing from the JSON leaves its field null.
 */
package com.talritix.assistant.model.entity.vehicle;

import com.google.gson.annotations.SerializedName;

public class DriverReceiverInfo {

    @SerializedName("id")
    public String              id;
    @SerializedName("name")
    public String              name;
    @SerializedName("id_card")
    public String              idCard;
    @SerializedName("open_bank")
    public String              openBank;
    @SerializedName("bank_card_num")
    public String              bankCardNum;
    @SerializedName("cert_status")
    public String              certStatus;
    @SerializedName("telephone")
    public String              telephone;
}
