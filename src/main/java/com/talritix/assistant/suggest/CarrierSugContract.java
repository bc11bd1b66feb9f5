/*
 * Declares a carrierSug lookup: req goes out as a query parameter, and the data source reports to
 * a ResponseListener. The view gets a Map of TransCarrierInfo keyed by string, or the failed
 * ApiResponse, and searchCarriers also takes cname.
 */
package com.talritix.assistant.suggest;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

import com.talritix.assistant.model.entity.sug.TransCarrierInfo;

import java.util.Map;

import retrofit2.http.GET;

import rx.Observable;

public interface CarrierSugContract {

    public interface Api {
        @GET("/api/Basic/Carrier/carrierSug")
        Observable<String> loadCarrierSug(
                @retrofit2.http.Query("req") String req
        );
    }

    public interface TransCarrierView {
        void onCarriersLoaded(Map<String, TransCarrierInfo> usersSug);

        void onRequestFailed(ApiResponse error);
    }

    public interface TransCarrierDataSource {
        void requestTransCarriers(String params, ResponseListener listener);
    }

    public interface CarrierPresenter {
        void searchCarriers(String params, String cname);
    }

}
