/*
 * Three roles for one request: Callback2 is what a screen calls, Listener performs the request and
 * replies through a ResponseListener, and View2 shows the result or an error message.
 */
package com.talritix.assistant.contract.pda;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

/**
 * Contract for the delivery batch list query (tab, filters, sort and paging).
 */
public interface TruckSaveApi {

    interface View2 {
        void showSaveResult(ApiResponse response);

        void showSaveError(String message);
    }

    interface Callback2 {
        void saveTruck(String tabName, String query, String start, String end, String filterType, String filterKey,
                       String sortKey, String sortType, String searchKeys, int current, int pageSize, String headerText);
    }

    interface Listener {
        /**
         * Takes saveTruck's twelve parameters in the same order, plus the listener for the reply.
         */
        void submitTruckSave(String tabName, String query, String start, String end, String filterType, String filterKey,
                             String sortKey, String sortType, String searchKeys, int current, int pageSize, String headerText,
                             ResponseListener listener);
    }
}
