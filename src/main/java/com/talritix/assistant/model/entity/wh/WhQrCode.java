package com.talritix.assistant.model.entity.wh;

import com.google.gson.annotations.SerializedName;

/**
 * A warehouse's share code: its title, operator and the address the QR code holds.
 */
public class WhQrCode {

    @SerializedName("title")
    public String title;
    @SerializedName("wh_operator_name")
    public String whOperatorName;
    @SerializedName("qr_code_url")
    public String qrCodeUrl;
    @SerializedName("description")
    public String description;
    @SerializedName("url")
    public String url;
}
