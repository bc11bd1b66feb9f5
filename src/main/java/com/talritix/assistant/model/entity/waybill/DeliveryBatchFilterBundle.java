/*
 * Serializable holder of company and status filter lists plus waybill orders; each list starts
 * empty rather than null.
 */
package com.talritix.assistant.model.entity.waybill;

import java.io.Serializable;
import java.util.ArrayList;

public class DeliveryBatchFilterBundle implements Serializable {

    public ArrayList<DeliveryBatchFilter> compayFilter = new ArrayList<>();

    public ArrayList<DeliveryBatchFilter> statusFilter = new ArrayList<>();

    public ArrayList<WaybillInfo> orders = new ArrayList<>();

}
