/*
 * Holds one waybill's settlement entries together with a checked flag for the waybill. Totals add
 * each entry's settleAmT when its direction is 0 and subtract it otherwise, over all entries or
 * only the selected ones. Every method loops over finance, so it must be set before any of them is
 * called.
 */
package com.talritix.assistant.model.entity.waybill;

import java.io.Serializable;
import java.util.ArrayList;

public class WaybillSettleCost implements Serializable {

    public String arr;
    public ArrayList<WaybillSettleFinanceBean> finance;
    public String financeStr;
    public boolean isChecked;
    public String odLinkId;
    public String orderNum;
    public String start;
    public String billingDate;
    public String ceeName;
    public String corName;
    public String companyId;

    /**
     * Unchecks the waybill and deselects every finance entry; a null finance list makes the loop
     * throw NullPointerException.
     */
    public void clear() {
        isChecked = false;
        for (WaybillSettleFinanceBean waybillSettleCost : finance) {
            if (waybillSettleCost.selected) {
                waybillSettleCost.selected = false;
            }
        }
    }

    /**
     * Entries of direction 0 add and all other directions subtract: entries (0, 100.0) and (1,
     * 30.0) give 70.0. Only settleAmT counts, and an empty list gives 0.
     */
    public double getTotalCost() {
        double totalCost = 0;
        for (WaybillSettleFinanceBean waybillSettleCost : finance) {
            if (waybillSettleCost.direction == 0) {
                totalCost += waybillSettleCost.settleAmT;
            } else {
                totalCost -= waybillSettleCost.settleAmT;
            }
        }
        return totalCost;
    }

    /**
     * Same signed sum as getTotalCost, but selected entries only; with (0, 100.0) selected and (1,
     * 30.0) not, the result is 100.0.
     */
    public double getTotalSelectedCost() {
        double totalSelectedCost = 0;
        for (WaybillSettleFinanceBean waybillSettleCost : finance) {
            if (waybillSettleCost.selected) {
                if (waybillSettleCost.direction == 0) {
                    totalSelectedCost += waybillSettleCost.settleAmT;
                } else {
                    totalSelectedCost -= waybillSettleCost.settleAmT;
                }
            }
        }
        return totalSelectedCost;
    }

    /**
     * Stops at the first selected entry; an empty list gives false.
     */
    public boolean hasCostSelected() {
        boolean hasCostSelected = false;
        for (WaybillSettleFinanceBean waybillSettleCost : finance) {
            if (waybillSettleCost.selected) {
                hasCostSelected = true;
                break;
            }
        }
        return hasCostSelected;
    }
}
