/*
 * Pins the command-set flags that PrinterUtils.resolveBranch returns for given models, alias
 * suffixes and saved modes, along with checkAlias, isPrinterDevice and isTemplateSupported. An
 * alias suffix or a saved mode overrides what the model alone gives, and isTemplateSupported
 * depends on both the flag set and the second argument.
 */
package talritix.mprint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import app.util.PrinterPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Which command set a printer gets: by model, by the suffix of its alias, and by a mode chosen by hand. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PrinterUtilsTest {
    /**
     * These are bit flags; a printer that takes two sets gets both, as in ESC | CPCL = 0x50000.
     */
    private static final int ESC = 0x10000, TSC = 0x20000, CPCL = 0x40000, ESC_EQ = 0x100000;

    @Before
    public void setUp() {
        // saveMode stores modes through PrinterPrefs, so PrinterPrefs must be initialized first.
        PrinterPrefs.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void modelDecidesCommandSet() {
        assertEquals(CPCL, PrinterUtils.resolveBranch(1, "HM-A300", "", "AA:01", false, true));
        assertEquals(CPCL, PrinterUtils.resolveBranch(1, "CS3-200", "", "AA:02", false, true));
        assertEquals(ESC | CPCL, PrinterUtils.resolveBranch(1, "POS80 BT Printer", "", "AA:03", false, true));
        // For the same model, the fifth argument alone switches the result between TSC and ESC.
        assertEquals(TSC, PrinterUtils.resolveBranch(1, "Printer001", "", "AA:04", true, true));
        assertEquals(ESC, PrinterUtils.resolveBranch(1, "Printer001", "", "AA:04", false, true));
        assertEquals(ESC, PrinterUtils.resolveBranch(1, "unknown", "", "AA:05", false, true));
    }

    @Test
    public void aliasSuffixAndSavedModeOverrideModel() {
        // HM-A300 alone gives CPCL, but with the __mp_t alias suffix it gives TSC.
        assertEquals(TSC, PrinterUtils.resolveBranch(1, "HM-A300", "front__mp_t", "AA:06", false, true));
        assertEquals(ESC_EQ, PrinterUtils.resolveBranch(1, "unknown", "desk__mp_eq", "AA:07", false, true));
        assertTrue(PrinterUtils.checkAlias("desk_hp_c").contains("CPCL"));
        assertEquals("", PrinterUtils.checkAlias("desk"));

        PrinterUtils.saveMode("AA:08", 3);
        // With the last argument false, saved mode 3 for AA:08 gives TSC instead of the model's
        // CPCL.
        assertEquals(TSC, PrinterUtils.resolveBranch(1, "HM-A300", "", "AA:08", false, false));
        // detecting ignores the saved mode, and so does a non-Bluetooth printer
        assertEquals(CPCL, PrinterUtils.resolveBranch(1, "HM-A300", "", "AA:08", false, true));
        assertEquals(CPCL, PrinterUtils.resolveBranch(2, "HM-A300", "", "AA:08", false, false));
        // A saved mode makes AA:08 count as a printer despite its unknown name; AA:09 has no saved
        // mode.
        assertTrue(PrinterUtils.isPrinterDevice("no-name", "AA:08"));
        assertFalse(PrinterUtils.isPrinterDevice("no-name", "AA:09"));
    }

    @Test
    public void templateSupportByCommandSet() {
        assertTrue(PrinterUtils.isTemplateSupported(ESC, 1, MPCnst.TPL_TEST_ESC_DEFAULT));
        assertFalse(PrinterUtils.isTemplateSupported(ESC, 1, MPCnst.TPL_TEST_TSC));
        assertTrue(PrinterUtils.isTemplateSupported(TSC, 1, MPCnst.TPL_TEST_TSC));
        // Wi-Fi and LAN printers take every template
        assertTrue(PrinterUtils.isTemplateSupported(ESC, 4, MPCnst.TPL_TEST_TSC));
    }
}
