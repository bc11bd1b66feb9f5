/*
 * Event holding batch identifiers and operation lists; nothing is initialized, so every field
 * stays null until a sender assigns it.
 */
package com.talritix.assistant.model.entity.event;

import java.util.ArrayList;
import java.util.HashMap;

public class EventOnBatchDetailLoadSuccess {

    public String bLinkId;
    public String batchNum;
    public String companyId;
    public String loadNum;

    public ArrayList<String> operate;
    public HashMap<String, ArrayList<String>> nextOperate;
}
