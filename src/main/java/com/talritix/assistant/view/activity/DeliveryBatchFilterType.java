/*
 * A Gson TypeToken that carries the DeliveryBatchFilter type, so a single filter object can be
 * parsed from JSON.
 */
package com.talritix.assistant.view.activity;

import com.talritix.assistant.model.entity.waybill.DeliveryBatchFilter;
import com.google.gson.reflect.TypeToken;

class DeliveryBatchFilterType extends TypeToken<DeliveryBatchFilter> {
    final DeliveryOrderActivity activity;

    DeliveryBatchFilterType(DeliveryOrderActivity activity) {
        this.activity = activity;
    }
}
