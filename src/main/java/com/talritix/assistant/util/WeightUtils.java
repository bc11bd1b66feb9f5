/*
 * Formats kilogram weights for display in the unit held in the session's GlobalInfo. A tonne unit
 * ("T" in any case, or "吨") divides by 1000 and rounds to 3 decimals through NumberUtils; any
 * other unit rounds to whole kilograms and is labelled "KG".
 */
package com.talritix.assistant.util;

import android.text.TextUtils;

import app.util.NumberParser;
import app.util.NumberUtils;

public class WeightUtils {


    /**
     *
     * @param weight 单位为KG
     * @param weightUnit 方式： T为单位T，KG 单位千克
     * @return 1.格式化3位小数的T， 2. 直接用KG重量
     */
    public static String formatWeight(String weight, String weightUnit){

        // A null or empty weight is read as "0".
        return formatWeightValue(NumberParser.parseDouble(TextUtils.isEmpty(weight) ? "0" : weight), weightUnit);

    }

    public static String formatWeightWithUnit(String weight) {
        String unit = currentUnitLabel();
        return formatWeight(weight, unit) + unitLabel(unit);
    }


    /**
     * 根据当前的重量单位格式化数值，不带单位；单位为吨时乘以1000并保留3位小数，否则取整
     */
    public static String formatWeightNumber(String weight){

        // Unlike formatWeightValue, tonne mode multiplies by 1000 here, so "2.5" gives 2500.0; in
        // kilogram mode "2.5" rounds to 3.
        String weightUnit = currentUnitLabel();

        double weightDouble =  NumberParser.parseDouble(TextUtils.isEmpty(weight) ? "0" : weight );

        if(TextUtils.equals(weightUnit.toUpperCase(), "T") || TextUtils.equals(weightUnit, "吨")){
            return String.valueOf(NumberUtils.roundDoubleToScale(weightDouble * 1000.00,3));
        }else{
            return String.valueOf(Math.round(weightDouble));
        }

    }

    public static String unitLabel(String weightUnit) {
        return (TextUtils.equals(weightUnit.toUpperCase(), "T") || TextUtils.equals(weightUnit, "吨")
                ? "吨"
                : "KG");
    }

    public static String formatWeightValue(double weightDouble, String weightUnit) {
        // The unit must be non-null because toUpperCase is called on it. For example, 1234 with
        // "T" passes 1.234 to roundDoubleToScale with scale 3, and 1234.6 with "KG" rounds to
        // 1235.
        if (TextUtils.equals(weightUnit.toUpperCase(), "T") || TextUtils.equals(weightUnit, "吨")) {
            return String.valueOf(NumberUtils.roundDoubleToScale(weightDouble / 1000.00, 3));
        }
        return String.valueOf(Math.round(weightDouble));
    }

    public static String formatCurrentWeightWithUnit(double weightKg) {
        String unit = currentUnitLabel();
        return formatWeightValue(weightKg, unit) + unitLabel(unit);
    }

    public static String formatCurrentWeight(String weight) {
        return formatWeight(weight, currentUnitLabel());
    }

    public static String currentUnitLabel() {
        // weightUnit is read from GlobalInfo on every call, so a refreshed GlobalInfo changes
        // later output.
        return unitLabel(AppSession.getInstance().getGlobalInfo().weightUnit);
    }
}
