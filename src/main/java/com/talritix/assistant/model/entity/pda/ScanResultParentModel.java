/*
 * Parent record of a validation result: link id, car batch, status, result code and an isOpen
 * flag.
 */
package com.talritix.assistant.model.entity.pda;

import java.io.Serializable;

public class ScanResultParentModel implements Serializable {
    public String bLinkId;
    public int status;
    public boolean isOpen;
    public int result;
    public String carBatch;
}
