/*
 * Looks up customer suggestions. Service posts the req form field, and ResultListener receives the
 * body with a ResponseListener. View gets a list of SfhSugBean or an ApiResponse error, and
 * Listener reports the picked name and id.
 */
package com.talritix.assistant.api.reimburse;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;
import com.talritix.assistant.model.entity.reimburse.SfhSugBean;
import rx.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import java.util.List;

public interface CustomerSugApi {

    interface Service {
        @POST("/api/Basic/CustomerProj/sfhSug")
        @FormUrlEncoded
        Observable<String> fetchSfhSug(@Field("req") String req);
    }

    interface View {
        void onSuggestionsLoaded(List<SfhSugBean> customerList);
        void onCustomerSugError(ApiResponse error);
    }

    interface Listener {
        void onSuggestionSelected(String name, String id);
    }

    interface ResultListener {
        void onCustomerSugResult(String body, ResponseListener listener);
    }
}
