/*
 * Robolectric tests for PreferenceStore, whose values are addressed by a file name and a key.
 * Before each test, setUp hands the application to PrinterPrefs.init. The last test shows a value
 * written through PrinterPrefs being read back through PreferenceStore. The other tests pin type
 * conversion on read, fallback to the default and clearing a key.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PreferenceStoreTest {

    @Before
    public void setUp() {
        PrinterPrefs.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void readsGiveTheTypeOfTheDefault() {
        PreferenceStore.put("f", "count", 7, new int[0]);
        PreferenceStore.putValue("f", "flag", true, new int[]{1});
        // The read takes the type of its default, so an int default gives back the stored 7 as an
        // int.
        int count = PreferenceStore.get("f", "count", 0, new int[0]);
        assertEquals(7, count);
        // The same stored 7 read with a String default comes back as "7".
        assertEquals("7", PreferenceStore.getString("f", "count", "", new int[0]));
        assertTrue(PreferenceStore.getValue("f", "flag", false, new int[0]));
        // A missing key gives the default, boxed as Integer.
        assertEquals(Integer.valueOf(3), PreferenceStore.getInt("f", "missing", 3));
    }

    @Test
    public void textThatIsNoNumberGivesTheDefault() {
        PreferenceStore.putString("f", "text", "abc");
        // Stored text that is no number makes getInt fall back to 5 rather than throw.
        assertEquals(Integer.valueOf(5), PreferenceStore.getInt("f", "text", 5));
    }

    @Test
    public void removeAndNullClearTheKey() {
        PreferenceStore.b("f", "crash", "trace", new int[0]);
        assertEquals("trace", PreferenceStore.a("f", "crash", new int[0]));
        PreferenceStore.remove("f", "crash", "", new int[0]);
        assertEquals("", PreferenceStore.a("f", "crash", "", new int[0]));
        PreferenceStore.save("f", "flag", true);
        // Putting null clears the key, so the next read gives the default false rather than the
        // earlier true.
        PreferenceStore.put("f", "flag", null);
        assertFalse(PreferenceStore.getBoolean("f", "flag", false));
    }

    @Test
    public void printerPrefsShareTheStore() {
        PrinterPrefs.putFloat("font", "ratio", 1.25f);
        assertEquals(1.25f, PreferenceStore.getFloat("font", "ratio", 1f), 0f);
    }
}
