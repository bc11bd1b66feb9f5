/*
 * Plain JUnit tests for PlateNumberUtils. A scanned link with a qr query value yields that value,
 * and a link without one comes back unchanged. The phone and code checks are shown accepting or
 * rejecting sample strings.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class PlateNumberUtilsTest {

    @Test
    public void orderLinksGiveTheirOrderNumber() {
        String link = "https://h5.example.org/w?qr=ORD-1001&x=1";
        assertTrue(PlateNumberUtils.isOrderLink(link));
        // Only the qr value up to the next & is returned, so the trailing x=1 is left out.
        assertEquals("ORD-1001", PlateNumberUtils.parseScanCode(link));
        assertTrue(PlateNumberUtils.needsFormat(" 1001 "));
        // Surrounding spaces are what make " 1001 " need formatting, and format strips them.
        assertEquals("1001", PlateNumberUtils.format(" 1001 "));
        assertFalse(PlateNumberUtils.isOrderLink("https://h5.example.org/w"));
        assertEquals("https://h5.example.org/w", PlateNumberUtils.parseScanCode("https://h5.example.org/w"));
    }

    @Test
    public void phoneChecks() {
        assertTrue(PlateNumberUtils.isPhoneValid("13800001111"));
        // The eleven-digit sample passes, while this ten-digit one starting with 2 fails.
        assertFalse(PlateNumberUtils.isPhoneValid("2380000111"));
        assertTrue(PlateNumberUtils.isPhoneNumber("010-12345678"));
        assertTrue(PlateNumberUtils.isCodeValid("123456"));
        assertFalse(PlateNumberUtils.isCodeValid("12a4"));
    }
}
