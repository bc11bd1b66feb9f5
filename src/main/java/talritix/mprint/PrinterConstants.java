/*
 * Holds the preference namespace and key prefixes; PrinterUtils stores per-printer aliases and
 * modes under NAMESPACE using PREFIX and MODE_PREFIX.
 */
package talritix.mprint;

interface PrinterConstants {
    String NAMESPACE = "mp_printer_namespace";

    String INFO_PREFIX = "mp_printer_info_prefix";

    String LAN_INFO = "mp_printer_lan_info";

    String PREFIX = "mp_printer_prefix";
    String MODE_PREFIX = "mp_printer_mode_prefix";
}
