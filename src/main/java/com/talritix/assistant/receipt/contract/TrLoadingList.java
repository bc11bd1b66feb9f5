/*
 * Declares the loading manifest contract. Two action callbacks take a link id, a company id and an
 * integer type, and one of them adds a basic id. A GET sends query parameter req. Two matching
 * handlers take the same values and a ResponseListener. The listener receives a failure message or
 * a LoadManifestResponse with the loading scan type.
 */
package com.talritix.assistant.receipt.contract;

import assistant.common.internet.ResponseListener;
import com.talritix.assistant.model.entity.pda.LoadManifestResponse;

import rx.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface TrLoadingList {

    interface Callback2 {
        /**
         * onSuccess and onResult match the argument lists of handleLoad and handleLoadWithKey,
         * with the basic id as the only difference.
         */
        void onSuccess(String linkId, String companyId, int type);

        void onResult(String linkId, String basicId, String companyId, int type);
    }

    interface Listener {
        void onFailure(String message);

        /**
         * The loading scan type comes back with the manifest, so the listener gets it without
         * tracking the request's type itself.
         */
        void onLoadManifest(LoadManifestResponse response, int loadingScanType);
    }

    interface Api {
        @GET("/api/Table/Search/trLoadingList")
        Observable<String> fetchTrLoadingList(@Query("req") String req);
    }

    interface ResultHandler {
        void handleLoad(String linkId, String companyId, int type, ResponseListener listener);

        /**
         * Also takes a basic id, which handleLoad leaves empty.
         */
        void handleLoadWithKey(String linkId, String basicId, String companyId, int type, ResponseListener listener);
    }
}
