/*
 * Maps a scan setting key to its default on/off value with a String switch over the
 * ScanSettingKeys constants.
 */
package app.scan.config;

public class ScanSettingDefaults {
    public static boolean isEnabledByDefault(String key){
        // Keys with no case, such as HISTORY and ORIENTATION, reach default and read as false; a
        // null key throws NullPointerException, because a String switch calls hashCode on it.
        switch (key){
            case ScanSettingKeys.DECODE_1D_PRODUCT: return true;
            case ScanSettingKeys.DECODE_1D_INDUSTRIAL: return true;
            case ScanSettingKeys.DECODE_QR: return true;
            case ScanSettingKeys.DECODE_DATA_MATRIX: return true;
            case ScanSettingKeys.DECODE_AZTEC: return true;
            case ScanSettingKeys.DECODE_PDF417: return false;

            case ScanSettingKeys.PLAY_BEEP: return true;
            case ScanSettingKeys.VIBRATE: return false;

            case ScanSettingKeys.COPY_TO_CLIPBOARD: return true;
            case ScanSettingKeys.FRONT_LIGHT_MODE: return false;
            case ScanSettingKeys.BULK_MODE: return false;
            case ScanSettingKeys.REMEMBER_DUPLICATES: return false;

            case ScanSettingKeys.SUPPLEMENTAL: return true;
            case ScanSettingKeys.AUTO_FOCUS: return true;
            case ScanSettingKeys.INVERT_SCAN: return false;
            // The four DISABLE_* keys default to true, so these disable options start switched on.
            case ScanSettingKeys.DISABLE_CONTINUOUS_FOCUS: return true;
            case ScanSettingKeys.DISABLE_EXPOSURE: return true;
            case ScanSettingKeys.DISABLE_METERING: return true;
            case ScanSettingKeys.DISABLE_BARCODE_SCENE_MODE: return true;

            case ScanSettingKeys.AUTO_OPEN_WEB: return false;

            default: return false;
        }

    }
}
