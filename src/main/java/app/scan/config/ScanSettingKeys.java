/*
 * String keys for the scanner's options, grouped as barcode formats, sound and vibration,
 * after-scan actions, light, bulk recording, focus and camera options, and opening web pages. The
 * values must stay distinct, because ScanSettingDefaults uses these constants as switch case
 * labels, and duplicate case values would not compile.
 */
package app.scan.config;

public class ScanSettingKeys {
    // 条码类型
    public static final String DECODE_1D_PRODUCT = "decode_1D_product";
    public static final String DECODE_1D_INDUSTRIAL = "decode_1D_industrial";
    public static final String DECODE_QR = "decode_QR";
    public static final String DECODE_DATA_MATRIX = "decode_Data_Matrix";
    public static final String DECODE_AZTEC = "decode_Aztec";
    public static final String DECODE_PDF417 = "decode_PDF417";
    // 声音与震动
    public static final String PLAY_BEEP = "play_beep";
    public static final String VIBRATE = "vibrate";
    // 识别后
    public static final String COPY_TO_CLIPBOARD = "copy_to_clipboard";
    // 自动打开手电筒
    public static final String FRONT_LIGHT_MODE = "front_light_mode";
    // 批量记录模式
    public static final String BULK_MODE = "bulk_mode";
    public static final String REMEMBER_DUPLICATES = "remember_duplicates";
    /**
     * HISTORY has no case in ScanSettingDefaults, so it gets the default of false there.
     */
    public static final String HISTORY = "history";
    public static final String SUPPLEMENTAL = "supplemental";
    // 自动对焦
    public static final String AUTO_FOCUS = "auto_focus";
    public static final String INVERT_SCAN = "invert_scan";
    /**
     * ORIENTATION also has no case in ScanSettingDefaults and reads as false there.
     */
    public static final String ORIENTATION = "orientation";
    // 禁用连续对焦
    public static final String DISABLE_CONTINUOUS_FOCUS = "disable_continuous_focus";
    public static final String DISABLE_EXPOSURE = "disable_exposure";
    public static final String DISABLE_METERING = "disable_metering";
    public static final String DISABLE_BARCODE_SCENE_MODE = "disable_barcode_scene_mode";
    // 自动打开网页
    public static final String AUTO_OPEN_WEB = "auto_open_web";
}
