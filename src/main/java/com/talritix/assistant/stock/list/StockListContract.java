/*
 * Declares a paged stock list load that posts two form fields. The listener and the callback take
 * a page number, a type and a Bundle, and the view gets a StockListResponse or an error string.
 */
package com.talritix.assistant.stock.list;

import android.os.Bundle;

import assistant.common.internet.ResponseListener;

import com.talritix.assistant.model.entity.stock.StockListResponse;

import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface StockListContract {

    public interface Api {

        @FormUrlEncoded
        @POST("/api/Table/Search/orderList")
        Observable<String> loadStockList(
                @retrofit2.http.Field("req") String json,
                @retrofit2.http.Field("tpl") String infoId
        );
    }

    public interface Listener {
        void loadList(int pageNum, int type, Bundle params);
    }

    public interface View2 {

        void showStockList(StockListResponse response);

        void showError(String error);
    }

    public interface Callback2 {
        void onResult(int pageNum, int type, Bundle params, ResponseListener listener);
    }
}
