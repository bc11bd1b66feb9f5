/*
 * Declares string feature codes as named constants, so other code can refer to a code by
 * identifier instead of repeating the literal. Each value is its constant's name in lower case,
 * e.g. SCAN_001 holds "scan_001", so names and values map one to one and no two constants share a
 * value. The constants are grouped by a shared prefix followed by a three-digit, zero-padded
 * number, and there is no behaviour, state or call order here.
 */
package com.talritix.assistant.config;

/**
 * Fields of an interface are implicitly public, static and final, and these are compile-time
 * constants, so the compiler copies each value into every class that uses it; after changing a
 * value, recompile all users or they keep the old string. Because they are constants, they can
 * also serve as case labels in a switch on a String.
 */
public interface FeatureCodes {
    /**
     * When adding a code, give it its lower-cased name as its value (FOO_001 holds "foo_001") and
     * a number not yet used within its prefix, so that the name-to-value rule and the uniqueness
     * of values keep holding.
     */
    String SCAN_001 = "scan_001";
    String SCAN_002 = "scan_002";
    String SCAN_003 = "scan_003";
    String SCAN_004 = "scan_004";
    String CO_001 = "co_001";
    String CO_002 = "co_002";
    String CO_003 = "co_003";
    String CO_004 = "co_004";
    String CO_005 = "co_005";
    String CO_006 = "co_006";
    String CO_007 = "co_007";
    String CO_008 = "co_008";
    String CO_009 = "co_009";
    String CO_010 = "co_010";
    /**
     * Numbers within a prefix are not dense: the CO group jumps from 010 to 013, so code must not
     * build codes by counting, since String.format("co_%03d", 11) gives "co_011", which equals
     * none of these values.
     */
    String CO_013 = "co_013";
    String CO_014 = "co_014";
    String CO_015 = "co_015";
    String CO_016 = "co_016";
    String CO_017 = "co_017";
    String CO_018 = "co_018";
    String CO_019 = "co_019";
    String CO_020 = "co_020";
    /**
     * OINFO has a single code, yet it still follows the three-digit numbering.
     */
    String OINFO_001 = "oinfo_001";
    String PRINT_001 = "print_001";
    String PRINT_002 = "print_002";
    String PRINT_003 = "print_003";
    String PRINT_004 = "print_004";
    String PRINT_005 = "print_005";
    String PRINT_006 = "print_006";
    String PRINT_007 = "print_007";
    String PRINT_008 = "print_008";
    String PRINT_009 = "print_009";
    String PRINT_010 = "print_010";
    String PRINT_011 = "print_011";
    String PRINT_012 = "print_012";
    String PRINT_013 = "print_013";
    String PRINT_014 = "print_014";
    String PRINT_015 = "print_015";
    String PRINT_016 = "print_016";
    String PRINT_017 = "print_017";
    String PRINT_018 = "print_018";
    String MODIFY_001 = "modify_001";
    String MODIFY_002 = "modify_002";
    String MODIFY_003 = "modify_003";
    String MODIFY_004 = "modify_004";
    String MODIFY_005 = "modify_005";
    String MODIFY_006 = "modify_006";
    String MODIFY_007 = "modify_007";
    String MODIFY_008 = "modify_008";
    String MODIFY_009 = "modify_009";
    String MODIFY_010 = "modify_010";
    String MODIFY_011 = "modify_011";
    /**
     * The OLIST group holds only 001, 003, 005 and 008, so compare against these constants rather
     * than assuming a code exists for every number.
     */
    String OLIST_001 = "olist_001";
    String OLIST_003 = "olist_003";
    String OLIST_005 = "olist_005";
    String OLIST_008 = "olist_008";
    String SLOAD_001 = "sload_001";
    String SLOAD_002 = "sload_002";
    String SLOAD_003 = "sload_003";
    String SLOAD_004 = "sload_004";
    String SLOAD_005 = "sload_005";
    String SLOAD_006 = "sload_006";
    String SLOAD_007 = "sload_007";
    String SLOAD_008 = "sload_008";
    String SLOAD_009 = "sload_009";
    String SLOAD_010 = "sload_010";
    String SLOAD_011 = "sload_011";
    String SLOAD_012 = "sload_012";
    String SLOAD_013 = "sload_013";
    String SLOAD_014 = "sload_014";
    String SLOAD_015 = "sload_015";
    String SLOAD_016 = "sload_016";
    String SLOAD_017 = "sload_017";
    String VSTART_001 = "vstart_001";
    String VSTART_002 = "vstart_002";
    String VSTART_003 = "vstart_003";
    String VSTART_004 = "vstart_004";
    String VSTART_005 = "vstart_005";
    String VSTART_006 = "vstart_006";
    String VSTART_007 = "vstart_007";
    String VSTART_008 = "vstart_008";
    String VSTART_009 = "vstart_009";
    String VSTART_010 = "vstart_010";
    String VSTART_011 = "vstart_011";
    String VSTART_012 = "vstart_012";
    String VEND_001 = "vend_001";
    String VEND_002 = "vend_002";
    String VEND_003 = "vend_003";
    String REPORT_001 = "report_001";
    String REPORT_002 = "report_002";
    String REPORT_003 = "report_003";
    String REPORT_004 = "report_004";
    String REPORT_005 = "report_005";
    String REPORT_006 = "report_006";
    String EACCOUNT_001 = "eaccount_001";
    String EACCOUNT_002 = "eaccount_002";
    String EACCOUNT_003 = "eaccount_003";
    String EACCOUNT_004 = "eaccount_004";
    String EACCOUNT_005 = "eaccount_005";
    String EACCOUNT_006 = "eaccount_006";
    String SIGN_001 = "sign_001";
    String SIGN_002 = "sign_002";
    String SIGN_003 = "sign_003";
    String SIGN_004 = "sign_004";
    String SIGN_005 = "sign_005";
    String SIGN_006 = "sign_006";
    String SIGN_007 = "sign_007";
    String SIGN_008 = "sign_008";
    String SIGN_009 = "sign_009";
    String SIGN_010 = "sign_010";
    String SIGN_011 = "sign_011";
    String SIGN_012 = "sign_012";
    String TRANS_001 = "trans_001";
    String TRANS_002 = "trans_002";
    String TRANS_003 = "trans_003";
    String TRANS_004 = "trans_004";
    String TRANS_005 = "trans_005";
    String TRANS_006 = "trans_006";
    String TRANS_007 = "trans_007";
    String TRANS_008 = "trans_008";
    String TRANS_009 = "trans_009";
    String TRANS_010 = "trans_010";
    String TRANS_011 = "trans_011";
    String TRANS_012 = "trans_012";
    String TRANS_013 = "trans_013";
    String PRICE_001 = "price_001";
    String PRICE_002 = "price_002";
    String PACC_001 = "pacc_001";
    String PACC_002 = "pacc_002";
    String PACC_003 = "pacc_003";
    String PACC_004 = "pacc_004";
    String PACC_005 = "pacc_005";
    String PACC_006 = "pacc_006";
    /**
     * PACC_P is its own prefix "pacc_p" with separate numbering from PACC; a test such as
     * value.startsWith("pacc_") matches both groups, so test the full value or check the longer
     * prefix first.
     */
    String PACC_P_001 = "pacc_p_001";
    String PACC_P_002 = "pacc_p_002";
    String PACC_P_003 = "pacc_p_003";
    String PACC_P_004 = "pacc_p_004";
    String ACCMGR_001 = "accmgr_001";
    String ACCMGR_002 = "accmgr_002";
    String ACCMGR_003 = "accmgr_003";
    String ACCMGR_004 = "accmgr_004";
    String ABR_001 = "abr_001";
    String ABR_002 = "abr_002";
    String ABR_003 = "abr_003";
    String ABR_004 = "abr_004";
    String ABR_005 = "abr_005";
    String ABR_006 = "abr_006";
    String DELIVERY_001 = "delivery_001";
    String DELIVERY_002 = "delivery_002";
    String DELIVERY_003 = "delivery_003";
    String DELIVERY_004 = "delivery_004";
    /**
     * DELIVERY_007 is declared between 004 and 005, and declaration order has no effect on any
     * value, since interface constants carry no ordinal the way enum constants do.
     */
    String DELIVERY_007 = "delivery_007";
    String DELIVERY_005 = "delivery_005";
    String DELIVERY_006 = "delivery_006";
    String VMGR_001 = "vmgr_001";
    String VMGR_002 = "vmgr_002";
    String VMGR_003 = "vmgr_003";
    String REI_001 = "rei_001";
    String REI_002 = "rei_002";
    String REI_003 = "rei_003";
    String REI_004 = "rei_004";
    String REI_005 = "rei_005";
    String REI_006 = "rei_006";
    String GPAY_001 = "gpay_001";
    String GPAY_002 = "gpay_002";
    String GPAY_003 = "gpay_003";
    String GPAY_004 = "gpay_004";
    String MSG_001 = "msg_001";
    String MSG_002 = "msg_002";
    String MSG_003 = "msg_003";
    String MSG_004 = "msg_004";
    String MSG_005 = "msg_005";
    String MSG_006 = "msg_006";
    String MSG_007 = "msg_007";
    String MSG_008 = "msg_008";
    String MSG_009 = "msg_009";
    String MSG_010 = "msg_010";
    String MSG_011 = "msg_011";
    String MSG_012 = "msg_012";
    String MSG_013 = "msg_013";
    String MSG_014 = "msg_014";
    /**
     * MSG numbering resumes at 023 after 014 and runs with gaps up to 040, so the highest suffix
     * is no count of the group, which holds 23 codes.
     */
    String MSG_023 = "msg_023";
    String MSG_026 = "msg_026";
    String MSG_027 = "msg_027";
    String MSG_028 = "msg_028";
    String MSG_031 = "msg_031";
    String MSG_037 = "msg_037";
    String MSG_038 = "msg_038";
    String MSG_039 = "msg_039";
    String MSG_040 = "msg_040";
    /**
     * WALLET runs from 001 to 019 but holds 13 codes, so here too the top number tells nothing
     * about how many codes exist.
     */
    String WALLET_001 = "wallet_001";
    String WALLET_002 = "wallet_002";
    String WALLET_003 = "wallet_003";
    String WALLET_007 = "wallet_007";
    String WALLET_008 = "wallet_008";
    String WALLET_009 = "wallet_009";
    String WALLET_010 = "wallet_010";
    String WALLET_014 = "wallet_014";
    String WALLET_015 = "wallet_015";
    String WALLET_016 = "wallet_016";
    String WALLET_017 = "wallet_017";
    String WALLET_018 = "wallet_018";
    String WALLET_019 = "wallet_019";
    String SETTINGS_001 = "settings_001";
    String SETTINGS_002 = "settings_002";
    String SETTINGS_003 = "settings_003";
    String SETTINGS_004 = "settings_004";
    String SETTINGS_005 = "settings_005";
    String SETTINGS_006 = "settings_006";
    String SETTINGS_007 = "settings_007";
    String SETTINGS_008 = "settings_008";
    String SETTINGS_009 = "settings_009";
    /**
     * Every suffix has three digits, so sorting values as strings orders each group numerically,
     * e.g. "settings_009" before "settings_010", as long as numbers stay below 1000.
     */
    String SETTINGS_010 = "settings_010";
    String SETTINGS_011 = "settings_011";
    String SETTINGS_012 = "settings_012";
    String SETTINGS_013 = "settings_013";
    String SETTINGS_014 = "settings_014";
    String SETTINGS_015 = "settings_015";
    String SETTINGS_016 = "settings_016";
    String SETTINGS_017 = "settings_017";
    String SETTINGS_018 = "settings_018";
    String SETTINGS_019 = "settings_019";
    String SETTINGS_020 = "settings_020";
    String SETTINGS_021 = "settings_021";
    String SETTINGS_022 = "settings_022";
    String SETTINGS_023 = "settings_023";
    String SETTINGS_024 = "settings_024";
    String SETTINGS_025 = "settings_025";
    /**
     * After SETTINGS_025 the next code is 027, so a lookup for "settings_026" finds no constant.
     */
    String SETTINGS_027 = "settings_027";
    String UPDATE_001 = "update_001";
    String LOGIN_001 = "login_001";
    String LOGIN_002 = "login_002";
    /**
     * Values compare by content, so test codes with equals rather than ==, since a string built at
     * run time is not guaranteed to be the same object as the constant.
     */
    String LOAN_001 = "loan_001";
    String INVOICE_001 = "invoice_001";
}
