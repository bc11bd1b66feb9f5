/*
 * Wraps a list of EbillCustomerInfo records under key list.
 */
package com.talritix.assistant.model.entity.ebill;

import java.util.ArrayList;

public class TopCustomerListInfo {

    public ArrayList<EbillCustomerInfo> list;

}
