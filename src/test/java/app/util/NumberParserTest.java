/*
 * Robolectric tests that pin how NumberParser and NumberUtils treat input. Null, blank or
 * malformed text parses to zero, and formatting rounds, trims or passes text through as the
 * asserts show.
 */
package app.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class NumberParserTest {

    @Test
    public void blankOrMalformedReadsAsZero() {
        assertEquals(0d, NumberParser.parseDouble(null), 0d);
        assertEquals(0d, NumberParser.parseDouble(" "), 0d);
        assertEquals(0, NumberParser.parseInt("12a"));
        // "12a" gives 0 while "12.9" gives 12, so a decimal fraction is cut off rather than the
        // whole string being rejected.
        assertEquals(12, NumberParser.parseInt("12.9"));
        assertEquals(2.5f, NumberParser.parseFloat(" 2.50 "), 0f);
    }

    @Test
    public void formatsAndNormalizes() {
        // "1.499" becomes "1.5" with no trailing zeros, while NumberUtils.format gives "0.00" for
        // "0".
        assertEquals("1.5", NumberParser.format("1.499"));
        assertEquals("abc", NumberParser.format("abc"));
        assertEquals("7", NumberParser.normalize("007"));
        assertEquals("A-1", NumberParser.normalize(" A-1 "));
        assertEquals("33.33", NumberParser.toPercent(1f, 3f));
        // A zero total gives "0" rather than a division result.
        assertEquals("0", NumberParser.toPercent(1f, 0f));
        assertEquals("张", NumberParser.truncate("张三", 1));
        assertEquals("木箱/纸箱", NumberParser.join(Arrays.asList("木箱", "纸箱")));
        assertEquals("0.00", NumberUtils.format("0"));
        // 3.455 is expected to round up to 3.46 at two places.
        assertEquals("3.46", NumberUtils.formatDecimal(3.455, 2));
    }
}
