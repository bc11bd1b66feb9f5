/*
 * Rounds Double and Float values half up to a given number of decimal places through BigDecimal;
 * the methods without a scale argument use two places.
 */
package talritix.mprint.template.util;

import java.math.BigDecimal;

public class DecimalRounder {
    public static Double roundDouble(Double value) {
        return roundDoubleToScale(value, 2);
    }
    public static Float roundFloat(Float value) {
        return roundFloatToScale(value, 2);
    }

    public static Double roundDoubleToScale(Double value, int scale) {
        // BigDecimal.valueOf takes the double's shortest decimal form, so 2.675 rounds to 2.68.
        // A null value throws.
        BigDecimal bigDecimal = BigDecimal.valueOf(value);
        bigDecimal = bigDecimal.setScale(scale, BigDecimal.ROUND_HALF_UP);
        return  bigDecimal.doubleValue();
    }

    public static Float roundFloatToScale(Float value, int scale) {
        // String.valueOf goes through the Float's shortest form, so 2.675f rounds to 2.68 and
        // -2.675f to -2.68. A null Float becomes the text "null" and throws NumberFormatException.
        BigDecimal bigDecimal = new BigDecimal(String.valueOf(value));
        bigDecimal = bigDecimal.setScale(scale, BigDecimal.ROUND_HALF_UP);
        return  bigDecimal.floatValue();
    }
}
