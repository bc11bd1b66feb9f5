/*
 * Runs the top search as a form POST with req and tpl fields. The callback reports success and
 * changed flags, a logo, the list of search entries and two integer tags. The listener receives
 * the full ApiResponse in both of its methods.
 */
package com.talritix.assistant.api.order;

import java.util.List;

import assistant.common.internet.ResponseListener;
import assistant.common.internet.ApiResponse;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 顶部搜索接口 (/api/Table/Search/topSearch)
 */
public interface TopSearchApi {

    interface TopSearchService {
        @FormUrlEncoded
        @POST("/api/Table/Search/topSearch")
        rx.Observable<String> fetchTopSearch(@Field("req") String request,
                                     @Field("tpl") String template);
    }

    interface TopSearchCallback {
        void onResult(boolean success, boolean changed, String logo, List<String> searchList,
                      int waitReceiveTag, int freightPreferentialTag);
    }

    interface TopSearchFailureListener {
        void onFailed(ApiResponse response);

        void onCancelled(ApiResponse response);
    }

    interface TopSearchResponseHandler {
        void requestTopSearch(String rawRequestData, ResponseListener mListener);
    }
}
