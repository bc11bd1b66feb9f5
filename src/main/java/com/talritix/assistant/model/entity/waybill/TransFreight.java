/*
 * Keeps, for each of ten fee kinds (freight, pickup, delivery, upstairs, warehouse-in, packaging,
 * storage, handling, insured value and miscellaneous), a text amount and a matching on/off flag.
 */
package com.talritix.assistant.model.entity.waybill;

import java.io.Serializable;

public class TransFreight implements Serializable {

    public String mTransFreightF = "";//运费
    public String mTransPickupF = "";//提货费
    public String mTransDeliveryF = "";//配送费
    public String mTransUpstairsF = "";//上楼费
    public String mTransInWhF = "";//入库费
    public String mTransPkgF = "";//包装费
    public String mTransStorageF = "";//仓储费
    public String mTransHandlingF = "";//装卸费
    public String mTransInsurance = "";//保价费
    public String mTransMiscF = "";//杂费


    /**
     * The flags are independent of the amounts above: a flag can be true while its amount is still
     * empty.
     */
    public boolean mBTransFreightF = false;//运费
    public boolean mBTransPickupF = false;//提货费
    public boolean mBTransDeliveryF = false;//配送费
    public boolean mBTransUpstairsF = false;//上楼费
    public boolean mBTransInWhF = false;//入库费
    public boolean mBTransPkgF = false;//包装费
    public boolean mBTransStorageF = false;//仓储费
    public boolean mBTransHandlingF = false;//装卸费
    public boolean mBTransInsurance = false;//保价费
    public boolean mBTransMiscF = false;//杂费

    /**
     * Returns true as soon as one of the ten flags is set. Amounts are not consulted, so a single
     * flag that is on still gives true when every amount is empty.
     */
    public boolean isAnyFreightOpen() {
        return (mBTransFreightF || mBTransPickupF || mBTransDeliveryF || mBTransUpstairsF || mBTransInWhF
            || mBTransPkgF || mBTransStorageF || mBTransHandlingF || mBTransInsurance || mBTransMiscF);
    }
}
