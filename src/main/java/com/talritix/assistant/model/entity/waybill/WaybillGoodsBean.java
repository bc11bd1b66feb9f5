/*
 * Describes one goods line of a waybill, with quantities, sizes and prices held as JSON-mapped
 * strings that default to "". calUnitPUnit turns a unit price into display text. It reads the
 * stored unitPUnit mode and converts a per-kilogram price to a per-ton price when the caller's
 * weight unit is a ton.
 */
package com.talritix.assistant.model.entity.waybill;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import app.util.NumberUtils;
import app.util.NumberParser;

import java.io.Serializable;

public class WaybillGoodsBean implements Serializable {

    @SerializedName("name")
    public String name = "";
    @SerializedName("pkg")
    public String pkg = ""; //包装方式
    @SerializedName("pkg_service")
    public String pkgService = ""; //包装服务
    @SerializedName("num")
    public String num = "";
    @SerializedName("tray_count")
    public String trayCount = ""; //托盘数
    @SerializedName("weight")
    public String weight = ""; //总重量
    @SerializedName("weight_per_num")
    public String weightPerNum = ""; //单件重量
    @SerializedName("weight_unit_price")
    public String weightUnitPrice = ""; //按重量计价的单价
    @SerializedName("volume")
    public String volume = ""; //总体积
    @SerializedName("length")
    public String length = ""; //长
    @SerializedName("width")
    public String width = ""; //宽
    @SerializedName("high")
    public String high = ""; //高
    @SerializedName("volume_per_num")
    public String volumePerNum = ""; //单件体积
    @SerializedName("volume_unit_price")
    public String volumeUnitPrice = ""; //按体积计价的单价
    @SerializedName("unit_price")
    public String unitPrice = "";
    @SerializedName("unit_price_unit")
    public String unitPriceUnit = "";
    @SerializedName("unit_p")
    public String unitP = "";
    @SerializedName("unit_p_unit")
    public String unitPUnit = "";
    @SerializedName("subtotal_price")
    public String subtotalPrice = ""; //小计
    @SerializedName("cat")
    public String cat = ""; //商品类别
    @SerializedName("spec")
    public String spec = ""; //规格
    @SerializedName("model")
    public String model = "";
    @SerializedName("shaped")
    public String shaped = ""; //成型
    @SerializedName("special")
    public String special = "";

    /**
     * The unitP parameter hides the field of the same name, so the price printed is the argument,
     * while the mode comes from the field unitPUnit. per_num appends 元/件 and per_v appends 元/方;
     * any other or empty mode returns the price with no unit. For example, mode per_w with unitP
     * "2.5" and weightUnit "t" gives 2.5 × 1000 = 2500, rounded to 3 places and followed by 元/吨.
     * With weightUnit "kg" it stays "2.5元/千克".
     */
    public String calUnitPUnit(String unitP, String weightUnit){
        String unit = "";
        if (TextUtils.equals(unitPUnit, "per_num")) {
            unit = "元/件";
        } else if (TextUtils.equals(unitPUnit, "per_v")) {
            unit = "元/方";
        } else if (TextUtils.equals(unitPUnit, "per_w")) {
            unit = "元/千克";
            if (TextUtils.equals("T", weightUnit) || TextUtils.equals("t", weightUnit) || TextUtils.equals("吨", weightUnit)) {
                unitP = String.valueOf(NumberUtils.roundDoubleToScale(NumberParser.parseDouble(unitP) * 1000, 3));
                unit = "元/吨";
            }
        }
        return unitP+unit;
    }
}
