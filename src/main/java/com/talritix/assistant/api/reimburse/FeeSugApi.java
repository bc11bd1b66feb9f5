/*
 * Suggests fee types. Service sends the request JSON as query parameter req, and ResultListener
 * takes it with a ResponseListener. View receives a list of FeeTypeInfo or an ApiResponse error,
 * and Listener reports a chosen key, value and type.
 */
package com.talritix.assistant.api.reimburse;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;
import com.talritix.assistant.model.entity.reimburse.FeeTypeInfo;
import rx.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

import java.util.ArrayList;

public interface FeeSugApi {

    interface Service {
        @GET("/api/Basic/Fee/feeSug")
        Observable<String> fetchFeeSug(@Query("req") String requestJson);
    }

    interface View {
        void onFeeTypesLoaded(ArrayList<FeeTypeInfo> feeTypeList);
        void onProjectSugError(ApiResponse error);
    }

    interface Listener {
        void onSuccess(String key, String value, String type);
    }

    interface ResultListener {
        void onFeeSugResult(String completedJson, ResponseListener listener);
    }
}
