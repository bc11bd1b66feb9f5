/*
 * Holds the shared integer and string constants for the printing service: printer roles, printer
 * and instruction modes, template ids, device types, status codes, and the broadcast action and
 * extra keys that MPService uses to report printer status. The nested annotations have source
 * retention and no members. They only tag values in source and carry nothing at run time.
 */
package talritix.mprint;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@SuppressWarnings("unused")
public interface MPCnst {
    //原始像素
    int ARRANGE_RELATIVE = 0;
    //厘米像素
    int ARRANGE_ABSOLUTE = 1;
    int PRINTER_NONE = 0;
    //运输单据
    int PRINTER_WAYBILL = 1;
    //面单
    int PRINTER_LABEL = 2;
    //装车清单
    int PRINTER_LOAD = 3;
    //派件面单
    int PRINTER_DELIVERY = 4;

    @Retention(RetentionPolicy.SOURCE)
    @interface PrinterKey {
    }
    //模板控制
    String PRINTER_MODE_INFO = "mprint.printer.mode_info";
    /**
     * Printer modes are plain sequential codes from 0 to 4. Unlike the instruction bits below,
     * they cannot be combined into a mask.
     */
    int PRINTER_MODE_DEFAULT = 0x00000000;
    int PRINTER_MODE_ESC_BASE = 0x00000001;
    int PRINTER_MODE_ESC = 0x00000002;
    int PRINTER_MODE_TSC = 0x00000003;
    int PRINTER_MODE_CPCL = 0x00000004;
    //模板皮肤
    int INSTRUCT_START_BIT = 0x00000010;
    /**
     * Each instruction type is one bit shifted left by INSTRUCT_START_BIT (16), so it sits in the
     * upper half of the int: ESC_BASE is 0x10000, TSC 0x20000, CPCL 0x40000, ESCP 0x80000 and ESC
     * 0x100000.
     */
    int INSTRUCT_ESC_BASE = 0x00000001 << INSTRUCT_START_BIT;
    int INSTRUCT_TSC = 0x00000002 << INSTRUCT_START_BIT;
    int INSTRUCT_CPCL = 0x00000004 << INSTRUCT_START_BIT;
    int INSTRUCT_ESCP = 0x00000008 << INSTRUCT_START_BIT;
    int INSTRUCT_ESC = 0x00000010 << INSTRUCT_START_BIT;



    @Retention(RetentionPolicy.SOURCE)
    @interface PrinterMode {
    }
    @Retention(RetentionPolicy.SOURCE)
    @interface InstructType {}
    //TEST
    int TPL_TEST_ESC_DEFAULT = 0x00010000 + 0x65;
    /**
     * The test ids add a small number to an instruction bit. 0x00100000 equals INSTRUCT_ESC, so
     * this id is 0x100066, while the ESC default test above uses the INSTRUCT_ESC_BASE bit
     * (0x10065).
     */
    int TPL_TEST_ESC_WITH_QR = 0x00100000 + 0x66;
    int TPL_TEST_TSC = 0x00020000 + 0x67;
    int TPL_SELF_TEST = 0x001F0000;
    int TPL_TEST_CPCL = 0x00040000+ 0x68;


    int TPL_ASS_NOTE_W80 = 0x00170020;
    int TPL_ASS_WAYBILL_W58 =  0x17001B;
    int TPL_ASS_COLLECTION_ON_DELIVERY_NOTE = 0x170021;
    int TPL_ASS_DELIVERY_W80 = 0x170015;

    int TPL_ASS_WAYBILL_W80 = 0x0017001C;
    int TPL_ASS_WAYBILL_W80_HORIZONTAL_TABLE = 0x0017001D;






    int TPL_ASS_PRE_CO_W80 = 0x0017001F;

    //DOT_MATRIX
    int TPL_ASS_DOT_MATRIX_LOAD_LIST = INSTRUCT_ESCP + 0x22;
    /**
     * Built from INSTRUCT_ESCP (0x80000), so this id is 0x80023 and the load list above is
     * 0x80022.
     */
    int TPL_ASS_DOT_MATRIX_WAYBILL = INSTRUCT_ESCP + 0x23;
    //LABEL
    int TPL_ASS_LABEL_H50 = 0x60016;
    int TPL_ASS_LABEL_ON_PIECE_H50_LABEL = 0x60017;
    int TPL_ASS_LABEL_ON_PIECE_H50_WAYBILL = 0x60018;
    int TPL_ASS_LABEL_EXPRESS_H50_LABEL = 0x60019;
    int TPL_ASS_LABEL_EXPRESS_H50_WAYBILL = 0x6001a;
    int TPL_ASS_LABEL_H60 = 0x60024;


    @Retention(RetentionPolicy.SOURCE)
    @interface TemplateId {
    }
    /**
     * 通用设备类型参数;
     **/
    int DEVICE_NONE = 0x00;
    /**
     * Device types are distinct single bits, so they can be OR'd into one mask; DEVICE_NONE is
     * zero.
     */
    int DEVICE_BT = 0x01;
    int DEVICE_USB = 0x02;
    int DEVICE_WIFI = 0x04;
    int DEVICE_LAN = 0x08;

    @Retention(RetentionPolicy.SOURCE)
    @interface DeviceType  {}

    /**
     * 打印机当前状态 广播 KEY
     **/
    String ACTION_USB_PERMISSION = "com.android.example.USB_PERMISSION";
    /**
     * MPService broadcasts an Intent with this action and the PRINTER_ID (client key),
     * PRINTER_ADDRESS and PRINTER_STATUS extras. Its status handler reads the same address and
     * status keys from message bundles.
     */
    String PRINTER_STATUS_ACTION = "mprint.printer.status.action";
    String PRINTER_ID = "mprint.printer.flag";
    String PRINTER_ADDRESS = "mprint.printer.address";
    String PRINTER_STATUS = "mprint.printer.status";

    /**
     * Every connection status is negative, which keeps them apart from PRINT_RESULT_SUCCESS (0);
     * PRINT_RESULT_TIMEOUT (-5) collides with none of them.
     */
    int PRINTER_STATUS_CONNECTING = -3;
    int PRINTER_STATUS_ERROR = -2;
    int PRINTER_STATUS_NONE = -1;
    int PRINTER_STATUS_AVAILABLE = -4;

    @Retention(RetentionPolicy.SOURCE)
    @interface PrinterStatus {
    }

    String PRINTER_LAN_REFRESH = "mprint.printer.lan.refresh";
    String PRINTER_LAN_LIST = "mprint.printer.lan.list";
    String PRINTER_PORT = "mprint.printer.port";
    int PRINT_RESULT_SUCCESS = 0;
    int PRINT_RESULT_TIMEOUT = -5;
    int LINE_W_DEFAULT = 2;
    @Retention(RetentionPolicy.SOURCE)
    @interface PrintResult {
    }
}
