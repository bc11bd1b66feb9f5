/*
 * Serializable record for one item in a validation result: short-key text fields, numbers, a
 * result code, an error message and serial numbers.
 */
package com.talritix.assistant.model.entity.pda;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ScanResultChildModel implements Serializable {
    public String id, on, rd, n, ln, bLinkId;
    public String num;
    public String odNum;
    public int result;
    public String errorMsg;
    public List<String> serial_num = new ArrayList<>();
}
