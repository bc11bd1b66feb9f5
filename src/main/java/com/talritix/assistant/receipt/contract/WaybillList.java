/*
 * Declares only a paged waybill query callback and a listener that receives a failure message or a
 * page with hasMore.
 */
package com.talritix.assistant.receipt.contract;

import com.talritix.assistant.model.entity.waybill.WaybillInfo;

import java.util.ArrayList;

public interface WaybillList {

    interface Callback2 {
        void onQuery(String keyword, int pageNum, int pageSize);
    }

    interface Listener {
        void onFailure(String message);

        void onWaybillList(ArrayList<WaybillInfo> list, boolean hasMore);
    }
}
