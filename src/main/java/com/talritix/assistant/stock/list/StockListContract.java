package com.talritix.assistant.stock.list;

import android.os.Bundle;

import assistant.common.internet.ResponseListener;

import com.talritix.assistant.model.entity.stock.StockListResponse;

import n.z.e_2;
import n.z.o_2;

import o.g_2;

/**
 * Contract for loading the stock list: the endpoint, the presenter entry point, the view callbacks
 * and the data-source callback.
 */
public interface StockListContract {

    public interface Api {

        /**
         * Form-encoded POST, so the JSON request and the template id go as form fields.
         */
        @e_2
        @o_2("/api/Table/Search/orderList")
        g_2<String> loadStockList(
                @n.z.c("req") String json,
                @n.z.c("tpl") String infoId
        );
    }

    public interface Presenter {
        void onResult(int pageNum, int type, Bundle params);
    }

    public interface View2 {

        void showStockList(StockListResponse response);

        void showError(String error);
    }

    public interface Callback2 {
        void onResult(int pageNum, int type, Bundle params, ResponseListener listener);
    }
}
