package com.talritix.assistant.receipt.contract;

import assistant.common.internet.ResponseListener;
import com.talritix.assistant.model.entity.pda.LoadManifestResponse;

import rx.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Contract for the truck loading list query.
 */
public interface TrLoadingList {

    interface Callback2 {
        void onSuccess(String str, String str2, int i);

        /**
         * Adds a third string to onSuccess's arguments. Keep the two overloads' argument orders
         * aligned with the handler methods.
         */
        void onResult(String str, String str2, String str3, int i);
    }

    interface Listener {
        void onFailure(String message);

        void onLoadManifest(LoadManifestResponse response, int op);
    }

    interface Api {
        @GET("/api/Table/Search/trLoadingList")
        Observable<String> fetchTrLoadingList(@Query("req") String req);
    }

    interface ResultHandler {
        void handleLoad(String response, String key, int op, ResponseListener listener);

        /**
         * Takes separate data and server keys, whereas handleLoad takes a single key.
         */
        void handleLoadWithKey(String response, String dataKey, String serverKey, int op, ResponseListener listener);
    }
}
