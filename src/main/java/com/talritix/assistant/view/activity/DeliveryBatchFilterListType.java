/*
 * Subclassing TypeToken keeps the generic type ArrayList<DeliveryBatchFilter> at runtime, so Gson
 * can parse JSON into a typed list.
 */
package com.talritix.assistant.view.activity;

import com.talritix.assistant.model.entity.waybill.DeliveryBatchFilter;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class DeliveryBatchFilterListType extends TypeToken<ArrayList<DeliveryBatchFilter>> {
    final DeliveryOrderActivity activity;

    DeliveryBatchFilterListType(DeliveryOrderActivity activity) {
        this.activity = activity;
    }
}
