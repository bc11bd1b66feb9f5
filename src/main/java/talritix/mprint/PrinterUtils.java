/*
 * Stores a per-printer alias and command-set mode in PrinterPrefs, under a key made of a prefix
 * plus the MD5 hex of a printer key. It also picks command-set flag bits for a printer.
 * resolveBranch derives those bits from the model string, suffixes on the renamed printer name
 * and, for vendor 1, the saved manual mode, with each later rule overriding earlier ones.
 * supportsCutPaper tests bits of resolveBranch's result, and checkAlias builds prompt text for the
 * same name suffixes resolveBranch honours. The remaining helpers test model prefixes or flag
 * bits.
 */
package talritix.mprint;

import android.text.TextUtils;

import app.util.PrinterPrefs;

import java.security.MessageDigest;

public class PrinterUtils {
    /**
     * 获取已保存的打印机名称前缀，未保存时返回默认值
     */
    static String loadAlias(String defaultPrefix, String key) {
        // The key is "mp_printer_prefix_" plus the 32-character hex MD5 of key; a missing or empty
        // saved value falls back to defaultPrefix.
        String prefix = PrinterPrefs.getString(PrinterConstants.NAMESPACE, PrinterConstants.PREFIX + "_" + md5Hex(key));
        if (!TextUtils.isEmpty(prefix)) {
            return prefix;
        } else {
            return defaultPrefix;
        }
    }

    /**
     * 设置PrinterMode
     */
    static boolean saveMode(String key, int mode) {
        // Uses the same hashed-key scheme with MODE_PREFIX; getPrinterMode reads the value back
        // and resolveBranch expects 0 to 4. The method always returns true.
        PrinterPrefs.putInt(PrinterConstants.NAMESPACE, PrinterConstants.MODE_PREFIX +
                "_" + md5Hex(key), mode, new int[0]);
        return true;
    }

    /**
     * set打印机名称前缀
     */
    static boolean saveAlias(String prefix, String key) {
        // A null or empty alias is stored as "", which loadAlias then treats as unset and replaces
        // with its default.
        if (TextUtils.isEmpty(prefix)) {
            prefix = "";
        }
        PrinterPrefs.putString(PrinterConstants.NAMESPACE, PrinterConstants.PREFIX +
                "_" + md5Hex(key), prefix, new int[0]);
        return true;
    }

    /**
     * 返回全部为小写字母，空时返回空串
     */
    private static String toLowerOrEmpty(String str) {
        if (TextUtils.isEmpty(str)) {
            str = "";
        }
        return str.toLowerCase();
    }

    /**
     * 获取指令集模式
     * 0 自动
     * 1 ESC
     * 2 ESC（0x00100000）
     * 3 TSC
     * 4 CPCL
     */
    static int getPrinterMode(String key) {
        // Returns 0, meaning automatic, when no mode has been saved for this key.
        return PrinterPrefs.getInt(PrinterConstants.NAMESPACE, PrinterConstants.MODE_PREFIX + "_" + md5Hex(key), 0, new int[0]);
    }

    /**
     * 字符串转MD5算法，失败时返回null
     */
    private static String md5Hex(String str){
        byte[] digest = null;
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            // A null str throws inside the try, so it also ends in the catch and returns null.
            digest = md.digest(str.getBytes("UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        StringBuilder sb = new StringBuilder(digest.length*2);
        for (byte aDigest : digest) {
            // toHexString drops leading zeros, so byte 0x0a would give "a"; the padding makes it
            // "0a". The & 0xff turns a negative byte such as -1 into 255, giving "ff", so a
            // 16-byte digest always yields 32 characters.
            if ((aDigest & 0xff) < 0x10)
                sb.append("0");
            sb.append(Integer.toHexString(aDigest & 0xff));
        }
        return sb.toString();
    }


    /* 获取打印机指令集flag
       0x00010000 ESC
       0x00020000 TSC
       0x00040000 CPCL
       0x00100000 ESC（__mp_eq） */
    static int resolveBranch(int vendorID, String model, String printerName, String address, boolean isLan, boolean detect) {
        int kSPLOOKUP_ESC = 0x00010000;
        int kSPLOOKUP_CPCL = 0x00040000;

        // Models that match no rule below keep the ESC bit.
        int flags = kSPLOOKUP_ESC; // rem: default

        // Matching is on the lowercased model, so "HM-A300" and "hm-a300" behave alike; a null
        // model becomes "" and takes the default.
        switch (toLowerOrEmpty(model)) {
            case "hm-z3":
            case "xt423":
            case "xt4131a":
            case "hdt334":
            case "mh01":
            case "bmau32":
            case "qr380a":
            case "hm-a300":
            case "hm-a360":
                flags = kSPLOOKUP_CPCL;
                break;
            case "pos80 bt printer":
                // This model gets both bits, 0x00010000 | 0x00040000 = 0x00050000.
                flags = kSPLOOKUP_ESC | kSPLOOKUP_CPCL;
                break;
            case "t9 bt printer":
                flags = kSPLOOKUP_ESC;
                break;
            case "printer_3b62":
                flags = 0x00020000;
                break;
            case "innerprinter":
            case "rg-mtp80a":
            case "rg-mtp80b":
                flags = 0x00100000;
                break;
            case "printer001":
                flags = isLan ? 0x00020000 : kSPLOOKUP_ESC;
                break;
            default:
                break;
        }

        // 按型号前缀强制使用 CPCL
        if (toLowerOrEmpty(model).startsWith("hm-") ||
                toLowerOrEmpty(model).startsWith("bmau32-") ||
                toLowerOrEmpty(model).startsWith("k319_") ||
                toLowerOrEmpty(model).startsWith("cs3") ||
                toLowerOrEmpty(model).startsWith("cmm3_") ||
                toLowerOrEmpty(model).startsWith("cs4")) {
            // Runs after the switch and overrides it; for example "cs3x" falls to the ESC default
            // above and becomes CPCL here.
            flags = kSPLOOKUP_CPCL;
        }

        // rem: 打印机重命名后缀强制控制指令集
        if (toLowerOrEmpty(printerName).endsWith("_gp_t") || toLowerOrEmpty(printerName).endsWith("__mp_t")) {
            // The name suffixes override the model result, and later checks win; for example model
            // "hm-a300" (CPCL) renamed "shop__mp_e" ends at 0x00010000. A name ending "__mp_eq"
            // does not end with "__mp_e", so those two checks never both match.
            flags = 0x00020000;
        }
        if (toLowerOrEmpty(printerName).endsWith("_hp_c") || toLowerOrEmpty(printerName).endsWith("__mp_z")) {
            flags = 0x00040000;
        }
        if (toLowerOrEmpty(printerName).endsWith("__mp_eq")) {
            flags = 0x00100000;
        }
        if (toLowerOrEmpty(printerName).endsWith("__mp_e")) {
            flags = 0x00010000;
        }


        // rem: 手动选择指令集
        if (vendorID == 1 && !detect) {
            // The saved mode overrides everything above, but only for vendorID 1 with detect
            // false; mode 0 and unknown values leave flags as they are. The lookup uses address as
            // the key, so saveMode must have been given the same string.
            switch (getPrinterMode(address)) {
                case 0:
                    break;
                case 1:
                    flags = 0x00010000; // rem: esc
                    break;
                case 2:
                    flags = 0x00100000;
                    break;
                case 3:
                    flags = 0x00020000;
                    break;
                case 4:
                    flags = 0x00040000;
                    break;
                default:
                    break;
            }
        }
        return flags;
    }

    /**
     * 是否为已知型号，或已手动设置指令集模式
     */
    public static boolean isPrinterDevice(String model, String key) {
        // This prefix list is broader than resolveBranch's table, and a device also counts when
        // any non-zero mode is saved for key.
        boolean isKnown = toLowerOrEmpty(model).startsWith("hm-") ||
                toLowerOrEmpty(model).startsWith("bmau32-") ||
                toLowerOrEmpty(model).startsWith("k319_") ||
                toLowerOrEmpty(model).startsWith("xt4131a") || toLowerOrEmpty(model).startsWith("xt423") ||
                toLowerOrEmpty(model).startsWith("hdt334") ||
                toLowerOrEmpty(model).startsWith("cs3") ||
                toLowerOrEmpty(model).startsWith("cs4") ||
                toLowerOrEmpty(model).startsWith("cmm3_") ||
                toLowerOrEmpty(model).startsWith("mh01") ||
                toLowerOrEmpty(model).startsWith("bmau32") ||
                toLowerOrEmpty(model).startsWith("qr380a") ||
                toLowerOrEmpty(model).startsWith("innerprinter") ||
                toLowerOrEmpty(model).startsWith("printer001") ||
                toLowerOrEmpty(model).startsWith("printer_3b62") ||
                toLowerOrEmpty(model).startsWith("rg-mtp80a") ||
                toLowerOrEmpty(model).startsWith("rg-mtp80b") ||
                toLowerOrEmpty(model).startsWith("cmm") || toLowerOrEmpty(model).startsWith("pos80 bt printer");

        return isKnown || getPrinterMode(key) != 0;
    }

    static int resolveSizeType(String productName, int flags) {
        int posFlag = 0;
        // Returns 1 only for a "pos80 bt printer" product whose flags carry the CPCL bit; for
        // example 0x00050000 from resolveBranch gives 1, while 0x00010000 gives 0. productName is
        // lowercased directly, so it must not be null.
        if (productName.toLowerCase().startsWith("pos80 bt printer") && (0x00040000 & flags) > 0) {
            posFlag = 1;
        }
        return posFlag;
    }

    public static String checkAlias(String printerName) {
        // A null or empty name matches no suffix and yields "".
        if (TextUtils.isEmpty(printerName)) {
            printerName = "";
        }
        // Checks the same suffixes resolveBranch honours and returns the prompt for the first
        // match, asking the user to confirm TSC, CPCL or ESC; it returns "" when nothing matches.
        if (toLowerOrEmpty(printerName).endsWith("_gp_t")) {
            return "您重命名的名称包含 _gp_t 后缀，是否指定该打印机使用 TSC 指令控制？";
        } else if (toLowerOrEmpty(printerName).endsWith("__mp_t")) {
            return "您重命名的名称包含 __mp_t 后缀，是否指定该打印机使用 TSC 指令控制？";
        } else if (toLowerOrEmpty(printerName).endsWith("_hp_c")) {
            return "您重命名的名称包含 _hp_c 后缀，是否指定该打印机使用 CPCL 指令控制？";
        } else if (toLowerOrEmpty(printerName).endsWith("__mp_z")) {
            return "您重命名的名称包含 __mp_z 后缀，是否指定该打印机使用 CPCL 指令控制？";
        } else if (toLowerOrEmpty(printerName).endsWith("__mp_eq")) {
            return "您重命名的名称包含 __mp_eq 后缀，是否指定该打印机使用 ESC 指令控制？";
        } else if (toLowerOrEmpty(printerName).endsWith("__mp_e")) {
            return "您重命名的名称包含 __mp_e 后缀，是否指定该打印机使用 ESC 指令控制？";
        } else {
            return "";
        }
    }

    // 指令集flag中是否含 ESC 位（0x00010000）或 0x2 位
    static boolean supportsCutPaper(int vendorID, String model, String printerName, String address, boolean isLan) {
        // detect is false, so a saved manual mode applies for vendorID 1; for example "pos80 bt
        // printer" gives 0x00050000, which has the ESC bit and returns true, while "innerprinter"
        // gives 0x00100000 and returns false.
        int flags = resolveBranch(vendorID, model, printerName, address, isLan, false);

        int kSPLOOKUP_ESC_CONTINUE = 0x00010000;
        return (flags & kSPLOOKUP_ESC_CONTINUE) > 0 || (flags & 2) > 0;
    }

    /**
     * 检查flags的相关位数的值；kSPSend 为 8 或 4 时直接返回true
     */
    static boolean isTemplateSupported(int flag, int kSPSend, int test) {
        // kSPSend 8 or 4 passes at once. Otherwise the mask is 0x00010000 & test when kSPSend is
        // 2, or test itself, and the masked bits are shifted down by 16, so only bits from
        // 0x00010000 upward can pass. For example, flag 0x00050000 with kSPSend 2 and test
        // 0x00040000 gives 0 and false; with test 0x00010000 it gives 1 and true.
        return kSPSend == 8 ||
                kSPSend == 4 ||
                (flag & (kSPSend == 2 ? 0x00010000 : test) & test) >> 16 > 0;  //检查相关Mode标记位
    }
}
