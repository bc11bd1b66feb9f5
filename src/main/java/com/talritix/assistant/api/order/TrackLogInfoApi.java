/*
 * Declares a track log lookup on the same getOdLogInfo path as OdLogInfoApi, with the same req and
 * raw parameters. Its listener receives a WaybillTrackInfo instead of a ProcessRecord.
 */
package com.talritix.assistant.api.order;

import assistant.common.internet.ResponseListener;
import com.talritix.assistant.model.entity.waybill.WaybillTrackInfo;
import rx.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface TrackLogInfoApi {

    interface TrackLogInfoService {
        @GET("/api/Table/Search/getOdLogInfo")
        Observable<String> getOdLogInfo(@Query("req") String req, @Query("raw") String raw);
    }

    interface TrackLogInfoListener {

        void onSuccess(WaybillTrackInfo waybillTrackInfo);

        void onFailure(String message);
    }

    interface TrackLogInfoCallback {

        /**
         * Four strings, one more than OdLogInfoApi's callback: filter.
         */
        void onSelect(String id, String type, String filter, String raw);

    }

    interface TrackLogInfoResponder {

        void requestTrackLogInfo(String req, ResponseListener responseListener);
    }
}
