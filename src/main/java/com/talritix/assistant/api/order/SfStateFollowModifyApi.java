/*
 * Declares the modify call for an Sf state follow entry. The callback's onSubmit takes the same
 * fields as the add flow in SfStateFollowApi plus a leading id, and the service can send them only
 * inside one req query string.
 */
package com.talritix.assistant.api.order;

import assistant.common.internet.ResponseListener;
import com.talritix.assistant.model.entity.waybill.WaybillTrackItemInfo;
import rx.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface SfStateFollowModifyApi {

    interface SfStateFollowModifyService {
        @GET("/api/Order/Order/modifySfStateFollow")
        Observable<String> modifySfStateFollow(@Query("req") String req);
    }

    interface SfStateFollowModifyListener {

        void onFailure(String message);

        /**
         * Same result type as the add call in SfStateFollowApi.
         */
        void onSuccess(WaybillTrackItemInfo waybillTrackItemInfo);
    }

    interface SfStateFollowModifyCallback {

        void onSubmit(String id, String wb_num, String content, String kind, String remarks, String status, String due_dt);

    }

    interface SfStateFollowModifyResponder {

        void requestModifySfStateFollow(String req, ResponseListener responseListener);
    }
}
