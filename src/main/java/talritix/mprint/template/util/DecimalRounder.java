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
        // new BigDecimal(double) keeps the exact binary value. So 2.675, stored just below that
        // value, rounds to 2.67, not 2.68. A null value throws.
        BigDecimal bigDecimal = new BigDecimal(value);
        bigDecimal = bigDecimal.setScale(scale, BigDecimal.ROUND_HALF_UP);
        return  bigDecimal.doubleValue();
    }

    public static Float roundFloatToScale(Float value, int scale) {
        BigDecimal bigDecimal = new BigDecimal(value);
        bigDecimal = bigDecimal.setScale(scale, BigDecimal.ROUND_HALF_UP);
        return  bigDecimal.floatValue();
    }
}
